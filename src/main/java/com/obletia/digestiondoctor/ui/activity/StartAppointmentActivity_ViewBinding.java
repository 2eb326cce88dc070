/*
 * Wires StartAppointmentActivity's appointment form by filling thirteen fields from views found by
 * id; six of those text views also forward clicks to the activity's onViewClicked. The constructor
 * does the lookups and attaches the listeners in layout order. The six View fields here remember
 * the clicked views, so unbind can detach their listeners after it has cleared every activity
 * field. The SuperButton btn_Done is bound as a field and gets no listener here.
 */
package com.obletia.digestiondoctor.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperButton;
import com.obletia.digestiondoctor.R;

public class StartAppointmentActivity_ViewBinding implements Unbinder {
  private StartAppointmentActivity target;
  /**
   * Click-only references, one per debounced listener, kept apart from the activity's fields so
   * unbind can still reach them after those fields are nulled.
   */
  private View tvStartAddressClickView;
  private View tvStartEndTimeClickView;
  private View tvStartDoctorClickView;
  private View tvChooseDiseaseClickView;
  private View tvVisitStartTimeClickView;
  private View tvVisitEndTimeClickView;

  @UiThread
  public StartAppointmentActivity_ViewBinding(StartAppointmentActivity target) {
    // Shortcut for activities that searches the whole window, so setContentView must already have
    // run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StartAppointmentActivity_ViewBinding(final StartAppointmentActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView followed by castView lets one lookup serve both the typed field and the
    // listener; a missing id or a wrong type throws with the quoted description.
    view = Utils.findRequiredView(source, R.id.tv_start_address, "field 'tv_Address' and method 'onViewClicked'");
    target.tv_Address = Utils.castView(view, R.id.tv_start_address, "field 'tv_Address'", TextView.class);
    tvStartAddressClickView = view;
    // All six listeners call the same onViewClicked with the clicked view, so any distinction
    // between them is made from that argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_start_endTime, "field 'tv_EndTime' and method 'onViewClicked'");
    target.tv_EndTime = Utils.castView(view, R.id.tv_start_endTime, "field 'tv_EndTime'", TextView.class);
    tvStartEndTimeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_start_doctor, "field 'tv_Doctor' and method 'onViewClicked'");
    target.tv_Doctor = Utils.castView(view, R.id.tv_start_doctor, "field 'tv_Doctor'", TextView.class);
    tvStartDoctorClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These inputs and the button are bound as fields only; no listener is attached, so unbind has
    // nothing to detach for them.
    target.et_Num = Utils.findRequiredViewAsType(source, R.id.et_start_num, "field 'et_Num'", EditText.class);
    target.et_AboutDoctor = Utils.findRequiredViewAsType(source, R.id.et_start_about_doctor, "field 'et_AboutDoctor'", EditText.class);
    target.et_AboutActivity = Utils.findRequiredViewAsType(source, R.id.et_start_about_activity, "field 'et_AboutActivity'", EditText.class);
    target.btn_Done = Utils.findRequiredViewAsType(source, R.id.btn_start_done, "field 'btn_Done'", SuperButton.class);
    view = Utils.findRequiredView(source, R.id.tv_choose_disease, "field 'tv_disease' and method 'onViewClicked'");
    target.tv_disease = Utils.castView(view, R.id.tv_choose_disease, "field 'tv_disease'", TextView.class);
    tvChooseDiseaseClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The price pair is bound as an editable total and a plain TextView for the single price.
    target.et_total_price = Utils.findRequiredViewAsType(source, R.id.et_total_price, "field 'et_total_price'", EditText.class);
    target.tv_single_price = Utils.findRequiredViewAsType(source, R.id.tv_single_price, "field 'tv_single_price'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_visit_start_time, "field 'tv_visit_start_time' and method 'onViewClicked'");
    target.tv_visit_start_time = Utils.castView(view, R.id.tv_visit_start_time, "field 'tv_visit_start_time'", TextView.class);
    tvVisitStartTimeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_visit_end_time, "field 'tv_visit_end_time' and method 'onViewClicked'");
    target.tv_visit_end_time = Utils.castView(view, R.id.tv_visit_end_time, "field 'tv_visit_end_time'", TextView.class);
    tvVisitEndTimeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The last lookup has no click handler, so the hospital input appears only in unbind's field
    // list.
    target.et_input_visit_hospital = Utils.findRequiredViewAsType(source, R.id.et_input_visit_hospital, "field 'et_input_visit_hospital'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StartAppointmentActivity target = this.target;
    // Unbinding twice throws here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_Address = null;
    target.tv_EndTime = null;
    target.tv_Doctor = null;
    target.et_Num = null;
    target.et_AboutDoctor = null;
    target.et_AboutActivity = null;
    target.btn_Done = null;
    target.tv_disease = null;
    target.et_total_price = null;
    target.tv_single_price = null;
    target.tv_visit_start_time = null;
    target.tv_visit_end_time = null;
    target.et_input_visit_hospital = null;

    // Listeners are removed after the fields, through the references kept here, since the
    // activity's fields are already null.
    tvStartAddressClickView.setOnClickListener(null);
    tvStartAddressClickView = null;
    tvStartEndTimeClickView.setOnClickListener(null);
    tvStartEndTimeClickView = null;
    tvStartDoctorClickView.setOnClickListener(null);
    tvStartDoctorClickView = null;
    tvChooseDiseaseClickView.setOnClickListener(null);
    tvChooseDiseaseClickView = null;
    tvVisitStartTimeClickView.setOnClickListener(null);
    tvVisitStartTimeClickView = null;
    tvVisitEndTimeClickView.setOnClickListener(null);
    tvVisitEndTimeClickView = null;
  }
}
