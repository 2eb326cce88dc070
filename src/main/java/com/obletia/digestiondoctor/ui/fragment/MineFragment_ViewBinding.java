/*
 * Connects MineFragment's profile and menu views to its fields and sends clicks from seventeen of
 * them to its single onViewClicked method. The constructor finds each view by id in the source
 * view. Some views are only stored, some are stored and made clickable, and four are made
 * clickable without any target field. Each clickable view is also kept in a private field here so
 * unbind can remove its listener. unbind clears the twenty-two target fields, detaches every
 * listener and drops the target; a second call throws.
 */
package com.obletia.digestiondoctor.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.obletia.digestiondoctor.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. It is set in the constructor and nulled in unbind, which uses it to
   * tell a first unbind from a repeated one.
   */
  private MineFragment target;

  /**
   * Holds the tv_mine_msg view. This field and the sixteen view fields below keep each clickable
   * view so unbind can clear its listener, including views that have no field on the target.
   */
  private View viewMineMsg;

  private View viewYesterday;

  private View view24h;

  private View viewTotal;

  private View viewGroup;

  private View viewEveryDayOrde;

  private View viewWorkloadStatistics;

  private View viewMineTag;

  private View viewMyBeans;

  private View viewCoins;

  private View viewSetting;

  private View viewAdd;

  private View viewTest;

  private View viewMineModify;

  private View viewSchedule;

  private View viewAccount;

  private View viewFollowUp;

  /**
   * target is final because every click listener below captures it. source must contain every id
   * looked up here, or construction stops with an exception at the first missing one.
   */
  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    // Reused for each clickable view: the view is cast into a target field, saved in a view field
    // of this class and given a listener.
    View view;
    // findRequiredView only checks that the view is present; castView then checks its type, here
    // ImageView. Both use the quoted names in their error message.
    view = Utils.findRequiredView(source, R.id.tv_mine_msg, "field 'tv_Msg' and method 'onViewClicked'");
    target.tv_Msg = Utils.castView(view, R.id.tv_mine_msg, "field 'tv_Msg'", ImageView.class);
    viewMineMsg = view;
    // DebouncingOnClickListener drops repeat clicks that arrive within its debounce window and
    // only then calls doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is passed through unchanged, so onViewClicked has to tell the seventeen
        // sources apart by the view itself, for example by its id.
        target.onViewClicked(v);
      }
    });
    // Display-only views: they get a type check but no listener, so unbind only nulls their
    // fields.
    target.iv_Avatar = Utils.findRequiredViewAsType(source, R.id.iv_mine_avatar, "field 'iv_Avatar'", CircleImageView.class);
    // The id iv_mine_name goes into a TextView field. A layout that puts a view of another type
    // under this id makes binding throw here.
    target.tv_Name = Utils.findRequiredViewAsType(source, R.id.iv_mine_name, "field 'tv_Name'", TextView.class);
    target.tv_Job = Utils.findRequiredViewAsType(source, R.id.iv_mine_job, "field 'tv_Job'", TextView.class);
    target.tv_Depart = Utils.findRequiredViewAsType(source, R.id.iv_mine_depart, "field 'tv_Depart'", TextView.class);
    target.tv_Hospital = Utils.findRequiredViewAsType(source, R.id.iv_mine_hospital, "field 'tv_Hospital'", TextView.class);
    // Repeats the find, cast, store and listen steps of tv_mine_msg, with the view cast to
    // SuperTextView. Each clickable block below follows the same steps.
    view = Utils.findRequiredView(source, R.id.tv_main_yesterday, "field 'tv_Yesterday' and method 'onViewClicked'");
    target.tv_Yesterday = Utils.castView(view, R.id.tv_main_yesterday, "field 'tv_Yesterday'", SuperTextView.class);
    viewYesterday = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_main_24h, "field 'tv_24h' and method 'onViewClicked'");
    target.tv_24h = Utils.castView(view, R.id.tv_main_24h, "field 'tv_24h'", SuperTextView.class);
    view24h = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_main_total, "field 'tv_Total' and method 'onViewClicked'");
    target.tv_Total = Utils.castView(view, R.id.tv_main_total, "field 'tv_Total'", SuperTextView.class);
    viewTotal = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_main_group, "field 'tv_Group' and method 'onViewClicked'");
    target.tv_Group = Utils.castView(view, R.id.tv_main_group, "field 'tv_Group'", SuperTextView.class);
    viewGroup = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mine_everyDayOrde, "field 'tvMineEveryDayOrde' and method 'onViewClicked'");
    target.tvMineEveryDayOrde = Utils.castView(view, R.id.tv_mine_everyDayOrde, "field 'tvMineEveryDayOrde'", SuperTextView.class);
    viewEveryDayOrde = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mine_workload_statistics, "field 'tvMineWorkloadStatistics' and method 'onViewClicked'");
    target.tvMineWorkloadStatistics = Utils.castView(view, R.id.tv_mine_workload_statistics, "field 'tvMineWorkloadStatistics'", SuperTextView.class);
    viewWorkloadStatistics = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Two more display-only TextViews. Each lookup is independent, so their position among the
    // clickable blocks does not matter.
    target.tv_doctor_good_at = Utils.findRequiredViewAsType(source, R.id.tv_doctor_good_at, "field 'tv_doctor_good_at'", TextView.class);
    target.tvSelfIntroduce = Utils.findRequiredViewAsType(source, R.id.tv_self_introduce, "field 'tvSelfIntroduce'", TextView.class);
    // Cast to TextView, so the view under tv_mine_tag must be a TextView or a subclass of it.
    view = Utils.findRequiredView(source, R.id.tv_mine_tag, "field 'tvMineTag' and method 'onViewClicked'");
    target.tvMineTag = Utils.castView(view, R.id.tv_mine_tag, "field 'tvMineTag'", TextView.class);
    viewMineTag = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mine_myBeans, "field 'tv_mine_myBeans' and method 'onViewClicked'");
    target.tv_mine_myBeans = Utils.castView(view, R.id.tv_mine_myBeans, "field 'tv_mine_myBeans'", TextView.class);
    viewMyBeans = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mine_coins, "field 'tv_mine_coins' and method 'onViewClicked'");
    target.tv_mine_coins = Utils.castView(view, R.id.tv_mine_coins, "field 'tv_mine_coins'", TextView.class);
    viewCoins = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mine_setting, "field 'tv_mine_setting' and method 'onViewClicked'");
    target.tv_mine_setting = Utils.castView(view, R.id.tv_mine_setting, "field 'tv_mine_setting'", TextView.class);
    viewSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add, "field 'tv_add' and method 'onViewClicked'");
    target.tv_add = Utils.castView(view, R.id.tv_add, "field 'tv_add'", TextView.class);
    viewAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Stored as a plain View with no cast, so a view of any type under lv_self_introduce binds.
    target.lv_self_introduce = Utils.findRequiredView(source, R.id.lv_self_introduce, "field 'lv_self_introduce'");
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_test, "field 'tvTest' and method 'onViewClicked'");
    target.tvTest = Utils.castView(view, R.id.tv_test, "field 'tvTest'", TextView.class);
    viewTest = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The last four clickable views have no target field. Their lookup message names only the
    // method, and the view is held only in this class's view fields.
    view = Utils.findRequiredView(source, R.id.ll_mine_modify, "method 'onViewClicked'");
    viewMineModify = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mine_schedule, "method 'onViewClicked'");
    viewSchedule = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mine_account, "method 'onViewClicked'");
    viewAccount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mine_follow_up, "method 'onViewClicked'");
    viewFollowUp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Reverses the constructor. Target fields are cleared first, then each stored clickable view
   * loses its listener and its reference.
   */
  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    // A null target means unbind already ran. Throwing here stops a second pass before it calls
    // setOnClickListener on view fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these twenty-two fields stops the fragment from holding views after they are
    // released.
    target.tv_Msg = null;
    target.iv_Avatar = null;
    target.tv_Name = null;
    target.tv_Job = null;
    target.tv_Depart = null;
    target.tv_Hospital = null;
    target.tv_Yesterday = null;
    target.tv_24h = null;
    target.tv_Total = null;
    target.tv_Group = null;
    target.tvMineEveryDayOrde = null;
    target.tvMineWorkloadStatistics = null;
    target.tv_doctor_good_at = null;
    target.tvSelfIntroduce = null;
    target.tvMineTag = null;
    target.tv_mine_myBeans = null;
    target.tv_mine_coins = null;
    target.tv_mine_setting = null;
    target.tv_add = null;
    target.lv_self_introduce = null;
    target.tvState = null;
    target.tvTest = null;

    // Removing the listener cuts the view's link to the captured target before the view reference
    // itself is dropped.
    viewMineMsg.setOnClickListener(null);
    viewMineMsg = null;
    viewYesterday.setOnClickListener(null);
    viewYesterday = null;
    view24h.setOnClickListener(null);
    view24h = null;
    viewTotal.setOnClickListener(null);
    viewTotal = null;
    viewGroup.setOnClickListener(null);
    viewGroup = null;
    viewEveryDayOrde.setOnClickListener(null);
    viewEveryDayOrde = null;
    viewWorkloadStatistics.setOnClickListener(null);
    viewWorkloadStatistics = null;
    viewMineTag.setOnClickListener(null);
    viewMineTag = null;
    viewMyBeans.setOnClickListener(null);
    viewMyBeans = null;
    viewCoins.setOnClickListener(null);
    viewCoins = null;
    viewSetting.setOnClickListener(null);
    viewSetting = null;
    viewAdd.setOnClickListener(null);
    viewAdd = null;
    viewTest.setOnClickListener(null);
    viewTest = null;
    viewMineModify.setOnClickListener(null);
    viewMineModify = null;
    viewSchedule.setOnClickListener(null);
    viewSchedule = null;
    viewAccount.setOnClickListener(null);
    viewAccount = null;
    viewFollowUp.setOnClickListener(null);
    viewFollowUp = null;
  }
}
