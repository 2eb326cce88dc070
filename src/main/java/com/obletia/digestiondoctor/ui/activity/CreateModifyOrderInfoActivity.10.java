package com.obletia.digestiondoctor.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import com.flyco.dialog.widget.base.BaseDialog;
import com.heaven7.adapter.BaseSelector;
import com.heaven7.android.dragflowlayout.IDraggable;
import com.obletia.digestiondoctor.R;
import com.obletia.digestiondoctor.bean.BaseBean;
import com.obletia.digestiondoctor.bean.ListPatientBookmarkBean;
import com.obletia.digestiondoctor.bean.PersonalInfoBean;
import com.obletia.digestiondoctor.http.RequestCallback;
import com.obletia.digestiondoctor.http.RetrofitManager;
import com.obletia.digestiondoctor.http.RxSchedulers;
import com.obletia.digestiondoctor.http.apiservice.ApiService;
import com.obletia.digestiondoctor.ui.base.BaseActivity;
import com.obletia.digestiondoctor.ui.view.DialogUtils;
import com.obletia.digestiondoctor.utils.RxSPTool;
import java.util.ArrayList;
import java.util.List;

public class CreateModifyOrderInfoActivity extends BaseActivity {

    List<ListPatientBookmarkBean> patientBookmarkList = new ArrayList<>();

    private BaseDialog mDialog;

    private void getStatus() {
        String mDoctorId = RxSPTool.getString(CreateModifyOrderInfoActivity.this, "doctorId");
        RetrofitManager.getRetrofit().create(ApiService.class)
                .getPersonalInfo(mDoctorId)
                .compose(RxSchedulers.applySchedulers())
                .as(this.bindAutoDispose())
                .subscribe(new RequestCallback<BaseBean<PersonalInfoBean>>() {
                    @Override
                    protected void onSuccess(Object result) {
                        try {
                            PersonalInfoBean data = (PersonalInfoBean) result;
                            RxSPTool.putString(context, "hospitalId", data.getHospitalId());
                            String status = data.getSettled();// 0 表示未签约
                            if (!TextUtils.isEmpty(status)) {
                                if (TextUtils.equals("0", status)) {
                                    regretDialog();
                                } else {
                                    confirmRequest();
                                }
                            } else {
                                regretDialog();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    protected void onFailure(String msg) {
                        DialogUtils.dismiss();
                    }
                });
    }
    /**
     * 后悔的自定义弹窗
     */
    public void regretDialog() {
        mDialog = new BaseDialog(context, true) {
            @Override
            public View onCreateView() {
                widthScale(0.75f);

                setCancelable(true);
                View view = View.inflate(mContext, R.layout.dialog_regret, null);
                TextView tvTelOne = view.findViewById(R.id.tv_tel_one);
                TextView tvTelTwo = view.findViewById(R.id.tv_tel_two);

                Button btnSee = view.findViewById(R.id.btn_see);
                btnSee.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mDialog.dismiss();
                    }
                });

                tvTelOne.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CharSequence tel = tvTelOne.getText();
                        call("" + tel);
                    }
                });
                tvTelTwo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CharSequence tel = tvTelTwo.getText();
                        call("" + tel);
                    }
                });

                return view;
            }

            @Override
            public void setUiBeforShow() {

            }
        };
        mDialog.show();
    }

    /**
     * 打电话
     */
    private void call(String phone){
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+phone));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    private static class TestBean extends BaseSelector implements IDraggable{

        String label;
        boolean draggable = true;
        public TestBean(String label) {
            this.label = label;
        }
        @Override
        public boolean isDraggable() {
            return draggable;
        }

    }
}
