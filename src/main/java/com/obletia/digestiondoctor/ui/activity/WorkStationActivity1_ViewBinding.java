/*
 * Wires the views of a WorkStationActivity1 layout into that activity's fields and sends clicks on
 * two of them to its onViewClicked method. The constructor looks up each view by id under a root
 * view. It keeps the two clickable views so that unbind can later detach their listeners. unbind
 * clears the activity's view fields and both listeners, and it can succeed only once.
 */
package com.obletia.digestiondoctor.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.classic.common.MultipleStatusView;
import com.obletia.digestiondoctor.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class WorkStationActivity1_ViewBinding implements Unbinder {
  private WorkStationActivity1 target;

  private View imgListDeleteView;

  private View llOrderTimeView;

  @UiThread
  public WorkStationActivity1_ViewBinding(WorkStationActivity1 target) {
    // Uses the window's decor view as the lookup root, so each id is searched for across the
    // activity's whole view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WorkStationActivity1_ViewBinding(final WorkStationActivity1 target, View source) {
    this.target = target;

    // Each required lookup throws, with the quoted field description in the message, if the id is
    // absent under source or the view is of another class.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_common_list, "field 'recyclerView'", RecyclerView.class);
    target.multipleStatusView = Utils.findRequiredViewAsType(source, R.id.msv_common_list, "field 'multipleStatusView'", MultipleStatusView.class);
    target.tvOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'tvOrderTime'", TextView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_common_list, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.mEtSearchKeywords = Utils.findRequiredViewAsType(source, R.id.ll_search_keywords, "field 'mEtSearchKeywords'", EditText.class);
    target.mOrdeTabLayout = Utils.findRequiredViewAsType(source, R.id.know_tab_layout, "field 'mOrdeTabLayout'", TabLayout.class);
    target.tvFirstCheckTime = Utils.findRequiredViewAsType(source, R.id.tv_first_check_time, "field 'tvFirstCheckTime'", TextView.class);
    target.tvLastCheckTime = Utils.findRequiredViewAsType(source, R.id.tv_last_check_time, "field 'tvLastCheckTime'", TextView.class);
    // The delete icon is both stored in a field and given a click listener, so it is found once as
    // a plain View and then cast.
    View view = Utils.findRequiredView(source, R.id.img_list_delete, "field 'imgListDelete' and method 'onViewClicked'");
    target.imgListDelete = Utils.castView(view, R.id.img_list_delete, "field 'imgListDelete'", ImageView.class);
    imgListDeleteView = view;
    // The debouncing listener filters clicks that follow too closely before forwarding the view to
    // the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mKnowViewPager = Utils.findRequiredViewAsType(source, R.id.know_view_pager, "field 'mKnowViewPager'", ViewPager.class);
    // No activity field holds the order-time row, so this binding keeps the only reference, for
    // use in unbind.
    view = Utils.findRequiredView(source, R.id.ll_order_time, "method 'onViewClicked'");
    llOrderTimeView = view;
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
    WorkStationActivity1 target = this.target;
    // Because target is nulled just below, a repeated unbind throws here at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.multipleStatusView = null;
    target.tvOrderTime = null;
    target.smartRefreshLayout = null;
    target.mEtSearchKeywords = null;
    target.mOrdeTabLayout = null;
    target.tvFirstCheckTime = null;
    target.tvLastCheckTime = null;
    target.imgListDelete = null;
    target.mKnowViewPager = null;

    // Removing the listeners drops the views' hold on the activity through the anonymous click
    // handlers.
    imgListDeleteView.setOnClickListener(null);
    imgListDeleteView = null;
    llOrderTimeView.setOnClickListener(null);
    llOrderTimeView = null;
  }
}
