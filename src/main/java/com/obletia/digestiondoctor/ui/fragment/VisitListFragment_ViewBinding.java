/*
 * Wires the fragment's four annotated view fields. The constructor looks up each id in the
 * inflated root and casts it to the field's type, failing if a view is missing. unbind nulls the
 * fields and clears its target, so a second unbind throws IllegalStateException instead of running
 * twice.
 */
package com.obletia.digestiondoctor.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.classic.common.MultipleStatusView;
import com.obletia.digestiondoctor.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class VisitListFragment_ViewBinding implements Unbinder {
  private VisitListFragment target;

  @UiThread
  public VisitListFragment_ViewBinding(VisitListFragment target, View source) {
    this.target = target;

    // The quoted field names appear in the error raised when a required view is missing or has the
    // wrong type.
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv_common_list, "field 'rv'", RecyclerView.class);
    target.msv = Utils.findRequiredViewAsType(source, R.id.msv_common_list, "field 'msv'", MultipleStatusView.class);
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl_common_list, "field 'srl'", SmartRefreshLayout.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_visit_price, "field 'tv_price'", SuperTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VisitListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.msv = null;
    target.srl = null;
    target.tv_price = null;
  }
}
