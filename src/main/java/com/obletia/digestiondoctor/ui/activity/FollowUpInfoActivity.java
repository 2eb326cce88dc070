/*
 * Shows a patient's follow-up record as two tabbed fragments built from the WsReportForAppBean in
 * the launching intent, and hosts the actions around it: a press-and-hold title reveal, date-range
 * broadcasting, and a popup menu for bookmarks, sharing, calls and quick replies. Many state
 * changes are not applied here but posted as KeywordsBean events on RxBus, keyed by a type string
 * such as "openEye", "firstCheckTime" or "bookmark_btn", for fragments and other listeners to act
 * on. Bookmarks are handled in two full-screen popups: popBookMarkContentView reorders and unlinks
 * the patient's bookmarks, and popBookMarkView selects, creates and deletes the doctor's
 * bookmarks, and each can open the other. The listPatientBookmark field carries the patient's
 * selection between these steps, and the main-looper handler carries delayed UI work that onPause
 * cancels.
 */
package com.obletia.digestiondoctor.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.dialog.widget.base.BaseDialog;
import com.flyco.tablayout.SlidingTabLayout;
import com.heaven7.android.dragflowlayout.ClickToDeleteItemListenerImpl;
import com.heaven7.android.dragflowlayout.DragAdapter;
import com.heaven7.android.dragflowlayout.DragFlowLayout;
import com.heaven7.android.dragflowlayout.IViewObserver;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.obletia.digestiondoctor.MyApplication;
import com.obletia.digestiondoctor.R;
import com.obletia.digestiondoctor.bean.BaseBean;
import com.obletia.digestiondoctor.bean.BiDoctorToPatient;
import com.obletia.digestiondoctor.bean.EveryDayOrdeBean;
import com.obletia.digestiondoctor.bean.ListPatientBookmarkBean;
import com.obletia.digestiondoctor.bean.WsReportForAppBean;
import com.obletia.digestiondoctor.cache.BookmarkListCache;
import com.obletia.digestiondoctor.eventbusbean.KeywordsBean;
import com.obletia.digestiondoctor.http.RequestCallback;
import com.obletia.digestiondoctor.http.RetrofitManager;
import com.obletia.digestiondoctor.http.RxSchedulers;
import com.obletia.digestiondoctor.http.apiservice.ApiService;
import com.obletia.digestiondoctor.ui.base.BaseActivity;
import com.obletia.digestiondoctor.ui.base.BasePagerAdapter;
import com.obletia.digestiondoctor.ui.fragment.FollowUpInfoFragment;
import com.obletia.digestiondoctor.ui.fragment.FollowUpListFragment;
import com.obletia.digestiondoctor.ui.fragment.FollowUpReportFragment;
import com.obletia.digestiondoctor.ui.view.dialog.BottomDialog;
import com.obletia.digestiondoctor.utils.BookmarkBtnUtils;
import com.obletia.digestiondoctor.utils.DateUtil;
import com.obletia.digestiondoctor.utils.FileUtil;
import com.obletia.digestiondoctor.utils.KeyboardUtils;
import com.obletia.digestiondoctor.utils.QuickReplyUtil;
import com.obletia.digestiondoctor.utils.RxActivityTool;
import com.obletia.digestiondoctor.utils.RxSPTool;
import com.obletia.digestiondoctor.utils.SensitiveInfoUtils;
import com.luck.picture.lib.rxbus2.RxBus;
import com.zyyoona7.popup.EasyPopup;

import io.reactivex.functions.Function;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Implements View.OnClickListener for the rows of the right-hand popup menu and
 * BookmarkBtnUtils.OnUpDataListener so that bookmark updates can be rebroadcast on RxBus.
 */
public class FollowUpInfoActivity extends BaseActivity implements View.OnClickListener, BookmarkBtnUtils.OnUpDataListener {


    private static final String TAG = "FollowUpInfoActivity";
    @BindView(R.id.actionbar_plus)
    TextView mActionBarPlus;
    @BindView(R.id.app_bar_layout)
    AppBarLayout appBarLayout;
    public String time;
    /**
     * Values recorded through setFirstCheckTime and setLastCheckTime; the displayed range itself
     * lives in tvFirstCheckTime and tvLastCheckTime.
     */
    private String firstCheckTime;
    private String lastCheckTime;
    @BindView(R.id.tab_myDoctor)
    SlidingTabLayout tab;
    @BindView(R.id.know_view_pager)
    ViewPager mKnowViewPager;
    private BasePagerAdapter basePagerAdapter;

    private Bundle bundle;
    protected ScrollView scrollView;

    @BindView(R.id.iv_nav_right)
    ImageView navRightIcon;
    @BindView(R.id.button_record)
    Button buttonRecord;
    @BindView(R.id.ll_order_time)
    View ll_order_time;
    @BindView(R.id.tv_first_check_time)
    TextView tvFirstCheckTime;
    @BindView(R.id.tv_last_check_time)
    TextView tvLastCheckTime;
    @BindView(R.id.iv_more)
    ImageView ivMore;


    private BaseDialog mDialog;
    private EasyPopup mEasyPopup;
    private PopupWindow bookMarkPop;
    private PopupWindow bookMarkContentPop;
    BookmarkBtnUtils bookmarkBtnUtils;
    private List<Fragment> mFragmentList;
    private String[] mTitleList;
    private List<EveryDayOrdeBean> list = new ArrayList<>();

    private int mState = 0;
    /**
     * Static, so this one-second click debounce is shared by every instance of the activity and by
     * the order-time, record and share handlers alike; it starts at 0, so the first click always
     * passes.
     */
    private static long lastClickTime = 0;
    private final int MIN_CLICK_DELAY_TIME = 1000;
    private WsReportForAppBean wsReportForApp;
    private BiDoctorToPatient biDoctor;
    /**
     * Index of the selected ViewPager page, updated in onPageSelected; 0 is the check-info tab and
     * 1 the report tab, matching the order of mTitleList.
     */
    private int mPosition = 0;

    boolean isPending = false;
    /**
     * Main-looper handler that carries the long-press title timer, the page-change UI updates and
     * the delayed share step; onPause clears everything queued on it.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Patient whose bookmarks are queried, saved and sorted; set from the intent in initData and
     * refreshed after a bookmark save.
     */
    private String patientId;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_follow_up;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The extras must contain the report bean under WS_REPORT_FOR_APP, because patientId, both
        // fragments and the share and call dialogs all read from it.
        bundle = getIntent().getExtras();
        wsReportForApp = (WsReportForAppBean) bundle.getSerializable("WS_REPORT_FOR_APP");
        patientId = wsReportForApp.getPatient_ID();

        //head操作
        String title = getIntent().getExtras().getString("title");
        // The header title is the intent's title passed through SensitiveInfoUtils.chineseNameStr;
        // only while the eye icon is held down is the raw title shown (see openEyeRunnable).
        initTopTitle(SensitiveInfoUtils.chineseNameStr(title), 0);
        iv_Right.setVisibility(View.VISIBLE);
        ivMore.setVisibility(View.VISIBLE);
        // The record button and the order-time row start hidden, so their branches in
        // onViewClicked only run if they are shown again elsewhere.
        buttonRecord.setVisibility(View.GONE);
        ll_order_time.setVisibility(View.GONE);
        iv_Right.setImageResource(R.drawable.btn_home_shut_down);
        mActionBarPlus.setVisibility(View.GONE);
        mActionBarPlus.setBackgroundResource(0);

        // BookmarkBtnUtils is created with this activity as its update listener, so bookmark
        // changes reach onUpDataCall.
        bookmarkBtnUtils = BookmarkBtnUtils.getInstance(context, this, null, null);
        mActionBarPlus.setText("全选");
        mActionBarPlus.setPadding(0, 10, 10, 10);

        // The title array fixes the page order: the check-info title produces a
        // FollowUpInfoFragment and any other title a FollowUpReportFragment, both built from the
        // same report bean, so page 0 is info and page 1 is the report.
        mTitleList = new String[]{getResources().getString(R.string.str_check_info), getResources().getString(R.string.str_follow_check_report)};
        mFragmentList = new ArrayList<>();
        for (String titleList : mTitleList) {
            if (titleList.equals(getResources().getString(R.string.str_check_info))) {
                FollowUpInfoFragment followUpInfoFragment = FollowUpInfoFragment.newInstance(titleList, wsReportForApp);
                mFragmentList.add(followUpInfoFragment);
            } else {
                FollowUpReportFragment followUpRecordFragment = FollowUpReportFragment.newInstance(titleList, wsReportForApp);
                mFragmentList.add(followUpRecordFragment);
            }
        }

        //设置适配器
        basePagerAdapter = new BasePagerAdapter(getSupportFragmentManager(), mFragmentList, mTitleList);
        // The same title array goes to the adapter and to the tab strip, keeping tab labels and
        // pages in step.
        mKnowViewPager.setAdapter(basePagerAdapter);
        // With only two pages, a limit of 2 keeps both fragments alive while switching tabs, so
        // neither is rebuilt on return.
        mKnowViewPager.setOffscreenPageLimit(2);
        tab.setViewPager(mKnowViewPager, mTitleList);
        mKnowViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(final int position) {
                // Posting to the handler applies the icon change after the pager callback returns;
                // the right icon is visible only while the first tab is selected.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        mPosition = position;
                        if (mPosition == 0) {
                            iv_Right.setVisibility(View.VISIBLE);

                        } else {
                            iv_Right.setVisibility(View.GONE);
                        }
                    }
                });
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Each scroll-state change resets the AppBarLayout behavior's offset to 0, so a
                // header collapsed while scrolling one tab is fully expanded again for the other.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        //重置appbar的偏移
                        CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams)
                                appBarLayout.getLayoutParams();
                        CoordinatorLayout.Behavior behavior = lp.getBehavior();
                        if (behavior instanceof AppBarLayout.Behavior) {
                            AppBarLayout.Behavior appBarLayoutBehavior = (AppBarLayout.Behavior) behavior;
                            // A non-zero offset means the bar has been pushed up; setting 0 is
                            // skipped when it is already expanded.
                            int topAndBottomOffset = appBarLayoutBehavior.getTopAndBottomOffset();
                            if (topAndBottomOffset != 0) {
                                appBarLayoutBehavior.setTopAndBottomOffset(0);
                            }
                        }
                    }
                });
            }
        });

        // Press and hold on the right nav icon: ACTION_DOWN schedules openEyeRunnable after 800
        // ms, and ACTION_UP cancels it if still pending, posts closeEye and restores the filtered
        // title and closed-eye image. A touch released at 500 ms therefore never opens; one held
        // for 1 s opens until release. Returning true consumes every event, so the view receives
        // no ordinary click.
        findViewById(R.id.iv_nav_right).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    handler.postDelayed(openEyeRunnable, 800);
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    handler.removeCallbacks(openEyeRunnable);
                    KeywordsBean keywords = new KeywordsBean();
                    keywords.type = ("closeEye");
                    RxBus.getDefault().post(keywords);
                    iv_Right.setImageResource(R.drawable.btn_home_shut_down);
                    // The title is read from the intent again rather than cached, and filtered the
                    // same way as in initData.
                    String title = SensitiveInfoUtils.chineseNameStr(getIntent().getExtras().getString("title"));
                    tv_Title.setText(title);


                }
                return true;
            }
        });

        // Each date text view is watched through RxBinding: debounce waits until the text has been
        // stable for one second, so two changes 0.3 s apart yield one value holding the later
        // date, and skip(1) drops the first value to get through, which includes the text present
        // when the watcher subscribes. Later changes, such as dates written by BottomDialog's
        // callback, are posted as a KeywordsBean of type firstCheckTime carrying the new date.
        RxTextView.textChanges(tvFirstCheckTime)
                .debounce(1, TimeUnit.SECONDS)
                .skip(1)
                .map((Function<CharSequence, String>) CharSequence::toString)
                .map(s -> {
                    KeywordsBean keywords = new KeywordsBean();
                    keywords.type = "firstCheckTime";
                    keywords.keywords = s;
                    return keywords;
                })
                .subscribe(s -> {
                    RxBus.getDefault().post(s);
                    KeyboardUtils.hideSoftInput(tvFirstCheckTime);
                });
        // Same pipeline for the end date, published with type lastCheckTime and hiding the
        // keyboard from the end-date view.
        RxTextView.textChanges(tvLastCheckTime)
                .debounce(1, TimeUnit.SECONDS)
                .skip(1)
                .map((Function<CharSequence, String>) CharSequence::toString)
                .map(s -> {
                    KeywordsBean keywords = new KeywordsBean();
                    keywords.type = "lastCheckTime";
                    keywords.keywords = s;
                    return keywords;
                })
                .subscribe(s -> {
                    RxBus.getDefault().post(s);
                    KeyboardUtils.hideSoftInput(tvLastCheckTime);
                });

    }

    @Override
    protected void initListeners() {
        // Registers this activity again as BookmarkBtnUtils' update listener after it was passed
        // to getInstance in initData.
        bookmarkBtnUtils.setUpDataListener(this);
        // The bookmark icon in the bar is hidden, so the iv_bookmark branch of onViewClicked only
        // runs if it is made visible again.
        findViewById(R.id.iv_bookmark).setVisibility(View.GONE);

        // Both dates start from the current date formatted by DateUtil.date2yyMMdd; adding 0 days
        // leaves the calendar unchanged, so start and end show the same day.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        calendar.add(Calendar.DATE, 0);
        String startTime = DateUtil.date2yyMMdd(calendar.getTime());
        tvFirstCheckTime.setText(startTime);
        String endTime = null;
        calendar.add(Calendar.DATE, 0);
        endTime = DateUtil.date2yyMMdd(calendar.getTime());
        tvLastCheckTime.setText(endTime);

        // Select-all forwards to the fragment on the current page as a FollowUpListFragment; the
        // button itself is hidden in initData.
        mActionBarPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FollowUpListFragment fragmentAt = (FollowUpListFragment) basePagerAdapter.getItem(mPosition);
                fragmentAt.setAllSelect();
            }
        });
    }

    /**
     * Handles the bound header views; the order-time and record branches share the static click
     * debounce with the share action.
     */
    @OnClick({R.id.ll_order_time, R.id.iv_bookmark, R.id.button_record, R.id.iv_more})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_order_time:
                // A click counts only if more than 1000 ms have passed since lastClickTime; clicks
                // at t and t+600 ms open one dialog and the second is ignored, while a click at
                // t+1200 ms opens another.
                long currentTimeMillis = System.currentTimeMillis();
                if (currentTimeMillis - lastClickTime > MIN_CLICK_DELAY_TIME) {
                    lastClickTime = currentTimeMillis;
                    // BottomDialog receives the adapter, current page and current dates; its
                    // callback writes the chosen range into the two text views, which the
                    // debounced watchers from initData then broadcast.
                    BottomDialog bottomDialog = new BottomDialog(context, basePagerAdapter, mPosition,
                            tvFirstCheckTime.getText().toString(), tvLastCheckTime.getText().toString());
                    //监听事件
                    bottomDialog.setOnTimeCallBackListener(new BottomDialog.OnTimeCallBackListener() {
                        @Override
                        public void onTimeCallBack(String startTime, String endTime) {
                            tvFirstCheckTime.setText(startTime);
                            tvLastCheckTime.setText(endTime);
                        }
                    });
                    bottomDialog.show();
                }
                break;
            case R.id.iv_bookmark:
                bookmarkBtnUtils.onViewClicked();
                break;
            case R.id.button_record:
                //防止多次打开同一个界面
                long currentTimeMillis1 = System.currentTimeMillis();
                // This branch compares against lastClickTime but does not store a new time, so its
                // debounce depends on the time last stored by the other debounced clicks.
                if (currentTimeMillis1 - lastClickTime > MIN_CLICK_DELAY_TIME) {
                    Toast.makeText(context, "ssss", Toast.LENGTH_SHORT).show();
                    RxActivityTool.skipActivity(context, FollowUpRecordActivity.class);
                }
                break;
            case R.id.iv_more:
                // The more icon opens the menu whose rows are handled in onClick.
                showPopupWidow();
                break;
        }
    }


    /**
     * Request code sent with the storage-write permission request in the share flow.
     */
    private static final int READ_EXTERNAL_STORAGE_CODE = 6;
    /**
     * When true, the delayed share step skips the runtime permission check and shares immediately.
     */
    boolean hasStoragePermission = false;


    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    protected void onPause() {
        super.onPause();
        // removeCallbacksAndMessages(null) drops everything queued on the handler, including a
        // pending openEyeRunnable and a share step still waiting out its 100 ms delay.
        handler.removeCallbacks(null);
        handler.removeCallbacksAndMessages(null);
    }


    public void setFirstCheckTime(String firstCheckTime) {
        this.firstCheckTime = firstCheckTime;
    }

    public void setLastCheckTime(String lastCheckTime) {
        this.lastCheckTime = lastCheckTime;
    }

    @Override
    public void onUpDataCall(String patientId) {
        KeywordsBean keywords = new KeywordsBean();
        keywords.type = "bookmark_btn";
        keywords.keywords = patientId;
        RxBus.getDefault().post(keywords);
    }

    @Override
    public void onClick(View v) {
        // Click handler for the rows of the popup built in showPopupWidow; each branch dismisses
        // that popup first. The doctor ID comes from the stored preference under doctorId and is
        // used by both bookmark requests.
        String doctorId = RxSPTool.getString( this.context, "doctorId");
        switch (v.getId()) {
            case R.id.lv_look_lable:
                mEasyPopup.dismiss();
                // Loads the patient's bookmarks, keeps them in listPatientBookmark for later
                // preselection, and shows them in the content popup through a new bean carrying
                // only that list and the patient ID.
                RetrofitManager.getRetrofit().create(ApiService.class).queryPatientBookmark(patientId, doctorId)
                        .compose(RxSchedulers.applySchedulers())
                        .as(bindAutoDispose())
                        .subscribe(new RequestCallback<BaseBean<List<ListPatientBookmarkBean>>>() {
                            @Override
                            protected void onSuccess(Object response) {
                                try {
                                    listPatientBookmark = (List<ListPatientBookmarkBean>) response;
                                    WsReportForAppBean wsReportForAppBean = new WsReportForAppBean();
                                    wsReportForAppBean.setListPatientBookmark(listPatientBookmark);
                                    wsReportForAppBean.setPatient_ID(patientId);
                                    // The clicked row is the anchor, and showAtLocation with
                                    // CENTER places the popup in the middle of the window.
                                    popBookMarkContentView(v, wsReportForAppBean);

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            protected void onFailure(String message) {

                            }
                        });

                break;
            case R.id.lv_add_lable:
                mEasyPopup.dismiss();

                // Loads every bookmark of the doctor (empty second argument) and opens the edit
                // popup. The selection passed in is listPatientBookmark, which is still the
                // initial empty list, with nothing preselected, until the view option or a save
                // has loaded the patient's bookmarks.
                RetrofitManager.getRetrofit().create(ApiService.class).findBookmarkByDoctor(doctorId, "")
                        .compose(RxSchedulers.applySchedulers())
                        .as(bindAutoDispose())
                        .subscribe(new RequestCallback<BaseBean<List<ListPatientBookmarkBean>>>() {
                            @Override
                            protected void onSuccess(Object response) {

                                try {
                                    List<ListPatientBookmarkBean> listPatientBookmarkAll = (List<ListPatientBookmarkBean>) response;

                                    popBookMarkView(v, listPatientBookmark, listPatientBookmarkAll);

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            protected void onFailure(String message) {

                            }
                        });

                break;
            case R.id.lv_share_report:
                mEasyPopup.dismiss();
                // The share step runs only when the report has a patient name and the click passes
                // the one-second debounce; it is then posted 100 ms later and either shares
                // directly or first asks for WRITE_EXTERNAL_STORAGE, in which case showShare is
                // not called from here.
                if (!TextUtils.isEmpty(wsReportForApp.getName_PATIENT())) {
                    try {
                        long currentTimeMillis = System.currentTimeMillis();
                        if (currentTimeMillis - lastClickTime > MIN_CLICK_DELAY_TIME) {
                            lastClickTime = currentTimeMillis;
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (hasStoragePermission) {
                                        showShare();
                                    } else {
                                        // If permission is already granted the share runs at once;
                                        // otherwise only the request is made.
                                        if (ContextCompat.checkSelfPermission(FollowUpInfoActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                            ActivityCompat.requestPermissions(FollowUpInfoActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}
                                                    , READ_EXTERNAL_STORAGE_CODE);
                                        } else {
                                            showShare();
                                        }
                                    }
                                }
                            }, 100);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                // The showShare event is posted in every case, including when the name is empty or
                // the click was debounced.
                try {
                    KeywordsBean keywords = new KeywordsBean();
                    keywords.type = "showShare";
                    RxBus.getDefault().post(keywords);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.lv_msg_visit:
                mEasyPopup.dismiss();
                // The message row only shows a toast, while the online row opens QuickReplyUtil's
                // quick replies.
                Toast.makeText(this, "msg", Toast.LENGTH_SHORT).show();
                break;
            case R.id.lv_tell_visit:
                mEasyPopup.dismiss();
                showCall();
                break;
            case R.id.lv_online_visit:
                mEasyPopup.dismiss();
                QuickReplyUtil.getInstance(context).showQuickReply();
                break;
        }
    }

    private void showPopupWidow() {

        // Builds a new dimmed popup on every call, with focus and outside touches enabled so a tap
        // outside closes it; mEasyPopup holds the latest one, which onClick dismisses.
        mEasyPopup = EasyPopup.create()
                .setContentView(context, R.layout.layout_right_pop)
                .setBackgroundDimEnable(true)
                .setDimValue(0.4f)
                .setFocusAndOutsideEnable(true)
                .apply();
        // Anchored below the more icon and shifted 4 px to the right.
        mEasyPopup.showAsDropDown(ivMore, 4, 0);

        // Six menu rows route to this activity's onClick; the upload-info row is shown only on the
        // report tab (position 1).
        mEasyPopup.findViewById(R.id.lv_look_lable).setVisibility(View.VISIBLE);
        mEasyPopup.findViewById(R.id.lv_look_lable).setOnClickListener(this);
        mEasyPopup.findViewById(R.id.lv_add_lable).setOnClickListener(this);
        mEasyPopup.findViewById(R.id.lv_share_report).setOnClickListener(this);
        mEasyPopup.findViewById(R.id.lv_msg_visit).setOnClickListener(this);
        mEasyPopup.findViewById(R.id.lv_tell_visit).setOnClickListener(this);
        mEasyPopup.findViewById(R.id.lv_online_visit).setOnClickListener(this);
        if (mPosition == 0) {
            mEasyPopup.findViewById(R.id.lv_up_info).setVisibility(View.GONE);
        } else {
            mEasyPopup.findViewById(R.id.lv_up_info).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the patient's bookmarks in a full-screen popup where they can be reordered by
     * dragging, unlinked from the patient with their close icon, or extended through the trailing
     * add item. The popup is kept in bookMarkContentPop so the close view, the background and the
     * add flow can dismiss it.
     */
    private void popBookMarkContentView(View v, WsReportForAppBean wsReportForAppBean) {

        View inflate = View.inflate(context, R.layout.ui_patient_book_mark_pop_web_view, null);
        final View tv_close = inflate.findViewById(R.id.tv_close);
        final View popFl = inflate.findViewById(R.id.popFl);
        tv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bookMarkContentPop.dismiss();
            }
        });
        popFl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bookMarkContentPop.dismiss();
            }
        });
        // The final true makes the popup focusable; a background drawable together with
        // outside-touchable lets it react to touches outside its content.
        bookMarkContentPop = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        //设置背景
        ColorDrawable dw = new ColorDrawable(0x20000000);
        // 设置弹出窗体的背景
        bookMarkContentPop.setBackgroundDrawable(dw);
        //设置popWindow的焦点
        bookMarkContentPop.setFocusable(true);
        //设置popupWindow以外可以点击
        bookMarkContentPop.setOutsideTouchable(true);

        bookMarkContentPop.showAtLocation(v, Gravity.CENTER, 0, 0);

        final DragFlowLayout dragFowLayout = inflate.findViewById(R.id.drag_fowlayout);
        // The close icon in an item removes it from the layout; onDeleteSuccess then asks the
        // server to unlink that bookmark from this patient, with both outcomes left unhandled.
        dragFowLayout.setOnItemClickListener(new ClickToDeleteItemListenerImpl(R.id.iv_close) {
            @Override
            protected void onDeleteSuccess(DragFlowLayout dfl, View v, Object data) {
                ListPatientBookmarkBean listBookMarkBean = (ListPatientBookmarkBean) data;

                String bookmarkId = listBookMarkBean.getBookmarkId();
                RetrofitManager.getRetrofit().create(ApiService.class).removePatientBookmark(wsReportForAppBean.getPatient_ID(), bookmarkId)
                        .compose(RxSchedulers.applySchedulers())
                        .as(bindAutoDispose())
                        .subscribe(new RequestCallback<BaseBean>() {
                            @Override
                            protected void onSuccess(Object response) {

                            }

                            @Override
                            protected void onFailure(String message) {

                            }
                        });
            }
        });
        dragFowLayout.setDragAdapter(new DragAdapter<ListPatientBookmarkBean>() {
            @Override
            public int getItemLayoutId() {
                return R.layout.item_drag_flow;
            }

            @Override
            public void onBindData(View itemView, int dragState, ListPatientBookmarkBean bean) {
                itemView.setTag(bean);
                final TextView textView = (TextView) itemView.findViewById(R.id.tv_lable_name);
                ImageView img_corner = (ImageView) itemView.findViewById(R.id.img_corner);
                itemView.findViewById(R.id.ll_listitem);
                final View fl_show = itemView.findViewById(R.id.fl_show);
                final ImageView iv_close = (ImageView) itemView.findViewById(R.id.iv_close);
                final ImageView iv_add = (ImageView) itemView.findViewById(R.id.iv_add);
                // An item flagged as the last item renders only the add icon; regular items show
                // the name, with default-flagged ("1") bookmarks on a different background and
                // marked by the corner image.
                if (bean.isLastItem()) {
                    //添加项
                    iv_add.setVisibility(View.VISIBLE);
                    fl_show.setVisibility(View.GONE);

                    iv_add.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String patientId = wsReportForAppBean.getPatient_ID();
                            String doctorId = RxSPTool.getString(context, "doctorId");
                            String bookmarkId = bean.getBookmarkId();

                            // Fetches all of the doctor's bookmarks, stores them with the patient
                            // ID in BookmarkListCache, closes this popup and opens the edit popup
                            // on the decor view, since this item's view belongs to the popup being
                            // dismissed; the selection passed along is this bean's list.
                            RetrofitManager.getRetrofit().create(ApiService.class).findBookmarkByDoctor(doctorId, "")
                                    .compose(RxSchedulers.applySchedulers())
                                    .as(bindAutoDispose())
                                    .subscribe(new RequestCallback<BaseBean<List<ListPatientBookmarkBean>>>() {
                                        @Override
                                        protected void onSuccess(Object response) {
                                            try {
                                                List<ListPatientBookmarkBean> listPatientBookmark1 = (List<ListPatientBookmarkBean>) response;
                                                //在cache中存入标签
                                                BookmarkListCache.setBookmarkListCache(listPatientBookmark1);
                                                BookmarkListCache.setPatientID(wsReportForAppBean.getPatient_ID());
                                                bookMarkContentPop.dismiss();
                                                popBookMarkView(getWindow().getDecorView(), wsReportForAppBean.getListPatientBookmark(), listPatientBookmark1);

                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }

                                        @Override
                                        protected void onFailure(String message) {

                                        }
                                    });
                        }
                    });
                } else {
                    fl_show.setVisibility(View.VISIBLE);
                    iv_add.setVisibility(View.GONE);
                    // mutate() gives this item its own copy of the background, so setting its
                    // color does not recolor other items that share the same drawable resource.
                    GradientDrawable drawable = (GradientDrawable) textView.getBackground().mutate();
                    if (!TextUtils.isEmpty(bean.getDefaultFlag()) && bean.getDefaultFlag().equals("1")) {
                        drawable.setColor(getResources().getColor(R.color.color_FFF6F6));
                        img_corner.setVisibility(View.VISIBLE);
                        bean.draggable = true;
                    } else {
                        textView.setTextColor(getResources().getColor(R.color.color_FF7F02));
                        drawable.setColor(getResources().getColor(R.color.color_FFF9F1));
                        img_corner.setVisibility(View.GONE);
                        bean.draggable = true;
                    }
                    textView.setText(bean.getBookmarkName());
                    // Both branches above mark the bean draggable, so its close icon is hidden
                    // while the layout is idle and shown during a drag.
                    int visibility = View.VISIBLE;
                    if (dragState == DragFlowLayout.DRAG_STATE_IDLE) {
                        visibility = View.INVISIBLE;
                    } else {
                        if (bean.draggable) {
                            visibility = View.VISIBLE;
                        } else {
                            visibility = View.INVISIBLE;
                        }
                    }
                    View iv_close1 = itemView.findViewById(R.id.iv_close);
                    iv_close1.setVisibility(visibility);

                }
            }

            @Override
            @NonNull
            public ListPatientBookmarkBean getData(View itemView) {
                // Reads back the bean stored as the view's tag in onBindData; this is the data the
                // delete listener receives.
                return (ListPatientBookmarkBean) itemView.getTag();
            }
        });
        // Empties existing items from the back before adding new ones. Tracing 4 items: i=4
        // removes index 2 (4 left > 2), i=3 removes index 1, i=2 with 2 left removes index 1, i=1
        // removes index 0; clearItems then resets whatever remains.
        DragFlowLayout.DragItemManager dragItemManager = dragFowLayout.getDragItemManager();
        int itemCount = dragItemManager.getItemCount();

        if (itemCount != 0) {
            for (int i = itemCount; i > 0; i--) {
                if (dragFowLayout.getDragItemManager().getItemCount() <= 2) {
                    dragItemManager.removeItem(i - 1);
                    continue;
                } else {
                    dragItemManager.removeItem(i - 2);
                    continue;
                }
            }
            dragItemManager.clearItems();
        }
        // Prepares 5 item views up front, before any bookmarks are added.
        int size = 5;
        dragFowLayout.prepareItemsByCount(size);
        // On each drag state change the current item order is sent to the server as
        // comma-separated bookmark IDs: items without an ID are skipped and the trailing comma
        // removed, so IDs 12 and 7 in that order give "12,7", and an empty layout sends an empty
        // string.
        dragFowLayout.setOnDragStateChangeListener(new DragFlowLayout.OnDragStateChangeListener() {
            @Override
            public void onDragStateChange(DragFlowLayout layout, int state) {
                List<ListPatientBookmarkBean> list = dragFowLayout.getDragItemManager().getItems();
                StringBuffer stringBuffer = new StringBuffer();
                for (ListPatientBookmarkBean lable : list) {
                    if (!TextUtils.isEmpty(lable.getBookmarkId())) {
                        stringBuffer.append(lable.getBookmarkId());
                        stringBuffer.append(",");
                    }
                }
                if (stringBuffer.toString().contains(",")) {
                    stringBuffer.deleteCharAt(stringBuffer.length() - 1);
                }

                Log.e(TAG, "onTouch: " + stringBuffer.toString());
                RetrofitManager.getRetrofit().create(ApiService.class)
                        .sortPatientBookmark(wsReportForAppBean.getPatient_ID(), stringBuffer.toString())
                        .compose(RxSchedulers.applySchedulers())
                        .as(bindAutoDispose())
                        .subscribe(new RequestCallback<BaseBean>() {
                            @Override
                            protected void onSuccess(Object response) {

                            }

                            @Override
                            protected void onFailure(String message) {

                            }
                        });
            }
        });
        // Collects a snapshot of the item list after each view removal finishes.
        List<Object> collectedChildList = new ArrayList<>();

        dragFowLayout.addViewObserver(new IViewObserver() {
            @Override
            public void onAddView(View view, int index) {

            }

            @Override
            public void onRemoveView(View view, int index) {

            }

            @Override
            public void onRemoveViewEnd(View view, int currentIndex) {
                List<ListPatientBookmarkBean> item = dragFowLayout.getDragItemManager().getItems();
                collectedChildList.add(item);

            }
        });

        // Adds the patient's bookmarks in list order at indices 0, 1, 2 and so on, only when the
        // bean and its list are present and the list is non-empty.
        if (wsReportForAppBean != null && wsReportForAppBean.getListPatientBookmark() != null
                && !wsReportForAppBean.getListPatientBookmark().equals("null") && wsReportForAppBean.getListPatientBookmark().size() != 0) {
            for (int i = 0; i < wsReportForAppBean.getListPatientBookmark().size(); i++) {
                dragFowLayout.getDragItemManager().addItem(i, wsReportForAppBean.getListPatientBookmark().get(i));
            }
        }

        // Tapping the idle area ends drag mode; with the idle state the adapter hides the close
        // icons again.
        inflate.findViewById(R.id.lv_drag_idle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dragFowLayout.finishDrag();
            }
        });
    }

    /**
     * The patient's currently selected bookmarks: filled by the view query and after a save,
     * passed into popBookMarkView as the preselection, and rewritten there on each tap of a tag.
     */
    private List<ListPatientBookmarkBean> listPatientBookmark = new ArrayList<>();

    /**
     * Shows all of the doctor's bookmarks in a full-screen popup where tags are tapped to select
     * them for this patient, new ones are created through the edit row, and Complete saves the
     * selection. The listPatientBookmark parameter shadows the field, so the code inside works on
     * the list the caller passed, which is the field's list or a bean's list built from it.
     */
    private void popBookMarkView(View v, List<ListPatientBookmarkBean> listPatientBookmark, List<ListPatientBookmarkBean> listPatientBookmarkAll) {

        View inflate = View.inflate(context, R.layout.ui_add_book_mark_pop_view, null);

        inflate.findViewById(R.id.iv_cancle_pic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bookMarkPop.dismiss();
            }
        });

        bookMarkPop = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        //设置背景
        ColorDrawable dw = new ColorDrawable(0x20000000);
        // 设置弹出窗体的背景
        bookMarkPop.setBackgroundDrawable(dw);
        //设置popWindow的焦点
        bookMarkPop.setFocusable(true);
        //设置popupWindow以外可以点击
        bookMarkPop.setOutsideTouchable(true);

        bookMarkPop.showAtLocation(v, Gravity.CENTER, 0, 0);
        final Button btnComplete = inflate.findViewById(R.id.btn_lable_complete);
        Button btnSure = inflate.findViewById(R.id.btn_sure);
        final EditText etWrite = inflate.findViewById(R.id.et_write_lable);
        final LinearLayout llAddNew = inflate.findViewById(R.id.ll_add_new);
        final LinearLayout llAddEdit = inflate.findViewById(R.id.ll_add_edit);
        // The edit row starts hidden; llAddNew and btnSure swap between the add row and the edit
        // row.
        llAddEdit.setVisibility(View.GONE);
        final TextView tvItem = inflate.findViewById(R.id.tv_item);
        ImageView iv_cancle_pic = inflate.findViewById(R.id.iv_cancle_pic);
        final DragFlowLayout dragFowLayout = inflate.findViewById(R.id.drag_fowLayout);
        //移除标签
        dragFowLayout.setOnItemClickListener(new ClickToDeleteItemListenerImpl(R.id.img_corner) {
            @Override
            protected void onDeleteSuccess(DragFlowLayout flowLayout, View itemView, Object o) {
                ListPatientBookmarkBean listBookMarkBean = (ListPatientBookmarkBean) o;

                String bookmarkId = listBookMarkBean.getBookmarkId();
                RetrofitManager.getRetrofit().create(ApiService.class)
                        .removeBookmark(bookmarkId)
                        .compose(RxSchedulers.applySchedulers())
                        .subscribe(new RequestCallback<BaseBean>() {
                            @Override
                            protected void onSuccess(Object response) {

                            }

                            @Override
                            protected void onFailure(String message) {

                            }
                        });
            }
        });
        //绑定标签
        dragFowLayout.setDragAdapter(new DragAdapter<ListPatientBookmarkBean>() {
            @Override
            public int getItemLayoutId() {
                return R.layout.item_drag_flow;
            }

            @Override
            public void onBindData(View itemView, final int dragState, final ListPatientBookmarkBean bean) {
                itemView.setTag(bean);
                final TextView textView = (TextView) itemView.findViewById(R.id.tv_lable_name);
                final ImageView imgCorner = (ImageView) itemView.findViewById(R.id.img_corner);
                itemView.findViewById(R.id.ll_listitem);
                final View fl_show = itemView.findViewById(R.id.fl_show);
                ImageView iv_close = (ImageView) itemView.findViewById(R.id.iv_close);
                final ImageView iv_add = (ImageView) itemView.findViewById(R.id.iv_add);
                if (bean.isLastItem()) {
                    //添加项
                    iv_add.setVisibility(View.VISIBLE);
                    fl_show.setVisibility(View.GONE);

                    iv_add.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String bookmarkId = bean.getBookmarkId();
                        }
                    });
                } else {
                    fl_show.setVisibility(View.VISIBLE);
                    iv_add.setVisibility(View.GONE);
                    // mutate() keeps the color changes below, including those made later by taps,
                    // limited to this item's background.
                    GradientDrawable drawable = (GradientDrawable) textView.getBackground().mutate();
                    if (!TextUtils.isEmpty(bean.getDefaultFlag()) && bean.getDefaultFlag().equals("1")) {
                        drawable.setColor(getResources().getColor(R.color.color_FFF6F6));
                        imgCorner.setVisibility(View.VISIBLE);
                        bean.draggable = false;
                        textView.setTextColor(getResources().getColor(R.color.color_FF0000));
                        imgCorner.setImageDrawable(getResources().getDrawable(R.drawable.icon_report_system));
                    } else {
                        textView.setTextColor(getResources().getColor(R.color.color_FF7F02));
                        drawable.setColor(getResources().getColor(R.color.color_FFF9F1));
                        imgCorner.setVisibility(View.GONE);
                        bean.draggable = false;
                    }
                    textView.setText(bean.getBookmarkName());
                    // Both branches set draggable to false, so the close icon stays invisible
                    // whether the layout is idle or dragging.
                    int visibility = View.VISIBLE;
                    if (dragState == DragFlowLayout.DRAG_STATE_IDLE) {
                        visibility = View.INVISIBLE;
                    } else {
                        if (bean.draggable) {
                            visibility = View.VISIBLE;
                        } else {
                            visibility = View.INVISIBLE;
                        }
                    }

                    View iv_close1 = itemView.findViewById(R.id.iv_close);
                    iv_close1.setVisibility(visibility);
                    // 之前选中的状态
                    if (listPatientBookmark != null && listPatientBookmark.size() != 0) {
                        for (ListPatientBookmarkBean listBean : listPatientBookmark) {
                            if (bean.getBookmarkId().equals(listBean.getBookmarkId())) {
                                bean.setSelect(true);
                                if (!TextUtils.isEmpty(bean.getDefaultFlag()) && bean.getDefaultFlag().equals("1")) {

                                    drawable.setColor(getResources().getColor(R.color.color_FF0000));
                                    textView.setTextColor(getResources().getColor(R.color.write));
                                    imgCorner.setVisibility(View.VISIBLE);
                                    imgCorner.setImageDrawable(getResources().getDrawable(R.drawable.icon_report_system_pressed));
                                } else {
                                    textView.setTextColor(getResources().getColor(R.color.write));
                                    drawable.setColor(getResources().getColor(R.color.color_FF7F02));
                                    imgCorner.setVisibility(View.GONE);
                                    imgCorner.setImageDrawable(getResources().getDrawable(R.drawable.icon_report_system));
                                }
                                break;
                            }
                        }
                    }

                    // A long press on a label starts drag mode for the whole layout.
                    textView.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            dragFowLayout.beginDrag();
                            return true;
                        }
                    });
                    // Removes this bean's item from the layout at its current index and deletes
                    // the bookmark on the server, with both outcomes left unhandled.
                    iv_close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DragFlowLayout.DragItemManager dragItemManager = dragFowLayout.getDragItemManager();
                            int itemCount1 = dragItemManager.getItemCount();
                            dragItemManager.removeItem(dragItemManager.getItems().indexOf(bean));
                            //移除标签
                            String bookmarkId = bean.getBookmarkId();
                            RetrofitManager.getRetrofit().create(ApiService.class)
                                    .removeBookmark(bookmarkId)
                                    .compose(RxSchedulers.applySchedulers())
                                    .subscribe(new RequestCallback<BaseBean>() {
                                        @Override
                                        protected void onSuccess(Object response) {

                                        }

                                        @Override
                                        protected void onFailure(String message) {

                                        }
                                    });
                        }
                    });

                    //点击选中标签
                    textView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Tapping toggles selection: a selected tag returns to its unselected
                            // colors and icon, while an unselected one takes the selected colors,
                            // red for default-flagged tags and orange for the rest.
                            if (bean.isSelect()) {
                                textView.setTextColor(getResources().getColor(R.color.color_FF7F02));
                                if (!TextUtils.isEmpty(bean.getDefaultFlag()) && bean.getDefaultFlag().equals("1")) {
                                    textView.setTextColor(getResources().getColor(R.color.color_FF0000));
                                    drawable.setColor(getResources().getColor(R.color.color_FFF6F6));
                                } else {
                                    drawable.setColor(getResources().getColor(R.color.color_FFF9F1));
                                }

                                imgCorner.setImageDrawable(getResources().getDrawable(R.drawable.icon_report_system));
                                bean.isSelect = false;
                            } else {
                                textView.setTextColor(getResources().getColor(R.color.write));
                                if (!TextUtils.isEmpty(bean.getDefaultFlag()) && bean.getDefaultFlag().equals("1")) {
                                    drawable.setColor(getResources().getColor(R.color.color_FF0000));
                                } else {
                                    drawable.setColor(getResources().getColor(R.color.color_FF7F02));
                                }
                                imgCorner.setImageDrawable(getResources().getDrawable(R.drawable.icon_report_system_pressed));
                                bean.isSelect = true;
                            }
                            // The passed-in selection is cleared and refilled with every selected
                            // item in layout order, so the caller's list holds exactly the current
                            // selection; selecting A then C out of A, B, C leaves [A, C].
                            listPatientBookmark.clear();
                            List<ListPatientBookmarkBean> items = dragFowLayout.getDragItemManager().getItems();
                            for (ListPatientBookmarkBean listPatientBookmark1 : items) {
                                if (listPatientBookmark1.isSelect) {
                                    listPatientBookmark.add(listPatientBookmark1);
                                }
                            }
                        }
                    });
                }
            }

            @Override
            @NonNull
            public ListPatientBookmarkBean getData(View itemView) {
                return (ListPatientBookmarkBean) itemView.getTag();
            }
        });

        // Same back-to-front removal as in popBookMarkContentView, followed by clearItems.
        DragFlowLayout.DragItemManager dragItemManager = dragFowLayout.getDragItemManager();
        int itemCount = dragItemManager.getItemCount();

        if (itemCount != 0) {
            for (int i = itemCount; i > 0; i--) {
                if (dragFowLayout.getDragItemManager().getItemCount() <= 2) {
                    dragItemManager.removeItem(i - 1);
                    continue;
                } else {
                    dragItemManager.removeItem(i - 2);
                    continue;
                }
            }
            dragItemManager.clearItems();
        }
        int size = 10;
        // Prepares 10 item views up front for the doctor's bookmark list.
        dragFowLayout.prepareItemsByCount(size);
        dragFowLayout.setOnDragStateChangeListener(new DragFlowLayout.OnDragStateChangeListener() {
            @Override
            public void onDragStateChange(DragFlowLayout dfl, int state) {
            }
        });

        dragFowLayout.addViewObserver(new IViewObserver() {
            @Override
            public void onAddView(View view, int index) {

            }

            @Override
            public void onRemoveView(View view, int index) {
                // Builds a comma-joined ID string of the items still in the layout, without a
                // trailing comma.
                List<ListPatientBookmarkBean> list = dragFowLayout.getDragItemManager().getItems();
                StringBuffer stringBuffer = new StringBuffer();
                for (int i = 0; i < list.size(); i++) {
                    stringBuffer.append(list.get(i).getBookmarkId());
                    if (i != list.size() - 1) {
                        stringBuffer.append(",");
                    }
                }
            }

            @Override
            public void onRemoveViewEnd(View view, int currentIndex) {
                dragFowLayout.getDragItemManager().getItems();
            }
        });
        // Fills the layout from the doctor's full list: default-flagged ("1") bookmarks are
        // included only when named VIP, all others always, and j keeps insertion indices
        // contiguous. For [default VIP, default X, custom A] the layout gets VIP at 0 and A at 1.
        if (listPatientBookmarkAll != null && !listPatientBookmarkAll.equals("null") && listPatientBookmarkAll.size() != 0) {
            int j = 0;
            for (int k = 0; k < listPatientBookmarkAll.size(); k++) {
                if (listPatientBookmarkAll.get(k).getDefaultFlag().equals("1")) {
                    if (listPatientBookmarkAll.get(k).getBookmarkName().equals("VIP")) {
                        dragFowLayout.getDragItemManager().addItem(j, listPatientBookmarkAll.get(k));
                        j++;
                    }
                } else {
                    dragFowLayout.getDragItemManager().addItem(j, listPatientBookmarkAll.get(k));
                    j++;
                }
            }
        }

        // Complete joins the IDs of selected items with commas, skipping items without an ID and
        // removing the trailing comma, saves them as this patient's bookmarks, then on success
        // closes the popup, reloads the patient's bookmarks and reopens the content popup with
        // them.
        btnComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List<ListPatientBookmarkBean> list = dragFowLayout.getDragItemManager().getItems();
                StringBuffer stringBuffer = new StringBuffer();
                for (ListPatientBookmarkBean bookmarkBean : list) {
                    if (!TextUtils.isEmpty(bookmarkBean.getBookmarkId())) {
                        if (bookmarkBean.isSelect()) {
                            stringBuffer.append(bookmarkBean.getBookmarkId());
                            stringBuffer.append(",");
                        }
                    }
                }
                if (stringBuffer.toString().contains(",")) {
                    stringBuffer.deleteCharAt(stringBuffer.length() - 1);
                }
                String doctorId = RxSPTool.getString(context, "doctorId");
                RetrofitManager.getRetrofit().create(ApiService.class)
                        .savePatientBookmark(patientId, stringBuffer.toString(), doctorId)
                        .compose(RxSchedulers.applySchedulers())
                        .as(bindAutoDispose())
                        .subscribe(new RequestCallback<BaseBean>() {
                            @Override
                            protected void onSuccess(Object response) {
                                bookMarkPop.dismiss();
                                // patientId is refreshed from biDoctor when it is set, otherwise
                                // from the report bean; if both are null it keeps its current
                                // value.
                                if (biDoctor != null) {
                                    patientId = biDoctor.getPatientId();
                                } else if (wsReportForApp != null) {
                                    patientId = wsReportForApp.getPatient_ID();
                                } else if (!TextUtils.isEmpty(patientId)) {

                                }
                                RetrofitManager.getRetrofit().create(ApiService.class).queryPatientBookmark(patientId, doctorId)
                                        .compose(RxSchedulers.applySchedulers())
                                        .as(bindAutoDispose())
                                        .subscribe(new RequestCallback<BaseBean<List<ListPatientBookmarkBean>>>() {
                                            @Override
                                            protected void onSuccess(Object response) {
                                                try {
                                                    // The reloaded list replaces the field, so the next
                                                    // edit popup preselects what was just saved.
                                                    FollowUpInfoActivity.this.listPatientBookmark = (List<ListPatientBookmarkBean>) response;
                                                    WsReportForAppBean wsReportForAppBean = new WsReportForAppBean();
                                                    wsReportForAppBean.setListPatientBookmark(FollowUpInfoActivity.this.listPatientBookmark);
                                                    wsReportForAppBean.setPatient_ID(patientId);
                                                    // Anchored on the view popBookMarkView was given,
                                                    // not on the Complete button.
                                                    popBookMarkContentView(v, wsReportForAppBean);

                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }

                                            @Override
                                            protected void onFailure(String message) {

                                            }
                                        });
                            }

                            @Override
                            protected void onFailure(String message) {

                            }
                        });
            }
        });

        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming a non-empty name shows it in the add row, enables Complete and
                // creates the bookmark on the server; an empty name only returns to the add row
                // with Complete disabled.
                if (!TextUtils.isEmpty(etWrite.getText().toString())) {
                    tvItem.setText(etWrite.getText());
                    llAddNew.setVisibility(View.VISIBLE);
                    llAddEdit.setVisibility(View.GONE);
                    btnComplete.setEnabled(true);

                    //创建标签
                    String doctorId = RxSPTool.getString(MyApplication.AppContext, "doctorId");
                    RetrofitManager.getRetrofit().create(ApiService.class)
                            .saveBookmark(doctorId, etWrite.getText().toString())
                            .compose(RxSchedulers.applySchedulers())
                            .subscribe(new RequestCallback<BaseBean>() {
                                @Override
                                protected void onSuccess(Object response) {

                                    // The response is read as a map, and its bookmarkId becomes
                                    // the ID of a new unselected, non-default bean appended after
                                    // the existing items, so a layout of 3 items gets the new one
                                    // at index 3.
                                    Map map = (Map) response;
                                    DragFlowLayout.DragItemManager dragItemManager = dragFowLayout.getDragItemManager();
                                    int itemCount = dragItemManager.getItemCount();
                                    ListPatientBookmarkBean listPatientBookmarkBean = new ListPatientBookmarkBean();
                                    listPatientBookmarkBean.setBookmarkName(etWrite.getText().toString());
                                    listPatientBookmarkBean.setSelected(false);
                                    listPatientBookmarkBean.setDefaultFlag("0");
                                    listPatientBookmarkBean.setBookmarkId((String) map.get("bookmarkId"));
                                    dragItemManager.addItem(itemCount, listPatientBookmarkBean);
                                    Toast.makeText(context, "保存成功", Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                protected void onFailure(String message) {

                                }
                            });
                } else {
                    llAddNew.setVisibility(View.VISIBLE);
                    llAddEdit.setVisibility(View.GONE);
                    btnComplete.setEnabled(false);//完成按钮灰色
                }
            }
        });
        llAddNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening the edit row makes the input focusable, focuses it and shows the soft
                // keyboard before swapping the rows.
                etWrite.setFocusable(true);
                etWrite.setFocusableInTouchMode(true);
                etWrite.requestFocus();
                KeyboardUtils.showSoftInput(etWrite);
                llAddNew.setVisibility(View.GONE);
                llAddEdit.setVisibility(View.VISIBLE);
            }
        });
        inflate.findViewById(R.id.lv_drag_idle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dragFowLayout.finishDrag();
            }
        });
    }

    /**
     * 拨电话
     */
    private void showCall() {
        // Bottom-aligned dialog at 90% of the width showing the patient's name and phone; tapping
        // the number dials it, or shows a toast when no number is stored.
        mDialog = new BaseDialog(context, true) {

            @Override
            public View onCreateView() {
                widthScale(0.9f);
                setCancelable(true);
                Window window = getWindow();
                window.setGravity(Gravity.BOTTOM);
                return View.inflate(mContext, R.layout.layout_follow_up_call, null);
            }

            @Override
            public void setUiBeforShow() {
                // The report bean is read again from the intent bundle before the dialog is
                // filled, replacing the field's current value.
                wsReportForApp = (WsReportForAppBean) bundle.getSerializable("WS_REPORT_FOR_APP");

                TextView tv_follow_cancel = findViewById(R.id.tv_follow_cancle);
                TextView tv_follow_up_call_name = findViewById(R.id.tv_follow_up_call_name);
                TextView tv_follow_up_call_num = findViewById(R.id.tv_follow_up_call_num);
                tv_follow_up_call_name.setText(wsReportForApp.getName_PATIENT());
                if (!TextUtils.isEmpty(wsReportForApp.getPhone())) {
                    tv_follow_up_call_num.setText(wsReportForApp.getPhone());
                } else {
                    tv_follow_up_call_num.setText("该患者没有录入手机号！");
                    tv_follow_up_call_num.setTextColor(getResources().getColor(R.color.color_202020));

                }
                tv_follow_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mDialog.dismiss();
                    }
                });
                tv_follow_up_call_num.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String phone = wsReportForApp.getPhone();
                        if (!TextUtils.isEmpty(phone)) {
                            call(phone);
                        } else {
                            Toast.makeText(mContext, "对不起，该患者没有录入电话号码，请选择其他方式", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        };
        mDialog.show();
    }

    private void call(String phoneNumber) {
        // ACTION_DIAL only opens the dialer with the number filled in and does not place the call,
        // so no call permission is requested; FLAG_ACTIVITY_NEW_TASK starts it in a new task.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * 填写即问内容
     */
    private void showOnline() {
        // Same bottom dialog settings with the message-mode layout; only its cancel button is
        // wired, and it dismisses the dialog.
        mDialog = new BaseDialog(context, true) {

            @Override
            public View onCreateView() {
                widthScale(0.9f);
                setCancelable(true);
                Window window = getWindow();
                window.setGravity(Gravity.BOTTOM);
                return View.inflate(mContext, R.layout.layout_follow_up_msg_mode, null);
            }

            @Override
            public void setUiBeforShow() {
                TextView btnCancel = findViewById(R.id.btn_follow_cancel);

                btnCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mDialog.dismiss();
                    }
                });
            }
        };
        mDialog.show();
    }

    /**
     * 分享随访记录
     */
    private void showShare() {
        // The stored share URI is cleared before it is read, and the empty check then chooses
        // between sharing a stored URI and capturing a new image.
        RxSPTool.putString(context, "SHARE_URI", "");
        String shareUriStr = RxSPTool.getString(context, "SHARE_URI");
        if (!TextUtils.isEmpty(shareUriStr)) {
            Uri imageUri = Uri.parse(shareUriStr);
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.setType("image/*");
            shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
            startActivity(Intent.createChooser(shareIntent, getResources().getString(R.string.str_share)));
        } else {
            // Nothing is shared if scrollView is null, the capture returns null, or no content URI
            // can be obtained for the saved file.
            if (scrollView != null) {
                Bitmap bitmap = FileUtil.shotScrollView(scrollView);
                if (bitmap != null) {
                    // The capture is saved as imgweb.png in the cache directory, and its content
                    // URI is stored under SHARE_URI before the share chooser opens.
                    File file = saveImage("imgweb", bitmap);
                    if (file != null) {
                        Uri imageContentUri = FileUtil.getImageContentUri(this, file);
                        if (imageContentUri != null) {
                            RxSPTool.putString(context, "SHARE_URI", imageContentUri.toString());
                            Intent shareIntent = new Intent();
                            shareIntent.setAction(Intent.ACTION_SEND);
                            shareIntent.setType("image/*");
                            shareIntent.putExtra(Intent.EXTRA_STREAM, imageContentUri);
                            startActivity(Intent.createChooser(shareIntent, getResources().getString(R.string.str_share)));
                        }
                    }
                }

            }
        }
    }

    /**
     * 保存Png
     */
    public File saveImage(String imgname, Bitmap bmp) {
        // Writes the bitmap as <cache dir>/<imgname>.png, deleting an earlier file of that name
        // first, so saving "imgweb" twice keeps one file. PNG is lossless, so the quality argument
        // 100 does not change the output.
        File targetFile = null;
        try {
            File file = new File(getCacheDir() + "/");
            if (!file.exists()) {
                file.mkdir();
            }
            targetFile = new File(getCacheDir() + "/" + imgname + ".png");
            Uri imageContentUri = FileUtil.getImageContentUri(this, targetFile);
            if (targetFile.exists()) {
                targetFile.delete();
            }
            targetFile.createNewFile();
            FileOutputStream out = new FileOutputStream(targetFile);
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The file path is stored under SHARE_PATH after the write attempt, and the same File
        // object is returned to the caller.
        RxSPTool.putString(context, "SHARE_PATH", targetFile.getPath());
        return targetFile;
    }


    /**
     * Runs 800 ms into a press on the right nav icon: posts openEye, switches to the open-eye
     * image and shows the intent's title without the chineseNameStr filter; the touch listener's
     * ACTION_UP reverses all three.
     */
    final Runnable openEyeRunnable = new Runnable() {
        @Override
        public void run() {
            KeywordsBean keywords = new KeywordsBean();
            keywords.type = ("openEye");
            RxBus.getDefault().post(keywords);
            iv_Right.setImageResource(R.drawable.btn_home_open);
            String title = getIntent().getExtras().getString("title");
            initTopTitle(title);

        }
    };

}
