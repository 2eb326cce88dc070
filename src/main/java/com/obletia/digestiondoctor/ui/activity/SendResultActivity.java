/*
 * Shows the outcome of a message send made in SendMessageActivity. The isSuccess extra picks which
 * of two panels is visible. On failure, the patient ids and text are kept from the extras so the
 * resend button can post the same message again. A resend that succeeds switches to the success
 * panel; one that fails only closes the progress dialog and leaves the failure panel up.
 */
package com.obletia.digestiondoctor.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.allen.library.SuperButton;
import com.obletia.digestiondoctor.R;
import com.obletia.digestiondoctor.bean.BaseBean;
import com.obletia.digestiondoctor.http.RequestCallback;
import com.obletia.digestiondoctor.http.RetrofitManager;
import com.obletia.digestiondoctor.http.RxSchedulers;
import com.obletia.digestiondoctor.http.apiservice.ApiService;
import com.obletia.digestiondoctor.ui.base.BaseActivity;
import com.obletia.digestiondoctor.ui.view.DialogUtils;
import com.obletia.digestiondoctor.utils.RxSPTool;

/**
 * 发送结果
 */
public class SendResultActivity extends BaseActivity {

    @BindView(R.id.ll_sending_success)
    LinearLayout mLlSendingSuccess;
    @BindView(R.id.btn_resend)
    SuperButton mBtnSuccessGoMain;
    @BindView(R.id.ll_sending_fail)
    LinearLayout mLlSendingFail;

    private boolean isSuccess = false;
    private String patientUserIds = "";
    private String content = "";

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_send_result;
    }


    @Override
    protected void initData(Bundle savedInstanceState) {
        initTopTitle("发送消息");
        // The extras are read straight from the intent, so this screen expects the bundle
        // SendMessageActivity builds; a missing isSuccess counts as failure.
        isSuccess = getIntent().getExtras().getBoolean("isSuccess", false);
        if(isSuccess){ //如果为true
            mLlSendingSuccess.setVisibility(View.VISIBLE);
            mLlSendingFail.setVisibility(View.GONE);
        }else{
            // Ids and text are loaded only here, on the failure path; after a success they stay
            // empty strings.
            patientUserIds = getIntent().getExtras().getString("patientUserIds");
            content = getIntent().getExtras().getString("content");
            mLlSendingSuccess.setVisibility(View.GONE);
            mLlSendingFail.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initListeners() {
    }


    @OnClick(R.id.btn_resend)
    public void onViewClicked() {
        DialogUtils.show(this,"正在发送消息...");
        // Posts the same ids and text as the original send, along with the stored doctorId.
        RetrofitManager.getRetrofit().create(ApiService.class)
                .postSendMsg(patientUserIds,content,RxSPTool.getString(this,"doctorId"))
                .compose(RxSchedulers.applySchedulers())
                .as(bindAutoDispose())
                .subscribe(new RequestCallback<BaseBean>() {
                    @Override
                    protected void onSuccess(Object o) {
                        DialogUtils.dismiss();
                        mLlSendingSuccess.setVisibility(View.VISIBLE);
                        mLlSendingFail.setVisibility(View.GONE);
                    }
                    @Override
                    protected void onFailure(String errorMsg) {
                        DialogUtils.dismiss();
                    }
                });
    }
}
