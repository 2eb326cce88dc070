/*
 * Shows a follow-up screen with two tabbed list pages and passes user input on to those pages as
 * KeywordsBean events on RxBus. initData builds one FollowUpListFragment per tab title and wires
 * up the pager and tab strip. It also adds an app bar reset on paging, a press-and-hold handler on
 * the right nav icon that posts openEye and closeEye, and debounced pipelines that post each
 * change of the check dates. initListeners sets both dates to today, hooks up the select-all and
 * bookmark callbacks, and subscribes to openMsg and closeMsg events. Two buttons share a
 * one-second click throttle, and EventBus message lists drive an unread badge while the activity
 * is started.
 */
package com.obletia.digestiondoctor.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.hyphenate.chat.EMMessage;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.obletia.digestiondoctor.R;
import com.obletia.digestiondoctor.bean.BeanDoctorSum;
import com.obletia.digestiondoctor.eventbusbean.KeywordsBean;
import com.obletia.digestiondoctor.ui.base.BaseActivity;
import com.obletia.digestiondoctor.ui.base.BasePagerAdapter;
import com.obletia.digestiondoctor.ui.fragment.FollowUpListFragment;
import com.obletia.digestiondoctor.ui.view.BadgeView;
import com.obletia.digestiondoctor.ui.view.dialog.BottomDialog;
import com.obletia.digestiondoctor.utils.BookmarkBtnUtils;
import com.obletia.digestiondoctor.utils.DateUtil;
import com.obletia.digestiondoctor.utils.KeyboardUtils;
import com.obletia.digestiondoctor.utils.QuickReplyUtil;
import com.obletia.digestiondoctor.utils.RxActivityTool;
import com.obletia.digestiondoctor.utils.SendMsgUtils;
import com.luck.picture.lib.rxbus2.RxBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FollowUpActivity extends BaseActivity implements BookmarkBtnUtils.OnUpDataListener {
    /**
     * Because this is static, every instance of this activity and both throttled cases in
     * onViewClicked share this time stamp.
     */
    private static long lastClickTime = 0L;
    @BindView(R.id.tab_myDoctor)
    SlidingTabLayout tab;
    @BindView(R.id.know_view_pager)
    ViewPager mKnowViewPager;
    @BindView(R.id.tv_first_check_time)
    TextView tvFirstCheckTime;
    @BindView(R.id.tv_last_check_time)
    TextView tvLastCheckTime;
    @BindView(R.id.app_bar_layout)
    AppBarLayout appBarLayout;
    @BindView(R.id.actionbar_plus)
    TextView mActionBarPlus;
    @BindView(R.id.button_record)
    Button buttonRecord;
    @BindView(R.id.iv_nav_right)
    ImageView iv_Right;
    @BindView(R.id.iv_more)
    ImageView ivMore;
    @BindView(R.id.v_msg_num)
    View vMsgNum;
    private List<Fragment> mFragmentList;
    private FollowUpListFragment workStationListFragment;
    private BasePagerAdapter basePagerAdapter;
    private String[] mTitleList;
    private int mState = 0;
    public String time;

    /**
     * A throttled click is accepted only if it comes strictly more than this many milliseconds
     * after the last accepted one.
     */
    private final int MIN_CLICK_DELAY_TIME = 1000;
    /**
     * Index of the selected page, set in onPageSelected. It picks the fragment for select-all and
     * is passed to BottomDialog.
     */
    private int mPosition = 0;
    boolean hasStateCallback = false;
    private String firstCheckTime;
    private String lastCheckTime;
    BookmarkBtnUtils bookmarkBtnUtils;
    SendMsgUtils sendMsgUtils;
    private BadgeView badgeView;
    /**
     * Main-looper handler for the posted page callbacks and the delayed openEye task. onPause
     * drops everything still pending on it.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Holds the RxBus subscription made in initListeners so that onDestroy can dispose it.
     */
    private Disposable keywordsDisposable;
    /**
     * Runs only if the finger is still down 800 ms after the press. It tells listeners to open and
     * switches the icon to its open state.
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

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_follow_up;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        initTopTitle("随访", 0);
        // Empties the set of received message batches so the badge count starts from zero on this
        // screen.
        messageBatches.clear();
        iv_Right.setVisibility(View.VISIBLE);
        iv_Right.setImageResource(R.drawable.btn_home_shut_down);
        ivMore.setVisibility(View.VISIBLE);
        ivMore.setImageResource(R.drawable.btn_interview_chat);
        mActionBarPlus.setVisibility(View.GONE);
        mActionBarPlus.setBackgroundResource(0);
        bookmarkBtnUtils = BookmarkBtnUtils.getInstance(context, this, null, null);
        sendMsgUtils = SendMsgUtils.getInstance(context, this, null, null);
        mActionBarPlus.setText("全选");
        mActionBarPlus.setPadding(0, 10, 10, 10);
        mTitleList = new String[]{getResources().getString(R.string.str_stay_follow_up),
                getResources().getString(R.string.str_follow_patient)};
        // The badge is attached to vMsgNum. Its text and visibility are set only in
        // onEMMessageEvent.
        badgeView = new BadgeView(this, vMsgNum);
        badgeView.setTextSize(9);
        badgeView.setBadgeMargin(0, 0);
        // 添加pager页内容
        mFragmentList = new ArrayList<>();
        // Builds one fragment per title in title order, so a page index is also an index into
        // mTitleList. Each fragment gets the same app bar.
        for (String title : mTitleList) {
            workStationListFragment = FollowUpListFragment.
                    newInstance(title, R.layout.item_health_knowledge, null);
            workStationListFragment.setAppBarLayout(appBarLayout);
            workStationListFragment.setOnInfoCallBackListener(new FollowUpListFragment.OnInfoCallBackListener() {
                @Override
                public void onInfoCallBack(final BeanDoctorSum beanDoctorSum) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {

                        }
                    });
                }
            });
            workStationListFragment.setOnStateCallBackListener(new FollowUpListFragment.OnStateCallBackListener() {
                @Override
                public void onStateCallBack(boolean state) {
                    // Only a true report is stored, so once hasStateCallback is true a later false
                    // report does not reset it.
                    if (state) {
                        hasStateCallback = state;
                    }
                }
            });
            mFragmentList.add(workStationListFragment);
        }
        // The adapter and the tab strip both use mTitleList, so tab labels match pages one to one.
        basePagerAdapter = new BasePagerAdapter(getSupportFragmentManager(), mFragmentList, mTitleList);
        mKnowViewPager.setAdapter(basePagerAdapter);
        // With only two pages, a limit of 2 keeps both fragments alive, so switching tabs does not
        // rebuild either list.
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
                        mPosition = position;
                        if (position == 0) {
                            workStationListFragment.setOnStateCallBackListener(new FollowUpListFragment.OnStateCallBackListener() {
                                @Override
                                public void onStateCallBack(boolean state) {
                                }
                            });
                        }

                    }
                });
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // On every scroll-state change the app bar's behavior offset is put back to 0. Any
                // other behavior type is left untouched. The cast assumes the app bar's parent is
                // a CoordinatorLayout.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        CoordinatorLayout.LayoutParams aParams = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
                        CoordinatorLayout.Behavior behavior = aParams.getBehavior();

                        if (behavior instanceof AppBarLayout.Behavior) {
                            AppBarLayout.Behavior appBarLayoutBehavior = (AppBarLayout.Behavior) behavior;
                            if (appBarLayoutBehavior.getTopAndBottomOffset() != 0) {
                                appBarLayoutBehavior.setTopAndBottomOffset(0);
                            }

                        }

                    }
                });
            }
        });

        // Press and hold: on press, openEye is scheduled 800 ms ahead. On release, it is cancelled
        // if it has not run yet, and closeEye is always posted. For example, a release at 500 ms
        // gives only closeEye, while a release at 1200 ms gives openEye at 800 ms and then
        // closeEye. Returning true claims the whole gesture, so the view gets the release event.
        findViewById(R.id.iv_nav_right).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {//按下后延迟执行 openEye 任务
                    handler.postDelayed(openEyeRunnable, 800);
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    //取消尚未执行的 openEye 任务
                    handler.removeCallbacks(openEyeRunnable);
                    KeywordsBean keywordsBean = new KeywordsBean();
                    keywordsBean.type = "closeEye";
                    RxBus.getDefault().post(keywordsBean);
                    iv_Right.setImageResource(R.drawable.btn_home_shut_down);
                }
                return true;
            }
        });

        // debounce lets a value through only after the text has stayed the same for 1 second. For
        // example, two edits 0.4 s apart yield one event carrying the second text. textChanges
        // also emits the current text when subscribed, and skip(1) drops the first debounced
        // value.
        RxTextView.textChanges(tvFirstCheckTime).debounce(1, TimeUnit.SECONDS)
                .skip(1)
                .map(new Function<CharSequence, String>() {
                    @Override
                    public String apply(CharSequence charSequence) throws Exception {
                        return charSequence.toString();
                    }
                })
                .map(new Function<String, KeywordsBean>() {
                    @Override
                    public KeywordsBean apply(String s) throws Exception {
                        KeywordsBean keywordsBean = new KeywordsBean();
                        keywordsBean.type = "firstCheckTime";
                        keywordsBean.keywords = s;
                        return keywordsBean;
                    }
                }).subscribe(new Consumer<KeywordsBean>() {
            @Override
            public void accept(KeywordsBean keywordsBean) throws Exception {
                // Posts the settled first date with the type firstCheckTime and then hides the
                // soft keyboard.
                RxBus.getDefault().post(keywordsBean);//做了防抖
                KeyboardUtils.hideSoftInput(tvFirstCheckTime);
            }
        });

        // Same debounce pipeline for the last date, posted with the type lastCheckTime.
        RxTextView.textChanges(tvLastCheckTime).debounce(1, TimeUnit.SECONDS)
                .skip(1)
                .map(new Function<CharSequence, String>() {
                    @Override
                    public String apply(CharSequence charSequence) throws Exception {
                        return charSequence.toString();
                    }
                })
                .map(new Function<String, KeywordsBean>() {
                    @Override
                    public KeywordsBean apply(String s) throws Exception {
                        KeywordsBean keywordsBean = new KeywordsBean();
                        keywordsBean.type = "lastCheckTime";
                        keywordsBean.keywords = s;
                        return keywordsBean;
                    }
                }).subscribe(new Consumer<KeywordsBean>() {
            @Override
            public void accept(KeywordsBean keywordsBean) throws Exception {
                RxBus.getDefault().post(keywordsBean);//做了防抖
                KeyboardUtils.hideSoftInput(tvLastCheckTime);
            }
        });
    }

    @Override
    protected void initListeners() {
        // Makes onUpDataCall receive bookmark updates, which it forwards on RxBus.
        bookmarkBtnUtils.setUpDataListener(this);
        // Both text fields get the current date formatted by DateUtil.date2yyMMdd. Adding zero
        // days leaves the calendar unchanged, so both show the same day.
        Calendar calendar = Calendar.getInstance();
        Date currDate = new Date();
        calendar.setTime(currDate);
        calendar.add(Calendar.DATE, 0);
        String firstTime = DateUtil.date2yyMMdd(calendar.getTime());
        tvFirstCheckTime.setText(firstTime);
        calendar.add(Calendar.DATE, 0);
        String lastTime = DateUtil.date2yyMMdd(calendar.getTime());
        tvLastCheckTime.setText(lastTime);
        mActionBarPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Gets the fragment of the current page from the adapter. The cast holds because
                // every page built in initData is a FollowUpListFragment.
                FollowUpListFragment currentFragment = (FollowUpListFragment) basePagerAdapter.
                        getItem(mPosition);
                currentFragment.setAllSelect();
            }
        });
        // Events are observed on the main thread. Only openMsg and closeMsg are acted on, and both
        // call the same method. Every other type, including the ones this activity posts, is
        // ignored here.
        keywordsDisposable = RxBus.getDefault().toObservable(KeywordsBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<KeywordsBean>() {
                    @Override
                    public void accept(KeywordsBean keywordsBean) throws Exception {//在主线程把错误全部捕获，不让前台ui乱掉
                        // An exception thrown out of this consumer would end the subscription and
                        // go to RxJava's global error handler. Catching it keeps later events
                        // coming, and a null type is caught here too.
                        try {
                            if (keywordsBean.type.equals("openMsg")) {
                                sendMsgUtils.onViewClicked();
                            } else if (keywordsBean.type.equals("closeMsg")) {
                                sendMsgUtils.onViewClicked();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @OnClick({R.id.ll_order_time, R.id.button_record, R.id.iv_bookmark, R.id.iv_more})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Throttled: this opens BottomDialog with the adapter, current page and current date
            // texts. The chosen dates are written back to the text views, which feeds the
            // debounced pipelines.
            case R.id.ll_order_time:
                long time = System.currentTimeMillis();
                if (time - lastClickTime > MIN_CLICK_DELAY_TIME) {
                    lastClickTime = time;
                    BottomDialog bottomDialog = new BottomDialog(context,
                            basePagerAdapter,
                            mPosition,
                            tvFirstCheckTime.getText().toString(),
                            tvLastCheckTime.getText().toString());
                    bottomDialog.setOnTimeCallBackListener(new BottomDialog.OnTimeCallBackListener() {
                        @Override
                        public void onTimeCallBack(String firstTime, String lastTime) {
                            tvFirstCheckTime.setText(firstTime);
                            tvLastCheckTime.setText(lastTime);
                        }
                    });
                    bottomDialog.show();
                }

                break;
            case R.id.iv_bookmark:
                bookmarkBtnUtils.onViewClicked();
                break;
            case R.id.button_record:
                // Uses the same shared time stamp, so a record tap 600 ms after an accepted date
                // tap is ignored because 600 is not greater than 1000.
                long time2 = System.currentTimeMillis();
                if (time2 - lastClickTime > MIN_CLICK_DELAY_TIME) {
                    lastClickTime = time2;
                    RxActivityTool.skipActivity(context, FollowUpRecordActivity.class);
                }
                break;
            case R.id.iv_more:
                // The quick-reply panel comes from a per-context instance obtained with
                // getInstance.
                QuickReplyUtil.getInstance(context).showQuickReply();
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
        // Passing null drops every pending runnable and message on this handler, including a
        // not-yet-run openEye and posted page callbacks.
        handler.removeCallbacksAndMessages(null);

    }

    /**
     * Only stores the value and leaves the text views as they are.
     */
    public void setFirstCheckTime(String firstCheckTime) {
        this.firstCheckTime = firstCheckTime;
    }

    public void setLastCheckTime(String lastCheckTime) {
        this.lastCheckTime = lastCheckTime;
    }

    @Override
    public void onUpDataCall(String txt) {
        KeywordsBean keywordsBean = new KeywordsBean();
        keywordsBean.type = "bookmark_btn";
        keywordsBean.keywords = txt;
        RxBus.getDefault().post(keywordsBean);
    }

    /**
     * Distinct non-empty message lists received so far. Its size is the number shown on the badge.
     */
    protected HashSet<List<EMMessage>> messageBatches = new HashSet<>();

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEMMessageEvent(List<EMMessage> messages) {
        if (messages.size() > 0) {
            messageBatches.add(messages);
            badgeView.setText("" + messageBatches.size());
            badgeView.show();
        } else {
            badgeView.hide();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered only between onStart and onStop, so message lists posted while the activity
        // is stopped never reach the badge.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onDestroy() {
        // Ends the RxBus subscription before teardown so its consumer no longer reaches this
        // activity.
        if (keywordsDisposable != null && !keywordsDisposable.isDisposed()) {
            keywordsDisposable.dispose();
        }
        super.onDestroy();
    }
}
