/*
 * Shows one WsReportForAppBean's patient, exam and contagion details and lets the doctor tag the
 * patient with bookmarks laid out in DragFlowLayout views. initData reads the report, fills the
 * bound views with raw values, starts initDFLayouData to load the patient's bookmarks, then calls
 * closeEye so sensitive rows show SensitiveInfoUtils forms until an "openEye" KeywordsBean arrives
 * on RxBus. Bookmark editing runs through popups: the patient-bookmark popup leads to the
 * doctor-bookmark picker, whose save calls initDFLayouData again to refresh the main layout.
 * Shared state is report, patientId and patientBookmarks, while doctorId is reread from RxSPTool
 * for each request.
 */
package com.obletia.digestiondoctor.ui.fragment;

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
import com.obletia.digestiondoctor.bean.WsReportForAppBean;
import com.obletia.digestiondoctor.cache.BookmarkListCache;
import com.obletia.digestiondoctor.eventbusbean.KeywordsBean;
import com.obletia.digestiondoctor.http.RequestCallback;
import com.obletia.digestiondoctor.http.RetrofitManager;
import com.obletia.digestiondoctor.http.RxSchedulers;
import com.obletia.digestiondoctor.http.apiservice.ApiService;
import com.obletia.digestiondoctor.ui.base.BaseFragment;
import com.obletia.digestiondoctor.utils.KeyboardUtils;
import com.obletia.digestiondoctor.utils.MyLinearLayoutManager;
import com.obletia.digestiondoctor.utils.RxSPTool;
import com.obletia.digestiondoctor.utils.SensitiveInfoUtils;
import com.luck.picture.lib.rxbus2.RxBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.idik.lib.slimadapter.SlimAdapter;
import net.idik.lib.slimadapter.SlimInjector;
import net.idik.lib.slimadapter.viewinjector.IViewInjector;

public class FollowUpInfoFragment extends BaseFragment {
    @BindView(R.id.tv_name_patient)
    TextView tvNamePatient;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.tv_age)
    TextView tvAge;
    @BindView(R.id.img_name_patient)
    ImageView imgNamePatient;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.img_send_type)
    ImageView imgSendType;
    @BindView(R.id.tv_cost)
    TextView tvCost;
    @BindView(R.id.tv_id_card)
    TextView tvIdCard;
    @BindView(R.id.tv_hospitalization_id)
    TextView tvHospitalizationId;
    @BindView(R.id.tv_source)
    TextView tvSource;
    @BindView(R.id.tv_doctor)
    TextView tvDoctor;
    @BindView(R.id.tv_department)
    TextView tvDepartment;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_check_doctor)
    TextView tvCheckDoctor;
    @BindView(R.id.tv_birthday)
    TextView tvBirthday;
    @BindView(R.id.ll_checkinfo)
    LinearLayout llCheckinfo;
    @BindView(R.id.tv_check_time)
    TextView tvCheckTime;
    @BindView(R.id.tv_clinic_diagnosis)
    TextView tvClinicDiagnosis;
    @BindView(R.id.tv_exam_item)
    TextView tvExamItem;
    @BindView(R.id.tv_hepatitis_b)
    TextView tvHepatitisB;
    @BindView(R.id.tv_hepatitis_c)
    TextView tvHepatitisC;
    @BindView(R.id.tv_hiv1_2)
    TextView tvHiv1_2;
    @BindView(R.id.tv_syphilis)
    TextView tvSyphilis;
    @BindView(R.id.tv_long_term_medication)
    TextView tvLongTermMedication;
    @BindView(R.id.tv_history_of_allergy)
    TextView tvHistoryOfAllergy;
    /**
     * Main bookmark layout of the fragment; initDFLayouData resets its adapter, listeners and
     * items on each call. The popup methods declare a local DragFlowLayout with the same name, so
     * inside them this field is shadowed.
     */
    @BindView(R.id.drag_fowLayout)
    DragFlowLayout dragFlowLayout;
    @BindView(R.id.scroll_view)
    ScrollView scrollView;
    @BindView(R.id.tv_order_time)
    TextView tvOrderTime;
    @BindView(R.id.tv_state)
    TextView tvState;
    @BindView(R.id.tv_family_history)
    TextView tvFamilyHistory;

    @BindView(R.id.tv_microscopic_diagnosis)
    TextView tvMicroscopicDiagnosis;

    /**
     * Root view handed to initView; initData and popBookMarkView look up lv_drag_idle through it,
     * so initView has to run before either of them.
     */
    private View view;
    /**
     * Kept as a field so the close button and the save callback can dismiss the open picker; each
     * popBookMarkView call replaces it with a new window.
     */
    private PopupWindow bookMarkPop;
    /**
     * Set by the RxBus handler: false after "closeEye", true after "openEye"; isItemUpdata is set
     * to true on both events.
     */
    private boolean isOpenEye = false;
    /**
     * Also serves as the Bundle key under which newInstance stores the name argument.
     */
    static final String FRAGMENT_TAG = "FollowUpInfoFragment";
    private boolean isItemUpdata = false;
    private PopupWindow bookMarkContentPop;
    PopupWindow bookMarkMorePop;
    /**
     * Handler bound to the main looper; onPause drops everything queued on it.
     */
    Handler handler = new Handler(Looper.getMainLooper());
    String cachedValue = null;
    RecyclerView recyclerView;
    /**
     * allBookmarks receives the doctor's full bookmark list in showBookMark; displayBookmarks is
     * the adapter's data there, holding the entries whose default flag is "1" followed by one "更多"
     * entry.
     */
    List<ListPatientBookmarkBean> allBookmarks = new ArrayList<>();
    List<ListPatientBookmarkBean> displayBookmarks = new ArrayList<>();
    WsReportForAppBean report;
    String patientId;
    /**
     * Starts as the report's list in initData and is replaced by each successful
     * queryPatientBookmark response in initDFLayouData.
     */
    List<ListPatientBookmarkBean> patientBookmarks;
    public String time;

    /**
     * Packs the name under FRAGMENT_TAG and the report as a Serializable under
     * "WS_REPORT_FOR_APP", the key initData reads back, so the two keys must stay equal. Any
     * exception is printed rather than thrown; if it happens before the fragment is created, the
     * result is null.
     */
    public static FollowUpInfoFragment newInstance(String name, WsReportForAppBean beanInfo) {
        FollowUpInfoFragment f = null;
        try {
            Bundle args = new Bundle();
            args.putString(FRAGMENT_TAG, name);
            args.putSerializable("WS_REPORT_FOR_APP", beanInfo);
            f = new FollowUpInfoFragment();
            f.setArguments(args);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return f;

    }


    /**
     * Rewrites the sensitive rows with values run through SensitiveInfoUtils helpers: hospital id,
     * birthday, phone, patient name, cost, doctor and department are each passed through a helper
     * before being formatted into their string resource. Called from initData after the raw values
     * are set and again for each "closeEye" event, so every view it writes must already be bound.
     * tvType gets an empty argument and the send type is shown as an icon instead.
     */
    private void closeEye() {

        String patientName = report.getName_PATIENT();
        String phone = report.getPhone();
        String department = report.getDept();
        String hospitalizationId = report.getInp_NO();
        String birthday = report.getBrithday();

        String s1 = SensitiveInfoUtils.hospId(hospitalizationId);
        tvHospitalizationId.setText(String.format(getResources().getString(R.string.str_order_info_hospital_id), s1));

        String s = SensitiveInfoUtils.chineseNameStr(patientName);
        // The birthday row is made visible here; the raw pass in initData never writes tvBirthday,
        // so this is where it first gets text.
        tvBirthday.setVisibility(View.VISIBLE);
        String birthdate = SensitiveInfoUtils.birthday(birthday);
        tvBirthday.setText(String.format(getResources().getString(R.string.str_order_info_birth), birthdate));

        String phone1 = SensitiveInfoUtils.mobilePhone(phone);
        String s2 = SensitiveInfoUtils.allStars(department);
        tvPhone.setText(String.format(getResources().getString(R.string.str_order_info_phone), phone1));

        tvNamePatient.setText(Html.fromHtml(String.format(getResources().getString(R.string.str_order_info_name_patient), s)));

        // An empty or null charge is shown as "0" as is; otherwise the charge goes through
        // allStars first.
        if (!TextUtils.isEmpty(report.getCharge())) {
            String charge = SensitiveInfoUtils.allStars(report.getCharge());
            tvCost.setText(Html.fromHtml(String.format(getResources().getString(R.string.str_order_info_cost), charge)));
        } else {
            tvCost.setText(Html.fromHtml(String.format(getResources().getString(R.string.str_order_info_cost), "0")));
        }
        String patientFrom = SensitiveInfoUtils.allStars(report.getPatient_FROM());


        String doctor_name = SensitiveInfoUtils.chineseNameStr(report.getDoctor_NAME());
        tvDoctor.setText(Html.fromHtml(String.format(getResources().getString(R.string.str_order_info_doctor_name), doctor_name)));

        String dept = SensitiveInfoUtils.allStars(report.getDept());
        tvDepartment.setText(String.format(getResources().getString(R.string.str_order_info_department), dept));

        String consultationCategory = report.getSend_TYPE();

        tvType.setText(String.format(getResources().getString(R.string.str_order_info_type), ""));


        // Icon choice from the send type: any value containing "军" or "免费" gets icon_me_heart02,
        // exactly "地方" gets icon_report_local, exactly "APP" gets icon_report_app, and anything
        // else, including null or empty, gets icon_report_other. Both branches make the icon
        // visible, undoing the GONE set by the "openEye" handler.
        if (!TextUtils.isEmpty(consultationCategory) && (consultationCategory.contains("军") || consultationCategory.contains("免费"))) {

            imgSendType.setVisibility(View.VISIBLE);

            imgSendType.setImageResource(R.drawable.icon_me_heart02);
        } else {
            imgSendType.setVisibility(View.VISIBLE);


            if ("地方".equals(consultationCategory)) {
                imgSendType.setImageResource(R.drawable.icon_report_local);
            } else {
                if ("APP".equals(consultationCategory)) {

                    imgSendType.setImageResource(R.drawable.icon_report_app);
                } else {

                    imgSendType.setImageResource(R.drawable.icon_report_other);
                }
            }
        }


        // In this mode the checking-doctor row uses getDoctor_NAME(); the "openEye" handler shows
        // getDoctor_SEND_NAME() there instead.
        String sendDoctorName = SensitiveInfoUtils.chineseNameStr(report.getDoctor_NAME());

        tvCheckDoctor.setText(Html.fromHtml(String.format(getResources().getString(R.string.str_order_info_doctor_name), sendDoctorName)));


    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_follow_order_info;
    }

    @Override
    protected void initView(View view) {
        this.view = view;
    }

    /**
     * Needs the arguments set by newInstance, because the report is read from the
     * "WS_REPORT_FOR_APP" key and every view below is filled from it.
     */
    @Override
    protected void initData() {
        report = (WsReportForAppBean) getArguments().getSerializable("WS_REPORT_FOR_APP");

        patientId = report.getPatient_ID();

        // Takes the patient's bookmark list and ID from the report; the list is later replaced by
        // the server's answer in initDFLayouData.
        if (report != null) {
            patientBookmarks = report.getListPatientBookmark();
            patientId = report.getPatient_ID();
        } else {
            if (!TextUtils.isEmpty(patientId)) {

            }


        }
        // Tapping the idle area ends any drag in the main bookmark layout. popBookMarkView sets a
        // new click listener on this same view, and a view keeps only one, so after a picker opens
        // this tap ends the drag in that picker's layout instead.
        view.findViewById(R.id.lv_drag_idle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dragFlowLayout.finishDrag();
            }
        });


        // Rows are first filled with raw report values; closeEye at the end of this method
        // overwrites the sensitive ones with their SensitiveInfoUtils forms.
        tvNamePatient.setText(Html.fromHtml(String.format(getResources().getString(R.string.str_order_info_name_patient), report.getName_PATIENT())));
        tvSex.setText(String.format(getResources().getString(R.string.str_order_info_sex), report.getSex()));
        // Concatenating with "" turns whatever getAge returns into a String for the format
        // argument.
        tvAge.setText(String.format(getResources().getString(R.string.str_order_info_age), "" + report.getAge()));
        tvPhone.setText(String.format(getResources().getString(R.string.str_order_info_phone), report.getPhone()));
        tvIdCard.setText(String.format(getResources().getString(R.string.str_order_info_id_card), report.getPatient_NO() + ""));
        tvHospitalizationId.setText(String.format(getResources().getString(R.string.str_order_info_hospital_id), report.getInp_NO()));
        tvSource.setText(String.format(getResources().getString(R.string.str_order_info_source), report.getPatient_FROM()));
        String doctorName = report.getDoctor_NAME();
        tvCheckDoctor.setVisibility(View.VISIBLE);
        tvFamilyHistory.setText(String.format(getResources().getString(R.string.str_family_history), report.getDoctor_NAME()));
        tvState.setText(String.format(getResources().getString(R.string.str_state), report.getDoctor_NAME()));
        tvClinicDiagnosis.setText(String.format(getResources().getString(R.string.str_clinic_diagnosis), report.getDoctor_NAME()));


        // The check-info block and microscopic diagnosis row are forced visible, the diagnosis row
        // with a fixed text argument.
        llCheckinfo.setVisibility(View.VISIBLE);
        tvCheckTime.setText(Html.fromHtml(String.format(getResources().getString(R.string.str_follow_check_time), report.getDatecheck())));
        tvMicroscopicDiagnosis.setVisibility(View.VISIBLE);
        tvMicroscopicDiagnosis.setText(String.format(getResources().getString(R.string.str_microscopic_diagnosi), "Barrett食管内镜下切除术"));

        // Starts the asynchronous load of the patient's bookmarks into dragFlowLayout; the rows
        // filled below do not depend on its result.
        initDFLayouData();

        tvExamItem.setText(Html.fromHtml(String.format(getResources().getString(R.string.str_order_info_exam_item), report.getExam_ITEM())));

        if (!TextUtils.isEmpty(report.getCharge())) {
            tvCost.setText(Html.fromHtml(String.format(getResources().getString(R.string.str_order_info_cost), report.getCharge())));
        } else {
            tvCost.setText(Html.fromHtml(String.format(getResources().getString(R.string.str_order_info_cost), "0")));
        }
        // Contagion results arrive as one string of segments separated by the full-width semicolon
        // "；". Every row is first set to "阴性" with the first colour argument, then each segment
        // may overwrite one row: containing "阳性" switches that row to the second colour and that
        // word, otherwise the row is reset to "阴性". For example "HBsAg阳性；HCV阴性" leaves hepatitis B
        // at "阳性" and the other three rows at "阴性".
        String info = report.getWarning_CONTAGION4();
        if (!TextUtils.isEmpty(info)) {
            // An ASCII ';' is not a separator here, so "HBsAg阳性;HCV阳性" stays one segment and only
            // its first matching marker, HBsAg, is applied.
            String[] split = info.split("；");

            // Each row's string resource takes a colour string and a result word as format
            // arguments, and the formatted text goes through Html.fromHtml.
            tvHepatitisB.setText(Html.fromHtml(String.format(getResources().getString(R.string.str_order_info_hepatitis_b), "#1889e3", "阴性")));
            tvHepatitisC.setText(Html.fromHtml(String.format(getResources().getString(R.string.str_order_info_hepatitis_c), "#1889e3", "阴性")));
            tvHiv1_2.setText(Html.fromHtml(String.format(getResources().getString(R.string.str_order_info_hiv1_2), "#1889e3", "阴性")));
            tvSyphilis.setText(Html.fromHtml(String.format(getResources().getString(R.string.str_order_info_syphilis), "#1889e3", "阴性")));

            // Markers are tested in the order HBsAg, HCV, HIV, TP and only the first one a segment
            // contains counts; when two segments name the same marker the later one wins, and
            // segments with none of the markers are ignored.
            for (String s : split) {

                if (s.contains("HBsAg")) {

                    if (!TextUtils.isEmpty(s) && s.contains("阳性")) {
                        tvHepatitisB.setText(Html.fromHtml(String.format(getResources().getString(R.string.str_order_info_hepatitis_b), "#ff5844", "阳性")));
                    } else {
                        tvHepatitisB.setText(Html.fromHtml(String.format(getResources().getString(R.string.str_order_info_hepatitis_b), "#1889e3", "阴性")));

                    }

                } else {
                    if (s.contains("HCV")) {

                        if (!TextUtils.isEmpty(s) && s.contains("阳性")) {
                            tvHepatitisC.setText(Html.fromHtml(String.format(getResources().getString(R.string.str_order_info_hepatitis_c), "#ff5844", "阳性")));
                        } else {
                            tvHepatitisC.setText(Html.fromHtml(String.format(getResources().getString(R.string.str_order_info_hepatitis_c), "#1889e3", "阴性")));

                        }

                    } else {

                        if (s.contains("HIV")) {
                            if (!TextUtils.isEmpty(s) && s.contains("阳性")) {
                                tvHiv1_2.setText(Html.fromHtml(String.format(getResources().getString(R.string.str_order_info_hiv1_2), "#ff5844", "阳性")));
                            } else {
                                tvHiv1_2.setText(Html.fromHtml(String.format(getResources().getString(R.string.str_order_info_hiv1_2), "#1889e3", "阴性")));

                            }

                        } else {

                            if (s.contains("TP")) {
                                if (!TextUtils.isEmpty(s) && s.contains("阳性")) {
                                    tvSyphilis.setText(Html.fromHtml(String.format(getResources().getString(R.string.str_order_info_syphilis), "#ff5844", "阳性")));
                                } else {
                                    tvSyphilis.setText(Html.fromHtml(String.format(getResources().getString(R.string.str_order_info_syphilis), "#1889e3", "阴性")));

                                }

                            }
                        }
                    }
                }

            }

        } else {

            // With no contagion data at all, all four rows show "阴性".
            tvHepatitisB.setText(Html.fromHtml(String.format(getResources().getString(R.string.str_order_info_hepatitis_b), "#1889e3", "阴性")));
            tvHepatitisC.setText(Html.fromHtml(String.format(getResources().getString(R.string.str_order_info_hepatitis_c), "#1889e3", "阴性")));
            tvHiv1_2.setText(Html.fromHtml(String.format(getResources().getString(R.string.str_order_info_hiv1_2), "#1889e3", "阴性")));
            tvSyphilis.setText(Html.fromHtml(String.format(getResources().getString(R.string.str_order_info_syphilis), "#1889e3", "阴性")));
        }
        // Allergy, medication and order-time rows are never touched again by closeEye or the RxBus
        // handler, while tvDoctor is rewritten by both.
        tvHistoryOfAllergy.setText(Html.fromHtml(String.format(getResources().getString(R.string.str_order_history_of_allergy), report.getWarning_ALLERGY())));
        tvLongTermMedication.setText(Html.fromHtml(String.format(getResources().getString(R.string.str_long_term_medication), report.getWarning_MEDICAL())));
        tvOrderTime.setText(Html.fromHtml(String.format(getResources().getString(R.string.str_order_check_time), report.getDatecheck())));
        tvDoctor.setText(Html.fromHtml(String.format(getResources().getString(R.string.str_order_info_doctor_name), report.getDoctor_NAME())));

        // Has to come after the raw fills above; otherwise those would overwrite the
        // SensitiveInfoUtils forms.
        closeEye();

        //接受关键字
        RxBus.getDefault().toObservable(KeywordsBean.class).observeOn(AndroidSchedulers.mainThread()).as(bindAutoDispose()).subscribe(new Consumer<KeywordsBean>() {
            @Override
            public void accept(KeywordsBean keywordsBean) throws Exception {

                // Events are delivered on the main thread, where views may be touched, for as long
                // as bindAutoDispose() keeps the subscription. Exceptions are caught inside accept
                // because the subscribe call has no error consumer; a failing update is only
                // printed and later events still arrive.
                try {
                    // "closeEye" reapplies the same formatting as at startup. A null type throws
                    // inside the try and is printed.
                    if (keywordsBean.type.equals("closeEye")) {
                        isOpenEye = false;
                        isItemUpdata = true;

                        closeEye();


                    } else if (keywordsBean.type.equals("openEye")) {

                        // "openEye" rewrites the sensitive rows with raw report values, swaps the
                        // send-type icon for the category text in tvType and shows the birthday
                        // through birthdayVis. Any other type leaves the views untouched.
                        isOpenEye = true;
                        isItemUpdata = true;


                        String phone = report.getPhone();
                        tvPhone.setText(String.format(getResources().getString(R.string.str_order_info_phone), phone));
                        tvNamePatient.setText(Html.fromHtml(String.format(getResources().getString(R.string.str_order_info_name_patient), report.getName_PATIENT())));
                        tvDepartment.setText(String.format(getResources().getString(R.string.str_order_info_department), report.getDept()));

                        if (!TextUtils.isEmpty(report.getCharge())) {

                            String cost = report.getCharge();
                            tvCost.setText(Html.fromHtml(String.format(getResources().getString(R.string.str_order_info_cost), cost)));

                        } else {
                            tvCost.setText(Html.fromHtml(String.format(getResources().getString(R.string.str_order_info_cost), "0")));
                        }

                        tvHospitalizationId.setText(String.format(getResources().getString(R.string.str_order_info_hospital_id), report.getInp_NO()));
                        tvSource.setText(String.format(getResources().getString(R.string.str_order_info_source), report.getPatient_FROM()));
                        tvDoctor.setText(Html.fromHtml(String.format(getResources().getString(R.string.str_order_info_doctor_name), report.getDoctor_NAME())));

                        String consultationCategory = report.getSend_TYPE();

                        // Hidden here and made visible again by closeEye, so the category appears
                        // as text only while its icon is hidden.
                        imgSendType.setVisibility(View.GONE);

                        tvType.setText(String.format(getResources().getString(R.string.str_order_info_type), consultationCategory));

                        String birthdate = SensitiveInfoUtils.birthdayVis(report.getBrithday());
                        tvBirthday.setText(String.format(getResources().getString(R.string.str_order_info_birth), birthdate));

                        String dept = report.getDept();
                        tvDepartment.setText(String.format(getResources().getString(R.string.str_order_info_department), dept));

                        String sendDoctor = report.getDoctor_SEND_NAME();
                        tvCheckDoctor.setText(Html.fromHtml(String.format(getResources().getString(R.string.str_order_info_doctor_name), sendDoctor)));

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }


    @Override
    public void onPause() {
        super.onPause();
        handler.removeCallbacks(null);
        // removeCallbacksAndMessages(null) drops every pending runnable and message on the
        // handler, so nothing queued runs while the fragment is paused.
        handler.removeCallbacksAndMessages(null);
    }


    /**
     * Opens a full-screen picker over the doctor's bookmarks (bookmarkBeans), pre-selecting those
     * whose bookmarkId appears in patientBookmarks; that parameter shadows the field and is the
     * list the label taps rewrite. Complete sends the selected IDs to savePatientBookmark and, on
     * success, reloads the main layout through initDFLayouData. The input row creates a new doctor
     * bookmark with saveBookmark and appends it. Reached from addBookmarkRequest and from the "+"
     * entry of popBookMarkContentView.
     */
    private void popBookMarkView(View view, List<ListPatientBookmarkBean> patientBookmarks, List<ListPatientBookmarkBean> bookmarkBeans) {


        View v = View.inflate(mContext, R.layout.ui_add_book_mark_pop_view, null);
        v.findViewById(R.id.iv_cancle_pic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bookMarkPop.dismiss();
            }
        });
        // Focusable full-screen window; the ColorDrawable with alpha 0x20 over black dims the
        // fragment behind it.
        bookMarkPop = new PopupWindow(v, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        ColorDrawable dw = new ColorDrawable(0x20000000);
        bookMarkPop.setBackgroundDrawable(dw);
        bookMarkPop.setFocusable(true);
        bookMarkPop.setOutsideTouchable(true);
        bookMarkPop.showAtLocation(view, Gravity.CENTER, 0, 0);


        Button btnComplte = (Button) v.findViewById(R.id.btn_lable_complete);
        Button btnSure = (Button) v.findViewById(R.id.btn_sure);
        EditText etWriteLable = (EditText) v.findViewById(R.id.et_write_lable);
        LinearLayout llAddNew = (LinearLayout) v.findViewById(R.id.ll_add_new);
        LinearLayout llAddEdit = (LinearLayout) v.findViewById(R.id.ll_add_edit);

        // The editor row starts hidden; tapping llAddNew swaps it in and btnSure swaps it back.
        llAddEdit.setVisibility(View.GONE);

        TextView tvLable = (TextView) v.findViewById(R.id.tv_item);
        ImageView ivDelete = (ImageView) v.findViewById(R.id.iv_cancle_pic); //右上叉号
        DragFlowLayout dragFlowLayout = (DragFlowLayout) v.findViewById(R.id.drag_fowLayout);


        // When the layout deletes an item through its img_corner view, the bookmark itself is
        // removed with removeBookmark; the server result is ignored, so a failed request leaves
        // the item removed locally only.
        dragFlowLayout.setOnItemClickListener(new ClickToDeleteItemListenerImpl(R.id.img_corner) {
            @Override
            protected void onDeleteSuccess(DragFlowLayout layout, View view, Object data) {
                String bookmarkId = ((ListPatientBookmarkBean) data).getBookmarkId();
                RetrofitManager.getRetrofit().create(ApiService.class).removeBookmark(bookmarkId)
                        .compose(RxSchedulers.applySchedulers())
                        .subscribe(new RequestCallback<BaseBean>() {
                            @Override
                            protected void onSuccess(Object o) {

                            }

                            @Override
                            protected void onFailure(String error) {

                            }
                        });
            }
        });

        // Binds each bookmark to item_drag_flow. The bean stored as the view's tag is what getData
        // returns, which is how the layout maps views back to beans.
        dragFlowLayout.setDragAdapter(new DragAdapter<ListPatientBookmarkBean>() {
            @Override
            public int getItemLayoutId() {
                return R.layout.item_drag_flow;
            }

            @Override
            public void onBindData(View itemView, final int dragState, final ListPatientBookmarkBean bean) {


                itemView.setTag(bean);


                final TextView tvLableName = (TextView) itemView.findViewById(R.id.tv_lable_name);
                ImageView img_cornet = (ImageView) itemView.findViewById(R.id.img_corner);
                View ll_listItem = itemView.findViewById(R.id.ll_listitem);
                View fl_show = itemView.findViewById(R.id.fl_show);
                ImageView ivClose = (ImageView) itemView.findViewById(R.id.iv_close);
                ImageView add = (ImageView) itemView.findViewById(R.id.iv_add);

                // The trailing marker entry shows only the add icon and returns before the label
                // styling below.
                if (bean.isLastItem()) {

                    add.setVisibility(View.VISIBLE);

                    fl_show.setVisibility(View.GONE);

                    add.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            String bookmarkId = bean.getBookmarkId();

                        }
                    });

                    return;
                } else {

                    fl_show.setVisibility(View.VISIBLE);

                    add.setVisibility(View.GONE);

                }
                // mutate() gives this item its own copy of the background, so recolouring it does
                // not change other labels that share the drawable resource.
                GradientDrawable drawable = (GradientDrawable) tvLableName.getBackground().mutate();


                // Unselected styling: default bookmarks (flag "1") get the icon_report_system
                // corner badge and one background, others no badge and another background, with
                // the same text colour. Both branches set draggable to false, so the iv_close
                // check below keeps the close icon invisible in this picker.
                if (!TextUtils.isEmpty(bean.getDefaultFlag()) && bean.getDefaultFlag().equals("1")) {
                    drawable.setColor(getResources().getColor(R.color.color_FFF6F6));
                    img_cornet.setVisibility(View.VISIBLE);
                    bean.draggable = false;

                    tvLableName.setTextColor(getResources().getColor(R.color.color_FF7F02));
                    img_cornet.setImageDrawable(getResources().getDrawable(R.drawable.icon_report_system));


                } else {
                    tvLableName.setTextColor(getResources().getColor(R.color.color_FF7F02));
                    drawable.setColor(getResources().getColor(R.color.color_FFF9F1));
                    img_cornet.setVisibility(View.GONE);
                    bean.draggable = false;
                }

                tvLableName.setText(bean.getBookmarkName());


                itemView.findViewById(R.id.iv_close).setVisibility(dragState != DragFlowLayout.DRAG_STATE_IDLE && bean.draggable ? View.VISIBLE : View.INVISIBLE);

                // Pre-selection: the first patient bookmark whose id equals this bean's id marks
                // it selected and switches it to the selected palette, with the pressed badge for
                // defaults; bean ids must be non-null for the equals call.
                if (patientBookmarks != null && patientBookmarks.size() != 0) {
                    for (ListPatientBookmarkBean patientBean : patientBookmarks) {

                        if (bean.getBookmarkId().equals(patientBean.getBookmarkId())) {

                            bean.setSelect(true);

                            if (!TextUtils.isEmpty(bean.getDefaultFlag()) && bean.getDefaultFlag().equals("1")) {
                                drawable.setColor(getResources().getColor(R.color.color_FF0000));
                                tvLableName.setTextColor(getResources().getColor(R.color.write));
                                img_cornet.setVisibility(View.VISIBLE);
                                img_cornet.setImageDrawable(getResources().getDrawable(R.drawable.icon_report_system_pressed));
                            } else {
                                tvLableName.setTextColor(getResources().getColor(R.color.write));
                                drawable.setColor(getResources().getColor(R.color.color_FF7F02));
                                img_cornet.setVisibility(View.GONE);
                                img_cornet.setImageDrawable(getResources().getDrawable(R.drawable.icon_report_system));
                            }
                            break;
                        }
                    }
                }


                // A long press starts drag mode in this picker's layout; the lv_drag_idle listener
                // set below ends it.
                tvLableName.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        dragFlowLayout.beginDrag();
                        return true;
                    }
                });

                // Removes the item locally at its current index, then deletes the bookmark on the
                // server without checking the answer.
                ivClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {


                        DragFlowLayout.DragItemManager itemManager = dragFlowLayout.getDragItemManager();
                        int itemCount = itemManager.getItemCount();
                        int indexOf = itemManager.getItems().indexOf(bean);
                        itemManager.removeItem(indexOf);


                        String bookmarkId = bean.getBookmarkId();
                        RetrofitManager.getRetrofit().create(ApiService.class).removeBookmark(bookmarkId)
                                .compose(RxSchedulers.applySchedulers())
                                .subscribe(new RequestCallback<BaseBean>() {
                                    @Override
                                    protected void onSuccess(Object o) {


                                    }

                                    @Override
                                    protected void onFailure(String error) {

                                    }
                                });


                    }
                });


                // Toggles the selection and its colours. After each tap the patient list passed in
                // is cleared and refilled with every selected item in layout order, so it mirrors
                // the current selection; with a null list only the colours change.
                tvLableName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (bean.isSelect()) {
                            tvLableName.setTextColor(getResources().getColor(R.color.color_FF7F02));
                            if (!TextUtils.isEmpty(bean.getDefaultFlag()) && bean.getDefaultFlag().equals("1")) {
                                drawable.setColor(getResources().getColor(R.color.color_FFF6F6));
                            } else {
                                drawable.setColor(getResources().getColor(R.color.color_FFF9F1));
                            }
                            img_cornet.setImageDrawable(getResources().getDrawable(R.drawable.icon_report_system));
                            bean.isSelect = false;
                        } else {
                            tvLableName.setTextColor(getResources().getColor(R.color.write));
                            if (!TextUtils.isEmpty(bean.getDefaultFlag()) && bean.getDefaultFlag().equals("1")) {
                                drawable.setColor(getResources().getColor(R.color.color_FF0000));
                            } else {
                                drawable.setColor(getResources().getColor(R.color.color_FF7F02));
                            }

                            img_cornet.setImageDrawable(getResources().getDrawable(R.drawable.icon_report_system_pressed));
                            bean.isSelect = true;
                        }

                        if (patientBookmarks == null) {
                            return;
                        }
                        patientBookmarks.clear();

                        List<ListPatientBookmarkBean> items = dragFlowLayout.getDragItemManager().getItems();
                        for (ListPatientBookmarkBean bean : items) {
                            if (bean.isSelect) {
                                patientBookmarks.add(bean);
                            }
                        }

                    }
                });

            }

            @NonNull
            @Override
            public ListPatientBookmarkBean getData(View itemView) {
                return (ListPatientBookmarkBean) itemView.getTag();
            }
        });

        //清除拖动的所有条目
        DragFlowLayout.DragItemManager itemManager = dragFlowLayout.getDragItemManager();
        // Empties the layout before refilling. Each pass removes one item, so i always equals the
        // current count: while more than two remain it removes index i-2, the second-to-last, then
        // the last ones. For 4 items: index 2 (3 left), index 1 (2 left), index 1 (1 left), index
        // 0 (none). clearItems then runs on the empty manager.
        int itemCount = itemManager.getItemCount();


        if (itemCount != 0) {

            for (int i = itemCount; i > 0; i--) {

                if (dragFlowLayout.getDragItemManager().getItemCount() <= 2) {
                    itemManager.removeItem(i - 1);
                } else {
                    itemManager.removeItem(i - 2);
                }
            }
            itemManager.clearItems();
        }

        // Passes 10 to prepareItemsByCount, against 5 for the main layout and the patient-bookmark
        // popup.
        dragFlowLayout.prepareItemsByCount(10);
        dragFlowLayout.setOnDragStateChangeListener(new DragFlowLayout.OnDragStateChangeListener() {
            @Override
            public void onDragStateChange(DragFlowLayout flowLayout, int state) {

            }
        });


        dragFlowLayout.addViewObserver(new IViewObserver() {
            @Override
            public void onAddView(View itemView, int positon) {

            }

            @Override
            public void onRemoveView(View view, int pos) {   //拖动排序的回调

                List<ListPatientBookmarkBean> items = dragFlowLayout.getDragItemManager().getItems();
                StringBuffer stringBuffer = new StringBuffer();
                for (int i = 0; i < items.size(); i++) {

                    ListPatientBookmarkBean bean = items.get(i);
                    stringBuffer.append(bean.getBookmarkId());

                    if (i != items.size() - 1) {
                        stringBuffer.append(",");
                    }
                }

            }


            @Override
            public void onRemoveViewEnd(View itemView, int position) {
                List<ListPatientBookmarkBean> items = dragFlowLayout.getDragItemManager().getItems();
            }

        });
        // Fills the picker from the doctor's list in order, using a running index. Default
        // bookmarks (flag "1") are added only when named "VIP", and every non-default one is
        // added: [VIP(1), A(1), B(0)] gives VIP at 0 and B at 1. A null default flag throws, which
        // the request callbacks that call this method catch and print.
        if (bookmarkBeans != null && !bookmarkBeans.equals("null") && bookmarkBeans.size() != 0) {
            int index = 0;
            for (int i = 0; i < bookmarkBeans.size(); i++) {

                ListPatientBookmarkBean bean = bookmarkBeans.get(i);

                if (bean.getDefaultFlag().equals("1")) {
                    if (bean.getBookmarkName().equals("VIP")) {
                        dragFlowLayout.getDragItemManager().addItem(index, bean);
                        index++;
                    }
                } else {

                    dragFlowLayout.getDragItemManager().addItem(index, bean);
                    index++;
                }
            }
        }


        // Builds the selected ids as a comma-separated list, skipping entries with no id, and
        // saves them for patientId. On success it queries the patient's bookmarks, rebuilds the
        // main layout through initDFLayouData and dismisses the popup without waiting for that
        // query.
        btnComplte.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<ListPatientBookmarkBean> items = dragFlowLayout.getDragItemManager().getItems();
                StringBuffer stringBuffer = new StringBuffer();
                for (ListPatientBookmarkBean bean : items) {

                    if (!TextUtils.isEmpty(bean.getBookmarkId()) && bean.isSelect()) {

                        stringBuffer.append(bean.getBookmarkId());
                        stringBuffer.append(",");
                    }
                }

                // Drops the trailing comma: selected ids a1 and b2 give "a1,b2," and then "a1,b2".
                // With nothing selected the string stays empty and is still sent.
                if (stringBuffer.toString().contains(",")) {

                    stringBuffer.deleteCharAt(stringBuffer.length() - 1);
                }

                String doctorId = RxSPTool.getString(mContext, "doctorId");
                RetrofitManager.getRetrofit().create(ApiService.class).savePatientBookmark(patientId, stringBuffer.toString(), doctorId)
                        .compose(RxSchedulers.applySchedulers())
                        .as(bindAutoDispose())
                        .subscribe(new RequestCallback<BaseBean>() {
                            @Override
                            protected void onSuccess(Object o) {
                                // The query result itself is not read; initDFLayouData runs its
                                // own queryPatientBookmark and empties and refills the main
                                // layout.
                                RetrofitManager.getRetrofit().create(ApiService.class)
                                        .queryPatientBookmark(patientId, doctorId)
                                        .compose(RxSchedulers.applySchedulers())
                                        .as(bindAutoDispose())
                                        .subscribe(new RequestCallback<BaseBean<List<ListPatientBookmarkBean>>>() {
                                            @Override
                                            protected void onSuccess(Object o) {

                                                try {
                                                    initDFLayouData();

                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }

                                            @Override
                                            protected void onFailure(String error) {
                                            }
                                        });

                                bookMarkPop.dismiss();
                            }

                            @Override
                            protected void onFailure(String error) {

                            }
                        });

            }
        });


        // Non-empty text is shown in tvLable, the editor collapses, Complete is enabled and
        // saveBookmark creates the label for the doctor; on success a bean with the server's
        // bookmarkId and flag "0" is appended at the end of the layout. Empty text only collapses
        // the editor and disables Complete.
        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!TextUtils.isEmpty(etWriteLable.getText().toString())) {
                    tvLable.setText(etWriteLable.getText());

                    llAddNew.setVisibility(View.VISIBLE);
                    llAddEdit.setVisibility(View.GONE);


                    btnComplte.setEnabled(true);

                    String doctorId = RxSPTool.getString(MyApplication.AppContext, "doctorId");
                    RetrofitManager.getRetrofit().create(ApiService.class).saveBookmark(doctorId, etWriteLable.getText().toString())
                            .compose(RxSchedulers.applySchedulers())
                            .subscribe(new RequestCallback<BaseBean>() {
                                @Override
                                protected void onSuccess(Object o) {
                                    // The response payload is cast to a Map of strings and the new
                                    // id is read from its "bookmarkId" entry.
                                    Map<String, String> data = (Map<String, String>) o;

                                    DragFlowLayout.DragItemManager itemManager = dragFlowLayout.getDragItemManager();
                                    int itemCount = itemManager.getItemCount();
                                    ListPatientBookmarkBean bean = new ListPatientBookmarkBean();
                                    bean.setBookmarkName(etWriteLable.getText().toString());
                                    bean.setSelected(false);
                                    bean.setDefaultFlag("0");
                                    bean.setBookmarkId(data.get("bookmarkId"));
                                    itemManager.addItem(itemCount, bean);
                                    Toast.makeText(mContext, "保存成功", Toast.LENGTH_SHORT).show();

                                }

                                @Override
                                protected void onFailure(String error) {

                                }
                            });


                } else {
                    llAddNew.setVisibility(View.VISIBLE);
                    llAddEdit.setVisibility(View.GONE);
                    btnComplte.setEnabled(false);
                }
            }
        });

        // Opens the editor: makes the EditText focusable, focuses it, shows the soft keyboard and
        // swaps the add row for the editor row.
        llAddNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                etWriteLable.setFocusable(true);
                etWriteLable.setFocusableInTouchMode(true);
                etWriteLable.requestFocus();
                KeyboardUtils.showSoftInput(etWriteLable);

                llAddNew.setVisibility(View.GONE);
                llAddEdit.setVisibility(View.VISIBLE);

            }
        });
        // Replaces the fragment's lv_drag_idle listener so tapping outside ends the drag in this
        // picker's layout; nothing restores the earlier listener when the popup is dismissed.
        this.view.findViewById(R.id.lv_drag_idle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dragFlowLayout.finishDrag();

                if (bookmarkBeans != null && bookmarkBeans.size() != 0) {
                }


            }
        });
    }


    /**
     * Shows the patient's bookmarks from item in a full-screen popup, in list order, followed by a
     * "+" entry. Drag-state changes save the order with sortPatientBookmark; deleting through
     * iv_close calls removePatientBookmark for item's patient. Tapping "+" loads the doctor's
     * bookmarks, caches them in BookmarkListCache, closes this popup and opens popBookMarkView.
     * initDFLayouData calls it with a report built from a fresh queryPatientBookmark result.
     */
    private void popBookMarkContentView(View view, WsReportForAppBean item) {

        View v = View.inflate(mContext, R.layout.ui_patient_book_mark_pop_view, null);

        // Tapping the popFl container closes the popup.
        v.findViewById(R.id.popFl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bookMarkContentPop.dismiss();
            }
        });


        bookMarkContentPop = new PopupWindow(v, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);

        ColorDrawable dw = new ColorDrawable(0x20000000);
        bookMarkContentPop.setBackgroundDrawable(dw);
        bookMarkContentPop.setFocusable(true);
        bookMarkContentPop.setOutsideTouchable(true);
        bookMarkContentPop.showAtLocation(view, Gravity.CENTER, 0, 0);

        DragFlowLayout dragFlowLayout = (DragFlowLayout) v.findViewById(R.id.drag_fowlayout);

        dragFlowLayout.setOnItemClickListener(new ClickToDeleteItemListenerImpl(R.id.iv_close) {
            @Override
            protected void onDeleteSuccess(DragFlowLayout layout, View view, Object data) {
                String bookmarkId = ((ListPatientBookmarkBean) data).getBookmarkId();
                RetrofitManager.getRetrofit().create(ApiService.class).removePatientBookmark(item.getPatient_ID(), bookmarkId)
                        .compose(RxSchedulers.applySchedulers())
                        .as(bindAutoDispose())
                        .subscribe(new RequestCallback<BaseBean>() {
                            @Override
                            protected void onSuccess(Object o) {

                            }

                            @Override
                            protected void onFailure(String error) {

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
            public void onBindData(final View itemView, final int dragState, final ListPatientBookmarkBean bean) {


                itemView.setTag(bean);


                final TextView tvLableName = (TextView) itemView.findViewById(R.id.tv_lable_name);
                ImageView img_cornet = (ImageView) itemView.findViewById(R.id.img_corner);
                View ll_listItem = itemView.findViewById(R.id.ll_listitem);
                View fl_show = itemView.findViewById(R.id.fl_show);
                ImageView ivClose = (ImageView) itemView.findViewById(R.id.iv_close);
                ImageView add = (ImageView) itemView.findViewById(R.id.iv_add);

                // The "+" entry's add icon runs the chain findBookmarkByDoctor, cache the list and
                // item's patient id, dismiss, then popBookMarkView with item's bookmarks as
                // pre-selection. findBookmarkByDoctor gets an empty string as its second argument
                // here and at every other call.
                if (bean.isLastItem()) {
                    add.setVisibility(View.VISIBLE);
                    fl_show.setVisibility(View.GONE);

                    add.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String patientId = item.getPatient_ID();

                            String doctorId = RxSPTool.getString(mContext, "doctorId");

                            String bookmarkId = bean.getBookmarkId();

                            RetrofitManager.getRetrofit().create(ApiService.class).findBookmarkByDoctor(doctorId, "")

                                    .compose(RxSchedulers.applySchedulers())
                                    .as(bindAutoDispose())
                                    .subscribe(new RequestCallback<BaseBean<List<ListPatientBookmarkBean>>>() {
                                        @Override
                                        protected void onSuccess(Object o) {
                                            try {

                                                List<ListPatientBookmarkBean> bookmarkBeans = (List<ListPatientBookmarkBean>) o;
                                                BookmarkListCache.setBookmarkListCache(bookmarkBeans);
                                                BookmarkListCache.setPatientID(item.getPatient_ID());
                                                bookMarkContentPop.dismiss();
                                                // getView() is the fragment root, used as the popup
                                                // anchor; it is null if the fragment has no view by
                                                // the time the response arrives.
                                                popBookMarkView(getView(), item.getListPatientBookmark(), bookmarkBeans);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }

                                        @Override
                                        protected void onFailure(String error) {

                                        }
                                    });
                        }
                    });

                    return;
                } else {

                    fl_show.setVisibility(View.VISIBLE);
                    add.setVisibility(View.GONE);

                }

                GradientDrawable drawable = (GradientDrawable) tvLableName.getBackground().mutate();

                // Default bookmarks stay fixed (draggable false) and show the corner badge; others
                // are draggable. Because the close icon appears only during a drag and only on
                // draggable items, defaults cannot be deleted through iv_close.
                if (!TextUtils.isEmpty(bean.getDefaultFlag()) && bean.getDefaultFlag().equals("1")) {
                    drawable.setColor(getResources().getColor(R.color.color_FFF6F6));

                    img_cornet.setVisibility(View.VISIBLE);
                    bean.draggable = false;
                } else {
                    tvLableName.setTextColor(getResources().getColor(R.color.color_FF7F02));
                    drawable.setColor(getResources().getColor(R.color.color_FFF9F1));
                    img_cornet.setVisibility(View.GONE);
                    bean.draggable = true;
                }

                tvLableName.setText(bean.getBookmarkName());


                itemView.findViewById(R.id.iv_close).setVisibility(dragState != DragFlowLayout.DRAG_STATE_IDLE && bean.draggable ? View.VISIBLE : View.INVISIBLE);


            }


            @NonNull
            @Override
            public ListPatientBookmarkBean getData(View itemView) {
                return (ListPatientBookmarkBean) itemView.getTag();
            }
        });

        //清除拖动的所有条目
        DragFlowLayout.DragItemManager itemManager = dragFlowLayout.getDragItemManager();
        int itemCount = itemManager.getItemCount();


        if (itemCount != 0) {

            // Same emptying as in popBookMarkView: the second-to-last item is removed while more
            // than two remain, then the rest, then clearItems.
            for (int i = itemCount; i > 0; i--) {

                if (dragFlowLayout.getDragItemManager().getItemCount() <= 2) {
                    itemManager.removeItem(i - 1);
                } else {
                    itemManager.removeItem(i - 2);
                }
            }
            itemManager.clearItems();
        }

        dragFlowLayout.prepareItemsByCount(5);
        // Each drag-state change sends the current order to sortPatientBookmark. Entries with no
        // id, such as the "+" entry, are skipped: [A id a1, B id b2, "+"] gives "a1,b2". Nothing
        // is sent while the layout is empty.
        dragFlowLayout.setOnDragStateChangeListener(new DragFlowLayout.OnDragStateChangeListener() {
            @Override
            public void onDragStateChange(DragFlowLayout flowLayout, int state) {

                List<ListPatientBookmarkBean> items = dragFlowLayout.getDragItemManager().getItems();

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

                    RetrofitManager.getRetrofit().create(ApiService.class).sortPatientBookmark(item.getPatient_ID(), stringBuffer.toString())
                            .compose(RxSchedulers.applySchedulers())
                            .as(bindAutoDispose())
                            .subscribe(new RequestCallback<BaseBean>() {
                                @Override
                                protected void onSuccess(Object o) {

                                }

                                @Override
                                protected void onFailure(String error) {

                                }
                            });

                }
            }
        });


        // Collects the list returned by getItems() after each view removal; only this observer
        // adds to it.
        List<List<ListPatientBookmarkBean>> allItems = new ArrayList<>();
        dragFlowLayout.addViewObserver(new IViewObserver() {
            @Override
            public void onAddView(View itemView, int positon) {

            }

            @Override
            public void onRemoveView(View view, int pos) {


            }

            @Override
            public void onRemoveViewEnd(View itemView, int position) {
                List<ListPatientBookmarkBean> items = dragFlowLayout.getDragItemManager().getItems();
                allItems.add(items);
            }

        });


        // Copies the patient's bookmarks into the layout at their list positions.
        if (item != null && item.getListPatientBookmark() != null && !item.getListPatientBookmark().equals("null") && item.getListPatientBookmark().size() != 0) {

            for (int i = 0; i < item.getListPatientBookmark().size(); i++) {
                dragFlowLayout.getDragItemManager().addItem(i, item.getListPatientBookmark().get(i));
            }
        }


        // The "+" bean has no bookmarkId and isLastItem true, which is how onBindData and the sort
        // callback tell it apart from real bookmarks.
        ListPatientBookmarkBean bean = new ListPatientBookmarkBean();
        bean.setBookmarkName("+");
        bean.setDefaultFlag("0");
        bean.setLastItem(true);
        bean.setSelected(false);
        bean.setSelect(false);
        bean.draggable = false;
        // Inserted at index size, after every copied bookmark, or at 0 when the list is null, so
        // it ends up last.
        dragFlowLayout.getDragItemManager().addItem(item.getListPatientBookmark() == null ? 0 : item.getListPatientBookmark().size(), bean);
    }


    /**
     * Lists the doctor's default bookmarks in recyclerView through a SlimAdapter, ending with a
     * "更多" entry. The adapter is attached to displayBookmarks first and refreshed once
     * findBookmarkByDoctor answers. Tapping "更多" fetches the list again, stores it in
     * BookmarkListCache and opens popBookMarkViewMore, which builds its items from that cache.
     */
    private void showBookMark() {


        final MyLinearLayoutManager linearLayoutManager = new MyLinearLayoutManager(mContext);
        recyclerView.setLayoutManager(linearLayoutManager);

        recyclerView.setItemAnimator(new DefaultItemAnimator());

        final String doctorId = RxSPTool.getString(mContext, "doctorId");
        // onInject runs for each bound row, so the label text, colour and click handler are set
        // afresh for every item_visit_bookmark view.
        final SlimAdapter visit_patientAdapter = SlimAdapter.create().register(R.layout.item_visit_bookmark, new SlimInjector<ListPatientBookmarkBean>() {

            @Override
            @RequiresApi(api = Build.VERSION_CODES.N)
            public void onInject(final ListPatientBookmarkBean data, IViewInjector injector) {

                final TextView tvLableName = (TextView) injector.findViewById(R.id.tv_lable_name);

                tvLableName.setText(data.getBookmarkName());

                String bookmarkName = data.getBookmarkName();


                // Only the "更多" entry gets the recoloured background, on a mutated copy of its
                // drawable; taps on other entries do nothing.
                if (!TextUtils.isEmpty(bookmarkName) && bookmarkName.equals("更多")) {

                    GradientDrawable drawable = (GradientDrawable) tvLableName.getBackground().mutate();
                    drawable.setColor(getResources().getColor(R.color.color_4BC2BD));
                }

                tvLableName.setOnClickListener(v -> {

                    if (data.getBookmarkName().equals("更多")) {


                        RetrofitManager.getRetrofit().create(ApiService.class).findBookmarkByDoctor(doctorId, "")
                                .compose(RxSchedulers.applySchedulers())
                                .as(bindAutoDispose())
                                .subscribe(new RequestCallback<BaseBean<List<ListPatientBookmarkBean>>>() {
                                    @Override
                                    protected void onSuccess(Object o) {
                                        try {

                                            List<ListPatientBookmarkBean> bookmarkBeans = (List<ListPatientBookmarkBean>) o;
                                            BookmarkListCache.setBookmarkListCache(bookmarkBeans);
                                            // The cached patient id is a fixed literal here, while
                                            // popBookMarkContentView caches item's own id.
                                            BookmarkListCache.setPatientID("975a711d66ea4e3eb39de17ce29d2e8b");

                                            // The cache has to be filled first, since
                                            // popBookMarkViewMore reads
                                            // BookmarkListCache.getBookmarkListCache() to build
                                            // its items.
                                            popBookMarkViewMore(tvLableName);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    @Override
                                    protected void onFailure(String error) {
                                    }
                                });
                    }


                });


            }
        }).attachTo(recyclerView).updateData(displayBookmarks);

        // The adapter already holds displayBookmarks; this response fills that same list and then
        // refreshes the adapter.
        RetrofitManager.getRetrofit().create(ApiService.class).findBookmarkByDoctor(doctorId, "")

                .compose(RxSchedulers.applySchedulers())
                .as(bindAutoDispose())
                .subscribe(new RequestCallback<BaseBean<List<ListPatientBookmarkBean>>>() {
                    @Override
                    protected void onSuccess(Object o) {
                        try {
                            allBookmarks = (List<ListPatientBookmarkBean>) o;

                            // Only entries with default flag "1" are shown, followed by one "更多"
                            // bean marked as last item: [VIP(1), A(0), Urgent(1)] becomes VIP,
                            // Urgent, 更多.
                            for (ListPatientBookmarkBean bean : allBookmarks) {

                                if (!TextUtils.isEmpty(bean.getDefaultFlag()) && bean.getDefaultFlag().equals("1")) {

                                    displayBookmarks.add(bean);
                                }
                            }

                            ListPatientBookmarkBean moreBookM = new ListPatientBookmarkBean();
                            moreBookM.setBookmarkName("更多");
                            moreBookM.setDefaultFlag("0");
                            moreBookM.setLastItem(true);
                            moreBookM.setSelected(false);
                            moreBookM.setSelect(false);

                            displayBookmarks.add(moreBookM);
                            visit_patientAdapter.updateData(displayBookmarks);
                            visit_patientAdapter.notifyDataSetChanged();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    protected void onFailure(String error) {
                    }
                });
    }


    /**
     * Full-screen picker over the cached doctor bookmarks from BookmarkListCache, with drag,
     * delete, select and add-new behaviour like popBookMarkView. Its Complete button joins the
     * selected names and closes the popup without a server request, and the add-new row saves with
     * saveBookmark and appends a bean without a bookmarkId.
     */
    private void popBookMarkViewMore(View view) {


        View v = View.inflate(mContext, R.layout.ui_more_book_mark_pop_view, null);
        // The close icon dismisses through the bookMarkMorePop field, which is assigned on the
        // next line, before any tap can arrive.
        v.findViewById(R.id.iv_cancle_pic).setOnClickListener(v1 -> bookMarkMorePop.dismiss());

        bookMarkMorePop = new PopupWindow(v, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        ColorDrawable dw = new ColorDrawable(0x20000000);
        bookMarkMorePop.setBackgroundDrawable(dw);
        bookMarkMorePop.setFocusable(true);


        bookMarkMorePop.setOutsideTouchable(true);
        bookMarkMorePop.showAtLocation(view, Gravity.CENTER, 0, 0);


        Button btnComplte = (Button) v.findViewById(R.id.btn_lable_complete);
        Button btnSure = (Button) v.findViewById(R.id.btn_sure);
        EditText etWriteLable = (EditText) v.findViewById(R.id.et_write_lable);
        EditText ll_search_keywords = (EditText) v.findViewById(R.id.ll_search_keywords);
        Button queryBtn = (Button) v.findViewById(R.id.queryBtn);
        LinearLayout llAddNew = (LinearLayout) v.findViewById(R.id.ll_add_new);
        LinearLayout llAddEdit = (LinearLayout) v.findViewById(R.id.ll_add_edit);

        llAddEdit.setVisibility(View.GONE);

        TextView tvLable = (TextView) v.findViewById(R.id.tv_item);
        ImageView ivDelete = (ImageView) v.findViewById(R.id.iv_cancle_pic); //右上叉号
        DragFlowLayout dragFlowLayout = (DragFlowLayout) v.findViewById(R.id.drag_fowLayout);
        // Read once, before the layout is set up; showBookMark stores the list just before calling
        // this method.
        List<ListPatientBookmarkBean> navBookmarkListCache = BookmarkListCache.getBookmarkListCache();


        dragFlowLayout.setOnItemClickListener(new ClickToDeleteItemListenerImpl(R.id.img_corner) {
            @Override
            protected void onDeleteSuccess(DragFlowLayout layout, View view, Object data) {
                String bookmarkId = ((ListPatientBookmarkBean) data).getBookmarkId();
                RetrofitManager.getRetrofit().create(ApiService.class).removeBookmark(bookmarkId)
                        .compose(RxSchedulers.applySchedulers())
                        .subscribe(new RequestCallback<BaseBean>() {
                            @Override
                            protected void onSuccess(Object o) {

                            }

                            @Override
                            protected void onFailure(String error) {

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
            public void onBindData(View itemView, final int dragState, final ListPatientBookmarkBean bean) {


                itemView.setTag(bean);


                final TextView tvLableName = (TextView) itemView.findViewById(R.id.tv_lable_name);
                final ImageView img_cornet = (ImageView) itemView.findViewById(R.id.img_corner);
                View ll_listItem = itemView.findViewById(R.id.ll_listitem);
                View fl_show = itemView.findViewById(R.id.fl_show);
                ImageView ivClose = (ImageView) itemView.findViewById(R.id.iv_close);
                ImageView add = (ImageView) itemView.findViewById(R.id.iv_add);

                // The last-item entry shows the add icon with no click handler here and skips the
                // styling below.
                if (bean.isLastItem()) {
                    add.setVisibility(View.VISIBLE);
                    fl_show.setVisibility(View.GONE);

                    return;
                } else {

                    fl_show.setVisibility(View.VISIBLE);
                    add.setVisibility(View.GONE);

                }


                final GradientDrawable drawable = (GradientDrawable) tvLableName.getBackground().mutate();


                // Defaults get their own text colour and background and stay fixed; custom
                // bookmarks are draggable, so the close icon appears on them during a drag.
                if (!TextUtils.isEmpty(bean.getDefaultFlag()) && bean.getDefaultFlag().equals("1")) {
                    tvLableName.setTextColor(getResources().getColor(R.color.color_FF0000));
                    drawable.setColor(getResources().getColor(R.color.color_FFF6F6));


                    img_cornet.setVisibility(View.VISIBLE);
                    bean.draggable = false;
                } else {
                    tvLableName.setTextColor(getResources().getColor(R.color.color_FF7F02));
                    drawable.setColor(getResources().getColor(R.color.color_FFF9F1));
                    img_cornet.setVisibility(View.GONE);
                    bean.draggable = true;
                }

                tvLableName.setText(bean.getBookmarkName());


                itemView.findViewById(R.id.iv_close).setVisibility(dragState != DragFlowLayout.DRAG_STATE_IDLE && bean.draggable ? View.VISIBLE : View.INVISIBLE);


                tvLableName.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        dragFlowLayout.beginDrag();
                        return true;
                    }
                });

                // Removes the bean at its current index and deletes it with removeBookmark,
                // ignoring the server answer.
                ivClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        DragFlowLayout.DragItemManager itemManager = dragFlowLayout.getDragItemManager();

                        int indexOf = itemManager.getItems().indexOf(bean);
                        itemManager.removeItem(indexOf);

                        String bookmarkId = bean.getBookmarkId();
                        RetrofitManager.getRetrofit().create(ApiService.class).removeBookmark(bookmarkId)
                                .compose(RxSchedulers.applySchedulers())
                                .subscribe(new RequestCallback<BaseBean>() {
                                    @Override
                                    protected void onSuccess(Object o) {


                                    }

                                    @Override
                                    protected void onFailure(String error) {

                                    }
                                });


                    }
                });


                // Toggles selection; only the bean's isSelect flag and the colours change, and
                // Complete reads those flags.
                tvLableName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (bean.isSelect()) {
                            if (!TextUtils.isEmpty(bean.getDefaultFlag()) && bean.getDefaultFlag().equals("1")) {
                                tvLableName.setTextColor(getResources().getColor(R.color.color_FF0000));
                                drawable.setColor(getResources().getColor(R.color.color_FFF6F6));
                            } else {
                                tvLableName.setTextColor(getResources().getColor(R.color.color_FF7F02));
                                drawable.setColor(getResources().getColor(R.color.color_FFF9F1));
                            }

                            img_cornet.setImageDrawable(getResources().getDrawable(R.drawable.icon_report_system));
                            bean.isSelect = false;
                        } else {
                            if (!TextUtils.isEmpty(bean.getDefaultFlag()) && bean.getDefaultFlag().equals("1")) {
                                drawable.setColor(getResources().getColor(R.color.color_FF0000));

                                tvLableName.setTextColor(getResources().getColor(R.color.write));
                            } else {
                                tvLableName.setTextColor(getResources().getColor(R.color.write));
                                drawable.setColor(getResources().getColor(R.color.color_FF7F02));
                            }

                            img_cornet.setImageDrawable(getResources().getDrawable(R.drawable.icon_report_system_pressed));
                            bean.isSelect = true;
                        }


                    }
                });

            }

            @NonNull
            @Override
            public ListPatientBookmarkBean getData(View itemView) {
                return (ListPatientBookmarkBean) itemView.getTag();
            }
        });

        //清除拖动的所有条目
        DragFlowLayout.DragItemManager itemManager = dragFlowLayout.getDragItemManager();
        int itemCount = itemManager.getItemCount();


        if (itemCount != 0) {

            // Same emptying as in popBookMarkView before the cached items are added.
            for (int i = itemCount; i > 0; i--) {

                if (dragFlowLayout.getDragItemManager().getItemCount() <= 2) {
                    itemManager.removeItem(i - 1);
                } else {
                    itemManager.removeItem(i - 2);
                }
            }
            itemManager.clearItems();
        }

        dragFlowLayout.prepareItemsByCount(10);
        dragFlowLayout.setOnDragStateChangeListener(new DragFlowLayout.OnDragStateChangeListener() {
            @Override
            public void onDragStateChange(DragFlowLayout flowLayout, int state) {

            }
        });


        dragFlowLayout.addViewObserver(new IViewObserver() {
            @Override
            public void onAddView(View itemView, int positon) {

            }

            @Override
            public void onRemoveView(View view, int pos) {

                List<ListPatientBookmarkBean> items = dragFlowLayout.getDragItemManager().getItems();

                StringBuffer stringBuffer = new StringBuffer();

                for (int i = 0; i < items.size(); i++) {

                    ListPatientBookmarkBean bean = items.get(i);
                    stringBuffer.append(bean.getBookmarkId());

                    if (i != items.size() - 1) {
                        stringBuffer.append(",");
                    }
                }

            }


            @Override
            public void onRemoveViewEnd(View itemView, int position) {

                List<ListPatientBookmarkBean> items = dragFlowLayout.getDragItemManager().getItems();
            }

        });


        // Cached items are added in cache order; an empty cache leaves the layout empty.
        if (navBookmarkListCache.equals("null") || navBookmarkListCache == null || navBookmarkListCache.size() == 0) {

        } else {
            for (int i = 0; i < navBookmarkListCache.size(); i++) {

                dragFlowLayout.getDragItemManager().addItem(i, navBookmarkListCache.get(i));
            }
        }


        // Selected entries are joined by name, not id: Alpha and Beta selected give "Alpha,Beta"
        // once the trailing comma is dropped; the popup is then dismissed.
        btnComplte.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<ListPatientBookmarkBean> items = dragFlowLayout.getDragItemManager().getItems();
                StringBuffer stringBuffer = new StringBuffer();
                for (ListPatientBookmarkBean bean : items) {

                    if (!TextUtils.isEmpty(bean.getBookmarkName()) && bean.isSelect()) {

                        stringBuffer.append(bean.getBookmarkName());
                        stringBuffer.append(",");
                    }
                }
                if (stringBuffer.toString().contains(",")) {
                    stringBuffer.deleteCharAt(stringBuffer.length() - 1);
                }

                bookMarkMorePop.dismiss();

            }
        });


        // Same add-new flow as popBookMarkView, except the appended bean gets no bookmarkId and
        // the toast appends the response's toString().
        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                if (!TextUtils.isEmpty(etWriteLable.getText().toString())) {
                    tvLable.setText(etWriteLable.getText());

                    llAddNew.setVisibility(View.VISIBLE);
                    llAddEdit.setVisibility(View.GONE);


                    btnComplte.setEnabled(true);


                    String doctorId = RxSPTool.getString(MyApplication.AppContext, "doctorId");
                    RetrofitManager.getRetrofit().create(ApiService.class).saveBookmark(doctorId, etWriteLable.getText().toString())
                            .compose(RxSchedulers.applySchedulers())
                            .subscribe(new RequestCallback<BaseBean>() {
                                @Override
                                protected void onSuccess(Object o) {

                                    DragFlowLayout.DragItemManager itemManager = dragFlowLayout.getDragItemManager();
                                    int itemCount = itemManager.getItemCount();
                                    ListPatientBookmarkBean bean = new ListPatientBookmarkBean();
                                    bean.setBookmarkName(etWriteLable.getText().toString());
                                    bean.setSelected(false);
                                    bean.setDefaultFlag("0");
                                    itemManager.addItem(itemCount, bean);
                                    Toast.makeText(mContext, "保存成功" + o.toString(), Toast.LENGTH_SHORT).show();

                                }

                                @Override
                                protected void onFailure(String error) {

                                }
                            });


                } else {
                    llAddNew.setVisibility(View.VISIBLE);
                    llAddEdit.setVisibility(View.GONE);
                    btnComplte.setEnabled(false);
                }
            }
        });

        llAddNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                etWriteLable.setFocusable(true);
                etWriteLable.setFocusableInTouchMode(true);
                etWriteLable.requestFocus();
                KeyboardUtils.showSoftInput(etWriteLable);

                llAddNew.setVisibility(View.GONE);
                llAddEdit.setVisibility(View.VISIBLE);
            }
        });

    }


    /**
     * Rebuilds the fragment's main bookmark layout for patientId: replaces the delete listener,
     * adapter and drag-state listener, empties the items, then loads the patient's bookmarks from
     * queryPatientBookmark and appends a "+" entry. Called from initData and again after a save in
     * popBookMarkView.
     */
    private void initDFLayouData() {

        // When an item is deleted through its iv_close view, the bookmark is detached from
        // patientId with removePatientBookmark; the response is ignored.
        dragFlowLayout.setOnItemClickListener(new ClickToDeleteItemListenerImpl(R.id.iv_close) {
            @Override
            protected void onDeleteSuccess(DragFlowLayout layout, View view, Object data) {

                String bookmarkId = ((ListPatientBookmarkBean) data).getBookmarkId();

                RetrofitManager.getRetrofit().create(ApiService.class).removePatientBookmark(patientId, bookmarkId)
                        .compose(RxSchedulers.applySchedulers())
                        .as(bindAutoDispose())
                        .subscribe(new RequestCallback<BaseBean>() {
                            @Override
                            protected void onSuccess(Object o) {

                            }

                            @Override
                            protected void onFailure(String error) {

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
            public void onBindData(final View itemView, final int dragState, final ListPatientBookmarkBean bean) {


                itemView.setTag(bean);


                final TextView tvLableName = (TextView) itemView.findViewById(R.id.tv_lable_name);
                ImageView img_cornet = (ImageView) itemView.findViewById(R.id.img_corner);
                View ll_listItem = itemView.findViewById(R.id.ll_listitem);
                View fl_show = itemView.findViewById(R.id.fl_show);
                ImageView ivClose = (ImageView) itemView.findViewById(R.id.iv_close);
                ImageView add = (ImageView) itemView.findViewById(R.id.iv_add);

                // The "+" entry has two actions: tapping its label fetches the patient's bookmarks
                // and opens popBookMarkContentView anchored at the add icon, while tapping the add
                // icon calls addBookmarkRequest to open the doctor-bookmark picker.
                if (bean.isLastItem()) {
                    add.setVisibility(View.VISIBLE);
                    fl_show.setVisibility(View.GONE);

                    tvLableName.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String doctorId = RxSPTool.getString(mContext, "doctorId");
                            RetrofitManager.getRetrofit().create(ApiService.class).queryPatientBookmark(patientId, doctorId)
                                    .compose(RxSchedulers.applySchedulers())

                                    .as(bindAutoDispose())

                                    .subscribe(new RequestCallback<BaseBean<List<ListPatientBookmarkBean>>>() {
                                        @Override
                                        protected void onSuccess(Object o) {
                                            try {

                                                List<ListPatientBookmarkBean> data1 = (List<ListPatientBookmarkBean>) o;

                                                // A new report carrying only the list and patientId
                                                // is enough, since popBookMarkContentView reads only
                                                // getPatient_ID() and getListPatientBookmark() from
                                                // it.
                                                WsReportForAppBean bean = new WsReportForAppBean();
                                                bean.setListPatientBookmark(data1);
                                                bean.setPatient_ID(patientId);

                                                popBookMarkContentView(add, bean);

                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }

                                        @Override
                                        protected void onFailure(String error) {

                                        }
                                    });
                        }
                    });


                    add.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            addBookmarkRequest(add);
                        }
                    });

                    return;
                } else {

                    fl_show.setVisibility(View.VISIBLE);
                    add.setVisibility(View.GONE);

                }
                GradientDrawable drawable = (GradientDrawable) tvLableName.getBackground().mutate();


                if (!TextUtils.isEmpty(bean.getDefaultFlag()) && bean.getDefaultFlag().equals("1")) {


                    // Among defaults, one named "VIP" gets its own colours, no badge and is
                    // draggable, while other defaults keep the badge and stay fixed; custom
                    // bookmarks are draggable. Defaults need a non-null name for the equals call.
                    if (bean.getBookmarkName().equals("VIP")) {

                        drawable.setColor(getResources().getColor(R.color.color_FFCD00));
                        tvLableName.setTextColor(getResources().getColor(R.color.write));
                        img_cornet.setVisibility(View.GONE);
                        bean.draggable = true;
                    } else {

                        tvLableName.setTextColor(getResources().getColor(R.color.color_FF0000));
                        drawable.setColor(getResources().getColor(R.color.color_FFF6F6));
                        img_cornet.setVisibility(View.VISIBLE);
                        bean.draggable = false;
                    }
                } else {

                    tvLableName.setTextColor(getResources().getColor(R.color.color_FF7F02));
                    drawable.setColor(getResources().getColor(R.color.color_FFF9F1));
                    img_cornet.setVisibility(View.GONE);
                    bean.draggable = true;

                }

                tvLableName.setText(bean.getBookmarkName());


                // The close icon shows only during a drag and only on draggable items, so fixed
                // defaults cannot reach the delete listener set above.
                itemView.findViewById(R.id.iv_close).setVisibility(dragState != DragFlowLayout.DRAG_STATE_IDLE && bean.draggable ? View.VISIBLE : View.INVISIBLE);


            }

            @NonNull
            @Override
            public ListPatientBookmarkBean getData(View itemView) {
                return (ListPatientBookmarkBean) itemView.getTag();
            }
        });


        //清除拖动的所有条目
        DragFlowLayout.DragItemManager itemManager = dragFlowLayout.getDragItemManager();
        int itemCount = itemManager.getItemCount();


        if (itemCount != 0) {
            for (int i = itemCount; i > 0; i--) {

                if (dragFlowLayout.getDragItemManager().getItemCount() <= 2) {
                    itemManager.removeItem(i - 1);
                } else {
                    itemManager.removeItem(i - 2);
                }
            }
            itemManager.clearItems();
        }

        // Passes 5 to prepareItemsByCount, as popBookMarkContentView does.
        dragFlowLayout.prepareItemsByCount(5);
        // Each drag-state change sends the current id order to sortPatientBookmark for patientId;
        // the "+" entry has no id and is skipped, and an empty layout sends nothing.
        dragFlowLayout.setOnDragStateChangeListener(new DragFlowLayout.OnDragStateChangeListener() {
            @Override
            public void onDragStateChange(DragFlowLayout flowLayout, int state) {

                List<ListPatientBookmarkBean> items = dragFlowLayout.getDragItemManager().getItems();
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


                    RetrofitManager.getRetrofit().create(ApiService.class).sortPatientBookmark(patientId, stringBuffer.toString())
                            .compose(RxSchedulers.applySchedulers())
                            .as(bindAutoDispose())
                            .subscribe(new RequestCallback<BaseBean>() {

                                @Override
                                protected void onSuccess(Object o) {

                                }

                                @Override
                                protected void onFailure(String error) {

                                }
                            });

                }
            }
        });


        // Collects the list returned by getItems() after each view removal; only this observer
        // adds to it.
        List<List<ListPatientBookmarkBean>> allItems = new ArrayList<>();
        dragFlowLayout.addViewObserver(new IViewObserver() {
            @Override
            public void onAddView(View itemView, int positon) {

            }

            @Override
            public void onRemoveView(View view, int pos) {

            }

            @Override
            public void onRemoveViewEnd(View itemView, int position) {
                List<ListPatientBookmarkBean> items = dragFlowLayout.getDragItemManager().getItems();
                allItems.add(items);
            }

        });


        final String doctorId = RxSPTool.getString(mContext, "doctorId");
        // Loads the patient's bookmarks and stores them in patientBookmarks before filling the
        // layout, so after a successful response the field holds that response.
        RetrofitManager.getRetrofit().create(ApiService.class).queryPatientBookmark(patientId, doctorId)
                .compose(RxSchedulers.applySchedulers())

                .as(bindAutoDispose())

                .subscribe(new RequestCallback<BaseBean<List<ListPatientBookmarkBean>>>() {
                    @Override
                    protected void onSuccess(Object o) {
                        try {
                            patientBookmarks = (List<ListPatientBookmarkBean>) o;

                            // A null or empty response adds no bookmarks, and the "+" entry below
                            // is still added.
                            if (patientBookmarks == null || patientBookmarks.equals("null") || patientBookmarks == null || patientBookmarks.size() == 0) {

                            } else {

                                for (int i = 0; i < patientBookmarks.size(); i++) {
                                    dragFlowLayout.getDragItemManager().addItem(i, patientBookmarks.get(i));
                                }
                            }

                            // The "+" entry goes at index size, after every loaded bookmark, or at
                            // 0 when the response is null.
                            ListPatientBookmarkBean bean = new ListPatientBookmarkBean();
                            bean.setBookmarkName("+");
                            bean.setDefaultFlag("0");
                            bean.setLastItem(true);
                            bean.setSelected(false);
                            bean.setSelect(false);
                            bean.draggable = false;
                            dragFlowLayout.getDragItemManager().addItem(patientBookmarks == null ? 0 : patientBookmarks.size(), bean);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    protected void onFailure(String error) {

                    }
                });
    }


    /**
     * Opens popBookMarkView anchored at view. It first loads the doctor's bookmarks; with no
     * report it opens the picker with no pre-selection, otherwise it loads the patient's bookmarks
     * for patientId and passes them as the pre-selection. A failure at either step reaches an
     * empty onFailure, so no popup appears, and exceptions inside the callbacks are printed.
     */
    public void addBookmarkRequest(View view) {

        final String doctorId = RxSPTool.getString(mContext, "doctorId");
        RetrofitManager.getRetrofit().create(ApiService.class).findBookmarkByDoctor(doctorId, "")
                .compose(RxSchedulers.applySchedulers())
                .as(bindAutoDispose())
                .subscribe(new RequestCallback<BaseBean<List<ListPatientBookmarkBean>>>() {
                    @Override
                    protected void onSuccess(Object o) {
                        try {
                            final List<ListPatientBookmarkBean> bookmarkBeans = (List<ListPatientBookmarkBean>) o;
                            if (report == null) {
                                popBookMarkView(view, null, bookmarkBeans);
                            } else {

                                String doctorId = RxSPTool.getString(mContext, "doctorId");
                                // Nested so the picker opens only once both lists are available;
                                // bookmarkBeans is captured from the outer response.
                                RetrofitManager.getRetrofit().create(ApiService.class).queryPatientBookmark(patientId, doctorId)
                                        .compose(RxSchedulers.applySchedulers())

                                        .as(bindAutoDispose())

                                        .subscribe(new RequestCallback<BaseBean<List<ListPatientBookmarkBean>>>() {
                                            @Override
                                            protected void onSuccess(Object o1) {
                                                try {
                                                    List<ListPatientBookmarkBean> data1 = (List<ListPatientBookmarkBean>) o1;
                                                    popBookMarkView(view, data1, bookmarkBeans);
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }

                                            @Override
                                            protected void onFailure(String error) {

                                            }
                                        });


                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    protected void onFailure(String error) {

                    }
                });
    }

}
