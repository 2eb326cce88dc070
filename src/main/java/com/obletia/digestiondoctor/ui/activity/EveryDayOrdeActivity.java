/*
 * Shows one day's examination appointments as a paged, numbered list, filtered by appointment
 * state and bookmark ids. initListeners fills in today's date, checks the doctor's profile
 * (getStatus), loads the state tabs (getWsStateList), builds the adapter and starts a refresh.
 * Each refresh, load-more, tab change, date pick or bookmark update ends in getListData, which
 * fetches one page and replaces both list and eyeList. eyeList holds copies whose names went
 * through SensitiveInfoUtils.chineseNameStr and is shown by default; holding the right nav icon
 * swaps in list until release. Queries read shared state: the date text in tvStateTime, mState,
 * mBookmarkIds, pageNo, and hospitalId and doctorId from RxSPTool.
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
import android.widget.LinearLayout;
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
import com.obletia.digestiondoctor.bean.DailyTotalBean;
import com.obletia.digestiondoctor.bean.EveryDayOrdeBean;
import com.obletia.digestiondoctor.bean.ListPatientBookmarkBean;
import com.obletia.digestiondoctor.bean.PersonalInfoBean;
import com.obletia.digestiondoctor.bean.WsReportForAppBean;
import com.obletia.digestiondoctor.bean.WsStateBean;
import com.obletia.digestiondoctor.cache.QueryCache;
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
import java.lang.reflect.Type;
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
import retrofit2.Response;

/**
 * Implements both bookmark listener interfaces; the two onUpDataCall overloads below reload the
 * list after a bookmark change.
 */
public class EveryDayOrdeActivity extends BaseActivity implements BookmarkBtnUtils.OnUpDataListener, BookmarkUtils.OnUpDataListener {

    @BindView(R.id.iv_nav_right)
    ImageView iv_Right;
    @BindView(R.id.ll_title)
    View ll_title;
    @BindView(R.id.rv_common_list)
    RecyclerView rv;
    @BindView(R.id.tv_total_number)
    TextView tvTotalNumber;
    @BindView(R.id.lv_total_number)
    View lvTotalNumber;
    @BindView(R.id.tv_order_time)
    TextView tvOrderTime;
    @BindView(R.id.tv_check_time)
    TextView tvCheckTime;
    @BindView(R.id.tv_order_state)
    TextView tvOrderState;
    @BindView(R.id.tv_state_time)
    TextView tvStateTime;
    @BindView(R.id.tv_week_day)
    TextView tvWeekDay;
    @BindView(R.id.srl_common_list)
    SmartRefreshLayout srl;
    @BindView(R.id.msv_common_list)
    MultipleStatusView msv;
    @BindView(R.id.know_tab_layout)
    TabLayout mOrdeTabLayout;
    @BindView(R.id.ll_chaoW)
    LinearLayout ll_chaoW;
    @BindView(R.id.tv_chaosheng_w)
    TextView chaoShengW;
    @BindView(R.id.ll_chaoC)
    LinearLayout ll_chaoC;
    @BindView(R.id.tv_chaosheng_c)
    TextView chaoShengC;
    @BindView(R.id.tv_ordinary_stomach_value)
    TextView tvOrdinaryStomachValue;
    @BindView(R.id.tv_painless_stomach_value)
    TextView tvPainlessStomachValue;
    @BindView(R.id.tv_painless_intestines_value)
    TextView tvPainlessIntestinesValue;
    @BindView(R.id.tv_ordinary_intestines_value)
    TextView tvOrdinaryIntestinesValue;
    @BindView(R.id.tv_tag_warm)
    TextView tvTagWarm;
    @BindView(R.id.tv_appoint_sum)
    TextView tvAppointSum;
    @BindView(R.id.scroll_view)
    ScrollView scrollView;

    /**
     * Tab titles in server order, cleared and refilled by getWsStateList.
     */
    private List<String> mTitleList;

    /**
     * Created inside a handler.post in initListeners, so it stays null until that runnable runs on
     * the main looper; getListData, the icon touch listener and onTabSelected all use it.
     */
    private SlimAdapter adapter;
    /**
     * 1-based page sent to the server. onLoadMore increments it, refreshes and bookmark updates
     * reset it to 1, and an empty records array decrements it again. It also offsets the row
     * numbers shown in onInject.
     */
    private int pageNo = 1;
    /**
     * Current page as parsed, names untouched. getListData clears and refills it on each response,
     * so it only ever holds one page; showEmpty decides empty versus content from its size.
     */
    private List<EveryDayOrdeBean> list = new ArrayList<>();
    /**
     * Second, separately parsed copy of the same page, with names passed through
     * SensitiveInfoUtils.chineseNameStr; the adapter shows this list except while the nav icon is
     * held.
     */
    private List<EveryDayOrdeBean> eyeList = new ArrayList<>();
    /**
     * Dialog built by regretDialog, kept in a field so the dialog's own button listener can
     * dismiss it.
     */
    private BaseDialog mDialog;
    /**
     * Last date chosen in showDatePick, as produced by DateUtil.date2yyMMdd.
     */
    public String time;
    public static int currentItem = 0;
    /**
     * State code sent with the list and total queries; onTabSelected replaces it with the zt of
     * the WsStateBean whose ztName matches the selected tab's text.
     */
    private String mState = "0";//-1：已取消，1：已预约，2：已报到，3：已完成，4：活检缴费，5：检查中，7：染色待补费，8：已归档
    public String doctorId;
    public String bookmarkIds;
    /**
     * Bookmark button helper; iv_bookmark clicks are forwarded to it, and it reports back through
     * this activity's listener methods.
     */
    private BookmarkBtnUtils btnUtils;
    /**
     * Popup shown by popBookMarkContentView, held in a field so the popup's own click listener can
     * dismiss it.
     */
    private PopupWindow bookMarkContentPop;
    /**
     * Every state returned by getWsStateList, used to map a tab's text back to its zt code.
     */
    private List<WsStateBean> mWsState = new ArrayList<>();
    /**
     * Bookmark id filter passed to every getListData call; it starts empty and only
     * onUpDataCall(String) changes it.
     */
    private String mBookmarkIds = "";


    @Override
    public int getContentLayoutId() {
        return R.layout.activity_everyday_orde;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Gets the bookmark button helper with this activity as its listener; initListeners
        // registers the listener again through setUpDataListener.
        btnUtils = BookmarkBtnUtils.getInstance(context, this, null, null);
        // Pan the window instead of resizing it when the soft keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        initTopTitle("每日预约", 0);
        iv_Right.setVisibility(View.VISIBLE);


        // btn_home_shut_down marks the default eyeList view; the column header stays hidden until
        // showEmpty finds rows.
        iv_Right.setImageResource(R.drawable.btn_home_shut_down);
        ll_title.setVisibility(View.INVISIBLE);
        mOrdeTabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.colorAccent));
        mTitleList = new ArrayList<>();
        // Tabs come from the server, so scrollable mode keeps them usable however many states
        // there are.
        mOrdeTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        // Press-and-hold toggle. ACTION_DOWN schedules refreshRunnable for 800 ms later, which
        // shows list. ACTION_UP cancels it if it has not fired yet, and always restores eyeList
        // and the shut icon. A tap shorter than 800 ms therefore never leaves eyeList.
        findViewById(R.id.iv_nav_right).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    handler.postDelayed(refreshRunnable, 800);
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    handler.removeCallbacks(refreshRunnable);
                    iv_Right.setImageResource(R.drawable.btn_home_shut_down);
                    // Diffs eyeList against whatever the adapter currently shows (list after a
                    // long press), dispatches the changes, then makes eyeList the adapter data
                    // again.
                    DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new DiffCallBack(eyeList, (List) adapter.getData()), true);
                    diffResult.dispatchUpdatesTo(adapter);
                    adapter.updateData(eyeList);
                }
                // Returning true consumes ACTION_DOWN, which keeps the later ACTION_UP coming to
                // this listener; the icon's normal click handling is not triggered.
                return true;
            }
        });

    }

    @Override
    protected void initListeners() {
        // Registers for bookmark filter updates before the first refresh is started further down.
        btnUtils.setUpDataListener(this);
        //处理时间
        Calendar calendar = Calendar.getInstance();
        Date date = new Date(System.currentTimeMillis());
        calendar.setTime(date);
        // Adding 0 days leaves today. tvStateTime keeps the DateUtil.date2yyMMdd string that
        // getListData and queryTotal send as the query date.
        calendar.add(Calendar.DATE, 0);
        String currentDate = DateUtil.date2yyMMdd(calendar.getTime());
        Log.e("currentDate", "initData: " + calendar.getTime());
        tvCheckTime.setText("检查时间：" + currentDate);
        tvStateTime.setText(currentDate);
        // This local holds the weekday label and shadows the time field, which stays unset until a
        // date is picked.
        String time = DateUtils.getWeekDayOfDateCn(calendar.getTime());
        tvWeekDay.setText(time);

//        初始化适配器
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setItemAnimator(new DefaultItemAnimator());
        //检测医生是否入驻
        getStatus();
        //获取Tab
        getWsStateList();
        // Adapter creation is posted to the main looper, so it runs after initListeners returns.
        // It is attached with list, and each getListData response then swaps in eyeList.
        handler.post(new Runnable() {
            @Override
            public void run() {
                adapter = SlimAdapter.create()
                        .register(R.layout.item_everyday_orde, new SlimInjector<EveryDayOrdeBean>() {
                            @RequiresApi(api = Build.VERSION_CODES.N)
                            @Override
                            public void onInject(EveryDayOrdeBean everyDayBean, IViewInjector injector) {
                                // Binds one appointment row; every view is looked up by id on each
                                // bind.
                                TextView tvNamePatient = injector.findViewById(R.id.tv_name_patient);
                                ImageView imgNamePatient = injector.findViewById(R.id.img_name_patient);
                                TextView tvAge = injector.findViewById(R.id.tv_age);
                                TextView tvSex = injector.findViewById(R.id.tv_sex);
                                TextView tvZtName = injector.findViewById(R.id.tv_zt_name);
                                TextView tvExamItem = injector.findViewById(R.id.tv_exam_item);
                                TextView tvPosition = injector.findViewById(R.id.tv_position);
                                tvSex.setText(everyDayBean.getSex());
                                tvAge.setText("" + everyDayBean.getAge());
                                tvExamItem.setText(everyDayBean.getExamItem());
                                // Keeps the header's check-time label in step with tvStateTime on
                                // every row bind.
                                tvCheckTime.setText("检查时间：" + tvStateTime.getText());
                                // Row number is the bean's position in list, or in eyeList when
                                // list does not contain it, plus 1; a bean in neither gives 0.
                                // Example: the third bean, found only in eyeList, gives 3.
                                int index = list.indexOf(everyDayBean) + 1;
                                if (index == 0) {
                                    index = eyeList.indexOf(everyDayBean) + 1;
                                }

                                // Each response replaces the lists with a single page, so this
                                // offset keeps numbering continuous, assuming 10 rows per page.
                                // Example: pageNo 3, third row gives 3 + 20 = 23.
                                if (pageNo > 1) {
                                    index += (pageNo - 1) * 10;
                                }
                                tvZtName.setText(everyDayBean.getZtName());
                                // Shows the marker image only when getSendType contains the
                                // character 军; INVISIBLE keeps its space so names stay aligned.
                                if (everyDayBean.getSendType().contains("军")) {
                                    imgNamePatient.setVisibility(View.VISIBLE);
                                } else {
                                    imgNamePatient.setVisibility(View.INVISIBLE);
                                }

                                tvNamePatient.setText(everyDayBean.getName() + "");
                                tvPosition.setText("" + index);
//                        -1：已取消，1：已预约，2：已报到，3：已完成，4：活检缴费，5：检查中，7：染色待补费，8：已归档
                                Integer zt = everyDayBean.getZt();
                                if (zt == -1) {
                                    tvZtName.setTextColor(getResources().getColor(R.color.color_yu_yue_qu_xiao));
                                    tvZtName.setText(context.getResources().getString(R.string.str_yu_yue_qu_xiao));
                                } else if (zt == 2) {
                                    //已报到
                                    tvZtName.setTextColor(getResources().getColor(R.color.color_yi_bao_dao));
                                    tvZtName.setText(context.getResources().getString(R.string.str_yi_bao_dao));
                                } else if (zt == 1) {
                                    //已预约
                                    tvZtName.setTextColor(getResources().getColor(R.color.color_yu_yue));
                                    tvZtName.setText(context.getResources().getString(R.string.str_yi_yu_yue));
                                } else if (zt == 3) {
                                    //报告已完成
                                    tvZtName.setTextColor(getResources().getColor(R.color.color_bao_gao_wan_cheng));
                                    tvZtName.setText(context.getResources().getString(R.string.str_bao_gao_yi_wan_cheng));
                                } else if (zt == 4) {
                                    //活检缴费
                                    tvZtName.setTextColor(getResources().getColor(R.color.color_dai_bu_fei));
                                    tvZtName.setText(context.getResources().getString(R.string.str_huo_jian_jiao_fei));
                                } else if (zt == 5) {
                                    //检查中
                                    tvZtName.setTextColor(getResources().getColor(R.color.color_zheng_zai_jian_cha));
                                    tvZtName.setText(context.getResources().getString(R.string.str_jian_cha_zhong));
                                } else if (zt == 7) {
                                    //染色待补费
                                    tvZtName.setTextColor(getResources().getColor(R.color.color_dai_bu_fei));
                                    tvZtName.setText(context.getResources().getString(R.string.str_ran_se_dai_bu_fei));
                                } else if (zt == 8) {
                                    //已归档
                                    tvZtName.setTextColor(getResources().getColor(R.color.color_bao_gao_gui_dang));
                                    tvZtName.setText(context.getResources().getString(R.string.str_bao_gao_yi_gui_dang));
                                }


                                View lvPosition = injector.findViewById(R.id.lv_position);
                                View lvNamePatient = injector.findViewById(R.id.lv_name_patient);
                                View lvSex = injector.findViewById(R.id.lv_sex);
                                View lvAge = injector.findViewById(R.id.lv_age);
                                View lvExamItem = injector.findViewById(R.id.lv_exam_item);
                                View lvZtName = injector.findViewById(R.id.lv_zt_name);


                                // Stripes rows by displayed number: odd numbers white, even
                                // numbers color_eef4f9. The page offset is a multiple of 10, so
                                // the pattern carries across pages. Example: rows 23 and 24 are
                                // white, then tinted.
                                if (index % 2 != 0) {
                                    lvPosition.setBackgroundColor(getResources().getColor(R.color.colorWhite));
                                    lvNamePatient.setBackgroundColor(getResources().getColor(R.color.colorWhite));
                                    lvSex.setBackgroundColor(getResources().getColor(R.color.colorWhite));
                                    lvAge.setBackgroundColor(getResources().getColor(R.color.colorWhite));
                                    lvExamItem.setBackgroundColor(getResources().getColor(R.color.colorWhite));
                                    lvZtName.setBackgroundColor(getResources().getColor(R.color.colorWhite));
                                } else {
                                    lvPosition.setBackgroundColor(getResources().getColor(R.color.color_eef4f9));
                                    lvNamePatient.setBackgroundColor(getResources().getColor(R.color.color_eef4f9));
                                    lvSex.setBackgroundColor(getResources().getColor(R.color.color_eef4f9));
                                    lvAge.setBackgroundColor(getResources().getColor(R.color.color_eef4f9));
                                    lvExamItem.setBackgroundColor(getResources().getColor(R.color.color_eef4f9));
                                    lvZtName.setBackgroundColor(getResources().getColor(R.color.color_eef4f9));
                                }
                                // Tapping the name opens the bookmark popup for this patient.
                                // updateBookmarkInfo uses only getWsPatientId and fetches the
                                // bookmarks again.
                                tvNamePatient.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        EveryDayOrdeBean bean = everyDayBean;
                                        WsReportForAppBean reportBean = new WsReportForAppBean();
                                        reportBean.setListPatientBookmark(bean.getListPatientBookmark());
                                        reportBean.setWsPatientId(everyDayBean.getWsPatientId());
                                        updateBookmarkInfo(tvNamePatient, reportBean);
                                    }
                                });

                            }
                        }).
                                attachTo(rv).updateData(list);
            }
        });
        // Load-more and pull-to-refresh both go through getListData with the current bookmark
        // filter.
        srl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

                // Moves to the next page. The response replaces the shown rows rather than
                // appending, and an empty page steps pageNo back.
                pageNo++;
                getListData(mBookmarkIds);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {

                // Restarts from page 1. The adapter keeps showing the old rows until the response
                // calls updateData.
                list.clear();
                eyeList.clear();
                pageNo = 1;
                getListData(mBookmarkIds);
            }
        });
        rv.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
        // First load: triggers the onRefresh branch above.
        srl.autoRefresh();
        // Each tab selection reloads the list and the total for that tab's state.
        mOrdeTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // mState, which getListData and queryTotal read, is updated inside the runnable
                // posted below, not here.
                srl.autoRefresh();
                adapter.notifyDataSetChanged();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        tvAppointSum.setText(tab.getText().toString() + "总人数:");
                        // Matches by display name. If several states share a name the last match
                        // wins; with no match the previous mState stays.
                        for (WsStateBean bean : mWsState) {
                            if (bean.getZtName().equals(tab.getText().toString())) {
                                mState = bean.getZt();
                            }
                        }
                        lvTotalNumber.setVisibility(View.VISIBLE);
                        tvOrderState.setText("状态：" + tab.getText().toString());
                        // Runs after mState is set, so the total belongs to the newly selected
                        // state.
                        queryTotal();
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
     * Loads the patient's current bookmarks for the logged-in doctor, opens the BookmarkUtils
     * popup anchored to the tapped view, then reloads page 1. The bookmarks already on reportBean
     * are not sent; only its patient id is.
     */
    private void updateBookmarkInfo(View v, WsReportForAppBean reportBean) {
        final String doctor = RxSPTool.getString(context, "doctorId");
        RetrofitManager.getRetrofit().create(ApiService.class)
                .queryPatientBookmark(reportBean.getWsPatientId(), doctor)
                .compose(RxSchedulers.applySchedulers())
                .as(bindAutoDispose())
                .subscribe(new RequestCallback<BaseBean<List<ListPatientBookmarkBean>>>() {
                    @Override
                    protected void onSuccess(Object data) {
                        try {

                            // data is cast to the bookmark list type that the BaseBean parameter
                            // declares; any other type throws here and is caught below.
                            List<ListPatientBookmarkBean> books = (List<ListPatientBookmarkBean>) data;
                            WsReportForAppBean bean = new WsReportForAppBean();
                            bean.setListPatientBookmark(books);
                            bean.setWsPatientId(reportBean.getWsPatientId());
                            // Makes this activity the listener, so a bookmark change comes back
                            // through onUpDataCall.
                            BookmarkUtils bookmarkUtils = BookmarkUtils.getInstance(context, EveryDayOrdeActivity.this, null);
                            bookmarkUtils.setUpDataListener(EveryDayOrdeActivity.this);
                            bookmarkUtils.popBookMarkContentView(context, v, bean);
                            // Reloads the first page right away, while the popup is still open.
                            list.clear();
                            eyeList.clear();
                            pageNo = 1;
                            getListData(mBookmarkIds);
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
     * Fetches one page for the date in tvStateTime, state mState, this doctor and hospital, and
     * the given bookmark ids. Parsing runs on the main looper through handler. Every failure path
     * dismisses the loading dialog and calls showEmpty, which also ends the refresh or load-more
     * animation. On success, list and eyeList are replaced with the page.
     */
    private void getListData(String bookmarkIds) {

        final String doctorId = RxSPTool.getString(context, "doctorId");
        final String hospitalId = RxSPTool.getString(context, "hospitalId");
        ApiService api = RetrofitManager.getRetrofit().create(ApiService.class);
        // The query date is the text of the tvStateTime label, which initListeners and
        // showDatePick fill with DateUtil.date2yyMMdd output.
        Call<ResponseBody> callResponse = api.postDoctorAppInformation(hospitalId, tvStateTime.getText().toString(), mState + "", doctorId, bookmarkIds, pageNo + "");
        callResponse.enqueue(new retrofit2.Callback<ResponseBody>() {

            @Override
            public void onResponse(Call<ResponseBody> call, final Response<ResponseBody> response) {

                try {
                    // Posted to the main looper because views and the adapter are updated; the
                    // body is also read there.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            ResponseBody responseBody = response.body();
                            String string = null;
                            JSONObject jsonObject = null;
                            List<EveryDayOrdeBean> recordBeans = new ArrayList<>();
                            List<EveryDayOrdeBean> eyeBeans = new ArrayList<>();
                            try {
                                // A null body, which Retrofit returns for non-success HTTP
                                // statuses, is treated as an empty result.
                                if (responseBody == null) {
                                    DialogUtils.dismiss();
                                    showEmpty();
                                    return;
                                }
                                string = responseBody.string();

                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            // A body that could not be read, or whose text contains "error"
                            // anywhere, counts as empty.
                            if (string == null || string.contains("error")) {
                                DialogUtils.dismiss();
                                showEmpty();
                            } else {
                                try {
                                    jsonObject = new JSONObject(string);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    DialogUtils.dismiss();
                                    showEmpty();
                                    return;
                                }
                                String data;
                                try {
                                    String code = jsonObject.getString("code");
                                    // code is read as a string and matched by substring, so any
                                    // code containing 400 is rejected.
                                    if (code.contains("400")) {
                                        DialogUtils.dismiss();
                                        showEmpty();
                                        return;
                                    }
                                    String errMessage = jsonObject.getString("data");
                                    // data is read as a string and parsed again as an object
                                    // holding the records array; an empty string means no data.
                                    if (TextUtils.isEmpty(errMessage)) {
                                        DialogUtils.dismiss();
                                        showEmpty();
                                        return;
                                    }
                                    JSONObject jsonObjectData = new JSONObject(errMessage);
                                    JSONArray records = jsonObjectData.getJSONArray("records");
                                    data = records.toString();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    DialogUtils.dismiss();
                                    showEmpty();
                                    return;
                                }

                                try {
                                    // A records array of two characters or fewer is "[]", an empty
                                    // page. pageNo-- undoes the increment from onLoadMore, and the
                                    // lists stay as the caller left them.
                                    if (TextUtils.isEmpty(data) || data.length() <= 2) {
                                        pageNo--;
                                        DialogUtils.dismiss();
                                        showEmpty();
                                        return;
                                    }
                                    Type type = new TypeToken<List<EveryDayOrdeBean>>() {
                                    }.getType();
                                    // Each parse builds its own beans, so renaming the eyeList
                                    // copies leaves the beans in list untouched.
                                    recordBeans = GsonUtils.parseJsonToList(data, type);
                                    eyeBeans = GsonUtils.parseJsonToList(data, type);
                                    DialogUtils.dismiss();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // Replaces rather than appends: afterwards both lists hold only
                                // this page.
                                list.clear();
                                eyeList.clear();
                                List<EveryDayOrdeBean> dayOrdeBeans = new ArrayList<>();
                                dayOrdeBeans.addAll(eyeBeans);
                                for (EveryDayOrdeBean everyDayOrdeBean : dayOrdeBeans) {
                                    // Each bean's name is replaced by
                                    // SensitiveInfoUtils.chineseNameStr applied to it before the
                                    // bean goes into eyeList.
                                    everyDayOrdeBean.setName(SensitiveInfoUtils.chineseNameStr(everyDayOrdeBean.getName()));
                                    eyeList.add(everyDayOrdeBean);
                                }
                                list.addAll(recordBeans);

                                // eyeList is the old side and the adapter's current data the new
                                // side; updateData then makes eyeList the shown data, so a new
                                // page always lands on the eyeList view.
                                DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new DiffCallBack(eyeList, (List) adapter.getData()), true);
                                diffResult.dispatchUpdatesTo(adapter);
                                adapter.updateData(eyeList);
                                // Ends the animation and picks between the empty view and the
                                // content, based on list.
                                showEmpty();
                            }
                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A network failure leaves the lists as they are; showEmpty stops the animation
                // and shows the empty view only if list is empty.
                showEmpty();
                DialogUtils.dismiss();
            }
        });
    }

    /**
     * The date row opens the date picker; the bookmark icon is handed to btnUtils, which reports
     * back through this activity's listener methods.
     */
    @OnClick({R.id.ll_order_time, R.id.iv_bookmark})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_order_time:
                showDatePick();
                break;
            case R.id.iv_bookmark:
                btnUtils.onViewClicked();
                break;
        }
    }

    /**
     * Runs 800 ms into a press on the right icon and shows list, the copy with names as parsed,
     * with the open icon, until ACTION_UP switches back.
     */
    final Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            iv_Right.setImageResource(R.drawable.btn_home_open);
            adapter.updateData(list);
            adapter.notifyDataSetChanged();
        }
    };

    /**
     * Main-looper handler shared by the touch toggle, adapter setup, tab changes and response
     * handling; onPause clears everything queued on it.
     */
    Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Opens a year/month/day picker as a bottom dialog, defaulting to now. Picking a date rewrites
     * the labels, including the tvStateTime text that the queries read, then refreshes the list
     * and the total.
     */
    private void showDatePick() {
        Calendar calendar = Calendar.getInstance();

        calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));

        Calendar start = Calendar.getInstance();
        // Earliest selectable date: day 1 of the current month, five years back. Example: opened
        // on the 18th, the range starts on the 1st of that month five years earlier.
        start.set(start.get(Calendar.YEAR) - 5, start.get(Calendar.MONTH), 1, start.get(Calendar.HOUR_OF_DAY), start.get(Calendar.MINUTE));

        Calendar end = Calendar.getInstance();
        // Latest selectable date: the same month and day one year ahead.
        end.set(end.get(Calendar.YEAR) + 1, end.get(Calendar.MONTH), end.get(Calendar.DAY_OF_MONTH));
        TimePickerView pvTime = new TimePickerBuilder(EveryDayOrdeActivity.this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                time = DateUtil.date2yyMMdd(date);
                tvCheckTime.setText("检查时间：" + time);
                tvStateTime.setText(time);
                String dayOfDateCn = DateUtils.getWeekDayOfDateCn(date);
                tvWeekDay.setText(dayOfDateCn);
                srl.autoRefresh();
                queryTotal();
            }
        }).setCancelText("取消")
                .setSubmitText("确定")
                .setTitleText("请选择检查时间")
                .setContentTextSize(18)
                .setBgColor(Color.WHITE)
                .setCancelColor(ContextCompat.getColor(context, R.color.colorMain))
                .setSubmitColor(ContextCompat.getColor(context, R.color.colorMain))
                .setTextColorCenter(ContextCompat.getColor(context, R.color.colorMain))
                .setLineSpacingMultiplier(1.8f)
                .setDate(calendar)
                .setRangDate(start, end)
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", "时", "分", "秒")
                .setTextXOffset(0, 0, 0, 0, 0, 0)
                .isCenterLabel(true)
                .setDividerColor(ContextCompat.getColor(context, R.color.colorMain))
                .isDialog(true)//是否显示为对话框样式
                .build();
        // Only when the picker built a dialog: its container is stretched to full width, pinned to
        // the bottom and given a slide animation.
        Dialog mDialog = pvTime.getDialog();
        if (mDialog != null) {

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);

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


    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * Maps a zt code to its label, using the codes listed on mState; any other code, such as 0 or
     * 6, returns an empty string.
     */
    private String orderState(int i) {
        String result = "";
        try {
            switch (i) {
                case -1:
                    result = "已取消";
                    break;
                case 1:
                    result = "已预约";
                    break;
                case 2:
                    result = "已报到";
                    break;
                case 3:
                    result = "已完成";
                    break;
                case 4:
                    result = "活检缴费";
                    break;
                case 5:
                    result = "检查中";
                    break;
                case 7:
                    result = "染色待补费";
                    break;
                case 8:
                    result = "已归档";
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Called after every load, success or failure. It finishes both the refresh and load-more
     * animations because either may have started the load. It then shows the empty view with the
     * column header hidden when list is empty, and the content otherwise.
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
                msv.showEmpty(R.layout.empty_retry_small_view, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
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
        handler.removeCallbacks(null);
        // Drops every pending runnable on handler, including a scheduled refreshRunnable and
        // queued response handling; responses that post after this still run.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Fetches the total for the selected date, hospital and state and shows getAllSum in
     * tvTotalNumber. On failure only the loading dialog is dismissed, and the old total stays.
     */
    private void queryTotal() {
        final String hospitalId = RxSPTool.getString(context, "hospitalId");
        ApiService apiService = RetrofitManager.getRetrofit().create(ApiService.class);
        apiService.getDailyBookingStatisticsOfZt(tvStateTime.getText().toString(), hospitalId, mState + "")
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new RequestCallback<BaseBean<DailyTotalBean>>() {
                    @Override
                    protected void onSuccess(Object data) {
                        DailyTotalBean dailyTotalBean = (DailyTotalBean) data;
                        tvTotalNumber.setText(dailyTotalBean.getAllSum());
                    }

                    @Override
                    protected void onFailure(String msg) {
                        DialogUtils.dismiss();
                    }
                });
    }

    /**
     * Loads the appointment states, caches them with QueryCache.saveWsState and adds one tab per
     * state in server order. mWsState keeps the beans so a tab's text can be mapped back to a zt.
     * Called from initListeners only.
     */
    private void getWsStateList() {
        ApiService apiService = RetrofitManager.getRetrofit().create(ApiService.class);
        apiService.getWsStateList()
                .compose(RxSchedulers.applySchedulers())
                .as(bindAutoDispose())
                .subscribe(new RequestCallback<BaseBean<List<WsStateBean>>>() {
                    @Override
                    protected void onSuccess(Object data) {
                        List<WsStateBean> list = (List<WsStateBean>) data;
                        QueryCache.saveWsState(context, list);
                        mTitleList.clear();
                        for (WsStateBean wsState : list) {
                            mTitleList.add(wsState.getZtName());
                            mWsState.add(wsState);
                            // Adding a tab to an empty TabLayout selects it, which fires
                            // onTabSelected and so loads the first state.
                            mOrdeTabLayout.addTab(mOrdeTabLayout.newTab().setText(wsState.getZtName()));
                        }
                    }

                    @Override
                    protected void onFailure(String msg) {

                    }
                });
    }

    /**
     * Bookmark callback without ids: reloads from page 1 with the current mBookmarkIds, without
     * the refresh animation.
     */
    @Override
    public void onUpDataCall() {
        list.clear();
        eyeList.clear();
        pageNo = 1;
        getListData(mBookmarkIds);
    }

    /**
     * DiffUtil callback that compares rows only by the size of their patient bookmark lists; a
     * null outer list counts as empty.
     */
    class DiffCallBack extends DiffUtil.Callback {


        private List<EveryDayOrdeBean> mOldDatas;

        private List<EveryDayOrdeBean> mNewDatas;

        public DiffCallBack(List<EveryDayOrdeBean> oldDatas, List<EveryDayOrdeBean> newDatas) {
            mOldDatas = oldDatas;
            mNewDatas = newDatas;
        }

        @Override
        public int getOldListSize() {
            return mOldDatas != null ? mOldDatas.size() : 0;
        }


        @Override
        public int getNewListSize() {
            return mNewDatas != null ? mNewDatas.size() : 0;
        }

        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            // Only the bookmark count is compared, so two different patients with 2 bookmarks each
            // count as the same item.
            return mOldDatas.get(oldItemPosition).getListPatientBookmark().size() == mNewDatas.get(newItemPosition).getListPatientBookmark().size();
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            EveryDayOrdeBean oldBean = mOldDatas.get(oldItemPosition);

            EveryDayOrdeBean newBean = mNewDatas.get(newItemPosition);

            // Same rule as areItemsTheSame, so every pair DiffUtil matches is also reported
            // unchanged.
            if (oldBean.getListPatientBookmark().size() == newBean.getListPatientBookmark().size()) {
                return true;
            }

            return false;
        }
    }

    /**
     * Shows a full-screen, focusable popup of ui_patient_book_mark_pop_view centered on parent;
     * tapping popFl dismisses it through the bookMarkContentPop field.
     */
    private void popBookMarkContentView(View parent, WsReportForAppBean bookInfo) {
        View popView = View.inflate(context, R.layout.ui_patient_book_mark_pop_view, null);
        popView.findViewById(R.id.popFl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bookMarkContentPop.dismiss();
            }
        });
        bookMarkContentPop = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);

        //设置pop透明效果
        ColorDrawable cd = new ColorDrawable(0x20000000);
        bookMarkContentPop.setBackgroundDrawable(cd);
        bookMarkContentPop.setFocusable(true);
        bookMarkContentPop.setOutsideTouchable(true);
        //设置pop出现的位置
        bookMarkContentPop.showAtLocation(parent, Gravity.CENTER, 0, 0);
        DragFlowLayout dragFlowLayout = popView.findViewById(R.id.drag_fowlayout);
        Log.e("sss", "popBookMarkContentView: " + dragFlowLayout);


    }

    /**
     * Stores the new bookmark filter and triggers autoRefresh, whose onRefresh resets to page 1
     * and loads with these ids.
     */
    @Override
    public void onUpDataCall(String ids) {
        mBookmarkIds = ids;
        srl.autoRefresh();
    }

    /**
     * Loads the doctor's profile and saves its hospitalId to preferences, where getListData and
     * queryTotal read it. Shows regretDialog when the settled value is empty or "0"; any other
     * value shows nothing.
     */
    private void getStatus() {
        final String doctorId = RxSPTool.getString(this, "doctorId");
        RetrofitManager.getRetrofit().create(ApiService.class).getPersonalInfo(doctorId)
                .compose(RxSchedulers.applySchedulers())
                .as(bindAutoDispose())
                .subscribe(new RequestCallback<BaseBean<PersonalInfoBean>>() {
                    @Override
                    protected void onSuccess(Object data) {

                        try {
                            PersonalInfoBean personalInfoBean = (PersonalInfoBean) data;
                            RxSPTool.putString(context, "hospitalId", personalInfoBean.getHospitalId());
                            String settled = personalInfoBean.getSettled();

                            if (!TextUtils.isEmpty(settled)) {
                                if (TextUtils.equals("0", settled)) {
                                    regretDialog();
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
     * Builds and shows a cancelable dialog at 75% of screen width. Tapping either phone number
     * opens the dialer with that text, and btn_see closes it. It is stored in mDialog before show
     * so the button listener can reach it.
     */
    public void regretDialog() {
        mDialog = new BaseDialog(context, true) {
            @Override
            public View onCreateView() {

                widthScale(0.75f);
                setCancelable(true);
                final View view = View.inflate(mContext, R.layout.dialog_regret, null);
                final TextView tvTelOne = view.findViewById(R.id.tv_tel_one);
                final TextView tvTelTwo = view.findViewById(R.id.tv_tel_two);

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
                        CharSequence str = tvTelOne.getText();
                        call(str + "");
                    }
                });
                tvTelTwo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CharSequence str = tvTelTwo.getText();
                        call(str + "");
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

    private void call(String str) {
        // ACTION_DIAL only fills the number into the dialer, so the user still places the call and
        // no call permission is needed; FLAG_ACTIVITY_NEW_TASK starts it in its own task.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + str));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }


}
