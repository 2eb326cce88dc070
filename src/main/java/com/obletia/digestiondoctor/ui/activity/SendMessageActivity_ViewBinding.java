/*
 * Wires SendMessageActivity's patient list, message box and send button to its fields. Send-button
 * clicks reach onViewClicked through a debouncing listener. unbind nulls the fields and detaches
 * that listener, and it may be called only once.
 */
package com.obletia.digestiondoctor.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obletia.digestiondoctor.R;

public class SendMessageActivity_ViewBinding implements Unbinder {
    private SendMessageActivity target;

    /**
     * Kept so that unbind can remove the click listener from the same button view it was set on.
     */
    private View view2131689888;

    @UiThread
    public SendMessageActivity_ViewBinding(SendMessageActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SendMessageActivity_ViewBinding(final SendMessageActivity target, View source) {
        this.target = target;

        View view;
        target.mRvPatient = Utils.findRequiredViewAsType(source, R.id.rv_patient, "field 'mRvPatient'", RecyclerView.class);
        target.mEtSendMessage = Utils.findRequiredViewAsType(source, R.id.et_send_message, "field 'mEtSendMessage'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btn_send, "field 'mBtnSend' and method 'onViewClicked'");
        target.mBtnSend = Utils.castView(view, R.id.btn_send, "field 'mBtnSend'", Button.class);
        view2131689888 = view;
        // DebouncingOnClickListener drops clicks that arrive right after another one, which keeps
        // a double tap from sending the message twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SendMessageActivity target = this.target;
        // Throws on a second call, because the fields have already been released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRvPatient = null;
        target.mEtSendMessage = null;
        target.mBtnSend = null;

        view2131689888.setOnClickListener(null);
        view2131689888 = null;
    }
}
