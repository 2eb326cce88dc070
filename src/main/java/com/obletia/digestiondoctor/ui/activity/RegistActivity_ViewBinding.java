/*
 * Connects a RegistActivity's view fields to the views in its layout and sends clicks on three of
 * them to the activity's onViewClicked, following Butter Knife's Unbinder contract. The
 * constructor looks up twelve views by resource id under a source view and stores each one in a
 * field of the target. The checkbox, the protocol text and the next-step button also get a
 * debouncing click listener and are kept in this object's own fields. unbind() may run only once:
 * it clears the target's fields and detaches the three listeners, and a second call throws.
 */
package com.obletia.digestiondoctor.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obletia.digestiondoctor.R;

public class RegistActivity_ViewBinding implements Unbinder {
    /**
     * Set only between construction and unbind(), and null afterwards; that null is how a repeated
     * unbind() is detected.
     */
    private RegistActivity target;

    /**
     * The clickable views are kept here, apart from the target's fields, so unbind() can still
     * remove their listeners after it has nulled the target's references.
     */
    private View viewCbProtocol;
    private View viewTvProtocol;
    private View viewBtnNextStep;

    @UiThread
    public RegistActivity_ViewBinding(RegistActivity target) {
        // With no explicit source, the activity window's decor view is the root searched, so every
        // id below must exist somewhere in the activity's whole view tree.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RegistActivity_ViewBinding(final RegistActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws IllegalStateException, quoting the given description, if the
        // id is not found or the view is not of the requested class. A layout change that drops or
        // retypes one of these views therefore fails here at bind time, not later at first use.
        target.mEtInputPhoneNumber = Utils.findRequiredViewAsType(source, R.id.et_input_phone_number, "field 'mEtInputPhoneNumber'", EditText.class);
        target.mEtInputAuthCode = Utils.findRequiredViewAsType(source, R.id.et_input_auth_code, "field 'mEtInputAuthCode'", EditText.class);
        target.mBtnRegisterGetAuthCode = Utils.findRequiredViewAsType(source, R.id.btn_register_get_auth_code, "field 'mBtnRegisterGetAuthCode'", Button.class);
        target.mEtInputPassWord = Utils.findRequiredViewAsType(source, R.id.et_input_pass_word, "field 'mEtInputPassWord'", EditText.class);
        target.mEtInputConfirmPassWord = Utils.findRequiredViewAsType(source, R.id.et_input_confirm_pass_word, "field 'mEtInputConfirmPassWord'", EditText.class);
        // For the clickable views, lookup and cast are separate steps so that one View reference
        // can be cast into the target field, kept for unbinding and given a listener.
        view = Utils.findRequiredView(source, R.id.cb_protocol, "field 'mCbProtocol' and method 'onViewClicked'");
        target.mCbProtocol = Utils.castView(view, R.id.cb_protocol, "field 'mCbProtocol'", CheckBox.class);
        viewCbProtocol = view;
        // DebouncingOnClickListener filters rapid repeat taps before calling doClick. All three
        // listeners call the same onViewClicked and pass it the clicked view, so the activity must
        // tell them apart itself.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_protocol, "field 'mTvProtocol' and method 'onViewClicked'");
        target.mTvProtocol = Utils.castView(view, R.id.tv_protocol, "field 'mTvProtocol'", TextView.class);
        viewTvProtocol = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_next_step, "field 'mBtnNextStep' and method 'onViewClicked'");
        target.mBtnNextStep = Utils.castView(view, R.id.btn_next_step, "field 'mBtnNextStep'", Button.class);
        viewBtnNextStep = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mImgViewLoginPhoneNumber = Utils.findRequiredViewAsType(source, R.id.imgView_login_phone_number, "field 'mImgViewLoginPhoneNumber'", ImageView.class);
        target.mImgViewLoginAuthCode = Utils.findRequiredViewAsType(source, R.id.imgView_login_auth_code, "field 'mImgViewLoginAuthCode'", ImageView.class);
        target.mImgViewLoginNewPassword = Utils.findRequiredViewAsType(source, R.id.imgView_login_new_password, "field 'mImgViewLoginNewPassword'", ImageView.class);
        target.mImgViewLoginConfirmPassword = Utils.findRequiredViewAsType(source, R.id.imgView_login_confirm_password, "field 'mImgViewLoginConfirmPassword'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RegistActivity target = this.target;
        // The field is copied to a local and nulled before anything is cleared, so a second call
        // fails at once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEtInputPhoneNumber = null;
        target.mEtInputAuthCode = null;
        target.mBtnRegisterGetAuthCode = null;
        target.mEtInputPassWord = null;
        target.mEtInputConfirmPassWord = null;
        target.mCbProtocol = null;
        target.mTvProtocol = null;
        target.mBtnNextStep = null;
        target.mImgViewLoginPhoneNumber = null;
        target.mImgViewLoginAuthCode = null;
        target.mImgViewLoginNewPassword = null;
        target.mImgViewLoginConfirmPassword = null;

        // Removing the listeners stops the views from holding anonymous listeners that refer back
        // to the target activity.
        viewCbProtocol.setOnClickListener(null);
        viewCbProtocol = null;
        viewTvProtocol.setOnClickListener(null);
        viewTvProtocol = null;
        viewBtnNextStep.setOnClickListener(null);
        viewBtnNextStep = null;
    }
}
