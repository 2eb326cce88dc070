/*
 * Runs the doctor's settings screen. initData restores the voice and vibrate switches from
 * preferences and shows the cache size and the app version. initListeners asks the server for the
 * binding state behind tv_Alipay and caches it under "IsBound". onResume reads that cached value,
 * so the label also refreshes after returning from BindAlipayActivity. Clicks do one of three
 * things: open other screens, start an update check whose progress dialog receiverHandler closes,
 * or show a confirm dialog. That dialog either clears the cache, or logs out by wiping stored
 * session keys, stopping push and opening the login screen.
 */
package com.obletia.digestiondoctor.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.allen.library.SuperTextView;
import com.flyco.dialog.widget.NormalDialog;
import com.obletia.digestiondoctor.MyApplication;
import com.obletia.digestiondoctor.R;
import com.obletia.digestiondoctor.bean.BaseBean;
import com.obletia.digestiondoctor.bean.CommonBean;
import com.obletia.digestiondoctor.http.RequestCallback;
import com.obletia.digestiondoctor.http.RetrofitManager;
import com.obletia.digestiondoctor.http.RxSchedulers;
import com.obletia.digestiondoctor.http.apiservice.ApiService;
import com.obletia.digestiondoctor.ui.base.BaseActivity;
import com.obletia.digestiondoctor.ui.view.DialogUtils;
import com.obletia.digestiondoctor.utils.AppUtils;
import com.obletia.digestiondoctor.utils.DataCacheManager;
import com.obletia.digestiondoctor.utils.DownloadAPKUtils;
import com.obletia.digestiondoctor.utils.RxActivityTool;
import com.obletia.digestiondoctor.utils.RxSPTool;

/**
 * 设置
 */

public class SettingActivity extends BaseActivity {

    @BindView(R.id.tv_setting_vibrate)
    SuperTextView mTvSettingVibrate;
    @BindView(R.id.tv_setting_voice)
    SuperTextView mTvSettingVoice;
    private CommonBean commonBean;
    @BindView(R.id.tv_setting_update)
    SuperTextView tv_Update;
    @BindView(R.id.tv_setting_alipay)
    SuperTextView tv_Alipay;
    @BindView(R.id.tv_setting_cache)
    SuperTextView tv_Cache;
    private Context context;
    @Override
    public int getContentLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        context=this;
        initTopTitle(getResources().getString(R.string.str_setting));
        setStartReceiver(false);

        // Both labels are filled once, here; later, only the clear action changes the cache label,
        // and it writes a fixed "0.0B" instead of recomputing the size.
        tv_Cache.setRightString(DataCacheManager.getTotalCacheSize(this));
        // The version gets a leading V, so a version name of 1.2.0 is shown as V1.2.0.
        tv_Update.setRightString("V"+ AppUtils.getVersionName(this));
        /**语音提示*/
        String voice = RxSPTool.getString(this, "voice");
        if (TextUtils.isEmpty(voice)) {
            mTvSettingVoice.setSwitchIsChecked(true);
        } else {
            if (TextUtils.equals("1", voice)) {
                mTvSettingVoice.setSwitchIsChecked(true);
            } else {
                mTvSettingVoice.setSwitchIsChecked(false);
            }
        }
        /**震动提示*/
        String vibrate = RxSPTool.getString(this, "vibrate");
        if (TextUtils.isEmpty(vibrate)) {
            mTvSettingVibrate.setSwitchIsChecked(true);
        } else {
            if (TextUtils.equals("1", vibrate)) {
                mTvSettingVibrate.setSwitchIsChecked(true);
            } else {
                mTvSettingVibrate.setSwitchIsChecked(false);
            }
        }
        // The listeners are attached after the switches are restored, so the restore itself does
        // not pass through them and rewrite the preferences.
        mTvSettingVibrate.setSwitchCheckedChangeListener(new SuperTextView.OnSwitchCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    RxSPTool.putString(SettingActivity.this, "vibrate", "1");
                } else {
                    RxSPTool.putString(SettingActivity.this, "vibrate", "0");
                }
            }
        });
        mTvSettingVoice.setSwitchCheckedChangeListener(new SuperTextView.OnSwitchCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    RxSPTool.putString(SettingActivity.this, "voice", "1");
                } else {
                    RxSPTool.putString(SettingActivity.this, "voice", "0");
                }
            }
        });
    }

    @Override
    protected void initListeners() {
        // On success, the server's isBound value is cached before the label is set, so onResume
        // can show it without another request. A failure leaves the label as onResume last set it.
        RetrofitManager.getRetrofit().create(ApiService.class)
                .getAlipayBind(RxSPTool.getString(this,"doctorId"))
                .compose(RxSchedulers.applySchedulers())
                .as(bindAutoDispose())
                .subscribe(new RequestCallback<BaseBean<CommonBean>>() {

                    @Override
                    protected void onSuccess(Object data) {
                        // The cast and the label update sit in a try block, so a reply of
                        // unexpected shape is logged instead of crashing the screen.
                        try {
                            RxSPTool.putString(SettingActivity.super.context,"IsBound",((CommonBean)data).getIsBound());
                            if (TextUtils.equals("1",((CommonBean) data).getIsBound())) {
                                tv_Alipay.setRightString("已绑定");
                            } else {
                                tv_Alipay.setRightString("未绑定");
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }

                    @Override
                    protected void onFailure(String errorMsg) {
                    }
                });
    }

    @OnClick({R.id.tv_setting_cache, R.id.tv_setting_update, R.id.tv_protocol, R.id.tv_privacy_policy, R.id.tv_setting_about, R.id.btn_setting_exit, R.id.tv_setting_alipay})
    public void onViewClicked(View view) {
        // The bundle is filled only for the two web pages, which open WebActivity with a url and a
        // title.
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.tv_setting_cache:
                showClearDialog(1, "\n您确定要清除缓存吗?\n");
                break;
            case R.id.tv_setting_update:
                getVersion();
                break;
            case R.id.tv_setting_alipay:
                RxActivityTool.skipActivity(this, BindAlipayActivity.class);
                break;
            case R.id.tv_protocol:
                bundle.putString("url", "http://docs.example/html/doctor/userAgreement.html");
                bundle.putString("title", "协议");
                RxActivityTool.skipActivity(this, WebActivity.class, bundle);
                break;
            case R.id.tv_privacy_policy:
                bundle.putString("url", "http://docs.example/html/doctor/privacyPolicy.html");
                bundle.putString("title", "隐私政策");
                RxActivityTool.skipActivity(this, WebActivity.class, bundle);
                break;
            case R.id.tv_setting_about:
                RxActivityTool.skipActivity(this, AboutActivity.class);
                break;
            case R.id.btn_setting_exit:
                showClearDialog(2, "\n您确定要注销登录吗?\n");
                break;
        }
    }
    /**
     * i selects the confirm action: 1 clears the cache, and any other value logs out (this class
     * passes 2). The cancel button only closes the dialog.
     */
    private void showClearDialog(final int i, String msg) {
        // Builds an untitled, centered confirm dialog at 0.85 of the screen width, with cancel as
        // the first button and confirm as the second.
        final NormalDialog dialog = new NormalDialog(super.context);
        dialog.isTitleShow(false)
                .bgColor(getResources().getColor(R.color.colorWhite))
                .cornerRadius(10)
                .content(msg)
                .contentGravity(Gravity.CENTER)
                .contentTextColor(getResources().getColor(R.color.colorBlackText))
                .dividerColor(getResources().getColor(R.color.colorDivider))
                .btnTextSize(15.5f, 15.5f)
                .btnText("取消", "确定")
                .btnTextColor(getResources().getColor(R.color.colorMain), getResources().getColor(R.color.colorMain))
                .btnPressColor(getResources().getColor(R.color.colorBackground))
                .widthScale(0.85f)
                .show();
        // Touching outside the dialog dismisses it without running either action.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnBtnClickL(() -> dialog.dismiss(), () -> {
            dialog.dismiss();
            if (i == 1) {//清除缓存
                DataCacheManager.clearAllCache(this);
                tv_Cache.setRightString("0.0B");
            } else {//退出登录
                // Logout sets IS_LOGIN to false and blanks doctorId, the last login time and the
                // stored profile strings, then stops push delivery. skipActivityAndFinish then
                // opens the login screen with a comeFrom extra and closes this one.
                RxSPTool.putBoolean(this, "IS_LOGIN", false);
                RxSPTool.putString(this, "doctorId", "");
                RxSPTool.putString(this, "LastLoginTime", "");
                RxSPTool.putString(super.context, "hospitalId", "");
                RxSPTool.putString(super.context, "avatar", "");
                RxSPTool.putString(super.context, "idcardNo", "");
                RxSPTool.putString(super.context, "name", "");
                RxSPTool.putString(super.context, "officeName", "");
                JPushInterface.stopPush(MyApplication.AppContext);
                //回到登录界面
                Bundle bundle = new Bundle();
                bundle.putString("comeFrom", "设置");
                RxActivityTool.skipActivityAndFinish(super.context, LoginAndRegistActivity.class, bundle);
            }
        });
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to this screen: an empty or missing cached value shows as unbound,
        // and only "1" shows as bound.
        try {
            //获得绑定状态
            String isBind = RxSPTool.getString(this,"IsBound");
            if (!TextUtils.isEmpty(isBind)) {
                if (TextUtils.equals("1", isBind)) {
                    tv_Alipay.setRightString("已绑定");
                } else {
                    tv_Alipay.setRightString("未绑定");
                }
            } else {
                tv_Alipay.setRightString("未绑定");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 版本更新
     */
    private void getVersion() {
        // The progress dialog opened here stays up until receiverHandler dismisses it.
        DialogUtils.show(this,"正在检测更新");
            //检查应用更新
        DownloadAPKUtils.downloadAPKNew(super.context, false);
    }

    @Override
    public void receiverHandler(Intent packet, String action, int resultCode, boolean alive, String message) {
        DialogUtils.dismiss();
    }
}
