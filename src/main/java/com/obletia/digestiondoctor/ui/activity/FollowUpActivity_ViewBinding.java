/*
 * Looks up the views of FollowUpActivity by id and assigns them to its fields. It also routes
 * clicks on record, more, order-time and bookmark to its onViewClicked. unbind undoes both steps
 * once.
 */
package com.obletia.digestiondoctor.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.obletia.digestiondoctor.R;

public class FollowUpActivity_ViewBinding implements Unbinder {
  private FollowUpActivity target;

  private View recordView;
  private View ivMoreView;
  private View llOrderTimeView;
  private View bookmarkView;

  /**
   * With no root given, views are looked up under the window's decor view, so setContentView must
   * already have run.
   */
  @UiThread
  public FollowUpActivity_ViewBinding(FollowUpActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FollowUpActivity_ViewBinding(final FollowUpActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type. The quoted
    // text names the field in the error message.
    target.tab = Utils.findRequiredViewAsType(source, R.id.tab_myDoctor, "field 'tab'", SlidingTabLayout.class);
    target.mKnowViewPager = Utils.findRequiredViewAsType(source, R.id.know_view_pager, "field 'mKnowViewPager'", ViewPager.class);
    target.tvFirstCheckTime = Utils.findRequiredViewAsType(source, R.id.tv_first_check_time, "field 'tvFirstCheckTime'", TextView.class);
    target.tvLastCheckTime = Utils.findRequiredViewAsType(source, R.id.tv_last_check_time, "field 'tvLastCheckTime'", TextView.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
    target.mActionBarPlus = Utils.findRequiredViewAsType(source, R.id.actionbar_plus, "field 'mActionBarPlus'", TextView.class);
    // For a view that is both a field and a click target, one lookup serves both, and the view is
    // kept so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.button_record, "field 'buttonRecord' and method 'onViewClicked'");
    target.buttonRecord = Utils.castView(view, R.id.button_record, "field 'buttonRecord'", Button.class);
    recordView = view;
    // DebouncingOnClickListener drops a second click that comes before it re-enables itself on the
    // main thread, so quick double taps reach onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.iv_Right = Utils.findRequiredViewAsType(source, R.id.iv_nav_right, "field 'iv_Right'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_more, "field 'ivMore' and method 'onViewClicked'");
    target.ivMore = Utils.castView(view, R.id.iv_more, "field 'ivMore'", ImageView.class);
    ivMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.vMsgNum = Utils.findRequiredView(source, R.id.v_msg_num, "field 'vMsgNum'");
    // The order-time row is only a click target, so it sets no field and is kept just for
    // unbinding.
    view = Utils.findRequiredView(source, R.id.ll_order_time, "method 'onViewClicked'");
    llOrderTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_bookmark, "method 'onViewClicked'");
    bookmarkView = view;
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
    FollowUpActivity target = this.target;
    // A second unbind throws instead of doing nothing, because target was set to null the first
    // time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tab = null;
    target.mKnowViewPager = null;
    target.tvFirstCheckTime = null;
    target.tvLastCheckTime = null;
    target.appBarLayout = null;
    target.mActionBarPlus = null;
    target.buttonRecord = null;
    target.iv_Right = null;
    target.ivMore = null;
    target.vMsgNum = null;

    // Removes each listener so the views stop pointing at the activity through their click
    // handlers.
    recordView.setOnClickListener(null);
    recordView = null;
    ivMoreView.setOnClickListener(null);
    ivMoreView = null;
    llOrderTimeView.setOnClickListener(null);
    llOrderTimeView = null;
    bookmarkView.setOnClickListener(null);
    bookmarkView = null;
  }
}
