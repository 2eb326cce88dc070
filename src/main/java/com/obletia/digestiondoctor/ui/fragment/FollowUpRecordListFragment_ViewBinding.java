/*
 * Connects the five view fields of FollowUpRecordListFragment to views found by id in the inflated
 * layout, and sets them back to null on unbind. The constructor must run before the fragment uses
 * those fields. unbind works only once, because it clears target and a second call throws
 * IllegalStateException.
 */
package com.obletia.digestiondoctor.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.classic.common.MultipleStatusView;
import com.obletia.digestiondoctor.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FollowUpRecordListFragment_ViewBinding implements Unbinder {
  private FollowUpRecordListFragment target;

  @UiThread
  public FollowUpRecordListFragment_ViewBinding(FollowUpRecordListFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type. The quoted
    // field name goes into that error message.
    target.msv = Utils.findRequiredViewAsType(source, R.id.msv_common_list, "field 'msv'", MultipleStatusView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv_common_list, "field 'rv'", RecyclerView.class);
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl_common_list, "field 'srl'", SmartRefreshLayout.class);
    target.mLlBtnContainer = Utils.findRequiredViewAsType(source, R.id.ll_btn_container, "field 'mLlBtnContainer'", LinearLayout.class);
    target.mBtnCancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'mBtnCancel'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FollowUpRecordListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields are, so a repeated unbind is caught by the check above.
    this.target = null;

    target.msv = null;
    target.rv = null;
    target.srl = null;
    target.mLlBtnContainer = null;
    target.mBtnCancel = null;
  }
}
