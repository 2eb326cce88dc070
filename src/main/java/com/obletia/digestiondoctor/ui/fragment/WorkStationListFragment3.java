/*
 * Shows a doctor's work-station list of examination reports for one state and date range, fetched
 * from the server, cut into pages of ten and paged in through pull-to-refresh and load-more. Each
 * response is parsed twice, into list and eyeList. Rows bound from list get masked names, and the
 * "openEye" event swaps the adapter to eyeList so names show in full. A non-empty keywords value
 * routes every reload to a patient-name search held in mList and mEyeList instead. Commands arrive
 * over RxBus, and each row carries draggable bookmark chips whose popups add, pick, reorder and
 * remove bookmarks, then reload whichever list is active.
 */
package com.obletia.digestiondoctor.ui.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.classic.common.MultipleStatusView;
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
import com.obletia.digestiondoctor.bean.MoreReportBean;
import com.obletia.digestiondoctor.bean.WsReportForAppBean;
import com.obletia.digestiondoctor.cache.BookmarkListCache;
import com.obletia.digestiondoctor.eventbusbean.KeywordsBean;
import com.obletia.digestiondoctor.http.RequestCallback;
import com.obletia.digestiondoctor.http.RetrofitManager;
import com.obletia.digestiondoctor.http.RxSchedulers;
import com.obletia.digestiondoctor.http.apiservice.ApiService;
import com.obletia.digestiondoctor.ui.activity.MultiReportListActivity;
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
 * Acts as WorkStationActivity's event handler and as the update listener for the two bookmark
 * helpers. onUpDataCall() is the hook called after a bookmark change, and it reloads the mode that
 * keywords selects.
 */
public class WorkStationListFragment3 extends BaseFragment implements WorkStationActivity.EventHandler,
        BottomDialog.UpdateDateEventHandler, BookmarkBtnUtils.OnUpDataListener, BookmarkUtils.OnUpDataListener {
    /**
     * Doubles as the Bundle key for the state argument, so newInstance and initData must keep
     * writing and reading the state under this same name.
     */
    private static final String TAG = "WorkStationListFragment";
    @BindView(R.id.srl_common_list)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.rv_common_list)
    RecyclerView recyclerView;
    @BindView(R.id.msv_common_list)
    MultipleStatusView multipleStatusView;
    @BindView(R.id.iv_bookmark)
    ImageView ivBookmark;


    /**
     * Report state sent as the first parameter of postListreport; "-3" only lasts until initData
     * overwrites it from the arguments.
     */
    private String mState = "-3";
    private int mLayoutId;
    private SlimAdapter adapter;
    private String mTag;
    private List<String> mTitleList;
    /**
     * Rows bound in normal mode: page 0 after each getListData response, plus one more page of ten
     * per load-more. showEmpty decides between the empty view and the content from this list
     * alone.
     */
    private List<WsReportForAppBean> list = new ArrayList<>();
    /**
     * Parallel rows from a second parse of the same JSON, paged in step with list. The bind step
     * looks a row up in list first and shows full names only when it is not found there, which is
     * how rows from this list end up unmasked.
     */
    private List<WsReportForAppBean> eyeList = new ArrayList<>();
    /**
     * Search results for keywords. queryPatientName only appends to it, so every caller clears it
     * before starting a new search.
     */
    private ArrayList<WsReportForAppBean> mList = new ArrayList<>();
    /**
     * Unmasked counterpart of mList, filled from a separate parse of the same search response and
     * shown when the eye is opened during a search.
     */
    private ArrayList<WsReportForAppBean> mEyeList = new ArrayList<>();
    /**
     * Empty means normal paged mode. Any other value sends refreshes, reloads and bookmark updates
     * to queryPatientName instead of getListData.
     */
    private String keywords = "";
    /**
     * Pages of ten rows from the last getListData response, keyed "keyName0", "keyName1" and so
     * on. Load-more reads the key for the current pageNo.
     */
    private Map groupMap = new HashMap();
    /**
     * Same paging over the eyeList parse. It has the same keys as groupMap because both come from
     * one response body of equal length.
     */
    private Map eyeGroupMap = new HashMap();
    /**
     * While true, the RecyclerView touch listener consumes every touch. onVisible sets it before a
     * load, and both getListData callbacks clear it.
     */
    private boolean mIsRefreshing;
    /**
     * Debounce window in milliseconds shared by onRefresh and onLoadMore. A second trigger within
     * 1000 ms of the last accepted one is not acted on.
     */
    private final int MIN_CLICK_DELAY_TIME = 1000;
    /**
     * Static, so the debounce spans every instance of this fragment: a refresh accepted in one
     * instance suppresses refresh and load-more triggers in another for the next second.
     */
    private static long lastClickTime = 0;
    private boolean isOpenEye = false;
    /**
     * Start of the date range sent to the server. getListData fills both bounds with today's date
     * when either is null, and RxBus events can overwrite them before a reload.
     */
    private String firstCheckTime;
    private String lastCheckTime;
    private PopupWindow bookMarkPop;
    /**
     * Index of the next page load-more will take. getListData shows page 0 itself, so callers
     * reset this to 1 before reloading.
     */
    private int pageNo = 1;
    /**
     * While true, onRefresh and onResume skip the normal-mode reload and leave the current rows in
     * place.
     */
    private boolean isBtnSelect = false;
    private PopupWindow bookMarkContentPop;
    private boolean isItemUpdata = false;
    BookmarkBtnUtils bookmarkBtnUtils;
    /**
     * Bookmark filter from the latest "bookmark_btn" event, passed to both the state request and
     * the name search. Empty means no filter.
     */
    private String mBookmarkIds = "";
    /**
     * Set by setUserVisibleHint. Load-more only appends pages while this is true.
     */
    protected boolean visible;
    /**
     * Copied from mContext in initView and used afterwards for resources, stored ids and starting
     * activities.
     */
    private Context context;

    public WorkStationListFragment3() {

    }

    public void setFirstCheckTime(String firstCheckTime) {
        this.firstCheckTime = firstCheckTime;
    }

    public void setLastCheckTime(String lastCheckTime) {
        this.lastCheckTime = lastCheckTime;
    }


    /**
     * Packs the state under TAG, the tag and the layout id into the arguments Bundle that initData
     * reads back. It returns null only if building the fragment throws.
     */
    public static WorkStationListFragment3 newInstance(String state, int layoutId, String tag) {
        Bundle bundle = null;
        WorkStationListFragment3 workStationListFragment = null;
        try {

            bundle = new Bundle();
            bundle.putString(TAG, state);
            bundle.putString("tag", tag);
            bundle.putInt("layoutId", layoutId);
            workStationListFragment = new WorkStationListFragment3();
            workStationListFragment.setArguments(bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return workStationListFragment;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_list;
    }

    @Override
    public void onTimerSelect(long tiemr) {


    }

    /**
     * Reloads the active mode. Normal mode restarts paging from page 1 with the current bookmark
     * filter, and search mode reruns the name query. getListData clears list and eyeList again
     * when its response arrives, so this clear only empties the field until then.
     */
    @Override
    public void onUpDataCall() {
        if (TextUtils.isEmpty(keywords)) {
            list.clear();
            pageNo = 1;
            getListData(mBookmarkIds);
        } else {
            mList.clear();
            String hospitalId = RxSPTool.getString(getActivity(), "hospitalId");
            queryPatientName(keywords, hospitalId);
        }
    }

    @Override
    public void onUpDataCall(String bookmarkId) {

    }


    /**
     * Sets up the list view and makes this fragment the only registered WorkStationActivity event
     * handler. The listener list is cleared before this instance is added, so a later instance
     * replaces an earlier one.
     */
    @Override
    protected void initView(View view) {
        context = mContext;
        bookmarkBtnUtils = BookmarkBtnUtils.getInstance(context, null, getActivity(), view);

        WorkStationActivity.getListeners().clear();
        WorkStationActivity.getListeners().add(this);
        ivBookmark.setVisibility(View.GONE);
        MyLinearLayoutManager myLinearLayoutManager = new MyLinearLayoutManager(context);
        recyclerView.setLayoutManager(myLinearLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Returning mIsRefreshing consumes touches while a load is in flight, so rows cannot be
        // tapped or scrolled while the list is about to be replaced.
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return mIsRefreshing;
            }
        });
        // Starts a refresh through the SmartRefreshLayout. The reload itself is done by the
        // OnRefreshLoadMoreListener that initData installs.
        smartRefreshLayout.autoRefresh();
    }

    /**
     * Reads the arguments, wires the RxBus handler, builds the adapter and installs the refresh
     * and load-more listeners. If reading the arguments throws, for example with no Bundle, the
     * catch skips the remaining lines of that block, including the bookmark listener registration.
     */
    @Override
    protected void initData() {
        try {
            Bundle bundle = getArguments();
            mState = bundle.getString(TAG);
            mLayoutId = bundle.getInt("layoutId", 0);
            mTag = bundle.getString("tag", "");
            // Load-more is not offered while the rows do not fill the screen, and it starts on its
            // own when scrolling reaches the end.
            smartRefreshLayout.setEnableLoadMoreWhenContentNotFull(false);
            smartRefreshLayout.setEnableAutoLoadMore(true);
            smartRefreshLayout.autoRefresh();
            bookmarkBtnUtils.setUpDataListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Events are observed on the main thread because every branch touches the adapter or
        // views. The type field picks the action, and keywords carries its value.
        RxBus.getDefault().toObservable(KeywordsBean.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<KeywordsBean>() {
            @Override
            public void accept(KeywordsBean s) throws Exception {
                try {
                    // An empty "patientName" value returns to normal mode by showing list again
                    // without refetching. A non-empty value starts a fresh name search and shows
                    // the refresh spinner.
                    if (s.type.equals("patientName")) {

                        keywords = s.keywords;

                        if (TextUtils.isEmpty(keywords)) {
                            // Only the adapter is switched here. list still holds the rows and
                            // pages loaded before the search began.
                            adapter.updateData(list);
                        } else {
                            if (smartRefreshLayout != null) {
                                smartRefreshLayout.autoRefresh();
                            }

                            // mList is cleared first because queryPatientName appends to it.
                            mList.clear();
                            String hospitalId = RxSPTool.getString(getActivity(), "hospitalId");
                            queryPatientName(keywords, hospitalId);
                        }
                    } else if (s.type.equals("firstCheckTime")) {
                        firstCheckTime = s.keywords;
                    } else if (s.type.equals("lastCheckTime")) {
                        lastCheckTime = s.keywords;
                    } else if (s.type.equals("updateDate")) {

                    } else if (s.type.equals("closeEye")) {
                        // closeEye goes back to masked rows. The diff is worked out between the
                        // target list (list, or mList while searching) and the adapter's current
                        // rows, so only changed rows are redrawn, and then the adapter takes the
                        // new list.
                        isOpenEye = false;
                        isItemUpdata = true;

                        if (TextUtils.isEmpty(keywords)) {

                            DiffUtil.DiffResult diffResult = null;
                            // Move detection is on, so rows that change position are animated as
                            // moves rather than as removals and inserts.
                            diffResult = DiffUtil.calculateDiff(new DiffCallBack(list, adapter.getData()), true);
                            diffResult.dispatchUpdatesTo(adapter);
                            adapter.updateData(list);
                        } else {
                            DiffUtil.DiffResult diffResult = null;
                            diffResult = DiffUtil.calculateDiff(new DiffCallBack(mList, adapter.getData()), true);
                            diffResult.dispatchUpdatesTo(adapter);
                            adapter.updateData(mList);
                        }
                    } else if (s.type.equals("openEye")) {
                        // openEye shows the unmasked eyeList, or mEyeList during a search, using
                        // the same diff-then-update order as closeEye.
                        isOpenEye = true;
                        isItemUpdata = true;
                        if (TextUtils.isEmpty(keywords)) {
                            DiffUtil.DiffResult diffResult = null;
                            diffResult = DiffUtil.calculateDiff(new DiffCallBack(eyeList, adapter.getData()), true);
                            diffResult.dispatchUpdatesTo(adapter);
                            adapter.updateData(eyeList);
                        } else {
                            DiffUtil.DiffResult diffResult = null;
                            diffResult = DiffUtil.calculateDiff(new DiffCallBack(mEyeList, adapter.getData()), true);
                            diffResult.dispatchUpdatesTo(adapter);
                            adapter.updateData(mEyeList);
                        }
                    } else if (s.type.equals("bookmark_btn")) {
                        try {

                            String bookmarkIds = s.keywords;
                            // Stored before the reload so that refreshes, resumes and bookmark
                            // edits made later also use this filter.
                            mBookmarkIds = bookmarkIds;
                            if (TextUtils.isEmpty(keywords)) {
                                list.clear();
                                eyeList.clear();
                                pageNo = 1;
                                getListData(bookmarkIds);
                            } else {
                                pageNo = 1;
                                mList.clear();
                                mEyeList.clear();
                                String hospitalId = RxSPTool.getString(getActivity(), "hospitalId");
                                queryPatientName(keywords, hospitalId);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        // Builds the adapter that every reload, event handler and diff above reads through
        // adapter.getData() and updates.
        doAdapter();
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                try {

                    long curClickTime = System.currentTimeMillis();
                    if ((curClickTime - lastClickTime) > MIN_CLICK_DELAY_TIME) {
                        lastClickTime = curClickTime;
                        // Search results are not paged, so load-more adds nothing while keywords
                        // is set. It also adds nothing while the fragment is hidden.
                        if (visible && TextUtils.isEmpty(keywords)) {
                            // Both maps are read with the same pageNo so list and eyeList stay the
                            // same length and in the same order.
                            List list1 = groupList(groupMap, pageNo);
                            List eyeList1 = groupList(eyeGroupMap, pageNo);
                            if (list1 != null) {
                                list.addAll(list1);
                                eyeList.addAll(eyeList1);
                                adapter.updateData(list);
                                pageNo++;
                            }
                        }
                        // Runs on every accepted trigger, so the load-more spinner stops even when
                        // no page was added.
                        showEmpty();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                try {

                    long curClickTime = System.currentTimeMillis();
                    if ((curClickTime - lastClickTime) > MIN_CLICK_DELAY_TIME) {
                        lastClickTime = curClickTime;
                        if (TextUtils.isEmpty(keywords)) {
                            if (!isBtnSelect) {
                                // eyeList is cleared with list so that the two stay in step until
                                // getListData refills both from the same response.
                                list.clear();
                                eyeList.clear();
                                pageNo = 1;
                                getListData(mBookmarkIds);
                            }
                        } else {
                            mList.clear();
                            String hospitalId = RxSPTool.getString(getActivity(), "hospitalId");
                            queryPatientName(keywords, hospitalId);
                        }
                    } else {
                        refreshLayout.finishRefresh();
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

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        try {

            // Runs before the view exists as well; the catch absorbs anything that fails because
            // fields are not yet set up.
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
     * Called when the page is hidden, and pairs with the register call in onVisible.
     */
    private void onInvisible() {

        RxBus.getDefault().unregister(this);
    }

    /**
     * Blocks touches through mIsRefreshing, registers with RxBus and reloads page 0 with the
     * current bookmark filter. pageNo is reset so load-more continues from page 1.
     */
    private void onVisible() {
        try {

            mIsRefreshing = true;
            RxBus.getDefault().register(this);
            pageNo = 1;
            eyeList.clear();
            list.clear();
            getListData(mBookmarkIds);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Fetches reports for mState between firstCheckTime and lastCheckTime for the stored doctor
     * and hospital, filtered by bookmarkIds. The response replaces list and eyeList with their
     * first page of ten and keeps the rest in groupMap and eyeGroupMap for load-more.
     */
    private void getListData(String bookmarkIds) {

        // Adding zero days leaves both bounds at today, so the default range covers a single day.
        if (firstCheckTime == null || lastCheckTime == null) {
            Date date = new Date();
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            calendar.add(Calendar.DAY_OF_MONTH, +0);//推后0天
            date = calendar.getTime();
            firstCheckTime = DateUtil.date2yyMMdd(date);
            calendar.add(Calendar.DAY_OF_MONTH, +0);//推后0天
            date = calendar.getTime();
            lastCheckTime = DateUtil.date2yyMMdd(date);
        }

        // The doctor name is read through the application context and the two ids through the
        // activity, each by its own key from RxSPTool.
        String doctorName = RxSPTool.getString(MyApplication.AppContext, "DOCTORNAME");
        String doctor_id = RxSPTool.getString(getActivity(), "doctorId");
        String hospitalId = RxSPTool.getString(getActivity(), "hospitalId");
        // The request is queued asynchronously, so the fields are only replaced when onResponse
        // runs, and other reloads may be started in the meantime.
        RetrofitManager.getRetrofit().create(ApiService.class).postListreport(mState, firstCheckTime, lastCheckTime, doctorName, hospitalId, doctor_id, bookmarkIds).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {

                    // Clearing the fields here drops any pages appended by earlier load-mores, so
                    // each response starts the list over from page 0.
                    mIsRefreshing = false;
                    list.clear();
                    eyeList.clear();
                    String body = null;
                    // These locals shadow the fields; the fields are reached through
                    // WorkStationListFragment3.this further down.
                    List<WsReportForAppBean> list = new ArrayList<>();
                    List<WsReportForAppBean> eyeList = new ArrayList<>();
                    try {
                        // Reading the body consumes it. A null body ends the request with the
                        // empty view.
                        body = response.body() != null ? response.body().string() : null;
                        if (body == null) {
                            DialogUtils.dismiss();
                            showEmpty();
                            return;
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // Parse failures are only logged here. The lookups below then run inside the
                    // outer try, whose catch shows the empty view.
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(body);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Any code containing "400" or "401" ends with the empty view. It is a
                    // substring test, so for example "4001" also matches.
                    String code = jsonObject.getString("code");
                    if (code.contains("400") || code.contains("401")) {
                        DialogUtils.dismiss();
                        showEmpty();
                        return;
                    }


                    JSONObject data = null;
                    try {
                        // An empty "data" string ends with the empty view and no rows.
                        if (!TextUtils.isEmpty(jsonObject.getString("data"))) {
                            data = jsonObject.getJSONObject("data");
                        } else {
                            DialogUtils.dismiss();
                            showEmpty();
                            return;
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        DialogUtils.dismiss();
                        showEmpty();

                    }

                    try {
                        // A data object of ten characters or fewer, or a "ws" string shorter than
                        // eight, is treated as no rows and ends with the empty view.
                        if (data.toString().length() > 10) {
                            String ws = data.getString("ws");
                            if (ws.length() < 8) {
                                DialogUtils.dismiss();
                                showEmpty();
                                return;
                            }

                            if (!TextUtils.isEmpty(ws)) {
                                // Parsing twice gives list and eyeList their own objects rather
                                // than sharing the same beans.
                                list = GsonUtils.parseJsonToList(ws, new TypeToken<List<WsReportForAppBean>>() {
                                }.getType());
                                eyeList = GsonUtils.parseJsonToList(ws, new TypeToken<List<WsReportForAppBean>>() {
                                }.getType());
                            }
                        } else {
                            DialogUtils.dismiss();
                            showEmpty();
                            return;
                        }
                    } catch (JSONException e) {
                        showEmpty();
                        e.printStackTrace();
                    }

                    // The loading dialog is closed once parsing has finished, before the rows are
                    // grouped and shown.
                    DialogUtils.dismiss();

                    // copyList is a new list holding the same beans, so the setters below change
                    // the beans inside list too. They copy each bean's name and doctor name into
                    // its Name_PATIENT and Doctor_NAME properties.
                    List<WsReportForAppBean> copyList = new ArrayList<WsReportForAppBean>();
                    copyList.addAll(list);


                    for (WsReportForAppBean wsReportForAppBean : copyList) {
                        String name_PATIENT = wsReportForAppBean.getName();
                        String doctor_name = wsReportForAppBean.getDoctorName();
                        String send_TYPE = wsReportForAppBean.getSend_TYPE();
                        wsReportForAppBean.setName_PATIENT(name_PATIENT);
                        wsReportForAppBean.setDoctor_NAME(doctor_name);
                    }
                    // Cuts both parses into pages of ten. An empty parse gives an empty map and
                    // skips the block below, which leaves list empty so that showEmpty shows the
                    // empty view.
                    groupMap = groupList(list);
                    eyeGroupMap = groupList(eyeList);
                    if (eyeGroupMap != null && eyeGroupMap.size() != 0) {

                        // Page 0 goes straight into the fields. pageNo, reset to 1 by the callers,
                        // points load-more at the next key.
                        List list1 = groupList(eyeGroupMap, 0);
                        WorkStationListFragment3.this.eyeList.addAll(list1);
                        WorkStationListFragment3.this.list.addAll(groupList(groupMap, 0));

                        showEmpty();
                        DiffUtil.DiffResult diffResult = null;
                        // Diffing against the adapter's current rows lets the RecyclerView animate
                        // only the changed rows before updateData swaps in list.
                        diffResult = DiffUtil.calculateDiff(new DiffCallBack(WorkStationListFragment3.this.list, adapter.getData()), true);
                        diffResult.dispatchUpdatesTo(adapter);
                        adapter.updateData(WorkStationListFragment3.this.list);
                    }
                    showEmpty();
                } catch (Exception e) {
                    // Any other failure while handling the response still stops the spinners and
                    // shows the empty or content view.
                    showEmpty();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Failure releases the touch block and stops the spinners, leaving list as it was
                // after the last change.
                mIsRefreshing = false;
                showEmpty();
                DialogUtils.dismiss();
            }
        });
    }

    /**
     * Builds the SlimAdapter for item_work_station rows and attaches it with list as the initial
     * data. onInject runs on every bind, including rebinds of recycled views, so it first removes
     * the chips left by the previous row before adding this row's chips.
     */
    private void doAdapter() {
        adapter = SlimAdapter.create().register(R.layout.item_work_station, new SlimInjector<WsReportForAppBean>() {
            @RequiresApi(api = Build.VERSION_CODES.N)
            @Override
            public void onInject(final WsReportForAppBean report, final IViewInjector injector) {
                try {

                    // Each bind closes any loading dialog that is still open.
                    DialogUtils.dismiss();
                    final ImageView imgNamePatient = injector.findViewById(R.id.img_name_patient);

                    final TextView tvNamePatient = injector.findViewById(R.id.tv_name_patient);
                    final TextView tvAge = injector.findViewById(R.id.tv_age);
                    final TextView tvSex = injector.findViewById(R.id.tv_sex);
                    final TextView tvZtName = injector.findViewById(R.id.tv_zt_name);
                    final TextView tvSendType = injector.findViewById(R.id.tv_send_type);
                    final TextView tvDoctorName = injector.findViewById(R.id.tv_doctor_name);
                    final TextView tvExamItem = injector.findViewById(R.id.tv_exam_item);
                    final TextView tvCheckTime = injector.findViewById(R.id.tv_check_time);
                    final TextView tvPosition = injector.findViewById(R.id.tv_position);

                    final DragFlowLayout dragFlowLayout = injector.findViewById(R.id.drag_fowLayout);
                    // Working copy of the patient's bookmarks, trimmed below to what fits in the
                    // row. The report's own list stays whole so the two can be compared.
                    final List<ListPatientBookmarkBean> list = new ArrayList<>();


                    // Tapping a chip's close icon removes that bookmark from this patient through
                    // bookmarkDeleteSuccess, which then reloads the list.
                    dragFlowLayout.setOnItemClickListener(new ClickToDeleteItemListenerImpl(R.id.iv_close) {
                        @Override
                        protected void onDeleteSuccess(DragFlowLayout view, View child, Object item) {
                            ListPatientBookmarkBean bookmarkBean = (ListPatientBookmarkBean) item;
                            bookmarkDeleteSuccess(bookmarkBean, report);
                        }
                    });
                    //3 , 绑定数据
                    dragFlowLayout.setDragAdapter(new DragAdapter<ListPatientBookmarkBean>() {
                        @Override
                        public int getItemLayoutId() {
                            return R.layout.item_drag_flow;
                        }

                        @Override
                        public void onBindData(final View v, final int dragState, final ListPatientBookmarkBean item) {
                            // The tag lets getData map a chip view back to its bean.
                            v.setTag(item);
                            // Marks the row as mid-drag so that the row click below ends the drag
                            // instead of opening the report.
                            if (dragState == DragFlowLayout.DRAG_STATE_DRAGGING) {
                                report.isDRAGGING = true;

                            }

                            // The same item layout serves real bookmarks and the trailing chip;
                            // the branches below show or hide the add icon, the close icon and the
                            // label frame.
                            TextView tvLableName = (TextView) v.findViewById(R.id.tv_lable_name);
                            ImageView img_corner = (ImageView) v.findViewById(R.id.img_corner);

                            v.findViewById(R.id.ll_listitem);
                            View fl_show = v.findViewById(R.id.fl_show);
                            ImageView ivClose = (ImageView) v.findViewById(R.id.iv_close);
                            ImageView ivAdd = (ImageView) v.findViewById(R.id.iv_add);

                            // The last chip is either "更多", shown when some bookmarks did not fit,
                            // or "+". Every other chip is a real bookmark.
                            if (item.isLastItem()) {
                                if (item.getBookmarkName().equals("更多")) {

                                    //设置默认标签的颜色
                                    GradientDrawable gradientDrawable = (GradientDrawable) tvLableName.getBackground().mutate();
                                    // mutate() gives this chip its own background state, so
                                    // recolouring it leaves other chips that share the same
                                    // drawable unchanged.
                                    gradientDrawable.setColor(WorkStationListFragment3.this.getResources().getColor(R.color.color_E6F5FF));
                                    img_corner.setVisibility(View.GONE);
                                    tvLableName.setText("更多");
                                    item.setBookmarkName("更多");
                                    tvLableName.setTextColor(WorkStationListFragment3.this.getResources().getColor(R.color.color_2FA5F8));

                                    ivAdd.setVisibility(View.GONE);
                                    ivClose.setVisibility(View.GONE);
                                    fl_show.setVisibility(View.VISIBLE);
                                } else {
                                    // The "+" chip shows the add and close icons and hides the
                                    // label frame.
                                    ivClose.setVisibility(View.VISIBLE);
                                    ivAdd.setVisibility(View.VISIBLE);
                                    fl_show.setVisibility(View.GONE);
                                }

                                // Only "更多" opens the patient's full list through
                                // updateBookmarkInfo. For "+" the label is not clickable and the
                                // add icon is used instead.
                                if (item.isLastItem() && item.getBookmarkName().toString().equals("更多")) {
                                    tvLableName.setClickable(true);
                                    tvLableName.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            updateBookmarkInfo(ivAdd, report);
                                        }
                                    });
                                } else {

                                    tvLableName.setClickable(false);
                                }
                                // The add icon loads every bookmark of the doctor, stores the
                                // patient id in BookmarkListCache and opens the picker with the
                                // patient's current bookmarks marked.
                                ivAdd.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        String doctorId = RxSPTool.getString(WorkStationListFragment3.this.getActivity(), "doctorId");
                                        String bookmarkId = item.getBookmarkId();

                                        RetrofitManager.getRetrofit().create(ApiService.class).findBookmarkByDoctor(doctorId, "")
                                                .compose(RxSchedulers.applySchedulers())
                                                .as(bindAutoDispose())
                                                .subscribe(new RequestCallback<BaseBean<List<ListPatientBookmarkBean>>>() {
                                                    @Override
                                                    protected void onSuccess(Object response) {
                                                        try {

                                                            List<ListPatientBookmarkBean> list = (List<ListPatientBookmarkBean>) response;
                                                            BookmarkListCache.setPatientID(report.getPatient_ID());
                                                            popBookMarkView(v, report, list);
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }
                                                    }

                                                    @Override
                                                    protected void onFailure(String errCode) {

                                                    }


                                                });
                                    }
                                });
                            } else {
                                tvLableName.setClickable(false);
                                fl_show.setVisibility(View.VISIBLE);
                                ivAdd.setVisibility(View.GONE);
                                GradientDrawable gradientDrawable = (GradientDrawable) tvLableName.getBackground().mutate();
                                // Chips whose defaultFlag is not "1" are the doctor's own
                                // bookmarks: orange and draggable. Flag "1" marks system
                                // bookmarks: "VIP" is yellow and draggable, and any other is red
                                // with a corner badge and fixed in place.
                                if (TextUtils.isEmpty(item.getDefaultFlag()) || !item.getDefaultFlag().equals("1")) {
                                    tvLableName.setTextColor(WorkStationListFragment3.this.getResources().getColor(R.color.color_FF7F02));
                                    gradientDrawable.setColor(WorkStationListFragment3.this.getResources().getColor(R.color.color_FFF9F1));
                                    img_corner.setVisibility(View.GONE);
                                    item.draggable = true;
                                } else {

                                    if (item.getBookmarkName().equals("VIP")) {
                                        gradientDrawable.setColor(WorkStationListFragment3.this.getResources().getColor(R.color.color_FFCD00));
                                        tvLableName.setTextColor(WorkStationListFragment3.this.getResources().getColor(R.color.write));
                                        img_corner.setVisibility(View.GONE);
                                        item.draggable = true;
                                    } else {
                                        tvLableName.setTextColor(WorkStationListFragment3.this.getResources().getColor(R.color.color_FF0000));
                                        gradientDrawable.setColor(WorkStationListFragment3.this.getResources().getColor(R.color.color_FFF6F6));
                                        img_corner.setVisibility(View.VISIBLE);
                                        item.draggable = false;
                                    }
                                }

                                tvLableName.setText(item.getBookmarkName());

                                // The close icon only appears outside the idle state, and then
                                // only on draggable chips.
                                if (dragState == DragFlowLayout.DRAG_STATE_IDLE) {
                                    v.findViewById(R.id.iv_close).setVisibility(View.INVISIBLE);
                                } else {
                                    v.findViewById(R.id.iv_close).setVisibility(item.draggable ? View.VISIBLE : View.INVISIBLE);
                                }


                            }

                        }

                        @NonNull
                        @Override
                        public ListPatientBookmarkBean getData(View view) {
                            return (ListPatientBookmarkBean) view.getTag();
                        }
                    });


                    //4. 初始化
                    DragFlowLayout.DragItemManager dragItemManager = dragFlowLayout.getDragItemManager();
                    // Recycled rows still hold the previous row's chips, so they are removed
                    // before new ones are added. Example with 4 chips: indexes 2, 1, 1 and 0 are
                    // removed in turn, which empties the layout, and clearItems then resets the
                    // manager.
                    int itemCount = dragItemManager.getItemCount();
                    if (itemCount != 0) {
                        for (int i = itemCount; i > 0; i--) {
                            if (dragFlowLayout.getDragItemManager().getItemCount() <= 2) {
                                dragItemManager.removeItem(i - 1);
                            } else {

                                //从新组标签，则先删除，底下绘入默认标签
                                dragItemManager.removeItem(i - 2);
                            }
                        }
                        dragItemManager.clearItems();
                    }
                    dragFlowLayout.prepareItemsByCount(5);
                    dragFlowLayout.setOnDragStateChangeListener(new DragFlowLayout.OnDragStateChangeListener() {
                        @Override
                        public void onDragStateChange(DragFlowLayout layout, int lastState) {
                            // On every drag state change the current chip order is sent to the
                            // server as comma-joined ids. Chips with empty ids are skipped, and
                            // the trailing comma is removed. Example: ids 7 and 9 give "7,9".
                            List<ListPatientBookmarkBean> items = dragFlowLayout.getDragItemManager().getItems();
                            if (items.size() == 0) {
                                return;
                            }
                            StringBuffer stringBuffer1 = new StringBuffer();
                            if (items.size() != 0) {
                                for (ListPatientBookmarkBean listPatientBookmarkBean : items) {
                                    if (!TextUtils.isEmpty(listPatientBookmarkBean.getBookmarkId())) {
                                        stringBuffer1.append(listPatientBookmarkBean.getBookmarkId());
                                        stringBuffer1.append(",");
                                    }
                                }
                                if (stringBuffer1.toString().contains(",")) {
                                    stringBuffer1.deleteCharAt(stringBuffer1.length() - 1);
                                }
                                // Only the order is saved here; the rows are not reloaded after
                                // this call.
                                RetrofitManager.getRetrofit().create(ApiService.class).sortPatientBookmark(report.getPatient_ID(), stringBuffer1.toString())
                                        .compose(RxSchedulers.applySchedulers())
                                        .as(bindAutoDispose())
                                        .subscribe(new RequestCallback<BaseBean>() {
                                            @Override
                                            protected void onSuccess(Object response) {

                                            }

                                            @Override
                                            protected void onFailure(String errCode) {

                                            }
                                        });
                            }
                        }
                    });
                    dragFlowLayout.addViewObserver(new IViewObserver() {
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


                    // Keeps at most the first five bookmarks. Chips are then added while the
                    // running total of name lengths stays within 12 characters.
                    list.addAll(report.getListPatientBookmark());

                    if (list.size() > 5) {
                        for (int i = list.size() - 1; i > 4; i--) {
                            list.remove(i);
                        }
                    }


                    //增加 默认标签
                    int k = 0;
                    // Example: names of length 4, 5 and 4 give totals 4, 9 and 13, so two chips
                    // are added and k is 2. The total only grows, so once one name goes over the
                    // limit none after it is added, and the added chips are always a prefix.
                    if (list != null && list.equals("null") == false && list != null && list.size() != 0) {
                        int b = 0;
                        for (int i = 0; i < list.size(); i++) {
                            list.get(i).setLastItem(false);

                            int length = list.get(i).getBookmarkName().length();
                            b = b + length;
                            if (b <= 12) {
                                k++;
                                dragFlowLayout.getDragItemManager().addItem(i, list.get(i));
                            }
                        }
                    }
                    // Drops the bookmarks that did not fit, so list.size() equals k and the
                    // trailing chip goes right after the added ones.
                    if (list.size() > k) {
                        for (int i = list.size() - 1; i > k - 1; i--) {
                            list.remove(i);
                        }
                    }


                    // The trailing chip is built here and is never draggable, so it stays last
                    // while real chips are reordered.
                    ListPatientBookmarkBean listPatientBookmarkBean = new ListPatientBookmarkBean();
                    // Compares with the untrimmed list: if anything was cut, the trailing chip
                    // reads "更多"; otherwise it reads "+". Example: seven bookmarks trimmed to five
                    // give "更多".
                    if (list.size() < report.getListPatientBookmark().size()) {
                        listPatientBookmarkBean.setBookmarkName("更多");
                    } else {
                        listPatientBookmarkBean.setBookmarkName("+");
                    }
                    listPatientBookmarkBean.setDefaultFlag("0");
                    listPatientBookmarkBean.setLastItem(true);
                    listPatientBookmarkBean.setSelected(false);
                    listPatientBookmarkBean.setSelect(false);
                    listPatientBookmarkBean.draggable = false;
                    dragFlowLayout.getDragItemManager().addItem(list.size(), listPatientBookmarkBean);


                    String patientName = report.getName();
                    String doctorName = report.getDoctorName();
                    String sendType = report.getSendType();
                    // Send types containing "军" or "免费" get the heart icon and a label without the
                    // type, and the bean's send type is overwritten with "军人".
                    if (!TextUtils.isEmpty(sendType) && (sendType.contains("军") || sendType.contains("免费"))) {
                        imgNamePatient.setVisibility(View.VISIBLE);
                        imgNamePatient.setImageResource(R.drawable.icon_me_heart02);
                        // The overwrite changes the bean itself, so later binds of the same row
                        // see "军人" rather than the original text.
                        report.setSendType("军人");
                        tvSendType.setText("送检类别：");
                    } else {
                        imgNamePatient.setVisibility(View.GONE);
                        tvSendType.setText("送检类别：" + sendType);
                    }


                    tvAge.setText(report.getAge() + "岁");
                    tvSex.setText(report.getSex());
                    String examItem = report.getExamItem();
                    tvExamItem.setText(examItem);
                    // zt parses to the status code. A non-numeric value throws
                    // NumberFormatException, which the catch below absorbs; this skips the rest of
                    // the bind but not the click wiring after the try.
                    Integer status = Integer.parseInt(report.getZt());

                    int index = 0;
                    // Names are masked only for rows of the plain list; rows found in the unmasked list show them in full
                    if (TextUtils.isEmpty(keywords)) {
                        // The position shown is 1-based. indexOf gives -1 when the row is absent,
                        // so 0 means it is not in list and the unmasked list is searched next. A
                        // row found in neither list shows 0.
                        index = WorkStationListFragment3.this.list.indexOf(report) + 1;
                        if (index == 0) {
                            index = eyeList.indexOf(report) + 1;
                            tvNamePatient.setText("" + patientName);
                            tvDoctorName.setText("检查医生：" + doctorName);
                        } else {

                            // Both the patient name and the doctor name are passed through
                            // SensitiveInfoUtils before display.
                            String name = SensitiveInfoUtils.chineseNameStr(patientName);
                            String doctor_name = SensitiveInfoUtils.chineseNameStr(doctorName);
                            tvNamePatient.setText("" + name);
                            tvDoctorName.setText("检查医生：" + doctor_name);

                            if (!TextUtils.isEmpty(sendType) && (sendType.contains("军") || sendType.contains("免费"))) {
                                imgNamePatient.setVisibility(View.VISIBLE);
                                imgNamePatient.setImageResource(R.drawable.icon_me_heart02);
                                report.setSend_TYPE("军人");
                                tvSendType.setText("送检类别：");
                            } else {
                                tvSendType.setText("送检类别：");
                                imgNamePatient.setVisibility(View.VISIBLE);
                                // Other send types still show an icon: one for "地方", one for "APP"
                                // and a generic one for anything else.
                                if ("地方".equals(sendType)) {
                                    imgNamePatient.setImageResource(R.drawable.icon_report_local);
                                } else if ("APP".equals(sendType)) {
                                    imgNamePatient.setImageResource(R.drawable.icon_report_app);
                                } else {
                                    imgNamePatient.setImageResource(R.drawable.icon_report_other);
                                }
                            }
                        }

                    } else {
                        // Search mode applies the same rule, using mList for masked rows and
                        // mEyeList for unmasked ones.
                        index = mList.indexOf(report) + 1;
                        if (index == 0) {
                            index = mEyeList.indexOf(report) + 1;
                            tvNamePatient.setText("" + patientName);
                            tvDoctorName.setText("检查医生：" + doctorName);
                        } else {
                            String name = SensitiveInfoUtils.chineseNameStr(patientName);
                            String doctor_name = SensitiveInfoUtils.chineseNameStr(doctorName);
                            tvNamePatient.setText("" + name);
                            tvDoctorName.setText("检查医生：" + doctor_name);
                            if (!TextUtils.isEmpty(sendType) && (sendType.contains("军") || sendType.contains("免费"))) {
                                imgNamePatient.setVisibility(View.VISIBLE);
                                imgNamePatient.setImageResource(R.drawable.icon_me_heart02);
                                report.setSend_TYPE("军人");
                                tvSendType.setText("送检类别：");
                            } else {
                                tvSendType.setText("送检类别：");
                                imgNamePatient.setVisibility(View.VISIBLE);
                                if ("地方".equals(sendType)) {
                                    imgNamePatient.setImageResource(R.drawable.icon_report_local);
                                } else if ("APP".equals(sendType)) {
                                    imgNamePatient.setImageResource(R.drawable.icon_report_app);
                                } else {
                                    imgNamePatient.setImageResource(R.drawable.icon_report_other);
                                }
                            }
                        }
                    }

                    // The position comes from whichever list matched above, so after load-more it
                    // keeps counting. For example, the first row of page 1 shows 11.
                    tvPosition.setText(index + "");
                    tvCheckTime.setText("检查时间：" + report.getDatecheck());
                    // Status codes -2 to 8 each set their own text and colour. Any other value
                    // leaves tvZtName as it was from the previous bind of this view.
                    if (status == -2) {
                        tvZtName.setTextColor(WorkStationListFragment3.this.getResources().getColor(R.color.color_yu_yue_qu_xiao));
                        tvZtName.setText(context.getResources().getString(R.string.str_yu_yue_qu_xiao));
                    } else if (status == -1) {
                        tvZtName.setTextColor(WorkStationListFragment3.this.getResources().getColor(R.color.color_yi_bao_dao));
                        tvZtName.setText(context.getResources().getString(R.string.str_yi_bao_dao));
                    } else if (status == 0) {
                        tvZtName.setTextColor(WorkStationListFragment3.this.getResources().getColor(R.color.color_yu_yue));
                        tvZtName.setText(context.getResources().getString(R.string.str_yu_yue));
                    } else if (status == 1) {
                        tvZtName.setTextColor(WorkStationListFragment3.this.getResources().getColor(R.color.color_bao_gao_wan_cheng));
                        tvZtName.setText(context.getResources().getString(R.string.str_bao_gao_wan_cheng));
                    } else if (status == 2) {
                        tvZtName.setTextColor(WorkStationListFragment3.this.getResources().getColor(R.color.color_shu_ju_yi_chang));
                        tvZtName.setText(context.getResources().getString(R.string.str_shu_ju_yi_chang));
                    } else if (status == 3) {
                        tvZtName.setTextColor(WorkStationListFragment3.this.getResources().getColor(R.color.color_bao_gao_zuo_fei));
                        tvZtName.setText(context.getResources().getString(R.string.str_bao_gao_zuo_fei));
                    } else if (status == 4) {
                        tvZtName.setTextColor(WorkStationListFragment3.this.getResources().getColor(R.color.color_bao_gao_gui_dang));
                        tvZtName.setText(context.getResources().getString(R.string.str_bao_gao_gui_dang));
                    } else if (status == 5) {
                        tvZtName.setTextColor(WorkStationListFragment3.this.getResources().getColor(R.color.color_zheng_zai_jian_cha));
                        tvZtName.setText(context.getResources().getString(R.string.str_zheng_zai_jian_cha));
                    } else if (status == 6) {
                        tvZtName.setTextColor(WorkStationListFragment3.this.getResources().getColor(R.color.color_yi_qu_huo_jian));
                        tvZtName.setText(context.getResources().getString(R.string.str_yi_qu_huo_jian));
                    } else if (status == 7) {
                        tvZtName.setTextColor(WorkStationListFragment3.this.getResources().getColor(R.color.color_dai_bu_fei));
                        tvZtName.setText(context.getResources().getString(R.string.str_dai_bu_fei));
                    } else if (status == 8) {
                        tvZtName.setTextColor(WorkStationListFragment3.this.getResources().getColor(R.color.color_wei_dai_shen_fen_zheng));
                        tvZtName.setText(context.getResources().getString(R.string.str_wei_dai_shen_fen_zheng));
                    }


                    // mutate() gives this view its own drawable state, so recolouring one row's
                    // exam badge does not recolour the others.
                    GradientDrawable gradientDrawable = (GradientDrawable) tvExamItem.getBackground().mutate();

                    tvExamItem.setVisibility(View.VISIBLE);
                    //无痛胃镜
                    if (WorkStationListFragment3.this.getResources().getString(R.string.str_wu_tong_wei_jing).equals(examItem)) {
                        gradientDrawable.setColor(WorkStationListFragment3.this.getResources().getColor(R.color.color_4bc2bd));
                        //无痛肠镜
                    } else if (WorkStationListFragment3.this.getResources().getString(R.string.str_wu_tong_chang_jing).equals(examItem)) {
                        gradientDrawable.setColor(WorkStationListFragment3.this.getResources().getColor(R.color.color_eb6877));
                        //普通胃镜
                    } else if (WorkStationListFragment3.this.getResources().getString(R.string.str_pu_tong_wei_jing).equals(examItem)) {
                        gradientDrawable.setColor(WorkStationListFragment3.this.getResources().getColor(R.color.color_7252e3));
                        //普通肠镜
                    } else if (WorkStationListFragment3.this.getResources().getString(R.string.str_pu_tong_chang_jing).equals(examItem)) {
                        gradientDrawable.setColor(WorkStationListFragment3.this.getResources().getColor(R.color.color_eb6100));
                    } else if (TextUtils.isEmpty(examItem)) {
                        tvExamItem.setVisibility(View.INVISIBLE);
                    }


                } catch (NumberFormatException e) {
                    e.printStackTrace();
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                }

                // Wired outside the try, so every row stays clickable even when binding above
                // stopped on a bad status or a missing resource.
                injector.clicked(R.id.ll_item_all_order, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        try {

                            // During a chip drag the first tap only ends the drag; the next tap
                            // opens the report.
                            if (report.isDRAGGING) {
                                DragFlowLayout dragFlowLayout = injector.findViewById(R.id.drag_fowLayout);
                                dragFlowLayout.finishDrag();
                                report.isDRAGGING = false;
                            } else {
                                moreWorkReport(report);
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
     * Fetches the patient's complete bookmark list and opens the content popup for it, anchored at
     * idView. A fresh bean holds only that list and the patient id.
     */
    private void updateBookmarkInfo(View idView, final WsReportForAppBean report) {
        String doctorId = RxSPTool.getString(context, "doctorId");
        RetrofitManager.getRetrofit().create(ApiService.class).queryPatientBookmark(report.getPatient_ID(), doctorId)
                .compose(RxSchedulers.applySchedulers())
                .as(bindAutoDispose())
                .subscribe(new RequestCallback<BaseBean<List<ListPatientBookmarkBean>>>() {
                    @Override
                    protected void onSuccess(Object response) {
                        try {

                            List<ListPatientBookmarkBean> data = (List<ListPatientBookmarkBean>) response;
                            WsReportForAppBean wsReportForAppBean = new WsReportForAppBean();
                            wsReportForAppBean.setListPatientBookmark(data);
                            wsReportForAppBean.setPatient_ID(report.getPatient_ID());
                            popBookMarkContentView(idView, wsReportForAppBean);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    protected void onFailure(String errCode) {

                    }
                });
    }

    /**
     * Looks up all reports for the patient. More than two go to the multi-report list. Otherwise
     * the status decides: 1, 4, 6 and 7 open the report page in WebActivity, 5 shows a toast
     * saying the exam is still in progress, and any other code opens the appointment info screen.
     * An empty result does nothing.
     */
    private void moreWorkReport(final WsReportForAppBean report) {
        //多份报告
        String hospitalId = RxSPTool.getString(context, "hospitalId");
        String doctor_id = RxSPTool.getString(context, "doctorId");

        // The lookup uses the work-station patient id, not the Patient_ID used by the bookmark
        // calls.
        RetrofitManager.getRetrofit().create(ApiService.class).moreWorkReport(hospitalId, report.getWsPatientId(), doctor_id)
                .compose(RxSchedulers.applySchedulers())
                .as(bindAutoDispose())
                .subscribe(new RequestCallback<BaseBean<List<MoreReportBean>>>() {
                    @Override
                    protected void onSuccess(Object response) {
                        try {

                            List<MoreReportBean> list1 = (List<MoreReportBean>) response;
                            if (list1 == null || list1.size() == 0) {

                                return;
                            }
                            // One or two reports open directly from this row's status; three or
                            // more need the list screen.
                            if (list1.size() > 2) {
                                Bundle bundle = new Bundle();
                                ArrayList<MoreReportBean> arrayList = new ArrayList();
                                bundle.putSerializable("WS_REPORT_FOR_APP", report);
                                bundle.putString("patientId", report.getWsPatientId());
                                arrayList.addAll(list1);
                                bundle.putSerializable("WORK_REPORT_BEAN", arrayList);
                                bundle.putSerializable("WORK_REPORT_BEAN", report);
                                RxActivityTool.skipActivity(context, MultiReportListActivity.class, bundle);


                            } else {
                                // zt is parsed on each comparison. A non-numeric value throws, and
                                // the catch below only logs it, so the tap does nothing.
                                if (Integer.parseInt(report.getZt()) == 1 || Integer.parseInt(report.getZt()) == 4 || Integer.parseInt(report.getZt()) == 6 ||
                                        Integer.parseInt(report.getZt()) == 7) {
                                    String doctor_id = RxSPTool.getString(WorkStationListFragment3.this.context, "doctorId");

                                    // The page address carries the report id and the doctor id as
                                    // query values.
                                    String path = "https://db.reports.example/print/printReportAppDoctor.html?v=" + report.getId() + "&doctor" + doctor_id;

                                    Bundle bundle = new Bundle();
                                    bundle.putString("title", WorkStationListFragment3.this.context.getResources().getString(R.string.consult_report_title));
                                    bundle.putString("url", path);
                                    bundle.putBoolean("showShare", false);
                                    bundle.putBoolean("isMore", false);
                                    bundle.putString("contentTitle", "");
                                    bundle.putString("content", "");
                                    bundle.putString("imageUrl", "");

                                    bundle.putSerializable("WS_REPORT_FOR_APP", report);
                                    bundle.putString("patientId", report.getWsPatientId());
                                    RxActivityTool.skipActivity(WorkStationListFragment3.this.context, WebActivity.class, bundle);

                                } else if (Integer.parseInt(report.getZt()) == 5) {
                                    Toast.makeText(WorkStationListFragment3.this.context, "正在检查中，请耐心等待结果", Toast.LENGTH_SHORT).show();
                                } else {
                                    // The report bean goes along serialized, so the appointment
                                    // screen gets the row's data without another request.
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("WS_REPORT_FOR_APP", report);
                                    bundle.putString("patientId", report.getWsPatientId());
                                    bundle.putString("title", "预约信息");
                                    RxActivityTool.skipActivity(WorkStationListFragment3.this.context, OrderInfoActivity.class, bundle);
                                }

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    protected void onFailure(String errCode) {

                    }
                });
    }


    @Override
    public void onPause() {

        super.onPause();
    }

    /**
     * Splits list into consecutive sublists of ten, keyed "keyName0", "keyName1" and so on.
     * Example: 23 rows give [0,10), [10,20) and [20,23). The sublists are views backed by the
     * argument. An empty list gives an empty map, and a null list throws before the map exists, so
     * null is returned.
     */
    public Map groupList(List list) {
        Map<String, List> map = null;
        try {
            int size = list.size();
            map = new HashMap();
            int count = 10;//每组的个数
            int index = 0;
            // Each step takes one page of ten until start passes the end of the list.
            for (int start = 0; start < list.size(); start += count) {
                //每次截取的位置
                int end = start + count;
                //最后一次需要截取的个数
                if (start + count > size) {
                    // end becomes size, so the last page holds only the remaining rows.
                    end = start + (size - start);
                    //最后一次截取
                    List newList = list.subList(start, end);
                    map.put("keyName" + index, newList);
                } else {
                    List newList = list.subList(start, end);
                    map.put("keyName" + index, newList);
                }
                index++;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }

    /**
     * Returns the page for index, or null when no such key exists, which load-more reads as the
     * end of the data.
     */
    public List groupList(Map groupList, int index) {
        List list = (List) groupList.get("keyName" + index);
        return list;
    }

    /**
     * Stops both spinners, then shows the empty layout when list has no rows and the content
     * otherwise. Only list is checked, so during a search the choice follows the plain list.
     */
    private void showEmpty() {
        try {

            if (smartRefreshLayout != null) {
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
            }
            if (list.size() == 0) {
                multipleStatusView.showEmpty(R.layout.empty_workstation_retry_small_view, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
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
     * Restarts normal-mode loading from page 1 with the current bookmark filter and the stored
     * date range.
     */
    public void updateDateTime() {
        try {

            smartRefreshLayout.autoRefresh();
            pageNo = 1;
            getListData(mBookmarkIds);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Searches reports by patient name for the hospital and doctor, with the current bookmark
     * filter. Results are appended to mList and mEyeList, so callers clear mList first. Search
     * mode has no paging.
     */
    private void queryPatientName(String keywords, String hospitalId) {
        String doctorId = RxSPTool.getString(context, "doctorId");
        RetrofitManager.getRetrofit().create(ApiService.class).postListreportBypatientName(keywords, hospitalId, doctorId, mBookmarkIds).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                // Unlike getListData, early exits here only close the dialog and do not call
                // showEmpty, so the spinner keeps its state.
                String body = null;
                try {
                    body = response.body() != null ? response.body().string() : null;
                    if (body == null) {
                        DialogUtils.dismiss();
                        return;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(body);
                    String code = jsonObject.getString("code");
                    // Only codes containing "400" stop the search here; "401" does not, unlike
                    // getListData.
                    if (code.contains("400")) {
                        DialogUtils.dismiss();
                        return;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                JSONObject data = null;
                try {
                    // An empty "data" string only closes the dialog, and the current rows stay on
                    // screen.
                    if (!TextUtils.isEmpty(jsonObject.getString("data"))) {
                        data = jsonObject.getJSONObject("data");
                    } else {
                        DialogUtils.dismiss();
                        return;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();

                }
                try {
                    String ws = null;
                    List<WsReportForAppBean> list = new ArrayList<>();
                    List<WsReportForAppBean> eyeList = new ArrayList<>();
                    // A data object of ten characters or fewer only closes the dialog, and the
                    // list stays as it was.
                    if (data.toString().length() > 10) {
                        ws = data.getString("ws");
                        if (!TextUtils.isEmpty(ws)) {
                            list = GsonUtils.parseJsonToList(ws, new TypeToken<List<WsReportForAppBean>>() {
                            }.getType());
                            eyeList = GsonUtils.parseJsonToList(ws, new TypeToken<List<WsReportForAppBean>>() {
                            }.getType());
                        }
                        // mList grows by the whole response, and mEyeList gets the second parse in
                        // the same order, so positions match between the two.
                        mList.addAll(list);

                        List<WsReportForAppBean> copyList = new ArrayList<WsReportForAppBean>();
                        copyList.addAll(list);


                        for (WsReportForAppBean wsReportForAppBean : copyList) {
                            String name_PATIENT = wsReportForAppBean.getName_PATIENT();
                            String doctor_name = wsReportForAppBean.getDoctor_NAME();
                            String send_TYPE = wsReportForAppBean.getSend_TYPE();
                            wsReportForAppBean.setName_PATIENT(name_PATIENT);
                            wsReportForAppBean.setDoctor_NAME(doctor_name);
                        }
                        mEyeList.addAll(eyeList);

                        DiffUtil.DiffResult diffResult = null;
                        // Same diff-then-update order as in getListData, so only the changed rows
                        // animate.
                        diffResult = DiffUtil.calculateDiff(new DiffCallBack(mList, adapter.getData()), true);
                        diffResult.dispatchUpdatesTo(adapter);
                        adapter.updateData(mList);
                        showEmpty();
                    } else {
                        DialogUtils.dismiss();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }


    /**
     * Opens a full-screen picker that lists the doctor's bookmarks with the patient's current ones
     * highlighted. Taps toggle selection, the complete button saves the selection for the patient
     * and reloads, and the add row creates a new bookmark that joins the chips.
     */
    private void popBookMarkView(View view, final WsReportForAppBean bean, final List<ListPatientBookmarkBean> list) {
        // selected starts as the patient's current bookmarks and is rebuilt from the chips after
        // every tap.
        final List selected = bean.getListPatientBookmark();
        View inflate = View.inflate(getActivity(), R.layout.ui_add_book_mark_pop_view, null);
        View iv_cancle_pic = inflate.findViewById(R.id.iv_cancle_pic);

        View lvDragIdle = inflate.findViewById(R.id.lv_drag_idle);
        iv_cancle_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WorkStationListFragment3.this.bookMarkPop.dismiss();
            }
        });

        // Focusable and touchable outside, so a tap outside the content or the back key can close
        // it. The translucent background dims the screen behind it.
        bookMarkPop = new PopupWindow(inflate, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, true);
        ColorDrawable dw = new ColorDrawable(0x20000000);
        bookMarkPop.setBackgroundDrawable(dw);
        bookMarkPop.setFocusable(true);
        bookMarkPop.setOutsideTouchable(true);
        bookMarkPop.showAtLocation(view, Gravity.CENTER,
                0, 0);


        // The complete button posts the selection, and btn_sure saves a newly typed bookmark name.
        final Button btn_lable_complete = inflate.findViewById(R.id.btn_lable_complete);
        final Button btn_sure = inflate.findViewById(R.id.btn_sure);
        final EditText et_write_lable = inflate.findViewById(R.id.et_write_lable);
        LinearLayout ll_add_new = inflate.findViewById(R.id.ll_add_new);


        LinearLayout ll_add_edit = inflate.findViewById(R.id.ll_add_edit);
        // The edit row stays hidden until the add row is tapped.
        ll_add_edit.setVisibility(View.GONE);
        TextView tvItem = inflate.findViewById(R.id.tv_item);


        ImageView iv_cancle_pic1 = inflate.findViewById(R.id.iv_cancle_pic);


        final DragFlowLayout dragFlowLayout = inflate.findViewById(R.id.drag_fowLayout);
        // Here the corner badge acts as the delete control, and the bookmark is removed through
        // removeBookmark with only its id, not tied to a patient.
        dragFlowLayout.setOnItemClickListener(new ClickToDeleteItemListenerImpl(R.id.img_corner) {
            @Override
            protected void onDeleteSuccess(DragFlowLayout view, View child, Object item) {
                ListPatientBookmarkBean bookmarkBean = (ListPatientBookmarkBean) item;
                String bookmarkId = bookmarkBean.getBookmarkId();
                RetrofitManager.getRetrofit().create(ApiService.class).removeBookmark(bookmarkId)
                        .compose(RxSchedulers.applySchedulers())
                        .subscribe(new RequestCallback<BaseBean>() {
                            @Override
                            protected void onSuccess(Object response) {
                            }

                            @Override
                            protected void onFailure(String errCode) {

                            }
                        });
            }
        });
        //3 , 绑定数据
        dragFlowLayout.setDragAdapter(new DragAdapter<ListPatientBookmarkBean>() {
            @Override
            public int getItemLayoutId() {
                return R.layout.item_drag_flow;
            }

            @Override
            public void onBindData(final View v, final int dragState, final ListPatientBookmarkBean item) {
                //模拟设置第 4 个为 拖拽
                v.setTag(item);
                // Chips in the draggable state get isDRAGGING, and their label taps are disabled
                // further down.
                if (dragState == DragFlowLayout.DRAG_STATE_DRAGGABLE) {
                    item.setDRAGGING(true);
                } else {
                    item.setDRAGGING(false);
                }

                TextView tvLableName = (TextView) v.findViewById(R.id.tv_lable_name);

                ImageView img_corner = (ImageView) v.findViewById(R.id.img_corner);
                v.findViewById(R.id.ll_listitem);
                final View fl_show = v.findViewById(R.id.fl_show);
                ImageView ivClose = (ImageView) v.findViewById(R.id.iv_close);
                ImageView ivAdd = (ImageView) v.findViewById(R.id.iv_add);

                if (!item.isLastItem()) {
                    fl_show.setVisibility(View.VISIBLE);
                    ivAdd.setVisibility(View.GONE);
                    //设置默认标签的颜色
                    GradientDrawable gradientDrawable = (GradientDrawable) tvLableName.getBackground().mutate();

                    // Unselected colours: the doctor's own bookmarks are orange on a light
                    // background, and system bookmarks are red with the plain corner badge.
                    if (TextUtils.isEmpty(item.getDefaultFlag()) || !item.getDefaultFlag().equals("1")) {
                        gradientDrawable.setColor(WorkStationListFragment3.this.getResources().getColor(R.color.color_FFF9F1));
                        img_corner.setVisibility(View.GONE);
                        // Every chip in the picker is fixed in place, so its close icon stays
                        // hidden in every drag state.
                        item.draggable = false;
                        tvLableName.setTextColor(WorkStationListFragment3.this.getResources().getColor(R.color.color_FF7F02));
                    } else {
                        tvLableName.setTextColor(WorkStationListFragment3.this.getResources().getColor(R.color.color_FF0000));

                        gradientDrawable.setColor(WorkStationListFragment3.this.getResources().getColor(R.color.color_FFF6F6));
                        img_corner.setVisibility(View.VISIBLE);
                        item.draggable = false;

                        img_corner.setImageDrawable(WorkStationListFragment3.this.getResources().getDrawable(R.drawable.icon_report_system));
                    }
                    tvLableName.setText(item.getBookmarkName());
                    if (dragState == DragFlowLayout.DRAG_STATE_IDLE) {
                        v.findViewById(R.id.iv_close).setVisibility(View.INVISIBLE);
                    } else {
                        v.findViewById(R.id.iv_close).setVisibility(item.draggable ? View.VISIBLE : View.INVISIBLE);
                    }

                    // A chip whose id matches one of the patient's bookmarks is marked selected
                    // and drawn in the filled colours. The loop stops at the first match.
                    for (int i = 0; i < selected.size(); i++) {
                        ListPatientBookmarkBean listPatientBookmarkBean = (ListPatientBookmarkBean) selected.get(i);
                        if (item.getBookmarkId().equals(listPatientBookmarkBean.getBookmarkId())) {
                            item.setSelect(true);
                            if (TextUtils.isEmpty(item.getDefaultFlag()) || !item.getDefaultFlag().equals("1")) {
                                tvLableName.setTextColor(WorkStationListFragment3.this.getResources().getColor(R.color.write));
                                gradientDrawable.setColor(WorkStationListFragment3.this.getResources().getColor(R.color.color_FF7F02));
                                img_corner.setVisibility(View.GONE);
                                img_corner.setImageDrawable(WorkStationListFragment3.this.getResources().getDrawable(R.drawable.icon_report_system));
                            } else {
                                gradientDrawable.setColor(WorkStationListFragment3.this.getResources().getColor(R.color.color_FF0000));
                                tvLableName.setTextColor(WorkStationListFragment3.this.getResources().getColor(R.color.write));
                                img_corner.setVisibility(View.VISIBLE);
                                img_corner.setImageDrawable(WorkStationListFragment3.this.getResources().getDrawable(R.drawable.icon_report_system_pressed));
                            }

                            break;
                        }


                    }
                    // Removes the chip from the layout and deletes the bookmark by id on the
                    // server.
                    ivClose.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            DragFlowLayout.DragItemManager dragItemManager = dragFlowLayout.getDragItemManager();
                            dragItemManager.removeItem(dragItemManager.getItems().indexOf(item));
                            String bookmarkId = item.getBookmarkId();
                            RetrofitManager.getRetrofit().create(ApiService.class).removeBookmark(bookmarkId)
                                    .compose(RxSchedulers.applySchedulers())
                                    .subscribe(new RequestCallback<BaseBean>() {
                                        @Override
                                        protected void onSuccess(Object response) {

                                        }

                                        @Override
                                        protected void onFailure(String errCode) {

                                        }
                                    });
                        }
                    });
                    // While dragging, label taps are turned off so a drag does not also toggle
                    // selection.
                    if (item.isDRAGGING) {
                        tvLableName.setClickable(false);
                        tvLableName.setOnClickListener(null);
                    } else {
                        tvLableName.setClickable(true);
                        tvLableName.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // A tap toggles between outline and filled colours and flips
                                // isSelect. selected is then rebuilt from every chip flagged
                                // isSelect, so its order follows the chip order.
                                if (item.isSelect()) {
                                    //设置默认标签的颜色
                                    tvLableName.setTextColor(WorkStationListFragment3.this.getResources().getColor(R.color.color_FF7F02));
                                    if (TextUtils.isEmpty(item.getDefaultFlag()) || !item.getDefaultFlag().equals("1")) {
                                        tvLableName.setTextColor(WorkStationListFragment3.this.getResources().getColor(R.color.color_FF7F02));
                                        gradientDrawable.setColor(WorkStationListFragment3.this.getResources().getColor(R.color.color_FFF9F1));
                                    } else {
                                        tvLableName.setTextColor(WorkStationListFragment3.this.getResources().getColor(R.color.color_FF0000));
                                        gradientDrawable.setColor(WorkStationListFragment3.this.getResources().getColor(R.color.color_FFF6F6));
                                    }
                                    img_corner.setImageDrawable(WorkStationListFragment3.this.getResources().getDrawable(R.drawable.icon_report_system));
                                    item.isSelect = false;

                                } else {
                                    tvLableName.setTextColor(WorkStationListFragment3.this.getResources().getColor(R.color.write));
                                    if (TextUtils.isEmpty(item.getDefaultFlag()) || !item.getDefaultFlag().equals("1")) {
                                        tvLableName.setTextColor(WorkStationListFragment3.this.getResources().getColor(R.color.write));
                                        gradientDrawable.setColor(WorkStationListFragment3.this.getResources().getColor(R.color.color_FF7F02));
                                    } else {
                                        gradientDrawable.setColor(WorkStationListFragment3.this.getResources().getColor(R.color.color_FF0000));
                                    }

                                    img_corner.setImageDrawable(WorkStationListFragment3.this.getResources().getDrawable(R.drawable.icon_report_system_pressed));
                                    item.isSelect = true;

                                }

                                selected.clear();
                                List<ListPatientBookmarkBean> list = dragFlowLayout.getDragItemManager().getItems();
                                for (ListPatientBookmarkBean listPatientBookmarkBean : list) {
                                    if (listPatientBookmarkBean.isSelect) {
                                        selected.add(listPatientBookmarkBean);
                                    }
                                }
                            }
                        });
                    }
                } else {
                    // The trailing chip only shows the add icon here, and tapping it does nothing.
                    ivAdd.setVisibility(View.VISIBLE);
                    fl_show.setVisibility(View.GONE);
                    ivAdd.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                        }
                    });
                }


            }

            @NonNull
            @Override
            public ListPatientBookmarkBean getData(View view) {
                return (ListPatientBookmarkBean) view.getTag();
            }
        });
        //4. 初始化
        DragFlowLayout.DragItemManager dragItemManager = dragFlowLayout.getDragItemManager();
        // Clears any chips left from a previous use of the layout, using the same index sequence
        // as in the row binding.
        int itemCount = dragItemManager.getItemCount();
        if (itemCount != 0) {
            for (int i = itemCount; i > 0; i--) {
                if (dragFlowLayout.getDragItemManager().getItemCount() <= 2) {
                    dragItemManager.removeItem(i - 1);
                } else {

                    //从新组标签，则先删除，底下绘入默认标签
                    dragItemManager.removeItem(i - 2);
                }
            }
            dragItemManager.clearItems();
        }
        dragFlowLayout.prepareItemsByCount(10);
        dragFlowLayout.setOnDragStateChangeListener(new DragFlowLayout.OnDragStateChangeListener() {
            @Override
            public void onDragStateChange(DragFlowLayout layout, int lastState) {

            }
        });
        dragFlowLayout.addViewObserver(new IViewObserver() {
            @Override
            public void onAddView(View child, int position) {

            }

            @Override
            public void onRemoveView(View child, int position) {
                List<ListPatientBookmarkBean> items = dragFlowLayout.getDragItemManager().getItems();
                StringBuffer stringBuffer = new StringBuffer();

                for (int i = 0; i < items.size(); i++) {

                    stringBuffer.append(items.get(i).getBookmarkId());
                    if (i != items.size() - 1) {
                        stringBuffer.append(",");
                    }
                }
            }

            @Override
            public void onRemoveViewEnd(View child, int position) {

            }
        });


        //增加 默认标签
        int k = 0;
        // Among defaultFlag "1" entries only the system bookmark "VIP" is offered, and every other
        // bookmark is added in order. k tracks the next free index so the added chips stay
        // contiguous.
        if (list != null && list.equals("null") == false && list != null && list.size() != 0) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getDefaultFlag().equals("1")) {
                    if (list.get(i).getBookmarkName().equals("VIP")) {
                        dragFlowLayout.getDragItemManager().addItem(k, list.get(i));
                        k++;
                    }
                } else {
                    dragFlowLayout.getDragItemManager().addItem(k, list.get(i));
                    k++;
                }
            }
        }
        // Tapping the idle area ends drag mode.
        lvDragIdle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dragFlowLayout.finishDrag();
            }
        });
        // Joins the ids of the selected chips with commas and saves them as the patient's
        // bookmarks; an empty selection sends an empty string. On success the active list reloads
        // and the picker closes.
        btn_lable_complete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                List<ListPatientBookmarkBean> items = dragFlowLayout.getDragItemManager().getItems();
                StringBuffer stringBuffer = new StringBuffer();

                for (ListPatientBookmarkBean listPatientBookmarkBean : items) {
                    if (!TextUtils.isEmpty(listPatientBookmarkBean.getBookmarkId()) && listPatientBookmarkBean.isSelect()) {
                        stringBuffer.append(listPatientBookmarkBean.getBookmarkId());
                        stringBuffer.append(",");
                    }
                }
                // Removes the trailing comma. Example: ids 3 and 8 give "3,8".
                if (stringBuffer.toString().contains(",")) {
                    stringBuffer.deleteCharAt(stringBuffer.length() - 1);
                }


                String doctorId = RxSPTool.getString(WorkStationListFragment3.this.getActivity(), "doctorId");
                RetrofitManager.getRetrofit().create(ApiService.class).savePatientBookmark(bean.getPatient_ID(), stringBuffer.toString(), doctorId)
                        .compose(RxSchedulers.applySchedulers())
                        .as(bindAutoDispose())
                        .subscribe(new RequestCallback<BaseBean>() {
                            @Override
                            protected void onSuccess(Object response) {
                                // Normal mode clears list and reloads with the current filter.
                                // pageNo is not reset here, so load-more continues from its
                                // current value.
                                if (TextUtils.isEmpty(keywords)) {
                                    WorkStationListFragment3.this.list.clear();
                                    WorkStationListFragment3.this.isItemUpdata = true;
                                    getListData(mBookmarkIds);
                                } else {
                                    mList.clear();
                                    String hospitalId = RxSPTool.getString(getActivity(), "hospitalId");
                                    queryPatientName(keywords, hospitalId);
                                }
                                WorkStationListFragment3.this.bookMarkPop.dismiss();
                            }

                            @Override
                            protected void onFailure(String errCode) {

                            }
                        });
            }
        });

        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A non-empty name is saved as a new bookmark, and the returned bookmarkId goes
                // into a new chip at the end. An empty name only returns to the add row and
                // disables the complete button.
                if (!TextUtils.isEmpty(et_write_lable.getText().toString())) {
                    tvItem.setText(et_write_lable.getText());
                    ll_add_new.setVisibility(View.VISIBLE);
                    ll_add_edit.setVisibility(View.GONE);

                    btn_lable_complete.setEnabled(true);
                    String doctorId = RxSPTool.getString(MyApplication.AppContext, "doctorId");
                    RetrofitManager.getRetrofit().create(ApiService.class).saveBookmark(doctorId, et_write_lable.getText().toString())
                            .compose(RxSchedulers.applySchedulers())
                            .subscribe(new RequestCallback<BaseBean>() {
                                @Override
                                protected void onSuccess(Object response) {
                                    // The response is read as a map, and its "bookmarkId" entry
                                    // becomes the new chip's id.
                                    Map data = (Map) response;
                                    DragFlowLayout.DragItemManager dragItemManager = null;
                                    dragItemManager = dragFlowLayout.getDragItemManager();
                                    int itemCount = dragItemManager.getItemCount();
                                    ListPatientBookmarkBean listPatientBookmarkBean = new ListPatientBookmarkBean();
                                    listPatientBookmarkBean.setBookmarkName(et_write_lable.getText().toString());
                                    listPatientBookmarkBean.setSelected(false);
                                    listPatientBookmarkBean.setDefaultFlag("0");
                                    // With the id set, the new chip can be selected and saved like
                                    // any existing bookmark.
                                    listPatientBookmarkBean.setBookmarkId((String) data.get("bookmarkId"));
                                    dragItemManager.addItem(itemCount, listPatientBookmarkBean);

                                    Toast.makeText(WorkStationListFragment3.this.context, "保存成功", Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                protected void onFailure(String errCode) {

                                }
                            });
                } else {
                    ll_add_new.setVisibility(View.VISIBLE);
                    ll_add_edit.setVisibility(View.GONE);

                    btn_lable_complete.setEnabled(false);
                }
            }
        });
        // Switches to edit mode, gives the name field focus and opens the keyboard on it.
        ll_add_new.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et_write_lable.setFocusable(true);
                et_write_lable.setFocusableInTouchMode(true);
                et_write_lable.requestFocus();
                // 弹出输入法
                KeyboardUtils.showSoftInput(et_write_lable);
                ll_add_new.setVisibility(View.GONE);
                ll_add_edit.setVisibility(View.VISIBLE);
            }
        });


    }

    /**
     * Shows every bookmark of the patient, without the row's five-chip and 12-character limits,
     * followed by a "+" chip that replaces this popup with the picker. Dragging reorders the chips
     * and saves the order, and close icons remove a bookmark from the patient.
     */
    private void popBookMarkContentView(View view, final WsReportForAppBean report) {


        View inflate = View.inflate(getActivity(), R.layout.ui_patient_book_mark_pop_view, null);
        LinearLayout lv_drag_idle = (LinearLayout) inflate.findViewById(R.id.lv_drag_idle);

        View fl_Pop = inflate.findViewById(R.id.popFl);
        // A tap on the popup's frame closes it.
        fl_Pop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WorkStationListFragment3.this.bookMarkContentPop.dismiss();
            }
        });

        int b = 0;
        if (report != null && report.getListPatientBookmark().equals("null") == false && report.getListPatientBookmark() != null && report.getListPatientBookmark().size() != 0) {
            for (int i = 0; i < report.getListPatientBookmark().size(); i++) {
                int length = report.getListPatientBookmark().get(i).getBookmarkName().length();
                b = b + length;
            }

        }
        // Same window setup as the picker: full screen, focusable and dimmed.
        bookMarkContentPop = new PopupWindow(inflate, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, true);
        ColorDrawable dw = new ColorDrawable(0x20000000);
        bookMarkContentPop.setBackgroundDrawable(dw);
        bookMarkContentPop.setFocusable(true);
        bookMarkContentPop.setOutsideTouchable(true);
        bookMarkContentPop.showAtLocation(view, Gravity.CENTER,
                0, 0);

        final DragFlowLayout dragFlowLayout = inflate.findViewById(R.id.drag_fowlayout);
        dragFlowLayout.setmAdjustment(true);
        dragFlowLayout.setOnItemClickListener(new ClickToDeleteItemListenerImpl(R.id.iv_close) {
            @Override
            protected void onDeleteSuccess(DragFlowLayout view, View child, Object item) {
                ListPatientBookmarkBean bookmarkBean = (ListPatientBookmarkBean) item;
                bookmarkDeleteSuccess(bookmarkBean, report);
            }
        });
        //3 , 绑定数据
        dragFlowLayout.setDragAdapter(new DragAdapter<ListPatientBookmarkBean>() {
            @Override
            public int getItemLayoutId() {
                return R.layout.item_drag_flow;
            }

            @Override
            public void onBindData(final View v, final int dragState, final ListPatientBookmarkBean item) {
                // The tag lets getData map a chip view back to its bean.
                v.setTag(item);

                TextView tvLableName = (TextView) v.findViewById(R.id.tv_lable_name);
                ImageView img_corner = (ImageView) v.findViewById(R.id.img_corner);
                v.findViewById(R.id.ll_listitem);
                View fl_show = v.findViewById(R.id.fl_show);
                ImageView ivClose = (ImageView) v.findViewById(R.id.iv_close);
                ImageView ivAdd = (ImageView) v.findViewById(R.id.iv_add);

                // The trailing chip shows only the add icon; tapping it loads all of the doctor's
                // bookmarks first.
                if (item.isLastItem()) {
                    ivAdd.setVisibility(View.VISIBLE);
                    fl_show.setVisibility(View.GONE);
                    ivAdd.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            String patientId = report.getPatient_ID();
                            String doctorId = RxSPTool.getString(WorkStationListFragment3.this.getActivity(), "doctorId");
                            String bookmarkId = item.getBookmarkId();
                            // Closes this popup first, then opens the picker anchored on the list.
                            RetrofitManager.getRetrofit().create(ApiService.class).findBookmarkByDoctor(doctorId, "")
                                    .compose(RxSchedulers.applySchedulers())
                                    .as(bindAutoDispose())
                                    .subscribe(new RequestCallback<BaseBean<List<ListPatientBookmarkBean>>>() {
                                        @Override
                                        protected void onSuccess(Object response) {
                                            try {

                                                List<ListPatientBookmarkBean> list = (List<ListPatientBookmarkBean>) response;
                                                WorkStationListFragment3.this.bookMarkContentPop.dismiss();
                                                popBookMarkView(recyclerView, report, list);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }

                                        @Override
                                        protected void onFailure(String errCode) {

                                        }
                                    });
                        }
                    });
                } else {
                    fl_show.setVisibility(View.VISIBLE);
                    ivAdd.setVisibility(View.GONE);
                    //设置默认标签的颜色
                    GradientDrawable gradientDrawable = (GradientDrawable) tvLableName.getBackground().mutate();
                    // Same colours and drag rules as the chips in each row: own bookmarks and
                    // "VIP" can be dragged, and other system bookmarks cannot.
                    if (TextUtils.isEmpty(item.getDefaultFlag()) || !item.getDefaultFlag().equals("1")) {
                        tvLableName.setTextColor(WorkStationListFragment3.this.getResources().getColor(R.color.color_FF7F02));
                        gradientDrawable.setColor(WorkStationListFragment3.this.getResources().getColor(R.color.color_FFF9F1));
                        img_corner.setVisibility(View.GONE);
                        item.draggable = true;
                    } else {
                        if (item.getBookmarkName().equals("VIP")) {
                            gradientDrawable.setColor(WorkStationListFragment3.this.getResources().getColor(R.color.color_FFCD00));
                            tvLableName.setTextColor(WorkStationListFragment3.this.getResources().getColor(R.color.write));
                            img_corner.setVisibility(View.GONE);
                            item.draggable = true;
                        } else {
                            tvLableName.setTextColor(WorkStationListFragment3.this.getResources().getColor(R.color.color_FF0000));

                            gradientDrawable.setColor(WorkStationListFragment3.this.getResources().getColor(R.color.color_FFF6F6));
                            img_corner.setVisibility(View.VISIBLE);
                            item.draggable = false;
                        }
                    }

                    tvLableName.setText(item.getBookmarkName());

                    if (dragState == DragFlowLayout.DRAG_STATE_IDLE) {
                        v.findViewById(R.id.iv_close).setVisibility(View.INVISIBLE);
                    } else {
                        v.findViewById(R.id.iv_close).setVisibility(item.draggable ? View.VISIBLE : View.INVISIBLE);
                    }
                }
            }

            @NonNull
            @Override
            public ListPatientBookmarkBean getData(View view) {
                return (ListPatientBookmarkBean) view.getTag();
            }
        });


        //4. 初始化
        DragFlowLayout.DragItemManager dragItemManager = dragFlowLayout.getDragItemManager();
        int itemCount = dragItemManager.getItemCount();
        if (itemCount != 0) {
            for (int i = itemCount; i > 0; i--) {
                if (dragFlowLayout.getDragItemManager().getItemCount() <= 2) {
                    dragItemManager.removeItem(i - 1);
                } else {

                    //从新组标签，则先删除，底下绘入默认标签
                    dragItemManager.removeItem(i - 2);
                }
            }
            dragItemManager.clearItems();
        }
        dragFlowLayout.prepareItemsByCount(5);
        // On each drag state change the order is saved as comma-joined ids, with empty ids skipped
        // and the trailing comma removed. On success the active list reloads so the rows pick up
        // the new order.
        dragFlowLayout.setOnDragStateChangeListener(new DragFlowLayout.OnDragStateChangeListener() {
            @Override
            public void onDragStateChange(DragFlowLayout layout, int lastState) {
                List<ListPatientBookmarkBean> items = dragFlowLayout.getDragItemManager().getItems();
                if (items.size() == 0) {
                    return;
                }
                StringBuffer stringBuffer1 = new StringBuffer();
                if (items.size() != 0) {
                    for (ListPatientBookmarkBean listPatientBookmarkBean : items) {
                        if (!TextUtils.isEmpty(listPatientBookmarkBean.getBookmarkId())) {
                            stringBuffer1.append(listPatientBookmarkBean.getBookmarkId());
                            stringBuffer1.append(",");
                        }
                    }
                    if (stringBuffer1.toString().contains(",")) {
                        stringBuffer1.deleteCharAt(stringBuffer1.length() - 1);
                    }
                    RetrofitManager.getRetrofit().create(ApiService.class).sortPatientBookmark(report.getPatient_ID(), stringBuffer1.toString())
                            .compose(RxSchedulers.applySchedulers())
                            .as(bindAutoDispose())
                            .subscribe(new RequestCallback<BaseBean>() {
                                @Override
                                protected void onSuccess(Object response) {
                                    // Normal mode reloads from page 1 with the current bookmark
                                    // filter, and search mode reruns the name query.
                                    if (TextUtils.isEmpty(keywords)) {
                                        list.clear();
                                        WorkStationListFragment3.this.pageNo = 1;
                                        getListData(mBookmarkIds);
                                    } else {
                                        mList.clear();
                                        String hospitalId = RxSPTool.getString(getActivity(), "hospitalId");
                                        queryPatientName(keywords, hospitalId);
                                    }
                                }

                                @Override
                                protected void onFailure(String errCode) {

                                }
                            });
                }
            }
        });
        final List removedItems = new ArrayList();
        dragFlowLayout.addViewObserver(new IViewObserver() {
            @Override
            public void onAddView(View child, int position) {

            }

            @Override
            public void onRemoveView(View child, int position) {

            }

            @Override
            public void onRemoveViewEnd(View child, int position) {
                List<ListPatientBookmarkBean> items = dragFlowLayout.getDragItemManager().getItems();
                removedItems.add(items);
            }
        });
        // Real bookmarks fill indexes 0 to n-1, and the "+" chip is added at n, after them.
        if (report != null && !report.getListPatientBookmark().equals("null") && report.getListPatientBookmark() != null && report.getListPatientBookmark().size() != 0) {
            for (int i = 0; i < report.getListPatientBookmark().size(); i++) {
                ListPatientBookmarkBean listPatientBookmarkBean = report.getListPatientBookmark().get(i);
                Log.e(TAG, "popBookMarkContentView: " + listPatientBookmarkBean.getBookmarkName() + "---" + listPatientBookmarkBean.getBookmarkName().length());
                dragFlowLayout.getDragItemManager().addItem(i, report.getListPatientBookmark().get(i));
            }
        }

        ListPatientBookmarkBean listPatientBookmarkBean = new ListPatientBookmarkBean();
        listPatientBookmarkBean.setBookmarkName("+");
        listPatientBookmarkBean.setDefaultFlag("0");
        listPatientBookmarkBean.setLastItem(true);
        listPatientBookmarkBean.setSelected(false);
        listPatientBookmarkBean.setSelect(false);
        listPatientBookmarkBean.draggable = false;
        dragFlowLayout.getDragItemManager().addItem(report.getListPatientBookmark().size(), listPatientBookmarkBean);
        lv_drag_idle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dragFlowLayout.finishDrag();
            }
        });


    }

    /**
     * Removes one bookmark from one patient on the server, then reloads the active mode so the
     * rows show the change.
     */
    private void bookmarkDeleteSuccess(ListPatientBookmarkBean bookmarkBean, final WsReportForAppBean report) {
        String bookmarkId = bookmarkBean.getBookmarkId();
        RetrofitManager.getRetrofit().create(ApiService.class).removePatientBookmark(report.getPatient_ID(), bookmarkId)
                .compose(RxSchedulers.applySchedulers())
                .as(bindAutoDispose())
                .subscribe(new RequestCallback<BaseBean>() {
                    @Override
                    protected void onSuccess(Object response) {
                        // Normal mode restarts from page 1, and search mode clears mList before
                        // querying again because results are appended.
                        if (TextUtils.isEmpty(keywords)) {
                            list.clear();
                            pageNo = 1;
                            getListData(mBookmarkIds);
                        } else {
                            mList.clear();
                            String hospitalId = RxSPTool.getString(getActivity(), "hospitalId");
                            queryPatientName(keywords, hospitalId);
                        }
                    }

                    @Override
                    protected void onFailure(String errCode) {

                    }


                });
    }

    /**
     * Reloads on each resume. Normal mode asks with an empty bookmark filter instead of
     * mBookmarkIds, and search mode clears both search lists and reruns the query.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (TextUtils.isEmpty(keywords)) {
            if (!isBtnSelect) {
                list.clear();
                eyeList.clear();
                pageNo = 1;
                // An empty bookmark filter here means the rows loaded on resume are not narrowed
                // by bookmark.
                getListData("");
            }

        } else {
            mList.clear();
            mEyeList.clear();
            String hospitalId = RxSPTool.getString(context, "hospitalId");
            queryPatientName(keywords, hospitalId);
        }
    }
}
