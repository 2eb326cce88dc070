/*
 * Connects WelcomeActivity's ad image and skip label to its fields, routes taps on the ad and
 * enter areas to onViewClicked, and undoes all of this in unbind. The two tappable views are kept
 * here only so unbind can detach their listeners.
 */
package com.obletia.digestiondoctor.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obletia.digestiondoctor.R;

public class WelcomeActivity_ViewBinding implements Unbinder {
    private View adView;
    private View enterView;
    private WelcomeActivity target;

    @UiThread
    public WelcomeActivity_ViewBinding(WelcomeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WelcomeActivity_ViewBinding(final WelcomeActivity welcomeActivity, View source) {
        this.target = welcomeActivity;
        // Both fields use optional lookup, so a layout without these ids leaves them null rather
        // than failing, matching their @Nullable declarations.
        welcomeActivity.mIvAd = Utils.findOptionalViewAsType(source, R.id.iv_ad, "field 'mIvAd'", ImageView.class);
        welcomeActivity.mTvSkip = Utils.findOptionalViewAsType(source, R.id.tv_skip, "field 'mTvSkip'", TextView.class);
        View view = Utils.findRequiredView(source, R.id.fl_ad, "method 'onViewClicked'");
        this.adView = view;
        // DebouncingOnClickListener ignores a rapid repeat click, which adds to the activity's own
        // one-second throttle for logged-in users.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                welcomeActivity.onViewClicked();
            }
        });
        View view2 = Utils.findRequiredView(source, R.id.fl_enter, "method 'onViewClicked'");
        this.enterView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                welcomeActivity.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        WelcomeActivity target = this.target;
        // A second unbind finds target already null and throws, so callers must unbind only once.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mIvAd = null;
        target.mTvSkip = null;
        this.adView.setOnClickListener(null);
        this.adView = null;
        this.enterView.setOnClickListener(null);
        this.enterView = null;
    }
}
