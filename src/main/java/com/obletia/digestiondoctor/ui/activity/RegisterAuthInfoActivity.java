/*
 * Drives a doctor's registration and certification form. The user enters name, ID number, email
 * and a specialty description, picks hospital, department and job title from lists fetched through
 * ApiService, and supplies three certificate images by camera, album or an EventBus image event.
 * When a PersonalInfoBean comes with the launching intent, initListeners prefills the views, IDs
 * and image parts from it. A combineLatest gate over eight views enables the submit button. The
 * throttled click stream validates the inputs, adds text parts to mMap and posts mMap with
 * photo_1, photo_2 and photo_3 to postProfileModify, then opens MainActivity on success.
 * initListeners creates mMap, and pickers and the hospital result later overwrite its ID entries,
 * so it must exist before any of them run.
 */
package com.obletia.digestiondoctor.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.flyco.dialog.widget.base.BaseDialog;
import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;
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
import com.obletia.digestiondoctor.ui.base.BaseActivity;
import com.obletia.digestiondoctor.ui.view.DialogUtils;
import com.obletia.digestiondoctor.ui.view.dialog.ButtonSelectDialog;
import com.obletia.digestiondoctor.utils.BitmapUtils;
import com.obletia.digestiondoctor.utils.IDCard;
import com.obletia.digestiondoctor.utils.KeyboardUtils;
import com.obletia.digestiondoctor.utils.PictureSelector;
import com.obletia.digestiondoctor.utils.RxActivityTool;
import com.obletia.digestiondoctor.utils.RxSPTool;
import com.obletia.digestiondoctor.utils.SelectImgsUtil;
import com.lcw.library.imagepicker.LocalMedia;
import com.lcw.library.imagepicker.provider.ImagePickerProvider;
import com.orhanobut.logger.Logger;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Function8;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 注册认证信息
 */
public class RegisterAuthInfoActivity extends BaseActivity {

    /**
     * Enabled or disabled by the combineLatest gate in initListeners; its clicks feed the
     * throttled validation and submit stream built there.
     */
    @BindView(R.id.btn_next_step_commit)
    Button mBtnNextStepCommit;
    /**
     * Album request codes for the three certificate pickers. onImageEvent also matches these
     * values against ImageItemBean.comeFrom, and takePhoto maps each one to its camera code below.
     */
    public static final int TITLE_CERT_IMAGE = 100;
    public static final int PROFESSIONAL_CERT_IMAGE = 101;
    public static final int DOCTOR_CERT_IMAGE = 102;
    /**
     * Camera request codes, kept apart from 100-102 so onActivityResult can tell a camera return
     * (path in mFilePath) from an album return (path in the result intent). takePhoto maps 100 to
     * 103, 101 to 104 and 102 to 106.
     */
    public static final int TITLE_CERT_IMAGE_TAKE = 103;
    public static final int PROFESSIONAL_CERT_IMAGE_TAKE = 104;
    public static final int DOCTOR_CERT_IMAGE_TAKE = 106;

    @BindView(R.id.et_input_your_name)
    EditText mEtInputYourName;
    @BindView(R.id.et_input_id_number)
    EditText mEtInputIdNumber;
    @BindView(R.id.tv_choose_hospital)
    TextView mTvChooseHospital;
    @BindView(R.id.tv_choose_department)
    TextView mTvChooseDepartment;
    @BindView(R.id.et_input_good_at)
    EditText mEtGoodAt;
    @BindView(R.id.tv_choose_job)
    TextView mTvChooseJob;
    @BindView(R.id.tv_upload_doctor_cert)
    TextView mTvUploadDoctorCert;
    @BindView(R.id.tv_upload_job_cert)
    TextView mTvUploadJobCert;
    @BindView(R.id.et_input_eamil)
    EditText mEtInputEmail;
    @BindView(R.id.tv_upload_zhi_cheng_cert)
    TextView mTvUploadZhiChengCert;
    @BindView(R.id.tv_good_at_word_number)
    TextView tvGoodAtWordNumber;
    /**
     * Selected IDs sent as form parts; an empty string means nothing is chosen yet. A hospital ID
     * equal to "1" loads departments through getOfficeList, and any other non-empty ID through
     * queryAllDepartments.
     */
    private String mHospitalId = "";
    private String mOfficeId = "";
    private String mDoctorTitle = "";
    private String mDoctorName = "";
    /**
     * Sent as the doctorCertNo text part on each successful submit.
     */
    private String mZhiYeNumber = "";
    private String mIdCardNumber = "";
    /**
     * One Bundle reused for every navigation from onViewClicked, including the hospital search, so
     * the imagePath and tag keys put for PhotoActivity stay in it for later launches.
     */
    Bundle bundle = new Bundle();
    /**
     * Filled from network responses and read by index in the option pickers, so a picked index
     * refers to the list contents at the moment the picker was shown.
     */
    private List<HospitalBean> mHospitalBeanList = new ArrayList<>();
    private List<DepartmentBean> mOfficeBeanList = new ArrayList<>();
    private List<JobTitleBean> mJobTitleBeanList = new ArrayList<>();
    private ApiService mApiService;
    /**
     * Last album selection for each certificate, passed back into SelectImgsUtil.selectSingleImg
     * on the next album pick. Each stays null until the first album result for its certificate.
     */
    private List<LocalMedia> mMediaList_1;
    private List<LocalMedia> mMediaList_2;
    private List<LocalMedia> mMediaList_3;
    /**
     * Local paths of the chosen certificate images, handed to PhotoActivity when a label reads 查看.
     * Prefill and onActivityResult store the path returned by BitmapUtils.compressImageUpload;
     * onImageEvent stores the path as received.
     */
    private String img_title_cert = "";
    private String img_professional_cert = "";
    private String img_doctor_cert = "";

    /**
     * 拍照
     */
    private String mFilePath; //拍照图片存储路径
    /**
     * Read from shared preferences under doctorId in initListeners and sent as the doctorId part
     * of every submission.
     */
    private String mDoctorId = "";
    /**
     * 邮箱
     */
    private String mEmailAddress;
    /**
     * mEmailAddress and mGoodAt are re-read from the views on each submit click instead of being
     * kept in sync while the user types.
     */
    private String mGoodAt;
    /**
     * Multipart file parts for the three certificates; submit does not proceed while any of them
     * is null. Prefill, album, camera and onImageEvent results each replace the matching part, so
     * the last source to report wins.
     */
    private MultipartBody.Part photo_1;
    private MultipartBody.Part photo_2;
    private MultipartBody.Part photo_3;
    /**
     * Text form parts for postProfileModify, keyed by field name. initListeners creates it with
     * doctorId and any prefilled IDs, and pickers and the hospital result replace ID entries. Each
     * valid submit click adds the text fields, so entries carry over between attempts.
     */
    private Map<String, RequestBody> mMap;
    /**
     * Holds the review-state dialog built by showStateDialog.
     */
    private BaseDialog mDialog;

    @Override
    public int getContentLayoutId() {
        //获取布局文件
        return R.layout.activity_register_auth_info;
    }

    /**
     * Pairs with the unregister in onStop, so the activity is registered once while visible.
     * Because onImageEvent is sticky, an ImageItemBean posted while the activity was stopped is
     * delivered as soon as this call runs.
     */
    @Override
    protected void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    /**
     * Between here and the next onStart no events reach this activity. Sticky image events wait
     * and are delivered at the next register.
     */
    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Creates the ApiService used by the load methods and by submit, then starts the hospital and
     * job title requests. Their lists fill asynchronously, so a picker opened before a response
     * arrives shows only what has loaded so far.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        initTopTitle("注册医生账号");
        mApiService = RetrofitManager.getRetrofit().create(ApiService.class);
        //获取医院名称列表
        getHospitalList();
        getJobTitle();
        mEtInputEmail.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
    }

    /**
     * Called once from initData, so appending results without clearing does not duplicate them.
     */
    private void getJobTitle() {
        mApiService
                .getDoctorJobName("doctor_title")
                .compose(RxSchedulers.applySchedulers())
                .as(bindAutoDispose())
                .subscribe(new RequestCallback<BaseBean<List<JobTitleBean>>>() {

                    @Override
                    protected void onSuccess(Object bean) {
                        // The cast assumes RequestCallback hands onSuccess the list payload rather
                        // than the BaseBean wrapper.
                        List<JobTitleBean> list = (List<JobTitleBean>) bean;
                        mJobTitleBeanList.addAll(list);
                    }

                    // Failures are ignored, which leaves the job title list empty and showJobTitle
                    // without options.
                    @Override
                    protected void onFailure(String msg) {

                    }
                });
    }

    /**
     * Fetches departments for mHospitalId, so the ID must be set before the call. It is used when
     * the hospital ID is "1".
     */
    private void getOfficeList() {
        mApiService
                .getHospitalOfficeAll(mHospitalId)
                .compose(RxSchedulers.applySchedulers())
                .as(bindAutoDispose())
                .subscribe(new RequestCallback<BaseBean<List<DepartmentBean>>>() {

                    @Override
                    protected void onSuccess(Object bean) {
                        List<DepartmentBean> list = (List<DepartmentBean>) bean;
                        // Clearing first matters because this runs again whenever the hospital
                        // changes; without it the picker would mix departments from two hospitals.
                        mOfficeBeanList.clear();
                        mOfficeBeanList.addAll(list);
                    }

                    @Override
                    protected void onFailure(String msg) {

                    }
                });
    }

    /**
     * Loads the hospital list once; the results feed mHospitalBeanList for showHospital.
     */
    private void getHospitalList() {
        mApiService
                .getHospitalList()
                .compose(RxSchedulers.applySchedulers())
                .as(bindAutoDispose())
                .subscribe(new RequestCallback<BaseBean<List<HospitalBean>>>() {

                    @Override
                    protected void onSuccess(Object bean) {
                        List<HospitalBean> list = (List<HospitalBean>) bean;
                        mHospitalBeanList.addAll(list);
                    }

                    @Override
                    protected void onFailure(String msg) {

                    }
                });
    }

    /**
     * Wires the form: optional prefill, enable gate, initial mMap, submit stream and word-count
     * watcher. The prefill runs before the gate subscribes, so the gate's first evaluation already
     * sees the prefilled text.
     */
    @Override
    protected void initListeners() {
        mDoctorId = RxSPTool.getString(this, "doctorId");
        // Optional extra. When it is absent the form starts blank and only doctorId goes into mMap
        // below.
        PersonalInfoBean personInfoBean = (PersonalInfoBean) getIntent().getSerializableExtra("personInfoBean");
        if (personInfoBean != null) {
            // Stored in preferences because queryAllDepartments reads the hospital ID from there,
            // not from mHospitalId.
            RxSPTool.putString(context, "hospitalId", personInfoBean.getHospitalId());
            mHospitalId = personInfoBean.getHospitalId();
            mOfficeId = personInfoBean.getOfficeId();
            mDoctorTitle = personInfoBean.getDoctorTitleId();
            // Chooses the department source the same way the hospital result in onActivityResult
            // does. ID "1" uses getOfficeList, other non-empty IDs use queryAllDepartments, and an
            // empty ID loads nothing.
            if ("1".equals(mHospitalId)) {
                getOfficeList();
            } else if (!TextUtils.isEmpty(mHospitalId)) {
                queryAllDepartments();
            }
            if (!TextUtils.isEmpty(personInfoBean.getName())) {
                mEtInputYourName.setText(personInfoBean.getName());
            }
            if (!TextUtils.isEmpty(personInfoBean.getEmail())) {
                mEtInputEmail.setText(personInfoBean.getEmail());
            }
            if (!TextUtils.isEmpty(personInfoBean.getHospitalName())) {
                mTvChooseHospital.setText(personInfoBean.getHospitalName());
            }
            if (!TextUtils.isEmpty(personInfoBean.getOfficeName())) {
                mTvChooseDepartment.setText(personInfoBean.getOfficeName());
            }
            if (!TextUtils.isEmpty(personInfoBean.getDoctorTitle())) {
                mTvChooseJob.setText(personInfoBean.getDoctorTitle());
            }
            if (!TextUtils.isEmpty(personInfoBean.getIdcardNo())) {
                mEtInputIdNumber.setText(personInfoBean.getIdcardNo());
            }
            if (!TextUtils.isEmpty(personInfoBean.getDoctorDesc())) {
                mEtGoodAt.setText(personInfoBean.getDoctorDesc());
            }
            // A prefilled image path is compressed and wrapped the same way as a freshly picked
            // one. The label switches to 查看, so later taps open PhotoActivity instead of the
            // picker dialog.
            if (!TextUtils.isEmpty(personInfoBean.getDoctorCertImage())) {
                mTvUploadJobCert.setText("查看");
                img_doctor_cert = personInfoBean.getDoctorCertImage();
                img_doctor_cert = BitmapUtils.compressImageUpload(img_doctor_cert);
                //对本地文件进行处理
                File file = null;
                file = new File(img_doctor_cert);
                RequestBody requestFile =
                        RequestBody.create(MediaType.parse("application/octet-stream"), file);
                // OkHttp reads a file body when the request is written, so the compressed file
                // must still exist when the form is submitted.
                photo_1 = MultipartBody.Part.createFormData("doctorCertImage", file.getName(), requestFile);
            }
            if (!TextUtils.isEmpty(personInfoBean.getProfessionalCertImage())) {
                mTvUploadZhiChengCert.setText("查看");
                img_professional_cert = personInfoBean.getProfessionalCertImage();
                img_professional_cert = BitmapUtils.compressImageUpload(img_professional_cert);
                //对本地文件进行处理
                File file = null;
                file = new File(img_professional_cert);
                RequestBody requestFile =
                        RequestBody.create(MediaType.parse("application/octet-stream"), file);
                photo_2 = MultipartBody.Part.createFormData("professionalCertImage", file.getName(), requestFile);

            }
            if (!TextUtils.isEmpty(personInfoBean.getTitleCertImage())) {
                mTvUploadDoctorCert.setText("查看");
                img_title_cert = personInfoBean.getTitleCertImage();
                img_title_cert = BitmapUtils.compressImageUpload(img_title_cert);
                //对本地文件进行处理
                File file = null;
                file = new File(img_title_cert);
                RequestBody requestFile =
                        RequestBody.create(MediaType.parse("application/octet-stream"), file);
                photo_3 = MultipartBody.Part.createFormData("titleCertImage", file.getName(), requestFile);
            }
        }

        // combineLatest waits for every source to emit once. RxTextView.textChanges emits the
        // current text on subscribe, so the button state is computed immediately and again on
        // every change to any of the eight views.
        Observable.combineLatest(RxTextView.textChanges(mEtInputYourName),
                RxTextView.textChanges(mEtInputIdNumber),
                RxTextView.textChanges(mTvChooseHospital),
                RxTextView.textChanges(mTvChooseDepartment),
                RxTextView.textChanges(mTvChooseJob),
                RxTextView.textChanges(mTvUploadDoctorCert),
                RxTextView.textChanges(mTvUploadJobCert),
                RxTextView.textChanges(mTvUploadZhiChengCert),
                new Function8<CharSequence, CharSequence,
                        CharSequence, CharSequence,
                        CharSequence, CharSequence,
                        CharSequence, CharSequence,
                        Boolean>() {
                    @Override
                    public Boolean apply(
                            CharSequence content_1,
                            CharSequence content_2,
                            CharSequence content_3,
                            CharSequence content_4,
                            CharSequence content_5,
                            CharSequence content_6,
                            CharSequence content_7,
                            CharSequence content_8) throws Exception {

                        //姓名
                        boolean formatName = !TextUtils.isEmpty(content_1);
                        //身份证号
                        boolean formatIdNumber = !TextUtils.isEmpty(content_2);
                        // Picker and upload views count as filled once their text differs from the
                        // prompt string; upload labels become 查看 after an image is chosen. For
                        // example, if only the hospital view still shows 请选择医院, formatHospital is
                        // false and the button stays disabled.
                        boolean formatHospital = !TextUtils.equals("请选择医院", content_3);
                        boolean formatDepartment = !TextUtils.equals("请选择科室", content_4);
                        boolean formatJob = !TextUtils.equals("请选择职称", content_5);
                        boolean formatDoctorCert = !TextUtils.equals("上传", content_6);
                        boolean formatJobCert = !TextUtils.equals("上传", content_7);
                        boolean formatZhiChengCert = !TextUtils.equals("上传", content_8);

                        return formatName && formatIdNumber && formatHospital &&
                                formatDepartment && formatJob && formatDoctorCert &&
                                formatJobCert && formatZhiChengCert;
                    }
                }).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                // Only toggles the enabled state. The submit stream below still runs its own
                // checks, including the photo parts this gate does not inspect.
                mBtnNextStepCommit.setEnabled(aBoolean);
            }
        });

        // Created here, before any picker or hospital result can put into it. doctorId is always
        // present, while the ID entries appear only if they were prefilled here or are chosen
        // later.
        mMap = new HashMap<>();
        RequestBody requestDoctorId =
                RequestBody.create(MediaType.parse("text/plain"), mDoctorId);
        mMap.put("doctorId", requestDoctorId);
        if (!TextUtils.isEmpty(mHospitalId)) {
            // The key string, trailing space included, is the same one used by the hospital result
            // and showHospital, so each later pick replaces this entry.
            mMap.put("hospitalId ", RequestBody.create(MediaType.parse("text/plain"), mHospitalId));
        }
        if (!TextUtils.isEmpty(mOfficeId)) {
            mMap.put("officeId", RequestBody.create(MediaType.parse("text/plain"), mOfficeId));
        }
        if (!TextUtils.isEmpty(mDoctorTitle)) {
            mMap.put("doctorTitle", RequestBody.create(MediaType.parse("text/plain"), mDoctorTitle));
        }

        // 确定按钮
        RxView.clicks(mBtnNextStepCommit)
                .throttleFirst(1, TimeUnit.SECONDS)
                .flatMap(new Function<Object, ObservableSource<Boolean>>() {
            // throttleFirst passes the first tap and drops further taps within one second. Each
            // tap that passes re-reads the fields and validates in order: email present, email
            // format, ID number, then the three photo parts. A failed check shows a toast and
            // returns Observable.empty(), which completes without emitting. No request is sent,
            // but the outer click stream keeps running for the next tap.
            @Override
            public ObservableSource<Boolean> apply(Object o) throws Exception {
                mDoctorName = mEtInputYourName.getText().toString().trim();
                mIdCardNumber = mEtInputIdNumber.getText().toString().trim();
                mEmailAddress = mEtInputEmail.getText().toString().trim();
                mGoodAt = mEtGoodAt.getText().toString().trim();

                String emailInput = mEtInputEmail.getText().toString().trim();
                if (TextUtils.isEmpty(emailInput)) {
                    Toast.makeText(context, "请输入邮箱", Toast.LENGTH_SHORT).show();
                    return Observable.empty();
                } else {
                    if (isEmail(emailInput)) {
                        // The number is upper-cased for validation and for the idcardNo part, so
                        // the case of any letter the user typed affects neither.
                        if (!IDCard.IDCardValidate(mIdCardNumber.toUpperCase())) {
                            Toast.makeText(context, "请输入正确的身份证号", Toast.LENGTH_SHORT).show();
                            return Observable.empty();
                        } else {

                            if (TextUtils.isEmpty(mEmailAddress)) {
                                Toast.makeText(context, "请填写邮箱", Toast.LENGTH_SHORT).show();
                                return Observable.empty();
                            } else if (photo_1 == null) {
                                Toast.makeText(
                                        context, "请上传" +
                                                getResources().getString(
                                                        R.string.str_title_cert_image)
                                        , Toast.LENGTH_SHORT).show();
                                return Observable.empty();
                            } else if (photo_2 == null) {
                                Toast.makeText(
                                        context, "请上传" +
                                                getResources().getString(
                                                        R.string.str_upload_job_cert)
                                        , Toast.LENGTH_SHORT).show();
                                return Observable.empty();
                            } else if (photo_3 == null) {
                                Toast.makeText(
                                        context, "请上传" +
                                                getResources().getString(
                                                        R.string.str_upload_doctor_cert)
                                        , Toast.LENGTH_SHORT).show();
                                return Observable.empty();
                            } else {
                                //擅长
                                RequestBody requestGoodAt =
                                        RequestBody.create(
                                                MediaType.parse("text/plain"), mGoodAt);
                                RequestBody requestName =
                                        RequestBody.create(
                                                MediaType.parse("text/plain"), mDoctorName);
                                RequestBody requestDoctorCertNo =
                                        RequestBody.create(
                                                MediaType.parse("text/plain"), mZhiYeNumber);
                                RequestBody requestIdCard =
                                        RequestBody.create(
                                                MediaType.parse("text/plain"), mIdCardNumber.toUpperCase());

                                //邮箱
                                RequestBody requestEmail =
                                        RequestBody.create(
                                                MediaType.parse("text/plain"), mEmailAddress);
                                // Text parts are added only after all checks pass. Later
                                // successful taps overwrite the same keys, so a resubmit sends the
                                // latest values.
                                mMap.put("doctorDesc ", requestGoodAt);
                                mMap.put("email", requestEmail);
                                mMap.put("name", requestName);
                                mMap.put("doctorCertNo", requestDoctorCertNo);
                                mMap.put("idcardNo", requestIdCard);
                                // The single emitted value triggers exactly one postProfileModify
                                // call in the consumer below.
                                return Observable.just(true);
                            }
                        }
                    } else {
                        Toast.makeText(context, "邮箱不合法", Toast.LENGTH_SHORT).show();
                        return Observable.empty();
                    }
                }
            }
        }).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // onFailure dismisses this progress dialog; on success the screen moves to
                // MainActivity instead.
                DialogUtils.show(context, "正在提交");
                // Sends the accumulated mMap together with the three file parts as they stand at
                // the moment of the tap.
                mApiService.postProfileModify(mMap, photo_1, photo_2, photo_3)
                        .compose(RxSchedulers.applySchedulers())
                        .as(RegisterAuthInfoActivity.this.bindAutoDispose())
                        .subscribe(new RequestCallback<BaseBean>() {
                            @Override
                            protected void onSuccess(Object bean) {
                                // Navigation errors are caught and printed, so they do not
                                // propagate out of the request callback.
                                try {
                                    RxActivityTool.skipActivity(context, MainActivity.class);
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
        });

        // Attached after the prefill setText calls, so prefilled specialty text is neither counted
        // nor trimmed until the user next edits it.
        mEtGoodAt.addTextChangedListener(inputLimitWatcher);
    }
    /**
     * Caps the specialty text at 200 characters and shows the count as n/200. onTextChanged
     * captures the new text, and afterTextChanged removes any overflow just before the cursor.
     */
    TextWatcher inputLimitWatcher = new TextWatcher() {
        private int editStart;
        private int editEnd;
        private CharSequence temp;

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // charSequence is the full text after the change, so temp.length() is the new total
            // length.
            temp = charSequence; //temp为改变后的字符串
        }

        @Override
        public void afterTextChanged(Editable editable) {
            //获得光标的位置
            editStart = mEtGoodAt.getSelectionStart();
            editEnd = mEtGoodAt.getSelectionEnd();
            // Shown before trimming, so an overflowing edit briefly reads, for example, 210/200
            // until the nested pass below rewrites it.
            tvGoodAtWordNumber.setText(temp.length() + "/200");

            if (temp.length() > 200) {
                Toast.makeText(RegisterAuthInfoActivity.this, "你输入的字数已经超过了限制！", Toast.LENGTH_SHORT).show();
                // Overflow is removed from just before the cursor. Example: 190 characters with 20
                // pasted at position 50 puts the cursor at 70 and the length at 210. tempSelection
                // is 70 - (210 - 200) = 60, and delete(60, 70) drops the last 10 pasted
                // characters, leaving 200.
                int tempSelection = editStart - (temp.length() - 200);
                editable.delete(tempSelection, editEnd); //删除光标前的字符
                // setText re-enters this watcher. The text is now 200 long, so the nested pass
                // only updates the counter to 200/200 and deletes nothing.
                mEtGoodAt.setText(editable);
                // setText resets the selection, so the cursor is put back where the removed
                // characters began.
                mEtGoodAt.setSelection(tempSelection);
            }
        }
    };

    /**
     * Handles taps on the pickers and upload labels. Each upload label acts as a toggle on its own
     * text: 查看 opens PhotoActivity with the stored path, and any other text offers camera or
     * album.
     */
    @OnClick({R.id.tv_choose_hospital,
            R.id.tv_choose_department,
            R.id.tv_choose_job,
            R.id.tv_upload_zhi_cheng_cert,
            R.id.tv_upload_job_cert,
            R.id.tv_upload_doctor_cert,
            R.id.btn_next_step_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_choose_hospital:
                // Opens the hospital search under result code 789; onActivityResult handles that
                // code by reading HospitalName and HospitalId.
                RxActivityTool.skipActivityForResult((Activity) this.context, HospitalQueryListActivity.class, this.bundle, 789);
                break;
            case R.id.tv_choose_department:
                // Departments depend on the hospital, so with none chosen only a toast is shown.
                // Both picker variants render the shared mOfficeBeanList; the ID only decides
                // which one opens.
                if (!TextUtils.isEmpty(mHospitalId)) {
                    String s = mHospitalId;
                    if ("1".equals(s)) {
                        showOffice();
                        KeyboardUtils.hideSoftInput(this);
                    } else {
                        showAllDepartments();
                        KeyboardUtils.hideSoftInput(this);
                    }

                } else {
                    Toast.makeText(context, "请先选择医院", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tv_choose_job:
                showJobTitle();
                KeyboardUtils.hideSoftInput(this);
                break;
            case R.id.tv_upload_zhi_cheng_cert:
                if (mTvUploadZhiChengCert.getText().toString().equals("查看")) {
                    // This label is tied to img_title_cert and TITLE_CERT_IMAGE. The tag is passed
                    // to PhotoActivity alongside the path.
                    bundle.putString("imagePath", img_title_cert);
                    bundle.putString("tag", "title_cert_image");
                    RxActivityTool.skipActivity(context, PhotoActivity.class, bundle);
                } else {
                    showButtonSelectDialog(mMediaList_1, TITLE_CERT_IMAGE);
                }
                break;
            case R.id.tv_upload_job_cert:
                if (mTvUploadJobCert.getText().toString().equals("查看")) {
                    bundle.putString("imagePath", img_professional_cert);
                    bundle.putString("tag", "professional_cert_image");
                    RxActivityTool.skipActivity(context, PhotoActivity.class, bundle);
                } else {
                    showButtonSelectDialog(mMediaList_2, PROFESSIONAL_CERT_IMAGE);
                }
                break;
            case R.id.tv_upload_doctor_cert:
                if (mTvUploadDoctorCert.getText().toString().equals("查看")) {
                    bundle.putString("imagePath", img_doctor_cert);
                    bundle.putString("tag", "doctor_cert_image");
                    RxActivityTool.skipActivity(context, PhotoActivity.class, bundle);
                } else {
                    showButtonSelectDialog(mMediaList_3, DOCTOR_CERT_IMAGE);
                }
                break;
            case R.id.btn_next_step_commit:
                RxActivityTool.skipActivity(context, MainActivity.class);
                break;
            default:
                break;
        }
    }

    /**
     * 显示选择图片按钮对话框
     */
    private void showButtonSelectDialog(final List<LocalMedia> mediaList, final int requestCode) {
        // Offers camera or album for one certificate. The album path returns to onActivityResult
        // under the same requestCode; the camera path goes through takePhoto, which substitutes
        // the matching _TAKE code.
        ButtonSelectDialog dialog = new ButtonSelectDialog(this);
        dialog.setOnButtonClickListener(new ButtonSelectDialog.OnButtonClickListener() {
            @Override
            public void takePhotoClickListener() {
                takePhoto(requestCode);
            }

            @Override
            public void albumClickListener() {
                SelectImgsUtil.selectSingleImg(RegisterAuthInfoActivity.this, mediaList, requestCode);
            }
        });
        dialog.show();
    }

    /**
     * 申请权限后拍照
     */
    private void takePhoto(final int requestCode) {

        // Requests storage and camera permissions together. RxPermissions emits a single true only
        // when all three are granted; on denial nothing further happens.
        new RxPermissions(this)
                .request(
                        android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        android.Manifest.permission.READ_EXTERNAL_STORAGE,
                        android.Manifest.permission.CAMERA)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if (granted) {
                            // Photos go to a Pictures folder at the root of external storage;
                            // mkdir creates only that one level.
                            File fileDir = new File(Environment.getExternalStorageDirectory(), "Pictures");
                            if (!fileDir.exists()) {
                                fileDir.mkdir();
                            }
                            // Kept in a field because the camera app writes to EXTRA_OUTPUT and
                            // returns no path; onActivityResult reads mFilePath for the _TAKE
                            // codes. The millisecond timestamp keeps successive shots from
                            // overwriting each other.
                            mFilePath = fileDir.getAbsolutePath() + "/" + "IMG_" + System.currentTimeMillis() + ".jpg";
                            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            if (Build.VERSION.SDK_INT >= 24) {
                                intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(
                                        RegisterAuthInfoActivity.this,
                                        ImagePickerProvider.getFileProviderName(RegisterAuthInfoActivity.this),
                                        new File(mFilePath)));
                            } else {
                                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(mFilePath)));
                            }
                            // A requestCode other than the three album codes starts no camera
                            // activity.
                            if (requestCode == TITLE_CERT_IMAGE) {
                                RegisterAuthInfoActivity.this.startActivityForResult(intent, TITLE_CERT_IMAGE_TAKE);
                            } else if (requestCode == PROFESSIONAL_CERT_IMAGE) {
                                RegisterAuthInfoActivity.this.startActivityForResult(intent, PROFESSIONAL_CERT_IMAGE_TAKE);
                            } else if (requestCode == DOCTOR_CERT_IMAGE) {
                                RegisterAuthInfoActivity.this.startActivityForResult(intent, DOCTOR_CERT_IMAGE_TAKE);
                            }

                        }
                    }
                });
    }

    /**
     * Routes returns from the album picker, the camera and the hospital search. Non-OK results are
     * ignored, so a cancelled pick leaves the previous image and label untouched. Each image
     * branch sets the label, the stored path and the matching photo part, and prints any
     * exception.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Log.e("aaa", "onActivityResult: " + requestCode + "-----------" + resultCode);

        if (resultCode == Activity.RESULT_OK) {
            //职称
            if (requestCode == TITLE_CERT_IMAGE) {
                try {
                    mTvUploadZhiChengCert.setText("查看");
                    // Only the first selected item is used. Its compressed path is passed through
                    // BitmapUtils.compressImageUpload again before upload.
                    mMediaList_1 = PictureSelector.obtainMultipleResult(data);
                    img_title_cert = mMediaList_1.get(0).getCompressPath();
                    Logger.e("ImagePaht-->" + img_title_cert);
                    img_title_cert = BitmapUtils.compressImageUpload(img_title_cert);
                    //对本地文件进行处理
                    File file = null;
                    file = new File(img_title_cert);
                    RequestBody requestFile =
                            RequestBody.create(MediaType.parse("application/octet-stream"), file);
                    // photo_1 is the part that submit reports as R.string.str_title_cert_image
                    // when it is missing.
                    photo_1 = MultipartBody.Part.createFormData("titleCertImage", file.getName(), requestFile);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (requestCode == PROFESSIONAL_CERT_IMAGE) {
                //执业
                try {
                    mTvUploadJobCert.setText("查看");
                    mMediaList_2 = PictureSelector.obtainMultipleResult(data);
                    img_professional_cert = mMediaList_2.get(0).getCompressPath();
                    img_professional_cert = BitmapUtils.compressImageUpload(img_professional_cert);
                    //对本地文件进行处理
                    File file = null;
                    file = new File(img_professional_cert);
                    RequestBody requestFile =
                            RequestBody.create(MediaType.parse("application/octet-stream"), file);
                    photo_2 = MultipartBody.Part.createFormData("professionalCertImage", file.getName(), requestFile);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (requestCode == DOCTOR_CERT_IMAGE) {
                //医生认证
                try {
                    mTvUploadDoctorCert.setText("查看");
                    mMediaList_3 = PictureSelector.obtainMultipleResult(data);
                    img_doctor_cert = mMediaList_3.get(0).getCompressPath();
                    img_doctor_cert = BitmapUtils.compressImageUpload(img_doctor_cert);
                    //对本地文件进行处理
                    File file = null;
                    file = new File(img_doctor_cert);
                    RequestBody requestFile =
                            RequestBody.create(MediaType.parse("application/octet-stream"), file);
                    photo_3 = MultipartBody.Part.createFormData("doctorCertImage", file.getName(), requestFile);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (requestCode == TITLE_CERT_IMAGE_TAKE) {
                try {
                    mTvUploadZhiChengCert.setText("查看");
                    // Camera returns carry no path in data, so the file named in takePhoto through
                    // mFilePath is used.
                    img_title_cert = mFilePath;
                    Logger.e("ImagePaht-->" + img_title_cert);
                    // 把文件插入到系统图库
                    Intent intent_title_cert = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + mFilePath));
                    // The media scan broadcast makes the new photo visible in the system gallery;
                    // the upload uses the compressed copy returned next.
                    sendBroadcast(intent_title_cert);
                    img_title_cert = BitmapUtils.compressImageUpload(img_title_cert);
                    //对本地文件进行处理
                    File file = null;
                    file = new File(img_title_cert);
                    RequestBody requestFile =
                            RequestBody.create(MediaType.parse("application/octet-stream"), file);
                    photo_1 = MultipartBody.Part.createFormData("titleCertImage", file.getName(), requestFile);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (requestCode == PROFESSIONAL_CERT_IMAGE_TAKE) {
                //执业
                try {
                    mTvUploadJobCert.setText("查看");
                    img_professional_cert = mFilePath;
                    Logger.e("ImagePaht-->" + img_professional_cert);
                    // 把文件插入到系统图库
                    Intent intent_professional_cert = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + mFilePath));
                    sendBroadcast(intent_professional_cert);
                    img_professional_cert = BitmapUtils.compressImageUpload(img_professional_cert);
                    //对本地文件进行处理
                    File file = null;
                    file = new File(img_professional_cert);
                    RequestBody requestFile =
                            RequestBody.create(MediaType.parse("application/octet-stream"), file);
                    photo_2 = MultipartBody.Part.createFormData("professionalCertImage", file.getName(), requestFile);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (requestCode == DOCTOR_CERT_IMAGE_TAKE) {
                //医生认证
                try {
                    mTvUploadDoctorCert.setText("查看");
                    img_doctor_cert = mFilePath;
                    Logger.e("ImagePaht-->" + img_doctor_cert);
                    // 把文件插入到系统图库
                    Intent intent_doctor_cert = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + mFilePath));
                    sendBroadcast(intent_doctor_cert);
                    img_doctor_cert = BitmapUtils.compressImageUpload(img_doctor_cert);
                    //对本地文件进行处理
                    File file = null;
                    file = new File(img_doctor_cert);
                    RequestBody requestFile =
                            RequestBody.create(MediaType.parse("application/octet-stream"), file);
                    photo_3 = MultipartBody.Part.createFormData("doctorCertImage", file.getName(), requestFile);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (requestCode == 789) {
                //从医院列表返回
                try {
                    // Hospital search result: updates the label, the ID, the stored preference and
                    // the mMap entry, then chooses how to load departments.
                    hospitalName = data.getStringExtra("HospitalName");
                    mTvChooseHospital.setText(hospitalName);
                    mHospitalId = data.getStringExtra("HospitalId");
                    // Written to preferences before queryAllDepartments runs, because that method
                    // reads the ID from there.
                    RxSPTool.putString(context, "hospitalId", mHospitalId);
                    RequestBody requestHospitalId =
                            RequestBody.create(MediaType.parse("text/plain"), mHospitalId);
                    // Depends on mMap having been created in initListeners.
                    mMap.put("hospitalId ", requestHospitalId);
                    if (!TextUtils.isEmpty(mHospitalId)) {
                        if ("1".equals(mHospitalId)) {
                            getOfficeList();
                        } else {
                            queryAllDepartments();
                        }
                        KeyboardUtils.hideSoftInput(this);
                    } else {
                        Toast.makeText(context, "请先选择医院", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * 从拍照或相册中返回的地址处理
     *
     * @param item
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onImageEvent(ImageItemBean item) {
        // Sticky subscriber on the main thread for images reported through EventBus; comeFrom
        // carries an album request code that selects the certificate. The path is used as given,
        // with no compression and no label change.
        Logger.e("onImageEvent-->" + item.imagePath + "-- " + item.comeFrom);
        switch (item.comeFrom) {
            case TITLE_CERT_IMAGE:
                img_title_cert = item.imagePath;

                //对本地文件进行处理
                File file = null;
                file = new File(item.imagePath);
                RequestBody requestFile =
                        RequestBody.create(MediaType.parse("application/octet-stream"), file);
                photo_1 = MultipartBody.Part.createFormData("titleCertImage", file.getName(), requestFile);
                break;
            case PROFESSIONAL_CERT_IMAGE:
                img_professional_cert = item.imagePath;

                //对本地文件进行处理
                File file_1 = null;
                file_1 = new File(item.imagePath);
                RequestBody requestFile_1 =
                        RequestBody.create(MediaType.parse("application/octet-stream"), file_1);
                photo_2 = MultipartBody.Part.createFormData("professionalCertImage", file_1.getName(), requestFile_1);
                break;
            case DOCTOR_CERT_IMAGE:
                img_doctor_cert = item.imagePath;

                //对本地文件进行处理
                File file_2 = null;
                file_2 = new File(item.imagePath);
                RequestBody requestFile_2 =
                        RequestBody.create(MediaType.parse("application/octet-stream"), file_2);
                photo_3 = MultipartBody.Part.createFormData("doctorCertImage", file_2.getName(), requestFile_2);
                break;
        }
        // Removing the sticky event keeps it from being delivered again at the next onStart
        // register. This runs even when comeFrom matches no case.
        EventBus.getDefault().removeStickyEvent(ImageItemBean.class);
    }


    /**
     * Set from the hospital search result and shown in the hospital label.
     */
    String hospitalName = "";

    /**
     * 显示名医列表列表
     */
    private void showHospital() {
        //条件选择器
        OptionsPickerView pvOptions = new OptionsPickerBuilder(RegisterAuthInfoActivity.this, new
                OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect
                            (int options1, int option2, int options3, View v) {
                        // Reads the selected entry from mHospitalBeanList; its name is wrapped and
                        // shown, and its ID replaces mHospitalId and the mMap entry.
                        String tx = mHospitalBeanList.get(options1).getPickerViewText();

                        //控制字以内换行
                        char[] charArr = tx.toCharArray();
                        StringBuilder sb = new StringBuilder();
                        // Inserts a line break after the 13th character. A 20-character name
                        // becomes 13 characters, a break, then 7; a name of exactly 13 ends with
                        // the break, which trim then removes.
                        for (int i = 0; i < charArr.length; i++) {
                            sb.append(charArr[i]);
                            // 第13个字符后换行
                            if (i != 0 && i + 1 == 13) {
                                sb.append("\r\n");
                            }
                        }
                        tx = sb.toString().trim();
                        mTvChooseHospital.setText(tx);

                        String hospitalId = mHospitalBeanList.get(options1).getId();
                        mHospitalId = hospitalId;
                        RequestBody requestHospitalId =
                                RequestBody.create(MediaType.parse("text/plain"), mHospitalId);
                        mMap.put("hospitalId ", requestHospitalId);
                        // Always reloads through getOfficeList, whereas the hospital search result
                        // chooses the loader by ID.
                        getOfficeList();
                    }
        })
                .setTitleText("名医选择")
                .setCancelColor(ContextCompat.getColor(context, R.color.colorMain))//取消按钮文字颜色
                .setSubmitColor(ContextCompat.getColor(context, R.color.colorMain))//确定按钮文字颜色
                .setDividerColor(ContextCompat.getColor(context, R.color.colorMain))//分割线的颜色
                .setLineSpacingMultiplier(1.8f) // 行间距
                .setTextColorCenter(ContextCompat.getColor(context, R.color.colorMain))
                .setContentTextSize(18)
                .build();
        pvOptions.setPicker(mHospitalBeanList);
        pvOptions.show();
    }

    //查询医生所属医院所有科室
    private void queryAllDepartments() {
        // Reads the hospital ID from preferences rather than from mHospitalId, so callers must
        // store the ID there first. It builds its own ApiService instead of using mApiService.
        String hospitalId = RxSPTool.getString(context, "hospitalId");
        RetrofitManager
                .getRetrofit().create(ApiService.class)
                .queryAllDepartments(hospitalId)
                .compose(RxSchedulers.applySchedulers())
                .as(bindAutoDispose())
                .subscribe(new RequestCallback<BaseBean<List<DepartmentBean>>>() {

                    @Override
                    protected void onSuccess(Object bean) {
                        try {
                            List<DepartmentBean> list = (List<DepartmentBean>) bean;
                            // Shares mOfficeBeanList with getOfficeList; clearing first replaces
                            // any earlier hospital's departments.
                            mOfficeBeanList.clear();
                            mOfficeBeanList.addAll(list);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    protected void onFailure(String msg) {

                    }
                });
    }

    /**
     * 显示科室列表
     */
    private void showOffice() {
        //条件选择器
        OptionsPickerView pvOptions = new OptionsPickerBuilder(RegisterAuthInfoActivity.this, new
                OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        //科室
                        mTvChooseDepartment.setText(mOfficeBeanList.get(options1).getPickerViewText());

                        // Stores the ID both in mOfficeId and as the officeId part, replacing any
                        // prefilled value.
                        String officeId = mOfficeBeanList.get(options1).getId();
                        mOfficeId = officeId;
                        RequestBody requestOfficeId =
                                RequestBody.create(MediaType.parse("text/plain"), mOfficeId);
                        mMap.put("officeId", requestOfficeId);
                    }
                })
                .setTitleText("科室选择")
                .setCancelColor(ContextCompat.getColor(context, R.color.colorMain))//取消按钮文字颜色
                .setSubmitColor(ContextCompat.getColor(context, R.color.colorMain))//确定按钮文字颜色
                .setDividerColor(ContextCompat.getColor(context, R.color.colorMain))//分割线的颜色
                .setLineSpacingMultiplier(1.8f) // 行间距
                .setTextColorCenter(ContextCompat.getColor(context, R.color.colorMain))
                .setContentTextSize(18)
                .build();
        // The picker is given mOfficeBeanList as it stands when opened, which is empty if no
        // department load has finished yet.
        pvOptions.setPicker(mOfficeBeanList);
        pvOptions.show();

    }

    /**
     * 显示所有科室列表
     */
    private void showAllDepartments() {
        //条件选择器
        OptionsPickerView pvOptions = new OptionsPickerBuilder(RegisterAuthInfoActivity.this, new
                OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        //科室
                        mTvChooseDepartment.setText(mOfficeBeanList.get(options1).getPickerViewText());

                        // Same selection handling as showOffice; onViewClicked opens this variant
                        // for hospital IDs other than "1".
                        String officeId = mOfficeBeanList.get(options1).getId();
                        mOfficeId = officeId;
                        RequestBody requestOfficeId =
                                RequestBody.create(MediaType.parse("text/plain"), mOfficeId);
                        mMap.put("officeId", requestOfficeId);
                    }
                })
                .setTitleText("科室选择")
                .setCancelColor(ContextCompat.getColor(context, R.color.colorMain))//取消按钮文字颜色
                .setSubmitColor(ContextCompat.getColor(context, R.color.colorMain))//确定按钮文字颜色
                .setDividerColor(ContextCompat.getColor(context, R.color.colorMain))//分割线的颜色
                .setLineSpacingMultiplier(1.8f) // 行间距
                .setTextColorCenter(ContextCompat.getColor(context, R.color.colorMain))
                .setContentTextSize(18)
                .build();
        pvOptions.setPicker(mOfficeBeanList);
        pvOptions.show();

    }

    /**
     * 显示职称列表
     */
    private void showJobTitle() {

        //条件选择器
        OptionsPickerView pvOptions = new OptionsPickerBuilder(RegisterAuthInfoActivity.this, new
                OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        mTvChooseJob.setText(mJobTitleBeanList.get(options1).getPickerViewText());
                        // The title's value, not its display text, becomes mDoctorTitle and the
                        // doctorTitle part.
                        String value = mJobTitleBeanList.get(options1).getValue();
                        Logger.e("doctorTitle:" + value);
                        mDoctorTitle = value;
                        RequestBody requestDoctorTitle =
                                RequestBody.create(MediaType.parse("text/plain"), mDoctorTitle);
                        mMap.put("doctorTitle", requestDoctorTitle);
                    }
                })
                .setTitleText("职称选择")
                .setCancelColor(ContextCompat.getColor(context, R.color.colorMain))//取消按钮文字颜色
                .setSubmitColor(ContextCompat.getColor(context, R.color.colorMain))//确定按钮文字颜色
                .setDividerColor(ContextCompat.getColor(context, R.color.colorMain))//分割线的颜色
                .setLineSpacingMultiplier(1.8f) // 行间距
                .setTextColorCenter(ContextCompat.getColor(context, R.color.colorMain))
                .setContentTextSize(18)
                .build();

        pvOptions.setPicker(mJobTitleBeanList);
        pvOptions.show();
    }

    /**
     * 验证邮箱
     *
     * @param email
     * @return true:是 false:不是
     */
    public static boolean isEmail(String email) {
        String str = "^[a-zA-Z0-9][\\w\\.-]*[a-zA-Z0-9]@[a-zA-Z0-9][\\w\\.-]*[a-zA-Z0-9]\\.[a-zA-Z][a-zA-Z\\.]*[a-zA-Z]$";
        // str is the constant above, so this test never returns early and the result comes from
        // matches.
        if (TextUtils.isEmpty(str)) return false;
        else return email.matches(str);
    }

    /**
     * Builds a BaseDialog at 75% width from dialog_refuse_review, and the button's text decides
     * its action. 去工作站, set only for the 成功 state, marks the user logged in and goes to
     * MainActivity through skipActivityAndFinish. Any other text reloads personal info and opens
     * PersonalInfoActivity with verifyState 2.
     */
    private void showStateDialog(String state) {

        mDialog = new BaseDialog(context, true) {

            @Override
            public View onCreateView() {
                widthScale(0.75f);
                setCancelable(true);
                View inflate = View.inflate(context, R.layout.dialog_refuse_review, null);
                Button btReCommit = inflate.findViewById(R.id.btn_re_commit);
                btReCommit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        if (btReCommit.getText().equals("去工作站")) {
                            RxSPTool.putBoolean(context, "IS_LOGIN", true);
                            RxActivityTool.skipActivityAndFinish(context, MainActivity.class);
                        } else {
                            //根据验证状态进入不同的界面
                            RetrofitManager
                                    .getRetrofit().create(ApiService.class)
                                    .getPersonalInfo(RxSPTool.getString(context, "doctorId"))
                                    .compose(RxSchedulers.applySchedulers())
                                    .as(bindAutoDispose())
                                    .subscribe(new RequestCallback<BaseBean<PersonalInfoBean>>() {

                                        @Override
                                        protected void onSuccess(Object bean) {
                                            // Stores the hospital ID for later department queries,
                                            // then posts the model as a sticky event, which stays
                                            // available to subscribers that register later.
                                            PersonalInfoBean model = (PersonalInfoBean) bean;
                                            RxSPTool.putString(context, "hospitalId", model.getHospitalId());
                                            bundle.putString("verifyState", "2");
                                            RxActivityTool.skipActivity(context, PersonalInfoActivity.class, bundle);
                                            EventBus.getDefault().postSticky(model);

                                        }

                                        @Override
                                        protected void onFailure(String msg) {
                                            // On failure the same screen opens with verifyState 2,
                                            // but no model is posted.
                                            bundle.putString("verifyState", "2");
                                            RxActivityTool.skipActivity(context, PersonalInfoActivity.class, bundle);
                                        }
                                    });
                        }
                    }
                });
                return inflate;
            }

            @Override
            public void setUiBeforShow() {
                // The button text set here for the 成功 state is the value the click handler built
                // in onCreateView compares against.
                Button btReCommit = findViewById(R.id.btn_re_commit);
                ImageView iv = findViewById(R.id.iv_success_pic);
                TextView tvName = findViewById(R.id.tv_success_name);

                Bundle bundle = new Bundle();
                switch (state) {
                    case "成功":
                        btReCommit.setText("去工作站");
                        iv.setImageResource(R.drawable.icon_reserve_success);
                        tvName.setText("审核成功！");
                        break;
                    case "拒绝":
                        bundle.putString("verifyState", "4");
                        break;
                }


            }

        };
        mDialog.show();
    }

}
