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

public class CreateModifyOrderInfoActivity extends BaseActivity {

    @BindView(R.id.img_defalt_man)
    ImageView img_defalt_man;
    @BindView(R.id.img_defalt_woman)
    ImageView img_defalt_woman;
    @BindView(R.id.ll_check_patient_sex)
    LinearLayout llCheckPatientSex;
    @BindView(R.id.img_check_patient_sex)
    ImageView imgSex;
    @BindView(R.id.et_input_patient_name)
    EditText etNamePatient;
    @BindView(R.id.tv_check_patient_birthday)
    TextView tvCheckBirthday;
    @BindView(R.id.et_input_patient_age)
    EditText etAge;
    @BindView(R.id.et_input_patient_phone)
    EditText etPhone;
    @BindView(R.id.et_input_patient_hospitalization_id)
    EditText evHospitalizationId;
    @BindView(R.id.et_input_check_money)
    EditText evCheckMoney;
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
    @BindView(R.id.et_input_your_allergy)
    EditText etYourAllergy;
    @BindView(R.id.tv_allergy_word_number)
    TextView tvWordNumber;
    @BindView(R.id.iv_nav_right)
    ImageView iv_Right;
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
    @BindView(R.id.tv_check_item)
    TextView tvCheckItem;
    @BindView(R.id.tv_check_time)
    TextView tvCheckTime;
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

    private SlimAdapter mAdapter;
    private SlimAdapter mCheckAdapter;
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
    @BindView(R.id.rv_medication_list)
    RecyclerView rvMedication;
    @BindView(R.id.rv_long_med_list)
    RecyclerView rvLongMed;

    private ArrayList<DictTypeBean> medicineList = new ArrayList<>();
    private ArrayList<DictTypeBean> eatMedicineList = new ArrayList<>();
    private SlimAdapter mMedicineAdapter;
    private ArrayList<DictTypeBean> mMedicineContents = new ArrayList<>();
    private ArrayList<DictTypeBean> mContents = new ArrayList<>();

    private ArrayList<GastroscopyTypeBean> mCheckContents = new ArrayList<>();

    private Handler handler = new Handler(Looper.getMainLooper());
    private PopupWindow bookMarkContentPop;
    private PopupWindow bookMarkPop;
    private String title = null;
    @BindView(R.id.tv_total_number)
    TextView tvTotalNumber;
    @BindView(R.id.lv_order_total)
    View lvOrderTotal;
    @BindView(R.id.tv_choose_medication)
    TextView tvChooseMedication;
    @BindView(R.id.tv_option_pack_up)
    TextView tvOptionPackUp;
    @BindView(R.id.lv_option_pack_up)
    View lvOptionPackUp;
    @BindView(R.id.lv_take_medication)
    View lvTakeMedication;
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
    @BindView(R.id.tv_long_term_medication)
    TextView tvLongTermMedication;
    @BindView(R.id.rv_birthday)
    RelativeLayout rvBirthday;


    private BaseDialog mDialog;
    private boolean isCheck = false;
    private boolean isPackUp = false;
    private boolean isMedication = false;
    private boolean isLongMedication = false;
    private boolean isSex = false;
    private boolean isHbsag = false;
    private boolean isHcv = false;
    private boolean isHiv = false;
    private boolean isTp = false;

    private RxPermissions mRxPermissions;
    private String resultCheckId;
    private String resultCheckName;
    private String resultEatId;
    private String resultEatName;
    private String resultLongMedName;
    private String resultLongMedId = "";
    private String zXingSacn;
    private String keywords = "";
    private Observable<BaseBean> baseBeanObservable;
    private String flag;
    private String createModify = "";
    private boolean isQueryKey = true;
    //添加胃肠镜set内容
    private List<WsReportForAppBean> list = new ArrayList<>();
    private ArrayList<WsReportForAppBean> mList = new ArrayList<>();


    /**
     * 药物过敏内容
     */
    TextWatcher allergyTextWatcher = new TextWatcher() {
        private CharSequence temp;
        private int editStart;//光标开始位置
        private int editEnd;//光标结束位置

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {


        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            temp = s;

        }

        @Override
        public void afterTextChanged(Editable s) {
            editStart = etYourAllergy.getSelectionStart();
            editEnd = etYourAllergy.getSelectionEnd();
            tvWordNumber.setText(temp.length() + "/30");
            if (temp.length() > 30) {
                Toast.makeText(context, "你输入的字数已经超过了限制！", Toast.LENGTH_SHORT).show();
                s.delete(editStart - 1, editEnd);
                int tempSelection = editStart;
                etYourAllergy.setText(s);
                etYourAllergy.setSelection(tempSelection);
            }


        }
    };
    public BiDoctorToPatient biDoctor;
    List<ListPatientBookmarkBean> patientBookmarkList = new ArrayList<>();

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_create_modify_order_info;
    }


    @Override
    protected void initData(Bundle savedInstanceState) {
        try {
            mRxPermissions = new RxPermissions(this);


            title = getIntent().getExtras().getString("title");
            createModify = getIntent().getExtras().getString("CREATE_MODIFY");
            zXingSacn = getIntent().getExtras().getString("Z_XING_SACN");
            iv_Right.setVisibility(View.GONE);
            biDoctor = (BiDoctorToPatient) getIntent().getSerializableExtra("BI_DOCTOR_TO_PATIENT");
            if (biDoctor != null) {
                patientBookmarkList = biDoctor.getListPatientBookmark();
            }
            if (TextUtils.isEmpty(title)) {
                initTopTitle("胃肠镜预约");
            } else {
                initTopTitle(title);
            }
            rvLongMed.setLayoutManager(new LinearLayoutManager(context));
            rvLongMed.setItemAnimator(new DefaultItemAnimator());
            rvCheck.setLayoutManager(new LinearLayoutManager(context));
            rvCheck.setItemAnimator(new DefaultItemAnimator());
            rvCheck.setVisibility(View.GONE);

            rvMedication.setLayoutManager(new LinearLayoutManager(context));

            rvMedication.setItemAnimator(new DefaultItemAnimator());
            rvMedication.setVisibility(View.GONE);
            rvLongMed.setVisibility(View.GONE);

            lvOptionPackUp.setVisibility(View.GONE);
            lvTakeMedication.setVisibility(View.GONE);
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
                                if (!TextUtils.equals(keywords, s)) {
                                    keywords = s;
                                    getPatientExistByMobile();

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

}
