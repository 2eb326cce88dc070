/*
 * Runs the doctor login screen. It enables the login button only while both fields are non-empty,
 * and on a throttled tap it checks the phone format and password length before posting the
 * credentials. A successful response is saved to shared preferences, and the user is routed to
 * MainActivity or RegisterAuthInfoActivity depending on three setup flags and, if needed, a second
 * profile request. The phoneNumber and password fields are written in the click step and read by
 * the request that follows. The screen also sets up the clickable agreement and privacy text,
 * focus-driven icon states and analytics page tracking.
 */
package com.obletia.digestiondoctor.ui.activity;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.dialog.widget.base.BaseDialog;
import com.jakewharton.rxbinding2.InitialValueObservable;
import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.obletia.digestiondoctor.R;
import com.obletia.digestiondoctor.bean.BaseBean;
import com.obletia.digestiondoctor.bean.LoginBean;
import com.obletia.digestiondoctor.bean.PersonalInfoBean;
import com.obletia.digestiondoctor.http.RequestCallback;
import com.obletia.digestiondoctor.http.RetrofitManager;
import com.obletia.digestiondoctor.http.RxSchedulers;
import com.obletia.digestiondoctor.http.apiservice.ApiService;
import com.obletia.digestiondoctor.ui.MainActivity;
import com.obletia.digestiondoctor.ui.base.BaseActivity;
import com.obletia.digestiondoctor.ui.view.DialogUtils;
import com.obletia.digestiondoctor.utils.RegExUtil;
import com.obletia.digestiondoctor.utils.RxActivityTool;
import com.obletia.digestiondoctor.utils.RxSPTool;
import com.umeng.analytics.MobclickAgent;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

/**
 * 登录界面
 */

public class LoginActivity extends BaseActivity {

	/**
	 * These views are injected by LoginActivity_ViewBinding and are null before binding runs and
	 * after unbind, so every Rx subscription below must be created after binding.
	 */
	@BindView(R.id.logo_view)
	CircleImageView mLogoView;
	@BindView(R.id.et_input_phone_number)
	EditText mEtInputPhoneNumber;
	@BindView(R.id.imgView_login_username)
	ImageView mImgViewLoginUsername;
	@BindView(R.id.et_input_pass_word)
	EditText mEtInputPassWord;
	@BindView(R.id.imgView_login_password)
	ImageView mImgViewLoginPassword;
	@BindView(R.id.btn_login_confirm)
	Button mBtnLoginConfirm;
	@BindView(R.id.tv_forget_password)
	TextView mTvForgetPassword;
	@BindView(R.id.tv_protocol)
	TextView mTvProtocol;
	/**
	 * Shared by both login callbacks: it always carries verifyState, and gets doctorId only on the
	 * path to RegisterAuthInfoActivity.
	 */
	private Bundle bundle = new Bundle();

	/**
	 * Set from the trimmed input inside the click flatMap and then read by the subscriber that
	 * posts the login, so that step must run first.
	 */
	private String phoneNumber;
	private BaseDialog mDialog;
	private String password;

	@Override
	public int getContentLayoutId() {
		return R.layout.activity_login;
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		//设置session间隔统计时长
		MobclickAgent.setSessionContinueMillis(1000);
		MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);
		//设置头部标题
		initTopTitle("登录");
		//设置用户协议
		setTermsText();
		try {
			// focusChanges emits the current focus state on subscribe and then each change, and
			// the icon beside the field mirrors it through its pressed state.
			RxView.focusChanges(mEtInputPhoneNumber).subscribe(focused -> {
				if (focused) {
					mImgViewLoginUsername.setPressed(true);
				} else {
					mImgViewLoginUsername.setPressed(false);
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			RxView.focusChanges(mEtInputPassWord).subscribe(focused -> {
				if (focused) {
					mImgViewLoginPassword.setPressed(true);
				} else {
					mImgViewLoginPassword.setPressed(false);
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	@Override
	protected void initListeners() {
		checkPhoneAndPass();
	}

	private void checkPhoneAndPass() {
		// textChanges emits the current text at subscription, so combineLatest yields a value at
		// once and the button starts disabled when either field is empty.
		InitialValueObservable<CharSequence> phoneObservable = RxTextView.textChanges(mEtInputPhoneNumber);
		InitialValueObservable<CharSequence> passwordObservable = RxTextView.textChanges(mEtInputPassWord);
		try {
			Observable.combineLatest(phoneObservable, passwordObservable, new BiFunction<CharSequence, CharSequence, Boolean>() {
				@Override
				public Boolean apply(CharSequence phone, CharSequence password) throws Exception {
					// Only emptiness is checked here, so a password of "   " enables the button;
					// trimming and the length rule come later at click time.
					if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(password)) {
						return true;
					} else {
						return false;
					}
				}
			}).subscribeOn(AndroidSchedulers.mainThread())
					.subscribe(new Consumer<Boolean>() {
						@Override
						public void accept(Boolean aBoolean) throws Exception {
							// RxView.enabled returns a Consumer that sets the button's enabled
							// state to each Boolean.
							RxView.enabled(mBtnLoginConfirm).accept(aBoolean);
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}
		//登录按钮
		try {
			// throttleFirst keeps the first tap and drops any others within one second, e.g. taps
			// at 0 ms and 400 ms send one request.
			RxView.clicks(mBtnLoginConfirm)
					.throttleFirst(1, TimeUnit.SECONDS)
					.subscribeOn(AndroidSchedulers.mainThread())
					.flatMap(new Function<Object, ObservableSource<Boolean>>() {
						@Override
						public ObservableSource<Boolean> apply(Object o) throws Exception {
							try {
								phoneNumber = mEtInputPhoneNumber.getText().toString().trim();
								password = mEtInputPassWord.getText().toString().trim();
								// Returning Observable.empty() swallows the tap, so the subscriber
								// never fires and no request is sent; the toast is the only
								// feedback.
								if (!RegExUtil.checkPhoneNum(phoneNumber)) {
									Toast.makeText(context, R.string.str_please_input_correct_number,
											Toast.LENGTH_SHORT).show();
									return Observable.empty();
								}
								// Measured after trimming, so "12345" (5 characters) is rejected
								// and "123456" passes.
								if (password.length() < 6) {
									Toast.makeText(context, R.string.str_password_length,
											Toast.LENGTH_SHORT).show();
									return Observable.empty();
								}
							} catch (Resources.NotFoundException e) {
								e.printStackTrace();
							}
							return Observable.just(true);
						}
					}).subscribe(new Consumer<Object>() {
				@Override
				public void accept(Object o) throws Exception {
					// The progress dialog is dismissed in both the success and failure callbacks
					// of the login request.
					DialogUtils.show(context, "正在登录...");
					RetrofitManager.getRetrofit().create(ApiService.class)
							.postLogin(phoneNumber, password)
							.compose(RxSchedulers.applySchedulers())
							.as(bindAutoDispose())
							.subscribe(new RequestCallback<BaseBean<LoginBean>>() {
								@Override
								protected void onSuccess(Object response) {
									DialogUtils.dismiss();
									try {
										// Any cast or null error lands in the catch below, which
										// only prints it, leaving the user on this screen with the
										// dialog already dismissed.
										LoginBean loginBean = (LoginBean) response;
										// These preference keys are read elsewhere by name, so
										// renaming any of them changes what other screens see.
										RxSPTool.putString(context, "doctorId", loginBean.getDoctorId());
										RxSPTool.putString(context, "doctorToken", loginBean.getDoctorToken());
										RxSPTool.putString(context, "verifyState", loginBean.getVerifyState());
										RxSPTool.putString(context, "hasReservationPrice", loginBean.getHasReservationPrice());
										RxSPTool.putString(context, "reservationPrice", loginBean.getReservationPrice());
										RxSPTool.putString(context, "hasCommuPrice", loginBean.getHasCommuPrice());
										RxSPTool.putString(context, "commuPrice", loginBean.getCommuPrice());
										RxSPTool.putString(context, "hasSchedule", loginBean.getHasSchedule());
										bundle.putString("verifyState", loginBean.getVerifyState());
										// IS_LOGIN is set before routing and is set back to false
										// only on the branch that sends the user to complete auth
										// info.
										RxSPTool.putBoolean(context, "IS_LOGIN", true);
										// All three flags must equal "1", e.g. "1","1","0" falls
										// through to the profile check; TextUtils.equals treats a
										// null flag as not equal.
										if (TextUtils.equals("1", loginBean.getHasReservationPrice()) && TextUtils.equals("1", loginBean.getHasCommuPrice()) && TextUtils.equals("1", loginBean.getHasSchedule())) {
											RxActivityTool.skipActivityAndFinish(context, MainActivity.class);
										} else {
											//判断登录成功是否填写个人信息
											RetrofitManager.getRetrofit().create(ApiService.class)
													.getPersonalInfo(RxSPTool.getString(context, "doctorId"))
													.compose(RxSchedulers.applySchedulers())
													.as(bindAutoDispose())
													.subscribe(new RequestCallback<BaseBean<PersonalInfoBean>>() {
														@Override
														protected void onSuccess(Object result) {
															PersonalInfoBean info = (PersonalInfoBean) result;
															// hospitalId is stored whenever a profile comes
															// back, even when the ID card number is missing.
															if (info != null) {
																RxSPTool.putString(context, "hospitalId", info.getHospitalId());
															}
															// A non-empty ID card number is what counts as a
															// completed profile here.
															if (info != null && !TextUtils.isEmpty(info.getIdcardNo())) {
																RxActivityTool.skipActivity(context, MainActivity.class);
															} else {
																RxSPTool.putBoolean(context, "IS_LOGIN", false);
																// The doctorId comes from the outer login response
																// captured by this callback.
																bundle.putString("doctorId", ((LoginBean) response).getDoctorId());
																RxActivityTool.skipActivityAndFinish(context, RegisterAuthInfoActivity.class, bundle);
															}
														}

														// On a failed profile request nothing is done, so
														// the user stays here with IS_LOGIN already true.
														@Override
														protected void onFailure(String message) {
														}
													});
										}

									} catch (Exception e) {
										e.printStackTrace();
									}
								}

								@Override
								protected void onFailure(String message) {
									// Only the dialog is closed; the failure message is not shown
									// by this method.
									DialogUtils.dismiss();
								}
							});
				}
			});
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}
	}

	@OnClick({R.id.btn_login_confirm, R.id.tv_forget_password})
	public void onViewClicked(View view) {
		// Only the forgot-password id has a case, so a login button click does nothing here; the
		// login itself runs from the Rx click stream in checkPhoneAndPass.
		switch (view.getId()) {
			case R.id.tv_forget_password://忘记密码
				try {
					RxActivityTool.skipActivity(this, FindPasswordActivity.class);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
		}
	}

	/**
	 * 设置协议
	 */
	private void setTermsText() {
		// The span offsets below are character indexes into this exact text, so editing the
		// wording means recomputing them.
		SpannableString termsText = new SpannableString("点击登录即表示您已同意《青禾苑消化内镜Android医生端APP系统服务协议》、《青禾苑消化内镜Android医生端APP系统隐私政策》");
		// The first span covers offsets 11 up to 39 (end exclusive); INCLUSIVE_EXCLUSIVE means
		// text inserted at the start joins the span and text at the end does not.
		termsText.setSpan(new MyClickSpan(this, Color.parseColor("#4a90d6"), false) {
			@Override
			public void onClick(View widget) {
				super.onClick(widget);
				// This local bundle shadows the field, so opening a link carries only the url and
				// title, not the login data.
				Bundle bundle = new Bundle();
				bundle.putString("url", "http://docs.example/html/doctor/userAgreement.html");
				bundle.putString("title", "协议");
				RxActivityTool.skipActivity(LoginActivity.this, WebActivity.class, bundle);
			}

		}, 11, 39, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		termsText.setSpan(new MyClickSpan(this, Color.parseColor("#4a90d6"), false) {
			@Override
			public void onClick(View widget) {
				super.onClick(widget);
				Bundle bundle = new Bundle();
				bundle.putString("url", "http://docs.example/html/doctor/privacyPolicy.html");
				bundle.putString("title", "隐私政策");
				RxActivityTool.skipActivity(LoginActivity.this, WebActivity.class, bundle);
			}

		}, 40, 68, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		try {
			mTvProtocol.setMovementMethod(LinkMovementMethod.getInstance());// 不设置没有连接
			mTvProtocol.setHintTextColor(Color.parseColor("#ffffff"));
			// The value carries an alpha byte, so the tap highlight behind a link is a translucent
			// grey.
			mTvProtocol.setHighlightColor(Color.parseColor("#36969696"));
			mTvProtocol.setText(termsText);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * Link span that paints text in the given color with optional underline; its onClick is empty,
	 * so each use overrides it with the navigation it needs.
	 */
	public class MyClickSpan extends ClickableSpan {
		/**
		 * Despite the name, this holds a resolved ARGB color from Color.parseColor, not a resource
		 * id.
		 */
		private int colorId;//颜色
		private boolean isUnderline;//下划线
		private Context context;

		public MyClickSpan(Context context, int colorId, boolean isUnderline) {
			this.context = context;
			this.colorId = colorId;
			this.isUnderline = isUnderline;
		}

		@Override
		public void updateDrawState(TextPaint ds) {
			// Overriding updateDrawState replaces ClickableSpan's default link color and forced
			// underline.
			ds.setColor(colorId);
			ds.setUnderlineText(isUnderline);
		}

		@Override
		public void onClick(View widget) {
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		try {
			// onPageStart/onPageEnd are paired across onResume and onPause so the analytics
			// session times this page.
			MobclickAgent.onPageStart("LoginActivity");//页面埋点
			MobclickAgent.onResume(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		try {
			MobclickAgent.onPageEnd("LoginActivity");//页面埋点
			MobclickAgent.onPause(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
