/*
 * Binds FollowUpRecordActivity's layout views to its annotated fields and sends clicks on four
 * views (the action-bar button, the record button and the two year arrows) to its single
 * onViewClicked method. Each clickable view is also kept in a private field here, so unbind can
 * detach its listener after nulling the activity's fields. The constructor must run before unbind,
 * and unbind only once.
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

public class FollowUpRecordActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the views; set to null by unbind to mark the bindings as cleared.
   */
  private FollowUpRecordActivity target;

  private View mActionBarPlusView;

  private View buttonRecordView;

  private View ivLeftView;

  private View ivRightView;

  /**
   * Uses the decor view as the search root, so the content view must already be set.
   */
  @UiThread
  public FollowUpRecordActivity_ViewBinding(FollowUpRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FollowUpRecordActivity_ViewBinding(final FollowUpRecordActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws, naming the field, when the id is missing or the view has the
    // wrong type.
    target.tab = Utils.findRequiredViewAsType(source, R.id.tab_myDoctor, "field 'tab'", SlidingTabLayout.class);
    target.mKnowViewPager = Utils.findRequiredViewAsType(source, R.id.know_view_pager, "field 'mKnowViewPager'", ViewPager.class);
    // Each clickable view is found once, cast for the activity's field, then given the listener,
    // so the field and the click source are the same object.
    view = Utils.findRequiredView(source, R.id.actionbar_plus, "field 'mActionBarPlus' and method 'onViewClicked'");
    target.mActionBarPlus = Utils.castView(view, R.id.actionbar_plus, "field 'mActionBarPlus'", TextView.class);
    mActionBarPlusView = view;
    // The debouncing listener suppresses rapid repeat clicks; all four listeners call one method,
    // which tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_record, "field 'buttonRecord' and method 'onViewClicked'");
    target.buttonRecord = Utils.castView(view, R.id.button_record, "field 'buttonRecord'", Button.class);
    buttonRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound as a field only, with no click handling.
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_left, "field 'ivLeft' and method 'onViewClicked'");
    target.ivLeft = Utils.castView(view, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    ivLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvYear = Utils.findRequiredViewAsType(source, R.id.tv_year, "field 'tvYear'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_right, "field 'ivRight' and method 'onViewClicked'");
    target.ivRight = Utils.castView(view, R.id.iv_right, "field 'ivRight'", ImageView.class);
    ivRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FollowUpRecordActivity target = this.target;
    // A second call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tab = null;
    target.mKnowViewPager = null;
    target.mActionBarPlus = null;
    target.buttonRecord = null;
    target.appBarLayout = null;
    target.ivLeft = null;
    target.tvYear = null;
    target.ivRight = null;

    // Each listener is removed so the views stop holding listeners that reference the activity.
    mActionBarPlusView.setOnClickListener(null);
    mActionBarPlusView = null;
    buttonRecordView.setOnClickListener(null);
    buttonRecordView = null;
    ivLeftView.setOnClickListener(null);
    ivLeftView = null;
    ivRightView.setOnClickListener(null);
    ivRightView = null;
  }
}
