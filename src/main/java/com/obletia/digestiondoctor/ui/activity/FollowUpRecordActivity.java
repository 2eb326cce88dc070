/*
 * Shows follow-up records as two tabbed pages, each a FollowUpRecordListFragment, in a ViewPager
 * under an AppBarLayout, along with a month picker and a year label with arrows. initData builds
 * the fragments, adapter, tabs and page listener, and configures the MonthView; initListeners
 * fills the year label. Page listeners post their work to a main-thread Handler, which onPause
 * empties. Picking a month rebuilds the adapter and page listener over the same fragments, and the
 * action-bar button opens FollowUpQueryListActivity with query extras.
 */
package com.obletia.digestiondoctor.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.obletia.digestiondoctor.R;
import com.obletia.digestiondoctor.bean.BeanDoctorSum;
import com.obletia.digestiondoctor.ui.base.BaseActivity;
import com.obletia.digestiondoctor.ui.base.BasePagerAdapter;
import com.obletia.digestiondoctor.ui.fragment.FollowUpRecordListFragment;
import com.obletia.digestiondoctor.ui.view.MonthView;
import com.obletia.digestiondoctor.utils.DateUtil;
import com.obletia.digestiondoctor.utils.RxActivityTool;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 随访记录
 */


public class FollowUpRecordActivity extends BaseActivity implements MonthView.OnMonthSelectedListener {

    @BindView(R.id.tab_myDoctor)
    SlidingTabLayout tab;
    @BindView(R.id.know_view_pager)
    ViewPager mKnowViewPager;
    /**
     * Same view as mActionBarPlus, looked up again by the same id in initData.
     */
    TextView actionBarPlusView;
    /**
     * Only ever set to true, when a fragment reports a load; no shown code resets it.
     */
    boolean stateCallBackFlag;
    public String time;
    @BindView(R.id.actionbar_plus)
    TextView mActionBarPlus;
    @BindView(R.id.app_bar_layout)
    AppBarLayout appBarLayout;

    private int mState = 0;

    private BasePagerAdapter basePagerAdapter;
    private List<Fragment> mFragmentList;
    /**
     * Reassigned on each loop pass, so after initData it refers to the fragment built for the last
     * title, the second tab.
     */
    private FollowUpRecordListFragment workStationListFragment;

    /**
     * Tab titles: index i names fragment i, and the same array goes to the adapter and the tab
     * strip.
     */
    private String[] mTitleList;
    /**
     * Tied to the main looper, so posted runnables run on the UI thread after the current event
     * finishes.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private final int MIN_CLICK_DELAY_TIME = 1000;
    /**
     * Static, so the button_record throttle is shared by every instance: clicks at 5000 ms and
     * 5800 ms differ by 800, which is not more than 1000, so the second is ignored, while one at
     * 6100 ms passes.
     */
    private static long lastClickTime = 0;
    /**
     * Last page index reported by onPageSelected.
     */
    private int mPosition = 0;
    @BindView(R.id.button_record)
    Button buttonRecord;
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.tv_year)
    TextView tvYear;
    @BindView(R.id.iv_right)
    ImageView ivRight;

    private String firstCheckTime;
    private String lastCheckTime;
    @Override
    public int getContentLayoutId() {
        return R.layout.activity_follow_up_record;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        initTopTitle("随访记录", 0);
        iv_Right.setVisibility(View.GONE);
        // Makes the action-bar view visible and gives it the search drawable; clicks on it reach
        // onViewClicked through the binding.
        actionBarPlusView = findViewById(R.id.actionbar_plus);
        actionBarPlusView.setVisibility(View.VISIBLE);
        actionBarPlusView.setBackground(getResources().getDrawable(R.drawable.btn_home_search));
        mTitleList = new String[]{
                getResources().getString(R.string.str_stay_follow_up),
                getResources().getString(R.string.str_follow_patient)
        };

        // Builds one fragment per title, each given the shared appBarLayout and the two callbacks
        // below.
        mFragmentList = new ArrayList<>();
        for (String title : mTitleList) {
            workStationListFragment = FollowUpRecordListFragment.newInstance(title, R.layout.item_health_knowledge, null);
            workStationListFragment.setAppBarLayout(appBarLayout);
            workStationListFragment.setOnInfoCallBackListener(new FollowUpRecordListFragment.OnInfoCallBackListener() {
                @Override
                public void onInfoCallBack(BeanDoctorSum info) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {

                        }
                    });
                }
            });
            workStationListFragment.setOnStateCallBackListener(new FollowUpRecordListFragment.OnStateCallBackListener() {
                @Override
                public void onStateCallBack(boolean isload) {
                    // Only true reports are recorded; a false report leaves the flag unchanged.
                    if (isload) {
                        stateCallBackFlag = isload;
                    }
                }
            });
            mFragmentList.add(workStationListFragment);
        }
        basePagerAdapter = new BasePagerAdapter(getSupportFragmentManager(), mFragmentList, mTitleList);
        mKnowViewPager.setAdapter(basePagerAdapter);
        // With two pages, a limit of 2 keeps both fragments alive, so switching tabs does not
        // recreate either one.
        mKnowViewPager.setOffscreenPageLimit(2);
        // Ties the tab strip to the pager once the adapter is set, using the same titles.
        tab.setViewPager(mKnowViewPager, mTitleList);
        mKnowViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, final float positionOffset, final int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(final int position) {
                // Posted rather than run inline, so the work runs after the pager finishes
                // dispatching the selection.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        mPosition = position;
                        // Selecting the first tab replaces workStationListFragment's state
                        // listener with one that ignores reports, so from then on that fragment no
                        // longer updates stateCallBackFlag.
                        if (position == 0) {
                            workStationListFragment.setOnStateCallBackListener(new FollowUpRecordListFragment.OnStateCallBackListener() {
                                @Override
                                public void onStateCallBack(boolean isload) {
                                }
                            });
                        }
                    }
                });
            }

            @Override
            public void onPageScrollStateChanged(int position) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Expands the app bar again on any scroll-state change: offset 0 means
                        // fully shown, so a bar collapsed by 120 px (offset -120) is reset to 0.
                        // The cast assumes appBarLayout is a direct child of a CoordinatorLayout.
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
        });


        // Found by id rather than bound; the field is declared below and stays null until this
        // line runs.
        monthView = findViewById(R.id.mti_month_view);
        monthView.setBackgroundColor(getResources().getColor(R.color.color_white));
        // Limits the selectable range to months 0 through 11 of 2019.
        monthView.setFirstDate(2019, 0);
        monthView.setLastDate(2019, 11);
        monthView.setDefaultColor(getResources().getColor(R.color.color_202020));
        monthView.setColorBeforeSelection(0x5AFFFFFF);
        monthView.setColorBeforeSelection(getResources().getColor(R.color.color_white));
        monthView.setYearDigitCount(2);
        monthView.setYearOnNewLine(true);
        // Each selection calls back into onMonthSelected on this activity.
        monthView.setOnMonthSelectedListener(this);
    }

    private MonthView monthView;

    @Override
    protected void initListeners() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        calendar.add(Calendar.DATE, 0);
        DateUtil.date2yyMMdd(calendar.getTime());
        calendar.add(Calendar.DATE, 0);
        DateUtil.date2yyMMdd(calendar.getTime());
        // Shows the current calendar year as plain digits, which the arrow clicks later parse back
        // into an int.
        tvYear.setText(calendar.get(Calendar.YEAR) + "");

    }

    /**
     * One handler for the four bound ids, switching on the clicked view's id.
     */
    @OnClick({R.id.actionbar_plus, R.id.button_record, R.id.iv_left, R.id.iv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.actionbar_plus:
                // Extras read by the query screen: its title, a state passed as the string "10",
                // and a flag to show its toolbar.
                Bundle b = new Bundle();
                b.putString("VISIT_QUERY_TITLE", "随访记录查询");
                b.putString("state","10");
                b.putBoolean("IS_SHOW_TOOLBAR", true);
                RxActivityTool.skipActivity(context, FollowUpQueryListActivity.class, b);
                break;
            case R.id.button_record:
                // A click counts only if more than MIN_CLICK_DELAY_TIME ms have passed since the
                // last counted one; each counted click restarts that window.
                if (System.currentTimeMillis() - lastClickTime > MIN_CLICK_DELAY_TIME) {
                    lastClickTime = System.currentTimeMillis();
                    Toast.makeText(context,"ssss",Toast.LENGTH_SHORT).show();
                    // Opens another instance of this same activity.
                    RxActivityTool.skipActivity(context, FollowUpRecordActivity.class);
                }
                break;
            case R.id.iv_left:
                // The label must hold only an integer, as initListeners sets it; any other text
                // makes parseInt throw NumberFormatException. Only the label changes, and the
                // month view's range stays as it is.
                int yearLeft = Integer.parseInt(tvYear.getText() + "");

                tvYear.setText((yearLeft-1) + "");

                break;
            case R.id.iv_right:
                // Moves the shown year forward by one after the same parse; no upper bound is
                // applied.
                int yearRight = Integer.parseInt(tvYear.getText() + "");//获取当前年份
                tvYear.setText((yearRight+1) + "");
                break;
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
        // Clears every runnable still queued on this handler, so page-listener work posted before
        // the pause does not run afterwards.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Ignores the chosen year, month and day. It installs a new adapter over the same fragment
     * list and titles, which makes the pager rebuild its pages, then reattaches the tab strip and
     * a page listener that matches the one in initData.
     */
    @Override
    public void onMonthSelected(int year, int month, int day) {


        basePagerAdapter = new BasePagerAdapter(getSupportFragmentManager(), mFragmentList, mTitleList);
        mKnowViewPager.setAdapter(basePagerAdapter);
        mKnowViewPager.setOffscreenPageLimit(2);
        tab.setViewPager(mKnowViewPager, mTitleList);
        mKnowViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, final float positionOffset, final int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(final int position) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        mPosition = position;
                        if (position == 0) {
                            workStationListFragment.setOnStateCallBackListener(new FollowUpRecordListFragment.OnStateCallBackListener() {
                                @Override
                                public void onStateCallBack(boolean isload) {
                                }
                            });
                        }
                    }
                });
            }

            @Override
            public void onPageScrollStateChanged(int position) {
                // Same app-bar reset as in initData: any nonzero offset goes back to 0.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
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
        });
    }
}
