/*
 * Binds LoginActivity's views from its window into the activity's fields and routes taps on the
 * login button and the forgot-password text to onViewClicked. Each lookup goes through
 * findRequiredView, which fails with the given description if the id is absent from the layout.
 * unbind nulls every field and detaches both listeners, and may be called once per binding.
 */
package com.obletia.digestiondoctor.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obletia.digestiondoctor.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class LoginActivity_ViewBinding implements Unbinder{
  /**
   * Non-null from construction until unbind; null marks the bindings as cleared.
   */
  private LoginActivity target;
  /**
   * Kept so unbind can detach the click listeners after the activity's fields are cleared.
   */
  private View btnLoginConfirmView;
  private View tvForgetPasswordView;
  
  @UiThread
  public LoginActivity_ViewBinding(LoginActivity loginActivity) {
    // The decor view is the root of the activity's window, so lookups cover the whole content
    // layout, which must already be set.
    this(loginActivity,loginActivity.getWindow().getDecorView());
  }
  
  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity loginActivity,View source) {
    target=loginActivity;
    View view;
    // The description string names the field and method so a missing view produces a readable
    // error.
    view=Utils.findRequiredView(source,R.id.btn_login_confirm,"field 'mBtnLoginConfirm' and method 'onViewClicked'");
    loginActivity.mBtnLoginConfirm=Utils.castView(view,R.id.btn_login_confirm,"field 'mBtnLoginConfirm'",Button.class);
    btnLoginConfirmView=view;
    // DebouncingOnClickListener suppresses rapid repeat clicks before forwarding to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        loginActivity.onViewClicked(clicked);
      }
    });
    view=Utils.findRequiredView(source,R.id.tv_forget_password,"field 'mTvForgetPassword' and method 'onViewClicked'");
    loginActivity.mTvForgetPassword=Utils.castView(view,R.id.tv_forget_password,"field 'mTvForgetPassword'",TextView.class);
    tvForgetPasswordView=view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        loginActivity.onViewClicked(clicked);
      }
    });
    loginActivity.mEtInputPhoneNumber=Utils.findRequiredViewAsType(source,R.id.et_input_phone_number,"field 'mEtInputPhoneNumber'",EditText.class);
    loginActivity.mEtInputPassWord=Utils.findRequiredViewAsType(source,R.id.et_input_pass_word,"field 'mEtInputPassWord'",EditText.class);
    loginActivity.mLogoView=Utils.findRequiredViewAsType(source,R.id.logo_view,"field 'mLogoView'",CircleImageView.class);
    loginActivity.mImgViewLoginUsername=Utils.findRequiredViewAsType(source,R.id.imgView_login_username,"field 'mImgViewLoginUsername'",ImageView.class);
    loginActivity.mImgViewLoginPassword=Utils.findRequiredViewAsType(source,R.id.imgView_login_password,"field 'mImgViewLoginPassword'",ImageView.class);
    loginActivity.mTvProtocol=Utils.findRequiredViewAsType(source,R.id.tv_protocol,"field 'mTvProtocol'",TextView.class);
  }
  
  @Override
  @CallSuper
  public void unbind() {
    LoginActivity loginActivity=target;
    // A second unbind throws rather than silently clearing nothing.
    if(loginActivity == null) throw new IllegalStateException("Bindings already cleared.");
    
    target=null;
    loginActivity.mBtnLoginConfirm=null;
    loginActivity.mTvForgetPassword=null;
    loginActivity.mEtInputPhoneNumber=null;
    loginActivity.mEtInputPassWord=null;
    loginActivity.mLogoView=null;
    loginActivity.mImgViewLoginUsername=null;
    loginActivity.mImgViewLoginPassword=null;
    loginActivity.mTvProtocol=null;
    
    // Clearing the listeners drops the anonymous classes that capture loginActivity, so the views
    // no longer keep the activity reachable.
    btnLoginConfirmView.setOnClickListener(null);
    btnLoginConfirmView=null;
    tvForgetPasswordView.setOnClickListener(null);
    tvForgetPasswordView=null;
  }
}
