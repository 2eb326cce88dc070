/*
 * Shows a doctor's appointments for one day, filtered by status tab and bookmark ids, above a set
 * of per-exam-type counts. The date picker, the tabs and the bookmark callbacks set tvStateTime,
 * mState and mBookmarkIds, and getListData and queryTotal read these when they call the server.
 * Each list response fills two parallel lists: list keeps real patient names and eyeList gets
 * masked names. The adapter normally shows eyeList and shows list only while the eye icon is held
 * down. On start, a personal-info request stores the hospital id and may open a dialog with two
 * dialable phone numbers.
 */
package com.obletia.digestiondoctor.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.classic.common.MultipleStatusView;
import com.flyco.dialog.widget.base.BaseDialog;
import com.google.gson.reflect.TypeToken;
import com.heaven7.android.dragflowlayout.DragFlowLayout;
import com.obletia.digestiondoctor.R;
import com.obletia.digestiondoctor.bean.BaseBean;
import com.obletia.digestiondoctor.bean.EveryDayOrdeBean;
import com.obletia.digestiondoctor.bean.ListPatientBookmarkBean;
import com.obletia.digestiondoctor.bean.PersonalInfoBean;
import com.obletia.digestiondoctor.bean.WS_REPORT_STATISTICS;
import com.obletia.digestiondoctor.bean.WsReportForAppBean;
import com.obletia.digestiondoctor.http.RequestCallback;
import com.obletia.digestiondoctor.http.RetrofitManager;
import com.obletia.digestiondoctor.http.RxSchedulers;
import com.obletia.digestiondoctor.http.apiservice.ApiService;
import com.obletia.digestiondoctor.ui.base.BaseActivity;
import com.obletia.digestiondoctor.ui.view.DialogUtils;
import com.obletia.digestiondoctor.utils.BookmarkBtnUtils;
import com.obletia.digestiondoctor.utils.BookmarkUtils;
import com.obletia.digestiondoctor.utils.DateUtil;
import com.obletia.digestiondoctor.utils.DateUtils;
import com.obletia.digestiondoctor.utils.GsonUtils;
import com.obletia.digestiondoctor.utils.RxSPTool;
import com.obletia.digestiondoctor.utils.SensitiveInfoUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import net.idik.lib.slimadapter.SlimAdapter;
import net.idik.lib.slimadapter.SlimInjector;
import net.idik.lib.slimadapter.viewinjector.IViewInjector;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the update listener for both bookmark helpers, so bookmark changes made through them
 * come back here as onUpDataCall and reload the list.
 */
public class EveryDayOrdeActivity1 extends BaseActivity implements BookmarkBtnUtils.OnUpDataListener, BookmarkUtils.OnUpDataListener{
    @BindView(R.id.know_tab_layout)
    TabLayout mOrdeTabLayout;
    @BindView(R.id.rv_common_list)
    RecyclerView rv;
    @BindView(R.id.msv_common_list)
    MultipleStatusView msv;
    /**
     * Reset to 1 by both onUpDataCall methods, but no request in this class sends it.
     */
    private int pageNo = 1;
    /**
     * Rows parsed from the latest list response with unmasked names; showEmpty decides between the
     * empty view and the content from its size.
     */
    private List<EveryDayOrdeBean> list = new ArrayList<>();
    private SlimAdapter adapter;
    private PopupWindow bookMarkContentPop;
    @BindView(R.id.srl_common_list)
    SmartRefreshLayout srl;
    @BindView(R.id.tv_week_day)
    TextView tvWeekDay;
    private List<String> mTitleList;
    @BindView(R.id.tv_tag_warm)
    TextView tvTagWarm;
    @BindView(R.id.iv_nav_right)
    ImageView iv_Right;
     @BindView(R.id.ll_title)
     View ll_title;
     @BindView(R.id.tv_total_number)
     TextView tvTotalNumber;
     @BindView(R.id.tv_painless_stomach_value)
     TextView tvPainlessStomachValue;
     @BindView(R.id.tv_painless_intestines_value)
     TextView tvPainlessIntestinesValue;
     @BindView(R.id.tv_ordinary_stomach_value)
     TextView tvOrdinaryStomachValue;
     @BindView(R.id.tv_ordinary_intestines_value)
     TextView tvOrdinaryIntestinesValue;
    @BindView(R.id.tv_chaosheng_c)
    TextView chaoShengC;
    @BindView(R.id.tv_chaosheng_w)
 TextView chaoShengW;
    @BindView(R.id.tv_state_time)
    TextView tvStateTime;
    @BindView(R.id.tv_order_state)
    TextView tvOrderState;
    @BindView(R.id.scroll_view)
    ScrollView scrollView;
    /**
     * Second copy of the same rows whose names have been passed through
     * SensitiveInfoUtils.chineseNameStr; this is what the adapter shows by default.
     */
    private List<EveryDayOrdeBean> eyeList = new ArrayList<>();
    private BookmarkBtnUtils btnUtils;
    private BaseDialog mDialog;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_everyday_orde;
    }
    @BindView(R.id.tv_check_time)
    TextView tvCheckTime;
    @BindView(R.id.tv_order_time)
    TextView tvOrderTime;
    public String time;
    public String doctorId;
    /**
     * Status code sent as the list filter; -3 matches the "全部" tab, and orderState converts
     * between these codes and tab titles in both directions.
     */
    private int mState = -3;
    /**
     * Set while the eye icon is held past the long-press delay and cleared on release; no other
     * code in this class reads it.
     */
    private boolean isOpenEye = false;
     public String bookmarkIds;
     public static int currentItem = 0;
     /**
      * Bookmark ids used to filter the list; empty until onUpDataCall(String) replaces it, and
      * every getListData call passes it along.
      */
     private String mBookmarkIds = "";

    @Override
    protected void initData(Bundle savedInstanceState) {

        // The bookmark-button helper is built before the listeners are attached, because
        // initListeners calls setUpDataListener on it and onViewClicked hands it the bookmark
        // click.
        btnUtils = BookmarkBtnUtils.getInstance(context, this, null, null);
    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        initTopTitle("每日预约", 0);
        iv_Right.setVisibility(View.VISIBLE);
        iv_Right.setImageResource(R.drawable.btn_home_shut_down);
        // The column header row stays hidden until showEmpty finds at least one row in list.
        ll_title.setVisibility(View.INVISIBLE);
        mOrdeTabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.colorAccent));
        mTitleList = new ArrayList<>();
        mOrdeTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        mTitleList.add("全部");
        mTitleList.add("已预约");
        mTitleList.add("已取消");
        mTitleList.add("已报到");
        mTitleList.add("已完成");
        mTitleList.add("已归档");
        mTitleList.add("检查中");
        mTitleList.add("活检");
        mTitleList.add("待补费");

        // The tab order follows mTitleList; onTabSelected turns the tapped tab's text back into a
        // status code through orderState(String), so each title here must match a string in that
        // method.
        for (String title : mTitleList) {
            mOrdeTabLayout.addTab(mOrdeTabLayout.newTab().setText(title));
        }
        // Holding the eye icon reveals real names: ACTION_DOWN schedules openEyeRunnable after 800
        // ms, and ACTION_UP cancels it if it has not fired yet, then switches the adapter back to
        // the masked list. A press shorter than 800 ms therefore never shows the names.
        findViewById(R.id.iv_nav_right).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //设置触发条件（按下）
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    handler.postDelayed(openEyeRunnable, 800);
                }
                //设置触发条件（抬起）
                if (event.getAction() == MotionEvent.ACTION_UP){
                    //移除指定的Runnable对象
                    handler.removeCallbacks(openEyeRunnable);
                    //关闭小眼睛
                    isOpenEye = false;
                    iv_Right.setImageResource(R.drawable.btn_home_shut_down);
                    //交给DiffUtil检测新老数据差异
                    final DiffUtil.DiffResult diffResult = DiffUtil.
                            calculateDiff(new DiffCallBack(eyeList, (List) adapter.getData()), true);
                    //采用Diff给Adapter设置数据
                    diffResult.dispatchUpdatesTo(adapter);
                    // updateData swaps the adapter's backing list to eyeList after the diff has
                    // been dispatched, so the shown names go back to the masked versions.
                    adapter.updateData(eyeList);



                }
                //必须返回true,否则抬起无效
                return true;
            }
        });
    }

    /**
     * Bound to the main looper so runnables posted from network callbacks and worker threads can
     * touch views and the adapter; onPause clears its queue.
     */
    Handler handler = new Handler(Looper.getMainLooper());

    //准备状态并更新视图
    final Runnable openEyeRunnable = new Runnable() {
        @Override
        public void run() {
            //执行相应操作，打开小眼睛
            isOpenEye = true;
            // Shows the real names by pointing the adapter at list and redrawing every row; the
            // open-eye icon signals the revealed state until ACTION_UP restores eyeList.
            iv_Right.setImageResource(R.drawable.btn_home_open);
            adapter.updateData(list);
            adapter.notifyDataSetChanged();

        }
    };
    @Override
    protected void initListeners() {
    // The listener is attached here rather than in the constructor call, so bookmark-button
    // changes reach onUpDataCall on this activity.
    btnUtils.setUpDataListener(this);
        /**
         * 获取当前日期
         */
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        // An offset of zero leaves the calendar on today, so the first query, the check-time label
        // and the weekday label all use the current date.
        calendar.add(Calendar.DATE, 0);
        String currentDate = DateUtil.date2yyMMdd(calendar.getTime());
        Log.e("currentDate", "initData: " + calendar.getTime() );
        tvCheckTime.setText("检查时间：" + currentDate);
        // tvStateTime holds the selected date as text, and getListData and queryTotal read it back
        // as the date parameter of their requests.
        tvStateTime.setText(currentDate);
        tvOrderState.setText("状态：" + orderState(mState));
        String weekDayOfDateCn = DateUtils.getWeekDayOfDateCn(calendar.getTime());
        tvWeekDay.setText(weekDayOfDateCn);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setItemAnimator(new DefaultItemAnimator());
        // queryTotal runs before getStatus stores a fresh hospital id, so its first request uses
        // whatever hospitalId was saved earlier in preferences.
        queryTotal();
        getStatus();
        // The adapter is created inside a posted runnable, so it stays null until this runs on the
        // main looper; the touch handler, onTabSelected and the response runnable all use adapter,
        // so they depend on this having run first.
        handler.post(new Runnable() {
            @Override
            public void run() {

                 adapter = SlimAdapter.create().register(R.layout.item_everyday_orde, new SlimInjector<EveryDayOrdeBean>() {
                    @RequiresApi(api = Build.VERSION_CODES.N)
                    @Override
                    public void onInject(EveryDayOrdeBean data, IViewInjector injector) {
                        TextView tvNamePatient = injector.findViewById(R.id.tv_name_patient);
                        ImageView imgNamePatient = injector.findViewById(R.id.img_name_patient);
                        TextView age = injector.findViewById(R.id.tv_age);
                        TextView sex = injector.findViewById(R.id.tv_sex);
                        TextView zt = injector.findViewById(R.id.tv_zt_name);
                        TextView examItem = injector.findViewById(R.id.tv_exam_item);
                        TextView tvPosition = injector.findViewById(R.id.tv_position);
                        sex.setText(data.getSex());
                        age.setText("" + data.getAge());
                        examItem.setText(data.getExam_ITEM());
                        tvCheckTime.setText("检查时间：" + tvStateTime.getText());
                        // The row number comes from the bean's index in list plus one. indexOf
                        // returns -1 when the bean is absent, which gives 0, and the code then
                        // falls back to eyeList. For example, a bean at index 2 of eyeList that is
                        // not in list is numbered 3.
                        int adapterPosition = list.indexOf(data) + 1;
                        if (adapterPosition == 0) {
                            adapterPosition = eyeList.indexOf(data) + 1;
                        }
                        zt.setText(data.getZt_name());
                        // Rows whose send type contains the character 军 show the badge image
                        // beside the name; the VISIBLE/INVISIBLE branch is needed because row
                        // views are recycled.
                        if (data.getSend_TYPE().contains("军")) {
                            imgNamePatient.setVisibility(View.VISIBLE);
                        } else {
                            imgNamePatient.setVisibility(View.INVISIBLE);
                        }
                        tvNamePatient.setText("" + data.getName_PATIENT());
                        tvPosition.setText(adapterPosition + "");
                        // The status code is unboxed for the comparisons, so it must be non-null.
                        // Codes -2 to 8 replace the server's zt_name with a local string and
                        // colour. Any other code keeps the zt_name text and whatever colour the
                        // recycled view last had.
                        Integer value = data.getZt();
                        if (value == -2) {
                            zt.setTextColor(getResources().getColor(R.color.color_yu_yue_qu_xiao));
                            zt.setText(context.getResources().getString(R.string.str_yu_yue_qu_xiao));
                        } else  if (value == -1) {
                            zt.setTextColor(getResources().getColor(R.color.color_yi_bao_dao));
                            zt.setText(context.getResources().getString(R.string.str_yi_bao_dao));
                        } else if (value == 0) {
                            zt.setTextColor(getResources().getColor(R.color.color_yu_yue));
                            zt.setText(context.getResources().getString(R.string.str_yi_yu_yue));
                        } else if (value == 1) {
                            zt.setTextColor(getResources().getColor(R.color.color_bao_gao_wan_cheng));
                            zt.setText(context.getResources().getString(R.string.str_bao_gao_yi_wan_cheng));
                        } else if (value == 2) {
                            zt.setTextColor(getResources().getColor(R.color.color_shu_ju_yi_chang));
                            zt.setText(context.getResources().getString(R.string.str_shu_ju_yi_chang));
                        } else if (value == 3) {
                            zt.setTextColor(getResources().getColor(R.color.color_bao_gao_zuo_fei));
                            zt.setText(context.getResources().getString(R.string.str_bao_gao_yi_zuo_fei));
                        } else if (value == 4) {
                            zt.setTextColor(getResources().getColor(R.color.color_bao_gao_gui_dang));
                            zt.setText(context.getResources().getString(R.string.str_bao_gao_yi_gui_dang));
                        }else if (value == 5) {
                            zt.setTextColor(getResources().getColor(R.color.color_zheng_zai_jian_cha));
                            zt.setText(context.getResources().getString(R.string.str_jian_cha_zhong));
                        }else if (value == 6) {
                            zt.setTextColor(getResources().getColor(R.color.color_yi_qu_huo_jian));
                            zt.setText(context.getResources().getString(R.string.str_huo_jian));
                        }else if (value == 7) {
                            zt.setTextColor(getResources().getColor(R.color.color_dai_bu_fei));
                            zt.setText(context.getResources().getString(R.string.str_dai_bu_fei));
                        }else if (value == 8) {
                            zt.setTextColor(getResources().getColor(R.color.color_wei_dai_shen_fen_zheng));
                            zt.setText(context.getResources().getString(R.string.str_wei_dai_shen_fen_zheng));
                        }
                        View lvPosition = injector.findViewById(R.id.lv_position);
                        View lvNamePatient = injector.findViewById(R.id.lv_name_patient);
                        View lvSex = injector.findViewById(R.id.lv_sex);
                        View lvAge = injector.findViewById(R.id.lv_age);
                        View lvExamItem = injector.findViewById(R.id.lv_exam_item);
                        View lvZt = injector.findViewById(R.id.lv_zt_name);
                        // Alternating stripes follow the displayed number, so row 2 gets the light
                        // blue-grey tint and row 1 stays white; every cell is set on both branches
                        // to overwrite colours left by recycling.
                        if (adapterPosition % 2 == 0) {
                            lvPosition.setBackgroundColor(getResources().getColor(R.color.color_eef4f9));
                            lvNamePatient.setBackgroundColor(getResources().getColor(R.color.color_eef4f9));
                            lvSex.setBackgroundColor(getResources().getColor(R.color.color_eef4f9));
                            lvAge.setBackgroundColor(getResources().getColor(R.color.color_eef4f9));
                            lvExamItem.setBackgroundColor(getResources().getColor(R.color.color_eef4f9));
                            lvZt.setBackgroundColor(getResources().getColor(R.color.color_eef4f9));
                        } else {

                            lvPosition.setBackgroundColor(getResources().getColor(R.color.colorWhite));
                            lvNamePatient.setBackgroundColor(getResources().getColor(R.color.colorWhite));
                            lvSex.setBackgroundColor(getResources().getColor(R.color.colorWhite));
                            lvAge.setBackgroundColor(getResources().getColor(R.color.colorWhite));
                            lvExamItem.setBackgroundColor(getResources().getColor(R.color.colorWhite));
                            lvZt.setBackgroundColor(getResources().getColor(R.color.colorWhite));
                        }
                        // Tapping a name opens the bookmark popup for that patient. Only the
                        // patient id from this bean is used in practice, because
                        // updateBookmarkInfo fetches the current bookmarks again before showing
                        // anything.
                        tvNamePatient.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                EveryDayOrdeBean bean = data;
                                WsReportForAppBean bs = new WsReportForAppBean();
                                bs.setListPatientBookmark(bean.getListPatientBookmark());
                                bs.setPatient_ID(data.getPatient_ID());
                                updateBookmarkInfo(tvNamePatient,bs);

                            }
                        });
                    }
                }).attachTo(rv).updateData(list);

            }
        });
        rv.setNestedScrollingEnabled(false);
        // Pull-to-refresh and load-more both reload the whole list for the current date, status
        // and bookmark filter; there is no paging.
        srl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // showEmpty runs right after the request is queued, which ends the load-more
                // animation at once and re-evaluates the empty view against the current list.
                getListData(mBookmarkIds);
                showEmpty();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Both lists are cleared before fetching so the refresh rebuilds them from the
                // response alone.
                list.clear();
                eyeList.clear();
                getListData(mBookmarkIds);
            }
        });
        // autoRefresh fires onRefresh, so this is what starts the first list load once the screen
        // opens.
        srl.autoRefresh();
        mOrdeTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Clearing the lists and calling autoRefresh empties the table right away. mState
                // is then updated in a runnable posted to the main handler, so it changes only
                // after this callback returns.
                list.clear();
                eyeList.clear();
                srl.autoRefresh();
                adapter.notifyDataSetChanged();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        mState = orderState(tab.getText().toString());
                        tvOrderState.setText("状态：" + orderState(mState));
                        // The fetch started from the posted runnable reads the mState just set.
                        // The request itself is queued asynchronously, and its result is posted
                        // back to the main handler before any view is touched.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                getListData(mBookmarkIds);
                            }
                        }).start();
                    }
                });
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    /**
     * Asks the server for the patient's current bookmarks for this doctor, then opens
     * BookmarkUtils' popup anchored on the tapped view with a fresh bean holding that list and the
     * patient id. bindAutoDispose ties the subscription to this activity's lifecycle; failures are
     * ignored.
     */
    private void updateBookmarkInfo(View view, WsReportForAppBean bean) {
        String contactId = RxSPTool.getString(context, "doctorId");
        RetrofitManager.getRetrofit().create(ApiService.class)
                .queryPatientBookmark( bean.getPatient_ID(),contactId)
                .compose(RxSchedulers.applySchedulers())
                .as(this.bindAutoDispose())
                .subscribe(new RequestCallback<BaseBean<List<ListPatientBookmarkBean>>>() {
                    @Override
                    protected void onSuccess(Object object) {
                        try {
                            // RequestCallback hands the payload over as Object; it is cast to the
                            // bookmark list type this request declares, and any exception inside
                            // the block is only printed.
                            List<ListPatientBookmarkBean> data = (List<ListPatientBookmarkBean>) object;
                            WsReportForAppBean bs = new WsReportForAppBean();
                            bs.setListPatientBookmark(data);
                            bs.setPatient_ID(bean.getPatient_ID());
                            BookmarkUtils info = BookmarkUtils.getInstance(context, EveryDayOrdeActivity1.this, null);
                            // Registering this activity lets BookmarkUtils report a bookmark
                            // change back through onUpDataCall, which reloads the list.
                            info.setUpDataListener(EveryDayOrdeActivity1.this);
                            info.popBookMarkContentView(context  , view, bs);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    protected void onFailure(String s) {
                    }
                });
    }

    /**
     * Sends hospital id, selected date, status code, doctor id and bookmark ids, then rebuilds
     * list and eyeList from the response on the main looper. Every failure path ends in showEmpty,
     * and because both lists are cleared at the start of the posted runnable, a failed response
     * leaves the table empty.
     */
    private void getListData(String bookmarkIds) {
        //查询列表数据
        String contactId = RxSPTool.getString(context, "doctorId");
        // Both ids come from shared preferences; hospitalId is written by getStatus once its
        // personal-info request succeeds.
        String hospitalId = RxSPTool.getString(context, "hospitalId");

        RetrofitManager.getRetrofit().create(ApiService.class).postDoctorAppInformation(
                hospitalId,
                tvStateTime.getText().toString(),
                "" + mState,
                contactId,
                bookmarkIds).enqueue(new Callback<ResponseBody>() {

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // The body is read and parsed inside a runnable posted to the main-looper
                    // handler, because the lists, the adapter and the views are changed in the
                    // same block.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            JSONObject jsonObject = null;
                            JSONObject jsonObject1 = null;
                            list.clear();
                            eyeList.clear();
                            List<EveryDayOrdeBean> jsonList = new ArrayList<>();
                            List<EveryDayOrdeBean> jsonList1 = new ArrayList<>();
                            String jsonStr = null;
                            try {
                                // A null body ends the load here, dismissing the progress dialog
                                // and showing the empty state.
                                if (response.body() == null) {
                                    DialogUtils.dismiss();
                                    showEmpty();
                                    return;
                                }
                                jsonStr = response.body().string();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            // Any body that is missing or contains the text "error" anywhere is
                            // treated as a failure before JSON parsing is attempted.
                            if (jsonStr == null || jsonStr.contains("error")) {
                                DialogUtils.dismiss();
                                showEmpty();
                            } else {
                                try {
                                    jsonObject = new JSONObject(jsonStr);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    DialogUtils.dismiss();
                                    showEmpty();
                                    return;
                                }
                                try {
                                    String string = jsonObject.getString("code");
                                    // The code field is checked as text, so any code containing
                                    // "400" stops the load and shows the empty state.
                                    if (string.contains("400")) {
                                          DialogUtils.dismiss();
                                        showEmpty();
                                        return;
                                    }
                                    String data = jsonObject.getString("data");
                                    // The rows sit under data.res; data must be a non-empty JSON
                                    // object string, or the load ends here.
                                    if (TextUtils.isEmpty(data)) {
                                          DialogUtils.dismiss();
                                        showEmpty();
                                        return;
                                    }
                                    jsonObject1 = new JSONObject(data);
                                    JSONArray res = jsonObject1.getJSONArray("res");
                                    String s = res.toString();
                                    // A length of two or less covers the "[]" empty array, so a
                                    // day with no appointments shows the empty view without
                                    // calling Gson.
                                    if (TextUtils.isEmpty(s) || s.length() <= 2) {
                                        DialogUtils.dismiss();
                                        showEmpty();
                                        return;
                                    }
                                    try {
                                        // The same JSON is parsed twice so each list gets its own
                                        // parse of the rows, and masking is applied only to the
                                        // second. If Gson parsing throws, both lists stay empty
                                        // and the progress dialog is not dismissed on this path.
                                        jsonList = GsonUtils.parseJsonToList(s, new TypeToken<List<EveryDayOrdeBean>>() {}.getType());
                                        jsonList1 = GsonUtils.parseJsonToList(s, new TypeToken<List<EveryDayOrdeBean>>() {}.getType());
                                         DialogUtils.dismiss();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    DialogUtils.dismiss();
                                    showEmpty();
                                    return;

                                }
                                list.addAll(jsonList);

                                List<EveryDayOrdeBean> dataListChild=new ArrayList<>();
                                dataListChild.addAll(jsonList1);
                                // Every copied row has its name masked before it goes into
                                // eyeList, which is the list the adapter shows by default.
                                for (EveryDayOrdeBean item : dataListChild) {
                                    item.setName_PATIENT(SensitiveInfoUtils.chineseNameStr(item.getName_PATIENT()));
                                    eyeList.add(item);
                                }
                                //调用DiffUtils对比新老数据差异
                                DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new DiffCallBack(eyeList, (List) adapter.getData()), true);
                                // The diff goes from eyeList to the adapter's current data, and
                                // then updateData swaps in eyeList, so after each load the table
                                // shows masked names.
                                diffResult.dispatchUpdatesTo(adapter);
                                adapter.updateData(eyeList);
                                // showEmpty checks list, not eyeList; both were filled from the
                                // same response, so they have the same size here.
                                showEmpty();
                            }
                        }
                    });
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

                // A network failure only ends the refresh animation and shows the empty view if
                // list is already empty; the lists are left as they were.
                showEmpty();
                 DialogUtils.dismiss();
            }
        });
    }

    @OnClick({
            R.id.ll_order_time,
            R.id.iv_bookmark,
    })
    public void onViewClicked(View view) {
        // The date row opens the picker. The bookmark icon is handed to BookmarkBtnUtils, which
        // reports changes back through this activity's listener methods.
        switch (view.getId()) {
            case R.id.ll_order_time:
                showDatePick();
                break;
            case R.id.iv_bookmark:
              btnUtils.onViewClicked();
                break;
            default:
                break;

        }
    }

    private void showDatePick() {
        /**
         * 时间选择器
         */

        //系统当前时间
        Calendar selectedDate = Calendar.getInstance();
        // Sets the picker's initial value to the current date and time; only the year, month and
        // day columns are shown, per setType below.
        selectedDate.set(selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DAY_OF_MONTH), selectedDate.get(Calendar.HOUR_OF_DAY), selectedDate.get(Calendar.MINUTE));

        //开始日期
        Calendar startDate = Calendar.getInstance();
        // The earliest selectable day is day 1 of the current month, five years earlier.
        startDate.set(startDate.get(Calendar.YEAR) - 5, startDate.get(Calendar.MONTH), 1, startDate.get(Calendar.HOUR_OF_DAY), startDate.get(Calendar.MINUTE));

        //结束日期
        Calendar endDate = Calendar.getInstance();
        // The latest selectable day is the same month and day one year ahead of today.
        endDate.set(endDate.get(Calendar.YEAR) + 1, endDate.get(Calendar.MONTH), endDate.get(Calendar.DAY_OF_MONTH));

        TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                 // A picked date updates both labels and tvStateTime, and the list and totals
                 // requests then read tvStateTime. autoRefresh and the direct getListData call can
                 // both issue a list request for the new date.
                 time = DateUtil.date2yyMMdd(date);
                tvCheckTime.setText("检查时间：" + time);
                tvStateTime.setText(time);
                String weekDayOfDateCn = DateUtils.getWeekDayOfDateCn(date);
                tvWeekDay.setText(weekDayOfDateCn);
                srl.autoRefresh();
                queryTotal();
                getListData(mBookmarkIds);
            }
        })
                .setCancelText("取消")
                .setSubmitText("确定")
                .setTitleText("请选择检查时间")
                .setContentTextSize(18)//滚轮文字大小
                .setBgColor(Color.WHITE)
                .setCancelColor(ContextCompat.getColor(context, R.color.colorMain))
                .setSubmitColor(ContextCompat.getColor(context, R.color.colorMain))
                .setTextColorCenter(ContextCompat.getColor(context, R.color.colorMain))
                .setLineSpacingMultiplier(1.8f)
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", "时", "分", "秒")
                .setTextXOffset(0, 0, 0, 0, 0, 0)
                .isCenterLabel(true)
                .setDividerColor(ContextCompat.getColor(context, R.color.colorMain))
                .isDialog(true)//设置样式为弹窗
                .build();

        // The picker builds its own Dialog only because isDialog(true) was set; the null check
        // covers the case where no dialog was built.
        Dialog mDialog = pvTime.getDialog();
        if (mDialog != null) {

            // The picker container is pinned to the bottom at full width with no side margins, and
            // the window gravity and slide animation are set to match before show.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);

            params.leftMargin = 0;
            params.rightMargin = 0;
            pvTime.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//设置添加、删除时窗口动画
                dialogWindow.setGravity(Gravity.BOTTOM);//设置显示位置
            }
        }
        pvTime.show();

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Maps a status code to its display text; any code without a branch, such as 8, returns an
     * empty string. Code 4 gives "归档", while the tab title for the same code is "已归档".
     */
    private String orderState(int mState) {
        String state = "";
        try {
            if (mState == 0) {
                state = "已预约";
            }
            if (mState == -2) {
                state = "已取消";
            }
            if (mState == -1) {
                state = "已报到";
            }
            if (mState == 1) {
                state = "已完成";
            }
            if (mState == 2) {
                state = "数据异常";
            }
            if (mState == 3) {
                state = "作废";
            }
            if (mState == 4) {
                state = "归档";
            }
            if (mState == 5) {
                state = "检查中";
            }
            if (mState == 6) {
                state = "活检";
            }
            if (mState == 7) {
                state = "待补费";
            }
            if (mState == -3) {
                state = "全部";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return state;
    }

    /**
     * Turns a tab title back into a status code. Any text with no match, including "已预约" itself,
     * yields 0. For example "已归档" gives 4 and "全部" gives -3.
     */
    private int orderState(String stateName) {
        int state = 0;
        if (stateName.equals("全部")) {
            state = -3;
        }
        if (stateName.equals("已取消")) {
            state = -2;
        }
        if (stateName.equals("已报到")) {
            state = -1;
        }
        if (stateName.equals("已预约")) {
            state = 0;
        }
        if (stateName.equals("已完成")) {
            state = 1;
        }
        if (stateName.equals("数据异常")) {
            state = 2;
        }
        if (stateName.equals("作废")) {
            state = 3;
        }
        if (stateName.equals("已归档")) {
            state = 4;
        }
        if (stateName.equals("检查中")) {
            state = 5;
        }
        if (stateName.equals("活检")) {
            state = 6;
        }
        if (stateName.equals("待补费")) {
            state = 7;
        }
        return state;
    }

    /**
     * Ends both refresh and load-more animations, then chooses between the empty layout and the
     * content based only on list. The column header row is shown only when there are rows.
     */
    private void showEmpty() {
        try {
            if (srl != null) {
                srl.finishRefresh();
                srl.finishLoadMore();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (list.size() == 0) {
                msv.showEmpty(R.layout.empty_retry_small_view, new RelativeLayout.LayoutParams(-1, -1));
                ll_title.setVisibility(View.INVISIBLE);
            } else {
                ll_title.setVisibility(View.VISIBLE);
                msv.showContent();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        //暂停时移除待执行的Runnable
        handler.removeCallbacks(null);
        // Removes every pending message and runnable on the handler, so a queued eye reveal or a
        // queued list update from before the pause does not run.
        handler.removeCallbacksAndMessages(null);
    }
    /**
     * Fetches the per-exam-type counts for the selected date and fills the count labels. The
     * response is handled inside the Callback itself, without posting to the handler, so the view
     * updates rely on Retrofit delivering callbacks on the main thread.
     */
    private void queryTotal() {
        String hospitalId = RxSPTool.getString(context, "hospitalId");
        String contactId = RxSPTool.getString(context, "doctorId");
        //查询统计数据
        RetrofitManager.getRetrofit().create(ApiService.class).postDoctorAppInformationSecond(
                tvStateTime.getText().toString(),hospitalId,contactId).enqueue(new Callback<ResponseBody>() {

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                JSONObject jsonObject = null;
                JSONObject jsonObject1 = null;
                String jsonStr = null;
                try {
                    // A null or unreadable body, or one containing "error", clears the progress
                    // and re-evaluates the list's empty state; the count labels keep their
                    // previous values.
                    if (response.body()==null){
                         DialogUtils.dismiss();
                        showEmpty();
                         return;
                    }
                    jsonStr = response.body().string();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (jsonStr == null || jsonStr.contains("error")){
                    DialogUtils.dismiss();
                    showEmpty();
                }else {
                    try {
                        jsonObject = new JSONObject(jsonStr);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        DialogUtils.dismiss();
                        showEmpty();
                        return;
                    }
                    try {
                        // An empty data field dismisses the progress and stops without touching
                        // the counts or the empty view.
                        String data = jsonObject.getString("data");
                        if (TextUtils.isEmpty(data)){
                             DialogUtils.dismiss();
                             return;
                        }
                        jsonObject1 = jsonObject.getJSONObject("data");
                    } catch (JSONException e) {
                        e.printStackTrace();
                        DialogUtils.dismiss();
                        return;
                    }
                    try {
                        List<WS_REPORT_STATISTICS> jsonList=new ArrayList<>();
                        // The statistics array arrives as a JSON string nested at data.data, so it
                        // is cast to String and parsed separately with Gson.
                        String datas = (String) jsonObject1.get("data");
                        // For an empty string or "[]", every count is set to 0 and the warning tag
                        // is hidden before returning.
                        if (TextUtils.isEmpty(datas) || datas.length() <= 2) {
                            tvPainlessStomachValue.setText("0");
                            tvPainlessIntestinesValue.setText("0");
                            tvOrdinaryStomachValue.setText("0");
                            tvOrdinaryIntestinesValue.setText("0");
                            tvTotalNumber.setText("0");
                            chaoShengW.setText("0");
                            chaoShengC.setText("0");
                            tvTagWarm.setVisibility(View.GONE);
                             DialogUtils.dismiss();
                            showEmpty();
                            return;
                        }
                        jsonList = GsonUtils.parseJsonToList(datas, new TypeToken<List<WS_REPORT_STATISTICS>>() {
                        }.getType());
                        tvTagWarm.setVisibility(View.VISIBLE);
                        List<WS_REPORT_STATISTICS> painlessStomachList=new ArrayList<>();
                        List<WS_REPORT_STATISTICS> painlessIntestinesList=new ArrayList<>();
                        List<WS_REPORT_STATISTICS> ordinaryStomachList=new ArrayList<>();
                        List<WS_REPORT_STATISTICS> ordinaryIntestinesList=new ArrayList<>();
                        List<WS_REPORT_STATISTICS> chaoshengChangList=new ArrayList<>();
                        List<WS_REPORT_STATISTICS> chaoshengWeiList=new ArrayList<>();
                        // Rows are grouped by exact exam-item name; rows whose name matches none
                        // of the six branches are ignored.
                        if (jsonList.size() != 0) {
                            for (WS_REPORT_STATISTICS item:jsonList){
                                if (item.getEXAM_ITEM().equals("无痛胃镜")){
                                    painlessStomachList.add(item);
                                }else if (item.getEXAM_ITEM().equals("无痛肠镜")){
                                    painlessIntestinesList.add(item);
                                }else if (item.getEXAM_ITEM().equals("普通胃镜")){
                                    ordinaryStomachList.add(item);
                                }else if (item.getEXAM_ITEM().equals("普通肠镜")){
                                    ordinaryIntestinesList.add(item);
                                }else if (item.getEXAM_ITEM().equals("超声肠镜")){
                                    chaoshengChangList.add(item);
                                }else     if (item.getEXAM_ITEM().equals("超声胃镜")){
                                    chaoshengWeiList.add(item);
                                }
                            }
                        }
                        // All labels are zeroed first, so a category missing from this response
                        // shows 0 instead of the previous date's value.
                        tvPainlessStomachValue.setText("0");
                        tvPainlessIntestinesValue.setText("0");
                        tvOrdinaryStomachValue.setText("0");
                        tvOrdinaryIntestinesValue.setText("0");
                        chaoShengC.setText("0");
                        chaoShengW.setText("0");
                        tvTotalNumber.setText("0");
                        // Each category shows only the first matching row's count. The total is
                        // overwritten by every non-empty category in this order, so the last one
                        // present wins: with only painless-stomach and ultrasound-stomach rows,
                        // the total comes from the ultrasound-stomach row.
                        if (painlessStomachList.size() != 0) {
                            tvPainlessStomachValue.setText("" + painlessStomachList.get(0).getVARIOUS_CHECKED_NUM());
                            tvTotalNumber.setText("" + painlessStomachList.get(0).getALL_NUM());
                        }
                        if (painlessIntestinesList.size() != 0) {
                            tvPainlessIntestinesValue.setText("" + painlessIntestinesList.get(0).getVARIOUS_CHECKED_NUM());
                            tvTotalNumber.setText("" + painlessIntestinesList.get(0).getALL_NUM());
                        }
                        if (ordinaryStomachList.size() != 0) {
                            tvOrdinaryStomachValue.setText("" + ordinaryStomachList.get(0).getVARIOUS_CHECKED_NUM());
                            tvTotalNumber.setText("" + ordinaryStomachList.get(0).getALL_NUM());
                        }
                        if (ordinaryIntestinesList.size() != 0) {
                            tvOrdinaryIntestinesValue.setText("" + ordinaryIntestinesList.get(0).getVARIOUS_CHECKED_NUM());
                            tvTotalNumber.setText("" + ordinaryIntestinesList.get(0).getALL_NUM());
                        }
                        if (chaoshengChangList.size() != 0) {
                            // Ultrasound rows take their counts from their own CHAO_SHENG fields,
                            // not from VARIOUS_CHECKED_NUM as the four rows above do.
                            chaoShengC.setText("" + chaoshengChangList.get(0).getCHAO_SHENG_CHANG_NUM());
                            tvTotalNumber.setText("" + chaoshengChangList.get(0).getALL_NUM());
                        }
                        if (chaoshengWeiList.size() != 0) {
                            chaoShengW.setText("" + chaoshengWeiList.get(0).getCHAO_SHENG_WEI_NUM());
                            tvTotalNumber.setText("" + chaoshengWeiList.get(0).getALL_NUM());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
            }
        });
    }
    /**
     * Called with no ids: keeps the current bookmark filter and reloads the list for the current
     * date and status.
     */
    @Override
    public void onUpDataCall() {
        list.clear();
     pageNo=1;
     getListData(mBookmarkIds);
    }
    /**
     * Opens a full-screen, focusable popup from the bookmark layout; tapping its popFl area
     * dismisses it.
     */
    private void popBookMarkContentView(View view, WsReportForAppBean bs) {

        View popView = View.inflate(context, R.layout.ui_patient_book_mark_pop_view, null);
        popView.findViewById(R.id.popFl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                bookMarkContentPop.dismiss();
            }
        });
        bookMarkContentPop = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        ColorDrawable dw = new ColorDrawable(0x20000000);
        // A background drawable is set so that, with outside-touchable enabled, touches outside
        // the content can dismiss the window.
        bookMarkContentPop.setBackgroundDrawable(dw);
        bookMarkContentPop.setFocusable(true);
        bookMarkContentPop.setOutsideTouchable(true);
        bookMarkContentPop.showAtLocation(view, Gravity.CENTER, 0, 0);
        DragFlowLayout drag_fowlayout = popView.findViewById(R.id.drag_fowlayout);
        Log.e("sss", "popBookMarkContentView: " + drag_fowlayout);

    }

    /**
     * Stores the bookmark ids chosen through a bookmark helper as the new list filter, then
     * reloads; later refreshes, tab switches and date changes keep passing these ids.
     */
    @Override
    public void onUpDataCall(String ids) {
        mBookmarkIds = ids;
        list.clear();
        pageNo=1;
        getListData(mBookmarkIds);
    }

    /**
     * Diff callback for the row lists. Each bean's bookmark list must be non-null, because both
     * comparisons call size() on it.
     */
    class DiffCallBack extends DiffUtil.Callback{
        private List<EveryDayOrdeBean> mOldDatas,mNewDatas;
        public DiffCallBack(List<EveryDayOrdeBean> mOldDatas,List<EveryDayOrdeBean> mNewDatas){
            this.mOldDatas = mOldDatas;
            this.mNewDatas = mNewDatas;
        }
        @Override
        public int getOldListSize() {
            // A null list counts as size 0, so diffing against a missing list reports only inserts
            // or only removals.
            return mOldDatas!=null?mOldDatas.size():0;
        }
        @Override
        public int getNewListSize() {
            return mNewDatas!=null?mNewDatas.size():0;
        }
        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            // Rows count as the same item when their bookmark counts match: an old row with 2
            // bookmarks and a new row with 3 are treated as different items, even for the same
            // patient.
            return mOldDatas.get(oldItemPosition).getListPatientBookmark().size()== mNewDatas.get(newItemPosition).getListPatientBookmark().size();
        }
        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            EveryDayOrdeBean bean = mOldDatas.get(oldItemPosition);
            EveryDayOrdeBean beanNew = mNewDatas.get(newItemPosition);
            // Content equality uses the same bookmark-count rule, so two rows with equal counts
            // are never redrawn by the diff, even if their names differ.
            return bean.getListPatientBookmark().size()== beanNew.getListPatientBookmark().size();
        }
    }
    /**
     * Loads the doctor's profile, saves its hospitalId to preferences for the list and totals
     * requests, and opens regretDialog when the settled field is empty or "0".
     */
    private void getStatus() {
        //查询个人信息
        String contactId = RxSPTool.getString(this, "doctorId");
        RetrofitManager.getRetrofit().create(ApiService.class)
                .getPersonalInfo( contactId)
                .compose(RxSchedulers.applySchedulers())
                .as(this.bindAutoDispose())
                .subscribe(new RequestCallback<BaseBean<PersonalInfoBean>>() {
                    @Override
                    protected void onSuccess(Object object) {
                        try {
                            PersonalInfoBean data = (PersonalInfoBean) object;
                            RxSPTool.putString(context, "hospitalId", data.getHospitalId() );
                             String status = data.getSettled();
                            // A missing settled value is handled the same as "0", so the dialog
                            // also opens when the server omits the field.
                            if (!TextUtils.isEmpty(status)) {
                                if (TextUtils.equals("0", status)) {
                                    regretDialog();
                                }
                            }else {
                                regretDialog();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    protected void onFailure(String s) {
                        // A failed profile request only dismisses the progress dialog; the stored
                        // hospitalId stays as it was.
                        DialogUtils.dismiss();
                    }
                });
    }

    /**
     * Builds and shows a dialog three quarters of the screen wide. Its button closes it, and
     * tapping either phone-number text opens the dialer with that text. The dialog is kept in
     * mDialog so the button's listener can dismiss it.
     */
    public void regretDialog() {
       mDialog = new BaseDialog(context,true) {
            @Override
            public View onCreateView() {
                widthScale(0.75f);
                setCancelable(true);
                View inflate = View.inflate(mContext, R.layout.dialog_regret, null);
                TextView tvTelOne = inflate.findViewById(R.id.tv_tel_one);
                TextView tvTelTwo = inflate.findViewById(R.id.tv_tel_two);

                Button btnSee = inflate.findViewById(R.id.btn_see);
                btnSee.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mDialog.dismiss();
                    }
                });
                tvTelOne.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        CharSequence text = tvTelOne.getText();
                        call("" + text);
                    }
                });
                tvTelTwo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CharSequence text = tvTelTwo.getText();
                        call("" + text);
                    }
                });
                return inflate;
            }

            @Override
            public void setUiBeforShow() {
            }
        };
        mDialog.show();
    }

    /**
     * ACTION_DIAL only pre-fills the number in the dialer and does not place the call; the text of
     * the tapped view is put after the "tel:" scheme.
     */
    private void call(String tel) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel));
        // The new-task flag starts the dialer in its own task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
}
