/*
 * Connects PrivacyActivity's two FrameLayout fields to views in its content and clears them again,
 * in the ButterKnife binding style. The one-argument constructor searches the window's decor view,
 * and each lookup fails if the id is missing or the view has another type. unbind nulls both
 * fields and the stored target, so a second call throws IllegalStateException.
 */
package com.obletia.digestiondoctor.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obletia.digestiondoctor.R;

public class PrivacyActivity_ViewBinding implements Unbinder {
  private PrivacyActivity target;

  @UiThread
  public PrivacyActivity_ViewBinding(PrivacyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PrivacyActivity_ViewBinding(PrivacyActivity target, View source) {
    this.target = target;

    target.flSkip = Utils.findRequiredViewAsType(source, R.id.fl_ad, "field 'flSkip'", FrameLayout.class);
    target.flEnter = Utils.findRequiredViewAsType(source, R.id.fl_enter, "field 'flEnter'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PrivacyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flSkip = null;
    target.flEnter = null;
  }
}
