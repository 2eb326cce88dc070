/*
 * Shows a pull-to-refresh, paged list of a doctor's patient appointment records and lets the
 * doctor manage each patient's tag labels from the list. getListData fetches one page at a time,
 * parses it twice into mList and eyeList, and hands eyeList to a SlimAdapter whose injector binds
 * each record, including a DragFlowLayout row of up to five tags plus a trailing "更多" or "+" item.
 * Tapping those items opens popBookMarkContentView (all of the patient's tags) or popBookMarkView
 * (the doctor's tag picker); saving, deleting or reordering there calls the server and then
 * reloads. Every reload follows the same order: clear both lists, set pageNo to 1, push the empty
 * eyeList to the adapter, then call getListData. The adapter is created by doAdapter from
 * initView, and every reload path uses it, so all of them expect initView to have run first.
 */
package com.obletia.digestiondoctor.ui.fragment;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.allen.library.SuperTextView;
import com.classic.common.MultipleStatusView;
import com.flyco.dialog.widget.base.BaseDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.heaven7.android.dragflowlayout.ClickToDeleteItemListenerImpl;
import com.heaven7.android.dragflowlayout.DragAdapter;
import com.heaven7.android.dragflowlayout.DragFlowLayout;
import com.heaven7.android.dragflowlayout.IViewObserver;
import com.obletia.digestiondoctor.Constant;
import com.obletia.digestiondoctor.MyApplication;
import com.obletia.digestiondoctor.R;
import com.obletia.digestiondoctor.bean.BaseBean;
import com.obletia.digestiondoctor.bean.BiBowelPreparationBean;
import com.obletia.digestiondoctor.bean.BiDoctorToPatient;
import com.obletia.digestiondoctor.bean.DictTypeBean;
import com.obletia.digestiondoctor.bean.GastroscopyDetailBean;
import com.obletia.digestiondoctor.bean.ListPatientBookmarkBean;
import com.obletia.digestiondoctor.bean.WsReportForAppBean;
import com.obletia.digestiondoctor.eventbusbean.KeywordsBean;
import com.obletia.digestiondoctor.http.RequestCallback;
import com.obletia.digestiondoctor.http.RetrofitManager;
import com.obletia.digestiondoctor.http.RxSchedulers;
import com.obletia.digestiondoctor.http.apiservice.ApiService;
import com.obletia.digestiondoctor.ui.activity.CreateModifyOrderInfoActivity;
import com.obletia.digestiondoctor.ui.activity.GastroReadyActivity;
import com.obletia.digestiondoctor.ui.activity.gastroscope.util.GastroscopeUtils;
import com.obletia.digestiondoctor.ui.base.BaseFragment;
import com.obletia.digestiondoctor.ui.view.DialogUtils;
import com.obletia.digestiondoctor.utils.BookmarkBtnUtils;
import com.obletia.digestiondoctor.utils.GsonUtils;
import com.obletia.digestiondoctor.utils.KeyboardUtils;
import com.obletia.digestiondoctor.utils.MyLinearLayoutManager;
import com.obletia.digestiondoctor.utils.RxActivityTool;
import com.obletia.digestiondoctor.utils.RxSPTool;
import com.obletia.digestiondoctor.utils.SensitiveInfoUtils;
import com.obletia.digestiondoctor.utils.StringUtils;
import com.obletia.digestiondoctor.utils.T;
import com.luck.picture.lib.rxbus2.RxBus;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.idik.lib.slimadapter.SlimAdapter;
import net.idik.lib.slimadapter.SlimInjector;
import net.idik.lib.slimadapter.viewinjector.IViewInjector;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements BookmarkBtnUtils.OnUpDataListener, so the bookmark filter helper created in initView
 * can push a new tag filter back into onUpDataCall. The category string from the arguments selects
 * the row layout and turns row binding on or off.
 */
public class OrderListFragment extends BaseFragment implements BookmarkBtnUtils.OnUpDataListener {

    private static final String TAG = "OrderListFragment";
    /**
     * Written by setUserVisibleHint so that code can check whether the fragment is currently shown
     * to the user in a pager.
     */
    protected boolean isVisible;
    /**
     * Passed to GastroscopeUtils.entryGastroscopePage each time a row is tapped, so every
     * navigation from this list reuses the same Bundle instance.
     */
    private Bundle bundle = new Bundle();
    /**
     * Records appended by getListData for non-门诊 categories. showEmpty uses its size to choose
     * between the content and empty views, and the row binder checks membership here to decide
     * whether to mask names and phone numbers.
     */
    private List<Object> mList = new ArrayList<>();
    /**
     * Second list, parsed from the same JSON page as mList but holding separate objects. It is the
     * adapter's default data source and is swapped with mList by the openEye and closeEye events.
     */
    private List<Object> eyeList = new ArrayList<>();
    /**
     * Category read from the arguments under the TAG key. Whether it contains "门诊" picks the row
     * layout, whether the price label gets a click listener, and whether parsed rows are added at
     * all.
     */
    private String cId = "";
    private SlimAdapter adapter;
    /**
     * Page to request next, starting at 1. Each accepted response increments it before parsing,
     * and every full reload sets it back to 1.
     */
    private int pageNo = 1;
    /**
     * Counter that pairs responses with the reload that asked for them. A page-1 request
     * increments it, and a load-more request captures the current value. Example: a refresh starts
     * generation 3, then onResume starts generation 4 before the first reply arrives; when the
     * generation 3 reply comes in, it no longer matches and is discarded, so its rows never land
     * in the lists that were cleared for generation 4.
     */
    private int mRequestGeneration = 0;
    @BindView(R.id.iv_bookmark)
    ImageView ivBookmark;
    @BindView(R.id.srl_common_list)
    SmartRefreshLayout srl;
    @BindView(R.id.rv_common_list)
    RecyclerView rv;
    @BindView(R.id.msv_common_list)
    MultipleStatusView msv;
    @BindView(R.id.tv_visit_price)
    SuperTextView tv_price;

    /**
     * Status filter read from the same TAG argument as cId and sent with each list request. When
     * it equals "10", each row shows its status label.
     */
    private String mState = "";
    /**
     * Set to true in onVisible.
     */
    private boolean mIsRefreshing;

    private String keywords = "";
    private boolean isBtnSelect = false;
    /**
     * Set to true after an eye event or a successful tag save.
     */
    private boolean isItemUpdata = false;
    /**
     * Tracks the last eye event: true after "openEye", false after "closeEye".
     */
    private boolean isOpenEye = false;
    /**
     * Tag filter last received from BookmarkBtnUtils. Refresh, load-more and tag deletion in the
     * content popup resend it, so those reloads keep the filter.
     */
    private String mBookmarkIds = "";

    public OrderListFragment() {
    }

    /**
     * Found by id in initView from the fragment's root view.
     */
    RecyclerView bookmarkList;

    /**
     * Built in initView from the root view. initData registers this fragment as its listener, and
     * onViewClicked forwards the bookmark icon tap to it.
     */
    BookmarkBtnUtils bookmarkUtils;
    /**
     * Stores the category under the TAG key. Both cId (in initView) and mState (in initData) are
     * read back from that same key, so one string serves as both category and status filter.
     */
    public static OrderListFragment newInstance(String category) {
        Bundle bundle = new Bundle();
        bundle.putString(TAG, category);

        OrderListFragment fragment = new OrderListFragment();
        //设置参数
        fragment.setArguments(bundle);

        return fragment;
    }


    /**
     * Also stores "tag" and "layoutId" in the arguments. If building the fragment throws, the
     * stack trace is printed and null is returned instead of the exception.
     */
    public static OrderListFragment newInstance(String category, int layoutId, String tag) {
        OrderListFragment listFragment = null;
        try {
            Bundle bundle = new Bundle();
            bundle.putString(TAG, category);
            bundle.putString("tag", tag);
            bundle.putInt("layoutId", layoutId);
            listFragment = new OrderListFragment();
            listFragment.setArguments(bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return listFragment;
    }

    /**
     * 返回当前页面的视图
     */
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_list;
    }

    /**
     * Called by BookmarkBtnUtils with a comma-separated tag filter. It remembers the filter in
     * mBookmarkIds and reloads from page 1 with it, so later refresh and load-more calls keep
     * filtering.
     */
    @Override
    public void onUpDataCall(String bookmarkIds) {
        mBookmarkIds = bookmarkIds;
        mList.clear();
        eyeList.clear();
        adapter.updateData(eyeList);
        pageNo = 1;
        getListData(bookmarkIds);
    }

    /**
     * Sets up the view in a fixed order. It builds the bookmark helper, reads the category, and
     * configures the price label. It then creates the adapter in doAdapter before attaching the
     * refresh listener, because the refresh callbacks call adapter.updateData. autoRefresh comes
     * last and starts the first load.
     */
    @Override
    protected void initView(View view) {
        bookmarkUtils = BookmarkBtnUtils.getInstance(mContext, null, getActivity(), view);
        ivBookmark.setVisibility(View.VISIBLE);
        cId = getArguments().getString(TAG);
        // Both branches hide the price label. The 门诊 branch also attaches the price dialog, so the
        // label responds to taps only if something else makes it visible.
        if (cId.contains("门诊")) {
            tv_price.setVisibility(View.GONE);
            tv_price.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDialog();
                }
            });
        } else {
            tv_price.setVisibility(View.GONE);
        }

        bookmarkList = view.findViewById(R.id.rv_bookmark_list);

        MyLinearLayoutManager layoutManager = new MyLinearLayoutManager(mContext);
        rv.setLayoutManager(layoutManager);
        rv.setItemAnimator(new DefaultItemAnimator());
        doAdapter();
        srl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

                // pageNo is not reset here; the previous accepted response already advanced it.
                // The request reuses the current generation, so a page-1 reload started after it
                // makes this reply stale.
                getListData(mBookmarkIds);
            }
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {

                // Full reload. The lists are cleared and the empty list is pushed to the adapter
                // before the request, so old rows disappear at once and the new page fills from
                // empty.
                pageNo = 1;
                mList.clear();
                eyeList.clear();
                adapter.updateData(eyeList);
                getListData(mBookmarkIds);
            }

        });
        // Starts the refresh animation and fires onRefresh, which makes the first page request.
        srl.autoRefresh();
    }

    /**
     * Registers a single injector for every row. The layout is item_visit for 门诊 categories and
     * item_see_doctor otherwise. The injector binds nothing for 门诊 categories, and getListData
     * adds no rows for them either, so those lists stay empty. The adapter starts out bound to
     * eyeList.
     */
    private void doAdapter() {
        adapter = SlimAdapter.create()
                .register(cId.contains("门诊")?R.layout.item_visit:R.layout.item_see_doctor, new SlimInjector<Object>() {

                    @Override
                    public void onInject(Object data, IViewInjector injector) {

                        // Casts each row to BiDoctorToPatient, so only records of that type may
                        // sit in whichever list the adapter currently holds.
                        if (!cId.contains("门诊")) {
                            BiDoctorToPatient biDoctorToPatient = (BiDoctorToPatient) data;
                            TextView patient_name = injector.findViewById(R.id.tv_patient_name);
                            View take_drug_layout = injector.findViewById(R.id.lv_take_medication);
                            TextView check_item = injector.findViewById(R.id.tv_exam_item);
                            TextView check_phone = injector.findViewById(R.id.tv_phone);
                            TextView take_drug = injector.findViewById(R.id.tv_take_medication);
                            ImageView edit = injector.findViewById(R.id.img_edit);
                            TextView check_time = injector.findViewById(R.id.check_time);
                            TextView tv_state = injector.findViewById(R.id.tv_state);
                            DragFlowLayout dragFlowLayout = injector.findViewById(R.id.drag_fowLayout);

                            // Tapping a tag's iv_close removes that tag from this patient on the
                            // server. On success the list reloads from page 1 through
                            // getListData(), which sends an empty tag filter rather than
                            // mBookmarkIds. A failure is ignored and the tag stays removed from
                            // the row until the next rebind.
                            dragFlowLayout.setOnItemClickListener(new ClickToDeleteItemListenerImpl(R.id.iv_close) {
                                @Override
                                protected void onDeleteSuccess(DragFlowLayout dragFlowLayout, View view, Object o) {
                                    ListPatientBookmarkBean bookmarkBean = (ListPatientBookmarkBean) o;
                                    String bookmarkId = bookmarkBean.getBookmarkId();
                                    RetrofitManager
                                            .getRetrofit()
                                            .create(ApiService.class)
                                            .removePatientBookmark(biDoctorToPatient.getPatientId(), bookmarkId)
                                            .compose(RxSchedulers.applySchedulers())
                                            .as(bindAutoDispose())
                                            .subscribe(new RequestCallback<BaseBean>() {
                                                @Override
                                                protected void onSuccess(Object o) {
                                                    mList.clear();
                                                    eyeList.clear();
                                                    pageNo = 1;
                                                    adapter.updateData(eyeList);
                                                    getListData();
                                                }

                                                @Override
                                                protected void onFailure(String msg) {

                                                }
                                            });
                                }
                            });

                            // Binds one tag view. Each bean is stored as the view's tag so getData
                            // can map a view back to its bean during drag and delete.
                            dragFlowLayout.setDragAdapter(new DragAdapter<ListPatientBookmarkBean>() {
                                @Override
                                public int getItemLayoutId() {
                                    return R.layout.item_drag_flow;
                                }

                                @Override
                                public void onBindData(View view, int dragState, ListPatientBookmarkBean data) {
                                    // Marks the record while a drag is active, so the row click
                                    // handler ends the drag instead of opening the record.
                                    if (dragState == DragFlowLayout.DRAG_STATE_DRAGGING) {
                                        biDoctorToPatient.isDRAGGING = true;
                                    }
                                    view.setTag(data);
                                    TextView textView = view.findViewById(R.id.tv_lable_name);
                                    ImageView imageView = view.findViewById(R.id.img_corner);
                                    View layout = view.findViewById(R.id.ll_listitem);
                                    View lable_layout = view.findViewById(R.id.fl_show);
                                    ImageView img_close = view.findViewById(R.id.iv_close);
                                    ImageView img_add = view.findViewById(R.id.iv_add);
                                    // The last item is the synthetic entry built further down,
                                    // named either "更多" or "+". "更多" shows a tinted label with no
                                    // add or close icons; "+" hides the label and shows the add
                                    // and close icons.
                                    if (data.isLastItem()) {
                                        if (data.getBookmarkName().equals("更多")) {
                                            GradientDrawable drawable = (GradientDrawable) textView.getBackground().mutate();
                                            drawable.setColor(getResources().getColor(R.color.color_E6F5FF));
                                            imageView.setVisibility(View.GONE);
                                            img_close.setVisibility(View.GONE);
                                            textView.setText("更多");
                                            data.setBookmarkName("更多");
                                            textView.setTextColor(getResources().getColor(R.color.color_2FA5F8));
                                            img_add.setVisibility(View.GONE);
                                            lable_layout.setVisibility(View.VISIBLE);
                                        } else {
                                            img_close.setVisibility(View.VISIBLE);
                                            img_add.setVisibility(View.VISIBLE);
                                            lable_layout.setVisibility(View.GONE);
                                        }
                                        // Tapping "更多" loads the patient's full tag list from the
                                        // server through updateBookmarkInfo, which then opens
                                        // popBookMarkContentView.
                                        if (data.isLastItem() && data.getBookmarkName().toString().equals("更多")) {
                                            textView.setClickable(true);
                                            textView.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    WsReportForAppBean wsReportForAppBean = new WsReportForAppBean();
                                                    wsReportForAppBean.setListPatientBookmark(biDoctorToPatient.getListPatientBookmark());
                                                    wsReportForAppBean.setPatient_ID(biDoctorToPatient.getPatientId());
                                                    updateBookmarkInfo(img_add, wsReportForAppBean);
                                                }
                                            });
                                        } else {
                                            textView.setClickable(false);
                                        }
                                        // The add icon is visible only on the "+" item. Tapping it
                                        // fetches all of the doctor's tags with
                                        // findBookmarkByDoctor and opens the picker popup anchored
                                        // at this tag view, with the patient's current tags
                                        // pre-selected.
                                        img_add.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                String patientId = biDoctorToPatient.getPatientId();

                                                String doctorId = RxSPTool.getString(getActivity(), "doctorId");
                                                String bookmarkId = data.getBookmarkId();
                                                RetrofitManager
                                                        .getRetrofit()
                                                        .create(ApiService.class)
                                                        .findBookmarkByDoctor(doctorId,"")
                                                        .compose(RxSchedulers.applySchedulers())
                                                        .as(bindAutoDispose())
                                                        .subscribe(new RequestCallback<BaseBean<List<ListPatientBookmarkBean>>>() {
                                                            @Override
                                                            protected void onSuccess(Object o) {
                                                                try {
                                                                    List<ListPatientBookmarkBean> bookmarkBeans = (List<ListPatientBookmarkBean>) o;
                                                                    WsReportForAppBean wsReportForAppBean = new WsReportForAppBean();
                                                                    wsReportForAppBean.setListPatientBookmark(biDoctorToPatient.getListPatientBookmark());
                                                                    wsReportForAppBean.setPatient_ID(biDoctorToPatient.getPatientId());
                                                                    popBookMarkView(view, wsReportForAppBean, bookmarkBeans);
                                                                } catch (Exception e) {
                                                                    e.printStackTrace();
                                                                }
                                                            }

                                                            @Override
                                                            protected void onFailure(String msg) {
                                                            }
                                                        });
                                            }
                                        });
                                    } else {
                                        // Styling of a real tag. defaultFlag "1" with the name
                                        // "VIP" gets yellow, no corner icon, and can be dragged.
                                        // Any other defaultFlag "1" tag gets red with the corner
                                        // icon and cannot be dragged. All remaining tags get
                                        // orange and can be dragged.
                                        textView.setClickable(false);
                                        lable_layout.setVisibility(View.VISIBLE);
                                        img_add.setVisibility(View.GONE);
                                        GradientDrawable drawable = (GradientDrawable) textView.getBackground().mutate();
                                        if (!TextUtils.isEmpty(data.getDefaultFlag()) && data.getDefaultFlag()
                                                .equals("1")) {
                                            if (data.getBookmarkName().equals("VIP")) {
                                                drawable.setColor(getResources().getColor(R.color.color_FFCD00));
                                                textView.setTextColor(getResources().getColor(R.color.write));
                                                imageView.setVisibility(View.GONE);
                                                data.draggable = true;
                                            } else {
                                                textView.setTextColor(getResources().getColor(R.color.color_FF0000));
                                                drawable.setColor(getResources().getColor(R.color.color_FFF6F6));
                                                imageView.setVisibility(View.VISIBLE);
                                                data.draggable = false;
                                            }
                                        } else {
                                            textView.setTextColor(getResources().getColor(R.color.color_FF7F02));
                                            drawable.setColor(getResources().getColor(R.color.color_FFF9F1));
                                            imageView.setVisibility(View.GONE);
                                            data.draggable = true;
                                        }
                                        textView.setText(data.getBookmarkName());
                                        // The close icon appears only while the layout is out of
                                        // the idle drag state and the tag is draggable. For
                                        // example, a red system tag never shows it, even in drag
                                        // mode.
                                        if (dragState == DragFlowLayout.DRAG_STATE_IDLE || data.draggable == false) {
                                            view.findViewById(R.id.iv_close)
                                                    .setVisibility(View.INVISIBLE);
                                        } else
                                            view.findViewById(R.id.iv_close)
                                                    .setVisibility(View.VISIBLE);
                                    }
                                }

                                @NonNull
                                @Override
                                public ListPatientBookmarkBean getData(View view) {
                                    return (ListPatientBookmarkBean) view.getTag();
                                }
                            });
                            // Rows are recycled, so the tag layout may still hold another record's
                            // items. The loop removes one item per pass and then calls clearItems.
                            // Example with four items [a,b,c,d]: remove index 2 gives [a,b,d],
                            // remove index 1 gives [a,d], and with two left it removes index 1
                            // then index 0, leaving the layout empty.
                            DragFlowLayout.DragItemManager dragItemManager = dragFlowLayout.getDragItemManager();
                            int itemCount = dragItemManager.getItemCount();
                            if (itemCount != 0) {
                                for (int k = itemCount; k > 0; k--) {
                                    if (dragFlowLayout.getDragItemManager().getItemCount() <= 2) {
                                        dragItemManager.removeItem(k - 1);
                                    } else {
                                        dragItemManager.removeItem(k - 2);
                                    }
                                }
                                dragItemManager.clearItems();
                            }
                            // Asks the layout to prepare five item views, the same number as the
                            // cap on shown tags below.
                            dragFlowLayout.prepareItemsByCount(5);
                            // On every drag state change, the current order of tag ids is sent to
                            // sortPatientBookmark. Items with an empty id, such as the synthetic
                            // trailing item, are skipped. Example: items a, b and "+" build
                            // "a,b,", and the final comma is dropped to send "a,b". The server's
                            // reply is ignored.
                            dragFlowLayout.setOnDragStateChangeListener(new DragFlowLayout.OnDragStateChangeListener() {
                                @Override
                                public void onDragStateChange(DragFlowLayout dragFlowLayout, int state) {
                                    List<ListPatientBookmarkBean> items = dragFlowLayout.getDragItemManager().getItems();
                                    StringBuffer sb = new StringBuffer();
                                    if (items.size() != 0) {
                                        for (ListPatientBookmarkBean bookmark : items) {
                                            if (TextUtils.isEmpty(bookmark.getBookmarkId())) {
                                                continue;
                                            }
                                            sb.append(bookmark.getBookmarkId());
                                            sb.append(",");
                                        }
                                        if (sb.toString().contains(",")) {
                                            sb.deleteCharAt(sb.length() - 1);
                                        }
                                        String bookmarkIds = sb.toString();
                                        RetrofitManager
                                                .getRetrofit()
                                                .create(ApiService.class)
                                                .sortPatientBookmark(biDoctorToPatient.getPatientId(), bookmarkIds)
                                                .compose(RxSchedulers.applySchedulers())
                                                .as(bindAutoDispose())
                                                .subscribe(new RequestCallback<BaseBean>() {
                                                    @Override
                                                    protected void onSuccess(Object o) {
                                                    }

                                                    @Override
                                                    protected void onFailure(String msg) {
                                                    }
                                                });

                                    }
                                }
                            });
                            // Receives a snapshot of the layout's items each time a removal
                            // animation ends.
                            final List<List<ListPatientBookmarkBean>> removedRecords = new ArrayList<>();
                            dragFlowLayout.addViewObserver(new IViewObserver() {
                                @Override
                                public void onAddView(View view, int index) {

                                }

                                @Override
                                public void onRemoveView(View view, int index) {

                                }

                                @Override
                                public void onRemoveViewEnd(View view, int index) {
                                    List<ListPatientBookmarkBean> items = dragFlowLayout.getDragItemManager().getItems();
                                    removedRecords.add(items);
                                }
                            });

                            // Works on a copy capped at five tags, removing from the end. Example:
                            // seven tags lose indices 6 and then 5.
                            List<ListPatientBookmarkBean> list = new ArrayList<>();
                            list.addAll(biDoctorToPatient.getListPatientBookmark());
                            if(list.size()>5){
                                for(int k = list.size()-1;k>4;k--){
                                    list.remove(k);
                                }
                            }
                            // 按名称总长度（不超过13个字符）决定显示的标签数量
                            int count = 0;
                            int length = 0;
                            // The cumulative name length keeps growing after it passes 13, so once
                            // one tag is rejected every later tag is rejected too. Added tags
                            // therefore form a prefix and index j is a valid insert position.
                            // Example: names of length 4, 5, 3 and 2 give running totals 4, 9, 12
                            // and 14, so three tags are added and count is 3.
                            int size = 0;
                            if (list.equals("null") || list == null || list.size() == 0) {

                            } else {
                                length = 0;
                                for (int j = 0; j < list.size(); j++) {
                                    list.get(j).setLastItem(false);
                                    size = list.get(j).getBookmarkName()
                                            .length();
                                    length += size;
                                    if (length <= 13) {
                                        count++;
                                        dragFlowLayout.getDragItemManager()
                                                .addItem(j, list.get(j));
                                    }
                                }
                            }
                            // Trims the copy to the tags actually added, so list.size() equals the
                            // number of tag items now in the layout.
                            for(int k = list.size()-1;k>count-1;k--){
                                list.remove(k);
                            }

                            // Shows "更多" when some of the patient's tags are hidden and "+" when
                            // all of them fit. Example: a patient has seven tags and the
                            // 13-character budget admits three; 3 < 7, so the last item is "更多".
                            ListPatientBookmarkBean listPatientBookmarkBean = new ListPatientBookmarkBean();
                            if (list.size() < biDoctorToPatient.getListPatientBookmark().size()) {
                                listPatientBookmarkBean.setBookmarkName("更多");
                            } else {
                                listPatientBookmarkBean.setBookmarkName("+");
                            }
                            listPatientBookmarkBean.setDefaultFlag("0");
                            listPatientBookmarkBean.setLastItem(true);
                            listPatientBookmarkBean.setSelected(false);
                            listPatientBookmarkBean.setSelect(false);
                            listPatientBookmarkBean.draggable = false;
                            // Inserted right after the shown tags, so it is always last and
                            // isLastItem drives its special binding.
                            dragFlowLayout.getDragItemManager().addItem(list.size(), listPatientBookmarkBean);

                            String u_name = biDoctorToPatient.getUserName();
                            String u_phone = biDoctorToPatient.getMobile();
                            // indexOf returns -1 when the bound record is not found in mList,
                            // making the sum 0. In that case the name and phone are masked through
                            // SensitiveInfoUtils before display; records found in mList are shown
                            // as stored.
                            if (mList.indexOf(biDoctorToPatient) + 1 == 0) {
                                u_name = SensitiveInfoUtils.chineseNameStr(u_name);
                                u_phone = SensitiveInfoUtils.mobilePhone(u_phone);
                                patient_name.setText(u_name + "");
                                check_phone.setText(u_phone + "");
                            } else {
                                check_phone.setText(u_phone + "");
                                patient_name.setText(u_name + "");
                            }
                            String item = biDoctorToPatient.getType();
                            String time = biDoctorToPatient.getDate();
                            String state = biDoctorToPatient.getStatusName();
                            check_item.setText(item);
                            check_time.setText(time);
                            // mutate gives this chip its own drawable, so the color set for one
                            // row's examination type does not bleed into other rows that share the
                            // same background resource.
                            GradientDrawable drawable = (GradientDrawable) check_item.getBackground().mutate();
                            check_item.setVisibility(View.VISIBLE);
                            if (item.equals(getResources().getString(R.string.str_wu_tong_wei_jing))) {
                                drawable.setColor(getResources().getColor(R.color.color_4bc2bd));
                            } else if (item.equals(getResources().getString(R.string.str_wu_tong_chang_jing))) {
                                drawable.setColor(getResources().getColor(R.color.color_eb6877));
                            } else if (item.equals(getResources().getString(R.string.str_pu_tong_wei_jing))) {
                                drawable.setColor(getResources().getColor(R.color.color_7252e3));
                            } else if (item.equals(getResources().getString(R.string.str_pu_tong_chang_jing))) {
                                drawable.setColor(getResources().getColor(R.color.color_eb6100));
                            } else {
                                // An empty type makes the chip INVISIBLE rather than GONE, so the
                                // row keeps its layout spacing.
                                if (TextUtils.isEmpty(item)) {
                                    check_item.setVisibility(View.INVISIBLE);
                                }
                            }

                            // Whether the status label is visible depends on the fragment's status
                            // filter, not on the record.
                            if (mState.equals("10")) {
                                tv_state.setVisibility(View.VISIBLE);
                            } else {
                                tv_state.setVisibility(View.GONE);
                            }

                            // Colors the status text by its exact name. The text itself is set in
                            // the type branches below.
                            if (state.equals("已确认")) {
                                tv_state.setTextColor(getResources().getColor(R.color.color_0dc0ad));
                            } else if (state.equals("进行中")) {
                                tv_state.setTextColor(getResources().getColor(R.color.color_f7b733));
                            } else if (state.equals("已取消")) {
                                tv_state.setTextColor(getResources().getColor(R.color.color_afbad4));
                            } else if (state.equals("已拒绝")) {
                                tv_state.setTextColor(getResources().getColor(R.color.color_a566f3));
                            } else if (state.equals("开药爽约")) {
                                tv_state.setTextColor(getResources().getColor(R.color.color_3ac995));
                            } else if (state.equals("结束")) {
                                tv_state.setTextColor(getResources().getColor(R.color.color_b7b7b7));
                            }
                            // Types containing "肠" show the bowel preparation medicine row. The
                            // label comes from two fixed id-to-label entries matched against
                            // prepareMedicineId, and nothing is set when the id is empty or
                            // matches neither entry.
                            if (item.contains("肠")) {
                                ArrayList<DictTypeBean> data1 = new ArrayList<>();
                                data1.add(new DictTypeBean("", 0, "1085109371536719874", "复方聚乙二醇电解质散", false));
                                data1.add(new DictTypeBean("", 0, "1095606351814176770", "拉克替醇散", false));
                                String prepareMedicineId = biDoctorToPatient.getPrepareMedicineId();
                                if (!TextUtils.isEmpty(prepareMedicineId)) {
                                    for (DictTypeBean dictTypeBean : data1) {
                                        if (dictTypeBean.getValue().equals(prepareMedicineId)) {
                                            take_drug.setText(dictTypeBean.getLabel());
                                        }
                                    }
                                }
                                take_drug_layout.setVisibility(View.VISIBLE);
                                tv_state.setText(state);
                                if (biDoctorToPatient.getStatusName()
                                        .contains("已确认")) {
                                    edit.setVisibility(View.GONE);
                                } else {
                                    edit.setVisibility(View.GONE);
                                    tv_state.setText(state);
                                }
                            } else {
                                take_drug_layout.setVisibility(View.GONE);
                                // For other types, a status containing "待确认" is displayed as "已确认"
                                // with the confirmed color. The edit icon is hidden in every
                                // branch.
                                if (biDoctorToPatient.getStatusName()
                                        .contains("待确认")) {
                                    tv_state.setText("已确认");
                                    edit.setVisibility(View.GONE);
                                    tv_state.setTextColor(
                                            getResources().getColor(R.color.color_0dc0ad));
                                } else {
                                    edit.setVisibility(View.GONE);
                                    tv_state.setText(state);
                                }
                            }

                            // A tap while a drag is active only ends the drag and clears the flag.
                            // Otherwise GastroscopeUtils opens the record's detail page with the
                            // shared bundle.
                            injector.clicked(R.id.ll_item_visit, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (biDoctorToPatient.isDRAGGING) {
                                        DragFlowLayout dragFlowLayout = injector.findViewById(R.id.drag_fowLayout);
                                        dragFlowLayout.finishDrag();
                                        biDoctorToPatient.isDRAGGING = false;
                                    } else {
                                        GastroscopeUtils.entryGastroscopePage(mContext, OrderListFragment.this.getResources(), OrderListFragment.this.bundle, biDoctorToPatient);
                                    }
                                }
                            });
                            // Opens CreateModifyOrderInfoActivity with this record under
                            // "BI_DOCTOR_TO_PATIENT" and a fixed title.
                            injector.clicked(R.id.img_edit, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("BI_DOCTOR_TO_PATIENT", biDoctorToPatient);
                                    bundle.putString("title", "胃肠镜预约");
                                    RxActivityTool.skipActivity(mContext, CreateModifyOrderInfoActivity.class, bundle);
                                }
                            });
                        }
                    }
                })
                .attachTo(rv)
                .updateData(eyeList);
        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            }
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            }
        });
    }

    /**
     * Reads mState from the same argument key as cId and subscribes to KeywordsBean events for the
     * fragment's lifetime. "closeEye" diffs eyeList against the adapter's current data and
     * switches back to eyeList. "openEye" switches to mList and redraws everything. Any exception
     * during the switch is printed and the current data stays.
     */
    @Override
    protected void initData() {
        mState = getArguments().getString(TAG);
        bookmarkUtils.setUpDataListener(this);
        RxBus.getDefault().toObservable(KeywordsBean.class).observeOn(AndroidSchedulers.mainThread()).as(bindAutoDispose()).subscribe(new Consumer<KeywordsBean>() {
            @Override
            public void accept(KeywordsBean keywordsBean) throws Exception {
                try {
                    if (keywordsBean.type.equals("closeEye")) {
                        isOpenEye = false;
                        isItemUpdata = true;
                        // DiffCallBack treats its second argument as the new list, so eyeList is
                        // the old side and the adapter's current list is the new side here.
                        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new
                                DiffCallBack(eyeList,
                                (List) adapter.getData()), true);
                        diffResult.dispatchUpdatesTo(adapter);
                        adapter.updateData(eyeList);
                    } else if (keywordsBean.type.equals("openEye")) {
                        isOpenEye = true;
                        isItemUpdata = true;
                        adapter.updateData(mList);
                        adapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Forwards the bookmark icon tap to BookmarkBtnUtils, which reports a new filter back through
     * onUpDataCall.
     */
    @OnClick({R.id.iv_bookmark})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.iv_bookmark:
                bookmarkUtils.onViewClicked();

                break;
        }
    }

    /**
     * Loads the next page with an empty tag filter. Callers use this after tag edits and
     * visibility changes, so those reloads drop any filter held in mBookmarkIds.
     */
    private void getListData() {
        getListData("");
    }

    //获取RecyclerView最后一个可见条目的位置
    public int getLastVisiblePosition() {
        RecyclerView.LayoutManager layoutManager = rv.getLayoutManager();
        int lastVisibleItemPosition;
        if (layoutManager instanceof LinearLayoutManager) {
            lastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        } else if (layoutManager instanceof GridLayoutManager) {
            lastVisibleItemPosition = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager manager = (StaggeredGridLayoutManager) layoutManager;
            int[] into = new int[manager.getSpanCount()];
            manager.findLastVisibleItemPositions(into);
            List<Integer> sizes = new ArrayList<>(into.length);
            if (sizes == null || sizes.size() == 0) {
                lastVisibleItemPosition = -1;
            } else {
                lastVisibleItemPosition = sizes.get(sizes.size() - 1);
            }
        } else {
            lastVisibleItemPosition = -1;
        }
        return lastVisibleItemPosition;
    }

    /**
     * 重载生命周期方法,用作标记判断,是否处于显示状态,适用于ViewPager+Fragment实现懒加载的方案
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        try {
            if (isVisibleToUser) {
                isVisible = true;
                onVisible();
            } else {
                isVisible = false;
                onInvisible();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示时加载数据，加载数据,用作标记判断,是否处于显示状态,适用于ViewPager+Fragment实现懒加载的方案
     */
    private void onVisible() {
        // Registers with RxBus and reloads from page 1 with no tag filter whenever the page
        // becomes visible. Any exception, for example if the adapter has not been created yet, is
        // printed.
        try {
            mIsRefreshing = true;
            RxBus.getDefault().register(this);
            pageNo = 1;
            mList.clear();
            eyeList.clear();
            adapter.updateData(eyeList);
            getListData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onInvisible() {
        RxBus.getDefault().unregister(this);
    }



    /**
     * Requests one page for the saved doctorId, mState, pageNo and the given tag filter. Page-1
     * requests start a new generation; later pages reuse the current one. Retrofit delivers the
     * enqueued callbacks on the main thread, so the handlers can touch the lists, adapter and
     * views directly.
     */
    private void getListData(String bookmarkIds) {
        final int generation = pageNo == 1 ? ++mRequestGeneration : mRequestGeneration;
        RetrofitManager
                .getRetrofit()
                .create(ApiService.class)
                .getDoctorToPatientList(RxSPTool.getString(getActivity(), "doctorId"), mState, "", pageNo + "",bookmarkIds)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        // Drops replies from requests that a newer page-1 reload has replaced, so
                        // stale rows are never appended to the freshly cleared lists.
                        if (generation != mRequestGeneration) {
                            return;
                        }
                        try {
                            JSONObject json = null;
                            // The page advances before the body is checked, so an error or empty
                            // reply still moves pageNo forward. Example: page 1 comes back empty,
                            // and the next load-more asks for page 2.
                            pageNo++;
                            String result = "";
                            List<BiDoctorToPatient> data = new ArrayList<>();
                            List<BiDoctorToPatient> data2 = new ArrayList<>();
                            try {
                                // A missing body closes any progress dialog, ends the refresh and
                                // load-more animations, and stops.
                                if (response.body() == null) {
                                    DialogUtils.dismiss();
                                    showEmpty();
                                    return;
                                }
                                result = response.body().string();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            // Any body containing the text "error" is treated as a failure,
                            // wherever that text appears.
                            if (result.contains("error")) {
                                DialogUtils.dismiss();
                                showEmpty();
                            } else {
                                JSONArray jsonArray = null;
                                try {
                                    json = new JSONObject(result);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                try {
                                    // If the body was not valid JSON, json is still null here. The
                                    // resulting NullPointerException escapes these inner catches
                                    // and reaches the outer handler, which calls showEmpty.
                                    jsonArray = json.getJSONArray("data");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                try {
                                    String listStr = jsonArray.toString();
                                    // "[]" has length 2, so an empty page goes to the else branch
                                    // and only ends the loading state.
                                    if (!TextUtils.isEmpty(listStr) && listStr.length() > 2) {
                                        List<BiDoctorToPatient> temp = null;
                                        Type type = new TypeToken<List<BiDoctorToPatient>>() {
                                        }.getType();
                                        // The same JSON is parsed twice on purpose: temp feeds
                                        // mList and data2 feeds eyeList, so the two lists hold
                                        // different objects for the same records.
                                        temp = GsonUtils.parseJsonToList(listStr, type);
                                        data2 = GsonUtils.parseJsonToList(listStr, type);
                                        if (!cId.contains("门诊")) {
                                            mList.addAll(temp);
                                            List<BiDoctorToPatient> tempList = new ArrayList<>();
                                            tempList.addAll(data2);
                                            for (BiDoctorToPatient biDoctorToPatient : tempList) {
                                                String s_name = biDoctorToPatient.getUserName();
                                                String s_phone = biDoctorToPatient.getMobile();
                                                biDoctorToPatient.setUserName(s_name);
                                                biDoctorToPatient.setMobile(s_phone);
                                            }
                                            eyeList.addAll(data2);
                                            // The diff runs after eyeList already holds the new
                                            // page, comparing it with the adapter's current list.
                                            // updateData then sets eyeList as the adapter's data.
                                            DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new
                                                    DiffCallBack(eyeList,
                                                    (List) adapter.getData()), true);
                                            diffResult.dispatchUpdatesTo(adapter);
                                            adapter.updateData(eyeList);
                                        }
                                        // Ends the refresh or load-more animation and shows
                                        // content only if mList has rows, which is never the case
                                        // for 门诊 categories.
                                        showEmpty();
                                    } else {
                                        DialogUtils.dismiss();
                                        showEmpty();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } catch (Exception e) {
                            showEmpty();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // Network failures only end the loading state; pageNo is not advanced.
                        showEmpty();
                    }
                });
    }

    /**
     * Compares rows by casting the old list's entries to BiDoctorToPatient. Both identity and
     * content are judged only by the number of tags a record has. Example: a row whose tag count
     * changed from 3 to 4 is reported as a different item and rebound.
     */
    class DiffCallBack extends DiffUtil.Callback {
        private List<Object> mOldDatas;
        private List<BiDoctorToPatient> mNewDatas;

        public DiffCallBack(List<Object> mOldDatas, List<BiDoctorToPatient> mNewDatas) {
            this.mOldDatas = mOldDatas;
            this.mNewDatas = mNewDatas;
        }

        @Override
        public int getOldListSize() {
            return mOldDatas != null ? mOldDatas.size() : 0;
        }

        @Override
        public int getNewListSize() {
            return mNewDatas != null ? mNewDatas.size() : 0;
        }

        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            BiDoctorToPatient bean = (BiDoctorToPatient) mOldDatas.get(oldItemPosition);
            BiDoctorToPatient bean1 = mNewDatas.get(newItemPosition);
            return bean.getListPatientBookmark().size() == bean1.getListPatientBookmark().size();
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            BiDoctorToPatient bean = (BiDoctorToPatient) mOldDatas.get(oldItemPosition);
            BiDoctorToPatient bean1 = mNewDatas.get(newItemPosition);
            return bean.getListPatientBookmark().size() == bean1.getListPatientBookmark().size();
        }
    }

    /**
     * Must run after each request ends, because it is the only place that stops the refresh and
     * load-more animations.
     */
    private void showEmpty() {
        srl.finishLoadMore();
        srl.finishRefresh();
        if (mList.size() > 0) {
            msv.showContent();
        } else {
            msv.showEmpty();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        pageNo = 1;
        mList.clear();
        eyeList.clear();
        adapter.updateData(eyeList);
        getListData();
        if (TextUtils.equals("1", RxSPTool.getString(getActivity(), "hasReservationPrice"))) {
            tv_price.setRightString(RxSPTool.getString(getActivity(), "reservationPrice") + "元");
        } else {
            tv_price.setRightString("");
        }

        if (Constant.isRefresh) {
            Constant.isRefresh = false;
            srl.autoRefresh();
        }
    }

    /**
     * Returns true when both lists have the same size and every element of list1 is contained in
     * list2 by equals; the elapsed nanoseconds are printed on each path. Duplicates are not
     * counted, so [a,a] and [a,b] compare as equal, and [a,b] and [b,a] also do.
     */
    private static boolean getDiffrent(List<ListPatientBookmarkBean> list1, List<ListPatientBookmarkBean> list2) {
        long st = System.nanoTime();

        if (list1.size() == list2.size()) {
            for (ListPatientBookmarkBean listPatientBookmarkBean : list1) {
                if (list2.contains(listPatientBookmarkBean)) {
                } else {
                    System.out.println("getDiffrent total times " + (System.nanoTime() - st));
                    return false;
                }
            }
            System.out.println("getDiffrent total times " + (System.nanoTime() - st));
            return true;

        }

        System.out.println("getDiffrent total times " + (System.nanoTime() - st));
        return false;
    }

    /**
     * Opens a cancelable price dialog at 75% of the width that stays open on outside taps. Input
     * is rejected when empty or below 0.01, and amounts above 10000 get a maximum message. Any
     * other value goes to setPrice.
     */
    private void showDialog() {
        BaseDialog dialog = new BaseDialog(getActivity(), true) {

            @Override
            public View onCreateView() {
                widthScale(0.75f);
                setCancelable(true);
                setCanceledOnTouchOutside(false);
                View view = View.inflate(getActivity(), R.layout.layout_input_dialog, null);
                return view;
            }

            @Override
            public void setUiBeforShow() {
                EditText ed_price = findViewById(R.id.et_input_dialog);
                TextView tv_title = findViewById(R.id.tv_input_dialog_title);
                TextView tv_cancel = findViewById(R.id.tv_input_dialog_cancel);
                TextView tv_sure = findViewById(R.id.tv_input_dialog_sure);
                StringUtils.setEdTwoDecimal(ed_price);
                tv_sure.setOnClickListener(v -> {
                    String price = ed_price.getText().toString();
                    if (TextUtils.isEmpty(price) || Double.parseDouble(price) < 0.01) {
                        T.showShort(getActivity(), "请输入金额");
                    } else {
                        if (Double.parseDouble(price) > 10000) {
                            T.showShort(getActivity(), "门诊价格最高可设置10000元");
                        } else {
                            // Inside the lambda, this still refers to the enclosing anonymous
                            // BaseDialog, so setPrice receives the dialog and can dismiss it on
                            // success.
                            setPrice(price, this);
                        }
                    }
                });
                tv_cancel.setOnClickListener(v -> {
                    dismiss();
                });
            }
        };
        dialog.show();

    }

    /**
     * Shows the progress dialog and posts doctorId and the price. On success both dialogs close
     * and the label shows the price followed by "元". On failure only the progress dialog closes,
     * so the doctor can retry from the still-open price dialog.
     */
    private void setPrice(String price, BaseDialog dialog) {
        DialogUtils.show(getActivity());
        Map<String, Object> map = new HashMap<>();
        map.put("doctorId", RxSPTool.getString(getActivity(), "doctorId"));
        map.put("reservationPrice", price);
        RetrofitManager.getRetrofit()
                .create(ApiService.class)
                .postPriceSet(map)
                .compose(RxSchedulers.applySchedulers())
                .as(bindAutoDispose())
                .subscribe(new RequestCallback<BaseBean>() {
                    @Override
                    protected void onSuccess(Object o) {
                        dialog.dismiss();
                        DialogUtils.dismiss();
                        T.showShort(mContext, "价格设置成功!");
                        tv_price.setRightString(price + "元");
                    }

                    @Override
                    protected void onFailure(String msg) {
                        DialogUtils.dismiss();
                    }
                });
    }

    /**
     * Loads the examination detail and parses its bowel preparation JSON with Gson; a null JSON
     * string yields a null bean. Then it branches. With no medicine name, a "肠" type shows a toast
     * and any other type opens GastroReadyActivity. With a medicine name, a "肠" type needs a
     * parsed preparation bean and otherwise shows the toast, while other types open the activity
     * directly.
     */
    private void enterWaitCheck(Context context, BiDoctorToPatient biDoctorToPatient) {
        try {

            RetrofitManager
                    .getRetrofit()
                    .create(ApiService.class)
                    .getGastroscopyDetailInfo(biDoctorToPatient.getGastroscopyId())
                    .compose(RxSchedulers.applySchedulers())
                    .subscribe(new RequestCallback<BaseBean<GastroscopyDetailBean>>() {
                        @Override
                        protected void onSuccess(Object o) {
                            try {
                                DialogUtils.dismiss();
                                GastroscopyDetailBean gastroscopyDetailBean = (GastroscopyDetailBean) o;
                                String bookmarkGson = gastroscopyDetailBean.getBiBowelGson();
                                BiBowelPreparationBean bean = new Gson().fromJson(bookmarkGson, BiBowelPreparationBean.class);
                                String medicineName = gastroscopyDetailBean.getMedicineName();
                                if (medicineName == null || "".equals(medicineName)) {
                                    if (biDoctorToPatient.getType().contains("肠")) {
                                        T.showShort(context, R.string.have_no_gas_medical);
                                    } else {
                                        Bundle bundle = new Bundle();
                                        bundle.putString("gastroscopyId", biDoctorToPatient.getGastroscopyId());
                                        bundle.putSerializable("bean", gastroscopyDetailBean);
                                        bundle.putSerializable("preparationBean", bean);
                                        bundle.putSerializable("BI_DOCTOR_TO_PATIENT", biDoctorToPatient);
                                        bundle.putString("medicineName", medicineName);
                                        RxActivityTool.skipActivity(context, GastroReadyActivity.class, bundle);
                                    }
                                } else {
                                    if (biDoctorToPatient.getType().contains("肠")) {
                                        if (bean == null) {
                                            T.showShort(context, R.string.have_no_gas_medical);
                                        } else {
                                            Bundle bundle = new Bundle();
                                            bundle.putString("gastroscopyId", biDoctorToPatient.getGastroscopyId());
                                            bundle.putSerializable("bean", gastroscopyDetailBean);
                                            bundle.putSerializable("preparationBean", bean);
                                            bundle.putString("medicineName", medicineName);
                                            bundle.putSerializable("BI_DOCTOR_TO_PATIENT", biDoctorToPatient);
                                            RxActivityTool.skipActivity(context, GastroReadyActivity.class, bundle);
                                        }
                                    } else {
                                        Bundle bundle = new Bundle();
                                        bundle.putString("gastroscopyId", biDoctorToPatient.getGastroscopyId());
                                        bundle.putSerializable("bean", gastroscopyDetailBean);
                                        bundle.putSerializable("preparationBean", bean);
                                        bundle.putString("medicineName", medicineName);
                                        bundle.putSerializable("BI_DOCTOR_TO_PATIENT", biDoctorToPatient);
                                        RxActivityTool.skipActivity(context, GastroReadyActivity.class, bundle);
                                    }
                                }
                            } catch (Exception ignored) {
                                ignored.printStackTrace();
                            }
                        }

                        @Override
                        protected void onFailure(String msg) {
                            DialogUtils.dismiss();
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Full-screen popup listing every tag of one patient plus a trailing "+" item. Tapping the
     * popFl backdrop dismisses it. Deleting a tag reloads the list with the current mBookmarkIds
     * filter, reordering reloads without a filter, and "+" switches to the tag picker.
     */
    private void popBookMarkContentView(View v, WsReportForAppBean wsReportForAppBean) {

        View toAddView = View.inflate(getActivity(), R.layout.ui_patient_book_mark_pop_view, null);
        View popFl = toAddView.findViewById(R.id.popFl);
        popFl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bookMarkContentPop.dismiss();
            }
        });
        // Kept in a field so the backdrop listener and the "+" handler can dismiss it later.
        // Focusable with outside touch enabled, so touches outside its content go to the popup
        // rather than the list underneath.
        bookMarkContentPop = new PopupWindow(toAddView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        ColorDrawable dw = new ColorDrawable(0x20000000);
        bookMarkContentPop.setBackgroundDrawable(dw);
        bookMarkContentPop.setFocusable(true);
        bookMarkContentPop.setOutsideTouchable(true);
        bookMarkContentPop.showAtLocation(v, Gravity.CENTER, 0, 0);
        DragFlowLayout dragFlowLayout = (DragFlowLayout) toAddView.findViewById(R.id.drag_fowlayout);
        dragFlowLayout.setmAdjustment(true);
        dragFlowLayout.setOnItemClickListener(new ClickToDeleteItemListenerImpl(R.id.iv_close) {
            @Override
            protected void onDeleteSuccess(DragFlowLayout dragFlowLayout, View view, Object o) {
                ListPatientBookmarkBean bookmarkBean = (ListPatientBookmarkBean) o;
                String bookmarkId = bookmarkBean.getBookmarkId();
                RetrofitManager
                        .getRetrofit()
                        .create(ApiService.class)
                        .removePatientBookmark(wsReportForAppBean.getPatient_ID(), bookmarkId)
                        .compose(RxSchedulers.applySchedulers())
                        .as(bindAutoDispose())
                        .subscribe(new RequestCallback<BaseBean>() {
                            @Override
                            protected void onSuccess(Object o) {
                                mList.clear();
                                eyeList.clear();
                                pageNo = 1;
                                adapter.updateData(eyeList);
                                getListData(mBookmarkIds);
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
            public void onBindData(View view, int dragState, ListPatientBookmarkBean listPatientBookmarkBean) {
                view.setTag(listPatientBookmarkBean);
                TextView textView = view.findViewById(R.id.tv_lable_name);
                ImageView imageView = view.findViewById(R.id.img_corner);
                View layout = view.findViewById(R.id.ll_listitem);
                View lable_layout = view.findViewById(R.id.fl_show);
                ImageView img_close = view.findViewById(R.id.iv_close);
                ImageView img_add = view.findViewById(R.id.iv_add);
                // Unlike the row binder, the last item here is always the "+" add entry and never
                // "更多".
                if (listPatientBookmarkBean.isLastItem()) {

                    img_add.setVisibility(View.VISIBLE);
                    lable_layout.setVisibility(View.GONE);
                    // Fetches the doctor's full tag list, closes this popup, and opens the picker
                    // anchored at the main list view rather than the tapped item.
                    img_add.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String patientid = wsReportForAppBean.getPatient_ID();

                            String doctorId = RxSPTool.getString(getActivity(), "doctorId");
                            String bookmarkId = listPatientBookmarkBean.getBookmarkId();
                            RetrofitManager
                                    .getRetrofit()
                                    .create(ApiService.class)
                                    .findBookmarkByDoctor(doctorId,"")
                                    .compose(RxSchedulers.applySchedulers())
                                    .as(bindAutoDispose())
                                    .subscribe(new RequestCallback<BaseBean<List<ListPatientBookmarkBean>>>() {
                                        @Override
                                        protected void onSuccess(Object o) {
                                            try {
                                                List<ListPatientBookmarkBean> bookmarkBeans = (List<ListPatientBookmarkBean>) o;
                                                bookMarkContentPop.dismiss();
                                                popBookMarkView(rv, wsReportForAppBean, bookmarkBeans);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }

                                        @Override
                                        protected void onFailure(String msg) {
                                        }
                                    });
                        }
                    });
                } else {
                    lable_layout.setVisibility(View.VISIBLE);
                    img_add.setVisibility(View.GONE);
                    // Same styling rules as the list rows: VIP system tags in yellow and
                    // draggable, other system tags in red and locked, custom tags in orange and
                    // draggable.
                    GradientDrawable drawable = (GradientDrawable) textView.getBackground().mutate();
                    if (!TextUtils.isEmpty(listPatientBookmarkBean.getDefaultFlag()) && listPatientBookmarkBean.getDefaultFlag()
                            .equals("1")) {
                        if (listPatientBookmarkBean.getBookmarkName().equals("VIP")) {
                            drawable.setColor(getResources().getColor(R.color.color_FFCD00));
                            textView.setTextColor(getResources().getColor(R.color.write));
                            imageView.setVisibility(View.GONE);
                            listPatientBookmarkBean.draggable = true;
                        } else {
                            textView.setTextColor(getResources().getColor(R.color.color_FF0000));
                            drawable.setColor(getResources().getColor(R.color.color_FFF6F6));
                            imageView.setVisibility(View.VISIBLE);
                            listPatientBookmarkBean.draggable = false;
                        }
                    } else {
                        textView.setTextColor(getResources().getColor(R.color.color_FF7F02));
                        drawable.setColor(getResources().getColor(R.color.color_FFF9F1));
                        imageView.setVisibility(View.GONE);
                        listPatientBookmarkBean.draggable = true;
                    }
                    textView.setText(listPatientBookmarkBean.getBookmarkName());
                    if (dragState == DragFlowLayout.DRAG_STATE_IDLE || listPatientBookmarkBean.draggable == false) {
                        view.findViewById(R.id.iv_close)
                                .setVisibility(View.INVISIBLE);
                    } else
                        view.findViewById(R.id.iv_close)
                                .setVisibility(View.VISIBLE);
                }
            }

            @NonNull
            @Override
            public ListPatientBookmarkBean getData(View view) {
                return (ListPatientBookmarkBean) view.getTag();
            }
        });

        // Clears any items the layout already holds, using the same removal pattern as the row
        // binder, before this patient's tags are added.
        DragFlowLayout.DragItemManager dragItemManager = dragFlowLayout.getDragItemManager();
        int itemCount = dragItemManager.getItemCount();
        if (itemCount != 0) {
            for (int k = itemCount; k > 0; k--) {
                if (dragFlowLayout.getDragItemManager().getItemCount() <= 2) {
                    dragItemManager.removeItem(k - 1);
                } else {
                    dragItemManager.removeItem(k - 2);
                }
            }
            dragItemManager.clearItems();
        }

        dragFlowLayout.prepareItemsByCount(5);
        // Sends the new tag order to sortPatientBookmark, skipping empty ids such as the "+" item.
        // On success the main list reloads from page 1 with no tag filter, so the rows reflect the
        // new order.
        dragFlowLayout.setOnDragStateChangeListener(new DragFlowLayout.OnDragStateChangeListener() {
            @Override
            public void onDragStateChange(DragFlowLayout dragFlowLayout, int state) {
                List<ListPatientBookmarkBean> items = dragFlowLayout.getDragItemManager().getItems();
                StringBuffer sb = new StringBuffer();
                if (items.size() != 0) {
                    for (ListPatientBookmarkBean bookmark : items) {
                        if (TextUtils.isEmpty(bookmark.getBookmarkId())) {
                            continue;
                        }
                        sb.append(bookmark.getBookmarkId());
                        sb.append(",");
                    }
                    if (sb.toString().contains(",")) {
                        sb.deleteCharAt(sb.length() - 1);
                    }
                    String bookmarkIds = sb.toString();
                    RetrofitManager
                            .getRetrofit()
                            .create(ApiService.class)
                            .sortPatientBookmark(wsReportForAppBean.getPatient_ID(), bookmarkIds)
                            .compose(RxSchedulers.applySchedulers())
                            .as(bindAutoDispose())
                            .subscribe(new RequestCallback<BaseBean>() {
                                @Override
                                protected void onSuccess(Object o) {
                                    mList.clear();
                                    eyeList.clear();
                                    pageNo = 1;
                                    adapter.updateData(eyeList);
                                    getListData();
                                }

                                @Override
                                protected void onFailure(String msg) {
                                }
                            });

                }
            }
        });

        final List<List<ListPatientBookmarkBean>> removedRecords = new ArrayList<>();
        dragFlowLayout.addViewObserver(new IViewObserver() {
            @Override
            public void onAddView(View view, int index) {

            }

            @Override
            public void onRemoveView(View view, int index) {

            }

            @Override
            public void onRemoveViewEnd(View view, int index) {
                List<ListPatientBookmarkBean> items = dragFlowLayout.getDragItemManager().getItems();
                removedRecords.add(items);
            }
        });
        if (wsReportForAppBean == null ||
                wsReportForAppBean.getListPatientBookmark().equals("null") || wsReportForAppBean.getListPatientBookmark() == null || wsReportForAppBean.getListPatientBookmark().size() == 0) {

        } else {
            // Adds the patient's tags in server order. The "+" item goes at the index equal to the
            // tag count, so it always ends up last.
            for (int i = 0; i < wsReportForAppBean.getListPatientBookmark().size(); i++) {
                dragFlowLayout.getDragItemManager()
                        .addItem(i, wsReportForAppBean.getListPatientBookmark()
                                .get(i));
            }
        }
        ListPatientBookmarkBean listPatientBookmarkBean = new ListPatientBookmarkBean();
        listPatientBookmarkBean.setBookmarkName("+");
        listPatientBookmarkBean.setDefaultFlag("0");
        listPatientBookmarkBean.setLastItem(true);
        listPatientBookmarkBean.setSelected(false);
        listPatientBookmarkBean.setSelect(false);
        listPatientBookmarkBean.draggable = false;
        dragFlowLayout.getDragItemManager().addItem(wsReportForAppBean.getListPatientBookmark().size(), listPatientBookmarkBean);
    }

    /**
     * Held in fields because listeners inside the popups, and other popups, need to dismiss them
     * after they have been shown.
     */
    private PopupWindow bookMarkContentPop;
    private PopupWindow bookMarkPop;


    /**
     * Tag picker popup. It lists the doctor's tags, marks those the patient already has, lets the
     * doctor toggle selection, add a new tag or delete one, and saves the selection with the
     * complete button. The list taken from wsReportForAppBean.getListPatientBookmark() is cleared
     * and refilled on every toggle, so it always holds the tags currently selected.
     */
    private void popBookMarkView(View view, WsReportForAppBean wsReportForAppBean, List<ListPatientBookmarkBean> bookMarkBean) {
        List<ListPatientBookmarkBean> listPatientBookmark = wsReportForAppBean.getListPatientBookmark();
        View toAddView = View.inflate(getActivity(), R.layout.ui_add_book_mark_pop_view, null);
        View imageView = toAddView.findViewById(R.id.iv_cancle_pic);
        View idle = toAddView.findViewById(R.id.lv_drag_idle);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bookMarkPop.dismiss();
            }
        });
        bookMarkPop = new PopupWindow(toAddView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);

        ColorDrawable dw = new ColorDrawable(0x20000000);
        bookMarkPop.setBackgroundDrawable(dw);
        bookMarkPop.setFocusable(true);
        bookMarkPop.setOutsideTouchable(true);
        bookMarkPop.showAtLocation(view, Gravity.CENTER, 0, 0);
        Button btnComplete = (Button) toAddView.findViewById(R.id.btn_lable_complete);
        Button btnSure = (Button) toAddView.findViewById(R.id.btn_sure);
        EditText edLabel = (EditText) toAddView.findViewById(R.id.et_write_lable);
        LinearLayout llAddNew = (LinearLayout) toAddView.findViewById(R.id.ll_add_new);
        LinearLayout llAddEdit = toAddView.findViewById(R.id.ll_add_edit);
        // Starts in browse mode: the text entry row is hidden until llAddNew is tapped.
        llAddEdit.setVisibility(View.GONE);
        TextView tvItem = (TextView) toAddView.findViewById(R.id.tv_item);
        ImageView ivPic = (ImageView) toAddView.findViewById(R.id.iv_cancle_pic);
        DragFlowLayout dragFlowLayout = (DragFlowLayout) toAddView.findViewById(R.id.drag_fowLayout);
        // Tapping a tag's corner icon deletes that tag from the doctor's tag set on the server.
        // The reply is ignored and the list is not reloaded.
        dragFlowLayout.setOnItemClickListener(new ClickToDeleteItemListenerImpl(R.id.img_corner) {
            @Override
            protected void onDeleteSuccess(DragFlowLayout dragFlowLayout, View view, Object o) {
                ListPatientBookmarkBean bookmarkBean = (ListPatientBookmarkBean) o;
                String bookmarkId = bookmarkBean.getBookmarkId();
                RetrofitManager
                        .getRetrofit()
                        .create(ApiService.class)
                        .removeBookmark(bookmarkId)
                        .compose(RxSchedulers.applySchedulers())
                        .subscribe(new RequestCallback<BaseBean>() {
                            @Override
                            protected void onSuccess(Object o) {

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
            public void onBindData(View view, int dragState, ListPatientBookmarkBean listPatientBookmarkBean) {
                view.setTag(listPatientBookmarkBean);
                // Records whether the layout is in draggable mode. The flag decides below whether
                // tapping the label toggles selection.
                if (dragState == DragFlowLayout.DRAG_STATE_DRAGGABLE) {
                    listPatientBookmarkBean.setDRAGGING(true);
                } else {
                    listPatientBookmarkBean.setDRAGGING(false);
                }
                TextView textView = view.findViewById(R.id.tv_lable_name);
                ImageView imageView = view.findViewById(R.id.img_corner);
                View layout = view.findViewById(R.id.ll_listitem);
                View lable_layout = view.findViewById(R.id.fl_show);
                ImageView img_close = view.findViewById(R.id.iv_close);
                ImageView img_add = view.findViewById(R.id.iv_add);
                if (listPatientBookmarkBean.isLastItem()) {
                    img_add.setVisibility(View.VISIBLE);
                    lable_layout.setVisibility(View.GONE);
                    img_add.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
                } else {
                    lable_layout.setVisibility(View.VISIBLE);
                    img_add.setVisibility(View.GONE);
                    GradientDrawable drawable = (GradientDrawable) textView.getBackground().mutate();
                    // Both branches set draggable to false, so the close-icon check that follows
                    // hides iv_close for every picker tag. System tags (defaultFlag "1") are red
                    // with the system icon; others are orange.
                    if (!TextUtils.isEmpty(listPatientBookmarkBean.getDefaultFlag()) && listPatientBookmarkBean.getDefaultFlag()
                            .equals("1")) {
                        drawable.setColor(getResources().getColor(R.color.color_FFF6F6));
                        imageView.setVisibility(View.VISIBLE);
                        listPatientBookmarkBean.draggable = false;
                        textView.setTextColor(getResources().getColor(R.color.color_FF0000));
                        imageView.setImageDrawable(getResources().getDrawable(R.drawable.icon_report_system));
                    } else {
                        textView.setTextColor(getResources().getColor(R.color.color_FF7F02));
                        drawable.setColor(getResources().getColor(R.color.color_FFF9F1));
                        imageView.setVisibility(View.GONE);
                        listPatientBookmarkBean.draggable = false;
                    }

                    textView.setText(listPatientBookmarkBean.getBookmarkName());
                    if (dragState == DragFlowLayout.DRAG_STATE_IDLE || listPatientBookmarkBean.draggable == false) {
                        view.findViewById(R.id.iv_close)
                                .setVisibility(View.INVISIBLE);
                    } else
                        view.findViewById(R.id.iv_close)
                                .setVisibility(View.VISIBLE);
                    // 患者已有的标签显示为选中状态
                    for (ListPatientBookmarkBean selectedBean : listPatientBookmark) {
                        // Matches by bookmarkId because the picker's beans come from a separate
                        // request and are different objects from the patient's tags.
                        if (!listPatientBookmarkBean.getBookmarkId().equals(selectedBean.getBookmarkId())) {
                            continue;
                        }
                        listPatientBookmarkBean.setSelect(true);
                        if (!TextUtils.isEmpty(listPatientBookmarkBean.getDefaultFlag()) && listPatientBookmarkBean.getDefaultFlag()
                                .equals("1")) {
                            drawable.setColor(getResources().getColor(R.color.color_FF0000));
                            textView.setTextColor(getResources().getColor(R.color.write));
                            imageView.setVisibility(View.VISIBLE);
                            imageView.setImageDrawable(getResources().getDrawable(R.drawable.icon_report_system_pressed));
                        } else {
                            textView.setTextColor(getResources().getColor(R.color.write));
                            drawable.setColor(getResources().getColor(R.color.color_FF7F02));
                            imageView.setVisibility(View.GONE);
                            imageView.setImageDrawable(getResources().getDrawable(R.drawable.icon_report_system));
                        }
                        break;
                    }
                    // The close icon removes the item from the layout at its current index and
                    // deletes the tag on the server without waiting for the reply.
                    img_close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DragFlowLayout.DragItemManager dragItemManager = dragFlowLayout.getDragItemManager();
                            List<ListPatientBookmarkBean> listPatientBookmarkBeans = dragItemManager.getItems();
                            int index = listPatientBookmarkBeans.indexOf(listPatientBookmarkBean);
                            dragItemManager.removeItem(index);

                            String bookmarkId = listPatientBookmarkBean.getBookmarkId();
                            RetrofitManager
                                    .getRetrofit()
                                    .create(ApiService.class)
                                    .removeBookmark(bookmarkId)
                                    .compose(RxSchedulers.applySchedulers())
                                    .subscribe(new RequestCallback<BaseBean>() {
                                        @Override
                                        protected void onSuccess(Object o) {

                                        }

                                        @Override
                                        protected void onFailure(String msg) {
                                        }
                                    });
                        }
                    });
                    // Label taps toggle selection only when the layout is not in draggable mode;
                    // in draggable mode the click listener is removed.
                    if (!listPatientBookmarkBean.isDRAGGING) {
                        textView.setClickable(true);
                        textView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //当前如果选中了
                                if (listPatientBookmarkBean.isSelect()) {
                                    textView.setTextColor(getResources().getColor(R.color.color_FF7F02));
                                    if (!TextUtils.isEmpty(listPatientBookmarkBean.getDefaultFlag()) && listPatientBookmarkBean.getDefaultFlag()
                                            .equals("1")) {
                                        textView.setTextColor(
                                                getResources().getColor(R.color.color_FF0000));
                                        drawable.setColor(
                                                getResources().getColor(R.color.color_FFF6F6));
                                    } else {
                                        drawable.setColor(
                                                getResources().getColor(R.color.color_FFF9F1));
                                    }
                                    imageView.setImageDrawable(getResources().getDrawable(R.drawable.icon_report_system));
                                    listPatientBookmarkBean.isSelect = false;
                                } else {
                                    textView.setTextColor(
                                            getResources().getColor(R.color.write));
                                    if (!TextUtils.isEmpty(listPatientBookmarkBean.getDefaultFlag()) && listPatientBookmarkBean.getDefaultFlag()
                                            .equals("1")) {
                                        drawable.setColor(
                                                getResources().getColor(R.color.color_FF0000));
                                    } else {
                                        drawable.setColor(
                                                getResources().getColor(R.color.color_FF7F02));
                                    }
                                    imageView.setImageDrawable(getResources().getDrawable(R.drawable.icon_report_system_pressed));
                                    listPatientBookmarkBean.isSelect = true;
                                }
                                listPatientBookmark.clear();
                                DragFlowLayout.DragItemManager itemManager = dragFlowLayout.getDragItemManager();
                                List<ListPatientBookmarkBean> beans = itemManager.getItems();
                                for (ListPatientBookmarkBean lpb : beans) {
                                    if (lpb.isSelect) {
                                        listPatientBookmark.add(lpb);
                                    }
                                }
                            }
                        });
                    } else {
                        textView.setClickable(false);
                        textView.setOnClickListener(null);
                    }
                }
            }

            @NonNull
            @Override
            public ListPatientBookmarkBean getData(View view) {
                return (ListPatientBookmarkBean) view.getTag();
            }
        });

        // Clears old items, then prepares ten item views, more than the row layout uses because
        // the picker shows the doctor's whole tag set.
        DragFlowLayout.DragItemManager dragItemManager = dragFlowLayout.getDragItemManager();
        int itemCount = dragItemManager.getItemCount();
        if (itemCount != 0) {
            for (int k = itemCount; k > 0; k--) {
                if (dragFlowLayout.getDragItemManager().getItemCount() <= 2) {
                    dragItemManager.removeItem(k - 1);
                } else {
                    dragItemManager.removeItem(k - 2);
                }
            }
            dragItemManager.clearItems();
        }
        dragFlowLayout.prepareItemsByCount(10);

        dragFlowLayout.setOnDragStateChangeListener(new DragFlowLayout.OnDragStateChangeListener() {
            @Override
            public void onDragStateChange(DragFlowLayout dragFlowLayout, int state) {

            }
        });

        dragFlowLayout.addViewObserver(new IViewObserver() {
            @Override
            public void onAddView(View view, int index) {

            }

            @Override
            public void onRemoveView(View view, int index) {
                List<ListPatientBookmarkBean> listPatientBookmarkBeans = dragFlowLayout.getDragItemManager().getItems();
                StringBuffer sb = new StringBuffer();
                for (int i = 0; i < listPatientBookmarkBeans.size(); i++) {
                    sb.append(listPatientBookmarkBeans.get(i).getBookmarkId());
                    if (i != listPatientBookmarkBeans.size() - 1) {
                        sb.append(",");
                    }
                }
            }

            @Override
            public void onRemoveViewEnd(View view, int index) {

            }
        });
        // System tags (defaultFlag "1") other than VIP are left out of the picker. j counts only
        // the added tags, so skipped entries leave no gaps. Example: [system, VIP, custom] places
        // VIP at index 0 and custom at index 1.
        if (bookMarkBean.equals("null") || bookMarkBean == null || bookMarkBean.size() == 0) {
        } else {
            int j = 0;
            for (int i = 0; i < bookMarkBean.size(); i++) {
                if (bookMarkBean.get(i).getDefaultFlag().equals("1")) {
                    if (bookMarkBean.get(i).getBookmarkName().equals("VIP")) {
                        dragFlowLayout.getDragItemManager()
                                .addItem(j, bookMarkBean.get(i));
                        j++;
                    }
                } else {
                    dragFlowLayout.getDragItemManager()
                            .addItem(j, bookMarkBean.get(i));
                    j++;
                }
            }
        }
        // Tapping the idle area ends the layout's drag mode.
        idle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dragFlowLayout.finishDrag();
            }
        });
        // Joins the ids of the selected items, skipping empty ids, and saves them as the patient's
        // tags. Example: selected ids x and y become "x,y", and no selection sends an empty
        // string. If Patient_ID is empty, WsPatientId is used instead. On success the popup closes
        // and the main list reloads from page 1.
        btnComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<ListPatientBookmarkBean> listPatientBookmarkBeans = dragFlowLayout.getDragItemManager().getItems();
                StringBuffer sb = new StringBuffer();
                for (ListPatientBookmarkBean bookmark : listPatientBookmarkBeans) {
                    if (TextUtils.isEmpty(bookmark.getBookmarkId())) {
                        continue;
                    }
                    if (bookmark.isSelect()) {
                        sb.append(bookmark.getBookmarkId());
                        sb.append(",");
                    }
                }
                if (sb.toString().contains(",")) {
                    sb.deleteCharAt(sb.length() - 1);
                }
                String bookmarkIds = sb.toString();
                String userId = RxSPTool.getString(getActivity(), "doctorId");
                String patientId = wsReportForAppBean.getPatient_ID();
                if (TextUtils.isEmpty(patientId)) {
                    patientId = wsReportForAppBean.getWsPatientId();
                }
                RetrofitManager
                        .getRetrofit()
                        .create(ApiService.class)
                        .savePatientBookmark(patientId, bookmarkIds, userId)
                        .compose(RxSchedulers.applySchedulers())
                        .as(bindAutoDispose())
                        .subscribe(new RequestCallback<BaseBean>() {
                            @Override
                            protected void onSuccess(Object o) {
                                isItemUpdata = true;
                                pageNo = 1;
                                mList.clear();
                                eyeList.clear();
                                adapter.updateData(eyeList);
                                bookMarkPop.dismiss();
                                getListData();
                            }

                            @Override
                            protected void onFailure(String msg) {
                            }
                        });
            }
        });
        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A non-empty name is shown in the add row, the complete button is enabled, and
                // the tag is saved for the doctor. An empty name returns to browse mode and
                // disables the complete button.
                if (!TextUtils.isEmpty(edLabel.getText()
                        .toString())) {
                    tvItem.setText(edLabel.getText());
                    llAddNew.setVisibility(View.VISIBLE);
                    llAddEdit.setVisibility(View.GONE);
                    btnComplete.setEnabled(true);
                    String doctorId = RxSPTool.getString(MyApplication.AppContext, "doctorId");
                    RetrofitManager
                            .getRetrofit()
                            .create(ApiService.class)
                            .saveBookmark(doctorId, edLabel.getText()
                                    .toString())
                            .compose(RxSchedulers.applySchedulers())
                            .subscribe(new RequestCallback<BaseBean>() {
                                @Override
                                protected void onSuccess(Object o) {
                                    // The save reply is read as a map, and its "bookmarkId"
                                    // becomes the new item's id. The item is appended after all
                                    // existing items, unselected and styled as a custom tag.
                                    Map<String, String> bookmark = (Map<String, String>) o;
                                    DragFlowLayout.DragItemManager dragItemManager = dragFlowLayout.getDragItemManager();
                                    int itemCount = dragItemManager.getItemCount();
                                    ListPatientBookmarkBean listPatientBookmarkBean = new ListPatientBookmarkBean();
                                    listPatientBookmarkBean.setBookmarkName(edLabel.getText()
                                            .toString());
                                    listPatientBookmarkBean.setSelected(false);
                                    listPatientBookmarkBean.setDefaultFlag("0");
                                    listPatientBookmarkBean.setBookmarkId(bookmark.get("bookmarkId"));
                                    dragItemManager.addItem(itemCount, listPatientBookmarkBean);
                                    Toast.makeText(mContext,
                                            "保存成功",
                                            Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                protected void onFailure(String msg) {
                                }
                            });
                } else {
                    llAddNew.setVisibility(View.VISIBLE);
                    llAddEdit.setVisibility(View.GONE);
                    btnComplete.setEnabled(false);
                }
            }
        });
        // Switches to edit mode, focuses the text field and opens the soft keyboard.
        llAddNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                edLabel.setFocusable(true);
                edLabel.setFocusableInTouchMode(true);
                edLabel.requestFocus();
                KeyboardUtils.showSoftInput(edLabel);
                llAddNew.setVisibility(View.GONE);
                llAddEdit.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Loads the patient's current tags for the saved doctor, wraps them with the patient id in a
     * new WsReportForAppBean, and opens popBookMarkContentView anchored at the given view. A
     * failed request opens nothing.
     */
    private void updateBookmarkInfo(View v, WsReportForAppBean wsReportForAppBean) {
        String doctorId = RxSPTool.getString(mContext, "doctorId");
        RetrofitManager
                .getRetrofit()
                .create(ApiService.class)
                .queryPatientBookmark(wsReportForAppBean.getPatient_ID(), doctorId)
                .compose(RxSchedulers.applySchedulers())
                .as(bindAutoDispose())
                .subscribe(new RequestCallback<BaseBean<List<ListPatientBookmarkBean>>>() {
                    @Override
                    protected void onSuccess(Object o) {
                        try {
                            List<ListPatientBookmarkBean> listPatientBookmarkBeans
                                    = (List<ListPatientBookmarkBean>) o;
                            WsReportForAppBean wsReportForAppBean1 = new WsReportForAppBean();
                            wsReportForAppBean1.setListPatientBookmark(listPatientBookmarkBeans);
                            wsReportForAppBean1.setPatient_ID(wsReportForAppBean.getPatient_ID());
                            popBookMarkContentView(v, wsReportForAppBean1);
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
