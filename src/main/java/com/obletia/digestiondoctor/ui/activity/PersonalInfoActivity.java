/*
 * Lets a signed-in doctor view and edit their profile: hospital, department, title, certificate
 * images, ID number, self-introduction, specialties, email, phone and avatar. The profile arrives
 * either as a "personInfoBean" intent extra handled in initListeners, or as a sticky
 * PersonalInfoBean event handled in onDataSynEvent, which fetches it from the server when no
 * sticky copy is waiting. Both paths fill the same fields and then load the hospital, department
 * and job-title lists that back the option pickers. Certificate images come in as sticky
 * ImageItemBean events and become multipart file parts. The submit button checks the email and ID
 * card, adds text parts to mMap, posts everything, and then routes on the verify state the server
 * reports. The phone dialog and the avatar upload send their own separate requests.
 */
package com.obletia.digestiondoctor.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.allen.library.SuperButton;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.flyco.dialog.widget.base.BaseDialog;
import com.jakewharton.rxbinding2.view.RxView;
import com.obletia.digestiondoctor.R;
import com.obletia.digestiondoctor.bean.BaseBean;
import com.obletia.digestiondoctor.bean.DepartmentBean;
import com.obletia.digestiondoctor.bean.HospitalBean;
import com.obletia.digestiondoctor.bean.ImageItemBean;
import com.obletia.digestiondoctor.bean.JobTitleBean;
import com.obletia.digestiondoctor.bean.PersonalInfoBean;
import com.obletia.digestiondoctor.http.RequestCallback;
import com.obletia.digestiondoctor.http.RetrofitManager;
import com.obletia.digestiondoctor.http.RxSchedulers;
import com.obletia.digestiondoctor.http.apiservice.ApiService;
import com.obletia.digestiondoctor.ui.MainActivity;
import com.obletia.digestiondoctor.ui.activity.imagepicker.GlideLoader;
import com.obletia.digestiondoctor.ui.base.BaseActivity;
import com.obletia.digestiondoctor.ui.view.DialogUtils;
import com.obletia.digestiondoctor.utils.BitmapUtils;
import com.obletia.digestiondoctor.utils.IDCard;
import com.obletia.digestiondoctor.utils.ImageLoaderUtil;
import com.obletia.digestiondoctor.utils.KeyboardUtils;
import com.obletia.digestiondoctor.utils.PictureSelector;
import com.obletia.digestiondoctor.utils.RegExUtil;
import com.obletia.digestiondoctor.utils.Rx2Timer;
import com.obletia.digestiondoctor.utils.RxActivityTool;
import com.obletia.digestiondoctor.utils.RxSPTool;
import com.obletia.digestiondoctor.utils.T;
import com.lcw.library.imagepicker.ImagePicker;
import com.lcw.library.imagepicker.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.orhanobut.logger.Logger;
import com.tbruyelle.rxpermissions2.RxPermissions;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Screen state lives in the fields below, which the pickers, event handlers and network callbacks
 * all share. mMap and the photo parts accumulate edits until submit sends them together. The
 * EventBus subscribers only receive events between onStart and onStop.
 */
public class PersonalInfoActivity extends BaseActivity {
    /**
     * Views bound by ButterKnife from activity_personal_info. The iv_* images are the row icons
     * that verify state "2" swaps for alternate drawables. The tv_* labels beside them are greyed
     * in that state.
     */
    @BindView(R.id.iv_flag_hospital)
    ImageView ivFlagHospital;
    @BindView(R.id.iv_department)
    ImageView ivDepartment;
    @BindView(R.id.iv_job)
    ImageView ivJob;
    @BindView(R.id.iv_profess)
    ImageView ivProfess;
    @BindView(R.id.iv_yszgz)
    ImageView ivYszgz;
    @BindView(R.id.iv_zyysz)
    ImageView ivZyysz;
    @BindView(R.id.iv_card)
    ImageView ivCard;
    @BindView(R.id.iv_phone)
    ImageView ivPhone;
    /**
     * Shows the avatar loaded from the profile URL. With no stored avatar it shows a default icon
     * picked from the stored ID number, and after a successful upload it shows the local file.
     */
    @BindView(R.id.tv_avator)
    CircleImageView mIvAvator;
    @BindView(R.id.tv_choose_hospital)
    TextView mTvChooseHospital;
    @BindView(R.id.tv_choose_department)
    TextView mTvChooseDepartment;
    @BindView(R.id.tv_choose_job)
    TextView mTvChooseJob;
    @BindView(R.id.tv_upload_zhi_cheng_cert)
    TextView mTvUploadZhiChengCert;
    @BindView(R.id.tv_upload_doctor_cert)
    TextView mTvUploadDoctorCert;
    @BindView(R.id.tv_upload_job_cert)
    TextView mTvUploadJobCert;
    @BindView(R.id.rl_tel)
    RelativeLayout rlTel;
    @BindView(R.id.et_input_self_introduction)
    EditText mEtInputSelfIntroduction;
    @BindView(R.id.et_input_id_number)
    EditText mEtInputIdNumber;
    @BindView(R.id.et_input_good_at)
    EditText mEtInputGoodAt;
    @BindView(R.id.et_input_eamil)
    EditText mEtInputEmail;
    @BindView(R.id.btn_mine_done)
    SuperButton mBtnMineDone;
    @BindView(R.id.tv_personal_tel)
    TextView tvPersonalTel;
    @BindView(R.id.tv_hospital)
    TextView tvHospital;
    @BindView(R.id.tv_department)
    TextView tvDepartment;
    @BindView(R.id.tv_job)
    TextView tvJob;
    @BindView(R.id.tv_zyjs)
    TextView tvZyjs;
    @BindView(R.id.tv_yszgz)
    TextView tvYszgz;
    @BindView(R.id.tv_zyysz)
    TextView tvZyysz;
    @BindView(R.id.tv_idCard)
    TextView tvIdCard;
    @BindView(R.id.tv_phone_num)
    TextView tvPhoneNum;
    @BindView(R.id.scrollView)
    ScrollView mScrollView;
    @BindView(R.id.tv_self_introduction_word_number)
    TextView tvSelfIntroductionWordNumber;
    @BindView(R.id.tv_good_at_word_number)
    TextView tvGoodAtWordNumber;

    /**
     * Each of these holds a certificate image reference. It starts as the value from the profile,
     * and after onImageEvent it is the path returned by BitmapUtils.compressImageUpload. It is
     * passed to PhotoActivity as "imagePath" when the matching row is tapped.
     */
    private String img_title_cert = "";
    private String img_professional_cert = "";
    private String img_doctor_cert = "";
    /**
     * onImageEvent compares ImageItemBean.comeFrom against these codes to decide which of the
     * three certificate slots an image fills.
     */
    public static final int TITLE_CERT_IMAGE = 100;
    public static final int PROFESSIONAL_CERT_IMAGE = 101;
    public static final int DOCTOR_CERT_IMAGE = 102;

    /**
     * Holds the hospital name most recently returned by HospitalQueryListActivity under request
     * code 789.
     */
    String hospitalName = "";
    /**
     * Read from shared preferences in initData. initListeners turns it into the "doctorId" part of
     * mMap, and upLoadPhoto sends it alongside the avatar.
     */
    private String mDoctorId = "";

    /**
     * Holds the multipart text parts for postProfileModify, keyed by form field name. It is
     * created in initListeners. The submit handler and the department, title and hospital pickers
     * put into it, and a put with an existing key replaces the earlier part.
     */
    private Map<String, RequestBody> mMap;
    private ApiService mApiService;

    private LinearLayout ll_verify;
    private LinearLayout ll_verify_fail;
    /**
     * Holds whichever dialog was built last, either the phone dialog or the review-state dialog;
     * each builder overwrites it.
     */
    private BaseDialog mDialog;

    /**
     * Holds the file parts for the title, professional and doctor certificate images, in that
     * order. Each stays null until onImageEvent builds it, and all three are passed to
     * postProfileModify unchanged.
     */
    private MultipartBody.Part photo_1;
    private MultipartBody.Part photo_2;
    private MultipartBody.Part photo_3;
    /**
     * Inside the phone dialog this takes whatever the single input field holds when a button is
     * tapped. That is the number before the SMS is requested and the verification code afterwards,
     * so updateMobile sends it as "captcha".
     */
    private String phone = "";
    private String captcha = "";
    private String verify = "";
    /**
     * Set only when postSms succeeds. It is the number the code was sent to, and the number
     * updateMobile submits as "mobile".
     */
    private String newPhone;
    private EditText mEt_phone;
    private EditText mEt_verify;
    private Button mBtnCountDown;
    /**
     * Built in initData but only started from getAuthCode. It writes to mBtnCountDown, which
     * exists only once a phone dialog has run setUiBeforShow.
     */
    private Rx2Timer rx2Timer;
    /**
     * The mobile number currently shown. It pre-fills the phone dialog and is replaced after a
     * successful change.
     */
    private String oldPhone = "";

    /**
     * These hold the ids and names of the current selections, taken from the profile and updated
     * by the pickers. mDoctorTitleId also sets which row the title picker opens on.
     */
    private String mHospitalId = "";
    private String mOfficeId = "";
    private String mDoctorTitle = "";
    private String mDoctorTitleId = "";
    private String mDoctorName = "";
    private String mZhiYeNumber = "";
    private String mSelfIntroduction = "";
    private String mIdCardNumber = "";

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_personal_info;
    }

    /**
     * These lists back the option pickers. mOfficeIdList holds department ids and is used only to
     * find the preselected row in showOffice.
     */
    private List<HospitalBean> mHospitalBeanList = new ArrayList<>();
    private List<DepartmentBean> mOfficeBeanList = new ArrayList<>();
    private List<JobTitleBean> mJobTitleBeanList = new ArrayList<>();
    private List<String> mOfficeIdList = new ArrayList<>();


    /**
     * Sets the screen title, reads the doctor id, and creates the ApiService reused by most
     * requests. It also configures the SMS countdown: each emitted value is shown as that number
     * followed by "s", and completion or error restores the request-code label.
     */
    @Override
    protected void initData(Bundle bundle) {
        initTopTitle("修改资料");
        mDoctorId = RxSPTool.getString(PersonalInfoActivity.this, "doctorId");
        mApiService = RetrofitManager.getRetrofit().create(ApiService.class);
        //倒计时
        rx2Timer = Rx2Timer.builder()
                .onEmit(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        mBtnCountDown.setText(aLong + "s");
                    }
                })
                .onComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        mBtnCountDown.setText("获取验证码");
                    }
                })
                .onError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mBtnCountDown.setText("获取验证码");
                    }
                })
                .build();
        mEtInputEmail.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);//设置输入类型为email模式
    }

    /**
     * Sticky PersonalInfoBean subscriber, delivered on the main thread once the activity registers
     * in onStart or whenever a bean is posted while registered. If the sticky copy is still
     * present it is removed here, so a later onStart does not apply it again. If it is already
     * gone, the profile is fetched and posted sticky, which calls this method again with a bean in
     * place.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onDataSynEvent(PersonalInfoBean personInfoBean) {

        // removeStickyEvent returns the stored event, or null when none is stored. A null result
        // takes the network branch below.
        PersonalInfoBean personalinfobean = EventBus.getDefault().removeStickyEvent(PersonalInfoBean.class);
        if (null != personalinfobean) {

            mHospitalId = personalinfobean.getHospitalId();
            mOfficeId = personalinfobean.getOfficeId();
            mDoctorTitle = personalinfobean.getDoctorTitle();
            img_title_cert = personalinfobean.getTitleCertImage();
            mDoctorTitleId = personalinfobean.getDoctorTitleId();
            Logger.e("PersonalInfoBean-->" + img_title_cert);
            img_doctor_cert = personalinfobean.getDoctorCertImage();
            img_professional_cert = personalinfobean.getProfessionalCertImage();
            String huspitalName = personalinfobean.getHospitalName();
            if (!TextUtils.isEmpty(huspitalName)) {
                char[] ch = huspitalName.toCharArray();
                StringBuilder nameBuilder = new StringBuilder();
                for (int n = 0; n < ch.length; n++) {
                    nameBuilder.append(ch[n]);
                    if (n != 0 && (n + 1) == 13) {
                        nameBuilder.append("\r\n");
                    }
                }
                mTvChooseHospital.setText(personalinfobean.getHospitalName());
            }
            if (!TextUtils.isEmpty(personalinfobean.getOfficeName())) {
                mTvChooseDepartment.setText(personalinfobean.getOfficeName());
            }

            if (!TextUtils.isEmpty(personalinfobean.getDoctorTitle())) {
                mTvChooseJob.setText(personalinfobean.getDoctorTitle());
            }

            //个人介绍
            mEtInputSelfIntroduction.setText(personalinfobean.getSelfIntroduction());
            //身份证
            mEtInputIdNumber.setText(personalinfobean.getIdcardNo());
            //擅长
            mEtInputGoodAt.setText(personalinfobean.getDoctorDesc());
            //电话号码
            oldPhone = personalinfobean.getMobile();
            tvPersonalTel.setText(oldPhone);
            //邮箱
            mEtInputEmail.setText(personalinfobean.getEmail());
            // Chooses a default avatar when no "avatar" preference is stored. The character at
            // index 16 of the stored ID number is parsed as a digit, and an even value gives the
            // female icon, odd the male one. For example, "4" at index 16 gives the female icon.
            // An ID shorter than 17 characters gives 1, so the male icon.
            String idNo = RxSPTool.getString(PersonalInfoActivity.this, "idcardNo");
            int num = idNo.length() < 17 ? 1 : Integer.parseInt("" + idNo.charAt(16));
            // The test reads the avatar preference, but the image loaded is the bean's avatar URL.
            if (!TextUtils.isEmpty(RxSPTool.getString(PersonalInfoActivity.this, "avatar"))) {
                ImageLoaderUtil.LoadCircleImage(PersonalInfoActivity.this, personalinfobean.getAvatar(), mIvAvator);
            } else {
                if (num % 2 == 0) {
                    mIvAvator.setBackground(getResources().getDrawable(R.drawable.icon_me_head_female));
                } else {
                    mIvAvator.setBackground(getResources().getDrawable(R.drawable.icon_me_head_male));
                }
            }
            // All three certificate rows get the same label, because an existing image is always
            // treated as viewable.
            mTvUploadZhiChengCert.setText("查看");
            //医生资格证
            mTvUploadDoctorCert.setText("查看");
            //执业资格证
            mTvUploadJobCert.setText("查看");
            // The hospital list is loaded on every profile load. Departments come from
            // getHospitalOfficeAll when the hospital id is "1", and from queryAllDepartments for
            // any other id. This matches the picker onViewClicked opens for each case. An empty
            // hospital id loads no departments.
            getHospitalList();
            if (!TextUtils.isEmpty(mHospitalId)) {
                if ("1".equals(mHospitalId)) {
                    getOfficeList();
                } else {
                    queryAllDepartments();
                }
                KeyboardUtils.hideSoftInput(PersonalInfoActivity.this);
            }
        } else {
            // No sticky bean was waiting, so the profile is fetched. On success the hospital id is
            // stored and the bean is posted sticky. A failure is ignored, and the fields keep
            // their layout defaults.
            RetrofitManager.getRetrofit().create(ApiService.class)
                    .getPersonalInfo(RxSPTool.getString(PersonalInfoActivity.this, "doctorId"))
                    .compose(RxSchedulers.applySchedulers())
                    .as(this.<BaseBean<PersonalInfoBean>>bindAutoDispose())
                    .subscribe(new RequestCallback<BaseBean<PersonalInfoBean>>() {
                        @Override
                        protected void onSuccess(Object data) {
                            // onSuccess treats data as the unwrapped PersonalInfoBean rather than
                            // its BaseBean wrapper; the other callbacks in this class do the same
                            // with their own types.
                            PersonalInfoBean personalinfobean = (PersonalInfoBean) data;
                            RxSPTool.putString(context, "hospitalId", personalinfobean.getHospitalId());
                            EventBus.getDefault().postSticky(personalinfobean);
                        }

                        @Override
                        protected void onFailure(String errorMsg) {

                        }
                    });
        }

    }

    /**
     * Reads the profile and verify state passed by the launching screen and applies them. It then
     * loads job titles, creates mMap with the doctorId part, wires the submit pipeline, and
     * attaches the two character-limit watchers.
     */
    @Override
    protected void initListeners() {
        //接收外部参数
        Intent intent = getIntent();
        PersonalInfoBean personInfoBean = (PersonalInfoBean) intent.getSerializableExtra("personInfoBean");
        String verifyState = intent.getStringExtra("verifyState");
        // With no intent bean, nothing below fills the fields; they are filled only if
        // onDataSynEvent receives a bean.
        if (null != personInfoBean) {
            RxSPTool.putString(context, "hospitalId", personInfoBean.getHospitalId());
            // Verify state "2" locks the form except for fields named in
            // getAwaitVerifyInformation. A field whose key (hospitalId, officeId, doctorTitle,
            // titleCert, doctorCert, professionalCert, phoneNum, idcardNo) appears there stays
            // enabled with red text. Every other field is disabled. A null value disables them
            // all.
            if ("2".equals(verifyState)) {
                if (null != personInfoBean.getAwaitVerifyInformation() && personInfoBean.getAwaitVerifyInformation().contains("hospitalId")) {
                    mTvChooseHospital.setEnabled(true);
                    mTvChooseHospital.setTextColor(getResources().getColor(R.color.color_ff5844));
                } else {
                    mTvChooseHospital.setEnabled(false);
                    ivFlagHospital.setBackground(getResources().getDrawable(R.drawable.icon_login_hospital02));
                }
                if (null != personInfoBean.getAwaitVerifyInformation() && personInfoBean.getAwaitVerifyInformation().contains("officeId")) {
                    mTvChooseDepartment.setEnabled(true);
                    mTvChooseDepartment.setTextColor(getResources().getColor(R.color.color_ff5844));
                } else {
                    mTvChooseDepartment.setEnabled(false);
                    ivDepartment.setBackground(getResources().getDrawable(R.drawable.icon_login_department02));

                }
                if (null != personInfoBean.getAwaitVerifyInformation() && personInfoBean.getAwaitVerifyInformation().contains("doctorTitle")) {
                    mTvChooseJob.setEnabled(true);
                    mTvChooseJob.setTextColor(getResources().getColor(R.color.color_ff5844));
                } else {
                    mTvChooseJob.setEnabled(false);
                    ivJob.setBackground(getResources().getDrawable(R.drawable.icon_login_title02));
                }
                if (null != personInfoBean.getAwaitVerifyInformation() && personInfoBean.getAwaitVerifyInformation().contains("titleCert")) {
                    mTvUploadZhiChengCert.setEnabled(true);
                    mTvUploadZhiChengCert.setTextColor(getResources().getColor(R.color.color_ff5844));
                } else {
                    mTvUploadZhiChengCert.setEnabled(false);
                    ivProfess.setBackground(getResources().getDrawable(R.drawable.icon_login_shangchuan02));
                }
                if (null != personInfoBean.getAwaitVerifyInformation() && personInfoBean.getAwaitVerifyInformation().contains("doctorCert")) {
                    mTvUploadDoctorCert.setEnabled(true);
                    mTvUploadDoctorCert.setTextColor(getResources().getColor(R.color.color_ff5844));
                } else {
                    mTvUploadDoctorCert.setEnabled(false);
                    ivYszgz.setBackground(getResources().getDrawable(R.drawable.icon_login_certificate21));
                }
                if (null != personInfoBean.getAwaitVerifyInformation() && personInfoBean.getAwaitVerifyInformation().contains("professionalCert")) {
                    mTvUploadJobCert.setEnabled(true);
                    mTvUploadJobCert.setTextColor(getResources().getColor(R.color.color_ff5844));
                } else {
                    mTvUploadJobCert.setEnabled(false);
                    ivZyysz.setBackground(getResources().getDrawable(R.drawable.icon_login_certificate22));
                }
                if (null != personInfoBean.getAwaitVerifyInformation() && personInfoBean.getAwaitVerifyInformation().contains("phoneNum")) {
                    rlTel.setEnabled(true);
                    tvPersonalTel.setTextColor(getResources().getColor(R.color.color_ff5844));
                } else {
                    rlTel.setEnabled(false);
                    tvPersonalTel.setTextColor(getResources().getColor(R.color.color_959595));
                    ivPhone.setBackground(getResources().getDrawable(R.drawable.icon_login_cellphone));
                }
                if (null != personInfoBean.getAwaitVerifyInformation() && personInfoBean.getAwaitVerifyInformation().contains("idcardNo")) {
                    mEtInputIdNumber.setEnabled(true);
                    mEtInputIdNumber.setTextColor(getResources().getColor(R.color.color_ff5844));
                } else {
                    mEtInputIdNumber.setEnabled(false);
                    mEtInputIdNumber.setTextColor(getResources().getColor(R.color.color_959595));
                    ivCard.setBackground(getResources().getDrawable(R.drawable.icon_login_zhiye02));
                }
                // After the per-field checks, every row label is greyed and every row icon set to
                // its alternate drawable whatever the key list held. So only the enabled flag and
                // the value colour differ between fields.
                tvHospital.setTextColor(getResources().getColor(R.color.color_959595));

                ivFlagHospital.setBackground(getResources().getDrawable(R.drawable.icon_login_hospital02));
                tvDepartment.setTextColor(getResources().getColor(R.color.color_959595));
                ivDepartment.setBackground(getResources().getDrawable(R.drawable.icon_login_department02));
                tvJob.setTextColor(getResources().getColor(R.color.color_959595));
                ivJob.setBackground(getResources().getDrawable(R.drawable.icon_login_title02));
                tvZyjs.setTextColor(getResources().getColor(R.color.color_959595));
                ivProfess.setBackground(getResources().getDrawable(R.drawable.icon_login_shangchuan02));
                tvYszgz.setTextColor(getResources().getColor(R.color.color_959595));
                ivYszgz.setBackground(getResources().getDrawable(R.drawable.icon_login_certificate21));
                tvZyysz.setTextColor(getResources().getColor(R.color.color_959595));
                ivZyysz.setBackground(getResources().getDrawable(R.drawable.icon_login_certificate22));
                tvPhoneNum.setTextColor(getResources().getColor(R.color.color_959595));
                ivPhone.setBackground(getResources().getDrawable(R.drawable.icon_login_cellphone));
                tvIdCard.setTextColor(getResources().getColor(R.color.color_959595));
                ivCard.setBackground(getResources().getDrawable(R.drawable.icon_login_zhiye02));

            }
            // Same field population as onDataSynEvent, using the intent bean.
            mHospitalId = personInfoBean.getHospitalId();
            mOfficeId = personInfoBean.getOfficeId();
            mDoctorTitle = personInfoBean.getDoctorTitle();
            img_title_cert = personInfoBean.getTitleCertImage();
            mDoctorTitleId = personInfoBean.getDoctorTitleId();
            Logger.e("PersonalInfoBean-->" + img_title_cert);
            img_doctor_cert = personInfoBean.getDoctorCertImage();
            img_professional_cert = personInfoBean.getProfessionalCertImage();
            String huspitalName = personInfoBean.getHospitalName();
            if (!TextUtils.isEmpty(huspitalName)) {
                char[] ch = huspitalName.toCharArray();
                StringBuilder nameBuilder = new StringBuilder();
                for (int n = 0; n < ch.length; n++) {
                    nameBuilder.append(ch[n]);
                    if (n != 0 && (n + 1) == 13) {
                        nameBuilder.append("\r\n");
                    }
                }
                mTvChooseHospital.setText(personInfoBean.getHospitalName());
            }
            if (!TextUtils.isEmpty(personInfoBean.getOfficeName())) {
                mTvChooseDepartment.setText(personInfoBean.getOfficeName());
            }

            if (!TextUtils.isEmpty(personInfoBean.getDoctorTitle())) {
                mTvChooseJob.setText(personInfoBean.getDoctorTitle());
            }

            //个人介绍
            mEtInputSelfIntroduction.setText(personInfoBean.getSelfIntroduction());
            //身份证
            mEtInputIdNumber.setText(personInfoBean.getIdcardNo());
            //擅长
            mEtInputGoodAt.setText(personInfoBean.getDoctorDesc());
            //电话号码
            oldPhone = personInfoBean.getMobile();
            tvPersonalTel.setText(oldPhone);
            //邮箱
            mEtInputEmail.setText(personInfoBean.getEmail());
            String idNo = RxSPTool.getString(PersonalInfoActivity.this, "idcardNo");
            int num = idNo.length() < 17 ? 1 : Integer.parseInt("" + idNo.charAt(16));
            if (!TextUtils.isEmpty(RxSPTool.getString(PersonalInfoActivity.this, "avatar"))) {
                ImageLoaderUtil.LoadCircleImage(PersonalInfoActivity.this, personInfoBean.getAvatar(), mIvAvator);
            } else {
                if (num % 2 == 0) {
                    mIvAvator.setBackground(getResources().getDrawable(R.drawable.icon_me_head_female));
                } else {
                    mIvAvator.setBackground(getResources().getDrawable(R.drawable.icon_me_head_male));
                }
            }
            mTvUploadZhiChengCert.setText("查看");
            //医生资格证
            mTvUploadDoctorCert.setText("查看");
            //执业资格证
            mTvUploadJobCert.setText("查看");
            // Same list loading as in onDataSynEvent. The "1" hospital id chooses the office
            // endpoint, any other id the all-departments endpoint.
            getHospitalList();
            if (!TextUtils.isEmpty(mHospitalId)) {
                if ("1".equals(mHospitalId)) {
                    getOfficeList();
                } else {
                    queryAllDepartments();
                }
                KeyboardUtils.hideSoftInput(PersonalInfoActivity.this);
            }
        }

        // Job titles are fetched once per screen. getJobTitle appends to mJobTitleBeanList, so
        // calling it again would duplicate entries.
        getJobTitle();

        // mMap must exist before any picker callback or onActivityResult writes to it. Those run
        // only after user action, which comes after this setup.
        mMap = new HashMap<>();

        RequestBody doctorId = RequestBody.create(MediaType.parse("text/plain"), mDoctorId);

        mMap.put("doctorId", doctorId);
        // Each tap on submit runs the flatMap below. A failed check shows a toast and returns an
        // empty Observable, so the subscriber is not called for that tap. A valid form returns
        // just(true), which starts one upload, and a second valid tap starts another.
        RxView.clicks(mBtnMineDone)
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Function<Object, ObservableSource<Boolean>>() {
                    @Override
                    public ObservableSource<Boolean> apply(Object o) throws Exception {
                        // Field text is trimmed before use, so input that is only whitespace
                        // counts as empty.
                        mSelfIntroduction = mEtInputSelfIntroduction.getText().toString().trim();

                        mZhiYeNumber = mEtInputSelfIntroduction.getText().toString().trim();

                        mIdCardNumber = mEtInputIdNumber.getText().toString().trim();
                        String goodAt = mEtInputGoodAt.getText().toString().trim();
                        String email = mEtInputEmail.getText().toString().trim();
                        Observable<Boolean> observable;
                        // Checks run in this order: email present, email matches isEmail, then ID
                        // card valid. Only the first failing check shows a toast.
                        if (TextUtils.isEmpty(email)) {
                            Toast.makeText(context, "请输入邮箱", Toast.LENGTH_SHORT).show();
                            observable = Observable.empty();
                            return observable;
                        } else {
                            if (!isEmail(email)) {
                                Toast.makeText(context, "邮箱不合法", Toast.LENGTH_SHORT).show();
                                observable = Observable.empty();
                                return observable;
                            } else {
                                // The ID number is upper-cased before validation and again before
                                // sending, so a trailing lowercase "x" is accepted and sent as
                                // "X".
                                if (!IDCard.IDCardValidate(mIdCardNumber.toUpperCase())) {
                                    Toast.makeText(context, "请输入正确的身份证号", Toast.LENGTH_SHORT).show();
                                    observable = Observable.empty();
                                    return observable;
                                } else {
                                    RequestBody officeId = RequestBody.create(MediaType.parse("text/plain"), mZhiYeNumber);
                                    RequestBody idcardNo = RequestBody.create(MediaType.parse("text/plain"), mIdCardNumber.toUpperCase());
                                    RequestBody doctorDesc = RequestBody.create(MediaType.parse("text/plain"), goodAt);
                                    RequestBody hospitalId = RequestBody.create(MediaType.parse("text/plain"), mHospitalId);
                                    RequestBody officeId1 = RequestBody.create(MediaType.parse("text/plain"), mOfficeId);
                                    RequestBody selfIntroduction = RequestBody.create(MediaType.parse("text/plain"), mSelfIntroduction);
                                    RequestBody email1 = RequestBody.create(MediaType.parse("text/plain"), email);
                                    // loginName is taken from the phone label, which updateMobile
                                    // changes after a confirmed number change, not from any
                                    // editable field.
                                    String mLoginName = tvPersonalTel.getText().toString();
                                    RequestBody loginName = RequestBody.create(MediaType.parse("text/plain"), mLoginName);
                                    // These keys are rewritten on every valid submit. "officeId"
                                    // and "doctorTitle" enter the map only through the department
                                    // and title pickers, so an unchanged department or title is
                                    // not resent.
                                    mMap.put("doctorDesc", doctorDesc);
                                    mMap.put("email", email1);
                                    mMap.put("hospitalId", hospitalId);
                                    mMap.put("idcardNo", idcardNo);
                                    mMap.put("loginName", loginName);
                                    mMap.put("selfIntroduction", selfIntroduction);
                                    observable = Observable.just(true);
                                }
                            }
                        }
                        return observable;
                    }
                }).subscribe(new Consumer<Object>() {
            // Runs only for taps that passed validation. The progress dialog is dismissed in
            // getNewStatus on success and in onFailure here otherwise.
            @Override
            public void accept(Object o) throws Exception {
                DialogUtils.show(context, "正在提交");
                mApiService.postProfileModify(mMap, photo_1, photo_2, photo_3)
                        .compose(RxSchedulers.applySchedulers())
                        .as(PersonalInfoActivity.this.<BaseBean>bindAutoDispose())
                        .subscribe(new RequestCallback<BaseBean>() {
                            @Override
                            protected void onSuccess(Object data) {
                                // A successful save does not finish the screen directly. The fresh
                                // profile's verify state decides what happens next.
                                getNewStatus();
                            }

                            @Override
                            protected void onFailure(String errorMsg) {
                                DialogUtils.dismiss();
                            }
                        });
            }
        });
        // The counters are also set once here, so text already filled from the profile shows its
        // length, for example "35/200", before any typing.
        mEtInputSelfIntroduction.addTextChangedListener(selfIntroWatcher);
        mEtInputGoodAt.addTextChangedListener(goodAtWatcher);
        tvSelfIntroductionWordNumber.setText(mEtInputSelfIntroduction.length() + "/200");
        tvGoodAtWordNumber.setText(mEtInputGoodAt.length() + "/200");
    }

    /**
     * Registration happens in onStart, so sticky events posted while this screen was stopped are
     * delivered here, including a profile bean or a certificate image.
     */
    @Override
    protected void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    /**
     * Unregistering in onStop means events posted while stopped are received only if they were
     * sticky and still present at the next onStart.
     */
    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Sticky subscriber for images chosen for a certificate row. comeFrom selects the slot. The
     * compressed path is kept in img_* for later viewing. The file part uses the form name the
     * server expects for that slot and is built from imageItemBean.imagePath. An unrecognised
     * comeFrom changes nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onImageEvent(ImageItemBean imageItemBean) {
        Logger.e("onImageEvent-->" + imageItemBean.imagePath + "-- " + imageItemBean.comeFrom);
        File imageFile;
        RequestBody requestBody;
        switch (imageItemBean.comeFrom) {
            case TITLE_CERT_IMAGE:
                img_title_cert = imageItemBean.imagePath;
                img_title_cert = BitmapUtils.compressImageUpload(img_title_cert);
                imageFile = new File(imageItemBean.imagePath);
                requestBody =
                        RequestBody.create(MediaType.parse("application/octet-stream"), imageFile);
                photo_1 =
                        MultipartBody.Part.createFormData(
                                "titleCertImage", imageFile.getName(), requestBody);
                break;
            case PROFESSIONAL_CERT_IMAGE:
                img_professional_cert = imageItemBean.imagePath;
                img_professional_cert = BitmapUtils.compressImageUpload(img_professional_cert);
                imageFile = new File(imageItemBean.imagePath);
                requestBody =
                        RequestBody.create(MediaType.parse("application/octet-stream"), imageFile);
                photo_2 =
                        MultipartBody.Part.createFormData(
                                "professionalCertImage", imageFile.getName(), requestBody);
                break;
            case DOCTOR_CERT_IMAGE:
                img_doctor_cert = imageItemBean.imagePath;
                img_doctor_cert = BitmapUtils.compressImageUpload(img_doctor_cert);
                imageFile = new File(imageItemBean.imagePath);
                requestBody =
                        RequestBody.create(MediaType.parse("application/octet-stream"), imageFile);
                photo_3 =
                        MultipartBody.Part.createFormData(
                                "doctorCertImage", imageFile.getName(), requestBody);
                break;
            default:
                break;
        }

        // The event is removed in every case, so the same image is not applied again at the next
        // onStart.
        EventBus.getDefault().removeStickyEvent(ImageItemBean.class);
    }

    /**
     * Loads the "doctor_title" options for the title picker. Each item's getValue is what gets
     * submitted, and its getPickerViewText is what the row shows.
     */
    private void getJobTitle() {
        mApiService.getDoctorJobName("doctor_title")
                .compose(RxSchedulers.applySchedulers())
                .as(this.<BaseBean<List<JobTitleBean>>>bindAutoDispose())
                .subscribe(new RequestCallback<BaseBean<List<JobTitleBean>>>() {

                    @Override
                    protected void onSuccess(Object data) {
                        List<JobTitleBean> jobTitleList = (List<JobTitleBean>) data;
                        mJobTitleBeanList.addAll(jobTitleList);
                    }

                    @Override
                    protected void onFailure(String errorMsg) {

                    }
                });
    }

    /**
     * Loads departments for the current hospital through the endpoint used when the hospital id is
     * "1". Ids are appended to mOfficeIdList, which is never cleared in this class.
     * mOfficeBeanList is cleared and refilled so the picker shows only this hospital's
     * departments. A failure leaves both lists as they were.
     */
    private void getOfficeList() {

        mApiService.getHospitalOfficeAll(mHospitalId)
                .compose(RxSchedulers.applySchedulers())
                .as(this.<BaseBean<List<DepartmentBean>>>bindAutoDispose())
                .subscribe(new RequestCallback<BaseBean<List<DepartmentBean>>>() {

                    @Override
                    protected void onSuccess(Object data) {
                        List<DepartmentBean> officeList = (List<DepartmentBean>) data;
                        for (DepartmentBean departmentBean : officeList) {
                            mOfficeIdList.add(departmentBean.getId());
                        }
                        mOfficeBeanList.clear();
                        mOfficeBeanList.addAll(officeList);

                    }

                    @Override
                    protected void onFailure(String errorMsg) {

                    }
                });


    }

    /**
     * Replaces the hospital list that backs showHospital. A failure keeps the previous contents.
     */
    private void getHospitalList() {

        mApiService.getHospitalList()
                .compose(RxSchedulers.applySchedulers())
                .as(this.<BaseBean<List<HospitalBean>>>bindAutoDispose())
                .subscribe(new RequestCallback<BaseBean<List<HospitalBean>>>() {

                    @Override
                    protected void onSuccess(Object data) {
                        List<HospitalBean> hospitalList = (List<HospitalBean>) data;
                        mHospitalBeanList.clear();
                        mHospitalBeanList.addAll(hospitalList);
                    }

                    @Override
                    protected void onFailure(String errorMsg) {

                    }
                });
    }

    /**
     * Reused across launches. Keys put for one PhotoActivity launch, such as "imagePath" and
     * "tag", are still present when hospital selection or getNewStatus later uses the same bundle.
     */
    Bundle extras = new Bundle();

    /**
     * Routes taps on the avatar row, the three picker rows, the three certificate rows and the
     * phone row. Disabled views, such as fields locked in verify state "2", do not send clicks.
     */
    @OnClick({R.id.ll_avator, R.id.tv_choose_hospital, R.id.tv_choose_department, R.id.tv_choose_job
            , R.id.tv_upload_zhi_cheng_cert, R.id.tv_upload_job_cert, R.id.tv_upload_doctor_cert, R.id.rl_tel})
    public void onViewClicked(View view) {
        //接收外部参数
        Intent newIntent = getIntent();
        PersonalInfoBean personInfoBean = (PersonalInfoBean) newIntent.getSerializableExtra("personInfoBean");
        String verifyState = newIntent.getStringExtra("verifyState");
        switch (view.getId()) {
            case R.id.ll_avator:
                RxPermissions rxPermissions = new RxPermissions(this);
                // The request emits a single boolean that is true only when all three permissions
                // are granted. On denial nothing happens, and the picker does not open.
                rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                        .subscribe(granted -> {
                            //用户已经同意该权限
                            if (granted) {
                                // At most one item can be chosen, and the result comes back to
                                // onActivityResult under request code 188.
                                ImagePicker.getInstance()
                                        .setTitle("返回")//设置标题
                                        .showCamera(true)//设置是否显示拍照按钮
                                        .showImage(true)//设置是否展示图片
                                        .showVideo(true)//设置是否展示视频
                                        .setMaxCount(1)//设置最大选择图片数目
                                        .setImageLoader(new GlideLoader())//设置自定义图片加载器
                                        .start(this, 188);
                            }
                        });


                break;
            case R.id.tv_choose_hospital:

                // The chooser returns "HospitalName" and "HospitalId" under request code 789,
                // handled in onActivityResult.
                RxActivityTool.skipActivityForResult((Activity) context, HospitalQueryListActivity.class, extras, 789);
                break;
            case R.id.tv_choose_department:
                // A department list exists only for a chosen hospital, so an empty id shows a
                // toast instead of a picker. Id "1" uses showOffice, which preselects the current
                // department. Other ids use showAllDepartments, which does not.
                if (!TextUtils.isEmpty(mHospitalId)) {
                    if ("1".equals(mHospitalId)) {
                        showOffice();
                        KeyboardUtils.hideSoftInput(PersonalInfoActivity.this);
                    } else {
                        showAllDepartments();
                        KeyboardUtils.hideSoftInput(PersonalInfoActivity.this);
                    }
                } else {
                    Toast.makeText(context, "请先选择医院", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tv_choose_job:
                showJobTitle();
                KeyboardUtils.hideSoftInput(PersonalInfoActivity.this);
                break;
            case R.id.tv_upload_zhi_cheng_cert:
                // PhotoActivity is started without a request code, so nothing from it reaches
                // onActivityResult. The "tag" tells it which certificate is shown.
                extras.putString("imagePath", img_title_cert);
                extras.putString("tag", "title_cert_image");
                RxActivityTool.skipActivity(context, PhotoActivity.class, extras);
                break;
            case R.id.tv_upload_job_cert:
                extras.putString("imagePath", img_professional_cert);
                extras.putString("tag", "professional_cert_image");
                RxActivityTool.skipActivity(context, PhotoActivity.class, extras);
                break;
            case R.id.tv_upload_doctor_cert:
                extras.putString("imagePath", img_doctor_cert);
                extras.putString("tag", "doctor_cert_image");
                RxActivityTool.skipActivity(context, PhotoActivity.class, extras);
                break;
            case R.id.rl_tel:
                showPhoneDialog();
                break;
        }
    }

    /**
     * Handles two results. Code 188 is the avatar picker: the first item's compressed path is
     * compressed again and uploaded at once. Code 789 is the hospital chooser: the name and id are
     * stored and the department list for the new hospital is loaded. Cancelled results are
     * ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 188) {
            List<LocalMedia> images = PictureSelector.obtainMultipleResult(data);

            // The avatar flow takes only the first item, since the picker was limited to one.
            LocalMedia media = images.get(0);

            String ImagePaht = media.getCompressPath();
            Logger.e("ImagePaht-->" + ImagePaht);

            String path = BitmapUtils.compressImageUpload(ImagePaht);
            upLoadPhoto(new File(path));

        } else if (resultCode == RESULT_OK && requestCode == 789) {
            // The hospital label, id and department list update as soon as the chooser returns.
            // The previous mOfficeId is kept until a new department is picked.
            hospitalName = data.getStringExtra("HospitalName");
            mTvChooseHospital.setText(hospitalName);
            mHospitalId = data.getStringExtra("HospitalId");

            RequestBody hospitalId = RequestBody.create(MediaType.parse("text/plain"), mHospitalId);
            mMap.put("hospitalId ", hospitalId);
            // The same "1" versus other split as in onViewClicked decides which department source
            // is loaded, and therefore which picker opens next.
            if (!TextUtils.isEmpty(mHospitalId)) {
                if ("1".equals(mHospitalId)) {
                    getOfficeList();
                } else {
                    queryAllDepartments();
                }
                KeyboardUtils.hideSoftInput(PersonalInfoActivity.this);
            } else {
                Toast.makeText(context, "请先选择医院", Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * Uploads the avatar immediately, independent of the submit button. The file goes as the
     * "avatar" file part and the doctor id as a text part. The progress dialog is closed on both
     * success and failure.
     */
    private void upLoadPhoto(File avatarFile) {
        DialogUtils.show(context, "正在上传头像...");
        RequestBody body = RequestBody.create(MediaType.parse("application/octet-stream"), avatarFile);
        MultipartBody.Part photo = MultipartBody.Part.createFormData("avatar", avatarFile.getName(), body);

        RequestBody doctorId = RequestBody.create(MediaType.parse("text/plain"), mDoctorId);

        mApiService.postAvatar(doctorId, photo)
                .compose(RxSchedulers.applySchedulers())
                .as(this.<BaseBean>bindAutoDispose())
                .subscribe(new RequestCallback<BaseBean>() {

                    @Override
                    protected void onSuccess(Object data) {
                        DialogUtils.dismiss();
                        Toast.makeText(context, "修改成功", Toast.LENGTH_SHORT).show();
                        // The new avatar is shown from the local file rather than reloaded from
                        // the server.
                        mIvAvator.setImageURI(Uri.fromFile(avatarFile));
                        // Refreshing the stored profile writes the new "avatar" preference, so
                        // later profile loads use the network avatar instead of the gender
                        // default.
                        saveDoctorInfo();
                        PictureFileUtils.deleteCacheDirFile(context);
                    }

                    @Override
                    protected void onFailure(String errorMsg) {
                        DialogUtils.dismiss();
                    }
                });
    }

    /**
     * Builds and shows a hospital picker over mHospitalBeanList. The hospital id is parsed as the
     * preselected index, so an empty or non-numeric id throws NumberFormatException and leaves the
     * picker null. The second try then catches the failed setPicker call, and no picker appears.
     */
    private void showHospital() {
        OptionsPickerView mpvHospital;
        try {
            mpvHospital = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    //返回的分别是三个级别的选中位置
                    try {
                        // A long name gets a line break after its 13th character. For a
                        // 20-character name, the row shows characters 1 to 13, a "\r\n", then
                        // characters 14 to 20. The result is trimmed before display.
                        char[] ch = mHospitalBeanList.get(options1).getPickerViewText().toCharArray();
                        StringBuilder nameBuilder = new StringBuilder();
                        for (int n = 0; n < ch.length; n++) {
                            nameBuilder.append(ch[n]);
                            if (n != 0 && (n + 1) == 13) {
                                nameBuilder.append("\r\n");
                            }
                        }
                        String selectedName = nameBuilder.toString().trim();
                        mTvChooseHospital.setText(selectedName);
                        // Selecting a hospital also empties the department list and reloads it
                        // through getOfficeList, the office endpoint, whatever the new id is.
                        mHospitalId = mHospitalBeanList.get(options1).getId();

                        RequestBody hospitalId = RequestBody.create(MediaType.parse("text/plain"), mHospitalId);
                        mMap.put("hospitalId ", hospitalId);

                        mOfficeBeanList.clear();
                        getOfficeList();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            })
                    .setTitleText("名医选择")
                    .setSelectOptions(Integer.parseInt(mHospitalId))
                    .setCancelColor(ContextCompat.getColor(context, R.color.colorMain))
                    .setSubmitColor(ContextCompat.getColor(context, R.color.colorMain))
                    .setDividerColor(ContextCompat.getColor(context, R.color.colorMain))
                    .setLineSpacingMultiplier(1.8f)
                    .setTextColorCenter(ContextCompat.getColor(context, R.color.colorMain))
                    .setContentTextSize(18)
                    .build();
        } catch (NumberFormatException e) {
            e.printStackTrace();
            mpvHospital = null;
        }

        try {

            mpvHospital.setPicker(mHospitalBeanList);//添加数据
            mpvHospital.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads departments for any hospital whose id is not "1". The result replaces mOfficeBeanList,
     * and mOfficeIdList is left untouched. A cast failure is caught and printed, leaving the list
     * empty.
     */
    private void queryAllDepartments() {
        String hosId = mHospitalId;
        RetrofitManager.getRetrofit().create(ApiService.class).queryAllDepartments(hosId)
                .compose(RxSchedulers.applySchedulers())
                .as(PersonalInfoActivity.this.<BaseBean<List<DepartmentBean>>>bindAutoDispose())
                .subscribe(new RequestCallback<BaseBean<List<DepartmentBean>>>() {
                    @Override
                    protected void onSuccess(Object data) {
                        try {
                            List<DepartmentBean> list = (List<DepartmentBean>) data;
                            mOfficeBeanList.clear();
                            mOfficeBeanList.addAll(list);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    protected void onFailure(String errorMsg) {

                    }
                });
    }

    /**
     * Department picker for hospital "1". It opens on the index of mOfficeId in mOfficeIdList. A
     * choice updates the label, mOfficeId and the "officeId" part.
     */
    private void showOffice() {
        OptionsPickerView mpvOffice = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                mTvChooseDepartment.setText(mOfficeBeanList.get(options1).getPickerViewText());
                mOfficeId = mOfficeBeanList.get(options1).getId();
                RequestBody officeId = RequestBody.create(MediaType.parse("text/plain"), mOfficeId);
                mMap.put("officeId", officeId);
            }
        })
                .setTitleText("科室选择")
                .setSelectOptions(mOfficeIdList.indexOf(mOfficeId))
                .setCancelColor(ContextCompat.getColor(context, R.color.colorMain))
                .setSubmitColor(ContextCompat.getColor(context, R.color.colorMain))
                .setDividerColor(ContextCompat.getColor(context, R.color.colorMain))
                .setLineSpacingMultiplier(1.8f)
                .setTextColorCenter(ContextCompat.getColor(context, R.color.colorMain))
                .setContentTextSize(18)
                .build();

        mpvOffice.setPicker(mOfficeBeanList);//添加数据
        mpvOffice.show();
    }

    /**
     * Department picker used when the hospital id is not "1". It opens without a preselected row
     * and otherwise records a choice the same way as showOffice.
     */
    private void showAllDepartments() {
        OptionsPickerView mpvOffice = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                mTvChooseDepartment.setText(mOfficeBeanList.get(options1).getPickerViewText());
                mOfficeId = mOfficeBeanList.get(options1).getId();
                RequestBody officeId = RequestBody.create(MediaType.parse("text/plain"), mOfficeId);
                mMap.put("officeId", officeId);
            }
        })
                .setTitleText("科室选择")
                .setCancelColor(ContextCompat.getColor(context, R.color.colorMain))
                .setSubmitColor(ContextCompat.getColor(context, R.color.colorMain))
                .setDividerColor(ContextCompat.getColor(context, R.color.colorMain))
                .setLineSpacingMultiplier(1.8f)
                .setTextColorCenter(ContextCompat.getColor(context, R.color.colorMain))
                .setContentTextSize(18)
                .build();

        mpvOffice.setPicker(mOfficeBeanList);//添加数据
        mpvOffice.show();
    }

    /**
     * Holds the row the title picker opens on, recomputed on each call to showJobTitle.
     */
    private int pos = 0;

    /**
     * Opens the title picker on row mDoctorTitleId minus one. For example, "3" opens on row 2, and
     * a null or non-numeric id opens on row 0.
     */
    private void showJobTitle() {
        try {
            pos = Integer.parseInt(mDoctorTitleId) - 1;
        } catch (Exception e) {
            pos = 0;
            e.printStackTrace();
        }
        OptionsPickerView mpvDepartment = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                mTvChooseJob.setText(mJobTitleBeanList.get(options1).getPickerViewText());
                String doctorTitle = mJobTitleBeanList.get(options1).getValue();
                Logger.e("doctorTitle:" + doctorTitle);
                // Both fields take the chosen item's value. So after choosing value "2", the next
                // showJobTitle opens on row 1.
                mDoctorTitle = doctorTitle;
                mDoctorTitleId = doctorTitle;
                RequestBody doctorTitle1 = RequestBody.create(MediaType.parse("text/plain"), mDoctorTitle);
                mMap.put("doctorTitle", doctorTitle1);
            }
        })
                .setTitleText("职称选择")
                .setSelectOptions(pos)
                .setCancelColor(ContextCompat.getColor(context, R.color.colorMain))
                .setSubmitColor(ContextCompat.getColor(context, R.color.colorMain))
                .setDividerColor(ContextCompat.getColor(context, R.color.colorMain))
                .setLineSpacingMultiplier(1.8f)
                .setTextColorCenter(ContextCompat.getColor(context, R.color.colorMain))
                .setContentTextSize(18)
                .build();

        mpvDepartment.setPicker(mJobTitleBeanList);//添加数据
        mpvDepartment.show();
    }

    /**
     * Builds a fresh phone-change dialog each time, so the input field starts without the
     * 4-character filter. The field holds the new number first. After getAuthCode succeeds it is
     * cleared and reused for the verification code, so one field covers both steps.
     */
    private void showPhoneDialog() {
        mDialog = new BaseDialog(context, true) {
            @Override
            public View onCreateView() {
                widthScale(0.75f);
                setCancelable(true);
                setCanceledOnTouchOutside(true);

                return View.inflate(context, R.layout.dialog_verify_phone, null);


            }

            @Override
            public void setUiBeforShow() {
                // These assignments make mEt_phone and mBtnCountDown point at this dialog's views,
                // which getAuthCode and the countdown timer then update.
                mEt_phone = (EditText) findViewById(R.id.et_modify_check_num);
                mBtnCountDown = (Button) findViewById(R.id.btn_count_down);
                TextView cancel = (TextView) findViewById(R.id.tv_input_modify_cancel);
                TextView sure = (TextView) findViewById(R.id.tv_input_modify_sure);
                mEt_phone.setText(oldPhone);
                mBtnCountDown.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping the code button validates the typed number with
                        // RegExUtil.checkPhoneNum. Only a valid number triggers the SMS request,
                        // and an invalid one shows a toast.
                        phone = mEt_phone.getText().toString();
                        if (TextUtils.isEmpty(phone) || !RegExUtil.checkPhoneNum(phone)) {
                            T.showShort(context, R.string.str_please_input_correct_number);
                            return;
                        }
                        getAuthCode();
                    }
                });
                // Confirm needs a number that has already received a code, which is what newPhone
                // holds. It also needs a non-empty field, which by then holds the code. Only then
                // is the change submitted.
                sure.setOnClickListener((v) -> {
                    phone = mEt_phone.getText().toString();
                    if (TextUtils.isEmpty(newPhone) || !RegExUtil.checkPhoneNum(newPhone)) {
                        T.showShort(context, R.string.str_please_input_correct_number);
                        return;
                    }
                    if (TextUtils.isEmpty(phone)) {
                        T.showShort(context, "请输入验证码");
                        return;
                    }
                    updateMobile(mDialog);
                });
                // Cancel only dismisses the dialog. A running countdown continues.
                cancel.setOnClickListener((v) -> {
                    dismiss();
                });
            }
        };
        mDialog.show();
    }

    /**
     * Submits the number change. The doctor id comes from preferences, the mobile from newPhone
     * and the captcha from phone. The countdown stops either way. On success the dialog closes and
     * the label and oldPhone take the new number. On failure the dialog stays open for another
     * try.
     */
    private void updateMobile(BaseDialog dialog) {
        Map<String, Object> map = new HashMap<>();
        map.put("doctorId", RxSPTool.getString(context, "doctorId"));
        map.put("mobile", newPhone);
        map.put("captcha", phone);
        RetrofitManager.getRetrofit().create(ApiService.class).postChangeMobile(map)
                .compose(RxSchedulers.applySchedulers())
                .as(PersonalInfoActivity.this.<BaseBean>bindAutoDispose())
                .subscribe(new RequestCallback<BaseBean>() {
                    @Override
                    protected void onSuccess(Object data) {
                        T.showDefultToast(context, "手机号修改成功!");
                        dialog.dismiss();
                        oldPhone = newPhone;
                        tvPersonalTel.setText(newPhone);
                        if (rx2Timer != null)
                            rx2Timer.stop();
                    }

                    @Override
                    protected void onFailure(String errorMsg) {
                        if (rx2Timer != null)
                            rx2Timer.stop();
                    }
                });

    }

    /**
     * Sends an SMS code to phone. On success that number becomes newPhone, the countdown starts,
     * and the input is cleared and limited to 4 characters for the code. On failure the countdown
     * stops and the button shows a retry label, and any exception while doing so is printed.
     */
    private void getAuthCode() {
        RetrofitManager.getRetrofit().create(ApiService.class).postSms(phone)
                .compose(RxSchedulers.applySchedulers())
                .as(PersonalInfoActivity.this.<BaseBean>bindAutoDispose())
                .subscribe(new RequestCallback<BaseBean>() {
                    @Override
                    protected void onSuccess(Object data) {
                        T.showShort(context, "验证码已发送到您手机");
                        newPhone = phone;
                        rx2Timer.start();
                        mEt_phone.setHint("请输入验证码");
                        mEt_phone.setText("");
                        // setFilters replaces the field's existing filters, so after this the
                        // field accepts at most 4 characters.
                        mEt_phone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
                    }

                    @Override
                    protected void onFailure(String errorMsg) {
                        try {
                            rx2Timer.stop();
                            mBtnCountDown.setText("请重试");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
    }


    /**
     * 半角字符匹配模式
     */
    private static final String emailPattern = "^[a-zA-Z0-9][\\w\\.-]*[a-zA-Z0-9]@[a-zA-Z0-9][\\w\\.-]*[a-zA-Z0-9]\\.[a-zA-Z][a-zA-Z\\.]*[a-zA-Z]$";

    public static boolean isEmail(String email) {

        // The pattern is a non-empty constant, so this branch never returns false and the result
        // always comes from the match.
        if (TextUtils.isEmpty(emailPattern)) {
            return false;
        }

        return email.matches(emailPattern);
    }

    /**
     * Keeps the self-introduction to 200 characters and updates its "n/200" counter. onTextChanged
     * records the new text, and afterTextChanged trims any overflow.
     */
    TextWatcher selfIntroWatcher = new TextWatcher() {
        private CharSequence temp;//当前文本
        private int editStart;//光标开始位置
        private int editEnd;//光标结束位置
        private final int charMaxNum = 200;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            temp = s;
        }

        @Override
        public void afterTextChanged(Editable s) {
            /** 得到光标开始和结束位置 ,超过最大数后记录刚超出的数字索引进行控制 */
            editStart = mEtInputSelfIntroduction.getSelectionStart();
            editEnd = mEtInputSelfIntroduction.getSelectionEnd();
            // The counter updates on every change, before any trimming, so an over-limit length
            // can flash briefly before the trimmed text resets it.
            tvSelfIntroductionWordNumber.setText(temp.length() + "/" + charMaxNum);
            if (temp.length() > charMaxNum) {
                Toast.makeText(PersonalInfoActivity.this, "你输入的字数已经超过了限制！", Toast.LENGTH_SHORT).show();
                // The excess is removed just before the cursor. For example, 198 characters plus 5
                // pasted at the end gives length 203 with the cursor at 203. tempSelection is 203
                // minus 3, which is 200, so characters 200 to 203 are deleted and the cursor is
                // put back at 200.
                int tempSelection = editStart - (temp.length() - charMaxNum);
                s.delete(tempSelection, editEnd);
                // setText runs the watcher again. The text is now at the limit, so that second
                // pass only refreshes the counter.
                mEtInputSelfIntroduction.setText(s);
                mEtInputSelfIntroduction.setSelection(tempSelection);//恢复光标位置
            }
        }
    };

    /**
     * Same 200-character limit and counter as selfIntroWatcher, applied to the specialties field
     * and its own counter.
     */
    TextWatcher goodAtWatcher = new TextWatcher() {
        private CharSequence temp;//当前文本
        private int editStart;//光标开始位置
        private int editEnd;//光标结束位置
        private final int charMaxNum = 200;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            temp = s;

        }

        @Override
        public void afterTextChanged(Editable s) {
            /** 得到光标开始和结束位置 ,超过最大数后记录刚超出的数字索引进行控制 */
            editStart = mEtInputGoodAt.getSelectionStart();
            editEnd = mEtInputGoodAt.getSelectionEnd();
            tvGoodAtWordNumber.setText(temp.length() + "/" + charMaxNum);
            if (temp.length() > charMaxNum) {
                Toast.makeText(PersonalInfoActivity.this, "你输入的字数已经超过了限制！", Toast.LENGTH_SHORT).show();
                // The same trim as the self-introduction watcher, removing the characters that
                // went past the limit from just before the cursor.
                int tempSelection = editStart - (temp.length() - charMaxNum);
                s.delete(tempSelection, editEnd);
                mEtInputGoodAt.setText(s);
                mEtInputGoodAt.setSelection(tempSelection);//恢复光标位置
            }
        }
    };

    /**
     * After a successful submit, fetches the profile again. It stores the hospital id and the two
     * price flags, then acts on the verify state: "2" reopens this screen locked for review, "3"
     * finishes with a success toast, and "4" shows the refusal dialog. Any other state only closes
     * the progress dialog.
     */
    private void getNewStatus() {
        String doctorId = RxSPTool.getString(PersonalInfoActivity.this, "doctorId");
        RetrofitManager.getRetrofit().create(ApiService.class).getPersonalInfo(doctorId)
                .compose(RxSchedulers.applySchedulers())
                .as(PersonalInfoActivity.this.<BaseBean<PersonalInfoBean>>bindAutoDispose())
                .subscribe(new RequestCallback<BaseBean<PersonalInfoBean>>() {
                    @Override
                    protected void onSuccess(Object data) {
                        DialogUtils.dismiss();
                        try {
                            PersonalInfoBean bean = (PersonalInfoBean) data;
                            RxSPTool.putString(context, "hospitalId", bean.getHospitalId());
                            RxSPTool.putString(context, "hasReservationPrice", bean.getHasReservationPrice());
                            RxSPTool.putString(context, "hasCommuPrice", bean.getHasCommuPrice());
                            String verifyState = bean.getVerifyState();
                            // A null verify state makes the string switch throw. The catch prints
                            // the exception, so the screen stays open with the progress dialog
                            // already closed.
                            switch (verifyState) {
                                case "2":
                                    DialogUtils.dismiss();
                                    // The shared extras bundle carries the new state and bean. Any
                                    // keys left from earlier certificate taps travel along too.
                                    extras.putString("verifyState", "2");
                                    extras.putSerializable("personInfoBean", bean);
                                    // Replaces this screen with a new instance, so initListeners
                                    // applies the verify-state "2" locking to the fresh bean.
                                    RxActivityTool.skipActivityAndFinish(context, PersonalInfoActivity.class, extras);
                                    ((Activity) context).overridePendingTransition(0, 0);
                                    ((Activity) context).overridePendingTransition(0, 0); //取消使用动画
                                    break;
                                case "3":
                                    finish();
                                    Toast.makeText(context, "修改资料成功", Toast.LENGTH_SHORT).show();
                                    break;
                                case "4":
                                    showStateDialog("拒绝");
                                    break;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    protected void onFailure(String errorMsg) {
                        DialogUtils.dismiss();
                    }
                });

    }
    /**
     * 状态弹出弹框，根据审核状态，显示不同的界面呈现方式
     *
     * @param state 状态值
     */
    private void showStateDialog(String state) {
        // Builds the review-result dialog. With "成功" its button changes to the workstation action,
        // which marks the user logged in and opens MainActivity. Otherwise the button fetches the
        // profile and opens a new PersonalInfoActivity with verify state "4" and the fresh bean,
        // then posts the bean as a sticky event.
        mDialog = new BaseDialog(context, true) {
            @Override
            public View onCreateView() {
                widthScale(0.75f);
                setCancelable(true);
                View inflate = View.inflate(context, R.layout.dialog_refuse_review, null);
                Button reCommitButton = (Button) inflate.findViewById(R.id.btn_re_commit);
                reCommitButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Bundle bundle = new Bundle();
                        // The branch depends on the button text, which setUiBeforShow changes only
                        // for the "成功" state.
                        if (reCommitButton.getText().equals("去工作站")) {
                            RxSPTool.putBoolean(context, "IS_LOGIN", true);
                            RxActivityTool.skipActivity(context, MainActivity.class);
                        } else {
                            RetrofitManager.getRetrofit().create(ApiService.class).getPersonalInfo(RxSPTool.getString(context, "doctorId"))
                                    .compose(RxSchedulers.applySchedulers())
                                    .as(PersonalInfoActivity.this.<BaseBean<PersonalInfoBean>>bindAutoDispose())
                                    .subscribe(new RequestCallback<BaseBean<PersonalInfoBean>>() {
                                        @Override
                                        protected void onSuccess(Object data) {
                                            PersonalInfoBean bean = (PersonalInfoBean) data;
                                            RxSPTool.putString(context, "hospitalId", bean.getHospitalId());
                                            bundle.putString("verifyState", "4");
                                            bundle.putSerializable("personInfoBean", bean);
                                            RxActivityTool.skipActivity(context, PersonalInfoActivity.class, bundle);
                                            ((Activity) context).overridePendingTransition(0, 0);
                                            ((Activity) context).overridePendingTransition(0, 0); //取消使用动画
                                            mDialog.dismiss();
                                            // postSticky delivers at once to every subscriber
                                            // registered at that moment, including this activity
                                            // until its onStop runs, and onDataSynEvent then
                                            // removes the sticky copy.
                                            EventBus.getDefault().postSticky(bean);
                                        }

                                        @Override
                                        protected void onFailure(String errorMsg) {

                                        }
                                    });

                        }

                    }
                });
                return inflate;
            }

            @Override
            public void setUiBeforShow() {
                Bundle bundle = new Bundle();
                Button reCommitButton = (Button) findViewById(R.id.btn_re_commit);
                ImageView ivSuccessPic = (ImageView) findViewById(R.id.iv_success_pic);
                TextView tvSuccessName = (TextView) findViewById(R.id.tv_success_name);
                // Only "成功" changes the layout. "拒绝" keeps the refusal content the layout inflates
                // with.
                switch (state) {
                    case "拒绝":
                        bundle.putString("verifyState", "4");
                        break;
                    case "成功":
                        reCommitButton.setText("去工作站");
                        ivSuccessPic.setImageResource(R.drawable.icon_reserve_success);
                        tvSuccessName.setText("审核成功！");
                        break;
                }

            }
        };
        mDialog.show();
    }

    /**
     * Fetches the profile and copies it into shared preferences, overwriting each key. Screens
     * that read these keys, including this one's avatar and ID checks, see the new values from
     * then on. A failure leaves the stored values as they were.
     */
    protected void saveDoctorInfo() {

        RetrofitManager.getRetrofit().create(ApiService.class).getPersonalInfo(RxSPTool.getString(PersonalInfoActivity.this, "doctorId"))
                .compose(RxSchedulers.applySchedulers())
                .as(PersonalInfoActivity.this.<BaseBean<PersonalInfoBean>>bindAutoDispose())
                .subscribe(new RequestCallback<BaseBean<PersonalInfoBean>>() {
                    @Override
                    protected void onSuccess(Object data) {
                        PersonalInfoBean bean = (PersonalInfoBean) data;
                        Log.e("sss", "onSuccess: " + bean.toString());
                        //名字
                        RxSPTool.putString(context, "DOCTORNAME", bean.getName());
                        //电话
                        RxSPTool.putString(context, "mobile", bean.getMobile());
                        //医院ID
                        RxSPTool.putString(context, "hospitalId", bean.getHospitalId());
                        //医院名字
                        RxSPTool.putString(context, "hospitalName", bean.getHospitalName());
                        //科室名字
                        RxSPTool.putString(context, "officeName", bean.getOfficeName());
                        //科室ID
                        RxSPTool.putString(context, "officeId", bean.getOfficeId());
                        //头像
                        RxSPTool.putString(context, "avatar", bean.getAvatar());
                        RxSPTool.putString(context, "name", bean.getName());
                        RxSPTool.putString(context, "doctorTitle", bean.getDoctorTitle());
                        RxSPTool.putString(context, "titleCertImage", bean.getTitleCertImage());
                        RxSPTool.putString(context, "professionalCertImage", bean.getProfessionalCertImage());
                        RxSPTool.putString(context, "doctorCertImage", bean.getDoctorCertImage());
                        RxSPTool.putString(context, "doctorCertNo", bean.getDoctorCertNo());
                        // The stored ID number is what the default-avatar choice in this class
                        // reads at index 16.
                        RxSPTool.putString(context, "idcardNo", bean.getIdcardNo());
                        RxSPTool.putString(context, "doctorDesc", bean.getDoctorDesc());
                        RxSPTool.putString(context, "alipayAccount", bean.getAlipayAccount());
                        RxSPTool.putString(context, "alipayName", bean.getAlipayName());
                        // The stored verify state reflects the server's answer at the time of this
                        // fetch.
                        RxSPTool.putString(context, "verifyState", bean.getVerifyState());//审核状态
                        RxSPTool.putString(context, "hasReservationPrice", bean.getHasReservationPrice());
                        RxSPTool.putString(context, "reservationPrice", bean.getReservationPrice());
                        RxSPTool.putString(context, "hasCommuPrice", bean.getHasCommuPrice());
                        RxSPTool.putString(context, "commuPrice", bean.getCommuPrice());
                        RxSPTool.putString(context, "hasSchedule", bean.getHasSchedule());
                        RxSPTool.putString(context, "selfIntroduction", bean.getSelfIntroduction());
                        RxSPTool.putString(context, "email", bean.getEmail());
                    }

                    @Override
                    protected void onFailure(String errorMsg) {

                    }
                });
    }
}
