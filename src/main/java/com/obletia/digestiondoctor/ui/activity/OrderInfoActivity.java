/*
 * Shows the detail of one examination order and lets the doctor manage the patient's tags.
 * initData reads the launch extras and sets up the eye icon: holding it for 800 ms runs
 * showOrderInfoRunnable to show full values, and releasing it calls closeEye to mask them again.
 * initListeners requests the order detail, fills every field, builds the tag strip through
 * initDFLayouData and ends in the masked view. Tag editing goes through three popups that share
 * the item_drag_flow layout and the doctorId kept in shared preferences. BookmarkListCache is
 * filled before popBookMarkView or popBookMarkViewMore is opened from a tag click, and only
 * popBookMarkViewMore reads it back.
 */
package com.obletia.digestiondoctor.ui.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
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
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.heaven7.android.dragflowlayout.ClickToDeleteItemListenerImpl;
import com.heaven7.android.dragflowlayout.DragAdapter;
import com.heaven7.android.dragflowlayout.DragFlowLayout;
import com.heaven7.android.dragflowlayout.IViewObserver;
import com.obletia.digestiondoctor.MyApplication;
import com.obletia.digestiondoctor.R;
import com.obletia.digestiondoctor.bean.BaseBean;
import com.obletia.digestiondoctor.bean.ListPatientBookmarkBean;
import com.obletia.digestiondoctor.bean.MoreOrderInfoBean;
import com.obletia.digestiondoctor.bean.WsReportForAppBean;
import com.obletia.digestiondoctor.cache.BookmarkListCache;
import com.obletia.digestiondoctor.http.RequestCallback;
import com.obletia.digestiondoctor.http.RetrofitManager;
import com.obletia.digestiondoctor.http.RxSchedulers;
import com.obletia.digestiondoctor.http.apiservice.ApiService;
import com.obletia.digestiondoctor.ui.base.BaseActivity;
import com.obletia.digestiondoctor.utils.DateUtil;
import com.obletia.digestiondoctor.utils.KeyboardUtils;
import com.obletia.digestiondoctor.utils.MyLinearLayoutManager;
import com.obletia.digestiondoctor.utils.RxSPTool;
import com.obletia.digestiondoctor.utils.SensitiveInfoUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.idik.lib.slimadapter.SlimAdapter;
import net.idik.lib.slimadapter.SlimInjector;
import net.idik.lib.slimadapter.viewinjector.IViewInjector;

import okhttp3.ResponseBody;

import retrofit2.Call;

/**
 * 检查详情.
 */
public class OrderInfoActivity extends BaseActivity {

    /**
     * Strip of the patient's current tags on the main screen. initDFLayouData installs its
     * listeners and adapter, empties it and refills it each time the order detail loads or the
     * picker saves.
     */
    @BindView(R.id.drag_fowLayout)
    DragFlowLayout dragFlowLayout;//多标签的父layout
    /**
     * Patient whose tags are read, sorted and removed on this screen. initListeners takes it from
     * the "patientId" extra, or from the order bean when one is already stored, and every
     * patient-tag request here sends this field.
     */
    String patientId;
    /**
     * Hold-to-reveal control. The touch listener set in initData swaps it between the shut and
     * open drawables while the full and masked values are shown.
     */
    @BindView(R.id.iv_nav_right)
    ImageView iv_Right;//睁眼动画布局
    @BindView(R.id.img_name_patient)
    ImageView imgNamePatient;
    @BindView(R.id.img_send_type)
    ImageView imgSendType;
    /**
     * Patient's tags as last returned by queryPatientBookmark in initDFLayouData. It stays null
     * until that request succeeds, and each later load replaces it.
     */
    List<ListPatientBookmarkBean> patientBookmarks;
    RecyclerView recyclerView;
    /**
     * Screen title taken from the "title" extra and passed to initTopTitle.
     */
    String title = "";
    @BindView(R.id.scroll_view)
    ScrollView scrollView;
    /**
     * 报告单详情
     */
    private MoreOrderInfoBean mOrderInfoBean;
    private Call<ResponseBody> reqCall;
    /**
     * 睁眼
     */
    Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * 添加标签的弹出框
     */
    private PopupWindow bookMarkPop;
    /**
     * 标签列表弹出框
     */
    private PopupWindow bookMarkContentPop;
    /**
     * Popup opened by popBookMarkViewMore. It is a field so that the close icon's lambda and the
     * complete button can dismiss the window that exists when they run.
     */
    PopupWindow bookMarkMorePop;//更多

    /**
     * Doctor's full tag list as loaded by showBookMark. popBookMarkView and addBookmarkRequest use
     * their own parameter or local of the same name, not this field.
     */
    List<ListPatientBookmarkBean> bookmarkList = new ArrayList<>();
    /**
     * Tags whose default flag is "1", followed by one "更多" entry. This is the data for the
     * RecyclerView row in showBookMark.
     */
    List<ListPatientBookmarkBean> defaultBookmarks = new ArrayList<>();

    /**
     * Report whose detail initListeners requests, from the "reportId" extra.
     */
    String reportId;
    String state;

    public String time;
    @BindView(R.id.tv_name_patient)
    TextView tvNamePatient;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.tv_age)
    TextView tvAge;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_id_card)
    TextView tvIdCard;
    @BindView(R.id.tv_department)
    TextView tvDepartment;
    @BindView(R.id.tv_hospitalization_id)
    TextView tvHospitalizationId;
    @BindView(R.id.tv_source)
    TextView tvSource;
    @BindView(R.id.tv_doctor)
    TextView tvDoctor;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_exam_item)
    TextView tvExamItem;
    @BindView(R.id.tv_cost)
    TextView tvCost;
    @BindView(R.id.tv_order_time)
    TextView tvOrderTime;
    @BindView(R.id.tv_history_of_allergy)
    TextView tvHistoryOfAllergy;
    @BindView(R.id.tv_long_term_medication)
    TextView tvLongTermMedication;
    @BindView(R.id.tv_hepatitis_b)
    TextView tvHepatitisB;
    @BindView(R.id.tv_hepatitis_c)
    TextView tvHepatitisC;
    @BindView(R.id.tv_hiv1_2)
    TextView tvHiv1_2;
    @BindView(R.id.tv_syphilis)
    TextView tvSyphilis;
    @BindView(R.id.tv_birthday)
    TextView tvBirthday;


    /**
     * Layout resource id that BaseActivity uses for this screen's content.
     */
    @Override
    public int getContentLayoutId() {
        return R.layout.activity_order_info;
    }

    /**
     * Reads the extras and sets up the eye icon. Everything sits in one try block. If getExtras()
     * returns null, the first getString throws, the rest is skipped, and the icon never gets its
     * touch listener.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        try {
            Bundle extras = getIntent().getExtras();
            title = extras.getString("title");
            initTopTitle(title);
            Intent intent = getIntent();
            // reportId is used later by the detail request in initListeners, so it has to be read
            // here first.
            reportId = intent.getStringExtra("reportId");
            Intent sign = getIntent();
            state = sign.getStringExtra("state");
            // The screen starts with the shut-eye drawable, which matches the masked text that
            // closeEye writes once data arrives.
            iv_Right.setVisibility(View.VISIBLE);
            iv_Right.setImageResource(R.drawable.btn_home_shut_down);

            // Press-and-hold reveal. ACTION_DOWN schedules showOrderInfoRunnable 800 ms later.
            // ACTION_UP removes the runnable if it has not run yet, then always restores the
            // masked view. A 300 ms press never shows the full values. A 2 s press shows them from
            // 0.8 s until release, so for 1.2 s.
            findViewById(R.id.iv_nav_right).setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        mainHandler.postDelayed(showOrderInfoRunnable, 800L);

                    }
                    // Only ACTION_DOWN and ACTION_UP are handled. Any other action, such as
                    // ACTION_MOVE or ACTION_CANCEL, falls through both checks without changing the
                    // view.
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        mainHandler.removeCallbacks(showOrderInfoRunnable);
                        iv_Right.setImageResource(R.drawable.btn_home_shut_down);
                        closeEye();
                    }
                    // Returning true consumes the gesture, so this view keeps getting the events
                    // of the same press, including the ACTION_UP that masks the data again.
                    return true;
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /* 闭眼.*/
    private void closeEye() {
        // Masked view. The name, phone, cost and receiving doctor are rewritten through
        // SensitiveInfoUtils, the type text is cleared and the send type is shown only as an icon.
        // Lines this method does not write, such as department, inpatient number and source, keep
        // whatever was written last.
        try {
            // Nothing can be masked before the detail response has stored the bean.
            if (mOrderInfoBean == null) {
                return;
            }

            //姓名
            String patientName = mOrderInfoBean.getName_PATIENT();
            //手机号
            String phone = mOrderInfoBean.getPhone();

            //以*及姓来代替名
            String xingName = SensitiveInfoUtils.chineseNameStr(patientName);
            // A masked phone is written only when it is non-empty. Otherwise the line is still
            // rewritten with an empty value, so a full number from the reveal never stays on
            // screen.
            String phoneName = SensitiveInfoUtils.mobilePhone(phone);
            String deptName = SensitiveInfoUtils.allStars("消化内镜中心");

            if (!TextUtils.isEmpty(phoneName)) {
                tvPhone.setText(String.format(getResources().getString(R.string.str_order_info_phone), phoneName));
            } else {
                tvPhone.setText(String.format(getResources().getString(R.string.str_order_info_phone), ""));
            }

            // The formatted name goes through Html.fromHtml, so the template string may carry
            // markup around the masked name.
            tvNamePatient.setText(Html.fromHtml(String.format(getResources().getString(R.string.str_order_info_name_patient), xingName)));


            // A missing charge is shown as the literal "0", not as a masked value.
            if (!TextUtils.isEmpty(mOrderInfoBean.getCharge())) {
                //费用
                String moneyName = SensitiveInfoUtils.allStars(mOrderInfoBean.getCharge());
                tvCost.setText(Html.fromHtml(String.format(getResources().getString(R.string.str_order_info_cost), moneyName)));
            } else {
                tvCost.setText(Html.fromHtml(String.format(getResources().getString(R.string.str_order_info_cost), "0")));
            }

            String type = SensitiveInfoUtils.allStars(mOrderInfoBean.getSend_TYPE());
            // The doctor's name is masked the same way as the patient's, through chineseNameStr.
            String doctorName = SensitiveInfoUtils.chineseNameStr(mOrderInfoBean.getDoctor_NAME());
            tvDoctor.setText(Html.fromHtml(String.format(getResources().getString(R.string.str_order_info_doctor_name), doctorName)));

            String send_type = mOrderInfoBean.getSend_TYPE();
            String typeStr = "";
            // The type line is cleared in the masked view. The icon chosen below stands in for the
            // category.
            tvType.setText(String.format(getResources().getString(R.string.str_order_info_type), typeStr));
            // Icon choice. A send type containing "军" or "免费" anywhere gets the heart icon.
            // Otherwise an exact "地方" or "APP" gets its own icon, and anything else, including
            // null or empty, gets the generic icon. For example, "免费体检" gets the heart, "APP" the
            // app icon, and "app" the generic icon because equals is case-sensitive.
            if (!TextUtils.isEmpty(send_type) && (send_type.contains("军") || send_type.contains("免费"))) {
                //军 或 免费 类型
                imgSendType.setVisibility(View.VISIBLE);
                imgSendType.setImageResource(R.drawable.icon_me_heart02);
            } else {
                // The icon is made visible in both branches because showOrderInfoRunnable hides it
                // while the full values are shown.
                imgSendType.setVisibility(View.VISIBLE);
                if ("地方".equals(send_type)) {
                    imgSendType.setImageResource(R.drawable.icon_report_local);
                } else if ("APP".equals(send_type)) {
                    imgSendType.setImageResource(R.drawable.icon_report_app);
                } else {
                    imgSendType.setImageResource(R.drawable.icon_report_other);
                }
            }


        } catch (Resources.NotFoundException e) {
            e.printStackTrace();

        }


    }

    /*执行睁眼.*/
    final Runnable showOrderInfoRunnable = new Runnable() {
        // Full view, posted by the eye icon's ACTION_DOWN. It shows the unmasked phone, name,
        // department, charge, inpatient number, source and doctor. It also switches the icon to
        // open, hides the send-type icon and writes the raw send type as text.
        @Override
        public void run() {
            try {
                // The reveal has nothing to show until the detail response has been stored.
                if (mOrderInfoBean == null) {
                    return;
                }
                // The icon changes before the text, so the open drawable appears even if a later
                // resource lookup throws.
                iv_Right.setImageResource(R.drawable.btn_home_open);

                //手机号
                String phone = mOrderInfoBean.getPhone();
                if (!TextUtils.isEmpty(phone)) {
                    // The raw phone is shown only when it is non-empty. Otherwise the line gets an
                    // empty value and the masked number from closeEye is cleared.
                    tvPhone.setText(String.format(getResources().getString(R.string.str_order_info_phone), phone));
                } else {
                    tvPhone.setText(String.format(getResources().getString(R.string.str_order_info_phone), ""));
                }

                tvNamePatient.setText(Html.fromHtml(String.format(getResources().getString(R.string.str_order_info_name_patient), mOrderInfoBean.getName_PATIENT())));

                if (!TextUtils.isEmpty(mOrderInfoBean.getDept())) {
                    tvDepartment.setText(String.format(getResources().getString(R.string.str_order_info_department), mOrderInfoBean.getDept()));
                } else {
                    tvDepartment.setText(String.format(getResources().getString(R.string.str_order_info_department), ""));
                }
                if (!TextUtils.isEmpty(mOrderInfoBean.getCharge())) {
                    //费用
                    String moneyName = mOrderInfoBean.getCharge();
                    tvCost.setText(Html.fromHtml(String.format(getResources().getString(R.string.str_order_info_cost), moneyName)));
                } else {
                    // As in closeEye, a missing charge is shown as "0".
                    tvCost.setText(Html.fromHtml(String.format(getResources().getString(R.string.str_order_info_cost), "0")));
                }

                if (!TextUtils.isEmpty(mOrderInfoBean.getInp_NO())) {
                    tvHospitalizationId.setText(String.format(getResources().getString(R.string.str_order_info_hospital_id), mOrderInfoBean.getInp_NO()));
                } else {
                    tvHospitalizationId.setText(String.format(getResources().getString(R.string.str_order_info_hospital_id), ""));
                }
                if (!TextUtils.isEmpty(mOrderInfoBean.getPatient_FROM())) {
                    tvSource.setText(String.format(getResources().getString(R.string.str_order_info_source), mOrderInfoBean.getPatient_FROM()));
                } else {
                    tvSource.setText(String.format(getResources().getString(R.string.str_order_info_source), ""));
                }

                tvDoctor.setText(Html.fromHtml(String.format(getResources().getString(R.string.str_order_info_doctor_name), mOrderInfoBean.getDoctor_NAME())));

                String send_type = mOrderInfoBean.getSend_TYPE();
                // This undoes closeEye's choice: the icon is hidden and the send type appears as
                // text. A null send type is formatted by String.format as the text "null".
                imgSendType.setVisibility(View.GONE);
                tvType.setText(String.format(getResources().getString(R.string.str_order_info_type), send_type));
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    protected void initListeners() {
        try {
            // patientId comes from the extras first. When the bean is already stored, the bean's
            // patient ID and bookmark list replace it. When the bean is absent, the empty else-if
            // keeps the extra value.
            Bundle bundle = getIntent().getExtras();
            patientId = bundle.getString("patientId");
            if (mOrderInfoBean != null) {
                patientBookmarks = mOrderInfoBean.getListPatientBookmark();
                patientId = mOrderInfoBean.getPatient_ID();
            } else if (!TextUtils.isEmpty(patientId)) {

            }

            // Tapping the idle area ends drag mode on the main strip. That matters because
            // onBindData shows close icons only outside DRAG_STATE_IDLE.
            findViewById(R.id.lv_drag_idle).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        dragFlowLayout.finishDrag();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // Hospital and doctor IDs are read from shared preferences through RxSPTool and sent
            // with reportId. bindAutoDispose ties the request to this screen's lifecycle.
            String hospitalId = RxSPTool.getString(context, "hospitalId");
            String doctorId = RxSPTool.getString(context, "doctorId");
            //查询检查详情
            RetrofitManager.getRetrofit().create(ApiService.class).moreReportOrderInfo(hospitalId, reportId, doctorId).compose(RxSchedulers.applySchedulers()).as(bindAutoDispose()).subscribe(
                    new RequestCallback<BaseBean<MoreOrderInfoBean>>() {
                        // data is cast straight to MoreOrderInfoBean, so RequestCallback must pass
                        // the unwrapped payload. Any other type would throw ClassCastException
                        // inside this callback.
                        @Override
                        protected void onSuccess(Object data) {
                            // The bean is stored before any view is filled, so closeEye, the
                            // reveal runnable and addBookmarkRequest all see the loaded order from
                            // now on.
                            mOrderInfoBean = (MoreOrderInfoBean) data;
                            //姓名
                            tvNamePatient.setText(Html.fromHtml(String.format(getResources().getString(R.string.str_order_info_name_patient), mOrderInfoBean.getName_PATIENT())));

                            // 性别
                            tvSex.setText(String.format(getResources().getString(R.string.str_order_info_sex), mOrderInfoBean.getSex() + ""));
                            //年龄
                            tvAge.setText(String.format(getResources().getString(R.string.str_order_info_age), mOrderInfoBean.getAge() + ""));

                            // Optional text fields follow one rule: a value is shown when
                            // non-empty, otherwise the label is formatted with an empty string, so
                            // the line is never hidden.
                            if (!TextUtils.isEmpty(mOrderInfoBean.getPhone())) {
                                tvPhone.setText(String.format(getResources().getString(R.string.str_order_info_phone), mOrderInfoBean.getPhone() + ""));
                            } else {
                                tvPhone.setText(String.format(getResources().getString(R.string.str_order_info_phone), ""));
                            }


                            //身份证号
                            tvIdCard.setText(String.format(getResources().getString(R.string.str_order_info_id_card), mOrderInfoBean.getPatient_NO() + ""));

                            if (!TextUtils.isEmpty(mOrderInfoBean.getDept())) {
                                tvDepartment.setText(String.format(getResources().getString(R.string.str_order_info_department), mOrderInfoBean.getDept()));
                            } else {
                                tvDepartment.setText(String.format(getResources().getString(R.string.str_order_info_department), ""));

                            }

                            if (!TextUtils.isEmpty(mOrderInfoBean.getInp_NO())) {
                                tvHospitalizationId.setText(String.format(getResources().getString(R.string.str_order_info_hospital_id), mOrderInfoBean.getInp_NO() + ""));
                            } else {
                                tvHospitalizationId.setText(String.format(getResources().getString(R.string.str_order_info_hospital_id), ""));
                            }

                            //来源
                            if (!TextUtils.isEmpty(mOrderInfoBean.getPatient_FROM())) {
                                tvSource.setText(String.format(getResources().getString(R.string.str_order_info_source), mOrderInfoBean.getPatient_FROM() + ""));
                            } else {
                                tvSource.setText(String.format(getResources().getString(R.string.str_order_info_source), ""));
                            }
                            // Builds the tag strip once the detail has arrived. It uses the
                            // patientId field set earlier in initListeners.
                            initDFLayouData();
                            //项目名称
                            tvExamItem.setText(Html.fromHtml(String.format(getResources().getString(R.string.str_order_info_exam_item), mOrderInfoBean.getExam_ITEM() + "")));

                            // The charge falls back to "0" here as well, so both the full and the
                            // masked views show 0 for a missing charge.
                            if (!TextUtils.isEmpty(mOrderInfoBean.getCharge())) {
                                //费用
                                tvCost.setText(Html.fromHtml(String.format(getResources().getString(R.string.str_order_info_cost), mOrderInfoBean.getCharge() + "")));
                            } else {
                                tvCost.setText(Html.fromHtml(String.format(getResources().getString(R.string.str_order_info_cost), "0")));

                            }
                            //传染病
                            String warning_contagion4 = mOrderInfoBean.getWarning_CONTAGION4();
                            // Infection markers. The text is split on the full-width "；". All four
                            // lines start as 阴性 (negative) with the first color argument. Each
                            // segment can then override the line whose marker it names. Matching
                            // is by substring and tried in the order HBsAg, HCV, HIV, TP, so a
                            // segment changes only the first marker it contains.
                            if (!TextUtils.isEmpty(warning_contagion4)) {
                                String[] diseaseStr = warning_contagion4.split("；");

                                tvHepatitisB.setText(Html.fromHtml(String.format(getResources().getString(R.string.str_order_info_hepatitis_b), "#1889e3", "阴性")));
                                tvHepatitisC.setText(Html.fromHtml(String.format(getResources().getString(R.string.str_order_info_hepatitis_c), "#1889e3", "阴性")));
                                tvHiv1_2.setText(Html.fromHtml(String.format(getResources().getString(R.string.str_order_info_hiv1_2), "#1889e3", "阴性")));
                                tvSyphilis.setText(Html.fromHtml(String.format(getResources().getString(R.string.str_order_info_syphilis), "#1889e3", "阴性")));

                                // Worked example: "HBsAg(阳性)；HCV(阴性)；TP(阳性)" makes hepatitis B and
                                // syphilis 阳性 with the second color argument, and leaves hepatitis
                                // C and HIV 阴性. A segment that names no marker changes nothing. If
                                // two segments name the same marker, the later one wins.
                                for (String disease : diseaseStr) {
                                    //乙肝
                                    if (disease.contains("HBsAg")) {
                                        if (!TextUtils.isEmpty(disease) && disease.contains("阳性")) {
                                            tvHepatitisB.setText(Html.fromHtml(String.format(getResources().getString(R.string.str_order_info_hepatitis_b), "#ff5844", "阳性")));
                                        } else {

                                            tvHepatitisB.setText(Html.fromHtml(String.format(getResources().getString(R.string.str_order_info_hepatitis_b), "#1889e3", "阴性")));
                                        }
                                    } else if (disease.contains("HCV")) {
                                        //丙肝
                                        if (!TextUtils.isEmpty(disease) && disease.contains("阳性")) {
                                            tvHepatitisC.setText(Html.fromHtml(String.format(getResources().getString(R.string.str_order_info_hepatitis_c), "#ff5844", "阳性")));
                                        } else {

                                            tvHepatitisC.setText(Html.fromHtml(String.format(getResources().getString(R.string.str_order_info_hepatitis_c), "#1889e3", "阴性")));
                                        }
                                    } else if (disease.contains("HIV")) {
                                        //hiv1_2
                                        if (!TextUtils.isEmpty(disease) && disease.contains("阳性")) {
                                            tvHiv1_2.setText(Html.fromHtml(String.format(getResources().getString(R.string.str_order_info_hiv1_2), "#ff5844", "阳性")));
                                        } else {

                                            tvHiv1_2.setText(Html.fromHtml(String.format(getResources().getString(R.string.str_order_info_hiv1_2), "#1889e3", "阴性")));
                                        }
                                    } else if (disease.contains("TP")) {
                                        //梅毒
                                        if (!TextUtils.isEmpty(disease) && disease.contains("阳性")) {
                                            tvSyphilis.setText(Html.fromHtml(String.format(getResources().getString(R.string.str_order_info_syphilis), "#ff5844", "阳性")));
                                        } else {

                                            tvSyphilis.setText(Html.fromHtml(String.format(getResources().getString(R.string.str_order_info_syphilis), "#1889e3", "阴性")));
                                        }
                                    }

                                }
                            } else {
                                // With no contagion text, all four markers are shown as 阴性 with
                                // the first color argument.
                                tvHepatitisB.setText(Html.fromHtml(String.format(getResources().getString(R.string.str_order_info_hepatitis_b), "#1889e3", "阴性")));
                                tvHepatitisC.setText(Html.fromHtml(String.format(getResources().getString(R.string.str_order_info_hepatitis_c), "#1889e3", "阴性")));
                                tvHiv1_2.setText(Html.fromHtml(String.format(getResources().getString(R.string.str_order_info_hiv1_2), "#1889e3", "阴性")));
                                tvSyphilis.setText(Html.fromHtml(String.format(getResources().getString(R.string.str_order_info_syphilis), "#1889e3", "阴性")));

                            }


                            //过敏史
                            if (!TextUtils.isEmpty(mOrderInfoBean.getWarning_ALLERGY())) {
                                // Allergy and long-term medication follow the same empty-to-blank
                                // rule as the other optional fields.
                                tvHistoryOfAllergy.setText(Html.fromHtml(String.format(getResources().getString(R.string.str_order_history_of_allergy), mOrderInfoBean.getWarning_ALLERGY())));
                            } else {
                                tvHistoryOfAllergy.setText(Html.fromHtml(String.format(getResources().getString(R.string.str_order_history_of_allergy), "")));
                            }
                            //长期用药
                            if (!TextUtils.isEmpty(mOrderInfoBean.getWarning_MEDICAL())) {
                                tvLongTermMedication.setText(Html.fromHtml(String.format(getResources().getString(R.string.str_long_term_medication), mOrderInfoBean.getWarning_MEDICAL())));
                            } else {
                                tvLongTermMedication.setText(Html.fromHtml(String.format(getResources().getString(R.string.str_long_term_medication), "")));

                            }
                            //预约时间
                            String createtime = DateUtil.setCreatetime(mOrderInfoBean.getPre_CHECK_DATE());
                            // Pre_CHECK_DATE is converted by DateUtil.setCreatetime before it is
                            // put into the appointment-time template.
                            tvOrderTime.setText(Html.fromHtml(String.format(getResources().getString(R.string.str_order_check_time), createtime)));
                            //接诊医生
                            tvDoctor.setText(Html.fromHtml(String.format(getResources().getString(R.string.str_order_info_doctor_name), mOrderInfoBean.getDoctor_NAME())));
                            // The request ends in the masked view. closeEye overwrites the name,
                            // phone, cost, doctor and type lines just filled with full values, so
                            // those values are seen only while the eye icon is held.
                            closeEye();
                        }

                        // A failed request leaves the fields at their layout defaults and
                        // mOrderInfoBean null, so the eye gesture stays inactive.
                        @Override
                        protected void onFailure(String errorMsg) {

                        }
                    }
            );
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

    }


    /**
     * 弹出添加标签的。。。
     */
    private void popBookMarkView(View parent, List<ListPatientBookmarkBean> patientBookmarks, List<ListPatientBookmarkBean> bookmarkList) {
        // Tag picker for one patient. It lists the doctor's tags from bookmarkList and marks those
        // already in patientBookmarks as selected. The doctor can toggle tags or create a new one.
        // On completion it saves the selected IDs for the patient and rebuilds the main strip.
        // Both parameters hide the fields of the same name, so every use inside, including the
        // anonymous classes, refers to the arguments.
        try {
            // The view is inflated on every call. Reopening the picker builds a new window and
            // replaces bookMarkPop, which the close icon dismisses.
            View popView = View.inflate(context, R.layout.ui_add_book_mark_pop_view, null);
            popView.findViewById(R.id.iv_cancle_pic).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    bookMarkPop.dismiss();
                }
            });
            // The window is full-screen and focusable, with a translucent backdrop. It is shown
            // centered over the given parent view.
            bookMarkPop = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
            ColorDrawable dw = new ColorDrawable(0x20000000);
            bookMarkPop.setBackgroundDrawable(dw);
            bookMarkPop.setFocusable(true);
            bookMarkPop.setOutsideTouchable(true);
            bookMarkPop.showAtLocation(parent, Gravity.CENTER, 0, 0);

            Button btn_lable_complete = popView.findViewById(R.id.btn_lable_complete);
            Button btn_sure = popView.findViewById(R.id.btn_sure);
            EditText et_write_lable = popView.findViewById(R.id.et_write_lable);
            LinearLayout ll_add_new = popView.findViewById(R.id.ll_add_new);
            LinearLayout ll_add_edit = popView.findViewById(R.id.ll_add_edit);
            // The popup opens in the "add new" state. The edit row appears only after ll_add_new
            // is tapped.
            ll_add_edit.setVisibility(View.GONE);

            TextView tv_item = popView.findViewById(R.id.tv_item);
            ImageView iv_cancle_pic = popView.findViewById(R.id.iv_cancle_pic);
            final DragFlowLayout dragLayout = popView.findViewById(R.id.drag_fowLayout);
            // Registered with img_corner as the delete view. For each deletion the listener asks
            // the server to remove that tag from the doctor's list by bookmarkId. The response is
            // ignored.
            dragLayout.setOnItemClickListener(new ClickToDeleteItemListenerImpl(R.id.img_corner) {
                @Override
                protected void onDeleteSuccess(DragFlowLayout layout, final View v, final Object bean) {
                    String bookmarkId = ((ListPatientBookmarkBean) bean).getBookmarkId();
                    RetrofitManager.getRetrofit().create(ApiService.class).removeBookmark(bookmarkId).compose(RxSchedulers.applySchedulers()).subscribe(new RequestCallback<BaseBean>() {
                        @Override
                        protected void onSuccess(Object data) {

                        }

                        @Override
                        protected void onFailure(String errorMsg) {

                        }
                    });

                }
            });



            dragLayout.setDragAdapter(new DragAdapter<ListPatientBookmarkBean>() {

                @Override
                public int getItemLayoutId() {
                    return R.layout.item_drag_flow;
                }

                @Override
                public void onBindData(View v, final int dragState, final ListPatientBookmarkBean bean) {
                    // The bean is stored as the view's tag so that getData can return it for the
                    // drag layout.
                    v.setTag(bean);
                    final TextView tv_lable_name = v.findViewById(R.id.tv_lable_name);
                    ImageView img_corner = v.findViewById(R.id.img_corner);
                    LinearLayout ll_listitem = v.findViewById(R.id.ll_listitem);
                    final View fl_show = v.findViewById(R.id.fl_show);
                    ImageView iv_close = (ImageView) v.findViewById(R.id.iv_close);
                    ImageView iv_add = (ImageView) v.findViewById(R.id.iv_add);

                    // The placeholder entry (isLastItem) shows only the add icon and hides the
                    // label frame.
                    if (bean.isLastItem()) {
                        iv_add.setVisibility(View.VISIBLE);
                        fl_show.setVisibility(View.GONE);

                        iv_add.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String removeBookmarkID = bean.getBookmarkId();

                            }
                        });

                    } else {
                        fl_show.setVisibility(View.VISIBLE);
                        iv_add.setVisibility(View.GONE);
                        // mutate gives this view its own background state, so recoloring one tag
                        // does not recolor others that share the same drawable.
                        final GradientDrawable mGroupDrawable = (GradientDrawable) tv_lable_name.getBackground().mutate();

                        // Default-flag tags get the corner badge and ordinary tags do not. Both
                        // branches set draggable to false, so in this popup the close icon is
                        // always invisible.
                        if (!TextUtils.isEmpty(bean.getDefaultFlag()) && bean.getDefaultFlag().equals("1")) {
                            mGroupDrawable.setColor(getResources().getColor(R.color.color_FFF6F6));
                            img_corner.setVisibility(View.VISIBLE);
                            bean.draggable = false;
                            tv_lable_name.setTextColor(getResources().getColor(R.color.color_FF7F02));
                            img_corner.setImageDrawable(getResources().getDrawable(R.drawable.icon_report_system));

                        } else {
                            tv_lable_name.setTextColor(getResources().getColor(R.color.color_FF7F02));
                            mGroupDrawable.setColor(getResources().getColor(R.color.color_FFF9F1));
                            img_corner.setVisibility(View.GONE);
                            bean.draggable = false;

                        }

                        tv_lable_name.setText(bean.getBookmarkName());
                        //第二项或不可拖拽时隐藏删除按钮
                        v.findViewById(R.id.iv_close).setVisibility((dragState == DragFlowLayout.DRAG_STATE_IDLE || !bean.draggable) ? View.INVISIBLE : View.VISIBLE);


                        // Preselection. A tag whose bookmarkId equals any ID in patientBookmarks
                        // is marked selected and drawn in the filled colors. For example, with
                        // patient IDs a and c and doctor tags a, b, c, tags a and c start selected
                        // and b does not. The break stops at the first match.
                        if (patientBookmarks != null && patientBookmarks.size() != 0) {
                            for (ListPatientBookmarkBean patientbookmarkBean : patientBookmarks) {
                                //判断  bookmark  是否 在 patientbookmark 中，如果含有则 isSelect 为 true
                                String id1 = patientbookmarkBean.getBookmarkId();
                                String id2 = bean.getBookmarkId();
                                // equals is called on the doctor-tag ID, so that ID must be
                                // non-null. A null patient-side ID just fails to match.
                                if (id2.equals(id1)) {
                                    bean.setSelect(true);
                                    if (!TextUtils.isEmpty(bean.getDefaultFlag()) && bean.getDefaultFlag().equals("1")) {
                                        mGroupDrawable.setColor(getResources().getColor(R.color.color_FF0000));
                                        tv_lable_name.setTextColor(getResources().getColor(R.color.write));
                                        img_corner.setVisibility(View.VISIBLE);
                                        img_corner.setImageDrawable(getResources().getDrawable(R.drawable.icon_report_system_pressed));

                                    } else {
                                        tv_lable_name.setTextColor(getResources().getColor(R.color.write));
                                        mGroupDrawable.setColor(getResources().getColor(R.color.color_FF7F02));
                                        img_corner.setVisibility(View.GONE);
                                        img_corner.setImageDrawable(getResources().getDrawable(R.drawable.icon_report_system));

                                    }
                                    break;

                                }


                            }
                        }

                        // A long press puts the whole strip into drag mode.
                        tv_lable_name.setOnLongClickListener(new View.OnLongClickListener() {
                            @Override
                            public boolean onLongClick(View v) {
                                dragLayout.beginDrag();
                                return true;
                            }
                        });

                        // Removes the tapped tag from the layout at its current index in the
                        // manager's list. It then asks the server to delete that tag without
                        // waiting for the result.
                        iv_close.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                DragFlowLayout.DragItemManager manager = dragLayout.getDragItemManager();
                                int count = manager.getItemCount();
                                List<ListPatientBookmarkBean> dragList = manager.getItems();
                                int index = dragList.indexOf(bean);
                                manager.removeItem(index);
                                String bookmarkId = bean.getBookmarkId();

                                //删除接口
                                RetrofitManager.getRetrofit().create(ApiService.class).removeBookmark(bookmarkId).compose(RxSchedulers.applySchedulers()).subscribe(new RequestCallback<BaseBean>() {
                                    @Override
                                    protected void onSuccess(Object data) {

                                    }

                                    @Override
                                    protected void onFailure(String errorMsg) {

                                    }
                                });
                            }
                        });

                        // Tapping a tag toggles isSelect and swaps between outlined and filled
                        // colors. Default-flag tags use their own pair of colors.
                        // btn_lable_complete reads isSelect later to decide what to save.
                        tv_lable_name.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (bean.isSelect()) {
                                    tv_lable_name.setTextColor(getResources().getColor(R.color.color_FF7F02));
                                    if (!TextUtils.isEmpty(bean.getDefaultFlag()) && bean.getDefaultFlag().equals("1")) {
                                        tv_lable_name.setTextColor(getResources().getColor(R.color.color_FF0000));
                                        mGroupDrawable.setColor(getResources().getColor(R.color.color_FFF6F6));
                                    } else {
                                        mGroupDrawable.setColor(getResources().getColor(R.color.color_FFF9F1));
                                    }
                                    img_corner.setImageDrawable(getResources().getDrawable(R.drawable.icon_report_system));
                                    bean.isSelect = false;

                                } else {
                                    tv_lable_name.setTextColor(getResources().getColor(R.color.write));

                                    if (!TextUtils.isEmpty(bean.getDefaultFlag()) && bean.getDefaultFlag().equals("1")) {
                                        mGroupDrawable.setColor(getResources().getColor(R.color.color_FF0000));
                                    } else {
                                        mGroupDrawable.setColor(getResources().getColor(R.color.color_FF7F02));

                                    }
                                    img_corner.setImageDrawable(getResources().getDrawable(R.drawable.icon_report_system_pressed));
                                    bean.isSelect = true;

                                }

                                // After each toggle, every item now selected is appended to the
                                // patientBookmarks argument when that argument is non-null.
                                List<ListPatientBookmarkBean> allBookmarkList = dragLayout.getDragItemManager().getItems();
                                for (ListPatientBookmarkBean bean : allBookmarkList) {
                                    if (bean.isSelect && patientBookmarks != null) {
                                        patientBookmarks.add(bean);
                                    }

                                }

                            }
                        });

                    }
                }

                @NonNull
                @Override
                public ListPatientBookmarkBean getData(View v) {
                    // Returns the bean stored in onBindData, which gives the layout the data
                    // behind each item view.
                    return (ListPatientBookmarkBean) v.getTag();
                }
            });
            // Empties the manager before filling it. With four items the loop removes indexes 2,
            // 1, 1 and 0. The shrinking count keeps each index in range, and clearItems then makes
            // sure nothing is left.
            final DragFlowLayout.DragItemManager manager = dragLayout.getDragItemManager();
            int itemCount = manager.getItemCount();
            if (itemCount != 0) {
                for (int i = itemCount; i > 0; i--) {
                    if (dragLayout.getDragItemManager().getItemCount() > 2) {
                        manager.removeItem(i - 2);
                    } else {
                        manager.removeItem(i - 1);
                    }
                }
                manager.clearItems();
            }
            dragLayout.prepareItemsByCount(10);
            dragLayout.setOnDragStateChangeListener(new DragFlowLayout.OnDragStateChangeListener() {
                @Override
                public void onDragStateChange(DragFlowLayout layout, int state) {

                }
            });
            dragLayout.addViewObserver(new IViewObserver() {
                @Override
                public void onAddView(View view, int position) {
                }

                @Override
                public void onRemoveView(View view, int position) {
                    // Builds a comma-joined ID string of the remaining items, with no trailing
                    // comma. For example, IDs a and b give "a,b".
                    List<ListPatientBookmarkBean> allItemResult = dragLayout.getDragItemManager().getItems();
                    StringBuffer sb = new StringBuffer();
                    for (int i = 0; i < allItemResult.size(); i++) {
                        sb.append(allItemResult.get(i).getBookmarkId());
                        if (i != allItemResult.size() - 1) {
                            sb.append(",");
                        }
                    }
                }

                @Override
                public void onRemoveViewEnd(View view, int position) {
                }
            });

            // Adds the doctor's tags in list order. Both branches insert at the running index, so
            // default and ordinary tags keep their original order. Each item's getDefaultFlag()
            // must be non-null here.
            if (bookmarkList != null && !bookmarkList.equals("null") && bookmarkList.size() != 0) {
                int index = 0;
                for (int i = 0; i < bookmarkList.size(); i++) {
                    if (bookmarkList.get(i).getDefaultFlag().equals("1")) {
                        dragLayout.getDragItemManager().addItem(index, bookmarkList.get(i));
                        index++;

                    } else {
                        dragLayout.getDragItemManager().addItem(index, bookmarkList.get(i));
                        index++;

                    }
                }
            }

            // Completion. Selected items with a non-empty bookmarkId are joined with commas and
            // the trailing comma is dropped, so selecting a and c gives "a,c". With no selection
            // an empty string is sent. After savePatientBookmark succeeds, the patient's tags are
            // queried again and the popup is dismissed straight away. A failed save keeps the
            // popup open.
            btn_lable_complete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    StringBuffer sb = new StringBuffer();
                    List<ListPatientBookmarkBean> allBookmarkList = dragLayout.getDragItemManager().getItems();
                    for (ListPatientBookmarkBean bean : allBookmarkList) {
                        if (!TextUtils.isEmpty(bean.getBookmarkId())) {
                            if (bean.isSelect()) {
                                String id = bean.getBookmarkId();
                                sb.append(id);
                                sb.append(",");
                            }
                        }
                    }
                    if (sb.toString().contains(",")) {
                        sb.deleteCharAt(sb.length() - 1);
                    }
                    //保存患者标签
                    String doctorId = RxSPTool.getString(context, "doctorId");
                    RetrofitManager.getRetrofit().create(ApiService.class).savePatientBookmark(patientId, sb.toString(), doctorId).compose(RxSchedulers.applySchedulers()).as(bindAutoDispose()).subscribe(
                            new RequestCallback<BaseBean>() {
                                @Override
                                protected void onSuccess(Object data) {
                                    //重新查询患者标签
                                    RetrofitManager.getRetrofit().create(ApiService.class).queryPatientBookmark(patientId, doctorId).compose(RxSchedulers.applySchedulers()).as(bindAutoDispose()).subscribe(
                                            new RequestCallback<BaseBean<List<ListPatientBookmarkBean>>>() {
                                                @Override
                                                protected void onSuccess(Object data) {
                                                    try {
                                                        // initDFLayouData runs its own queryPatientBookmark,
                                                        // so the strip is rebuilt from that second fetch.
                                                        initDFLayouData();
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                }

                                                @Override
                                                protected void onFailure(String errorMsg) {

                                                }
                                            }
                                    );
                                    bookMarkPop.dismiss();
                                }

                                @Override
                                protected void onFailure(String errorMsg) {

                                }
                            }
                    );

                }
            });

            // Saving a new tag. Non-empty text is copied into tv_item, the panel goes back to the
            // add state and completion is enabled, then saveBookmark creates the tag for the
            // doctor. Empty text only goes back to the add state and disables completion.
            btn_sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //保存
                    if (!TextUtils.isEmpty(et_write_lable.getText().toString())) {
                        tv_item.setText(et_write_lable.getText());
                        ll_add_new.setVisibility(View.VISIBLE);
                        ll_add_edit.setVisibility(View.GONE);
                        btn_lable_complete.setEnabled(true);
                        // Uses the application context, unlike the other preference reads here,
                        // which use this screen's context.
                        String doctorId = RxSPTool.getString(MyApplication.AppContext, "doctorId");
                        //调用新增标签接口
                        RetrofitManager.getRetrofit().create(ApiService.class).saveBookmark(doctorId, et_write_lable.getText().toString()).compose(RxSchedulers.applySchedulers()).subscribe(new RequestCallback<BaseBean>() {
                            @Override
                            protected void onSuccess(Object data) {
                                // The payload is read as a map, and its "bookmarkId" entry becomes
                                // the new bean's ID. A missing key gives a null ID, and a
                                // non-string value throws on the cast.
                                Map<String, Object> map = (Map<String, Object>) data;
                                DragFlowLayout.DragItemManager manager = dragLayout.getDragItemManager();
                                int count = manager.getItemCount();
                                ListPatientBookmarkBean bean = new ListPatientBookmarkBean();
                                bean.setBookmarkName(et_write_lable.getText().toString());
                                bean.setSelected(false);
                                bean.setDefaultFlag("0");
                                String bookmarkId = (String) map.get("bookmarkId");
                                bean.setBookmarkId(bookmarkId);
                                // The new tag goes at the end as an ordinary, unselected item. Its
                                // name is read from the edit box again when the response arrives,
                                // so text typed in the meantime is what gets used.
                                manager.addItem(count, bean);
                                Toast.makeText(context, "保存成功", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            protected void onFailure(String errorMsg) {

                            }
                        });


                    } else {
                        ll_add_new.setVisibility(View.VISIBLE);
                        ll_add_edit.setVisibility(View.GONE);
                        btn_lable_complete.setEnabled(false);
                    }
                }
            });

            // Switches to the edit row, gives the input box focus and opens the soft keyboard so
            // the doctor can type a name at once.
            ll_add_new.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    et_write_lable.setFocusable(true);
                    et_write_lable.setFocusableInTouchMode(true);
                    et_write_lable.requestFocus();
                    KeyboardUtils.showSoftInput(et_write_lable);
                    ll_add_new.setVisibility(View.GONE);
                    ll_add_edit.setVisibility(View.VISIBLE);
                }
            });

        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

    }

    /**
     * 弹出 添加标签的列表。。。
     */
    private void popBookMarkContentView(View parent, WsReportForAppBean reportBean) {

        // Shows the patient's current tags from reportBean, with a "+" entry at the end. Dragging
        // saves the new order, the close icon removes a tag from the patient, and "+" loads the
        // doctor's tags and opens popBookMarkView. reportBean must be non-null, because the
        // delete, sort and add paths and the final insert call its getters without a check.
        try {
            View popView = View.inflate(context, R.layout.ui_patient_book_mark_pop_view, null);
            // Tapping the popFl container closes this popup.
            popView.findViewById(R.id.popFl).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    bookMarkContentPop.dismiss();
                }
            });

            bookMarkContentPop = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
            ColorDrawable dw = new ColorDrawable(0x20000000);
            bookMarkContentPop.setBackgroundDrawable(dw);
            bookMarkContentPop.setFocusable(true);
            bookMarkContentPop.setOutsideTouchable(true);
            bookMarkContentPop.showAtLocation(parent, Gravity.CENTER, 0, 0);

            final DragFlowLayout dragLayout = popView.findViewById(R.id.drag_fowlayout);
            // Registered with iv_close as the delete view. Deleting here removes the tag only from
            // this patient through removePatientBookmark, while the picker popups delete the
            // doctor's tag itself.
            dragLayout.setOnItemClickListener(new ClickToDeleteItemListenerImpl(R.id.iv_close) {
                @Override
                protected void onDeleteSuccess(DragFlowLayout layout, final View v, final Object bean) {
                    String bookmarkId = ((ListPatientBookmarkBean) bean).getBookmarkId();
                    RetrofitManager.getRetrofit().create(ApiService.class).removePatientBookmark(reportBean.getPatient_ID(), bookmarkId).compose(RxSchedulers.applySchedulers()).as(bindAutoDispose()).subscribe(
                            new RequestCallback<BaseBean>() {
                                @Override
                                protected void onSuccess(Object data) {

                                }

                                @Override
                                protected void onFailure(String errorMsg) {

                                }
                            }
                    );
                }
            });

            dragLayout.setDragAdapter(new DragAdapter<ListPatientBookmarkBean>() {
                @Override
                public int getItemLayoutId() {
                    return R.layout.item_drag_flow;
                }

                @Override
                public void onBindData(final View v, final int dragState, final ListPatientBookmarkBean bean) {
                    v.setTag(bean);
                    final TextView tv_lable_name = v.findViewById(R.id.tv_lable_name);
                    ImageView img_corner = v.findViewById(R.id.img_corner);
                    LinearLayout ll_listitem = v.findViewById(R.id.ll_listitem);
                    final View fl_show = v.findViewById(R.id.fl_show);
                    ImageView iv_close = (ImageView) v.findViewById(R.id.iv_close);
                    ImageView iv_add = (ImageView) v.findViewById(R.id.iv_add);

                    if (bean.isLastItem()) {
                        iv_add.setVisibility(View.VISIBLE);
                        fl_show.setVisibility(View.GONE);

                        // The "+" flow fetches the doctor's tags and caches them, with the patient
                        // ID, in BookmarkListCache. It then closes this popup and opens the picker
                        // anchored on the decor view, with the patient's current tags preselected.
                        iv_add.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                String patientId = reportBean.getPatient_ID();

                                String doctorId = RxSPTool.getString(context, "doctorId");
                                String permission = bean.getBookmarkId();

                                //获取医生的标签列表
                                RetrofitManager.getRetrofit().create(ApiService.class).findBookmarkByDoctor(doctorId, "").compose(RxSchedulers.applySchedulers()).as(bindAutoDispose()).subscribe(
                                        new RequestCallback<BaseBean<List<ListPatientBookmarkBean>>>() {
                                            @Override
                                            protected void onSuccess(Object data) {

                                                try {
                                                    // The cast expects the unwrapped list from
                                                    // RequestCallback. Any exception is caught, so the
                                                    // picker simply does not open.
                                                    List<ListPatientBookmarkBean> bookmarkList = (List<ListPatientBookmarkBean>) data;
                                                    //缓存列表
                                                    BookmarkListCache.setBookmarkListCache(bookmarkList);
                                                    //缓存 patientId
                                                    BookmarkListCache.setPatientID(reportBean.getPatient_ID());
                                                    bookMarkContentPop.dismiss();
                                                    popBookMarkView(getWindow().getDecorView(), reportBean.getListPatientBookmark(), bookmarkList);

                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }

                                            @Override
                                            protected void onFailure(String errorMsg) {

                                            }
                                        }
                                );


                            }
                        });

                    } else {
                        fl_show.setVisibility(View.VISIBLE);
                        iv_add.setVisibility(View.GONE);
                        final GradientDrawable mGroupDrawable = (GradientDrawable) tv_lable_name.getBackground().mutate();

                        // Default-flag tags are pinned: not draggable, with the corner badge.
                        // Ordinary tags can be dragged, and their close icon shows only while a
                        // drag is in progress.
                        if (!TextUtils.isEmpty(bean.getDefaultFlag()) && bean.getDefaultFlag().equals("1")) {
                            mGroupDrawable.setColor(getResources().getColor(R.color.color_FFF6F6));
                            img_corner.setVisibility(View.VISIBLE);
                            bean.draggable = false;

                        } else {
                            tv_lable_name.setTextColor(getResources().getColor(R.color.color_FF7F02));
                            mGroupDrawable.setColor(getResources().getColor(R.color.color_FFF9F1));
                            img_corner.setVisibility(View.GONE);
                            bean.draggable = true;
                        }

                        tv_lable_name.setText(bean.getBookmarkName());
                        //第二项或不可拖拽时隐藏删除按钮
                        v.findViewById(R.id.iv_close).setVisibility((dragState == DragFlowLayout.DRAG_STATE_IDLE || !bean.draggable) ? View.INVISIBLE : View.VISIBLE);
                    }
                }

                @NonNull
                @Override
                public ListPatientBookmarkBean getData(View v) {
                    return (ListPatientBookmarkBean) v.getTag();
                }
            });
            // Same emptying loop as in popBookMarkView, run before the patient's tags are added.
            DragFlowLayout.DragItemManager manager = dragLayout.getDragItemManager();
            int itemCount = manager.getItemCount();
            if (itemCount != 0) {
                for (int i = itemCount; i > 0; i--) {
                    if (dragLayout.getDragItemManager().getItemCount() > 2) {
                        manager.removeItem(i - 2);
                    } else {
                        manager.removeItem(i - 1);
                    }
                }
                manager.clearItems();
            }
            dragLayout.prepareItemsByCount(5);
            // On each drag state change, the current order is sent to sortPatientBookmark as
            // comma-joined IDs. The "+" entry and any item without an ID are skipped. For example,
            // items a, b and "+" give "a,b".
            dragLayout.setOnDragStateChangeListener(new DragFlowLayout.OnDragStateChangeListener() {
                @Override
                public void onDragStateChange(DragFlowLayout layout, int state) {
                    List<ListPatientBookmarkBean> items = dragLayout.getDragItemManager().getItems();
                    if (items.size() == 0) {
                        return;
                    }
                    StringBuffer sb = new StringBuffer();
                    for (ListPatientBookmarkBean bean : items) {
                        if (!TextUtils.isEmpty(bean.getBookmarkId())) {
                            sb.append(bean.getBookmarkId());
                            sb.append(",");
                        }


                    }
                    //没有可排序的标签
                    if (sb.length() == 0) {
                        return;
                    }

                    // At least one ID was appended, so the last character is always the trailing
                    // comma being removed.
                    sb.deleteCharAt(sb.length() - 1);
                    RetrofitManager.getRetrofit().create(ApiService.class).sortPatientBookmark(reportBean.getPatient_ID(), sb.toString()).compose(RxSchedulers.applySchedulers()).as(bindAutoDispose()).subscribe(
                            new RequestCallback<BaseBean>() {
                                @Override
                                protected void onSuccess(Object data) {

                                }

                                @Override
                                protected void onFailure(String errorMsg) {

                                }
                            }
                    );
                }
            });

            final List<List<ListPatientBookmarkBean>> addedItems = new ArrayList<>();
            dragLayout.addViewObserver(new IViewObserver() {
                @Override
                public void onAddView(View view, int position) {
                }

                @Override
                public void onRemoveView(View view, int position) {
                }

                // After each removal finishes, the item list at that moment is added to
                // addedItems.
                @Override
                public void onRemoveViewEnd(View view, int position) {
                    List<ListPatientBookmarkBean> allItemResult = dragLayout.getDragItemManager().getItems();
                    addedItems.add(allItemResult);
                }
            });


            // The patient's tags are inserted in list order at indexes 0 to n-1.
            if (reportBean != null && reportBean.getListPatientBookmark() != null && !reportBean.getListPatientBookmark().equals("null") && reportBean.getListPatientBookmark().size() != 0) {

                for (int i = 0; i < reportBean.getListPatientBookmark().size(); i++) {
                    dragLayout.getDragItemManager().addItem(i, reportBean.getListPatientBookmark().get(i));
                }
            }

            // The "+" placeholder goes after them at index n, or 0 when the list is null.
            // isLastItem makes onBindData draw it as the add button with no close icon.
            ListPatientBookmarkBean bookmarkBean = new ListPatientBookmarkBean();
            bookmarkBean.setBookmarkName("+");
            bookmarkBean.setDefaultFlag("0");
            bookmarkBean.setLastItem(true);
            bookmarkBean.setSelected(false);
            bookmarkBean.setSelect(false);
            bookmarkBean.draggable = false;
            dragLayout.getDragItemManager().addItem(reportBean.getListPatientBookmark() != null ? reportBean.getListPatientBookmark().size() : 0, bookmarkBean);

        } catch (Resources.NotFoundException e) {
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
        mainHandler.removeCallbacks(null);
        // Drops a reveal still scheduled by a press, so showOrderInfoRunnable cannot run after the
        // screen leaves the foreground. Passing null removes every pending callback and message on
        // this handler.
        mainHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Fills recyclerView with the doctor's default tags followed by a "更多" entry. Tapping "更多"
     * loads the doctor's full list, caches it and opens popBookMarkViewMore anchored on that
     * label.
     */
    private void showBookMark() {

        MyLinearLayoutManager linearLayoutManager = new MyLinearLayoutManager(context);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        String doctorId = RxSPTool.getString(context, "doctorId");

        final SlimAdapter adapter = SlimAdapter.create().register(R.layout.item_visit_bookmark, new SlimInjector<ListPatientBookmarkBean>() {

            @RequiresApi(api = Build.VERSION_CODES.N)

            @Override
            public void onInject(ListPatientBookmarkBean data, IViewInjector injector) {
                TextView textLabel = injector.findViewById(R.id.tv_lable_name);

                //点击 更多 ，跳出 选择标签页面
                textLabel.setText(data.getBookmarkName());

                final String bookmarkName = data.getBookmarkName();
                // Only the "更多" entry gets a different background. mutate keeps that color change
                // to this row.
                if (!TextUtils.isEmpty(bookmarkName) && bookmarkName.equals("更多")) {
                    GradientDrawable mGroupDrawable = (GradientDrawable) textLabel.getBackground().mutate();
                    mGroupDrawable.setColor(getResources().getColor(R.color.color_4BC2BD));

                }
                // Every row gets this listener, but only "更多" starts the request. Outside the
                // callback, data is the row bean. Inside onSuccess, data is the response.
                textLabel.setOnClickListener(view -> {
                    //调用更多弹出框
                    if (data.getBookmarkName().equals("更多")) {
                        //获取医生的标签列表
                        RetrofitManager.getRetrofit().create(ApiService.class).findBookmarkByDoctor(doctorId, "").compose(RxSchedulers.applySchedulers()).as(bindAutoDispose()).subscribe(
                                new RequestCallback<BaseBean<List<ListPatientBookmarkBean>>>() {
                                    @Override
                                    protected void onSuccess(Object data) {
                                        try {
                                            List<ListPatientBookmarkBean> bookmarkList = (List<ListPatientBookmarkBean>) data;
                                            //缓存列表
                                            BookmarkListCache.setBookmarkListCache(bookmarkList);
                                            //缓存 patientId
                                            String patientId = "975a711d66ea4e3eb39de17ce29d2e8b";
                                            // BookmarkListCache gets the literal ID written just
                                            // above, not this screen's patientId field.
                                            BookmarkListCache.setPatientID(patientId);
                                            //调用 更多标签页面
                                            popBookMarkViewMore(textLabel);

                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    @Override
                                    protected void onFailure(String errorMsg) {

                                    }
                                }
                        );

                    }
                });


            }
        }).attachTo(recyclerView);
        // The adapter shows the current defaultBookmarks at once. The request below adds to the
        // same list and redraws.
        adapter.updateData(defaultBookmarks);

        RetrofitManager.getRetrofit().create(ApiService.class).findBookmarkByDoctor(doctorId, "").compose(RxSchedulers.applySchedulers()).as(bindAutoDispose()).subscribe(
                new RequestCallback<BaseBean<List<ListPatientBookmarkBean>>>() {
                    @Override
                    protected void onSuccess(Object data) {
                        try {
                            // The bookmarkList field is replaced. Each tag with flag "1" is
                            // appended to defaultBookmarks, and the "更多" entry always comes last
                            // in this pass.
                            bookmarkList = (List<ListPatientBookmarkBean>) data;
                            for (ListPatientBookmarkBean bookmarkBean : bookmarkList) {
                                if (!TextUtils.isEmpty(bookmarkBean.getDefaultFlag()) && bookmarkBean.getDefaultFlag().equals("1")) {
                                    defaultBookmarks.add(bookmarkBean);
                                }

                            }
                            ListPatientBookmarkBean moreBookmarkBean = new ListPatientBookmarkBean();
                            moreBookmarkBean.setBookmarkName("更多");
                            moreBookmarkBean.setDefaultFlag("0");
                            moreBookmarkBean.setLastItem(true);
                            moreBookmarkBean.setSelected(false);
                            moreBookmarkBean.setSelect(false);
                            defaultBookmarks.add(moreBookmarkBean);
                            adapter.updateData(defaultBookmarks);
                            adapter.notifyDataSetChanged();


                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    protected void onFailure(String errorMsg) {

                    }
                }
        );
    }

    /**
     * 弹出 更多标签页面
     *
     * @param parent
     */
    private void popBookMarkViewMore(View parent) {

        // Full-screen browser of the doctor's tags taken from BookmarkListCache. The doctor can
        // toggle tags, delete them while dragging and add a new tag. The complete button joins the
        // selected names and closes the popup.
        try {
            View popView = View.inflate(context, R.layout.ui_more_book_mark_pop_view, null);
            // The lambda reads bookMarkMorePop when tapped, and by then the field has been set
            // just below.
            popView.findViewById(R.id.iv_cancle_pic).setOnClickListener(view -> bookMarkMorePop.dismiss());

            bookMarkMorePop = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
            ColorDrawable dw = new ColorDrawable(0x20000000);
            bookMarkMorePop.setBackgroundDrawable(dw);
            bookMarkMorePop.setFocusable(true);
            bookMarkMorePop.setOutsideTouchable(true);
            bookMarkMorePop.showAtLocation(parent, Gravity.CENTER, 0, 0);

            Button btn_lable_complete = popView.findViewById(R.id.btn_lable_complete);
            Button btn_sure = popView.findViewById(R.id.btn_sure);
            EditText et_write_lable = popView.findViewById(R.id.et_write_lable);
            LinearLayout ll_add_new = popView.findViewById(R.id.ll_add_new);
            LinearLayout ll_add_edit = popView.findViewById(R.id.ll_add_edit);
            EditText et_search_keywords = popView.findViewById(R.id.ll_search_keywords);
            Button queryBtn = popView.findViewById(R.id.queryBtn);
            ll_add_edit.setVisibility(View.GONE);


            TextView tv_item = popView.findViewById(R.id.tv_item);
            ImageView iv_cancle_pic = popView.findViewById(R.id.iv_cancle_pic);
            final DragFlowLayout dragLayout = popView.findViewById(R.id.drag_fowLayout);

            //从缓存中拿出来
            final List<ListPatientBookmarkBean> bookmarkListTemp = BookmarkListCache.getBookmarkListCache();

            // Registered with img_corner as the delete view. Each deletion asks the server to
            // delete the doctor's tag by bookmarkId and ignores the response.
            dragLayout.setOnItemClickListener(new ClickToDeleteItemListenerImpl(R.id.img_corner) {
                @Override
                protected void onDeleteSuccess(DragFlowLayout layout, final View v, final Object bean) {
                    String bookmarkId = ((ListPatientBookmarkBean) bean).getBookmarkId();
                    RetrofitManager.getRetrofit().create(ApiService.class).removeBookmark(bookmarkId).compose(RxSchedulers.applySchedulers()).subscribe(new RequestCallback<BaseBean>() {
                        @Override
                        protected void onSuccess(Object data) {

                        }

                        @Override
                        protected void onFailure(String errorMsg) {

                        }
                    });
                }
            });

            dragLayout.setDragAdapter(new DragAdapter<ListPatientBookmarkBean>() {
                @Override
                public int getItemLayoutId() {
                    return R.layout.item_drag_flow;
                }

                @Override
                public void onBindData(View v, final int dragState, final ListPatientBookmarkBean bean) {
                    v.setTag(bean);
                    final TextView tv_lable_name = v.findViewById(R.id.tv_lable_name);
                    ImageView img_corner = v.findViewById(R.id.img_corner);
                    LinearLayout ll_listitem = v.findViewById(R.id.ll_listitem);
                    final View fl_show = v.findViewById(R.id.fl_show);
                    ImageView iv_close = (ImageView) v.findViewById(R.id.iv_close);
                    ImageView iv_add = (ImageView) v.findViewById(R.id.iv_add);

                    if (bean.isLastItem()) {
                        iv_add.setVisibility(View.VISIBLE);
                        fl_show.setVisibility(View.GONE);


                    } else {
                        fl_show.setVisibility(View.VISIBLE);
                        iv_add.setVisibility(View.GONE);
                        final GradientDrawable mGroupDrawable = (GradientDrawable) tv_lable_name.getBackground().mutate();

                        // Default tags are pinned and show the corner badge. Ordinary tags are
                        // draggable. Nothing is preselected against patient tags here, so each tag
                        // starts from the isSelect value of the cached bean.
                        if (!TextUtils.isEmpty(bean.getDefaultFlag()) && bean.getDefaultFlag().equals("1")) {
                            tv_lable_name.setTextColor(getResources().getColor(R.color.color_FF0000));
                            mGroupDrawable.setColor(getResources().getColor(R.color.color_FFF6F6));
                            img_corner.setVisibility(View.VISIBLE);
                            bean.draggable = false;

                        } else {
                            tv_lable_name.setTextColor(getResources().getColor(R.color.color_FF7F02));
                            mGroupDrawable.setColor(getResources().getColor(R.color.color_FFF9F1));
                            img_corner.setVisibility(View.GONE);
                            bean.draggable = true;
                        }

                        tv_lable_name.setText(bean.getBookmarkName());
                        //第二项或不可拖拽时隐藏删除按钮
                        v.findViewById(R.id.iv_close).setVisibility((dragState == DragFlowLayout.DRAG_STATE_IDLE || !bean.draggable) ? View.INVISIBLE : View.VISIBLE);


                        tv_lable_name.setOnLongClickListener(new View.OnLongClickListener() {
                            @Override
                            public boolean onLongClick(View v) {
                                dragLayout.beginDrag();
                                return true;
                            }
                        });

                        // Removes the item from the layout at its current index, then deletes the
                        // doctor's tag on the server without waiting for the result.
                        iv_close.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                DragFlowLayout.DragItemManager manager = dragLayout.getDragItemManager();
                                List<ListPatientBookmarkBean> dragList = manager.getItems();
                                int index = dragList.indexOf(bean);
                                manager.removeItem(index);

                                String bookmarkId = bean.getBookmarkId();

                                //删除接口
                                RetrofitManager.getRetrofit().create(ApiService.class).removeBookmark(bookmarkId).compose(RxSchedulers.applySchedulers()).subscribe(new RequestCallback<BaseBean>() {
                                    @Override
                                    protected void onSuccess(Object data) {

                                    }

                                    @Override
                                    protected void onFailure(String errorMsg) {

                                    }
                                });


                            }
                        });
                        // Toggles isSelect and swaps between the outlined and filled color pairs.
                        // Default-flag tags have their own pair.
                        tv_lable_name.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (bean.isSelect()) {
                                    if (!TextUtils.isEmpty(bean.getDefaultFlag()) && bean.getDefaultFlag().equals("1")) {
                                        tv_lable_name.setTextColor(getResources().getColor(R.color.color_FF0000));
                                        mGroupDrawable.setColor(getResources().getColor(R.color.color_FFF6F6));
                                    } else {
                                        tv_lable_name.setTextColor(getResources().getColor(R.color.color_FF7F02));
                                        mGroupDrawable.setColor(getResources().getColor(R.color.color_FFF9F1));
                                    }
                                    img_corner.setImageDrawable(getResources().getDrawable(R.drawable.icon_report_system));

                                    bean.isSelect = false;

                                } else {
                                    if (!TextUtils.isEmpty(bean.getDefaultFlag()) && bean.getDefaultFlag().equals("1")) {
                                        mGroupDrawable.setColor(getResources().getColor(R.color.color_FF0000));
                                        tv_lable_name.setTextColor(getResources().getColor(R.color.write));
                                    } else {
                                        tv_lable_name.setTextColor(getResources().getColor(R.color.write));
                                        mGroupDrawable.setColor(getResources().getColor(R.color.color_FF7F02));
                                    }
                                    img_corner.setImageDrawable(getResources().getDrawable(R.drawable.icon_report_system_pressed));

                                    bean.isSelect = true;

                                }

                            }
                        });

                    }
                }

                @NonNull
                @Override
                public ListPatientBookmarkBean getData(View v) {
                    return (ListPatientBookmarkBean) v.getTag();
                }
            });
            // Same emptying loop as the other tag layouts, run before the cached tags are added.
            final DragFlowLayout.DragItemManager manager = dragLayout.getDragItemManager();
            int itemCount = manager.getItemCount();
            if (itemCount != 0) {
                for (int i = itemCount; i > 0; i--) {
                    if (dragLayout.getDragItemManager().getItemCount() > 2) {
                        manager.removeItem(i - 2);
                    } else {
                        manager.removeItem(i - 1);
                    }
                }
                manager.clearItems();
            }
            dragLayout.prepareItemsByCount(10);
            dragLayout.setOnDragStateChangeListener(new DragFlowLayout.OnDragStateChangeListener() {
                @Override
                public void onDragStateChange(DragFlowLayout layout, int state) {

                }
            });
            dragLayout.addViewObserver(new IViewObserver() {
                @Override
                public void onAddView(View view, int position) {
                }

                @Override
                public void onRemoveView(View view, int position) {
                    // Builds a comma-joined ID string of the remaining items, with no trailing
                    // comma.
                    List<ListPatientBookmarkBean> allItemResult = dragLayout.getDragItemManager().getItems();
                    StringBuffer sb = new StringBuffer();
                    for (int i = 0; i < allItemResult.size(); i++) {
                        sb.append(allItemResult.get(i).getBookmarkId());
                        if (i != allItemResult.size() - 1) {
                            sb.append(",");
                        }

                    }
                }

                @Override
                public void onRemoveViewEnd(View view, int position) {
                    List<ListPatientBookmarkBean> allItemResult = dragLayout.getDragItemManager().getItems();
                }
            });

            // The cached tags are inserted in list order. No "+" placeholder is added to this
            // popup.
            if (bookmarkListTemp != null && !bookmarkListTemp.equals("null") && bookmarkListTemp.size() != 0) {
                for (int i = 0; i < bookmarkListTemp.size(); i++) {
                    dragLayout.getDragItemManager().addItem(i, bookmarkListTemp.get(i));
                }
            }

            // Selected items with a non-empty name are joined by name with commas, so tags a and b
            // give "a,b". The trailing comma is dropped only when something was added. The popup
            // then closes.
            btn_lable_complete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    StringBuffer sb = new StringBuffer();
                    List<ListPatientBookmarkBean> allBookmarkList = dragLayout.getDragItemManager().getItems();
                    for (ListPatientBookmarkBean bean : allBookmarkList) {
                        if (!TextUtils.isEmpty(bean.getBookmarkName())) {
                            if (bean.isSelect()) {
                                sb.append(bean.getBookmarkName());
                                sb.append(",");
                            }
                        }
                    }

                    if (sb.length() > 0) {
                        sb.deleteCharAt(sb.length() - 1);
                    }

                    bookMarkMorePop.dismiss();

                }
            });

            // Non-empty text is copied into tv_item, the panel goes back to the add state and
            // completion is enabled before saveBookmark is called. Empty text only goes back to
            // the add state and disables completion.
            btn_sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //保存

                    if (!TextUtils.isEmpty(et_write_lable.getText().toString())) {
                        tv_item.setText(et_write_lable.getText());
                        ll_add_new.setVisibility(View.VISIBLE);
                        ll_add_edit.setVisibility(View.GONE);
                        btn_lable_complete.setEnabled(true);
                        String doctorId = RxSPTool.getString(MyApplication.AppContext, "doctorId");
                        //调用新增标签接口

                        RetrofitManager.getRetrofit().create(ApiService.class).saveBookmark(doctorId, et_write_lable.getText().toString()).compose(RxSchedulers.applySchedulers()).subscribe(new RequestCallback<BaseBean>() {
                            // The new tag is appended at the end as an ordinary, unselected item.
                            // It gets no bookmarkId, and the toast appends data.toString() to the
                            // success message.
                            @Override
                            protected void onSuccess(Object data) {
                                DragFlowLayout.DragItemManager manager = dragLayout.getDragItemManager();
                                int count = manager.getItemCount();
                                ListPatientBookmarkBean bean = new ListPatientBookmarkBean();
                                bean.setBookmarkName(et_write_lable.getText().toString());
                                bean.setSelected(false);
                                bean.setDefaultFlag("0");
                                manager.addItem(count, bean);
                                Toast.makeText(context, "保存成功" + data.toString(), Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            protected void onFailure(String errorMsg) {

                            }
                        });


                    } else {
                        ll_add_new.setVisibility(View.VISIBLE);
                        ll_add_edit.setVisibility(View.GONE);
                        btn_lable_complete.setEnabled(false);
                    }
                }
            });

            // Switches to the edit row, gives the input box focus and opens the soft keyboard.
            ll_add_new.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    et_write_lable.setFocusable(true);
                    et_write_lable.setFocusableInTouchMode(true);
                    et_write_lable.requestFocus();
                    KeyboardUtils.showSoftInput(et_write_lable);
                    ll_add_new.setVisibility(View.GONE);
                    ll_add_edit.setVisibility(View.VISIBLE);
                }
            });

        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }


    /**
     * 初始化患者的标签
     */
    private void initDFLayouData() {
        // Rebuilds the main tag strip. It installs delete, binding and drag-sort handlers on
        // dragFlowLayout, empties it, then queries the patient's tags and adds them followed by a
        // "+" placeholder. It runs when the detail loads and again after the picker saves. Each
        // run also adds another view observer.
        try {
            // Registered with iv_close as the delete view. Deleting here unlinks the tag from the
            // patient through removePatientBookmark with the patientId field.
            dragFlowLayout.setOnItemClickListener(new ClickToDeleteItemListenerImpl(R.id.iv_close) {
                @Override
                protected void onDeleteSuccess(DragFlowLayout layout, final View v, final Object bean) {
                    String bookmarkId = ((ListPatientBookmarkBean) bean).getBookmarkId();
                    RetrofitManager.getRetrofit().create(ApiService.class).removePatientBookmark(patientId, bookmarkId).compose(RxSchedulers.applySchedulers()).as(bindAutoDispose()).subscribe(
                            new RequestCallback<BaseBean>() {
                                @Override
                                protected void onSuccess(Object data) {

                                }

                                @Override
                                protected void onFailure(String errorMsg) {

                                }
                            }
                    );
                }
            });
            dragFlowLayout.setDragAdapter(new DragAdapter<ListPatientBookmarkBean>() {
                @Override
                public int getItemLayoutId() {
                    return R.layout.item_drag_flow;
                }

                @Override
                public void onBindData(final View v, final int dragState, final ListPatientBookmarkBean bean) {
                    v.setTag(bean);
                    final TextView tv_lable_name = v.findViewById(R.id.tv_lable_name);
                    ImageView img_corner = v.findViewById(R.id.img_corner);
                    LinearLayout ll_listitem = v.findViewById(R.id.ll_listitem);
                    final View fl_show = v.findViewById(R.id.fl_show);
                    ImageView iv_close = (ImageView) v.findViewById(R.id.iv_close);
                    ImageView iv_add = (ImageView) v.findViewById(R.id.iv_add);

                    // The "+" placeholder has two entry points. Tapping its label queries the
                    // patient's tags again and opens popBookMarkContentView. Tapping the add icon
                    // goes straight to the picker through addBookmarkRequest.
                    if (bean.isLastItem()) {
                        iv_add.setVisibility(View.VISIBLE);
                        fl_show.setVisibility(View.GONE);

                        tv_lable_name.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                String doctorId = RxSPTool.getString(context, "doctorId");

                                RetrofitManager.getRetrofit().create(ApiService.class).queryPatientBookmark(patientId, doctorId).compose(RxSchedulers.applySchedulers()).as(bindAutoDispose()).subscribe(
                                        new RequestCallback<BaseBean<List<ListPatientBookmarkBean>>>() {
                                            @Override
                                            protected void onSuccess(Object data) {
                                                try {
                                                    List<ListPatientBookmarkBean> patientBookmarkList = (List<ListPatientBookmarkBean>) data;
                                                    // Wraps the fetched tags and patientId in a
                                                    // WsReportForAppBean, the type
                                                    // popBookMarkContentView takes.
                                                    WsReportForAppBean wsReportForAppBean = new WsReportForAppBean();
                                                    wsReportForAppBean.setListPatientBookmark(patientBookmarkList);
                                                    wsReportForAppBean.setPatient_ID(patientId);
                                                    //调用 初始化 弹出框
                                                    popBookMarkContentView(iv_add, wsReportForAppBean);
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }

                                            @Override
                                            protected void onFailure(String errorMsg) {

                                            }
                                        }
                                );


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
                        final GradientDrawable mGroupDrawable = (GradientDrawable) tv_lable_name.getBackground().mutate();

                        // Tag styles. A default tag named exactly "VIP" gets its own fill and
                        // white text and stays draggable. Other default tags are pinned with the
                        // corner badge. Ordinary tags are draggable. getBookmarkName() must be
                        // non-null for default tags.
                        if (!TextUtils.isEmpty(bean.getDefaultFlag()) && bean.getDefaultFlag().equals("1")) {
                            //VIP 标签
                            if (bean.getBookmarkName().equals("VIP")) {
                                mGroupDrawable.setColor(getResources().getColor(R.color.color_FFCD00));
                                tv_lable_name.setTextColor(getResources().getColor(R.color.write));
                                img_corner.setVisibility(View.GONE);
                                bean.draggable = true;

                            } else {
                                tv_lable_name.setTextColor(getResources().getColor(R.color.color_FF0000));
                                mGroupDrawable.setColor(getResources().getColor(R.color.color_FFF6F6));
                                img_corner.setVisibility(View.VISIBLE);
                                bean.draggable = false;

                            }

                        } else {
                            tv_lable_name.setTextColor(getResources().getColor(R.color.color_FF7F02));
                            mGroupDrawable.setColor(getResources().getColor(R.color.color_FFF9F1));
                            img_corner.setVisibility(View.GONE);
                            bean.draggable = true;
                        }

                        tv_lable_name.setText(bean.getBookmarkName());
                        //第二项或不可拖拽时隐藏删除按钮
                        v.findViewById(R.id.iv_close).setVisibility((dragState == DragFlowLayout.DRAG_STATE_IDLE || !bean.draggable) ? View.INVISIBLE : View.VISIBLE);

                    }
                }

                @NonNull
                @Override
                public ListPatientBookmarkBean getData(View v) {
                    return (ListPatientBookmarkBean) v.getTag();
                }
            });
            // Same emptying loop as in the popups, so each rebuild starts from an empty strip.
            DragFlowLayout.DragItemManager manager = dragFlowLayout.getDragItemManager();
            int itemCount = manager.getItemCount();
            if (itemCount != 0) {
                for (int i = itemCount; i > 0; i--) {
                    if (dragFlowLayout.getDragItemManager().getItemCount() > 2) {
                        manager.removeItem(i - 2);
                    } else {
                        manager.removeItem(i - 1);
                    }
                }
                manager.clearItems();
            }
            dragFlowLayout.prepareItemsByCount(5);
            // After each drag state change the new order is sent to the server. The "+"
            // placeholder has no ID, so it is left out. If no item has an ID, the joined string is
            // empty and no request is made.
            dragFlowLayout.setOnDragStateChangeListener(new DragFlowLayout.OnDragStateChangeListener() {
                @Override
                public void onDragStateChange(DragFlowLayout layout, int state) {
                    List<ListPatientBookmarkBean> items = dragFlowLayout.getDragItemManager().getItems();
                    if (items.size() != 0) {
                        StringBuffer sb = new StringBuffer();
                        for (ListPatientBookmarkBean bean : items) {
                            if (!TextUtils.isEmpty(bean.getBookmarkId())) {

                                sb.append(bean.getBookmarkId());
                                sb.append(",");
                            }
                        }

                        // Drops the trailing comma, so "a,b," becomes "a,b".
                        if (sb.toString().contains(",")) {
                            sb.deleteCharAt(sb.length() - 1);
                        }
                        if (!TextUtils.isEmpty(sb.toString())) {
                            RetrofitManager.getRetrofit().create(ApiService.class).sortPatientBookmark(patientId, sb.toString()).compose(RxSchedulers.applySchedulers()).as(bindAutoDispose()).subscribe(
                                    new RequestCallback<BaseBean>() {
                                        @Override
                                        protected void onSuccess(Object data) {

                                        }

                                        @Override
                                        protected void onFailure(String errorMsg) {

                                        }
                                    }
                            );
                        }
                    }
                }
            });

            final List<List<ListPatientBookmarkBean>> addedItems = new ArrayList<>();
            dragFlowLayout.addViewObserver(new IViewObserver() {
                @Override
                public void onAddView(View view, int position) {
                }

                @Override
                public void onRemoveView(View view, int position) {
                }

                @Override
                public void onRemoveViewEnd(View view, int position) {
                    List<ListPatientBookmarkBean> allItemResult = dragFlowLayout.getDragItemManager().getItems();
                    addedItems.add(allItemResult);
                }
            });

            final String doctorId = RxSPTool.getString(context, "doctorId");
            RetrofitManager.getRetrofit().create(ApiService.class).queryPatientBookmark(patientId, doctorId).compose(RxSchedulers.applySchedulers()).as(bindAutoDispose()).subscribe(
                    new RequestCallback<BaseBean<List<ListPatientBookmarkBean>>>() {
                        @Override
                        protected void onSuccess(Object data) {
                            try {
                                // The result replaces the patientBookmarks field. Tags are
                                // inserted at indexes 0 to n-1 and the placeholder at n, or 0 when
                                // the list is null.
                                patientBookmarks = (List<ListPatientBookmarkBean>) data;
                                if (patientBookmarks != null && !patientBookmarks.equals("null") && patientBookmarks != null && patientBookmarks.size() != 0) {
                                    for (int i = 0; i < patientBookmarks.size(); i++) {
                                        dragFlowLayout.getDragItemManager().addItem(i, patientBookmarks.get(i));

                                    }
                                }

                                ListPatientBookmarkBean indexBookmarkBean = new ListPatientBookmarkBean();
                                indexBookmarkBean.setBookmarkName("+");
                                indexBookmarkBean.setDefaultFlag("0");
                                indexBookmarkBean.setLastItem(true);
                                indexBookmarkBean.setSelected(false);
                                indexBookmarkBean.setSelect(false);
                                indexBookmarkBean.draggable = false;
                                dragFlowLayout.getDragItemManager().addItem(patientBookmarks != null ? patientBookmarks.size() : 0, indexBookmarkBean);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        protected void onFailure(String errorMsg) {

                        }
                    }
            );

        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }


    }


    //加入 添加标签 功能
    public void addBookmarkRequest(View iv_add) {
        // Opens the tag picker. It loads the doctor's tags first. If the order detail has loaded,
        // it then loads the patient's current tags so they start selected. Before the detail
        // arrives, the picker opens with an empty patient list and nothing preselected. The popup
        // is anchored to the given view.
        try {
            String doctorId = RxSPTool.getString(context, "doctorId");
            //获取医生的标签列表
            RetrofitManager.getRetrofit().create(ApiService.class).findBookmarkByDoctor(doctorId, "").compose(RxSchedulers.applySchedulers()).as(bindAutoDispose()).subscribe(
                    new RequestCallback<BaseBean<List<ListPatientBookmarkBean>>>() {
                        @Override
                        protected void onSuccess(Object data) {

                            try {
                                List<ListPatientBookmarkBean> bookmarkList = (List<ListPatientBookmarkBean>) data;
                                if (mOrderInfoBean != null) {
                                    //患者标签
                                    String doctorId = RxSPTool.getString(context, "doctorId");

                                    // Nested request: the picker opens only after both calls
                                    // succeed. A failure at either step shows nothing.
                                    RetrofitManager.getRetrofit().create(ApiService.class).queryPatientBookmark(patientId, doctorId).compose(RxSchedulers.applySchedulers()).as(bindAutoDispose()).subscribe(
                                            new RequestCallback<BaseBean<List<ListPatientBookmarkBean>>>() {
                                                @Override
                                                protected void onSuccess(Object data) {

                                                    try {
                                                        List<ListPatientBookmarkBean> patientBookmarks1 = (List<ListPatientBookmarkBean>) data;
                                                        popBookMarkView(iv_add, patientBookmarks1, bookmarkList);

                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }

                                                }

                                                @Override
                                                protected void onFailure(String errorMsg) {
                                                }
                                            }
                                    );


                                } else {
                                    // A fresh empty list, separate from the field of the same
                                    // name. It stands for a patient with no tags, so the picker
                                    // starts with nothing selected.
                                    List<ListPatientBookmarkBean> patientBookmarks = new ArrayList<>();
                                    popBookMarkView(iv_add, patientBookmarks, bookmarkList);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        protected void onFailure(String errorMsg) {

                        }
                    }
            );
        } catch (Exception e) {
            e.printStackTrace();
        }


    }
}
