/*
 * Shows a paged list of patient bookings for one date and one status code, plus a total count for
 * that pair. Tabs turn their Chinese labels into a numeric code kept in mState, and the date
 * picker writes tvStateTime; queryTotal and getListData both read those two values. getListData
 * parses raw JSON into two lists: list holds beans as parsed, and eyeList holds a second parse
 * whose names are passed through SensitiveInfoUtils.chineseNameStr. The adapter normally shows
 * eyeList; holding the top-right icon for 800 ms swaps it to list until release. Bookmark
 * callbacks either set the bookmark filter or reload page 1.
 */
package com.obletia.digestiondoctor.ui.activity;

import android.app.Dialog;
import android.content.Intent;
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

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Both bookmark helper interfaces are named OnUpDataListener; the no-argument onUpDataCall reloads
 * page 1, and the String overload stores a bookmark filter and triggers a refresh.
 */
public class EveryDayOrdeActivity2 extends BaseActivity implements BookmarkBtnUtils.OnUpDataListener, BookmarkUtils.OnUpDataListener {
    /**
     * Last date chosen in the picker, formatted by DateUtil.date2yyMMdd; requests read the date
     * from tvStateTime, not from this field.
     */
    public String time;
    @BindView(R.id.know_tab_layout) TabLayout mOrdeTabLayout;
    @BindView(R.id.rv_common_list) RecyclerView rv;
    @BindView(R.id.srl_common_list) SmartRefreshLayout srl;
    @BindView(R.id.msv_common_list) MultipleStatusView msv;
    @BindView(R.id.tv_check_time) TextView tvCheckTime;
    @BindView(R.id.tv_week_day) TextView tvWeekDay;
    @BindView(R.id.tv_state_time) TextView tvStateTime;
    @BindView(R.id.tv_order_state) TextView tvOrderState;
    @BindView(R.id.tv_total_number) TextView tvTotalNumber;
    @BindView(R.id.tv_tag_warm) TextView tvTagWarm;
    @BindView(R.id.tv_ordinary_intestines_value) TextView tvOrdinaryIntestinesValue;
    @BindView(R.id.tv_painless_intestines_value) TextView tvPainlessIntestinesValue;
    @BindView(R.id.tv_ordinary_stomach_value) TextView tvOrdinaryStomachValue;
    @BindView(R.id.tv_painless_stomach_value) TextView tvPainlessStomachValue;
    @BindView(R.id.ll_chaoW) LinearLayout ll_chaoW;
    @BindView(R.id.ll_chaoC) LinearLayout ll_chaoC;
    @BindView(R.id.tv_chaosheng_w) TextView chaoShengW;
    @BindView(R.id.tv_chaosheng_c) TextView chaoShengC;
    @BindView(R.id.scroll_view) ScrollView scrollView;
    @BindView(R.id.lv_total_number) View lvTotalNumber;
    @BindView(R.id.tv_appoint_sum) TextView tvAppointSum;
    @BindView(R.id.iv_nav_right) ImageView iv_Right;
    @BindView(R.id.ll_title) View ll_title;
    @BindView(R.id.tv_order_time) TextView tvOrderTime;

    private BaseDialog mDialog;
    private SlimAdapter adapter;
    private PopupWindow bookMarkContentPop;
    private int pageNo = 1;
    public static int currentItem = 0;
    private List<String> mTitleList;
    /**
     * Beans as parsed from each page, added page after page; showEmpty checks its size, and row
     * numbering looks items up here first.
     */
    private List<EveryDayOrdeBean> list = new ArrayList<>();
    /**
     * Beans from a second parse of the same page, with each name replaced by
     * SensitiveInfoUtils.chineseNameStr; this is the adapter's usual data set.
     */
    private List<EveryDayOrdeBean> eyeList = new ArrayList<>();
    /**
     * Defaults to 8 ("已归档"), the code of the first tab, so the first label and the first queries
     * match the tab selected at start.
     */
    private int mState = 8;
    /**
     * Bookmark filter sent with every getListData call; it stays empty until onUpDataCall(String)
     * sets it.
     */
    private String mBookmarkIds = "";
    private BookmarkBtnUtils btnUtils;
    public String doctorId;
    public String bookmarkIds;
    /**
     * Main-thread handler used for the press delay, for the posted adapter setup and for handling
     * network responses on the UI thread; onPause clears it.
     */
    Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_everyday_orde;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        btnUtils = BookmarkBtnUtils.getInstance(context, this, null, null);
        //键盘弹起时平移窗口
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        initTopTitle("每日预约", 0);
        iv_Right.setVisibility(View.VISIBLE);
        iv_Right.setImageResource(R.drawable.btn_home_shut_down);
        // The column header row stays hidden until showEmpty finds at least one item in list.
        ll_title.setVisibility(View.INVISIBLE);
        //设置tabLayout上下滑动条颜色
        mOrdeTabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.colorAccent));
        //初始化布局数据
        mTitleList = new ArrayList<>();
        // Each title must be one that orderState(String) recognises, because the tab text is
        // turned back into the status code; an unknown title maps to 0.
        mOrdeTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        mTitleList.add("已归档");
        mTitleList.add("已完成");
        mTitleList.add("活检缴费");
        mTitleList.add("补费待缴费");
        mTitleList.add("检查中");
        mTitleList.add("已报到");
        mTitleList.add("已预约");
        mTitleList.add("已取消");
        for (String title : mTitleList) {
            mOrdeTabLayout.addTab(mOrdeTabLayout.newTab().setText(title));
        }

        // Press-and-hold switch: on ACTION_DOWN, refreshRunnable is scheduled for 800 ms later. An
        // ACTION_UP before then cancels it, so a short tap changes nothing visible.
        findViewById(R.id.iv_nav_right).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    handler.postDelayed(refreshRunnable, 800);
                }

                // On release, the icon is reset and the adapter goes back to eyeList, whether or
                // not refreshRunnable already swapped it to list.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    handler.removeCallbacks(refreshRunnable);
                    iv_Right.setImageResource(R.drawable.btn_home_shut_down);
                    DiffUtil.DiffResult result = DiffUtil.calculateDiff(new DiffCallBack(eyeList, (List) adapter.getData()), true);
                    result.dispatchUpdatesTo(adapter);
                    adapter.updateData(eyeList);

                }
                // Returning true consumes every touch, so this view gets no click events.
                return true;
            }
        });

    }

    @Override
    protected void initListeners() {
        btnUtils.setUpDataListener(this);

        // Adding zero days leaves the date as today; it feeds the labels that the first queries
        // read.
        Calendar currentDate = Calendar.getInstance();
        currentDate.setTime(new Date());
        currentDate.add(Calendar.DAY_OF_MONTH, 0);
        String defaultDateStart = DateUtil.date2yyMMdd(currentDate.getTime());
        Log.e("currentDate", "initData: " + currentDate.getTime());
        tvCheckTime.setText("检查时间：" + defaultDateStart);
        // tvStateTime is the date source for queryTotal and getListData, so it must be filled
        // before they are called below.
        tvStateTime.setText(defaultDateStart);
        tvOrderState.setText("状态：" + orderState(mState));
        String weekDayOfDateCn = DateUtils.getWeekDayOfDateCn(currentDate.getTime());
        tvWeekDay.setText(weekDayOfDateCn);
        //设置recyclerView的布局为List样式
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setItemAnimator(new DefaultItemAnimator());
        // The first total uses the stored hospitalId; getStatus then stores a fresh one from the
        // profile for later calls.
        queryTotal();
        getStatus();
        //recyclerView适配
        handler.post(new Runnable() {
            @Override
            public void run() {
                adapter =
                        SlimAdapter.create()
                                .register(R.layout.item_everyday_orde,
                                        new SlimInjector<EveryDayOrdeBean>() {
                                            @RequiresApi(api = Build.VERSION_CODES.N)
                                            @Override
                                            public void onInject(final EveryDayOrdeBean data, IViewInjector injector) {
                                                TextView tvName = injector.findViewById(R.id.tv_name_patient);
                                                ImageView imgName = injector.findViewById(R.id.img_name_patient);
                                                TextView tvAge = injector.findViewById(R.id.tv_age);
                                                TextView tvSex = injector.findViewById(R.id.tv_sex);
                                                TextView tvZtName = injector.findViewById(R.id.tv_zt_name);
                                                TextView tvExamItem = injector.findViewById(R.id.tv_exam_item);
                                                TextView tvPosition = injector.findViewById(R.id.tv_position);

                                                tvSex.setText(data.getSex());
                                                tvAge.setText(data.getAge() + "");
                                                tvExamItem.setText(data.getExamItem());
                                                // Each bind rewrites the header label from
                                                // tvStateTime, keeping it in step with the picked
                                                // date.
                                                tvCheckTime.setText("检查时间：" + tvStateTime.getText());

                                                //填充item的序号
                                                int i = list.indexOf(data) + 1;
                                                if (i == 0) {
                                                    i = eyeList.indexOf(data) + 1;
                                                }
                                                tvZtName.setText(data.getZtName());

                                                // The badge image shows only when the send type
                                                // contains that character; otherwise it stays
                                                // INVISIBLE, so the row layout keeps its space.
                                                if (data.getSendType().contains("军")) {
                                                    imgName.setVisibility(View.VISIBLE);
                                                } else {
                                                    imgName.setVisibility(View.INVISIBLE);
                                                }
                                                tvName.setText(data.getName() + "");
                                                tvPosition.setText(i + "");
                                                // These codes match orderState(int). Each one
                                                // replaces the getZtName text with a string resource
                                                // and sets a color; any other code keeps the
                                                // getZtName text.
                                                Integer zt = data.getZt();
                                                if (zt == -1) {
                                                    tvZtName.setTextColor(getResources().getColor(R.color.color_yu_yue_qu_xiao));
                                                    tvZtName.setText(context.getResources().getString(R.string.str_yu_yue_qu_xiao));
                                                } else if (zt == 2) {
                                                    tvZtName.setTextColor(getResources().getColor(R.color.color_yi_bao_dao));
                                                    tvZtName.setText(context.getResources().getString(R.string.str_yi_bao_dao));
                                                } else if (zt == 1) {
                                                    tvZtName.setTextColor(getResources().getColor(R.color.color_yu_yue));
                                                    tvZtName.setText(context.getResources().getString(R.string.str_yi_yu_yue));
                                                } else if (zt == 3) {
                                                    tvZtName.setTextColor(getResources().getColor(R.color.color_bao_gao_wan_cheng));
                                                    tvZtName.setText(context.getResources().getString(R.string.str_bao_gao_yi_wan_cheng));
                                                } else if (zt == 4) {
                                                    tvZtName.setTextColor(getResources().getColor(R.color.color_dai_bu_fei));
                                                    tvZtName.setText(context.getResources().getString(R.string.str_huo_jian_jiao_fei));
                                                } else if (zt == 5) {
                                                    tvZtName.setTextColor(getResources().getColor(R.color.color_zheng_zai_jian_cha));
                                                    tvZtName.setText(context.getResources().getString(R.string.str_jian_cha_zhong));
                                                } else if (zt == 7) {
                                                    tvZtName.setTextColor(getResources().getColor(R.color.color_dai_bu_fei));
                                                    tvZtName.setText(context.getResources().getString(R.string.str_ran_se_dai_bu_fei));
                                                } else if (zt == 8) {
                                                    tvZtName.setTextColor(getResources().getColor(R.color.color_bao_gao_gui_dang));
                                                    tvZtName.setText(context.getResources().getString(R.string.str_bao_gao_yi_gui_dang));
                                                }

                                                //满足条件执行这个逻辑上色
                                                View lvPosition = injector.findViewById(R.id.lv_position);
                                                View lvNamePatient = injector.findViewById(R.id.lv_name_patient);
                                                View lvSex = injector.findViewById(R.id.lv_sex);
                                                View lvAge = injector.findViewById(R.id.lv_age);
                                                View lvExamItem = injector.findViewById(R.id.lv_exam_item);
                                                View lvZtName = injector.findViewById(R.id.lv_zt_name);
                                                // Zebra striping by row number: odd numbers (1, 3,
                                                // 5…) get white cells and even numbers get
                                                // color_eef4f9. Example: i = 3 gives white.
                                                if (i % 2 != 0) {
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

                                                // Tapping the name opens the bookmark flow.
                                                // updateBookmarkInfo uses only the patient id from
                                                // this bean and fetches the current bookmarks
                                                // itself.
                                                tvName.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        EveryDayOrdeBean orde = data;
                                                        WsReportForAppBean wsReport = new WsReportForAppBean();
                                                        wsReport.setListPatientBookmark(orde.getListPatientBookmark());
                                                        wsReport.setWsPatientId(data.getWsPatientId());
                                                        updateBookmarkInfo(tvName, wsReport);
                                                    }
                                                });
                                            }
                                        }).attachTo(rv).updateData(list);
            }
        });
        // Load-more asks for the next page and adds to both lists. Refresh clears both lists and
        // restarts at page 1, using the current mState, date and bookmark filter.
        srl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                ++pageNo;
                getListData(mBookmarkIds);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                list.clear();
                eyeList.clear();
                pageNo = 1;
                getListData(mBookmarkIds);
            }
        });

        //列表滑动监听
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
        // The initial autoRefresh fires onRefresh, which loads page 1.
        srl.autoRefresh();
        mOrdeTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(final TabLayout.Tab tab) {
                // Refresh starts before mState changes; the new code is set in the posted runnable
                // below.
                srl.autoRefresh();
                adapter.notifyDataSetChanged();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Tab text is mapped back to a code. Example: "补费待缴费" becomes 7, and
                        // orderState(7) then displays "染色待补费".
                        mState = orderState(tab.getText().toString());
                        String ordeState = orderState(mState);
                        tvAppointSum.setText(ordeState + "总人数:");
                        lvTotalNumber.setVisibility(View.VISIBLE);
                        tvOrderState.setText("状态：" + ordeState);
                        // The total is requested again with the new mState.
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
     * The date row opens the picker; the bookmark icon hands off to BookmarkBtnUtils, which
     * reports back through onUpDataCall(String).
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
            default:
                break;
        }
    }

    private void showDatePick() {

        /*
         * @describe 默认选中的年月日时分
         * */
        Calendar selectedDate = Calendar.getInstance();
        // Sets the default selection to the current year, month, day, hour and minute, so the
        // picker opens on today.
        selectedDate.set(selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DAY_OF_MONTH), selectedDate.get(Calendar.HOUR_OF_DAY), selectedDate.get(Calendar.MINUTE));

        /*
         * @describe 开始年月日时分
         * */
        Calendar startDate = Calendar.getInstance();
        // Earliest selectable day is day 1 of the current month, five years back. Example: if the
        // current year is Y, the range starts on the first of this month in year Y−5.
        startDate.set(startDate.get(Calendar.YEAR) - 5, startDate.get(Calendar.MONTH), 1, startDate.get(Calendar.HOUR_OF_DAY), startDate.get(Calendar.MINUTE));

        /*
         * @describe 结束年月日
         * */
        Calendar endDate = Calendar.getInstance();
        // Latest selectable day is the same month and day one year ahead.
        endDate.set(endDate.get(Calendar.YEAR) + 1, endDate.get(Calendar.MONTH), endDate.get(Calendar.DAY_OF_MONTH));

        /*
         * @describe 创建对象
         * */
        TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {

                // The chosen date is written to tvStateTime before autoRefresh and queryTotal run,
                // because both read the date from that view.
                time = DateUtil.date2yyMMdd(date);
                tvCheckTime.setText("检查时间：" + time);
                tvStateTime.setText(time);
                String weekDayOfDateCn = DateUtils.getWeekDayOfDateCn(date);
                tvWeekDay.setText(weekDayOfDateCn);
                srl.autoRefresh();
                queryTotal();
            }
        })
                .setCancelText("取消")
                .setSubmitText("确定")
                .setTitleText("请选择检查时间")
                .setContentTextSize(18)
                .setBgColor(0xFFFFFFFF)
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
                .isDialog(true)
                .build();
        // In dialog mode, the picker container is stretched to full width, pinned to the bottom,
        // and given a slide animation.
        Dialog timerViewDialog = pvTime.getDialog();
        if (timerViewDialog != null) {
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
            layoutParams.leftMargin = 0;
            layoutParams.rightMargin = 0;
            pvTime.getDialogContainerLayout().setLayoutParams(layoutParams);

            Window dialogWindow = timerViewDialog.getWindow();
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
     * 状态码转为状态名称
     */
    private String orderState(int zt) {
        String state = "";
        try {
            if (zt == 1) {
                state = "已预约";
            } else if (zt == 2) {
                //已到
                state = "已报到";
            } else if (zt == 3) {
                state = "已完成";
            } else if (zt == 4) {
                state = "活检缴费";
            } else if (zt == 5) {
                state = "检查中";
            } else if (zt == 7) {
                state = "染色待补费";
            } else if (zt == 8) {
                state = "已归档";
            } else if (zt == -1) {
                state = "已取消";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return state;
    }

    /**
     * Reverse of orderState(int). "全部" gives 10, which no tab uses, and any unknown label gives 0.
     * Two labels map to 7.
     */
    private int orderState(String zt) {
        int state = 0;
        if (zt.equals("全部")) {
            state = 10;
        } else if (zt.equals("已取消")) {
            state = -1;
        } else if (zt.equals("已报到")) {
            state = 2;
        } else if (zt.equals("已预约")) {
            state = 1;
        } else if (zt.equals("已完成")) {
            state = 3;
        } else if (zt.equals("活检缴费")) {
            state = 4;
        } else if (zt.equals("检查中")) {
            state = 5;
        } else if (zt.equals("染色待补费") || zt.equals("补费待缴费")) {
            state = 7;
        } else if (zt.equals("已归档")) {
            state = 8;
        }
        return state;
    }

    /**
     * Ends both the refresh and load-more spinners, then shows either the empty layout (hiding the
     * header row) or the content, based on whether list is empty. It is the final step of every
     * outcome in getListData.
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
        // Removes every pending runnable and message on the handler. This includes a scheduled
        // refreshRunnable and any response handling not yet run.
        super.onPause();
        handler.removeCallbacks(null);
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Asks for the booking total for the date in tvStateTime, the stored hospitalId and mState,
     * and shows getAllSum in tvTotalNumber. On failure, only the loading dialog is dismissed.
     */
    private void queryTotal() {
        String hospitalId = RxSPTool.getString(context, "hospitalId");
        RetrofitManager.getRetrofit().create(ApiService.class).getDailyBookingStatisticsOfZt(tvStateTime.getText().toString(), hospitalId, mState + "")
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new RequestCallback<BaseBean<DailyTotalBean>>() {

                    @Override
                    protected void onSuccess(Object data) {
                        DailyTotalBean dailyTotal = (DailyTotalBean) data;
                        tvTotalNumber.setText(dailyTotal.getAllSum());
                    }

                    @Override
                    protected void onFailure(String msg) {
                        DialogUtils.dismiss();
                    }
                });
    }

    /**
     * Loads one page for the current hospital, date, status, doctor, bookmark filter and pageNo.
     * It uses a raw Retrofit Call, so the body is parsed by hand and each outcome ends in
     * showEmpty.
     */
    private void getListData(String bookmarkIds) {
        String doctorId = RxSPTool.getString(context, "doctorId");
        String hospitalId = RxSPTool.getString(context, "hospitalId");
        RetrofitManager.getRetrofit().create(ApiService.class).postDoctorAppInformation(hospitalId, tvStateTime.getText().toString(), mState + "", doctorId, bookmarkIds, pageNo + "")
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, final Response<ResponseBody> response) {
                        try {
                            // The enqueue callback hands all parsing and view updates to the
                            // main-thread handler.
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    String str = null;
                                    JSONObject object = null;
                                    String records = null;
                                    //放null会崩溃，需要重新new一个void集合
                                    List<EveryDayOrdeBean> listBean = new ArrayList<>();
                                    List<EveryDayOrdeBean> listBean2 = new ArrayList<>();
                                    try {
                                        if (response.body() != null) {
                                            // A body can be read as a string only once, so str is
                                            // the single source for all checks below.
                                            str = response.body().string();
                                            // Any body text containing "error" is treated as a
                                            // failure before JSON parsing.
                                            if (str.contains("error")) {
                                                DialogUtils.dismiss();
                                                showEmpty();
                                            } else {
                                                try {
                                                    object = new JSONObject(str);
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                    DialogUtils.dismiss();
                                                    showEmpty();
                                                    return;
                                                }
                                                try {
                                                    String code = object.getString("code");
                                                    // A code containing "400" ends the load with no
                                                    // change to the lists.
                                                    if (code.contains("400")) {
                                                        DialogUtils.dismiss();
                                                        showEmpty();
                                                        return;
                                                    } else {
                                                        String data = object.getString("data");
                                                        // A missing or empty data field ends the load.
                                                        // Otherwise the records array is taken out of data
                                                        // as JSON text.
                                                        if (!TextUtils.isEmpty(data)) {
                                                            JSONObject jsonObject = new JSONObject(data);
                                                            records = jsonObject.getJSONArray("records").toString();
                                                        } else {
                                                            DialogUtils.dismiss();
                                                            showEmpty();
                                                            return;
                                                        }
                                                    }
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                    DialogUtils.dismiss();
                                                    showEmpty();
                                                    return;
                                                }
                                                try {
                                                    // "[]" has length 2, so an empty page fails this
                                                    // check. pageNo is then stepped back, so the next
                                                    // load-more asks for the same page again. Example:
                                                    // page 3 empty gives pageNo 2.
                                                    if (!TextUtils.isEmpty(records) && records.length() > 2) {
                                                        // The same text is parsed twice, so list and eyeList
                                                        // get separate bean objects. Renaming the beans in
                                                        // listBean2 leaves the ones in listBean unchanged.
                                                        listBean = GsonUtils.parseJsonToList(records, new TypeToken<List<EveryDayOrdeBean>>() {
                                                        }.getType());
                                                        listBean2 = GsonUtils.parseJsonToList(records, new TypeToken<List<EveryDayOrdeBean>>() {
                                                        }.getType());
                                                        DialogUtils.dismiss();
                                                    } else {
                                                        pageNo--;
                                                        DialogUtils.dismiss();
                                                        showEmpty();
                                                        return;
                                                    }
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                                // Page 1 replaces the earlier contents instead of
                                                // adding to them, even when the load did not come
                                                // from onRefresh.
                                                if (pageNo == 1) {
                                                    list.clear();
                                                    eyeList.clear();
                                                }
                                                List<EveryDayOrdeBean> tmpList = new ArrayList<>();
                                                tmpList.addAll(listBean2);
                                                // Each bean from the second parse gets its name
                                                // replaced by SensitiveInfoUtils.chineseNameStr
                                                // before it is added to eyeList.
                                                for (EveryDayOrdeBean orde : tmpList) {
                                                    String name = orde.getName();
                                                    String chineseNameStr = SensitiveInfoUtils.chineseNameStr(name);
                                                    orde.setName(chineseNameStr);
                                                    eyeList.add(orde);
                                                }
                                                list.addAll(listBean);
                                                // The diff compares eyeList with the adapter's
                                                // current data; afterwards updateData sets eyeList
                                                // as the shown list.
                                                DiffUtil.DiffResult result = DiffUtil.calculateDiff(new DiffCallBack(eyeList, (List) adapter.getData()), true);
                                                result.dispatchUpdatesTo(adapter);
                                                adapter.updateData(eyeList);
                                                showEmpty();
                                            }
                                        } else {
                                            DialogUtils.dismiss();
                                            showEmpty();
                                        }
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                        DialogUtils.dismiss();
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
                        showEmpty();
                        DialogUtils.dismiss();
                    }
                });
    }


    /**
     * Callback with no bookmark id: clears both lists and reloads page 1 with the current filter.
     */
    @Override
    public void onUpDataCall() {
        list.clear();
        eyeList.clear();
        pageNo = 1;
        getListData(mBookmarkIds);
    }

    /**
     * Fetches the patient's current bookmarks and builds a fresh WsReportForAppBean from them. It
     * then shows the BookmarkUtils popup anchored at the tapped view and reloads page 1. On
     * failure, nothing happens.
     */
    private void updateBookmarkInfo(View v, final WsReportForAppBean wsReport) {
        String doctorId = RxSPTool.getString(context, "doctorId");
        RetrofitManager.getRetrofit().create(ApiService.class).queryPatientBookmark(wsReport.getWsPatientId(), doctorId)
                .compose(RxSchedulers.applySchedulers())
                .as(bindAutoDispose())
                .subscribe(new RequestCallback<BaseBean<List<ListPatientBookmarkBean>>>() {
                    @Override
                    protected void onSuccess(Object data) {
                        try {
                            List<ListPatientBookmarkBean> records = (List<ListPatientBookmarkBean>) data;
                            WsReportForAppBean wsReportForAppBean = new WsReportForAppBean();
                            wsReportForAppBean.setListPatientBookmark(records);
                            wsReportForAppBean.setWsPatientId(wsReport.getWsPatientId());
                            // This activity is registered as listener, so changes made in the
                            // popup come back through one of the onUpDataCall overloads.
                            BookmarkUtils bookmarkUtils = BookmarkUtils.getInstance(context, EveryDayOrdeActivity2.this, null);
                            bookmarkUtils.setUpDataListener(EveryDayOrdeActivity2.this);
                            bookmarkUtils.popBookMarkContentView(context, v, wsReportForAppBean);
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
     * Inflates the bookmark layout into a full-screen, focusable PopupWindow with the translucent
     * background below, centered over the anchor. Tapping the root view dismisses it.
     */
    private void popBookMarkContentView(View popupAnchorView, WsReportForAppBean wsReportForAppBean) {
        View view = View.inflate(context, R.layout.ui_patient_book_mark_pop_view, null);
        //点击空白处关闭弹窗
        View rootView = view.findViewById(R.id.popFl);
        rootView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                bookMarkContentPop.dismiss();
            }
        });
        DragFlowLayout box = (DragFlowLayout) view.findViewById(R.id.drag_fowlayout);

        //新建一个popUpWindow
        bookMarkContentPop = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, true);
        // 背景设为半透明
        ColorDrawable cd = new ColorDrawable(0x20000000);
        bookMarkContentPop.setBackgroundDrawable(cd);
        // 设置popWindow弹出窗体可点击
        bookMarkContentPop.setFocusable(true);
        //允许外部点击
        bookMarkContentPop.setOutsideTouchable(true);

        bookMarkContentPop.showAtLocation(popupAnchorView, Gravity.CENTER, 0, 0);
        Log.e("sss", "popBookMarkContentView: " + box);


    }

    /**
     * Stores the bookmark filter chosen through BookmarkBtnUtils; autoRefresh then reloads page 1
     * with it.
     */
    @Override
    public void onUpDataCall(String bookmarkIds) {
        this.mBookmarkIds = bookmarkIds;
        srl.autoRefresh();
    }

    /**
     * Loads the doctor's profile and stores its hospitalId for later requests. It shows
     * regretDialog when the settled flag is empty or "0".
     */
    private void getStatus() {
        String doctorId = RxSPTool.getString(EveryDayOrdeActivity2.this, "doctorId");
        RetrofitManager.getRetrofit().create(ApiService.class).getPersonalInfo(doctorId)
                .compose(RxSchedulers.applySchedulers())
                .as(bindAutoDispose())
                .subscribe(new RequestCallback<BaseBean<PersonalInfoBean>>() {
                    @Override
                    protected void onSuccess(Object data) {
                        try {
                            PersonalInfoBean info = (PersonalInfoBean) data;
                            RxSPTool.putString(EveryDayOrdeActivity2.this.context, "hospitalId", info.getHospitalId());
                            String tempSettled = info.getSettled();
                            if (!TextUtils.isEmpty(tempSettled)) {
                                if (TextUtils.equals("0", tempSettled)) {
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
     * @describe 若未成功入成反馈暂无法提供服务弹框
     */
    public void regretDialog() {
        mDialog = new BaseDialog(context, true) {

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
                        // The dialed number is read from the view's text at tap time, so it is
                        // whatever the layout shows.
                        CharSequence text = tvTelOne.getText();
                        call(text + "");
                    }
                });
                tvTelTwo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CharSequence text = tvTelTwo.getText();
                        call(text + "");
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
     * ACTION_DIAL opens the dialer with the number filled in and does not place the call itself.
     * FLAG_ACTIVITY_NEW_TASK starts it as a new task.
     */
    private void call(String tel) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Runs once the icon has been held for 800 ms: it switches the icon and shows list, the beans
     * as parsed, until ACTION_UP switches back to eyeList.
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
     * Callback for DiffUtil. Every bean passed in must return a non-null bookmark list, because
     * both checks call size() on it.
     */
    class DiffCallBack extends DiffUtil.Callback {
        private List<EveryDayOrdeBean> mOldDatas, mNewDatas;

        public DiffCallBack(List<EveryDayOrdeBean> oldDatas, List<EveryDayOrdeBean> newDatas) {
            this.mOldDatas = oldDatas;
            this.mNewDatas = newDatas;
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
            // Two rows count as the same item when their bookmark counts are equal. Example: 2 and
            // 2 match; 2 and 3 give a remove plus an insert.
            return mOldDatas.get(oldItemPosition).getListPatientBookmark().size() == mNewDatas.get(newItemPosition).getListPatientBookmark().size();
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            EveryDayOrdeBean oldNoticeBean = mOldDatas.get(oldItemPosition);
            EveryDayOrdeBean newNoticeBean = mNewDatas.get(newItemPosition);
            int oldCount = oldNoticeBean.getListPatientBookmark().size();
            int newCount = newNoticeBean.getListPatientBookmark().size();
            // Contents match on the same bookmark count rule, so matched rows are never reported
            // as changed.
            return oldCount == newCount;
        }
    }

}
