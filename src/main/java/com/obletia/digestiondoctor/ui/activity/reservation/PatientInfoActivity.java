/*
 * Shows one patient's gastroscopy booking details, lets the doctor act on the booking, and manages
 * the patient's bookmark tags. The screen is filled from a BiDoctorToPatient passed in the intent,
 * and each action depends on the integer "status" extra. Booking and changing a booking open
 * CreateModifyOrderInfoActivity, and cancelling goes through a confirm dialog and a network call.
 * Tags appear in a drag-and-sort flow layout that is loaded from the server, and its trailing "+"
 * item opens two chained popups: the patient's current tags first, then the doctor's full tag list
 * for picking. Most server calls update nothing locally on failure, and a save or a removal
 * rebuilds the main layout by calling initDFLayouData again.
 */
package com.obletia.digestiondoctor.ui.activity.reservation;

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

import com.allen.library.SuperButton;
import com.flyco.dialog.widget.base.BaseDialog;
import com.heaven7.android.dragflowlayout.ClickToDeleteItemListenerImpl;
import com.heaven7.android.dragflowlayout.DragAdapter;
import com.heaven7.android.dragflowlayout.DragFlowLayout;
import com.heaven7.android.dragflowlayout.IViewObserver;
import com.obletia.digestiondoctor.MyApplication;
import com.obletia.digestiondoctor.R;
import com.obletia.digestiondoctor.bean.BaseBean;
import com.obletia.digestiondoctor.bean.BiDoctorToPatient;
import com.obletia.digestiondoctor.bean.DictTypeBean;
import com.obletia.digestiondoctor.bean.GastroscopyDetailBean;
import com.obletia.digestiondoctor.bean.ListPatientBookmarkBean;
import com.obletia.digestiondoctor.bean.WsReportForAppBean;
import com.obletia.digestiondoctor.http.RequestCallback;
import com.obletia.digestiondoctor.http.RetrofitManager;
import com.obletia.digestiondoctor.http.RxSchedulers;
import com.obletia.digestiondoctor.http.apiservice.ApiService;
import com.obletia.digestiondoctor.ui.activity.CreateModifyOrderInfoActivity;
import com.obletia.digestiondoctor.ui.activity.WebActivity;
import com.obletia.digestiondoctor.ui.base.BaseActivity;
import com.obletia.digestiondoctor.ui.view.DialogUtils;
import com.obletia.digestiondoctor.utils.KeyboardUtils;
import com.obletia.digestiondoctor.utils.RxActivityTool;
import com.obletia.digestiondoctor.utils.RxSPTool;
import com.obletia.digestiondoctor.utils.SensitiveInfoUtils;
import com.obletia.digestiondoctor.utils.T;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Screen state is spread over fields: biDoctor feeds nearly every method, bookmarkList holds the
 * last tag query result, and flag and mDialog connect the cancel flow to its result dialog.
 */
public class PatientInfoActivity extends BaseActivity {
    /**
     * Main tag strip on the screen; initDFLayouData clears it and rebuilds it after each query.
     */
    @BindView(R.id.drag_fowLayout)
    DragFlowLayout dragFlowLayout;
    RecyclerView recyclerView;
    /**
     * Read from the WS_REPORT_FOR_APP extra in initData; the popups build their own
     * WsReportForAppBean rather than using this one.
     */
    WsReportForAppBean wsReportBean;
    @BindView(R.id.tv_cause)
    TextView tvCause;

    @BindView(R.id.tv_patient_HBsAg_result)
    TextView tvPatientHBsAg;

    @BindView(R.id.tv_patient_HCV_result)
    TextView tvPatientHCV;

    @BindView(R.id.tv_patient_HIV_result)
    TextView tvPatientHIV;

    @BindView(R.id.tv_patient_TP_result)
    TextView tvPatientTP;

    @BindView(R.id.iv_nav_right)
    ImageView iv_Right;
    /**
     * Holds the four test-result rows; it is hidden only when the source contains "APP" and all
     * four values are empty.
     */
    @BindView(R.id.ll_sum_for)
    LinearLayout ll_sum_for;
    @BindView(R.id.ll_HBsAg)
    LinearLayout ll_HBsAg;
    @BindView(R.id.ll_HCV)
    LinearLayout ll_HCV;
    @BindView(R.id.ll_HIV)
    LinearLayout ll_HIV;
    @BindView(R.id.ll_TP)
    LinearLayout ll_TP;
    @BindView(R.id.btn_modify)
    SuperButton btnModify;
    @BindView(R.id.btn_cancel)
    SuperButton btnCancel;
    /**
     * The modify and cancel rows are shown only for status 22; the reservation row is shown for
     * 21, 0 and 23.
     */
    @BindView(R.id.lv_modify)
    View lvModify;
    @BindView(R.id.lv_cancel)
    View lvCancel;
    @BindView(R.id.btn_reser)
    SuperButton btnreser;
    @BindView(R.id.lv_reser)
    View lvReser;

    @BindView(R.id.tv_patient_name)
    TextView tvPatientName;
    @BindView(R.id.tv_patient_phone)
    TextView tvPatientPhone;
    @BindView(R.id.img_send_type)
    ImageView imgSendType;
    @BindView(R.id.tv_patient_check_item)
    TextView tvPatientCheckItem;
    @BindView(R.id.tv_patient_source)
    TextView tvPatientSource;
    @BindView(R.id.tv_patient_check_time)
    TextView tvPatientCheckTime;
    @BindView(R.id.tv_patient_take_medicine)
    TextView tvPatientTakeMedicine;
    @BindView(R.id.st_prapare_guide)
    ImageView stPrapareGuide;
    /**
     * Patient record from the BI_DOCTOR_TO_PATIENT extra. Later code reads it without null checks,
     * so the extra must be present.
     */
    private BiDoctorToPatient biDoctor;
    /**
     * Unmasked name, kept so the long-press runnable can show the full name after the view has
     * shown the masked one.
     */
    private String patientName;
    private String title;
    private GastroscopyDetailBean detailBean;
    /**
     * Source label used to choose the source icon and shown as plain text during a long press.
     */
    private String sendType;
    /**
     * Tag-picker popup built in popBookMarkView; its complete button and close icon dismiss it
     * through this field.
     */
    private PopupWindow bookMarkPop;
    /**
     * Patient-tag popup built in popBookMarkContentView; it is dismissed before the picker opens
     * so only one popup is visible at a time.
     */
    private PopupWindow bookMarkContentPop;


    /**
     * Replaced in initData by the "status" extra. Bundle.getInt returns 0 when the key is absent,
     * so a missing status takes the case 0 branch of the switch, not -99.
     */
    private int state = -99;
    /**
     * Set by the cancel callbacks before showDialog runs, because showDialog's setUiBeforShow
     * switches on this field and not on its status argument.
     */
    private String flag;
    /**
     * The result dialog from the most recent showDialog call; the delayed runnables dismiss it
     * through this field.
     */
    private BaseDialog mDialog;
    /**
     * Bound to the main looper so the delayed long-press and dialog runnables run on the UI
     * thread; onPause clears it.
     */
    private Handler handler = new Handler(Looper.getMainLooper());


    private List<WsReportForAppBean> list = new ArrayList<>();


    /*实现流式布局标签切换*/
    List<ListPatientBookmarkBean> bookmarkList = new ArrayList<>();


    @Override
    public int getContentLayoutId() {
        return R.layout.activity_gastroscope_appointment;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Reads every input from the intent first, so later methods can use biDoctor, state, title
        // and detailBean as fields.
        biDoctor = (BiDoctorToPatient) getIntent().getSerializableExtra("BI_DOCTOR_TO_PATIENT");
        state = getIntent().getExtras().getInt("status");
        title = getIntent().getExtras().getString("title");
        wsReportBean = (WsReportForAppBean) getIntent().getSerializableExtra("WS_REPORT_FOR_APP");
        detailBean = (GastroscopyDetailBean) getIntent().getSerializableExtra("bean");
        // The source and name are copied out so the touch handler and updatePatientRunnable can
        // switch between masked and full values.
        sendType = biDoctor.getSourcePatient();
        patientName = biDoctor.getUserName();
        // An empty or missing title falls back to the fixed gastroscopy booking title.
        if (TextUtils.isEmpty(title))
            initTopTitle("胃镜预约");
        else
            initTopTitle(title);

        iv_Right.setVisibility(View.VISIBLE);
        iv_Right.setImageResource(R.drawable.btn_home_shut_down);
        // Press and hold on the nav icon reveals the full details. ACTION_DOWN schedules
        // updatePatientRunnable for 800 ms later and ACTION_UP cancels it and masks the values
        // again. A release after 300 ms shows no change; a release after 1000 ms undoes the
        // reveal. Returning true consumes every event, so this view gets no click events.
        findViewById(R.id.iv_nav_right).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    handler.postDelayed(updatePatientRunnable, 800);
                }
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    // Cancelling here stops a pending reveal from firing after the finger is
                    // lifted before 800 ms.
                    handler.removeCallbacks(updatePatientRunnable);
                    iv_Right.setImageResource(R.drawable.btn_home_shut_down);
                    // Masks again with SensitiveInfoUtils, the same way initListeners first fills
                    // these views.
                    String name = SensitiveInfoUtils.chineseNameStr(patientName);
                    String phone = SensitiveInfoUtils.mobilePhone(biDoctor.getMobile());
                    tvPatientName.setText(name);
                    tvPatientPhone.setText(phone);
                    // The runnable writes the raw source here during the reveal, so it is cleared
                    // again on release.
                    tvPatientSource.setText("");
                    // A source containing "军" or "免费" gets the heart icon. Otherwise an exact "地方"
                    // or "APP" gets its own icon and anything else gets the generic icon. Here the
                    // second check calls equals on sendType itself, whereas initListeners calls
                    // equals on the literal.
                    if (!TextUtils.isEmpty(sendType) && (sendType.contains("军") || sendType.contains("免费"))) {
                        imgSendType.setVisibility(View.VISIBLE);
                        imgSendType.setImageResource(R.drawable.icon_me_heart02);
                    } else {
                        // The icon is made visible in both branches because updatePatientRunnable
                        // hides it during the reveal.
                        imgSendType.setVisibility(View.VISIBLE);
                        if (sendType.equals("地方")) {
                            imgSendType.setImageResource(R.drawable.icon_report_local);
                        } else if (sendType.equals("APP")) {
                            imgSendType.setImageResource(R.drawable.icon_report_app);
                        } else
                            imgSendType.setImageResource(R.drawable.icon_report_other);
                    }
                }
                return true;
            }
        });
    }

    @Override
    protected void initListeners() {
        // Needs biDoctor already set by initData, because every value below comes from it.
        String patientId = getIntent().getExtras().getString("patientId");
        // Initial tag list from the intent record; the query in initDFLayouData replaces it with
        // the server's list.
        bookmarkList = biDoctor.getListPatientBookmark();
        // Name and phone are shown masked by default; only the long press in initData reveals the
        // raw values.
        String name = SensitiveInfoUtils.chineseNameStr(biDoctor.getUserName());
        tvPatientName.setText(name);
        String phone = SensitiveInfoUtils.mobilePhone(biDoctor.getMobile());
        tvPatientPhone.setText(phone);
        tvPatientCheckItem.setText(biDoctor.getType());
        tvPatientSource.setText("");
        String sourcePatient = biDoctor.getSourcePatient();
        // Same icon rule as the release handler. Calling equals on the literal keeps a null source
        // safe in this branch.
        if (!TextUtils.isEmpty(sourcePatient) && (sourcePatient.contains("军") || sourcePatient.contains("免费"))) {
            imgSendType.setVisibility(View.VISIBLE);
            imgSendType.setImageResource(R.drawable.icon_me_heart02);

        } else {
            imgSendType.setVisibility(View.VISIBLE);
            if ("地方".equals(sourcePatient)) {
                imgSendType.setImageResource(R.drawable.icon_report_local);

            } else if ("APP".equals(sourcePatient)) {
                imgSendType.setImageResource(R.drawable.icon_report_app);
            } else
                imgSendType.setImageResource(R.drawable.icon_report_other);
        }
        /*判断是否有三免体征*/
        if (sourcePatient != null && sourcePatient.contains("APP")) {
            // For sources containing "APP", a result with an empty value has its own row hidden,
            // and if all four are empty the whole section is hidden too. Results equal to "阴性" use
            // color_1889e3 and any other value uses color_ff5844.
            if (TextUtils.isEmpty(biDoctor.getHepatitisB()) && TextUtils.isEmpty(biDoctor.getHiv())
                    && TextUtils.isEmpty(biDoctor.getHepatitisC()) && TextUtils.isEmpty(biDoctor.getSyphilis())) {
                ll_sum_for.setVisibility(View.GONE);
            }
            /*乙肝*/
            if (TextUtils.isEmpty(biDoctor.getHepatitisB())) {
                ll_HBsAg.setVisibility(View.GONE);
            } else if (biDoctor.getHepatitisB().equals("阴性")) {
                // Hepatitis B shows the raw value only when it equals "阴性"; any other non-empty
                // value is shown as the literal "阳性". The three results below always show their
                // raw value.
                tvPatientHBsAg.setText(biDoctor.getHepatitisB());
                tvPatientHBsAg.setTextColor(getResources().getColor(R.color.color_1889e3));
            } else {
                tvPatientHBsAg.setText("阳性");
                tvPatientHBsAg.setTextColor(getResources().getColor(R.color.color_ff5844));
            }
            /*艾滋*/
            if (TextUtils.isEmpty(biDoctor.getHiv())) {
                ll_HIV.setVisibility(View.GONE);
            } else {
                // HIV, HCV and syphilis set their text first and then pick the color, unlike
                // hepatitis B above, which picks text and color together.
                tvPatientHIV.setText(biDoctor.getHiv());
                if (biDoctor.getHiv().equals("阴性")) {
                    tvPatientHIV.setTextColor(getResources().getColor(R.color.color_1889e3));
                } else
                    tvPatientHIV.setTextColor(getResources().getColor(R.color.color_ff5844));
            }
            /*丙肝*/
            if (TextUtils.isEmpty(biDoctor.getHepatitisC())) {
                ll_HCV.setVisibility(View.GONE);
            } else {
                tvPatientHCV.setText(biDoctor.getHepatitisC());
                if (biDoctor.getHepatitisC().equals("阴性")) {
                    tvPatientHCV.setTextColor(getResources().getColor(R.color.color_1889e3));
                } else
                    tvPatientHCV.setTextColor(getResources().getColor(R.color.color_ff5844));
            }
            /*梅毒*/
            if (TextUtils.isEmpty(biDoctor.getSyphilis())) {
                ll_TP.setVisibility(View.GONE);
            } else {
                tvPatientTP.setText(biDoctor.getSyphilis());
                if (biDoctor.getSyphilis().equals("阴性")) {
                    tvPatientTP.setTextColor(getResources().getColor(R.color.color_1889e3));
                } else
                    tvPatientTP.setTextColor(getResources().getColor(R.color.color_ff5844));
            }

        } else {

            // Other sources show all four rows and call equals on each value directly, so each
            // getter must return a non-null value here. A null value would throw instead of hiding
            // a row.
            tvPatientHBsAg.setText(biDoctor.getHepatitisB());
            if (biDoctor.getHepatitisB().equals("阴性")) {
                tvPatientHBsAg.setTextColor(getResources().getColor(R.color.color_1889e3));
            } else
                tvPatientHBsAg.setTextColor(getResources().getColor(R.color.color_ff5844));
            tvPatientHIV.setText(biDoctor.getHiv());
            if (biDoctor.getHiv().equals("阴性")) {
                tvPatientHIV.setTextColor(getResources().getColor(R.color.color_1889e3));
            } else
                tvPatientHIV.setTextColor(getResources().getColor(R.color.color_ff5844));
            tvPatientHCV.setText(biDoctor.getHepatitisC());
            if (biDoctor.getHepatitisC().equals("阴性")) {
                tvPatientHCV.setTextColor(getResources().getColor(R.color.color_1889e3));
            } else
                tvPatientHCV.setTextColor(getResources().getColor(R.color.color_ff5844));
            tvPatientTP.setText(biDoctor.getSyphilis());
            if (biDoctor.getSyphilis().equals("阴性")) {
                tvPatientTP.setTextColor(getResources().getColor(R.color.color_1889e3));
            } else
                tvPatientTP.setTextColor(getResources().getColor(R.color.color_ff5844));
        }


        /*复方*/
        ArrayList<DictTypeBean> list = new ArrayList<>();
        // Two fixed medicine entries are compared with the patient's prepareMedicineId through
        // getValue. On a match the entry's getLabel text is shown. With no match the medicine view
        // keeps whatever the layout put there.
        DictTypeBean typeBean = new DictTypeBean("", 0, "1085109371536719874", "复方聚乙二醇电解质散", false);
        list.add(typeBean);
        /*拉克替尔散*/
        typeBean = new DictTypeBean("", 0, "1095606351814176770", "拉克替醇散", false);
        list.add(typeBean);
        for (DictTypeBean bean : list) {
            if (bean.getValue().equals(biDoctor.getPrepareMedicineId())) {
                tvPatientTakeMedicine.setText(bean.getLabel());
            }
        }
        // Hidden by default; only statuses 21 and 0 below may show it again, and only when a
        // reject reason exists.
        tvCause.setVisibility(View.GONE);
        // The date string is shown as the record gives it, with no formatting.
        tvPatientCheckTime.setText(biDoctor.getDate());

        /*标签列名展示*/
        initDFLayouData();

        // Tapping the idle area ends drag mode on the main tag strip, which hides the close icons
        // again through onBindData.
        findViewById(R.id.lv_drag_idle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dragFlowLayout.finishDrag();

            }
        });
        // The status chooses the actions shown. 21 and 0 show the reservation button plus any
        // reject reason, 22 shows modify and cancel, 23 shows only reservation, and 6 shows the
        // preparation guide. Any other value, such as -99, leaves all of them at their layout
        // default.
        switch (state) {
            case 21:
                lvReser.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(biDoctor.getRejectReason()))
                    tvCause.setVisibility(View.GONE);
                else tvCause.setVisibility(View.VISIBLE);
                // The reason text is set even when the view was just hidden, so it is ready if the
                // view is shown.
                tvCause.setText(biDoctor.getRejectReason());
                break;
            case 22:
                lvModify.setVisibility(View.VISIBLE);
                lvCancel.setVisibility(View.VISIBLE);
                break;
            case 0:
                lvReser.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(biDoctor.getRejectReason()))
                    tvCause.setVisibility(View.GONE);
                else tvCause.setVisibility(View.VISIBLE);
                tvCause.setText(biDoctor.getRejectReason());
                break;
            case 23:
                lvReser.setVisibility(View.VISIBLE);
                break;
            case 6:
                stPrapareGuide.setVisibility(View.VISIBLE);
                break;
        }

    }

    /**
     * 创建标签
     */
    private void initDFLayouData() {
        //移除
        dragFlowLayout.setOnItemClickListener(new ClickToDeleteItemListenerImpl(R.id.iv_close) {
            // Runs after the library's click-to-delete handler has handled a tap on an item's
            // iv_close; the tapped bean arrives as data. removePatientBookmark unlinks the tag
            // from this patient only. Neither callback touches the layout, so a failed request
            // leaves the item removed on screen until the next reload.
            @Override
            protected void onDeleteSuccess(DragFlowLayout layout, View v, Object data) {
                String bookmarkid = ((ListPatientBookmarkBean) data).getBookmarkId();
                RetrofitManager.getRetrofit()
                        .create(ApiService.class)
                        .removePatientBookmark(biDoctor.getPatientId(), bookmarkid)
                        .compose(RxSchedulers.<BaseBean>applySchedulers())
                        .as(bindAutoDispose())
                        .subscribe(new RequestCallback<BaseBean>() {
                            @Override
                            protected void onSuccess(Object data) {
                            }

                            @Override
                            protected void onFailure(String msg) {
                            }
                        });
            }
        });

        // Binds each tag bean to an item_drag_flow view. The bean is stored as the view tag so
        // getData can return it when the library asks for an item's data.
        dragFlowLayout.setDragAdapter(new DragAdapter<ListPatientBookmarkBean>() {
            @Override
            public int getItemLayoutId() {
                return R.layout.item_drag_flow;
            }

            @Override
            public void onBindData(View view, int dragState, ListPatientBookmarkBean listPatientBookmarkBean) {
                view.setTag(listPatientBookmarkBean);
                TextView tv = view.findViewById(R.id.tv_lable_name);
                ImageView iv = view.findViewById(R.id.img_corner);
                LinearLayout layout = view.findViewById(R.id.ll_listitem);
                View flShow = view.findViewById(R.id.fl_show);
                ImageView ivClose = view.findViewById(R.id.iv_close);
                ImageView ivAdd = view.findViewById(R.id.iv_add);

                if (listPatientBookmarkBean.isLastItem()) {
                    ivAdd.setVisibility(View.VISIBLE);
                    flShow.setVisibility(View.GONE);
                    // Tapping the "+" text loads the patient's current tags and opens
                    // popBookMarkContentView anchored to the add icon, while tapping the icon
                    // itself goes straight to the picker through addBookmarkRequest.
                    tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The doctor id is read through RxSPTool under the key "doctorId" each
                            // time it is needed, not cached in a field.
                            String doctorId = RxSPTool.getString(context, "doctorId");
                            RetrofitManager.getRetrofit()
                                    .create(ApiService.class)
                                    .queryPatientBookmark(biDoctor.getPatientId(), doctorId)
                                    .compose(RxSchedulers.<BaseBean<List<ListPatientBookmarkBean>>>applySchedulers())
                                    .as(bindAutoDispose())
                                    .subscribe(new RequestCallback<BaseBean<List<ListPatientBookmarkBean>>>() {
                                        @Override
                                        protected void onSuccess(Object data) {
                                            try {
                                                // The callback receives the list as Object and casts
                                                // it. Any exception, including a bad cast, is caught
                                                // and printed, so no popup opens in that case.
                                                List<ListPatientBookmarkBean> list = (List<ListPatientBookmarkBean>) data;
                                                // The list and patient id are wrapped in a new
                                                // report object because popBookMarkContentView reads
                                                // both from a WsReportForAppBean.
                                                WsReportForAppBean report = new WsReportForAppBean();
                                                report.setListPatientBookmark(list);
                                                report.setPatient_ID(biDoctor.getPatientId());
                                                popBookMarkContentView(ivAdd, report);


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

                    ivAdd.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            addBookmarkRequest(ivAdd);
                        }
                    });

                } else {
                    flShow.setVisibility(View.VISIBLE);
                    ivAdd.setVisibility(View.GONE);
                    // mutate gives this view its own copy of the background drawable. Without it,
                    // setColor would change every tag that shares the same drawable state.
                    GradientDrawable myGrad = (GradientDrawable) tv.getBackground().mutate();

                    // Only a defaultFlag of exactly "1" marks a system tag. The system tag named
                    // "VIP" is yellow with white text and can be dragged. Other system tags are
                    // red with the corner icon and cannot be dragged. Ordinary tags are orange and
                    // can be dragged.
                    if (!TextUtils.isEmpty(listPatientBookmarkBean.getDefaultFlag()) &&
                            listPatientBookmarkBean.getDefaultFlag().equals("1")) {
                        if (listPatientBookmarkBean.getBookmarkName().equals("VIP")) {
                            myGrad.setColor(getResources().getColor(R.color.color_FFCD00));
                            tv.setTextColor(getResources().getColor(R.color.write));
                            iv.setVisibility(View.GONE);
                            listPatientBookmarkBean.draggable = true;
                        } else {

                            tv.setTextColor(getResources().getColor(R.color.color_FF0000));
                            myGrad.setColor(getResources().getColor(R.color.color_FFF6F6));
                            iv.setVisibility(View.VISIBLE);
                            listPatientBookmarkBean.draggable = false;
                        }

                    } else {
                        tv.setTextColor(getResources().getColor(R.color.color_FF7F02));
                        myGrad.setColor(getResources().getColor(R.color.color_FFF9F1));
                        iv.setVisibility(View.GONE);
                        listPatientBookmarkBean.draggable = true;
                    }
                    tv.setText(listPatientBookmarkBean.getBookmarkName());

                    // The close icon is shown only while a drag is in progress and only on a
                    // draggable item. So in the idle state, or on a locked system tag, the icon
                    // stays invisible.
                    view.findViewById(R.id.iv_close).setVisibility(dragState == DragFlowLayout.DRAG_STATE_IDLE || !listPatientBookmarkBean.draggable ?
                            View.INVISIBLE : View.VISIBLE);

                }
            }

            @NonNull
            @Override
            public ListPatientBookmarkBean getData(View View) {
                return (ListPatientBookmarkBean) View.getTag();
            }
        });
        // The strip is emptied before being refilled, because this method also runs again after a
        // save or a removal. With 4 items, and with each removal lowering the count by one, the
        // indices removed are 2, 1, then 1 and 0 once the count is 2 or less. clearItems then
        // drops anything left.
        DragFlowLayout.DragItemManager itemManager = dragFlowLayout.getDragItemManager();
        int itemCount = itemManager.getItemCount();
        if (itemCount != 0) {
            for (int i = itemCount; i > 0; i--) {
                int temp;
                if (dragFlowLayout.getDragItemManager().getItemCount() <= 2) {
                    temp = i - 1;
                    itemManager.removeItem(temp);
                } else {
                    temp = i - 2;
                    itemManager.removeItem(temp);
                }
            }
            itemManager.clearItems();
        }
        // Called on the now-empty layout; the two popups pass 10 in place of 5.
        dragFlowLayout.prepareItemsByCount(5);
        // On every drag state change, the current order is sent to the server as comma-joined ids.
        // Items with an empty id, such as the "+" placeholder, are skipped, so [A, B, +] is sent
        // as "A,B". If no id remains, no request is made.
        dragFlowLayout.setOnDragStateChangeListener(new DragFlowLayout.OnDragStateChangeListener() {
            @Override
            public void onDragStateChange(DragFlowLayout flowLayout, int state) {
                List<ListPatientBookmarkBean> items = dragFlowLayout.getDragItemManager().getItems();
                if (items.size() == 0)
                    return;
                StringBuffer sb = new StringBuffer();
                for (ListPatientBookmarkBean bean : items) {
                    if (TextUtils.isEmpty(bean.getBookmarkId()))
                        continue;
                    sb.append(bean.getBookmarkId());
                    sb.append(",");
                }
                // The trailing comma from the loop is removed only when at least one id was
                // appended.
                if (sb.toString().contains(","))
                    sb.deleteCharAt(sb.length() - 1);
                if (TextUtils.isEmpty(sb.toString()))
                    return;
                RetrofitManager.getRetrofit()
                        .create(ApiService.class)
                        .sortPatientBookmark(biDoctor.getPatientId(), sb.toString())
                        .compose(RxSchedulers.<BaseBean>applySchedulers())
                        .as(bindAutoDispose())
                        .subscribe(new RequestCallback<BaseBean>() {
                            @Override
                            protected void onSuccess(Object data) {
                            }

                            @Override
                            protected void onFailure(String msg) {

                            }
                        });
            }
        });

        List<List<ListPatientBookmarkBean>> list = new ArrayList<>();
        dragFlowLayout.addViewObserver(new IViewObserver() {
            @Override
            public void onAddView(View view, int index) {

            }

            @Override
            public void onRemoveView(View view, int index) {

            }

            @Override
            public void onRemoveViewEnd(View view, int index) {
                // Stores a snapshot of the item list each time a view removal finishes.
                List<ListPatientBookmarkBean> items = dragFlowLayout.getDragItemManager().getItems();
                list.add(items);

            }
        });
        //查询标签
        String doctorId = RxSPTool.getString(context, "doctorId");
        RetrofitManager.getRetrofit()
                .create(ApiService.class)
                .queryPatientBookmark(biDoctor.getPatientId(), doctorId)
                .compose(RxSchedulers.<BaseBean<List<ListPatientBookmarkBean>>>applySchedulers())
                .as(bindAutoDispose())
                .subscribe(new RequestCallback<BaseBean<List<ListPatientBookmarkBean>>>() {
                    @Override
                    protected void onSuccess(Object data) {
                        try {
                            // Replaces the field with the server list, so later code sees the
                            // fresh tags, including the picker popup opened from here.
                            bookmarkList = (List<ListPatientBookmarkBean>) data;
                            if (bookmarkList != null && !bookmarkList.equals("null") &&
                                    bookmarkList != null && bookmarkList.size() != 0) {
                                // Tags are inserted at their list index, so they keep the server's
                                // order.
                                for (int i = 0; i < bookmarkList.size(); i++) {
                                    dragFlowLayout.getDragItemManager().addItem(i, bookmarkList.get(i));
                                }
                            }

                            // The "+" placeholder always goes last: after 3 tags it is added at
                            // index 3, and with a null list at index 0. It has no bookmark id, so
                            // the sort and save joins skip it.
                            ListPatientBookmarkBean bean = new ListPatientBookmarkBean();
                            bean.setBookmarkName("+");
                            bean.setDefaultFlag("0");
                            bean.setLastItem(true);
                            bean.setSelected(false);
                            bean.setSelect(false);
                            bean.draggable = false;
                            dragFlowLayout.getDragItemManager().addItem(bookmarkList == null ? 0 : bookmarkList.size(), bean);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    protected void onFailure(String msg) {
                    }
                });
    }

    @OnClick({R.id.st_prapare_guide, R.id.btn_reser,
            R.id.btn_modify, R.id.btn_cancel})
    public void onViewClicked(View view) {
        // Every branch below builds its own bundle, so this first one is never passed on.
        Bundle bundle = new Bundle();
        // The record is read from the intent again, so the modify branch passes it under the
        // "bookmarkList" key alongside biDoctor.
        BiDoctorToPatient intentPatient = (BiDoctorToPatient) getIntent().getSerializableExtra("BI_DOCTOR_TO_PATIENT");

        switch (view.getId()) {
            /*准备指南*/
            case R.id.st_prapare_guide:
                // The guide needs the detail bean from the "bean" extra. Without it a toast is
                // shown and no page opens.
                if (detailBean == null) {
                    T.showShort(context, R.string.str_toast_no_data);
                    break;
                }
                bundle = new Bundle();
                bundle.putString("title", getResources().getString(R.string.str_prapare));
                bundle.putBoolean("showShare", false);
                bundle.putString("url", detailBean.getGuideUrl());
                // Opens the guide URL in WebActivity with sharing turned off; this screen stays
                // open behind it.
                RxActivityTool.skipActivity(this, WebActivity.class, bundle);
                break;
            /*立即预约*/
            case R.id.btn_reser:
                // A new booking passes the patient record plus the Z_XING_SACN marker extra.
                // skipActivityAndFinish closes this screen so back navigation does not return to
                // it.
                bundle = new Bundle();
                bundle.putSerializable("BI_DOCTOR_TO_PATIENT", biDoctor);
                bundle.putString("title", "胃肠镜预约");
                bundle.putString("Z_XING_SACN", "Z_XING_SACN");
                RxActivityTool.skipActivityAndFinish(context, CreateModifyOrderInfoActivity.class, bundle);
                break;
            /*修改预约*/
            case R.id.btn_modify:
                // Changing a booking goes to the same activity as a new booking but without the
                // Z_XING_SACN extra. This screen is closed as well.
                bundle = new Bundle();
                bundle.putSerializable("BI_DOCTOR_TO_PATIENT", biDoctor);
                bundle.putSerializable("bookmarkList", intentPatient);
                bundle.putString("title", "胃肠镜预约");
                RxActivityTool.skipActivityAndFinish(context, CreateModifyOrderInfoActivity.class, bundle);
                break;
            /*取消预约*/
            case R.id.btn_cancel:
                showCancelDialog();
                break;
        }
    }

    private void showCancelDialog() {
        // The confirm dialog is 75% of the window wide and can be closed by tapping outside. Its
        // text is the formatted hint string filled with the patient's name and check type.
        BaseDialog dialog = new BaseDialog(context, true) {
            @Override
            public View onCreateView() {
                widthScale(0.75f);
                setCancelable(true);
                setCanceledOnTouchOutside(true);
                return View.inflate(mContext, R.layout.dialog_cancel_order_layout, null);
            }

            @Override
            public void setUiBeforShow() {
                TextView tvCancelHint = findViewById(R.id.tv_cancel_order_hint);
                tvCancelHint.setText(String.format(getResources().getString(R.string.str_cancel_order_hint), biDoctor.getName(), biDoctor.getType()));
                TextView tvCancel = findViewById(R.id.tv_cancel);
                TextView tvConfirm = findViewById(R.id.tv_confirm);
                tvCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });
                // Confirm closes this dialog first and then sends the cancel request by
                // gastroscopy id. The result is shown in a separate dialog through showDialog.
                tvConfirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                        apiService.postGastroscopyCancel(biDoctor.getGastroscopyId())
                                .compose(RxSchedulers.applySchedulers())
                                .as(bindAutoDispose())
                                .subscribe(new RequestCallback<BaseBean>() {
                                    @Override
                                    protected void onSuccess(Object data) {
                                        dismiss();
                                        // flag is set before showDialog because the dialog's
                                        // setUiBeforShow reads this field to find the view that
                                        // gets the message.
                                        flag = "success";
                                        showDialog(flag, "取消预约成功");
                                        // After 600 ms the success dialog is closed and the screen
                                        // finishes. The sticky "JumpBiDoctor" event is posted with
                                        // EventBus, so a subscriber that registers afterwards
                                        // still receives it. If the activity pauses first, onPause
                                        // clears the handler and this runnable does not run.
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
                                    protected void onFailure(String msg) {
                                        // On failure the screen stays open, and the failure dialog
                                        // is closed after 1000 ms unless onPause clears the
                                        // handler first.
                                        flag = "fail";
                                        showDialog(flag, "取消预约失败");
                                        DialogUtils.dismiss();
                                        handler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                mDialog.dismiss();
                                            }
                                        }, 1000);
                                    }
                                });
                    }
                });
            }
        };
        dialog.show();
    }

    /**
     * 弹出Dialog
     */
    private void showDialog(final String status, final String message) {
        // The status chooses the layout: "success" cannot be closed by an outside tap, so it stays
        // until the delayed dismiss, and "fail" can be. The message goes into the view for
        // whichever layout was inflated.
        mDialog = new BaseDialog(context, true) {
            @Override
            public View onCreateView() {
                widthScale(0.75f);
                setCancelable(true);
                View inflate = null;
                switch (status) {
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
                // Switches on the flag field, not on status. The cancel flow always sets both to
                // the same value before calling this method.
                switch (flag) {
                    case "success":
                        TextView tvAppointSuccess = findViewById(R.id.tv_success_name);
                        tvAppointSuccess.setText(message);
                        break;
                    case "fail":
                        TextView tvAppointFailure = findViewById(R.id.tv_failure_name);
                        tvAppointFailure.setText(message);
                        break;
                }
            }
        };
        mDialog.show();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clears every pending runnable on the handler, including the long-press reveal and the
        // delayed dialog dismissals, so none of them run after the screen loses focus.
        handler.removeCallbacks(null);
        handler.removeCallbacksAndMessages(null);
    }


    /**
     * Tag picker. The list parameter holds the tags already on the patient and is drawn as
     * selected. The bookmarkList parameter is the doctor's full tag list and hides the field of
     * the same name. Complete saves the selection and then reloads the main strip.
     */
    private void popBookMarkView(View view, List<ListPatientBookmarkBean> list,
                                 List<ListPatientBookmarkBean> bookmarkList) {
        View inflate = View.inflate(context, R.layout.ui_add_book_mark_pop_view, null);
        inflate.findViewById(R.id.iv_cancle_pic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                bookMarkPop.dismiss();

            }
        });
        // Full-screen, focusable popup centred on the anchor view, with a tinted background that
        // covers the screen behind it.
        bookMarkPop = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        // 设置PopupWindow的背景
        ColorDrawable dw = new ColorDrawable(0x20000000);
        bookMarkPop.setBackgroundDrawable(dw);
        // 设置PopupWindow是否可获得焦点
        bookMarkPop.setFocusable(true);
        // 设置PopupWindow是否能响应外部点击事件
        bookMarkPop.setOutsideTouchable(true);
        bookMarkPop.showAtLocation(view, Gravity.CENTER, 0, 0);
        Button btnComplete = inflate.findViewById(R.id.btn_lable_complete);
        Button btnAddNew = inflate.findViewById(R.id.btn_sure);
        EditText editText = inflate.findViewById(R.id.et_write_lable);//输入框
        LinearLayout llAddPic = inflate.findViewById(R.id.ll_add_new);
        LinearLayout llAddNew = inflate.findViewById(R.id.ll_add_edit);
        // The text-entry row starts hidden; tapping the add row swaps it in.
        llAddNew.setVisibility(View.GONE);
        TextView tvAdd = inflate.findViewById(R.id.tv_item);
        ImageView ivCancle = inflate.findViewById(R.id.iv_cancle_pic);
        /*实现删除*/
        DragFlowLayout dragFlowLayoutPop = inflate.findViewById(R.id.drag_fowLayout);
        // Deleting through a tag's corner icon calls removeBookmark with only the bookmark id, not
        // removePatientBookmark with the patient id used on the main strip. No autodispose binding
        // is attached to this request.
        dragFlowLayoutPop.setOnItemClickListener(new ClickToDeleteItemListenerImpl(R.id.img_corner) {
            @Override
            protected void onDeleteSuccess(DragFlowLayout layout, View v, Object data) {
                String bookmarkid = ((ListPatientBookmarkBean) data).getBookmarkId();
                RetrofitManager.getRetrofit()
                        .create(ApiService.class)
                        .removeBookmark(bookmarkid)
                        .compose(RxSchedulers.<BaseBean>applySchedulers())
                        .subscribe(new RequestCallback<BaseBean>() {
                            @Override
                            protected void onSuccess(Object data) {

                            }

                            @Override
                            protected void onFailure(String msg) {

                            }
                        });
            }
        });

        dragFlowLayoutPop.setDragAdapter(new DragAdapter<ListPatientBookmarkBean>() {
            @Override
            public int getItemLayoutId() {
                return R.layout.item_drag_flow;
            }

            @Override
            public void onBindData(View view, int dragState, ListPatientBookmarkBean bean) {
                // Uses the same tag as the main adapter so getData can return the bean. The "+"
                // branch only reads the bean's id when the add icon is tapped.
                view.setTag(bean);
                TextView tv = view.findViewById(R.id.tv_lable_name);
                ImageView iv = view.findViewById(R.id.img_corner);
                LinearLayout layout = view.findViewById(R.id.ll_listitem);
                View flShow = view.findViewById(R.id.fl_show);
                ImageView ivClose = view.findViewById(R.id.iv_close);
                ImageView ivAdd = view.findViewById(R.id.iv_add);
                if (bean.isLastItem()) {
                    ivAdd.setVisibility(View.VISIBLE);
                    flShow.setVisibility(View.GONE);
                    ivAdd.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            String bookmarkId = bean.getBookmarkId();
                        }
                    });
                } else {
                    flShow.setVisibility(View.VISIBLE);
                    ivAdd.setVisibility(View.GONE);
                    GradientDrawable myGrad = (GradientDrawable) tv.getBackground().mutate();
                    /*系统标签禁止编辑*/
                    if (!TextUtils.isEmpty(bean.getDefaultFlag()) && bean.getDefaultFlag().equals("1")) {

                        myGrad.setColor(getResources().getColor(R.color.color_FFF6F6));
                        iv.setVisibility(View.VISIBLE);
                        bean.draggable = false;
                        tv.setTextColor(getResources().getColor(R.color.color_FF0000));
                        iv.setImageDrawable(getResources().getDrawable(R.drawable.icon_report_system));

                    } else {
                        tv.setTextColor(getResources().getColor(R.color.color_FF7F02));
                        myGrad.setColor(getResources().getColor(R.color.color_FFF9F1));
                        iv.setVisibility(View.GONE);
                        bean.draggable = false;
                    }
                    tv.setText(bean.getBookmarkName());
                    // Because draggable is always false in this adapter, this always sets the
                    // close icon to invisible, whatever the drag state.
                    view.findViewById(R.id.iv_close).setVisibility(dragState == DragFlowLayout.DRAG_STATE_IDLE || !bean.draggable ?
                            View.INVISIBLE : View.VISIBLE);

                    /*设置选中状态的样式*/
                    if (list != null && list.size() != 0)
                        for (ListPatientBookmarkBean bean1 : list) {
                            if (bean.getBookmarkId().equals(bean1.getBookmarkId())) {
                                bean.setSelect(true);
                                /*系统标签禁止编辑*/
                                if (!TextUtils.isEmpty(bean.getDefaultFlag()) && bean.getDefaultFlag().equals("1")) {

                                    myGrad.setColor(getResources().getColor(R.color.color_FF0000));
                                    tv.setTextColor(getResources().getColor(R.color.write));
                                    iv.setVisibility(View.VISIBLE);
                                    iv.setImageDrawable(getResources().getDrawable(R.drawable.icon_report_system_pressed));

                                } else {
                                    tv.setTextColor(getResources().getColor(R.color.write));
                                    myGrad.setColor(getResources().getColor(R.color.color_FF7F02));
                                    iv.setVisibility(View.GONE);
                                    iv.setImageDrawable(getResources().getDrawable(R.drawable.icon_report_system));
                                }
                                break;
                            }
                        }

                    // A long press on a tag label puts the picker into drag mode; tapping the idle
                    // area ends it.
                    tv.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View view) {
                            dragFlowLayoutPop.beginDrag();
                            return true;
                        }
                    });
                    ivClose.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Removes the tapped bean at its current index in the layout, then
                            // sends removeBookmark for its id. Neither result changes the layout
                            // again.
                            DragFlowLayout.DragItemManager itemManager = dragFlowLayoutPop.getDragItemManager();
                            int count = itemManager.getItemCount();
                            int endIndex;
                            endIndex = itemManager.getItems().indexOf(bean);
                            itemManager.removeItem(endIndex);
                            String bookmarkid = bean.getBookmarkId();
                            RetrofitManager.getRetrofit()
                                    .create(ApiService.class)
                                    .removeBookmark(bookmarkid)
                                    .compose(RxSchedulers.<BaseBean>applySchedulers())
                                    .subscribe(new RequestCallback<BaseBean>() {
                                        @Override
                                        protected void onSuccess(Object data) {
                                        }

                                        @Override
                                        protected void onFailure(String msg) {
                                        }
                                    });
                        }
                    });
                    // Each tap flips the tag between selected and unselected and redraws its
                    // colors and corner icon. Then the preselection list passed in is cleared and
                    // refilled with every item whose isSelect is set, so it always matches what is
                    // shown.
                    tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (bean.isSelect()) {
                                tv.setTextColor(getResources().getColor(R.color.color_FF7F02));
                                /*系统标签禁止编辑*/
                                if (!TextUtils.isEmpty(bean.getDefaultFlag()) && bean.getDefaultFlag().equals("1")) {
                                    tv.setTextColor(getResources().getColor(R.color.color_FF0000));
                                    myGrad.setColor(getResources().getColor(R.color.color_FFF6F6));
                                } else {
                                    myGrad.setColor(getResources().getColor(R.color.color_FFF9F1));
                                }
                                iv.setImageDrawable(getResources().getDrawable(R.drawable.icon_report_system));
                                bean.isSelect = false;

                            } else {
                                tv.setTextColor(getResources().getColor(R.color.write));
                                /*系统标签禁止编辑*/
                                if (!TextUtils.isEmpty(bean.getDefaultFlag()) && bean.getDefaultFlag().equals("1")) {
                                    myGrad.setColor(getResources().getColor(R.color.color_FF0000));
                                } else {
                                    myGrad.setColor(getResources().getColor(R.color.color_FF7F02));
                                }
                                iv.setImageDrawable(getResources().getDrawable(R.drawable.icon_report_system_pressed));
                                bean.isSelect = true;
                            }
                            list.clear();
                            List<ListPatientBookmarkBean> items = dragFlowLayoutPop.getDragItemManager().getItems();
                            for (ListPatientBookmarkBean bookmarkBean : items) {
                                if (bookmarkBean.isSelect) {
                                    list.add(bookmarkBean);
                                }
                            }
                        }
                    });
                }
            }

            @NonNull
            @Override
            public ListPatientBookmarkBean getData(View View) {
                return (ListPatientBookmarkBean) View.getTag();
            }
        });
        // Empties the picker with the same index walk as the main strip, then sets the layout up
        // with 10 in place of 5.
        DragFlowLayout.DragItemManager itemManager = dragFlowLayoutPop.getDragItemManager();
        int itemCount = itemManager.getItemCount();
        if (itemCount != 0) {
            for (int i = itemCount; i > 0; i--) {
                int temp;
                if (dragFlowLayoutPop.getDragItemManager().getItemCount() <= 2) {
                    temp = i - 1;
                    itemManager.removeItem(temp);
                } else {
                    temp = i - 2;
                    itemManager.removeItem(temp);
                }
            }
            itemManager.clearItems();
        }
        dragFlowLayoutPop.prepareItemsByCount(10);
        dragFlowLayoutPop.setOnDragStateChangeListener(new DragFlowLayout.OnDragStateChangeListener() {
            @Override
            public void onDragStateChange(DragFlowLayout flowLayout, int state) {

            }
        });
        dragFlowLayoutPop.addViewObserver(new IViewObserver() {
            @Override
            public void onAddView(View view, int index) {

            }

            @Override
            public void onRemoveView(View view, int index) {
                List<ListPatientBookmarkBean> items = dragFlowLayoutPop.getDragItemManager().getItems();
                StringBuffer sb = new StringBuffer();
                for (int i = 0; i < items.size(); i++) {
                    ListPatientBookmarkBean bean = items.get(i);
                    sb.append(items.get(i).getBookmarkId());

                    if (i != items.size() - 1) {
                        sb.append(",");
                    }
                }

            }

            @Override
            public void onRemoveViewEnd(View view, int index) {

            }
        });

        /*显示全部标签*/
        if (bookmarkList == null || bookmarkList.equals("null") || bookmarkList.size() == 0) {

        } else {
            // Among system tags only "VIP" is offered, while every ordinary tag is listed. temp
            // counts inserted items so indices stay contiguous: [system A, VIP, tag X] becomes VIP
            // at 0 and X at 1. Every tag must have a non-null defaultFlag because equals is called
            // on it.
            int temp = 0;
            for (int i = 0; i < bookmarkList.size(); i++) {

                if (bookmarkList.get(i).getDefaultFlag().equals("1")) {
                    /*只显示VIP*/
                    if (bookmarkList.get(i).getBookmarkName().equals("VIP")) {
                        dragFlowLayoutPop.getDragItemManager().addItem(temp, bookmarkList.get(i));
                        temp++;
                    }
                } else {
                    dragFlowLayoutPop.getDragItemManager().addItem(temp, bookmarkList.get(i));
                    temp++;
                }
            }
        }

        // Joins the ids of selected items only, for example "A,C", and saves them for this patient
        // and doctor. An empty selection sends "". On success the tags are queried again and the
        // main strip is rebuilt, and the picker closes without waiting for that query.
        btnComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List<ListPatientBookmarkBean> items = dragFlowLayoutPop.getDragItemManager().getItems();

                StringBuffer bok = new StringBuffer();
                for (ListPatientBookmarkBean bean : items) {
                    if (TextUtils.isEmpty(bean.getBookmarkId()) || !bean.isSelect())
                        continue;
                    bok.append(bean.getBookmarkId());
                    bok.append(",");
                }
                if (bok.toString().contains(","))
                    bok.deleteCharAt(bok.length() - 1);
                String doctorId = RxSPTool.getString(context, "doctorId");
                RetrofitManager.getRetrofit()
                        .create(ApiService.class)
                        .savePatientBookmark(biDoctor.getPatientId(), bok.toString(), doctorId)
                        .compose(RxSchedulers.<BaseBean>applySchedulers())
                        .as(bindAutoDispose())
                        .subscribe(new RequestCallback<BaseBean>() {
                            @Override
                            protected void onSuccess(Object data) {
                                //保存完刷新

                                RetrofitManager.getRetrofit()
                                        .create(ApiService.class)
                                        .queryPatientBookmark(biDoctor.getPatientId(), doctorId)
                                        .compose(RxSchedulers.<BaseBean<List<ListPatientBookmarkBean>>>applySchedulers())
                                        .as(bindAutoDispose())
                                        .subscribe(new RequestCallback<BaseBean<List<ListPatientBookmarkBean>>>() {
                                            @Override
                                            protected void onSuccess(Object data) {
                                                try {

                                                    // The response is not read; initDFLayouData runs its
                                                    // own query and rebuilds the main strip from it.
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
        //添加新的标签的相关操作
        btnAddNew.setOnClickListener(new View.OnClickListener() {
            // A non-empty name is saved as a doctor-level tag and the complete button is enabled.
            // The reply is read as a Map and its "bookmarkId" entry becomes the new bean's id. The
            // bean is added at the end of the picker with the name read from the field again at
            // that moment. An empty field only closes the editor and disables complete.
            @Override
            public void onClick(View view) {

                //输入框不为空添加新的标签

                if (!TextUtils.isEmpty(editText.getText().toString())) {
                    tvAdd.setText(editText.getText());
                    llAddPic.setVisibility(View.VISIBLE);
                    llAddNew.setVisibility(View.GONE);
                    btnComplete.setEnabled(true);
                    String doctorId = RxSPTool.getString(MyApplication.AppContext, "doctorId");
                    RetrofitManager.getRetrofit()
                            .create(ApiService.class)
                            .saveBookmark(doctorId, editText.getText().toString())
                            .compose(RxSchedulers.<BaseBean>applySchedulers())
                            .subscribe(new RequestCallback<BaseBean>() {
                                @Override
                                protected void onSuccess(Object data) {
                                    Map map = (Map) data;
                                    DragFlowLayout.DragItemManager itemManager = dragFlowLayoutPop.getDragItemManager();
                                    int count = itemManager.getItemCount();
                                    ListPatientBookmarkBean bean = new ListPatientBookmarkBean();

                                    bean.setBookmarkName(editText.getText().toString());
                                    bean.setSelected(false);
                                    bean.setDefaultFlag("0");
                                    bean.setBookmarkId((String) map.get("bookmarkId"));

                                    itemManager.addItem(count, bean);
                                    Toast.makeText(context, "保存成功", Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                protected void onFailure(String msg) {
                                }
                            });

                } else {
                    llAddPic.setVisibility(View.VISIBLE);
                    llAddNew.setVisibility(View.GONE);
                    btnComplete.setEnabled(false);
                }
            }
        });
        //点击添加布局的相关操作
        llAddPic.setOnClickListener(new View.OnClickListener() {
            // Tapping the add row makes the field focusable, focuses it and opens the soft
            // keyboard, then swaps the add row for the editing row.
            @Override
            public void onClick(View view) {
                editText.setFocusable(true);
                editText.setFocusableInTouchMode(true);
                editText.requestFocus();
                KeyboardUtils.showSoftInput(editText);
                llAddPic.setVisibility(View.GONE);
                llAddNew.setVisibility(View.VISIBLE);
            }
        });
        // Tapping the idle area ends drag mode in the picker.
        inflate.findViewById(R.id.lv_drag_idle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dragFlowLayoutPop.finishDrag();
            }
        });
    }


    /**
     * Popup listing the patient's current tags from report, with "+" last. Removing a tag unlinks
     * it from this patient and then refreshes the main strip. Dragging re-sorts the tags on the
     * server. "+" loads the doctor's full list and swaps this popup for popBookMarkView.
     */
    private void popBookMarkContentView(View view, WsReportForAppBean report) {
        View inflate = View.inflate(context, R.layout.ui_patient_book_mark_pop_view, null);
        // popFl is the full-screen area of the popup, so a tap on it dismisses the popup.
        inflate.findViewById(R.id.popFl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                bookMarkContentPop.dismiss();

            }
        });
        bookMarkContentPop = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        // 设置PopupWindow的背景
        ColorDrawable dw = new ColorDrawable(0x20000000);
        bookMarkContentPop.setBackgroundDrawable(dw);
        // 设置PopupWindow是否可获得焦点
        bookMarkContentPop.setFocusable(true);
        // 设置PopupWindow是否能响应外部点击事件
        bookMarkContentPop.setOutsideTouchable(true);
        bookMarkContentPop.showAtLocation(view, Gravity.CENTER, 0, 0);
        DragFlowLayout dragFlowLayout = inflate.findViewById(R.id.drag_fowlayout);


        /*实现删除*/
        dragFlowLayout.setOnItemClickListener(new ClickToDeleteItemListenerImpl(R.id.iv_close) {
            @Override
            protected void onDeleteSuccess(DragFlowLayout layout, View v, Object data) {
                String bookmarkId = ((ListPatientBookmarkBean) data).getBookmarkId();
                // Uses the patient id carried in report, which addition through the "+" text sets
                // from biDoctor. Only a successful removal calls updateBookmarkInfo.
                RetrofitManager.getRetrofit()
                        .create(ApiService.class)
                        .removePatientBookmark(report.getPatient_ID(), bookmarkId)
                        .compose(RxSchedulers.<BaseBean>applySchedulers())
                        .as(bindAutoDispose())
                        .subscribe(new RequestCallback<BaseBean>() {
                            @Override
                            protected void onSuccess(Object data) {
                                updateBookmarkInfo();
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
            public void onBindData(View view, int dragState, ListPatientBookmarkBean bean) {
                view.setTag(bean);
                TextView tv = view.findViewById(R.id.tv_lable_name);
                ImageView iv = view.findViewById(R.id.img_corner);
                LinearLayout layout = view.findViewById(R.id.ll_listitem);
                View flShow = view.findViewById(R.id.fl_show);
                ImageView ivClose = view.findViewById(R.id.iv_close);
                ImageView ivAdd = view.findViewById(R.id.iv_add);
                // The "+" item closes this popup only after the doctor's tags have arrived. It
                // then opens the picker on the window's decor view, because the anchor view
                // belongs to the popup being closed. The report's list becomes the preselection.
                if (bean.isLastItem()) {
                    ivAdd.setVisibility(View.VISIBLE);
                    flShow.setVisibility(View.GONE);
                    ivAdd.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String patientId = report.getPatient_ID();
                            String doctorId = RxSPTool.getString(context, "doctorId");
                            String bookmarkId = bean.getBookmarkId();

                            RetrofitManager.getRetrofit()
                                    .create(ApiService.class)
                                    .findBookmarkByDoctor(doctorId, "")
                                    .compose(RxSchedulers.<BaseBean<List<ListPatientBookmarkBean>>>applySchedulers())
                                    .as(bindAutoDispose())
                                    .subscribe(new RequestCallback<BaseBean<List<ListPatientBookmarkBean>>>() {

                                        @Override
                                        protected void onSuccess(Object data) {
                                            try {

                                                List<ListPatientBookmarkBean> bookmarkBeanList = (List<ListPatientBookmarkBean>) data;
                                                bookMarkContentPop.dismiss();

                                                popBookMarkView(PatientInfoActivity.this.getWindow().getDecorView(), report.getListPatientBookmark(), bookmarkBeanList);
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
                    flShow.setVisibility(View.VISIBLE);
                    ivAdd.setVisibility(View.GONE);
                    GradientDrawable myGrad = (GradientDrawable) tv.getBackground().mutate();

                    // System tags get the pink background and corner icon but keep the text color
                    // the layout gives them, and they cannot be dragged. Ordinary tags are orange
                    // and can be dragged, so they show a close icon while dragging.
                    if (!TextUtils.isEmpty(bean.getDefaultFlag()) &&
                            bean.getDefaultFlag().equals("1")) {
                        myGrad.setColor(getResources().getColor(R.color.color_FFF6F6));
                        iv.setVisibility(View.VISIBLE);
                        bean.draggable = false;
                    } else {
                        tv.setTextColor(getResources().getColor(R.color.color_FF7F02));
                        myGrad.setColor(getResources().getColor(R.color.color_FFF9F1));
                        iv.setVisibility(View.GONE);
                        bean.draggable = true;
                    }
                    tv.setText(bean.getBookmarkName());

                    view.findViewById(R.id.iv_close).setVisibility(dragState == DragFlowLayout.DRAG_STATE_IDLE || !bean.draggable ?
                            View.INVISIBLE : View.VISIBLE);
                }
            }

            @NonNull
            @Override
            public ListPatientBookmarkBean getData(View View) {
                return (ListPatientBookmarkBean) View.getTag();
            }
        });

        /*实现拖拽排序*/
        DragFlowLayout.DragItemManager itemManager = dragFlowLayout.getDragItemManager();
        int itemCount = itemManager.getItemCount();
        if (itemCount != 0) {
            for (int i = itemCount; i > 0; i--) {
                int temp;
                if (dragFlowLayout.getDragItemManager().getItemCount() <= 2) {
                    temp = i - 1;
                    itemManager.removeItem(temp);
                } else {
                    temp = i - 2;
                    itemManager.removeItem(temp);
                }
            }
            itemManager.clearItems();
        }
        dragFlowLayout.prepareItemsByCount(10);
        // Sends the current order on each drag state change. Unlike the main strip's listener, the
        // request is sent even when the joined id string is empty.
        dragFlowLayout.setOnDragStateChangeListener(new DragFlowLayout.OnDragStateChangeListener() {
            @Override
            public void onDragStateChange(DragFlowLayout flowLayout, int state) {
                List<ListPatientBookmarkBean> items = dragFlowLayout.getDragItemManager().getItems();
                if (items.size() == 0)
                    return;
                StringBuffer sb = new StringBuffer();
                for (ListPatientBookmarkBean bean : items) {
                    if (TextUtils.isEmpty(bean.getBookmarkId()))
                        continue;
                    sb.append(bean.getBookmarkId());
                    sb.append(",");
                }
                if (sb.toString().contains(","))
                    sb.deleteCharAt(sb.length() - 1);
                RetrofitManager.getRetrofit()
                        .create(ApiService.class)
                        .sortPatientBookmark(report.getPatient_ID(), sb.toString())
                        .compose(RxSchedulers.<BaseBean>applySchedulers())
                        .as(bindAutoDispose())
                        .subscribe(new RequestCallback<BaseBean>() {
                            @Override
                            protected void onSuccess(Object data) {

                            }

                            @Override
                            protected void onFailure(String msg) {

                            }
                        });
            }
        });
        List<List<ListPatientBookmarkBean>> list = new ArrayList<>();
        dragFlowLayout.addViewObserver(new IViewObserver() {
            @Override
            public void onAddView(View view, int index) {

            }

            @Override
            public void onRemoveView(View view, int index) {

            }

            @Override
            public void onRemoveViewEnd(View view, int index) {
                List<ListPatientBookmarkBean> items = dragFlowLayout.getDragItemManager().getItems();
                list.add(items);

            }
        });
        // Tags are inserted in report order; a null or empty list leaves only the "+" placeholder,
        // which goes at index 0 then.
        if (report != null && report.getListPatientBookmark() != null && !report.getListPatientBookmark().equals("null") &&
                report.getListPatientBookmark().size() != 0) {
            for (int i = 0; i < report.getListPatientBookmark().size(); i++) {
                dragFlowLayout.getDragItemManager().addItem(i, report.getListPatientBookmark().get(i));
            }
        }

        // The placeholder is placed after all listed tags, at the list's size, so it is always
        // last.
        ListPatientBookmarkBean bean = new ListPatientBookmarkBean();
        bean.setBookmarkName("+");
        bean.setDefaultFlag("0");
        bean.setLastItem(true);
        bean.setSelected(false);
        bean.setSelect(false);
        bean.draggable = false;
        dragFlowLayout.getDragItemManager().addItem(report.getListPatientBookmark() == null ? 0 : report.getListPatientBookmark().size(), bean);


    }

    /**
     * Loads the doctor's full tag list and then chooses the preselection for the picker. With no
     * patient record it passes null. With a record but no mobile number it passes the record's own
     * tags. With a mobile number it first looks the patient up by number and uses the tags from
     * that reply.
     */
    public void addBookmarkRequest(View ivAdd) {
        String doctorId = RxSPTool.getString(context, "doctorId");
        RetrofitManager.getRetrofit()
                .create(ApiService.class)
                .findBookmarkByDoctor(doctorId, "")
                .compose(RxSchedulers.<BaseBean<List<ListPatientBookmarkBean>>>applySchedulers())
                .as(bindAutoDispose())
                .subscribe(new RequestCallback<BaseBean<List<ListPatientBookmarkBean>>>() {

                    @Override
                    protected void onSuccess(Object data) {
                        try {
                            List<ListPatientBookmarkBean> bookmarkBeanList = (List<ListPatientBookmarkBean>) data;
                            if (biDoctor != null) {
                                if (TextUtils.isEmpty(biDoctor.getMobile())) {
                                    popBookMarkView(ivAdd, biDoctor.getListPatientBookmark(), bookmarkBeanList);
                                } else {
                                    String doctorId = RxSPTool.getString(context, "doctorId");
                                    // This lookup gives the picker the tags the server holds now,
                                    // rather than those in the intent record. It has no
                                    // autodispose binding.
                                    RetrofitManager.getRetrofit()
                                            .create(ApiService.class)
                                            .getPatientExistByMobile(biDoctor.getMobile(), doctorId)
                                            .compose(RxSchedulers.<BaseBean<BiDoctorToPatient>>applySchedulers())
                                            .subscribe(new RequestCallback<BaseBean<BiDoctorToPatient>>() {
                                                @Override
                                                protected void onSuccess(Object data) {
                                                    try {
                                                        BiDoctorToPatient biDoctorToPatient = (BiDoctorToPatient) data;
                                                        popBookMarkView(ivAdd, biDoctorToPatient.getListPatientBookmark(), bookmarkBeanList);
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
                                popBookMarkView(ivAdd, null, bookmarkBeanList);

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
     * Reloads the main strip after a tag is removed in the content popup. The query result is not
     * read, because initDFLayouData runs its own query and rebuilds the strip.
     */
    private void updateBookmarkInfo() {
        String doctorId = RxSPTool.getString(context, "doctorId");
        RetrofitManager.getRetrofit()
                .create(ApiService.class)
                .queryPatientBookmark(biDoctor.getPatientId(), doctorId)
                .compose(RxSchedulers.<BaseBean<List<ListPatientBookmarkBean>>>applySchedulers())
                .as(bindAutoDispose())
                .subscribe(new RequestCallback<BaseBean<List<ListPatientBookmarkBean>>>() {
                    @Override
                    protected void onSuccess(Object data) {
                        //保存完刷新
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
    }

    /*长按显示全名的方法*/
    final Runnable updatePatientRunnable = new Runnable() {
        // Runs only if the nav icon is held for 800 ms. It shows the unmasked name and phone and
        // the raw source text, hides the source icon, and swaps the nav icon. ACTION_UP in
        // initData undoes all of this.
        @Override
        public void run() {
            tvPatientName.setText(patientName);
            iv_Right.setImageResource(R.drawable.btn_home_open);
            tvPatientPhone.setText(biDoctor.getMobile());
            imgSendType.setVisibility(View.GONE);
            tvPatientSource.setText(sendType);
        }
    };
}
