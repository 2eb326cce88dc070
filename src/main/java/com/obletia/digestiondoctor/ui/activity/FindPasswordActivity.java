/*
 * Drives a password-reset screen where the user enters a phone number, asks for an SMS code, then
 * submits that code with a new password. initData links each input's focus to the pressed state of
 * its icon. initListeners builds the reactive chains, starting with getAuthCode, which turns taps
 * on the code button into a checked phone number, an SMS request and a 60-second countdown shown
 * on the button. The complete button is enabled only while all three inputs are non-empty, and
 * each tap copies the trimmed inputs into mPhone, mCaptcha and mNewPassword before the reset
 * request reads them.
 */
package com.obletia.digestiondoctor.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;

import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.obletia.digestiondoctor.R;
import com.obletia.digestiondoctor.bean.BaseBean;
import com.obletia.digestiondoctor.http.RequestCallback;
import com.obletia.digestiondoctor.http.RetrofitManager;
import com.obletia.digestiondoctor.http.RxSchedulers;
import com.obletia.digestiondoctor.http.apiservice.ApiService;
import com.obletia.digestiondoctor.ui.base.BaseActivity;
import com.obletia.digestiondoctor.utils.RegExUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Function3;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

/**
 * 恢复密码界面
 */

public class FindPasswordActivity extends BaseActivity {
    @BindView(R.id.btn_register_get_auth_code)
    Button mBtnRegisterGetAuthCode;
    @BindView(R.id.btn_login_complete)
    Button mBtnLoginComplete;
    @BindView(R.id.et_input_phone_number)
    EditText mEtInputPhoneNumber;
    @BindView(R.id.et_input_captcha)
    EditText mEtInputCaptcha;
    @BindView(R.id.et_input_new_pass_word)
    EditText mEtInputNewPassWord;
    @BindView(R.id.imgView_login_username)
    ImageView mImgViewLoginUsername;
    @BindView(R.id.imgView_login_password)
    ImageView mImgViewLoginPassword;
    @BindView(R.id.imgView_login_new_password)
    ImageView mImgViewLoginNewPassword;
    /**
     * mPhone, mCaptcha and mNewPassword are filled from the inputs on each tap of the complete
     * button and read by the reset request that follows; they hold empty strings until the first
     * tap.
     */
    private String mPhone = "";
    private String mCaptcha = "";
    private String mNewPassword = "";
    /**
     * Countdown length in seconds, also used as the number of interval ticks taken and as the
     * start value of the displayed count.
     */
    private static final long MAX_COUNT_TIME = 60;

    // 倒计时
    private Observable<Long> mObservableCountDownTime;
    /**
     * Writes each countdown value onto the code button; subscribed to mObservableCountDownTime at
     * the end of getAuthCode.
     */
    private Consumer<Long> mConsumerCountTime;
    /**
     * Subscription to the code-button chain, covering the click stream and any running countdown;
     * it is disposed in onDestroy.
     */
    private Disposable mDisposable;

    /**
     * 获取 contenView 布局文件 ID
     *
     * @return contenView 布局文件 ID
     */
    @Override
    public int getContentLayoutId() {
        return R.layout.activity_find_password;
    }

    /**
     * 初始化数据
     *
     * @param savedInstanceState 上一次界面保存的数据
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        initTopTitle("找回密码");


        // The icon shows as pressed while its field has focus and returns to normal when focus
        // leaves; the captcha and new-password fields below follow the same pattern with their own
        // icons.
        RxView.focusChanges(mEtInputPhoneNumber)
                .subscribe(aBoolean -> {
                    if (aBoolean) {
                        mImgViewLoginUsername.setPressed(true);
                    } else {
                        mImgViewLoginUsername.setPressed(false);
                    }
                });

        RxView.focusChanges(mEtInputCaptcha)
                .subscribe(aBoolean -> {
                    if (aBoolean) {
                        mImgViewLoginPassword.setPressed(true);
                    } else {
                        mImgViewLoginPassword.setPressed(false);
                    }
                });

        RxView.focusChanges(mEtInputNewPassWord)
                .subscribe(aBoolean -> {
                    if (aBoolean) {
                        mImgViewLoginNewPassword.setPressed(true);
                    } else {
                        mImgViewLoginNewPassword.setPressed(false);
                    }
                });
    }

    /**
     * 初始化监听器
     */
    @Override
    protected void initListeners() {

        // Subscribes the code-button chain so taps are handled from here on.
        getAuthCode();

        // 设置登录按钮为使能或者失能状态
        Observable.combineLatest(RxTextView.textChanges(mEtInputPhoneNumber), RxTextView.textChanges(mEtInputCaptcha), RxTextView.textChanges(mEtInputNewPassWord), new Function3<CharSequence, CharSequence, CharSequence, Boolean>() {

            @Override
            public Boolean apply(CharSequence phone, CharSequence captcha, CharSequence newPassword) throws Exception {
                // combineLatest re-runs this check whenever any field changes, pairing the new
                // text with the latest text of the other two. For example, phone and code filled
                // with the password empty gives false, so the button stays disabled.
                return !TextUtils.isEmpty(phone) && !TextUtils.isEmpty(captcha) && !TextUtils.isEmpty(newPassword);
            }
        })
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean booleanValue) throws Exception {
                        RxView.enabled(mBtnLoginComplete).accept(booleanValue);
                    }
                });

        // 完成按钮
        RxView.clicks(mBtnLoginComplete)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .flatMap(new Function<Object, ObservableSource<Boolean>>() {
                    // throttleFirst keeps only the first tap in each one-second window, so a quick
                    // double tap sends one request. Here the inputs are trimmed, and the password
                    // must then have at least 6 characters: "12345 " trims to 5, shows the length
                    // toast, and Observable.empty() ends that tap without reaching the subscriber,
                    // so no request is sent.
                    @Override
                    public ObservableSource<Boolean> apply(Object o) throws Exception {
                        mNewPassword = mEtInputNewPassWord.getText().toString().trim();
                        mPhone = mEtInputPhoneNumber.getText().toString().trim();
                        mCaptcha = mEtInputCaptcha.getText().toString().trim();
                        if (!TextUtils.isEmpty(mNewPassword) && mNewPassword.length() >= 6) {
                            return Observable.just(true);
                        } else {
                            Toast.makeText(context, R.string.str_password_length, Toast.LENGTH_SHORT).show();
                            return Observable.empty();
                        }
                    }
                })
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object v) throws Exception {
                        // Posts the phone, new password and code captured by the flatMap above; a
                        // service instance is created on each accepted tap.
                        ApiService apiService = RetrofitManager.getRetrofit().create(ApiService.class);
                        apiService.postRestPwd(mPhone, mNewPassword, mCaptcha)
                                .compose(RxSchedulers.applySchedulers())
                                .as(bindAutoDispose())
                                .subscribe(new RequestCallback<BaseBean>() {
                                    @Override
                                    protected void onSuccess(Object obj) {
                                        // The screen closes only after the request reports
                                        // success; onFailure is empty, so the screen stays open
                                        // with the inputs unchanged.
                                        Toast.makeText(context, "密码修改成功！", Toast.LENGTH_SHORT).show();
                                        finish();
                                    }

                                    @Override
                                    protected void onFailure(String msg) {
                                    }
                                });
                    }
                });
    }


    /**
     * 获取验证码
     */
    private void getAuthCode() {
        //获取验证码
        mObservableCountDownTime = RxView.clicks(mBtnRegisterGetAuthCode)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .flatMap(new Function<Object, ObservableSource<String>>() {
                    // The raw, untrimmed text must be non-empty and pass RegExUtil.checkPhoneNum.
                    // Otherwise a toast is shown and Observable.empty() drops the tap, so neither
                    // the SMS request nor the countdown starts.
                    @Override
                    public ObservableSource<String> apply(Object o) throws Exception {
                        String phone = mEtInputPhoneNumber.getText().toString();
                        if (!TextUtils.isEmpty(phone) && RegExUtil.checkPhoneNum(phone)) {
                            return Observable.just(phone);
                        } else {
                            Toast.makeText(context, "请输入正确的手机号码！", Toast.LENGTH_SHORT).show();
                            return Observable.empty();
                        }
                    }
                })
                .flatMap(new Function<String, ObservableSource<Long>>() {
                    @Override
                    public ObservableSource<Long> apply(String phone) throws Exception {
                        // The button is disabled and labelled "60 s" before the SMS request is
                        // sent, so the countdown runs whatever the request's outcome. While
                        // disabled, the button produces no taps, so no second countdown starts
                        // until this one ends.
                        RxView.enabled(mBtnRegisterGetAuthCode).accept(false);
                        RxTextView.text(mBtnRegisterGetAuthCode).accept("60 s");
                        if (!TextUtils.isEmpty(phone)) {
                            ApiService apiService = RetrofitManager.getRetrofit().create(ApiService.class);
                            apiService.postSms(phone)
                                    .compose(RxSchedulers.applySchedulers())
                                    .as(bindAutoDispose())
                                    .subscribe(new RequestCallback<BaseBean>() {
                                        @Override
                                        protected void onSuccess(Object obj) {
                                            Toast.makeText(context, "验证码已发送", Toast.LENGTH_SHORT).show();
                                        }

                                        @Override
                                        protected void onFailure(String msg) {

                                        }
                                    });
                        }
                        // interval emits 0, 1, 2 and so on, one per second, and take stops after
                        // MAX_COUNT_TIME ticks. The map turns tick n into 60 - (n + 1), so the
                        // button shows "59 s" after one second and 0 after sixty. Ticks run on the
                        // io scheduler, and observeOn below moves them to the main thread before
                        // the consumer touches the button.
                        return Observable.interval(1, TimeUnit.SECONDS, Schedulers.io())
                                .take(MAX_COUNT_TIME)
                                .map(new Function<Long, Long>() {
                                    @Override
                                    public Long apply(Long aLong) throws Exception {
                                        return MAX_COUNT_TIME - (aLong + 1);
                                    }
                                });
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());


        mConsumerCountTime = new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                // 0 is the last countdown value: the button is enabled again and its label is
                // restored from R.string.get_code.
                if (aLong == 0) {
                    RxView.enabled(mBtnRegisterGetAuthCode).accept(true);
                    RxTextView.text(mBtnRegisterGetAuthCode).accept(getResources().getString(R.string.get_code));
                } else {
                    RxTextView.text(mBtnRegisterGetAuthCode).accept(aLong + " s");
                }
            }
        };

        // Nothing listens for taps on the code button until this subscribe call.
        mDisposable = mObservableCountDownTime.subscribe(mConsumerCountTime);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The check skips disposal when no subscription was stored.
        if (mDisposable != null) {
            mDisposable.dispose();
        }
    }
}
