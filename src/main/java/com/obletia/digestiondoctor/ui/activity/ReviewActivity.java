/*
 * Shows the review status of a doctor's registration and keeps it up to date by polling. The
 * starting state comes from the "verifyState" intent extra and is drawn in initListeners. At the
 * same point a Handler runnable starts calling getNewStatus, which fetches personal info for the
 * stored doctorId, saves three of its values to preferences and redraws the screen for state "2",
 * "3" or "4". The runnable reposts itself every 5000 ms until onPause removes it. The drawing for
 * each state appears both in initListeners and in the success callback, so a change to one needs
 * the same change in the other.
 */
package com.obletia.digestiondoctor.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.allen.library.SuperButton;
import com.obletia.digestiondoctor.R;
import com.obletia.digestiondoctor.bean.BaseBean;
import com.obletia.digestiondoctor.bean.PersonalInfoBean;
import com.obletia.digestiondoctor.http.RequestCallback;
import com.obletia.digestiondoctor.http.RetrofitManager;
import com.obletia.digestiondoctor.http.RxSchedulers;
import com.obletia.digestiondoctor.http.apiservice.ApiService;
import com.obletia.digestiondoctor.ui.MainActivity;
import com.obletia.digestiondoctor.ui.base.BaseActivity;
import com.obletia.digestiondoctor.ui.view.DialogUtils;
import com.obletia.digestiondoctor.utils.RxActivityTool;
import com.obletia.digestiondoctor.utils.RxSPTool;

/**
 * 说明：审核中
 */

public class ReviewActivity extends BaseActivity {
    @BindView(R.id.iv_review)
    ImageView ivReview;
    @BindView(R.id.tv_review)
    TextView tvReview;
    @BindView(R.id.btn_review)
    SuperButton btnReview;
    @BindView(R.id.iv_nav_right)
    ImageView iv_nav_right;
    //2：审核中,3:审核成功,4:审核失败
    private String verifyState="";
    private Bundle bundle=new Bundle();
    /**
     * This no-argument Handler is created during activity construction, so it posts to the main
     * thread's looper, and the poll callbacks may touch views directly.
     */
    private Handler mQueryDetailHandler = new Handler();

    /**
     * Each run starts one refresh and then schedules the next. Requests are therefore started at
     * fixed 5000 ms steps, whether or not the earlier one has answered.
     */
    private Runnable mQueryDetailThread = new Runnable() {
        @Override
        public void run() {
                getNewStatus();

            // The runnable re-posts itself, so one post keeps the loop going until removeCallbacks
            // in onPause.
            mQueryDetailHandler.postDelayed(mQueryDetailThread, 5000);
        }
    };
    @Override
    public int getContentLayoutId() {
        return R.layout.activity_review;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        initTopTitle("注册医生账号");
        // A resource id of 0 clears the right-hand nav icon; it is set again only in state "2".
        iv_nav_right.setImageResource(0);
        // getExtras() is read without a check, so callers must start this screen with a
        // "verifyState" string extra.
        verifyState = getIntent().getExtras().getString("verifyState");
    }

    @Override
    protected void initListeners() {
        //开始查询状态
        mQueryDetailHandler.post(mQueryDetailThread);
        // post() only queues the first poll, so this switch draws the state from the intent first.
        // A later network result then overwrites it. Values other than "2", "3" and "4" leave the
        // layout's default views as they are.
        switch (verifyState) {
            case "2":// 审核中
                iv_nav_right.setVisibility(View.VISIBLE);
                iv_nav_right.setImageResource(R.drawable.btn_shuaxin_normal);
                ivReview.setImageResource(R.drawable.icon_home_audit);
                tvReview.setText("正在审核请稍候...");

                break;
            case "3":// 审核成功
                iv_nav_right.setVisibility(View.GONE);
                ivReview.setImageResource(R.drawable.icon_login_successful);
                tvReview.setText("恭喜您,审核成功!");
                btnReview.setVisibility(View.VISIBLE);
                btnReview.setText("去工作站");
                break;
            case "4":// 审核失败
                iv_nav_right.setVisibility(View.GONE);
                ivReview.setImageResource(R.drawable.icon_login_failure);
                tvReview.setText("对不起,审核失败!");
                tvReview.setTextColor(ContextCompat.getColor(this, R.color.colorRed));
                btnReview.setVisibility(View.VISIBLE);
                btnReview.setText("重新提交");
                break;
        }
    }

    /**
     * The review button is made visible only in states "3" and "4", and the refresh icon only in
     * state "2", so each branch below matches the state that shows its view.
     */
    @OnClick({R.id.btn_review,R.id.iv_nav_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_review:
                bundle.putString("verifyState","2");
                // TextUtils.equals also accepts null, so a missing state falls to the resubmit
                // path. Both paths finish this screen, and that triggers onPause, which stops
                // polling.
                if (TextUtils.equals("3",verifyState)){
                    //跳转到主页
                    RxActivityTool.skipActivityAndFinish(context,MainActivity.class);
                }else {// 重新提交
                    RxActivityTool.skipActivityAndFinish(this,RegisterAuthInfoActivity.class);
                }

                break;
            case R.id.iv_nav_right:
                // A manual refresh runs alongside the timed loop; it does not reset the 5000 ms
                // schedule.
                getNewStatus();
                break;
        }
    }

    /**
     * 获取new Status
     */
    private void getNewStatus() {
        // Reads the doctorId saved in preferences and shows a progress dialog on every call,
        // including each automatic poll.
        final String doctorId = RxSPTool.getString(this, "doctorId");
        DialogUtils.show(this,"正在刷新状态...");
        // The request goes through RxSchedulers.applySchedulers() and then the base class's
        // bindAutoDispose() before the callback subscribes, so the callback's UI updates depend on
        // those scheduler and lifecycle settings.
        RetrofitManager.getRetrofit().create(ApiService.class).getPersonalInfo(doctorId)
                .compose(RxSchedulers.applySchedulers())
                .as(bindAutoDispose())
                .subscribe(new RequestCallback<BaseBean<PersonalInfoBean>>() {
                    @Override
                    protected void onSuccess(Object data) {
                        // The dialog is dismissed first, so it closes even if the parsing below
                        // throws.
                        DialogUtils.dismiss();
                        try {
                            // The cast and the string switch sit inside the try block. A wrong
                            // data type, or a null verifyState, is caught and printed, and the
                            // screen is left unchanged.
                            PersonalInfoBean bean= (PersonalInfoBean) data;
                            RxSPTool.putString(context,"hospitalId",bean.getHospitalId());
                            RxSPTool.putString(context,"hasReservationPrice",bean.getHasReservationPrice());
                            RxSPTool.putString(context,"hasCommuPrice",bean.getHasCommuPrice());
                            // Besides redrawing, each case stores the new state in verifyState, so
                            // the review button later picks the right destination. For example, a
                            // response with "3" turns the button into the "go to workstation"
                            // action that opens MainActivity.
                            switch (bean.getVerifyState()){
                                case "2":
                                    verifyState="2";
                                    iv_nav_right.setVisibility(View.VISIBLE);
                                    iv_nav_right.setImageResource(R.drawable.btn_shuaxin_normal);
                                    ivReview.setImageResource(R.drawable.icon_home_audit);
                                    tvReview.setText("正在审核请稍候...");
                                    break;
                                case "3":
                                    verifyState="3";
                                    iv_nav_right.setVisibility(View.GONE);
                                    ivReview.setImageResource(R.drawable.icon_login_successful);
                                    tvReview.setText("恭喜您,审核成功!");
                                    btnReview.setVisibility(View.VISIBLE);
                                    btnReview.setText("去工作站");
                                    break;
                                case "4":
                                    verifyState="4";
                                    iv_nav_right.setVisibility(View.GONE);
                                    ivReview.setImageResource(R.drawable.icon_login_failure);
                                    tvReview.setText("对不起,审核失败!");
                                    tvReview.setTextColor(ContextCompat.getColor(ReviewActivity.this, R.color.colorRed));
                                    btnReview.setVisibility(View.VISIBLE);
                                    btnReview.setText("重新提交");
                                    break;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    @Override
                    protected void onFailure(String message) {
                        // On failure only the dialog is closed; the state and the screen keep
                        // their last values, and the next poll tries again.
                        DialogUtils.dismiss();
                    }
                });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Removing the pending runnable stops polling once the screen is no longer in the
        // foreground; no code in this class posts it again.
        if (mQueryDetailHandler != null) {
            mQueryDetailHandler.removeCallbacks(mQueryDetailThread);
        }
    }
}
