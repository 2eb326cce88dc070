/*
 * Collects patient and booking details for a gastroscopy or colonoscopy appointment and submits
 * them either as a new booking or as an update of an existing one. initData reads the intent
 * extras and wires a debounced phone-number lookup. initListeners fills every field from the
 * BiDoctorToPatient record when there is one, and it runs again whenever that lookup returns a
 * patient. Taps flip shared boolean flags and expand lists whose adapters write the chosen ids and
 * names into the result* fields. The submit tap runs getStatus; then confirmRequest validates
 * those fields and postAppToPatientsOrUpdateInfo sends them. Separately, the bookmark methods keep
 * a draggable label strip in step with the server.
 */
package com.obletia.digestiondoctor.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import com.calvalia.timepicker.util.BottomDialog;
import com.flyco.dialog.widget.base.BaseDialog;
import com.heaven7.android.dragflowlayout.DragFlowLayout;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.obletia.digestiondoctor.R;
import com.obletia.digestiondoctor.bean.BaseBean;
import com.obletia.digestiondoctor.bean.BiDoctorToPatient;
import com.obletia.digestiondoctor.bean.DictTypeBean;
import com.obletia.digestiondoctor.bean.GastroscopyTypeBean;
import com.obletia.digestiondoctor.bean.ListPatientBookmarkBean;
import com.obletia.digestiondoctor.bean.WsReportForAppBean;
import com.obletia.digestiondoctor.ui.base.BaseActivity;
import com.obletia.digestiondoctor.utils.KeyboardUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import net.idik.lib.slimadapter.SlimAdapter;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import com.obletia.digestiondoctor.utils.DateUtil;
import com.obletia.digestiondoctor.utils.DateUtils;
import android.Manifest;
import butterknife.OnClick;
import com.obletia.digestiondoctor.utils.RxActivityTool;
import java.util.Calendar;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.obletia.digestiondoctor.bean.MedicineTypeBean;
import com.obletia.digestiondoctor.http.ServerMedicineHandler;
import com.obletia.digestiondoctor.utils.RxSPTool;
import com.obletia.digestiondoctor.utils.T;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import android.content.res.Resources;
import com.google.gson.reflect.TypeToken;
import com.obletia.digestiondoctor.bean.WS_REPORT_STATISTICS;
import com.obletia.digestiondoctor.http.RetrofitManager;
import com.obletia.digestiondoctor.http.apiservice.ApiService;
import com.obletia.digestiondoctor.ui.view.DialogUtils;
import com.obletia.digestiondoctor.utils.GsonUtils;
import java.io.IOException;
import okhttp3.ResponseBody;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import com.obletia.digestiondoctor.http.RequestCallback;
import com.obletia.digestiondoctor.http.RxSchedulers;
import net.idik.lib.slimadapter.SlimInjector;
import net.idik.lib.slimadapter.viewinjector.IViewInjector;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.widget.Button;
import com.heaven7.android.dragflowlayout.ClickToDeleteItemListenerImpl;
import com.heaven7.android.dragflowlayout.DragAdapter;
import com.heaven7.android.dragflowlayout.IViewObserver;
import com.obletia.digestiondoctor.MyApplication;
import android.content.Intent;
import android.net.Uri;
import com.heaven7.adapter.BaseSelector;
import com.heaven7.android.dragflowlayout.IDraggable;
import com.obletia.digestiondoctor.bean.PersonalInfoBean;

/**
 * 创建预约单
 * 创建或者修改预约的信息采集页面
 *
 */
public class CreateModifyOrderInfoActivity extends BaseActivity {

    /**
     * The man and woman buttons sit inside llCheckPatientSex. Once either is tapped, or a stored
     * sex is loaded, that row is hidden and imgSex alone is shown; it then toggles the choice held
     * in isSex.
     */
    @BindView(R.id.img_defalt_man)
    ImageView img_defalt_man;
    @BindView(R.id.img_defalt_woman)
    ImageView img_defalt_woman;
    @BindView(R.id.ll_check_patient_sex)
    LinearLayout llCheckPatientSex;
    @BindView(R.id.img_check_patient_sex)
    ImageView imgSex;
    /**
     * The patient name is required: confirmRequest stops with a hint toast while this field is
     * empty.
     */
    @BindView(R.id.et_input_patient_name)
    EditText etNamePatient;
    /**
     * Shows the picked birth date, or the placeholder "请选择" in grey when none is known. The value
     * actually submitted comes from the birthday field or from the stored record, not from this
     * label.
     */
    @BindView(R.id.tv_check_patient_birthday)
    TextView tvCheckBirthday;
    @BindView(R.id.et_input_patient_age)
    EditText etAge;
    /**
     * Typing here feeds the debounced RxTextView stream set up in initData. Eleven or more
     * characters trigger a patient lookup by mobile number.
     */
    @BindView(R.id.et_input_patient_phone)
    EditText etPhone;
    @BindView(R.id.et_input_patient_hospitalization_id)
    EditText evHospitalizationId;
    @BindView(R.id.et_input_check_money)
    EditText evCheckMoney;
    /**
     * Each of the four infection markers (HBsAg, HCV, HIV, TP) uses the same three views. There is
     * a row with a positive button and a negative button (the ones named *_feminine), and there is
     * a single image that replaces the row after the first tap or when a stored value is loaded.
     */
    @BindView(R.id.img_choosed_hbsag_positive)
    ImageView imgChoosedHbsagPositive;
    @BindView(R.id.img_choosed_hbsag_feminine)
    ImageView imgChoosedHbsagFeminine;
    @BindView(R.id.img_choose_hcv_feminine)
    ImageView imgChooseHcvFeminine;
    @BindView(R.id.img_choose_hcv_positive)
    ImageView imgChooseHcvPositive;
    @BindView(R.id.img_choose_hiv_feminine)
    ImageView imgChooseHivFeminine;
    @BindView(R.id.img_choose_hiv_positive)
    ImageView imgChooseHivPositive;
    @BindView(R.id.img_choose_tp_feminine)
    ImageView imgChooseTpFeminine;
    @BindView(R.id.img_choose_tp_positive)
    ImageView imgChooseTpPositive;
    @BindView(R.id.et_input_id_card_number)
    EditText etIdCardNumber;
    /**
     * Free-text allergy history. allergyTextWatcher caps it at 30 characters, and its text is sent
     * unchanged as one of the submission fields.
     */
    @BindView(R.id.et_input_your_allergy)
    EditText etYourAllergy;
    /**
     * Shows the allergy text length as "n/30". It is refreshed on every edit by
     * allergyTextWatcher.
     */
    @BindView(R.id.tv_allergy_word_number)
    TextView tvWordNumber;
    @BindView(R.id.iv_nav_right)
    ImageView iv_Right;
    /**
     * These single images show the current marker result once the positive/negative row is hidden.
     * Tapping one flips the matching is* flag.
     */
    @BindView(R.id.img_choose_hbsag)
    ImageView imgHbsag;
    @BindView(R.id.img_choose_hcv)
    ImageView imgHcv;
    @BindView(R.id.img_choose_hiv)
    ImageView imgHiv;
    @BindView(R.id.img_choose_tp)
    ImageView imgTp;
    @BindView(R.id.ll_choosed_hbsag)
    LinearLayout llChoosedHbsag;
    @BindView(R.id.ll_choose_hcv)
    LinearLayout llChooseHcv;
    @BindView(R.id.ll_choose_hiv)
    LinearLayout llChooseHiv;
    @BindView(R.id.ll_choose_tp)
    LinearLayout llChooseTp;
    /**
     * Shows the chosen check items joined by commas, or the placeholder "请选择". confirmRequest and
     * the expand handler read this text back, so its exact wording takes part in the logic.
     */
    @BindView(R.id.tv_check_item)
    TextView tvCheckItem;
    /**
     * Shows the chosen appointment time, or a red warning text when the picker rejects an hour.
     * confirmRequest sends this text as the time field and looks for "预约" in it to detect a
     * rejected pick.
     */
    @BindView(R.id.tv_check_time)
    TextView tvCheckTime;
    /**
     * Expandable list of the four check items. showCheckList fills it, and it is hidden while
     * isCheck is false.
     */
    @BindView(R.id.rv_check_list)
    RecyclerView rvCheck;
    /**
     * 开单时间
     */
    @BindView(R.id.tv_state_time)
    TextView tvStateTime;
    /**
     * 开单日期星期
     */
    @BindView(R.id.tv_week_day)
    TextView tvWeekDay;

    /**
     * Adapter of the long-term medication list. showLongMed replaces it on every call.
     */
    private SlimAdapter mAdapter;
    /**
     * Adapter of the check-item list. It is created by showCheckList and refreshed through
     * refreshCheckAdapter.
     */
    private SlimAdapter mCheckAdapter;
    /**
     * Replaced by a fresh BottomDialog on each showBottomDialog call.
     */
    private BottomDialog bottomDialog;
    /**
     * 出生年月日
     */
    public String birthday;

    /**
     * 系统时间
     */
    public String time;
    //Flex view
    @BindView(R.id.drag_fowLayout)
    DragFlowLayout dragFlowLayout;
    //end Flex view


    private ArrayList<GastroscopyTypeBean> checkList = new ArrayList<>();
    /**
     * Expandable list of the two bowel-preparation drugs. It is only relevant when a chosen item
     * contains "肠" (intestine).
     */
    @BindView(R.id.rv_medication_list)
    RecyclerView rvMedication;
    /**
     * Expandable list of long-term medicines, filled from the "medicine" dictionary fetched by
     * getType.
     */
    @BindView(R.id.rv_long_med_list)
    RecyclerView rvLongMed;

    /**
     * Cache of the long-term medicine dictionary. It stays empty until getType succeeds.
     * confirmRequest checks its size to choose between this list and the list kept by
     * ServerMedicineHandler.
     */
    private ArrayList<DictTypeBean> medicineList = new ArrayList<>();
    /**
     * Bowel-preparation options. initListeners seeds the two fixed entries, and they are reseeded
     * whenever the check selection is emptied. After a list is shown, showMedication stores the
     * displayed copies back here.
     */
    private ArrayList<DictTypeBean> eatMedicineList = new ArrayList<>();
    /**
     * Adapter of the bowel-preparation list. showMedication replaces it on each call.
     */
    private SlimAdapter mMedicineAdapter;
    /**
     * Fresh copies of eatMedicineList shown by showMedication. Tap handlers change the selection
     * on these objects.
     */
    private ArrayList<DictTypeBean> mMedicineContents = new ArrayList<>();
    /**
     * Fresh copies of the medicine entries shown by showLongMed. Tap handlers change the selection
     * on these objects, and showLongMed then stores these same objects in medicineList.
     */
    private ArrayList<DictTypeBean> mContents = new ArrayList<>();

    /**
     * Copies of checkList shown by showCheckList. That method appends without clearing, so every
     * caller clears this list first.
     */
    private ArrayList<GastroscopyTypeBean> mCheckContents = new ArrayList<>();

    /**
     * Runs on the main looper. It drives the delayed dismiss (and, on success, finish) after a
     * result dialog; onPause drops anything still pending.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Popup listing the patient's labels, opened from the "+" item of the main strip.
     */
    private PopupWindow bookMarkContentPop;
    /**
     * Popup for picking from and editing the doctor's whole label catalogue.
     */
    private PopupWindow bookMarkPop;
    /**
     * Page title passed in the intent. When it is empty, "胃肠镜预约" is shown instead.
     */
    private String title = null;
    /**
     * Booking counters for the chosen day. queryTotal fills the total and the four per-item
     * counts.
     */
    @BindView(R.id.tv_total_number)
    TextView tvTotalNumber;
    /**
     * Holds those counters. It becomes visible once an appointment date exists, either stored or
     * picked.
     */
    @BindView(R.id.lv_order_total)
    View lvOrderTotal;
    /**
     * Shows the chosen bowel-preparation drug. confirmRequest rejects intestinal items while this
     * still reads "请选择" or is empty.
     */
    @BindView(R.id.tv_choose_medication)
    TextView tvChooseMedication;
    /**
     * Toggles the optional-fields section between "展开" (expand) and "收起" (collapse).
     */
    @BindView(R.id.tv_option_pack_up)
    TextView tvOptionPackUp;
    @BindView(R.id.lv_option_pack_up)
    View lvOptionPackUp;
    /**
     * Row for the bowel-preparation choice. It is shown only while the check-item text contains
     * "肠".
     */
    @BindView(R.id.lv_take_medication)
    View lvTakeMedication;
    /**
     * Container for the patient bookmark strip. It is hidden when the patient has no bookmarks.
     */
    @BindView(R.id.lv_drag_content)
    View lvDragContent;
    @BindView(R.id.tv_ordinary_stomach_value)
    TextView tvOrdinaryStomachValue;
    @BindView(R.id.tv_painless_stomach_value)
    TextView tvPainlessStomachValue;

    @BindView(R.id.tv_ordinary_intestines_value)
    TextView tvOrdinaryIntestinesValue;
    @BindView(R.id.tv_painless_intestines_value)
    TextView tvPainlessIntestinesValue;
    /**
     * Shows the chosen long-term medicine labels. Tapping it expands rvLongMed and re-selects
     * entries whose labels match this text.
     */
    @BindView(R.id.tv_long_term_medication)
    TextView tvLongTermMedication;
    /**
     * Tapping this row opens the birth-date picker.
     */
    @BindView(R.id.rv_birthday)
    RelativeLayout rvBirthday;


    /**
     * Shared by showDialog and regretDialog. The delayed runnables dismiss whichever dialog was
     * assigned here last.
     */
    private BaseDialog mDialog;
    /**
     * Expanded state of the check-item list. The arrow drawable on tvCheckItem is switched
     * together with it.
     */
    private boolean isCheck = false;
    /**
     * Whether the optional section under tvOptionPackUp is open.
     */
    private boolean isPackUp = false;
    /**
     * Expanded state of the bowel-preparation list.
     */
    private boolean isMedication = false;
    /**
     * Expanded state of the long-term medication list.
     */
    private boolean isLongMedication = false;
    /**
     * True means male. It is sent as "1", and false as "2".
     */
    private boolean isSex = false;
    /**
     * True means positive. At submission each marker flag becomes "阳性" (positive) when true and
     * "阴性" (negative) when false, so an untouched marker is sent as negative.
     */
    private boolean isHbsag = false;
    private boolean isHcv = false;
    private boolean isHiv = false;
    private boolean isTp = false;

    /**
     * Used only to ask for the camera permission before the scan screen opens.
     */
    private RxPermissions mRxPermissions;
    /**
     * Comma-joined ids of the checked items, for example "1,3". showCheckList empties it when the
     * list opens and rebuilds it on each tap.
     */
    private String resultCheckId;
    /**
     * Comma-joined names matching resultCheckId, for example "无痛胃镜,普通肠镜". It is null until the
     * check list has been used.
     */
    private String resultCheckName;
    /**
     * Id of the chosen bowel-preparation drug. It is set by the showMedication tap handler and
     * cleared when the check selection becomes empty.
     */
    private String resultEatId;
    private String resultEatName;
    /**
     * Comma-joined labels of the chosen long-term medicines. It drives the medicine warning in
     * confirmRequest.
     */
    private String resultLongMedName;
    /**
     * Starts as "" so that a submission without any medicine choice sends an empty string.
     */
    private String resultLongMedId = "";
    /**
     * Intent extra. When it is non-empty, postAppToPatientsOrUpdateInfo always uses the create
     * call, and the success text is always "预约成功", even when a patient record exists.
     */
    private String zXingSacn;
    /**
     * Last phone number looked up. Comparing against it keeps the same number from being queried
     * twice.
     */
    private String keywords = ""; // 查询手机号
    private Observable<BaseBean> baseBeanObservable;
    /**
     * Either "success" or "fail". It is set just before showDialog, whose setUiBeforShow reads
     * this field rather than its own parameter.
     */
    private String flag;
    private String createModify = "";
    /**
     * Set to false after a successful patient lookup.
     */
    private boolean isQueryKey = true;
    //添加胃肠镜set内容
    private List<WsReportForAppBean> list = new ArrayList<>();
    private ArrayList<WsReportForAppBean> mList = new ArrayList<>();


    /**
     * 药物过敏内容
     */
    TextWatcher allergyTextWatcher = new TextWatcher() {
        // Latest text captured in onTextChanged. afterTextChanged measures this value.
        private CharSequence temp;
        // Cursor positions read in afterTextChanged. They are used to cut the excess characters
        // just before the cursor.
        private int editStart;//光标开始位置
        private int editEnd;//光标结束位置

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {


        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            temp = s;

        }

        // Updates the counter and trims input beyond 30 characters. The characters removed are the
        // ones just before the cursor, so text typed in the middle is the text that is cut.
        @Override
        public void afterTextChanged(Editable s) {
            editStart = etYourAllergy.getSelectionStart();
            editEnd = etYourAllergy.getSelectionEnd();
            // Because this is set before the limit check, it can briefly show more than 30 until
            // the trim below re-enters the watcher.
            tvWordNumber.setText(temp.length() + "/30");
            if (temp.length() > 30) {
                Toast.makeText(context, "你输入的字数已经超过了限制！", Toast.LENGTH_SHORT).show();
                // Worked example: 33 characters with the cursor at 33 gives 33 - (33 - 30) = 30.
                // Deleting 30..33 leaves 30 characters, and the cursor is placed back at 30.
                int tempSelection = editStart - (temp.length() - 30);
                s.delete(tempSelection, editEnd);
                // setText runs this watcher again. The text is now at most 30 characters, so that
                // nested run only refreshes the counter.
                etYourAllergy.setText(s);
                etYourAllergy.setSelection(tempSelection);
            }


        }
    };
    /**
     * Patient and appointment being edited. Null means a fresh booking. A successful phone lookup
     * replaces it and refills the form. Many branches below and in confirmRequest choose between
     * create and modify behaviour by testing it for null.
     */
    public BiDoctorToPatient biDoctor;
    /**
     * Bookmarks of the current patient. popBookMarkView fills the strip from it, and
     * initDFLayouData and addBookmarkRequest replace it.
     */
    List<ListPatientBookmarkBean> patientBookmarkList = new ArrayList<>(); // 患者标签集合

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_create_modify_order_info;
    }


    /**
     * Reads the intent extras, sets up the three recycler lists in their hidden state, and
     * subscribes to phone input. Any exception stops the remaining setup; it is only printed.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        try {
            mRxPermissions = new RxPermissions(this);


            // The three string extras are read before any view is touched. If the intent has no
            // extras, the exception skips all of the setup below.
            title = getIntent().getExtras().getString("title");
            createModify = getIntent().getExtras().getString("CREATE_MODIFY");
            zXingSacn = getIntent().getExtras().getString("Z_XING_SACN");
            iv_Right.setVisibility(View.GONE);
            // When the record is present, its bookmark list is copied into patientBookmarkList,
            // which the bookmark popup reads later.
            biDoctor = (BiDoctorToPatient) getIntent().getSerializableExtra("BI_DOCTOR_TO_PATIENT");
            if (biDoctor != null) {
                patientBookmarkList = biDoctor.getListPatientBookmark();
            }
            if (TextUtils.isEmpty(title)) {
                initTopTitle("胃肠镜预约");
            } else {
                initTopTitle(title);
            }
            // All three lists use a vertical LinearLayoutManager and start hidden. Visibility is
            // later switched only by the expand taps and by initListeners.
            rvLongMed.setLayoutManager(new LinearLayoutManager(context));
            rvLongMed.setItemAnimator(new DefaultItemAnimator());
            rvCheck.setLayoutManager(new LinearLayoutManager(context));
            rvCheck.setItemAnimator(new DefaultItemAnimator());
            rvCheck.setVisibility(View.GONE);

            rvMedication.setLayoutManager(new LinearLayoutManager(context));

            rvMedication.setItemAnimator(new DefaultItemAnimator());
            rvMedication.setVisibility(View.GONE);
            rvLongMed.setVisibility(View.GONE);

            // The optional section and the preparation row start hidden. initListeners or the
            // check-item choice reveals them.
            lvOptionPackUp.setVisibility(View.GONE);
            lvTakeMedication.setVisibility(View.GONE);
            // textChanges emits the current text at once and on every edit. debounce waits one
            // quiet second, and skip(1) drops the first value that passes the debounce, so a
            // prefilled number does not trigger a lookup by itself.
            RxTextView.textChanges(etPhone)
                    .debounce(1, TimeUnit.SECONDS)
                    .skip(1)
                    .map(new Function<CharSequence, String>() {
                        @Override
                        public String apply(CharSequence charSequence) throws Exception {
                            return charSequence.toString();
                        }
                    })

                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<String>() {
                        @Override
                        public void accept(String s) throws Exception {
                            // 输入满11位且与上次不同时按手机号查询患者
                            if (s.length() >= 11) {
                                // initListeners writes the found number back into etPhone. That
                                // new text equals keywords, so it does not start a second lookup.
                                if (!TextUtils.equals(keywords, s)) {
                                    keywords = s;
                                    // getPatientExistByMobile reads keywords, so keywords must be
                                    // assigned before this call.
                                    getPatientExistByMobile();

                                    // Hides the keyboard so the refilled form is visible after the
                                    // lookup.
                                    KeyboardUtils.hideSoftInput(etPhone);

                                }
                            }
                            if (isQueryKey) {
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the whole form from biDoctor, or sets placeholders when there is none. Each section
     * sets its text, colour, arrow drawable and expanded flag together. It runs at start-up and
     * again after every successful phone lookup.
     */
    @Override
    protected void initListeners() {

        try {
            // Clearing before re-adding keeps a second run, after a phone lookup, from duplicating
            // the options.
            eatMedicineList.clear();
            checkList.clear();
            // The ids "1" and "6" are the two gastroscopy variants, and "3" and "7" the two
            // colonoscopy variants. showCheckList and checkSelectContent use these ids to allow at
            // most one of each kind.
            checkList.add(new GastroscopyTypeBean("1", "无痛胃镜"));
            checkList.add(new GastroscopyTypeBean("3", "无痛肠镜"));
            checkList.add(new GastroscopyTypeBean("6", "普通胃镜"));
            checkList.add(new GastroscopyTypeBean("7", "普通肠镜"));
            // Two fixed bowel-preparation options. Their dictionary ids are matched against
            // biDoctor.getPrepareMedicineId() below.
            eatMedicineList.add(new DictTypeBean("", 0, "1085109371536719874",
                    "复方聚乙二醇电解质散", false));
            eatMedicineList.add(new DictTypeBean("", 0, "1095606351814176770",
                    "拉克替醇散", false));
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (biDoctor != null) {
            if (!TextUtils.isEmpty(biDoctor.getType())) {
                tvCheckItem.setText(biDoctor.getType());
                tvCheckItem.setTextColor(getResources().getColor(R.color.color_202020));
                // An item name containing "肠" (intestine) means a colonoscopy, which is the case
                // where the preparation row is shown.
                if (biDoctor.getType().contains("肠")) {
                    lvTakeMedication.setVisibility(View.VISIBLE);
                } else {
                    lvTakeMedication.setVisibility(View.GONE);
                }
                String type = biDoctor.getType();
                if (TextUtils.isEmpty(type) || type.equals("null")) {

                } else {
                    // A stored type such as "无痛胃镜,普通肠镜" is split on commas. Only the first two
                    // parts are compared, and matching names are pre-checked in checkList.
                    if (type.contains(",")) {
                        String[] strings = type.split(",");
                        for (GastroscopyTypeBean bean : checkList) {
                            if (bean.getName().equals(strings[0])) {
                                bean.setChecked(true);
                            } else if (bean.getName().equals(strings[1])) {
                                bean.setChecked(true);
                            }
                        }

                    } else {
                        for (GastroscopyTypeBean bean : checkList) {
                            if (bean.getName().equals(biDoctor.getType())) {
                                bean.setChecked(true);
                            }
                        }
                    }
                }

                // The medicine dictionary is requested whenever a stored check type exists. When
                // it arrives, getType pre-selects the patient's medicines.
                getType("medicine", medicineList, rvLongMed);
            } else {
                tvCheckItem.setText("请选择");
                tvCheckItem.setTextColor(getResources().getColor(R.color.color_959595));
            }


            // The stored preparation id is compared with each option's value. A match shows that
            // option's label and marks it selected.
            if (!TextUtils.isEmpty(biDoctor.getPrepareMedicineId())) {
                for (DictTypeBean bean : eatMedicineList) {
                    if (bean.getValue().equals(biDoctor.getPrepareMedicineId())) {
                        tvChooseMedication.setText(bean.getLabel());
                        tvChooseMedication.setTextColor(getResources().getColor(R.color.color_202020));
                        bean.setSelect(true);
                    }
                }
            }


        }

        etYourAllergy.addTextChangedListener(allergyTextWatcher);

        // The stored date is split on a space and its first part is shown as the booking day. The
        // weekday is derived from the full date string.
        if (biDoctor != null) {
            String date = biDoctor.getDate();
            if (!TextUtils.isEmpty(date)) {
                String[] dateT = date.split(" ");
                tvStateTime.setText(dateT[0]);
                String weekDayOfDateCn = DateUtils.getWeekDayOfDateCn(DateUtil.date2yMdHm(biDoctor.getDate()));
                tvWeekDay.setText(weekDayOfDateCn);
            }
            // queryTotal sends the text of tvStateTime, so it runs only after that text has been
            // set above.
            queryTotal();
        }

        if (biDoctor != null) {
            if (!TextUtils.isEmpty(biDoctor.getName())) {
                etNamePatient.setText(biDoctor.getName());
            }
        }
        if (biDoctor != null) {
            // The stored value "无" opens the check list straight away. Any other value keeps it
            // collapsed with the down arrow.
            if (!TextUtils.isEmpty(biDoctor.getType()) && biDoctor.getType().equals("无")) {
                isCheck = true;
                rvCheck.setVisibility(View.VISIBLE);
                mCheckContents.clear();
                Drawable drawable = getResources().getDrawable(R.drawable.btn_intestinal_up);
                tvCheckItem.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                isCheck = true;
                showCheckList(checkList, rvCheck);
            } else {
                Drawable drawable = getResources().getDrawable(R.drawable.btn_intestinal_down);
                tvCheckItem.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                isCheck = false;
                rvCheck.setVisibility(View.GONE);
            }
        } else {
            Drawable drawable = getResources().getDrawable(R.drawable.btn_intestinal_down);
            tvCheckItem.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            isCheck = false;
            rvCheck.setVisibility(View.GONE);
        }
        if (biDoctor != null) {
            // The preparation list follows the same rule: the stored id "无" expands it, and
            // anything else keeps it closed.
            if (!TextUtils.isEmpty(biDoctor.getPrepareMedicineId()) && biDoctor.getPrepareMedicineId().equals("无")) {
                isMedication = true;
                Drawable drawable = getResources().getDrawable(R.drawable.btn_intestinal_up);
                tvChooseMedication.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                rvMedication.setVisibility(View.VISIBLE);
                showMedication("eat_medicine", eatMedicineList, rvMedication, true);
            } else {
                isMedication = false;
                rvMedication.setVisibility(View.GONE);
                Drawable drawable = getResources().getDrawable(R.drawable.btn_intestinal_down);
                tvChooseMedication.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            }
        } else {
            isMedication = false;
            rvMedication.setVisibility(View.GONE);
            Drawable drawable = getResources().getDrawable(R.drawable.btn_intestinal_down);
            tvChooseMedication.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        }
        if (biDoctor != null) {
            // The stored medicine "无" expands the long-term list. If the dictionary has not
            // arrived yet it is fetched first; otherwise the cached entries are shown.
            if (!TextUtils.isEmpty(biDoctor.getMedicine()) && biDoctor.getMedicine().equals("无")) {
                isLongMedication = true;
                rvLongMed.setVisibility(View.VISIBLE);
                Drawable drawable = getResources().getDrawable(R.drawable.btn_intestinal_up);
                tvLongTermMedication.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                if (medicineList.size() == 0) {
                    getType("medicine", medicineList, rvLongMed);
                } else {
                    showLongMed("medicine", medicineList, rvLongMed, false);
                }
            } else {
                Drawable drawable = getResources().getDrawable(R.drawable.btn_intestinal_down);
                tvLongTermMedication.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                isLongMedication = false;
                rvLongMed.setVisibility(View.GONE);
            }
        } else {
            Drawable drawable = getResources().getDrawable(R.drawable.btn_intestinal_down);
            tvLongTermMedication.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            isLongMedication = false;
            rvLongMed.setVisibility(View.GONE);
        }
        if (biDoctor != null) {
            // Missing age, ID card and hospital number are written as "" so that values from a
            // previously found patient do not remain.
            if (!TextUtils.isEmpty(biDoctor.getAge())) {
                etAge.setText(biDoctor.getAge());
            } else {
                etAge.setText("");
            }
            if (!TextUtils.isEmpty(biDoctor.getMobile())) {
                etPhone.setText(biDoctor.getMobile());
                etPhone.setTextColor(ContextCompat.getColor(context, R.color.color_202020));
            } else {
                // With no stored mobile, a number of at least eleven characters that was already
                // looked up is kept in the field.
                if (!TextUtils.isEmpty(keywords) && keywords.length() >= 11) {
                    etPhone.setText(keywords);
                    etPhone.setTextColor(ContextCompat.getColor(context, R.color.color_202020));
                } else {
                    etPhone.setTextColor(ContextCompat.getColor(context, R.color.color_959595));
                }
            }
            if (!TextUtils.isEmpty(biDoctor.getIdcardNo())) {
                etIdCardNumber.setText(biDoctor.getIdcardNo());
            } else {
                etIdCardNumber.setText("");
            }
            if (!TextUtils.isEmpty(biDoctor.getAge())) {
                etAge.setText(biDoctor.getAge());
            }
            if (!TextUtils.isEmpty(biDoctor.getHospitalNo())) {
                evHospitalizationId.setText(biDoctor.getHospitalNo());

            } else {
                evHospitalizationId.setText("");
            }
            if (!TextUtils.isEmpty(biDoctor.getCharge())) {

                evCheckMoney.setText(biDoctor.getCharge());
            }
            if (!TextUtils.isEmpty(biDoctor.getAllergyHistory())) {
                etYourAllergy.setText(biDoctor.getAllergyHistory());
            }
        }
        if (biDoctor != null) {
            // A stored date is shown as the appointment time and reveals the counters. Without
            // one, a grey "请选择" placeholder is shown.
            if (!TextUtils.isEmpty(biDoctor.getDate())) {
                tvCheckTime.setText(biDoctor.getDate());
                lvOrderTotal.setVisibility(View.VISIBLE);
                tvCheckTime.setTextColor(ContextCompat.getColor(context, R.color.color_202020));
            } else {
                tvCheckTime.setText("请选择");
                tvCheckTime.setTextColor(ContextCompat.getColor(context, R.color.color_959595));
            }
        } else {
            tvCheckTime.setText("请选择");
            lvOrderTotal.setVisibility(View.GONE);
            tvCheckTime.setTextColor(ContextCompat.getColor(context, R.color.color_959595));
        }
        if (biDoctor != null) {
            if (!TextUtils.isEmpty(biDoctor.getBirthday())) {
                tvCheckBirthday.setText(biDoctor.getBirthday());
                tvCheckBirthday.setTextColor(ContextCompat.getColor(context, R.color.color_202020));
            } else {
                tvCheckBirthday.setText("请选择");
                tvCheckBirthday.setTextColor(ContextCompat.getColor(context, R.color.color_959595));
            }
        } else {
            tvCheckBirthday.setText("请选择");
            tvCheckBirthday.setTextColor(ContextCompat.getColor(context, R.color.color_959595));
        }

        if (biDoctor != null) {
            // A stored sex replaces the button row with the single image. "男" (male) sets isSex,
            // and any other value counts as female.
            if (!TextUtils.isEmpty(biDoctor.getSex())) {
                llCheckPatientSex.setVisibility(View.GONE);
                imgSex.setVisibility(View.VISIBLE);
                if (biDoctor.getSex().equals("男")) {
                    isSex = true;
                    imgSex.setImageDrawable(getResources().getDrawable(R.drawable.btn_reserve_man));
                } else {
                    isSex = false;
                    imgSex.setImageDrawable(getResources().getDrawable(R.drawable.btn_reserve_girl));
                }
            } else {
                llCheckPatientSex.setVisibility(View.VISIBLE);
                imgSex.setVisibility(View.GONE);
            }
        }

        if (biDoctor != null) {
            // For each marker, only the exact text "阴性" counts as negative. Any other non-empty
            // value is shown and stored as positive.
            if (!TextUtils.isEmpty(biDoctor.getHepatitisB())) {
                llChoosedHbsag.setVisibility(View.GONE);
                imgHbsag.setVisibility(View.VISIBLE);
                if (biDoctor.getHepatitisB().equals("阴性")) {
                    isHbsag = false;
                    imgHbsag.setImageDrawable(getResources().getDrawable(R.drawable.btn_reserve_negative));
                } else {
                    isHbsag = true;
                    imgHbsag.setImageDrawable(getResources().getDrawable(R.drawable.btn_reserve_positive));
                }
            }
        }
        if (biDoctor != null) {
            if (!TextUtils.isEmpty(biDoctor.getHepatitisC())) {
                llChooseHcv.setVisibility(View.GONE);
                imgHcv.setVisibility(View.VISIBLE);
                if (biDoctor.getHepatitisC().equals("阴性")) {
                    isHcv = false;
                    imgHcv.setImageDrawable(getResources().getDrawable(R.drawable.btn_reserve_negative));
                } else {
                    isHcv = true;
                    imgHcv.setImageDrawable(getResources().getDrawable(R.drawable.btn_reserve_positive));
                }
            }
        }
        if (biDoctor != null) {
            if (!TextUtils.isEmpty(biDoctor.getHiv())) {
                llChooseHiv.setVisibility(View.GONE);
                imgHiv.setVisibility(View.VISIBLE);
                if (biDoctor.getHiv().equals("阴性")) {
                    isHiv = false;
                    imgHiv.setImageDrawable(getResources().getDrawable(R.drawable.btn_reserve_negative));
                } else {
                    isHiv = true;
                    imgHiv.setImageDrawable(getResources().getDrawable(R.drawable.btn_reserve_positive));
                }
            }
        }
        if (biDoctor != null) {
            if (!TextUtils.isEmpty(biDoctor.getSyphilis())) {
                llChooseTp.setVisibility(View.GONE);
                imgTp.setVisibility(View.VISIBLE);
                if (biDoctor.getSyphilis().equals("阴性")) {
                    isTp = false;
                    imgTp.setImageDrawable(getResources().getDrawable(R.drawable.btn_reserve_negative));
                } else {
                    isTp = true;
                    imgTp.setImageDrawable(getResources().getDrawable(R.drawable.btn_reserve_positive));
                }
            }
        }
        // Bookmarks are loaded from the server through updateBookmarkInfo. Tapping the idle area
        // ends any drag in progress.
        if (biDoctor != null && biDoctor.getListPatientBookmark().size() != 0) {
            updateBookmarkInfo();
            findViewById(R.id.lv_drag_idle).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dragFlowLayout.finishDrag();
                }
            });
        } else {
            if (dragFlowLayout != null) {
                // Without bookmarks, the strip is emptied and hidden. The loop removes the
                // second-to-last item while more than two remain, and the last one otherwise. For
                // four items it removes index 2, then 1, then 1, then 0; clearItems then empties
                // anything left.
                DragFlowLayout.DragItemManager dragItemManager = dragFlowLayout.getDragItemManager();
                int itemCount = dragItemManager.getItemCount();
                if (itemCount != 0) {
                    int i = itemCount;
                    while (i > 0) {
                        if (dragFlowLayout.getDragItemManager().getItemCount() <= 2) {
                            dragItemManager.removeItem(i - 1);
                        } else {
                            dragItemManager.removeItem(i - 2);
                        }
                        i--;
                    }
                    dragItemManager.clearItems();
                }
            }
            lvDragContent.setVisibility(View.GONE);
        }
    }

    /**
     * Handles every bound tap in one switch on the view id. Each case either toggles an expand
     * flag with its arrow and list, flips a marker or sex flag, or opens a picker, a request or
     * the scanner.
     */
    @OnClick({2131690865, 2131689772, 2131689780, 2131689782, 2131689806, 2131689797, 2131689802, 2131689792,
            2131689814, 2131689770, 2131689766, 2131689776, 2131689820, 2131689785, 2131689784, 2131689783, 2131689793,
            2131689803, 2131689798, 2131689807, 2131689794, 2131689795, 2131689804, 2131689805, 2131689799, 2131689800,
            2131689808, 2131689809, 2131689817})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.iv_nav_right:

                // The scan screen opens only after the user grants the camera permission. A
                // refusal does nothing.
                mRxPermissions.request(Manifest.permission.CAMERA)
                        .subscribe(aBoolean -> {
                            if (aBoolean) {
                                // 已经同意权限
                                RxActivityTool.skipActivity(this, ZxingSacnActivity.class);
                            }
                        });
                break;
            case R.id.btn_complete:
                // Submission goes through getStatus first. It checks the doctor's contract status
                // and only then calls confirmRequest.
                getStatus();
                break;
            case R.id.tv_add:
                // Opens the label catalogue for this patient, anchored on the add button.
                addBookmarkRequest(findViewById(R.id.tv_add));
                break;
            case R.id.ll_order_time: //预约时间
                // The appointment picker starts at the current date and hour.
                showDatePick(Calendar.getInstance());

                break;

            case R.id.tv_long_term_medication:
                // Collapsing only hides the list. Expanding first re-derives the selection from
                // the label text, so the list matches what is displayed.
                if (isLongMedication) {
                    Drawable drawable = getResources().getDrawable(R.drawable.btn_intestinal_down);
                    tvLongTermMedication.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                    isLongMedication = false;
                    rvLongMed.setVisibility(View.GONE);

                } else {

                    String longMed = tvLongTermMedication.getText().toString();
                    if (biDoctor != null) {

                        // Only with a loaded patient is the old selection cleared before
                        // re-matching. Without one, earlier selections on medicineList stay as
                        // they are.
                        for (DictTypeBean lm : medicineList) {
                            lm.setSelect(false);
                        }

                        if (!TextUtils.isEmpty(longMed) && !longMed.equals("null")) {
                            if (longMed.contains(",")) {
                                // Labels such as "A,B" are split on commas, and only the first two
                                // parts are matched. A single label also rewrites the text, which
                                // has no visible effect because the text already equals that
                                // label.
                                String[] med = longMed.split(",");
                                for (DictTypeBean bean : medicineList) {
                                    if (bean.getLabel().equals(med[0])) {
                                        bean.setSelect(true);
                                    } else if (bean.getLabel().equals(med[1])) {
                                        bean.setSelect(true);
                                    }
                                }
                            } else {
                                for (DictTypeBean bean : medicineList) {
                                    if (bean.getLabel().equals(longMed)) {
                                        tvLongTermMedication.setText(bean.getLabel());
                                        tvLongTermMedication.setTextColor(getResources().getColor(R.color.color_202020));
                                        bean.setSelect(true);
                                    }
                                }
                            }
                        }

                    }

                    Drawable drawable = getResources().getDrawable(R.drawable.btn_intestinal_up);
                    tvLongTermMedication.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                    isLongMedication = true;
                    rvLongMed.setVisibility(View.VISIBLE);
                    // The dictionary is fetched when the cache is empty; otherwise the cached
                    // entries are rendered into a new adapter.
                    if (medicineList.size() == 0) {
                        getType("medicine", medicineList, rvLongMed);
                    } else {
                        showLongMed("medicine", medicineList, rvLongMed, false);
                    }

                }
                break;
            case R.id.img_choose_hiv_positive:
                // The positive button flips the flag instead of setting it. From the default false
                // it becomes positive, but a second tap on the same button would show negative.
                // The row is hidden after the first tap in any case.
                llChooseHiv.setVisibility(View.GONE);
                imgHiv.setVisibility(View.VISIBLE);
                if (isHiv) {
                    imgHiv.setImageDrawable(getResources().getDrawable(R.drawable.btn_reserve_negative));
                    isHiv = false;
                } else {
                    imgHiv.setImageDrawable(getResources().getDrawable(R.drawable.btn_reserve_positive));
                    isHiv = true;
                }
                break;
            case R.id.img_choosed_hbsag_positive:
                llChoosedHbsag.setVisibility(View.GONE);
                imgHbsag.setVisibility(View.VISIBLE);
                if (isHbsag) {
                    imgHbsag.setImageDrawable(getResources().getDrawable(R.drawable.btn_reserve_negative));
                    isHbsag = false;
                } else {
                    imgHbsag.setImageDrawable(getResources().getDrawable(R.drawable.btn_reserve_positive));
                    isHbsag = true;
                }
                break;
            case R.id.img_choose_hcv_positive:
                llChooseHcv.setVisibility(View.GONE);
                imgHcv.setVisibility(View.VISIBLE);
                if (isHcv) {
                    imgHcv.setImageDrawable(getResources().getDrawable(R.drawable.btn_reserve_negative));
                    isHcv = false;
                } else {
                    imgHcv.setImageDrawable(getResources().getDrawable(R.drawable.btn_reserve_positive));
                    isHcv = true;
                }
                break;
            case R.id.img_choose_tp_positive:
                llChooseTp.setVisibility(View.GONE);
                imgTp.setVisibility(View.VISIBLE);
                if (isTp) {
                    imgTp.setImageDrawable(getResources().getDrawable(R.drawable.btn_reserve_negative));
                    isTp = false;
                } else {
                    imgTp.setImageDrawable(getResources().getDrawable(R.drawable.btn_reserve_positive));
                    isTp = true;
                }
                break;
            case R.id.img_choose_hiv:

                if (isHiv) {
                    imgHiv.setImageDrawable(getResources().getDrawable(R.drawable.btn_reserve_negative));
                    isHiv = false;
                } else {
                    imgHiv.setImageDrawable(getResources().getDrawable(R.drawable.btn_reserve_positive));
                    isHiv = true;
                }
                break;
            case R.id.img_choose_hbsag:
                if (isHbsag) {
                    imgHbsag.setImageDrawable(getResources().getDrawable(R.drawable.btn_reserve_negative));
                    isHbsag = false;
                } else {
                    imgHbsag.setImageDrawable(getResources().getDrawable(R.drawable.btn_reserve_positive));
                    isHbsag = true;
                }
                break;
            case R.id.img_choose_hcv:
                if (isHcv) {
                    imgHcv.setImageDrawable(getResources().getDrawable(R.drawable.btn_reserve_negative));
                    isHcv = false;
                } else {
                    imgHcv.setImageDrawable(getResources().getDrawable(R.drawable.btn_reserve_positive));
                    isHcv = true;
                }
                break;
            case R.id.img_choose_tp:
                if (isTp) {
                    imgTp.setImageDrawable(getResources().getDrawable(R.drawable.btn_reserve_negative));
                    isTp = false;
                } else {
                    imgTp.setImageDrawable(getResources().getDrawable(R.drawable.btn_reserve_positive));
                    isTp = true;
                }
                break;
            case R.id.img_choosed_hbsag_feminine:
                // The negative (*_feminine) buttons leave the flag unchanged and only show its
                // current state. From the default false they show negative.
                llChoosedHbsag.setVisibility(View.GONE);
                imgHbsag.setVisibility(View.VISIBLE);
                if (isHbsag) {
                    imgHbsag.setImageDrawable(getResources().getDrawable(R.drawable.btn_reserve_positive));
                    isHbsag = true;
                } else {
                    imgHbsag.setImageDrawable(getResources().getDrawable(R.drawable.btn_reserve_negative));
                    isHbsag = false;
                }
                break;
            case R.id.img_choose_hiv_feminine:
                llChooseHiv.setVisibility(View.GONE);
                imgHiv.setVisibility(View.VISIBLE);
                if (isHiv) {
                    imgHiv.setImageDrawable(getResources().getDrawable(R.drawable.btn_reserve_positive));
                    isHiv = true;
                } else {
                    imgHiv.setImageDrawable(getResources().getDrawable(R.drawable.btn_reserve_negative));
                    isHiv = false;
                }
                break;
            case R.id.img_choose_hcv_feminine:
                llChooseHcv.setVisibility(View.GONE);
                imgHcv.setVisibility(View.VISIBLE);
                if (isHcv) {
                    imgHcv.setImageDrawable(getResources().getDrawable(R.drawable.btn_reserve_positive));
                    isHcv = true;
                } else {
                    imgHcv.setImageDrawable(getResources().getDrawable(R.drawable.btn_reserve_negative));
                    isHcv = false;
                }
                break;
            case R.id.img_choose_tp_feminine:
                llChooseTp.setVisibility(View.GONE);
                imgTp.setVisibility(View.VISIBLE);
                if (isTp) {
                    imgTp.setImageDrawable(getResources().getDrawable(R.drawable.btn_reserve_positive));
                    isTp = true;
                } else {
                    imgTp.setImageDrawable(getResources().getDrawable(R.drawable.btn_reserve_negative));
                    isTp = false;
                }
                break;
            case R.id.tv_choose_medication:
                // Expanding always builds a new adapter from eatMedicineList with isMulti true, so
                // at most one preparation drug stays selected.
                if (isMedication) {
                    Drawable drawable = getResources().getDrawable(R.drawable.btn_intestinal_down);
                    tvChooseMedication.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                    isMedication = false;
                    rvMedication.setVisibility(View.GONE);
                } else {
                    Drawable drawable = getResources().getDrawable(R.drawable.btn_intestinal_up);
                    tvChooseMedication.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                    isMedication = true;
                    rvMedication.setVisibility(View.VISIBLE);
                    showMedication("eat_medicine", eatMedicineList, rvMedication, true);
                }
                break;
            case R.id.img_defalt_man:
                // The man button flips isSex. From the default false it selects male.
                imgSex.setVisibility(View.VISIBLE);
                llCheckPatientSex.setVisibility(View.GONE);
                if (isSex) {
                    imgSex.setImageDrawable(getResources().getDrawable(R.drawable.btn_reserve_girl));
                    isSex = false;
                } else {
                    imgSex.setImageDrawable(getResources().getDrawable(R.drawable.btn_reserve_man));
                    isSex = true;
                }
                break;

            case R.id.img_defalt_woman:
                // The woman button keeps isSex as it is and shows that state. From the default
                // false it shows female.
                imgSex.setVisibility(View.VISIBLE);
                llCheckPatientSex.setVisibility(View.GONE);
                if (isSex) {
                    imgSex.setImageDrawable(getResources().getDrawable(R.drawable.btn_reserve_man));
                    isSex = true;
                } else {
                    imgSex.setImageDrawable(getResources().getDrawable(R.drawable.btn_reserve_girl));
                    isSex = false;
                }

                break;
            case R.id.img_check_patient_sex:
                // After the row is hidden, the single sex image toggles between male and female.
                if (isSex) {
                    imgSex.setImageDrawable(getResources().getDrawable(R.drawable.btn_reserve_girl));
                    isSex = false;
                } else {
                    imgSex.setImageDrawable(getResources().getDrawable(R.drawable.btn_reserve_man));
                    isSex = true;
                }
                break;
            case R.id.tv_check_item:
                // Expanding re-derives the check list's selection from the label text, then
                // rebuilds the adapter.
                if (isCheck) {
                    Drawable drawable = getResources().getDrawable(R.drawable.btn_intestinal_down);
                    tvCheckItem.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                    isCheck = false;
                    rvCheck.setVisibility(View.GONE);

                } else {

                    String check = tvCheckItem.getText().toString();
                    // With a loaded patient, all items are unchecked before matching. Without one,
                    // the single-name branch below still unchecks every non-matching item.
                    if (biDoctor != null) {
                        for (GastroscopyTypeBean bean : checkList) {
                            bean.setChecked(false);
                        }
                    }

                    if (!TextUtils.isEmpty(check) && !check.equals("null")) {
                        // A label such as "无痛胃镜,普通肠镜" checks both named items. Only the first two
                        // parts are compared.
                        if (check.contains(",")) {
                            String[] time = check.split(",");
                            for (GastroscopyTypeBean bean : checkList) {
                                if (bean.getName().equals(time[0])) {
                                    bean.setChecked(true);
                                } else if (bean.getName().equals(time[1])) {
                                    bean.setChecked(true);
                                }
                            }
                        } else {
                            for (GastroscopyTypeBean bean : checkList) {
                                if (bean.getName().equals(check)) {
                                    bean.setChecked(true);
                                } else {
                                    bean.setChecked(false);
                                }

                            }
                        }
                    }

                    // showCheckList appends to mCheckContents, so the list is cleared here to
                    // avoid duplicate rows.
                    mCheckContents.clear();
                    Drawable drawable = getResources().getDrawable(R.drawable.btn_intestinal_up);
                    tvCheckItem.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                    isCheck = true;
                    rvCheck.setVisibility(View.VISIBLE);

                    showCheckList(checkList, rvCheck);

                }

                break;
            case R.id.tv_option_pack_up:
                // Swaps the arrow and the text between "展开" and "收起", and shows or hides the
                // optional fields.
                if (isPackUp) {
                    Drawable drawable = getResources().getDrawable(R.drawable.btn_visit_down);
                    tvOptionPackUp.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                    tvOptionPackUp.setText("展开");
                    lvOptionPackUp.setVisibility(View.GONE);
                    isPackUp = false;
                } else {
                    tvOptionPackUp.setText("收起");
                    Drawable drawable = getResources().getDrawable(R.drawable.btn_visit_up);
                    tvOptionPackUp.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                    isPackUp = true;
                    lvOptionPackUp.setVisibility(View.VISIBLE);
                }

                break;
            case R.id.rv_birthday:
                // The birth-date picker is a separate overload that takes no argument.
                showDatePick();
                break;
            default:
                break;
        }

    }

    /**
     * Checks the form and returns early with a toast at the first problem. It then builds the
     * request fields and hands them to postAppToPatientsOrUpdateInfo. All checks are in one try
     * block, so an exception inside them is only printed and submission continues below.
     */
    private void confirmRequest() {
        try {
            if (TextUtils.isEmpty(etNamePatient.getText().toString())) {
                T.showDefultToast(context, getResources().getString(R.string.stomach_select_patient_hint));
                return;
            }
            // A new booking must have resultCheckId from the list. An edit is checked by the label
            // text instead, because the stored type may never have been chosen from the list.
            if (TextUtils.isEmpty(etPhone.getText().toString())) {
                T.showDefultToast(context, "请输入手机号");
                return;
            } else if (biDoctor == null) {
                if (TextUtils.isEmpty(resultCheckId)) {
                    T.showDefultToast(context, "请选择您要预约的项目!");
                    return;
                }
            } else {
                if (tvCheckItem.getText().toString().contains("请选择")) {
                    T.showDefultToast(context, "请选择您要预约的项目");
                    return;
                }
                if (TextUtils.isEmpty(tvCheckItem.getText().toString())) {
                    T.showDefultToast(context, "请选择您要预约的项目");
                    return;
                }
            }
            // Returns 1 when two checked items are not one gastroscopy plus one colonoscopy. In
            // that case submission stops.
            if (checkSelectContent() == 1)
                return;
            else {
                if (biDoctor == null) {
                    // For a new booking, any intestinal item requires a preparation drug id.
                    if (resultCheckName.contains("肠") && TextUtils.isEmpty(resultEatId)) {
                        T.showDefultToast(context, "选择服用的药物");
                        return;
                    }
                } else {
                    // An empty resultCheckName means the list was not used in this edit, so the
                    // stored type decides whether a preparation drug is needed.
                    if (TextUtils.isEmpty(resultCheckName)) {
                        if (biDoctor.getType().contains("肠")) {
                            if (TextUtils.isEmpty(tvChooseMedication.getText().toString())) {
                                T.showDefultToast(context, "选择服用的药物");
                                return;
                            }
                        } else {
                            // For a stored non-intestinal type both fields are blanked. The
                            // submission below then takes the type id from biDoctor.getTypeId().
                            resultCheckName = "";
                            resultCheckId = "";
                        }
                    } else {
                        if (resultCheckName.contains("肠")) {
                            if (tvChooseMedication.getText().toString().contains("请选择")) {
                                T.showDefultToast(context, "选择服用的药物");
                                return;
                            } else if (TextUtils.isEmpty(tvChooseMedication.getText().toString())) {
                                T.showDefultToast(context, "选择服用的药物");
                                return;
                            }
                        } else {
                            // Only the name is blanked here. resultCheckId stays and is still sent
                            // as the chosen item.
                            resultCheckName = "";
                        }
                    }
                }
            }
            if (biDoctor == null) {
                // A new booking needs a time from the picker. An edit may keep its stored date,
                // unless the label shows a picker rejection.
                if (TextUtils.isEmpty(time)) {
                    T.showDefultToast(context, "请选择预约时间");
                    return;
                }
            } else {
                String date = biDoctor.getDate();
                if (TextUtils.isEmpty(time)) {
                    if (TextUtils.isEmpty(date)) {
                        T.showDefultToast(context, "请选择预约时间");
                        return;
                    } else {
                        // Both rejection texts the picker writes ("上午已不能预约" and "请预约下一个工作日")
                        // contain "预约". That is why this substring identifies a refused pick while
                        // time is empty.
                        if (!TextUtils.isEmpty(tvCheckTime.getText().toString()) && tvCheckTime.getText().toString().contains("预约")) {
                            T.showDefultToast(context, "请选择预约时间");
                            return;
                        }
                    }
                }
            }
            // Warn about long-term medication matching a known drug type; penicillin and sulfa are stripped first
            if (this.resultLongMedName != null && !"无".equals(this.resultLongMedName)) {
                // Set once the medicine warning has been shown. Submission then stops so the
                // doctor can review the medicines.
                boolean isAdd = false;
                // The cached dictionary is used when it is loaded. Otherwise the labels last
                // stored in ServerMedicineHandler by showLongMed are used.
                if (this.medicineList.size() != 0) {
                    String temp = this.resultLongMedName;
                    // Penicillin and sulfa are removed before matching. Example: "青霉素,X" loses its
                    // comma to become "青霉素X", then "青霉素" is removed, leaving "X". Because of the
                    // else branch, when both words appear only penicillin is removed here.
                    if (temp.contains("青霉素") || temp.contains("磺胺")) {
                        temp = temp.replace(",", "");
                        if (temp.contains("青霉素")) {
                            temp = temp.replace("青霉素", "");
                        } else {
                            if (temp.contains("磺胺")) {
                                temp = temp.replace("磺胺", "");
                            }
                        }
                    }
                    try {
                        // Any dictionary label still contained in the text shows the warning and
                        // ends the scan. A match while a removed word is still present strips that
                        // word and moves to the next label instead.
                        for (DictTypeBean type : medicineList) {
                            if (temp.contains(type.getLabel())) {
                                if (temp.contains("青霉素")) {
                                    temp = temp.replace("青霉素", "");
                                    continue;
                                }
                                if (temp.contains("磺胺")) {
                                    temp = temp.replace("磺胺", "");
                                    continue;
                                }
                                isAdd = true;
                                T.showShort(context, "如您正在服用降压药(如:利血平、降压零 号等),抗凝药(如:阿司匹林肠溶片、波利维、华法林)相关药物时,请在医生指导下停服药物。");
                                break;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // A second pass over the stripped text catches labels that were skipped while
                    // the removed words were still present. It warns only if the first pass did
                    // not.
                    for (DictTypeBean type : medicineList) {
                        if (temp.contains(type.getLabel())) {
                            if (!isAdd) {
                                isAdd = true;
                                T.showShort(context, "如您正在服用降压药(如:利血平、降压零 号等),抗凝药(如:阿司匹林肠溶片、波利维、华法林)相关药物时,请在医生指导下停服药物。");
                            }
                            break;
                        }
                    }
                    // Returning here means the booking is not sent. The warning toast is the only
                    // outcome of this tap.
                    if (isAdd) {
                        return;
                    }
                } else {
                    // This path reads ServerMedicineHandler, which holds every label of the
                    // dictionary as last shown by showLongMed, not only the chosen ones.
                    List<MedicineTypeBean> dictTypes = ServerMedicineHandler
                            .getInstance(context).getDictTypes();
                    String temp = this.resultLongMedName;
                    if (temp.contains("青霉素") || temp.contains("磺胺")) {
                        temp = temp.replace(",", "");
                        if (temp.contains("青霉素")) {
                            temp = temp.replace("青霉素", "");
                        } else {
                            if (temp.contains("磺胺")) {
                                temp = temp.replace("磺胺", "");
                            }
                        }
                    }
                    for (MedicineTypeBean type : dictTypes) {
                        if (temp.contains(type.getLabel())) {
                            if (temp.contains("青霉素")) {
                                temp = temp.replace("青霉素", "");
                                continue;
                            }
                            if (temp.contains("磺胺")) {
                                temp = temp.replace("磺胺", "");
                                continue;
                            }
                            isAdd = true;
                            T.showShort(context, "如您正在服用降压药(如:利血平、降压零号等),抗凝药(如:阿司匹林肠溶片、波利维、华法林)相关药物时,请在医生指导下停服药物。");
                            break;
                        }
                    }
                    for (MedicineTypeBean type : dictTypes) {
                        if (temp.contains(type.getLabel())) {
                            isAdd = true;
                            T.showShort(context, "如您正在服用降压药(如:利血平、降压零号等),抗凝药(如:阿司匹林肠溶片、波利维、华法林)相关药物时,请在医生指导下停服药物。");
                            break;
                        }
                    }
                    if (isAdd) {
                        return;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The office and doctor ids come from shared preferences written elsewhere in the app.
        // getStatus refreshes the stored hospitalId before this runs.
        String officeId = RxSPTool.getString(context, "officeId");
        String doctorId = RxSPTool.getString(context, "doctorId");
        // The booleans are turned into the server's field values: "1" or "2" for sex, and "阳性" or
        // "阴性" for each marker.
        String sex = isSex ? "1" : "2";
        String Hbsag = isHbsag ? "阳性" : "阴性";
        String Hcv = isHcv ? "阳性" : "阴性";
        String Hiv = isHiv ? "阳性" : "阴性";
        String Tp = isTp ? "阳性" : "阴性";
        String id = "";
        String patientId = "";
        // The record's gastroscopy and patient ids stay "" for a new booking.
        if (biDoctor != null) {
            if (!TextUtils.isEmpty(biDoctor.getGastroscopyId())) {
                id = biDoctor.getGastroscopyId();
            }
            if (!TextUtils.isEmpty(biDoctor.getPatientId())) {
                patientId = biDoctor.getPatientId();
            }
        }
        String resultId = "";
        // Without a list choice in this session, the stored type id is sent. A new booking reaches
        // this line only with resultCheckId set, because validation demanded it.
        if (TextUtils.isEmpty(resultCheckId)) {
            resultId = biDoctor.getTypeId();
        } else {
            resultId = resultCheckId;
        }
        String result;
        // A freshly picked birthday wins. Otherwise the stored birthday is sent, or "" for a new
        // booking.
        if (TextUtils.isEmpty(birthday)) {
            if (biDoctor == null) {
                result = "";
            } else {
                result = biDoctor.getBirthday();
            }
        } else {
            result = birthday;
        }
        String preparationId = "";
        // A preparation id is sent only when the shown item text contains "肠". The order of
        // preference is a fresh choice, then the stored id, then "".
        if (tvCheckItem.getText().toString().contains("肠")) {
            if (TextUtils.isEmpty(resultEatId)) {
                if (biDoctor == null) {
                    preparationId = "";
                } else {
                    preparationId = biDoctor.getPrepareMedicineId();
                }
            } else {
                preparationId = resultEatId;
            }
        }

        DragFlowLayout.DragItemManager dragItemManager = dragFlowLayout.getDragItemManager();
        List<ListPatientBookmarkBean> items = new ArrayList<>();
        // Items are read only after an adapter has been set on the strip. Items without an id,
        // such as the "+" placeholder, are skipped.
        if (dragFlowLayout.getCallback() != null) {
            items = dragItemManager.getItems();
        }
        StringBuffer sb = new StringBuffer();
        if (items.size() != 0) {
            lvDragContent.setVisibility(View.VISIBLE);
            for (ListPatientBookmarkBean tempLabel : items) {
                if (!TextUtils.isEmpty(tempLabel.getBookmarkId())) {
                    sb.append(tempLabel.getBookmarkId());
                    sb.append(",");
                }
            }
            // Example: ids a and b build "a,b," and the last comma is dropped, giving "a,b".
            if (sb.toString().contains(",")) {
                sb.deleteCharAt(sb.length() - 1);
            }
        } else {
            lvDragContent.setVisibility(View.GONE);
        }

        // The callee forwards these values strictly by position, so this argument order is the
        // request's field order. The callee's parameter names do not describe the values; for
        // example, the first slot carries the check-time text.
        postAppToPatientsOrUpdateInfo(tvCheckTime.getText().toString(), officeId, etNamePatient.getText().toString(), resultId, doctorId,
                etPhone.getText().toString(), preparationId, etIdCardNumber.getText().toString(), sex, result, etAge.getText().toString(),
                evHospitalizationId.getText().toString(), "APP", Hbsag, Hcv, Tp, Hiv, evCheckMoney.getText().toString(),
                etYourAllergy.getText().toString(), resultLongMedId, id, patientId, sb.toString());
    }

    /**
     * Inflates the label layout into a new action-sheet styled BottomDialog and shows it.
     */
    public void showBottomDialog() {
        View view_cancel_appoint = LayoutInflater.from(context).inflate(R.layout.dialog_show_lable, null);
        if (bottomDialog != null && bottomDialog.isShowing()) {
        }
        bottomDialog = new BottomDialog(context, R.style.ActionSheetDialogStyle);
        bottomDialog.setContentView(view_cancel_appoint);
        bottomDialog.show();
    }

    /**
     * Birth-date picker limited to year, month and day. It ranges from 1900-01-01 to today and
     * opens at 1990-01-01, since Calendar months are zero-based.
     */
    private void showDatePick() {
        Calendar startDate = Calendar.getInstance();
        startDate.set(1990, 0, 1);
        Calendar minDate = Calendar.getInstance();
        minDate.set(1900, 0, 1);
        Calendar maxDate = Calendar.getInstance();
        TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Stored in birthday, which confirmRequest prefers over the stored record's value.
                birthday = DateUtil.date2yyMMdd(date);
                tvCheckBirthday.setText(birthday);
                tvCheckBirthday.setTextColor(getResources().getColor(R.color.color_202020));
            }
        }).setCancelText("取消")
                .setSubmitText("确定")
                .setTitleText("选择出生日期")
                .setContentTextSize(18)
                .setBgColor(Color.WHITE)
                .setCancelColor(ContextCompat.getColor(context, R.color.colorMain))
                .setSubmitColor(ContextCompat.getColor(context, R.color.colorMain))
                .setTextColorCenter(ContextCompat.getColor(context, R.color.colorMain))
                .setLineSpacingMultiplier(1.8f)
                .setDate(startDate)
                .setRangDate(minDate, maxDate)
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", "时", "分", "秒")
                .setTextXOffset(0, 0, 0, 0, 0, 0)
                .isCenterLabel(true)
                .setDividerColor(ContextCompat.getColor(context, R.color.colorMain))
                .isDialog(true)
                .build();

        // In dialog mode the picker is made full width and anchored at the bottom with a slide
        // animation.
        Dialog mDialog = pvTime.getDialog();
        if (mDialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            pvTime.getDialogContainerLayout().setLayoutParams(params);
            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);
                dialogWindow.setGravity(Gravity.BOTTOM);
            }
        }
        pvTime.show();
    }

    /**
     * Splits a list into chunks of ten stored under "keyName0", "keyName1" and so on. Example: 25
     * items give 0–10, 10–20 and 20–25; for the last chunk eachQuantity shrinks to 5. The chunks
     * are subList views of the input. For a null list the exception happens before the map exists,
     * so null is returned.
     */
    public Map groupList(List list) {
        Map map = null;
        int eachQuantity = 10;
        int startPos = 0;
        try {
            int countSize = list.size();
            map = new HashMap();
            List startList = null;
            int keyNum = 0;
            for (startPos = 0; startPos < list.size(); startPos = startPos + eachQuantity) {
                if (startPos + eachQuantity > countSize) {
                    eachQuantity = countSize - startPos;
                }
                startList = list.subList(startPos, startPos + eachQuantity);
                map.put("keyName" + keyNum, startList);
                keyNum++;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }

    /**
     * Returns the chunk stored under "keyName" plus num, or null when there is none.
     */
    public List groupList(Map map, int num) {
        return (List) map.get("keyName" + num);
    }

    /**
     * Appointment picker with year, month, day and hour columns. It ranges from now to the same
     * day next year. The callback checks the picked hour against the current time and writes
     * either a time or a warning.
     */
    private void showDatePick(Calendar calendar) {

        Calendar selectedDate;
        if (calendar != null) {
            selectedDate = calendar;
        } else {
            selectedDate = Calendar.getInstance();
        }

        Calendar startDate = null;
        Calendar endDate = null;

        try {
            selectedDate.set(selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DAY_OF_MONTH), selectedDate.get(Calendar.HOUR_OF_DAY), selectedDate.get(Calendar.MINUTE));

            startDate = Calendar.getInstance();
            startDate.set(startDate.get(Calendar.YEAR), startDate.get(Calendar.MONTH), startDate.get(Calendar.DAY_OF_MONTH), startDate.get(Calendar.HOUR_OF_DAY), startDate.get(Calendar.MINUTE));

            endDate = Calendar.getInstance();
            // Only year, month and day are set, so the end limit keeps the current hour one year
            // from now.
            endDate.set(endDate.get(Calendar.YEAR) + 1, endDate.get(Calendar.MONTH), endDate.get(Calendar.DAY_OF_MONTH));
        } catch (Exception e) {
            e.printStackTrace();
        }

        //時間選擇器
        TimePickerView pvTime = null;
        try {
            pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {//选中事件回调
                    Calendar instance = Calendar.getInstance();
                    String date1 = DateUtil.date2yyyyMMdd(new Date());
                    String datee = DateUtil.date2yMdH(date);
                    // The picked hour is read from the last two characters of the date2yMdH text.
                    // This relies on that format ending with a two-digit hour.
                    int i = Integer.parseInt(datee.substring(datee.length() - 2, datee.length()));
                    int i1 = instance.get(Calendar.HOUR_OF_DAY);
                    time = DateUtil.date2yMdHm(date);
                    int i2 = time.lastIndexOf(":");
                    // Everything after the last colon of the yMdHm text is replaced by ":00:00".
                    // An accepted time is therefore always on the hour.
                    String substring = time.substring(0, i2);
                    // For today: if it is now between 9 and 12 o'clock, any hour up to the current
                    // one is refused. Any hour after 12 is refused on any day. Examples at 10:xx:
                    // picking 9 refuses, 11 accepts, 14 asks for the next working day. At 14:xx,
                    // picking 10 is accepted.
                    if(TextUtils.equals(date1,DateUtil.date2yyyyMMdd(date))){

                        if (i1 >= 9 && i1 <= 12 && i <= i1) {
                            // Clearing time makes confirmRequest treat the pick as missing. The
                            // red label text contains "预约", which the edit path checks for.
                            time = "";
                            tvCheckTime.setText("上午已不能预约");
                            tvCheckTime.setTextColor(ContextCompat.getColor(context, R.color.colorRed));
                        } else if (i > 12) {
                            time = "";
                            tvCheckTime.setText("请预约下一个工作日");
                            tvCheckTime.setTextColor(ContextCompat.getColor(context, R.color.colorRed));
                        } else if (i <= i1 && i1 > 12) {
                            time = substring + ":00:00";
                            tvCheckTime.setText(time);
                            tvCheckTime.setTextColor(ContextCompat.getColor(context, R.color.color_202020));
                        } else {
                            time = substring + ":00:00";
                            tvCheckTime.setText(time);
                            tvCheckTime.setTextColor(ContextCompat.getColor(context, R.color.color_202020));
                        }
                    }else {
                        if (i > 12) {
                            time = "";
                            tvCheckTime.setText("请预约下一个工作日");
                            tvCheckTime.setTextColor(ContextCompat.getColor(context, R.color.colorRed));
                        }else {
                            time = substring + ":00:00";
                            tvCheckTime.setText(time);
                            tvCheckTime.setTextColor(ContextCompat.getColor(context, R.color.color_202020));
                        }
                    }
                    // The day, weekday and counters are refreshed even when the hour was refused,
                    // because the date part is still the one picked.
                    tvStateTime.setText(DateUtil.date2yyMMdd(date));
                    instance.setTime(date);
                    String weekDay = DateUtils.getWeekDayOfDateCn(instance.getTime());
                    tvWeekDay.setText(weekDay);
                    lvOrderTotal.setVisibility(View.VISIBLE);
                    queryTotal();

                }
            }).setCancelText("取消")
                    .setSubmitText("确定")
                    .setTitleText("选择预约时间")
                    .setContentTextSize(18)
                    .setBgColor(Color.WHITE)
                    .setCancelColor(ContextCompat.getColor(context, R.color.colorMain))
                    .setSubmitColor(ContextCompat.getColor(context, R.color.colorMain))
                    .setTextColorCenter(ContextCompat.getColor(context, R.color.colorMain))
                    .setLineSpacingMultiplier(1.8f)
                    .setDate(selectedDate)
                    .setLunarCalendar(false)// 是否支持阴历
                    .setRangDate(startDate, endDate)
                    .setType(new boolean[]{true, true, true, true, false, false})
                    .setLabel("年", "月", "日", "时", "分", "秒")
                    .setTextXOffset(0, 0, 0, 0, 0, 0)
                    .isCenterLabel(true)
                    .setDividerColor(ContextCompat.getColor(context, R.color.colorMain))
                    .isDialog(true)
                    .build();
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        try {
            // If building the picker failed, pvTime is null and the exception is caught here, so
            // no picker appears.
            Dialog mDialog = pvTime.getDialog();
            if (mDialog != null) {
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
                params.leftMargin = 0;
                params.rightMargin = 0;

                pvTime.getDialogContainerLayout().setLayoutParams(params);
                Window dialogWindow = mDialog.getWindow();
                if (dialogWindow != null) {
                    dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                    dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                }
            }
            pvTime.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Removing callbacks and messages drops any pending dismiss. The success runnable that
        // finishes this screen and posts the event is dropped too if the screen pauses first.
        handler.removeCallbacks(null);
        handler.removeCallbacksAndMessages(null);

    }

    /**
     * 查询统计的预约数量
     */
    private void queryTotal() {

        // Asks for the booking statistics of the day shown in tvStateTime. The hospitalId in
        // preferences is the one stored by getStatus.
        String doctorId = RxSPTool.getString(context, "doctorId");
        String hospitalId = RxSPTool.getString(context, "hospitalId");
        RetrofitManager.getRetrofit().create(ApiService.class)
                .postDoctorAppInformationSecond(tvStateTime.getText().toString(), hospitalId, doctorId).
                enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        String string = null;
                        JSONObject dataObj = null;
                        try {
                            // Each early exit also dismisses the shared loading dialog from
                            // DialogUtils.
                            if (response.body() == null) {
                                DialogUtils.dismiss();
                                return;
                            }
                            string = response.body().string();
                        } catch (IOException e) {
                            e.printStackTrace();
                            DialogUtils.dismiss();
                            return;
                        }

                        // A body containing "error" anywhere is treated as a failure, and the
                        // counters keep their old values.
                        if (string.contains("error")) {
                            DialogUtils.dismiss();
                        } else {
                            JSONObject resultObj = null;
                            try {
                                resultObj = new JSONObject(string);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                DialogUtils.dismiss();
                                return;
                            }

                            try {
                                // The statistics array is nested as a JSON string inside
                                // data.data, so it is parsed a second time with Gson.
                                if (TextUtils.isEmpty(resultObj.getString("data"))) {
                                    DialogUtils.dismiss();
                                    return;
                                } else {
                                    try {
                                        dataObj = resultObj.getJSONObject("data");
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        DialogUtils.dismiss();
                                        return;
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                DialogUtils.dismiss();
                                return;
                            }
                            List<WsReportForAppBean> list = new ArrayList<>();
                            try {
                                String da = (String) dataObj.get("data");
                                if (!TextUtils.isEmpty(da)) {
                                    // A text of length two or less, such as "[]", holds no rows,
                                    // and the counters are left unchanged.
                                    if (da.length() > 2) {
                                        List<WS_REPORT_STATISTICS> bus = GsonUtils.parseJsonToList(da, new TypeToken<List<WS_REPORT_STATISTICS>>() {
                                        }.getType());

                                        List<WS_REPORT_STATISTICS> WsReportForAppBeans1 = new ArrayList<>();
                                        List<WS_REPORT_STATISTICS> WsReportForAppBeans2 = new ArrayList<>();
                                        List<WS_REPORT_STATISTICS> WsReportForAppBeans3 = new ArrayList<>();
                                        List<WS_REPORT_STATISTICS> WsReportForAppBeans4 = new ArrayList<>();

                                        // Rows are sorted by their EXAM_ITEM name into the four
                                        // check items. Rows with any other name are ignored.
                                        if (bus.size() != 0) {
                                            for (WS_REPORT_STATISTICS bean : bus) {

                                                if (bean.getEXAM_ITEM().equals("无痛胃镜")) {
                                                    WsReportForAppBeans1.add(bean);
                                                } else if (bean.getEXAM_ITEM().equals("无痛肠镜")) {
                                                    WsReportForAppBeans2.add(bean);
                                                } else if (bean.getEXAM_ITEM().equals("普通胃镜")) {
                                                    WsReportForAppBeans3.add(bean);
                                                } else if (bean.getEXAM_ITEM().equals("普通肠镜")) {
                                                    WsReportForAppBeans4.add(bean);
                                                }
                                            }
                                        }
                                        //无痛胃镜
                                        tvPainlessStomachValue.setText("0");
                                        //无痛肠镜
                                        tvPainlessIntestinesValue.setText("0");
                                        //普通胃镜
                                        tvOrdinaryStomachValue.setText("0");
                                        //普通肠镜
                                        tvOrdinaryIntestinesValue.setText("0");

                                        // All counters are reset to "0" first, so an item missing
                                        // from the response shows zero and not an earlier day's
                                        // value.
                                        tvTotalNumber.setText("0");
                                        // Each item shows the count of its first row. The total is
                                        // overwritten by every non-empty group in turn, so the
                                        // last non-empty group in the order painless gastro,
                                        // painless colon, ordinary gastro, ordinary colon supplies
                                        // it.
                                        if (WsReportForAppBeans1.size() != 0) {
                                            //无痛胃镜
                                            tvPainlessStomachValue.setText(WsReportForAppBeans1.get(0).getVARIOUS_CHECKED_NUM() + "");
                                            //所有
                                            tvTotalNumber.setText(WsReportForAppBeans1.get(0).getALL_NUM() + "");
                                        }
                                        if (WsReportForAppBeans2.size() != 0) {
                                            //无痛肠镜
                                            tvPainlessIntestinesValue.setText(WsReportForAppBeans2.get(0).getVARIOUS_CHECKED_NUM() + "");
                                            //所有
                                            tvTotalNumber.setText(WsReportForAppBeans2.get(0).getALL_NUM() + "");
                                        }
                                        if (WsReportForAppBeans3.size() != 0) {
                                            //普通胃镜
                                            tvOrdinaryStomachValue.setText(WsReportForAppBeans3.get(0).getVARIOUS_CHECKED_NUM() + "");
                                            //所有
                                            tvTotalNumber.setText(WsReportForAppBeans3.get(0).getALL_NUM() + "");
                                        }
                                        if (WsReportForAppBeans4.size() != 0) {
                                            //普通肠镜
                                            tvOrdinaryIntestinesValue.setText(WsReportForAppBeans4.get(0).getVARIOUS_CHECKED_NUM() + "");
                                            //所有
                                            tvTotalNumber.setText(WsReportForAppBeans4.get(0).getALL_NUM() + "");
                                        }
                                    } else {
                                        DialogUtils.dismiss();
                                    }
                                } else {
                                    DialogUtils.dismiss();
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    // On a network failure nothing changes, and the previous counters stay on
                    // screen.
                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {

                    }
                });
    }

    /**
     * 预约确认
     */
    private void postAppToPatientsOrUpdateInfo(String ZXING_QR_CODE, String APP_CHECK_STATE, String APP_CHECK_USER_NAME, String APP_USER_GENDER, String APP_USER_BIRTH, String APP_PHONE_NUM, String APP_ID_CARD,
                                               String APP_CHECK_ITEM, String CHECK_HOSPITAL_ID, String APP_APPOINTMENT_DOCTOR_ID, String REL_USER_ID, String IS_NO_STOMACH, String STOMACH_IS_SHAM,
                                               String IS_NO_INTESTINE, String INTESTINE_IS_SHAM, String BIOPSIES_TYPE, String APP_MARK, String IS_SLIDE, String SLIDE_TYPE, String APP_CHECK_TIME, String biDoctorNO, String GASTROSCOPY_ID, String APPOINTMENT_NO) {
        // Sends the booking fields. It decides between create and update, then shows a result
        // dialog that closes by itself; after a success the screen finishes.
        Call<ResponseBody> call = null;
        // A new booking, or any booking started from a scan, is created. Otherwise the existing
        // one is updated with its gastroscopy and patient ids.
        if (biDoctor == null || !TextUtils.isEmpty(zXingSacn)) {
            call = RetrofitManager.getRetrofit().create(ApiService.class)
                    .postAppToPatients(ZXING_QR_CODE, APP_CHECK_STATE, APP_CHECK_USER_NAME, APP_USER_GENDER, APP_USER_BIRTH, APP_PHONE_NUM, APP_ID_CARD, APP_CHECK_ITEM, CHECK_HOSPITAL_ID, APP_APPOINTMENT_DOCTOR_ID, REL_USER_ID, IS_NO_STOMACH, STOMACH_IS_SHAM, IS_NO_INTESTINE,
                            INTESTINE_IS_SHAM, BIOPSIES_TYPE, APP_MARK, IS_SLIDE, SLIDE_TYPE, APP_CHECK_TIME, APPOINTMENT_NO);
        } else {
            String gastroscopyId;
            String patientId;
            if (biDoctor != null) {
                gastroscopyId = biDoctor.getGastroscopyId();
                patientId = biDoctor.getPatientId();
            } else {
                patientId = GASTROSCOPY_ID;
                gastroscopyId = biDoctorNO;
            }
            // An empty gender is sent as "". Every other field goes through as given, followed by
            // the record's ids and the joined bookmark ids.
            call = RetrofitManager.getRetrofit().create(ApiService.class)
                    .postUpdateInformation(ZXING_QR_CODE, APP_CHECK_STATE, APP_CHECK_USER_NAME, !TextUtils.isEmpty(APP_USER_GENDER) ? APP_USER_GENDER : "", APP_USER_BIRTH, APP_PHONE_NUM, APP_ID_CARD, APP_CHECK_ITEM, CHECK_HOSPITAL_ID, APP_APPOINTMENT_DOCTOR_ID, REL_USER_ID, IS_NO_STOMACH, STOMACH_IS_SHAM, IS_NO_INTESTINE,
                            INTESTINE_IS_SHAM, BIOPSIES_TYPE, APP_MARK, IS_SLIDE, SLIDE_TYPE, APP_CHECK_TIME, gastroscopyId, patientId, APPOINTMENT_NO);
        }

        // The body is read as raw text and parsed with JSONObject. A "code" containing "400" means
        // failure, and any other code counts as success.
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String string = null;
                try {
                    if (response.body() == null) {
                        DialogUtils.dismiss();
                        return;
                    }
                    string = response.body().string();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                JSONObject jsonObject1 = null;
                try {
                    jsonObject1 = new JSONObject(string);
                    String code = jsonObject1.getString("code");
                    if (code.contains("400")) {
                        flag = "fail";
                        if (biDoctor != null) {
                            // The failure text depends on whether an existing booking was being
                            // modified.
                            showDialog(flag, "修改失败");
                        } else {
                            showDialog(flag, "预约失败");
                        }
                        // The failure dialog closes after one second and the screen stays open so
                        // the form can be corrected.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mDialog.dismiss();
                            }
                        }, 1000);

                        return;
                    }
                } catch (JSONException e) {
                    // A body that is not JSON, or that has no "code", is reported as a failure in
                    // the same way.
                    e.printStackTrace();
                    flag = "fail";
                    if (biDoctor != null) {
                        showDialog(flag, "修改失败");
                    } else {
                        showDialog(flag, "预约失败");
                    }
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mDialog.dismiss();
                        }
                    }, 1000);
                    return;
                }
                flag = "success";
                // Starting from a scan always reports "预约成功" (booked). Otherwise the text tells
                // modification from new booking.
                if (TextUtils.isEmpty(zXingSacn)) {
                    if (biDoctor != null) {
                        showDialog(flag, "修改成功");
                    } else {
                        showDialog(flag, "预约成功");
                    }
                } else {
                    showDialog(flag, "预约成功");
                }

                // After 600 ms the dialog closes and the screen finishes. A sticky "JumpBiDoctor"
                // event is then posted, which EventBus also delivers to subscribers that register
                // later.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mDialog.dismiss();
                        finish();
                        EventBus.getDefault().postSticky("JumpBiDoctor");
                    }
                }, 600);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A transport failure shows the failure dialog with the text chosen the same way.
                // It closes after one second.
                flag = "fail";
                if (TextUtils.isEmpty(zXingSacn)) {
                    if (biDoctor == null) {
                        showDialog(flag, "预约失败");
                    } else {
                        showDialog(flag, "修改失败");
                    }
                } else {
                    showDialog(flag, "预约失败");
                }
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mDialog.dismiss();
                    }
                }, 1000);
            }
        });
    }

    /**
     * 预约弹框
     */
    private void showDialog(final String type, final String message) {
        // Builds a dialog at 75% of the screen width. type selects the success or failure layout.
        // The success dialog ignores outside touches, and the failure dialog closes on them.
        mDialog = new BaseDialog(context, true) {
            @Override
            public View onCreateView() {
                widthScale(0.75f);
                setCancelable(true);
                View inflate = null;
                switch (type) {
                    case "success":
                        setCanceledOnTouchOutside(false);
                        inflate = View.inflate(mContext, R.layout.dialog_appoint_success, null);
                        break;
                    case "fail":
                        setCanceledOnTouchOutside(true);
                        inflate = View.inflate(mContext, R.layout.dialog_appoint_failure, null);
                        break;
                }
                return inflate;
            }

            @Override
            public void setUiBeforShow() {
                // This reads the flag field rather than type. Every caller sets flag to the same
                // value just before calling.
                switch (CreateModifyOrderInfoActivity.this.flag) {
                    case "success":
                        TextView tv1 = (TextView) findViewById(R.id.tv_success_name);
                        tv1.setText(message);
                        break;
                    case "fail":
                        TextView tv2 = (TextView) findViewById(R.id.tv_failure_name);
                        tv2.setText(message);
                        break;
                }

            }
        };
        mDialog.show();
    }

    /**
     * 获取字典表字段
     */
    private void getType(final String dictType, final ArrayList<DictTypeBean> dictTypeBeans,
                         final RecyclerView recyclerView) {
        // Fetches a dictionary by type, replaces the list's contents with the result and removes
        // entries whose label contains "无". It pre-selects the patient's stored medicines and then
        // renders the list.
        try {
            RequestCallback<BaseBean<List<DictTypeBean>>> subscriber =
                    new RequestCallback<BaseBean<List<DictTypeBean>>>() {

                        @Override
                        protected void onSuccess(Object t) {
                            DialogUtils.dismiss();
                            dictTypeBeans.clear();
                            dictTypeBeans.addAll((List) t);
                            int size = dictTypeBeans.size();
                            for (int i = 0; i < size; i++) {
                                DictTypeBean dictTypeBean = dictTypeBeans.get(i);
                                // Entries whose label contains "无" (none) are removed in place,
                                // reducing size as the loop goes.
                                if (dictTypeBean.getLabel().contains("无")) {
                                    dictTypeBeans.remove(i);
                                    size--;
                                }
                            }
                            //给长期服药赋值
                            if (biDoctor != null) {
                                // The stored medicine field holds dictionary values (ids), so it
                                // is matched on getValue. The text shown comes separately from
                                // getMedicineStr.
                                String medicineStr = biDoctor.getMedicine();

                                if (!TextUtils.isEmpty(medicineStr) && !medicineStr.equals("null")) {
                                    if (medicineStr.contains(",")) {
                                        // Only the first two comma-separated ids are matched, the
                                        // same two-part rule used for check items.
                                        String[] massage = medicineStr.split(",");
                                        for (DictTypeBean bean : dictTypeBeans) {
                                            if (bean.getValue().equals(massage[0])) {
                                                bean.setSelect(true);
                                            } else if (bean.getValue().equals(massage[1])) {
                                                bean.setSelect(true);
                                            }
                                        }
                                    } else {
                                        for (DictTypeBean bean : dictTypeBeans) {
                                            if (bean.getValue().equals(biDoctor.getMedicine())) {
                                                bean.setSelect(true);
                                            }
                                        }
                                    }
                                    //赋值控件中的值
                                    tvLongTermMedication.setText(biDoctor.getMedicineStr());
                                    tvLongTermMedication.setTextColor(getResources().getColor(R.color.color_202020));
                                }
                            }

                            showLongMed(dictType, dictTypeBeans, recyclerView, false);

                        }

                        @Override
                        protected void onFailure(String errorMsg) {
                            DialogUtils.dismiss();
                        }
                    };
            // The request result is delivered on the thread chosen by
            // RxSchedulers.applySchedulers, and the subscription is bound through bindAutoDispose
            // from the base activity.
            RetrofitManager.getRetrofit().create(ApiService.class)
                    .getDict(dictType)
                    .compose(RxSchedulers.applySchedulers())
                    .as(bindAutoDispose())
                    .subscribe(subscriber);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Renders dictTypeBeans as a tappable list of fresh copies held in mContents. A tap rewrites
     * the selection, resultLongMedName and resultLongMedId and the label, then the list is
     * refreshed. With isMulti true, every item is cleared before the tapped one is set, leaving at
     * most one choice; with false, taps toggle items independently.
     */
    private void showLongMed(final String dictType, final ArrayList<DictTypeBean> dictTypeBeans,
                             final RecyclerView recyclerView, final boolean isMulti) {
        //创建适配器去默认获取到的数据源数据
        mContents.clear();
        for (DictTypeBean bean : dictTypeBeans) {
            DictTypeBean dictTypeBean = new DictTypeBean("", 0, bean.getValue(), bean.getLabel(), bean.isSelect());
            mContents.add(dictTypeBean);
        }

        //设置适配器
        mAdapter = SlimAdapter.create()
                .register(R.layout.item_one_tv, new SlimInjector<DictTypeBean>() {
                    @Override
                    public void onInject(final DictTypeBean data, IViewInjector injector) {
                        ((TextView) injector.findViewById(R.id.cb_item_one_tv)).setText(data.getLabel());
                        ImageView iv_item_one_tv = (ImageView) injector.findViewById(R.id.iv_item_one_tv);
                        //设置勾选状态
                        if (data.isSelect()) {
                            iv_item_one_tv.setImageResource(R.drawable.btn_reserve_choose_pressed);
                        } else {
                            iv_item_one_tv.setImageResource(R.drawable.btn_reserve_choose_normal);
                        }
                        injector.clicked(R.id.ll_item_one_tv, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // An item whose value is "0" is exclusive: choosing it clears
                                // every other item.
                                if (TextUtils.equals("0", data.getValue()) && !data.isSelect()) {
                                    for (DictTypeBean bean : mContents) {
                                        bean.setSelect(false);
                                    }
                                    //重置选择值
                                    DictTypeBean dictTypeBean = mContents.get(mContents.indexOf(data));
                                    dictTypeBean.setSelect(true);
                                } else if (isMulti) {
                                    //先清空其他选中项
                                    for (DictTypeBean bean : mContents) {
                                        bean.setSelect(false);
                                    }
                                    //重置选择值
                                    DictTypeBean dictTypeBean = mContents.get(mContents.indexOf(data));
                                    if (data.isSelect()) {
                                        dictTypeBean.setSelect(false);
                                    } else {
                                        dictTypeBean.setSelect(true);
                                    }
                                } else {
                                    //重置选择值
                                    DictTypeBean dictTypeBean = mContents.get(mContents.indexOf(data));
                                    if (data.isSelect()) {
                                        dictTypeBean.setSelect(false);
                                    } else {
                                        dictTypeBean.setSelect(true);
                                    }
                                }
                                //重置获取到服药类型名称
                                StringBuilder name = new StringBuilder();
                                StringBuilder id = new StringBuilder();
                                for (DictTypeBean bean : mContents) {
                                    if (bean.isSelect()) {
                                        name.append(bean.getLabel() + ",");
                                        id.append(bean.getValue() + ",");
                                    }
                                }
                                // With nothing selected, the label returns to the grey placeholder
                                // and resultLongMedName becomes "", so confirmRequest finds no
                                // medicine to warn about.
                                if (TextUtils.isEmpty(name.toString())) {
                                    tvLongTermMedication.setText("请选择");
                                    tvLongTermMedication.setTextColor(getResources().getColor(R.color.color_959595));
                                    resultLongMedName = "";
                                    T.showShort(context, "请选择后再确认");
                                } else {
                                    switch (dictType) {
                                        case "medicine":
                                            // Every label of the list, not only the selected ones,
                                            // is handed to ServerMedicineHandler. confirmRequest
                                            // falls back to that list when medicineList is empty.
                                            List<MedicineTypeBean> list = new ArrayList<>();
                                            for (DictTypeBean bean : dictTypeBeans) {
                                                MedicineTypeBean medicineTypeBean = new MedicineTypeBean();
                                                medicineTypeBean.setLabel(bean.getLabel());
                                                list.add(medicineTypeBean);
                                            }
                                            ServerMedicineHandler instance = ServerMedicineHandler.getInstance(context);
                                            instance.handle(list);

                                            resultLongMedName = name.toString().substring(0, name.toString().length() - 1);
                                            resultLongMedId = id.toString().substring(0, id.toString().length() - 1);
                                            //重置控件里面的值
                                            tvLongTermMedication.setText(resultLongMedName);
                                            tvLongTermMedication.setTextColor(getResources().getColor(R.color.color_202020));
                                            break;
                                        case "eat_medicine":
                                            break;
                                    }
                                }

                                // The refresh is posted instead of run directly, so the adapter is
                                // not rebuilt while its own click is still being handled.
                                refreshAdapter(mAdapter, recyclerView);
                            }
                        });
                    }
                })
                .attachTo(recyclerView)
                .updateData(mContents);

        //缓存数据源
        switch (dictType) {
            // medicineList now holds the same objects as mContents, so later taps in this list are
            // also seen through medicineList.
            case "medicine":
                medicineList.clear();
                medicineList.addAll(mContents);
                break;
            case "eat_medicine":
                // The "eat_medicine" case resets the preparation options to their two unselected
                // entries.
                eatMedicineList.clear();
                eatMedicineList.add(new DictTypeBean("", 0, "1085109371536719874", "复方聚乙二醇电解质散", false));
                eatMedicineList.add(new DictTypeBean("", 0, "1095606351814176770", "拉克替醇散", false));
                break;
        }
    }

    /**
     * The same pattern for the preparation drugs. It copies dictType into mMedicineContents,
     * builds a new adapter, and writes the choice into resultEatName, resultEatId and
     * tvChooseMedication.
     */
    private void showMedication(final String medicineType, final ArrayList<DictTypeBean> dictType,
                                final RecyclerView recyclerView, final boolean isMulti) {
        mMedicineContents.clear();
        for (DictTypeBean bean : dictType) {
            DictTypeBean dictTypeBean = new DictTypeBean("", 0, bean.getValue(), bean.getLabel(), bean.isSelect());
            mMedicineContents.add(dictTypeBean);
        }
        //设置适配器
        mMedicineAdapter = SlimAdapter.create()
                .register(R.layout.item_one_tv, new SlimInjector<DictTypeBean>() {
                    @Override
                    public void onInject(final DictTypeBean data, IViewInjector injector) {
                        ((TextView) injector.findViewById(R.id.cb_item_one_tv)).setText(data.getLabel());
                        ImageView iv_item_one_tv = (ImageView) injector.findViewById(R.id.iv_item_one_tv);
                        //设置勾选状态
                        if (data.isSelect()) {
                            iv_item_one_tv.setImageResource(R.drawable.btn_reserve_choose_pressed);
                        } else {
                            iv_item_one_tv.setImageResource(R.drawable.btn_reserve_choose_normal);
                        }
                        injector.clicked(R.id.ll_item_one_tv, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (TextUtils.equals("0", data.getValue()) && !data.isSelect()) {
                                    for (DictTypeBean bean : mMedicineContents) {
                                        bean.setSelect(false);
                                    }
                                    //重置选择值
                                    DictTypeBean dictTypeBean = mMedicineContents.get(mMedicineContents.indexOf(data));
                                    dictTypeBean.setSelect(true);
                                } else if (isMulti) {
                                    //先清空其他选中项
                                    for (DictTypeBean bean : mMedicineContents) {
                                        bean.setSelect(false);
                                    }
                                    //重置选择值
                                    DictTypeBean dictTypeBean = mMedicineContents.get(mMedicineContents.indexOf(data));
                                    if (data.isSelect()) {
                                        dictTypeBean.setSelect(false);
                                    } else {
                                        dictTypeBean.setSelect(true);
                                    }
                                } else {
                                    //重置选择值
                                    DictTypeBean dictTypeBean = mMedicineContents.get(mMedicineContents.indexOf(data));
                                    if (data.isSelect()) {
                                        dictTypeBean.setSelect(false);
                                    } else {
                                        dictTypeBean.setSelect(true);
                                    }
                                }
                                //重置获取到服药类型名称
                                StringBuilder name = new StringBuilder();
                                StringBuilder id = new StringBuilder();
                                for (DictTypeBean bean : mMedicineContents) {
                                    if (bean.isSelect()) {
                                        name.append(bean.getLabel() + ",");
                                        id.append(bean.getValue() + ",");
                                    }
                                }
                                // An empty selection only shows a toast. The previous resultEatId
                                // and label are kept.
                                if (TextUtils.isEmpty(name.toString())) {
                                    T.showShort(context, "请选择后再确认");
                                } else {
                                    switch (medicineType) {
                                        case "medicine":
                                            break;
                                        case "eat_medicine":
                                            // Example: choosing one drug gives that drug's label
                                            // and id, with the trailing comma cut from the joined
                                            // text.
                                            resultEatName = name.toString().substring(0, name.toString().length() - 1);
                                            resultEatId = id.toString().substring(0, id.toString().length() - 1);
                                            //重置控件里面的值
                                            tvChooseMedication.setText(resultEatName);
                                            tvChooseMedication.setTextColor(getResources().getColor(R.color.color_202020));
                                            break;
                                    }
                                }
                                refreshAdapter(mMedicineAdapter, recyclerView);
                            }
                        });
                    }
                })
                .attachTo(recyclerView)
                .updateData(mMedicineContents);

        //缓存数据源
        switch (medicineType) {
            case "medicine":
                medicineList.clear();
                medicineList.addAll(dictType);
                break;
            case "eat_medicine":
                // eatMedicineList now holds the displayed objects, so the selection survives
                // collapsing and re-opening the list.
                eatMedicineList.clear();
                eatMedicineList.addAll(mMedicineContents);
                break;
        }
    }

    /**
     * 展示自己添加的检查类型项目列表
     */
    private void showCheckList(final ArrayList<GastroscopyTypeBean> images, RecyclerView mRecyclerView) {
        // Clearing first means that re-opening the list without a tap leaves no list choice.
        // confirmRequest then falls back to the stored type on an edit, and stops a new booking.
        resultCheckId = "";//先清空
        for (GastroscopyTypeBean image : images) {
            // Copies are appended, which is why every caller clears mCheckContents first. The
            // adapter is always attached to rvCheck.
            mCheckContents.add(new GastroscopyTypeBean(image.getId(), image.getName(), image.isChecked()));
        }
        mCheckAdapter = SlimAdapter.create()
                .register(R.layout.item_one_tv, new SlimInjector<GastroscopyTypeBean>() {

                    @Override
                    public void onInject(final GastroscopyTypeBean item, IViewInjector injector) {
                        ((TextView) injector.findViewById(R.id.cb_item_one_tv)).setText(item.getName());
                        ImageView imageView = (ImageView) injector.findViewById(R.id.iv_item_one_tv);
                        if (item.isChecked()) {
                            imageView.setImageResource(R.drawable.btn_reserve_choose_pressed);
                        } else {
                            imageView.setImageResource(R.drawable.btn_reserve_choose_normal);
                        }
                        injector.clicked(R.id.ll_item_one_tv, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (TextUtils.equals("0", item.getId()) && !item.isChecked()) {
                                    //选中id为0的项时，清除其他所有选中状态
                                    for (GastroscopyTypeBean bean : mCheckContents) {
                                        bean.setChecked(false);
                                    }
                                    GastroscopyTypeBean isCheckedbean = mCheckContents.get(mCheckContents.indexOf(item));
                                    isCheckedbean.setChecked(true);
                                } else {
                                    GastroscopyTypeBean isCheckedbean = mCheckContents.get(mCheckContents.indexOf(item));
                                    // Tapping a checked item unchecks it without further checks.
                                    if (item.isChecked()) {
                                        isCheckedbean.setChecked(false);
                                    } else {
                                        // Two ids are already chosen, so a third is refused.
                                        if (resultCheckId.contains(",")) {
                                            T.showDefultToast(context, "多选只能选胃镜和肠镜");
                                            return;
                                        }
                                        if (!TextUtils.isEmpty(resultCheckId)) {
                                            // Ids 1 and 6 are both gastroscopies, and 3 and 7 both
                                            // colonoscopies, so they cannot be combined. Example:
                                            // with "1" chosen, tapping 6 shows the toast and
                                            // nothing changes, while tapping 3 is accepted.
                                            if ((resultCheckId.equals("1") && (item.getId()).equals("6"))
                                                    || (resultCheckId.equals("6") && (item.getId()).equals("1"))) {
                                                T.showDefultToast(context, "多选只能选胃镜和肠镜");
                                                return;
                                            }
                                            if ((resultCheckId.equals("3") && (item.getId()).equals("7"))
                                                    || (resultCheckId.equals("7") && (item.getId()).equals("3"))) {
                                                T.showDefultToast(context, "多选只能选胃镜和肠镜");
                                                return;
                                            }

                                            //最后一项未选中时清空已选的检查id
                                            boolean lastChecked = false;
                                            for (GastroscopyTypeBean checkBean : mCheckContents) {
                                                lastChecked = checkBean.isChecked();
                                            }
                                            if (!lastChecked) {
                                                resultCheckId = "";
                                            }
                                        }
                                        isCheckedbean.setChecked(true);
                                    }
                                }
                                // Names and ids are rebuilt in list order from the checked items.
                                // Checking 6 and then 3 still yields "无痛肠镜,普通胃镜" and "3,6".
                                StringBuilder result = new StringBuilder();
                                StringBuilder resultId = new StringBuilder();
                                for (GastroscopyTypeBean bean : mCheckContents) {
                                    if (bean.isChecked()) {
                                        result.append(bean.getName() + ",");
                                        resultId.append(bean.getId() + ",");
                                    }
                                }
                                // With nothing checked, both labels go back to "请选择", the
                                // preparation options are reseeded unselected, and all four result
                                // strings are emptied.
                                if (TextUtils.isEmpty(result.toString())) {
                                    T.showShort(context, "请选择后再确认");
                                    eatMedicineList.clear();
                                    eatMedicineList.add(new DictTypeBean("", 0, "1085109371536719874", "复方聚乙二醇电解质散", false));
                                    eatMedicineList.add(new DictTypeBean("", 0, "1095606351814176770", "拉克替醇散", false));
                                    tvCheckItem.setText("请选择");
                                    tvCheckItem.setTextColor(getResources().getColor(R.color.color_959595));
                                    tvChooseMedication.setText("请选择");
                                    tvChooseMedication.setTextColor(getResources().getColor(R.color.color_959595));
                                    //把选中的清空
                                    resultEatName = "";
                                    resultEatId = "";
                                    resultCheckId = "";
                                    resultCheckName = "";
                                } else {
                                    resultCheckName = result.toString().substring(0, result.toString().length() - 1);
                                    resultCheckId = resultId.toString().substring(0, resultId.toString().length() - 1);
                                    tvCheckItem.setText(resultCheckName);
                                    tvCheckItem.setTextColor(getResources().getColor(R.color.color_202020));
                                    // The preparation row follows the chosen names: it is visible
                                    // while any of them contains "肠".
                                    if (resultCheckName.contains("肠")) {
                                        lvTakeMedication.setVisibility(View.VISIBLE);
                                    } else {
                                        lvTakeMedication.setVisibility(View.GONE);
                                    }
                                    if (biDoctor != null) {
                                        // On an edit whose stored preparation id is "无", the
                                        // preparation list opens at once. In every other case it
                                        // is collapsed.
                                        if (TextUtils.isEmpty(biDoctor.getPrepareMedicineId()) || !biDoctor.getPrepareMedicineId().equals("无")) {
                                            isMedication = false;
                                            rvMedication.setVisibility(View.GONE);
                                            Drawable image = getResources().getDrawable(R.drawable.btn_intestinal_down);
                                            tvChooseMedication.setCompoundDrawablesWithIntrinsicBounds(null, null, image, null);
                                        } else {
                                            isMedication = true;
                                            Drawable image = getResources().getDrawable(R.drawable.btn_intestinal_up);
                                            tvChooseMedication.setCompoundDrawablesWithIntrinsicBounds(null, null, image, null);
                                            rvMedication.setVisibility(View.VISIBLE);
                                            showMedication("eat_medicine", eatMedicineList, rvMedication, true);
                                        }
                                    } else {
                                        isMedication = false;
                                        rvMedication.setVisibility(View.GONE);
                                        Drawable image = getResources().getDrawable(R.drawable.btn_intestinal_down);
                                        tvChooseMedication.setCompoundDrawablesWithIntrinsicBounds(null, null, image, null);
                                    }
                                }
                                refreshCheckAdapter();
                            }
                        });
                    }
                })
                .attachTo(rvCheck)
                .updateData(mCheckContents);
    }

    /*刷新列表*/
    private void refreshAdapter(final SlimAdapter mAdapter, final RecyclerView mRecyclerView) {
        // new Handler() binds to the calling thread's looper, which is the main thread for these
        // tap handlers. The update therefore runs after the current click finishes.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                update(mAdapter, mRecyclerView);
            }
        });
    }

    // 列表空闲或不在计算布局时才刷新
    private void update(SlimAdapter mAdapter, RecyclerView mRecyclerView) {
        // notifyDataSetChanged is skipped only when the list is scrolling and also in the middle
        // of a layout pass.
        if (mRecyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE ||
                !mRecyclerView.isComputingLayout()) {
            mAdapter.notifyDataSetChanged();
        }
    }

    /*检查项目列表刷新*/
    private void refreshCheckAdapter() {
        // Same deferred refresh as refreshAdapter, for the check-item list.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                updateCheck();
            }
        });
    }

    // 列表空闲或不在计算布局时才刷新
    private void updateCheck() {
        if (rvCheck.getScrollState() == RecyclerView.SCROLL_STATE_IDLE ||
                !rvCheck.isComputingLayout()) {
            mCheckAdapter.notifyDataSetChanged();
        }
    }

    //判断多选检查项目是否是胃镜和肠镜，返回1 代表不是
    private int checkSelectSubContent() {
        if (resultCheckId.contains(",")) {
            String[] arr = resultCheckId.split(",");//所选的检查id
            if (arr.length >= 2) {
                DialogUtils.dismiss();
                T.showDefultToast(context, "多选只能选胃镜和肠镜");
                return 1;
            }
            List<GastroscopyTypeBean> selectList = new ArrayList<>();
            for (int j = mCheckContents.size() - 1; j >= 0; j--) {
                if (mCheckContents.get(j).isChecked()) selectList.add(mCheckContents.get(j));//集合中存入所选的检查项目
            }
            if ((selectList.get(0).getId().equals("1") && selectList.get(1).getId().equals("3"))
                    || selectList.get(1).getId().equals("1") && selectList.get(0).getId().equals("3")
                    || (selectList.get(0).getId().equals("1") && selectList.get(1).getId().equals("7"))
                    || selectList.get(1).getId().equals("1") && selectList.get(0).getId().equals("7")
                    || (selectList.get(0).getId().equals("3") && selectList.get(1).getId().equals("6"))
                    || selectList.get(1).getId().equals("3") && selectList.get(0).getId().equals("6")
                    || (selectList.get(0).getId().equals("6") && selectList.get(1).getId().equals("7"))) {
            } else if (selectList.get(1).getId().equals("6") && selectList.get(0).getId().equals("7")) {
            } else {
                DialogUtils.dismiss();
                T.showDefultToast(context, "多选只能选胃镜和肠镜");
                return 1;
            }
        }
        return 0;
    }

    //判断多选检查项目是否是胃镜和肠镜，返回1 代表不是
    private int checkSelectContent() {
        // Returns 1 after a toast when the chosen check items are not one gastroscopy plus one
        // colonoscopy, and 0 otherwise. A single choice always passes.
        try {
            if (resultCheckId.contains(",")) {
                String[] arr = resultCheckId.split(",");//所选的检查id
                // More than two comma-separated ids are rejected before the pair is inspected.
                if (arr.length > 2) {
                    DialogUtils.dismiss();
                    T.showDefultToast(context, "多选只能选胃镜和肠镜");
                    return 1;
                }
                List<GastroscopyTypeBean> selectList = new ArrayList<>();
                // Checked items are collected from the end of the list backwards, so index 0 is
                // the later item in list order.
                for (int j = mCheckContents.size() - 1; j >= 0; j--) {
                    if (mCheckContents.get(j).isChecked()) selectList.add(mCheckContents.get(j));//集合中存入所选的检查项目
                }
                // The accepted pairs are 1+3, 1+7, 6+3 and 6+7. Example: ids "1,3" collect as
                // [3,1], which matches the second clause. A pair such as 1 and 6 matches nothing
                // and returns 1.
                if ((selectList.get(0).getId().equals("1") && selectList.get(1).getId().equals("3"))
                        || selectList.get(1).getId().equals("1") && selectList.get(0).getId().equals("3")
                        || (selectList.get(0).getId().equals("1") && selectList.get(1).getId().equals("7"))
                        || selectList.get(1).getId().equals("1") && selectList.get(0).getId().equals("7")
                        || (selectList.get(0).getId().equals("3") && selectList.get(1).getId().equals("6"))
                        || selectList.get(1).getId().equals("3") && selectList.get(0).getId().equals("6")
                        || (selectList.get(0).getId().equals("6") && selectList.get(1).getId().equals("7"))) {
                } else if (selectList.get(1).getId().equals("6") && selectList.get(0).getId().equals("7")) {
                } else {
                    DialogUtils.dismiss();
                    T.showDefultToast(context, "多选只能选胃镜和肠镜");
                    return 1;
                }
            }
        } catch (Exception e) {
            // If fewer than two items are checked, the index access throws. The exception is
            // printed and 0 is returned.
            e.printStackTrace();
        }
        return 0;
    }

    /*****
     *@interface     ： getPatientExistByMobile
     *@description  ： 获取是否存在患者
     */
    private void getPatientExistByMobile() {
        // Looks up a patient by the number in keywords for the current doctor. On success the
        // record replaces biDoctor and initListeners refills the whole form. A failure is silent.
        String doctorId = RxSPTool.getString(context, "doctorId");
        RetrofitManager.getRetrofit().create(ApiService.class)
                .getPatientExistByMobile(keywords, doctorId)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new RequestCallback<BaseBean<BiDoctorToPatient>>() {
                    @Override
                    protected void onSuccess(Object data) {

                        try {
                            isQueryKey = false;//此种状态下为不能搜索的状态
                            biDoctor = (BiDoctorToPatient) data;
                            initListeners();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    protected void onFailure(String message) {
                    }
                });
    }

    List<ListPatientBookmarkBean> selectedBookmarkList = new ArrayList<>();

    /**
     * 编辑标签
     */
    private void popBookMarkView(View v, List<ListPatientBookmarkBean> selectLable, List<ListPatientBookmarkBean> patientBookmarkList) {
        // Full-screen popup for picking the patient's labels from the doctor's catalogue and for
        // adding or deleting catalogue labels. selectLable holds the patient's current labels and
        // is rewritten in place as labels are tapped. The parameter patientBookmarkList hides the
        // field of the same name.
        View view = View.inflate(context, R.layout.ui_add_book_mark_pop_view, null);
        view.findViewById(R.id.iv_cancle_pic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bookMarkPop.dismiss();
            }
        });
        // A focusable, full-screen popup with a translucent background. The background drawable
        // lets outside touches close it.
        bookMarkPop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        //设置弹窗的背景
        ColorDrawable cd = new ColorDrawable(0x20000000);
        bookMarkPop.setBackgroundDrawable(cd);
        //设置弹窗可获取焦点
        bookMarkPop.setFocusable(true);
        //设置点击非屏幕区域时消失
        bookMarkPop.setOutsideTouchable(true);
        bookMarkPop.showAtLocation(v, Gravity.CENTER, 0, 0);
        final Button btn_lable_complete = (Button) view
                .findViewById(R.id.btn_lable_complete);
        final Button btn_sure = (Button) view.findViewById(R.id.btn_sure);
        final EditText et_write_lable = (EditText) view
                .findViewById(R.id.et_write_lable);
        final LinearLayout ll_add_new = (LinearLayout) view.findViewById(R.id.ll_add_new);
        final LinearLayout ll_add_edit = (LinearLayout) view.findViewById(R.id.ll_add_edit);
        // The text-entry row stays hidden until ll_add_new is tapped.
        ll_add_edit.setVisibility(View.GONE);
        final TextView tv_item = (TextView) view.findViewById(R.id.tv_item);
        final ImageView iv_cancle_pic = (ImageView) view.findViewById(R.id.iv_cancle_pic);
        final DragFlowLayout dragFowLayout = (DragFlowLayout) view.findViewById(R.id.drag_fowLayout);
        // Deleting through the corner icon removes the label from the doctor's catalogue, not just
        // from this patient.
        dragFowLayout.setOnItemClickListener(new ClickToDeleteItemListenerImpl(R.id.img_corner) {
            @Override
            protected void onDeleteSuccess(DragFlowLayout parent, View view, Object data) {
                ListPatientBookmarkBean bean = (ListPatientBookmarkBean) data;
                final String bookmarkId = bean.getBookmarkId();
                RetrofitManager.getRetrofit().create(ApiService.class).removeBookmark(bookmarkId)
                        .compose(RxSchedulers.applySchedulers())
                        .subscribe(new RequestCallback<BaseBean>() {
                            @Override
                            protected void onSuccess(Object bean) {
                            }

                            @Override
                            protected void onFailure(String info) {

                            }
                        });
            }
        });
        dragFowLayout.setDragAdapter(new DragAdapter<ListPatientBookmarkBean>() {
            @Override
            public int getItemLayoutId() {
                return R.layout.item_drag_flow;
            }

            @Override
            public void onBindData(View view, final int dragState, final ListPatientBookmarkBean bean) {
                // The bean is stored as the view's tag so getData can return it for drag and
                // delete callbacks.
                view.setTag(bean);
                final TextView tv_lable_name = (TextView) view.findViewById(R.id.tv_lable_name);
                final ImageView img_corner = (ImageView) view.findViewById(R.id.img_corner);
                final View ll_listitem = view.findViewById(R.id.ll_listitem);
                View fl_showview = view.findViewById(R.id.fl_show);
                final ImageView iv_close = (ImageView) view.findViewById(R.id.iv_close);
                ImageView iv_add_pic = (ImageView) view.findViewById(R.id.iv_add);

                if (bean.isLastItem()) {
                    // The add icon on a last item is shown only when a patient record is loaded.
                    if (biDoctor != null) {
                        iv_add_pic.setVisibility(View.VISIBLE);
                    } else {
                        iv_add_pic.setVisibility(View.GONE);
                    }
                    fl_showview.setVisibility(View.GONE);
                    iv_add_pic.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            final String bookmarkId = bean.getBookmarkId();
                        }
                    });
                } else {
                    fl_showview.setVisibility(View.VISIBLE);
                    iv_add_pic.setVisibility(View.GONE);
                    int defaultColor = getResources().getColor(R.color.color_FFF6F6);
                    final GradientDrawable gdDefault = (GradientDrawable) tv_lable_name.getBackground().mutate();//获取背景
                    //设置默认背景不可移动
                    if (!TextUtils.isEmpty(bean.getDefaultFlag()) && bean.getDefaultFlag().equals("1")) {
                        gdDefault.setColor(defaultColor);//填充色
                        tv_lable_name.setTextColor(getResources()
                                .getColor(R.color.color_FF0000));
                        img_corner.setVisibility(View.VISIBLE);
                        bean.draggable = false;
                        img_corner.setImageDrawable(getResources().getDrawable(R.drawable.icon_report_system));
                    } else {
                        tv_lable_name.setTextColor(getResources()
                                .getColor(R.color.color_FF7F02));
                        gdDefault.setColor(getResources().getColor(R.color.color_FFF9F1));
                        img_corner.setVisibility(View.GONE);
                        bean.draggable = false;
                    }
                    tv_lable_name.setText(bean.getBookmarkName());
                    iv_close.setVisibility(dragState == DragFlowLayout.DRAG_STATE_IDLE || !bean.isDraggable() ? View.INVISIBLE : View.VISIBLE);
                    // Labels whose id appears in selectLable are marked selected and drawn with
                    // the filled highlight colours.
                    if (selectLable != null && selectLable.size() != 0) {
                        for (ListPatientBookmarkBean patient : selectLable) {
                            if (bean.getBookmarkId().equals(patient.getBookmarkId())) {
                                bean.setSelect(true);
                                if (!TextUtils.isEmpty(bean.getDefaultFlag()) && bean.getDefaultFlag().equals("1")) {
                                    gdDefault.setColor(getResources().getColor(R.color.color_FF0000));
                                    tv_lable_name.setTextColor(getResources()
                                            .getColor(R.color.write));
                                    img_corner.setVisibility(View.VISIBLE);
                                    img_corner.setImageDrawable(getResources().getDrawable(R.drawable.icon_report_system_pressed));
                                } else {
                                    tv_lable_name.setTextColor(getResources()
                                            .getColor(R.color.write));
                                    gdDefault.setColor(getResources().getColor(R.color.color_FF7F02));
                                    img_corner.setVisibility(View.GONE);
                                    img_corner.setImageDrawable(getResources().getDrawable(R.drawable.icon_report_system));
                                }
                                break;
                            }
                        }
                    }
                    // A long press on a label starts dragging in the popup.
                    tv_lable_name.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            dragFowLayout.beginDrag(); // 开始拖动
                            return true;
                        }
                    });

                    // The close icon removes the item from the popup at once, then deletes it from
                    // the catalogue on the server.
                    iv_close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DragFlowLayout.DragItemManager dragItemManager = dragFowLayout.getDragItemManager();
                            int count = dragItemManager.getItemCount();
                            List<ListPatientBookmarkBean> items = dragItemManager.getItems();
                            int index = items.indexOf(bean);
                            //移除
                            dragItemManager.removeItem(index);
                            final String bookmarkId = bean.getBookmarkId();
                            RetrofitManager.getRetrofit().create(ApiService.class).removeBookmark(bookmarkId)
                                    .compose(RxSchedulers.applySchedulers())
                                    .subscribe(new RequestCallback<BaseBean>() {
                                        @Override
                                        protected void onSuccess(Object bean) {
                                        }

                                        @Override
                                        protected void onFailure(String info) {

                                        }
                                    });
                        }
                    });
                    tv_lable_name.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Each tap flips the label between highlighted and plain. selectLable
                            // is then rebuilt from every item's select flag, so it always matches
                            // what is highlighted.
                            if (bean.isSelect()) {
                                tv_lable_name.setTextColor(getResources()
                                        .getColor(R.color.color_FF7F02));
                                if (!TextUtils.isEmpty(bean.getDefaultFlag()) && bean.getDefaultFlag().equals("1")) {
                                    tv_lable_name.setTextColor(getResources().getColor(R.color.color_FF0000));
                                    gdDefault.setColor(getResources().getColor(R.color.color_FFF6F6));
                                } else {
                                    gdDefault.setColor(getResources().getColor(R.color.color_FFF9F1));
                                }
                                img_corner.setImageDrawable(getResources().getDrawable(R.drawable.icon_report_system));
                                bean.setSelect(false);
                            } else {
                                tv_lable_name.setTextColor(getResources()
                                        .getColor(R.color.write));
                                if (!TextUtils.isEmpty(bean.getDefaultFlag()) && bean.getDefaultFlag().equals("1")) {
                                    gdDefault.setColor(getResources().getColor(R.color.color_FF0000));//填充色
                                } else {
                                    gdDefault.setColor(getResources().getColor(R.color.color_FF7F02));
                                }
                                img_corner.setImageDrawable(getResources().getDrawable(R.drawable.icon_report_system_pressed));
                                bean.setSelect(true);
                            }
                            selectLable.clear();
                            List<ListPatientBookmarkBean> items = dragFowLayout.getDragItemManager().getItems();
                            for (ListPatientBookmarkBean patien : items) {
                                if (patien.isSelect()) {
                                    selectLable.add(patien);
                                }
                            }
                        }
                    });
                }
            }

            @NonNull
            @Override
            public ListPatientBookmarkBean getData(@NonNull View view) {
                return (ListPatientBookmarkBean) view.getTag();
            }
        });

        // Existing items are removed the same way as in initListeners, from the end towards the
        // start, before clearItems.
        DragFlowLayout.DragItemManager dragItemManager = dragFowLayout.getDragItemManager();
        int count = dragItemManager.getItemCount();
        if (count != 0) {
            while (count > 0) {
                if (dragFowLayout.getDragItemManager().getItemCount() <= 2)
                    dragItemManager.removeItem(count - 1);
                else
                    dragItemManager.removeItem(count - 2);
                count--;
            }
            dragItemManager.clearItems();
        }
        // Prepares ten item views in advance for the catalogue labels.
        dragFowLayout.prepareItemsByCount(10);
        dragFowLayout.setOnDragStateChangeListener(new DragFlowLayout.OnDragStateChangeListener() {
            @Override
            public void onDragStateChange(DragFlowLayout parent, int state) {
            }
        });
        dragFowLayout.addViewObserver(new IViewObserver() {
            @Override
            public void onAddView(View itemView, int position) {

            }

            @Override
            public void onRemoveView(View itemView, int position) {
                List<ListPatientBookmarkBean> items = dragFowLayout.getDragItemManager().getItems();
                StringBuffer sb = new StringBuffer();
                for (int i = 0; i < items.size(); i++) {
                    sb.append(items.get(i).getBookmarkId());
                    if (i != (items.size() - 1)) sb.append(",");
                }
            }

            @Override
            public void onRemoveViewEnd(View itemView, int position) {

            }
        });

        if (patientBookmarkList == null || patientBookmarkList.equals("null") || patientBookmarkList.size() == 0)
            ;
        else {
            // Default labels are added only when named "VIP". All custom labels are added. isAdd
            // is the next free index, so the server's order is kept.
            int isAdd = 0;
            for (int i = 0; i < patientBookmarkList.size(); i++) {
                if (patientBookmarkList.get(i).getDefaultFlag().equals("1")) {
                    if (patientBookmarkList.get(i).getBookmarkName().equals("VIP")) {
                        dragFowLayout.getDragItemManager().addItem(isAdd, patientBookmarkList.get(i));
                        isAdd++;
                    }
                } else {
                    dragFowLayout.getDragItemManager().addItem(isAdd, patientBookmarkList.get(i));
                    isAdd++;
                }

            }

        }
        // 点击完成
        btn_lable_complete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only selected items that have an id are joined into the id string. Example:
                // selected a and c from a, b, c give "a,c".
                List<ListPatientBookmarkBean> items = dragFowLayout.getDragItemManager().getItems();
                List<ListPatientBookmarkBean> listDeleteSelect = new ArrayList<>();
                StringBuffer stringBuffer = new StringBuffer();
                if (items.size() != 0) {
                    for (ListPatientBookmarkBean patien : items) {
                        if (!TextUtils.isEmpty(patien.getBookmarkId())) {
                            if (patien.isSelect()) {
                                listDeleteSelect.add(patien);
                                stringBuffer.append(patien.getBookmarkId());
                                stringBuffer.append(",");

                            }
                        }
                    }
                    if (stringBuffer.toString().contains(","))
                        stringBuffer.deleteCharAt(stringBuffer.length() - 1);
                }

                String userId = RxSPTool.getString(context, "doctorId");
                // With a patient id, the selection is saved on the server and the main strip is
                // reloaded. Without one, it is shown locally through initDFLayouData. With no
                // patient, only a toast is shown.
                if (biDoctor != null) {
                    if (!TextUtils.isEmpty(biDoctor.getPatientId())) {
                        RetrofitManager.getRetrofit().create(ApiService.class).savePatientBookmark(biDoctor.getPatientId(), stringBuffer.toString(), userId)
                                .compose(RxSchedulers.applySchedulers())
                                .as(CreateModifyOrderInfoActivity.this.<BaseBean>bindAutoDispose())
                                .subscribe(new RequestCallback<BaseBean>() {
                                    @Override
                                    protected void onSuccess(Object obj) {
                                        updateBookmarkInfo();
                                        bookMarkPop.dismiss();
                                    }

                                    @Override
                                    protected void onFailure(String info) {

                                    }
                                });
                    } else {
                        WsReportForAppBean bean = new WsReportForAppBean();
                        bean.setListPatientBookmark(listDeleteSelect);
                        bean.setPatient_ID(biDoctor.getPatientId());
                        initDFLayouData(bean);
                        bookMarkPop.dismiss();
                    }
                } else {
                    Toast.makeText(CreateModifyOrderInfoActivity.this, "没有患者信息", Toast.LENGTH_SHORT).show();
                    bookMarkPop.dismiss();
                }
            }
        });
        // 点击添加
        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A non-empty name is saved to the catalogue. The server's reply carries the new
                // "bookmarkId", and the label is appended at the end, unselected and non-default.
                if (!TextUtils.isEmpty(et_write_lable.getText().toString())) {
                    tv_item.setText(et_write_lable.getText());
                    ll_add_new.setVisibility(View.VISIBLE);
                    ll_add_edit.setVisibility(View.GONE);
                    btn_lable_complete.setEnabled(true);
                    String userId = RxSPTool.getString(MyApplication.AppContext, "doctorId");
                    RetrofitManager.getRetrofit().create(ApiService.class).saveBookmark(userId, et_write_lable.getText().toString())
                            .compose(RxSchedulers.applySchedulers())
                            .subscribe(new RequestCallback<BaseBean>() {
                                @Override
                                protected void onSuccess(Object obj) {
                                    Map<String, String> data = (Map<String, String>) obj;
                                    DragFlowLayout.DragItemManager dragItemManager = dragFowLayout.getDragItemManager();
                                    int count = dragItemManager.getItemCount();
                                    ListPatientBookmarkBean bean = new ListPatientBookmarkBean();
                                    bean.setBookmarkName(et_write_lable.getText().toString());
                                    bean.setSelected(false);
                                    bean.setDefaultFlag("0");
                                    bean.setBookmarkId(data.get("bookmarkId"));
                                    dragItemManager.addItem(count, bean);
                                    Toast.makeText(context, "保存成功", Toast.LENGTH_SHORT).show();

                                }

                                @Override
                                protected void onFailure(String info) {

                                }
                            });

                } else {
                    // With an empty name, the add row comes back and the complete button is
                    // disabled.
                    ll_add_new.setVisibility(View.VISIBLE);
                    ll_add_edit.setVisibility(View.GONE);
                    btn_lable_complete.setEnabled(false);
                }
            }

        });
        // 点击进入编辑
        ll_add_new.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switches to text entry: focus moves to the field and the keyboard opens.
                et_write_lable.setFocusable(true);
                et_write_lable.setFocusableInTouchMode(true);
                et_write_lable.requestFocus();
                KeyboardUtils.showSoftInput(et_write_lable);
                ll_add_new.setVisibility(View.GONE);
                ll_add_edit.setVisibility(View.VISIBLE);
            }

        });
        view.findViewById(R.id.lv_drag_idle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the idle area ends drag mode in the popup.
                dragFowLayout.finishDrag();
            }
        });
    }

    /**
     * Loads the patient's labels for the current doctor and rebuilds the main strip from them. It
     * reads biDoctor.getPatientId(), so biDoctor must be set before this is called.
     */
    private void updateBookmarkInfo() {
        String doctorId = RxSPTool.getString(context, "doctorId");
        RetrofitManager.getRetrofit().create(ApiService.class)
                .queryPatientBookmark(biDoctor.getPatientId(),
                        doctorId)
                .compose(RxSchedulers.<BaseBean<List<ListPatientBookmarkBean>>>applySchedulers())
                .as(bindAutoDispose())
                .subscribe(new RequestCallback<BaseBean<List<ListPatientBookmarkBean>>>() {
                    @Override
                    protected void onSuccess(final Object data) {
                        try {
                            List<ListPatientBookmarkBean> list1 = (List<ListPatientBookmarkBean>) data;
                            WsReportForAppBean bean = new WsReportForAppBean();
                            bean.setListPatientBookmark(list1);
                            bean.setPatient_ID(biDoctor.getPatientId());
                            initDFLayouData(bean);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    protected void onFailure(String reason) {

                    }
                });
    }

    /**
     * Rebuilds the main strip from bean's label list and ends it with a "+" placeholder. Deleting
     * calls removePatientBookmark. Every drag-state change sends the new order through
     * sortPatientBookmark. The "+" item opens the patient's label popup, and its add icon opens
     * the catalogue.
     */
    private void initDFLayouData(final WsReportForAppBean bean) {
        dragFlowLayout.setOnItemClickListener(new ClickToDeleteItemListenerImpl(R.id.iv_close) {
            @Override
            protected void onDeleteSuccess(DragFlowLayout drag, View view, Object data) {
                ListPatientBookmarkBean bean = (ListPatientBookmarkBean) data;
                String bookmarkId = bean.getBookmarkId();
                RetrofitManager.getRetrofit().create(ApiService.class)
                        .removePatientBookmark(biDoctor.getPatientId(), bookmarkId)
                        .compose(RxSchedulers.<BaseBean>applySchedulers())
                        .as(bindAutoDispose())
                        .subscribe(new RequestCallback<BaseBean>() {
                            @Override
                            protected void onSuccess(Object data) {

                            }

                            @Override
                            protected void onFailure(String reason) {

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
            public void onBindData(final View itemView, int dragState, final ListPatientBookmarkBean data) {
                itemView.setTag(data);
                final TextView lableName = itemView.findViewById(R.id.tv_lable_name);
                ImageView img = itemView.findViewById(R.id.img_corner);
                View listItem = itemView.findViewById(R.id.ll_listitem);
                View fl_show = itemView.findViewById(R.id.fl_show);
                ImageView img_close = itemView.findViewById(R.id.iv_close);
                final ImageView add = itemView.findViewById(R.id.iv_add);
                // The placeholder hides the label frame. Tapping its text fetches the patient's
                // labels for the content popup, and tapping the add icon opens the catalogue
                // through addBookmarkRequest.
                if (data.isLastItem()) {
                    add.setVisibility(View.VISIBLE);
                    fl_show.setVisibility(View.GONE);
                    // show the patient's bookmarks in a popup
                    lableName.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            String doctorId = RxSPTool.getString(context, "doctorId");
                            RetrofitManager.getRetrofit().create(ApiService.class)
                                    .queryPatientBookmark(biDoctor.getPatientId(), doctorId)
                                    .compose(RxSchedulers.<BaseBean<List<ListPatientBookmarkBean>>>applySchedulers())
                                    .as(bindAutoDispose())
                                    .subscribe(new RequestCallback<BaseBean<List<ListPatientBookmarkBean>>>() {
                                        @Override
                                        protected void onSuccess(final Object data) {
                                            try {
                                                List<ListPatientBookmarkBean> list = (List<ListPatientBookmarkBean>) data;
                                                WsReportForAppBean reportBean = new WsReportForAppBean();
                                                reportBean.setListPatientBookmark(list);
                                                reportBean.setPatient_ID(biDoctor.getPatientId());
                                                popBookMarkContentView(add, reportBean);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }

                                        }

                                        @Override
                                        protected void onFailure(String reason) {

                                        }
                                    });
                        }
                    });
                    //添加
                    add.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            addBookmarkRequest(add);
                        }
                    });
                } else {
                    fl_show.setVisibility(View.VISIBLE);
                    add.setVisibility(View.GONE);
                    GradientDrawable drawable = (GradientDrawable) lableName.getBackground().mutate();
                    // A default "VIP" label is gold and draggable. Other default labels are red,
                    // show the corner icon and stay in place. Custom labels are orange and
                    // draggable.
                    if (!TextUtils.isEmpty(data.getDefaultFlag()) && data.getDefaultFlag().equals("1")) {
                        if (data.getBookmarkName().equals("VIP")) {
                            drawable.setColor(getResources().getColor(R.color.color_FFCD00));
                            lableName.setTextColor(getResources().getColor(R.color.write));
                            img.setVisibility(View.GONE);
                            data.draggable = true;
                        } else {
                            lableName.setTextColor(getResources().getColor(R.color.color_FF0000));
                            drawable.setColor(getResources().getColor(R.color.color_FFF6F6));
                            img.setVisibility(View.VISIBLE);
                            data.draggable = false;
                        }
                    } else {
                        lableName.setTextColor(getResources().getColor(R.color.color_FF7F02));
                        drawable.setColor(getResources().getColor(R.color.color_FFF9F1));
                        img.setVisibility(View.GONE);
                        data.draggable = true;

                    }
                    lableName.setText(data.getBookmarkName());
                    View iv_close = itemView.findViewById(R.id.iv_close);
                    // The close icon appears only while dragging, and only on draggable labels.
                    iv_close.setVisibility(dragState != DragFlowLayout.DRAG_STATE_IDLE && data.draggable ? View.VISIBLE : View.INVISIBLE);
                }

            }

            @Override
            @NonNull
            public ListPatientBookmarkBean getData(View itemView) {
                return (ListPatientBookmarkBean) itemView.getTag();
            }
        });
        DragFlowLayout.DragItemManager manager = dragFlowLayout.getDragItemManager();
        int itemCount = manager.getItemCount();
        if (itemCount != 0) {
            // Items are removed from the end towards the start before clearItems, so the strip is
            // rebuilt from scratch.
            for (int i = itemCount; i > 0; i--) {
                if (dragFlowLayout.getDragItemManager().getItemCount() <= 2) {
                    manager.removeItem(i - 1);
                } else {
                    manager.removeItem(i - 2);
                }
            }

            manager.clearItems();

        }
        dragFlowLayout.prepareItemsByCount(5);
        dragFlowLayout.setOnDragStateChangeListener(new DragFlowLayout.OnDragStateChangeListener() {
            @Override
            public void onDragStateChange(DragFlowLayout dragLayout, int state) {
                // Every drag-state change, entering or leaving drag, sends the current order of
                // ids. Items without an id, such as the "+" placeholder, are skipped.
                DragFlowLayout.DragItemManager manager = dragFlowLayout.getDragItemManager();
                List<ListPatientBookmarkBean> items = manager.getItems();
                if (items.size() != 0) {
                    StringBuffer stringBuffer = new StringBuffer();
                    for (ListPatientBookmarkBean bean : items) {
                        if (!TextUtils.isEmpty(bean.getBookmarkId())) {
                            stringBuffer.append(bean.getBookmarkId());
                            stringBuffer.append(",");
                        }
                    }
                    if (stringBuffer.toString().contains(",")) {
                        stringBuffer.deleteCharAt(stringBuffer.length() - 1);
                    }
                    RetrofitManager.getRetrofit().create(ApiService.class)
                            .sortPatientBookmark(biDoctor.getPatientId(), stringBuffer.toString())
                            .compose(RxSchedulers.<BaseBean>applySchedulers())
                            .as(bindAutoDispose())
                            .subscribe(new RequestCallback<BaseBean>() {
                                @Override
                                protected void onSuccess(Object data) {

                                }

                                @Override
                                protected void onFailure(String reason) {

                                }
                            });
                }
            }
        });
        dragFlowLayout.addViewObserver(new IViewObserver() {
            @Override
            public void onAddView(View view, int i) {

            }

            @Override
            public void onRemoveView(View view, int i) {

            }

            @Override
            public void onRemoveViewEnd(View view, int i) {

            }
        });
        // The field now follows the list just loaded. The strip is hidden when that list is empty.
        patientBookmarkList = bean.getListPatientBookmark();
        if (patientBookmarkList != null && !patientBookmarkList.equals("null") && patientBookmarkList.size() != 0) {
            lvDragContent.setVisibility(View.VISIBLE);
            for (int i = 0; i < patientBookmarkList.size(); i++) {
                dragFlowLayout.getDragItemManager().addItem(i, patientBookmarkList.get(i));
            }
        } else {
            lvDragContent.setVisibility(View.GONE);
        }
        // The "+" placeholder has no bookmark id, which keeps it out of every joined id string. It
        // is added last, at index count, and cannot be dragged.
        ListPatientBookmarkBean temp = new ListPatientBookmarkBean();
        temp.setBookmarkName("+");
        temp.setDefaultFlag("0");
        temp.setLastItem(true);
        temp.setSelected(false);
        temp.setSelect(false);
        temp.draggable = false; //最后一个 不能移动
        int count = patientBookmarkList != null ? patientBookmarkList.size() : 0;
        dragFlowLayout.getDragItemManager().addItem(count, temp);
    }

    /**
     * Popup that lists the patient's labels in their own DragFlowLayout. Deleting one unlinks it
     * from the patient and reloads the main strip. The "+" item fetches the doctor's catalogue,
     * closes this popup and opens popBookMarkView with the patient's labels as the current
     * selection.
     */
    private void popBookMarkContentView(View v, final WsReportForAppBean bean) {
        View view = View.inflate(context, R.layout.ui_patient_book_mark_pop_view, null);
        view.findViewById(R.id.popFl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bookMarkContentPop.dismiss();
            }
        });
        bookMarkContentPop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        ColorDrawable dw = new ColorDrawable(0x20000000);
        bookMarkContentPop.setBackgroundDrawable(dw);
        bookMarkContentPop.setFocusable(true);
        bookMarkContentPop.setOutsideTouchable(true);
        bookMarkContentPop.showAtLocation(v, Gravity.CENTER, 0, 0);
        final DragFlowLayout layout = view.findViewById(R.id.drag_fowlayout);
        layout.setOnItemClickListener(new ClickToDeleteItemListenerImpl(R.id.iv_close) {
            @Override
            protected void onDeleteSuccess(DragFlowLayout drag, View view, Object data) {
                ListPatientBookmarkBean bean1 = (ListPatientBookmarkBean) data;
                String bookmarkId = bean1.getBookmarkId();
                RetrofitManager.getRetrofit().create(ApiService.class)
                        .removePatientBookmark(bean.getPatient_ID(), bookmarkId)
                        .compose(RxSchedulers.<BaseBean>applySchedulers())
                        .as(bindAutoDispose())
                        .subscribe(new RequestCallback<BaseBean>() {
                            @Override
                            protected void onSuccess(Object data) {
                                updateBookmarkInfo();
                            }

                            @Override
                            protected void onFailure(String reason) {

                            }
                        });
            }


        });
        layout.setDragAdapter(new DragAdapter<ListPatientBookmarkBean>() {
            @Override
            public int getItemLayoutId() {
                return R.layout.item_drag_flow;
            }

            @Override
            public void onBindData(final View itemView, int dragState, final ListPatientBookmarkBean data) {
                itemView.setTag(data);
                final TextView lableName = itemView.findViewById(R.id.tv_lable_name);
                ImageView img = itemView.findViewById(R.id.img_corner);
                View listItem = itemView.findViewById(R.id.ll_listitem);
                View fl_show = itemView.findViewById(R.id.fl_show);
                ImageView img_close = itemView.findViewById(R.id.iv_close);
                final ImageView add = itemView.findViewById(R.id.iv_add);
                if (data.isLastItem()) {
                    add.setVisibility(View.VISIBLE);
                    fl_show.setVisibility(View.GONE);
                    //添加
                    add.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            String patientId = bean.getPatient_ID();
                            final String doctorId = RxSPTool.getString(context, "doctorId");
                            String bookmarkId = data.getBookmarkId();
                            RetrofitManager.getRetrofit().create(ApiService.class)
                                    .findBookmarkByDoctor(doctorId, "")
                                    .compose(RxSchedulers.<BaseBean<List<ListPatientBookmarkBean>>>applySchedulers())
                                    .as(bindAutoDispose())
                                    .subscribe(new RequestCallback<BaseBean<List<ListPatientBookmarkBean>>>() {
                                        @Override
                                        protected void onSuccess(final Object data) {
                                            try {
                                                List<ListPatientBookmarkBean> list = (List<ListPatientBookmarkBean>) data;
                                                bookMarkContentPop.dismiss();
                                                popBookMarkView(getWindow().getDecorView(), bean.getListPatientBookmark(), list);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }

                                        }

                                        @Override
                                        protected void onFailure(String reason) {

                                        }
                                    });


                        }
                    });
                } else {
                    fl_show.setVisibility(View.VISIBLE);
                    add.setVisibility(View.GONE);
                    GradientDrawable drawable = (GradientDrawable) lableName.getBackground().mutate();
                    // Default labels cannot be dragged in this popup; custom ones can.
                    if (!TextUtils.isEmpty(data.getDefaultFlag()) && data.getDefaultFlag().equals("1")) {
                        drawable.setColor(getResources().getColor(R.color.color_FFF6F6));
                        img.setVisibility(View.VISIBLE);
                        data.draggable = false;
                    } else {
                        lableName.setTextColor(getResources().getColor(R.color.color_FF7F02));
                        drawable.setColor(getResources().getColor(R.color.color_FFF9F1));
                        img.setVisibility(View.GONE);
                        data.draggable = true;

                    }
                    lableName.setText(data.getBookmarkName());
                    View iv_close = itemView.findViewById(R.id.iv_close);
                    iv_close.setVisibility(dragState != DragFlowLayout.DRAG_STATE_IDLE && data.draggable ? View.VISIBLE : View.INVISIBLE);
                }

            }

            @Override
            @NonNull
            public ListPatientBookmarkBean getData(View itemView) {
                return (ListPatientBookmarkBean) itemView.getTag();
            }
        });
        DragFlowLayout.DragItemManager manager = layout.getDragItemManager();
        int itemCount = manager.getItemCount();
        if (itemCount != 0) {
            for (int i = itemCount; i > 0; i--) {
                if (layout.getDragItemManager().getItemCount() <= 2) {
                    manager.removeItem(i - 1);
                } else {
                    manager.removeItem(i - 2);
                }
            }

            manager.clearItems();

        }
        layout.prepareItemsByCount(5);
        layout.setOnDragStateChangeListener(new DragFlowLayout.OnDragStateChangeListener() {
            @Override
            public void onDragStateChange(DragFlowLayout dragLayout, int state) {
                List<ListPatientBookmarkBean> items = layout.getDragItemManager().getItems();
                StringBuffer stringBuffer = new StringBuffer();
                if (items.size() != 0) {
                    for (ListPatientBookmarkBean bean : items) {
                        if (!TextUtils.isEmpty(bean.getBookmarkId())) {
                            stringBuffer.append(bean.getBookmarkId());
                            stringBuffer.append(",");

                        }
                    }
                    // The trailing comma is removed whenever the string is non-empty, and the
                    // order is saved for bean's patient id.
                    if (stringBuffer.length() > 0) {
                        stringBuffer.deleteCharAt(stringBuffer.length() - 1);
                    }
                    RetrofitManager.getRetrofit().create(ApiService.class)
                            .sortPatientBookmark(bean.getPatient_ID(), stringBuffer.toString())
                            .compose(RxSchedulers.<BaseBean>applySchedulers())
                            .as(bindAutoDispose())
                            .subscribe(new RequestCallback<BaseBean>() {
                                @Override
                                protected void onSuccess(Object data) {

                                }

                                @Override
                                protected void onFailure(String reason) {

                                }
                            });
                }
            }
        });
        layout.addViewObserver(new IViewObserver() {
            @Override
            public void onAddView(View view, int i) {

            }

            @Override
            public void onRemoveView(View view, int i) {

            }

            @Override
            public void onRemoveViewEnd(View view, int i) {

            }
        });
        // The patient's labels are added in their given order, and the "+" placeholder goes after
        // them at index count.
        if (bean != null && bean.getListPatientBookmark() != null && !bean.getListPatientBookmark().equals("null") && bean.getListPatientBookmark().size() != 0) {
            for (int i = 0; i < bean.getListPatientBookmark().size(); i++) {
                layout.getDragItemManager().addItem(i, bean.getListPatientBookmark().get(i));
            }
        }
        ListPatientBookmarkBean temp = new ListPatientBookmarkBean();
        temp.setBookmarkName("+");
        temp.setDefaultFlag("0");
        temp.setLastItem(true);
        temp.setSelected(false);
        temp.setSelect(false);
        temp.draggable = false; //最后一个 不能移动
        int count = bean != null && bean.getListPatientBookmark() != null ? bean.getListPatientBookmark().size() : 0;
        layout.getDragItemManager().addItem(count, temp);
    }

    /**
     * Fetches the doctor's label catalogue and opens popBookMarkView with it. If the record has a
     * mobile number, the patient is looked up again first so the popup starts from the newest
     * label list. Without a record, the popup opens with no labels selected.
     */
    public void addBookmarkRequest(final View v) {
        final String doctorId = RxSPTool.getString(context, "doctorId");
        RetrofitManager.getRetrofit().create(ApiService.class)
                .findBookmarkByDoctor(doctorId, "")
                .compose(RxSchedulers.<BaseBean<List<ListPatientBookmarkBean>>>applySchedulers())
                .as(bindAutoDispose())
                .subscribe(new RequestCallback<BaseBean<List<ListPatientBookmarkBean>>>() {
                    @Override
                    protected void onSuccess(final Object data) {
                        try {
                            final List<ListPatientBookmarkBean> list = (List<ListPatientBookmarkBean>) data;
                            if(biDoctor!=null){
                                if(TextUtils.isEmpty(biDoctor.getMobile())){
                                    popBookMarkView(v, biDoctor.getListPatientBookmark(), list);
                                }else {
                                    String  doctorId1 = RxSPTool.getString(context, "doctorId");
                                    RetrofitManager.getRetrofit().create(ApiService.class)
                                            .getPatientExistByMobile(biDoctor.getMobile() ,doctorId1)
                                            .compose(RxSchedulers.<BaseBean<BiDoctorToPatient>>applySchedulers())
                                            .subscribe(new RequestCallback<BaseBean<BiDoctorToPatient>>() {
                                                @Override
                                                protected void onSuccess(Object data1) {
                                                    try {
                                                        isQueryKey=false;
                                                        BiDoctorToPatient patientInfo = (BiDoctorToPatient) data1;
                                                        // The field is refreshed from this lookup before the
                                                        // popup opens, so the popup and later strip updates
                                                        // share the same list.
                                                        patientBookmarkList= patientInfo.getListPatientBookmark();
                                                        popBookMarkView(v, patientInfo.getListPatientBookmark(), list);
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                }

                                                @Override
                                                protected void onFailure(String reason) {

                                                }
                                            });
                                }

                            }else {
                                popBookMarkView(v, new ArrayList<ListPatientBookmarkBean>(), list);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    protected void onFailure(String reason) {

                    }
                });
    }

    private void getStatus() {
        // Fetches the doctor's profile and stores its hospitalId, which queryTotal reads. A
        // missing or "0" settled status opens regretDialog; any other value goes on to
        // confirmRequest.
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
        // Dialog at 75% width with an acknowledge button and two tappable numbers. Each number
        // opens the dialer prefilled with its text.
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
        // ACTION_DIAL only opens the dialer with the number filled in, so no call permission is
        // requested. NEW_TASK is set on the intent.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+phone));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Minimal draggable item that holds a label. Its draggable flag starts true and is what
     * isDraggable reports.
     */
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
