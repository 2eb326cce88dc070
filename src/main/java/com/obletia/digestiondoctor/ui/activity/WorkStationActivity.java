/*
 * Runs a tabbed work-report screen. It fetches the list of report states from the server and
 * builds one WorkStationListFragment per state, with one tab and one pager page each. Edits to the
 * keyword box and the two check-date fields become KeywordsBean events posted on RxBus, and each
 * event's type field tells subscribers which filter changed. At start it also loads the doctor's
 * profile and shows a contact dialog when the settled flag is empty or "0". basePagerAdapter only
 * exists after the state request succeeds, so the month-picker path that reads it depends on that
 * request having finished first.
 */
package com.obletia.digestiondoctor.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calvalia.timepicker.util.TimePickerUtil;
import com.flyco.dialog.widget.base.BaseDialog;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.obletia.digestiondoctor.R;
import com.obletia.digestiondoctor.bean.BaseBean;
import com.obletia.digestiondoctor.bean.PersonalInfoBean;
import com.obletia.digestiondoctor.bean.WsReportForAppBean;
import com.obletia.digestiondoctor.bean.WsStateBean;
import com.obletia.digestiondoctor.cache.QueryCache;
import com.obletia.digestiondoctor.eventbusbean.KeywordsBean;
import com.obletia.digestiondoctor.http.RequestCallback;
import com.obletia.digestiondoctor.http.RetrofitManager;
import com.obletia.digestiondoctor.http.RxSchedulers;
import com.obletia.digestiondoctor.http.apiservice.ApiService;
import com.obletia.digestiondoctor.ui.base.BaseActivity;
import com.obletia.digestiondoctor.ui.base.BasePagerAdapter;
import com.obletia.digestiondoctor.ui.fragment.WorkStationListFragment;
import com.obletia.digestiondoctor.ui.view.DialogUtils;
import com.obletia.digestiondoctor.ui.view.dialog.BottomDialog;
import com.obletia.digestiondoctor.utils.BookmarkBtnUtils;
import com.obletia.digestiondoctor.utils.DateUtil;
import com.obletia.digestiondoctor.utils.KeyboardUtils;
import com.obletia.digestiondoctor.utils.RxSPTool;
import com.luck.picture.lib.rxbus2.RxBus;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Implements OnUpDataListener so BookmarkBtnUtils can hand back a keyword picked from the bookmark
 * control, which is then forwarded over RxBus like a typed search.
 */
public class WorkStationActivity extends BaseActivity implements BookmarkBtnUtils.OnUpDataListener {

    /**
     * Static, so it is shared by every instance and by both throttled paths, the query button and
     * the order-time click. A click within 1000 ms of the last accepted click is dropped.
     */
    private static long lastClickTime = 0;

    /**
     * Static, so it outlives any single activity instance. This class only reads and replaces the
     * list through getListeners and setListeners.
     */
    private static ArrayList<EventHandler> mListeners = new ArrayList<>();

    public interface EventHandler {
        void onTimerSelect(long timestamp);
    }

    @BindView(R.id.iv_bookmark)
    ImageView ivBookmark;
    @BindView(R.id.actionbar_plus)
    TextView toolbar_Plus;
    @BindView(R.id.app_bar_layout)
    AppBarLayout appBarLayout;

    /**
     * Created in initData with this activity as the listener. initListeners registers the same
     * listener again, so creation must come first.
     */
    BookmarkBtnUtils bookmarkUtils;
    @BindView(R.id.tv_order_time)
    TextView tvOrderTime;
    @BindView(R.id.tv_first_check_time)
    TextView tvFirstCheckTime;
    @BindView(R.id.tv_last_check_time)
    TextView tvLastCheckTime;
    @BindView(R.id.queryBtn)
    Button queryBtn;


    @BindView(R.id.ll_search_keywords)
    EditText mEtWorkStationKeywords;
    @BindView(R.id.know_view_pager)
    ViewPager mKnowViewPager;
    @BindView(R.id.know_tab_layout)
    TabLayout mOrdeTabLayout;
    @BindView(R.id.img_list_delete)
    ImageView imgListDelete;
    @BindView(R.id.iv_nav_right)
    ImageView iv_Right;

    /**
     * Tab titles in server order. Index i matches tab i and mFragmentList index i, which lets
     * onTabSelected recover the page index from a tab's text.
     */
    private List<String> mTitleList;

    /**
     * Index of the selected page, starting at the first tab. The date pickers use it to reach that
     * page's fragment through basePagerAdapter.
     */
    private int mPosition = 0;

    private List<Fragment> mFragmentList;

    /**
     * Mirrors the search box text. The first text-change subscription updates it, and a tab change
     * clears it.
     */
    private String keywords = "";
    private ArrayList<WsReportForAppBean> mList = new ArrayList<>();

    @BindView(R.id.tv_check_time)
    TextView tvCheckTime;
    @BindView(R.id.img_defalt_month)
    ImageView imgDefaltMonth;
    private final int MIN_CLICK_DELAY_TIME = 1000;
    private BasePagerAdapter basePagerAdapter;
    /**
     * Decides which picker the order-time click opens. day opens BottomDialog and month opens the
     * TimePickerUtil range picker. The img_defalt_month case toggles between them.
     */
    private SelectDate isSelect = SelectDate.day;
    private BaseDialog mDialog;
    public String time;
    /**
     * Bound to the main looper so openEyeTask and the posted tab-change work touch views on the UI
     * thread. onPause clears all of its pending work.
     */
    Handler handler = new Handler(Looper.getMainLooper());


    @Override
    public void onUpDataCall(String keywords) {
        KeywordsBean keywordsBean = new KeywordsBean();
        keywordsBean.type = "bookmark_btn";
        keywordsBean.keywords = keywords;
        RxBus.getDefault().post(keywordsBean);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_workstation_orde;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Starts the profile check and the state-list request first. Both are asynchronous, so the
        // widget setup below runs before either result arrives.
        getStatus();
        MobclickAgent.setSessionContinueMillis(1000);
        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // Must run before initListeners, which calls setUpDataListener on this instance.
        bookmarkUtils = BookmarkBtnUtils.getInstance(context, this, null, null);
        // The box starts empty, so the clear icon is hidden and the query button uses its grey
        // idle look until text appears.
        imgListDelete.setVisibility(View.GONE);
        queryBtn.setBackgroundResource(R.drawable.rectangle_btn_gray_solid);
// 消除了AppBarLayout在LOLLIPOP上的阴影：
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            appBarLayout.setOutlineProvider(null);
        }

        initTopTitle("工作报告", 0);
        iv_Right.setVisibility(View.VISIBLE);
        iv_Right.setImageResource(R.drawable.btn_home_shut_down);
        mOrdeTabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.colorAccent));
        mTitleList = new ArrayList<>();
        mFragmentList = new ArrayList<>();
        // Scrollable mode, because the number of tabs comes from the server and fixed mode would
        // squeeze them.
        mOrdeTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        //获取工作报告对应的状态码
        getWsStateList();
        // skip(1) drops the value RxTextView emits on subscription, so only real edits change the
        // keywords field.
        RxTextView.textChanges(mEtWorkStationKeywords)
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
                    public void accept(String str) throws Exception {
                        keywords = str;
                    }
                });
        //文本框文字变化RxBus监听
        RxTextView.textChanges(mEtWorkStationKeywords)
                .skip(1)
                .map(new Function<CharSequence, String>() {
                    @Override
                    public String apply(CharSequence charSequence) throws Exception {
                        return charSequence.toString();
                    }
                })
                .map(new Function<String, KeywordsBean>() {
                    @Override
                    public KeywordsBean apply(String value) throws Exception {
                        KeywordsBean keywordsBean = new KeywordsBean();
                        keywordsBean.type = "patientName";
                        keywordsBean.keywords = value;
                        return keywordsBean;
                    }
                }).subscribe(new Consumer<KeywordsBean>() {
            @Override
            public void accept(final KeywordsBean keywordsBean) throws Exception {
                // Empty text posts its event immediately, so clearing the box resets the search
                // without a button press. Non-empty text only arms the query button, so searching
                // waits for a click rather than firing on every keystroke.
                if (TextUtils.isEmpty(mEtWorkStationKeywords.getText().toString())) {

                    imgListDelete.setVisibility(View.GONE);
                    queryBtn.setBackgroundResource(R.drawable.rectangle_btn_gray_solid);
                    RxBus.getDefault().post(keywordsBean);
                    KeyboardUtils.hideSoftInput(mEtWorkStationKeywords);

                } else {
                    imgListDelete.setVisibility(View.VISIBLE);
                    queryBtn.setBackgroundResource(R.drawable.rectangle_ova_blue_solid);
                    //单击查询按钮，发射数据并收起键盘
                    queryBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            long currentTime = System.currentTimeMillis();
                            // Worked example: after an accepted click at t=5000, a click at 5800
                            // returns here because 800 <= 1000. A click at 6100 passes and becomes
                            // the new lastClickTime.
                            if (currentTime - lastClickTime <= 1000) {
                                return;
                            }
                            lastClickTime = currentTime;
                            RxBus.getDefault().post(keywordsBean);
                            KeyboardUtils.hideSoftInput(mEtWorkStationKeywords);
                            QueryCache.setQueryCache(true);
                        }
                    });
                }
            }
        });

        //检查时间监听
        RxTextView.textChanges(tvFirstCheckTime)
                .debounce(1, TimeUnit.SECONDS)
                .skip(1)
                .map(new Function<CharSequence, String>() {
                    @Override
                    public String apply(CharSequence charSequence) throws Exception {
                        return charSequence.toString();
                    }
                })
                .map(new Function<String, KeywordsBean>() {
                    @Override
                    public KeywordsBean apply(String value) throws Exception {
                        KeywordsBean keywordsBean = new KeywordsBean();
                        keywordsBean.type = "firstCheckTime";
                        keywordsBean.keywords = value;
                        return keywordsBean;
                    }
                })
                .subscribe(new Consumer<KeywordsBean>() {
                    @Override
                    public void accept(final KeywordsBean keywordsBean) throws Exception {
                        // skip(1) sits after debounce, so it drops the first value that survives
                        // the one-second quiet period rather than the first raw change. Two
                        // setText calls made in quick succession also collapse into one event for
                        // this field.
                        RxBus.getDefault().post(keywordsBean);
                        KeyboardUtils.hideSoftInput(tvFirstCheckTime);
                    }
                });

        RxTextView.textChanges(tvLastCheckTime)
                .debounce(1, TimeUnit.SECONDS)
                .skip(1)
                .map(new Function<CharSequence, String>() {
                    @Override
                    public String apply(CharSequence charSequence) throws Exception {
                        return charSequence.toString();
                    }
                })
                .map(new Function<String, KeywordsBean>() {
                    @Override
                    public KeywordsBean apply(String value) throws Exception {
                        KeywordsBean keywordsBean = new KeywordsBean();
                        keywordsBean.type = "lastCheckTime";
                        keywordsBean.keywords = value;
                        return keywordsBean;
                    }
                })
                .subscribe(new Consumer<KeywordsBean>() {
                    @Override
                    public void accept(final KeywordsBean keywordsBean) throws Exception {
                        RxBus.getDefault().post(keywordsBean);
                        KeyboardUtils.hideSoftInput(tvLastCheckTime);
                    }
                });

        // Ties tabs to pages, so swiping the pager moves the tab selection and tapping a tab moves
        // the pager.
        mOrdeTabLayout.setupWithViewPager(mKnowViewPager);

        //按住右侧按钮800毫秒后发送openEye，松开时发送closeEye
        findViewById(R.id.iv_nav_right).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Holding the right icon for 800 ms runs openEyeTask. Releasing it earlier removes
                // the pending task, so a short tap only sends "closeEye". Returning true consumes
                // every touch event, so no click is delivered to this view.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    handler.postDelayed(openEyeTask, 800);
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    handler.removeCallbacks(openEyeTask);
                    KeywordsBean keywordsBean = new KeywordsBean();
                    keywordsBean.type = "closeEye";
                    RxBus.getDefault().post(keywordsBean);
                    iv_Right.setImageResource(R.drawable.btn_home_shut_down);
                }
                return true;
            }
        });
    }

    @Override
    protected void initListeners() {
        //初始化检查时间为当天
        Calendar mCalendar = Calendar.getInstance();
        mCalendar.setTime(new Date());
        mCalendar.add(Calendar.DATE, 0);
        String firstTime = DateUtil.date2yyMMdd(mCalendar.getTime());
        tvFirstCheckTime.setText(firstTime);
        mCalendar.add(Calendar.DATE, 0);
        String lastTime = DateUtil.date2yyMMdd(mCalendar.getTime());
        tvLastCheckTime.setText(lastTime);
        //设置收藏按钮点击监听
        bookmarkUtils.setUpDataListener(this);
        //导航栏TabLayout 点击监听
        mOrdeTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(final TabLayout.Tab tab) {
                // Posted to the handler, so the work runs after the tab switch finishes on the
                // main thread.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The index comes from a title lookup. If two states share a title,
                        // indexOf returns the first match, so both tabs map to the same page
                        // index.
                        mPosition = mTitleList.indexOf(tab.getText().toString());
                        String status = mTitleList.get(mPosition);
                        // Tabs whose title contains the appointment, check-in or cancel keyword
                        // label the range as appointment time. Every other tab labels it as check
                        // time.
                        if (status.contains("预约") || status.contains("报到") || status.contains("取消")) {
                            tvCheckTime.setText("预约时间：");
                        } else {
                            tvCheckTime.setText("检查时间：");
                        }
                        QueryCache.setQueryCache(true);
                        // Clearing the box fires the text-change subscriptions, which post an
                        // empty "patientName" event and hide the keyboard.
                        mEtWorkStationKeywords.setText("");

                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                keywords = "";
                            }
                        }).start();
                        // Resets the app bar offset to 0 so the header is fully expanded on the
                        // new tab. The cast assumes the app bar sits in a CoordinatorLayout.
                        CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams()).getBehavior();
                        if (behavior instanceof AppBarLayout.Behavior) {
                            AppBarLayout.Behavior appBarLayoutBehavior = (AppBarLayout.Behavior) behavior;
                            int topAndBottomOffset = appBarLayoutBehavior.getTopAndBottomOffset();
                            if (topAndBottomOffset != 0) {
                                appBarLayoutBehavior.setTopAndBottomOffset(0);
                            }
                        }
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
     * Fired by the 800 ms long press. It posts "openEye" and shows the open icon, and releasing
     * the press restores the shut icon through "closeEye".
     */
    final Runnable openEyeTask = new Runnable() {
        @Override
        public void run() {
            KeywordsBean keywordsBean = new KeywordsBean();
            keywordsBean.type = "openEye";
            RxBus.getDefault().post(keywordsBean);
            iv_Right.setImageResource(R.drawable.btn_home_open);
        }
    };

    @OnClick({R.id.tv_order_time, R.id.queryBtn, R.id.img_list_delete, R.id.iv_bookmark})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_order_time:
                long currentTime = System.currentTimeMillis();
                if (currentTime - lastClickTime <= 1000) {

                    return;
                }
                lastClickTime = currentTime;
                if (isSelect.equals(SelectDate.month)) {
                    TimePickerUtil.dialogtime(context);
                    //返回时间选择器的选择值
                    TimePickerUtil.setOnTimeCallBackListener(new TimePickerUtil.OnTimeCallBackListener() {
                        @Override
                        public void onTimeCallBack(String startTime, String endTime) {
                            // Month mode keeps the start date as picked and moves the end date to
                            // the last day of its month, found with getActualMaximum. An end date
                            // in February of a non-leap year therefore becomes the 28th.
                            Date startTime1 = DateUtil.date2yMd(startTime);
                            Date endTime1 = DateUtil.date2yMd(endTime);
                            Calendar calendar = Calendar.getInstance();
                            calendar.setTime(endTime1);
                            calendar.add(Calendar.MONTH, -3);

                            Calendar mCalendar = Calendar.getInstance();
                            mCalendar.setTime(endTime1);
                            mCalendar.set(Calendar.DATE, mCalendar.getActualMaximum(Calendar.DAY_OF_MONTH));
                            String lastTime = DateUtil.date2yyMMdd(mCalendar.getTime());
                            tvFirstCheckTime.setText(startTime);
                            tvLastCheckTime.setText(lastTime);
                            // Uses the current page's fragment directly. basePagerAdapter is only
                            // assigned after getWsStateList succeeds, so this branch needs that
                            // request to have finished.
                            WorkStationListFragment mFragment = (WorkStationListFragment) basePagerAdapter.getItem(mPosition);
                            mFragment.setFirstCheckTime(startTime);
                            mFragment.setFirstCheckTime(startTime);
                            mFragment.setLastCheckTime(lastTime);
                            mFragment.updateDateTime();
                        }
                    });
                } else {
                    // Day mode hands the adapter, the page index and the current range text to
                    // BottomDialog. Its callback only rewrites the two fields, and their debounced
                    // subscriptions then post the "firstCheckTime" and "lastCheckTime" events.
                    final BottomDialog dialog = new BottomDialog(context, basePagerAdapter, mPosition,
                            tvFirstCheckTime.getText().toString(),
                            tvLastCheckTime.getText().toString());
                    dialog.setOnTimeCallBackListener(new BottomDialog.OnTimeCallBackListener() {
                        @Override
                        public void onTimeCallBack(String firstTime, String lastTime) {
                            tvFirstCheckTime.setText(firstTime);
                            tvLastCheckTime.setText(lastTime);
                        }
                    });

                    dialog.show();
                }
                break;

            case R.id.img_list_delete:
                // Clearing the text takes the empty-text path above, which hides this icon, greys
                // the button and posts an empty search.
                mEtWorkStationKeywords.setText("");
                break;

            case R.id.iv_bookmark:
                bookmarkUtils.onViewClicked();
                break;
            case R.id.img_defalt_month:
                // Toggles between month and day mode and swaps the icon to match the mode that is
                // now active.
                if (isSelect != SelectDate.month) {
                    imgDefaltMonth.setImageDrawable(getResources().getDrawable(R.drawable.work_report_btn_month));
                    isSelect = SelectDate.month;
                } else {
                    imgDefaltMonth.setImageDrawable(getResources().getDrawable(R.drawable.work_report_btn_day));
                    isSelect = SelectDate.day;
                }

                break;
            default:
                break;
        }
    }

    /**
     * Picker modes for the order-time click. The field isSelect starts at day.
     */
    enum SelectDate {
        month,
        day;
    }


    /**
     * 获取工作报告显示的列表
     */
    private void getWsStateList() {
        // On success the states are saved to QueryCache and then walked in order. For each state,
        // a title, a tab and a fragment are appended, so all three stay index-aligned. On failure
        // nothing happens, so the pager stays without an adapter.
        RetrofitManager.getRetrofit().create(ApiService.class).getWsStateList()
                .compose(RxSchedulers.applySchedulers())
                .as(bindAutoDispose())
                .subscribe(new RequestCallback<BaseBean<List<WsStateBean>>>() {
                    @Override
                    protected void onSuccess(Object data) {
                        List<WsStateBean> stateBeanList = (List<WsStateBean>) data;
                        QueryCache.saveWsState(context, stateBeanList);
                        mTitleList.clear();
                        for (WsStateBean ws : stateBeanList) {
                            mTitleList.add(ws.getZtName());
                            mOrdeTabLayout.addTab(mOrdeTabLayout.newTab().setText((ws.getZtName())));
                            // The numeric state code is turned into a String by concatenating it
                            // with "", and each fragment receives its state's code and title.
                            WorkStationListFragment inListFragment = WorkStationListFragment.newInstance(ws.getZt() + "",
                                    R.layout.item_health_knowledge, ws.getZtName());
                            mFragmentList.add(inListFragment);
                        }
                        basePagerAdapter = new BasePagerAdapter(getSupportFragmentManager(), mFragmentList, mTitleList);
                        mKnowViewPager.setAdapter(basePagerAdapter);
                        // Keeps up to 15 pages on each side of the current one alive, so switching
                        // tabs does not recreate their fragments.
                        mKnowViewPager.setOffscreenPageLimit(15);

                    }

                    @Override
                    protected void onFailure(String error) {

                    }
                });
    }

    /**
     * Returns true when nowTime equals either bound to the millisecond or lies strictly between
     * them. With start 10:00 and end 12:00, now 12:00 is true by equality, now 11:00 is true by
     * the range check, and now 12:01 is false.
     */
    public static boolean isEffectiveDate(Date nowTime, Date startTime, Date endTime) {
        DateUtil.date2yyMMdd(nowTime);
        DateUtil.date2yyMMdd(startTime);
        DateUtil.date2yyMMdd(endTime);

        if (nowTime.getTime() == startTime.getTime()
                || nowTime.getTime() == endTime.getTime()) {
            return true;
        }

        Calendar date = Calendar.getInstance();
        date.setTime(nowTime);

        Calendar begin = Calendar.getInstance();
        begin.setTime(startTime);

        Calendar end = Calendar.getInstance();
        end.setTime(endTime);

        if (date.after(begin) && date.before(end)) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * 状态值转换
     *
     * @param status
     */
    private int orderState(String status) {
        // Maps a status label to a numeric code. "全部" gives 10, "已取消" gives -1, and the remaining
        // listed labels give 1 to 5, 7 or 8; for example, "已报到" returns 2. Any unlisted label
        // falls through to the default 0, and a null status throws on equals.
        int state = 0;
        if (status.equals("全部")) {
            state = 10;
        } else if (status.equals("已取消")) {
            state = -1;
        } else if (status.equals("已预约")) {
            state = 1;
        } else if (status.equals("已报到")) {
            state = 2;
        } else if (status.equals("已完成")) {
            state = 3;
        } else if (status.equals("活检缴费")) {
            state = 4;
        } else if (status.equals("检查中")) {
            state = 5;
        } else if (status.equals("染色待补费")) {
            state = 7;
        } else if (status.equals("已归档")) {
            state = 8;
        }
        return state;
    }

    //是否签约
    private void getStatus() {
        // The doctor id comes from shared preferences, is sent to the profile request, and the
        // returned hospitalId is stored back there.
        final String doctorId = RxSPTool.getString(this, "doctorId");
        //核查是否签约
        RetrofitManager.getRetrofit().create(ApiService.class).getPersonalInfo(doctorId)
                .compose(RxSchedulers.applySchedulers())
                .as(bindAutoDispose())
                .subscribe(new RequestCallback<BaseBean<PersonalInfoBean>>() {
                    @Override
                    protected void onSuccess(Object data) {
                        try {
                            PersonalInfoBean data1 = (PersonalInfoBean) data;
                            RxSPTool.putString(context, "hospitalId", data1.getHospitalId());
                            String settle = data1.getSettled();
                            // An empty settled value and the value "0" both open the contact
                            // dialog. Any other value leaves the screen as it is.
                            if (!TextUtils.isEmpty(settle)) {
                                if (TextUtils.equals("0", settle)) {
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
                    protected void onFailure(String error) {
                        // A failed request only dismisses the dialog managed by DialogUtils and
                        // shows nothing to the user.
                        DialogUtils.dismiss();
                    }
                });
    }

    public void regretDialog() {
        // Reads mDialog when clicked, not when created. The field is assigned just below, before
        // show, so it is set by the time the button can be pressed.
        View.OnClickListener listener1 = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        };
        mDialog = new BaseDialog(context, true) {
            @Override
            public View onCreateView() {
                // The dialog takes 75% of the screen width and can be cancelled. Tapping either
                // phone text dials the number shown in it.
                widthScale(0.75F);
                setCancelable(true);
                View viewDialog = View.inflate(mContext, R.layout.dialog_regret, null);
                final TextView tvTelOne = (TextView) viewDialog.findViewById(R.id.tv_tel_one);
                final TextView tvTelTwo = (TextView) viewDialog.findViewById(R.id.tv_tel_two);
                Button button = (Button) viewDialog.findViewById(R.id.btn_see);
                button.setOnClickListener(listener1);
                tvTelOne.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        CharSequence text = tvTelOne.getText();
                        call("" + text);
                    }
                });
                tvTelTwo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        CharSequence text2 = tvTelTwo.getText();
                        call("" + text2);
                    }
                });
                return viewDialog;
            }

            @Override
            public void setUiBeforShow() {

            }
        };
        mDialog.show();
    }

    private void call(String tel) {
        // ACTION_DIAL opens the dialer with the number filled in and does not place the call.
        // NEW_TASK starts it as a separate task.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Static accessors for the shared EventHandler list. setListeners replaces the list object
     * itself rather than copying its entries.
     */
    public static ArrayList<EventHandler> getListeners() {
        return mListeners;
    }

    public static void setListeners(ArrayList<EventHandler> mListeners) {
        WorkStationActivity.mListeners = mListeners;
    }

    @Override
    public void onResume() {
        super.onResume();
        //友盟
        MobclickAgent.onPageStart("WorkStationActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        handler.removeCallbacks(null);
        // Clears every pending callback and message on the handler. This drops a waiting
        // openEyeTask, so a long press cut short by leaving the screen does not send "openEye"
        // later, along with any tab-change work not yet run.
        handler.removeCallbacksAndMessages(null);
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd("WorkStationActivity");
    }

}
