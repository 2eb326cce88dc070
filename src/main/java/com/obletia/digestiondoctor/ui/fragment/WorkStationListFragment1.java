/*
 * Shows the reports for one status as a pull-to-refresh list, with editable bookmark chips on each
 * row and a slide-in bookmark filter panel. getListData posts the status, a check-date range, the
 * stored doctor and hospital identifiers and an optional comma-joined bookmark filter. It parses
 * the "ws" array from the JSON reply, and groupList cuts it into ten-row pages kept in groupMap;
 * the field list holds pages 0 to pageNo-1, and load-more appends the next page from groupMap
 * without a new request. The filter panel keeps its state in bookmarkFilters, isBtnSelect and
 * selectedCount, and onViewClicked turns that state into the bookmarkIds string. Bookmark edits
 * made in a row or in either popup go to the server first, and their success callbacks reload the
 * list, or call queryPatientName when keywords is not empty.
 */
package com.obletia.digestiondoctor.ui.fragment;

import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.classic.common.MultipleStatusView;
import com.flyco.dialog.widget.base.BaseDialog;
import com.google.gson.reflect.TypeToken;
import com.heaven7.android.dragflowlayout.ClickToDeleteItemListenerImpl;
import com.heaven7.android.dragflowlayout.DragAdapter;
import com.heaven7.android.dragflowlayout.DragFlowLayout;
import com.heaven7.android.dragflowlayout.IViewObserver;
import com.obletia.digestiondoctor.MyApplication;
import com.obletia.digestiondoctor.R;
import com.obletia.digestiondoctor.adapter.DiffCallBack;
import com.obletia.digestiondoctor.bean.BaseBean;
import com.obletia.digestiondoctor.bean.ListPatientBookmarkBean;
import com.obletia.digestiondoctor.bean.WsReportForAppBean;
import com.obletia.digestiondoctor.cache.BookmarkListCache;
import com.obletia.digestiondoctor.eventbusbean.KeywordsBean;
import com.obletia.digestiondoctor.http.RequestCallback;
import com.obletia.digestiondoctor.http.RetrofitManager;
import com.obletia.digestiondoctor.http.RxSchedulers;
import com.obletia.digestiondoctor.http.apiservice.ApiService;
import com.obletia.digestiondoctor.ui.activity.OrderInfoActivity;
import com.obletia.digestiondoctor.ui.activity.WebActivity;
import com.obletia.digestiondoctor.ui.activity.WorkStationActivity;
import com.obletia.digestiondoctor.ui.base.BaseFragment;
import com.obletia.digestiondoctor.ui.view.DialogUtils;
import com.obletia.digestiondoctor.ui.view.dialog.BottomDialog;
import com.obletia.digestiondoctor.utils.BookmarkBtnUtils;
import com.obletia.digestiondoctor.utils.BookmarkUtils;
import com.obletia.digestiondoctor.utils.DateUtil;
import com.obletia.digestiondoctor.utils.GsonUtils;
import com.obletia.digestiondoctor.utils.KeyboardUtils;
import com.obletia.digestiondoctor.utils.MyLinearLayoutManager;
import com.obletia.digestiondoctor.utils.RxActivityTool;
import com.obletia.digestiondoctor.utils.RxSPTool;
import com.obletia.digestiondoctor.utils.SensitiveInfoUtils;
import com.luck.picture.lib.rxbus2.RxBus;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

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
 * initView registers this fragment with WorkStationActivity as its EventHandler. onTimerSelect and
 * updateDate are overridden with empty bodies, while onUpDataCall reloads data.
 */
public class WorkStationListFragment1 extends BaseFragment implements WorkStationActivity.EventHandler, BottomDialog.UpdateDateEventHandler, BookmarkUtils.OnUpDataListener {


    private static final String TAG = "WorkStationListFragment";
    /**
     * This field is static, so one 1000 ms throttle is shared by onRefresh and onLoadMore and by
     * every instance of this fragment. A pull-to-refresh within a second of a load-more is
     * rejected, even when the two come from different instances.
     */
    private static long lastClickTime;
    @BindView(R.id.msv_common_list)
    MultipleStatusView multipleStatusView;
    @BindView(R.id.rv_common_list)
    RecyclerView recyclerView;
    @BindView(R.id.srl_common_list)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.iv_bookmark)
    ImageView ivBookmark;
    /**
     * Found by id in initView rather than bound. It holds the filter panel that onViewClicked
     * slides in and sysRvOut slides out.
     */
    RecyclerView bookmarkView;
    BookmarkBtnUtils bookmarkBtnUtils;
    SlimAdapter bookmarkAdapter;
    /**
     * Report status sent as the first argument of postListreport. initData replaces the default
     * "-3" with the value that newInstance stored under the TAG key.
     */
    private String mState = "-3";
    private SlimAdapter adapter;
    /**
     * Rows shown in normal, no-keyword mode. getListData's response clears it and adds pages from
     * groupMap, onLoadMore appends one more page, and row binding numbers each report by its index
     * here.
     */
    private List<WsReportForAppBean> list = new ArrayList<>();
    /**
     * Keyword-mode counterpart of list. It is cleared before each queryPatientName call and used
     * for row numbering whenever keywords is not empty.
     */
    private ArrayList<WsReportForAppBean> mList = new ArrayList<>();
    /**
     * Empty means normal mode. It is set from the RxBus "patientName" event, and while it is
     * non-empty every reload path calls queryPatientName instead of getListData.
     */
    private String keywords = "";
    private BaseDialog mDialog;
    /**
     * Start of the date range for postListreport. It is set by the setters or by the
     * "firstCheckTime" RxBus event. If either bound is still null when getListData runs, both
     * bounds are replaced by today's date.
     */
    private String firstCheckTime;
    private String lastCheckTime;
    /**
     * Pages of the last response, keyed "keyName0", "keyName1" and so on, as built by
     * groupList(List). onLoadMore and the response handler read single pages back with
     * groupList(Map, int).
     */
    private Map groupMap = new HashMap();
    private final int MIN_CLICK_DELAY_TIME = 1000;
    /**
     * Number of pages already copied into list, which is also the index of the page onLoadMore
     * adds next. Example: 25 reports give pages 0, 1 and 2 of 10, 10 and 5 rows. A refresh leaves
     * pageNo at 1 with 10 rows. Load-more then adds page 1 and sets 2, then adds page 2 and sets
     * 3. A fourth load-more finds no "keyName3" and changes nothing.
     */
    private int pageNo = 1;
    /**
     * On while the filter panel is shown. onViewClicked reads it to choose between sliding the
     * panel in and applying or closing the filter.
     */
    private ToggleState mStateToggle = ToggleState.Off;
    private PopupWindow tipPopup;
    /**
     * Popup with the patient's full bookmark list, created in popBookMarkContentView. It is kept
     * as a field so the background tap and the "+" chip handler can dismiss it.
     */
    private PopupWindow bookMarkContentPop;
    /**
     * Bookmark picker popup from popBookMarkView. Its cancel icon and a successful save dismiss
     * it.
     */
    private PopupWindow bookMarkPop;
    private int mLayoutId;
    private String mTag;
    private View mView;
    /**
     * True while a filter entry other than "更多" is selected; selecting "更多" also sets it. While it
     * is true, pull-to-refresh ends without reloading, and tapping iv_bookmark applies the filter
     * instead of only closing the panel.
     */
    private boolean isBtnSelect = false;
    /**
     * Set just before the reload that follows saving a patient's bookmarks. The response then
     * refills pages 0 to pageNo-1 instead of page 0 alone, so the list keeps its depth, and the
     * response resets the flag.
     */
    private boolean isItemUpdata = false;
    /**
     * The doctor's bookmarks as returned by findBookmarkByDoctor in showBookMark. The entries with
     * defaultFlag "1" are copied into bookmarkFilters.
     */
    List<ListPatientBookmarkBean> patientBookmarks = new ArrayList<>();
    /**
     * Entries of the filter panel, in this order: "全部", "无书签", the doctor's system bookmarks, then
     * "更多". Each bean's isSelect field holds whether that entry is selected.
     */
    List<ListPatientBookmarkBean> bookmarkFilters = new ArrayList<>();
    /**
     * Number of selected filter entries, counted just before an entry is deselected, so 1 means
     * the user cleared the last selection. onViewClicked then closes the panel and reloads with an
     * empty filter.
     */
    int selectedCount = 0;
    /**
     * 当前Fragment是否可见
     */
    protected boolean visible;
    /**
     * Set true when onVisible starts a reload and false when getListData's response arrives.
     */
    private boolean mIsRefreshing;


    /**
     * Only stores the start date. It takes effect on the next getListData call; this setter does
     * not start one.
     */
    public void setFirstCheckTime(String firstCheckTime) {
        this.firstCheckTime = firstCheckTime;
    }

    /**
     * Same as setFirstCheckTime, for the end of the range.
     */
    public void setLastCheckTime(String lastCheckTime) {
        this.lastCheckTime = lastCheckTime;
    }


    /**
     * The status is stored with the TAG constant as its key, and initData reads it back with the
     * same key, so the two must stay in step. The try block wraps only the Bundle and constructor
     * calls; if one of them threw, null would be returned.
     */
    public static WorkStationListFragment1 newInstance(String state, int layoutId, String tag) {
        WorkStationListFragment1 fragment = null;
        try {
            Bundle bundle = new Bundle();
            bundle.putString(TAG, state);
            bundle.putString("tag", tag);
            bundle.putInt("layoutId", layoutId);
            fragment = new WorkStationListFragment1();
            fragment.setArguments(bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fragment;
    }


    /**
     * Returns fragment_list whatever layoutId was passed; the argument only ends up in mLayoutId.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_list;
    }

    @Override
    public void onTimerSelect(long time) {

    }

    /**
     * Reload requested through BookmarkUtils.OnUpDataListener. In normal mode it restarts from
     * page 0 with a new request. Otherwise it clears mList and calls queryPatientName with the
     * current keywords and flag "1".
     */
    @Override
    public void onUpDataCall() {
        if (TextUtils.isEmpty(keywords)) {
            list.clear();
            pageNo = 1;
            getListData();
        } else {
            mList.clear();
            queryPatientName(keywords, "1");
        }
    }


    /**
     * Clearing the activity's static listener list before adding this fragment leaves it as the
     * single registered EventHandler, so a fragment initialised later replaces an earlier one.
     * bookmarkView has to be found here before showBookMark sets its layout manager and adapter on
     * it.
     */
    @Override
    protected void initView(View mView) {
        bookmarkBtnUtils = BookmarkBtnUtils.getInstance(mContext, null, getActivity(), mView);
        WorkStationActivity.getListeners().clear();
        WorkStationActivity.getListeners().add(this);
        this.mView = mView;
        ivBookmark.setVisibility(View.VISIBLE);
        bookmarkView = mView.findViewById(R.id.rv_bookmark_list);
        showBookMark();
    }


    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Reads the arguments from newInstance, sets up the refresh layout and starts a refresh. It
     * then subscribes to keyword events, builds the adapter and installs the refresh and load-more
     * listener. A missing argument Bundle throws inside the first try and is only printed, so the
     * later setup still runs with the default mState.
     */
    @Override
    protected void initData() {
        try {
            Bundle bundle = getArguments();
            mState = bundle.getString(TAG);
            mLayoutId = bundle.getInt("layoutId", 0);
            mTag = bundle.getString("tag", "");

            // With load-more turned off while the content does not fill the screen, a first page
            // shorter than the viewport does not trigger onLoadMore.
            smartRefreshLayout.setEnableLoadMoreWhenContentNotFull(false);
            //是否启用列表惯性滑动到底部时自动加载更多):
            smartRefreshLayout.setEnableAutoLoadMore(true);

            //准备就绪后即刷新界面
            smartRefreshLayout.autoRefresh();

            mState.equals("-3");

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Keyword events are observed on the main thread, and bindAutoDispose ends the
        // subscription with the fragment. Date events only store the new bounds, which the next
        // getListData call sends; "updateDate" is accepted and ignored. Any exception, such as one
        // from an event with a null type, is printed and the event is dropped.
        RxBus.getDefault().toObservable(KeywordsBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .as(bindAutoDispose())
                .subscribe(new Consumer<KeywordsBean>() {
                    @Override
                    public void accept(KeywordsBean keywordsBean) throws Exception {
                        try {
                            if (keywordsBean.type.equals("patientName")) {
                                keywords = keywordsBean.keywords;
                                if (TextUtils.isEmpty(keywords)) {
                                    // Clearing the search shows the rows already held in list
                                    // again, without a request.
                                    adapter.updateData(list);
                                } else {
                                    // A non-empty search starts the refresh animation and runs the
                                    // keyword query against a cleared mList.
                                    smartRefreshLayout.autoRefresh();
                                    mList.clear();
                                    queryPatientName(keywords, "1");
                                }
                            } else if (keywordsBean.type.equals("firstCheckTime")) {
                                //检查开始日期
                                firstCheckTime = keywordsBean.keywords;
                            } else if (keywordsBean.type.equals("lastCheckTime")) {
                                //检查结束日期
                                lastCheckTime = keywordsBean.keywords;
                            } else if (keywordsBean.type.equals("updateDate")) {
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });

        // The adapter must exist before the listener below and the RxBus handler call
        // adapter.updateData.
        doAdapter();
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {

            // Load-more makes no request. Inside the throttle window nothing happens. Otherwise,
            // if the page is visible and no search is active, the next ten-row page is taken from
            // groupMap, appended to list, and pageNo is advanced. showEmpty then stops the
            // load-more indicator and chooses between the empty view and the content view.
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {

                try {
                    long currentTimeMillis = System.currentTimeMillis();
                    if (currentTimeMillis - lastClickTime > MIN_CLICK_DELAY_TIME) {
                        lastClickTime = currentTimeMillis;

                        if (visible && TextUtils.isEmpty(keywords)) {
                            // groupList returns null once pageNo is past the last page, which
                            // leaves list and pageNo unchanged.
                            List itemList = groupList(groupMap, pageNo);
                            if (itemList != null) {
                                list.addAll(itemList);
                                adapter.updateData(list);
                                pageNo++;
                            }
                        }

                        showEmpty();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            // Once past the throttle, a refresh has three outcomes. In normal mode it reloads from
            // page 0. With a bookmark filter active it finishes at once, so the filtered result
            // stays on screen. While searching it runs the keyword query.
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                try {
                    long currentTimeMillis = System.currentTimeMillis();
                    if (currentTimeMillis - lastClickTime > MIN_CLICK_DELAY_TIME) {
                        lastClickTime = currentTimeMillis;
                        if (TextUtils.isEmpty(keywords)) {
                            //未选中书签筛选时才重新加载
                            if (!isBtnSelect) {
                                list.clear();
                                pageNo = 1;
                                getListData();
                            } else {
                                refreshlayout.finishRefresh();
                            }
                        } else {
                            mList.clear();
                            queryPatientName(keywords, "1");
                        }
                    } else {
                        // A throttled refresh is finished immediately so the refresh header does
                        // not stay open.
                        refreshlayout.finishRefresh();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        });
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });

    }

    /**
     * Handles the filter button. When the panel is off, it slides in. When it is on and a filter
     * is selected, the selected entries become a bookmarkIds string and the list reloads from page
     * 0 with it. With no selection, the panel slides out.
     */
    @OnClick(R.id.iv_bookmark)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            //筛选按钮
            case R.id.iv_bookmark:
                if (mStateToggle != ToggleState.On) {
                    mStateToggle = ToggleState.On;
                    // Y moves from one of the panel's own heights (1f, RELATIVE_TO_SELF) to 0, so
                    // the panel rises into place over 400 ms. The post delay makes it visible and
                    // starts the animation 200 ms after the tap.
                    final TranslateAnimation animation = new TranslateAnimation(
                            Animation.RELATIVE_TO_SELF, 0.0f,
                            Animation.RELATIVE_TO_SELF, 0.0f,
                            Animation.RELATIVE_TO_SELF, 1f,
                            Animation.RELATIVE_TO_SELF, 0.0f
                    );
                    animation.setDuration(400);
                    bookmarkView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            bookmarkView.setVisibility(View.VISIBLE);
                            bookmarkView.startAnimation(animation);
                        }
                    }, 200);
                } else if (mStateToggle != ToggleState.Off) {
                    try {
                        if (isBtnSelect) {
                            // selectedCount is 1 when the user has just deselected the only
                            // selected entry; the panel's click handler also forces isBtnSelect
                            // true, so this branch runs. The panel closes, the icon returns to the
                            // search image, and the request below goes out with an empty filter
                            // because no entry is still selected.
                            if (selectedCount == 1) {
                                selectedCount = 0;
                                isBtnSelect = false;
                                sysRvOut();
                                ivBookmark.setImageDrawable(getResources().getDrawable(R.drawable.btn_report_bookmark_search));
                            }
                            // Builds the filter string from the selected entries in panel order.
                            // "全部" becomes "1" and "无书签" becomes "0", and either one ends the
                            // scan; other entries add their bookmark ids. Example: entries with
                            // ids a and b selected give "a,b", and "全部" selected gives "1".
                            StringBuffer buffer = new StringBuffer();
                            for (ListPatientBookmarkBean bean : bookmarkFilters) {
                                if (bean.isSelect) {
                                    if (bean.getBookmarkName().equals("全部")) {
                                        buffer.append("1");
                                        buffer.append(",");
                                        break;
                                    } else if (bean.getBookmarkName().equals("无书签")) {
                                        buffer.append("0");
                                        buffer.append(",");
                                        break;
                                    }
                                    if (!TextUtils.isEmpty(bean.getBookmarkId())) {
                                        buffer.append(bean.getBookmarkId());
                                        buffer.append(",");
                                    }
                                }
                            }
                            // Removes the trailing comma. With nothing selected the string stays
                            // empty, the same value the no-argument getListData sends.
                            if (buffer.toString().contains(",")) {
                                buffer.deleteCharAt(buffer.length() - 1);
                            }
                            list.clear();
                            pageNo = 1;
                            getListData(buffer.toString());
                            // Leaving the switch here skips the sysRvOut below, so the panel stays
                            // open after a filter is applied. In the single-selection case above
                            // it has already been closed.
                            break;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Reached when no filter is selected, or after an exception in the filter
                    // branch.
                    sysRvOut();
                }

                break;
            default:
                break;
        }
    }

    /**
     * Sets the toggle off at once but hides the panel 200 ms later. The view is set GONE before
     * the 400 ms downward animation starts on it.
     */
    private void sysRvOut() {
        mStateToggle = ToggleState.Off;
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1f);
        animation.setDuration(400);
        bookmarkView.postDelayed(new Runnable() {
            @Override
            public void run() {
                bookmarkView.setVisibility(View.GONE);
                bookmarkView.startAnimation(animation);
            }
        }, 200);
    }


    /**
     * Returns the adapter position of the last visible row for a LinearLayoutManager or
     * GridLayoutManager, and -1 for any other layout manager type.
     */
    public int getLastVisiblePosition() {
        int position;
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof LinearLayoutManager) {
            position = ((LinearLayoutManager) manager).findLastVisibleItemPosition();
        } else if (manager instanceof GridLayoutManager) {
            position = ((GridLayoutManager) manager).findLastVisibleItemPosition();
        } else if (manager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) manager;
            int lastPositions[] = new int[staggeredGridLayoutManager.getSpanCount()];
            staggeredGridLayoutManager.findLastVisibleItemPositions(lastPositions);
            ArrayList<Integer> list = new ArrayList<>(lastPositions.length);
            position = list != null && list.size() != 0 ? list.get(list.size() - 1) : -1;
        } else {
            position = -1;
        }
        return position;
    }

    /**
     * States of the filter panel, held in mStateToggle.
     */
    enum ToggleState {On, Off}

    /**
     * 可见状态变化时注册或注销RxBus，可见时重新加载数据
     *
     * @param isVisibleToUser true显示false隐藏
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // visible controls whether onLoadMore runs. Each time the page becomes visible, onVisible
        // registers with RxBus and reloads from page 0; hiding the page unregisters it.
        super.setUserVisibleHint(isVisibleToUser);
        try {
            if (isVisibleToUser) {
                visible = true;
                onVisible();
            } else {
                visible = false;
                onInvisible();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Counterpart of onVisible's RxBus registration.
     */
    private void onInvisible() {
        RxBus.getDefault().unregister(this);
    }

    /**
     * 当前的Fragment可见
     */
    private void onVisible() {
        // Restarts paging at page 0 with a new request. mIsRefreshing stays true until the
        // response handler clears it.
        try {
            mIsRefreshing = true;
            //用于可见时注册RxBus
            RxBus.getDefault().register(this);
            pageNo = 1;
            list.clear();
            getListData();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Unfiltered load, sent as an empty bookmarkIds string.
     */
    private void getListData() {
        getListData("");
    }


    /**
     * Requests the reports for mState and the date range, then refills list with the response's
     * first page, or with pages 0 to pageNo-1 when isItemUpdata is set. Each failure path
     * dismisses the loading dialog and calls showEmpty, which stops the refresh indicators: a
     * missing or unreadable body, bad JSON, a code containing "400", empty data, or a network
     * failure.
     */
    private void getListData(String bookmarkIds) {
        if (firstCheckTime == null || lastCheckTime == null) {
            // Both bounds are reset together when either is missing. Adding 0 days leaves the
            // calendar on the current date, so each bound becomes today's date formatted by
            // DateUtil.date2yyMMdd.
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new Date());
            calendar.add(Calendar.DAY_OF_MONTH, 0);
            firstCheckTime = DateUtil.date2yyMMdd(calendar.getTime());
            calendar.add(Calendar.DAY_OF_MONTH, 0);
            lastCheckTime = DateUtil.date2yyMMdd(calendar.getTime());
        }


        String doctorName = RxSPTool.getString(MyApplication.AppContext, "DOCTORNAME");
        String doctorId = RxSPTool.getString(getActivity(), "doctorId");
        String hospitalId = RxSPTool.getString(mContext, "hospitalId");

        // Asynchronous Retrofit call. bookmarkIds is "" for an unfiltered list, or the string that
        // onViewClicked built from the filter panel.
        RetrofitManager.getRetrofit().create(ApiService.class).postListreport(mState, firstCheckTime, lastCheckTime, doctorName, hospitalId, doctorId, bookmarkIds).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    mIsRefreshing = false;

                    // Cleared again when the response arrives, so list holds only this response's
                    // pages whatever was appended while the request was in flight.
                    list.clear();
                    List<WsReportForAppBean> ws = new ArrayList<>();
                    String string = null;
                    try {
                        // The body is read once into a string. A missing body is handled like a
                        // load error.
                        if (response.body() != null) {
                            string = response.body().string();
                        }
                        //加载错误
                        if (string == null) {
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
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(string);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        DialogUtils.dismiss();
                        showEmpty();
                        return;
                    }

                    // The check uses contains, so any code string that includes "400" counts as an
                    // error.
                    String code = jsonObject.getString("code");
                    if (code.contains("400")) {
                        DialogUtils.dismiss();
                        showEmpty();
                        return;
                    }
                    JSONObject data = null;
                    try {
                        // An empty "data" value ends the load with an empty result before any
                        // attempt to parse it as an object.
                        if (TextUtils.isEmpty(jsonObject.getString("data"))) {
                            DialogUtils.dismiss();
                            showEmpty();
                            return;
                        }
                        data = jsonObject.getJSONObject("data");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    try {
                        if (data.toString().length() <= 10) {
                            DialogUtils.dismiss();
                            showEmpty();
                            return;
                        }
                        // The report rows arrive in the "ws" field. An empty value leaves ws as
                        // the empty list created above, which yields an empty groupMap, an empty
                        // list and the empty view.
                        String ws_json = data.getString("ws");
                        if (!TextUtils.isEmpty(ws_json)) {
                            ws = GsonUtils.parseJsonToList(ws_json, new TypeToken<List<WsReportForAppBean>>() {
                            }.getType());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    DialogUtils.dismiss();

                    // groupMap is rebuilt from every response, so pages that load-more appends
                    // later come from this result.
                    groupMap = groupList(ws);
                    // After a bookmark save, the reload restores as many pages as were showing.
                    // Example: with pageNo 3 the loop adds pages 0, 1 and 2. pageNo keeps its
                    // value, so the next load-more asks for page 3.
                    if (isItemUpdata) {
                        for (int i = 0; i < pageNo; i++) {
                            List keyList = groupList(groupMap, i);
                            if (keyList != null) {
                                list.addAll(keyList);
                            }
                        }
                        isItemUpdata = false;
                    } else {
                        // Normal reload of page 0 only. The callers of this path set pageNo to 1
                        // beforehand, so the next load-more asks for page 1.
                        List itemList = groupList(groupMap, 0);
                        if (itemList != null) {
                            list.addAll(itemList);
                        }
                    }

                    // showEmpty runs before the adapter update, so the status view is chosen by
                    // the new size of list.
                    showEmpty();
                    // DiffUtil compares the new list with the adapter's current data, with move
                    // detection on, and sends per-item notifications before updateData hands list
                    // to the adapter.
                    DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new DiffCallBack(list, (List) adapter.getData()), true);
                    diffResult.dispatchUpdatesTo(adapter);
                    adapter.updateData(list);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Network failure: showEmpty stops the indicators and shows the empty view if list is
            // empty, as it is after a refresh has cleared it.
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                showEmpty();
                DialogUtils.dismiss();
            }
        });
    }

    /**
     * Creates the report adapter once. It binds item_work_station rows to WsReportForAppBean
     * through the injector below and attaches to recyclerView with list as its initial data.
     */
    private void doAdapter() {
        adapter = SlimAdapter.create().register(R.layout.item_work_station, new SlimInjector<WsReportForAppBean>() {
            // Binds one report row: rebuilds its bookmark chip strip, fills in the patient, exam
            // and status text, and sets the row click. Rows are recycled, so the chips already in
            // a reused DragFlowLayout are removed first. A NumberFormatException from zt, or a
            // missing resource, stops the rest of the text and colour binding. The row click is
            // still set, because it sits outside the try.
            @RequiresApi(api = Build.VERSION_CODES.N)
            @Override
            public void onInject(final WsReportForAppBean report, final IViewInjector injector) {
                try {
                    DialogUtils.dismiss();
                    ImageView imgNamePatient = (ImageView) injector.findViewById(R.id.img_name_patient);
                    TextView tvNamePatient = (TextView) injector.findViewById(R.id.tv_name_patient);
                    TextView tvAge = (TextView) injector.findViewById(R.id.tv_age);
                    TextView tvSex = (TextView) injector.findViewById(R.id.tv_sex);
                    TextView tvZtName = (TextView) injector.findViewById(R.id.tv_zt_name);
                    TextView tvSendType = (TextView) injector.findViewById(R.id.tv_send_type);
                    TextView tvDoctorName = (TextView) injector.findViewById(R.id.tv_doctor_name);
                    TextView tvExamItem = (TextView) injector.findViewById(R.id.tv_exam_item);
                    TextView tvCheckTime = (TextView) injector.findViewById(R.id.tv_check_time);
                    TextView tvPosition = (TextView) injector.findViewById(R.id.tv_position);
                    final DragFlowLayout flowLayout = (DragFlowLayout) injector.findViewById(R.id.drag_fowLayout);

                    // Local copy of the report's bookmarks. It is trimmed to what fits in the row
                    // without touching the report's own list.
                    List<ListPatientBookmarkBean> patientBookmarkBeans = new ArrayList<>();
                    //删除书签
                    flowLayout.setOnItemClickListener(new ClickToDeleteItemListenerImpl(R.id.iv_close) {
                        @Override
                        protected void onDeleteSuccess(DragFlowLayout dl, View child, Object item) {
                            bookmarkDeleteSuccess((ListPatientBookmarkBean) item, report);

                        }
                    });
                    flowLayout.setDragAdapter(new DragAdapter<ListPatientBookmarkBean>() {
                        @Override
                        public int getItemLayoutId() {
                            return R.layout.item_drag_flow;
                        }

                        // Styles one chip. The trailing chip (isLastItem) is either "更多", which
                        // opens the full bookmark popup, or "+", whose add icon opens the bookmark
                        // picker. Other chips are coloured by bookmark type.
                        @Override
                        public void onBindData(final View itemView, final int dragState, final ListPatientBookmarkBean bookmark) {
                            itemView.setTag(bookmark);
                            if (dragState == DragFlowLayout.DRAG_STATE_DRAGGING) {
                                // Only the dragging state sets isDRAGGING. The row click clears it
                                // after ending the drag, instead of opening the report.
                                report.isDRAGGING = true;
                            }

                            Log.e(TAG, "onBindData: " + bookmark.toString());
                            //标签名称，特殊收缩以及展开标签
                            final TextView tvLabelName = itemView.findViewById(R.id.tv_lable_name);
                            final ImageView imgCorner = itemView.findViewById(R.id.img_corner);
                            itemView.findViewById(R.id.ll_listitem);
                            final View flShow = itemView.findViewById(R.id.fl_show);
                            final ImageView ivClose = itemView.findViewById(R.id.iv_close);
                            final ImageView ivAdd = itemView.findViewById(R.id.iv_add);
                            if (bookmark.isLastItem()) {

                                if (bookmark.getBookmarkName().equals("更多")) {
                                    // mutate() gives this chip its own background, so the "更多"
                                    // tint does not spread to other chips that share the drawable.
                                    GradientDrawable background = (GradientDrawable) tvLabelName.getBackground().mutate();
                                    background.setColor(getResources().getColor(R.color.color_E6F5FF));
                                    imgCorner.setVisibility(View.GONE);
                                    tvLabelName.setText("更多");
                                    bookmark.setBookmarkName("更多");
                                    tvLabelName.setTextColor(getResources().getColor(R.color.color_2FA5F8));
                                    ivAdd.setVisibility(View.GONE);
                                    ivClose.setVisibility(View.GONE);
                                    flShow.setVisibility(View.VISIBLE);
                                } else {
                                    ivClose.setVisibility(View.VISIBLE);
                                    ivAdd.setVisibility(View.VISIBLE);
                                    flShow.setVisibility(View.GONE);
                                }

                                // Only the "更多" chip's label is clickable. It calls
                                // updateBookmarkInfo with the add icon as the popup anchor.
                                if (bookmark.isLastItem() && bookmark.getBookmarkName().toString().equals("更多")) {
                                    tvLabelName.setClickable(true);
                                    tvLabelName.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            updateBookmarkInfo(ivAdd, report);
                                        }
                                    });
                                } else {
                                    tvLabelName.setClickable(false);
                                }
                                // Fetches the doctor's bookmarks, stores the patient id in
                                // BookmarkListCache and opens the picker for this report, anchored
                                // at the chip.
                                ivAdd.setOnClickListener(new View.OnClickListener() {//增加书签
                                    @Override
                                    public void onClick(View v) {
                                        String doctorId = RxSPTool.getString(getActivity(), "doctorId");
                                        bookmark.getBookmarkId();
                                        RetrofitManager.getRetrofit().create(ApiService.class).findBookmarkByDoctor(doctorId, "").compose(RxSchedulers.applySchedulers()).as(bindAutoDispose())
                                                .subscribe(new RequestCallback<BaseBean<List<ListPatientBookmarkBean>>>() {
                                                    @Override
                                                    protected void onSuccess(Object data) {
                                                        try {
                                                            List<ListPatientBookmarkBean> list = (List<ListPatientBookmarkBean>) data;
                                                            BookmarkListCache.setPatientID(report.getPatient_ID());
                                                            popBookMarkView(itemView, report, list);
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }

                                                    }

                                                    @Override
                                                    protected void onFailure(String errorMsg) {
                                                    }
                                                });


                                    }
                                });
                            } else {
                                tvLabelName.setClickable(false);
                                flShow.setVisibility(View.VISIBLE);
                                ivAdd.setVisibility(View.GONE);
                                GradientDrawable background = (GradientDrawable) tvLabelName.getBackground().mutate();
                                // defaultFlag "1" marks a system bookmark. "VIP" is yellow with
                                // draggable true. Other system bookmarks are red with a corner
                                // badge and draggable false. Custom bookmarks are orange with
                                // draggable true.
                                if (!TextUtils.isEmpty(bookmark.getDefaultFlag()) && bookmark.getDefaultFlag().equals("1")) {//系统标签
                                    if (bookmark.getBookmarkName().equals("VIP")) {
                                        background.setColor(getResources().getColor(R.color.color_FFCD00));
                                        tvLabelName.setTextColor(getResources().getColor(R.color.write));
                                        imgCorner.setVisibility(View.GONE);
                                        bookmark.draggable = true;
                                    } else {
                                        tvLabelName.setTextColor(getResources().getColor(R.color.color_FF0000));
                                        background.setColor(getResources().getColor(R.color.color_FFF6F6));
                                        imgCorner.setVisibility(View.VISIBLE);
                                        bookmark.draggable = false;
                                    }
                                } else {
                                    tvLabelName.setTextColor(getResources().getColor(R.color.color_FF7F02));
                                    background.setColor(getResources().getColor(R.color.color_FFF9F1));
                                    imgCorner.setVisibility(View.GONE);
                                    bookmark.draggable = true;
                                }
                                tvLabelName.setText(bookmark.getBookmarkName());
                                // The close icon appears only outside the idle drag state and on
                                // beans with draggable true, so system bookmarks other than "VIP"
                                // get no visible close icon.
                                itemView.findViewById(R.id.iv_close).setVisibility(dragState != DragFlowLayout.DRAG_STATE_IDLE && bookmark.draggable ? View.VISIBLE : View.INVISIBLE);
                            }


                        }

                        @NonNull
                        @Override
                        public ListPatientBookmarkBean getData(View itemView) {
                            return (ListPatientBookmarkBean) itemView.getTag();
                        }
                    });
                    // Empties the recycled strip. While more than two chips remain, index i-2 is
                    // removed, otherwise i-1, and clearItems finishes the job. Example with 4
                    // chips: indexes 2, 1, 1 and 0 are removed in turn.
                    DragFlowLayout.DragItemManager itemManager = flowLayout.getDragItemManager();
                    int count = itemManager.getItemCount();
                    if (count != 0) {
                        for (int i = (count); i > 0; i--) {
                            if (flowLayout.getDragItemManager().getItemCount() <= 2) {
                                itemManager.removeItem(i - 1);
                            } else {
                                itemManager.removeItem(i - 2);
                            }

                        }
                        itemManager.clearItems();
                    }
                    // Readies five chip views, the same number as the five-bookmark cap applied
                    // below.
                    flowLayout.prepareItemsByCount(5);
                    flowLayout.setOnDragStateChangeListener(new DragFlowLayout.OnDragStateChangeListener() {
                        // After any drag state change, the ids of the chips in their current order
                        // are joined with commas and sent to sortPatientBookmark; entries with an
                        // empty id are left out. Unlike the same handler in
                        // popBookMarkContentView, success does not reload the list.
                        @Override
                        public void onDragStateChange(DragFlowLayout dl, int dragState) {
                            List<ListPatientBookmarkBean> list1 = flowLayout.getDragItemManager().getItems();
                            if (list1.size() == 0) {
                                return;
                            }
                            StringBuffer buffer = new StringBuffer();
                            if (list1.size() != 0) {
                                for (ListPatientBookmarkBean bookmark : list1) {
                                    if (!TextUtils.isEmpty(bookmark.getBookmarkId())) {
                                        buffer.append(bookmark.getBookmarkId());
                                        buffer.append(",");
                                    }
                                }
                                if (buffer.toString().contains(",")) {
                                    buffer.deleteCharAt(buffer.length() - 1);
                                }
                                RetrofitManager.getRetrofit().create(ApiService.class).sortPatientBookmark(report.getPatient_ID(), buffer.toString()).compose(RxSchedulers.applySchedulers()).as(bindAutoDispose())
                                        .subscribe(new RequestCallback<BaseBean>() {
                                            @Override
                                            protected void onSuccess(Object data) {
                                            }

                                            @Override
                                            protected void onFailure(String errorMsg) {
                                            }
                                        });
                            }
                        }
                    });
                    flowLayout.addViewObserver(new IViewObserver() {
                        @Override
                        public void onAddView(View child, int position) {

                        }

                        @Override
                        public void onRemoveView(View child, int position) {

                        }

                        @Override
                        public void onRemoveViewEnd(View child, int position) {


                        }
                    });
                    //书签数据设置
                    patientBookmarkBeans.addAll(report.getListPatientBookmark());
                    // Keeps at most five bookmarks. From 7, indexes 6 and 5 are removed, leaving 0
                    // to 4.
                    if (patientBookmarkBeans.size() > 5) {
                        for (int i = patientBookmarkBeans.size() - 1; i > 4; i--) {
                            patientBookmarkBeans.remove(i);
                        }
                    }
                    // Adds chips while the running total of name lengths stays at most 12; i
                    // counts the chips added. Example: names of lengths 4, 4, 3 and 3 give totals
                    // 4, 8, 11 and 14, so three chips go in and i is 3. The total only grows, so
                    // once one name overflows no later name is added, and index always equals the
                    // chip's position.
                    int i = 0;
                    if (patientBookmarkBeans != null && !patientBookmarkBeans.equals("null") && patientBookmarkBeans != null && patientBookmarkBeans.size() != 0) {
                        int length = 0;
                        for (int index = 0; index < patientBookmarkBeans.size(); index++) {
                            patientBookmarkBeans.get(index).setLastItem(false);
                            length += patientBookmarkBeans.get(index).getBookmarkName().length();
                            if (length <= 12) {
                                i++;
                                flowLayout.getDragItemManager().addItem(index, patientBookmarkBeans.get(index));
                            }
                        }
                    }
                    // Trims the copy to the i bookmarks shown, so its size equals the number of
                    // chips in the strip.
                    if (patientBookmarkBeans.size() > i) {
                        for (int j = patientBookmarkBeans.size() - 1; j > i - 1; j--) {
                            patientBookmarkBeans.remove(j);
                        }
                    }

                    // The trailing chip reads "更多" when the report has more bookmarks than were
                    // shown, otherwise "+". Example: 7 bookmarks with 3 shown gives "更多". It is
                    // inserted after the shown chips, at index i.
                    final ListPatientBookmarkBean bookmark = new ListPatientBookmarkBean();
                    if (patientBookmarkBeans.size() < report.getListPatientBookmark().size()) {
                        bookmark.setBookmarkName("更多");
                    } else {
                        bookmark.setBookmarkName("+");
                    }
                    bookmark.setDefaultFlag("0");
                    bookmark.setLastItem(true);
                    bookmark.setSelected(false);
                    bookmark.setSelect(false);
                    bookmark.draggable = false;
                    flowLayout.getDragItemManager().addItem(patientBookmarkBeans.size(), bookmark);


                    // 姓名脱敏显示，即隐私保护
                    String name = report.getName_PATIENT();
                    if (name.length() >= 3) {
                        tvNamePatient.setText("" + SensitiveInfoUtils.chineseNameStr(name));
                    } else {
                        tvNamePatient.setText("" + SensitiveInfoUtils.chineseName(name));
                    }
                    tvAge.setText(report.getAge() + "岁");
                    tvSex.setText(report.getSex());
                    String examItem = report.getExam_ITEM();
                    tvExamItem.setText(examItem);
                    // zt is parsed once for the status colours. A non-numeric value throws
                    // NumberFormatException, which skips the send type, doctor, position, status
                    // and exam binding below.
                    Integer valueOf = Integer.parseInt(report.getZt());


                    //根据送检类别显示
                    String send_type = report.getSend_TYPE();
                    // Send types containing "军" or "免费" show imgNamePatient and leave only the
                    // label text. The bean's send_TYPE is also overwritten with "军人", and that
                    // value is what OrderInfoActivity and WebActivity later receive in the bundle.
                    if (!TextUtils.isEmpty(send_type)) {
                        if (send_type.contains("军") || send_type.contains("免费")) {
                            imgNamePatient.setVisibility(View.VISIBLE);
                            report.setSend_TYPE("军人");
                            tvSendType.setText("送检类别：");
                        } else {
                            imgNamePatient.setVisibility(View.GONE);
                            tvSendType.setText("送检类别：" + send_type);
                        }
                    } else {
                        imgNamePatient.setVisibility(View.GONE);
                        tvSendType.setText("送检类别：" + send_type);
                    }

                    tvDoctorName.setText("检查医生：" + SensitiveInfoUtils.chineseNameStr(report.getDoctor_NAME()));
                    // The position is the 1-based index of this report in list, or in mList while
                    // searching. indexOf uses equals, and a report that is not found shows 0.
                    tvPosition.setText("" + (TextUtils.isEmpty(keywords) ? (list.indexOf(report) + 1) : mList.indexOf(report) + 1));
                    tvCheckTime.setText(report.getDatecheck());
                    // Maps each zt value from -2 to 8 to its own colour and string resource.
                    if (valueOf == -2) {//预约取消
                        tvZtName.setTextColor(getResources().getColor(R.color.color_yu_yue_qu_xiao));
                        tvZtName.setText(mContext.getResources().getString(R.string.str_yu_yue_qu_xiao));
                    } else if (valueOf == -1) {//已报到
                        tvZtName.setTextColor(getResources().getColor(R.color.color_yi_bao_dao));
                        tvZtName.setText(mContext.getResources().getString(R.string.str_yi_bao_dao));
                    } else if (valueOf == 0) {//预约
                        tvZtName.setTextColor(getResources().getColor(R.color.color_yu_yue));
                        tvZtName.setText(mContext.getResources().getString(R.string.str_yu_yue));
                    } else if (valueOf == 1) {
                        tvZtName.setTextColor(getResources().getColor(R.color.color_bao_gao_wan_cheng));
                        tvZtName.setText(mContext.getResources().getString(R.string.str_bao_gao_wan_cheng));
                    } else if (valueOf == 2) {
                        tvZtName.setTextColor(getResources().getColor(R.color.color_shu_ju_yi_chang));
                        tvZtName.setText(mContext.getResources().getString(R.string.str_shu_ju_yi_chang));
                    } else if (valueOf == 3) {
                        tvZtName.setTextColor(getResources().getColor(R.color.color_bao_gao_zuo_fei));
                        tvZtName.setText(mContext.getResources().getString(R.string.str_bao_gao_zuo_fei));
                    } else if (valueOf == 4) {
                        tvZtName.setTextColor(getResources().getColor(R.color.color_bao_gao_gui_dang));
                        tvZtName.setText(mContext.getResources().getString(R.string.str_bao_gao_gui_dang));
                    } else if (valueOf == 5) {
                        tvZtName.setTextColor(getResources().getColor(R.color.color_zheng_zai_jian_cha));
                        tvZtName.setText(mContext.getResources().getString(R.string.str_zheng_zai_jian_cha));
                    } else if (valueOf == 6) {
                        tvZtName.setTextColor(getResources().getColor(R.color.color_yi_qu_huo_jian));
                        tvZtName.setText(mContext.getResources().getString(R.string.str_yi_qu_huo_jian));
                    } else if (valueOf == 7) {
                        tvZtName.setTextColor(getResources().getColor(R.color.color_dai_bu_fei));
                        tvZtName.setText(mContext.getResources().getString(R.string.str_dai_bu_fei));
                    } else if (valueOf == 8) {
                        tvZtName.setTextColor(getResources().getColor(R.color.color_wei_dai_shen_fen_zheng));
                        tvZtName.setText(mContext.getResources().getString(R.string.str_wei_dai_shen_fen_zheng));
                    }
                    // mutate() gives this row its own drawable, so setting the exam colour does
                    // not change other views that share the background. The four known exam names
                    // get fixed colours. An empty exam item hides the tag but keeps its space.
                    GradientDrawable background = (GradientDrawable) tvExamItem.getBackground().mutate();
                    tvExamItem.setVisibility(View.VISIBLE);
                    if (getResources().getString(R.string.str_wu_tong_wei_jing).equals(examItem)) {
                        background.setColor(getResources().getColor(R.color.color_4bc2bd));

                    } else if (getResources().getString(R.string.str_wu_tong_chang_jing).equals(examItem)) {
                        background.setColor(getResources().getColor(R.color.color_eb6877));

                    } else if (getResources().getString(R.string.str_pu_tong_wei_jing).equals(examItem)) {
                        background.setColor(getResources().getColor(R.color.color_7252e3));

                    } else if (getResources().getString(R.string.str_pu_tong_chang_jing).equals(examItem)) {
                        background.setColor(getResources().getColor(R.color.color_eb6100));
                    } else if (TextUtils.isEmpty(examItem)) {
                        tvExamItem.setVisibility(View.INVISIBLE);
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                }


                injector.clicked(R.id.ll_item_all_order, new View.OnClickListener() {
                    // If a chip drag is in progress, a row tap only ends the drag. Otherwise zt 0,
                    // -2, -1 or 8 opens OrderInfoActivity with the report, and 5 shows a wait
                    // message. Any other value opens WebActivity on the report page, whose address
                    // is built from the report id, with sharing enabled.
                    @Override
                    public void onClick(View v) {
                        //点击条目后按状态打开预约信息或报告

                        try {
                            if (report.isDRAGGING) {
                                DragFlowLayout flowLayout = (DragFlowLayout) injector.findViewById(R.id.drag_fowLayout);
                                flowLayout.finishDrag();
                                report.isDRAGGING = false;
                            } else if (Integer.parseInt(report.getZt()) == 0 || Integer.parseInt(report.getZt()) == -2 || Integer.parseInt(report.getZt()) == -1 || Integer.parseInt(report.getZt()) == 8) {
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("WS_REPORT_FOR_APP", report);
                                bundle.putString("patientId", report.getPatient_ID());
                                bundle.putString("title", "预约信息");
                                RxActivityTool.skipActivity(mContext, OrderInfoActivity.class, bundle);
                            } else if (Integer.parseInt(report.getZt()) == 5) {
                                Toast.makeText(mContext, "正在检查中，请耐心等待结果", Toast.LENGTH_SHORT).show();
                            } else {
                                String contentUrl = "https://reports.example/print/printReportAppDoctor.html?v=";
                                String url = contentUrl + report.getId() + "&viewer=doctor";
                                Log.e(TAG, "onClick: " + url);
                                Bundle bundle = new Bundle();
                                bundle.putString("title", mContext.getResources().getString(R.string.consult_online_report_title));
                                bundle.putString("url", url);
                                bundle.putBoolean("showShare", true);
                                bundle.putString("contentTitle", "");
                                bundle.putString("content", "");
                                bundle.putString("imageUrl", "");
                                bundle.putSerializable("WS_REPORT_FOR_APP", report);
                                bundle.putString("patientId", report.getPatient_ID());
                                RxActivityTool.skipActivity(mContext, WebActivity.class, bundle);

                            }
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        } catch (Resources.NotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }


        }).attachTo(recyclerView).updateData(list);

    }

    /**
     * Loads the patient's current bookmarks from the server and opens the full-list popup anchored
     * at ivAdd. The popup gets a new WsReportForAppBean that carries only the patient id and that
     * list, so the report bound to the row is not passed on.
     */
    private void updateBookmarkInfo(View ivAdd, WsReportForAppBean report) {
        String doctorId = RxSPTool.getString(mContext, "doctorId");
        RetrofitManager.getRetrofit().create(ApiService.class).queryPatientBookmark(report.getPatient_ID(), doctorId).compose(RxSchedulers.applySchedulers()).as(bindAutoDispose())
                .subscribe(new RequestCallback<BaseBean<List<ListPatientBookmarkBean>>>() {
                    @Override
                    protected void onSuccess(Object data) {
                        try {
                            List<ListPatientBookmarkBean> list = (List<ListPatientBookmarkBean>) data;
                            WsReportForAppBean reportForAppBean = new WsReportForAppBean();
                            reportForAppBean.setListPatientBookmark(list);
                            reportForAppBean.setPatient_ID(report.getPatient_ID());
                            popBookMarkContentView(ivAdd, reportForAppBean);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    protected void onFailure(String errorMsg) {
                    }
                });
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    //分组
    public Map groupList(List list) {
        // Splits a list into pages of ten under "keyName0", "keyName1" and so on; each page is a
        // subList view of the input. Example: 25 items give keyName0 = items 0 to 9, keyName1 = 10
        // to 19 and keyName2 = 20 to 24, the last one cut short by nCount. An empty list gives an
        // empty map. A null list throws inside the try, and the empty map is returned.
        Map currentPage = null;
        try {
            int numberPerPage = 10; //每页显示条数
            currentPage = new HashMap();
            for (int i = 0; i < list.size(); i += numberPerPage) {
                int nCount = numberPerPage;
                if ((i + numberPerPage) > list.size()) {
                    nCount = list.size() - i;  //当可以分页的剩余数小于 每页显示条数 时 那显示数 就为 总数减当前下标
                }
                List mListsd = list.subList(i, (i + nCount)); //获取添加的数据集合 数量为 每页显示条数 或 总页数减当前下标
                currentPage.put("keyName" + (i / numberPerPage), mListsd);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return currentPage;
    }

    /**
     * 编写分页所取得每页数据的请求---获取每页数据集合
     *
     * @param currentPage 每页的集合
     * @param page        页数 0，1，2，3.. 等
     * @return 该页的数据集合
     */
    public List groupList(Map currentPage, int page) {
        // Returns the page stored under "keyName" + page, or null when there is no such page,
        // which is how callers detect the end. A null map throws.
        List itemList = (List) currentPage.get("keyName" + page);
        return itemList;
    }


    /**
     * Stops both the refresh and load-more indicators. It then shows the empty layout when list
     * has no rows and the content otherwise; it checks list, not mList.
     */
    private void showEmpty() {
        try {
            if (smartRefreshLayout != null) {
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
            }
            if (list.size() == 0) {
                multipleStatusView.showEmpty(R.layout.empty_workstation_retry_small_view, new RelativeLayout.LayoutParams(-1, -1));
            } else {
                multipleStatusView.showContent();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void updateDate() {

    }

    /**
     * Starts the refresh animation and requests page 0 directly; the response handler clears list
     * itself.
     */
    public void updateDateTime() {
        try {
            smartRefreshLayout.autoRefresh();
            pageNo = 1;
            getListData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void queryPatientName(String name, String flag) {
    }

    /**
     * Full-screen picker for a report's bookmarks. The doctor's bookmarks in list become chips,
     * and each is preselected if its id appears in the report's bookmark list. Tapping a chip
     * toggles it. btnLableComplete saves the selection through savePatientBookmark and reloads.
     * btnSure creates a new bookmark through saveBookmark and appends it as a chip.
     */
    private void popBookMarkView(View v, WsReportForAppBean report, List<ListPatientBookmarkBean> list) {
        final List<ListPatientBookmarkBean> listPatientBookmark = report.getListPatientBookmark();
        View view = View.inflate(getActivity(), R.layout.ui_add_book_mark_pop_view, null);
        View iv_cancle_pic = view.findViewById(R.id.iv_cancle_pic);
        View lv_drag_idle = view.findViewById(R.id.lv_drag_idle);
        iv_cancle_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bookMarkPop.dismiss();
            }
        });

        // Focusable popup that fills the screen, closes on outside touch and is shown centred in
        // the anchor's window.
        bookMarkPop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        ColorDrawable cd = new ColorDrawable(0x20000000);
        bookMarkPop.setBackgroundDrawable(cd);
        bookMarkPop.setFocusable(true);
        bookMarkPop.setOutsideTouchable(true);
        bookMarkPop.showAtLocation(v, Gravity.CENTER, 0, 0);
        Button btnLableComplete = view.findViewById(R.id.btn_lable_complete);
        Button btnSure = view.findViewById(R.id.btn_sure);
        EditText etWriteLable = view.findViewById(R.id.et_write_lable);
        LinearLayout llAddNew = view.findViewById(R.id.ll_add_new);
        LinearLayout llAddedit = view.findViewById(R.id.ll_add_edit);
        // ll_add_edit starts hidden, so the popup opens on the add row.
        llAddedit.setVisibility(View.GONE);
        TextView tvItem = view.findViewById(R.id.tv_item);
        ImageView ivCanclePic = view.findViewById(R.id.iv_cancle_pic);
        final DragFlowLayout flowLayout = view.findViewById(R.id.drag_fowLayout);


        //删除书签
        flowLayout.setOnItemClickListener(new ClickToDeleteItemListenerImpl(R.id.img_corner
        ) {
            @Override
            protected void onDeleteSuccess(DragFlowLayout dl, View child, Object item) {
                final String bookmarkId = ((ListPatientBookmarkBean) item).getBookmarkId();
                RetrofitManager.getRetrofit().create(ApiService.class).removeBookmark(bookmarkId).compose(RxSchedulers.applySchedulers())
                        .subscribe(new RequestCallback<BaseBean>() {
                            @Override
                            protected void onSuccess(Object data) {

                            }

                            @Override
                            protected void onFailure(String errorMsg) {

                            }
                        });
            }
        });


        flowLayout.setDragAdapter(new DragAdapter<ListPatientBookmarkBean>() {
            @Override
            public int getItemLayoutId() {
                return R.layout.item_drag_flow;
            }

            @Override
            public void onBindData(View itemView, int dragState, final ListPatientBookmarkBean bookmark) {
                itemView.setTag(bookmark);
                // DRAG_STATE_DRAGGABLE marks the bean as dragging, and the label below gets a
                // selection listener only while it is not.
                if (dragState == DragFlowLayout.DRAG_STATE_DRAGGABLE) {
                    bookmark.setDRAGGING(true);
                } else {
                    bookmark.setDRAGGING(false);
                }

                final TextView tvLabelName = itemView.findViewById(R.id.tv_lable_name);
                final ImageView imgCorner = itemView.findViewById(R.id.img_corner);
                itemView.findViewById(R.id.ll_listitem);
                final View flShow = itemView.findViewById(R.id.fl_show);
                final ImageView ivClose = itemView.findViewById(R.id.iv_close);
                final ImageView ivAdd = itemView.findViewById(R.id.iv_add);
                // For regular chips, system bookmarks get the light red style and the system icon,
                // and custom ones get orange. Both set draggable false, so the close icon stays
                // invisible in this popup.
                if (!bookmark.isLastItem()) {
                    flShow.setVisibility(View.VISIBLE);
                    ivAdd.setVisibility(View.GONE);
                    final GradientDrawable background = (GradientDrawable) tvLabelName.getBackground().mutate();
                    if (!TextUtils.isEmpty(bookmark.getDefaultFlag()) && bookmark.getDefaultFlag().equals("1")) {//系统标签
                        background.setColor(getResources().getColor(R.color.color_FFF6F6));
                        imgCorner.setVisibility(View.VISIBLE);
                        bookmark.draggable = false;
                        tvLabelName.setTextColor(getResources().getColor(R.color.color_FF0000));
                        imgCorner.setImageDrawable(getResources().getDrawable(R.drawable.icon_report_system));
                    } else {
                        tvLabelName.setTextColor(getResources().getColor(R.color.color_FF7F02));
                        background.setColor(getResources().getColor(R.color.color_FFF9F1));
                        imgCorner.setVisibility(View.GONE);
                        bookmark.draggable = false;
                    }
                    tvLabelName.setText(bookmark.getBookmarkName());
                    itemView.findViewById(R.id.iv_close).setVisibility(dragState != DragFlowLayout.DRAG_STATE_IDLE && bookmark.draggable ? View.VISIBLE : View.INVISIBLE);

                    // Preselects the chip when its id matches one of the report's bookmarks,
                    // switching to the solid selected colours and the pressed icon. The scan stops
                    // at the first match.
                    for (ListPatientBookmarkBean listPatientBookmarkBean : listPatientBookmark) {
                        if (bookmark.getBookmarkId().equals(listPatientBookmarkBean.getBookmarkId())) {
                            bookmark.setSelect(true);
                            if (!TextUtils.isEmpty(bookmark.getDefaultFlag()) && bookmark.getDefaultFlag().equals("1")) {
                                background.setColor(getResources().getColor(R.color.color_FF0000));
                                tvLabelName.setTextColor(getResources().getColor(R.color.write));
                                imgCorner.setVisibility(View.VISIBLE);
                                imgCorner.setImageDrawable(getResources().getDrawable(R.drawable.icon_report_system_pressed));
                            } else {
                                tvLabelName.setTextColor(getResources().getColor(R.color.write));
                                background.setColor(getResources().getColor(R.color.color_FF7F02));
                                imgCorner.setVisibility(View.GONE);
                                imgCorner.setImageDrawable(getResources().getDrawable(R.drawable.icon_report_system));
                            }
                            break;
                        }
                    }
                    // Removes the chip from the layout, then deletes the bookmark on the server.
                    // The callbacks ignore the result.
                    ivClose.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DragFlowLayout.DragItemManager itemManager = flowLayout.getDragItemManager();
                            itemManager.getItemCount();
                            int index = itemManager.getItems().indexOf(bookmark);
                            itemManager.removeItem(index);
                            final String bookmarkId = bookmark.getBookmarkId();
                            RetrofitManager.getRetrofit().create(ApiService.class).removeBookmark(bookmarkId).compose(RxSchedulers.applySchedulers())
                                    .subscribe(new RequestCallback<BaseBean>() {
                                        @Override
                                        protected void onSuccess(Object data) {

                                        }

                                        @Override
                                        protected void onFailure(String errorMsg) {

                                        }
                                    });
                        }
                    });

                    // Toggles selection on tap, recolouring through the background captured above
                    // for this chip. After each toggle, the report's bookmark list is rebuilt from
                    // the chips whose isSelect is set, in layout order.
                    if (!bookmark.isDRAGGING) {
                        tvLabelName.setClickable(true);
                        tvLabelName.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (bookmark.isSelect()) {
                                    tvLabelName.setTextColor(getResources().getColor(R.color.color_FF7F02));

                                    if (!TextUtils.isEmpty(bookmark.getDefaultFlag()) && bookmark.getDefaultFlag().equals("1")) {
                                        tvLabelName.setTextColor(getResources().getColor(R.color.color_FF0000));
                                        background.setColor(getResources().getColor(R.color.color_FFF6F6));
                                    } else {
                                        background.setColor(getResources().getColor(R.color.color_FFF9F1));
                                    }
                                    imgCorner.setImageDrawable(getResources().getDrawable(R.drawable.icon_report_system));
                                    bookmark.isSelect = false;
                                } else {
                                    tvLabelName.setTextColor(getResources().getColor(R.color.write));
                                    if (!TextUtils.isEmpty(bookmark.getDefaultFlag()) && bookmark.getDefaultFlag().equals("1")) {
                                        background.setColor(getResources().getColor(R.color.color_FF0000));
                                    } else {
                                        background.setColor(getResources().getColor(R.color.color_FF7F02));
                                    }
                                    imgCorner.setImageDrawable(getResources().getDrawable(R.drawable.icon_report_system_pressed));
                                    bookmark.isSelect = true;
                                }
                                listPatientBookmark.clear();
                                for (ListPatientBookmarkBean patientBookmarkBean : flowLayout.getDragItemManager().<ListPatientBookmarkBean>getItems()) {
                                    if (patientBookmarkBean.isSelect) {
                                        listPatientBookmark.add(patientBookmarkBean);
                                    }
                                }

                            }
                        });
                    } else {
                        // While a drag is in progress the label has no listener, so dragging does
                        // not toggle the selection.
                        tvLabelName.setClickable(false);
                        tvLabelName.setOnClickListener(null);
                    }
                } else {
                    ivAdd.setVisibility(View.VISIBLE);
                    flShow.setVisibility(View.GONE);
                    ivAdd.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });
                }

            }

            @NonNull
            @Override
            public ListPatientBookmarkBean getData(View itemView) {
                return (ListPatientBookmarkBean) itemView.getTag();
            }
        });
        // Clears any chips with the same countdown removal used in the row strip, then prepares
        // ten chip views.
        final DragFlowLayout.DragItemManager itemManager = flowLayout.getDragItemManager();
        int count = itemManager.getItemCount();
        if (count != 0) {

            for (int i = (count); i > 0; i--) {
                if (flowLayout.getDragItemManager().getItemCount() <= 2) {
                    itemManager.removeItem(i - 1);
                } else {
                    itemManager.removeItem(i - 2);
                }

            }
            itemManager.clearItems();
        }
        flowLayout.prepareItemsByCount(10);
        flowLayout.setOnDragStateChangeListener(new DragFlowLayout.OnDragStateChangeListener() {
            @Override
            public void onDragStateChange(DragFlowLayout dl, int dragState) {

            }
        });

        flowLayout.addViewObserver(new IViewObserver() {
            @Override
            public void onAddView(View child, int position) {

            }

            @Override
            public void onRemoveView(View child, int position) {
                DragFlowLayout.DragItemManager dragItemManager = flowLayout.getDragItemManager();
                StringBuffer buffer = new StringBuffer();
                List<ListPatientBookmarkBean> items = dragItemManager.getItems();
                for (int i = 0; i < items.size(); i++) {
                    buffer.append(items.get(i).getBookmarkId());
                    if (i != items.size() - 1) {
                        buffer.append(",");
                    }
                }
            }

            @Override
            public void onRemoveViewEnd(View child, int position) {
            }
        });

        // Adds the doctor's bookmarks. System ones (defaultFlag "1") are added only when named
        // "VIP"; custom ones are all added. position packs them from index 0. Example: [system A,
        // VIP, custom B] gives VIP at 0 and B at 1.
        if (list != null && !list.equals("null") && list.size() != 0) {
            int position = 0;
            for (int i1 = 0; i1 < list.size(); i1++) {
                if (list.get(i1).getDefaultFlag().equals("1")) {
                    if (list.get(i1).getBookmarkName().equals("VIP")) {
                        flowLayout.getDragItemManager().addItem(position, list.get(i1));
                        position++;
                    }
                } else {
                    flowLayout.getDragItemManager().addItem(position, list.get(i1));
                    position++;
                }
            }
        }

        // Tapping lv_drag_idle ends any drag in progress.
        lv_drag_idle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flowLayout.finishDrag();
            }
        });
        // Sends the comma-joined ids of the selected chips, with the patient and doctor ids, to
        // savePatientBookmark. On success, normal mode reloads and keeps its loaded pages through
        // isItemUpdata, keyword mode reruns the query, and the popup closes. On failure the popup
        // stays open.
        btnLableComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<ListPatientBookmarkBean> list1 = flowLayout.getDragItemManager().getItems();
                StringBuffer buffer = new StringBuffer();
                for (ListPatientBookmarkBean bookmarkBean : list1) {
                    if (!TextUtils.isEmpty(bookmarkBean.getBookmarkId()) && bookmarkBean.isSelect()) {
                        buffer.append(bookmarkBean.getBookmarkId());
                        buffer.append(",");
                    }
                }
                if (buffer.toString().contains(",")) {
                    buffer.deleteCharAt(buffer.length() - 1);
                }
                String doctorId = RxSPTool.getString(getActivity(), "doctorId");

                RetrofitManager.getRetrofit().create(ApiService.class).savePatientBookmark(report.getPatient_ID(), buffer.toString(), doctorId).compose(RxSchedulers.applySchedulers())
                        .as(bindAutoDispose())
                        .subscribe(new RequestCallback<BaseBean>() {
                            @Override
                            protected void onSuccess(Object data) {
                                if (TextUtils.isEmpty(keywords)) {
                                    // The qualified name is needed because popBookMarkView's list
                                    // parameter hides the field.
                                    WorkStationListFragment1.this.list.clear();
                                    isItemUpdata = true;
                                    getListData();
                                } else {
                                    mList.clear();
                                    queryPatientName(keywords, "1");
                                }
                                bookMarkPop.dismiss();
                            }

                            @Override
                            protected void onFailure(String errorMsg) {
                            }
                        });
            }
        });
        // With text entered, the button shows it in tvItem, switches back to the add row, enables
        // the complete button and creates the bookmark on the server. The response map's
        // "bookmarkId" becomes the id of a new, unselected custom chip appended at the end. Empty
        // text returns to the add row and disables the complete button.
        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(etWriteLable.getText().toString())) {
                    tvItem.setText(etWriteLable.getText());
                    llAddNew.setVisibility(View.VISIBLE);
                    llAddedit.setVisibility(View.GONE);
                    btnLableComplete.setEnabled(true);
                    String doctorId = RxSPTool.getString(MyApplication.AppContext, "doctorId");
                    RetrofitManager.getRetrofit().create(ApiService.class).saveBookmark(doctorId, etWriteLable.getText().toString()).compose(RxSchedulers.applySchedulers())
                            .subscribe(new RequestCallback<BaseBean>() {
                                @Override
                                protected void onSuccess(Object data) {
                                    Map map = (Map) data;
                                    DragFlowLayout.DragItemManager itemManager = flowLayout.getDragItemManager();
                                    int i = itemManager.getItemCount();
                                    ListPatientBookmarkBean bookmark = new ListPatientBookmarkBean();
                                    bookmark.setBookmarkName(etWriteLable.getText().toString());
                                    bookmark.setSelected(false);
                                    bookmark.setDefaultFlag("0");
                                    bookmark.setBookmarkId((String) map.get("bookmarkId"));


                                    itemManager.addItem(i, bookmark);
                                    Toast.makeText(mContext, "保存成功", Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                protected void onFailure(String errorMsg) {

                                }
                            });

                } else {
                    llAddNew.setVisibility(View.VISIBLE);
                    llAddedit.setVisibility(View.GONE);
                    btnLableComplete.setEnabled(false);
                }
            }

        });


        // Switches to the edit row, focuses the text field and shows the soft keyboard.
        llAddNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etWriteLable.setFocusable(true);
                etWriteLable.setFocusableInTouchMode(true);
                etWriteLable.requestFocus();
                KeyboardUtils.showSoftInput(etWriteLable);
                llAddNew.setVisibility(View.GONE);
                llAddedit.setVisibility(View.VISIBLE);
            }
        });

    }


    /**
     * Shows every bookmark of the report as chips, without the five-chip or name-length caps used
     * in rows, plus a trailing "+" chip. Closing a chip removes it from the patient; dragging
     * saves the new order and reloads the list. "+" fetches the doctor's bookmarks, closes this
     * popup and opens popBookMarkView for the same report. A tap on popFl dismisses the popup.
     */
    private void popBookMarkContentView(View v, WsReportForAppBean report) {
        View view = View.inflate(getActivity(), R.layout.ui_patient_book_mark_pop_view, null);
        LinearLayout lv_drag_idle = view.findViewById(R.id.lv_drag_idle);
        view.findViewById(R.id.popFl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bookMarkContentPop.dismiss();
            }
        });
        int i = 0;
        int length = 0;
        if (report != null && !report.getListPatientBookmark().equals("null") && report.getListPatientBookmark() != null && report.getListPatientBookmark().size() != 0) {
            for (i = 0; i < report.getListPatientBookmark().size(); i++) {
                length += report.getListPatientBookmark().get(i).getBookmarkName().length();
            }
        }


        bookMarkContentPop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        ColorDrawable cd = new ColorDrawable(0x20000000);
        bookMarkContentPop.setBackgroundDrawable(cd);
        bookMarkContentPop.setFocusable(true);
        bookMarkContentPop.setOutsideTouchable(true);
        bookMarkContentPop.showAtLocation(v, Gravity.CENTER, 0, 0);

        final DragFlowLayout flowLayout = view.findViewById(R.id.drag_fowlayout);
        flowLayout.setmAdjustment(true);

        //删除书签
        flowLayout.setOnItemClickListener(new ClickToDeleteItemListenerImpl(R.id.iv_close) {
            @Override
            protected void onDeleteSuccess(DragFlowLayout dl, View child, Object item) {
                bookmarkDeleteSuccess((ListPatientBookmarkBean) item, report);
            }
        });

        flowLayout.setDragAdapter(new DragAdapter<ListPatientBookmarkBean>() {
            @Override
            public int getItemLayoutId() {
                return R.layout.item_drag_flow;
            }

            @Override
            public void onBindData(final View itemView, int dragState, final ListPatientBookmarkBean bookmark) {
                itemView.setTag(bookmark);
                final TextView tvLabelName = itemView.findViewById(R.id.tv_lable_name);
                final ImageView imgCorner = itemView.findViewById(R.id.img_corner);
                itemView.findViewById(R.id.ll_listitem);
                final View flShow = itemView.findViewById(R.id.fl_show);
                final ImageView ivClose = itemView.findViewById(R.id.iv_close);
                final ImageView ivAdd = itemView.findViewById(R.id.iv_add);
                if (bookmark.isLastItem()) {
                    ivAdd.setVisibility(View.VISIBLE);
                    flShow.setVisibility(View.GONE);
                    ivAdd.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            report.getPatient_ID();
                            String doctorId = RxSPTool.getString(getActivity(), "doctorId");
                            bookmark.getBookmarkId();
                            RetrofitManager.getRetrofit().create(ApiService.class).findBookmarkByDoctor(doctorId, "").compose(RxSchedulers.applySchedulers()).as(bindAutoDispose())
                                    .subscribe(new RequestCallback<BaseBean<List<ListPatientBookmarkBean>>>() {
                                        @Override
                                        protected void onSuccess(Object data) {
                                            try {
                                                List<ListPatientBookmarkBean> list = (List<ListPatientBookmarkBean>) data;
                                                bookMarkContentPop.dismiss();
                                                popBookMarkView(itemView, report, list);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }

                                        }

                                        @Override
                                        protected void onFailure(String errorMsg) {
                                        }
                                    });
                        }
                    });
                } else {
                    flShow.setVisibility(View.VISIBLE);
                    ivAdd.setVisibility(View.GONE);
                    GradientDrawable background = (GradientDrawable) tvLabelName.getBackground().mutate();
                    if (!TextUtils.isEmpty(bookmark.getDefaultFlag()) && bookmark.getDefaultFlag().equals("1")) {
                        if (bookmark.getBookmarkName().equals("VIP")) {
                            background.setColor(getResources().getColor(R.color.color_FFCD00));
                            tvLabelName.setTextColor(getResources().getColor(R.color.write));
                            imgCorner.setVisibility(View.GONE);
                            bookmark.draggable = true;
                        } else {
                            tvLabelName.setTextColor(getResources().getColor(R.color.color_FF0000));
                            background.setColor(getResources().getColor(R.color.color_FFF6F6));
                            imgCorner.setVisibility(View.VISIBLE);
                            bookmark.draggable = false;
                        }
                    } else {
                        tvLabelName.setTextColor(getResources().getColor(R.color.color_FF7F02));
                        background.setColor(getResources().getColor(R.color.color_FFF9F1));
                        imgCorner.setVisibility(View.GONE);
                        bookmark.draggable = true;
                    }
                    tvLabelName.setText(bookmark.getBookmarkName());
                    itemView.findViewById(R.id.iv_close).setVisibility(dragState != DragFlowLayout.DRAG_STATE_IDLE && bookmark.draggable ? View.VISIBLE : View.INVISIBLE);
                }
            }

            @NonNull
            @Override
            public ListPatientBookmarkBean getData(View itemView) {
                return (ListPatientBookmarkBean) itemView.getTag();
            }
        });
        // Clears any chips with the same countdown removal as the row strip, then prepares five
        // chip views.
        final DragFlowLayout.DragItemManager itemManager = flowLayout.getDragItemManager();
        int count = itemManager.getItemCount();
        if (count != 0) {
            for (i = (count); i > 0; i--) {
                if (flowLayout.getDragItemManager().getItemCount() <= 2) {
                    itemManager.removeItem(i - 1);
                } else {
                    itemManager.removeItem(i - 2);
                }
            }
            itemManager.clearItems();
        }
        flowLayout.prepareItemsByCount(5);
        // Each drag state change sends the current chip order to sortPatientBookmark. On success,
        // normal mode reloads from page 0 and keyword mode reruns the query.
        flowLayout.setOnDragStateChangeListener(new DragFlowLayout.OnDragStateChangeListener() {
            @Override
            public void onDragStateChange(DragFlowLayout dl, int dragState) {
                List<ListPatientBookmarkBean> list1 = flowLayout.getDragItemManager().getItems();
                if (list1.size() == 0) {
                    return;
                }
                StringBuffer buffer = new StringBuffer();
                if (list1.size() != 0) {
                    for (ListPatientBookmarkBean bookmark : list1) {
                        if (!TextUtils.isEmpty(bookmark.getBookmarkId())) {
                            buffer.append(bookmark.getBookmarkId());
                            buffer.append(",");
                        }
                    }
                    if (buffer.toString().contains(",")) {
                        buffer.deleteCharAt(buffer.length() - 1);
                    }
                    RetrofitManager.getRetrofit().create(ApiService.class).sortPatientBookmark(report.getPatient_ID(), buffer.toString()).compose(RxSchedulers.applySchedulers()).as(bindAutoDispose())
                            .subscribe(new RequestCallback<BaseBean>() {
                                @Override
                                protected void onSuccess(Object data) {
                                    if (TextUtils.isEmpty(keywords)) {
                                        list.clear();
                                        pageNo = 1;
                                        getListData();
                                    } else {
                                        mList.clear();
                                        queryPatientName(keywords, "1");
                                    }
                                }

                                @Override
                                protected void onFailure(String errorMsg) {
                                }
                            });
                }
            }
        });
        final List list = new ArrayList();

        flowLayout.addViewObserver(new IViewObserver() {
            @Override
            public void onAddView(View child, int position) {

            }

            @Override
            public void onRemoveView(View child, int position) {
            }

            @Override
            public void onRemoveViewEnd(View child, int position) {
                DragFlowLayout.DragItemManager dragItemManager = flowLayout.getDragItemManager();
                List<ListPatientBookmarkBean> items = dragItemManager.getItems();
                list.add(items);
            }
        });

        // Adds the report's bookmarks in server order at indexes 0 to size-1.
        int j = 0;
        if (report != null && !report.getListPatientBookmark().equals("null") && report.getListPatientBookmark() != null && report.getListPatientBookmark().size() != 0) {
            for (j = 0; j < report.getListPatientBookmark().size(); j++) {
                ListPatientBookmarkBean listPatientBookmarkBean = report.getListPatientBookmark().get(j);
                Log.e(TAG, "popBookMarkContentView: " + listPatientBookmarkBean.getBookmarkName() + "---" + listPatientBookmarkBean.getBookmarkName().length());
                flowLayout.getDragItemManager().addItem(j, report.getListPatientBookmark().get(j));
            }
        }

        // The "+" chip goes last, at an index equal to the bookmark count.
        final ListPatientBookmarkBean bookmark = new ListPatientBookmarkBean();

        bookmark.setBookmarkName("+");
        bookmark.setDefaultFlag("0");
        bookmark.setLastItem(true);
        bookmark.setSelected(false);
        bookmark.setSelect(false);
        bookmark.draggable = false;
        flowLayout.getDragItemManager().addItem(report.getListPatientBookmark().size(), bookmark);

        lv_drag_idle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flowLayout.finishDrag();
            }
        });

    }

    /**
     * Removes one bookmark from this patient on the server. On success, normal mode reloads from
     * page 0, dropping the loaded pages unlike a save does, and keyword mode reruns
     * queryPatientName.
     */
    private void bookmarkDeleteSuccess(ListPatientBookmarkBean item, WsReportForAppBean report) {
        final String bookmarkId = item.getBookmarkId();
        RetrofitManager.getRetrofit().create(ApiService.class).removePatientBookmark(report.getPatient_ID(), bookmarkId).compose(RxSchedulers.applySchedulers()).as(bindAutoDispose())
                .subscribe(new RequestCallback<BaseBean>() {
                    @Override
                    protected void onSuccess(Object data) {
                        if (TextUtils.isEmpty(keywords)) {
                            list.clear();
                            pageNo = 1;
                            getListData();
                        } else {
                            mList.clear();
                            queryPatientName(keywords, "1");
                        }
                    }

                    @Override
                    protected void onFailure(String errorMsg) {
                    }
                });
    }

    /**
     * Sets up the filter panel: an adapter bound to bookmarkFilters, then a request that fills
     * bookmarkFilters. Example: doctor bookmarks [VIP (system), X (custom), Y (system)] give the
     * entries "全部", "无书签", VIP, Y and "更多".
     */
    private void showBookMark() {

        MyLinearLayoutManager linearLayoutManager2 = new MyLinearLayoutManager(mContext);
        bookmarkView.setLayoutManager(linearLayoutManager2);
        //使用默认的条目动画
        bookmarkView.setItemAnimator(new DefaultItemAnimator());
        String doctorId = RxSPTool.getString(getActivity(), "doctorId");
        bookmarkAdapter = SlimAdapter.create().register(R.layout.item_visit_bookmark, new SlimInjector<ListPatientBookmarkBean>() {
            // Binds one filter entry and works out isBtnSelect and the iv_bookmark icon again. For
            // an unselected entry, the scan sets isBtnSelect false for each leading unselected
            // entry and stops at the first selected one, setting it true unless that entry is
            // "更多". Since "更多" is last, the result is true whenever any other entry is selected. A
            // selected entry sets isBtnSelect true.
            @RequiresApi(api = Build.VERSION_CODES.N)
            @Override
            public void onInject(final ListPatientBookmarkBean bean, IViewInjector injector) {
                TextView tvLabelName = injector.findViewById(R.id.tv_lable_name);
                tvLabelName.setText(bean.getBookmarkName());
                String bookmarkName = bean.getBookmarkName();
                // mutate() gives each entry its own background, so per-entry colours do not carry
                // over between rows.
                GradientDrawable background = (GradientDrawable) tvLabelName.getBackground().mutate();
                if (!TextUtils.isEmpty(bookmarkName) && bookmarkName.equals("更多")) {
                    background.setColor(getResources().getColor(R.color.color_4BC2BD));
                } else {
                    if (!bean.isSelect()) {
                        tvLabelName.setTextColor(mContext.getResources().getColor(R.color.write));
                        if (!TextUtils.isEmpty(bean.getDefaultFlag()) && bean.getDefaultFlag().equals("1")) {
                            background.setColor(mContext.getResources().getColor(R.color.colorPrimary));
                        } else {
                            background.setColor(mContext.getResources().getColor(R.color.colorPrimary));
                        }
                        bean.isSelect = false;
                        for (ListPatientBookmarkBean bookmarkFilter : bookmarkFilters) {
                            if (bookmarkFilter.isSelect) {
                                if (!bookmarkFilter.getBookmarkName().equals("更多")) {
                                    isBtnSelect = true;
                                }
                                break;
                            } else {
                                isBtnSelect = false;
                            }
                        }
                        if (isBtnSelect) {
                            ivBookmark.setImageDrawable(getResources().getDrawable(R.drawable.btn_report_determine));
                        } else {
                            ivBookmark.setImageDrawable(getResources().getDrawable(R.drawable.btn_report_bookmark_search));
                        }
                    } else {
                        tvLabelName.setTextColor(mContext.getResources().getColor(R.color.write));
                        if (!TextUtils.isEmpty(bean.getDefaultFlag()) && bean.getDefaultFlag().equals("1")) {
                            background.setColor(mContext.getResources().getColor(R.color.color_FF777C));
                        } else {
                            background.setColor(mContext.getResources().getColor(R.color.color_FF777C));
                        }
                        isBtnSelect = true;
                        ivBookmark.setImageDrawable(getResources().getDrawable(R.drawable.btn_report_determine));
                        bean.isSelect = true;
                    }
                }

                //书签筛选点击
                tvLabelName.setOnClickListener(clickedView -> {

                    // Tapping "更多" to deselect it works out isBtnSelect again from the remaining
                    // selections, and shows the confirm icon if any remain. Selecting it fetches
                    // the doctor's bookmarks into BookmarkListCache and sets isBtnSelect true
                    // while keeping the search icon.
                    if (bean.getBookmarkName().equals("更多")) {
                        if (bean.isSelect()) {
                            tvLabelName.setTextColor(mContext.getResources().getColor(R.color.write));
                            if (!TextUtils.isEmpty(bean.getDefaultFlag()) && bean.getDefaultFlag().equals("1")) {
                                background.setColor(mContext.getResources().getColor(R.color.color_4BC2BD));
                            } else {
                                background.setColor(mContext.getResources().getColor(R.color.color_4BC2BD));
                            }
                            bean.isSelect = false;
                            for (ListPatientBookmarkBean bookmarkFilter : bookmarkFilters) {
                                if (bookmarkFilter.isSelect) {
                                    isBtnSelect = true;
                                    ivBookmark.setImageDrawable(getResources().getDrawable(R.drawable.btn_report_determine));
                                    break;
                                } else {
                                    isBtnSelect = false;
                                }
                            }
                        } else {
                            tvLabelName.setTextColor(mContext.getResources().getColor(R.color.write));
                            if (!TextUtils.isEmpty(bean.getDefaultFlag()) && bean.getDefaultFlag().equals("1")) {
                                background.setColor(mContext.getResources().getColor(R.color.color_FF777C));
                            } else {
                                background.setColor(mContext.getResources().getColor(R.color.color_FF777C));
                            }
                            bean.isSelect = true;
                            RetrofitManager.getRetrofit().create(ApiService.class).findBookmarkByDoctor(doctorId, "").compose(RxSchedulers.applySchedulers()).as(bindAutoDispose())
                                    .subscribe(new RequestCallback<BaseBean<List<ListPatientBookmarkBean>>>() {
                                        @Override
                                        protected void onSuccess(Object data) {
                                            try {
                                                List<ListPatientBookmarkBean> list = (List<ListPatientBookmarkBean>) data;
                                                BookmarkListCache.setBookmarkListCache(list);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }

                                        @Override
                                        protected void onFailure(String errorMsg) {
                                        }
                                    });

                            isBtnSelect = true;
                            ivBookmark.setImageDrawable(getResources().getDrawable(R.drawable.btn_report_bookmark_search));

                        }

                    } else {


                        // Deselecting an ordinary entry. selectedCount is taken before this bean
                        // is cleared, so 1 means it was the last selection. In that case
                        // isBtnSelect is forced true and the confirm icon stays, so the next
                        // iv_bookmark tap takes the selectedCount == 1 branch and reloads without
                        // a filter.
                        if (bean.isSelect()) {
                            tvLabelName.setTextColor(mContext.getResources().getColor(R.color.write));
                            if (!TextUtils.isEmpty(bean.getDefaultFlag()) && bean.getDefaultFlag().equals("1")) {
                                background.setColor(mContext.getResources().getColor(R.color.colorPrimary));
                            } else {
                                background.setColor(mContext.getResources().getColor(R.color.colorPrimary));
                            }
                            selectedCount = 0;
                            for (ListPatientBookmarkBean bookmarkFilter : bookmarkFilters) {
                                if (bookmarkFilter.isSelect) {
                                    selectedCount++;
                                }
                            }
                            bean.isSelect = false;
                            for (ListPatientBookmarkBean bookmarkFilter : bookmarkFilters) {
                                if (bookmarkFilter.isSelect) {
                                    if (!bookmarkFilter.getBookmarkName().equals("更多")) {
                                        isBtnSelect = true;
                                    }
                                    break;
                                } else {
                                    isBtnSelect = false;
                                }
                            }

                            if (selectedCount == 1) {
                                isBtnSelect = true;
                            }

                            if (isBtnSelect) {
                                ivBookmark.setImageDrawable(getResources().getDrawable(R.drawable.btn_report_determine));
                            } else {
                                ivBookmark.setImageDrawable(getResources().getDrawable(R.drawable.btn_report_bookmark_search));
                            }
                        } else {


                            // "全部" and "无书签" exclude every other entry. Picking one of them clears
                            // all selections, and picking an ordinary entry clears all selections
                            // if either is selected. notifyDataSetChanged repaints the cleared
                            // entries. The tapped bean is marked selected later in this handler,
                            // before RecyclerView rebinds on its next layout pass, so it is drawn
                            // as selected.
                            if (bean.getBookmarkName().equals("全部") || bean.getBookmarkName().equals("无书签")) {
                                for (ListPatientBookmarkBean bookmarkFilter : bookmarkFilters) {
                                    bookmarkFilter.isSelect = false;
                                }
                            } else {
                                for (ListPatientBookmarkBean bookmarkFilter : bookmarkFilters) {
                                    if ((bookmarkFilter.getBookmarkName().equals("全部") || bookmarkFilter.getBookmarkName().equals("无书签")) && bookmarkFilter.isSelect) {
                                        for (ListPatientBookmarkBean patientBookmarkBean : bookmarkFilters) {
                                            patientBookmarkBean.isSelect = false;
                                        }
                                    }
                                }
                            }

                            bookmarkAdapter.notifyDataSetChanged();

                            tvLabelName.setTextColor(mContext.getResources().getColor(R.color.write));
                            if (!TextUtils.isEmpty(bean.getDefaultFlag()) && bean.getDefaultFlag().equals("1")) {
                                background.setColor(mContext.getResources().getColor(R.color.color_FF777C));
                            } else {
                                background.setColor(mContext.getResources().getColor(R.color.color_FF777C));
                            }

                            isBtnSelect = true;
                            ivBookmark.setImageDrawable(getResources().getDrawable(R.drawable.btn_report_determine));

                            bean.isSelect = true;
                        }

                    }
                });

            }
        }).attachTo(bookmarkView).updateData(bookmarkFilters);


        // Builds the panel entries from the doctor's bookmarks: "全部" and "无书签" first, then the
        // system bookmarks (defaultFlag "1") in server order, then "更多". Entries are appended to
        // bookmarkFilters, and nothing is added when the request fails.
        RetrofitManager.getRetrofit().create(ApiService.class).findBookmarkByDoctor(doctorId, "").compose(RxSchedulers.applySchedulers()).as(bindAutoDispose())
                .subscribe(new RequestCallback<BaseBean<List<ListPatientBookmarkBean>>>() {
                    @Override
                    protected void onSuccess(Object data) {
                        try {
                            patientBookmarks = (List<ListPatientBookmarkBean>) data;
                            ListPatientBookmarkBean bookmark3 = new ListPatientBookmarkBean();
                            bookmark3.setBookmarkName("全部");
                            bookmark3.setDefaultFlag("0");
                            bookmark3.setLastItem(true);
                            bookmark3.setSelected(false);
                            bookmark3.setSelect(false);
                            bookmarkFilters.add(bookmark3);


                            ListPatientBookmarkBean bookmark4 = new ListPatientBookmarkBean();
                            bookmark4.setBookmarkName("无书签");
                            bookmark4.setDefaultFlag("0");
                            bookmark4.setLastItem(true);
                            bookmark4.setSelected(false);
                            bookmark4.setSelect(false);
                            bookmarkFilters.add(bookmark4);

                            for (ListPatientBookmarkBean patientBookmark : patientBookmarks) {
                                if (!TextUtils.isEmpty(patientBookmark.getDefaultFlag()) && patientBookmark.getDefaultFlag().equals("1")) {
                                    bookmarkFilters.add(patientBookmark);
                                }
                            }
                            ListPatientBookmarkBean bookmark = new ListPatientBookmarkBean();
                            bookmark.setBookmarkName("更多");
                            bookmark.setDefaultFlag("0");
                            bookmark.setLastItem(true);
                            bookmark.setSelected(false);
                            bookmark.setSelect(false);
                            bookmarkFilters.add(bookmark);
                            // updateData hands the filled list to the adapter, and
                            // notifyDataSetChanged redraws every entry.
                            bookmarkAdapter.updateData(bookmarkFilters);
                            bookmarkAdapter.notifyDataSetChanged();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    protected void onFailure(String errorMsg) {
                    }
                });

    }

    @Override
    public void onResume() {
        super.onResume();
    }


}
