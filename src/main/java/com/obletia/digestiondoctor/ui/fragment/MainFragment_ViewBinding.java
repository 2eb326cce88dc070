/*
 * Fills MainFragment's header, avatar, statistics and list fields from a layout view, and routes
 * taps on fourteen views to the fragment's single onViewClicked method. Each tappable view is kept
 * in its own field so unbind can remove its listener later. The fragment tells taps apart by the
 * View it receives. Listeners are ButterKnife DebouncingOnClickListener instances, which filter
 * rapid repeat taps. unbind nulls every bound field and stored view, and throws
 * IllegalStateException when called a second time.
 */
package com.obletia.digestiondoctor.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.obletia.digestiondoctor.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MainFragment_ViewBinding implements Unbinder {
  private MainFragment target;

  /**
   * Holds the view whose click listener is set in the constructor, so unbind can clear it; each
   * field below follows the same pattern.
   */
  private View view2131690865;

  private View view2131690863;

  private View view2131690605;

  private View view2131690604;

  private View view2131690607;

  private View view2131690608;

  private View view2131690609;

  private View view2131690610;

  private View view2131690611;

  private View view2131690612;

  private View view2131690179;

  private View view2131690606;

  private View view2131690617;

  private View view2131690616;

  @UiThread
  public MainFragment_ViewBinding(final MainFragment target, View source) {
    this.target = target;

    // Reused for each click target: the view is found once, cast into its field where there is
    // one, then stored and given a listener.
    View view;
    target.iv_Back = Utils.findRequiredViewAsType(source, R.id.iv_nav_back, "field 'iv_Back'", ImageView.class);
    target.tv_Title = Utils.findRequiredViewAsType(source, R.id.tv_nav_title, "field 'tv_Title'", TextView.class);
    // Found without a type so the same View serves the click binding; castView then enforces
    // ImageView for the field.
    view = Utils.findRequiredView(source, R.id.iv_nav_right, "field 'iv_Right' and method 'onViewClicked'");
    target.iv_Right = Utils.castView(view, R.id.iv_nav_right, "field 'iv_Right'", ImageView.class);
    view2131690865 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Each listener passes the tapped view to onViewClicked, the one handler shared by all
        // fourteen views.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.actionbar_plus, "field 'toolbar_Plus' and method 'onViewClicked'");
    target.toolbar_Plus = Utils.castView(view, R.id.actionbar_plus, "field 'toolbar_Plus'", TextView.class);
    view2131690863 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_main_gzb, "field 'tvMainGzb' and method 'onViewClicked'");
    target.tvMainGzb = Utils.castView(view, R.id.tv_main_gzb, "field 'tvMainGzb'", TextView.class);
    view2131690605 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Display-only views: bound by type with no listener, so unbind only nulls their fields.
    target.iv_Avatar = Utils.findRequiredViewAsType(source, R.id.iv_main_avatar, "field 'iv_Avatar'", CircleImageView.class);
    target.tv_Name = Utils.findRequiredViewAsType(source, R.id.tv_main_name, "field 'tv_Name'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_main_money, "field 'tv_Money' and method 'onViewClicked'");
    target.tv_Money = Utils.castView(view, R.id.tv_main_money, "field 'tv_Money'", TextView.class);
    view2131690604 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The statistics rows must be SuperTextView instances in the layout, or the typed lookup
    // throws.
    target.tv_Yesterday = Utils.findRequiredViewAsType(source, R.id.tv_main_yesterday, "field 'tv_Yesterday'", SuperTextView.class);
    target.tv_24h = Utils.findRequiredViewAsType(source, R.id.tv_main_24h, "field 'tv_24h'", SuperTextView.class);
    target.tv_Total = Utils.findRequiredViewAsType(source, R.id.tv_main_total, "field 'tv_Total'", SuperTextView.class);
    target.tv_Group = Utils.findRequiredViewAsType(source, R.id.tv_main_group, "field 'tv_Group'", SuperTextView.class);
    target.rv_Information = Utils.findRequiredViewAsType(source, R.id.rv_main_information, "field 'rv_Information'", RecyclerView.class);
    target.fl_main_my_job = Utils.findRequiredViewAsType(source, R.id.fl_main_my_job, "field 'fl_main_my_job'", FrameLayout.class);
    target.tvAuditState = Utils.findRequiredViewAsType(source, R.id.tv_audit_state, "field 'tvAuditState'", TextView.class);
    // Views from here on call onViewClicked but have no fragment field, so the stored reference is
    // unbind's only handle on them.
    view = Utils.findRequiredView(source, R.id.tv_main_outpatient, "method 'onViewClicked'");
    view2131690607 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_main_wcj, "method 'onViewClicked'");
    view2131690608 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_main_ask, "method 'onViewClicked'");
    view2131690609 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_main_tel, "method 'onViewClicked'");
    view2131690610 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_main_famousDr, "method 'onViewClicked'");
    view2131690611 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_main_information, "method 'onViewClicked'");
    view2131690612 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_doctor_name, "method 'onViewClicked'");
    view2131690179 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_main_mryy, "method 'onViewClicked'");
    view2131690606 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_main_suifang, "method 'onViewClicked'");
    view2131690617 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Last click target; unbind clears all fourteen listeners in the same order they were set
    // here.
    view = Utils.findRequiredView(source, R.id.tv_main_workload_statistics, "method 'onViewClicked'");
    view2131690616 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainFragment target = this.target;
    // Target is nulled right after this check, so the next unbind call throws instead of touching
    // already-cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the fragment's view fields so they no longer point at the old layout.
    target.iv_Back = null;
    target.tv_Title = null;
    target.iv_Right = null;
    target.toolbar_Plus = null;
    target.tvMainGzb = null;
    target.iv_Avatar = null;
    target.tv_Name = null;
    target.tv_Money = null;
    target.tv_Yesterday = null;
    target.tv_24h = null;
    target.tv_Total = null;
    target.tv_Group = null;
    target.rv_Information = null;
    target.fl_main_my_job = null;
    target.tvAuditState = null;

    // Removing each listener drops its reference back to the fragment before the stored view
    // itself is released.
    view2131690865.setOnClickListener(null);
    view2131690865 = null;
    view2131690863.setOnClickListener(null);
    view2131690863 = null;
    view2131690605.setOnClickListener(null);
    view2131690605 = null;
    view2131690604.setOnClickListener(null);
    view2131690604 = null;
    view2131690607.setOnClickListener(null);
    view2131690607 = null;
    view2131690608.setOnClickListener(null);
    view2131690608 = null;
    view2131690609.setOnClickListener(null);
    view2131690609 = null;
    view2131690610.setOnClickListener(null);
    view2131690610 = null;
    view2131690611.setOnClickListener(null);
    view2131690611 = null;
    view2131690612.setOnClickListener(null);
    view2131690612 = null;
    view2131690179.setOnClickListener(null);
    view2131690179 = null;
    view2131690606.setOnClickListener(null);
    view2131690606 = null;
    view2131690617.setOnClickListener(null);
    view2131690617 = null;
    view2131690616.setOnClickListener(null);
    view2131690616 = null;
  }
}
