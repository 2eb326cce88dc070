/*
 * Shows a splash screen with a three-second skip countdown, then sends the user on to the next
 * screen. Setup runs through initData (crash upload, full screen, service start, first-run guide)
 * and initListeners (the countdown subscription). When the countdown completes, or the user taps
 * the ad or enter area, the stored IS_LOGIN flag chooses between the main screen and the
 * login/registration path. That path reads the stored doctorId and idcardNo, and may call the
 * personal-info API before choosing a screen. The shared disposables container holds the
 * countdown, so each exit can stop it before leaving.
 */
package com.obletia.digestiondoctor.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obletia.digestiondoctor.R;
import com.obletia.digestiondoctor.bean.BaseBean;
import com.obletia.digestiondoctor.bean.PersonalInfoBean;
import com.obletia.digestiondoctor.crash.action.UploadCrashAction;
import com.obletia.digestiondoctor.http.RequestCallback;
import com.obletia.digestiondoctor.http.RetrofitManager;
import com.obletia.digestiondoctor.http.RxSchedulers;
import com.obletia.digestiondoctor.http.apiservice.ApiService;
import com.obletia.digestiondoctor.service.SmartHomeService;
import com.obletia.digestiondoctor.ui.MainActivity;
import com.obletia.digestiondoctor.ui.base.BaseActivity;
import com.obletia.digestiondoctor.ui.view.DialogUtils;
import com.obletia.digestiondoctor.utils.RxActivityTool;
import com.obletia.digestiondoctor.utils.RxBarTool;
import com.obletia.digestiondoctor.utils.RxSPTool;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;

import java.util.concurrent.TimeUnit;

public class WelcomeActivity extends BaseActivity {
    /**
     * Static, so the last accepted click time is shared by every instance of this activity and
     * survives recreation.
     */
    private static long lastClickTime = 0;
    private final int MIN_CLICK_DELAY_TIME = 1000;

    @Nullable
    @BindView(R.id.iv_ad)
    ImageView mIvAd;

    @Nullable
    @BindView(R.id.tv_skip)
    TextView mTvSkip;
    CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_welcome;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setToolbarVisibility(false);
        if (Build.VERSION.SDK_INT > 9) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
        UploadCrashAction.sendCrashes(context);
        RxBarTool.FLAG_FULLSCREEN(this);
        checkServices(context);
        // On a first run, when the flag is not true, the guide page replaces this screen and this
        // activity finishes.
        if (!RxSPTool.getBoolean(this, "is_first_oprn")) {
            RxActivityTool.skipActivityAndFinish(this, GuidePageActivity.class);
        }
    }

    /**
     * Static, so callers need only a Context; it starts SmartHomeService on each call.
     */
    public static boolean checkServices(Context context) {
        context.startService(new Intent(context, SmartHomeService.class));
        return false;
    }

    @OnClick({R.id.fl_ad, R.id.fl_enter})
    public void onViewClicked() {
        try {
            if (RxSPTool.getBoolean(this, "IS_LOGIN")) {
                long currentTime = System.currentTimeMillis();
                // Only logged-in taps are throttled: with an accepted tap at 1500 ms and the next
                // at 2200 ms, the gap of 700 is not greater than 1000, so the second tap is
                // ignored.
                if (currentTime - lastClickTime > 1000) {
                    lastClickTime = currentTime;
                    toMain();
                }
            } else {
                toLoginAndRegist();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void toMain() {
        try {
            // Disposing stops the countdown first, so its onComplete cannot start a second
            // navigation after this one.
            if (disposables != null) {
                disposables.dispose();
            }
            RxActivityTool.skipActivityAndFinish(this, MainActivity.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void toLoginAndRegist() {
        try {
            if (disposables != null) {
                disposables.dispose();
            }
            final String idcardNo = RxSPTool.getString(this, "idcardNo");
            final String doctorId = RxSPTool.getString(context, "doctorId");
            // Routing order: with no stored doctorId the user goes to login/registration; a stored
            // idcardNo goes straight to the audit screen; otherwise the server's personal info
            // decides.
            if (TextUtils.isEmpty(doctorId)) {
                RxActivityTool.skipActivityAndFinish(this, LoginAndRegistActivity.class);
            } else if (!TextUtils.isEmpty(idcardNo)) {
                Bundle bundle = new Bundle();
                RxActivityTool.skipActivityAndFinish(context, AuditRegDoctorActivity.class, bundle);
            } else {
                // The request runs through the shared schedulers transform, and both callbacks
                // below dismiss the loading dialog whichever way the request ends.
                RetrofitManager.getRetrofit().create(ApiService.class).getPersonalInfo(doctorId).compose(RxSchedulers.applySchedulers()).as(bindAutoDispose()).subscribe(new RequestCallback<BaseBean<PersonalInfoBean>>() {
                    @Override
                    protected void onSuccess(Object o) {
                        Bundle inforBundle = new Bundle();
                        DialogUtils.dismiss();
                        // The result arrives as Object and is cast here; a null bean skips the
                        // hospitalId save and falls through to the registration screen with a null
                        // personInfoBean.
                        PersonalInfoBean bean = (PersonalInfoBean) o;
                        if (bean != null) {
                            RxSPTool.putString(context, "hospitalId", bean.getHospitalId());
                        }
                        if (bean != null && !TextUtils.isEmpty(bean.getIdcardNo())) {
                            inforBundle.putSerializable("PERSONAL_INFO", bean);
                            RxActivityTool.skipActivityAndFinish(context, AuditRegDoctorActivity.class, inforBundle);
                            return;
                        }
                        inforBundle.putString("doctorId", doctorId);
                        inforBundle.putSerializable("personInfoBean", bean);
                        RxActivityTool.skipActivityAndFinish(context, RegisterAuthInfoActivity.class, inforBundle);
                    }

                    @Override
                    protected void onFailure(String errorMsg) {
                        DialogUtils.dismiss();
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void toLogin() {
        try {
            if (disposables != null) {
                disposables.dispose();
            }
            RxActivityTool.skipActivityAndFinish(this, LoginActivity.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initListeners() {
        try {
            // doOnSubscribe shows the starting value at once, before the first tick, and each
            // onNext then writes the remaining seconds. onComplete routes the same way a tap does,
            // but without the click throttle.
            disposables.add(countDown(3).doOnSubscribe(disposable -> mTvSkip.setText("跳过 3")).subscribeWith(new DisposableObserver<Integer>() {
                @Override
                public void onNext(Integer integer) {
                    mTvSkip.setText("跳过 " + integer);
                }

                @Override
                public void onError(Throwable e) {
                }

                @Override
                public void onComplete() {
                    if (RxSPTool.getBoolean(WelcomeActivity.this, "IS_LOGIN")) {
                        toMain();
                    } else {
                        toLoginAndRegist();
                    }
                }
            }));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        try {
            // Disposing before super.onDestroy keeps the countdown from updating the label or
            // navigating after the activity is torn down.
            if (disposables != null) {
                disposables.dispose();
            }
            super.onDestroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Observable<Integer> countDown(int time) {
        final int countTime;
        if (time < 0) {
            countTime = 0;
        } else {
            countTime = time;
        }
        // For time 3, interval ticks 0, 1, 2, 3 arrive one second apart and map to 3, 2, 1, 0.
        // take(4) then completes, about three seconds after subscription. A negative time is
        // clamped to 0, so only 0 is emitted before completion.
        return Observable.interval(0L, 1L, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).map(increaseTime -> countTime - increaseTime.intValue()).take(countTime + 1);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
