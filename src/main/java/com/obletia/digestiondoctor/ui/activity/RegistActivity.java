/*
 * Runs the doctor sign-up screen, which takes a phone number, an SMS code, the password twice and
 * a terms checkbox. Reactive streams connect these parts. Focus streams light the matching icons.
 * A combined text and checkbox stream enables the next button only when all four fields are filled
 * and the box is checked. A throttled click on that button checks the input, stores it in
 * mPhoneNumber, mPassword and mAuthCode, then posts the registration. The code button sends an SMS
 * request and shows a 60 second countdown on itself. On success the token and doctor id are saved,
 * the push registration id is bound to the doctor, and RegisterAuthInfoActivity replaces this
 * screen.
 */
package com.obletia.digestiondoctor.ui.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxCompoundButton;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.obletia.digestiondoctor.MyApplication;
import com.obletia.digestiondoctor.R;
import com.obletia.digestiondoctor.bean.BaseBean;
import com.obletia.digestiondoctor.bean.RegisterBean;
import com.obletia.digestiondoctor.http.RequestCallback;
import com.obletia.digestiondoctor.http.RetrofitManager;
import com.obletia.digestiondoctor.http.RxSchedulers;
import com.obletia.digestiondoctor.http.apiservice.ApiService;
import com.obletia.digestiondoctor.ui.base.BaseActivity;
import com.obletia.digestiondoctor.utils.RegExUtil;
import com.obletia.digestiondoctor.utils.RxActivityTool;
import com.obletia.digestiondoctor.utils.RxSPTool;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class RegistActivity extends BaseActivity {

    /**
     * Length of the SMS code countdown in seconds; it also sets the number of ticks taken and the
     * first label shown.
     */
    private static final long MAX_COUNT_TIME = 60;
    @BindView(R.id.et_input_phone_number)
    EditText mEtInputPhoneNumber;
    @BindView(R.id.et_input_auth_code)
    EditText mEtInputAuthCode;
    @BindView(R.id.et_input_pass_word)
    EditText mEtInputPassWord;
    @BindView(R.id.et_input_confirm_pass_word)
    EditText mEtInputConfirmPassWord;
    @BindView(R.id.cb_protocol)
    CheckBox mCbProtocol;
    @BindView(R.id.btn_next_step)
    Button mBtnNextStep;
    @BindView(R.id.tv_protocol)
    TextView mTvProtocol;
    @BindView(R.id.imgView_login_phone_number)
    ImageView mImgViewLoginPhoneNumber;
    @BindView(R.id.imgView_login_auth_code)
    ImageView mImgViewLoginAuthCode;
    @BindView(R.id.imgView_login_new_password)
    ImageView mImgViewLoginNewPassword;
    @BindView(R.id.imgView_login_confirm_password)
    ImageView mImgViewLoginConfirmPassword;
    @BindView(R.id.btn_register_get_auth_code)
    Button mBtnRegisterGetAuthCode;
    /**
     * Holds the countdown click subscription so onDestroy can dispose it.
     */
    private Disposable mDisposable;
    private Observable<Long> mObservableCountDownTime;
    private Consumer<Long> mConsumerCountTime;
    /**
     * Written in the next button's check step and read by the registration request that follows,
     * so they hold the values from the latest accepted click.
     */
    private String mAuthCode;
    private String mPassword;
    private String mPhoneNumber;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_registe;
    }

    @Override
    protected void initData(Bundle bundle) {
        initTopTitle("注册医生账号");

        setTermsText();
        checkImgStatus();
    }


    /**
     * 设置服务协议和隐私政策
     */
    private void setTermsText() {
        // Offsets 9 to 37 and 38 to 66 below are indices into this exact string (end exclusive, 28
        // characters each), so changing the text means recomputing them.
        SpannableString spannableString = new SpannableString("点击即表示您已同意《安泰康消化内镜Android医生端APP系统服务协议》、《安泰康消化内镜Android医生端APP系统隐私政策》");

        // Opens the user agreement in WebActivity; both spans draw their text blue without
        // underline.
        spannableString.setSpan(new MyClickSpan(this, Color.parseColor("#4a90d6"), false) {
            @Override
            public void onClick(View view) {
                super.onClick(view);
                Bundle bundle = new Bundle();
                bundle.putString("url", "http://db.hospital.example/html/doctor/userAgreement.html");
                bundle.putString("title", "协议");
                RxActivityTool.skipActivity(RegistActivity.this, WebActivity.class, bundle);
            }
        }, 9, 37, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        spannableString.setSpan(new MyClickSpan(this, Color.parseColor("#4a90d6"), false) {
            @Override
            public void onClick(View view) {
                super.onClick(view);
                Bundle bundle = new Bundle();
                bundle.putString("url", "http://db.hospital.example/html/doctor/privacyPolicy.html");
                bundle.putString("title", "隐私政策");
                RxActivityTool.skipActivity(RegistActivity.this, WebActivity.class, bundle);
            }
        }, 38, 66, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // The movement method lets taps reach the spans; highlight 0x36969696 is grey at alpha 54
        // of 255 for a pressed link.
        mTvProtocol.setMovementMethod(LinkMovementMethod.getInstance());
        mTvProtocol.setHintTextColor(Color.parseColor("#ffffff"));
        mTvProtocol.setHighlightColor(Color.parseColor("#36" + "969696"));
        mTvProtocol.setText(spannableString);
    }


    /**
     * 控件焦点监听改变图片
     */
    private void checkImgStatus() {

        // Each field's focus is mirrored onto its icon's pressed state; RxBinding emits the
        // current focus on subscribe, so each icon starts in step with its field.
        RxView.focusChanges(mEtInputPhoneNumber)
                .subscribe(hasfocus -> {
                    if (hasfocus) {
                        mImgViewLoginPhoneNumber.setPressed(true);
                    } else {
                        mImgViewLoginPhoneNumber.setPressed(false);
                    }
                });


        RxView.focusChanges(mEtInputAuthCode)
                .subscribe(hasfocus -> {
                    if (hasfocus) {
                        mImgViewLoginAuthCode.setPressed(true);
                    } else {
                        mImgViewLoginAuthCode.setPressed(false);
                    }
                });


        RxView.focusChanges(mEtInputPassWord)
                .subscribe(hasfocus -> {
                    if (hasfocus) {
                        mImgViewLoginNewPassword.setPressed(true);
                    } else {
                        mImgViewLoginNewPassword.setPressed(false);
                    }
                });


        RxView.focusChanges(mEtInputConfirmPassWord)
                .subscribe(hasfocus -> {
                    if (hasfocus) {
                        mImgViewLoginConfirmPassword.setPressed(true);
                    } else {
                        mImgViewLoginConfirmPassword.setPressed(false);
                    }
                });

        // combineLatest emits only after every source has emitted once; textChanges and
        // checkedChanges emit their current values on subscribe, so the button state is set right
        // away. Example: all four fields filled with the box unchecked gives false, and checking
        // the box turns it true.
        Observable.combineLatest(RxTextView.textChanges(mEtInputPhoneNumber),
                RxTextView.textChanges(mEtInputAuthCode),
                RxTextView.textChanges(mEtInputPassWord),
                RxTextView.textChanges(mEtInputConfirmPassWord),
                RxCompoundButton.checkedChanges(mCbProtocol),
                (phoneNumber, authCode, password, confirmPassword, cbProtocol) -> !TextUtils.isEmpty(phoneNumber)
                        && !TextUtils.isEmpty(authCode)
                        && !TextUtils.isEmpty(password)
                        && !TextUtils.isEmpty(confirmPassword)
                        && cbProtocol ? true : false)
                .subscribe(aBoolean -> mBtnNextStep.setEnabled(aBoolean));


        // throttleFirst lets one click through and drops the others for one second, so a double
        // tap sends at most one registration.
        RxView.clicks(mBtnNextStep)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .flatMap(new Function<Object, ObservableSource<Boolean>>() {
                    @Override
                    public ObservableSource<Boolean> apply(@NonNull Object o) throws Exception {

                        // Values are trimmed and stored in fields because the subscriber below
                        // builds the request from them after this function returns.
                        mPassword = mEtInputPassWord.getText().toString().trim();
                        String confirmPassWord = mEtInputConfirmPassWord.getText().toString().trim();
                        mPhoneNumber = mEtInputPhoneNumber.getText().toString().trim();
                        mAuthCode = mEtInputAuthCode.getText().toString().trim();


                        // Checks run in order and the first failure wins: a five character
                        // password such as abc12 gets the length message even if the two entries
                        // also differ.
                        if (mPassword.length() < 6 || confirmPassWord.length() < 6) {
                            Toast.makeText(context, R.string.str_password_length, Toast.LENGTH_SHORT).show();
                            // An empty observable emits nothing, so no request is sent, and the
                            // click stream stays subscribed for the next tap.
                            return Observable.empty();
                        }


                        if (!mPassword.equals(confirmPassWord)) {
                            Toast.makeText(context, R.string.str_passwor_not_same, Toast.LENGTH_SHORT).show();
                            return Observable.empty();
                        }

                        // The phone format is checked last, only after both password rules pass.
                        if (!RegExUtil.checkPhoneNum(mPhoneNumber)) {
                            Toast.makeText(context, R.string.str_please_input_correct_number, Toast.LENGTH_SHORT).show();
                            return Observable.empty();
                        }

                        return Observable.just(true);

                    }
                })
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean) {

                            // Registration request, with threading from
                            // RxSchedulers.applySchedulers and the subscription tied through
                            // bindAutoDispose.
                            RetrofitManager.getRetrofit().create(ApiService.class)
                                    .postRegister(mPhoneNumber, mPassword, mAuthCode)
                                    .compose(RxSchedulers.applySchedulers())
                                    .as(bindAutoDispose())
                                    .subscribe(new RequestCallback<BaseBean<RegisterBean>>() {
                                        @Override
                                        protected void onSuccess(Object response) {

                                            Logger.e("注册成功");
                                            // Token and id are saved before the push binding and
                                            // navigation, so later screens can read them from
                                            // preferences.
                                            RegisterBean registerBean = (RegisterBean) response;
                                            RxSPTool.putString(context, "doctorToken", registerBean.doctorToken);
                                            RxSPTool.putString(context, "doctorId", registerBean.doctorId);
                                            postRegistrationId(registerBean.doctorId);
                                            Bundle bundle = new Bundle();
                                            bundle.putString("doctorId", registerBean.doctorId);
                                            // Passes the doctor id on and finishes this activity,
                                            // so Back does not return to the filled form.
                                            RxActivityTool.skipActivityAndFinish(RegistActivity.this, RegisterAuthInfoActivity.class, bundle);

                                        }

                                        @Override
                                        protected void onFailure(String message) {

                                        }
                                    });

                        }
                    }
                });
    }

    /**
     * Binds the JPush registration id to the doctor on the server; nothing is sent when either
     * value is empty.
     */
    private void postRegistrationId(String doctorId) {
        String registrationID = JPushInterface.getRegistrationID(MyApplication.AppContext);
        Logger.e("getRegistrationID---" + registrationID + "  doctorId:" + doctorId);
        if (!TextUtils.isEmpty(registrationID) && !TextUtils.isEmpty(doctorId)) {
            RetrofitManager.getRetrofit().create(ApiService.class)
                    .postBindJiGuang(doctorId, registrationID)
                    .compose(RxSchedulers.applySchedulers())
                    .as(bindAutoDispose())
                    .subscribe(new RequestCallback<BaseBean>() {
                        @Override
                        protected void onSuccess(Object response) {
                            Logger.e("极光绑定成功");
                        }

                        @Override
                        protected void onFailure(String message) {

                        }
                    });
        }
    }

    @Override
    protected void initListeners() {

        // Builds and subscribes the code button's click chain.
        getAuthCode();
    }

    /**
     * 获取验证码
     */
    private void getAuthCode() {

        // Click chain for the code button: throttle, check the phone number, start the SMS request
        // and countdown, then deliver the seconds left on the main thread.
        mObservableCountDownTime = RxView.clicks(mBtnRegisterGetAuthCode)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .flatMap(new Function<Object, ObservableSource<String>>() {
                    @Override
                    public ObservableSource<String> apply(@NonNull Object v) throws Exception {
                        String s = mEtInputPhoneNumber.getText().toString();
                        // An empty or badly formed number shows a toast and emits nothing, so no
                        // SMS is requested and the button is left as it is.
                        if (TextUtils.isEmpty(s) || !RegExUtil.checkPhoneNum(s)) {
                            Toast.makeText(context, "请输入正确的手机号码！", Toast.LENGTH_SHORT).show();
                            return Observable.empty();
                        }
                        return Observable.just(s);
                    }
                })
                .flatMap(new Function<String, ObservableSource<Long>>() {
                    @Override
                    public ObservableSource<Long> apply(@NonNull String s) throws Exception {
                        // Disables the button and shows "60 s" at once, before the first tick;
                        // while disabled it cannot start a second countdown.
                        RxView.enabled(mBtnRegisterGetAuthCode).accept(false);
                        RxTextView.text(mBtnRegisterGetAuthCode).accept(MAX_COUNT_TIME + " s");

                        // The countdown below starts right away and does not wait for this
                        // request's result.
                        RetrofitManager.getRetrofit().create(ApiService.class)
                                .postSms(s)
                                .compose(RxSchedulers.applySchedulers())
                                .as(bindAutoDispose())
                                .subscribe(new RequestCallback<BaseBean>() {
                                    @Override
                                    protected void onSuccess(Object response) {

                                    }

                                    @Override
                                    protected void onFailure(String message) {

                                    }
                                });

                        // interval emits 0, 1, 2 and so on, one per second, on the io scheduler;
                        // take(60) stops after 60 ticks, and the map turns tick n into 60 - (n +
                        // 1), so the label reads 59, 58 and so on, down to 0 at the sixtieth
                        // second.
                        return Observable.interval(1, TimeUnit.SECONDS, Schedulers.io())
                                .take(MAX_COUNT_TIME)
                                .map(new Function<Long, Long>() {
                                    @Override
                                    public Long apply(@NonNull Long aLong) throws Exception {
                                        return MAX_COUNT_TIME - (aLong + 1);
                                    }
                                });
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());


        // Runs on the main thread because of observeOn: at 0 it re-enables the button and restores
        // its label, otherwise it shows the seconds left, such as "42 s".
        mConsumerCountTime = new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {

                if (aLong == 0) {
                    RxView.enabled(mBtnRegisterGetAuthCode).accept(true);
                    RxTextView.text(mBtnRegisterGetAuthCode).accept("获取验证码");
                } else {
                    RxTextView.text(mBtnRegisterGetAuthCode).accept(aLong + " s");
                }

            }
        };


        // One subscription serves the whole activity; each accepted click starts a fresh countdown
        // through flatMap.
        mDisposable = mObservableCountDownTime.subscribe(mConsumerCountTime);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Disposing stops a running countdown so no later tick touches the button after the
        // activity is gone.
        if (mDisposable != null) {
            mDisposable.dispose();
        }
    }

    @OnClick({2131690280, 2131690173, 2131690281})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_next_step:

                break;

            case R.id.btn_register_get_auth_code:

                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // onPageStart and onPageEnd use the same page name so Umeng can pair them; exceptions
            // are printed and not rethrown, so an analytics failure does not break resume.
            MobclickAgent.onPageStart("RegistActivity"); // 统计页面
            MobclickAgent.onResume(this);          // 统计时长
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            // Closes the page period opened in onResume under the same name.
            MobclickAgent.onPageEnd("RegistActivity");
            MobclickAgent.onPause(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Same span as in PrivacyActivity: colorId is used directly as the paint color and the
     * underline flag is applied when drawn; onClick is left to subclasses.
     */
    public class MyClickSpan extends ClickableSpan {

        private boolean isUnderline;
        private int colorId;
        private Context context;

        public MyClickSpan(Context context, int colorId, boolean isUnderline) {
            this.context = context;
            this.colorId = colorId;
            this.isUnderline = isUnderline;
        }

        @Override
        public void onClick(View widget) {
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // 设置此文字的颜色
            ds.setColor(colorId);
            // 设置是否显示下划线
            ds.setUnderlineText(isUnderline);
        }
    }
}
