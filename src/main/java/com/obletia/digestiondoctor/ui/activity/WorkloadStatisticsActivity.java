/*
 * Shows a doctor's workload statistics: two WorkloadStatisticsListFragment pages in a ViewPager
 * with a SlidingTabLayout, four total counters, a start and end date, and a day or month picking
 * mode. initData first requests the doctor's personal info, then builds the pages and wires each
 * fragment's callbacks so the fragments push totals and a checking state back into this activity's
 * views. initListeners then fills both date texts with today. When a page is selected, or a range
 * is picked in month mode, the header dates are copied into the current page's fragment and
 * updateDateTime is called on it. A long press on the right nav icon and bookmark updates are
 * announced to the rest of the app as RxBus KeywordsBean events.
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
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calvalia.timepicker.util.TimePickerUtil;
import com.flyco.dialog.widget.base.BaseDialog;
import com.flyco.tablayout.SlidingTabLayout;
import com.obletia.digestiondoctor.R;
import com.obletia.digestiondoctor.bean.BaseBean;
import com.obletia.digestiondoctor.bean.BeanDoctorSum;
import com.obletia.digestiondoctor.bean.PersonalInfoBean;
import com.obletia.digestiondoctor.eventbusbean.KeywordsBean;
import com.obletia.digestiondoctor.http.RequestCallback;
import com.obletia.digestiondoctor.http.RetrofitManager;
import com.obletia.digestiondoctor.http.RxSchedulers;
import com.obletia.digestiondoctor.http.apiservice.ApiService;
import com.obletia.digestiondoctor.ui.base.BaseActivity;
import com.obletia.digestiondoctor.ui.base.BasePagerAdapter;
import com.obletia.digestiondoctor.ui.fragment.WorkloadStatisticsListFragment;
import com.obletia.digestiondoctor.ui.view.DialogUtils;
import com.obletia.digestiondoctor.ui.view.dialog.BottomDialog;
import com.obletia.digestiondoctor.utils.BookmarkBtnUtils;
import com.obletia.digestiondoctor.utils.DateUtil;
import com.obletia.digestiondoctor.utils.RxSPTool;
import com.luck.picture.lib.rxbus2.RxBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * @描述 医生工作量统计页面
 */
public class WorkloadStatisticsActivity extends BaseActivity implements BookmarkBtnUtils.OnUpDataListener {

    private int mState = 0;
    /**
     * Picking mode toggled by img_defalt_month; month mode opens the TimePickerUtil range picker,
     * day mode opens BottomDialog.
     */
    private WorkStationActivity.SelectDate isSelect = WorkStationActivity.SelectDate.day;// 默认是按日选云择
    private List<Fragment> mFragmentList;
    private BasePagerAdapter basePagerAdapter;
    @BindView(R.id.know_view_pager)
    ViewPager mKnowViewPager;
    @BindView(R.id.tv_painless_gastroscope_total)
    TextView painlessGastroscopeTotal;
    @BindView(R.id.tv_ordinary_gastroscope_total)
    TextView ordinaryGastroscopeTotal;
    @BindView(R.id.tv_painless_colonoscopy_total)
    TextView painlessColonoscopyTotal;
    @BindView(R.id.tv_ordinary_colonoscopy_total)
    TextView ordinaryColonoscopyTotal;
    @BindView(R.id.tab_myDoctor)
    SlidingTabLayout tab;
    public String time;
    /**
     * Holds whichever fragment the initData loop created last; onPageSelected re-registers a state
     * listener on this same instance.
     */
    private WorkloadStatisticsListFragment workStationListFragment;
    @BindView(R.id.ll_order_time)
    LinearLayout ll_order_time;
    @BindView(R.id.tv_first_check_time)
    TextView tvFirstCheckTime;
    @BindView(R.id.tv_last_check_time)
    TextView tvLastCheckTime;

    @BindView(R.id.app_bar_layout)
    AppBarLayout appBarLayout;
    @BindView(R.id.img_defalt_month)
    ImageView imgDefaltMonth;
    @BindView(R.id.iv_nav_right)
    ImageView iv_Right;
    @BindView(R.id.lv_statistics_check_bottom)
    View statisticsCheckBottom;
    //收藏
    @BindView(R.id.iv_bookmark)
    ImageView iv_bookmark;
    @BindView(R.id.tv_bookmark_hint)
    TextView tvBookmarkHint;
    /**
     * Created in initData and registered with setUpDataListener in initListeners; bookmark taps
     * are delegated to it.
     */
    BookmarkBtnUtils bookmarkBtnUtils;
    private String[] mTitleList;
    private String firstCheckTime;
    private String lastCheckTime;
    /**
     * Static, so the one-second debounce on the date row is shared by every instance of this
     * activity.
     */
    private static long lastClickTime = 0;
    private BaseDialog mDialog;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_workload_statistics;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Starts the personal-info request first; its result only stores hospitalId and may open
        // the regret dialog.
        getStatus();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // A null outline provider removes the AppBarLayout's elevation shadow, which this API
            // exists for from Lollipop on.
            appBarLayout.setOutlineProvider(null);
        }
        bookmarkBtnUtils = BookmarkBtnUtils.getInstance(context, this, null, null);
        // The bookmark button and hint start hidden because page 0 is shown first; onPageSelected
        // shows the button on the other page.
        iv_bookmark.setVisibility(View.GONE);
        initTopTitle("医生工作量统计", 0);
        mTitleList = new String[]{getResources().getString(R.string.str_check_number),
                getResources().getString(R.string.str_operation_number)};
        tvBookmarkHint.setVisibility(View.GONE);
        mFragmentList = new ArrayList<>();
        // One fragment per title, so the page count, tab count and adapter titles all come from
        // the two strings in mTitleList.
        for (String s : mTitleList) {
            workStationListFragment = WorkloadStatisticsListFragment.newInstance(s, R.layout.item_health_knowledge, null);
            workStationListFragment.setAppBarLayout(appBarLayout);
            workStationListFragment.setOnInfoCallBackListener(new WorkloadStatisticsListFragment.OnInfoCallBackListener() {
                @Override
                public void onInfoCallBack(final BeanDoctorSum beanDoctorSum) {
                    // Posts to the main-looper handler so the counters are written on the UI
                    // thread, whatever thread the fragment calls back on.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // Prefixing an empty string turns each value into a String, so
                                // setText takes its text overload.
                                painlessGastroscopeTotal.setText("" + beanDoctorSum.getW_noPain());
                                ordinaryGastroscopeTotal.setText("" + beanDoctorSum.getW_yesPain());
                                painlessColonoscopyTotal.setText("" + beanDoctorSum.getC_noPain());
                                ordinaryColonoscopyTotal.setText("" + beanDoctorSum.getC_yesPain());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            });

            workStationListFragment.setOnStateCallBackListener(new WorkloadStatisticsListFragment.OnStateCallBackListener() {
                @Override
                public void onStateCallBack(boolean checking) {
                    try {

                        if (checking) {
                            // isChecking is only ever set to true here; the false branch just
                            // hides the bottom bar.
                            isChecking = checking;
                            // The null check guards against the callback arriving when the bound
                            // view is no longer set.
                            if (null != statisticsCheckBottom){
                                statisticsCheckBottom.setVisibility(View.VISIBLE);
                            }

                        } else {
                            if (null != statisticsCheckBottom){
                                statisticsCheckBottom.setVisibility(View.GONE);
                            }

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            mFragmentList.add(workStationListFragment);
        }
        basePagerAdapter = new BasePagerAdapter(getSupportFragmentManager(), mFragmentList, Arrays.asList(mTitleList));
        mKnowViewPager.setAdapter(basePagerAdapter);

        // A limit of 2 keeps both pages alive, so switching tabs does not recreate a fragment and
        // drop its listeners.
        mKnowViewPager.setOffscreenPageLimit(2);

        tab.setViewPager(mKnowViewPager, mTitleList);
        mKnowViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(final int position) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // mPosition is the page index later used by the date row and BottomDialog
                        // to choose which fragment to update.
                        mPosition = position;
                        WorkloadStatisticsListFragment item = (WorkloadStatisticsListFragment) basePagerAdapter.getItem(mPosition);
                        // Copies the dates shown in the header into the newly selected fragment
                        // before refreshing it, so both pages use the range currently displayed.
                        item.setFirstCheckTime(tvFirstCheckTime.getText().toString());
                        item.setLastCheckTime(tvLastCheckTime.getText().toString());
                        item.updateDateTime();

                        // Page 0 shows the checking bottom bar when checking is reported and hides
                        // the bookmark button; the other page shows the bookmark button and always
                        // hides the bottom bar.
                        if (position == 0) {
                            workStationListFragment.setOnStateCallBackListener(new WorkloadStatisticsListFragment.OnStateCallBackListener() {
                                @Override
                                public void onStateCallBack(boolean checking) {
                                    if (checking) {
                                        statisticsCheckBottom.setVisibility(View.VISIBLE);
                                    } else {
                                        statisticsCheckBottom.setVisibility(View.GONE);
                                    }
                                }
                            });
                            iv_bookmark.setVisibility(View.GONE);
                            tvBookmarkHint.setVisibility(View.GONE);
                        } else {
                            iv_bookmark.setVisibility(View.VISIBLE);
                            statisticsCheckBottom.setVisibility(View.GONE);
                            tvBookmarkHint.setVisibility(View.GONE);
                        }
                    }
                });
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        //重置appbaylayout状态
                        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
                        // Only when the behavior is an AppBarLayout.Behavior with a non-zero
                        // offset is the offset reset to 0, fully expanding the header so a newly
                        // scrolled page starts with it visible.
                        CoordinatorLayout.Behavior behavior = layoutParams.getBehavior();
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
        });

        iv_Right.setVisibility(View.VISIBLE);
        iv_Right.setImageResource(R.drawable.btn_home_shut_down);
        // Emulates a long press: ACTION_DOWN schedules openEyeRunnable after 800 ms, and ACTION_UP
        // cancels it and posts closeEye. A 500 ms press sends only closeEye; a 1000 ms press sends
        // openEye at 800 ms, then closeEye on release.
        findViewById(R.id.iv_nav_right).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {//长按事件
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    handler.postDelayed(openEyeRunnable, 800);
                }

                if (event.getAction() == MotionEvent.ACTION_UP) {
                    KeywordsBean keywordsBean = new KeywordsBean();
                    keywordsBean.type = "closeEye";
                    RxBus.getDefault().post(keywordsBean);

                    handler.removeCallbacks(openEyeRunnable);

                    iv_Right.setImageResource(R.drawable.btn_home_shut_down);
                }
                // Returning true consumes every touch event, so the icon never receives an
                // ordinary click.
                return true;
            }
        });

    }

    // 默认起止日期均为今天
    @Override
    protected void initListeners() {
        // Start and end come from the same instant, so the default range is today to today,
        // formatted by DateUtil.date2yyMMdd.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        calendar.add(Calendar.DATE, 0);
        String firstTime = DateUtil.date2yyMMdd(calendar.getTime());
        tvFirstCheckTime.setText(firstTime);
        calendar.add(Calendar.DATE, 0);
        String lastTime = DateUtil.date2yyMMdd(calendar.getTime());
        tvLastCheckTime.setText(lastTime);
        // Registers this activity to receive bookmark updates through onUpDataCall.
        bookmarkBtnUtils.setUpDataListener(this);
    }

    /**
     * Runs 800 ms after the nav icon is pressed unless the press ends first; it sends openEye and
     * switches the icon to the open image.
     */
    final Runnable openEyeRunnable = new Runnable() {
        @Override
        public void run() {
            KeywordsBean keywordsBean = new KeywordsBean();
            keywordsBean.type = "openEye";
            RxBus.getDefault().post(keywordsBean);

            iv_Right.setImageResource(R.drawable.btn_home_open);
        }
    };

    /**
     * Minimum gap in milliseconds between accepted taps on the date row.
     */
    private final int MIN_CLICK_DELAY_TIME = 1000;
    private int mPosition = 0;
    boolean isChecking = false;//是否是批量模式状态
    /**
     * Bound to the main looper so every post from callbacks or touch handling runs on the UI
     * thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    @OnClick({R.id.ll_order_time, R.id.iv_bookmark, R.id.img_defalt_month})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_order_time:

                // Debounce: a tap at t is accepted, a tap at t+800 ms is ignored, and a tap at
                // t+1200 ms is accepted because the gap exceeds 1000 ms.
                long currentTime = System.currentTimeMillis();
                if ((currentTime - lastClickTime) > MIN_CLICK_DELAY_TIME) {
                    lastClickTime = currentTime;
                    if (isSelect.equals(WorkStationActivity.SelectDate.month)) {

                        TimePickerUtil.dialogtime(context);
                        // The listener receives the chosen start and end strings, which
                        // DateUtil.date2yMd parses into dates.
                        TimePickerUtil.setOnTimeCallBackListener(new TimePickerUtil.OnTimeCallBackListener() {
                            @Override
                            public void onTimeCallBack(String startTime, String endTime) {
                                final Date date_start = DateUtil.date2yMd(startTime);
                                Date date_end = DateUtil.date2yMd(endTime);
                                Calendar calendar = Calendar.getInstance();
                                calendar.setTime(date_end);
                                calendar.add(Calendar.MONTH, -3);

                                Calendar calendar1 = Calendar.getInstance();
                                calendar1.setTime(date_end);
                                // The end moves to the last day of its month, so an end on day 10
                                // of a 30-day month becomes day 30; the start is shown as picked.
                                calendar1.set(Calendar.DAY_OF_MONTH, calendar1.getActualMaximum(Calendar.DATE));
                                Date lastDate = calendar1.getTime();
                                String lastTime = DateUtil.date2yyMMdd(lastDate);
                                tvFirstCheckTime.setText(startTime);
                                tvLastCheckTime.setText(lastTime);
                                // Only the current page's fragment is updated here; the other page
                                // reads the header dates when it is selected.
                                WorkloadStatisticsListFragment item = (WorkloadStatisticsListFragment) basePagerAdapter.getItem(mPosition);
                                item.setFirstCheckTime(startTime);
                                item.setLastCheckTime(lastTime);
                                item.updateDateTime();
                            }
                        });
                    } else {
                        // BottomDialog receives the adapter, the current page index and the
                        // current range; this listener only rewrites the header texts.
                        BottomDialog bottomDialog = new BottomDialog(context, basePagerAdapter, mPosition, tvFirstCheckTime.getText().toString(), tvLastCheckTime.getText().toString());
                        bottomDialog.setOnTimeCallBackListener(new BottomDialog.OnTimeCallBackListener() {
                            @Override
                            public void onTimeCallBack(String startTime, String endTime) {
                                tvFirstCheckTime.setText(startTime);
                                tvLastCheckTime.setText(endTime);
                            }
                        });
                        bottomDialog.show();
                    }
                }

                break;
            case R.id.iv_bookmark:
                // Bookmark taps are delegated to BookmarkBtnUtils, which reports back through
                // onUpDataCall.
                bookmarkBtnUtils.onViewClicked();
                break;
            case R.id.img_defalt_month:
                // Toggles between day and month mode and swaps the icon to match; the mode only
                // decides which picker the date row opens.
                if (isSelect != WorkStationActivity.SelectDate.month) {
                    imgDefaltMonth.setImageDrawable(getResources().getDrawable(R.drawable.work_report_btn_month));
                    isSelect = WorkStationActivity.SelectDate.month;
                } else {
                    imgDefaltMonth.setImageDrawable(getResources().getDrawable(R.drawable.work_report_btn_day));
                    isSelect = WorkStationActivity.SelectDate.day;

                }
                break;

        }
    }


    /**
     * 判断时间是否在时间段内
     */
    public static boolean isEffectiveDate(Date date, Date time1, Date time2) {
        // Logs the three dates, then returns true when date equals either bound to the millisecond
        // or lies strictly between them; if time1 is after time2, only the equality test can
        // succeed.
        Log.e("sss", "isEffectiveDate: " + DateUtil.date2yyMMdd(date) + "--" + DateUtil.date2yyMMdd(time1) + "----" + DateUtil.date2yyMMdd(time2));
        if (date.getTime() == time1.getTime() || date.getTime() == time2.getTime()) {
            return true;
        }
        Calendar date_start = Calendar.getInstance();
        date_start.setTime(date);
        Calendar calendar1 = Calendar.getInstance();
        calendar1.setTime(time1);
        Calendar calendar2 = Calendar.getInstance();
        calendar2.setTime(time2);
        // after and before are strict, which is why the equality test above is needed to include
        // both bounds.
        if (date_start.after(calendar1) && date_start.before(calendar2)) {
            return true;
        } else {
            return false;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        handler.removeCallbacks(null);
        // Passing null removes every pending post and message, including a scheduled
        // openEyeRunnable and queued page or counter updates.
        handler.removeCallbacksAndMessages(null);
    }

    public void setFirstCheckTime(String firstCheckTime) {
        this.firstCheckTime = firstCheckTime;
    }

    public void setLastCheckTime(String lastCheckTime) {
        this.lastCheckTime = lastCheckTime;
    }

    @Override
    public void onUpDataCall(String string) {
        KeywordsBean keywordsBean = new KeywordsBean();
        keywordsBean.type = "bookmark_btn";
        keywordsBean.keywords = string;
        RxBus.getDefault().post(keywordsBean);
    }

    private void getStatus() {
        // The doctorId stored in preferences selects whose personal info is requested.
        String doctorId = RxSPTool.getString(this, "doctorId");
        ApiService apiService = RetrofitManager.getRetrofit().create(ApiService.class);
        apiService.getPersonalInfo(doctorId)
                .compose(RxSchedulers.applySchedulers())
                .as(bindAutoDispose())
                .subscribe(new RequestCallback<BaseBean<PersonalInfoBean>>() {
                    @Override
                    protected void onSuccess(Object data) {
                        try {
                            // A failing cast or a null result is caught and printed, and then no
                            // dialog is shown.
                            PersonalInfoBean personalInfoBean = (PersonalInfoBean) data;
                            String hospitalId = personalInfoBean.getHospitalId();

                            // The returned hospitalId overwrites the stored preference on each
                            // successful response.
                            RxSPTool.putString(context, "hospitalId", hospitalId);

                            String settled = personalInfoBean.getSettled();
                            // The regret dialog opens when settled is empty or exactly "0"; any
                            // other value shows nothing.
                            if (TextUtils.isEmpty(settled)) {
                                regretDialog();
                            } else {
                                if (TextUtils.equals("0", settled)) {
                                    regretDialog();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    protected void onFailure(String errorMsg) {
                        // On failure only DialogUtils.dismiss is called; the stored hospitalId
                        // keeps its previous value.
                        DialogUtils.dismiss();
                    }
                });
    }

    public void regretDialog() {
        // The button handler dismisses through mDialog, which is assigned here before show builds
        // the view.
        mDialog = new BaseDialog(context, true) {
            @Override
            public View onCreateView() {
                // The dialog takes 75 percent of the screen width and can be cancelled.
                widthScale(0.75f);
                setCancelable(true);
                final View view = View.inflate(mContext, R.layout.dialog_regret, null);
                final TextView tvTelOne = (TextView) view.findViewById(R.id.tv_tel_one);
                final TextView tvTelTwo = (TextView) view.findViewById(R.id.tv_tel_two);

                Button btn_see = (Button) view.findViewById(R.id.btn_see);

                btn_see.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mDialog.dismiss();

                    }
                });
                // Each number text view dials its own displayed text through call.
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
                return view;
            }

            @Override
            public void setUiBeforShow() {

            }
        };
        mDialog.show();
    }

    public void call(String num) {
        // ACTION_DIAL only opens the dialer with the number filled in and places no call itself;
        // FLAG_ACTIVITY_NEW_TASK starts it as a separate task.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + num));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

}
