/*
 * Binds ZxingSacnActivity's flash button and result text to its layout, and sends debounced taps
 * on the button to onViewClicked(). unbind undoes this once by clearing both fields and the
 * listener.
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

public class ZxingSacnActivity_ViewBinding implements Unbinder {
    private ZxingSacnActivity target;
    private View btnFlashLightView;

    @UiThread
    public ZxingSacnActivity_ViewBinding(ZxingSacnActivity target) {
        // The search starts from the decor view, so the layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ZxingSacnActivity_ViewBinding(final ZxingSacnActivity target, View source) {
        this.target = target;
        // This throws if either id is missing or if the flash button is not an ImageView.
        View view = Utils.findRequiredView(source, R.id.btn_flash_light, "field 'mBtnFlashLight' and method 'onViewClicked'");
        target.mBtnFlashLight = Utils.castView(view, R.id.btn_flash_light, "field 'mBtnFlashLight'"
                , ImageView.class);
        btnFlashLightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
               target.onViewClicked();
            }
        });
        target.tv_result = Utils.findRequiredViewAsType(source, R.id.tv_scan_result, "field 'tv_result'",
                TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ZxingSacnActivity target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mBtnFlashLight = null;
        target.tv_result = null;

        // Removing the listener drops the view's reference to the activity that the listener
        // captured.
        btnFlashLightView.setOnClickListener(null);
        btnFlashLightView = null;
    }
}
