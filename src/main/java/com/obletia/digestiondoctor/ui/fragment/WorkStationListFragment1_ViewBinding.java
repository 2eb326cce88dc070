/*
 * Connects WorkStationListFragment1 to its inflated layout. The constructor finds each required
 * view by id, casts it to the field's type and stores it in the fragment, and sends debounced taps
 * on the bookmark image to the fragment's onViewClicked. unbind undoes this once, clearing the
 * fragment's fields and the bookmark listener.
 */
package com.obletia.digestiondoctor.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.classic.common.MultipleStatusView;
import com.obletia.digestiondoctor.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class WorkStationListFragment1_ViewBinding implements Unbinder {
  private WorkStationListFragment1 target;

  /**
   * Kept so unbind can still detach the click listener after the fragment's own field has been
   * cleared.
   */
  private View viewIvBookmark;

  @UiThread
  public WorkStationListFragment1_ViewBinding(final WorkStationListFragment1 target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_common_list, "field 'recyclerView'", RecyclerView.class);
    target.multipleStatusView = Utils.findRequiredViewAsType(source, R.id.msv_common_list, "field 'multipleStatusView'", MultipleStatusView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_common_list, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_bookmark, "field 'ivBookmark' and method 'onViewClicked'");
    target.ivBookmark = Utils.castView(view, R.id.iv_bookmark, "field 'ivBookmark'", ImageView.class);
    viewIvBookmark = view;
    // The debouncing listener collapses rapid repeated taps into a single onViewClicked call.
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
    WorkStationListFragment1 target = this.target;
    // Nulling target first makes a second unbind call fail here with IllegalStateException instead
    // of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.multipleStatusView = null;
    target.smartRefreshLayout = null;
    target.ivBookmark = null;

    viewIvBookmark.setOnClickListener(null);
    viewIvBookmark = null;
  }
}
