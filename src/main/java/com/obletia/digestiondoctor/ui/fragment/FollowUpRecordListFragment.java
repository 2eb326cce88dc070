/*
 * Fetches reports for the stored doctor name and hospital over a check-date range, keeps them in
 * memory as pages of ten, and feeds those pages to the list and the empty/content status view. A
 * refresh, a bookmark change or the fragment becoming visible calls getListData. Its reply is
 * parsed on the main thread, split by groupList(List) into groupMap, and list is reset to page 0
 * with pageNo set to 1. Each load-more then appends page pageNo from groupMap and advances the
 * counter. Refresh and load-more share lastClickTime, so each ignores calls within one second of
 * the other. Bookmark actions from the adapter go through BookmarkUtils, which calls onUpDataCall
 * to reload.
 */
package com.obletia.digestiondoctor.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.classic.common.MultipleStatusView;
import com.google.gson.reflect.TypeToken;
import com.obletia.digestiondoctor.MyApplication;
import com.obletia.digestiondoctor.R;
import com.obletia.digestiondoctor.adapter.Data;
import com.obletia.digestiondoctor.adapter.FollowUpRecordSelectAdapter;
import com.obletia.digestiondoctor.bean.BaseBean;
import com.obletia.digestiondoctor.bean.BeanDoctorSum;
import com.obletia.digestiondoctor.bean.ListPatientBookmarkBean;
import com.obletia.digestiondoctor.bean.WsReportForAppBean;
import com.obletia.digestiondoctor.cache.WsReportListCache;
import com.obletia.digestiondoctor.http.RequestCallback;
import com.obletia.digestiondoctor.http.RetrofitManager;
import com.obletia.digestiondoctor.http.RxSchedulers;
import com.obletia.digestiondoctor.http.apiservice.ApiService;
import com.obletia.digestiondoctor.ui.base.BaseFragment;
import com.obletia.digestiondoctor.ui.view.DialogUtils;
import com.obletia.digestiondoctor.utils.BookmarkUtils;
import com.obletia.digestiondoctor.utils.DateUtil;
import com.obletia.digestiondoctor.utils.GsonUtils;
import com.obletia.digestiondoctor.utils.RxSPTool;
import com.luck.picture.lib.rxbus2.RxBus;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements BookmarkUtils.OnUpDataListener so BookmarkUtils can ask for a reload after a bookmark
 * change. Create it through newInstance so that initData finds its arguments.
 */
public class FollowUpRecordListFragment extends BaseFragment implements BookmarkUtils.OnUpDataListener {
    /**
     * Bundle key under which newInstance stores the state string that initData reads into mState.
     */
    static final String ARG_STATE_KEY = "FollowUpRecordListFragment";
    /**
     * Time in ms of the last accepted refresh or load-more. Both listeners read and write it, so
     * each throttles the other.
     */
    private long lastClickTime = 0;
    private static int MODE_CHECK = 0x001, MODE_UNCHECK = 0x000;
    /**
     * Mirrors setUserVisibleHint. Load-more appends a page only while this is true.
     */
    protected boolean isVisibleToUser;
    /**
     * Response handling is posted to this main-looper handler so list, pageNo and the views change
     * on the UI thread. onPause empties its queue.
     */
    Handler mainHandler = new Handler(Looper.getMainLooper());
    @BindView(R.id.msv_common_list)
    MultipleStatusView msv;
    @BindView(R.id.rv_common_list)
    RecyclerView rv;
    @BindView(R.id.srl_common_list)
    SmartRefreshLayout srl;
    TextView tvTitle;
    FollowUpRecordSelectAdapter adapter;
    @BindView(R.id.btn_cancel)
    Button mBtnCancel;
    @BindView(R.id.ll_btn_container)
    LinearLayout mLlBtnContainer;
    /**
     * Compared with string resources: the follow-up string selects one request status and the
     * check-number string selects a parse branch.
     */
    private String mState = "检查例数"; //检查例数,待随访
    /**
     * Pages loaded so far. showEmpty picks the empty or content view from its size.
     */
    private List<WsReportForAppBean> list = new ArrayList<>();
    /**
     * Whole parsed reply before it is split into pages.
     */
    private List<WsReportForAppBean> listServer = new ArrayList<>();
    private String keywords = "";
    /**
     * Pages of listServer keyed "keyName0", "keyName1" and so on. It is replaced on every reply
     * that carries records.
     */
    private Map groupMap = new HashMap();
    private Call<ResponseBody> reqCall;
    private List<Data> dataList;
    /**
     * Gap in ms that a refresh or load-more must exceed after the previous accepted one.
     */
    private final int MIN_CLICK_DELAY_TIME = 1000;
    private AppBarLayout appBarLayout;
    /**
     * Written by the scroll listener from the layout manager's visible range.
     */
    private int firstItemPosition = 0, lastItemPosition = 0;
    /**
     * Set to true in onVisible and cleared by the response or failure callback. While it is true,
     * the RecyclerView touch listener consumes every touch.
     */
    private boolean mIsRefreshing;
    private Bundle bundle = new Bundle();
    private int mLayoutId;
    private String mTag;
    private OnInfoCallBackListener mOnInfoCallBackListener;
    private OnStateCallBackListener mOnStateCallBackListener;
    private String firstCheckTime;
    private String lastCheckTime;
    /**
     * Beans selected through setAllSelect. It is rebuilt when toggling on and has the list's beans
     * removed when toggling off.
     */
    private List<WsReportForAppBean> mPatientItemBeanList = new ArrayList<>();
    /**
     * Starts Off, so the first setAllSelect call selects everything.
     */
    private ToggleState isModify = ToggleState.Off;
    private String mBookmarkIds = "";
    /**
     * Index of the next page that load-more takes from groupMap. It is 1 after each reload because
     * page 0 is already in list.
     */
    private int pageNo = 1;

    public FollowUpRecordListFragment() {
    }

    public void setFirstCheckTime(String firstCheckTime) {
        this.firstCheckTime = firstCheckTime;
    }

    /**
     * Called back by BookmarkUtils after a bookmark change. It drops the loaded pages and
     * refetches; the reply refills list with page 0.
     */
    @Override
    public void onUpDataCall() {
        //刷新书签调用
        list.clear();
        pageNo = 1;
        getListData(mBookmarkIds);
    }

    /**
     * Toggles selection of every bean in list. Going Off to On marks each bean selected and
     * rebuilds mPatientItemBeanList from list. Going On to Off unmarks each bean and removes it
     * from that list. It uses adapter, so call it only after initView.
     */
    public void setAllSelect() {
        if (isModify != ToggleState.On) {
            isModify = ToggleState.On;
            mPatientItemBeanList.clear();
            for (WsReportForAppBean bean : list) {
                bean.setSelect(true);
                mPatientItemBeanList.add(bean);
            }
        } else if (isModify != ToggleState.Off) {
            isModify = ToggleState.Off;
            for (WsReportForAppBean bean : list) {
                bean.setSelect(false);
                mPatientItemBeanList.remove(bean);
            }
        }
        // Rebinds every row so the changed select flags appear.
        adapter.notifyDataSetChanged();
    }

    public void setLastCheckTime(String lastCheckTime) {
        this.lastCheckTime = lastCheckTime;
    }

    /**
     * Packs state, tag and layout id into the arguments that initData reads back. Use this rather
     * than the bare constructor.
     */
    public static FollowUpRecordListFragment newInstance(String state, int layoutId, String tag) {
        FollowUpRecordListFragment fragment = null;
        try {
            Bundle bundle = new Bundle();
            bundle.putString(ARG_STATE_KEY, state);
            bundle.putString("tag", tag);
            bundle.putInt("layoutId", layoutId);
            fragment = new FollowUpRecordListFragment();
            fragment.setArguments(bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_follow_up_record;
    }

    @Override
    protected void initView(View view) {

        // Builds ten groups titled "title1" to "title10". Each group holds the first three cached
        // reports, or fewer if the cache is smaller, and every group refers to the same bean
        // objects.
        dataList = new ArrayList<>();
        List<WsReportForAppBean> wsReportList = WsReportListCache.getWsReportList();
        for (int i = 0; i < 10; i++) {
            Data data = new Data();
            data.setTitle("title" + (i + 1));
            List<WsReportForAppBean> list = new ArrayList<WsReportForAppBean>();
            for (int j = 0; j < 3 && j < wsReportList.size(); j++) {
                WsReportForAppBean reportForAppBean = new WsReportForAppBean();
                reportForAppBean = wsReportList.get(j);
                list.add(reportForAppBean);
            }
            data.setChildBeanList(list);
            dataList.add(data);
        }
        adapter = new FollowUpRecordSelectAdapter(dataList, mContext);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        rv.setLayoutManager(linearLayoutManager);
        rv.setAdapter(adapter);
        rv.setItemAnimator(new DefaultItemAnimator());
        // Returning mIsRefreshing consumes touches while a load started by onVisible is in flight,
        // so rows can't be tapped or scrolled until the reply or failure arrives.
        rv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return mIsRefreshing;
            }
        });

        // Cancel only hides the button container; selection state is left as it is.
        mBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLlBtnContainer.setVisibility(View.GONE);
            }
        });
        srl.autoRefresh();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void initData() {
        // 设置上拉加载更多
        try {
            // Without arguments, getString throws and the catch logs it. mState keeps its default
            // and the listeners below are still installed.
            Bundle arguments = getArguments();
            mState = arguments.getString(ARG_STATE_KEY);
            mLayoutId = arguments.getInt("layoutId", 0);
            mTag = arguments.getString("tag", "");
            // Load-more fires only when the content overflows the screen, and it triggers on its
            // own when the list reaches the bottom.
            srl.setEnableLoadMoreWhenContentNotFull(false);
            srl.setEnableAutoLoadMore(true);
            srl.autoRefresh();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 设置书签监听
        adapter.setOnMarkCallBackListener(new FollowUpRecordSelectAdapter.OnMarkCallBackListener() {
            @Override
            public void onUpdateMarkCallBack(View view, WsReportForAppBean patientItemBean) {
                // Refreshes the patient's bookmarks from the server before the content popup is
                // shown.
                updateBookmarkInfo(view, patientItemBean);
            }

            @Override
            public void onAddMarkCallBack(View view, WsReportForAppBean patientItemBean, List<ListPatientBookmarkBean> listPatientBookmark) {
                // Registers the fragment so that BookmarkUtils calls onUpDataCall after a change.
                // The popup receives the bean's current bookmarks plus the list that the adapter
                // supplies.
                BookmarkUtils instance = BookmarkUtils.getInstance(mContext, null, getActivity());
                instance.setUpDataListener(FollowUpRecordListFragment.this);
                instance.initData(mContext, patientItemBean);
                instance.popBookMarkView(view, patientItemBean.getListPatientBookmark(), listPatientBookmark);
            }
        });
        // 刷新和加载更多监听
        srl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                try {
                    long currentTimeMillis = System.currentTimeMillis();
                    // Example: if a refresh was accepted at t=5000 ms and load-more comes at
                    // t=5600, 600 is not above 1000, so only the spinner is stopped.
                    if (currentTimeMillis - lastClickTime > MIN_CLICK_DELAY_TIME) {
                        lastClickTime = currentTimeMillis;
                        if (isVisibleToUser) {
                            // Appends page pageNo and advances the counter. With 23 reports, pages
                            // 1 and 2 are added (pageNo goes to 2, then 3). After that groupList
                            // returns null, nothing is added and pageNo stays at 3.
                            List tempList = groupList(groupMap, pageNo);
                            if (tempList != null) {
                                list.addAll(tempList);
                                pageNo++;
                            }
                        }
                        // Stops the load-more spinner and chooses between the empty and content
                        // views.
                        showEmpty();
                    } else {
                        refreshLayout.finishLoadMore();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                try {
                    long currentTimeMillis = System.currentTimeMillis();
                    // Uses the same one-second throttle as load-more, against the same shared
                    // timestamp.
                    if (currentTimeMillis - lastClickTime > MIN_CLICK_DELAY_TIME) {
                        lastClickTime = currentTimeMillis;
                        // Refetches; the reply resets list to page 0 and pageNo to 1.
                        getListData(mBookmarkIds);
                    } else {
                        refreshLayout.finishRefresh();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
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
                // Records the first and last visible positions each time the scroll state changes.
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager linearManager = (LinearLayoutManager) layoutManager;
                    lastItemPosition = linearManager.findLastVisibleItemPosition();
                    firstItemPosition = linearManager.findFirstVisibleItemPosition();
                }
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        try {
            if (isVisibleToUser) {
                this.isVisibleToUser = true;
                onVisible();
            } else {
                this.isVisibleToUser = false;
                onInvisible();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onInvisible() {
        // Pairs with the register call in onVisible so that bus events stop while the fragment is
        // hidden.
        RxBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Blocks touches, registers for RxBus events and reloads from page one. mIsRefreshing is
     * cleared by the response or failure callback.
     */
    private void onVisible() {
        try {
            mIsRefreshing = true;
            RxBus.getDefault().register(this);
            pageNo = 1;
            getListData(mBookmarkIds);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the report request and, on the main thread, turns the reply into pages. Every early
     * exit dismisses the dialog and calls showEmpty, which also stops both spinners.
     */
    private void getListData(String mBookmarkIds) {
        // If either bound is missing, both become today's date, so the default range is a single
        // day. Dates set through the two setters are kept.
        if (firstCheckTime == null || lastCheckTime == null) {
            Calendar todayC = Calendar.getInstance();
            todayC.setTime(new Date());

            Date firstD;
            todayC.add(Calendar.DATE, 0);
            firstD = todayC.getTime();
            firstCheckTime = DateUtil.date2yyMMdd(firstD);

            Date lastD;
            todayC.add(Calendar.DATE, 0);
            lastD = todayC.getTime();
            lastCheckTime = DateUtil.date2yyMMdd(lastD);
        }

        // Doctor name and hospital id come from values stored through RxSPTool.
        String doctorNames = RxSPTool.getString(MyApplication.AppContext, "DOCTORNAME");
        String hospitalIds = RxSPTool.getString(mContext, "hospitalId");
        // Status "-3" is sent when mState equals the follow-up string resource; otherwise "1" is
        // sent.
        if (mState.equals(MyApplication.AppContext.getResources().getString(R.string.str_stay_follow_up))) {
            reqCall = RetrofitManager.getRetrofit().create(ApiService.class).postListreport("-3", firstCheckTime, lastCheckTime, doctorNames, hospitalIds);
        } else {
            reqCall = RetrofitManager.getRetrofit().create(ApiService.class).postListreport("1", firstCheckTime, lastCheckTime, doctorNames, hospitalIds);
        }
        reqCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, final Response<ResponseBody> response) {
                try {
                    // Runs on the main thread because it resets list, pageNo and the refresh
                    // layout.
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Any reply, even an unusable one, lifts the touch block.
                            mIsRefreshing = false;
                            listServer = new ArrayList<>();
                            String result = null;
                            try {
                                // A missing body or an unreadable stream is treated as an empty
                                // result.
                                if (response.body() != null) {
                                    result = response.body().string();
                                }
                                if (result == null) {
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
                            // Malformed JSON leaves jsonObject null, which leads to the empty
                            // state below.
                            JSONObject jsonObject = null;
                            try {
                                jsonObject = new JSONObject(result);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            if (jsonObject == null) {
                                DialogUtils.dismiss();
                                showEmpty();
                                return;
                            }
                            String records = null;
                            try {
                                // Order matters: an empty "data" exits before "code" is checked,
                                // and a "code" containing "400" exits only after "ws" has been
                                // read. A missing key throws a JSONException that is only logged,
                                // and parsing continues with whatever records holds at that point.
                                if (TextUtils.isEmpty(jsonObject.getString("data"))) {
                                    DialogUtils.dismiss();
                                    showEmpty();
                                    return;
                                } else {
                                    JSONObject json = jsonObject.getJSONObject("data");
                                    records = json.getString("ws");
                                }
                                if (jsonObject.getString("code").contains("400")) {
                                    DialogUtils.dismiss();
                                    showEmpty();
                                    return;
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            try {
                                if (!TextUtils.isEmpty(records)) {
                                    // Both branches parse "ws" into a WsReportForAppBean list in
                                    // the same way.
                                    if (mState.equals(getResources().getString(R.string.str_check_number))) {

                                        listServer = GsonUtils.parseJsonToList(records, new TypeToken<List<WsReportForAppBean>>() {
                                        }.getType());
                                        if (listServer.size() != 0) {
                                            List<WsReportForAppBean> patientItemBeans = listServer;
                                        }
                                    } else {
                                        listServer = GsonUtils.parseJsonToList(records, new TypeToken<List<WsReportForAppBean>>() {
                                        }.getType());
                                    }
                                    // Splits the reply into pages of ten and restarts paging: list
                                    // gets page 0 and pageNo points at page 1.
                                    groupMap = groupList(listServer);
                                    list.clear();
                                    List firstPage = groupList(groupMap, 0);
                                    if (firstPage != null) {
                                        list.addAll(firstPage);
                                    }
                                    pageNo = 1;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Stops both spinners whether or not the reply held records.
                            if (srl != null) {
                                srl.finishRefresh();
                                srl.finishLoadMore();
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Lifts the touch block, then shows empty or content depending on what list
                // already holds.
                mIsRefreshing = false;
                showEmpty();
                DialogUtils.dismiss();
            }

        });
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            // Drops any response runnable still queued, so a reply posted just before the pause is
            // never applied.
            mainHandler.removeCallbacks(null);
            mainHandler.removeCallbacksAndMessages(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /***
     * 分组方法
     */
    public Map groupList(List bigList) {
        // Splits bigList into pages of perPageCount, keyed "keyName" plus the page index. Example:
        // 23 items give keyName0 = items 0-9, keyName1 = 10-19 and keyName2 = 20-22. Each page is
        // a subList view of bigList, an empty list yields an empty map, and a null list returns
        // null.
        int perPageCount = 10; // if pagecount=10 that is loaded 10 record each time
        int size;
        Map groupMap;
        try {
            size = bigList.size();
            groupMap = new HashMap();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        int pageCount = 0;
        try {
            for (int i = 0; i < bigList.size(); i += perPageCount) {

                int start = i;
                int end = i + perPageCount;
                // Clamps the last page so that subList never runs past the end.
                if (end > size) {
                    end = size;
                }
                List keyList = bigList.subList(start, end);
                //也可以是其它字符串，要保证每组的keyname不一样
                String keyName = "keyName" + pageCount;
                pageCount++;
                groupMap.put(keyName, keyList);//每个key保存一个分组集合
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return groupMap;
    }

    /**
     * 获取组内数据
     */
    public List groupList(Map groupMap, int i) {

        // Returns page i, or null when i is past the last page.
        return (List) groupMap.get("keyName" + i);
    }

    private void showEmpty() {
        // Called on every failure path and after each load-more. It stops both spinners, then
        // shows the empty layout only when list holds nothing.
        try {
            if (srl != null) {
                srl.finishRefresh();
                srl.finishLoadMore();
            }
            if (list.size() == 0) {
                msv.showEmpty(R.layout.empty_workstation_retry_small_view, new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            } else {
                msv.showContent();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    public AppBarLayout getAppBarLayout() {
        return appBarLayout;
    }

    public void setAppBarLayout(AppBarLayout appBarLayout) {
        this.appBarLayout = appBarLayout;

    }

    /**
     * 添加或更新信息回调
     */
    public interface OnInfoCallBackListener {
        void onInfoCallBack(BeanDoctorSum info);
    }

    /**
     * 滑动状态监听
     */
    public interface OnStateCallBackListener {
        void onStateCallBack(boolean isVisibleBottom);
    }

    public void setOnInfoCallBackListener(OnInfoCallBackListener onInfoCallBackListener) {
        mOnInfoCallBackListener = onInfoCallBackListener;

    }

    public void setOnStateCallBackListener(OnStateCallBackListener onStateCallBackListener) {
        mOnStateCallBackListener = onStateCallBackListener;
    }

    /**
     * Select-all state flipped by setAllSelect.
     */
    enum ToggleState {
        On, Off
    }

    /**
     * 更新书签信息
     */
    private void updateBookmarkInfo(View view, WsReportForAppBean patientItemBean) {
        // Fetches this patient's bookmarks for the stored doctor id and shows the content popup.
        // The popup gets a new bean that has only the returned bookmarks and the patient id set,
        // so the list item itself is unchanged.
        String doctorId = RxSPTool.getString(mContext, "doctorId");
        // Threading comes from RxSchedulers, and the subscription is bound through the base
        // class's bindAutoDispose.
        RetrofitManager.getRetrofit().create(ApiService.class)
                .queryPatientBookmark(patientItemBean.getPatient_ID(), doctorId)
                .compose(RxSchedulers.<BaseBean<List<ListPatientBookmarkBean>>>applySchedulers())
                .as(bindAutoDispose())
                .subscribe(new RequestCallback<BaseBean<List<ListPatientBookmarkBean>>>() {
                    @Override
                    protected void onSuccess(Object data) {
                        try {
                            List<ListPatientBookmarkBean> listPatientBookmark = (List<ListPatientBookmarkBean>) data;
                            WsReportForAppBean patientItemBean1 = new WsReportForAppBean();
                            patientItemBean1.setListPatientBookmark(listPatientBookmark);
                            patientItemBean1.setPatient_ID(patientItemBean.getPatient_ID());
                            BookmarkUtils instance = BookmarkUtils.getInstance(mContext, null, getActivity());
                            // Registers again so that a change made in this popup also triggers
                            // onUpDataCall.
                            instance.setUpDataListener(FollowUpRecordListFragment.this);
                            instance.popBookMarkContentView(mContext, view, patientItemBean1);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }


                    @Override
                    protected void onFailure(String msg) {
                    }
                });
    }
}
