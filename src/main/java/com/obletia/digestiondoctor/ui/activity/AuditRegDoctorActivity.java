/*
 * Shows a doctor's submitted registration details and certificate images while the account waits
 * for verification, and polls the server until a result arrives. initData fills personalInfoBean
 * from the "PERSONAL_INFO" intent extra. If that extra is absent, it fetches the bean using the
 * doctorId saved in preferences. initListeners starts a 5-second poll and copies the bean's fields
 * into the views. Each poll, and each tap on the refresh icon, goes through getNewStatus, which
 * saves server flags to preferences and, on state "3" or "4", opens a result dialog through
 * showStateDialog. Tapping a certificate thumbnail opens an enlarged view, and onPause stops the
 * poll.
 */
package com.obletia.digestiondoctor.ui.activity;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.dialog.widget.base.BaseDialog;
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
import com.obletia.digestiondoctor.utils.ImageLoaderUtil;
import com.obletia.digestiondoctor.utils.RxActivityTool;
import com.obletia.digestiondoctor.utils.RxSPTool;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * 注册审核
 */
public class AuditRegDoctorActivity extends BaseActivity {

    @BindView(R.id.tv_audit_name)
    TextView tvAuditName;
    @BindView(R.id.tv_patient_mail)
    TextView tvPatientMail;
    @BindView(R.id.tv_hospital)
    TextView tvHospital;
    @BindView(R.id.tv_department)
    TextView tvDepartment;
    @BindView(R.id.tv_hire_title)
    TextView tvHireTitle;
    @BindView(R.id.tv_id_card)
    TextView tvIdCard;
    @BindView(R.id.tv_good_at)
    TextView tvGoodAt;
    @BindView(R.id.tv_profess_certifi)
    TextView tvProfessCertifi;
    @BindView(R.id.tv_phys_certifi)
    TextView tvPhysCertifi;
    @BindView(R.id.tv_pract_certifi)
    TextView tvPractCertifi;
    @BindView(R.id.iv_nav_right)
    ImageView ivNavRight;
    /**
     * Shared source for the text rows and certificate images. It is set from the intent in
     * initData, replaced by the fetch result when no extra was passed, and read by showDialog when
     * a thumbnail is tapped.
     */
    private PersonalInfoBean personalInfoBean;
    /**
     * Key of the tapped thumbnail; showDialog receives it as a parameter that shadows this field.
     */
    private String certType;
    /**
     * Set to this activity in initData and used by the network callbacks and both dialogs, so
     * those depend on initData having run first.
     */
    private Context context;
    /**
     * Starts empty and becomes "2" when a status response reports state "2".
     */
    private String verState = "";
    /**
     * One slot shared by the certificate dialog and the result dialog, so showStateDialog does not
     * open a result while a certificate dialog is still showing.
     */
    private BaseDialog mDialog;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_audit_reg_doctor;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Only Resources.NotFoundException is caught here; any other exception thrown while
        // filling the screen leaves the method.
        try {
            initTopTitle(getResources().getString(R.string.str_audit_reg_title));
            // Back navigation is hidden here, as in dispatchKeyEvent, so leaving this screen goes
            // through the result dialog's buttons.
            iv_Back.setVisibility(View.GONE);
            context = this;
            // A bean passed by the previous screen avoids a network round trip; without it the
            // else branch fetches the same data.
            personalInfoBean = (PersonalInfoBean) getIntent().getSerializableExtra("PERSONAL_INFO");
            if (personalInfoBean != null) {
                // On this path hospitalId is stored only when non-empty, so a blank value does not
                // overwrite one already saved.
                if (!TextUtils.isEmpty(personalInfoBean.getHospitalId())){
                    RxSPTool.putString(context,"hospitalId",personalInfoBean.getHospitalId());
                }
                // Each thumbnail is loaded only when its URL is non-empty, with pic_home_default
                // as placeholder. iv_pract_pic gets the professional image, iv_profess_pic the
                // title image and iv_phys_pic the doctor image, and showDialog follows the same
                // pairing.
                if (!TextUtils.isEmpty(personalInfoBean.getProfessionalCertImage())) {
                    ImageLoaderUtil.LoadImage(context, personalInfoBean.getProfessionalCertImage(), R.drawable.pic_home_default, (ImageView) findViewById(R.id.iv_pract_pic));
                }
                if (!TextUtils.isEmpty(personalInfoBean.getTitleCertImage())) {
                    ImageLoaderUtil.LoadImage(context, personalInfoBean.getTitleCertImage(), R.drawable.pic_home_default, (ImageView) findViewById(R.id.iv_profess_pic));
                }
                if (!TextUtils.isEmpty(personalInfoBean.getDoctorCertImage())) {
                    ImageLoaderUtil.LoadImage(context, personalInfoBean.getDoctorCertImage(), R.drawable.pic_home_default, (ImageView) findViewById(R.id.iv_phys_pic));
                }
            } else {
                // No extra was passed, so the profile is fetched for the id stored in preferences
                // under "doctorId".
                String doctorId = RxSPTool.getString(this, "doctorId");
                RetrofitManager.getRetrofit().create(ApiService.class)
                        .getPersonalInfo(doctorId)
                        .compose(RxSchedulers.<BaseBean<PersonalInfoBean>>applySchedulers())
                        .as(this.<BaseBean<PersonalInfoBean>>bindAutoDispose())
                        .subscribe(new RequestCallback<BaseBean<PersonalInfoBean>>() {
                            @Override
                            protected void onSuccess(Object data) {
                                Bundle bundle = new Bundle();
                                DialogUtils.dismiss();
                                // The payload arrives as Object and is cast. Storing it in the
                                // field lets showDialog read the fetched images later.
                                personalInfoBean = (PersonalInfoBean) data;
                                // Unlike the intent path, these keys are written without an
                                // emptiness check.
                                RxSPTool.putString(context, "hospitalId", personalInfoBean.getHospitalId());
                                RxSPTool.putString(context, "idcardNo", personalInfoBean.getIdcardNo());
                                // On this path the image check is only for null, and no
                                // placeholder image is passed to the loader.
                                if (personalInfoBean.getProfessionalCertImage() != null) {
                                    ImageLoaderUtil.LoadImage(context, personalInfoBean.getProfessionalCertImage(), (ImageView) findViewById(R.id.iv_pract_pic));
                                }
                                if (personalInfoBean.getTitleCertImage() != null) {
                                    ImageLoaderUtil.LoadImage(context, personalInfoBean.getTitleCertImage(), (ImageView) findViewById(R.id.iv_profess_pic));
                                }
                                if (personalInfoBean.getDoctorCertImage() != null) {
                                    ImageLoaderUtil.LoadImage(context, personalInfoBean.getDoctorCertImage(), (ImageView) findViewById(R.id.iv_phys_pic));
                                }
                                // Each text row is filled when its value is non-empty; otherwise
                                // its whole container row is hidden. initListeners repeats the
                                // same mapping for a bean that came from the intent.
                                if (!TextUtils.isEmpty(personalInfoBean.getName())) {
                                    tvAuditName.setText(personalInfoBean.getName());
                                } else {
                                    findViewById(R.id.ll_name).setVisibility(View.GONE);
                                }
                                if (!TextUtils.isEmpty(personalInfoBean.getEmail())) {
                                    tvPatientMail.setText(personalInfoBean.getEmail());
                                } else {
                                    findViewById(R.id.ll_email).setVisibility(View.GONE);
                                }
                                if (!TextUtils.isEmpty(personalInfoBean.getHospitalName())) {
                                    tvHospital.setText(personalInfoBean.getHospitalName());
                                } else {
                                    findViewById(R.id.ll_hospi).setVisibility(View.GONE);
                                }
                                if (!TextUtils.isEmpty(personalInfoBean.getOfficeName())) {
                                    tvDepartment.setText(personalInfoBean.getOfficeName());
                                } else {
                                    findViewById(R.id.ll_depar).setVisibility(View.GONE);
                                }
                                if (!TextUtils.isEmpty(personalInfoBean.getDoctorTitle())) {
                                    tvHireTitle.setText(personalInfoBean.getDoctorTitle());
                                } else {
                                    findViewById(R.id.ll_workname).setVisibility(View.GONE);
                                }
                                if (!TextUtils.isEmpty(personalInfoBean.getIdcardNo())) {
                                    tvIdCard.setText(personalInfoBean.getIdcardNo());
                                } else {
                                    findViewById(R.id.ll_idcard).setVisibility(View.GONE);
                                }
                                if (!TextUtils.isEmpty(personalInfoBean.getDoctorDesc())) {
                                    tvGoodAt.setText(personalInfoBean.getDoctorDesc());
                                } else {
                                    findViewById(R.id.ll_good_at).setVisibility(View.GONE);
                                }
                                // Certificate sections are toggled both ways: ll_pro follows the
                                // doctor image, ll_phy the title image and ll_pra the professional
                                // image.
                                if (!TextUtils.isEmpty(personalInfoBean.getDoctorCertImage())) {
                                    findViewById(R.id.ll_pro).setVisibility(View.VISIBLE);
                                } else {
                                    findViewById(R.id.ll_pro).setVisibility(View.GONE);
                                }
                                if (!TextUtils.isEmpty(personalInfoBean.getTitleCertImage())) {
                                    findViewById(R.id.ll_phy).setVisibility(View.VISIBLE);
                                } else {
                                    findViewById(R.id.ll_phy).setVisibility(View.GONE);
                                }
                                if (!TextUtils.isEmpty(personalInfoBean.getProfessionalCertImage())) {
                                    findViewById(R.id.ll_pra).setVisibility(View.VISIBLE);
                                } else {
                                    findViewById(R.id.ll_pra).setVisibility(View.GONE);
                                }
                                // The price flags are saved under the same keys getNewStatus
                                // writes, so preferences match whichever fetch ran last.
                                RxSPTool.putString(context,"hasReservationPrice",personalInfoBean.getHasReservationPrice());
                                RxSPTool.putString(context,"hasCommuPrice",personalInfoBean.getHasCommuPrice());
                                bundle.putSerializable("PERSONAL_INFO", personalInfoBean);
                            }

                            @Override
                            protected void onFailure(String reason) {
                                // A failed fetch only dismisses the progress dialog and leaves the
                                // rows unfilled.
                                DialogUtils.dismiss();
                            }
                        });
            }
            // The certificate labels are set after the branch because they do not depend on the
            // bean.
            tvProfessCertifi.setText(R.string.str_cert_image);
            tvPhysCertifi.setText(R.string.str_job_cert);
            tvPractCertifi.setText(R.string.str_doctor_cert);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initListeners() {
        // Starts the poll at once. mQueryDetailThread reposts itself every 5000 ms until onPause
        // removes it, and this is the only place in the class that posts it.
        mQueryDetailHandler.post(mQueryDetailThread);
        try {
            Bundle bundle = getIntent().getExtras();
            bundle.getString("reminder");
            // The refresh icon lets the doctor run getNewStatus with a progress dialog instead of
            // waiting for the next poll.
            ivNavRight.setImageResource(R.drawable.btn_shuaxin_normal);
            ivNavRight.setVisibility(View.VISIBLE);
            // Fills the rows from the intent's bean. If personalInfoBean is still null because the
            // fetch has not answered yet, the first getter throws and the catch ends the method;
            // the fetch callback then fills the rows itself.
            if (!TextUtils.isEmpty(personalInfoBean.getName())) {
                tvAuditName.setText(personalInfoBean.getName());
            } else {
                findViewById(R.id.ll_name).setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(personalInfoBean.getEmail())) {
                tvPatientMail.setText(personalInfoBean.getEmail());
            } else {
                findViewById(R.id.ll_email).setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(personalInfoBean.getHospitalName())) {
                tvHospital.setText(personalInfoBean.getHospitalName());
            } else {
                findViewById(R.id.ll_hospi).setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(personalInfoBean.getOfficeName())) {
                tvDepartment.setText(personalInfoBean.getOfficeName());
            } else {
                findViewById(R.id.ll_depar).setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(personalInfoBean.getDoctorTitle())) {
                tvHireTitle.setText(personalInfoBean.getDoctorTitle());
            } else {
                findViewById(R.id.ll_workname).setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(personalInfoBean.getIdcardNo())) {
                tvIdCard.setText(personalInfoBean.getIdcardNo());
            } else {
                findViewById(R.id.ll_idcard).setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(personalInfoBean.getDoctorDesc())) {
                tvGoodAt.setText(personalInfoBean.getDoctorDesc());
            } else {
                findViewById(R.id.ll_good_at).setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(personalInfoBean.getDoctorCertImage())) {
                findViewById(R.id.ll_pro).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.ll_pro).setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(personalInfoBean.getTitleCertImage())) {
                findViewById(R.id.ll_phy).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.ll_phy).setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(personalInfoBean.getProfessionalCertImage())) {
                findViewById(R.id.ll_pra).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.ll_pra).setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Routes taps on the three thumbnails to showDialog and taps on the refresh icon to
     * getNewStatus(true).
     */
    @OnClick({R.id.iv_profess_pic, R.id.iv_phys_pic, R.id.iv_pract_pic, R.id.iv_nav_right})
    public void onViewClicked(View view) {
        try {
            switch (view.getId()) {
                case R.id.iv_profess_pic:
                    // The keys differ from the image each thumbnail holds, but showDialog maps
                    // them back. For example, tapping iv_profess_pic passes "doctor_cert_image",
                    // and the dialog loads getTitleCertImage, the same image initData put in that
                    // thumbnail.
                    certType = "doctor_cert_image";
                    showDialog(certType);
                    break;
                case R.id.iv_phys_pic:
                    certType = "professional_cert_image";
                    showDialog(certType);
                    break;
                case R.id.iv_pract_pic:
                    certType = "title_cert_image";
                    showDialog(certType);
                    break;
                case R.id.iv_nav_right:
                    // Passing true shows the "正在刷新状态..." progress dialog while the request runs.
                    getNewStatus(true);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a new certificate dialog on every tap and replaces mDialog. The dialog is 0.75 of the
     * screen width and can be closed by touching outside it.
     */
    private void showDialog(final String certType) {
        mDialog = new BaseDialog(context, true) {
            @Override
            public View onCreateView() {
                widthScale(0.75f);
                setCancelable(true);
                setCanceledOnTouchOutside(true);
                return View.inflate(context, R.layout.dialog_audit_certificate, null);
            }

            @Override
            public void setUiBeforShow() {
                TextView tv_certifi_name = (TextView) findViewById(R.id.tv_certifi_name);
                // Each key selects an image and caption. "title_cert_image" shows the professional
                // image, "professional_cert_image" the doctor image and "doctor_cert_image" the
                // title image, each with pic_home_default as placeholder.
                switch (certType) {
                    case "title_cert_image":
                        ImageLoaderUtil.LoadImage(context, personalInfoBean.getProfessionalCertImage(), R.drawable.pic_home_default, (ImageView) findViewById(R.id.iv_certifi_pic));
                        tv_certifi_name.setText(R.string.str_upload_doctor_cert);
                        break;
                    case "professional_cert_image":
                        ImageLoaderUtil.LoadImage(context, personalInfoBean.getDoctorCertImage(), R.drawable.pic_home_default, (ImageView) findViewById(R.id.iv_certifi_pic));
                        tv_certifi_name.setText(R.string.str_upload_job_cert);
                        break;
                    case "doctor_cert_image":
                        ImageLoaderUtil.LoadImage(context, personalInfoBean.getTitleCertImage(), R.drawable.pic_home_default, (ImageView) findViewById(R.id.iv_certifi_pic));
                        tv_certifi_name.setText(R.string.str_title_cert_image);
                        break;
                }
                // The close icon calls hide on the dialog rather than dismiss.
                ImageView iv_cancle_pic = (ImageView) findViewById(R.id.iv_cancle_pic);
                iv_cancle_pic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mDialog.hide();
                    }
                });
            }
        };
        mDialog.show();
    }

    /**
     * Fetches the current profile and verification state. The poll calls this with false and the
     * refresh icon with true, and the flag controls only the progress dialog.
     */
    private void getNewStatus(boolean isLoading) {
        String doctorId = RxSPTool.getString(this, "doctorId");
        if (isLoading)
            DialogUtils.show(this, "正在刷新状态...");
        RetrofitManager.getRetrofit().create(ApiService.class)
                .getPersonalInfo(doctorId)
                .compose(RxSchedulers.<BaseBean<PersonalInfoBean>>applySchedulers())
                .as(this.<BaseBean<PersonalInfoBean>>bindAutoDispose())
                .subscribe(new RequestCallback<BaseBean<PersonalInfoBean>>() {
                    @Override
                    protected void onSuccess(Object data) {
                        DialogUtils.dismiss();
                        PersonalInfoBean bean = (PersonalInfoBean) data;
                        // Preferences are refreshed on every response, including hasSchedule,
                        // which the initial fetch in initData does not store.
                        RxSPTool.putString(context, "hospitalId", bean.getHospitalId());
                        RxSPTool.putString(context, "hasReservationPrice", bean.getHasReservationPrice());
                        RxSPTool.putString(context, "hasCommuPrice", bean.getHasCommuPrice());
                        RxSPTool.putString(context, "hasSchedule", bean.getHasSchedule());
                        // A null state makes the string switch throw NullPointerException; the
                        // surrounding catch absorbs it, so nothing changes on screen.
                        String state = bean.getVerifyState();
                        try {
                            switch (state) {
                                // State "2" keeps the refresh icon visible so the doctor can keep
                                // checking. Any state other than "2", "3" or "4" changes nothing.
                                case "2":
                                    verState = "2";
                                    ivNavRight.setVisibility(View.VISIBLE);
                                    ivNavRight.setImageResource(R.drawable.btn_shuaxin_normal);
                                    break;
                                case "3":
                                    // Polling keeps running after a result. Because
                                    // showStateDialog builds a dialog only when mDialog is absent
                                    // or not showing, repeated "3" or "4" responses every 5
                                    // seconds do not stack dialogs.
                                    showStateDialog("成功");
                                    break;
                                case "4":
                                    ivNavRight.setVisibility(View.VISIBLE);
                                    DialogUtils.dismiss();
                                    showStateDialog("拒绝");
                                    break;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    protected void onFailure(String reason) {
                        DialogUtils.dismiss();
                    }
                });
    }

    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Created without a looper argument, so it uses the looper of the thread that constructs the
     * activity; it drives the status poll.
     */
    private Handler mQueryDetailHandler = new Handler();
    // Polls the verification state every 5 seconds
    private Runnable mQueryDetailThread = new Runnable() {
        @Override
        public void run() {
            getNewStatus(false);
            // The repost does not wait for the response, so requests go out every 5000 ms, and
            // responses can overlap when one takes longer than that.
            mQueryDetailHandler.postDelayed(mQueryDetailThread, 5000);
        }
    };

    @Override
    protected void onPause() {
        super.onPause();
        handler.removeCallbacks(null);
        handler.removeCallbacksAndMessages(null);
        if (mQueryDetailHandler != null) {
            // Removing the runnable stops the poll, so no request or result dialog starts from it
            // while the screen is paused.
            mQueryDetailHandler.removeCallbacks(mQueryDetailThread);
        }
    }

    private ArrayList<PersonalInfoBean> list = new ArrayList<>();

    /**
     * Opens the result dialog for "成功" or "拒绝". The state picks the button label and content in
     * setUiBeforShow, and that label then picks the click action.
     */
    private void showStateDialog(final String state) {
        if (mDialog == null || !mDialog.isShowing()) {
            mDialog = new BaseDialog(context, true) {
                @Override
                public View onCreateView() {
                    widthScale(0.75f);
                    setCancelable(true);
                    // Uses the dialog's own mContext for inflation and for the button actions
                    // rather than the activity field.
                    View inflate = View.inflate(mContext, R.layout.dialog_refuse_review, null);
                    final Button btn_re_commit = (Button) inflate.findViewById(R.id.btn_re_commit);
                    btn_re_commit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle bundle = new Bundle();
                            // Actions are chosen by comparing the button text, so these strings
                            // must match the labels set in setUiBeforShow exactly. "去工作站" marks
                            // the doctor as logged in and opens MainActivity.
                            if (btn_re_commit.getText().equals("去工作站")) {
                                RxSPTool.putBoolean(mContext, "IS_LOGIN", true);
                                RxActivityTool.skipActivity(mContext, MainActivity.class);
                            } else if (btn_re_commit.getText().equals("去修改")) {
                                // Refetches the profile so the edit screen receives current data
                                // rather than the bean shown on this screen.
                                RetrofitManager.getRetrofit().create(ApiService.class)
                                        .getPersonalInfo(RxSPTool.getString(mContext, "doctorId"))
                                        .compose(RxSchedulers.<BaseBean<PersonalInfoBean>>applySchedulers())
                                        .as(bindAutoDispose())
                                        .subscribe(new RequestCallback<BaseBean<PersonalInfoBean>>() {
                                            @Override
                                            protected void onSuccess(Object data) {
                                                PersonalInfoBean bean = (PersonalInfoBean) data;
                                                RxSPTool.putString(mContext, "hospitalId", bean.getHospitalId());
                                                // The edit screen gets verifyState "2" and the bean
                                                // under "personInfoBean". The same bean is also
                                                // posted as a sticky EventBus event, so a subscriber
                                                // that registers later still receives it.
                                                bundle.putString("verifyState", "2");
                                                bundle.putSerializable("personInfoBean", bean);

                                                RxActivityTool.skipActivity(mContext, RegisterAuthInfoActivity.class, bundle);
                                                mDialog.dismiss();
                                                // Clearing mDialog lets showStateDialog build a
                                                // fresh dialog if a later poll reports a result
                                                // again.
                                                mDialog = null;
                                                EventBus.getDefault().postSticky(bean);
                                            }

                                            // A failed refetch leaves the dialog open, so the
                                            // button can be pressed again.
                                            @Override
                                            protected void onFailure(String reason) {

                                            }
                                        });
                            } else if (btn_re_commit.getText().equals("我知道了")) {
                                RxActivityTool.skipActivity(mContext, MainActivity.class);
                            }
                        }
                    });
                    return inflate;
                }

                @Override
                public void setUiBeforShow() {
                    // Runs just before display and after onCreateView, so the views found here are
                    // the ones inflated there.
                    Button btn_re_commit = (Button) findViewById(R.id.btn_re_commit);
                    TextView tv_fail_reason = (TextView) findViewById(R.id.tv_fail_reason);
                    ImageView iv_success_pic = (ImageView) findViewById(R.id.iv_success_pic);
                    TextView tv_success_name = (TextView) findViewById(R.id.tv_success_name);
                    Bundle bundle = getIntent().getExtras();
                    bundle.getString("reminder");
                    // Only "成功" and "拒绝" are handled. "成功" hides the failure reason and shows the
                    // success icon and text, while "拒绝" shows the reason and sets the label that
                    // leads to the edit screen.
                    switch (state) {
                        case "成功":
                            btn_re_commit.setText("去工作站");
                            tv_fail_reason.setVisibility(View.GONE);
                            iv_success_pic.setImageResource(R.drawable.icon_reserve_success);
                            tv_success_name.setText("审核成功！");
                            break;
                        case "拒绝":
                            new Bundle().putString("verifyState", "4");
                            btn_re_commit.setText("去修改");
                            tv_fail_reason.setVisibility(View.VISIBLE);
                            break;
                    }
                }
            };
            if (!mDialog.isShowing()) {
                mDialog.show();
            }
        }
    }

    // The back key is disabled on this screen
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Both the key-down and key-up events for back are consumed, so super never receives
        // either and back does not finish the activity.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            return true;
        } else {
            return super.dispatchKeyEvent(event);
        }
    }

}
