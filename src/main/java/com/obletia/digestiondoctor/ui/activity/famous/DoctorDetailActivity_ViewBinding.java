/*
 * Wires the doctor detail screen's views into fields of a DoctorDetailActivity, and later releases
 * them. The constructors look up each view by resource id under a root view and store it on the
 * activity, cast to the field's type. unbind nulls each of those fields and drops the activity
 * reference. Construction must come after the activity's layout is in place, and unbind may run
 * only once per binding.
 */
package com.obletia.digestiondoctor.ui.activity.famous;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obletia.digestiondoctor.R;
import com.obletia.digestiondoctor.ui.view.RatingBar;

import de.hdodenhof.circleimageview.CircleImageView;

public class DoctorDetailActivity_ViewBinding implements Unbinder {
  /**
   * Kept until unbind so it knows which activity to clear. Once it is null, the binding is spent.
   */
  private DoctorDetailActivity target;

  @UiThread
  public DoctorDetailActivity_ViewBinding(DoctorDetailActivity target) {
    // Uses the window's decor view as the root, so every id below must already be in the inflated
    // content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DoctorDetailActivity_ViewBinding(DoctorDetailActivity target, View source) {
    this.target = target;

    // Each lookup is required. Butter Knife's findRequiredViewAsType throws when the id is absent
    // under source or the view is not of the given class, and the quoted text names the field in
    // that error.
    target.iv_Avatar = Utils.findRequiredViewAsType(source, R.id.iv_doctor_detail_avatar, "field 'iv_Avatar'", CircleImageView.class);
    target.tv_Name = Utils.findRequiredViewAsType(source, R.id.tv_doctor_detail_name, "field 'tv_Name'", TextView.class);
    target.tv_Job = Utils.findRequiredViewAsType(source, R.id.tv_doctor_detail_job, "field 'tv_Job'", TextView.class);
    target.tv_Department = Utils.findRequiredViewAsType(source, R.id.tv_doctor_detail_department, "field 'tv_Department'", TextView.class);
    target.tv_Hospital = Utils.findRequiredViewAsType(source, R.id.tv_doctor_detail_hospital, "field 'tv_Hospital'", TextView.class);
    target.tv_OpNum = Utils.findRequiredViewAsType(source, R.id.tv_doctor_detail_opNum, "field 'tv_OpNum'", TextView.class);
    target.tv_JingNum = Utils.findRequiredViewAsType(source, R.id.tv_doctor_detail_jingNum, "field 'tv_JingNum'", TextView.class);
    target.tv_EfficacyScore = Utils.findRequiredViewAsType(source, R.id.tv_doctor_detail_EfficacyScore, "field 'tv_EfficacyScore'", TextView.class);
    target.rb_rating = Utils.findRequiredViewAsType(source, R.id.rb_rating, "field 'rb_rating'", RatingBar.class);
    target.ll_Introduction = Utils.findRequiredViewAsType(source, R.id.ll_doctor_detail_introduction, "field 'll_Introduction'", LinearLayout.class);
    target.tv_IntroductionContent = Utils.findRequiredViewAsType(source, R.id.tv_doctor_detail_introduction_content, "field 'tv_IntroductionContent'", TextView.class);
    // The fourteen work-time image views are bound one by one from ids numbered 1 to 14. Adding a
    // slot needs a new field, a new line here and a matching null in unbind.
    target.iv_Worktime1 = Utils.findRequiredViewAsType(source, R.id.imgView_doctor_order_worktime_1, "field 'iv_Worktime1'", ImageView.class);
    target.iv_Worktime2 = Utils.findRequiredViewAsType(source, R.id.imgView_doctor_order_worktime_2, "field 'iv_Worktime2'", ImageView.class);
    target.iv_Worktime3 = Utils.findRequiredViewAsType(source, R.id.imgView_doctor_order_worktime_3, "field 'iv_Worktime3'", ImageView.class);
    target.iv_Worktime4 = Utils.findRequiredViewAsType(source, R.id.imgView_doctor_order_worktime_4, "field 'iv_Worktime4'", ImageView.class);
    target.iv_Worktime5 = Utils.findRequiredViewAsType(source, R.id.imgView_doctor_order_worktime_5, "field 'iv_Worktime5'", ImageView.class);
    target.iv_Worktime6 = Utils.findRequiredViewAsType(source, R.id.imgView_doctor_order_worktime_6, "field 'iv_Worktime6'", ImageView.class);
    target.iv_Worktime7 = Utils.findRequiredViewAsType(source, R.id.imgView_doctor_order_worktime_7, "field 'iv_Worktime7'", ImageView.class);
    target.iv_Worktime8 = Utils.findRequiredViewAsType(source, R.id.imgView_doctor_order_worktime_8, "field 'iv_Worktime8'", ImageView.class);
    target.iv_Worktime9 = Utils.findRequiredViewAsType(source, R.id.imgView_doctor_order_worktime_9, "field 'iv_Worktime9'", ImageView.class);
    target.iv_Worktime10 = Utils.findRequiredViewAsType(source, R.id.imgView_doctor_order_worktime_10, "field 'iv_Worktime10'", ImageView.class);
    target.iv_Worktime11 = Utils.findRequiredViewAsType(source, R.id.imgView_doctor_order_worktime_11, "field 'iv_Worktime11'", ImageView.class);
    target.iv_Worktime12 = Utils.findRequiredViewAsType(source, R.id.imgView_doctor_order_worktime_12, "field 'iv_Worktime12'", ImageView.class);
    target.iv_Worktime13 = Utils.findRequiredViewAsType(source, R.id.imgView_doctor_order_worktime_13, "field 'iv_Worktime13'", ImageView.class);
    target.iv_Worktime14 = Utils.findRequiredViewAsType(source, R.id.imgView_doctor_order_worktime_14, "field 'iv_Worktime14'", ImageView.class);
  }

  /**
   * A subclass that overrides this must call super, as CallSuper requires, or the fields cleared
   * here stay set.
   */
  @Override
  @CallSuper
  public void unbind() {
    DoctorDetailActivity target = this.target;
    // A second call finds the reference already null and fails instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding counts as spent from this point on.
    this.target = null;

    // Drops the activity's references to the bound views so they no longer hold on to the old view
    // tree.
    target.iv_Avatar = null;
    target.tv_Name = null;
    target.tv_Job = null;
    target.tv_Department = null;
    target.tv_Hospital = null;
    target.tv_OpNum = null;
    target.tv_JingNum = null;
    target.tv_EfficacyScore = null;
    target.rb_rating = null;
    target.ll_Introduction = null;
    target.tv_IntroductionContent = null;
    target.iv_Worktime1 = null;
    target.iv_Worktime2 = null;
    target.iv_Worktime3 = null;
    target.iv_Worktime4 = null;
    target.iv_Worktime5 = null;
    target.iv_Worktime6 = null;
    target.iv_Worktime7 = null;
    target.iv_Worktime8 = null;
    target.iv_Worktime9 = null;
    target.iv_Worktime10 = null;
    target.iv_Worktime11 = null;
    target.iv_Worktime12 = null;
    target.iv_Worktime13 = null;
    target.iv_Worktime14 = null;
  }
}
