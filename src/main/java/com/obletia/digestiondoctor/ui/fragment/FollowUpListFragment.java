/*
 * Shows follow-up patients in a pull-to-refresh list loaded from a report endpoint for a date
 * range and optional bookmark ids, with a check mode that gathers chosen patients into a
 * horizontal strip and a count label. getListData reads the doctor's stored identity, posts the
 * request, parses data.ws into report beans, puts them in WsReportListCache, converts them to
 * patients and fills two parallel lists: list, shown with names masked, and eyeList, shown when
 * names are revealed. RxBus events change the date range, switch name masking or set bookmark
 * filters. Becoming visible, refreshing and editing a bookmark reset pageNo to 1 and refetch.
 * showEmpty closes the load paths by stopping the refresh indicators and choosing the empty or
 * content view.
 */
package com.obletia.digestiondoctor.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.classic.common.MultipleStatusView;
import com.google.gson.reflect.TypeToken;
import com.obletia.digestiondoctor.MyApplication;
import com.obletia.digestiondoctor.R;
import com.obletia.digestiondoctor.adapter.FollowUpSelectAdapter;
import com.obletia.digestiondoctor.bean.BaseBean;
import com.obletia.digestiondoctor.bean.BeanDoctorSum;
import com.obletia.digestiondoctor.bean.ListPatientBookmarkBean;
import com.obletia.digestiondoctor.bean.PatientDataOfDept;
import com.obletia.digestiondoctor.bean.WsReportForAppBean;
import com.obletia.digestiondoctor.cache.WsReportListCache;
import com.obletia.digestiondoctor.eventbusbean.KeywordsBean;
import com.obletia.digestiondoctor.http.RequestCallback;
import com.obletia.digestiondoctor.http.RetrofitManager;
import com.obletia.digestiondoctor.http.RxSchedulers;
import com.obletia.digestiondoctor.http.apiservice.ApiService;
import com.obletia.digestiondoctor.ui.base.BaseFragment;
import com.obletia.digestiondoctor.ui.view.DialogUtils;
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

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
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
 * Also acts as the BookmarkUtils update listener, so that a bookmark saved from a popup reloads
 * this list through onUpDataCall.
 */
public class FollowUpListFragment extends BaseFragment implements BookmarkUtils.OnUpDataListener {

    static final String CLASS_KEY = "FollowUpListFragment";
    /**
     * Time of the last accepted refresh or load-more, in milliseconds. onRefresh and onLoadMore
     * share it, so one of them also throttles the other.
     */
    private long lastClickTime = 0;
    /**
     * Set by setUserVisibleHint. onLoadMore appends pages only while it is true.
     */
    protected boolean visibleToUser;
    @BindView(R.id.ll_btn_container)
    View mLlBtnContainer;
    @BindView(R.id.tv_sui_patient)
    TextView tvSuiPatient;
    @BindView(R.id.rv_common_list)
    RecyclerView rv;
    @BindView(R.id.msv_common_list)
    MultipleStatusView msv;
    @BindView(R.id.srl_common_list)
    SmartRefreshLayout srl;
    @BindView(R.id.rv_patient)
    RecyclerView mRvPatient;
    @BindView(R.id.tv_patient_selected)
    TextView mTvPatientSelected;
    private int mLayoutId;
    private String mTag;
    /**
     * True from onVisible until the request's response or failure arrives. While it is true, the
     * list's touch listener consumes every touch, so the list cannot be scrolled mid-load.
     */
    private boolean mIsRefreshing;
    private AppBarLayout appBarLayout;
    private OnStateCallBackListener mOnStateCallBackListener;

    private Call<ResponseBody> reqCall;
    /**
     * Sent unchanged as the first argument of postListreport on every fetch.
     */
    private String mState = "-3";   //列表数据状态
    /**
     * Lower and upper bounds of the date range sent with each fetch. They can come from the
     * setters or from RxBus events. getListData sets both to today when either one is still null.
     */
    private String firstCheckTime;
    private String lastCheckTime;
    FollowUpSelectAdapter adapter;
    /**
     * The two lists hold separate objects parsed from the same response, because the report JSON
     * is parsed twice. list is shown with masked names and eyeList with revealed names. Flags set
     * on one therefore do not show up in the other.
     */
    private List<PatientDataOfDept> list = new ArrayList<>();
    private List<PatientDataOfDept> eyeList = new ArrayList<>();
    /**
     * Used in place of list and eyeList when switching the eye mode while the keywords field is
     * not empty.
     */
    private ArrayList<PatientDataOfDept> mList = new ArrayList<>();
    private ArrayList<PatientDataOfDept> mEyeList = new ArrayList<>();
    private List<PatientDataOfDept> listServer = new ArrayList<>();
    private String keywords = "";
    Handler handler = new Handler(Looper.getMainLooper());
    TextView textView;
    /**
     * Map of ten-item pages keyed "keyName0", "keyName1" and so on, as produced by
     * groupList(List). onLoadMore reads page pageNo from it and appends nothing when that key is
     * absent.
     */
    private Map groupMap = new HashMap();
    private Map eyeGroupMap = new HashMap();
    /**
     * Minimum gap, in milliseconds, between accepted refresh or load-more events. The check is
     * strict, so a gap of exactly 1000 is rejected.
     */
    private final int MIN_CLICK_DELAY_TIME = 1000;
    private OnInfoCallBackListener mOnInfoCallBackListener;
    // 第一个可见和最后一个可见的表项的position
    private int firstItemPosition = 0;
    private int lastItemPosition = 0;
    private Bundle bundle = new Bundle();
    /**
     * The patients currently checked. It is both the data of the horizontal strip adapter and the
     * source of the count shown in tvSuiPatient. Adds and removes match by equals on
     * PatientDataOfDept.
     */
    private List<PatientDataOfDept> mPatientItemBeanList = new ArrayList<>();
    private SlimAdapter patientAdapter;
    private boolean isBtnSelect = false;
    /**
     * Bookmark ids passed with each fetch. It starts empty and is replaced by the "bookmark_btn"
     * RxBus event.
     */
    private String mBookmarkIds = "";
    private ToggleState isModify = ToggleState.Off;   //全选按钮的标识状态
    /**
     * Chooses between full names and SensitiveInfoUtils.chineseNameStr masking in the
     * selected-patient strip. Set by the "openEye" and "closeEye" events.
     */
    private boolean isOpenEye = false;
    private boolean isItemUpdata = false;
    private Disposable mKeywordsDisposable;

    //定义全选按钮的两个状态
    enum ToggleState {On, Off}

    /**
     * 当前页码
     */
    private int pageNo = 1;

    /**
     * Stores the lower date bound for the next fetch. No reload is triggered; updateDateTime or a
     * refresh must follow.
     */
    public void setFirstCheckTime(String firstCheckTime) {

        this.firstCheckTime = firstCheckTime;
    }

    public FollowUpListFragment() {
    }

    /**
     * Called by BookmarkUtils after a bookmark change. It reloads page 1 with the current bookmark
     * filter. eyeList is not cleared here, but onResponse clears both lists before refilling them.
     */
    @Override
    public void onUpDataCall() {  //标记回调接口
        list.clear();
        pageNo = 1;
        getListData(mBookmarkIds);
    }

    //全选
    public void setAllSelect() {
        // 判读全选按钮的状态是否是未全选的

        if (isModify != ToggleState.On) {
            //更改全选按钮的状态和显示
            isModify = ToggleState.On;
            // Selecting all starts from an empty selection and adds every loaded row, so rows
            // checked earlier are not added twice. For example, 3 loaded rows with 1 already
            // checked give a count of 3, not 4.
            mPatientItemBeanList.clear();
            //List集合中的所有bean对象的标识都更改
            for (PatientDataOfDept bean : list) {
                bean.setSelect(true);
                mPatientItemBeanList.add(bean);
            }
            // The label switches to the cancel text and a "closeMsg" event is posted so that other
            // screens listening on RxBus can update.
            mTvPatientSelected.setText("取消");
            adapter.updateData(list, true);
            //发广播更改显示
            KeywordsBean firstCheck = new KeywordsBean();
            firstCheck.type = "closeMsg";
            RxBus.getDefault().post(firstCheck);
        } else if (isModify != ToggleState.Off) {
            //更改全选按钮的状态和显示
            isModify = ToggleState.Off;
            //List集合中的所有bean对象的标识都更改
            for (PatientDataOfDept bean : list) {
                // Deselecting removes only the loaded rows from the selection. The count then
                // falls to whatever remains that is not in list, which is 0 right after a full
                // select-all.
                bean.setSelect(false);
                mPatientItemBeanList.remove(bean);
            }
            mTvPatientSelected.setText("全选");
            adapter.updateData(list, false);
        }
        // The count label is rebuilt from R.string.str_sui_patient with the selection size as
        // text. The strip is then rebound so that it matches the selection.
        tvSuiPatient.setText(String.format(this.getResources().getString(R.string.str_sui_patient), "" + mPatientItemBeanList.size()));
        patientAdapter.updateData(mPatientItemBeanList);
        //更新显示

        adapter.notifyDataSetChanged();
    }


    /**
     * Stores the upper date bound for the next fetch. Like setFirstCheckTime, it does not reload
     * by itself.
     */
    public void setLastCheckTime(String lastCheckTime) {
        this.lastCheckTime = lastCheckTime;
    }

    /**
     * Builds the fragment with its arguments in a Bundle. initData later reads the "layoutId" and
     * "tag" keys back, with defaults 0 and "". If anything inside the try throws, null is
     * returned.
     */
    public static FollowUpListFragment newInstance(String title, int layoutId, String tag) {

        //实例一个bundle对象，用来保存需要传递的数据；
        FollowUpListFragment fragment = null;
        try {
            Bundle bundle = new Bundle();
            bundle.putString(CLASS_KEY, title);
            bundle.putString("tag", tag);
            bundle.putInt("layoutId", layoutId);
            fragment = new FollowUpListFragment();
            fragment.setArguments(bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_follow_up;
    }

    @Override
    protected void initView(View view) {

        // Creates the row adapter over the shared list field. initData registers the mark listener
        // on this adapter, so initView must run before initData.
        MyLinearLayoutManager manager = new MyLinearLayoutManager(mContext);
        rv.setLayoutManager(manager);
        adapter = new FollowUpSelectAdapter(getActivity(), list);
        rv.setAdapter(adapter);

        adapter.setOnLongItemClickListener(new FollowUpSelectAdapter.OnItemLongClickListener() {
            @Override
            public void OnItemLongClickListener() {
                // A long press enters check mode: it shows the button container, refreshes the
                // count, switches the adapter to MODE_CHECK, scrolls to the top and posts
                // "openMsg" so that listeners can react.
                mLlBtnContainer.setVisibility(View.VISIBLE);
                tvSuiPatient.setText(String.format(getResources().getString(R.string.str_sui_patient), "" + mPatientItemBeanList.size()));
                adapter.setEditMode(MODE_CHECK);
                rv.scrollToPosition(0);

                //发广播更改显示
                KeywordsBean firstCheck = new KeywordsBean();
                firstCheck.type = "openMsg";
                RxBus.getDefault().post(firstCheck);
            }
        });

        adapter.setOnCheckItemClickListener(new FollowUpSelectAdapter.OnItemclickListener() {
            @Override
            public void itemOnEditStatusListener(int position, PatientDataOfDept info, boolean isCheck) {
                Log.e("ss", "itemOnEditStatusListener: " + position);
                // Any single tick or untick resets the select-all toggle to Off, so the next press
                // of the select-all label selects every row again.
                if (isCheck) {
                    mPatientItemBeanList.add(info);
                } else {
                    mPatientItemBeanList.remove(info);
                }
                tvSuiPatient.setText(String.format(getResources().getString(R.string.str_sui_patient), "" + mPatientItemBeanList.size()));
                mTvPatientSelected.setText("全选");
                isModify = ToggleState.Off;

                patientAdapter.updateData(mPatientItemBeanList);
            }

            @Override
            public void itemOnUnEditStatusListener(int positon, PatientDataOfDept info) {
            }
        });

        rv.setItemAnimator(new DefaultItemAnimator());
        rv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes the touch, so the list ignores gestures while a request
                // is in flight.
                return mIsRefreshing;
            }
        });
        mTvPatientSelected.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setAllSelect();
            }
        });
        // Starts the refresh animation, which fires onRefresh once the listener registered in
        // initData is attached.
        srl.autoRefresh();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void initData() {

        try {
            Bundle bundle = getArguments();
            // Reads back the arguments that newInstance stored. A fragment created without
            // arguments throws here, and the catch also skips the refresh setup that follows in
            // this try.
            mLayoutId = bundle.getInt("layoutId", 0);
            mTag = bundle.getString("tag", "");
            // Load-more is disabled while the content does not fill the screen, and it fires
            // automatically when the user scrolls to the end.
            srl.setEnableLoadMoreWhenContentNotFull(false);
            srl.setEnableAutoLoadMore(true);
            srl.autoRefresh();
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        adapter.setOnMarkCallBackListener(new FollowUpSelectAdapter.OnMarkCallBackListener() {
            @Override
            public void onUpdateMarkCallBack(View view, PatientDataOfDept bean) {
                //标识查询
                updateBookmarkInfo(view, bean); //调用更新刷新方法
            }

            @Override
            public void onAddMarkCallBack(View view, PatientDataOfDept bean, List<ListPatientBookmarkBean> beanList) {
                //标识添加
                //点击则显示popWindow
                final BookmarkUtils bookMarkUtils = BookmarkUtils.getInstance(mContext, null, getActivity());
                bookMarkUtils.setUpDataListener(FollowUpListFragment.this);
                bookMarkUtils.initData(mContext, bean);//数据初始化
                bookMarkUtils.popBookMarkView(view, bean.getListPatientBookmark(), beanList); //调用popWindow接口
            }
        });

        doAdapter();
        srl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout layout) {

                try {

                    long currentTime = System.currentTimeMillis();
                    // 两次点击按钮之间的点击间隔不能少于1000毫秒
                    if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
                        lastClickTime = currentTime;
                        if (visibleToUser) {
                            if (TextUtils.isEmpty(keywords)) {
                                // With pageNo 1 this reads "keyName1", the second ten-item chunk.
                                // pageNo moves forward only when that page exists.
                                List list1 = groupList(groupMap, pageNo);
                                List list2 = groupList(eyeGroupMap, pageNo);
                                if (list1 != null) {

                                    FollowUpListFragment.this.list.addAll(list1);
                                    FollowUpListFragment.this.eyeList.addAll(list2);
                                    adapter.updateData(FollowUpListFragment.this.list, false);
                                    pageNo += 1;
                                }
                            }
                        }
                        // Also ends the load-more indicator when nothing was appended.
                        showEmpty();
                    } else {
                        layout.finishLoadMore();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout layout) {

                try {

                    long currentTime = System.currentTimeMillis();
                    // 两次点击按钮之间的点击间隔不能少于1000毫秒
                    if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
                        lastClickTime = currentTime;
                        // A refresh clears both lists and page state before fetching, so the
                        // response replaces the content rather than adding to it.
                        if (isBtnSelect == false) {
                            list.clear();
                            eyeList.clear();
                            pageNo = 1;
                            getListData(mBookmarkIds);
                        }
                    } else {
                        layout.finishRefresh();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        //Rv滚动事件
        rv.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView Rv, int dx, int dy) {
                super.onScrolled(Rv, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView Rv, int newState) {
                super.onScrollStateChanged(Rv, newState);
                // The first and last visible positions are recorded only when the scroll state
                // changes, not on every scrolled pixel.
                RecyclerView.LayoutManager manager = Rv.getLayoutManager();
                if (manager instanceof LinearLayoutManager) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) manager;
                    lastItemPosition = layoutManager.findLastVisibleItemPosition();
                    firstItemPosition = layoutManager.findFirstVisibleItemPosition();
                }
            }
        });

        mRvPatient.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        mRvPatient.setItemAnimator(new DefaultItemAnimator());

        // Rows of the selected-patient strip show either the full name or its masked form,
        // depending on isOpenEye at bind time. The eye events therefore rebind the strip after
        // changing the flag.
        patientAdapter = SlimAdapter.create()
                .register(R.layout.item_one_follow_up_tv, new SlimInjector<PatientDataOfDept>() {
                    @Override
                    public void onInject(PatientDataOfDept item, IViewInjector injector) {
                        if (isOpenEye) {
                            injector.text(R.id.tv_select_name, item.getPatientname());
                        } else {
                            injector.text(R.id.tv_select_name, SensitiveInfoUtils.chineseNameStr(item.getPatientname()));
                        }
                    }
                })
                .attachTo(mRvPatient)
                .updateData(mPatientItemBeanList);

        // Any earlier subscription is disposed before subscribing again, so running initData again
        // does not handle each event twice.
        if (mKeywordsDisposable != null) {
            mKeywordsDisposable.dispose();
        }
        mKeywordsDisposable = RxBus.getDefault().toObservable(KeywordsBean.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<KeywordsBean>() {
            @Override
            public void accept(KeywordsBean keywords) throws Exception {


                try {
                    // Date events only store the new bound. The list is reloaded later by a
                    // refresh or by updateDateTime.
                    if (keywords.type.equals("firstCheckTime")) {
                        firstCheckTime = keywords.keywords;
                    } else if (keywords.type.equals("lastCheckTime")) {
                        lastCheckTime = keywords.keywords;
                    } else if (keywords.type.equals("closeEye")) {
                        isOpenEye = false;
                        isItemUpdata = true;
                        // When the keywords field is empty, the list and eyeList copies are shown.
                        // Otherwise the mList and mEyeList copies are used. The boolean passed to
                        // updateEyeData tells the adapter whether names are revealed.
                        if (TextUtils.isEmpty(FollowUpListFragment.this.keywords)) {
                            adapter.updateEyeData(list, false);
                            adapter.notifyDataSetChanged();
                        } else {
                            adapter.updateEyeData(mList, false);
                            adapter.notifyDataSetChanged();
                        }
                        patientAdapter.updateData(mPatientItemBeanList);
                    } else if (keywords.type.equals("openEye")) {
                        isOpenEye = true;
                        isItemUpdata = true;
                        if (TextUtils.isEmpty(FollowUpListFragment.this.keywords)) {
                            adapter.updateEyeData(eyeList, true);
                            adapter.notifyDataSetChanged();
                        } else {
                            adapter.updateEyeData(mEyeList, true);
                            adapter.notifyDataSetChanged();
                        }
                        patientAdapter.updateData(mPatientItemBeanList);
                    } else if (keywords.type.equals("bookmark_btn")) {
                        try {
                            String item = keywords.keywords;
                            // The ids are kept even when no reload happens, so the next refresh,
                            // visibility change or bookmark update sends them.
                            mBookmarkIds = item;
                            if (TextUtils.isEmpty(FollowUpListFragment.this.keywords)) {
                                list.clear();
                                eyeList.clear();
                                pageNo = 1;
                                getListData(item); //调用获取有标记病人的方法
                            }
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


    }

    /**
     * For a LinearLayoutManager, including its subclasses, returns the adapter position of the
     * last visible row. Other managers fall back to -1.
     */
    public int getLastVisiblePosition() {
        int position;
        RecyclerView.LayoutManager layoutManager = rv.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            position = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        } else if (layoutManager instanceof GridLayoutManager) {
            position = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager layoutManager1 = (StaggeredGridLayoutManager) layoutManager;
            int[] lastVisiblePositions = new int[layoutManager1.getSpanCount()];
            layoutManager1.findLastVisibleItemPositions(lastVisiblePositions);
            ArrayList<Integer> integers = new ArrayList<>(lastVisiblePositions.length);
            position = integers != null && integers.size() != 0 ? integers.get(integers.size() - 1) : -1;
        } else {
            position = -1;
        }
        return position;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        try {
            // Visibility drives both the load-more gate and the RxBus registration. Becoming
            // visible also reloads page 1.
            if (isVisibleToUser) {
                visibleToUser = true;
                onVisible();
            } else {
                visibleToUser = false;
                onInvisible();
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    private void onInvisible() {
        RxBus.getDefault().unregister(this);
    }

    private void onVisible() {
        try {

            // Set before the request is made, so touches are blocked until onResponse or onFailure
            // clears the flag.
            mIsRefreshing = true;
            RxBus.getDefault().register(this);
            pageNo = 1;
            list.clear();
            getListData(mBookmarkIds);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /***
     * 获取当前研究组所有病人信息列表
     */
    private void getListData(final String bookmarkIds) {

        // Adding zero days leaves the calendar on the current date, so by default both bounds are
        // today's date formatted by DateUtil.date2yyMMdd, a one-day range.
        if (firstCheckTime == null || lastCheckTime == null) {
            Calendar ca = Calendar.getInstance();
            ca.setTime(new Date());//设置时间为当前时间
            ca.add(Calendar.DATE, 0);
            firstCheckTime = DateUtil.date2yyMMdd(ca.getTime());
            ca.add(Calendar.DATE, 0);
            lastCheckTime = DateUtil.date2yyMMdd(ca.getTime());
        }

        // The doctor's name, id and hospital id are read from values stored under the keys
        // "DOCTORNAME", "doctorId" and "hospitalId", and are sent with every request.
        final String doctorName = RxSPTool.getString(MyApplication.AppContext, "DOCTORNAME");
        String doctorId = RxSPTool.getString(MyApplication.AppContext, "doctorId");
        String hosptialId = RxSPTool.getString(MyApplication.AppContext, "hospitalId");
        // 开始请求
        RetrofitManager.getRetrofit().create(ApiService.class).postListreport(mState, firstCheckTime, lastCheckTime, doctorName, hosptialId, doctorId, bookmarkIds).enqueue(new Callback<ResponseBody>() {

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                try {

                    // The touch block is lifted first, and both lists are cleared before parsing,
                    // so every exit below leaves the view showing only this response.
                    mIsRefreshing = false;
                    String result = null;
                    list.clear();
                    eyeList.clear();
                    List list1 = new ArrayList();
                    List list2 = new ArrayList();
                    try {
                        if (response.body() != null) {
                            result = response.body().string();
                        }
                        // A missing body, or one whose reading fails and leaves result null, ends
                        // at the empty state.
                        if (result == null) {
                            DialogUtils.dismiss();
                            showEmpty();
                            return;
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    JSONObject jsonObject1 = null;
                    try {
                        jsonObject1 = new JSONObject(result);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // A code containing "400" is treated as no data. Any exception thrown while
                    // reading the JSON falls through to the outer catch, which also dismisses the
                    // dialog and shows the empty state.
                    if (jsonObject1.getString("code").contains("400")) {
                        DialogUtils.dismiss();
                        showEmpty();
                    } else {
                        String dataCode = "";
                        JSONObject jsonObject = null;
                        try {
                            dataCode = jsonObject1.getString("data");
                            if (TextUtils.isEmpty(dataCode)) {
                                DialogUtils.dismiss();
                                showEmpty();
                                return;
                            }
                            jsonObject = jsonObject1.getJSONObject("data");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        try {
                            String recoders = "";
                            // A data payload of ten characters or fewer is treated as holding no
                            // records. For example, "{}" has length 2 and leads straight to the
                            // empty view.
                            if (dataCode.length() <= 10) {
                                DialogUtils.dismiss();
                                showEmpty();
                                return;
                            }
                            recoders = jsonObject.getString("ws");
                            if (!TextUtils.isEmpty(recoders)) {
                                // Parsing the "ws" array twice gives two independent sets of
                                // beans, one for list and one for eyeList. Each toPatients call
                                // also clears and refills the shared report cache.
                                list1 = toPatients(GsonUtils.parseJsonToList(recoders, new TypeToken<List<WsReportForAppBean>>() {
                                }.getType()));
                                list2 = toPatients(GsonUtils.parseJsonToList(recoders, new TypeToken<List<WsReportForAppBean>>() {
                                }.getType()));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        DialogUtils.dismiss();
                        // The lists are filled before showEmpty so that it sees the new size and
                        // shows the content view rather than the empty layout.
                        FollowUpListFragment.this.eyeList.addAll(list2);
                        FollowUpListFragment.this.list.addAll(list1);
                        showEmpty();

                        adapter.updateData(FollowUpListFragment.this.list, false);
                        adapter.notifyDataSetChanged();
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                    DialogUtils.dismiss();
                    showEmpty();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // On a network failure, the touch block is lifted and the refresh indicators are
                // stopped. The lists keep whatever they held before the call.
                mIsRefreshing = false;
                showEmpty();
                DialogUtils.dismiss();
            }
        });
    }

    /** 随访患者取自报告（报告同时留在 WsReportListCache 供随访记录页用） */
    private List<PatientDataOfDept> toPatients(List<WsReportForAppBean> reports) {
        // The cache is cleared before adding, so it holds only the reports from the latest
        // conversion, which other screens can read.
        WsReportListCache.getWsReportList().clear();
        WsReportListCache.getWsReportList().addAll(reports);
        return PatientDataOfDept.fromReports(reports);
    }

    private void doAdapter() {

    }

    private String autoSplitText(final TextView tv) {
        final String rawText = tv.getText().toString(); //原始文本
        // Returns the text as it stands. The measured width is not applied to it.
        tv.getPaint();
        final int tvWidth = tv.getWidth() - tv.getPaddingLeft() - tv.getPaddingRight(); //控件可用宽度

        return rawText;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            // removeCallbacksAndMessages(null) drops every pending runnable and message on this
            // main-thread handler, so nothing queued runs while the fragment is paused.
            handler.removeCallbacks(null);
            handler.removeCallbacksAndMessages(null);
        } catch (Exception exception) {

            exception.printStackTrace();
        }
    }

    //自定义一个分组方法:
    public Map groupList(List list) {

        // Splits the list into chunks of ten. Example: 23 items give keyName0 for items 0 to 9,
        // keyName1 for 10 to 19 and keyName2 for items 20 to 22, where pageSize drops to 3. The
        // chunks are subList views, so they are backed by the source list. A null list throws
        // inside the try, and null is returned.
        int pageSize = 10;
        int listSize = 0;
        int page = 0;
        Map<String, List> pageElementMap = null;

        try {
            /*对list进行分类*/
            listSize = list.size(); //记录集合的初始长度
            pageElementMap = new HashMap<String, List>(); //用来保存所有的分页
            pageSize = 10;
            page = 0;
            /*进行分页处理分批处理*/
            for (int i = 0; i < list.size(); i += 10) {
                if (i + 10 > listSize) {
                    pageSize = listSize - i; //最后一页的长度
                }
                List listSub = list.subList(i, i + pageSize);
                pageElementMap.put("keyName" + page, listSub);
                page++;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pageElementMap;
    }

    //将分类后的数据取出用于现实：
    public List groupList(Map map, int page) {

        // Returns null when no chunk exists for that page number.
        List list = (List) map.get("keyName" + page);
        return list;
    }

    private void showEmpty() {
        try {
            // Both refresh and load-more are finished on every call, so the indicators stop
            // whichever one started the load.
            if (srl != null) {
                srl.finishRefresh();
                srl.finishLoadMore();
            }
            if (list.size() == 0) {
                msv.showEmpty(R.layout.empty_workstation_retry_small_view, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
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
        // Ends the RxBus subscription so that events no longer reach a destroyed fragment.
        if (mKeywordsDisposable != null) {
            mKeywordsDisposable.dispose();
            mKeywordsDisposable = null;
        }
    }

    public AppBarLayout getAppBarLayout() {
        return appBarLayout;
    }

    public void setAppBarLayout(AppBarLayout appBarLayout) {
        this.appBarLayout = appBarLayout;
    }

    //提供一个用于刷新数据的方法
    public void updateDateTime() {
        // Used after the date range changes. It starts the refresh animation and refetches page 1
        // with the current bookmark ids.
        try {
            srl.autoRefresh();
            pageNo = 1;
            getListData(mBookmarkIds);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
     * 布局完成后按控件宽度重新设置文本
     * */
    private class OnTvGlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
        @Override
        public void onGlobalLayout() {
            // The listener removes itself first, so it runs once per registration. It uses the
            // textView field, which must be set before the listener is added.
            textView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

            String fitString = autoSplitText(textView);
            if (!TextUtils.isEmpty(fitString)) {

                textView.setText(fitString);
            }
        }
    }

    /**
     * Callback contract for a state flag and for doctor summary data. The setters below only store
     * the listeners.
     */
    public interface OnStateCallBackListener {
        public void onStateCallBack(boolean isSwitchRemote);
    }

    public interface OnInfoCallBackListener {
        public void onInfoCallBack(BeanDoctorSum sum);
    }


    /**
     * 设置信息回调的监听器
     *
     * @param listener
     */
    public void setOnInfoCallBackListener(OnInfoCallBackListener listener) {
        this.mOnInfoCallBackListener = listener;
    }

    public void setOnStateCallBackListener(OnStateCallBackListener listener) {
        this.mOnStateCallBackListener = listener;
    }

    /**
     * Edit-mode values for FollowUpSelectAdapter. MODE_CHECK is passed on a long press to show the
     * check boxes.
     */
    private static int MODE_CHECK = 1;
    private static int MODE_UNCHECK = 0;

    private void updateBookmarkInfo(final View view, final PatientDataOfDept bean) {

        String doctorId = RxSPTool.getString(mContext, "doctorId");
        // Fetches the patient's bookmarks, keyed by patient id and the stored doctor id. The
        // schedulers come from RxSchedulers, and the subscription is bound through
        // bindAutoDispose.
        RetrofitManager.getRetrofit().create(ApiService.class).queryPatientBookmark(bean.getId(), doctorId)
                .compose(RxSchedulers.<BaseBean<List<ListPatientBookmarkBean>>>applySchedulers())
                .as(this.<BaseBean<List<ListPatientBookmarkBean>>>bindAutoDispose())
                .subscribe(new RequestCallback<BaseBean<List<ListPatientBookmarkBean>>>() {

                    @Override
                    protected void onSuccess(Object data) {//返回的bookmarkList

                        try {
                            // The fetched bookmarks are wrapped in a report bean carrying the
                            // patient id, because popBookMarkContentView takes a report bean. The
                            // fragment is set as listener so that edits reload the list.
                            final List bookmarkList = (List) data;
                            WsReportForAppBean reportBean = new WsReportForAppBean();
                            reportBean.setListPatientBookmark(bookmarkList);
                            reportBean.setPatient_ID(bean.getId());

                            final BookmarkUtils markUtils = BookmarkUtils.getInstance(mContext, null, getActivity());
                            markUtils.setUpDataListener(FollowUpListFragment.this);
                            markUtils.popBookMarkContentView(mContext, view, reportBean);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    protected void onFailure(String code) {
                        //标记接口请求失败处理
                    }

                });
    }
}
