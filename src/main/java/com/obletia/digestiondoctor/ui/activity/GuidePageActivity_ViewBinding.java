/*
 * Binds the three views a guide screen needs (a background banner, a skip label and an enter
 * button) onto fields of GuidePageActivity, then clears them in unbind. Each lookup is required,
 * so a layout missing any of the three ids fails at bind time with a message naming the field,
 * instead of leaving the field null.
 */
package com.obletia.digestiondoctor.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.obletia.digestiondoctor.R;

public class GuidePageActivity_ViewBinding implements Unbinder {
  private GuidePageActivity target;

  @UiThread
  public GuidePageActivity_ViewBinding(GuidePageActivity target) {
    // Searches from the window's decor view, so ids anywhere in the activity's layout are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GuidePageActivity_ViewBinding(GuidePageActivity target, View source) {
    this.target = target;

    target.mBannerGuideBackground = Utils.findRequiredViewAsType(source, R.id.banner_guide_background, "field 'mBannerGuideBackground'", BGABanner.class);
    target.mTvGuideSkip = Utils.findRequiredViewAsType(source, R.id.tv_guide_skip, "field 'mTvGuideSkip'", TextView.class);
    target.mBtnGuideEnter = Utils.findRequiredViewAsType(source, R.id.btn_guide_enter, "field 'mBtnGuideEnter'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GuidePageActivity target = this.target;
    // A second unbind throws, because the first one has already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBannerGuideBackground = null;
    target.mTvGuideSkip = null;
    target.mBtnGuideEnter = null;
  }
}
