/*
 * Assigns the activity's annotated view fields from the views with matching ids, and later clears
 * them. The two-argument constructor looks up each id under a source view and stores the result in
 * the matching field. unbind drops the stored target and nulls every field it set, and a binder
 * can be unbound only once.
 */
package com.obletia.digestiondoctor.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obletia.digestiondoctor.R;

public class GasPrepareDetailActivity_ViewBinding implements Unbinder {
  private GasPrepareDetailActivity target;

  @UiThread
  public GasPrepareDetailActivity_ViewBinding(GasPrepareDetailActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content layout must
    // already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GasPrepareDetailActivity_ViewBinding(GasPrepareDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the quoted field in its message, when the id is absent
    // under source or the view is not of the given class.
    target.tvFirTime = Utils.findRequiredViewAsType(source, R.id.tv_fir_time, "field 'tvFirTime'", TextView.class);
    target.tvSecTime = Utils.findRequiredViewAsType(source, R.id.tv_sec_time, "field 'tvSecTime'", TextView.class);
    target.tvThrTime = Utils.findRequiredViewAsType(source, R.id.tv_thr_time, "field 'tvThrTime'", TextView.class);
    target.tvForTime = Utils.findRequiredViewAsType(source, R.id.tv_for_time, "field 'tvForTime'", TextView.class);
    target.tvPatientInfoLastTimeMedicine = Utils.findRequiredViewAsType(source, R.id.tv_patient_info_last_time_medicine, "field 'tvPatientInfoLastTimeMedicine'", TextView.class);
    target.tvLastCheckTime = Utils.findRequiredViewAsType(source, R.id.tv_last_check_time, "field 'tvLastCheckTime'", TextView.class);
    target.tvWarmPrompt = Utils.findRequiredViewAsType(source, R.id.tv_warm_prompt, "field 'tvWarmPrompt'", TextView.class);
    target.tvAccessText = Utils.findRequiredViewAsType(source, R.id.tv_access_text, "field 'tvAccessText'", TextView.class);
    target.tvMedicineName = Utils.findRequiredViewAsType(source, R.id.tv_medicine_name, "field 'tvMedicineName'", TextView.class);
    target.rvCommonList = Utils.findRequiredViewAsType(source, R.id.rv_common_list, "field 'rvCommonList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GasPrepareDetailActivity target = this.target;
    // target is nulled before the fields are cleared, so a second unbind reaches this check and
    // throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding on to the view tree after unbinding.
    target.tvFirTime = null;
    target.tvSecTime = null;
    target.tvThrTime = null;
    target.tvForTime = null;
    target.tvPatientInfoLastTimeMedicine = null;
    target.tvLastCheckTime = null;
    target.tvWarmPrompt = null;
    target.tvAccessText = null;
    target.tvMedicineName = null;
    target.rvCommonList = null;
  }
}
