/*
 * Connects CreateModifyOrderInfoActivity's view fields and click handling to its inflated layout,
 * then releases them again. The constructor looks up each id under a root view, casts it to the
 * field's declared class, and stores it on the activity. Clickable elements also get a debouncing
 * listener that forwards to the activity's single onViewClicked, and the view is kept in a
 * ClickView field. unbind reverses both steps, nulling the activity's fields and detaching every
 * stored listener. The order is fixed: construct once on the UI thread after the layout exists,
 * use the activity's fields, then call unbind at most once.
 */
package com.obletia.digestiondoctor.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.heaven7.android.dragflowlayout.DragFlowLayout;
import com.obletia.digestiondoctor.R;

/**
 * The activity keeps this Unbinder and calls unbind once its views are no longer needed. Until
 * then, this object holds the target and every view that carries a listener.
 */
public class CreateModifyOrderInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind. unbind treats null as proof that the bindings
   * were already released, so a second call throws instead of touching views that are already
   * gone.
   */
  private CreateModifyOrderInfoActivity target;

  /**
   * Each ClickView field keeps the exact view that received a listener, so unbind can detach it
   * even after the matching target field has been nulled.
   */
  private View rvBirthdayClickView;
  private View tvLongTermMedicationClickView;
  private View ivRightClickView;
  private View imgSexClickView;
  private View imgHbsagClickView;
  private View imgHcvClickView;
  private View imgHivClickView;
  private View imgTpClickView;
  private View tvCheckItemClickView;
  private View tvChooseMedicationClickView;
  private View tvOptionPackUpClickView;
  private View llCheckPatientSexClickView;
  private View llChoosedHbsagClickView;
  private View llChooseHcvClickView;
  private View llChooseHivClickView;
  private View llChooseTpClickView;
  private View imgChoosedHbsagPositiveClickView;
  private View imgChoosedHbsagFeminineClickView;
  private View imgChooseHcvPositiveClickView;
  private View imgChooseHcvFeminineClickView;
  private View imgChooseHivPositiveClickView;
  private View imgChooseHivFeminineClickView;
  private View imgChooseTpPositiveClickView;
  private View imgChooseTpFeminineClickView;
  private View imgDefaltManClickView;
  private View imgDefaltWomanClickView;
  /**
   * The order-time, complete and add views have no field on the target, so these last three
   * references are the only way this class can reach them again.
   */
  private View llOrderTimeClickView;
  private View btnCompleteClickView;
  private View tvAddClickView;

  /**
   * Entry point for the activity itself: it binds against the window's decor view, which contains
   * the whole content hierarchy.
   */
  @UiThread
  public CreateModifyOrderInfoActivity_ViewBinding(CreateModifyOrderInfoActivity target) {
    // The decor view must already contain the inflated layout, so this has to run after the
    // content view is set; otherwise the first required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binds in a single pass. Each lookup either returns the view or throws, so a layout that lacks
   * an id, or holds a view of another class under it, fails here at construction rather than later
   * as a null field.
   */
  @UiThread
  public CreateModifyOrderInfoActivity_ViewBinding(final CreateModifyOrderInfoActivity target,
      View source) {
    // The target is stored first so that unbind can always find it. No listener can fire before
    // this constructor returns, because both run on the UI thread.
    this.target = target;

    // A scratch reference reused for every clickable element: it is found as a plain View, cast
    // into the target field, saved in its ClickView field, and then given its listener.
    View view;
    // The quoted description appears only in the exception message when the id is missing or has
    // the wrong type, so the failure names the member that could not be bound.
    target.etNamePatient = Utils.findRequiredViewAsType(source, R.id.et_input_patient_name, "field 'etNamePatient'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_input_patient_phone, "field 'etPhone'", EditText.class);
    target.tvCheckTime = Utils.findRequiredViewAsType(source, R.id.tv_check_time, "field 'tvCheckTime'", TextView.class);
    target.etIdCardNumber = Utils.findRequiredViewAsType(source, R.id.et_input_id_card_number, "field 'etIdCardNumber'", EditText.class);
    target.etAge = Utils.findRequiredViewAsType(source, R.id.et_input_patient_age, "field 'etAge'", EditText.class);
    target.etYourAllergy = Utils.findRequiredViewAsType(source, R.id.et_input_your_allergy, "field 'etYourAllergy'", EditText.class);
    // For clickable elements the lookup and the cast are split. findRequiredView returns the raw
    // view, so one reference can be cast into rvBirthday, checked against RelativeLayout, and also
    // kept for unbind.
    view = Utils.findRequiredView(source, R.id.rv_birthday, "field 'rvBirthday' and method 'onViewClicked'");
    target.rvBirthday = Utils.castView(view, R.id.rv_birthday, "field 'rvBirthday'", RelativeLayout.class);
    rvBirthdayClickView = view;
    // DebouncingOnClickListener runs doClick only while its shared flag is enabled. It then
    // disables the flag until a posted main-thread task sets it again, so a fast double tap
    // reaches onViewClicked once. Because the flag is shared by all such listeners, a tap on
    // another element in that same window is dropped too.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener calls the same onViewClicked with the tapped view. The activity must tell
        // the sources apart from v itself, so any new clickable bound here also needs a case
        // there.
        target.onViewClicked(v);
      }
    });
    // Display-only text views and edit fields get a typed reference and no listener, so unbind
    // only nulls them.
    target.tvCheckBirthday = Utils.findRequiredViewAsType(source, R.id.tv_check_patient_birthday, "field 'tvCheckBirthday'", TextView.class);
    target.evHospitalizationId = Utils.findRequiredViewAsType(source, R.id.et_input_patient_hospitalization_id, "field 'evHospitalizationId'", EditText.class);
    target.evCheckMoney = Utils.findRequiredViewAsType(source, R.id.et_input_check_money, "field 'evCheckMoney'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_long_term_medication, "field 'tvLongTermMedication' and method 'onViewClicked'");
    target.tvLongTermMedication = Utils.castView(view, R.id.tv_long_term_medication, "field 'tvLongTermMedication'", TextView.class);
    tvLongTermMedicationClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Looked up under the same source as the form fields, so it only needs to sit somewhere in
    // that hierarchy, not inside any particular container.
    view = Utils.findRequiredView(source, R.id.iv_nav_right, "field 'iv_Right' and method 'onViewClicked'");
    target.iv_Right = Utils.castView(view, R.id.iv_nav_right, "field 'iv_Right'", ImageView.class);
    ivRightClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These labels and value texts are read or written by the activity directly and have no
    // listener of their own.
    target.tvStateTime = Utils.findRequiredViewAsType(source, R.id.tv_state_time, "field 'tvStateTime'", TextView.class);
    target.tvWeekDay = Utils.findRequiredViewAsType(source, R.id.tv_week_day, "field 'tvWeekDay'", TextView.class);
    // No class is passed here, so no cast check runs and the field receives a plain View. The same
    // holds for lvOptionPackUp, lvTakeMedication and lvDragContent.
    target.lvOrderTotal = Utils.findRequiredView(source, R.id.lv_order_total, "field 'lvOrderTotal'");
    target.tvPainlessStomachValue = Utils.findRequiredViewAsType(source, R.id.tv_painless_stomach_value, "field 'tvPainlessStomachValue'", TextView.class);
    target.tvPainlessIntestinesValue = Utils.findRequiredViewAsType(source, R.id.tv_painless_intestines_value, "field 'tvPainlessIntestinesValue'", TextView.class);
    target.tvOrdinaryStomachValue = Utils.findRequiredViewAsType(source, R.id.tv_ordinary_stomach_value, "field 'tvOrdinaryStomachValue'", TextView.class);
    target.tvOrdinaryIntestinesValue = Utils.findRequiredViewAsType(source, R.id.tv_ordinary_intestines_value, "field 'tvOrdinaryIntestinesValue'", TextView.class);
    target.tvTotalNumber = Utils.findRequiredViewAsType(source, R.id.tv_total_number, "field 'tvTotalNumber'", TextView.class);
    // The sex image is clickable in its own right, separately from its row container bound further
    // down.
    view = Utils.findRequiredView(source, R.id.img_check_patient_sex, "field 'imgSex' and method 'onViewClicked'");
    target.imgSex = Utils.castView(view, R.id.img_check_patient_sex, "field 'imgSex'", ImageView.class);
    imgSexClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The hbsag, hcv, hiv and tp images follow the same pattern one after another. Each keeps its
    // own ClickView field so unbind can release them one by one.
    view = Utils.findRequiredView(source, R.id.img_choose_hbsag, "field 'imgHbsag' and method 'onViewClicked'");
    target.imgHbsag = Utils.castView(view, R.id.img_choose_hbsag, "field 'imgHbsag'", ImageView.class);
    imgHbsagClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_choose_hcv, "field 'imgHcv' and method 'onViewClicked'");
    target.imgHcv = Utils.castView(view, R.id.img_choose_hcv, "field 'imgHcv'", ImageView.class);
    imgHcvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_choose_hiv, "field 'imgHiv' and method 'onViewClicked'");
    target.imgHiv = Utils.castView(view, R.id.img_choose_hiv, "field 'imgHiv'", ImageView.class);
    imgHivClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The last of the four test images; a mismatch between this id and the ImageView class throws
    // at castView.
    view = Utils.findRequiredView(source, R.id.img_choose_tp, "field 'imgTp' and method 'onViewClicked'");
    target.imgTp = Utils.castView(view, R.id.img_choose_tp, "field 'imgTp'", ImageView.class);
    imgTpClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The three RecyclerViews receive only typed references. No listener is attached to them in
    // this class, so unbind just nulls their fields.
    target.rvLongMed = Utils.findRequiredViewAsType(source, R.id.rv_long_med_list, "field 'rvLongMed'", RecyclerView.class);
    target.rvCheck = Utils.findRequiredViewAsType(source, R.id.rv_check_list, "field 'rvCheck'", RecyclerView.class);
    target.rvMedication = Utils.findRequiredViewAsType(source, R.id.rv_medication_list, "field 'rvMedication'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_check_item, "field 'tvCheckItem' and method 'onViewClicked'");
    target.tvCheckItem = Utils.castView(view, R.id.tv_check_item, "field 'tvCheckItem'", TextView.class);
    tvCheckItemClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The medication chooser and the check-item label report to the same handler as every other
    // control here.
    view = Utils.findRequiredView(source, R.id.tv_choose_medication, "field 'tvChooseMedication' and method 'onViewClicked'");
    target.tvChooseMedication = Utils.castView(view, R.id.tv_choose_medication, "field 'tvChooseMedication'", TextView.class);
    tvChooseMedicationClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Fields assigned after this point, such as lvOptionPackUp, are already set before any click
    // can be delivered, because the whole constructor completes first.
    view = Utils.findRequiredView(source, R.id.tv_option_pack_up, "field 'tvOptionPackUp' and method 'onViewClicked'");
    target.tvOptionPackUp = Utils.castView(view, R.id.tv_option_pack_up, "field 'tvOptionPackUp'", TextView.class);
    tvOptionPackUpClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.lvOptionPackUp = Utils.findRequiredView(source, R.id.lv_option_pack_up, "field 'lvOptionPackUp'");
    target.tvWordNumber = Utils.findRequiredViewAsType(source, R.id.tv_allergy_word_number, "field 'tvWordNumber'", TextView.class);
    target.lvTakeMedication = Utils.findRequiredView(source, R.id.lv_take_medication, "field 'lvTakeMedication'");
    // Both this row and the sex image inside it have listeners. A tap on the image goes to the
    // image's listener, and a tap elsewhere in the row goes to the row's, so the handler sees two
    // different views for one control.
    view = Utils.findRequiredView(source, R.id.ll_check_patient_sex, "field 'llCheckPatientSex' and method 'onViewClicked'");
    target.llCheckPatientSex = Utils.castView(view, R.id.ll_check_patient_sex, "field 'llCheckPatientSex'", LinearLayout.class);
    llCheckPatientSexClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The hbsag, hcv, hiv and tp rows repeat the same split, with a clickable container around a
    // clickable image.
    view = Utils.findRequiredView(source, R.id.ll_choosed_hbsag, "field 'llChoosedHbsag' and method 'onViewClicked'");
    target.llChoosedHbsag = Utils.castView(view, R.id.ll_choosed_hbsag, "field 'llChoosedHbsag'", LinearLayout.class);
    llChoosedHbsagClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_choose_hcv, "field 'llChooseHcv' and method 'onViewClicked'");
    target.llChooseHcv = Utils.castView(view, R.id.ll_choose_hcv, "field 'llChooseHcv'", LinearLayout.class);
    llChooseHcvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_choose_hiv, "field 'llChooseHiv' and method 'onViewClicked'");
    target.llChooseHiv = Utils.castView(view, R.id.ll_choose_hiv, "field 'llChooseHiv'", LinearLayout.class);
    llChooseHivClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_choose_tp, "field 'llChooseTp' and method 'onViewClicked'");
    target.llChooseTp = Utils.castView(view, R.id.ll_choose_tp, "field 'llChooseTp'", LinearLayout.class);
    llChooseTpClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Each test has a positive and a feminine choice image, and each image has its own listener.
    // Both report to the same handler, which learns which one was tapped only through v.
    view = Utils.findRequiredView(source, R.id.img_choosed_hbsag_positive, "field 'imgChoosedHbsagPositive' and method 'onViewClicked'");
    target.imgChoosedHbsagPositive = Utils.castView(view, R.id.img_choosed_hbsag_positive, "field 'imgChoosedHbsagPositive'", ImageView.class);
    imgChoosedHbsagPositiveClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_choosed_hbsag_feminine, "field 'imgChoosedHbsagFeminine' and method 'onViewClicked'");
    target.imgChoosedHbsagFeminine = Utils.castView(view, R.id.img_choosed_hbsag_feminine, "field 'imgChoosedHbsagFeminine'", ImageView.class);
    imgChoosedHbsagFeminineClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_choose_hcv_positive, "field 'imgChooseHcvPositive' and method 'onViewClicked'");
    target.imgChooseHcvPositive = Utils.castView(view, R.id.img_choose_hcv_positive, "field 'imgChooseHcvPositive'", ImageView.class);
    imgChooseHcvPositiveClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_choose_hcv_feminine, "field 'imgChooseHcvFeminine' and method 'onViewClicked'");
    target.imgChooseHcvFeminine = Utils.castView(view, R.id.img_choose_hcv_feminine, "field 'imgChooseHcvFeminine'", ImageView.class);
    imgChooseHcvFeminineClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_choose_hiv_positive, "field 'imgChooseHivPositive' and method 'onViewClicked'");
    target.imgChooseHivPositive = Utils.castView(view, R.id.img_choose_hiv_positive, "field 'imgChooseHivPositive'", ImageView.class);
    imgChooseHivPositiveClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_choose_hiv_feminine, "field 'imgChooseHivFeminine' and method 'onViewClicked'");
    target.imgChooseHivFeminine = Utils.castView(view, R.id.img_choose_hiv_feminine, "field 'imgChooseHivFeminine'", ImageView.class);
    imgChooseHivFeminineClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_choose_tp_positive, "field 'imgChooseTpPositive' and method 'onViewClicked'");
    target.imgChooseTpPositive = Utils.castView(view, R.id.img_choose_tp_positive, "field 'imgChooseTpPositive'", ImageView.class);
    imgChooseTpPositiveClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The final choice image, which closes the eight positive and feminine pairs.
    view = Utils.findRequiredView(source, R.id.img_choose_tp_feminine, "field 'imgChooseTpFeminine' and method 'onViewClicked'");
    target.imgChooseTpFeminine = Utils.castView(view, R.id.img_choose_tp_feminine, "field 'imgChooseTpFeminine'", ImageView.class);
    imgChooseTpFeminineClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Bound as a plain View like the other lv fields, with no type check.
    target.lvDragContent = Utils.findRequiredView(source, R.id.lv_drag_content, "field 'lvDragContent'");
    // The default man and woman images each get their own listener, separate from the sex controls
    // above.
    view = Utils.findRequiredView(source, R.id.img_defalt_man, "field 'img_defalt_man' and method 'onViewClicked'");
    target.img_defalt_man = Utils.castView(view, R.id.img_defalt_man, "field 'img_defalt_man'", ImageView.class);
    imgDefaltManClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_defalt_woman, "field 'img_defalt_woman' and method 'onViewClicked'");
    target.img_defalt_woman = Utils.castView(view, R.id.img_defalt_woman, "field 'img_defalt_woman'", ImageView.class);
    imgDefaltWomanClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Cast to DragFlowLayout from the heaven7 library, so the layout must use that class under
    // this id or binding throws.
    target.dragFlowLayout = Utils.findRequiredViewAsType(source, R.id.drag_fowLayout, "field 'dragFlowLayout'", DragFlowLayout.class);
    // Bound only for the click: the description names just the method, no target field is set, and
    // llOrderTimeClickView is the sole reference.
    view = Utils.findRequiredView(source, R.id.ll_order_time, "method 'onViewClicked'");
    llOrderTimeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The complete button follows the same click-only pattern, so the activity reaches it only
    // through the view passed to onViewClicked.
    view = Utils.findRequiredView(source, R.id.btn_complete, "method 'onViewClicked'");
    btnCompleteClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The last click-only view. Adding another one here also needs a ClickView field and a
    // matching release in unbind.
    view = Utils.findRequiredView(source, R.id.tv_add, "method 'onViewClicked'");
    tvAddClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying target to a local before clearing the field lets the rest of the method keep using
    // the activity, while any later call sees null and throws.
    CreateModifyOrderInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each view field drops the activity's references into the inflated hierarchy. Any
    // activity code that runs after unbind reads null from these fields.
    target.etNamePatient = null;
    target.etPhone = null;
    target.tvCheckTime = null;
    target.etIdCardNumber = null;
    target.etAge = null;
    target.etYourAllergy = null;
    target.rvBirthday = null;
    target.tvCheckBirthday = null;
    target.evHospitalizationId = null;
    target.evCheckMoney = null;
    target.tvLongTermMedication = null;
    target.iv_Right = null;
    target.tvStateTime = null;
    target.tvWeekDay = null;
    target.lvOrderTotal = null;
    target.tvPainlessStomachValue = null;
    target.tvPainlessIntestinesValue = null;
    target.tvOrdinaryStomachValue = null;
    target.tvOrdinaryIntestinesValue = null;
    target.tvTotalNumber = null;
    target.imgSex = null;
    target.imgHbsag = null;
    target.imgHcv = null;
    target.imgHiv = null;
    target.imgTp = null;
    target.rvLongMed = null;
    target.rvCheck = null;
    target.rvMedication = null;
    target.tvCheckItem = null;
    target.tvChooseMedication = null;
    target.tvOptionPackUp = null;
    target.lvOptionPackUp = null;
    target.tvWordNumber = null;
    target.lvTakeMedication = null;
    target.llCheckPatientSex = null;
    target.llChoosedHbsag = null;
    target.llChooseHcv = null;
    target.llChooseHiv = null;
    target.llChooseTp = null;
    target.imgChoosedHbsagPositive = null;
    target.imgChoosedHbsagFeminine = null;
    target.imgChooseHcvPositive = null;
    target.imgChooseHcvFeminine = null;
    target.imgChooseHivPositive = null;
    target.imgChooseHivFeminine = null;
    target.imgChooseTpPositive = null;
    target.imgChooseTpFeminine = null;
    target.lvDragContent = null;
    target.img_defalt_man = null;
    target.img_defalt_woman = null;
    target.dragFlowLayout = null;

    // Each anonymous listener captures target, so a view that still holds one keeps the activity
    // reachable. Clearing the listener and then the ClickView field leaves this binding holding
    // nothing.
    rvBirthdayClickView.setOnClickListener(null);
    rvBirthdayClickView = null;
    tvLongTermMedicationClickView.setOnClickListener(null);
    tvLongTermMedicationClickView = null;
    ivRightClickView.setOnClickListener(null);
    ivRightClickView = null;
    imgSexClickView.setOnClickListener(null);
    imgSexClickView = null;
    imgHbsagClickView.setOnClickListener(null);
    imgHbsagClickView = null;
    imgHcvClickView.setOnClickListener(null);
    imgHcvClickView = null;
    imgHivClickView.setOnClickListener(null);
    imgHivClickView = null;
    imgTpClickView.setOnClickListener(null);
    imgTpClickView = null;
    tvCheckItemClickView.setOnClickListener(null);
    tvCheckItemClickView = null;
    tvChooseMedicationClickView.setOnClickListener(null);
    tvChooseMedicationClickView = null;
    tvOptionPackUpClickView.setOnClickListener(null);
    tvOptionPackUpClickView = null;
    llCheckPatientSexClickView.setOnClickListener(null);
    llCheckPatientSexClickView = null;
    llChoosedHbsagClickView.setOnClickListener(null);
    llChoosedHbsagClickView = null;
    llChooseHcvClickView.setOnClickListener(null);
    llChooseHcvClickView = null;
    llChooseHivClickView.setOnClickListener(null);
    llChooseHivClickView = null;
    llChooseTpClickView.setOnClickListener(null);
    llChooseTpClickView = null;
    imgChoosedHbsagPositiveClickView.setOnClickListener(null);
    imgChoosedHbsagPositiveClickView = null;
    imgChoosedHbsagFeminineClickView.setOnClickListener(null);
    imgChoosedHbsagFeminineClickView = null;
    imgChooseHcvPositiveClickView.setOnClickListener(null);
    imgChooseHcvPositiveClickView = null;
    imgChooseHcvFeminineClickView.setOnClickListener(null);
    imgChooseHcvFeminineClickView = null;
    imgChooseHivPositiveClickView.setOnClickListener(null);
    imgChooseHivPositiveClickView = null;
    imgChooseHivFeminineClickView.setOnClickListener(null);
    imgChooseHivFeminineClickView = null;
    imgChooseTpPositiveClickView.setOnClickListener(null);
    imgChooseTpPositiveClickView = null;
    imgChooseTpFeminineClickView.setOnClickListener(null);
    imgChooseTpFeminineClickView = null;
    imgDefaltManClickView.setOnClickListener(null);
    imgDefaltManClickView = null;
    imgDefaltWomanClickView.setOnClickListener(null);
    imgDefaltWomanClickView = null;
    // The three click-only views are released the same way even though they never had target
    // fields to null.
    llOrderTimeClickView.setOnClickListener(null);
    llOrderTimeClickView = null;
    btnCompleteClickView.setOnClickListener(null);
    btnCompleteClickView = null;
    tvAddClickView.setOnClickListener(null);
    tvAddClickView = null;
  }
}
