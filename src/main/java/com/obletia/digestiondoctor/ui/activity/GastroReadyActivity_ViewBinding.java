/*
 * Connects a GastroReadyActivity to the views of its layout through the ButterKnife Unbinder
 * contract. The constructor looks up each view by resource id under a root view and stores it in a
 * field of the activity. Four of those views also get a debouncing click listener that forwards to
 * the activity's onClick or onViewClicked, and this object keeps its own reference to each of the
 * four. unbind is the counterpart and may run only once: it nulls every bound field on the
 * activity and removes the four listeners.
 */
package com.obletia.digestiondoctor.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.heaven7.android.dragflowlayout.DragFlowLayout;
import com.obletia.digestiondoctor.R;

public class GastroReadyActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. It is set in the constructor and cleared by unbind, which treats a null
   * value here as a second call.
   */
  private GastroReadyActivity target;

  /**
   * The four click targets are held here apart from the activity's fields. unbind nulls those
   * fields before it removes the listeners, so it needs its own references to reach the views.
   */
  private View viewLlDetail;

  private View viewLvReser;

  private View viewIvNavRight;

  private View viewStPrapareGuide;

  /**
   * Uses the window's decor view as the search root, so the activity's content must already be
   * set. Otherwise each required lookup fails with an exception that names the missing field.
   */
  @UiThread
  public GastroReadyActivity_ViewBinding(GastroReadyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binds against an explicit root view. Lookups run in order, and the first missing or wrongly
   * typed view aborts with an exception, leaving the fields assigned before it in place.
   */
  @UiThread
  public GastroReadyActivity_ViewBinding(final GastroReadyActivity target, View source) {
    this.target = target;

    // Reused for each view that also gets a listener, so the same instance is stored on the
    // activity, kept here and given its handler.
    View view;
    // findRequiredView returns a plain View, while findRequiredViewAsType below also casts to the
    // given class. The quoted text is only used in the error message when the id is absent or the
    // type does not match.
    target.lvPatientInfoApp = Utils.findRequiredView(source, R.id.lv_patient_info_app, "field 'lvPatientInfoApp'");
    target.lvPatientInfoWork = Utils.findRequiredView(source, R.id.lv_patient_info_work, "field 'lvPatientInfoWork'");
    target.tvPatientName = Utils.findRequiredViewAsType(source, R.id.tv_patient_name, "field 'tvPatientName'", TextView.class);
    target.tvPatientPhone = Utils.findRequiredViewAsType(source, R.id.tv_patient_phone, "field 'tvPatientPhone'", TextView.class);
    target.tvPatientCheckItem = Utils.findRequiredViewAsType(source, R.id.tv_patient_check_item, "field 'tvPatientCheckItem'", TextView.class);
    target.tvPatientTakeMedicine = Utils.findRequiredViewAsType(source, R.id.tv_patient_take_medicine, "field 'tvPatientTakeMedicine'", TextView.class);
    target.tvPatientCheckTime = Utils.findRequiredViewAsType(source, R.id.tv_patient_check_time, "field 'tvPatientCheckTime'", TextView.class);
    target.tvPatientInfoName = Utils.findRequiredViewAsType(source, R.id.tv_patient_info_name, "field 'tvPatientInfoName'", TextView.class);
    target.tvPatientInfoPhone = Utils.findRequiredViewAsType(source, R.id.tv_patient_info_phone, "field 'tvPatientInfoPhone'", TextView.class);
    target.tvPatientAge = Utils.findRequiredViewAsType(source, R.id.tv_patient_age, "field 'tvPatientAge'", TextView.class);
    target.tvPatientInfoBirthday = Utils.findRequiredViewAsType(source, R.id.tv_patient_info_birthday, "field 'tvPatientInfoBirthday'", TextView.class);
    target.tvPatientInfoIdCard = Utils.findRequiredViewAsType(source, R.id.tv_patient_info_id_card, "field 'tvPatientInfoIdCard'", TextView.class);
    target.tvPatientInfoHospitalCard = Utils.findRequiredViewAsType(source, R.id.tv_patient_info_hospital_card, "field 'tvPatientInfoHospitalCard'", TextView.class);
    target.tvPatientInfoCheckExpense = Utils.findRequiredViewAsType(source, R.id.tv_patient_info_check_expense, "field 'tvPatientInfoCheckExpense'", TextView.class);
    target.tvPatientCheckExpense = Utils.findRequiredViewAsType(source, R.id.tv_patient_check_expense, "field 'tvPatientCheckExpense'", TextView.class);
    target.tvPatientInfoOrigin = Utils.findRequiredViewAsType(source, R.id.tv_patient_info_origin, "field 'tvPatientInfoOrigin'", TextView.class);
    target.tvPatientHBsAgResult = Utils.findRequiredViewAsType(source, R.id.tv_patient_HBsAg_result, "field 'tvPatientHBsAgResult'", TextView.class);
    target.tvPatientHCV = Utils.findRequiredViewAsType(source, R.id.tv_patient_HCV_result, "field 'tvPatientHCV'", TextView.class);
    target.tvPatientHIVResult = Utils.findRequiredViewAsType(source, R.id.tv_patient_HIV_result, "field 'tvPatientHIVResult'", TextView.class);
    target.tvPatientTPResult = Utils.findRequiredViewAsType(source, R.id.tv_patient_TP_result, "field 'tvPatientTPResult'", TextView.class);
    target.tvPatientInfoHBsAgResult = Utils.findRequiredViewAsType(source, R.id.tv_patient_info_HBsAg_result, "field 'tvPatientInfoHBsAgResult'", TextView.class);
    target.tvPatientInfoHCV = Utils.findRequiredViewAsType(source, R.id.tv_patient_info_HCV_result, "field 'tvPatientInfoHCV'", TextView.class);
    target.tvPatientInfoHIVResult = Utils.findRequiredViewAsType(source, R.id.tv_patient_info_HIV_result, "field 'tvPatientInfoHIVResult'", TextView.class);
    target.tvPatientInfoTPResult = Utils.findRequiredViewAsType(source, R.id.tv_patient_info_TP_result, "field 'tvPatientInfoTPResult'", TextView.class);
    target.tvPatientInfoAllergicHistory = Utils.findRequiredViewAsType(source, R.id.tv_patient_info_allergic_history, "field 'tvPatientInfoAllergicHistory'", TextView.class);
    target.tvPatientInfoLongTermTakeMedication = Utils.findRequiredViewAsType(source, R.id.tv_patient_info_long_term_take_medication, "field 'tvPatientInfoLongTermTakeMedication'", TextView.class);
    target.tvPatientInfoAppointmentCheckTime = Utils.findRequiredViewAsType(source, R.id.tv_patient_info_appointment_check_time, "field 'tvPatientInfoAppointmentCheckTime'", TextView.class);
    target.tvMedicineName = Utils.findRequiredViewAsType(source, R.id.tv_medicine_name, "field 'tvMedicineName'", TextView.class);
    target.tvPatientOrigin = Utils.findRequiredViewAsType(source, R.id.tv_patient_origin, "field 'tvPatientOrigin'", TextView.class);
    target.tvPatientAllergicHistory = Utils.findRequiredViewAsType(source, R.id.tv_patient_allergic_history, "field 'tvPatientAllergicHistory'", TextView.class);
    target.tvPatientLongTermTakeMedication = Utils.findRequiredViewAsType(source, R.id.tv_patient_long_term_take_medication, "field 'tvPatientLongTermTakeMedication'", TextView.class);
    target.tvDrinkCountdown = Utils.findRequiredViewAsType(source, R.id.tv_drink_countdown, "field 'tvDrinkCountdown'", TextView.class);
    target.tvFirstDoseStr = Utils.findRequiredViewAsType(source, R.id.tv_patient_info_first_dose_str, "field 'tvFirstDoseStr'", TextView.class);
    target.tvSecondDoseStr = Utils.findRequiredViewAsType(source, R.id.tv_patient_info_second_dose_str, "field 'tvSecondDoseStr'", TextView.class);
    target.tvThreeDoseStr = Utils.findRequiredViewAsType(source, R.id.tv_patient_info_three_dose_str, "field 'tvThreeDoseStr'", TextView.class);
    target.tvFourDoseStr = Utils.findRequiredViewAsType(source, R.id.tv_patient_info_four_dose_str, "field 'tvFourDoseStr'", TextView.class);
    target.tvFiveDoseStr = Utils.findRequiredViewAsType(source, R.id.tv_five_dose_str, "field 'tvFiveDoseStr'", TextView.class);
    target.tvLastTimeMedicine = Utils.findRequiredViewAsType(source, R.id.tv_last_time_medicine, "field 'tvLastTimeMedicine'", TextView.class);
    // Image views and linear layouts are cast to their own types. If the layout changes the widget
    // type at one of these ids, the bind fails at this point rather than later.
    target.ivPatientInfoAssessResult = Utils.findRequiredViewAsType(source, R.id.iv_patient_info_assess_result, "field 'ivPatientInfoAssessResult'", ImageView.class);
    target.tvPatientInfoAssessResult = Utils.findRequiredViewAsType(source, R.id.tv_patient_info_assess_result, "field 'tvPatientInfoAssessResult'", TextView.class);
    target.toolbar_Plus = Utils.findRequiredViewAsType(source, R.id.actionbar_plus, "field 'toolbar_Plus'", TextView.class);
    target.tvPatientInfoSex = Utils.findRequiredViewAsType(source, R.id.tv_patient_info_sex, "field 'tvPatientInfoSex'", TextView.class);
    target.ivCupDrinkProgress = Utils.findRequiredViewAsType(source, R.id.iv_cup_drink_progress, "field 'ivCupDrinkProgress'", ImageView.class);
    target.llDrinkInstruction = Utils.findRequiredViewAsType(source, R.id.ll_drink_instruction, "field 'llDrinkInstruction'", LinearLayout.class);
    target.ivDrinkWater = Utils.findRequiredViewAsType(source, R.id.iv_drink_water, "field 'ivDrinkWater'", ImageView.class);
    // The description names both the field and the handler method, so a missing id reports both in
    // the error.
    view = Utils.findRequiredView(source, R.id.ll_detail, "field 'llDetail' and method 'onViewClicked'");
    target.llDetail = view;
    viewLlDetail = view;
    // DebouncingOnClickListener drops a click that follows another before the main thread
    // re-enables clicks, so rapid taps call the handler once. Its gate is shared by all such
    // listeners.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Passes the clicked view so onViewClicked can tell llDetail from stPrapareGuide, which is
        // routed here too.
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.lv_reser, "field 'lvReser' and method 'onClick'");
    target.lvReser = view;
    viewLvReser = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // lvReser and iv_Right share onClick, so the activity tells them apart by the clicked
        // view.
        target.onClick(clicked);
      }
    });
    // Bound as a plain View, so any widget type at this id is accepted.
    target.rvPreparationLabel = Utils.findRequiredView(source, R.id.rv_preparation_label, "field 'rvPreparationLabel'");
    target.ll_HBsAg = Utils.findRequiredViewAsType(source, R.id.ll_HBsAg, "field 'll_HBsAg'", LinearLayout.class);
    target.ll_HCV = Utils.findRequiredViewAsType(source, R.id.ll_HCV, "field 'll_HCV'", LinearLayout.class);
    target.ll_HIV = Utils.findRequiredViewAsType(source, R.id.ll_HIV, "field 'll_HIV'", LinearLayout.class);
    target.ll_TP = Utils.findRequiredViewAsType(source, R.id.ll_TP, "field 'll_TP'", LinearLayout.class);
    target.ll_fee = Utils.findRequiredViewAsType(source, R.id.ll_fee, "field 'll_fee'", LinearLayout.class);
    target.ll_info_HBsAg = Utils.findRequiredViewAsType(source, R.id.ll_info_HBsAg, "field 'll_info_HBsAg'", LinearLayout.class);
    target.ll_info_HIV = Utils.findRequiredViewAsType(source, R.id.ll_info_HIV, "field 'll_info_HIV'", LinearLayout.class);
    target.ll_info_HCV = Utils.findRequiredViewAsType(source, R.id.ll_info_HCV, "field 'll_info_HCV'", LinearLayout.class);
    target.ll_info_TP = Utils.findRequiredViewAsType(source, R.id.ll_info_TP, "field 'll_info_TP'", LinearLayout.class);
    target.ll_info_fee = Utils.findRequiredViewAsType(source, R.id.ll_info_fee, "field 'll_info_fee'", LinearLayout.class);
    target.ll_info_allergy = Utils.findRequiredViewAsType(source, R.id.ll_info_allergy, "field 'll_info_allergy'", LinearLayout.class);
    target.ll_allergic = Utils.findRequiredViewAsType(source, R.id.ll_allergic, "field 'll_allergic'", LinearLayout.class);
    target.ll_long_medication = Utils.findRequiredViewAsType(source, R.id.ll_long_medication, "field 'll_long_medication'", LinearLayout.class);
    target.ll_appoin_time = Utils.findRequiredViewAsType(source, R.id.ll_appoin_time, "field 'll_appoin_time'", LinearLayout.class);
    target.ll_app_sum_for = Utils.findRequiredViewAsType(source, R.id.ll_app_sum_for, "field 'll_app_sum_for'", LinearLayout.class);
    target.ll_work_sumFor = Utils.findRequiredViewAsType(source, R.id.ll_work_sumFor, "field 'll_work_sumFor'", LinearLayout.class);
    target.dragFlowLayout = Utils.findRequiredViewAsType(source, R.id.drag_fowLayout, "field 'dragFlowLayout'", DragFlowLayout.class);
    // Looked up as a View first so the untyped reference can be kept for unbind, then cast
    // separately for the ImageView field. A view at this id that is not an ImageView throws here.
    view = Utils.findRequiredView(source, R.id.iv_nav_right, "field 'iv_Right' and method 'onClick'");
    target.iv_Right = Utils.castView(view, R.id.iv_nav_right, "field 'iv_Right'", ImageView.class);
    viewIvNavRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Uses the same two-step lookup as iv_Right, but this view forwards to onViewClicked instead
    // of onClick.
    view = Utils.findRequiredView(source, R.id.st_prapare_guide, "field 'stPrapareGuide' and method 'onViewClicked'");
    target.stPrapareGuide = Utils.castView(view, R.id.st_prapare_guide, "field 'stPrapareGuide'", ImageView.class);
    viewStPrapareGuide = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GastroReadyActivity target = this.target;
    // Example: the first call finds the activity, clears the field and carries on. A second call
    // reads null here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets so that any later call trips the guard above.
    this.target = null;

    // Nulls every field the constructor assigned, so the activity no longer refers to the views of
    // this layout.
    target.lvPatientInfoApp = null;
    target.lvPatientInfoWork = null;
    target.tvPatientName = null;
    target.tvPatientPhone = null;
    target.tvPatientCheckItem = null;
    target.tvPatientTakeMedicine = null;
    target.tvPatientCheckTime = null;
    target.tvPatientInfoName = null;
    target.tvPatientInfoPhone = null;
    target.tvPatientAge = null;
    target.tvPatientInfoBirthday = null;
    target.tvPatientInfoIdCard = null;
    target.tvPatientInfoHospitalCard = null;
    target.tvPatientInfoCheckExpense = null;
    target.tvPatientCheckExpense = null;
    target.tvPatientInfoOrigin = null;
    target.tvPatientHBsAgResult = null;
    target.tvPatientHCV = null;
    target.tvPatientHIVResult = null;
    target.tvPatientTPResult = null;
    target.tvPatientInfoHBsAgResult = null;
    target.tvPatientInfoHCV = null;
    target.tvPatientInfoHIVResult = null;
    target.tvPatientInfoTPResult = null;
    target.tvPatientInfoAllergicHistory = null;
    target.tvPatientInfoLongTermTakeMedication = null;
    target.tvPatientInfoAppointmentCheckTime = null;
    target.tvMedicineName = null;
    target.tvPatientOrigin = null;
    target.tvPatientAllergicHistory = null;
    target.tvPatientLongTermTakeMedication = null;
    target.tvDrinkCountdown = null;
    target.tvFirstDoseStr = null;
    target.tvSecondDoseStr = null;
    target.tvThreeDoseStr = null;
    target.tvFourDoseStr = null;
    target.tvFiveDoseStr = null;
    target.tvLastTimeMedicine = null;
    target.ivPatientInfoAssessResult = null;
    target.tvPatientInfoAssessResult = null;
    target.toolbar_Plus = null;
    target.tvPatientInfoSex = null;
    target.ivCupDrinkProgress = null;
    target.llDrinkInstruction = null;
    target.ivDrinkWater = null;
    target.llDetail = null;
    target.lvReser = null;
    target.rvPreparationLabel = null;
    target.ll_HBsAg = null;
    target.ll_HCV = null;
    target.ll_HIV = null;
    target.ll_TP = null;
    target.ll_fee = null;
    target.ll_info_HBsAg = null;
    target.ll_info_HIV = null;
    target.ll_info_HCV = null;
    target.ll_info_TP = null;
    target.ll_info_fee = null;
    target.ll_info_allergy = null;
    target.ll_allergic = null;
    target.ll_long_medication = null;
    target.ll_appoin_time = null;
    target.ll_app_sum_for = null;
    target.ll_work_sumFor = null;
    target.dragFlowLayout = null;
    target.iv_Right = null;
    target.stPrapareGuide = null;

    // The anonymous listeners capture the activity. Removing them from each view drops that
    // reference, and the saved view fields are then cleared as well.
    viewLlDetail.setOnClickListener(null);
    viewLlDetail = null;
    viewLvReser.setOnClickListener(null);
    viewLvReser = null;
    viewIvNavRight.setOnClickListener(null);
    viewIvNavRight = null;
    viewStPrapareGuide.setOnClickListener(null);
    viewStPrapareGuide = null;
  }
}
