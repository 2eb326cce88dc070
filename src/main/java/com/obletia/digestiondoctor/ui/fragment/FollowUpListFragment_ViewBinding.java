/*
 * Fills a FollowUpListFragment's list views, a button container and two patient-related views from
 * its layout, then clears them in unbind. No listeners are attached. The binding holds only the
 * fragment, which unbind sets to null so that a repeated call throws.
 */
package com.obletia.digestiondoctor.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.classic.common.MultipleStatusView;
import com.obletia.digestiondoctor.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FollowUpListFragment_ViewBinding implements Unbinder {
  private FollowUpListFragment target;

  @UiThread
  public FollowUpListFragment_ViewBinding(FollowUpListFragment target, View source) {
    this.target = target;

    // These three ids are the same ones DepartmentFragment binds for its list, so the two
    // fragments' layouts share those views.
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv_common_list, "field 'rv'", RecyclerView.class);
    target.msv = Utils.findRequiredViewAsType(source, R.id.msv_common_list, "field 'msv'", MultipleStatusView.class);
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl_common_list, "field 'srl'", SmartRefreshLayout.class);
    // Looked up without a class, so there is no type check and the field receives a plain View.
    target.mLlBtnContainer = Utils.findRequiredView(source, R.id.ll_btn_container, "field 'mLlBtnContainer'");
    target.mTvPatientSelected = Utils.findRequiredViewAsType(source, R.id.tv_patient_selected, "field 'mTvPatientSelected'", TextView.class);
    target.tvSuiPatient = Utils.findRequiredViewAsType(source, R.id.tv_sui_patient, "field 'tvSuiPatient'", TextView.class);
    target.mRvPatient = Utils.findRequiredViewAsType(source, R.id.rv_patient, "field 'mRvPatient'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FollowUpListFragment target = this.target;
    // The fragment field is null only after an earlier unbind, so this rejects a repeated call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

	// Nulls every field the constructor set, so the fragment no longer holds any of its views.
	target.rv=null;
	target.msv=null;
	target.srl=null;
	target.mLlBtnContainer=null;
	target.mTvPatientSelected=null;
	target.tvSuiPatient=null;
	target.mRvPatient=null;

  }
}
