/*
 * Fills FamousDoctorDetailActivity's five view fields from a root view, and clears them again in
 * unbind. The one-argument constructor uses the activity window's decor view as the root. Each
 * lookup goes through findRequiredViewAsType, whose description string names the field in the
 * error raised when the id is missing or has another view type.
 */
package com.obletia.digestiondoctor.ui.activity.famous;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.obletia.digestiondoctor.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class FamousDoctorDetailActivity_ViewBinding implements Unbinder {
  private FamousDoctorDetailActivity target;

  @UiThread
  public FamousDoctorDetailActivity_ViewBinding(FamousDoctorDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FamousDoctorDetailActivity_ViewBinding(FamousDoctorDetailActivity target, View source) {
    this.target = target;

    target. tv_Top = Utils.findRequiredViewAsType(source, R.id.tv_fdd_top, "field 'tv_Top'", SuperTextView.class);
    target. iv_Top = Utils.findRequiredViewAsType(source, R.id.iv_fdd_top, "field 'iv_Top'", CircleImageView.class);
    target. tv_Hospital = Utils.findRequiredViewAsType(source, R.id.tv_fdd_hospital, "field 'tv_Hospital'", TextView.class);
    target. tv_Profile = Utils.findRequiredViewAsType(source, R.id.tv_fdd_Profile, "field 'tv_Profile'", TextView.class);
    target. tv_Intro = Utils.findRequiredViewAsType(source, R.id.tv_fdd_intro, "field 'tv_Intro'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FamousDoctorDetailActivity target = this.target;
    // unbind works once: the first call nulls target, so any later call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target. tv_Top = null;
    target. iv_Top = null;
    target. tv_Hospital = null;
    target. tv_Profile = null;
    target. tv_Intro = null;
  }
}
