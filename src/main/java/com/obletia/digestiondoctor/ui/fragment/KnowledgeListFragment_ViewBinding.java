/*
 * Fills KnowledgeListFragment's RecyclerView, MultipleStatusView and SmartRefreshLayout fields
 * from a layout view. Utils.findRequiredViewAsType throws when an id is absent or has the wrong
 * type. unbind clears those three fields and the stored target.
 */
package com.obletia.digestiondoctor.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.classic.common.MultipleStatusView;
import com.obletia.digestiondoctor.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class KnowledgeListFragment_ViewBinding implements Unbinder {
  private KnowledgeListFragment target;

  @UiThread
  public KnowledgeListFragment_ViewBinding(KnowledgeListFragment target, View source) {
    this.target = target;

    target.mRvCommonList = Utils.findRequiredViewAsType(source, R.id.rv_common_list, "field 'mRvCommonList'", RecyclerView.class);
    target.mMsvCommonList = Utils.findRequiredViewAsType(source, R.id.msv_common_list, "field 'mMsvCommonList'", MultipleStatusView.class);
    target.mSrlCommonList = Utils.findRequiredViewAsType(source, R.id.srl_common_list, "field 'mSrlCommonList'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    KnowledgeListFragment target = this.target;
    // Target is nulled right after this check, so a second unbind call throws instead of clearing
    // the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvCommonList = null;
    target.mMsvCommonList = null;
    target.mSrlCommonList = null;
  }
}
