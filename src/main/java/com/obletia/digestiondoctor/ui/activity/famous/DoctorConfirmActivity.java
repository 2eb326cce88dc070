/*
 * Shows one famous-doctor request passed in as a serialized bean and lets the requested doctor
 * accept or decline it. initListeners reads the bean from the "famousDoctor" extra. It shows the
 * two-button row only when the bean's doctor id equals the "doctorId" string kept in shared
 * preferences, then fills the text views. Both buttons reach onViewClicked, which calls agree or
 * deny; each posts the request id, the doctor id and a status ("1" or "0") through
 * postFamousConfirm. A successful accept opens FamousDoctorAppointmentActivity with the bean and
 * status "ongoing"; a successful decline just closes this screen.
 */
package com.obletia.digestiondoctor.ui.activity.famous;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.allen.library.SuperButton;
import com.obletia.digestiondoctor.R;
import com.obletia.digestiondoctor.bean.BaseBean;
import com.obletia.digestiondoctor.bean.FamousDoctorDetailBean;
import com.obletia.digestiondoctor.http.RequestCallback;
import com.obletia.digestiondoctor.http.RetrofitManager;
import com.obletia.digestiondoctor.http.RxSchedulers;
import com.obletia.digestiondoctor.http.apiservice.ApiService;
import com.obletia.digestiondoctor.ui.base.BaseActivity;
import com.obletia.digestiondoctor.utils.RxActivityTool;
import com.obletia.digestiondoctor.utils.RxSPTool;

public class DoctorConfirmActivity extends BaseActivity {
    @BindView(R.id.tv_disease)
    TextView mTvDisease;
    @BindView(R.id.tv_total_price)
    TextView mTvTotalPrice;
    @BindView(R.id.tv_people_num)
    TextView mTvPeopleNum;
    @BindView(R.id.tv_single_price)
    TextView mTvSinglePrice;
    @BindView(R.id.tv_visit_address)
    TextView mTvVisitAddress;
    @BindView(R.id.tv_visit_hospital)
    TextView mTvVisitHospital;
    @BindView(R.id.tv_visit_start_end_time)
    TextView mTvVisitStartEndTime;
    @BindView(R.id.tv_start_endTime)
    TextView mTvStartEndTime;
    @BindView(R.id.tv_about_doctor)
    TextView mTvAboutDoctor;
    @BindView(R.id.tv_about_expert)
    TextView mTvAboutExpert;
    @BindView(R.id.btn_confirm_deny)
    SuperButton mBtnConfirmDeny;
    @BindView(R.id.btn_confirm_sure)
    SuperButton mBtnConfirmSure;
   @BindView(R.id.ll_two_btn)
    LinearLayout mLLTwoBtn;
    /**
     * Holds this activity so the anonymous request callbacks can show toasts and start the next
     * screen.
     */
    private Context context;
    private ApiService mApiService;
    private FamousDoctorDetailBean mFamousDoctorDetailBean;
    /**
     * Extras for the appointment screen, filled only on a successful accept.
     */
    private Bundle bundle = new Bundle();

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_doctor_confirm;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        context = this;

        initTopTitle(getResources().getString(R.string.str_ming_yi_que_ren));


    }

    @Override
    protected void initListeners() {
        // agree and deny both use mApiService and mFamousDoctorDetailBean, which are set only
        // here, so the click handlers depend on this method having run first.
        mApiService = RetrofitManager.getRetrofit().create(ApiService.class);
        // The caller must supply a FamousDoctorDetailBean under "famousDoctor"; the next line
        // dereferences it and its getFamousDoctor() with no null check.
        mFamousDoctorDetailBean = (FamousDoctorDetailBean) getIntent().getSerializableExtra("famousDoctor");

        // Only the requested doctor may accept or decline
        if(TextUtils.equals(mFamousDoctorDetailBean.getFamousDoctor().getId(),RxSPTool.getString(this,"doctorId"))){
            mLLTwoBtn.setVisibility(View.VISIBLE);
        }else{
            mLLTwoBtn.setVisibility(View.GONE);
        }
        mTvDisease.setText(mFamousDoctorDetailBean.getDiseases());
        // Prices are shown as the ￥ sign followed by whatever the bean returns, with no number
        // formatting.
        mTvTotalPrice.setText("￥" + mFamousDoctorDetailBean.getTotalPrice());
        mTvSinglePrice.setText("￥" + mFamousDoctorDetailBean.getUnitPrice());
        mTvPeopleNum.setText(mFamousDoctorDetailBean.getMaxPatientNum());
        mTvVisitHospital.setText(mFamousDoctorDetailBean.getVisitHospital());
        // The visit period is the from and to values joined by "~", so a from of A and a to of B
        // shows "A~B".
        mTvVisitStartEndTime.setText(mFamousDoctorDetailBean.getVisitDateFrom() + "~" + mFamousDoctorDetailBean.getVisitDateTo());
        mTvStartEndTime.setText(mFamousDoctorDetailBean.getEndTime());
        mTvAboutDoctor.setText(mFamousDoctorDetailBean.getGroupDesc());
        mTvAboutExpert.setText(mFamousDoctorDetailBean.getDoctorDesc());
    }


    /**
     * Both buttons share this handler; the view id picks deny or agree, and any other id does
     * nothing.
     */
    @OnClick({R.id.btn_confirm_deny, R.id.btn_confirm_sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_confirm_deny:
                deny();
                break;
            case R.id.btn_confirm_sure:
                agree();
                break;
        }
    }

    private void agree() {
        // Status "1" marks acceptance; the request carries the request id first and the doctor id
        // second.
        mApiService.postFamousConfirm(mFamousDoctorDetailBean.getId(),
                mFamousDoctorDetailBean.getFamousDoctor().getId(), "1")
                .compose(RxSchedulers.<BaseBean>applySchedulers())
                .as(this.<BaseBean>bindAutoDispose())
                .subscribe(new RequestCallback<BaseBean>() {
                    @Override
                    protected void onSuccess(Object data) {
                        Toast.makeText(context, "同意", Toast.LENGTH_SHORT).show();
                        // The same bean is forwarded so the appointment screen can show this
                        // request, with "ongoing" as its status.
                        bundle.putSerializable("famousDoctor", mFamousDoctorDetailBean);
                        bundle.putString("status", "ongoing");
                        RxActivityTool.skipActivityAndFinish(context, FamousDoctorAppointmentActivity.class, bundle);
                    }

                    // A failed accept leaves the screen unchanged and shows no message.
                    @Override
                    protected void onFailure(String failureMsg) {

                    }
                });

    }

    private void deny() {
        // Decline uses the same call with status "0".
        mApiService.postFamousConfirm(mFamousDoctorDetailBean.getId(),
                mFamousDoctorDetailBean.getFamousDoctor().getId(), "0")
                .compose(RxSchedulers.<BaseBean>applySchedulers())
                .as(this.<BaseBean>bindAutoDispose())
                .subscribe(new RequestCallback<BaseBean>() {
                    @Override
                    protected void onSuccess(Object data) {
                        Toast.makeText(context, "拒绝", Toast.LENGTH_SHORT).show();
                        // On a successful decline the screen closes without opening another.
                        finish();
                    }

                    @Override
                    protected void onFailure(String failureMsg) {

                    }
                });
    }
}
