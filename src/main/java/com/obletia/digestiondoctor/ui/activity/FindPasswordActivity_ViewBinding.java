/*
 * Fills FindPasswordActivity's view fields by looking up each id under a root view, and clears
 * them again in unbind. The lookups happen in the two-argument constructor. unbind sets every
 * field to null and can succeed only once per binding.
 */
package com.obletia.digestiondoctor.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obletia.digestiondoctor.R;

public class FindPasswordActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are filled; unbind sets it to null, which marks this binding as
     * cleared.
     */
    private FindPasswordActivity target;

    @UiThread
    public FindPasswordActivity_ViewBinding(FindPasswordActivity target) {
        // The window's decor view is used as the root, so any id in the activity's content can be
        // found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FindPasswordActivity_ViewBinding(FindPasswordActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view is not of the given class; the quoted
        // field name is used in that error message.
        target.mBtnRegisterGetAuthCode = Utils.findRequiredViewAsType(source, R.id.btn_register_get_auth_code, "field 'mBtnRegisterGetAuthCode'", Button.class);
        target.mBtnLoginComplete = Utils.findRequiredViewAsType(source, R.id.btn_login_complete, "field 'mBtnLoginComplete'", Button.class);
        target.mEtInputPhoneNumber = Utils.findRequiredViewAsType(source, R.id.et_input_phone_number, "field 'mEtInputPhoneNumber'", EditText.class);
        target.mEtInputCaptcha = Utils.findRequiredViewAsType(source, R.id.et_input_captcha, "field 'mEtInputCaptcha'", EditText.class);
        target.mEtInputNewPassWord = Utils.findRequiredViewAsType(source, R.id.et_input_new_pass_word, "field 'mEtInputNewPassWord'", EditText.class);
        target.mImgViewLoginUsername = Utils.findRequiredViewAsType(source, R.id.imgView_login_username, "field 'mImgViewLoginUsername'", ImageView.class);
        target.mImgViewLoginPassword = Utils.findRequiredViewAsType(source, R.id.imgView_login_password, "field 'mImgViewLoginPassword'", ImageView.class);
        target.mImgViewLoginNewPassword = Utils.findRequiredViewAsType(source, R.id.imgView_login_new_password, "field 'mImgViewLoginNewPassword'", ImageView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        FindPasswordActivity target = this.target;
        // A second unbind call finds target already null and throws instead of clearing the fields
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so the binding counts as released even while the fields below
        // are reset.
        this.target = null;

        target.mBtnRegisterGetAuthCode = null;
        target.mBtnLoginComplete = null;
        target.mEtInputPhoneNumber = null;
        target.mEtInputCaptcha = null;
        target.mEtInputNewPassWord = null;
        target.mImgViewLoginUsername = null;
        target.mImgViewLoginPassword = null;
        target.mImgViewLoginNewPassword = null;
    }
}
