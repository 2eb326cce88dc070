/*
 * Fills and clears the view fields of a PatientSelectAdapter.ViewHolder for ButterKnife. The
 * constructor looks up each of the six ids under source and casts each view to its field's type.
 * unbind drops the holder and nulls the same six fields, and it can succeed only once for each
 * binding.
 */
package com.obletia.digestiondoctor.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obletia.digestiondoctor.R;

public class PatientSelectAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PatientSelectAdapter.ViewHolder target;

  @UiThread
  public PatientSelectAdapter$ViewHolder_ViewBinding(PatientSelectAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is not under source or the view is of another type;
    // the quoted text names the field in that error message.
    target.mIvCheck = Utils.findRequiredViewAsType(source, R.id.iv_check, "field 'mIvCheck'", ImageView.class);
    target.mIvPatientAvator = Utils.findRequiredViewAsType(source, R.id.iv_patient_avator, "field 'mIvPatientAvator'", ImageView.class);
    target.mTvPatientName = Utils.findRequiredViewAsType(source, R.id.tv_patient_name, "field 'mTvPatientName'", TextView.class);
    target.mTvPatientGenderTags = Utils.findRequiredViewAsType(source, R.id.tv_patient_gender_tags, "field 'mTvPatientGenderTags'", TextView.class);
    target.mTvPatientDesc = Utils.findRequiredViewAsType(source, R.id.tv_patient_desc, "field 'mTvPatientDesc'", TextView.class);
    target.mLlPatientContainer = Utils.findRequiredViewAsType(source, R.id.ll_patient_container, "field 'mLlPatientContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PatientSelectAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a second unbind call hits the check above instead of
    // running again.
    this.target = null;

    target.mIvCheck = null;
    target.mIvPatientAvator = null;
    target.mTvPatientName = null;
    target.mTvPatientGenderTags = null;
    target.mTvPatientDesc = null;
    target.mLlPatientContainer = null;
  }
}
