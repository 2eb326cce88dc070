/*
 * Shows a doctor's follow-up report records for a date range in a pull-to-refresh list, with
 * patient-name search, a toggle between full and SensitiveInfoUtils-formatted names, multi-select
 * of patients, and per-patient bookmark labels. In list mode, getListData fetches the whole result
 * set, splits it into ten-item pages held in groupMap and eyeGroupMap, and shows page 0;
 * onLoadMore appends later pages from those maps without another request. In search mode,
 * queryPatientName fills mList and mEyeList in one response with no paging. The keywords field is
 * the switch between the two modes: empty means list mode and non-empty means search mode, and
 * almost every handler branches on it. RxBus KeywordsBean events from elsewhere change the date
 * range, the name display and the bookmark filter.
 */
package com.obletia.digestiondoctor.ui.activity;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.classic.common.MultipleStatusView;
import com.google.gson.reflect.TypeToken;
import com.heaven7.android.dragflowlayout.ClickToDeleteItemListenerImpl;
import com.heaven7.android.dragflowlayout.DragAdapter;
import com.heaven7.android.dragflowlayout.DragFlowLayout;
import com.heaven7.android.dragflowlayout.IViewObserver;
import com.obletia.digestiondoctor.MyApplication;
import com.obletia.digestiondoctor.R;
import com.obletia.digestiondoctor.adapter.FollowUpSelectAdapter;
import com.obletia.digestiondoctor.bean.BaseBean;
import com.obletia.digestiondoctor.bean.BeanDoctorSum;
import com.obletia.digestiondoctor.bean.ListPatientBookmarkBean;
import com.obletia.digestiondoctor.bean.PatientDataOfDept;
import com.obletia.digestiondoctor.bean.WsReportForAppBean;
import com.obletia.digestiondoctor.eventbusbean.KeywordsBean;
import com.obletia.digestiondoctor.http.RequestCallback;
import com.obletia.digestiondoctor.http.RetrofitManager;
import com.obletia.digestiondoctor.http.RxSchedulers;
import com.obletia.digestiondoctor.http.apiservice.ApiService;
import com.obletia.digestiondoctor.ui.base.BaseActivity;
import com.obletia.digestiondoctor.ui.view.DialogUtils;
import com.obletia.digestiondoctor.utils.BookmarkUtils;
import com.obletia.digestiondoctor.utils.DateUtil;
import com.obletia.digestiondoctor.utils.GsonUtils;
import com.obletia.digestiondoctor.utils.KeyboardUtils;
import com.obletia.digestiondoctor.utils.MyLinearLayoutManager;
import com.obletia.digestiondoctor.utils.RxSPTool;
import com.obletia.digestiondoctor.utils.SendMsgUtils;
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

public class FollowUpQueryListActivity extends BaseActivity implements BookmarkUtils.OnUpDataListener {

    @BindView(R.id.tv_nav_title)
    TextView tv_Title;
    @BindView(R.id.img_list_delete)
    ImageView imgListDelete;
    /**
     * Bound as an EditText despite the id. Its IME search action, the delete key handling in
     * dispatchKeyEvent and the clear button decide the value of keywords and so which mode the
     * list is in.
     */
    @BindView(R.id.ll_search_keywords)
    EditText mEtWorkStationKeywords;
    @BindView(R.id.rv_common_list)
    RecyclerView rv;
    @BindView(R.id.srl_common_list)
    SmartRefreshLayout srl;
    @BindView(R.id.msv_common_list)
    MultipleStatusView msv;
    @BindView(R.id.iv_more)
    ImageView ivMore;
    @BindView(R.id.tv_sui_patient)
    TextView tvSuiPatient;
    /**
     * Horizontal strip showing the patients currently checked in multi-select mode; patientAdapter
     * binds it to mPatientItemBeanList.
     */
    @BindView(R.id.rv_patient)
    RecyclerView mRvPatient;
    /**
     * Hidden until a long-press on a list item puts the adapter into check mode.
     */
    @BindView(R.id.ll_btn_container)
    View mLlBtnContainer;
    @BindView(R.id.tv_patient_selected)
    TextView mTvPatientSelected;

    static final String TAG = "FollowUpQueryListActivity";
    TextView tvSplitText;

    private String followQueryTitle;

    /**
     * Sent unchanged as the first argument of every postListreport request; nothing in this class
     * reassigns it.
     */
    private String mState = "-3";
    /**
     * Shared by both modes: updateData and updateEyeData are handed list/eyeList when keywords is
     * empty, and mList/mEyeList otherwise.
     */
    FollowUpSelectAdapter adapter;

    /**
     * Counterpart of the RxBus register call in onVisible.
     */
    private void onInvisible() {
        RxBus.getDefault().unregister(this);
    }

    /**
     * Set after each full fetch to whether more than one ten-item page exists, and checked by
     * onLoadMore. It is not cleared when the last page is appended; onLoadMore stops on its own
     * because the page lookup then returns null.
     */
    protected boolean hasMoreData;
    /**
     * Start and end of the report date range, as strings. Both stay null until an RxBus event or a
     * setter assigns them; getListData fills both with today's date if either is still null.
     */
    private String firstCheckTime;
    private String lastCheckTime;
    /**
     * While true, the touch listener on rv consumes every touch so the list can't be scrolled or
     * tapped. It is set by onVisible and cleared when a getListData response arrives.
     */
    private boolean mIsRefreshing;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_fw_up_query_list;
    }

    /**
     * Only stores the value. The next getListData call uses it; no reload is started here.
     */
    public void setFirstCheckTime(String firstCheckTime) {
        this.firstCheckTime = firstCheckTime;
    }

    public void setLastCheckTime(String lastCheckTime) {
        this.lastCheckTime = lastCheckTime;
    }

    /**
     * List-mode data shown to the adapter, built up one ten-item page at a time from groupMap.
     */
    private List<PatientDataOfDept> list = new ArrayList<>();
    /**
     * List-mode data for the full-name display, built page by page from eyeGroupMap in step with
     * list, so index i in both refers to the same record.
     */
    private List<PatientDataOfDept> eyeList = new ArrayList<>();
    /**
     * Search-mode data from queryPatientName, replaced wholesale on each search response.
     */
    private List<PatientDataOfDept> mList = new ArrayList<>();
    /**
     * Search-mode counterpart of eyeList. It is parsed by a separate call on the same JSON as
     * mList.
     */
    private List<PatientDataOfDept> mEyeList = new ArrayList<>();
    private List<PatientDataOfDept> listServer = new ArrayList<>();

    SendMsgUtils sendMsgUtils;
    /**
     * Empty string means list mode. Every reset path assigns "" before reloading, so handlers that
     * test TextUtils.isEmpty(keywords) switch back to list and eyeList.
     */
    private String keywords = "";

    /**
     * Wires the list, selection strip, search box and eye button, then starts the first refresh.
     * The data request runs from the refresh callbacks registered in initListeners or from the
     * search handlers.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        // The more icon doubles as the name-display button; it starts in the closed image,
        // matching isOpenEye being false.
        ivMore.setVisibility(View.VISIBLE);
        ivMore.setImageResource(R.drawable.btn_home_shut_down);

        sendMsgUtils = SendMsgUtils.getInstance(context, FollowUpQueryListActivity.this, null, null);

        MyLinearLayoutManager manager = new MyLinearLayoutManager(context);
        rv.setLayoutManager(manager);
        // The adapter starts on the same list instance that getListData and onLoadMore later fill.
        adapter = new FollowUpSelectAdapter(this, list);
        rv.setAdapter(adapter);
        // A long-press on an item enters multi-select: the button row is shown, the selection is
        // emptied, the adapter switches to MODE_CHECK and the list jumps back to the top.
        adapter.setOnLongItemClickListener(new FollowUpSelectAdapter.OnItemLongClickListener() {
            @Override
            public void OnItemLongClickListener() {
                mLlBtnContainer.setVisibility(View.VISIBLE);
                tvSuiPatient.setText(String.format(getResources().getString(R.string.str_sui_patient), mPatientItemBeanList.size() + ""));
                mPatientItemBeanList.clear();
                adapter.setEditMode(MODE_CHECK);
                rv.scrollToPosition(0);

                sendMsgUtils.onViewClicked();
            }
        });

        // Keeps mPatientItemBeanList in step with the checkboxes. remove(bean) drops the first
        // equal element, so one uncheck undoes one check. The count label and the strip are
        // rebound after every change, and the toggle text goes back to its select-all label.
        adapter.setOnCheckItemClickListener(new FollowUpSelectAdapter.OnItemclickListener() {
            @Override
            public void itemOnEditStatusListener(int position, PatientDataOfDept bean, boolean isChecked) {
                if (isChecked) {
                    mPatientItemBeanList.add(bean);
                } else {
                    mPatientItemBeanList.remove(bean);
                }
                tvSuiPatient.setText(String.format(getResources().getString(R.string.str_sui_patient), mPatientItemBeanList.size() + ""));
                mTvPatientSelected.setText("全选");
                patientAdapter.updateData(mPatientItemBeanList);


            }

            @Override
            public void itemOnUnEditStatusListener(int position, PatientDataOfDept patientItemBean) {

            }
        });


        rv.setItemAnimator(new DefaultItemAnimator());
        // Returning true consumes the touch, so the list ignores input for as long as
        // mIsRefreshing is true.
        rv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return mIsRefreshing;
            }
        });



        mRvPatient.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        mRvPatient.setItemAnimator(new DefaultItemAnimator());

        // The injector reads isOpenEye when each row is bound, so a row only changes its name form
        // when updateData is called again. Every eye toggle path that should affect the strip
        // calls patientAdapter.updateData for that reason.
        patientAdapter = SlimAdapter.create()
                .register(R.layout.item_one_follow_up_tv, new SlimInjector<PatientDataOfDept>() {
                    @Override
                    public void onInject(final PatientDataOfDept data, final IViewInjector injector) {
                        if (isOpenEye) {
                            injector.text(R.id.tv_select_name, data.getPatientname());
                        } else {
                            injector.text(R.id.tv_select_name, SensitiveInfoUtils.chineseNameStr(data.getPatientname()));
                        }
                    }
                }).attachTo(mRvPatient)
                .updateData(mPatientItemBeanList);


        // The refresh animation's onRefresh callback runs the actual reload, throttled by
        // lastClickTime.
        srl.autoRefresh();
        mEtWorkStationKeywords.setOnEditorActionListener(new TextView.OnEditorActionListener() {


            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action is handled. Returning false at the end lets the
                // editor keep its default behaviour for every action.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String tempKeywords = mEtWorkStationKeywords.getText().toString().trim();
                    // Non-empty text enters search mode: keywords is set before anything else so
                    // the refresh callback and later handlers take the search branch. The old
                    // search results are cleared before the new query is sent.
                    if (!TextUtils.isEmpty(tempKeywords)) {
                        keywords = tempKeywords;
                        if (srl != null)
                            srl.autoRefresh();
                        mList.clear();
                        mEyeList.clear();
                        adapter.notifyDataSetChanged();
                        // The hospital id comes from RxSPTool storage and is passed as the hospNo
                        // argument of the search request.
                        String hospId = RxSPTool.getString(FollowUpQueryListActivity.this, "hospitalId");
                        queryPatientName(keywords, hospId);
                        KeyboardUtils.hideSoftInput(mEtWorkStationKeywords);

                    } else {
                        // Submitting an empty box returns to list mode and reloads page 1. An
                        // empty bookmark string is passed here rather than mBookmarkIds.
                        keywords = tempKeywords;
                        keywords = keywords;
                        pageNo = 1;
                        list.clear();
                        eyeList.clear();
                        adapter.notifyDataSetChanged();
                        getListData("");
                        KeyboardUtils.hideSoftInput(mEtWorkStationKeywords);
                    }
                }


                return false;
            }
        });

        // 长按显示眼睛
        findViewById(R.id.iv_more).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    handler.postDelayed(longPressRunnable, 800);
                }

                if (event.getAction() == MotionEvent.ACTION_UP) {
                    handler.removeCallbacks(longPressRunnable);
                    ivMore.setImageResource(R.drawable.btn_home_shut_down);
                    isOpenEye = false;
                    isItemUpdata = true;
                    // Picks the list of the current mode, so releasing during a search restores
                    // mList rather than list.
                    if (TextUtils.isEmpty(keywords)) {
                        adapter.updateEyeData(list, false);
                        adapter.notifyDataSetChanged();
                    } else {
                        adapter.updateEyeData(mList, false);
                        adapter.notifyDataSetChanged();
                    }
                    patientAdapter.updateData(mPatientItemBeanList);


                }
                return true;
            }
        });

        mTvPatientSelected.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setAllSelect();
            }
        });
    }

    /**
     * 全选或取消全选
     */
    public void setAllSelect() {
        // isModify flips on each call. Turning it On empties the selection and then checks and
        // adds every item of the current mode's list. Turning it Off unchecks and removes only
        // those items. For example, 12 items in list mode give a count of 12, and the next tap
        // brings it back to 0. The else-if always matches when the state is not On.
        if (isModify != ToggleState.On) {
            isModify = ToggleState.On;
            mPatientItemBeanList.clear();
            mTvPatientSelected.setText("取消");
            if (TextUtils.isEmpty(keywords)) {
                for (PatientDataOfDept bean : list) {
                    bean.setSelect(true);
                    mPatientItemBeanList.add(bean);
                }
                adapter.updateData(list, true);
            } else {
                for (PatientDataOfDept bean : mList) {
                    bean.setSelect(true);
                    mPatientItemBeanList.add(bean);
                }
                adapter.updateData(mList, true);
            }


            sendMsgUtils.animationOut();

        } else if (isModify != ToggleState.Off) {
            isModify = ToggleState.Off;
            mTvPatientSelected.setText("全选");
            if (TextUtils.isEmpty(keywords)) {
                for (PatientDataOfDept bean : list) {
                    bean.setSelect(false);
                    mPatientItemBeanList.remove(bean);
                }
                adapter.updateData(list, false);
            } else {
                for (PatientDataOfDept bean : mList) {
                    bean.setSelect(false);
                    mPatientItemBeanList.remove(bean);
                }
                adapter.updateData(mList, false);
            }
        }
        // The count label, the strip and the main list are refreshed after either branch, so they
        // always agree with mPatientItemBeanList.
        tvSuiPatient.setText(String.format(getResources().getString(R.string.str_sui_patient), mPatientItemBeanList.size() + ""));
        patientAdapter.updateData(mPatientItemBeanList);
        adapter.notifyDataSetChanged();
    }



    /**
     * Select-all state for setAllSelect. Individual checkbox changes do not update it.
     */
    private ToggleState isModify = ToggleState.Off;

    enum ToggleState {
        On,
        Off
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Sets the title and load-more behaviour, registers the bookmark callbacks, the refresh and
     * load-more listener and the scroll tracker, and subscribes to KeywordsBean events. The
     * subscription is tied to bindAutoDispose.
     */
    @Override
    protected void initListeners() {
        try {
            tv_Title.setText("随访记录查询");

            // Load-more is not offered while the loaded rows don't fill the screen. Auto load-more
            // fires when the user scrolls to the bottom.
            srl.setEnableLoadMoreWhenContentNotFull(false);
            srl.setEnableAutoLoadMore(true);
            srl.autoRefresh();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // Tapping an existing mark first fetches the patient's current bookmarks
        // (updateBookmarkInfo). Adding a mark opens the BookmarkUtils popup with the patient's
        // labels and the candidate list2. In both cases this activity is registered as the update
        // listener, so onUpDataCall reloads the list afterwards.
        adapter.setOnMarkCallBackListener(new FollowUpSelectAdapter.OnMarkCallBackListener() {
            @Override
            public void onUpdateMarkCallBack(View v, PatientDataOfDept childrenBean) {
                updateBookmarkInfo(v, childrenBean);
            }

            @Override
            public void onAddMarkCallBack(View v, PatientDataOfDept childrenBean, List<ListPatientBookmarkBean> list2) {
                BookmarkUtils bookmarkUtils = BookmarkUtils.getInstance(context, FollowUpQueryListActivity.this, null);
                bookmarkUtils.setUpDataListener(FollowUpQueryListActivity.this);
                bookmarkUtils.initData(context, childrenBean);
                bookmarkUtils.popBookMarkView(v, childrenBean.getListPatientBookmark(), list2);
            }
        });

        doAdapter();

        srl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                try {
                    long currentClickTime = System.currentTimeMillis();
                    // lastClickTime is shared with onRefresh and is static, so a refresh and a
                    // load-more within 1000 ms of each other, even across instances, lets only the
                    // first one run.
                    if (currentClickTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
                        lastClickTime = currentClickTime;
                        if (hasMoreData) {
                            // Pages come from the already-fetched groupMap; no request is made.
                            // After a fetch pageNo is 1 because page 0 is already shown. With 25
                            // records (keys 0 to 2), calls append page 1, then page 2, and then
                            // groupList returns null and nothing is added. In search mode nothing
                            // is appended, because search results arrive whole.
                            if (TextUtils.isEmpty(keywords)) {
                                List data = groupList(groupMap, pageNo);
                                List eyeData = groupList(eyeGroupMap, pageNo);
                                if (data != null) {
                                    list.addAll(data);
                                    // groupMap and eyeGroupMap are built from lists of equal
                                    // length, so whenever a page exists in one it exists in the
                                    // other.
                                    eyeList.addAll(eyeData);
                                    adapter.updateData(list, false);
                                    pageNo++;
                                }
                            }
                        }
                        showEmpty();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                try {
                    long currentClickTime = System.currentTimeMillis();
                    if (currentClickTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
                        lastClickTime = currentClickTime;
                        // List mode clears both page lists and reloads from page 1 with the
                        // current bookmark filter, unless isBtnSelect is true. Search mode reruns
                        // the name query instead.
                        if (TextUtils.isEmpty(keywords)) {
                            if (!isBtnSelect) {
                                list.clear();
                                eyeList.clear();
                                pageNo = 1;
                                getListData(mBookmarkIds);
                            }
                        } else {
                            mList.clear();
                            mEyeList.clear();
                            String hospId = RxSPTool.getString(context, "hospitalId");
                            queryPatientName(keywords, hospId);
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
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

                //第一步：获取布局管理器
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager manager = (LinearLayoutManager) layoutManager;

                    //第二步：通过LayoutManager找到当前显示的最后的item的position
                    //或者当前显示的第一个item的position
                    lastItemPosition = manager.findLastVisibleItemPosition();

                    firstItemPosition = manager.findFirstVisibleItemPosition();
                }

            }
        });

        // Events are delivered on the main thread. A null type throws inside the try and is only
        // logged.
        RxBus.getDefault().toObservable(KeywordsBean.class).observeOn(AndroidSchedulers.mainThread()).as(bindAutoDispose()).subscribe(new Consumer<KeywordsBean>() {
            @Override
            public void accept(KeywordsBean keywordsBean) throws Exception {

                try {
                    // The date events only store the new bound. The range takes effect on the next
                    // fetch; no reload is started here.
                    if (keywordsBean.type.equals("firstCheckTime")) {
                        firstCheckTime = keywordsBean.keywords;
                    } else if (keywordsBean.type.equals("lastCheckTime")) {
                        lastCheckTime = keywordsBean.keywords;
                    } else if (keywordsBean.type.equals("closeEye")) {
                        isOpenEye = false;
                        isItemUpdata = true;
                        if (TextUtils.isEmpty(keywords)) {
                            adapter.updateEyeData(list, false);
                            adapter.notifyDataSetChanged();
                        } else {
                            adapter.updateEyeData(mList, false);
                            adapter.notifyDataSetChanged();
                        }
                    } else if (keywordsBean.type.equals("openEye")) {
                        isOpenEye = true;
                        isItemUpdata = true;
                        if (TextUtils.isEmpty(keywords)) {
                            adapter.updateEyeData(eyeList, true);
                            adapter.notifyDataSetChanged();
                        } else {
                            adapter.updateEyeData(mEyeList, true);
                            adapter.notifyDataSetChanged();
                        }
                    } else if (keywordsBean.type.equals("bookmark_btn")) {
                        try {
                            String mKeywords = keywordsBean.keywords;
                            mBookmarkIds = mKeywords;
                            if (TextUtils.isEmpty(keywords)) {
                                list.clear();
                                eyeList.clear();
                                pageNo = 1;
                                getListData(mKeywords);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });

    }

    @OnClick({R.id.img_list_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_list_delete:
                mEtWorkStationKeywords.setText("");
                keywords = "";
                KeyboardUtils.hideSoftInput(mEtWorkStationKeywords);
                keywords = keywords;
                pageNo = 1;
                list.clear();
                eyeList.clear();
                mList.clear();
                mEyeList.clear();
                getListData("");
                break;
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
            if (event.getAction() != KeyEvent.ACTION_UP) {
                String mKeywords = mEtWorkStationKeywords.getText().toString().trim();
                if (mKeywords.length() == 1 || mKeywords.length() == 0) {
                    keywords = "";
                    mEtWorkStationKeywords.setText("");
                    KeyboardUtils.hideSoftInput(mEtWorkStationKeywords);
                    keywords = keywords;
                    pageNo = 1;
                    list.clear();
                    eyeList.clear();
                    mList.clear();
                    mEyeList.clear();
                    getListData("");
                }
            }
        }

        return super.dispatchKeyEvent(event);
    }

    /**
     * Returns -1 when no position can be found. GridLayoutManager extends LinearLayoutManager, so
     * grids are handled by the first branch.
     */
    public int getLastVisiblePosition() {
        int position;
        if (rv.getLayoutManager() instanceof LinearLayoutManager) {
            position = ((LinearLayoutManager) rv.getLayoutManager()).findLastVisibleItemPosition();
        } else if (rv.getLayoutManager() instanceof GridLayoutManager) {
            position = ((GridLayoutManager) rv.getLayoutManager()).findLastVisibleItemPosition();
        } else if (rv.getLayoutManager() instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) rv.getLayoutManager();
            int[] lastPositions = new int[staggeredGridLayoutManager.getSpanCount()];
            staggeredGridLayoutManager.findLastVisibleItemPositions(lastPositions);
            ArrayList<Integer> integerList = new ArrayList<>(lastPositions.length);
            position = integerList != null && integerList.size() != 0
                    ? integerList.get(integerList.size() - 1) : -1;
        } else {
            position = -1;
        }
        return position;
    }

    /**
     * Index of the next groupMap page for onLoadMore. Callers reset it to 1 before a full reload
     * because getListData itself places page 0.
     */
    private int pageNo = 1;



    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * Registers for RxBus and blocks list touches through mIsRefreshing until the getListData
     * response clears the flag.
     */
    private void onVisible() {
        try {
            mIsRefreshing = true;
            RxBus.getDefault().register(this);
            pageNo = 1;
            list.clear();
            getListData(mBookmarkIds);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Posts the report query for the current date range, doctor, hospital and bookmark filter
     * mKeywords. The response replaces list and eyeList with page 0 of the result and keeps every
     * page in groupMap and eyeGroupMap for onLoadMore.
     */
    private void getListData(String mKeywords) {
        // Adding 0 days leaves the date unchanged, so with no range set both bounds become today's
        // date as formatted by DateUtil.date2yyMMdd, giving a one-day range. One missing bound
        // causes both bounds to be overwritten.
        if (firstCheckTime == null || lastCheckTime == null) {
            Calendar c = Calendar.getInstance();
            Date date = new Date();
            c.setTime(date);
            c.add(Calendar.DATE, 0);
            firstCheckTime = DateUtil.date2yyMMdd(c.getTime());
            c.add(Calendar.DATE, 0);
            lastCheckTime = DateUtil.date2yyMMdd(c.getTime());
        }
        // Doctor name, doctor id and hospital id are read from RxSPTool storage through the
        // application context.
        String DOCTORNAME = RxSPTool.getString(MyApplication.AppContext, "DOCTORNAME");
        String doctorId = RxSPTool.getString(MyApplication.AppContext, "doctorId");
        String hospitalId = RxSPTool.getString(MyApplication.AppContext, "hospitalId");


        RetrofitManager.getRetrofit()
                .create(ApiService.class)
                .postListreport(mState, firstCheckTime, lastCheckTime, DOCTORNAME, hospitalId, doctorId, mKeywords)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {


                        try {
                            // Both page lists are cleared again here, so a reload replaces old
                            // data even when the caller only cleared list.
                            mIsRefreshing = false;
                            list.clear();
                            eyeList.clear();
                            List data = new ArrayList();
                            List eyeData = new ArrayList();
                            String result = null;
                            try {
                                if (response.body() != null) {
                                    // The response body can be read only once; the string is kept
                                    // in result for all later checks.
                                    result = response.body().string();
                                }

                                if (result != null) {
                                    JSONObject job = null;
                                    try {
                                        job = new JSONObject(result);

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                    final String code = job.getString("code");
                                    // This is a substring test: any code whose text contains 400,
                                    // such as "400" or "4001", is treated as no data and shows the
                                    // empty state.
                                    if (code.contains("400")) {
                                        DialogUtils.dismiss();
                                        showEmpty();
                                    } else {
                                        JSONObject object = null;
                                        try {
                                            if (TextUtils.isEmpty(job.getString("data"))) {
                                                DialogUtils.dismiss();
                                                showEmpty();
                                                return;
                                            }
                                            object = job.getJSONObject("data");
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }

                                        try {
                                            // Data objects of 10 characters or fewer count as
                                            // empty. For example, {"ws":[]} has 9 characters and
                                            // shows the empty state, while any non-trivial ws
                                            // array passes.
                                            if (object.toString().length() > 10) {
                                                String result1 = object.getString("ws");
                                                if (!TextUtils.isEmpty(result1)) {
                                                    // The ws JSON is parsed twice, once for the list and
                                                    // once for the eye list, so the two lists are filled
                                                    // by separate calls.
                                                    data = PatientDataOfDept.fromReports(GsonUtils.parseJsonToList(result1, new TypeToken<List<WsReportForAppBean>>() {
                                                    }.getType()));
                                                    eyeData = PatientDataOfDept.fromReports(GsonUtils.parseJsonToList(result1, new TypeToken<List<WsReportForAppBean>>() {
                                                    }.getType()));
                                                }
                                            } else {
                                                DialogUtils.dismiss();
                                                showEmpty();
                                                return;
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }

                                        DialogUtils.dismiss();


                                        List<PatientDataOfDept> recordDoctors = new ArrayList<>();
                                        recordDoctors.addAll(data);

                                        for (PatientDataOfDept bean : recordDoctors) {
                                            bean.setPatientname(bean.getPatientname());
                                        }
                                        // Splits both result lists into ten-item pages. For
                                        // example, 25 records give three pages and hasMoreData
                                        // true; 8 records give one page and false; 0 records give
                                        // an empty map, page 0 is null, list stays empty and the
                                        // empty state is shown.
                                        groupMap = groupList(data);
                                        eyeGroupMap = groupList(eyeData);
                                        hasMoreData = groupMap.size() > 1;

                                        List firstGroup = groupList(groupMap, 0);
                                        if (firstGroup != null) {
                                            eyeList.addAll((List<PatientDataOfDept>) groupList(eyeGroupMap, 0));

                                            list.addAll((List<PatientDataOfDept>) firstGroup);
                                        }
                                        // Runs after list is filled, so the empty/content decision
                                        // sees the new page.
                                        showEmpty();
                                        adapter.updateData(list, false);
                                        adapter.notifyDataSetChanged();

                                    }
                                } else {
                                    DialogUtils.dismiss();
                                    showEmpty();
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }


                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }


                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {

                        showEmpty();

                        DialogUtils.dismiss();

                    }
                });
    }


    /**
     * Minimum gap in milliseconds between two refresh or load-more runs.
     */
    private final int MIN_CLICK_DELAY_TIME = 1000;//设置两次点击间隔
    /**
     * Static, so the throttle is shared by every instance of this activity.
     */
    private static long lastClickTime = 0;//记录时间戳
    private int firstItemPosition = 0;
    private int lastItemPosition = 0;
    /**
     * Passed to adapter.setEditMode when a long-press starts multi-select.
     */
    private static int MODE_CHECK = 1; //多选状态
    private static int MODE_UNCHECK = 0;//不可选状态
    private SlimAdapter patientAdapter;
    private Call<ResponseBody> reqCall;
    private Bundle bundle = new Bundle();
    /**
     * Current multi-selection. It holds the same objects as list or mList, so setSelect on an
     * element is seen by both the adapter and the strip.
     */
    private List<PatientDataOfDept> mPatientItemBeanList = new ArrayList<>();
    private boolean isBtnSelect = false;
    /**
     * Bookmark filter most recently received through a bookmark_btn event. It is sent with
     * refreshes, bookmark updates and name searches.
     */
    private String mBookmarkIds = "";


    public interface OnStateCallBackListener {
        void onStateCallBack(boolean isLoadmore);
    }



    private void doAdapter() {


    }

    /**
     * Kept in a field so the cancel icon and the save callback inside popBookMarkView can dismiss
     * it.
     */
    private PopupWindow bookMarkPop;
    /**
     * True while full names are shown. The strip's injector reads it each time a row is bound.
     */
    private boolean isOpenEye = false;
    private boolean isItemUpdata = false;
    private boolean isNeedRefresh = false;


    /**
     * Returns the TextView's text unchanged. tvWidth is the width inside the horizontal padding,
     * which is only non-zero once layout has run.
     */
    private String autoSplitText(final TextView tv) {
        final String rawText = tv.getText().toString(); //原始文本
        tv.getPaint();
        final int tvWidth = tv.getWidth() - tv.getPaddingLeft() - tv.getPaddingRight(); //控件可用宽度

        return rawText;
    }

    /**
     * removeCallbacksAndMessages(null) drops everything queued on handler, including a pending
     * longPressRunnable, so names are not shown after the screen has left the foreground.
     */
    @Override
    public void onPause() {
        super.onPause();

        try {
            handler.removeCallbacks(null);
            handler.removeCallbacksAndMessages(null);
        } catch (Exception ex) {
            ex.printStackTrace();
        }


    }


    /**
     * Page map from the last fetch: key "keyName" plus the page index maps to a ten-item subList
     * view of the parsed list. eyeGroupMap mirrors it for the eye list.
     */
    private Map groupMap = new HashMap<>();
    private Map eyeGroupMap = new HashMap<>();

    /**
     * 按每组10条拆分列表，键为"keyName"加组序号
     */
    public Map groupList(List list) {
        // Example with 25 items: j=0 gives [0,10) as keyName0, j=10 gives [10,20) as keyName1, and
        // at j=20 am shrinks to 5, giving [20,25) as keyName2. An empty list returns an empty map;
        // a null list returns null. Each value is a subList view, so the source list must not be
        // structurally changed afterwards.
        Map map = null;
        try {
            List groupList = null;
            int size = list.size();

            int am = 10;

            map = new HashMap<>();

            for (int j = 0, k = 0; j < list.size(); j += am, k++) {
                if (j + am > size) {
                    am = size - j;
                }
                groupList = list.subList(j, j + am);
                map.put("keyName" + k, groupList);
            }
            return map;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return map;
    }


    /**
     * Returns null for an index past the last page, which is how onLoadMore and getListData detect
     * the end of the data.
     */
    public List groupList(Map dataMap, int position) {
        return (List) dataMap.get("keyName" + position);
    }




    /**
     * 结束刷新，并按数据显示空布局或内容
     */
    private void showEmpty() {
        // Both spinners are finished whichever one is running. The empty/content decision reads
        // only list, whichever mode is active.
        try {

            if (srl != null) {
                srl.finishRefresh();
                srl.finishLoadMore();
            }
            if (list.size() == 0) {
                msv.showEmpty();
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
     * Reloads page 1 with the current date range and bookmark filter. The response callback clears
     * the old rows.
     */
    public void updateDateTime() {
        try {
            srl.autoRefresh();
            pageNo = 1;
            getListData(mBookmarkIds);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    private OnInfoCallBackListener mOnInfoCallBackListener;
    private OnStateCallBackListener mOnStateCallBackListener;

    public void setOnInfoCallBackListener(OnInfoCallBackListener onInfoCallBackListener) {
        this.mOnInfoCallBackListener = onInfoCallBackListener;
    }

    public void setOnStateCallBackListener(OnStateCallBackListener onStateCallBackListener) {
        this.mOnStateCallBackListener = onStateCallBackListener;
    }

    public interface OnInfoCallBackListener {
        void onInfoCallBack(BeanDoctorSum bean);
    }


    /**
     * *回调刷新界面
     */
    @Override
    public void onUpDataCall() {
        // Called back by BookmarkUtils after a bookmark change. It always reloads list-mode data
        // with the current bookmark filter, even while a search is shown.
        list.clear();
        pageNo = 1;
        getListData(mBookmarkIds);
    }

    /**
     * Fetches the patient's current bookmarks for this doctor and hands them to the BookmarkUtils
     * content popup, wrapped in a new PatientDataOfDept that carries only the id and the
     * bookmarks. Failures are ignored, and the request is tied to bindAutoDispose.
     */
    private void updateBookmarkInfo(View v, PatientDataOfDept childrenBean) {
        String doctorId = RxSPTool.getString(context, "doctorId");
        RetrofitManager.getRetrofit()
                .create(ApiService.class)
                .queryPatientBookmark(childrenBean.getId(), doctorId)
                .compose(RxSchedulers.applySchedulers())
                .as(this.bindAutoDispose())
                .subscribe(new RequestCallback<BaseBean<List<ListPatientBookmarkBean>>>() {
                        @Override
                        protected void onSuccess(Object response) {
                            try {
                                List<ListPatientBookmarkBean> list = (List<ListPatientBookmarkBean>) response;
                                PatientDataOfDept childrenBeans = new PatientDataOfDept();
                                childrenBeans.setListPatientBookmark(list);
                                childrenBeans.setId(childrenBean.getId());
                                BookmarkUtils bookmarkUtils = BookmarkUtils.getInstance(context, null, FollowUpQueryListActivity.this);
                                bookmarkUtils.setUpDataListener(FollowUpQueryListActivity.this);
                                bookmarkUtils.popBookMarkContentView(context, v, childrenBeans);

                            }catch (Exception ex){
                                ex.printStackTrace();
                            }
                        }

                        @Override
                        protected void onFailure(String msg) {

                        }
                    });


    }

    /**
     * Builds a full-screen bookmark popup. Candidate labels from jsonArray are shown in a
     * DragFlowLayout, labels already in the patient's list are marked selected, taps toggle the
     * selection, new labels can be created, and the complete button saves the selected ids and
     * reloads the list. lis is the list returned by patient.getListPatientBookmark and is refilled
     * in place on every tap.
     */
    private void popBookMarkView(View view, PatientDataOfDept patient, List<ListPatientBookmarkBean> jsonArray) {

        List<ListPatientBookmarkBean> lis = patient.getListPatientBookmark();
        View contentView = View.inflate(this, R.layout.ui_add_book_mark_pop_view, null);
        View ivCanclePic = contentView.findViewById(R.id.iv_cancle_pic);
        View lvDragIdle = contentView.findViewById(R.id.lv_drag_idle);


        ivCanclePic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bookMarkPop.dismiss();
            }
        });


        // Focusable and outside-touchable together with a background drawable, so a tap outside or
        // the cancel icon closes it.
        bookMarkPop = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        ColorDrawable dw = new ColorDrawable(0x20000000);
        // 设置弹出窗体的背景
        bookMarkPop.setBackgroundDrawable(dw);
        bookMarkPop.setFocusable(true);
        bookMarkPop.setOutsideTouchable(true);
        bookMarkPop.showAtLocation(view, Gravity.CENTER, 0, 0);

        Button addLabel = (Button) contentView.findViewById(R.id.btn_lable_complete);

        Button btnSure = (Button) contentView.findViewById(R.id.btn_sure);
        final EditText etLable = (EditText) contentView.findViewById(R.id.et_write_lable);
        LinearLayout llAddNew = (LinearLayout) contentView.findViewById(R.id.ll_add_new);
        LinearLayout llAddEdit = (LinearLayout) contentView.findViewById(R.id.ll_add_edit);

        // The editor row starts hidden; tapping llAddNew swaps it in.
        llAddEdit.setVisibility(View.GONE);

        //选择的标签
        final TextView tvItem = (TextView) contentView.findViewById(R.id.tv_item);
        final ImageView imgCorner = (ImageView) contentView.findViewById(R.id.iv_cancle_pic);


        final DragFlowLayout dragFlowLayout = (DragFlowLayout) contentView.findViewById(R.id.drag_fowLayout);
        // Clicking an item's img_corner view removes it through the library listener. The bean
        // stored as the view tag is then used to delete the bookmark on the server, and the result
        // is ignored.
        dragFlowLayout.setOnItemClickListener(new ClickToDeleteItemListenerImpl(R.id.img_corner) {
            @Override
            protected void onDeleteSuccess(DragFlowLayout parent, View v, Object data) {
                String id = ((ListPatientBookmarkBean) data).getBookmarkId();
                RetrofitManager.getRetrofit()
                        .create(ApiService.class)
                        .removeBookmark(id)
                        .compose(RxSchedulers.applySchedulers())
                        .subscribe(new RequestCallback<BaseBean>() {
                            @Override
                            protected void onSuccess(Object response) {
                            }

                            @Override
                            protected void onFailure(String msg) {

                            }
                        });
            }
        });
        dragFlowLayout.setDragAdapter(new DragAdapter<ListPatientBookmarkBean>() {
            @Override
            public int getItemLayoutId() {
                return R.layout.item_drag_flow;
            }

            @Override
            public void onBindData(View v, final int dragState, final ListPatientBookmarkBean bean) {
                // The tag holds the bean so that getData and the delete listener can recover it
                // from the view.
                v.setTag(bean);
                // isDRAGGING mirrors the layout's drag state. Further down it decides whether the
                // label gets a tap handler.
                if (dragState == DragFlowLayout.DRAG_STATE_DRAGGABLE) {
                    bean.setDRAGGING(true);
                } else {
                    bean.setDRAGGING(false);
                }

                final TextView lableName = (TextView) v.findViewById(R.id.tv_lable_name);
                final ImageView imgCorner = (ImageView) v.findViewById(R.id.img_corner);
                View llListItem = (View) v.findViewById(R.id.ll_listitem);
                View flShow = v.findViewById(R.id.fl_show);
                final ImageView ivClose = (ImageView) v.findViewById(R.id.iv_close);

                ImageView ivAdd = (ImageView) v.findViewById(R.id.iv_add);
                // The item flagged as last is drawn as an add icon instead of a label.
                if (bean.isLastItem()) {
                    ivAdd.setVisibility(View.VISIBLE);
                    flShow.setVisibility(View.GONE);
                    ivAdd.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });
                } else {
                    flShow.setVisibility(View.VISIBLE);
                    ivAdd.setVisibility(View.GONE);
                    // mutate gives this view its own copy of the background, so setColor does not
                    // recolour other labels that share the drawable. The cast requires the label
                    // background to be a GradientDrawable.
                    final GradientDrawable drawable = (GradientDrawable) lableName.getBackground().mutate();

                    // Unselected style: a null, empty or non-"1" defaultFlag gets the color_FF7F02
                    // text on color_FFF9F1 and no corner icon; "1" gets color_FF0000 text on
                    // color_FFF6F6 with the icon_report_system corner. Both cases set draggable to
                    // false.
                    if (TextUtils.isEmpty(bean.getDefaultFlag()) || !bean.getDefaultFlag().equals("1")) {
                        lableName.setTextColor(getResources().getColor(R.color.color_FF7F02));
                        drawable.setColor(getResources().getColor(R.color.color_FFF9F1));


                        imgCorner.setVisibility(View.GONE);
                        bean.draggable = false;
                    } else if (bean.getDefaultFlag().equals("1")) {
                        drawable.setColor(getResources().getColor(R.color.color_FFF6F6));
                        imgCorner.setVisibility(View.VISIBLE);
                        bean.draggable = false;
                        lableName.setTextColor(getResources().getColor(R.color.color_FF0000));


                        imgCorner.setImageDrawable(getResources().getDrawable(R.drawable.icon_report_system));
                    }
                    lableName.setText(bean.getBookmarkName());


                    v.findViewById(R.id.iv_close).setVisibility(dragState == DragFlowLayout.DRAG_STATE_IDLE || !bean.draggable ? View.INVISIBLE : View.VISIBLE);
                    // A label whose bookmarkId matches one of the patient's bookmarks is marked
                    // selected and redrawn in the selected style: white text, a filled background,
                    // and the pressed corner icon for flag "1".
                    for (ListPatientBookmarkBean beans : lis) {
                        if (bean.getBookmarkId().equals(beans.getBookmarkId())) {
                            bean.setSelect(true);
                            if (!TextUtils.isEmpty(bean.getDefaultFlag()) && bean.getDefaultFlag().equals("1")) {
                                drawable.setColor(getResources().getColor(R.color.color_FF0000));
                                lableName.setTextColor(getResources().getColor(R.color.write));

                                imgCorner.setVisibility(View.VISIBLE);
                                imgCorner.setImageDrawable(getResources().getDrawable(R.drawable.icon_report_system_pressed));
                            } else {
                                lableName.setTextColor(getResources().getColor(R.color.write));
                                drawable.setColor(getResources().getColor(R.color.color_FF7F02));
                                imgCorner.setVisibility(View.GONE);
                                imgCorner.setImageDrawable(getResources().getDrawable(R.drawable.icon_report_system));
                            }

                            break;
                        }
                    }
                    // Removes the item from the layout by its index among the items, then deletes
                    // the bookmark on the server, ignoring the result.
                    ivClose.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DragFlowLayout.DragItemManager dragItemManager = dragFlowLayout.getDragItemManager();
                            dragItemManager.removeItem(dragItemManager.getItems().indexOf(bean));
                            String id = bean.getBookmarkId();
                            RetrofitManager.getRetrofit()
                                    .create(ApiService.class)
                                    .removeBookmark(id)
                                    .compose(RxSchedulers.applySchedulers())
                                    .subscribe(new RequestCallback<BaseBean>() {
                                        @Override
                                        protected void onSuccess(Object response) {
                                        }

                                        @Override
                                        protected void onFailure(String msg) {

                                        }
                                    });
                        }
                    });
                    // While not dragging, a tap toggles isSelect and swaps between the unselected
                    // and selected styles; while dragging the label is not clickable.
                    if (!bean.isDRAGGING) {
                        lableName.setClickable(true);
                        lableName.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(final View v) {

                                if (bean.isSelect()) {
                                    lableName.setTextColor(getResources().getColor(R.color.color_FF7F02));
                                    if (!TextUtils.isEmpty(bean.getDefaultFlag()) && bean.getDefaultFlag().equals("1")) {

                                        lableName.setTextColor(getResources().getColor(R.color.color_FF0000));


                                        drawable.setColor(getResources().getColor(R.color.color_FFF6F6));
                                    } else {
                                        drawable.setColor(getResources().getColor(R.color.color_FFF9F1));
                                    }


                                    imgCorner.setImageDrawable(getResources().getDrawable(R.drawable.icon_report_system));
                                    bean.isSelect = false;
                                } else {
                                    lableName.setTextColor(getResources().getColor(R.color.write));

                                    if (!TextUtils.isEmpty(bean.getDefaultFlag()) && bean.getDefaultFlag().equals("1")) {
                                        drawable.setColor(getResources().getColor(R.color.color_FF0000));
                                    } else {
                                        drawable.setColor(getResources().getColor(R.color.color_FF7F02));
                                    }

                                    imgCorner.setImageDrawable(getResources().getDrawable(R.drawable.icon_report_system_pressed));
                                    bean.isSelect = true;
                                }


                                // lis is rebuilt from every selected item after each tap, so it
                                // always equals the current selection in display order.
                                lis.clear();
                                for (ListPatientBookmarkBean listPatientBookmarkBean : dragFlowLayout.getDragItemManager().<ListPatientBookmarkBean>getItems()) {
                                    if (listPatientBookmarkBean.isSelect) {
                                        lis.add(listPatientBookmarkBean);
                                    }
                                }

                            }
                        });
                    } else {
                        lableName.setClickable(false);
                        lableName.setOnClickListener(null);
                    }
                }

            }


            @NonNull
            @Override
            public ListPatientBookmarkBean getData(View v) {
                return (ListPatientBookmarkBean) v.getTag();
            }

        });


        // Empties items left from before. For a count of 3 the loop removes index 1, index 1, then
        // index 0. For 4 it removes 2, 1, 1, 0. clearItems then drops anything left.
        final DragFlowLayout.DragItemManager dragItemManager = dragFlowLayout.getDragItemManager();
        int count = dragItemManager.getItemCount();
        if (count != 0) {
            for (int i = count; i > 0; i--) {
                if (dragFlowLayout.getDragItemManager().getItemCount() <= 2) {
                    dragItemManager.removeItem(i - 1);
                } else {
                    dragItemManager.removeItem(i - 2);
                }
            }
            dragItemManager.clearItems();
        }

        dragFlowLayout.prepareItemsByCount(10);
        dragFlowLayout.setOnDragStateChangeListener(new DragFlowLayout.OnDragStateChangeListener() {
            @Override
            public void onDragStateChange(DragFlowLayout parent, int dragState) {
            }
        });
        dragFlowLayout.addViewObserver(new IViewObserver() {
            @Override
            public void onAddView(View view, int number) {

            }

            @Override
            public void onRemoveView(View view, int number) {

                List<ListPatientBookmarkBean> listLable = dragFlowLayout.getDragItemManager().getItems();
                StringBuffer sb = new StringBuffer();
                for (int i = 0; i < listLable.size(); i++) {
                    sb.append(listLable.get(i).getBookmarkId());
                    if (i != (listLable.size() - 1)) {
                        sb.append(",");
                    }
                }
            }

            @Override
            public void onRemoveViewEnd(View view, int number) {

            }
        });


        // Default labels (flag "1") are added only when named "VIP"; every other label is added in
        // its original order. For example, [VIP(1), X(1), C(0)] shows VIP then C.
        if (jsonArray != null && !jsonArray.equals("null") && jsonArray.size() != 0) {
            int index = 0;
            for (int i = 0; i < jsonArray.size(); i++) {
                if (jsonArray.get(i).getDefaultFlag().equals("1")) {
                    if (jsonArray.get(i).getBookmarkName().equals("VIP")) {
                        dragFlowLayout.getDragItemManager().addItem(index, jsonArray.get(i));
                        index++;
                    }
                }else {
                    dragFlowLayout.getDragItemManager().addItem(index, jsonArray.get(i));
                    index ++;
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


        // Collects ids of selected items, skipping empty ids, and strips the trailing comma. For
        // example, selected ids 3 and 7 give "3,7,", which becomes "3,7"; nothing selected sends
        // "". On success the list reloads from page 1 with the current filter and the popup
        // closes; on failure it stays open.
        addLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<ListPatientBookmarkBean> listLable = dragFlowLayout.getDragItemManager().getItems();
                StringBuffer sb = new StringBuffer();
                for (ListPatientBookmarkBean bean : listLable) {
                    if (TextUtils.isEmpty(bean.getBookmarkId()))
                        continue;
                    if (bean.isSelect()) {
                        sb.append(bean.getBookmarkId());
                        sb.append(",");
                    }

                }

                if (sb.toString().contains(",")) {
                    sb.deleteCharAt(sb.length() - 1);
                }
                String doctorId = RxSPTool.getString(context, "doctorId");
                RetrofitManager.getRetrofit()
                        .create(ApiService.class)
                        .savePatientBookmark(patient.getId(), sb.toString(), doctorId)
                        .compose(RxSchedulers.applySchedulers())
                        .as(bindAutoDispose())
                        .subscribe(new RequestCallback<BaseBean>() {
                            @Override
                            protected void onSuccess(Object response) {
                                if (TextUtils.isEmpty(keywords)) {
                                    list.clear();
                                    eyeList.clear();
                                    pageNo = 1;
                                    getListData(mBookmarkIds);
                                } else {
                                    pageNo = 1;
                                    list.clear();
                                    eyeList.clear();
                                    getListData(mBookmarkIds);
                                }

                                bookMarkPop.dismiss();
                            }

                            @Override
                            protected void onFailure(String msg) {

                            }
                        });
            }
        });


        // Non-empty text creates a label through saveBookmark. The response is read as a Map
        // holding bookmarkId, and a new unselected, non-default item is appended at the end. The
        // name is read again from the field when the response arrives. Empty text returns to the
        // add row and disables the complete button.
        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(etLable.getText().toString())) {
                    tvItem.setText(etLable.getText());
                    llAddNew.setVisibility(View.VISIBLE);
                    llAddEdit.setVisibility(View.GONE);
                    addLabel.setEnabled(true);
                    String doctorId = RxSPTool.getString(MyApplication.AppContext, "doctorId");
                    RetrofitManager.getRetrofit()
                            .create(ApiService.class)
                            .saveBookmark(doctorId, etLable.getText().toString())
                            .compose(RxSchedulers.applySchedulers())
                            .subscribe(new RequestCallback<BaseBean>() {
                                @Override
                                protected void onSuccess(Object response) {
                                    Map mapBookmarkId = (Map) response;
                                    DragFlowLayout.DragItemManager itemManager = dragFlowLayout.getDragItemManager();
                                    int index = itemManager.getItemCount();
                                    ListPatientBookmarkBean listPatientBookmarkBean = new ListPatientBookmarkBean();
                                    listPatientBookmarkBean.setBookmarkName(etLable.getText().toString());
                                    listPatientBookmarkBean.setSelected(false);
                                    listPatientBookmarkBean.setDefaultFlag("0");
                                    listPatientBookmarkBean.setBookmarkId((String) mapBookmarkId.get("bookmarkId"));
                                    itemManager.addItem(index, listPatientBookmarkBean);
                                    Toast.makeText(context, "保存成功", Toast.LENGTH_SHORT).show();

                                }

                                @Override
                                protected void onFailure(String msg) {

                                }
                            });
                } else {
                    llAddNew.setVisibility(View.VISIBLE);
                    llAddEdit.setVisibility(View.GONE);
                    addLabel.setEnabled(false);

                }
            }
        });


        // Opens the label editor with focus and the soft keyboard, hiding the add row.
        llAddNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etLable.setFocusable(true);
                etLable.setFocusableInTouchMode(true);
                etLable.requestFocus();
                KeyboardUtils.showSoftInput(etLable);
                llAddNew.setVisibility(View.GONE);
                llAddEdit.setVisibility(View.VISIBLE);

            }
        });

    }

    /**
     * Main-thread handler that times the 800 ms press-and-hold on the more icon; onPause clears
     * it.
     */
    Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Opening counterpart of the ACTION_UP branch: it switches the icon, shows the eye list of the
     * current mode and rebinds the strip so it picks up isOpenEye.
     */
    final Runnable longPressRunnable = new Runnable() {
        @Override
        public void run() {
            ivMore.setImageResource(R.drawable.btn_home_open);
            isOpenEye = true;
            isItemUpdata = true;
            if (TextUtils.isEmpty(keywords)) {
                adapter.updateEyeData(eyeList, true);
                adapter.notifyDataSetChanged();
            } else {
                adapter.updateEyeData(mEyeList, true);
                adapter.notifyDataSetChanged();
            }
            patientAdapter.updateData(mPatientItemBeanList);


        }
    };


    /**
     * Searches by patient name, hospital, doctor and the current bookmark filter, and replaces
     * mList and mEyeList with the whole result, with no paging. A null body, unreadable or
     * unparsable JSON, a code containing 400, or empty or missing data only dismisses the dialog
     * and returns, leaving the lists as the caller cleared them. A network failure does nothing.
     */
    private void queryPatientName(String keywords, String hospNo) {
        String doctorId = RxSPTool.getString(context, "doctorId");
        RetrofitManager.getRetrofit().create(ApiService.class).postListreportBypatientName(keywords, hospNo, doctorId, mBookmarkIds).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                String result = null;
                try {
                    if (response.body() != null) {
                        result = response.body().string();
                    } else {
                        DialogUtils.dismiss();
                        return;
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                }


                if (result == null) {
                    DialogUtils.dismiss();
                    return;
                }
                JSONObject job = null;
                try {
                    job = new JSONObject(result);
                    final String code = job.getString("code");
                    if (code.contains("400")) {
                        DialogUtils.dismiss();
                        return;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (job == null) {
                    DialogUtils.dismiss();
                    return;
                }
                JSONObject object = null;

                try {
                    if (TextUtils.isEmpty(job.getString("data"))) {
                        DialogUtils.dismiss();
                        return;
                    }
                    object = job.getJSONObject("data");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if (object == null) {
                    DialogUtils.dismiss();
                    return;
                }
                try {
                    List testList = new ArrayList();
                    List testList1 = new ArrayList();
                    // Same 10-character threshold as getListData; a shorter data object only
                    // dismisses the dialog.
                    if (object.toString().length() > 10) {
                        String result1 = object.getString("ws");
                        if (!TextUtils.isEmpty(result1)) {
                            testList = PatientDataOfDept.fromReports(GsonUtils.parseJsonToList(result1, new TypeToken<List<WsReportForAppBean>>() {
                            }.getType()));
                            testList1 = PatientDataOfDept.fromReports(GsonUtils.parseJsonToList(result1, new TypeToken<List<WsReportForAppBean>>() {
                            }.getType()));
                        }
                        // Both search lists are replaced even when ws was empty, so an empty
                        // result clears the previous search.
                        mList.clear();
                        mEyeList.clear();
                        mList.addAll(testList);
                        List<PatientDataOfDept> recordDoctors = new ArrayList<>();
                        recordDoctors.addAll(testList);
                        for (PatientDataOfDept dept : recordDoctors) {
                            dept.setPatientname(dept.getPatientname());
                        }
                        mEyeList.addAll(testList1);
                        adapter.updateData(mList, false);
                        adapter.notifyDataSetChanged();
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
     * 布局完成后按控件宽度重新设置文本
     */
    private class OnTvGlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
        @Override
        public void onGlobalLayout() {
            // The listener removes itself first so it runs only once, after the first layout, when
            // the TextView has a real width.
            tvSplitText.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            final String newText = autoSplitText(tvSplitText);
            if (!TextUtils.isEmpty(newText)) {
                tvSplitText.setText(newText);
            }
        }
    }


}
