/*
 * Shows one of two workload statistics tables for a date range, chosen by the state string in the
 * fragment arguments: per-doctor check counts in four gastroscope/colonoscopy columns when it
 * equals R.string.str_check_number, otherwise per-patient operation cost rows grouped by doctor,
 * with a subtotal row after each group. Pull-to-refresh, the user-visible hint, RxBus KeywordsBean
 * events and bookmark update callbacks all clear the shared lists, reset pageNo and call
 * getListData. getListData enqueues a Retrofit request and parses the JSON reply on the
 * main-thread handler. Each reply is parsed twice: the rows put in list have names and charges
 * passed through SensitiveInfoUtils, eyeList keeps the untouched second copy, and the
 * "openEye"/"closeEye" events swap the adapter between the two. The host learns about totals, and
 * about whether more rows lie below the visible ones, through OnInfoCallBackListener and
 * OnStateCallBackListener.
 */
package com.obletia.digestiondoctor.ui.fragment;

import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.design.widget.AppBarLayout;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.classic.common.MultipleStatusView;
import com.google.gson.reflect.TypeToken;
import com.heaven7.android.dragflowlayout.DragFlowLayout;
import com.obletia.digestiondoctor.MyApplication;
import com.obletia.digestiondoctor.R;
import com.obletia.digestiondoctor.adapter.NestedRcvAdapter;
import com.obletia.digestiondoctor.bean.BaseBean;
import com.obletia.digestiondoctor.bean.BeanDoctorDetail;
import com.obletia.digestiondoctor.bean.BeanDoctorSum;
import com.obletia.digestiondoctor.bean.ListPatientBookmarkBean;
import com.obletia.digestiondoctor.bean.WsReportForAppBean;
import com.obletia.digestiondoctor.eventbusbean.KeywordsBean;
import com.obletia.digestiondoctor.http.RequestCallback;
import com.obletia.digestiondoctor.http.RetrofitManager;
import com.obletia.digestiondoctor.http.RxSchedulers;
import com.obletia.digestiondoctor.http.apiservice.ApiService;
import com.obletia.digestiondoctor.ui.base.BaseFragment;
import com.obletia.digestiondoctor.ui.view.DialogUtils;
import com.obletia.digestiondoctor.utils.BookmarkBtnUtils;
import com.obletia.digestiondoctor.utils.BookmarkUtils;
import com.obletia.digestiondoctor.utils.DateUtil;
import com.obletia.digestiondoctor.utils.GsonUtils;
import com.obletia.digestiondoctor.utils.MyLinearLayoutManager;
import com.obletia.digestiondoctor.utils.RxSPTool;
import com.obletia.digestiondoctor.utils.SensitiveInfoUtils;
import com.luck.picture.lib.rxbus2.RxBus;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zyyoona7.popup.BasePopup;
import com.zyyoona7.popup.EasyPopup;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.io.IOException;
import java.math.BigDecimal;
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
 * Receives patient-name clicks through NestedRcvAdapter's listener interface and bookmark-change
 * callbacks from BookmarkBtnUtils and BookmarkUtils through the methods further down. The
 * ButterKnife fields below are touched by the reply handler and by showEmpty, so those paths
 * expect the view to exist when a reply arrives.
 */
public class WorkloadStatisticsListFragment extends BaseFragment implements NestedRcvAdapter.OnItemClickListener, BookmarkBtnUtils.OnUpDataListener,BookmarkUtils.OnUpDataListener {
    @BindView(R.id.msv_common_list)
    MultipleStatusView msv;
    @BindView(R.id.srl_common_list)
    SmartRefreshLayout srl;
    @BindView(R.id.rv_common_list)
    RecyclerView rv;
    /**
     * Header row of the check table; getListData hides it when the reply has an empty data field
     * or no check rows, and shows it otherwise.
     */
    @BindView(R.id.lv_statistics_check_title)
    View statisticsCheckTitle;
    /**
     * This and the next three TextViews show the four counts of the "合计" row when a check reply
     * ends with one; they are not cleared when a later reply has no such row.
     */
    @BindView(R.id.tv_painless_gastroscope_total)
    TextView painlessGastroscopeTotal;
    @BindView(R.id.tv_ordinary_gastroscope_total)
    TextView ordinaryGastroscopeTotal;
    @BindView(R.id.tv_painless_colonoscopy_total)
    TextView painlessColonoscopyTotal;
    @BindView(R.id.tv_ordinary_colonoscopy_total)
    TextView ordinaryColonoscopyTotal;
    /**
     * Header of the operation table, hidden when the parsed operation list is empty and shown
     * otherwise.
     */
    @BindView(R.id.lv_statistics_operation_title)
    View statisticsOperationTitle;
    @BindView(R.id.iv_bookmark)
    ImageView ivBookmark;

    /**
     * Stored as given and sent unchanged as the first date parameter of both requests; if it is
     * still null when getListData runs, both bounds are overwritten with today's date.
     */
    public void setFirstCheckTime(String firstCheckTime) {
        this.firstCheckTime = firstCheckTime;
    }

    /**
     * Upper bound counterpart of setFirstCheckTime; neither setter reloads anything, so
     * updateDateTime or a refresh has to follow for the new range to be requested.
     */
    public void setLastCheckTime(String lastCheckTime) {
        this.lastCheckTime = lastCheckTime;
    }

    /**
     * Bundle key for the state string, written by newInstance and read back in initData; "tag" and
     * "layoutId" sit beside it under literal keys.
     */
    static final String ARG_STATE_KEY = "WorkloadStatisticsListFragment";

    /**
     * Replaced from the arguments in initData. Some checks compare it with
     * R.string.str_check_number by equals and others by contains, so a state that only contains
     * that string takes the check paths of the scroll listener, load-more and onInject, but the
     * operation paths of getListData and of doAdapter's layout choice.
     */
    private String mState = "检查例数";
    /**
     * Created once in doAdapter with a single row layout, so the mode cannot change after initData
     * without building it again.
     */
    private SlimAdapter adapter;
    /**
     * Rows the adapter shows by default: in check mode the same BeanDoctorSum objects as
     * listServer, in operation mode the flattened WsReportForAppBean rows, in both cases after
     * getListData's SensitiveInfoUtils rewriting.
     */
    private List<Object> list = new ArrayList<>();
    /**
     * Rows from the second parse of the same reply, never rewritten; the adapter switches to this
     * list on an "openEye" event.
     */
    private List<Object> eyeList = new ArrayList<>();
    /**
     * The latest reply parsed into BeanDoctorSum or BeanDoctorDetail objects, replaced by a new
     * list at the start of each reply. In check mode its size is compared with lastItemPosition +
     * 1 to decide whether the end of the table is visible.
     */
    private List<Object> listServer = new ArrayList<>();
    /**
     * Second parse of the reply, the source eyeList is filled from.
     */
    private List<Object> eyeListServer = new ArrayList<>();

    private String keywords = "";
    /**
     * True from onVisible until a reply or a failure arrives; while it is set, the touch listener
     * in initView consumes every touch on the list. A refresh started from onRefresh does not set
     * it.
     */
    private boolean mIsRefreshing;
    private String mTag;
    private int mLayoutId;

    /**
     * Reply parsing is posted here because it changes views and the adapter; onPause removes
     * whatever is still queued on it.
     */
    Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Holds only the most recent request; each getListData call overwrites it.
     */
    private Call<ResponseBody> reqCall;//请求数据对象
    private String firstCheckTime;//最早检查时间
    private String lastCheckTime;//最晚检查时间
    private AppBarLayout appBarLayout;
    /**
     * Receives a fresh BeanDoctorSum on every onRefresh, and the "合计" row whenever a check reply
     * ends with one.
     */
    public interface  OnInfoCallBackListener {
       void onInfoCallBack(BeanDoctorSum beanDoctorSum);
    }


    private OnInfoCallBackListener mOnInfoCallBackListener;

    /**
     * Receives true when rows remain below the last visible one, and false when the end is
     * visible, the check data is empty, a refresh starts, or non-empty operation data arrives.
     */
    public interface OnStateCallBackListener{
        void onStateCallBack(boolean isLoadLore);
    }

    private OnStateCallBackListener mOnStateCallBackListener;

    /**
     * Returns a new fragment whose arguments carry the state, layout id and msgType for initData
     * to read back; if building the bundle throws, the exception is printed and null is returned.
     */
    public static WorkloadStatisticsListFragment newInstance(String state, int layoutId, String msgType) {
        WorkloadStatisticsListFragment f = null;
        try {
            Bundle bdl = new Bundle();
            bdl.putString(ARG_STATE_KEY, state);
            bdl.putString("tag", msgType);
            bdl.putInt("layoutId", layoutId);
            f = new WorkloadStatisticsListFragment();
            f.setArguments(bdl);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return f;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_list;
    }

    /**
     * Refresh and load-more calls that come less than this many milliseconds after the last
     * accepted one are dropped. lastClickTime is static, so the window is shared by every instance
     * of this fragment and a refresh in one can suppress a refresh in another.
     */
    private final int MIN_CLICK_DELAY_TIME = 1000;
    private static long lastClickTime = 0;

    @OnClick({R.id.iv_bookmark})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_bookmark:
                break;
        }
    }

    @Override
    protected void initView(View view) {
        MyLinearLayoutManager myLinearLayoutManager = new MyLinearLayoutManager(mContext);
        rv.setLayoutManager(myLinearLayoutManager);
        rv.setItemAnimator(new DefaultItemAnimator());
        // Returning true consumes the event, so scrolling and row taps are blocked while
        // mIsRefreshing is set.
        rv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (mIsRefreshing) {
                    return true;
                }
                return false;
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
        ivBookmark.setVisibility(View.GONE);
        try {
            //获取外部传递过来的参数
            Bundle bdl = getArguments();
            // Without arguments bdl is null and this throws; the catch below prints it, mState
            // keeps its default, and the load-more settings and autoRefresh are skipped.
            mState = bdl.getString(ARG_STATE_KEY);
            mLayoutId = bdl.getInt("layoutId", 0);
            mTag = bdl.getString("tag", "");
            if (mState.contains(mContext.getResources().getString(R.string.str_check_number))) {
            }

            // Load-more only starts once the rows fill the list, and then starts automatically on
            // reaching the bottom.
            srl.setEnableLoadMoreWhenContentNotFull(false);
            srl.setEnableAutoLoadMore(true);
            srl.autoRefresh();
        } catch (Exception e) {
            e.printStackTrace();
        }

        //接收event给adapter中的数据设置状态
        RxBus.getDefault().toObservable(KeywordsBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .as(bindAutoDispose())
                .subscribe(new Consumer<KeywordsBean>() {
                    // Runs for each KeywordsBean posted to RxBus, delivered on the main thread for
                    // as long as the subscription made through bindAutoDispose lasts; a null type
                    // throws and is only printed.
                    @Override
                    public void accept(KeywordsBean bean) throws Exception {
                        try {
                            // "closeEye" shows list again and clears isOpenEye, so operation
                            // subtotal rows return to the allStars form; check mode relies on
                            // updateData alone, while operation mode also calls
                            // notifyDataSetChanged.
                            if (bean.type.equals("closeEye")) {
                                isOpenEye = false;
                                isItemUpdata = true;
                                if (mState.equals(mContext.getResources().getString(R.string.str_check_number))) {

                                    adapter.updateData(list);
                                } else {

                                    adapter.updateData(list);
                                    adapter.notifyDataSetChanged();
                                }
                            } else if (bean.type.equals("openEye")) {
                                // "openEye" shows eyeList, whose rows keep the names and charges
                                // as they came from the server.
                                isOpenEye = true;
                                isItemUpdata = true;
                                if (mState.equals(mContext.getResources().getString(R.string.str_check_number))) {
                                    adapter.updateData(eyeList);
                                } else {
                                    adapter.updateData(eyeList);
                                    adapter.notifyDataSetChanged();
                                }
                            }else if(bean.type.equals("bookmark_btn")){
                                try {
                                    String keywords = bean.keywords;
                                    mBookmarkIds = keywords;
                                    list.clear();
                                    eyeList.clear();
                                    pageNo = 1;
                                    getListData(keywords);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
        // doAdapter picks the row layout from mState itself, so both branches build the adapter
        // the same way; it has to exist before any reply handler calls updateData.
        if (mState.equals(getResources().getString(R.string.str_check_number))) {
            doAdapter();
        } else {
            doAdapter();
        }

        //刷新
        srl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {

                // onLoadMore fetches no further page. It reports to the host whether the last
                // visible row is the last server row, then ends the load-more animation through
                // showEmpty.
                if (mState.contains(mContext.getResources().getString(R.string.str_check_number))) {

                    // lastItemPosition is 0-based. With 12 server rows and row 11 last visible, 11
                    // + 1 == 12 and false is reported; with row 8 last visible, true is reported.
                    if (lastItemPosition + 1 == listServer.size()) {
                        if(mOnStateCallBackListener!=null){
                            mOnStateCallBackListener.onStateCallBack(false);
                        }

                    } else {
                        if(mOnStateCallBackListener!=null){
                            mOnStateCallBackListener.onStateCallBack(true);
                        }

                    }
                }
                try {
                    long currentTime = System.currentTimeMillis();
                    if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
                        lastClickTime = currentTime;
                        if (visible) {
                        }
                        showEmpty();
                    } else {
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {

                if (mOnInfoCallBackListener!=null) {
                    mOnInfoCallBackListener.onInfoCallBack(new BeanDoctorSum());
                }


                if (mOnStateCallBackListener!=null) {
                    mOnStateCallBackListener.onStateCallBack(false);
                }
                try {
                    long currentTime = System.currentTimeMillis();
                    if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
                        lastClickTime = currentTime;
                        list.clear();
                        eyeList.clear();
                        pageNo = 1;
                        if (mState.equals(mContext.getResources().getString(R.string.str_check_number))) {
                            // Notifying right after clearing removes the old rows from the screen
                            // before the request returns.
                            if (adapter != null)
                                adapter.notifyDataSetChanged();
                        } else {
                            if (adapter != null)
                                adapter.notifyDataSetChanged();
                        }
                        getListData();
                    } else {
                        refreshlayout.finishRefresh();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        // Records the visible range whenever the scroll state changes, and in check mode reports
        // whether the last server row is in view; a last position of -1 means no row is laid out,
        // so nothing is reported.
        rv.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager linearManager = (LinearLayoutManager) layoutManager;
                    lastItemPosition = linearManager.findLastVisibleItemPosition();//最后一个可见的item
                    firstItemPosition = linearManager.findFirstVisibleItemPosition();//第一个可见的item
                    if (mState.contains(mContext.getResources().getString(R.string.str_check_number))) {
                        if (lastItemPosition == -1) {
                            return;
                        }
                        if (lastItemPosition + 1 == listServer.size()) {
                            if(mOnStateCallBackListener!=null){
                                mOnStateCallBackListener.onStateCallBack(false);
                            }
                        } else {
                            if(mOnStateCallBackListener!=null){
                                mOnStateCallBackListener.onStateCallBack(true);
                            }
                        }
                    }

                }
            }
        });
    }

    /**
     * Returns rv's last visible adapter position, or -1 when no row is visible or the layout
     * manager is none of these kinds; onInject uses it to decide the load-more state when binding
     * the last row.
     */
    public int getLastVisiblePosition() {
        int lastVisiblePosition = -1;
        RecyclerView.LayoutManager layoutManager = rv.getLayoutManager();

        if (layoutManager instanceof LinearLayoutManager) {

            lastVisiblePosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();

        } else if (layoutManager instanceof GridLayoutManager) {

            lastVisiblePosition = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();

        } else if (layoutManager instanceof StaggeredGridLayoutManager) {

            StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;

            int[] lastPositions = new int[staggeredGridLayoutManager.getSpanCount()];

            staggeredGridLayoutManager.findLastVisibleItemPositions(lastPositions);

            ArrayList<Integer> lastPositionList = new ArrayList<>(lastPositions.length);

            if (lastPositionList != null && lastPositionList.size() != 0) {

                lastVisiblePosition = lastPositionList.get(lastPositionList.size() - 1);

            }

        }

        return lastVisiblePosition;
    }



    /**
     * Ends the RxBus registration made in onVisible once the fragment is hidden.
     */
    private void onInvisible() {
        RxBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Becoming visible counts as a reload: touches are blocked, paging is reset, both lists are
     * emptied and a request is sent for the current date range.
     */
    private void onVisible() {
        try {
            mIsRefreshing = true;
            RxBus.getDefault().register(this);
            pageNo = 1;
            list.clear();
            eyeList.clear();
            getListData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Unfiltered reload; the empty keyword only matters for the operation request.
     */
    private void getListData() {
        getListData("");
    }

    /**
     * Builds the request for the current mode and date range and enqueues it. On reply it rebuilds
     * list, eyeList and the header totals, then hands list to the adapter; each overlapping call
     * clears and refills the same lists when its reply arrives.
     */
    private void getListData(String keyword) {

        //获取当前时间
        if (firstCheckTime == null || lastCheckTime == null) {
            Calendar c = Calendar.getInstance();
            c.setTime(new Date());
            c.add(Calendar.DAY_OF_MONTH, 0);
            firstCheckTime = DateUtil.date2yyMMdd(c.getTime());
            c.add(Calendar.DAY_OF_MONTH, 0);
            lastCheckTime = DateUtil.date2yyMMdd(c.getTime());
        }

        //        获取数据  ApiService的参数
        String hospital_id = RxSPTool.getString(getActivity(), "hospitalId");
        String doctorId = RxSPTool.getString(MyApplication.AppContext, "doctorId");

        //        请求接口
        if (mState.equals(MyApplication.AppContext.getResources().getString(R.string.str_check_number))) {
            reqCall = RetrofitManager.getRetrofit().create(ApiService.class).postStatisticalWorkload(
                    firstCheckTime, lastCheckTime, hospital_id, doctorId);

        } else {
            reqCall = RetrofitManager.getRetrofit().create(ApiService.class).postOperationCostStatistics(
                    firstCheckTime, lastCheckTime, hospital_id, doctorId, keyword);
        }

        reqCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, final Response<ResponseBody> response) {
                try {
                    // Posting keeps every list and view change on the main Looper; onPause can
                    // still remove the runnable before it runs.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            DialogUtils.dismiss();
                            mIsRefreshing = false;
                            //            返回体
                            list.clear();
                            eyeList.clear();
                            listServer = new ArrayList<>();
                            String result = null;
                            try {
                                // ResponseBody.string() consumes the body, so it is read once
                                // here; a null body goes straight to the empty view.
                                if (response.body() != null) {
                                    result = response.body().string();
                                } else {
                                    result = null;
                                }


                                if (result == null) {
                                    DialogUtils.dismiss();
                                    showEmpty();
                                    return;
                                }

                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            //        解析
                            JSONObject jsonObject = null;
                            try {
                                jsonObject = new JSONObject(result);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            String code = "";
                            try {
                                if (jsonObject != null) {
                                    // Any code containing "400" counts as failure, so "400" and
                                    // "4001" both show the empty view. A reply with no "code" key
                                    // throws here, the exception is only printed, and parsing
                                    // continues.
                                    code = jsonObject.getString("code");

                                    if (code.contains("400")) {           //contains :返回该字符串中是否包含这个字符。
                                        DialogUtils.dismiss();
                                        showEmpty();
                                        return;
                                    }
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            String dataResults = "";
                            try {
                                if (null != jsonObject) {
                                    dataResults = jsonObject.getString("data");
                                    // An empty data field also hides the check header before the
                                    // empty view is shown.
                                    if (TextUtils.isEmpty(dataResults)){
                                        try {
                                            if (statisticsCheckTitle!=null){
                                                statisticsCheckTitle.setVisibility(View.GONE);
                                            }
                                            DialogUtils.dismiss();
                                            showEmpty();
                                            return;
                                        }catch (Exception c){
                                            c.printStackTrace();
                                            return;
                                        }

                                    }
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                                showEmpty();
                                return;
                            }
                            String dataList = null;
                            try {
                                // Data of ten characters or fewer is treated as no data, for
                                // example "[]" or "{}", before any row parsing is tried.
                                if (dataResults.length() <= 10) {
                                    DialogUtils.dismiss();
                                    showEmpty();

                                    return;
                                }

                                // Operation replies wrap the rows in an object under "bd". If data
                                // is not such an object, dataResult stays null, getString throws,
                                // the exception is printed, dataList stays null, and the reply
                                // ends in showEmpty.
                                if (!mState.equals(MyApplication.AppContext.getResources().getString(R.string.str_check_number))) {
                                    try {
                                        JSONObject dataResult = null;
                                        try {
                                            dataResult = new JSONObject(dataResults);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                        dataList = dataResult.getString("bd");

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    // Check replies carry the row array directly in data.
                                    dataList = dataResults;
                                }
                                if (!TextUtils.isEmpty(dataList)) {
                                    if (mState.equals(mContext.getResources().getString(R.string.str_check_number))) {
                                        // Parsing the same text twice gives two independent object
                                        // sets, so rewriting listServer rows below leaves the
                                        // eyeList rows as received.
                                        listServer = GsonUtils.parseJsonToList(dataList, new TypeToken<List<BeanDoctorSum>>() {
                                        }.getType());
                                        eyeListServer = GsonUtils.parseJsonToList(dataList, new TypeToken<List<BeanDoctorSum>>() {
                                        }.getType());
                                        // A reply whose only row is the "合计" row is treated as
                                        // empty: both parsed lists are cleared, no totals are set
                                        // and the header is hidden.
                                        if (listServer.size() == 1 && listServer != null) {
                                            if (((BeanDoctorSum) listServer.get(listServer.size() - 1)).getDoctorName().equals("合计")) {
                                                listServer.clear();
                                                eyeListServer.clear();
                                            }
                                        }
                                        if (listServer.size() == 0 || listServer == null) {

                                        } else {
                                            // When the last row is the "合计" row, it goes to the
                                            // info listener and its four counts fill the total
                                            // views. It also stays in list as the last table row,
                                            // which onInject styles separately.
                                            BeanDoctorSum last =
                                                    (BeanDoctorSum) listServer.get(listServer.size() - 1);
                                            if (last != null) {
                                                if (last.getDoctorName().equals("合计")) {
                                                    if (mOnInfoCallBackListener != null) {
                                                        mOnInfoCallBackListener.onInfoCallBack(last);
                                                    }
                                                    painlessGastroscopeTotal.setText(last.getW_noPain() + "");
                                                    ordinaryGastroscopeTotal.setText(last.getW_yesPain() + "");
                                                    painlessColonoscopyTotal.setText(last.getC_noPain() + "");
                                                    ordinaryColonoscopyTotal.setText(last.getC_yesPain() + "");
                                                }
                                            }
                                        }

                                        list.addAll(listServer);


                                        eyeList.addAll(eyeListServer);
                                        // An empty check result hides the header and tells the
                                        // host that nothing more lies below.
                                        if (listServer.size() == 0 || listServer == null) {
                                            statisticsCheckTitle.setVisibility(View.GONE);
                                            if(mOnStateCallBackListener!=null){
                                                mOnStateCallBackListener.onStateCallBack(false);
                                            }

                                        }else{
                                            statisticsCheckTitle.setVisibility(View.VISIBLE);
                                        }
                                    } else {

                                        // In operation mode the host is told that nothing more
                                        // lies below whenever dataList is not empty.
                                        try {
                                            if(mOnStateCallBackListener!=null){
                                                mOnStateCallBackListener.onStateCallBack(false);
                                            }
                                        }catch (Exception e){
                                            e.printStackTrace();
                                        }
                                        // Flattening: each doctor's detail rows are followed by
                                        // one extra WsReportForAppBean that carries only that
                                        // doctor's subtotal. Doctors with 3 and 2 details give 3 +
                                        // 1 + 2 + 1 = 7 rows. The extra row is appended to the
                                        // parsed bean's own detaillist, so the rewriting loop
                                        // below sees it too.
                                        listServer = GsonUtils.parseJsonToList(dataList, new TypeToken<List<BeanDoctorDetail>>() {
                                        }.getType());
                                        List<WsReportForAppBean> results = new ArrayList<>();

                                        for (BeanDoctorDetail item :
                                                (List<BeanDoctorDetail>) (List) listServer) {
                                            List<WsReportForAppBean> detaillist = item.getDetaillist();
                                            WsReportForAppBean wsReportForAppBean = new WsReportForAppBean();
                                            wsReportForAppBean.setSubtotal(item.getSubtotal());
                                            detaillist.add(wsReportForAppBean);
                                            results.addAll(detaillist);
                                        }

                                        // Same flattening on the second parse, which feeds
                                        // eyeList.
                                        eyeListServer = GsonUtils.parseJsonToList(dataList, new TypeToken<List<BeanDoctorDetail>>() {
                                        }.getType());
                                        List<WsReportForAppBean> eyeResults = new ArrayList<>();
                                        for (BeanDoctorDetail item :
                                                (List<BeanDoctorDetail>) (List) eyeListServer) {
                                            List<WsReportForAppBean> detaillist = item.getDetaillist();

                                            WsReportForAppBean wsReportForAppBean = new WsReportForAppBean();
                                            wsReportForAppBean.setSubtotal(item.getSubtotal());

                                            detaillist.add(wsReportForAppBean);
                                            eyeResults.addAll(detaillist);
                                        }
                                        eyeList.addAll(eyeResults);

                                        list.addAll(results);

                                        if (listServer.size() == 0 || listServer == null) {
                                            statisticsOperationTitle.setVisibility(View.GONE);
                                        }else{
                                            statisticsOperationTitle.setVisibility(View.VISIBLE);
                                        }
                                    }
                                }else{
                                    showEmpty();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Rewrites the listServer objects in place. list holds the same
                            // objects, or their detaillist rows, so the changes appear in list,
                            // while eyeList keeps the other parse.
                            List<Object> listString = new ArrayList<>();
                            listString.addAll(listServer);
                            for (Object item :
                                    listString) {
                                if (item instanceof BeanDoctorSum) {
                                    BeanDoctorSum object = (BeanDoctorSum) item;
                                    //医生姓名
                                    String doctorName = object.getDoctorName();
                                    // Names of three or more characters go through chineseNameStr
                                    // and two-character names through chineseName. "合计" is kept as
                                    // it is so the equals checks on it in onInject still match;
                                    // shorter names are left unchanged.
                                    if (doctorName.length() >= 3) {
                                        String chineseNameStr = SensitiveInfoUtils.chineseNameStr(doctorName);
                                        object.setDoctorName("" + chineseNameStr);
                                    } else if (doctorName.length() == 2) {
                                        if (TextUtils.equals(doctorName, "合计")) {
                                            object.setDoctorName("" + doctorName);
                                        } else {
                                            String chineseNameStr = SensitiveInfoUtils.chineseName(doctorName);
                                            object.setDoctorName("" + chineseNameStr);
                                        }
                                    }
                                } else {
                                    // On operation beans, a null subtotal on the doctor bean is
                                    // set to zero.
                                    BeanDoctorDetail object = (BeanDoctorDetail) item;
                                    BigDecimal subtotal = object.getSubtotal();
                                    if (subtotal != null) {
                                        if (!subtotal.toString().equals("null")) {
                                            object.setSubtotal(subtotal);
                                        } else {
                                            object.setSubtotal(new BigDecimal(0.0));
                                        }
                                    } else {
                                        object.setSubtotal(new BigDecimal(0.0));
                                    }
                                    List<WsReportForAppBean> detaillist = object.getDetaillist();
                                    for (WsReportForAppBean detail :
                                            detaillist) {
                                        // Rows with a subtotal are the appended subtotal rows and
                                        // keep their values; every other row has its patient and
                                        // doctor names passed through chineseNameStr and its
                                        // charge through allStars.
                                        if (detail.getSubtotal() != null) {
                                            if (subtotal != null) {
                                                if (!subtotal.toString().equals("null")) {
                                                    object.setSubtotal(subtotal);
                                                } else {
                                                    object.setSubtotal(new BigDecimal(0.0));
                                                }
                                            } else {
                                                object.setSubtotal(new BigDecimal(0.0));
                                            }
                                        } else {
                                            String name_patient = detail.getName_PATIENT();
                                            String doctor_name = detail.getDoctor_NAME();
                                            String charge = detail.getCharge();

                                            String s = SensitiveInfoUtils.chineseNameStr(name_patient);
                                            detail.setName_PATIENT(s);

                                            SensitiveInfoUtils.allStars(object.getSubtotal().toString());

                                            String s1 = SensitiveInfoUtils.chineseNameStr(doctor_name);
                                            detail.setDoctor_NAME(s1);

                                            String s2 = SensitiveInfoUtils.allStars(charge);
                                            detail.setCharge(s2);
                                        }
                                    }
                                }
                            }
                            // Ends the refresh and load-more animations and picks the empty or
                            // content view from the new size of list.
                            showEmpty();
                            // After each reply the adapter is given list, not eyeList, whatever
                            // isOpenEye holds.
                            if (!TextUtils.isEmpty(dataList)) {
                                if (mState.equals(mContext.getResources().getString(R.string.str_check_number))) {
                                    adapter.updateData(list);
                                    adapter.notifyDataSetChanged();
                                } else {
                                    DialogUtils.dismiss();
                                    showEmpty();
                                    adapter.updateData(list);
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                mIsRefreshing = false;
                showEmpty();
                DialogUtils.dismiss();
            }
        });
    }

    protected boolean visible;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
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
     * Registers one injector for Object items, with the check row layout only when mState equals
     * str_check_number, attaches it to rv and gives it list.
     */
    private void doAdapter() {
        adapter = SlimAdapter.create().register(mState.equals(mContext.getResources().getString(R.string.str_check_number)) ?
                R.layout.item_workload_statistics_check : R.layout.item_workload_statistics, new SlimInjector<Object>() {

            @Override
            @RequiresApi(api = Build.VERSION_CODES.N)
            public void onInject(Object data, IViewInjector injector) {
                try {
                    // Check rows: four count columns per doctor, with alternating shading and a
                    // separate style for the "合计" row.
                    if (mState.contains(mContext.getResources().getString(R.string.str_check_number))) {

                        TextView tvNameDoctor = injector.findViewById(R.id.tv_name_doctor);//检查医生
                        TextView tvPainlessGastroscope = injector.findViewById(R.id.tv_painless_gastroscope);//无痛胃镜
                        TextView tvOrdinaryGastroscope = injector.findViewById(R.id.tv_ordinary_gastroscope);//普通胃镜
                        TextView tvPainlessColonoscopy = injector.findViewById(R.id.tv_painless_colonoscopy);//无痛肠镜
                        TextView tvOrdinaryColonoscopy = injector.findViewById(R.id.tv_ordinary_colonoscopy);//普通肠镜

                        BeanDoctorSum item = (BeanDoctorSum) data;
                        tvNameDoctor.setText("" + item.getDoctorName());//检查医生
                        tvPainlessGastroscope.setText("" + item.getW_noPain());
                        tvOrdinaryGastroscope.setText("" + item.getW_yesPain());
                        tvPainlessColonoscopy.setText("" + item.getC_noPain());
                        tvOrdinaryColonoscopy.setText("" + item.getC_yesPain());

                        View lvStatisticsCheckStatistics = injector.findViewById(R.id.lv_statistics_check_statistics);
                        View lvNamePatient = injector.findViewById(R.id.lv_name_patient);
                        View lvPainlessGastroscope = injector.findViewById(R.id.lv_painless_gastroscope);
                        View lvOrdinaryGastroscope = injector.findViewById(R.id.lv_ordinary_gastroscope);
                        View lvPainlessColonoscopy = injector.findViewById(R.id.lv_painless_colonoscopy);
                        View lvOrdinaryColonoscopy = injector.findViewById(R.id.lv_ordinary_colonoscopy);

                        // i is the 1-based row number, looked up in list first and in eyeList when
                        // the row came from there; it is 0 when the item is in neither. The third
                        // row gives i = 3, which is odd, so its cells get colorWhite; the fourth
                        // gets color_eef4f9.
                        int i = list.indexOf(data) + 1;
                        if (i == 0) {
                            i = eyeList.indexOf(data) + 1;
                        }
                        // The summary strip under the last row is shown only when lastItemPosition
                        // equals the row count at the time the row is bound.
                        if (i == list.size()) {
                            if (lastItemPosition == list.size()) {
                                lvStatisticsCheckStatistics.setVisibility(View.VISIBLE);
                            } else {
                                lvStatisticsCheckStatistics.setVisibility(View.GONE);
                            }
                        }

                        if (i % 2 != 0) {
                            lvNamePatient.setBackgroundColor(getResources().getColor(R.color.colorWhite));
                            lvPainlessGastroscope.setBackgroundColor(getResources().getColor(R.color.colorWhite));
                            lvOrdinaryGastroscope.setBackgroundColor(getResources().getColor(R.color.colorWhite));
                            lvPainlessColonoscopy.setBackgroundColor(getResources().getColor(R.color.colorWhite));
                            lvOrdinaryColonoscopy.setBackgroundColor(getResources().getColor(R.color.colorWhite));
                        } else {
                            lvNamePatient.setBackgroundColor(getResources().getColor(R.color.color_eef4f9));
                            lvPainlessGastroscope.setBackgroundColor(getResources().getColor(R.color.color_eef4f9));
                            lvOrdinaryGastroscope.setBackgroundColor(getResources().getColor(R.color.color_eef4f9));
                            lvPainlessColonoscopy.setBackgroundColor(getResources().getColor(R.color.color_eef4f9));
                            lvOrdinaryColonoscopy.setBackgroundColor(getResources().getColor(R.color.color_eef4f9));
                        }
                        // Binding also refreshes the stored visible range, so the end-of-list
                        // checks use the values of the latest bind.
                        RecyclerView.LayoutManager layoutManager = rv.getLayoutManager();
                        if (layoutManager instanceof LinearLayoutManager) {
                            LinearLayoutManager linearManager = (LinearLayoutManager) layoutManager;
                            lastItemPosition = linearManager.findLastVisibleItemPosition();//最后一个可见的item
                            firstItemPosition = linearManager.findFirstVisibleItemPosition();//第一个可见的item

                        }
                        // Text colours are set in both branches because recycled row views keep
                        // whatever colours they last had; the total row also overrides the shading
                        // with color_FEEEEE.
                        if (item.getDoctorName().equals("合计")) {
                            lvNamePatient.setBackgroundColor(getResources().getColor(R.color.color_FEEEEE));
                            lvPainlessGastroscope.setBackgroundColor(getResources().getColor(R.color.color_FEEEEE));
                            lvOrdinaryGastroscope.setBackgroundColor(getResources().getColor(R.color.color_FEEEEE));
                            lvPainlessColonoscopy.setBackgroundColor(getResources().getColor(R.color.color_FEEEEE));
                            lvOrdinaryColonoscopy.setBackgroundColor(getResources().getColor(R.color.color_FEEEEE));
                            tvNameDoctor.setTextColor(getResources().getColor(R.color.color_FD4A21));
                            tvPainlessGastroscope.setTextColor(getResources().getColor(R.color.color_FD4A21));
                            tvOrdinaryGastroscope.setTextColor(getResources().getColor(R.color.color_FD4A21));
                            tvPainlessColonoscopy.setTextColor(getResources().getColor(R.color.color_FD4A21));
                            tvOrdinaryColonoscopy.setTextColor(getResources().getColor(R.color.color_FD4A21));
                        } else {
                            tvNameDoctor.setTextColor(getResources().getColor(R.color.color_157ac9));
                            tvPainlessGastroscope.setTextColor(getResources().getColor(R.color.color_157ac9));
                            tvOrdinaryGastroscope.setTextColor(getResources().getColor(R.color.color_157ac9));
                            tvPainlessColonoscopy.setTextColor(getResources().getColor(R.color.color_157ac9));
                            tvOrdinaryColonoscopy.setTextColor(getResources().getColor(R.color.color_157ac9));
                        }

                        Log.e("onInject: ", "onInject: " + getLastVisiblePosition());
                        // With 20 rows, a last visible position of 17 gives 17 + 2 = 19 <= 20 and
                        // reports false; a last visible position of 19 gives 21 > 20 and reports
                        // true.
                        if (i == list.size()) { //如果到达了总数，就不加载更多了。
                            if (getLastVisiblePosition() + 2 <= list.size()) {
                                if(mOnStateCallBackListener!=null){
                                    mOnStateCallBackListener.onStateCallBack(false);
                                }
                            } else {
                                if(mOnStateCallBackListener!=null){
                                    mOnStateCallBackListener.onStateCallBack(true);
                                }
                            }
                        }
                    } else {
                        // Operation rows: a detail row shows the fields of one WsReportForAppBean,
                        // and a subtotal row shows only the total layout.
                        TextView tvNamePatient = injector.findViewById(R.id.tv_name_patient);
                        ImageView img_name_patient = injector.findViewById(R.id.img_name_patient);
                        TextView tvHospitalId = injector.findViewById(R.id.tv_hospital_id);
                        TextView tvDoctorName = injector.findViewById(R.id.tv_doctor_name);
                        TextView tvCost = injector.findViewById(R.id.tv_cost);
                        TextView tvDiagnosis = injector.findViewById(R.id.tv_diagnosis);
                        View lv_diagnosis = injector.findViewById(R.id.lv_diagnosis);
                        View lv_total = injector.findViewById(R.id.lv_total);
                        TextView tvTotalPrice = injector.findViewById(R.id.tv_total_price);
                        View tl_ws_report = injector.findViewById(R.id.tl_ws_report);

                        WsReportForAppBean item = (WsReportForAppBean) data;
                        final String name_patient = item.getName_PATIENT();
                        tvHospitalId.setText(item.getInp_NO());
                        final String doctor_name = item.getDoctor_NAME();
                        String charge = item.getCharge();
                        String watchresult = item.getWatchresult();

                        tvDoctorName.setText(doctor_name);
                        tvNamePatient.setText(name_patient);
                        tvCost.setText(charge);
                        tvDiagnosis.setText(watchresult);


                        // Rows whose send type contains "军" show the icon beside the patient name;
                        // INVISIBLE rather than GONE keeps the name column the same width on other
                        // rows.
                        if (!TextUtils.isEmpty(item.getSend_TYPE()) && item.getSend_TYPE().contains("军")) {
                            img_name_patient.setVisibility(View.VISIBLE);
                        } else {
                            img_name_patient.setVisibility(View.INVISIBLE);
                        }
                        // A non-null subtotal marks a subtotal row appended in getListData, so the
                        // report table is hidden and the total shown. Only the last setText
                        // counts: the raw value when isOpenEye is set, otherwise allStars of it,
                        // so 125.50 is shown as allStars("125.50").
                        if (item.getSubtotal() != null) {
                            lv_total.setVisibility(View.VISIBLE);
                            tl_ws_report.setVisibility(View.GONE);
                            BigDecimal subtotal = item.getSubtotal();
                            if (subtotal != null) {
                                if (!subtotal.toString().equals("null")) {
                                    tvTotalPrice.setText("" + subtotal);
                                } else {
                                    tvTotalPrice.setText("0.00");
                                }
                            } else {
                                tvTotalPrice.setText("0.00");
                            }

                            tvTotalPrice.setText("" + subtotal);
                            if (isOpenEye) {
                                tvTotalPrice.setText("" + subtotal);
                            } else {
                                tvTotalPrice.setText(SensitiveInfoUtils.allStars(subtotal.toString()));
                            }
                        } else {
                            lv_total.setVisibility(View.GONE);
                            tl_ws_report.setVisibility(View.VISIBLE);
                        }
                        tvNamePatient.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        });
                        // Tapping the diagnosis cell shows the full watchresult text in a popup
                        // anchored at the diagnosis TextView.
                        lv_diagnosis.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showPopupWidow(tvDiagnosis, item.getWatchresult());
                            }
                        });
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                }
            }
        }).attachTo(rv).updateData(list);
    }

    /**
     * Text view of the last popup inflated by showPopupWidow, read again by
     * OnTvGlobalLayoutListener.
     */
    TextView popDiagnosisText;

    PopupWindow popWindow;


    /**
     * Shows the text in a dimmed EasyPopup that dismisses on an outside tap or Back, and sizes the
     * text view from the text length.
     */
    private void showPopupWidow(View anchor, String text) {


        View contentView = View.inflate(mContext, R.layout.layout_any, null);

        popDiagnosisText = contentView.findViewById(R.id.tv_pop_diagnosis_info);
        // Java integer division comes first: a 20-character text gives i = 2 and ceil = 2.0, which
        // is below 2.5, so it becomes 2.4, and the height is ceil(2.4) * 50 = 150. Text under 7
        // characters gives i = 0 and keeps its default height.
        int i = (int) Math.ceil(text.length() / 7);
        double ceil = Math.ceil(text.length() / 7);
        if (ceil < i + 0.5) {
            ceil = ceil + 0.4;
        }
        int height = (int) (Math.ceil(ceil) * 50);
        if (i != 0) {
            popDiagnosisText.setHeight(height);
        }
        EasyPopup easyPopup = EasyPopup.create().setContentView(contentView).setBackgroundDimEnable(true)
                //变暗的透明度(0-1)，0为完全透明
                .setDimValue(0.4f)
                //是否允许点击PopupWindow之外的地方消失(设置false,则不能通过返回键Back和点击外部取消popup。)
                .setFocusAndOutsideEnable(true)
                .apply();

        //布局完成监听
        easyPopup.setOnRealWHAlreadyListener(new BasePopup.OnRealWHAlreadyListener() {
            @Override
            public void onRealWHAlready(BasePopup basePopup, int realWidth, int realHeight, int measuredWidth, int measuredHeight) {
            }
        });
        popDiagnosisText.setText(text);
        easyPopup.showAtAnchorView(anchor, 1, 2);

    }

    @Override
    public void onNamePatientClcikCall(View v, final WsReportForAppBean wsReportForAppBean) {


        String doctorId = RxSPTool.getString(mContext, "doctorId");
        final ApiService service = RetrofitManager.getRetrofit().create(ApiService.class);
        service.queryPatientBookmark(wsReportForAppBean.getPatient_ID(), doctorId)
                .compose(RxSchedulers.applySchedulers())
                .as(this.bindAutoDispose())
                .subscribe(new RequestCallback<BaseBean<List<ListPatientBookmarkBean>>>() {
                    @Override
                    protected void onSuccess(Object data) {
                        try {
                            List<ListPatientBookmarkBean> lists = (List<ListPatientBookmarkBean>) data;
                            wsReportForAppBean.setListPatientBookmark(lists);
                            BookmarkUtils instance = BookmarkUtils.getInstance(mContext, null, getActivity());
                            instance.setUpDataListener(WorkloadStatisticsListFragment.this);
                            instance.popBookMarkContentView(mContext, v, wsReportForAppBean);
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
    public void onUpDataCall() {
    }

    @Override
    public void onUpDataCall(String ids) {
        list.clear();
        pageNo = 1;
        getListData(ids);
    }

    /**
     * Returns the TextView's current text unchanged, so OnTvGlobalLayoutListener sets the popup
     * text to what it already was.
     */
    private String autoSplitText(final TextView tv) {
        final String rawText = tv.getText().toString(); //原始文本
        final Paint tvPaint = tv.getPaint(); //paint，包含字体等信息
        final float tvWidth = tv.getWidth() - tv.getPaddingLeft() - tv.getPaddingRight(); //控件可用宽度

        return rawText;
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            handler.removeCallbacks(null);
            handler.removeCallbacksAndMessages(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Splits data into consecutive chunks of ten under "keyName0", "keyName1" and so on, for
     * example 23 items give 0-9, 10-19 and 20-22. The chunks are subList views backed by data. An
     * empty list gives an empty map, and a null list returns null after the exception is printed.
     */
    public Map groupList(List data) {
        int pageSize = 10;

        Map map = null;
        int keyName = 0;
        try {
            int listSize = data.size();
            map = new HashMap();
            for (int i = 0; i < data.size(); ) {
                // Only the last chunk shrinks, to what remains: with 23 items pageSize becomes 23
                // - 20 = 3 at i = 20.
                if (i + pageSize > listSize) { //最后不足10条时，剩余几条newList中就装几条
                    pageSize = listSize - i;
                }
                List newList = data.subList(i, i + pageSize);
                map.put("keyName" + keyName, newList);
                i += pageSize;
                keyName++;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return map;
    }

    //通过key取value
    public List groupList(Map map, int i) {
        // Returns the chunk the other groupList stored under "keyName" + i, or null when there is
        // no such key.
        List list = (List) map.get("keyName" + i);
        return list;
    }

    /**
     * Stops both the refresh and the load-more animations whenever srl is bound; the retry or
     * content view depends only on the size of list.
     */
    private void showEmpty() {
        try {
            if (null != srl) {
                srl.finishRefresh();
                srl.finishLoadMore();
            }
            if (list.size() == 0) {
                msv.showEmpty(R.layout.empty_workstation_retry_small_view,
                        new RelativeLayout.LayoutParams(-1, -1));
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

    /**
     * Updated by the scroll listener and by every check-row bind; 0-based adapter positions, -1
     * when nothing is visible.
     */
    private int firstItemPosition = 0;
    private int lastItemPosition = 0;

    public AppBarLayout getAppBarLayout() {
        return appBarLayout;
    }

    public void setAppBarLayout(AppBarLayout appBarLayout) {
        this.appBarLayout = appBarLayout;
    }

    private boolean isBtnSelect = false;
    /**
     * Set by the "openEye" and "closeEye" events; on operation subtotal rows it chooses between
     * the raw subtotal and its allStars form.
     */
    private boolean isOpenEye = false;
    private boolean isItemUpdata = false;

    /**
     * Applies a date range set through the setters. It resets paging, refreshes the check list
     * display, starts the refresh animation (whose onRefresh can send its own request outside the
     * debounce window) and also sends a request directly.
     */
    public void updateDateTime() {
        try {
            pageNo = 1;
            if (mState.equals(mContext.getResources().getString(R.string.str_check_number))) {
                adapter.notifyDataSetChanged();
            }
            srl.autoRefresh();
            getListData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * DiffUtil Callback
     * 计算数据集之间的差异
     */
    public class DiffCallBack extends DiffUtil.Callback {

        /**
         * Compares two WsReportForAppBean lists for DiffUtil; a null list counts as size 0.
         */
        private List<WsReportForAppBean> mOldDatas, mNewDatas;

        public DiffCallBack(List<WsReportForAppBean> mOldDatas, List<WsReportForAppBean> mNewDatas) {
            this.mOldDatas = mOldDatas;
            this.mNewDatas = mNewDatas;
        }

        @Override
        public int getOldListSize() {
            return mOldDatas != null ? mOldDatas.size() : 0;
        }

        /**
         * 这里计算得到新数据集
         *
         * @return the new list size
         */
        @Override
        public int getNewListSize() {
            return mNewDatas != null ? mNewDatas.size() : 0;
        }

        /**
         * 根据指定位置判断两个对象是不是相同的Item
         * Called by the DiffUtil to decide whether two objects represent the same Item.
         *
         * @param oldItemPosition The position of the item in the old list
         * @param newItemPosition The position of the item in the new list
         * @return True if the two items represent the same object or false if they are different.
         */
        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            // Two rows count as the same item, and as having the same contents, when their
            // bookmark lists have the same size; no other field is compared.
            return mOldDatas.get(oldItemPosition).getListPatientBookmark().size() == mNewDatas.get(newItemPosition).getListPatientBookmark().size();
        }

        /**
         * 如果areItemsTheSame返回值是 true，则会调用该方法判断Item视图的内容是否已经改变
         *
         * @param oldItemPosition The position of the item in the old list
         * @param newItemPosition The position of the item in the new list.
         * @return True if the contents of the items are the same or false if they are different.
         */
        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            WsReportForAppBean oldPosition = mOldDatas.get(oldItemPosition);
            WsReportForAppBean newPosition = mNewDatas.get(newItemPosition);
            return oldPosition.getListPatientBookmark().size() == newPosition.getListPatientBookmark().size();
        }
    }


    /**
     * Each callback site checks the listener for null, so leaving it unset only drops the
     * notifications.
     */
    public void setOnInfoCallBackListener(OnInfoCallBackListener onInfoCallBackListener) {
        mOnInfoCallBackListener = onInfoCallBackListener;
    }

    public void setOnStateCallBackListener(OnStateCallBackListener onStateCallBackListener) {
        mOnStateCallBackListener = onStateCallBackListener;
    }

    /**
     * Set back to 1 on every reload.
     */
    private int pageNo = 1;
    List<ListPatientBookmarkBean> bookmarkBeans = new ArrayList<>();
    List<ListPatientBookmarkBean> bookmarkBeansCache = new ArrayList<>();
    private PopupWindow bookMarkContentPop;
    private PopupWindow bookMarkPop;

    /**
     * Keywords from the last "bookmark_btn" event.
     */
    private String mBookmarkIds="";

    /**
     * 自定义弹出菜单视图
     */
    public void popBookMarkContentView(final View v, Object info) {
        final View contentView = View.inflate(MyApplication.AppContext, R.layout.ui_patient_book_mark_pop_view, null);

        contentView.findViewById(R.id.popFl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bookMarkContentPop.dismiss();
            }
        });

        bookMarkContentPop = new PopupWindow(contentView, -1, -1, true);
        ColorDrawable dw = new ColorDrawable(0x20000000);
        bookMarkContentPop.setBackgroundDrawable(dw);
        bookMarkContentPop.setFocusable(true);
        bookMarkContentPop.setOutsideTouchable(true);


        bookMarkContentPop.showAtLocation(v, Gravity.CENTER, 0, 0);

        DragFlowLayout dragFlowLayout = contentView.findViewById(R.id.drag_fowLayout);
        Log.e("sss", "popBookMarkContentView: "+dragFlowLayout);

    }

    /**
     * Three cases, with rows 5-12 on screen. Target 3 smooth-scrolls to it; target 8 scrolls by
     * the top offset of child 3, bringing row 8 to the top. Target 20 smooth-scrolls until row 20
     * is visible and records it in mToPosition with mShouldScroll set.
     */
    private void smoothMoveToPosition(RecyclerView mRecyclerView, int position) {
        // 第一个可见位置
        int firstItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(0));
        // 最后一个可见位置
        int lastItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(mRecyclerView.getChildCount() - 1));
        if (position < firstItem) {
            // 第一种可能:跳转位置在第一个可见位置之前
            mRecyclerView.smoothScrollToPosition(position);
        } else if (position <= lastItem) {
            // 第二种可能:跳转位置在第一个可见位置之后
            int movePosition = position - firstItem;
            if (movePosition >= 0 && movePosition < mRecyclerView.getChildCount()) {

                int top = mRecyclerView.getChildAt(movePosition).getTop();
                mRecyclerView.smoothScrollBy(0, top);
            }
        } else {
            // 第三种可能:跳转位置在最后可见项之后
            mRecyclerView.smoothScrollToPosition(position);
            mToPosition = position;
            mShouldScroll = true;
        }
    }

    /**
     * Set when a smooth scroll targets a row beyond the last visible one.
     */
    private boolean mShouldScroll;
    private int mToPosition;

    // 布局完成后用autoSplitText的结果替换诊断弹窗的文本
    private class OnTvGlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
        @Override
        public void onGlobalLayout() {
            // Removing the listener first makes it run once per registration; the setText below
            // starts another layout pass that would otherwise call it again.
            popDiagnosisText.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            String splitText = autoSplitText(popDiagnosisText);
            if (!TextUtils.isEmpty(splitText)) {
                popDiagnosisText.setText(splitText);
            }
        }
    }

}
