/*
 * Connects WorkloadStatisticsListFragment to its inflated layout. The constructor looks up by id
 * the list, status and refresh views, two title views kept as plain View, four total-count text
 * views and the bookmark image. It stores each in the fragment and forwards debounced bookmark
 * taps to onViewClicked. unbind runs once: it nulls all ten fields and removes the bookmark
 * listener, dropping the listener's reference to the fragment.
 */
package com.obletia.digestiondoctor.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.classic.common.MultipleStatusView;
import com.obletia.digestiondoctor.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class WorkloadStatisticsListFragment_ViewBinding implements Unbinder {
  private WorkloadStatisticsListFragment target;

  /**
   * Bookmark view held here so unbind can reach it to remove the listener after the fragment field
   * is nulled.
   */
  private View viewIvBookmark;

  @UiThread
  public WorkloadStatisticsListFragment_ViewBinding(final WorkloadStatisticsListFragment target,
      View source) {
    this.target = target;

    View view;
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv_common_list, "field 'rv'", RecyclerView.class);
    target.msv = Utils.findRequiredViewAsType(source, R.id.msv_common_list, "field 'msv'", MultipleStatusView.class);
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl_common_list, "field 'srl'", SmartRefreshLayout.class);
    // The two title views are bound without a type cast, so any View subclass in the layout is
    // accepted.
    target.statisticsOperationTitle = Utils.findRequiredView(source, R.id.lv_statistics_operation_title, "field 'statisticsOperationTitle'");
    target.statisticsCheckTitle = Utils.findRequiredView(source, R.id.lv_statistics_check_title, "field 'statisticsCheckTitle'");
    target.painlessGastroscopeTotal = Utils.findRequiredViewAsType(source, R.id.tv_painless_gastroscope_total, "field 'painlessGastroscopeTotal'", TextView.class);
    target.ordinaryGastroscopeTotal = Utils.findRequiredViewAsType(source, R.id.tv_ordinary_gastroscope_total, "field 'ordinaryGastroscopeTotal'", TextView.class);
    target.painlessColonoscopyTotal = Utils.findRequiredViewAsType(source, R.id.tv_painless_colonoscopy_total, "field 'painlessColonoscopyTotal'", TextView.class);
    target.ordinaryColonoscopyTotal = Utils.findRequiredViewAsType(source, R.id.tv_ordinary_colonoscopy_total, "field 'ordinaryColonoscopyTotal'", TextView.class);
    // Found as a plain View first because the same reference serves both the ImageView field and
    // the click listener.
    view = Utils.findRequiredView(source, R.id.iv_bookmark, "field 'ivBookmark' and method 'onViewClicked'");
    target.ivBookmark = Utils.castView(view, R.id.iv_bookmark, "field 'ivBookmark'", ImageView.class);
    viewIvBookmark = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WorkloadStatisticsListFragment target = this.target;
    // Target is nulled before the fields so that a second call fails fast with
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.msv = null;
    target.srl = null;
    target.statisticsOperationTitle = null;
    target.statisticsCheckTitle = null;
    target.painlessGastroscopeTotal = null;
    target.ordinaryGastroscopeTotal = null;
    target.painlessColonoscopyTotal = null;
    target.ordinaryColonoscopyTotal = null;
    target.ivBookmark = null;

    // Removing the listener releases the anonymous class's captured reference to the fragment.
    viewIvBookmark.setOnClickListener(null);
    viewIvBookmark = null;
  }
}
