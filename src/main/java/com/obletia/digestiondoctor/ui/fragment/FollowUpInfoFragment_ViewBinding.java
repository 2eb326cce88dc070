/*
 * Fills a FollowUpInfoFragment's 31 view fields from an inflated layout and clears the same 31
 * fields in unbind. Most of the fields are TextViews. There are also one LinearLayout, two
 * ImageViews, a ScrollView and a DragFlowLayout. No listeners are attached, so the binding keeps
 * only the fragment. The constructor must run on the UI thread before the fragment touches any of
 * these fields, and unbind may be called only once.
 */
package com.obletia.digestiondoctor.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.heaven7.android.dragflowlayout.DragFlowLayout;
import com.obletia.digestiondoctor.R;

public class FollowUpInfoFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and set to null by unbind. A null value makes any later unbind throw
   * instead of clearing the fields again.
   */
  private FollowUpInfoFragment target;

  @UiThread
  public FollowUpInfoFragment_ViewBinding(FollowUpInfoFragment target, View source) {
    this.target = target;

    // Each lookup searches under source for the id and casts the result to the given class. If the
    // view is missing or has another class, it throws with the quoted field description. Because
    // the lookups run in order, a failure part way leaves the fields assigned before it set and
    // the rest unset.
    target.tvNamePatient = Utils.findRequiredViewAsType(source, R.id.tv_name_patient, "field 'tvNamePatient'", TextView.class);
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
    target.tvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tvAge'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvBirthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'tvBirthday'", TextView.class);
    target.tvIdCard = Utils.findRequiredViewAsType(source, R.id.tv_id_card, "field 'tvIdCard'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvDepartment = Utils.findRequiredViewAsType(source, R.id.tv_department, "field 'tvDepartment'", TextView.class);
    target.tvHospitalizationId = Utils.findRequiredViewAsType(source, R.id.tv_hospitalization_id, "field 'tvHospitalizationId'", TextView.class);
    target.tvSource = Utils.findRequiredViewAsType(source, R.id.tv_source, "field 'tvSource'", TextView.class);
    target.tvFamilyHistory = Utils.findRequiredViewAsType(source, R.id.tv_family_history, "field 'tvFamilyHistory'", TextView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    target.tvClinicDiagnosis = Utils.findRequiredViewAsType(source, R.id.tv_clinic_diagnosis, "field 'tvClinicDiagnosis'", TextView.class);
    // Bound as a LinearLayout, so the layout's view with this id must be a LinearLayout or a
    // subclass of it.
    target.llCheckinfo = Utils.findRequiredViewAsType(source, R.id.ll_checkinfo, "field 'llCheckinfo'", LinearLayout.class);
    target.tvCheckTime = Utils.findRequiredViewAsType(source, R.id.tv_check_time, "field 'tvCheckTime'", TextView.class);
    target.tvCheckDoctor = Utils.findRequiredViewAsType(source, R.id.tv_check_doctor, "field 'tvCheckDoctor'", TextView.class);
    target.tvMicroscopicDiagnosis = Utils.findRequiredViewAsType(source, R.id.tv_microscopic_diagnosis, "field 'tvMicroscopicDiagnosis'", TextView.class);
    target.tvExamItem = Utils.findRequiredViewAsType(source, R.id.tv_exam_item, "field 'tvExamItem'", TextView.class);
    target.tvHepatitisB = Utils.findRequiredViewAsType(source, R.id.tv_hepatitis_b, "field 'tvHepatitisB'", TextView.class);
    target.tvHepatitisC = Utils.findRequiredViewAsType(source, R.id.tv_hepatitis_c, "field 'tvHepatitisC'", TextView.class);
    target.tvHiv1_2 = Utils.findRequiredViewAsType(source, R.id.tv_hiv1_2, "field 'tvHiv1_2'", TextView.class);
    target.tvSyphilis = Utils.findRequiredViewAsType(source, R.id.tv_syphilis, "field 'tvSyphilis'", TextView.class);
    target.tvHistoryOfAllergy = Utils.findRequiredViewAsType(source, R.id.tv_history_of_allergy, "field 'tvHistoryOfAllergy'", TextView.class);
    target.tvLongTermMedication = Utils.findRequiredViewAsType(source, R.id.tv_long_term_medication, "field 'tvLongTermMedication'", TextView.class);
    target.tvCost = Utils.findRequiredViewAsType(source, R.id.tv_cost, "field 'tvCost'", TextView.class);
    target.tvOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'tvOrderTime'", TextView.class);
    target.tvDoctor = Utils.findRequiredViewAsType(source, R.id.tv_doctor, "field 'tvDoctor'", TextView.class);
    target.imgNamePatient = Utils.findRequiredViewAsType(source, R.id.img_name_patient, "field 'imgNamePatient'", ImageView.class);
    target.imgSendType = Utils.findRequiredViewAsType(source, R.id.img_send_type, "field 'imgSendType'", ImageView.class);
    // The ScrollView is bound like the text fields. Nothing here scrolls it or listens to it.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
    // The id is spelled drag_fowLayout in the resources and must match the layout exactly. The
    // view must be a DragFlowLayout.
    target.dragFlowLayout = Utils.findRequiredViewAsType(source, R.id.drag_fowLayout, "field 'dragFlowLayout'", DragFlowLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Read into a local before the field is cleared, so the checks and nulling below work on the
    // same fragment.
    FollowUpInfoFragment target = this.target;
    // Guards against a second unbind, since the first one already set the field to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

	// Clears every field the constructor set, in the same order, so the fragment holds no views
	// after unbind.
	target.tvNamePatient=null;
	target.tvSex=null;
	target.tvAge=null;
	target.tvPhone=null;
	target.tvBirthday=null;
	target.tvIdCard=null;
	target.tvType=null;
	target.tvDepartment=null;
	target.tvHospitalizationId=null;
	target.tvSource=null;
	target.tvFamilyHistory=null;
	target.tvState=null;
	target.tvClinicDiagnosis=null;
	target.llCheckinfo=null;
	target.tvCheckTime=null;
	target.tvCheckDoctor=null;
	target.tvMicroscopicDiagnosis=null;
	target.tvExamItem=null;
	target.tvHepatitisB=null;
	target.tvHepatitisC=null;
	target.tvHiv1_2=null;
	target.tvSyphilis=null;
	target.tvHistoryOfAllergy=null;
	target.tvLongTermMedication=null;
	target.tvCost=null;
	target.tvOrderTime=null;
	target.tvDoctor=null;
	target.imgNamePatient=null;
	target.imgSendType=null;
	target.scrollView=null;
	target.dragFlowLayout=null;

  }
}
