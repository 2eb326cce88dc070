/*
 * Lists a patient's reports and appointments from the server, masks doctor names and the screen
 * title, and opens a report page or an appointment page when a row is tapped. initListeners builds
 * the row adapter and starts an automatic refresh. Its onRefresh clears the lists and calls
 * moreWorkReport, which fills list with masked beans, diffs them into the adapter and calls
 * showEmpty to stop the spinners and pick the empty or content view. While the top-right button is
 * held, the touch listener from initData refetches and shows the unmasked rows and title.
 * Releasing the button puts the masked list back.
 */
package com.obletia.digestiondoctor.ui.activity;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.classic.common.MultipleStatusView;
import com.obletia.digestiondoctor.R;
import com.obletia.digestiondoctor.adapter.DiffCall;
import com.obletia.digestiondoctor.bean.BaseBean;
import com.obletia.digestiondoctor.bean.MoreReportBean;
import com.obletia.digestiondoctor.bean.WorkReportBean;
import com.obletia.digestiondoctor.bean.WsReportForAppBean;
import com.obletia.digestiondoctor.http.RequestCallback;
import com.obletia.digestiondoctor.http.RetrofitManager;
import com.obletia.digestiondoctor.http.RxSchedulers;
import com.obletia.digestiondoctor.http.apiservice.ApiService;
import com.obletia.digestiondoctor.ui.base.BaseActivity;
import com.obletia.digestiondoctor.utils.RxActivityTool;
import com.obletia.digestiondoctor.utils.RxSPTool;
import com.obletia.digestiondoctor.utils.SensitiveInfoUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import net.idik.lib.slimadapter.SlimAdapter;
import net.idik.lib.slimadapter.SlimInjector;
import net.idik.lib.slimadapter.viewinjector.IViewInjector;

public class MultiReportListActivity extends BaseActivity {

    /**
     * Both context fields are set to this activity in initData; the methods below read mContext.
     */
    private Context context;
    private Context mContext;

    @BindView(R.id.rv_common_list)
    RecyclerView rv;
    private SlimAdapter adapter;
    /**
     * Holds the masked rows that are normally shown; moreWorkReport refills it, and releasing the
     * held button puts it back into the adapter.
     */
    private List<MoreReportBean> list = new ArrayList<>();
    private int pageNo = 1;
    @BindView(R.id.msv_common_list)
    MultipleStatusView msv;
    @BindView(R.id.srl_common_list)
    SmartRefreshLayout srl;
    /**
     * Patient record taken from the launching intent; its patient id keys both fetches.
     */
    WsReportForAppBean wsReportForApp;
    List<WorkReportBean> workReports = new ArrayList<>();
    /**
     * Holds the last list returned by the server; both the refresh and the held-button fetch
     * overwrite it.
     */
    List<MoreReportBean> moreReports = new ArrayList<>();
    private List<MoreReportBean> eyeList = new ArrayList<>();
    /**
     * Reassigned for every bound row, so after binding it holds the last row bound, not the tapped
     * one; click handling uses each row's own data instead.
     */
    MoreReportBean currentReport;

    /**
     * Main-thread handler; releasing the button removes openEyeRunnable from it.
     */
    Handler handler = new Handler(Looper.getMainLooper());

    /**
     * True only between press and release of the top-right button; an unmasked response that
     * arrives after release is dropped by checking it.
     */
    private boolean isOpenEye = false;
    private boolean isItemUpdata = false;


    @Override
    public int getContentLayoutId() {
        return R.layout.activity_multi_report_list;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        context = mContext = this;
        // The raw title is kept for the unmasked display; the form passed through
        // SensitiveInfoUtils.chineseNameStr is shown by default.
        final String title = getIntent().getStringExtra("title");
        wsReportForApp = (WsReportForAppBean) getIntent().getSerializableExtra("WS_REPORT_FOR_APP");
        initTopTitle(SensitiveInfoUtils.chineseNameStr(title), R.drawable.btn_home_shut_down);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setItemAnimator(new DefaultItemAnimator());

        // Returning true consumes every touch on the button, so press and release both arrive
        // here.
        findViewById(R.id.iv_nav_right).setOnTouchListener(new View.OnTouchListener() {
             @Override
             public boolean onTouch(View v, MotionEvent event) {
                 // 按下时重新加载报告列表，并显示未脱敏的标题
                 if (event.getAction() == MotionEvent.ACTION_DOWN){
                     // Set before the request, so its response is accepted only while the finger
                     // stays down.
                     isOpenEye = true;

                     String hospital_id = RxSPTool.getString(mContext, "hospitalId");
                     String doctorId = RxSPTool.getString(mContext, "doctorId");
                     ApiService apiService = RetrofitManager.getRetrofit().create(ApiService.class);
                     apiService.moreWorkReport(hospital_id, wsReportForApp.getWsPatientId(),doctorId)
                             .compose(RxSchedulers.<BaseBean<List<MoreReportBean>>>applySchedulers())
                             .as(MultiReportListActivity.this.<BaseBean<List<MoreReportBean>>>bindAutoDispose())
                             .subscribe(new RequestCallback<BaseBean<List<MoreReportBean>>>() {
                                 @Override
                                 protected void onSuccess(Object data) {
                                     if (!isOpenEye) {
                                         return;
                                     }
                                     // The server beans are used as returned, without passing
                                     // doctor names through chineseNameStr, which is what makes
                                     // this view unmasked.
                                     moreReports = (List<MoreReportBean>) data;
                                     // Changes between the fetched list and the rows on screen are
                                     // dispatched first, and then the adapter's data is replaced
                                     // with the new list.
                                     DiffCall diffCall = new DiffCall(moreReports, adapter.getData());
                                     DiffUtil.calculateDiff(diffCall, true).dispatchUpdatesTo(adapter);
                                     adapter.updateData(moreReports);
                                 }
                                 @Override
                                 protected void onFailure(String message) {

                                 }
                             });

                     // The unmasked title and open-eye icon show at once, before the response
                     // arrives.
                     initTopTitle(title, R.drawable.btn_home_open);
                 }

                 // 抬起时恢复脱敏的标题和列表
                 if (event.getAction() == MotionEvent.ACTION_UP) {
                     // Removing openEyeRunnable keeps a pending run from swapping eyeList in after
                     // release.
                     handler.removeCallbacks(openEyeRunnable);

                     isOpenEye = false;
                     initTopTitle(SensitiveInfoUtils.chineseNameStr(title), R.drawable.btn_home_shut_down);
                     // Restores the masked rows in list the same way: diff against the rows on
                     // screen, dispatch, then replace.
                     DiffCall diffCall = new DiffCall(list, adapter.getData());
                     DiffUtil.calculateDiff(diffCall, true).dispatchUpdatesTo(adapter);
                     adapter.updateData(list);
                 }

                 return true;
             }
         });

    }

    /**
     * Only ends the refresh indicators and picks the empty or content view; an exception is
     * printed and ignored.
     */
    private void getData() {

        try
        {
            showEmpty();

        }catch (Exception e){
            e.printStackTrace();
        }


    }


    @Override
    protected void initListeners() {

        // Each row is bound from a MoreReportBean; any failure in the body is caught at the end,
        // which leaves the rest of that row unset, including its click handler.
        adapter = SlimAdapter.create().register(R.layout.item_multi_report, new SlimInjector<Object>() {
            @Override
            public void onInject(final Object data, IViewInjector injector) {

                try {
                    currentReport = (MoreReportBean) data;

                    final String STR_WU_TONG_WEI_JING = getResources().getString(R.string.str_wu_tong_wei_jing);
                    final String STR_WU_TONG_CHANG_JING = getResources().getString(R.string.str_wu_tong_chang_jing);
                    final String STR_PU_TONG_WEI_JING = getResources().getString(R.string.str_pu_tong_wei_jing);
                    final String STR_PU_TONG_CHANG_JING = getResources().getString(R.string.str_pu_tong_chang_jing);

                    final TextView tv_status = injector.findViewById(R.id.tv_check_state);
                    final TextView tv_exam_item = injector.findViewById(R.id.tv_exam_item);
                    TextView tv_department = injector.findViewById(R.id.tv_department);
                    TextView tv_pay_tiem = injector.findViewById(R.id.tv_title);
                    final TextView tv_doctor = injector.findViewById(R.id.tv_doctor_name);
                    TextView tv_check_time = injector.findViewById(R.id.tv_check_time);


                    /**
                     * 项目名称
                     */
                    String exam_item = currentReport.getExamItem();
                    tv_exam_item.setText(exam_item);

                    /**
                     * 状态名称
                     */
                    String statusString = currentReport.getZtName();
                    tv_status.setText(statusString);

                    /**
                     * 科室
                     */
                    String officeString = currentReport.getOffice();

                    // An empty office still shows the department label, formatted with an empty
                    // string.
                    if (!TextUtils.isEmpty(officeString)) {
                        tv_department.setText(Html.fromHtml(String.format(getResources().getString(R.string.str_order_info_department), currentReport.getOffice())));
                    } else {
                        tv_department.setText(Html.fromHtml(String.format(getResources().getString(R.string.str_order_info_department), "")));
                    }

                    /**
                     * 预约、报到、取消状态显示预约时间，其余显示检查时间
                     */
                    if (TextUtils.isEmpty(currentReport.getDatecheck()) && TextUtils.isEmpty(currentReport.getAppointDate())) {
                        tv_check_time.setText(Html.fromHtml(String.format(getResources().getString(R.string.str_check_time), "")));
                    } else {
                        // Chooses by status text: appointment, check-in and cancel states show the
                        // appointment date, and all others show the check date.
                        if (statusString.contains("预约") || statusString.contains("报到") || statusString.contains("取消")) {//预约信息

                            try {
                                String appointDate = currentReport.getAppointDate();

                                if (!TextUtils.isEmpty(appointDate)) {
                                    // Cuts two characters past the last hyphen, so a value shaped
                                    // yyyy-MM-dd HH:mm:ss becomes yyyy-MM-dd; with no hyphen,
                                    // lastIndexOf gives -1 and only the first two characters stay.
                                    appointDate = appointDate.substring(0, appointDate.lastIndexOf("-") + 3);
                                    tv_check_time.setText(Html.fromHtml(String.format(getResources().getString(R.string.str_appo_time), appointDate)));
                                } else {
                                    tv_check_time.setText("预约时间：");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        } else {
                            try {
                                String check_time = currentReport.getDatecheck();
                                // A null or too-short check date throws here; the exception is
                                // printed and the label keeps its previous text.
                                check_time = check_time.substring(0, check_time.lastIndexOf("-") + 3);
                                tv_check_time.setText(Html.fromHtml(String.format(getResources().getString(R.string.str_check_time), check_time)));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    }


                    String ztbm = currentReport.getZt();
                    // Parsed as a double and truncated, so "3.0" gives 3 and "-1" gives -1; a null
                    // or non-numeric code throws and ends binding through the outer catch.
                    int status = (int) Double.parseDouble(ztbm);
                    String ztmc = "" + status;
                    final String examItem = exam_item;
                    final String doctorName = currentReport.getDoctorName();
                    // Codes 3 and 8 mark a hospital report, labelled only when an exam item
                    // exists; the literal text "null" counts as missing.
                    if (ztmc.equals("3") || ztmc.equals("8")) { //医院报告
                        if (TextUtils.isEmpty(examItem) || examItem.equals("null")) {
                            tv_pay_tiem.setText("");
                        } else {
                            tv_pay_tiem.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_date), null, null, null);
                            tv_pay_tiem.setCompoundDrawablePadding(4);
                            tv_pay_tiem.setText("医院报告");
                        }
                    } else if (ztmc.equals("-1") || ztmc.equals("1") || ztmc.equals("2") || ztmc.equals("4") || ztmc.equals("7")) {//预约信息

                        // Reached for codes -1, 1, 2, 4 and 7, which get the appointment icon and
                        // label; other codes, such as 5, set nothing on this label.
                        Drawable drawable = getResources().getDrawable(R.drawable.icon_report);
                        tv_pay_tiem.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                        tv_pay_tiem.setCompoundDrawablePadding(4);
                        tv_pay_tiem.setText("预约信息");
                    }

                    // A missing name, or the literal text "null", leaves only the label prefix.
                    if (TextUtils.isEmpty(doctorName) || doctorName.equals("null")) {
                        tv_doctor.setText("检查医生：");
                    } else {
                        tv_doctor.setText("检查医生：" + currentReport.getDoctorName());
                    }


                    // Each known status code picks a text color; codes with no branch, such as 0
                    // or 6, keep whatever color the view already had.
                    if (status == -1) {
                        tv_status.setTextColor(getResources().getColor(R.color.color_yu_yue_qu_xiao));
                    } else if (status == 1) {
                        tv_status.setTextColor(getResources().getColor(R.color.color_yu_yue));
                    } else if (status == 2) {
                        tv_status.setTextColor(getResources().getColor(R.color.color_yi_bao_dao));
                    } else if (status == 3) {
                        tv_status.setTextColor(getResources().getColor(R.color.color_bao_gao_wan_cheng));
                    } else if (status == 4) {
                        tv_status.setTextColor(getResources().getColor(R.color.color_yi_qu_huo_jian));
                    } else if (status == 5) {
                        tv_status.setTextColor(getResources().getColor(R.color.color_zheng_zai_jian_cha));
                    } else if (status == 7) {
                        tv_status.setTextColor(getResources().getColor(R.color.color_dai_bu_fei));
                    } else if (status == 8) {
                        tv_status.setTextColor(getResources().getColor(R.color.color_bao_gao_gui_dang));
                    }

                    /**
                     * 项目类型
                     */
                    GradientDrawable drawable = (GradientDrawable) tv_exam_item.getBackground().mutate();
                    // The background fetched above was mutated so that setting its color changes
                    // only this row; the cast needs the item background to be a GradientDrawable.
                    tv_exam_item.setVisibility(View.VISIBLE);
                    // Comparing each constant against examItem keeps a null item from throwing;
                    // null or empty hides the tag but keeps its space, and an unmatched item stays
                    // visible without a new color.
                    if (STR_WU_TONG_WEI_JING.equals(examItem)) {
                        int color = getResources().getColor(R.color.color_4bc2bd);
                        drawable.setColor(color);
                    } else if (STR_WU_TONG_CHANG_JING.equals(examItem)) {
                        int color = getResources().getColor(R.color.color_eb6877);
                        drawable.setColor(color);
                    } else if (STR_PU_TONG_WEI_JING.equals(examItem)) {
                        int color = getResources().getColor(R.color.color_7252e3);
                        drawable.setColor(color);
                    } else if (STR_PU_TONG_CHANG_JING.equals(examItem)) {
                        int color = getResources().getColor(R.color.color_eb6100);
                        drawable.setColor(color);
                    } else if (TextUtils.isEmpty(examItem)) {
                        tv_exam_item.setVisibility(View.INVISIBLE);
                    }


                    // The click uses the data captured for this binding, not currentReport.
                    injector.clicked(R.id.ll_item_mulit, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            openReport(data);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).attachTo(rv).updateData(list);

        // Starts a refresh when the screen opens; onRefresh below clears list and eyeList,
        // notifies the adapter and refetches.
        srl.autoRefresh();
        srl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override public void onRefresh(@NonNull RefreshLayout refreshLayout) {

                list.clear();
                eyeList.clear();
                adapter.notifyDataSetChanged();
                moreWorkReport(wsReportForApp);
            }

            // Load more does nothing here.
            @Override public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

            }

        });

    }



    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    /**
     * Called after every fetch outcome to stop both the refresh and load-more indicators; an empty
     * list shows the empty view, and otherwise the content is shown.
     */
    private void showEmpty() {
        srl.finishRefresh();

        srl.finishLoadMore();
        if (list.size() == 0) {

            msv.showEmpty();
        } else {
            msv.showContent();
        }
    }

    /**
     * 打开报告
     */
    void openReport(final Object data) {


        MoreReportBean mReportForApp = (MoreReportBean) data;
        String doctor_id;
        Bundle bundle;
        String url;
        try
        {
            // The status code is truncated the same way as in the row binding, so "8.0" opens the
            // report page.
            Integer zt = (int) Double.parseDouble(mReportForApp.getZt());
            if (zt == 8) {

                doctor_id = RxSPTool.getString(mContext, "doctorId");//獲取doctor_id
                // The URL joins the print base, report id and stored doctor id; the time parameter
                // makes each open request a distinct URL.
                url = ApiService.PRINT_URL + mReportForApp.getWsReportId()+"&doctor="+doctor_id;
                url = url+"&r="+System.currentTimeMillis();

                bundle = new Bundle();
                bundle.putString("title", mContext.getResources().getString(R.string.consult_report_title));
                bundle.putString("url", url);
                // Sharing is turned off, and the share text fields are passed empty.
                bundle.putBoolean("showShare", false);


                bundle.putBoolean("isMore", false);
                bundle.putString("contentTitle", "");
                bundle.putString("content", "");
                bundle.putString("imageUrl", "");
                bundle.putSerializable("mReportForApp", mReportForApp);
                bundle.putString("patientId", mReportForApp.getWsPatientId());
                RxActivityTool.skipActivity(mContext, WebActivity.class, bundle);

            } else if (zt == 5) {
                // Code 5 only shows a wait message, and nothing opens.
                Toast.makeText(mContext, "正在检查中，请耐心等待结果", Toast.LENGTH_SHORT).show();
            } else {
                // Every other code opens the appointment details for this report and patient.
                bundle = new Bundle();
                bundle.putSerializable("reportId", mReportForApp.getWsReportId());
                bundle.putString("patientId", mReportForApp.getWsPatientId());
                bundle.putString("title", "预约信息");
                RxActivityTool.skipActivity(mContext, OrderInfoActivity.class, bundle);
            }

        }catch (NumberFormatException e){
            // A non-numeric status code is printed, and nothing opens.
            e.printStackTrace();

        }catch (Resources.NotFoundException e){
            e.printStackTrace();
        }
    }

    /**
     * 多条report工作内容
     */
    private void moreWorkReport(WsReportForAppBean wsReportForAppBean) {

        // Hospital and doctor ids come from shared preferences and are sent to the server with the
        // patient id.
        String hospital_id = RxSPTool.getString(mContext, "hospitalId");
        String doctorId = RxSPTool.getString(mContext, "doctorId");
        ApiService apiService = RetrofitManager.getRetrofit().create(ApiService.class);

        apiService.moreWorkReport(hospital_id, wsReportForAppBean.getWsPatientId(),doctorId)
                .compose(RxSchedulers.<BaseBean<List<MoreReportBean>>>applySchedulers())
                .as(MultiReportListActivity.this.<BaseBean<List<MoreReportBean>>>bindAutoDispose())
                .subscribe(new RequestCallback<BaseBean<List<MoreReportBean>>>() {
                    @Override
                    protected void onSuccess(Object data) {
                        //获取到数据，收起刷新视图
                        moreReports = (List<MoreReportBean>) data;
                        // list and eyeList are cleared again here, so a response replaces the rows
                        // rather than adding to them.
                        list.clear();
                        eyeList.clear();

                        List<MoreReportBean> tem = new ArrayList<>();
                        List<MoreReportBean> eyeList_temp = new ArrayList<>();
                        if (moreReports.size()>0)
                        {
                            // Copies the response before looping; each doctor name is masked in
                            // place on the returned bean, and then the bean is added to list.
                            tem.addAll(moreReports);
                            for (MoreReportBean reportBean : tem)
                            {
                                reportBean.setDoctorName(SensitiveInfoUtils.chineseNameStr(reportBean.getDoctorName()));
                                list.add(reportBean);
                            }
                            // list is already filled, so showEmpty picks the content view before
                            // the adapter is updated.
                            showEmpty();
                            DiffCall diffCall = new DiffCall(list, adapter.getData());
                            DiffUtil.calculateDiff(diffCall, true).dispatchUpdatesTo(adapter);
                            adapter.updateData(list);

                        }else
                        {
                            // An empty response ends the spinner and shows the empty view.
                            showEmpty();
                        }

                    }

                    @Override
                    protected void onFailure(String message) {
                        // A failure only ends the spinner and picks the view from whatever list
                        // already holds.
                        showEmpty();
                    }
                });
    }
    /**
     * Swaps eyeList into the adapter, forces a full redraw and sets the open-eye icon on iv_Right;
     * a missing resource is printed and ignored.
     */
    final Runnable openEyeRunnable = new Runnable() {
        @Override
        public void run() {
            try
            {
                adapter.updateData(eyeList);
                adapter.notifyDataSetChanged();
                iv_Right.setImageResource(R.drawable.btn_home_open);
            }catch (Resources.NotFoundException e){
                e.printStackTrace();
            }

        }
    };
}
