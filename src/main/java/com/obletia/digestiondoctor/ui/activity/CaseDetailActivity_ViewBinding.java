/*
 * Connects CaseDetailActivity's fourteen @BindView fields to views looked up by id under a source
 * view, and sets them all back to null on unbind. The constructor fills the fields, and unbind can
 * succeed only once after that.
 */
package com.obletia.digestiondoctor.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obletia.digestiondoctor.R;

/**
 * Butter Knife
 * */
public class CaseDetailActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; a null value marks the bindings as already cleared.
   */
  private CaseDetailActivity target;

  @UiThread
  public CaseDetailActivity_ViewBinding(CaseDetailActivity target) {
    // Uses the activity window's decor view as the source, so the ids are looked up anywhere in
    // that window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CaseDetailActivity_ViewBinding(CaseDetailActivity target, View source) {
    this.target = target;

    // Butter Knife's findRequiredViewAsType throws if the id is not found or the view is not of
    // the given class; the quoted text names the field in that error.
    target.tv_Time = Utils.findRequiredViewAsType(source, R.id.tv_case_detail_time, "field 'tv_Time'", TextView.class);
    target.tv_AdmissionResult = Utils.findRequiredViewAsType(source, R.id.tv_case_detail_admissionResult, "field 'tv_AdmissionResult'", TextView.class);
    target.rv_AdmissionResult = Utils.findRequiredViewAsType(source, R.id.rv_case_detail_admissionResult, "field 'rv_AdmissionResult'", RecyclerView.class);
    target.tv_DischargeResult = Utils.findRequiredViewAsType(source, R.id.tv_case_detail_DischargeResult, "field 'tv_DischargeResult'", TextView.class);
    target.rv_DischargeResult = Utils.findRequiredViewAsType(source, R.id.rv_case_detail_DischargeResult, "field 'rv_DischargeResult'", RecyclerView.class);
    target.tv_ImageResult = Utils.findRequiredViewAsType(source, R.id.tv_case_detail_imageResult, "field 'tv_ImageResult'", TextView.class);
    target.rv_ImageResult = Utils.findRequiredViewAsType(source, R.id.rv_case_detail_imageResult, "field 'rv_ImageResult'", RecyclerView.class);
    target.btnShowReport = Utils.findRequiredViewAsType(source, R.id.btn_show_report, "field 'btnShowReport'", TextView.class);

    // The six frame layouts are the hint and content containers that initListeners makes visible
    // for each section.
    target.flHospitalInHint = Utils.findRequiredViewAsType(source, R.id.fl_hospital_in_hint, "field 'flHospitalInHint'", FrameLayout.class);
    target.flHospitalIn = Utils.findRequiredViewAsType(source, R.id.fl_hospital_in, "field 'flHospitalIn'", FrameLayout.class);
    target.flHospitalOutHint = Utils.findRequiredViewAsType(source, R.id.fl_hospital_out_hint, "field 'flHospitalOutHint'", FrameLayout.class);
    target.flHospitalOut = Utils.findRequiredViewAsType(source, R.id.fl_hospital_out, "field 'flHospitalOut'", FrameLayout.class);
    target.flVisualHint = Utils.findRequiredViewAsType(source, R.id.fl_visual_hint, "field 'flVisualHint'", FrameLayout.class);
    target.flVisual = Utils.findRequiredViewAsType(source, R.id.fl_visual, "field 'flVisual'", FrameLayout.class);

  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads target into a local and then nulls the field, so a second unbind call reaches the
    // IllegalStateException.
    CaseDetailActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Releases every view reference the constructor set on the activity.
    target.tv_Time = null;
    target.tv_AdmissionResult = null;
    target.rv_AdmissionResult = null;
    target.tv_DischargeResult = null;
    target.rv_DischargeResult = null;
    target.tv_ImageResult = null;
    target.rv_ImageResult = null;
    target.btnShowReport = null;

    target.flHospitalInHint = null;
    target.flHospitalIn = null;
    target.flHospitalOutHint = null;
    target.flHospitalOut = null;
    target.flVisualHint = null;
    target.flVisual = null;

  }
}
