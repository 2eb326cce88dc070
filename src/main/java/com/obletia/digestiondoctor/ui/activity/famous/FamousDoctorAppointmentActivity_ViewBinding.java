/*
 * Binds the three views of the refresh-list layout into FamousDoctorAppointmentActivity's fields,
 * and later clears them. Construction must follow setting the content view: each lookup is
 * required and throws when the id is missing or the view has another type. unbind nulls the fields
 * once and throws on a second call.
 */
package com.obletia.digestiondoctor.ui.activity.famous;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.classic.common.MultipleStatusView;
import com.obletia.digestiondoctor.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FamousDoctorAppointmentActivity_ViewBinding implements Unbinder {
  private FamousDoctorAppointmentActivity target;

  @UiThread
  public FamousDoctorAppointmentActivity_ViewBinding(FamousDoctorAppointmentActivity target) {
    // Uses the window's decor view as the root for all three lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FamousDoctorAppointmentActivity_ViewBinding(FamousDoctorAppointmentActivity target, View source) {
    this.target = target;

    target.mRvCommonList = Utils.findRequiredViewAsType(source, R.id.rv_common_list, "field 'mRvCommonList'", RecyclerView.class);
    target.mMsvCommonList = Utils.findRequiredViewAsType(source, R.id.msv_common_list, "field 'mMsvCommonList'", MultipleStatusView.class);
    target.mSrlCommonList = Utils.findRequiredViewAsType(source, R.id.srl_common_list, "field 'mSrlCommonList'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FamousDoctorAppointmentActivity target = this.target;
    // A null target means unbind has already run, so a repeat call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvCommonList = null;
    target.mMsvCommonList = null;
    target.mSrlCommonList = null;
  }
}
