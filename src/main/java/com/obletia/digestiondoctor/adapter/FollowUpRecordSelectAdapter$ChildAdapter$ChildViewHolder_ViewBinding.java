/*
 * Connects the views of FollowUpRecordSelectAdapter.ChildAdapter.ChildViewHolder to that holder's
 * fields under ButterKnife's Unbinder contract. The constructor looks up thirteen views by id in
 * the item's root view and assigns each to the matching holder field. unbind later clears the
 * target and then every one of those fields.
 */
package com.obletia.digestiondoctor.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.heaven7.android.dragflowlayout.DragFlowLayout;
import com.obletia.digestiondoctor.R;

public class FollowUpRecordSelectAdapter$ChildAdapter$ChildViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound; unbind sets it to null, which is how a second unbind is detected.
   */
  private FollowUpRecordSelectAdapter.ChildAdapter.ChildViewHolder target;

  @UiThread
  public FollowUpRecordSelectAdapter$ChildAdapter$ChildViewHolder_ViewBinding(
      FollowUpRecordSelectAdapter.ChildAdapter.ChildViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field in its message, if the id is missing from
    // source or the view has the wrong type, so the item layout must contain every one of these
    // views.
    target.mIvCheck = Utils.findRequiredViewAsType(source, R.id.iv_check, "field 'mIvCheck'", ImageView.class);
    target.mTvPatientName = Utils.findRequiredViewAsType(source, R.id.tv_patient_name, "field 'mTvPatientName'", TextView.class);
    target.tvMicroscopicDiagnose = Utils.findRequiredViewAsType(source, R.id.tv_microscopic_diagnose, "field 'tvMicroscopicDiagnose'", TextView.class);
    target.tvDoctorName = Utils.findRequiredViewAsType(source, R.id.tv_doctor_name, "field 'tvDoctorName'", TextView.class);
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
    target.tvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tvAge'", TextView.class);
    target.tvExamItem = Utils.findRequiredViewAsType(source, R.id.tv_exam_item, "field 'tvExamItem'", TextView.class);
    target.tvCheckTime = Utils.findRequiredViewAsType(source, R.id.tv_check_time, "field 'tvCheckTime'", TextView.class);
    target.mDragflowLayout = Utils.findRequiredViewAsType(source, R.id.drag_fowLayout, "field 'mDragflowLayout'", DragFlowLayout.class);
    target.imgInterviewMessage = Utils.findRequiredViewAsType(source, R.id.img_interview_message, "field 'imgInterviewMessage'", ImageView.class);
    target.imgInterviewPhone = Utils.findRequiredViewAsType(source, R.id.img_interview_phone, "field 'imgInterviewPhone'", ImageView.class);
    target.imgInterviewInformation = Utils.findRequiredViewAsType(source, R.id.img_interview_information, "field 'imgInterviewInformation'", ImageView.class);
    target.imgInterviewAttention = Utils.findRequiredViewAsType(source, R.id.img_interview_attention, "field 'imgInterviewAttention'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FollowUpRecordSelectAdapter.ChildAdapter.ChildViewHolder target = this.target;
    // A second unbind throws, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field so the holder no longer references the item's views.
    target.mIvCheck = null;
    target.mTvPatientName = null;
    target.tvMicroscopicDiagnose = null;
    target.tvDoctorName = null;
    target.tvSex = null;
    target.tvAge = null;
    target.tvExamItem = null;
    target.tvCheckTime = null;
    target.mDragflowLayout = null;
    target.imgInterviewMessage = null;
    target.imgInterviewPhone = null;
    target.imgInterviewInformation = null;
    target.imgInterviewAttention = null;
  }
}
