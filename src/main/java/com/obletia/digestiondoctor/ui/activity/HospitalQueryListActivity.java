/*
 * Shows a paged, searchable list of hospitals fetched from the server and hands the one the user
 * picks back to the caller as an activity result. initListeners sets up the list and the
 * pull-to-refresh and load-more handlers, and starts an automatic refresh. Each new search, clear
 * or refresh resets pageNo to 1 and empties the shared list before getListData runs. getListData
 * appends each page it receives and moves pageNo forward. showEmpty then stops the refresh
 * spinners and chooses between the list, an empty view and the hot-search panel. A generation
 * counter, raised on every page-1 request, makes responses from older searches be dropped.
 */
package com.obletia.digestiondoctor.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.classic.common.MultipleStatusView;
import com.obletia.digestiondoctor.Constant;
import com.obletia.digestiondoctor.R;
import com.obletia.digestiondoctor.bean.BaseBean;
import com.obletia.digestiondoctor.bean.HospitalBean;
import com.obletia.digestiondoctor.http.RequestCallback;
import com.obletia.digestiondoctor.http.RetrofitManager;
import com.obletia.digestiondoctor.http.RxSchedulers;
import com.obletia.digestiondoctor.http.apiservice.ApiService;
import com.obletia.digestiondoctor.ui.base.BaseActivity;
import com.obletia.digestiondoctor.utils.KeyboardUtils;
import com.obletia.digestiondoctor.utils.MyLinearLayoutManager;
import com.obletia.digestiondoctor.utils.RxActivityTool;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import net.idik.lib.slimadapter.SlimAdapter;
import net.idik.lib.slimadapter.SlimInjector;
import net.idik.lib.slimadapter.viewinjector.IViewInjector;

public class HospitalQueryListActivity extends BaseActivity {

    @BindView(R.id.msv_common_list)
    MultipleStatusView msv;

    @BindView(R.id.srl_common_list)
    SmartRefreshLayout srl;

    @BindView(R.id.rv_common_list)
    RecyclerView rv;

    @BindView(R.id.tv_nav_title)
    TextView tv_Title;
    @BindView(R.id.iv_nav_right)
    ImageView iv_Right;

    private Bundle bundle = new Bundle();
    /**
     * Backing list shared with the adapter; items are plain Objects because the adapter
     * registration is untyped, and each one is cast to HospitalBean when bound.
     */
    private List<Object> list = new ArrayList<>();
    private SlimAdapter adapter;
    /**
     * Next page to ask the server for; 1 means a fresh query, and it only moves forward after a
     * response is accepted.
     */
    private int pageNo = 1;
    /**
     * Raised by each page-1 request; a response whose captured generation no longer matches is
     * ignored.
     */
    private int mRequestGeneration = 0;
    /**
     * 搜索关键字
     */
    private String keywords = "";
    /**
     * 是否重新加载数据
     */
    private boolean isNeedRefresh = false;


    /**
     * Search box, clear button and hot-search panel with its three suggestion labels.
     */
    @BindView(R.id.ll_search_keywords)
    EditText mEtWorkStationKeywords;
    @BindView(R.id.img_list_delete)
    ImageView imgListDelete;
    @BindView(R.id.lv_hot_search)
    View lvHotSearch;
    @BindView(R.id.tv_hot_search_1)
    TextView tvHotSearch1;
    @BindView(R.id.tv_hot_search_2)
    TextView tvHotSearch2;
    @BindView(R.id.tv_hot_search_3)
    TextView tvHotSearch3;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_select_hospital_list;
    }

    @Override
    protected void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The right-hand nav icon is given an image but kept hidden on this screen.
        iv_Right.setVisibility(View.GONE);
        iv_Right.setImageResource(R.drawable.btn_home_shut_down);
        //==========================显示搜索结果或者输入内容=======================================
        mEtWorkStationKeywords.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int
                    actionId, KeyEvent event) {
                // Only the keyboard's search action runs a query; a blank query leaves the current
                // keywords and results as they are.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String q = mEtWorkStationKeywords.getText().toString().trim();
                    if (!TextUtils.isEmpty(q)) {
                        keywords = q;
                        keywords = q;
                        // Reset paging and clear the shown rows before the new query, so results
                        // of the old search are not mixed with the new ones.
                        pageNo = 1;
                        list.clear();
                        adapter.notifyDataSetChanged();
                        getListData();
                        KeyboardUtils.hideSoftInput(mEtWorkStationKeywords);
                    }
                }
                // Returning false lets the editor's default handling of the action continue.
                return false;
            }
        });
    }

    @Override
    protected void initListeners() {
        try {
            tv_Title.setText("选择医院");
        } catch (Exception e) {
            e.printStackTrace();

        }
        MyLinearLayoutManager layoutManager = new MyLinearLayoutManager(context);
        rv.setLayoutManager(layoutManager);
        rv.setItemAnimator(new DefaultItemAnimator());
        // The request is asynchronous; the adapter is created on the next line, before any
        // response can be handled.
        getListData();

        doAdapter();

        srl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more keeps pageNo and the current generation, so its page is appended to
                // the rows already shown.
                getListData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh starts over from page 1 with the current keywords.
                pageNo = 1;
                list.clear();
                adapter.notifyDataSetChanged();
                getListData();
            }
        });
        // This starts the first load through onRefresh, and the status view starts out in its
        // empty state until showEmpty runs.
        srl.autoRefresh();  //第一次进入触发自动刷新
        msv.showEmpty();
    }

    /**
     * 加载布局
     */
    private void doAdapter() {
        // The adapter is given the same list object that getListData fills, so clearing or
        // appending to list changes what it shows once notified.
        adapter = SlimAdapter.create().register(R.layout.item_hospital, new SlimInjector<Object>() {
            @Override
            public void onInject(final Object data, IViewInjector injector) {
                final HospitalBean hos = (HospitalBean) data;

                final TextView tv_name = (TextView) injector.findViewById(R.id.tv_hospital_name);
                TextView tv_address = (TextView) injector.findViewById(R.id.tv_hospital_address);

                final String name = hos.getName();
                String address = hos.getStreet();
                final String id = hos.getId();

                tv_address.setText(address + "");
                tv_name.setText(name + "");

                injector.clicked(R.id.ll_item_hospital, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Makes onResume reload from page 1 if this activity is resumed again.
                        isNeedRefresh = true;
                        Intent intent = new Intent();
                        // Row picks return the keys HospitalName and HospitalId; the hot-search
                        // labels return the key name instead.
                        intent.putExtra("HospitalName", name);
                        intent.putExtra("HospitalId", id);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                });

            }
        }).attachTo(rv)
                .updateData(list);
    }

    /**
     * 网络请求
     */
    private void getListData() {
        // Example: a search for A sends page 1 as generation 1; a search for B before the reply
        // sends generation 2, so the reply for A is then dropped. Load-more pages reuse the
        // current generation.
        final int generation = pageNo == 1 ? ++mRequestGeneration : mRequestGeneration;
        RetrofitManager.getRetrofit().create(ApiService.class)
                .getHospitalAll(keywords, "" + pageNo)
                .compose(RxSchedulers.<BaseBean<List<HospitalBean>>>applySchedulers())
                .as(bindAutoDispose())
                .subscribe(new RequestCallback<BaseBean<List<HospitalBean>>>() {
                    @Override
                    protected void onSuccess(Object t) {
                        if (generation != mRequestGeneration) {
                            return;
                        }
                        try {
                            // Advanced first, so the next load-more asks for the page after the
                            // one just received.
                            pageNo++;
                            // The callback's payload is taken to be the hospital list for the
                            // requested page.
                            List<HospitalBean> newList = (List<HospitalBean>) t;
                            list.addAll(newList);
                            adapter.updateData(list);
                            adapter.notifyDataSetChanged();
                            // Also stops the refresh or load-more spinner that started this
                            // request.
                            showEmpty();

                        } catch (Exception e) {
                            e.printStackTrace();

                        }
                    }

                    @Override
                    protected void onFailure(String errorMsg) {
                        // On failure pageNo stays the same, so the next load-more asks for the
                        // same page again.
                        showEmpty();

                    }
                });
    }

    @OnClick({R.id.img_list_delete, R.id.tv_hot_search_1, R.id.tv_hot_search_2, R.id.tv_hot_search_3})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_list_delete:
                // Clearing the box drops the keyword filter and reloads the unfiltered list from
                // page 1.
                mEtWorkStationKeywords.setText("");
                keywords = "";
                KeyboardUtils.hideSoftInput(mEtWorkStationKeywords);
                keywords = keywords;
                pageNo = 1;
                list.clear();
                adapter.notifyDataSetChanged();
                getListData();
                break;
            case R.id.tv_hot_search_1:
                // A hot-search pick closes the screen right away, returning the label text without
                // any server lookup.
                String name = tvHotSearch1.getText() + "";
                Intent intent = new Intent().putExtra("name", name);
                setResult(RESULT_OK, intent);
                RxActivityTool.finishActivity();
                Toast.makeText(this, "hahha", Toast.LENGTH_SHORT).show();
                break;
            case R.id.tv_hot_search_2:
                String name2 = tvHotSearch2.getText() + "";
                Intent intent2 = new Intent().putExtra("name", name2);
                setResult(RESULT_OK, intent2);
                RxActivityTool.finishActivity();
                Toast.makeText(this, "hahha", Toast.LENGTH_SHORT).show();
                break;
            case R.id.tv_hot_search_3:
                String name3 = tvHotSearch3.getText() + "";
                Intent intent3 = new Intent().putExtra("name", name3);
                setResult(RESULT_OK, intent3);
                RxActivityTool.finishActivity();
                Toast.makeText(this, "hahha", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set by a row click. list is emptied and pageNo reset before a fresh page-1 request.
        if (isNeedRefresh) {
            list.clear();
            pageNo = 1;
            getListData();
        }
        // Shared flag is cleared before refreshing, so one request from elsewhere causes just one
        // refresh.
        if (Constant.isRefresh) {
            Constant.isRefresh = false;
            srl.autoRefresh();
        }
    }

    /**
     * Always finishes any running refresh or load-more, then picks what to show from the list size
     * and the keywords.
     */
    private void showEmpty() {
        if (srl != null) {
            srl.finishLoadMore();
            srl.finishRefresh();
        }

        try {
            if (list.size() == 0) {
                // No rows and no keywords shows the hot-search panel in place of the list. No rows
                // for a search shows the retry-style empty view.
                if (TextUtils.isEmpty(keywords)) {
                    lvHotSearch.setVisibility(View.VISIBLE);
                    srl.setVisibility(View.GONE);
                } else {
                    msv.showEmpty(R.layout.empty_retry_view, new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT,
                            RelativeLayout.LayoutParams.MATCH_PARENT));
                }

            } else {
                // With rows present, the list is shown and the hot-search panel hidden.
                msv.showContent();
                srl.setVisibility(View.VISIBLE);
                lvHotSearch.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // On a delete key press, ignoring the release, a box holding at most one visible character
        // is treated as being cleared. Example: text a plus delete gives length 1, so keywords
        // reset and the full list reloads from page 1.
        if (event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
            if (event.getAction() != KeyEvent.ACTION_UP) {
                //获取EditText的文字
                String searchText = mEtWorkStationKeywords.getText().toString().trim();
                if (searchText.length() == 1 || searchText.length() == 0) {
                    keywords = "";
                    mEtWorkStationKeywords.setText("");
                    KeyboardUtils.hideSoftInput(mEtWorkStationKeywords);
                    keywords = keywords;
                    pageNo = 1;
                    list.clear();
                    getListData();
                }
            }
        }
        // The event is always passed on, so the delete still edits the text as usual.
        return super.dispatchKeyEvent(event);
    }
}
