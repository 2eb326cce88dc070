/*
 * Shows a list of examination reports for the doctor name and hospital id kept in shared
 * preferences, filtered by a status tab and a start and end date, fetched as one JSON response and
 * paged locally ten rows at a time. Pulling to refresh, selecting a tab or picking dates in the
 * bottom dialog all call getListData. It posts the parsed rows to the main-thread handler, splits
 * them into groupMap pages and loads page 0 into list. Load-more then appends the page numbered by
 * pageNo, and showEmpty ends both refresh states and picks the content or empty view. Search text
 * and both date texts are debounced and also broadcast over RxBus with a type tag.
 */
package com.obletia.digestiondoctor.ui.activity;

import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.classic.common.MultipleStatusView;
import com.google.gson.reflect.TypeToken;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.obletia.digestiondoctor.R;
import com.obletia.digestiondoctor.bean.WsReportForAppBean;
import com.obletia.digestiondoctor.eventbusbean.KeywordsBean;
import com.obletia.digestiondoctor.http.RetrofitManager;
import com.obletia.digestiondoctor.http.apiservice.ApiService;
import com.obletia.digestiondoctor.ui.base.BaseActivity;
import com.obletia.digestiondoctor.ui.base.BasePagerAdapter;
import com.obletia.digestiondoctor.ui.fragment.WorkStationListFragment;
import com.obletia.digestiondoctor.ui.view.DialogUtils;
import com.obletia.digestiondoctor.ui.view.dialog.BottomDialog;
import com.obletia.digestiondoctor.utils.DateUtil;
import com.obletia.digestiondoctor.utils.GsonUtils;
import com.obletia.digestiondoctor.utils.KeyboardUtils;
import com.obletia.digestiondoctor.utils.RxActivityTool;
import com.obletia.digestiondoctor.utils.RxSPTool;
import com.luck.picture.lib.rxbus2.RxBus;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import net.idik.lib.slimadapter.SlimAdapter;
import net.idik.lib.slimadapter.SlimInjector;
import net.idik.lib.slimadapter.viewinjector.IViewInjector;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Screen state lives in fields shared by the callbacks: list holds the pages shown so far,
 * groupMap holds every page of the last response, and mState is the status code sent with each
 * request.
 */
public class WorkStationActivity1 extends BaseActivity {
    @BindView(R.id.tv_last_check_time)
    TextView tvLastCheckTime;
    @BindView(R.id.tv_first_check_time)
    TextView tvFirstCheckTime;
    @BindView(R.id.tv_order_time)
    TextView tvOrderTime;
    @BindView(R.id.rv_common_list)
    RecyclerView recyclerView;
    @BindView(R.id.know_tab_layout)
    TabLayout mOrdeTabLayout;
    @BindView(R.id.know_view_pager)
    ViewPager mKnowViewPager;

    @BindView(R.id.img_list_delete)
    ImageView imgListDelete;
    @BindView(R.id.srl_common_list)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.msv_common_list)
    MultipleStatusView multipleStatusView;

    @BindView(R.id.ll_search_keywords)
    EditText mEtSearchKeywords;
    private List<Fragment> mFragmentList;
    private List<String> mTitleList;

    /**
     * Rows currently bound to the adapter; it is cleared at the start of each response and grows
     * by one page per load-more.
     */
    private List<WsReportForAppBean> list = new ArrayList<>();
    /**
     * Pages of the last response keyed "keyName0", "keyName1" and so on, built by groupList(List).
     */
    private Map groupMap = new HashMap();
    /**
     * Status code sent to the server; -3 is the code orderState maps to the "全部" (all) tab, so the
     * first fetch is unfiltered by status.
     */
    private int mState = -3;
    public String time;
    private String keywords = "";
    private SlimAdapter adapter;
    /**
     * Used for row numbering while keywords is non-empty; it is cleared each time a non-empty
     * search arrives.
     */
    private ArrayList<WsReportForAppBean> mList = new ArrayList<>();
    /**
     * Static, so the one-second click guard is shared by every instance of this activity.
     */
    private static long lastClickTime = 0L;
    /**
     * Minimum gap in milliseconds between two accepted taps on the date row.
     */
    private final int MIN_CLICK_DELAY_TIME = 1000;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_workstation_orde;
    }

    @OnClick({R.id.ll_order_time, R.id.img_list_delete})
    public void onViewClicked(View view) {
        // The date row opens the range picker; the delete icon empties the search box, which in
        // turn reaches the debounced search pipelines in initData.
        switch (view.getId()) {
            case R.id.ll_order_time:
                long currentTime = System.currentTimeMillis();
                // Taps closer together than MIN_CLICK_DELAY_TIME are dropped, e.g. taps at 5000 ms
                // and 5600 ms give a 600 ms gap, so only the first opens a dialog.
                if((currentTime-lastClickTime) > MIN_CLICK_DELAY_TIME) {
                    lastClickTime = currentTime;
                    final BottomDialog dialog = new BottomDialog(context);
                    dialog.setOnTimeCallBackListener(new BottomDialog.OnTimeCallBackListener() {
                        @Override
                        public void onTimeCallBack(String start, String end) {
                            tvFirstCheckTime.setText(start);
                            tvLastCheckTime.setText(end);
                            getListData();
                        }
                    });
                    dialog.show();
                }
                break;
            case R.id.img_list_delete:
                mEtSearchKeywords.setText("");
                break;
        }

    }

    /**
     * Bound to the main looper, so every runnable posted here touches views on the UI thread;
     * onPause clears its queue.
     */
    Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void initListeners() {
        // Adding 0 days leaves the date unchanged, so both the start and end fields start as
        // today's date.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        calendar.add(Calendar.DATE, 0);
        String start = DateUtil.date2yyMMdd(calendar.getTime());
        tvFirstCheckTime.setText(start);
        calendar.add(Calendar.DATE, 0);
        String end = DateUtil.date2yyMMdd(calendar.getTime());
        tvLastCheckTime.setText(end);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The adapter is built in a posted runnable, so it stays null until the main loop runs
        // this. A response runnable from getListData is posted to the same handler later and
        // therefore runs after it.
        handler.post(new Runnable() {
            @Override
            public void run() {
                adapter = SlimAdapter.create().register(R.layout.item_work_station, new SlimInjector<WsReportForAppBean>() {
                    @RequiresApi(api = Build.VERSION_CODES.N)
                    @Override
                    public void onInject(final WsReportForAppBean data, IViewInjector injector) {
                        // Binding any row closes the loading dialog that a tab change opened.
                        DialogUtils.dismiss();
                        TextView tvPatientName = (TextView) injector.findViewById(R.id.tv_name_patient);
                        TextView tvAge = (TextView) injector.findViewById(R.id.tv_age);
                        TextView tvSex = (TextView) injector.findViewById(R.id.tv_sex);
                        /**预约状态*/
                        TextView tv_status = (TextView) injector.findViewById(R.id.tv_zt_name);
                        /**送检类别*/
                        TextView tv_send_type = (TextView) injector.findViewById(R.id.tv_send_type);
                        /**医生姓名*/
                        TextView tv_doctor_name = (TextView) injector.findViewById(R.id.tv_doctor_name);
                        /**检查项目*/
                        TextView tvitem = (TextView) injector.findViewById(R.id.tv_exam_item);
                        /**检查时间*/
                        TextView tv_btime = (TextView) injector.findViewById(R.id.tv_check_time);
                        /**序号*/
                        TextView tv_position = (TextView) injector.findViewById(R.id.tv_position);
                        // Appending "" turns a null name into the text "null" rather than passing
                        // null to setText.
                        tvPatientName.setText(data.getName_PATIENT() + "");
                        tvAge.setText(data.getAge() + "岁");
                        tvSex.setText(data.getSex());
                        final String item = data.getExam_ITEM() == null ? "" : data.getExam_ITEM();
                        tvitem.setText(item);
                        // zt must be a numeric string; Integer.parseInt throws
                        // NumberFormatException otherwise, and the same parse is repeated in the
                        // click handler.
                        final Integer status = Integer.parseInt(data.getZt());
                        tv_send_type.setText("送检类别：" + data.getSend_TYPE());
                        tv_doctor_name.setText("检查医生：" + data.getDoctor_NAME());
                        // Row number is the first matching position plus one, e.g. the third
                        // element of list shows "3". While a search keyword is set, the position
                        // is taken from mList instead.
                        tv_position.setText(TextUtils.isEmpty(keywords) ? list.indexOf(data) + 1 + "" : mList.indexOf(data) + 1 + "");
                        tv_btime.setText(data.getDatecheck());
                        // Maps the status code to a label and colour for codes -2 to 8. Any other
                        // value leaves the label's text and colour as they were, which on a
                        // recycled row are the previous row's.
                        if (status == -2) {//取消预约
                            tv_status.setTextColor(getResources().getColor(R.color.color_yu_yue_qu_xiao));
                            tv_status.setText(context.getResources().getString(R.string.str_yu_yue_qu_xiao));
                        } else if (status == -1) {//已报到
                            tv_status.setTextColor(getResources().getColor(R.color.color_yi_bao_dao));
                            tv_status.setText(context.getResources().getString(R.string.str_yi_bao_dao));
                        } else if (status == 0) {//预约
                            tv_status.setTextColor(getResources().getColor(R.color.color_yu_yue));
                            tv_status.setText(context.getResources().getString(R.string.str_yu_yue));
                        } else if (status == 1) {//报告完成
                            tv_status.setTextColor(getResources().getColor(R.color.color_bao_gao_wan_cheng));
                            tv_status.setText(context.getResources().getString(R.string.str_bao_gao_wan_cheng));
                        } else if (status == 2) {//数据异常
                            tv_status.setTextColor(getResources().getColor(R.color.color_shu_ju_yi_chang));
                            tv_status.setText(context.getResources().getString(R.string.str_shu_ju_yi_chang));
                        } else if (status == 3) {//作废
                            tv_status.setTextColor(getResources().getColor(R.color.color_bao_gao_zuo_fei));
                            tv_status.setText(context.getResources().getString(R.string.str_bao_gao_zuo_fei));
                        } else if (status == 4) {//归档
                            tv_status.setTextColor(getResources().getColor(R.color.color_bao_gao_gui_dang));
                            tv_status.setText(context.getResources().getString(R.string.str_bao_gao_gui_dang));
                        } else if (status == 5) {//正在检查
                            tv_status.setTextColor(getResources().getColor(R.color.color_zheng_zai_jian_cha));
                            tv_status.setText(context.getResources().getString(R.string.str_zheng_zai_jian_cha));
                        } else if (status == 6) {//已取活检
                            tv_status.setTextColor(getResources().getColor(R.color.color_yi_qu_huo_jian));
                            tv_status.setText(context.getResources().getString(R.string.str_yi_qu_huo_jian));
                        } else if (status == 7) {//待补费
                            tv_status.setTextColor(getResources().getColor(R.color.color_dai_bu_fei));
                            tv_status.setText(context.getResources().getString(R.string.str_dai_bu_fei));
                        } else if (status == 8) {//未带身份证
                            tv_status.setTextColor(getResources().getColor(R.color.color_wei_dai_shen_fen_zheng));
                            tv_status.setText(context.getResources().getString(R.string.str_wei_dai_shen_fen_zheng));
                        }
                        /**检查项目背景色*/
                        GradientDrawable gradientDrawable = (GradientDrawable) tvitem.getBackground().mutate();
                        // Reset to visible first because rows are recycled and an earlier binding
                        // may have hidden this view.
                        tvitem.setVisibility(View.VISIBLE);
                        // The colour is chosen by comparing the item text with four string
                        // resources. A non-empty item matching none of them keeps whatever colour
                        // the drawable already had.
                        if (item.equals(getResources().getString(R.string.str_wu_tong_wei_jing))) {
                            /**无痛胃镜*/
                            gradientDrawable.setColor(getResources().getColor(R.color.color_4bc2bd));
                        } else if (item.equals(getResources().getString(R.string.str_wu_tong_chang_jing))) {
                            /**无痛肠镜*/
                            gradientDrawable.setColor(getResources().getColor(R.color.color_eb6877));
                        } else if (item.equals(getResources().getString(R.string.str_pu_tong_wei_jing))) {
                            /**普通胃镜*/
                            gradientDrawable.setColor(getResources().getColor(R.color.color_7252e3));
                        } else if (item.equals(getResources().getString(R.string.str_pu_tong_chang_jing))) {
                            /**普通肠镜*/
                            gradientDrawable.setColor(getResources().getColor(R.color.color_eb6100));
                        } else {
                            /**检查项目为空时隐藏*/
                            if (TextUtils.isEmpty(item)) {
                                tvitem.setVisibility(View.INVISIBLE);
                            }
                        }
                        injector.clicked(R.id.ll_item_all_order, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Codes 0, -2 and -1 open the booking details with the whole bean.
                                // Code 5 only shows a wait message. Every other code opens the web
                                // report page built from the row id, with sharing enabled.
                                if(Integer.parseInt(data.getZt())==0||Integer.parseInt(data.getZt())==-2||Integer.parseInt(data.getZt())==-1){
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("WS_REPORT_FOR_APP", data);
                                    bundle.putString("title", "预约信息");
                                    RxActivityTool.skipActivity(context, OrderInfoActivity.class, bundle);
                                }else if(Integer.parseInt(data.getZt())==5){
                                    Toast.makeText(context,"正在检查中，请耐心等待结果",Toast.LENGTH_SHORT).show();
                                }else {
                                    String url = "https://reports.example/print/printReportAppDoctor.html?v=" + data.getId();
                                    Bundle bundle = new Bundle();
                                    bundle.putString("title",context.getResources().getString(R.string.consult_online_report_title));
                                    bundle.putString("url", url);
                                    bundle.putBoolean("showShare", true);
                                    bundle.putString("contentTitle", "");
                                    bundle.putString("content", "");
                                    bundle.putString("imageUrl", "");
                                    RxActivityTool.skipActivity(context, WebActivity.class, bundle);
                                }
                            }
                        });
                    }
                }).attachTo(recyclerView)
                        .updateData(list);
            }
        });
        // Turned off so the list scrolls with the surrounding layout instead of handling nested
        // scrolling itself.
        recyclerView.setNestedScrollingEnabled(false);

        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Fetches page pageNo from groupMap; page 0 is loaded by getListData, which sets
                // pageNo to 1. With 23 rows, load-more adds page 1 and then page 2, and a third
                // call finds no page, so pageNo stops at 3.
                List mlist = groupList(groupMap, pageNo);
                if (mlist != null) {
                    list.addAll(mlist);
                    adapter.updateData(list);
                    pageNo++;
                }
                // Called whether or not a page was found, so the load-more spinner always stops.
                showEmpty();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh starts from an empty list and clears the search keyword and box, so
                // the new response is shown unfiltered.
                list.clear();
                keywords = "";
                mEtSearchKeywords.setText("");
                getListData();
            }
        });
        // Triggers onRefresh on start, which performs the first fetch.
        smartRefreshLayout.autoRefresh();


        mOrdeTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(final TabLayout.Tab tab) {
                // Work is posted to the main handler so the state, dialog and search box are
                // updated on the UI thread.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        pageNo = 1;
                        // The tab title is turned back into its status code, e.g. "补费" gives 7; a
                        // title orderState does not know gives 0.
                        mState = orderState(tab.getText().toString());
                        DialogUtils.show(WorkStationActivity1.this);
                        mEtSearchKeywords.setText("");
                        // The fetch is started from a new thread; getListData only enqueues the
                        // call, and its result is handled on the main handler.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                keywords = "";
                                getListData();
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
     * 查询预约列表
     */
    private void getListData() {
        // Doctor name and hospital id are read from shared preferences under the keys "DOCTORNAME"
        // and "hospitalId" on every call.
        String DOCTORNAME = RxSPTool.getString(context, "DOCTORNAME");
        String HOSPITALID = RxSPTool.getString(context, "hospitalId");
        Retrofit retrofit = RetrofitManager.getRetrofit();
        ApiService apiService = retrofit.create(ApiService.class);
        // The request carries the status code as text, the two dates as currently shown in the
        // text views, and the two preference values.
        Call<ResponseBody> call = apiService.postListreport(mState + "",
                tvFirstCheckTime.getText().toString(),
                tvLastCheckTime.getText().toString(),
                DOCTORNAME, HOSPITALID);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, final Response<ResponseBody> response) {
                try {
                    // All parsing and view updates happen in a runnable on the main handler. Every
                    // early return below dismisses the dialog and calls showEmpty so the refresh
                    // spinner stops.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Cleared before parsing, so any failure below leaves list empty and
                            // showEmpty shows the empty view.
                            list.clear();
                            String jsonStr = null;
                            List<WsReportForAppBean> data = new ArrayList<>();
                            JSONObject jsonObject = null;
                            JSONObject resultObject = null;
                            try {
                                if (response.body() != null) {
                                    jsonStr = response.body().string();
                                }
                                if (jsonStr == null) {
                                    DialogUtils.dismiss();
                                    showEmpty();
                                    return;
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                                DialogUtils.dismiss();
                                showEmpty();
                                return;
                            }
                            try {
                                jsonObject = new JSONObject(jsonStr);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                DialogUtils.dismiss();
                                showEmpty();
                                return;
                            }
                            try {
                                // Any code containing "400" counts as a failure, e.g. "400" and
                                // "4001" both lead to the empty view.
                                if (jsonObject.getString("code").contains("400")) {
                                    DialogUtils.dismiss();
                                    showEmpty();
                                    return;
                                }
                                resultObject = jsonObject.getJSONObject("data");
                            } catch (JSONException e) {
                                e.printStackTrace();
                                DialogUtils.dismiss();
                                showEmpty();
                                return;
                            }
                            try {
                                // Treats a short data object as having no rows, e.g. {"ws":""} is
                                // 9 characters and so ends here.
                                if (resultObject.toString().length() <= 10) {
                                    DialogUtils.dismiss();
                                    showEmpty();
                                    return;
                                }
                                String wsReport = resultObject.getString("ws");
                                if (!TextUtils.isEmpty(wsReport)) {
                                    // The "ws" field holds the rows as a JSON array string, parsed
                                    // with Gson into beans.
                                    data = GsonUtils.parseJsonToList(wsReport, new TypeToken<List<WsReportForAppBean>>() {
                                    }.getType());
                                }
                            } catch (JSONException e) {
                                // A missing "ws" only logs the error; data stays empty and the
                                // code below still runs, leaving an empty list.
                                e.printStackTrace();
                            }
                            // The whole response is split into pages of ten and only page 0 is
                            // shown. pageNo is reset to 1 so the next load-more adds page 1.
                            Map listMap = groupList(data);
                            groupMap = listMap;
                            pageNo = 1;
                            List firstPage = groupList(groupMap, 0);
                            if (firstPage != null) {
                                list.addAll(firstPage);
                            }
                            adapter.updateData(list);
                            DialogUtils.dismiss();
                            showEmpty();
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A network failure leaves list as it was and only ends the refresh states and the
                // dialog.
                showEmpty();
                DialogUtils.dismiss();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    /**
     * 初始化
     *
     * @param savedInstanceState
     */
    @Override
    protected void initData(Bundle savedInstanceState) {

        // Builds the status tabs and their pager fragments, then wires the four debounced text
        // pipelines.
        initTopTitle("工作报告", 0);
        mOrdeTabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.colorAccent));
        mTitleList = new ArrayList<>();
        mFragmentList = new ArrayList<>();
        mOrdeTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);

        //添加标题
        mTitleList.add("全部");
        // Each title must match a string in orderState(String), or it maps to status 0.
        mTitleList.add("预约");
        mTitleList.add("取消");
        mTitleList.add("报到");
        mTitleList.add("完成");
        mTitleList.add("归档");
        mTitleList.add("检查中");
        mTitleList.add("活检");
        mTitleList.add("补费");

        //添加fragment
        for (String title :
                mTitleList) {
            mOrdeTabLayout.addTab(mOrdeTabLayout.newTab().setText(title));
            // Each fragment gets its tab's status code as a string, e.g. "全部" gives "-3".
            WorkStationListFragment fragment = WorkStationListFragment.newInstance("" + orderState(title), R.layout.item_health_knowledge, null);
            mFragmentList.add(fragment);
        }
        //添加适配器
        BasePagerAdapter adapter = new BasePagerAdapter(getSupportFragmentManager(), mFragmentList, mTitleList);
        mKnowViewPager.setAdapter(adapter);
        // A limit of 15 is above the nine pages, so every fragment is kept alive while the user
        // switches tabs.
        mKnowViewPager.setOffscreenPageLimit(15);

        /**防抖动操作 debounce*/
        RxTextView.textChanges(mEtSearchKeywords)
                .debounce(1, TimeUnit.SECONDS)
                .skip(1)
                .map(new Function<CharSequence, String>() {
                    @Override
                    public String apply(CharSequence s) throws Exception {
                        return s.toString();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        // Stores the keyword read by onInject for row numbering. An empty keyword
                        // rebinds the full list, and a non-empty one clears mList and calls
                        // queryPatientName.
                        keywords = s;
                        if (TextUtils.isEmpty(keywords)) {
                            //搜索关键字为空，获取所有list集合
                            WorkStationActivity1.this.adapter.updateData(list);
                        } else {
                            mList.clear();
                            queryPatientName(s, "1");
                        }
                        KeyboardUtils.hideSoftInput(mEtSearchKeywords);//隐藏键盘
                    }
                });

        /**防抖动操作 debounce*/
        RxTextView.textChanges(mEtSearchKeywords)
                .debounce(1, TimeUnit.SECONDS)
                .skip(1)
                .map(new Function<CharSequence, String>() {
                    @Override
                    public String apply(CharSequence s) throws Exception {
                        return s.toString();
                    }
                })
                .map(new Function<String, KeywordsBean>() {
                    @Override
                    public KeywordsBean apply(String keywords) throws Exception {
                        KeywordsBean keywordsBean = new KeywordsBean();
                        // The type tag lets RxBus receivers tell a search keyword ("know") from
                        // the two date values sent below.
                        keywordsBean.type = "know";
                        keywordsBean.keywords = keywords;
                        return keywordsBean;
                    }
                })
                .subscribe(new Consumer<KeywordsBean>() {
                    @Override
                    public void accept(KeywordsBean keywordsBean) throws Exception {
                        //通过RxBus发送关键字
                        RxBus.getDefault().post(keywordsBean);
                        KeyboardUtils.hideSoftInput(mEtSearchKeywords);
                    }
                });
        /**防抖动操作 debounce，开始时间*/
        RxTextView.textChanges(tvFirstCheckTime)
                .debounce(1, TimeUnit.SECONDS)
                .skip(1)
                .map(new Function<CharSequence, String>() {
                    @Override
                    public String apply(CharSequence s) throws Exception {
                        return s.toString();
                    }
                })
                .map(new Function<String, KeywordsBean>() {
                    @Override
                    public KeywordsBean apply(String keywords) throws Exception {
                        KeywordsBean keywordsBean = new KeywordsBean();
                        keywordsBean.type = "firstCheckTime";
                        keywordsBean.keywords = keywords;
                        return keywordsBean;
                    }
                })
                .subscribe(new Consumer<KeywordsBean>() {
                    @Override
                    public void accept(KeywordsBean keywordsBean) throws Exception {
                        //通过RxBus发送开始时间
                        RxBus.getDefault().post(keywordsBean);
                        KeyboardUtils.hideSoftInput(tvFirstCheckTime);
                    }
                });
        /**防抖动操作 debounce，结束时间*/
        RxTextView.textChanges(tvLastCheckTime)
                .debounce(1, TimeUnit.SECONDS)
                .skip(1)
                .map(new Function<CharSequence, String>() {
                    @Override
                    public String apply(CharSequence s) throws Exception {
                        return s.toString();
                    }
                })
                .map(new Function<String, KeywordsBean>() {
                    @Override
                    public KeywordsBean apply(String keywords) throws Exception {
                        KeywordsBean keywordsBean = new KeywordsBean();
                        keywordsBean.type = "lastCheckTime";
                        keywordsBean.keywords = keywords;
                        return keywordsBean;
                    }
                })
                .subscribe(new Consumer<KeywordsBean>() {
                    @Override
                    public void accept(KeywordsBean keywordsBean) throws Exception {
                        //通过RxBus发送结束时间
                        RxBus.getDefault().post(keywordsBean);
                        KeyboardUtils.hideSoftInput(tvLastCheckTime);
                    }
                });
        //绑定
        mOrdeTabLayout.setupWithViewPager(mKnowViewPager);
    }


    /**
     * Inverse of orderState(String): turns a status code into its tab title, and a code with no
     * case, e.g. 8, into "".
     */
    private String orderState(int state) {
        String keywords = "";
        switch (state) {
            case -3:
                keywords = "全部";
                break;
            case -2:
                keywords = "取消";
                break;
            case -1:
                keywords = "报到";
                break;
            case 0:
                keywords = "预约";
                break;
            case 1:
                keywords = "完成";
                break;
            case 2:
                keywords = "数据异常";
                break;
            case 3:
                keywords = "作废";
                break;
            case 4:
                keywords = "归档";
                break;
            case 5:
                keywords = "检查中";
                break;
            case 6:
                keywords = "活检";
                break;
            case 7:
                keywords = "补费";
                break;
        }

        return keywords;

    }

    /**
     * Turns a tab title into the status code sent to the server. The two lookups agree on every
     * listed value, and an unknown title gives 0, the same as "预约".
     */
    private int orderState(String state) {
        int value = 0;

        if (state.equals("全部")) {
            value = -3;
        } else if (state.equals("取消")) {
            value = -2;
        } else if (state.equals("报到")) {
            value = -1;
        } else if (state.equals("预约")) {
            value = 0;
        } else if (state.equals("完成")) {
            value = 1;
        } else if (state.equals("数据异常")) {
            value = 2;
        } else if (state.equals("作废")) {
            value = 3;
        } else if (state.equals("归档")) {
            value = 4;
        } else if (state.equals("检查中")) {
            value = 5;
        } else if (state.equals("活检")) {
            value = 6;
        } else if (state.equals("补费")) {
            value = 7;
        }

        return value;

    }


    private void queryPatientName(String keywords, String json) {

    }

    /**
     * Number of the next page load-more will take from groupMap; it is reset to 1 after each
     * response and on each tab change.
     */
    private int pageNo = 1;

    //按每页10条分组，键为 keyName + 页号
    public Map groupList(List orderList) {
        int size = orderList.size();
        Map orderMap = new HashMap();
        int pageSize = 10;
        int tag= 0;
        for (int i = 0; i < orderList.size(); i += 10) {
            // Only the last slice can run past the end, so shrinking pageSize here affects only
            // the final page, e.g. i = 20 with size 23 gives 3.
            if (i + 10 > size) {//大于总数
                pageSize = size - i;
            }
            // subList returns a view backed by orderList, so the pages share its elements rather
            // than copying them.
            List orderlist = orderList.subList(i, i + pageSize);
            orderMap.put("keyName" + tag, orderlist);
            tag++;
        }
        return orderMap;
    }

    public List groupList(Map orderMap, int pageNo) {
        // Returns null when the page does not exist, which onLoadMore and getListData both check
        // for.
        List groupList = (List) orderMap.get("keyName"+pageNo);
        return groupList;
    }

    /**
     * Stops both the refresh and load-more indicators, then shows the empty layout when list has
     * no rows and the content otherwise.
     */
    private void showEmpty() {
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
        if (list.size() == 0) {
            multipleStatusView.showEmpty(R.layout.empty_retry_small_view, new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT
            ));
        } else {
            multipleStatusView.showContent();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        handler.removeCallbacks(null);
        // Removes every runnable still queued on the handler, such as an unprocessed response, so
        // it does not run after the pause; posts made later are still delivered.
        handler.removeCallbacksAndMessages(null);
    }
}
