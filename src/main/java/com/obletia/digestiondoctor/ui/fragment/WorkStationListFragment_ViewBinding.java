/*
 * Fills WorkStationListFragment's list, status, refresh and bookmark fields from the inflated
 * layout by id, with a type check on each lookup, and empties them again in unbind. No listeners
 * are attached, so unbind only has fields to clear. It must follow construction and may run only
 * once.
 */
package com.obletia.digestiondoctor.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.classic.common.MultipleStatusView;
import com.obletia.digestiondoctor.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class WorkStationListFragment_ViewBinding implements Unbinder {
  private WorkStationListFragment target;

  @UiThread
  public WorkStationListFragment_ViewBinding(WorkStationListFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_common_list, "field 'recyclerView'", RecyclerView.class);
    target.multipleStatusView = Utils.findRequiredViewAsType(source, R.id.msv_common_list, "field 'multipleStatusView'", MultipleStatusView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_common_list, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.ivBookmark = Utils.findRequiredViewAsType(source, R.id.iv_bookmark, "field 'ivBookmark'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WorkStationListFragment target = this.target;
    // Target is cleared before the fields, so a second unbind stops here with
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.multipleStatusView = null;
    target.smartRefreshLayout = null;
    target.ivBookmark = null;
  }
}
