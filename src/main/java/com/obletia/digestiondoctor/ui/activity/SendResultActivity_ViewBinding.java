/*
 * Binds SendResultActivity's success and failure panels and its resend button, and sends button
 * clicks to onViewClicked through a debouncing listener. unbind nulls the three fields, removes
 * the listener and throws if called twice.
 */
package com.obletia.digestiondoctor.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperButton;
import com.obletia.digestiondoctor.R;

public class SendResultActivity_ViewBinding implements Unbinder {
    private SendResultActivity target;

    /**
     * Holds the resend button view so that unbind can clear its listener after the activity's
     * field has been nulled.
     */
    private View view2131690902;

    @UiThread
    public SendResultActivity_ViewBinding(SendResultActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SendResultActivity_ViewBinding(final SendResultActivity target, View source) {
        this.target = target;

        View view;
        target.mLlSendingSuccess = Utils.findRequiredViewAsType(source, R.id.ll_sending_success, "field 'mLlSendingSuccess'", LinearLayout.class);
        // The button is looked up once as a plain View and cast for the field, and that same
        // instance gets the click listener.
        view = Utils.findRequiredView(source, R.id.btn_resend, "field 'mBtnSuccessGoMain' and method 'onViewClicked'");
        target.mBtnSuccessGoMain = Utils.castView(view, R.id.btn_resend, "field 'mBtnSuccessGoMain'", SuperButton.class);
        view2131690902 = view;
        // Debouncing ignores a click that follows another too closely, so one tap starts one
        // resend request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.mLlSendingFail = Utils.findRequiredViewAsType(source, R.id.ll_sending_fail, "field 'mLlSendingFail'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SendResultActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLlSendingSuccess = null;
        target.mBtnSuccessGoMain = null;
        target.mLlSendingFail = null;

        view2131690902.setOnClickListener(null);
        view2131690902 = null;
    }
}
