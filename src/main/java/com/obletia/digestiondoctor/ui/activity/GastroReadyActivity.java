/*
 * Shows a doctor the bowel-preparation status of one patient. initData reads the intent extras
 * (the detail bean, the BiDoctorToPatient record, the preparation schedule and the medicine name)
 * and sets which panels are visible; initListeners then fills the patient panels, the dose lines
 * and the bookmark strip. While the activity is resumed, countdownRunnable repeats every 4800 ms.
 * Each run recolors the dose lines and the cup picture through updateCountdown and refreshes the
 * assessment through queryAssessResult, whose prepareBean and isAssessResult decide whether the
 * detail screen opens. Bookmark tags appear in DragFlowLayouts, both in the page and in popups,
 * and each add, delete, selection or reorder is sent through ApiService.
 */
package com.obletia.digestiondoctor.ui.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.heaven7.android.dragflowlayout.ClickToDeleteItemListenerImpl;
import com.heaven7.android.dragflowlayout.DragAdapter;
import com.heaven7.android.dragflowlayout.DragFlowLayout;
import com.heaven7.android.dragflowlayout.IViewObserver;
import com.obletia.digestiondoctor.MyApplication;
import com.obletia.digestiondoctor.R;
import com.obletia.digestiondoctor.bean.BaseBean;
import com.obletia.digestiondoctor.bean.BiBowelPreparationBean;
import com.obletia.digestiondoctor.bean.BiDoctorToPatient;
import com.obletia.digestiondoctor.bean.DictTypeBean;
import com.obletia.digestiondoctor.bean.GasPrepareBean;
import com.obletia.digestiondoctor.bean.GasPrepareDetailImgBean;
import com.obletia.digestiondoctor.bean.GasPrepareDetailWordBean;
import com.obletia.digestiondoctor.bean.GastroscopyDetailBean;
import com.obletia.digestiondoctor.bean.ListPatientBookmarkBean;
import com.obletia.digestiondoctor.bean.MedicalRecordBean;
import com.obletia.digestiondoctor.bean.WsReportForAppBean;
import com.obletia.digestiondoctor.cache.BookmarkListCache;
import com.obletia.digestiondoctor.http.RequestCallback;
import com.obletia.digestiondoctor.http.RequestCallbackNoHint;
import com.obletia.digestiondoctor.http.RetrofitManager;
import com.obletia.digestiondoctor.http.RxSchedulers;
import com.obletia.digestiondoctor.http.apiservice.ApiService;
import com.obletia.digestiondoctor.ui.activity.gastroscope.prepare.util.DrinkMedicineUtils;
import com.obletia.digestiondoctor.ui.base.BaseActivity;
import com.obletia.digestiondoctor.ui.view.DialogUtils;
import com.obletia.digestiondoctor.utils.DateUtil;
import com.obletia.digestiondoctor.utils.KeyboardUtils;
import com.obletia.digestiondoctor.utils.RxActivityTool;
import com.obletia.digestiondoctor.utils.RxSPTool;
import com.obletia.digestiondoctor.utils.SensitiveInfoUtils;
import com.obletia.digestiondoctor.utils.T;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 准备情况
 */

public class GastroReadyActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Hidden when the status extra is 0 and shown for any other status; see the switch in
     * initData.
     */
    @BindView(R.id.rv_preparation_label)
    View rvPreparationLabel;
    /**
     * Patient panel for a source equal to "APP"; initData and initListeners always give
     * lvPatientInfoWork the opposite visibility.
     */
    @BindView(R.id.lv_patient_info_app)
    View lvPatientInfoApp;
    /**
     * Patient panel for any source other than "APP"; it shows all four infection results without
     * hiding empty rows.
     */
    @BindView(R.id.lv_patient_info_work)
    View lvPatientInfoWork;

    /**
     * Created in initData as a dialog that neither the back key nor an outside touch can cancel.
     */
    private AlertDialog playVideoDialog;

    private int currentStep = -1;
    /**
     * Text sent as the content of the drink-medicine word record that subMedicineTime posts.
     */
    private String currentContent = "";

    /**
     * Holds the key of the last phase map entry updateCountdown handled, 0, 1 or 2, and -1 before
     * the first tick.
     */
    private int PREPARE_STEP_1_DRINK_FLAG = -1;


    /**
     * Filled by updateWebUrl only when the server body is longer than 10 characters, so a body of
     * "null" (4 characters) leaves it empty.
     */
    private String reportWebUrl = "";//只有报告成功时才有url
    /**
     * Turns true in the same step that stores reportWebUrl; nothing in this class sets it back to
     * false.
     */
    private boolean reportHasGen = false;
    /**
     * This id and the four fields below are copied from detailBean near the end of initListeners,
     * so they stay empty when that method returns early on a missing dose string.
     */
    private String reportId = "";
    private String idCardNo = "";
    private String hospitalId = "";
    private String chkDate = "";
    private String gasType = "";

    private GastroscopyDetailBean detailBean; //从上个act 传进来
    /**
     * queryAssessResult replaces it on every poll with the bean parsed from the server's detail
     * JSON, and the ll_detail click forwards it only while isAssessResult is also true.
     */
    private GasPrepareBean prepareBean; //已进行评估的结果 必须此结果有值,才能进入 下一个act

    /**
     * Set by either queryReportState overload: true when the response body contains 归档, false when
     * a body arrives without it; a failed call keeps the last value.
     */
    private boolean isSuccessFile = false;
    /**
     * True after a poll finds at least one word or image record for this gastroscopy; a parse
     * error or two empty lists make it false.
     */
    private boolean isAssessResult = false;

    /**
     * Stays -99 until initData reads the "status" extra; Bundle.getInt returns 0 for a missing
     * key, which selects the reservation-only layout.
     */
    private int state = -99;


    /**
     * chkStateHandler and countdownHandler are created on the thread that builds the activity;
     * onPause removes the runnables posted to both.
     */
    private Handler chkStateHandler = new Handler();
    private Handler countdownHandler = new Handler();
    /**
     * Removed from chkStateHandler in onPause together with the countdown, so this runnable does
     * not run after a pause.
     */
    private Runnable chkStateRunnable = new Runnable() {
        @Override
        public void run() {

        }
    };



    @BindView(R.id.iv_nav_right)
    ImageView iv_Right;

    @BindView(R.id.st_prapare_guide)
    ImageView stPrapareGuide;
    @BindView(R.id.iv_patient_info_assess_result)
    ImageView ivPatientInfoAssessResult;
    @BindView(R.id.tv_patient_info_assess_result)
    TextView tvPatientInfoAssessResult;
    @BindView(R.id.tv_drink_countdown)
    TextView tvDrinkCountdown;
    RecyclerView recyclerView;
    @BindView(R.id.ll_detail)
    View llDetail;
    @BindView(R.id.iv_cup_drink_progress)
    ImageView ivCupDrinkProgress;
    @BindView(R.id.tv_last_time_medicine)
    TextView tvLastTimeMedicine;
    @BindView(R.id.tv_patient_info_first_dose_str)
    TextView tvFirstDoseStr;
    @BindView(R.id.tv_patient_info_second_dose_str)
    TextView tvSecondDoseStr;
    @BindView(R.id.tv_patient_info_three_dose_str)
    TextView tvThreeDoseStr;
    @BindView(R.id.tv_patient_info_four_dose_str)
    TextView tvFourDoseStr;
    @BindView(R.id.tv_five_dose_str)
    TextView tvFiveDoseStr;
    @BindView(R.id.lv_reser)
    View lvReser;
    @BindView(R.id.iv_drink_water)
    ImageView ivDrinkWater;

    /**
     * Patient bookmarks, first taken from biDoctor in initListeners and later replaced by the
     * queryPatientBookmark response inside initDFLayouData.
     */
    private List<ListPatientBookmarkBean> data = new ArrayList<>();
    /**
     * In-page bookmark strip configured by initDFLayouData; after a successful load it ends with
     * the "+" entry appended behind the patient's bookmarks.
     */
    @BindView(R.id.drag_fowLayout)
    DragFlowLayout dragFlowLayout;

    @BindView(R.id.tv_medicine_name)
    TextView tvMedicineName;
    @BindView(R.id.actionbar_plus)
    TextView toolbar_Plus;

    @BindView(R.id.tv_patient_name)
    TextView tvPatientName;
    @BindView(R.id.tv_patient_phone)
    TextView tvPatientPhone;
    @BindView(R.id.tv_patient_age)
    TextView tvPatientAge;
    @BindView(R.id.tv_patient_allergic_history)
    TextView tvPatientAllergicHistory;
    @BindView(R.id.tv_patient_origin)
    TextView tvPatientOrigin;
    @BindView(R.id.tv_patient_check_item)
    TextView tvPatientCheckItem;
    @BindView(R.id.tv_patient_check_time)
    TextView tvPatientCheckTime;
    @BindView(R.id.tv_patient_take_medicine)
    TextView tvPatientTakeMedicine;


    @BindView(R.id.tv_patient_info_name)
    TextView tvPatientInfoName;
    @BindView(R.id.tv_patient_info_sex)
    TextView tvPatientInfoSex;
    @BindView(R.id.tv_patient_info_phone)
    TextView tvPatientInfoPhone;
    @BindView(R.id.tv_patient_info_birthday)
    TextView tvPatientInfoBirthday;
    @BindView(R.id.tv_patient_info_id_card)
    TextView tvPatientInfoIdCard;
    @BindView(R.id.tv_patient_info_hospital_card)
    TextView tvPatientInfoHospitalCard;
    @BindView(R.id.tv_patient_info_origin)
    TextView tvPatientInfoOrigin;
    @BindView(R.id.tv_patient_info_allergic_history)
    TextView tvPatientInfoAllergicHistory;
    @BindView(R.id.tv_patient_info_appointment_check_time)
    TextView tvPatientInfoAppointmentCheckTime;

    @BindView(R.id.tv_patient_info_HIV_result)
    TextView tvPatientInfoHIVResult;
    @BindView(R.id.tv_patient_info_TP_result)
    TextView tvPatientInfoTPResult;
    @BindView(R.id.tv_patient_info_HBsAg_result)
    TextView tvPatientInfoHBsAgResult;
    @BindView(R.id.tv_patient_info_HCV_result)
    TextView tvPatientInfoHCV;

    @BindView(R.id.tv_patient_HIV_result)
    TextView tvPatientHIVResult;
    @BindView(R.id.tv_patient_TP_result)
    TextView tvPatientTPResult;
    @BindView(R.id.tv_patient_HBsAg_result)
    TextView tvPatientHBsAgResult;
    @BindView(R.id.tv_patient_HCV_result)
    TextView tvPatientHCV;

    @BindView(R.id.ll_fee)
    LinearLayout ll_fee;
    @BindView(R.id.ll_allergic)
    LinearLayout ll_allergic;
    @BindView(R.id.ll_long_medication)
    LinearLayout ll_long_medication;
    @BindView(R.id.ll_HBsAg)
    LinearLayout ll_HBsAg;
    @BindView(R.id.ll_HCV)
    LinearLayout ll_HCV;
    @BindView(R.id.ll_HIV)
    LinearLayout ll_HIV;
    @BindView(R.id.ll_TP)
    LinearLayout ll_TP;


    @BindView(R.id.ll_app_sum_for)
    LinearLayout ll_app_sum_for;


    @BindView(R.id.ll_work_sumFor)
    LinearLayout ll_work_sumFor;

    @BindView(R.id.ll_info_fee)
    LinearLayout ll_info_fee;
    @BindView(R.id.ll_info_allergy)
    LinearLayout ll_info_allergy;

    @BindView(R.id.tv_patient_check_expense)
    TextView tvPatientCheckExpense;
    @BindView(R.id.tv_patient_info_check_expense)
    TextView tvPatientInfoCheckExpense;

    @BindView(R.id.ll_drink_instruction)
    LinearLayout llDrinkInstruction;

    @BindView(R.id.ll_info_HIV)
    LinearLayout ll_info_HIV;
    @BindView(R.id.ll_info_TP)
    LinearLayout ll_info_TP;
    @BindView(R.id.ll_info_HCV)
    LinearLayout ll_info_HCV;
    @BindView(R.id.ll_info_HBsAg)
    LinearLayout ll_info_HBsAg;
    @BindView(R.id.ll_appoin_time)
    LinearLayout ll_appoin_time;

    @BindView(R.id.tv_patient_info_long_term_take_medication)
    TextView tvPatientInfoLongTermTakeMedication;
    @BindView(R.id.tv_patient_long_term_take_medication)
    TextView tvPatientLongTermTakeMedication;
    /**
     * Result of DrinkMedicineUtils.whichMedicine for the current time, also read by setDrinkTime.
     * In updateCountdown, 0 to 998 selects the drinking branch, -1 or less the not-yet branch, and
     * 999 the past-check-time branch.
     */
    public int medicineCount = -1;
    /**
     * Cup number 1 to 4, derived from the current minute in updateCountdown and shown by
     * setDrinkTime; it stays -1 until the first drinking tick.
     */
    public int updateCup = -1;

    WsReportForAppBean reportBean;

    PopupWindow popupWindow;


    /**
     * Patient record passed as the BI_DOCTOR_TO_PATIENT extra. initListeners, the press-to-reveal
     * handler and the bookmark requests dereference it, so the extra must be present.
     */
    public BiDoctorToPatient biDoctor;

    /**
     * Static, so the value is shared by every instance of this activity within the process;
     * updateCountdown sets it and subMedicineTime sends it as the dose time.
     */
    public static int currentDoseTime = -1;



    /**
     * Set to this activity in initData.
     */
    Context activity;
    private String medicineName;
    private int status;
    private String title;
    private String gastroscopyId;
    private BiBowelPreparationBean preparationBean; //显示时间使用


    @Override
    public int getContentLayoutId() {
        return R.layout.activity_gastro_ready;
    }

    /**
     * Reads the intent extras and sets panel visibility before any data is bound. initListeners
     * relies on biDoctor, detailBean, preparationBean and medicineName being assigned here.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        playVideoDialog = new AlertDialog.Builder(context).create();
        playVideoDialog.setCancelable(false);
        playVideoDialog.setCanceledOnTouchOutside(false);

        activity = GastroReadyActivity.this;
        // The "bean" extra is required: detailBean.getType() just below, and most later methods,
        // dereference it.
        detailBean = (GastroscopyDetailBean) getIntent().getSerializableExtra("bean");

        // getExtras() must be non-null, so the activity has to be started with a Bundle.
        state = getIntent().getExtras().getInt("status");
        title = getIntent().getExtras().getString("title");
        biDoctor = (BiDoctorToPatient) getIntent().getSerializableExtra("BI_DOCTOR_TO_PATIENT");


        // An empty or missing title falls back to the str_intestines_ready string.
        if (TextUtils.isEmpty(title)) initTopTitle(getResources().getString(R.string.str_intestines_ready));
        else initTopTitle(title);
        detailBean.getType();

        // May be null. initListeners then hides the last-medicine line and skips the dose lines,
        // and countdownRunnable does not start the polling loop.
        preparationBean = (BiBowelPreparationBean) getIntent().getSerializableExtra("preparationBean"); //显示时间使用
        gastroscopyId = getIntent().getExtras().getString("gastroscopyId");
        medicineName = getIntent().getExtras().getString("medicineName");
        tvMedicineName.setText(medicineName+"：");

        iv_Right.setVisibility(View.GONE);

        // Only a null biDoctor skips this block. A null source makes equals throw inside the try;
        // the catch leaves both panels unchanged until initListeners sets them again with a
        // null-tolerant comparison.
        if (biDoctor != null) {
            try {
                if (biDoctor.getSourcePatient().equals("APP")) {
                    lvPatientInfoApp.setVisibility(View.VISIBLE);
                    lvPatientInfoWork.setVisibility(View.GONE);
                } else {
                    lvPatientInfoWork.setVisibility(View.VISIBLE);
                    lvPatientInfoApp.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        // Defaults for every status: the reservation entry is hidden and the detail and label
        // strip are shown.
        lvReser.setVisibility(View.GONE);
        llDetail.setVisibility(View.VISIBLE);
        rvPreparationLabel.setVisibility(View.VISIBLE);

        // Status 0 shows only the reservation entry, 23 shows the reservation entry alongside the
        // detail, and any other value keeps the defaults above; for example, status 5 leaves
        // lvReser gone and llDetail visible.
        switch (state) {
            case 0:
                lvReser.setVisibility(View.VISIBLE);
                llDetail.setVisibility(View.GONE);
                rvPreparationLabel.setVisibility(View.GONE);
                break;
            case 23:
                lvReser.setVisibility(View.VISIBLE);
                break;

        }

        // The right navigation icon doubles as the press-and-hold button that reveals the unmasked
        // name and phone.
        iv_Right.setVisibility(View.VISIBLE);
        iv_Right.setImageResource(R.drawable.btn_home_shut_down);

        // 按住时显示完整的患者姓名和电话,松开后重新隐藏
        findViewById(R.id.iv_nav_right).setOnTouchListener(new View.OnTouchListener() {
            // ACTION_DOWN schedules showInfoRunnable after 800 ms. ACTION_UP cancels it if it has
            // not run yet, then restores the closed icon and the masked text. Example: holding for
            // 1 second reveals the data at 0.8 s and masks it again on release, while a 0.5 s tap
            // never reveals it. Returning true consumes the whole gesture.
            public boolean onTouch(View arg0, MotionEvent arg1) {
                if (arg1.getAction() == MotionEvent.ACTION_DOWN) {
                    mainHandler.postDelayed(showInfoRunnable, 800);
                }
                if (arg1.getAction() == MotionEvent.ACTION_UP) {
                    mainHandler.removeCallbacks(showInfoRunnable);
                    iv_Right.setImageResource(R.drawable.btn_home_shut_down);
                    // On release the name is masked with chineseNameStr whatever its length,
                    // whereas initListeners picks the masking helper by name length.
                    String userName = SensitiveInfoUtils.chineseNameStr(biDoctor.getUserName());
                    String mobile = SensitiveInfoUtils.mobilePhone(biDoctor.getMobile());
                    tvPatientName.setText(userName);
                    tvPatientPhone.setText(mobile);
                }
                return true;
            }
        });


    }

    /**
     * Binds patient data into both panels, the dose schedule lines and the bookmark strip, and
     * copies the report ids from detailBean. biDoctor must be non-null because the first lines
     * dereference it.
     */
    @Override
    protected void initListeners() {
        String patientId = getIntent().getExtras().getString("patientId");
        data = biDoctor.getListPatientBookmark();

        // Everything below needs detailBean's patient info; without it only showEmpty runs and no
        // ids are copied.
        if (detailBean.getPatientInfo() != null) {
            String name = biDoctor.getName();
            // Names of three or more characters are masked with chineseNameStr and shorter ones
            // with chineseName; a null name throws at length().
            if (name.length() >= 3) {
                String shortName = SensitiveInfoUtils.chineseNameStr(name);
                tvPatientName.setText(shortName + "");
            } else {
                String shortName = SensitiveInfoUtils.chineseName(name);
                tvPatientName.setText(shortName + "");
            }
            tvPatientPhone.setText(biDoctor.getMobile());
            tvPatientCheckItem.setText(biDoctor.getType());

            // Maps prepareMedicineId to a display label through two fixed dictionary entries. When
            // no entry matches, including a null id, the medicine text keeps its layout default.
            ArrayList<DictTypeBean> medicine = new ArrayList<>();
            medicine.add(new DictTypeBean("",0,"1085109371536719874","复方聚乙二醇电解质散",false));
            medicine.add(new DictTypeBean("",0,"1095606351814176770","拉克替醇散",false));

            for(DictTypeBean bean : medicine){
                if(bean.getValue().equals(biDoctor.getPrepareMedicineId())){
                    tvPatientTakeMedicine.setText(bean.getLabel());
                }
            }

            tvPatientCheckTime.setText(biDoctor.getDate());


            tvPatientAge.setText(biDoctor.getAge());
            tvPatientInfoName.setText(biDoctor.getName());
            tvPatientInfoSex.setText(biDoctor.getSex());
            tvPatientInfoPhone.setText(biDoctor.getMobile());
            tvPatientInfoBirthday.setText(biDoctor.getBirthday());
            tvPatientInfoIdCard.setText(biDoctor.getIdcardNo());
            tvPatientInfoHospitalCard.setText(biDoctor.getHospitalNo());
            tvPatientInfoOrigin.setText(biDoctor.getSourcePatient());
            tvPatientOrigin.setText(biDoctor.getSourcePatient());

            // "APP".equals tolerates a null source; a null source falls into the else branch and
            // shows the work panel.
            if ("APP".equals(biDoctor.getSourcePatient())) {
                lvPatientInfoApp.setVisibility(View.VISIBLE);
                lvPatientInfoWork.setVisibility(View.GONE);
                // The whole infection-result section is hidden only when all four values are
                // empty; otherwise each row below is hidden on its own when its value is empty.
                if (TextUtils.isEmpty(biDoctor.getSyphilis()) && TextUtils.isEmpty(biDoctor.getHepatitisB()) && TextUtils.isEmpty(biDoctor.getHepatitisC()) && TextUtils.isEmpty(biDoctor.getHiv())) {
                    ll_app_sum_for.setVisibility(View.GONE);
                }
                if (TextUtils.isEmpty(biDoctor.getHepatitisB())) {
                    ll_HBsAg.setVisibility(View.GONE);
                } else {

                    tvPatientHBsAgResult.setText(biDoctor.getHepatitisB());
                    // Only the exact value 阴性 (negative) gets the 1889e3 color, and any other
                    // non-empty value gets the ff5844 color; the same rule repeats for each test
                    // below and in the work panel.
                    if (biDoctor.getHepatitisB().equals("阴性")) {
                        tvPatientHBsAgResult.setTextColor(getResources().getColor(R.color.color_1889e3));
                    } else {
                        tvPatientHBsAgResult.setTextColor(getResources().getColor(R.color.color_ff5844));
                    }
                }
                if (TextUtils.isEmpty(biDoctor.getHepatitisC())) {
                    ll_HCV.setVisibility(View.GONE);
                } else {
                    tvPatientHCV.setText(biDoctor.getHepatitisC());
                    if (biDoctor.getHepatitisC().equals("阴性")) {
                        tvPatientHCV.setTextColor(getResources().getColor(R.color.color_1889e3));
                    } else {
                        tvPatientHCV.setTextColor(getResources().getColor(R.color.color_ff5844));
                    }
                }
                if (TextUtils.isEmpty(biDoctor.getHiv())) {
                    ll_HIV.setVisibility(View.GONE);
                } else {
                    tvPatientHIVResult.setText(biDoctor.getHiv());
                    if (biDoctor.getHiv().equals("阴性")) {
                        tvPatientHIVResult.setTextColor(getResources().getColor(R.color.color_1889e3));
                    } else {
                        tvPatientHIVResult.setTextColor(getResources().getColor(R.color.color_ff5844));
                    }
                }

                if (TextUtils.isEmpty(biDoctor.getSyphilis())) {
                    ll_TP.setVisibility(View.GONE);
                } else {
                    tvPatientTPResult.setText(biDoctor.getSyphilis());
                    if (biDoctor.getSyphilis().equals("阴性")) {
                        tvPatientTPResult.setTextColor(getResources().getColor(R.color.color_1889e3));
                    } else {
                        tvPatientTPResult.setTextColor(getResources().getColor(R.color.color_ff5844));
                    }
                }


            } else {
                // The work panel shows all four results without an emptiness check and calls
                // equals on each value, so these four fields must be non-null for non-APP
                // patients.
                lvPatientInfoApp.setVisibility(View.GONE);
                lvPatientInfoWork.setVisibility(View.VISIBLE);
                tvPatientInfoHBsAgResult.setText(biDoctor.getHepatitisB());

                if (biDoctor.getHepatitisB().equals("阴性")) {
                    tvPatientInfoHBsAgResult.setTextColor(getResources().getColor(R.color.color_1889e3));
                } else {
                    tvPatientInfoHBsAgResult.setTextColor(getResources().getColor(R.color.color_ff5844));
                }

                tvPatientInfoHCV.setText(biDoctor.getHepatitisC());
                if (biDoctor.getHepatitisC().equals("阴性")) {
                    tvPatientInfoHCV.setTextColor(getResources().getColor(R.color.color_1889e3));
                } else {
                    tvPatientInfoHCV.setTextColor(getResources().getColor(R.color.color_ff5844));
                }

                tvPatientInfoHIVResult.setText(biDoctor.getHiv());
                if (biDoctor.getHiv().equals("阴性")) {
                    tvPatientInfoHIVResult.setTextColor(getResources().getColor(R.color.color_1889e3));
                } else {
                    tvPatientInfoHIVResult.setTextColor(getResources().getColor(R.color.color_ff5844));
                }

                tvPatientInfoTPResult.setText(biDoctor.getSyphilis());
                if (biDoctor.getSyphilis().equals("阴性")) {
                    tvPatientInfoTPResult.setTextColor(getResources().getColor(R.color.color_1889e3));
                } else {
                    tvPatientInfoTPResult.setTextColor(getResources().getColor(R.color.color_ff5844));
                }

            }

            //费用
            if (!TextUtils.isEmpty(biDoctor.getCharge())) {
                tvPatientCheckExpense.setText(biDoctor.getCharge() + "元");
                tvPatientInfoCheckExpense.setText(biDoctor.getCharge() + "元");
            } else {
                ll_info_fee.setVisibility(View.VISIBLE);
                ll_fee.setVisibility(View.GONE);
            }
            //过敏史
            if (!TextUtils.isEmpty(biDoctor.getAllergyHistory())) {
                tvPatientInfoAllergicHistory.setText(biDoctor.getAllergyHistory());
                tvPatientAllergicHistory.setText(biDoctor.getAllergyHistory());
            } else {
                ll_info_allergy.setVisibility(View.VISIBLE);
                ll_allergic.setVisibility(View.GONE);
            }
            //药物
            if (TextUtils.isEmpty(biDoctor.getMedicineStr())) {
                ll_long_medication.setVisibility(View.GONE);
            } else {
                tvPatientInfoLongTermTakeMedication.setText(biDoctor.getMedicineStr());
                tvPatientLongTermTakeMedication.setText(biDoctor.getMedicineStr());
            }
            //预约时间
            if (TextUtils.isEmpty(biDoctor.getDate())) {
                ll_appoin_time.setVisibility(View.GONE);
            } else {
                tvPatientCheckTime.setText(biDoctor.getDate());
                tvPatientInfoAppointmentCheckTime.setText(biDoctor.getDate());
            }
            // Starts the asynchronous bookmark load; the strip fills when queryPatientBookmark
            // answers, independently of the dose logic below.
            initDFLayouData();

            // Dose lines are only filled for examination types whose text contains the
            // str_intestines string.
            if (detailBean.getType().contains(getResources().getString(R.string.str_intestines))) {
                try {
                    if (medicineName.contains(getResources().getString(R.string.str_eat))) {
                        medicineName.split(getResources().getString(R.string.str_eat));
                    }
                    // The last-medicine line formats the last-medicine and ultimate-check strings
                    // into str_last_time_medicine, and is hidden when there is no schedule.
                    if (preparationBean == null) {
                        tvLastTimeMedicine.setVisibility(View.GONE);
                    } else {
                        tvLastTimeMedicine.setVisibility(View.VISIBLE);
                        tvLastTimeMedicine.setText(String.format(getResources().getString(R.string.str_last_time_medicine), preparationBean.getLastTimeMedicineStr(), preparationBean.getUltimateCheckStr()));
                    }
                    // Each missing schedule part returns from initListeners at once, which also
                    // skips the status and id assignments after this block. Example: an empty
                    // second-dose string leaves only the first dose line filled and reportId
                    // empty.
                    if (preparationBean == null) {
                        showEmpty(preparationBean);
                        return;
                    }

                    if (TextUtils.isEmpty(preparationBean.getFirstDoseStr())) {
                        showEmpty(preparationBean.getFirstDoseStr());
                        return;
                    }


                    tvFirstDoseStr.setText(String.format(getResources().getString(R.string.str_first_dose_str), preparationBean.getFirstDoseStr()));
                    if (TextUtils.isEmpty(preparationBean.getSecondDoseStr())) {
                        showEmpty(preparationBean.getSecondDoseStr());
                        return;
                    }


                    tvSecondDoseStr.setText(String.format(getResources().getString(R.string.str_second_dose_str), preparationBean.getSecondDoseStr()));
                    if (TextUtils.isEmpty(preparationBean.getThreeDoseStr())) {
                        showEmpty(preparationBean.getThreeDoseStr());
                        return;
                    }


                    tvThreeDoseStr.setText(String.format(getResources().getString(R.string.str_three_dose_str), preparationBean.getThreeDoseStr()));
                    // A four- or five-dose string of "-" (trimmed) marks a dose that does not
                    // exist and hides its line. A null value throws; the catch below then ends
                    // this block, after which the ids are still copied.
                    if (preparationBean.getFourDoseStr().trim().equals("-")) {
                        tvFourDoseStr.setVisibility(View.GONE);
                    } else {
                        tvFourDoseStr.setVisibility(View.VISIBLE);
                        tvFourDoseStr.setText(String.format(getResources().getString(R.string.str_four_dose_str), preparationBean.getFourDoseStr()));
                    }
                    if (preparationBean.getFiveDoseStr().trim().equals("-")) {
                        tvFiveDoseStr.setVisibility(View.GONE);
                    } else {
                        tvFiveDoseStr.setVisibility(View.VISIBLE);
                        tvFiveDoseStr.setText(String.format(getResources().getString(R.string.str_five_dose_str), preparationBean.getFiveDoseStr()));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Integer.valueOf throws on a null or non-numeric status, outside any catch, so the
            // detail's status must be a numeric string.
            status = Integer.valueOf(detailBean.getStatus());
            gasType = detailBean.getTypeId();
            reportId = detailBean.getReportId();//报告id
            chkDate = detailBean.getDate();
            // Hospital info and patient info must both be present; their ids feed hospitalId and
            // idCardNo.
            GastroscopyDetailBean.HospitalInfoBean hospitalInfo = detailBean.getHospitalInfo();
            GastroscopyDetailBean.PatientInfoBean patientInfo = detailBean.getPatientInfo();
            hospitalId = hospitalInfo.getHospitalID();
            idCardNo = patientInfo.getIdcardNo();

        } else {
            showEmpty(detailBean.getPatientInfo());
        }
    }


    /**
     * Butter Knife binds this to the two listed ids, and it is also this class's
     * View.OnClickListener; only a click whose view id is lv_reser does anything.
     */
    @Override
    @OnClick({R.id.tv_patient_info_hospital_card2, R.id.st_prapare_guide})
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.lv_reser:
                try {
                    // Opens the order form for the same patient, with a fixed title and the
                    // Z_XING_SACN flag in the bundle; any failure in skipActivity is caught and
                    // printed.
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("BI_DOCTOR_TO_PATIENT", biDoctor);
                    bundle.putString("title", "胃肠镜预约");
                    bundle.putString("Z_XING_SACN", "Z_XING_SACN");
                    RxActivityTool.skipActivity(context, CreateModifyOrderInfoActivity.class, bundle);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

        }

    }

    /**
     * Handles the guide and detail taps: the switch acts on the st_prapare_guide and ll_detail ids
     * and ignores every other id.
     */
    @OnClick({R.id.iv_guide_intestines, R.id.ll_detail})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.st_prapare_guide:
                // Without detailBean there is no guide URL, so a no-data toast is shown instead.
                if (detailBean == null) {
                    T.showShort(context, R.string.str_toast_no_data);
                    return;
                }
                Bundle bundle = new Bundle();
                // WebActivity receives the guide URL with sharing turned off.
                bundle.putString("title", getResources().getString(R.string.str_prapare));
                bundle.putBoolean("showShare", false);
                bundle.putString("url", detailBean.getGuideUrl());
                RxActivityTool.skipActivity(this, WebActivity.class, bundle);
                break;

            case R.id.ll_detail: // 未评估 ,已评估
                // The detail screen opens only after a poll of queryAssessResult has set both
                // isAssessResult and prepareBean. A tap before the first answer, or while the
                // patient has no records, shows the not-assessed toast.
                if (isAssessResult) {

                    if (prepareBean != null) {
                        // The schedule and medicine name go along with the assessment so the
                        // detail screen can show dose times.
                        Bundle bundle4 = new Bundle();
                        bundle4.putString("gastroscopyId", gastroscopyId);
                        bundle4.putSerializable("bean", prepareBean);
                        bundle4.putSerializable("preparationBean", preparationBean);
                        bundle4.putSerializable("medicineName", medicineName);

                        RxActivityTool.skipActivity(context, GasPrepareDetailActivity.class, bundle4);
                    } else {
                        Toast.makeText(this, getResources().getString(R.string.str_toast_intestines_assess), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(this, getResources().getString(R.string.str_toast_intestines_assess), Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Main-looper handler used only by the press-and-hold reveal on the right navigation icon.
     */
    Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Runs 800 ms into a press: it shows the full user name and phone and switches to the open
     * icon until ACTION_UP masks them again.
     */
    final Runnable showInfoRunnable = new Runnable() {
        public void run() {
            tvPatientName.setText(biDoctor.getUserName());
            iv_Right.setImageResource(R.drawable.btn_home_open);
            tvPatientPhone.setText(biDoctor.getMobile());
        }
    };

    int drinkStep = -1;

    /**
     * Polling tick. With patient info, a schedule and an intestinal type, it refreshes the dose
     * display and the assessment, then reposts itself after 4800 ms, about 12.5 ticks per minute.
     * Any other combination does not repost, so the loop stops until the next onResume.
     */
    private Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            if (detailBean.getPatientInfo() != null && preparationBean != null) {
                if (detailBean.getType().contains(getResources().getString(R.string.str_intestines))) {
                    updateCountdown();
                    queryAssessResult();
                    countdownHandler.postDelayed(countdownRunnable, 4800);
                }
            } else if (detailBean.getPatientInfo() != null) {
                showEmpty(detailBean.getPatientInfo());
            } else {
                showEmpty(preparationBean);
            }
        }
    };

    /**
     * Starts the polling loop on each resume. onPause removes the pending tick, so a pause
     * followed by a resume does not leave two chains running.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (detailBean.getPatientInfo() != null) {
            countdownHandler.post(countdownRunnable);
        } else {
            showEmpty(detailBean.getPatientInfo());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Removing the pending ticks stops the loop and the dose recoloring while the activity is
        // not in the foreground; requests already sent can still answer.
        countdownHandler.removeCallbacks(countdownRunnable);
        chkStateHandler.removeCallbacks(chkStateRunnable);
    }

    /**
     * 按报告id查询报告是否已归档
     */
    private void queryReportState(String reportId) {
        // Counts the report as archived when the body text is non-empty and contains 归档, and then
        // asks for its URL by id; the body is read once with string(). The progress dialog is
        // dismissed whenever a response arrives, whatever its content.
        try {
            RetrofitManager.getRetrofit().create(ApiService.class).getWebPreStatusById(reportId).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        if (null != response.body()) {
                            String s = response.body().string();
                            boolean b = s != null && s.length() > 0 && s.contains("归档");
                            if (b) {
                                updateWebUrl(reportId);
                                isSuccessFile = true;
                            } else {
                                isSuccessFile = false;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    DialogUtils.dismiss();
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 查询报告是否已归档
     */
    private void queryReportState(String hospitalNo, String patientId, String dateTime, String type) {
        // Same archive test as the id overload, looked up by hospital, patient, date and type, but
        // it only updates isSuccessFile and fetches no URL.
        try {
            RetrofitManager.getRetrofit().create(ApiService.class).getWebPreStatus(hospitalNo, patientId, dateTime, type).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        if (null != response.body()) {
                            String s = response.body().string();
                            boolean b = s != null && s.length() > 0 && s.contains("归档");
                            if (b) {
                                isSuccessFile = true;
                            } else {
                                isSuccessFile = false;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    DialogUtils.dismiss();
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 查询报告地址
     */
    private void updateWebUrl(String idCardNo, String hospitalId, String orderCheckTime, String orderCheckItemId) {
        // A body longer than 10 characters is taken as the report URL: it is stored, uploaded
        // through saveTreatment and sets reportHasGen. A shorter body, such as an empty one,
        // leaves all three untouched, and a failed call does nothing.
        try {
            RetrofitManager.getRetrofit().create(ApiService.class)
                    .getWebUrl(idCardNo, hospitalId, orderCheckTime, orderCheckItemId)
                    .enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            try {
                                ResponseBody body = response.body();
                                if (null != body) {
                                    String result = body.string();
                                    if (null != result && result.length() > 10) {
                                        reportWebUrl = result;

                                        if (reportWebUrl != null && !"".equals(reportWebUrl) && reportWebUrl.length() > 10) {
                                            //上传报告地址
                                            saveTreatment(reportWebUrl);
                                        }

                                        reportHasGen = true;
                                    }
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the report URL by report id with the same longer-than-10-characters rule as the
     * four-argument overload; unlike that overload, a failed call dismisses the progress dialog.
     */
    private void updateWebUrl(String reportId) {
        try {
            RetrofitManager.getRetrofit().create(ApiService.class)
                    .getWebUrlById(reportId)
                    .enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            try {
                                ResponseBody body = response.body();
                                if (null != body) {
                                    String result = body.string();
                                    if (null != result && result.length() > 10) {
                                        reportWebUrl = result;

                                        if (reportWebUrl != null && !"".equals(reportWebUrl) && reportWebUrl.length() > 10) {
                                            //上传报告地址
                                            saveTreatment(reportWebUrl);
                                        }

                                        reportHasGen = true;
                                    }
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                            DialogUtils.dismiss();
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 上传就诊报告
     *
     * @param reportUrl
     */
    private void saveTreatment(String reportUrl) {
        MedicalRecordBean bean = new MedicalRecordBean();

        bean.setHospitalId(detailBean.getHospitalInfo().getHospitalID());
        bean.setPatientAppId(RxSPTool.getString(context, "patientUserId"));
        bean.setHospital(detailBean.getHospitalInfo().getHospitalName());
        bean.setIdcardNo(detailBean.getPatientInfo().getIdcardNo());
        bean.setPatientAppId(detailBean.getPatientInfo().getPatientAppId());
        bean.setGastroscopyId(gastroscopyId);
        bean.setGastroscopyReportUrl(reportUrl);
        bean.setDoctorId(detailBean.getDoctorId());
        Gson gson = new Gson();
        String json = gson.toJson(bean);

        RetrofitManager.getRetrofit().create(ApiService.class)
                .appGastroscopyUpload(json)
                .compose(RxSchedulers.applySchedulers())
                .as(bindAutoDispose())
                .subscribe(new RequestCallbackNoHint<BaseBean>() {
                    @Override
                    protected void onSuccess(Object response) {
                    }

                    @Override
                    protected void onFailure(String msg) {
                    }
                });

    }


    /**
     * Recomputes the dose display for the current time. DrinkMedicineUtils.calUrrentDrinkTime
     * returns phase keys (0, 1 and 2 are handled) mapped to time strings. For each string,
     * whichMedicine yields medicineCount, which picks the drinking, not-yet or past-check-time
     * display and finally sets currentDoseTime.
     */
    private void updateCountdown() {

        // Every tick first resets all five dose lines to the 26d3c1 color, so a line greyed on an
        // earlier tick recovers if its dose no longer counts as passed.
        tvFirstDoseStr.setTextColor(getResources().getColor(R.color.color_26d3c1));
        tvSecondDoseStr.setTextColor(getResources().getColor(R.color.color_26d3c1));
        tvThreeDoseStr.setTextColor(getResources().getColor(R.color.color_26d3c1));

        tvFourDoseStr.setTextColor(getResources().getColor(R.color.color_26d3c1));
        tvFiveDoseStr.setTextColor(getResources().getColor(R.color.color_26d3c1));

        Date cal1 = new Date();//当前时间
        // The examination date from detailBean is passed to the schedule calculation together with
        // the current time and the order check time.
        Date cal2 = DateUtil.parse(detailBean.getDate());//检查时间

        Map<Integer, Map<Integer, String>> maps = DrinkMedicineUtils.calUrrentDrinkTime(cal1, cal2, medicineName, detailBean.getOrderCheckTime(), false, preparationBean);
        for (Map.Entry<Integer, Map<Integer, String>> entry : maps.entrySet()) {

            int mapKey = entry.getKey();
            Map<Integer, String> mapValue = entry.getValue();

            switch (mapKey) {
                // Phase 0 shows the not-drunk cup and text; both medicine branches below produce
                // the same display.
                case 0:
                    ivDrinkWater.setVisibility(View.GONE);
                    ivCupDrinkProgress.setVisibility(View.VISIBLE);

                    PREPARE_STEP_1_DRINK_FLAG = 0;

                    ivCupDrinkProgress.setImageDrawable(getResources().getDrawable(R.drawable.pic_reserve_not_drink));
                    List<String> names = new ArrayList<>();
                    // A name containing 聚乙二醇电 selects the 复方聚乙二醇电解质散 path, and any other name
                    // takes the lactitol path.
                    if (medicineName.contains("聚乙二醇电")) {  //复方聚乙二醇电解质散
                        try {
                            String firstDoseStr = preparationBean.getFirstDoseStr();
                            String[] split = firstDoseStr.split(" ");
                            // A dose starts at the text before the last hyphen of its dose string;
                            // a string without a hyphen makes substring throw, and the catch
                            // absorbs it.
                            String substring = firstDoseStr.substring(0, firstDoseStr.lastIndexOf("-"));
                            tvDrinkCountdown.setText(getResources().getString(R.string.str_no_already_drk));
                            ivCupDrinkProgress.setImageDrawable(getResources().getDrawable(R.drawable.pic_reserve_not_drink));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else { //拉克替醇散
                        try {
                            String firstDoseStr = preparationBean.getFirstDoseStr();
                            String[] split = firstDoseStr.split(" ");
                            String substring = firstDoseStr.substring(0, firstDoseStr.lastIndexOf("-"));
                            tvDrinkCountdown.setText(getResources().getString(R.string.str_no_already_drk));
                            ivCupDrinkProgress.setImageDrawable(getResources().getDrawable(R.drawable.pic_reserve_not_drink));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    break;
                case 1:
                    PREPARE_STEP_1_DRINK_FLAG = 1;
                    break;
                case 2:
                    PREPARE_STEP_1_DRINK_FLAG = 2;
                    break;
            }


            //处理所服剂量
            if (mapValue.size() == 0) {
                currentDoseTime = -1;
            }
            for (Map.Entry<Integer, String> mapEntry : mapValue.entrySet()) {
                String value = mapEntry.getValue();
                // whichMedicine is evaluated with a fresh Date for each time string, so after the
                // loop medicineCount reflects the map's last string.
                medicineCount = DrinkMedicineUtils.whichMedicine(new Date(), medicineName, value, detailBean.getOrderCheckTime(), preparationBean);

                // Counts from 0 to 998 form the drinking range; the cup display changes here only
                // in phase 1.
                if (medicineCount > -1 && medicineCount < 999) {
                    if (mapKey == 1) {
                        ivDrinkWater.setVisibility(View.GONE);
                        ivCupDrinkProgress.setVisibility(View.VISIBLE);

                        Date now = new Date();
                        String firstDoseStr = preparationBean.getFirstDoseStr();
                        String substring = firstDoseStr.substring(0, firstDoseStr.lastIndexOf("-"));
                        Date date = DateUtil.parse(substring);


                        // Once the first dose's start has passed, the cup shown is chosen from the
                        // quarter hour of the current minute.
                        if (now.getTime() > date.getTime()) {
                            Calendar c = Calendar.getInstance();
                            int min = c.get(Calendar.MINUTE);


                            ivCupDrinkProgress.setImageDrawable(getResources().getDrawable(R.drawable.pic_reserve_drinking));
                            // 按当前分钟所在的一刻钟确定正在喝第几杯
                            if (min <= 15) {
                                // Minutes 0 to 15 give cup 1 with base minute 0, 16 to 30 cup 2
                                // with base 15, 31 to 45 cup 3 with base 30, and 46 to 59 cup 4
                                // with base 45. Example: at 22 minutes past the hour, updateCup is
                                // 2 and setDrinkTime(15) is called. Calendar.MINUTE never exceeds
                                // 59.
                                updateCup = 1;
                                setDrinkTime(0, null);
                            } else if (min > 15 && min <= 30) {
                                updateCup = 2;
                                setDrinkTime(15, null);
                            } else if (min > 30 && min <= 45) {
                                updateCup = 3;
                                setDrinkTime(30, null);
                            } else if (min > 45 && min <= 60) {
                                updateCup = 4;
                                setDrinkTime(45, null);
                            }
                            if (drinkStep == 4 && medicineCount != -1 && medicineCount == 999) {
                            }
                        } else {
                            // Before the first dose starts, phase 1 still shows the not-drunk cup
                            // and text.
                            ivDrinkWater.setVisibility(View.GONE);
                            ivCupDrinkProgress.setVisibility(View.VISIBLE);
                            String firstDoseStr1 = preparationBean.getFirstDoseStr();
                            String[] split = firstDoseStr1.split(" ");
                            String substring1 = firstDoseStr1.substring(0, firstDoseStr1.lastIndexOf("-"));
                            tvDrinkCountdown.setText(getResources().getString(R.string.str_no_already_drk));
                            ivCupDrinkProgress.setImageDrawable(getResources().getDrawable(R.drawable.pic_reserve_not_drink));
                        }
                    }

                } else if (medicineCount < 999) {

                    if (medicineCount <= -1) {
                        try {
                            ivDrinkWater.setVisibility(View.GONE);
                            ivCupDrinkProgress.setVisibility(View.VISIBLE);
                            List<String> names = new ArrayList<>();
                            if (medicineName.contains("聚乙二醇电")) {
                                // The dose name list must not be empty; get(0) on an empty list
                                // throws and the outer catch absorbs it.
                                names = DrinkMedicineUtils.polyethyleneglycolList(null, preparationBean);
                            } else {
                                names = DrinkMedicineUtils.lactitolList(null, preparationBean);
                            }
                            String first = names.get(0);

                            // For 聚乙二醇电, the three-boundary logic runs only when the first dose
                            // falls on a different date than the order check time; a first dose on
                            // the check date is handled in the switch further down.
                            if (medicineName.contains("聚乙二醇电")) {
                                //检查时间
                                String[] s = preparationBean.getFirstDoseStr().split(" ");
                                String[] substring1 = detailBean.getOrderCheckTime().split(" ");
                                if (!s[0].equals(substring1[0])) {
                                    try {
                                        Date now = new Date();
                                        String firstDoseStr1 = preparationBean.getFirstDoseStr();
                                        String firstSubstring = firstDoseStr1.substring(0, firstDoseStr1.lastIndexOf("-"));
                                        String secondDoseStr = preparationBean.getSecondDoseStr();
                                        String substring3 = secondDoseStr.substring(0, secondDoseStr.lastIndexOf("-"));
                                        String threeDoseStr = preparationBean.getThreeDoseStr();
                                        String substring4 = threeDoseStr.substring(0, threeDoseStr.lastIndexOf("-"));

                                        // d1, t2 and t3 are the start instants of doses one, two
                                        // and three, compared with now in milliseconds.
                                        Date date2 = DateUtil.parse(firstSubstring);
                                        Date date3 = DateUtil.parse(substring3);
                                        Date date4 = DateUtil.parse(substring4);

                                        long nowt = now.getTime();

                                        long d1 = date2.getTime();
                                        long t2 = date3.getTime();
                                        long t3 = date4.getTime();
                                        String[] s1 = substring3.split(" ");
                                        // Today's date and the second dose's date part, with
                                        // hyphens removed, become numbers so that days can be
                                        // compared with <= and ==.
                                        String ms1 = DateUtil.date2yyMMdd(now);
                                        ms1 = ms1.replaceAll("-", "");
                                        long ms = Long.valueOf(ms1);
                                        long ms2 = Long.valueOf(s1[0].replaceAll("-", ""));
                                        // The default text names dose 1; the branches below may
                                        // replace it.
                                        tvDrinkCountdown.setText(String.format(getResources().getString(R.string.str_no_already_lactitol_drk),"1"));

                                        // Before all three starts, the dose 1 text stays as set.
                                        if ((nowt < d1) && (nowt < t2) && (nowt < t3)) {
                                            String firstDoseStr = preparationBean.getFirstDoseStr();
                                            String[] split2 = firstDoseStr.split(" ");
                                            String substring2 = firstDoseStr.substring(0, firstDoseStr.lastIndexOf("-"));
                                            String replace = substring2.replace(" ", "\n");
                                        } else if ((nowt > d1) && (nowt < t2 )) {
                                            // Between the first and second starts: if today is not
                                            // after the second dose's day, only line one greys and
                                            // the text moves to dose 2; otherwise lines one and
                                            // two grey and the text stays at dose 1.
                                            if (ms<=ms2)
                                            {
                                            tvFirstDoseStr.setTextColor(getResources().getColor(R.color.color_cecece));
                                            tvDrinkCountdown.setText(String.format(getResources().getString(R.string.str_no_already_lactitol_drk),"2"));
                                        }
                                        else {
                                                tvFirstDoseStr.setTextColor(getResources().getColor(R.color.color_cecece));
                                                tvSecondDoseStr.setTextColor(getResources().getColor(R.color.color_cecece));
                                                String secondDoseStr1 = preparationBean.getSecondDoseStr();
                                                String[] split2 = secondDoseStr1.split(" ");
                                                String substring2 = secondDoseStr1.substring(0, secondDoseStr1.lastIndexOf("-"));
                                                String replace = substring2.replace(" ", "\n");
                                            }
                                        }
                                        else if ((nowt > d1) && (nowt < t3 )) {
                                            tvFirstDoseStr.setTextColor(getResources().getColor(R.color.color_cecece));
                                            tvSecondDoseStr.setTextColor(getResources().getColor(R.color.color_cecece));
                                            String threeDoseStr1 = preparationBean.getThreeDoseStr();
                                            String[] split2 = threeDoseStr1.split(" ");
                                            String substring2 = threeDoseStr1.substring(0, threeDoseStr1.lastIndexOf("-"));
                                            String replace = substring2.replace(" ", "\n");
                                            }
                                            // On the second dose's own day, line one greys
                                            // whichever branch ran above.
                                            if (ms == ms2) {
                                                tvFirstDoseStr.setTextColor(getResources().getColor(R.color.color_cecece));
                                            }
                                        ivCupDrinkProgress.setImageDrawable(getResources().getDrawable(R.drawable.pic_reserve_not_drink));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                            else {
                                // Lactitol uses the same three start instants without the day
                                // check. The text is dose 1 until the second start; between the
                                // second and third starts, lines one and two grey and the text
                                // says dose 3.
                                try {
                                    Date now = new Date();
                                    String firstDoseStr = preparationBean.getFirstDoseStr();
                                    String substring1 = firstDoseStr.substring(0, firstDoseStr.lastIndexOf("-"));
                                    String secondDoseStr = preparationBean.getSecondDoseStr();
                                    String substring3 = secondDoseStr.substring(0, secondDoseStr.lastIndexOf("-"));
                                    String threeDoseStr = preparationBean.getThreeDoseStr();
                                    String substring4 = threeDoseStr.substring(0, threeDoseStr.lastIndexOf("-"));
                                    Date date2 = DateUtil.parse(substring1);
                                    Date date3 = DateUtil.parse(substring3);
                                    Date date4 = DateUtil.parse(substring4);
                                    long nowt = now.getTime();
                                    long d1 = date2.getTime();
                                    long t2 = date3.getTime();
                                    long t3 = date4.getTime();
                                    tvDrinkCountdown.setText(String.format(getResources().getString(R.string.str_no_already_lactitol_drk),"1"));
                                    if ((nowt < d1) && (nowt < t2) && (nowt < t3)) {
                                        String firstDoseStr2 = preparationBean.getFirstDoseStr();
                                        String[] split2 = firstDoseStr2.split(" ");
                                        String substring2 = firstDoseStr2.substring(0, firstDoseStr2.lastIndexOf("-"));
                                        String replace = substring2.replace(" ", "\n");
                                    } else if ((nowt > d1) && (nowt < t2)) {
                                        String firstDoseStr2 = preparationBean.getSecondDoseStr();
                                        String[] split2 = firstDoseStr2.split(" ");
                                        String substring2 = firstDoseStr2.substring(0, firstDoseStr2.lastIndexOf("-"));
                                        String replace = substring2.replace(" ", "\n");
                                    } else if ((nowt > d1) && (nowt < t3)) {
                                        tvFirstDoseStr.setTextColor(getResources().getColor(R.color.color_cecece));
                                        tvSecondDoseStr.setTextColor(getResources().getColor(R.color.color_cecece));
                                        String threeDoseStr2 = preparationBean.getThreeDoseStr();
                                        String[] split2 = threeDoseStr2.split(" ");
                                        String substring2 = threeDoseStr2.substring(0, threeDoseStr2.lastIndexOf("-"));
                                        String replace = substring2.replace(" ", "\n");
                                        tvDrinkCountdown.setText(String.format(getResources().getString(R.string.str_no_already_lactitol_drk),"3"));
                                    }
                                        ivCupDrinkProgress.setImageDrawable(getResources().getDrawable(R.drawable.pic_reserve_not_drink));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else {
                        try {
                            if (currentStep != 0) {
                                currentStep = 0;
                                ivDrinkWater.setVisibility(View.GONE);
                                ivCupDrinkProgress.setVisibility(View.VISIBLE);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                } else if (medicineCount == 999) {
                    // Count 999 greys all five lines, swaps the cup for the animated picture and
                    // shows the ultimate check time text, matching the 过了检查时间 comment below.
                    tvFirstDoseStr.setTextColor(getResources().getColor(R.color.color_cecece));
                    tvSecondDoseStr.setTextColor(getResources().getColor(R.color.color_cecece));
                    tvThreeDoseStr.setTextColor(getResources().getColor(R.color.color_cecece));
                    tvFourDoseStr.setTextColor(getResources().getColor(R.color.color_cecece));
                    tvFiveDoseStr.setTextColor(getResources().getColor(R.color.color_cecece));
                    ivDrinkWater.setVisibility(View.VISIBLE);
                    ivDrinkWater.setImageDrawable(getResources().getDrawable(R.drawable.anim_prepare_doctor));
                    // The drawable set just above must be an animation-list for this cast to
                    // succeed, and start begins its frames.
                    AnimationDrawable animationDrawable = (AnimationDrawable) ivDrinkWater.getDrawable();
                    animationDrawable.start();
                    ivCupDrinkProgress.setVisibility(View.GONE);

                    //过了检查时间
                    tvDrinkCountdown.setText(String.format(getResources().getString(R.string.str_ready_check_time), preparationBean.getUltimateCheckStr()));
                }

                // Mirrors the count into the static currentDoseTime; values without a case, such
                // as 4 or -2, keep the previous value.
                switch (medicineCount) {
                    // For -1 with 聚乙二醇电 and a first dose on the check date, the not-drunk cup and
                    // text are shown; a lactitol or different-day case only resets
                    // currentDoseTime.
                    case -1: {
                        currentDoseTime = -1;
                        List<String> names = new ArrayList<>();
                        if (medicineName.contains("聚乙二醇电")) {
                            names = DrinkMedicineUtils.polyethyleneglycolList(null, preparationBean);
                        } else {
                            names = DrinkMedicineUtils.lactitolList(null, preparationBean);
                        }
                        String first = names.get(0);
                        if (medicineName.contains("聚乙二醇电")) {
                            //检查时间
                            String[] s = preparationBean.getFirstDoseStr().split(" ");
                            String[] substring1 = detailBean.getOrderCheckTime().split(" ");
                            if (s[0].equals(substring1[0])) {
                                try {
                                    String firstDoseStr = preparationBean.getFirstDoseStr();
                                    String[] split = firstDoseStr.split(" ");
                                    String substring = firstDoseStr.substring(0, firstDoseStr.lastIndexOf("-"));
                                    tvDrinkCountdown.setText(getResources().getString(R.string.str_no_already_drk));
                                    ivCupDrinkProgress.setImageDrawable(getResources().getDrawable(R.drawable.pic_reserve_not_drink));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        break;
                    }
                    case 0:
                        currentDoseTime = 0;
                        break;
                    case 1:
                        currentDoseTime = 1;
                        break;
                    case 2:
                        currentDoseTime = 2;
                        break;
                    case 3:
                        currentDoseTime = 3;
                        break;
                    case 999:

                        currentDoseTime = 999;
                        break;

                }

            }
        }
    }

    /**
     * Greys dose lines one through medicineCount + 1 (count 0 greys line one, count 4 greys all
     * five) and writes the drinking status. names.get(medicineCount) needs a name list longer than
     * the count.
     */
    private void setDrinkTime(int maxMinute, TextView tv) {

        List<String> names = new ArrayList<>();
        if (medicineName.contains("聚乙二醇电")) {
            names = DrinkMedicineUtils.polyethyleneglycolList(null, preparationBean);
        } else {
            names = DrinkMedicineUtils.lactitolList(null, preparationBean);
        }
        if (medicineCount == 0) {
            String name = names.get(0);
            tvFirstDoseStr.setTextColor(getResources().getColor(R.color.color_cecece));
        } else if (medicineCount == 1) {
            String name = names.get(1);

            tvFirstDoseStr.setTextColor(getResources().getColor(R.color.color_cecece));
            tvSecondDoseStr.setTextColor(getResources().getColor(R.color.color_cecece));
        } else if (medicineCount == 2) {
            String name = names.get(2);
            tvFirstDoseStr.setTextColor(getResources().getColor(R.color.color_cecece));
            tvSecondDoseStr.setTextColor(getResources().getColor(R.color.color_cecece));
            tvThreeDoseStr.setTextColor(getResources().getColor(R.color.color_cecece));
        } else if (medicineCount == 3) {
            String name = names.get(3);
            tvFirstDoseStr.setTextColor(getResources().getColor(R.color.color_cecece));
            tvSecondDoseStr.setTextColor(getResources().getColor(R.color.color_cecece));
            tvThreeDoseStr.setTextColor(getResources().getColor(R.color.color_cecece));
            tvFourDoseStr.setTextColor(getResources().getColor(R.color.color_cecece));
        } else if (medicineCount == 4) {

            String name = names.get(4);

            tvFirstDoseStr.setTextColor(getResources().getColor(R.color.color_cecece));
            tvSecondDoseStr.setTextColor(getResources().getColor(R.color.color_cecece));
            tvThreeDoseStr.setTextColor(getResources().getColor(R.color.color_cecece));
            tvFourDoseStr.setTextColor(getResources().getColor(R.color.color_cecece));
            tvFiveDoseStr.setTextColor(getResources().getColor(R.color.color_cecece));
        }

        Calendar mCal = Calendar.getInstance();
        mCal.set(Calendar.MINUTE, maxMinute);
        mCal.set(Calendar.SECOND, 0);
        Date t2 = mCal.getTime();
        String time = DateUtil.date2yMdHms(t2);
        String[] str = time.split(" ");
        String name = time.replace(" ", "\n");

        //饮用状态
        int cup = names.size() - (medicineCount + 1);
        // cup above is the number of doses left. With 4 dose names and count 1, the patient is on
        // dose 2 and 2 remain, so the format arguments are "2包", the cup number and "2包" for
        // 聚乙二醇电, or the same with 盒 for lactitol.
        String s = "";
        if (medicineName.contains("聚乙二醇电")) {
            s = String.format(getResources().getString(R.string.str_already_drk), (medicineCount + 1) + "包", updateCup + "", cup + "包");
        } else {
            s = String.format(getResources().getString(R.string.str_already_drk), (medicineCount + 1) + "盒", updateCup + "", cup + "盒");
        }
        tvDrinkCountdown.setText(s);


    }

    /**
     * Writes the top of the current hour plus maxMinute, plus one extra hour when isTime is true,
     * into tv as date and time on two lines. Example: at 14:37 with maxMinute 30 and isTime true,
     * the moment written is 15:30.
     */
    private void setMedicineTime(int maxMinute, TextView tv, boolean isTime) {
        Calendar instance = Calendar.getInstance();
        // The current time is cut to the top of its hour by formatting only up to the hour and
        // parsing it back with ":00:00".
        instance.setTime(DateUtil.parse(DateUtil.date2yMdH(new Date()) + ":00:00"));
        instance.add(Calendar.MINUTE, maxMinute);
        if (isTime) instance.add(Calendar.HOUR_OF_DAY, 1);
        String[] split = (DateUtil.date2yyMdHm(instance.getTime()) + ":00").split(" ");
        String s1 = split[0] + "\n" + split[1];
        tv.setVisibility(View.VISIBLE);
        tv.setText(s1);
    }

    /**
     * Same as the three-argument overload without the extra hour: at 14:37 with maxMinute 45 it
     * writes 14:45.
     */
    private void setMedicineTime(int maxMinute, TextView tv) {
        Calendar instance = Calendar.getInstance();
        instance.setTime(DateUtil.parse(DateUtil.date2yMdH(new Date()) + ":00:00"));
        instance.add(Calendar.MINUTE, maxMinute);
        String[] split = (DateUtil.date2yyMdHm(instance.getTime()) + ":00").split(" ");
        String s1 = split[0] + "\n" + split[1];
        tv.setVisibility(View.VISIBLE);
        tv.setText(s1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Posts the prepare record and then a drink-medicine word record for this gastroscopy. The
     * progress dialog opened here is closed by the word request's callbacks, and the two requests
     * are not ordered against each other.
     */
    private void subMedicineTime() {
        if (detailBean == null) {
            T.showShort(GastroReadyActivity.this, "暂时没有内容");
            return;
        }
        if (detailBean == null) {
            T.showShort(GastroReadyActivity.this, "暂时没有内容");
            return;
        }
        DialogUtils.show(this);
        // The prepare record uses the gastroscopy id as both its id and its gastroscopyId, with
        // the patient app id from preferences and the examination name and state from detailBean.
        GasPrepareBean bean = new GasPrepareBean();
        bean.setId(gastroscopyId);
        bean.setPatientid(RxSPTool.getString(this, "patientAppId"));
        bean.setGastroscopyId(gastroscopyId);
        bean.setMedicalName(medicineName);
        bean.setInspectionName(detailBean.getType());
        bean.setInspectionState(detailBean.getStatus());
        Gson gson = new Gson();
        String json = gson.toJson(bean);
        RetrofitManager.getRetrofit().create(ApiService.class).postPrepare(json)
                .compose(RxSchedulers.applySchedulers())
                .as(bindAutoDispose())
                .subscribe(new RequestCallback<BaseBean>() {
                    @Override
                    protected void onSuccess(Object response) {
                    }

                    @Override
                    protected void onFailure(String msg) {
                    }
                });

        GasPrepareDetailWordBean bean2 = new GasPrepareDetailWordBean();
        // The word id joins the gastroscopy id and a formatted timestamp with an underscore, so
        // ids differ whenever the formatted timestamp differs.
        bean2.setId(gastroscopyId + "_" + DateUtil.date2yMdHms(new Date()));
        bean2.setPrepareId(gastroscopyId);
        bean2.setWordType("喝药");
        bean2.setSortNo(DateUtil.date2Mdhms(new Date()));
        bean2.setContent(currentContent);
        // currentDoseTime is the static value last set by updateCountdown, or -1 before any dose.
        bean2.setDoseTime(currentDoseTime);
        String json2 = gson.toJson(bean2);

        RetrofitManager.getRetrofit().create(ApiService.class).postPrepareWord(json2)
                .compose(RxSchedulers.applySchedulers())
                .as(bindAutoDispose())
                .subscribe(new RequestCallback<BaseBean>() {
                    @Override
                    protected void onSuccess(Object response) {
                        DialogUtils.dismiss();
                    }

                    @Override
                    protected void onFailure(String msg) {
                        DialogUtils.dismiss();
                        Toast.makeText(context, "上传图片失败", Toast.LENGTH_SHORT).show();

                    }
                });
    }

    private void showEmpty(Object patientInfo) {
    }


    /**
     * Fetches the prepare record; prepareBean is parsed from its detail JSON and receives the word
     * and image lists parsed from their own JSON strings. The patient counts as assessed when at
     * least one list is non-empty: for example, an empty word list and a null image list give
     * false. The icon and hint text are refreshed on every answer.
     */
    private void queryAssessResult() {
        RetrofitManager.getRetrofit().create(ApiService.class).getPrepare(gastroscopyId)
                .compose(RxSchedulers.applySchedulers())
                .as(bindAutoDispose())
                .subscribe(new RequestCallback<BaseBean<GasPrepareBean>>() {
                    @Override
                    protected void onSuccess(Object response) {
                        try {
                            GasPrepareBean data = (GasPrepareBean) response;
                            Gson gson = new Gson();
                            prepareBean = gson.fromJson(data.getGasPrepareDetailGson(), GasPrepareBean.class);
                            List<GasPrepareDetailImgBean> list3 = new Gson().fromJson(data.getGasPrepareDetailImgGson(), new TypeToken<List<GasPrepareDetailImgBean>>() {
                            }.getType());

                            List<GasPrepareDetailWordBean> list2 = new Gson().fromJson(data.getGasPrepareDetailWordGson(), new TypeToken<List<GasPrepareDetailWordBean>>() {
                            }.getType());


                            // The lists are attached only when the detail JSON parsed to a bean; a
                            // null detail still lets the lists decide isAssessResult.
                            if (prepareBean != null) {
                                prepareBean.setWord(list2);
                                prepareBean.setDetailImg(list3);
                            }
                            if (list2 == null && list3 == null) { //未评估
                                isAssessResult = false;
                            } else if ((list2 == null || list2.size() == 0) && (list3 == null || list3.size() == 0)) {
                                isAssessResult = false;
                            } else {
                                isAssessResult = true;
                            }

                        } catch (Exception e) {
                            isAssessResult = false;
                            e.printStackTrace();
                        }
                        if (isAssessResult) {
                            ivPatientInfoAssessResult.setImageDrawable(getResources().getDrawable(R.drawable.btn_intestinal_detail));
                            tvPatientInfoAssessResult.setText("点击查看患者评估结果");
                        } else {
                            ivPatientInfoAssessResult.setImageDrawable(getResources().getDrawable(R.drawable.btn_intestinal_detail02));
                            tvPatientInfoAssessResult.setText("目前患者还未进行肠道评估,还没有评估结果");
                        }
                    }

                    // A failed poll only dismisses the dialog; isAssessResult and prepareBean keep
                    // their previous values.
                    @Override
                    protected void onFailure(String msg) {
                        DialogUtils.dismiss();
                    }
                });
    }

    /**
     * Picker popup for the patient whose id BookmarkListCache holds, listing the cached doctor
     * bookmarks, with items that also appear in data shown as selected. Complete saves the
     * selection, the confirm button creates a new bookmark, and the add row opens the label
     * editor.
     */
    private void popBookMarkView(View v, List<ListPatientBookmarkBean> data) {

        View inflate = View.inflate(context, R.layout.ui_add_book_mark_pop_view, null);
        inflate.findViewById(R.id.iv_cancle_pic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                bookMarkPop.dismiss();
            }
        });

        // Full-screen focusable popup over a translucent backdrop, shown centered in v's window.
        bookMarkPop = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        ColorDrawable dw = new ColorDrawable(0x20000000);
        bookMarkPop.setBackgroundDrawable(dw);
        bookMarkPop.setFocusable(true);
        bookMarkPop.setOutsideTouchable(true);
        bookMarkPop.showAtLocation(v, Gravity.CENTER, 0, 0);

        Button btn_complete = inflate.findViewById(R.id.btn_lable_complete);
        Button btn_sure = inflate.findViewById(R.id.btn_sure);
        EditText et_lable = inflate.findViewById(R.id.et_write_lable);
        LinearLayout ll_add = inflate.findViewById(R.id.ll_add_new);
        LinearLayout ll_editer = inflate.findViewById(R.id.ll_add_edit);
        ll_editer.setVisibility(View.GONE);
        TextView tv_item = inflate.findViewById(R.id.tv_item);
        ImageView iv_close = inflate.findViewById(R.id.iv_cancle_pic);
        DragFlowLayout drag_fowLayout = inflate.findViewById(R.id.drag_fowLayout);
        List<ListPatientBookmarkBean> allBookmark = BookmarkListCache.getBookmarkListCache();
        // The picker reads the doctor's bookmarks and the patient id from BookmarkListCache, which
        // the "+" handler in popBookMarkContentView fills just before calling this method.
        String patientID = BookmarkListCache.getPatientID();

        // Tapping an item's img_corner hands it to the library's delete listener; this callback
        // then sends removeBookmark with the item's id and ignores the answer.
        drag_fowLayout.setOnItemClickListener(new ClickToDeleteItemListenerImpl(R.id.img_corner) {
            @Override
            protected void onDeleteSuccess(DragFlowLayout df, View view, Object item) {
                ListPatientBookmarkBean bean = (ListPatientBookmarkBean) item;
                String bookid = bean.getBookmarkId();
                RetrofitManager.getRetrofit().create(ApiService.class).removeBookmark(bookid)
                        .compose(RxSchedulers.applySchedulers())
                        .subscribe(new RequestCallback<BaseBean>() {
                            @Override
                            protected void onSuccess(Object response) {

                            }

                            @Override
                            protected void onFailure(String msg) {

                            }
                        });
            }
        });

        drag_fowLayout.setDragAdapter(new DragAdapter<ListPatientBookmarkBean>() {
            @Override
            public int getItemLayoutId() {
                return R.layout.item_drag_flow;
            }

            @Override
            public void onBindData(View itemView, int dragState, final ListPatientBookmarkBean bean) {
                itemView.setTag(bean);
                TextView tv_name = itemView.findViewById(R.id.tv_lable_name);
                ImageView corner = itemView.findViewById(R.id.img_corner);
                itemView.findViewById(R.id.ll_listitem);
                View fl_show = itemView.findViewById(R.id.fl_show);
                ImageView iv_close2 = itemView.findViewById(R.id.iv_close);
                ImageView iv_add = itemView.findViewById(R.id.iv_add);


                // The item flagged lastItem renders the add icon instead of a label.
                if (bean.isLastItem()) {
                    iv_add.setVisibility(View.VISIBLE);
                    fl_show.setVisibility(View.GONE);
                    iv_add.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String bookmarkId = bean.getBookmarkId();

                        }
                    });
                } else {
                    fl_show.setVisibility(View.VISIBLE);
                    iv_add.setVisibility(View.GONE);


                    // mutate gives this item its own background drawable, so setting its color
                    // does not recolor other labels that share the same background.
                    GradientDrawable tv_nameBackground = (GradientDrawable) tv_name.getBackground().mutate();
                    // Default-flag "1" bookmarks get the pale background and the corner badge and
                    // cannot be dragged; other bookmarks use the orange style and can be dragged.
                    if (!TextUtils.isEmpty(bean.getDefaultFlag()) && bean.getDefaultFlag().equals("1")) {
                        tv_nameBackground.setColor(getResources().getColor(R.color.color_FFF6F6));
                        corner.setVisibility(View.VISIBLE);
                        bean.draggable = false;
                    } else {
                        tv_name.setTextColor(getResources().getColor(R.color.color_FF7F02));
                        tv_nameBackground.setColor(getResources().getColor(R.color.color_FFF9F1));
                        corner.setVisibility(View.GONE);
                        bean.draggable = true;

                    }

                    tv_name.setText(bean.getBookmarkName());
                    // The close icon is visible only while dragging and only on draggable items.
                    itemView.findViewById(R.id.iv_close).setVisibility(dragState == DragFlowLayout.DRAG_STATE_IDLE || !bean.draggable ? View.INVISIBLE : View.VISIBLE);
                    // Items whose id also appears in data start selected and use the stronger
                    // selected colors; the loop stops at the first match.
                    for (ListPatientBookmarkBean b : data) {
                        if (!bean.getBookmarkId().equals(b.getBookmarkId()))
                            continue;
                        bean.setSelect(true);
                        if (!TextUtils.isEmpty(bean.getDefaultFlag()) && bean.getDefaultFlag().equals("1")) {
                            tv_nameBackground.setColor(getResources().getColor(R.color.color_FF0000));
                            tv_name.setTextColor(getResources().getColor(R.color.write));
                            corner.setVisibility(View.VISIBLE);
                            corner.setImageDrawable(getResources().getDrawable(R.drawable.icon_report_system_pressed));
                        } else {
                            tv_name.setTextColor(getResources().getColor(R.color.write));
                            tv_nameBackground.setColor(getResources().getColor(R.color.color_FF7F02));
                            corner.setVisibility(View.GONE);
                            corner.setImageDrawable(getResources().getDrawable(R.drawable.icon_report_system));
                        }
                        break;
                    }

                    tv_name.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            // Long-pressing a label puts the whole layout into drag mode.
                            drag_fowLayout.beginDrag();
                            return true;
                        }
                    });
                    iv_close2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Removes the item at its current index in the manager and sends
                            // removeBookmark for its id without waiting for the answer.
                            DragFlowLayout.DragItemManager dim = drag_fowLayout.getDragItemManager();
                            int size = dim.getItemCount();
                            List<Object> items = dim.getItems();
                            int i = items.indexOf(bean);
                            dim.removeItem(i);
                            String bookmarkId = bean.getBookmarkId();
                            RetrofitManager.getRetrofit().create(ApiService.class).removeBookmark(bookmarkId)
                                    .compose(RxSchedulers.applySchedulers())
                                    .subscribe(new RequestCallback<BaseBean>() {
                                        @Override
                                        protected void onSuccess(Object response) {

                                        }

                                        @Override
                                        protected void onFailure(String msg) {

                                        }
                                    });

                        }
                    });


                    tv_name.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Toggles selection, switching between the unselected palette and the
                            // selected palette with the pressed corner icon.
                            if (bean.isSelect()) {
                                if (!TextUtils.isEmpty(bean.getDefaultFlag()) && bean.getDefaultFlag().equals("1")) {
                                    tv_nameBackground.setColor(getResources().getColor(R.color.color_FFF6F6));
                                } else {
                                    tv_name.setTextColor(getResources().getColor(R.color.color_FF7F02));
                                    tv_nameBackground.setColor(getResources().getColor(R.color.color_FFF9F1));
                                }
                                corner.setImageDrawable(getResources().getDrawable(R.drawable.icon_report_system));
                                bean.isSelect = false;

                            } else {
                                if (!TextUtils.isEmpty(bean.getDefaultFlag()) && bean.getDefaultFlag().equals("1")) {
                                    tv_nameBackground.setColor(getResources().getColor(R.color.color_FF0000));
                                    tv_name.setTextColor(getResources().getColor(R.color.write));
                                } else {
                                    tv_name.setTextColor(getResources().getColor(R.color.write));
                                    tv_nameBackground.setColor(getResources().getColor(R.color.color_FF7F02));
                                }
                                corner.setImageDrawable(getResources().getDrawable(R.drawable.icon_report_system_pressed));
                                bean.isSelect = true;
                            }

                        }
                    });

                }
            }

            @NonNull
            @Override
            public ListPatientBookmarkBean getData(View itemView) {
                return (ListPatientBookmarkBean) itemView.getTag();
            }
        });

        DragFlowLayout.DragItemManager dim = drag_fowLayout.getDragItemManager();
        int size = dim.getItemCount();
        if (size != 0) { //清除所有数据
            // Removes items from the back: while more than two remain it removes the
            // second-to-last, otherwise the last. Example with 3 items: index 1 goes first, then
            // index 1 again, then index 0, leaving none before clearItems.
            for (int i = size; i > 0; i--) {

                if ((drag_fowLayout.getDragItemManager()).getItemCount() <= 2) {
                    dim.removeItem(i - 1);
                } else {
                    dim.removeItem(i - 2);

                }
            }
            dim.clearItems();
        }
        int max = 10;
        drag_fowLayout.prepareItemsByCount(max);
        drag_fowLayout.setOnDragStateChangeListener(new DragFlowLayout.OnDragStateChangeListener() {
            @Override
            public void onDragStateChange(DragFlowLayout df, int state) {
            }
        });


        drag_fowLayout.addViewObserver(new IViewObserver() {
            @Override
            public void onAddView(View view, int index) {

            }

            @Override
            public void onRemoveView(View view, int index) {
                List<Object> items = drag_fowLayout.getDragItemManager().getItems();
                StringBuffer sb = new StringBuffer();

                for (int i = 0; i < items.size(); i++) {
                    ListPatientBookmarkBean bean = (ListPatientBookmarkBean) items.get(i);
                    sb.append(bean.getBookmarkId());
                    if (i != items.size() - 1) sb.append(",");
                }
            }

            @Override
            public void onRemoveViewEnd(View view, int index) {
                DragFlowLayout.DragItemManager dim = drag_fowLayout.getDragItemManager();
                List<Object> items = dim.getItems();
            }
        });


        // Among default-flag "1" entries only the one named VIP is added, while every other
        // bookmark is added; index keeps the added items contiguous. Example: cached [VIP default,
        // Fasting default, Follow-up custom] adds VIP at 0 and Follow-up at 1.
        if (allBookmark != null && !allBookmark.equals("null") && allBookmark.size() != 0) {
            int index = 0;
            for (int i = 0; i < allBookmark.size(); i++) {
                DragFlowLayout.DragItemManager mDragItemManager = drag_fowLayout.getDragItemManager();
                // 默认书签中只显示VIP
                if (allBookmark.get(i).getDefaultFlag().equals("1")) {
                    if (allBookmark.get(i).getBookmarkName().equals("VIP")) {
                        mDragItemManager.addItem(index, allBookmark.get(i));
                        index++;
                    }
                } else {
                    mDragItemManager.addItem(index, allBookmark.get(i));
                    index++;
                }
            }
        }


        btn_complete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Joins the ids of selected items with commas, skipping items without an id, and
                // drops the final comma. Example: selected ids 7 and 9 give "7,9", and no
                // selection gives an empty string.
                DragFlowLayout.DragItemManager dim = drag_fowLayout.getDragItemManager();
                List<Object> items = dim.getItems();
                StringBuffer sb2 = new StringBuffer();
                for (Object o2 : items) {
                    ListPatientBookmarkBean bean1 = (ListPatientBookmarkBean) o2;
                    if (TextUtils.isEmpty(bean1.getBookmarkId())) {
                        continue;
                    }
                    if (bean1.isSelect()) {
                        sb2.append(bean1.getBookmarkId());
                        sb2.append(",");
                    }
                }
                if (sb2.length() > 0) {
                    sb2.deleteCharAt(sb2.length() - 1);
                }
                String doctorId = RxSPTool.getString(context, "doctorId");
                // The selection is saved for the cached patient id with the doctor id from
                // preferences. On success the popup closes and a new item named after the joined
                // ids is appended to the layout.
                RetrofitManager.getRetrofit().create(ApiService.class)
                        .savePatientBookmark(patientID, sb2.toString(), doctorId)
                        .compose(RxSchedulers.applySchedulers())
                        .as(bindAutoDispose())
                        .subscribe(new RequestCallback<BaseBean>() {
                            @Override
                            protected void onSuccess(Object response) {
                                bookMarkPop.dismiss();

                                int size = dim.getItemCount();
                                ListPatientBookmarkBean bean = new ListPatientBookmarkBean();
                                bean.setBookmarkName(sb2.toString());
                                bean.setSelected(false);
                                bean.setDefaultFlag("0");
                                dim.addItem(size, bean);
                                // The appended bean is read back from the manager at the index it
                                // was added to and appended to the cached bookmark list.
                                ListPatientBookmarkBean items1 = (ListPatientBookmarkBean) dim.getItems().get(size);
                                allBookmark.add(items1);

                            }

                            @Override
                            protected void onFailure(String msg) {

                            }

                        });
            }
        });


        //确认书签
        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A non-empty label is shown, the editor collapses and complete is enabled before
                // saveBookmark answers. On success the new bookmark, with the id read from the
                // response map, is appended to this popup's layout.
                if (!TextUtils.isEmpty(et_lable.getText().toString())) {

                    tv_item.setText(et_lable.getText());
                    ll_add.setVisibility(View.VISIBLE);
                    ll_editer.setVisibility(View.GONE);
                    btn_complete.setEnabled(true);

                    String doctorId = RxSPTool.getString(MyApplication.AppContext, "doctorId");
                    RetrofitManager.getRetrofit().create(ApiService.class).saveBookmark(doctorId, et_lable.getText().toString())
                            .compose(RxSchedulers.applySchedulers())
                            .subscribe(new RequestCallback<BaseBean>() {
                                @Override
                                protected void onSuccess(Object response) {
                                    DragFlowLayout.DragItemManager dim = drag_fowLayout.getDragItemManager();
                                    int size = dim.getItemCount();
                                    ListPatientBookmarkBean bean = new ListPatientBookmarkBean();
                                    bean.setBookmarkName(et_lable.getText().toString());
                                    bean.setSelected(false);
                                    bean.setDefaultFlag("0");
                                    bean.setBookmarkId((String) ((Map) response).get("bookmarkId"));
                                    dim.addItem(size, bean);
                                    Toast.makeText(context, "保存成功" + response.toString(), Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                protected void onFailure(String msg) {

                                }

                            });

                } else {
                    // An empty label collapses the editor and disables complete.
                    ll_add.setVisibility(View.VISIBLE);
                    ll_editer.setVisibility(View.GONE);
                    btn_complete.setEnabled(false);
                }
            }
        });

        //添加新的书签
        ll_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //编辑书签
                et_lable.setFocusable(true);
                // Focus and the soft keyboard go to the label editor, which replaces the add row
                // until confirm is pressed.
                et_lable.setFocusableInTouchMode(true);
                et_lable.requestFocus();
                KeyboardUtils.showSoftInput(et_lable);
                ll_add.setVisibility(View.GONE);
                ll_editer.setVisibility(View.VISIBLE);


            }
        });

    }

    /**
     * Reassigned each time its popup is built; the popup's own close handlers dismiss the latest
     * instance.
     */
    private PopupWindow bookMarkPop;
    private PopupWindow bookMarkContentPop;

    /**
     * Popup showing one patient's bookmarks from reportBean, followed by a "+" item. Deleting an
     * item sends removePatientBookmark, a drag state change saves the new order, and "+" loads the
     * doctor's bookmarks into BookmarkListCache, closes this popup and opens the picker.
     */
    private void popBookMarkContentView(final View v, WsReportForAppBean reportBean) {
        View inflate = View.inflate(context, R.layout.ui_patient_book_mark_pop_view, null);
        // A tap on the popFl view closes the popup.
        inflate.findViewById(R.id.popFl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                bookMarkContentPop.dismiss();
            }
        });

        bookMarkContentPop = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        ColorDrawable dw = new ColorDrawable(0x20000000);
        bookMarkContentPop.setBackgroundDrawable(dw);
        bookMarkContentPop.setFocusable(true);
        bookMarkContentPop.setOutsideTouchable(true);
        bookMarkContentPop.showAtLocation(v, Gravity.CENTER, 0, 0);
        DragFlowLayout drag_fowLayout = inflate.findViewById(R.id.drag_fowLayout);

        // Here the delete trigger is the iv_close icon, and deletion unlinks the bookmark from
        // this patient through removePatientBookmark instead of calling removeBookmark.
        drag_fowLayout.setOnItemClickListener(new ClickToDeleteItemListenerImpl(R.id.iv_close) {
            @Override
            protected void onDeleteSuccess(DragFlowLayout df, View view, Object item) {
                ListPatientBookmarkBean bean = (ListPatientBookmarkBean) item;
                String bookid = bean.getBookmarkId();
                RetrofitManager.getRetrofit().create(ApiService.class).removePatientBookmark(reportBean.getPatient_ID(), bookid)
                        .compose(RxSchedulers.applySchedulers())
                        .as(bindAutoDispose())
                        .subscribe(new RequestCallback<BaseBean>() {
                            @Override
                            protected void onSuccess(Object response) {

                            }

                            @Override
                            protected void onFailure(String msg) {

                            }
                        });
            }
        });


        drag_fowLayout.setDragAdapter(new DragAdapter<ListPatientBookmarkBean>() {
            @Override
            public int getItemLayoutId() {
                return R.layout.item_drag_flow;
            }

            @Override
            public void onBindData(View itemView, int dragState, final ListPatientBookmarkBean bean) {
                itemView.setTag(bean);
                TextView tv_name = itemView.findViewById(R.id.tv_lable_name);
                ImageView corner = itemView.findViewById(R.id.img_corner);
                itemView.findViewById(R.id.ll_listitem);
                View fl_show = itemView.findViewById(R.id.fl_show);
                ImageView iv_close2 = itemView.findViewById(R.id.iv_close);
                ImageView iv_add = itemView.findViewById(R.id.iv_add);


                if (bean.isLastItem()) {
                    iv_add.setVisibility(View.VISIBLE);
                    fl_show.setVisibility(View.GONE);
                    iv_add.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // The doctor's bookmark list and the patient id are stored in
                            // BookmarkListCache before the two-argument popBookMarkView reads
                            // them, so the cache must be filled first.
                            String patientID = reportBean.getPatient_ID();
                            String doctorId = RxSPTool.getString(context, "doctorId");
                            String bookmarkId = bean.getBookmarkId();
                            RetrofitManager.getRetrofit().create(ApiService.class).findBookmarkByDoctor(doctorId, "")
                                    .compose(RxSchedulers.applySchedulers())
                                    .as(bindAutoDispose())
                                    .subscribe(new RequestCallback<BaseBean<List<ListPatientBookmarkBean>>>() {
                                        @Override
                                        protected void onSuccess(Object response) {
                                            try {
                                                List<ListPatientBookmarkBean> listBeanData = (List<ListPatientBookmarkBean>) response;
                                                BookmarkListCache.setBookmarkListCache(listBeanData);
                                                BookmarkListCache.setPatientID(reportBean.getPatient_ID());
                                                bookMarkContentPop.dismiss();
                                                popBookMarkView(getWindow().getDecorView(), reportBean.getListPatientBookmark());
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }

                                        @Override
                                        protected void onFailure(String msg) {

                                        }
                                    });
                        }
                    });
                } else {
                    fl_show.setVisibility(View.VISIBLE);
                    iv_add.setVisibility(View.GONE);


                    GradientDrawable tv_nameBackground = (GradientDrawable) tv_name.getBackground().mutate();
                    if (!TextUtils.isEmpty(bean.getDefaultFlag()) && bean.getDefaultFlag().equals("1")) {
                        tv_nameBackground.setColor(getResources().getColor(R.color.color_FFF6F6));
                        corner.setVisibility(View.VISIBLE);
                        bean.draggable = false;
                    } else {
                        tv_name.setTextColor(getResources().getColor(R.color.color_FF7F02));
                        tv_nameBackground.setColor(getResources().getColor(R.color.color_FFF9F1));
                        corner.setVisibility(View.GONE);
                        bean.draggable = true;

                    }

                    tv_name.setText(bean.getBookmarkName());
                    itemView.findViewById(R.id.iv_close).setVisibility(dragState == DragFlowLayout.DRAG_STATE_IDLE || !bean.draggable ? View.INVISIBLE : View.VISIBLE);

                }
            }

            @NonNull
            @Override
            public ListPatientBookmarkBean getData(View itemView) {
                return (ListPatientBookmarkBean) itemView.getTag();
            }
        });

        DragFlowLayout.DragItemManager dim = drag_fowLayout.getDragItemManager();
        int size = dim.getItemCount();
        if (size != 0) { //清除所有数据
            for (int i = size; i > 0; i--) {

                if ((drag_fowLayout.getDragItemManager()).getItemCount() <= 2) {
                    dim.removeItem(i - 1);
                } else {
                    dim.removeItem(i - 2);

                }
            }
            dim.clearItems();
        }
        int max = 5;
        drag_fowLayout.prepareItemsByCount(max);
        drag_fowLayout.setOnDragStateChangeListener(new DragFlowLayout.OnDragStateChangeListener() {
            @Override
            public void onDragStateChange(DragFlowLayout df, int state) {
                // 拖动后按新顺序保存患者书签
                List<Object> items = drag_fowLayout.getDragItemManager().getItems();
                StringBuffer sb = new StringBuffer();
                // Ids are joined in display order, skipping the "+" item and any other item
                // without an id, and the trailing comma is dropped; example: [7, 9, +] sends
                // "7,9". Every drag state change sends the order again.
                if (items.size() != 0) {
                    for (Object o : items) {
                        ListPatientBookmarkBean bean = (ListPatientBookmarkBean) o;
                        if (!TextUtils.isEmpty(bean.getBookmarkId())) {
                            sb.append(bean.getBookmarkId());
                            sb.append(",");
                        }
                    }
                    sb.deleteCharAt(sb.length() - 1);
                    RetrofitManager.getRetrofit().create(ApiService.class).sortPatientBookmark(reportBean.getPatient_ID(), sb.toString())
                            .compose(RxSchedulers.applySchedulers())
                            .as(bindAutoDispose())
                            .subscribe(new RequestCallback<BaseBean>() {
                                @Override
                                protected void onSuccess(Object response) {

                                }

                                @Override
                                protected void onFailure(String msg) {

                                }
                            });
                }

            }
        });


        // Each onRemoveViewEnd appends the manager's current item list here.
        final List<List<Object>> snapshots = new ArrayList<>();


        drag_fowLayout.addViewObserver(new IViewObserver() {
            @Override
            public void onAddView(View view, int i) {

            }

            @Override
            public void onRemoveView(View view, int i) {

            }

            @Override
            public void onRemoveViewEnd(View view, int i) {
                List<Object> items = drag_fowLayout.getDragItemManager().getItems();
                snapshots.add(items);

            }
        });

        if (reportBean == null
                || reportBean.getListPatientBookmark().equals("null")
                || reportBean.getListPatientBookmark() == null
                || reportBean.getListPatientBookmark().size() == 0) {
        } else {
            // The patient's bookmarks are added in server order at indexes 0 to n - 1.
            for (int i = 0; i < reportBean.getListPatientBookmark().size(); i++) {
                DragFlowLayout.DragItemManager mDragItemManager = drag_fowLayout.getDragItemManager();
                mDragItemManager.addItem(i, reportBean.getListPatientBookmark().get(i));
            }
        }
        //+号
        ListPatientBookmarkBean bean = new ListPatientBookmarkBean();
        // The "+" entry is marked lastItem and non-draggable and is added at index n, after the
        // bookmarks, so it renders as the add icon at the end.
        bean.setBookmarkName("+");
        bean.setDefaultFlag("0");
        bean.setLastItem(true);
        bean.setSelected(false);
        bean.setSelect(false);
        bean.draggable = false;
        DragFlowLayout.DragItemManager mDragItemManager = drag_fowLayout.getDragItemManager();
        // Indexing by the list size requires reportBean to hold a non-null bookmark list.
        mDragItemManager.addItem(reportBean.getListPatientBookmark().size(), bean);

    }

    /**
     * Picker popup listing all of the doctor's bookmarks, with the patient's current ones from
     * data pre-selected. Complete saves the selection for biDoctor's patient and reloads the
     * in-page strip, confirm creates a new bookmark, and add opens the editor.
     */
    private void popBookMarkView(View v, List<ListPatientBookmarkBean> data, List<ListPatientBookmarkBean> bookmarks) {

        View inflate = View.inflate(context, R.layout.ui_add_book_mark_pop_view, null);
        inflate.findViewById(R.id.iv_cancle_pic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                bookMarkPop.dismiss();
            }
        });

        bookMarkPop = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        ColorDrawable dw = new ColorDrawable(0x20000000);
        bookMarkPop.setBackgroundDrawable(dw);
        bookMarkPop.setFocusable(true);
        bookMarkPop.setOutsideTouchable(true);
        bookMarkPop.showAtLocation(v, Gravity.CENTER, 0, 0);

        Button btn_complete = inflate.findViewById(R.id.btn_lable_complete);
        Button btn_sure = inflate.findViewById(R.id.btn_sure);
        EditText et_lable = inflate.findViewById(R.id.et_write_lable);
        LinearLayout ll_add = inflate.findViewById(R.id.ll_add_new);
        LinearLayout ll_editer = inflate.findViewById(R.id.ll_add_edit);
        ll_editer.setVisibility(View.GONE);
        TextView tv_item = inflate.findViewById(R.id.tv_item);
        ImageView iv_close = inflate.findViewById(R.id.iv_cancle_pic);
        DragFlowLayout drag_fowLayout = inflate.findViewById(R.id.drag_fowLayout);

        drag_fowLayout.setOnItemClickListener(new ClickToDeleteItemListenerImpl(R.id.img_corner) {
            @Override
            protected void onDeleteSuccess(DragFlowLayout df, View view, Object item) {
                ListPatientBookmarkBean bean = (ListPatientBookmarkBean) item;
                String bookid = bean.getBookmarkId();
                RetrofitManager.getRetrofit().create(ApiService.class).removeBookmark(bookid)
                        .compose(RxSchedulers.applySchedulers())
                        .subscribe(new RequestCallback<BaseBean>() {
                            @Override
                            protected void onSuccess(Object response) {

                            }

                            @Override
                            protected void onFailure(String msg) {

                            }
                        });
            }
        });

        drag_fowLayout.setDragAdapter(new DragAdapter<ListPatientBookmarkBean>() {
            @Override
            public int getItemLayoutId() {
                return R.layout.item_drag_flow;
            }

            @Override
            public void onBindData(View itemView, int dragState, final ListPatientBookmarkBean bean) {
                itemView.setTag(bean);
                TextView tv_name = itemView.findViewById(R.id.tv_lable_name);
                ImageView corner = itemView.findViewById(R.id.img_corner);
                itemView.findViewById(R.id.ll_listitem);
                View fl_show = itemView.findViewById(R.id.fl_show);
                ImageView iv_close2 = itemView.findViewById(R.id.iv_close);
                ImageView iv_add = itemView.findViewById(R.id.iv_add);


                if (bean.isLastItem()) {
                    iv_add.setVisibility(View.VISIBLE);
                    fl_show.setVisibility(View.GONE);
                    iv_add.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String bookmarkId = bean.getBookmarkId();

                        }
                    });
                } else {
                    fl_show.setVisibility(View.VISIBLE);
                    iv_add.setVisibility(View.GONE);


                    GradientDrawable tv_nameBackground = (GradientDrawable) tv_name.getBackground().mutate();
                    // Default "1" bookmarks use red text on the pale background. Both branches in
                    // this popup set draggable to false, so the close icon below stays invisible
                    // for every item.
                    if (!TextUtils.isEmpty(bean.getDefaultFlag()) && bean.getDefaultFlag().equals("1")) {
                        tv_nameBackground.setColor(getResources().getColor(R.color.color_FFF6F6));
                        corner.setVisibility(View.VISIBLE);
                        bean.draggable = false;
                        tv_name.setTextColor(getResources().getColor(R.color.color_FF0000));
                        corner.setImageDrawable(getResources().getDrawable(R.drawable.icon_report_system));
                    } else {
                        tv_name.setTextColor(getResources().getColor(R.color.color_FF7F02));
                        tv_nameBackground.setColor(getResources().getColor(R.color.color_FFF9F1));
                        corner.setVisibility(View.GONE);
                        bean.draggable = false;

                    }

                    tv_name.setText(bean.getBookmarkName());
                    itemView.findViewById(R.id.iv_close).setVisibility(dragState == DragFlowLayout.DRAG_STATE_IDLE || !bean.draggable ? View.INVISIBLE : View.VISIBLE);
                    // 标记患者已有的书签为选中
                    if (data != null && data.size() != 0) {
                        // A null or empty data leaves every item unselected.
                        for (ListPatientBookmarkBean b : data) {
                            if (!bean.getBookmarkId().equals(b.getBookmarkId()))
                                continue;
                            bean.setSelect(true);
                            if (!TextUtils.isEmpty(bean.getDefaultFlag()) && bean.getDefaultFlag().equals("1")) {
                                tv_nameBackground.setColor(getResources().getColor(R.color.color_FF0000));
                                tv_name.setTextColor(getResources().getColor(R.color.write));
                                corner.setVisibility(View.VISIBLE);
                                corner.setImageDrawable(getResources().getDrawable(R.drawable.icon_report_system_pressed));
                            } else {
                                tv_name.setTextColor(getResources().getColor(R.color.write));
                                tv_nameBackground.setColor(getResources().getColor(R.color.color_FF7F02));
                                corner.setVisibility(View.GONE);
                                corner.setImageDrawable(getResources().getDrawable(R.drawable.icon_report_system));
                            }
                            break;
                        }
                    }

                    tv_name.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            drag_fowLayout.beginDrag();
                            return true;
                        }
                    });
                    iv_close2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DragFlowLayout.DragItemManager dim = drag_fowLayout.getDragItemManager();
                            int size = dim.getItemCount();
                            List<Object> items = dim.getItems();
                            int i = items.indexOf(bean);
                            dim.removeItem(i);
                            String bookmarkId = bean.getBookmarkId();
                            RetrofitManager.getRetrofit().create(ApiService.class).removeBookmark(bookmarkId)
                                    .compose(RxSchedulers.applySchedulers())
                                    .subscribe(new RequestCallback<BaseBean>() {
                                        @Override
                                        protected void onSuccess(Object response) {

                                        }

                                        @Override
                                        protected void onFailure(String msg) {

                                        }
                                    });

                        }
                    });


                    tv_name.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (bean.isSelect()) {
                                tv_name.setTextColor(getResources().getColor(R.color.color_FF7F02));
                                if (!TextUtils.isEmpty(bean.getDefaultFlag()) && bean.getDefaultFlag().equals("1")) {
                                    tv_name.setTextColor(getResources().getColor(R.color.color_FF0000));
                                    tv_nameBackground.setColor(getResources().getColor(R.color.color_FFF6F6));
                                } else {
                                    tv_nameBackground.setColor(getResources().getColor(R.color.color_FFF9F1));
                                }
                                corner.setImageDrawable(getResources().getDrawable(R.drawable.icon_report_system));
                                bean.isSelect = false;

                            } else {
                                tv_name.setTextColor(getResources().getColor(R.color.write));
                                if (!TextUtils.isEmpty(bean.getDefaultFlag()) && bean.getDefaultFlag().equals("1")) {
                                    tv_nameBackground.setColor(getResources().getColor(R.color.color_FF0000));
                                } else {
                                    tv_nameBackground.setColor(getResources().getColor(R.color.color_FF7F02));
                                }
                                corner.setImageDrawable(getResources().getDrawable(R.drawable.icon_report_system_pressed));
                                bean.isSelect = true;
                            }
                            // 重新收集选中的书签
                            if (data != null) data.clear();
                            // data is cleared and refilled with every item whose isSelect is true,
                            // in display order, so the list passed in as data tracks the popup's
                            // selection.
                            for (Object o : drag_fowLayout.getDragItemManager().getItems()) {
                                ListPatientBookmarkBean bean2 = (ListPatientBookmarkBean) o;
                                if (bean2.isSelect && data != null) {
                                    data.add(bean2);
                                }
                            }

                        }
                    });

                }
            }

            @NonNull
            @Override
            public ListPatientBookmarkBean getData(View itemView) {
                return (ListPatientBookmarkBean) itemView.getTag();
            }
        });

        DragFlowLayout.DragItemManager dim = drag_fowLayout.getDragItemManager();
        int size = dim.getItemCount();
        if (size != 0) { //清除所有数据
            for (int i = size; i > 0; i--) {

                if ((drag_fowLayout.getDragItemManager()).getItemCount() <= 2) {
                    dim.removeItem(i - 1);
                } else {
                    dim.removeItem(i - 2);

                }
            }
            dim.clearItems();
        }
        int max = 10;
        drag_fowLayout.prepareItemsByCount(max);
        drag_fowLayout.setOnDragStateChangeListener(new DragFlowLayout.OnDragStateChangeListener() {
            @Override
            public void onDragStateChange(DragFlowLayout df, int state) {
            }
        });


        drag_fowLayout.addViewObserver(new IViewObserver() {
            @Override
            public void onAddView(View view, int index) {

            }

            @Override
            public void onRemoveView(View view, int index) {
                List<Object> items = drag_fowLayout.getDragItemManager().getItems();
                StringBuffer sb = new StringBuffer();

                for (int i = 0; i < items.size(); i++) {
                    ListPatientBookmarkBean bean = (ListPatientBookmarkBean) items.get(i);
                    sb.append(bean.getBookmarkId());
                    if (i != items.size() - 1) sb.append(",");
                }
            }

            @Override
            public void onRemoveViewEnd(View view, int index) {
                DragFlowLayout.DragItemManager dim = drag_fowLayout.getDragItemManager();
                List<Object> items = dim.getItems();
            }
        });


        // All doctor bookmarks are added in the given order; a null or empty list leaves the popup
        // empty.
        if (bookmarks != null && !bookmarks.equals("null") && bookmarks.size() != 0) {
            for (int i = 0; i < bookmarks.size(); i++) {
                DragFlowLayout.DragItemManager mDragItemManager = drag_fowLayout.getDragItemManager();
                mDragItemManager.addItem(i, bookmarks.get(i));
            }
        }


        btn_complete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same comma join as in the other picker; here the trailing comma is removed only
                // when a comma exists.
                List<Object> items = drag_fowLayout.getDragItemManager().getItems();
                StringBuffer sb2 = new StringBuffer();
                for (Object o2 : items) {
                    ListPatientBookmarkBean bean1 = (ListPatientBookmarkBean) o2;
                    if (TextUtils.isEmpty(bean1.getBookmarkId())) {
                        continue;
                    }
                    if (bean1.isSelect()) {
                        sb2.append(bean1.getBookmarkId());
                        sb2.append(",");
                    }
                }
                if (sb2.toString().contains(",")) {
                    sb2.deleteCharAt(sb2.length() - 1);
                }
                String doctorId = RxSPTool.getString(context, "doctorId");
                // After the selection is saved, queryPatientBookmark runs and its success rebuilds
                // the in-page strip through initDFLayouData, which queries the bookmarks again
                // itself. The popup is dismissed right after that request is sent, without waiting
                // for it.
                RetrofitManager.getRetrofit().create(ApiService.class)
                        .savePatientBookmark(biDoctor.getPatientId(), sb2.toString(), doctorId)
                        .compose(RxSchedulers.applySchedulers())
                        .as(bindAutoDispose())
                        .subscribe(new RequestCallback<BaseBean>() {
                            @Override
                            protected void onSuccess(Object response) {
                                RetrofitManager.getRetrofit().create(ApiService.class)
                                        .queryPatientBookmark(biDoctor.getPatientId(), doctorId)
                                        .compose(RxSchedulers.applySchedulers())
                                        .as(bindAutoDispose())
                                        .subscribe(new RequestCallback<BaseBean<List<ListPatientBookmarkBean>>>() {
                                            @Override
                                            protected void onSuccess(Object response) {
                                                try {
                                                    initDFLayouData();
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }

                                            @Override
                                            protected void onFailure(String msg) {

                                            }
                                        });
                                bookMarkPop.dismiss();
                            }

                            @Override
                            protected void onFailure(String msg) {

                            }

                        });
            }
        });


        //确认书签
        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!TextUtils.isEmpty(et_lable.getText().toString())) {

                    tv_item.setText(et_lable.getText());
                    ll_add.setVisibility(View.VISIBLE);
                    ll_editer.setVisibility(View.GONE);
                    btn_complete.setEnabled(true);

                    String doctorId = RxSPTool.getString(MyApplication.AppContext, "doctorId");
                    RetrofitManager.getRetrofit().create(ApiService.class).saveBookmark(doctorId, et_lable.getText().toString())
                            .compose(RxSchedulers.applySchedulers())
                            .subscribe(new RequestCallback<BaseBean>() {
                                @Override
                                protected void onSuccess(Object response) {
                                    // The response is read as a map holding the new bookmark's
                                    // bookmarkId; the bookmark is appended unselected with default
                                    // flag "0".
                                    Map map = (Map) response;
                                    DragFlowLayout.DragItemManager dim = drag_fowLayout.getDragItemManager();
                                    int size = dim.getItemCount();
                                    ListPatientBookmarkBean bean = new ListPatientBookmarkBean();
                                    bean.setBookmarkName(et_lable.getText().toString());
                                    bean.setSelected(false);
                                    bean.setDefaultFlag("0");
                                    bean.setBookmarkId((String) map.get("bookmarkId"));
                                    dim.addItem(size, bean);
                                    Toast.makeText(context, "保存成功", Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                protected void onFailure(String msg) {

                                }

                            });

                } else {
                    ll_add.setVisibility(View.VISIBLE);
                    ll_editer.setVisibility(View.GONE);
                    btn_complete.setEnabled(false);
                }
            }
        });

        //添加新的书签
        ll_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //编辑书签
                et_lable.setFocusable(true);
                et_lable.setFocusableInTouchMode(true);
                et_lable.requestFocus();
                KeyboardUtils.showSoftInput(et_lable);
                ll_add.setVisibility(View.GONE);
                ll_editer.setVisibility(View.VISIBLE);


            }
        });

        // lv_drag_idle is looked up in the activity's layout, not the popup's; tapping it ends
        // dragging in this popup's layout.
        findViewById(R.id.lv_drag_idle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drag_fowLayout.finishDrag();
            }
        });

    }

    List<ListPatientBookmarkBean> bookmarkItems = new ArrayList<>();

    List<ListPatientBookmarkBean> tempBookmarks = new ArrayList<>();

    /**
     * Loads the doctor's bookmarks, then opens the picker with the patient's current ones:
     * biDoctor's own list when it has no mobile, a fresh record looked up by mobile otherwise, and
     * no pre-selection when biDoctor is null.
     */
    public void addBookmarkRequest(View v) {
        String doctorId = RxSPTool.getString(context, "doctorId");
        RetrofitManager.getRetrofit().create(ApiService.class).findBookmarkByDoctor(doctorId, "")
                .compose(RxSchedulers.applySchedulers())
                .as(bindAutoDispose())
                .subscribe(new RequestCallback<BaseBean<List<ListPatientBookmarkBean>>>() {
                    @Override
                    protected void onSuccess(Object response) {
                        try {

                            List<ListPatientBookmarkBean> listBeanData = (List<ListPatientBookmarkBean>) response;
                            if (biDoctor != null) {
                                if (TextUtils.isEmpty(biDoctor.getMobile())) {
                                    popBookMarkView(v, biDoctor.getListPatientBookmark(), listBeanData);
                                } else {
                                    String doctorId = RxSPTool.getString(context, "doctorId");
                                    // getPatientExistByMobile returns the patient record whose
                                    // bookmark list is used for pre-selection; if it fails, no
                                    // popup opens.
                                    RetrofitManager.getRetrofit().create(ApiService.class).getPatientExistByMobile(biDoctor.getMobile(), doctorId)
                                            .compose(RxSchedulers.applySchedulers())
                                            .subscribe(new RequestCallback<BaseBean<BiDoctorToPatient>>() {
                                                @Override
                                                protected void onSuccess(Object response) {
                                                    try {
                                                        BiDoctorToPatient biBean = (BiDoctorToPatient) response;

                                                        popBookMarkView(v, biBean.getListPatientBookmark(), listBeanData);

                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }

                                                }

                                                @Override
                                                protected void onFailure(String msg) {

                                                }


                                            });
                                }
                            } else {
                                popBookMarkView(v, null, listBeanData);
                            }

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
     * Sets up the in-page strip: the adapter, clearing, order saving on drag, then an asynchronous
     * load of the patient's bookmarks followed by the "+" item. It runs from initListeners and
     * again after the picker saves a selection.
     */
    private void initDFLayouData() {


        // Deleting with iv_close sends removePatientBookmark to unlink the bookmark from
        // biDoctor's patient and ignores the answer.
        dragFlowLayout.setOnItemClickListener(new ClickToDeleteItemListenerImpl(R.id.iv_close) {
            @Override
            protected void onDeleteSuccess(DragFlowLayout df, View view, Object item) {
                ListPatientBookmarkBean bean = (ListPatientBookmarkBean) item;
                String bookid = bean.getBookmarkId();
                RetrofitManager.getRetrofit().create(ApiService.class).removePatientBookmark(biDoctor.getPatientId(), bookid)
                        .compose(RxSchedulers.applySchedulers())
                        .as(bindAutoDispose())
                        .subscribe(new RequestCallback<BaseBean>() {
                            @Override
                            protected void onSuccess(Object response) {
                            }

                            @Override
                            protected void onFailure(String msg) {

                            }
                        });
            }
        });

        dragFlowLayout.setDragAdapter(new DragAdapter<ListPatientBookmarkBean>() {
            @Override
            public int getItemLayoutId() {
                return R.layout.item_drag_flow;
            }

            @Override
            public void onBindData(View itemView, int dragState, final ListPatientBookmarkBean bean) {
                itemView.setTag(bean);
                TextView tv_name = itemView.findViewById(R.id.tv_lable_name);
                ImageView corner = itemView.findViewById(R.id.img_corner);
                itemView.findViewById(R.id.ll_listitem);
                View fl_show = itemView.findViewById(R.id.fl_show);
                ImageView iv_close2 = itemView.findViewById(R.id.iv_close);
                ImageView iv_add = itemView.findViewById(R.id.iv_add);


                if (bean.isLastItem()) {
                    iv_add.setVisibility(View.VISIBLE);
                    fl_show.setVisibility(View.GONE);
                    // On the "+" item, a tap on the label fetches the patient's bookmarks and
                    // opens the content popup anchored on iv_add, while a tap on the add icon
                    // opens the picker through addBookmarkRequest.
                    tv_name.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String doctorId = RxSPTool.getString(context, "doctorId");
                            RetrofitManager.getRetrofit().create(ApiService.class).queryPatientBookmark(biDoctor.getPatientId(), doctorId)
                                    .compose(RxSchedulers.applySchedulers())
                                    .as(bindAutoDispose())
                                    .subscribe(new RequestCallback<BaseBean<List<ListPatientBookmarkBean>>>() {
                                        @Override
                                        protected void onSuccess(Object response) {
                                            try {
                                                List<ListPatientBookmarkBean> listBeanData = (List<ListPatientBookmarkBean>) response;
                                                // The fetched list is wrapped in a
                                                // WsReportForAppBean together with the patient id,
                                                // so popBookMarkContentView can read both.
                                                WsReportForAppBean reportBean = new WsReportForAppBean();
                                                reportBean.setListPatientBookmark(listBeanData);
                                                reportBean.setPatient_ID(biDoctor.getPatientId());
                                                popBookMarkContentView(iv_add, reportBean);

                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }

                                        @Override
                                        protected void onFailure(String msg) {

                                        }
                                    });
                        }
                    });
                    iv_add.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            addBookmarkRequest(iv_add);

                        }
                    });
                } else {
                    fl_show.setVisibility(View.VISIBLE);
                    iv_add.setVisibility(View.GONE);


                    GradientDrawable tv_nameBackground = (GradientDrawable) tv_name.getBackground().mutate();
                    // Among default "1" bookmarks, VIP gets the yellow background and white text
                    // and can be dragged, while other defaults get red text and the corner badge
                    // and stay fixed. Custom bookmarks use the orange style and can be dragged.
                    if (!TextUtils.isEmpty(bean.getDefaultFlag()) && bean.getDefaultFlag().equals("1")) {
                        if (bean.getBookmarkName().equals("VIP")) {
                            tv_nameBackground.setColor(getResources().getColor(R.color.color_FFCD00));
                            tv_name.setTextColor(getResources().getColor(R.color.write));
                            corner.setVisibility(View.GONE);
                            bean.draggable = true;
                        } else {
                            tv_name.setTextColor(getResources().getColor(R.color.color_FF0000));
                            tv_nameBackground.setColor(getResources().getColor(R.color.color_FFF6F6));
                            corner.setVisibility(View.VISIBLE);
                            bean.draggable = false;
                        }

                    } else {
                        tv_name.setTextColor(getResources().getColor(R.color.color_FF7F02));
                        tv_nameBackground.setColor(getResources().getColor(R.color.color_FFF9F1));
                        corner.setVisibility(View.GONE);
                        bean.draggable = true;

                    }

                    tv_name.setText(bean.getBookmarkName());
                    // The close icon shows only during a drag and only on draggable items, so
                    // fixed defaults offer no close icon in the strip.
                    itemView.findViewById(R.id.iv_close).setVisibility(dragState == DragFlowLayout.DRAG_STATE_IDLE || !bean.draggable ? View.INVISIBLE : View.VISIBLE);

                }
            }

            @NonNull
            @Override
            public ListPatientBookmarkBean getData(View itemView) {
                return (ListPatientBookmarkBean) itemView.getTag();
            }
        });

        DragFlowLayout.DragItemManager dim = dragFlowLayout.getDragItemManager();
        int size = dim.getItemCount();
        if (size != 0) { //清除所有数据
            // Same back-to-front removal as in the popups: with 4 items the indexes removed are 2,
            // 1, 1 and 0, then clearItems resets the manager.
            for (int i = size; i > 0; i--) {

                if ((dragFlowLayout.getDragItemManager()).getItemCount() <= 2) {
                    dim.removeItem(i - 1);
                } else {
                    dim.removeItem(i - 2);

                }
            }
            dim.clearItems();
        }
        // The in-page strip passes 5 to prepareItemsByCount, where the picker popups pass 10.
        int max = 5;
        dragFlowLayout.prepareItemsByCount(max);
        dragFlowLayout.setOnDragStateChangeListener(new DragFlowLayout.OnDragStateChangeListener() {
            @Override
            public void onDragStateChange(DragFlowLayout df, int state) {
                // 拖动后按新顺序保存患者书签
                List<Object> items = dragFlowLayout.getDragItemManager().getItems();
                // On any drag state change, the ids of all items that have one are joined in
                // display order and sent to sortPatientBookmark; the comma guard turns an id-less
                // list into an empty string. Example: items with ids 3 and 7 followed by "+" send
                // "3,7".
                StringBuffer sb = new StringBuffer();
                if (items.size() != 0) {
                    for (Object o : items) {
                        ListPatientBookmarkBean bean = (ListPatientBookmarkBean) o;
                        if (!TextUtils.isEmpty(bean.getBookmarkId())) {
                            sb.append(bean.getBookmarkId());
                            sb.append(",");
                        }
                    }
                    if (sb.toString().contains(",")) {
                        sb.deleteCharAt(sb.length() - 1);
                    }
                    RetrofitManager.getRetrofit().create(ApiService.class).sortPatientBookmark(biDoctor.getPatientId(), sb.toString())
                            .compose(RxSchedulers.applySchedulers())
                            .as(bindAutoDispose())
                            .subscribe(new RequestCallback<BaseBean>() {
                                @Override
                                protected void onSuccess(Object response) {

                                }

                                @Override
                                protected void onFailure(String msg) {

                                }
                            });
                }

            }
        });


        final List<List<Object>> snapshots = new ArrayList<>();


        dragFlowLayout.addViewObserver(new IViewObserver() {
            @Override
            public void onAddView(View view, int i) {

            }

            @Override
            public void onRemoveView(View view, int i) {

            }

            @Override
            public void onRemoveViewEnd(View view, int i) {
                // Each removal end appends the current item list to snapshots.
                List<Object> items = dragFlowLayout.getDragItemManager().getItems();
                snapshots.add(items);

            }
        });


        // The doctor id comes from preferences under "doctorId", as in every bookmark request of
        // this class.
        String doctorId = RxSPTool.getString(context, "doctorId");
        RetrofitManager.getRetrofit().create(ApiService.class).queryPatientBookmark(biDoctor.getPatientId(), doctorId)
                .compose(RxSchedulers.applySchedulers())
                .as(bindAutoDispose())
                .subscribe(new RequestCallback<BaseBean<List<ListPatientBookmarkBean>>>() {
                    @Override
                    protected void onSuccess(Object response) {
                        try {
                            // The response replaces the data field; its items are added at indexes
                            // 0 to n - 1 and the "+" item at index n, so "+" stays last. A null
                            // response makes data.size() throw, the catch absorbs it, and no "+"
                            // is added.
                            data = (List<ListPatientBookmarkBean>) response;

                            if (data != null && !data.equals("null") && data != null && data.size() != 0) {
                                for (int i = 0; i < data.size(); i++) {
                                    DragFlowLayout.DragItemManager mDragItemManager = dragFlowLayout.getDragItemManager();
                                    mDragItemManager.addItem(i, data.get(i));
                                }
                            }
                            //+号
                            ListPatientBookmarkBean bean = new ListPatientBookmarkBean();
                            bean.setBookmarkName("+");
                            bean.setDefaultFlag("0");
                            bean.setLastItem(true);
                            bean.setSelected(false);
                            bean.setSelect(false);
                            bean.draggable = false;
                            DragFlowLayout.DragItemManager mDragItemManager = dragFlowLayout.getDragItemManager();
                            mDragItemManager.addItem(data.size(), bean);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    protected void onFailure(String msg) {

                    }
                });

    }
}
