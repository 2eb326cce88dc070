/*
 * Shows a searchable, paged list of news items with pull-to-refresh, and opens a web detail screen
 * when an item is tapped. initData connects the adapter to the shared list, the refresh layout and
 * a debounced search box, then starts an automatic refresh. Refresh, load-more, search and later
 * resumes all go through getList, which requests page pageNo with the current keywords. Callers
 * reset pageNo to 1 and clear list before a reload, and each non-empty response appends its items
 * and advances pageNo. showEmpty ends both loading animations and picks the content or empty view.
 */
package com.obletia.digestiondoctor.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;

import com.classic.common.MultipleStatusView;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.obletia.digestiondoctor.MyApplication;
import com.obletia.digestiondoctor.R;
import com.obletia.digestiondoctor.bean.BaseBean;
import com.obletia.digestiondoctor.bean.NewsBean;
import com.obletia.digestiondoctor.http.RequestCallback;
import com.obletia.digestiondoctor.http.RetrofitManager;
import com.obletia.digestiondoctor.http.RxSchedulers;
import com.obletia.digestiondoctor.http.apiservice.ApiService;
import com.obletia.digestiondoctor.ui.base.BaseActivity;
import com.obletia.digestiondoctor.utils.ImageLoaderUtil;
import com.obletia.digestiondoctor.utils.KeyboardUtils;
import com.obletia.digestiondoctor.utils.RxActivityTool;
import com.obletia.digestiondoctor.utils.RxSPTool;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import net.idik.lib.slimadapter.SlimAdapter;
import net.idik.lib.slimadapter.SlimInjector;
import net.idik.lib.slimadapter.viewinjector.IViewInjector;

public class IndustryInformationActivity extends BaseActivity {


    @BindView(R.id.rv_common_list)
    RecyclerView rv;
    @BindView(R.id.msv_common_list)
    MultipleStatusView msv;
    @BindView(R.id.srl_common_list)
    SmartRefreshLayout srl;
    @BindView(R.id.et_information_search)
    EditText et_information_search;

    private SlimAdapter adapter;
    /**
     * Backing list handed to the adapter by reference. It is cleared on refresh, search and later
     * resumes, and each page that arrives is appended to it.
     */
    private ArrayList<NewsBean> list = new ArrayList<>();
    private Context context;
    /**
     * One Bundle is reused for every tap, and each click overwrites the same keys before
     * WebActivity starts.
     */
    private Bundle bundle = new Bundle();
    /**
     * Search text sent with every request. It stays empty until a debounced search value arrives.
     */
    private String keywords = "";
    /**
     * One-based page to request next. It advances only after a response that contains items.
     */
    private int pageNo = 1;
    /**
     * Set by the first onResume, so that only later resumes reload the list.
     */
    private boolean resumedOnce = false;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_industry_information;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Keeps the soft keyboard hidden when the screen opens, even though the layout holds the
        // search field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        context = this;
        initTopTitle(getResources().getString(R.string.str_hang_ye_zi_xun));
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setItemAnimator(new DefaultItemAnimator());
        adapter = SlimAdapter.create().register(R.layout.item_health_knowledge, new SlimInjector<NewsBean>() {
            @Override
            public void onInject(final NewsBean item, IViewInjector injector) {
                // Loads the item image, with pic_home_default2 as the placeholder.
                ImageLoaderUtil.LoadImage(IndustryInformationActivity.this.context, item.getImage(), R.drawable.pic_home_default2, (ImageView) injector.findViewById(R.id.iv_item_information));
                ImageView iv_item_pause = injector.findViewById(R.id.iv_item_pause);
                FrameLayout fl_pic_all = injector.findViewById(R.id.fl_pic_all);
                // The upload type decides the layout. A type containing 视频 shows the pause icon
                // over the picture, a type containing 文字 hides the whole picture frame, and any
                // other type shows the picture without the icon.
                if (item.getUploadType().contains("视频")) {
                    iv_item_pause.setVisibility(View.VISIBLE);
                } else {
                    iv_item_pause.setVisibility(View.INVISIBLE);
                }
                if (item.getUploadType().contains("文字")) {
                    fl_pic_all.setVisibility(View.GONE);
                } else {
                    fl_pic_all.setVisibility(View.VISIBLE);
                }
                injector.text(R.id.tv_item_information_title, item.getTitle())
                        .text(R.id.tv_item_information_content, item.getSummary())
                        .text(R.id.tv_item_information_readNum, item.getPageView() + " 阅读")
                        .clicked(R.id.ll_item_information, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                bundle.putString("title", "资讯详情");
                                bundle.putString("url", item.getArticleUrl());
                                bundle.putBoolean("showShare", true);
                                bundle.putString("contentTitle", item.getTitle());
                                bundle.putString("content", item.getSummary());
                                bundle.putString("imageUrl", item.getImage());
                                bundle.putString("uploadType", item.getUploadType());
                                RxActivityTool.skipActivity(context, WebActivity.class, bundle);
                            }
                        });
            }
        }).attachTo(rv).updateData(list);

        srl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Requests the current pageNo, which already points one past the last page
                // received.
                getList();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageNo = 1;
                list.clear();
                getList();
            }
        });
        // Calls onRefresh, which performs the first load. This is why onResume skips its first
        // call.
        srl.autoRefresh();
        // Waits until the text has been still for one second before searching. skip(1) drops the
        // first settled value, which is normally the field's initial empty text, so the search box
        // does not add a load on top of autoRefresh.
        RxTextView.textChanges(et_information_search)
                .debounce(1, TimeUnit.SECONDS)
                .skip(1)
                .map(new Function<CharSequence, String>() {
                    @Override
                    public String apply(@io.reactivex.annotations.NonNull CharSequence charSequence) throws Exception {
                        return charSequence.toString();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull String s) throws Exception {
                        keywords = s;
                        pageNo = 1;
                        list.clear();
                        getList();
                        KeyboardUtils.hideSoftInput(et_information_search);
                    }
                });

    }

    @Override
    protected void initListeners() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume follows initData's autoRefresh, and loading here too would fetch page 1
        // twice.
        if (!resumedOnce) {
            resumedOnce = true;
            return;
        }
        // Later resumes, such as returning from WebActivity, reload from page 1 with the current
        // keywords.
        list.clear();
        pageNo = 1;
        getList();
    }

    private void getList() {
        // Reads doctorId from stored preferences on every request, so a changed value applies to
        // the next load.
        String doctorId = RxSPTool.getString(MyApplication.AppContext, "doctorId");
        RetrofitManager.getRetrofit().create(ApiService.class)
                .getNewsList(keywords, pageNo, 0,doctorId)
                .compose(RxSchedulers.applySchedulers())
                .as(bindAutoDispose())
                .subscribe(new RequestCallback<BaseBean<List<NewsBean>>>() {
                    @Override
                    protected void onSuccess(Object data) {
                        // Example: with pageNo 1 and a reply of 10 items, pageNo becomes 2 and the
                        // list grows by 10. An empty reply leaves pageNo unchanged, so load-more
                        // asks for the same page again.
                        if (((List) data).size() > 0) {
                            pageNo++;
                            list.addAll((List<NewsBean>) data);
                            adapter.updateData(list);
                            adapter.notifyDataSetChanged();
                        }
                        // Called on every outcome, so the refresh or load-more indicator always
                        // stops.
                        showEmpty();
                    }

                    @Override
                    protected void onFailure(String errorMsg) {
                        // Items already loaded are kept. The empty view appears only if nothing
                        // has been loaded.
                        showEmpty();
                    }
                });
    }

    private void showEmpty() {
        srl.finishLoadMore();
        srl.finishRefresh();
        // Decides by the whole accumulated list, not by the last page, so an empty later page
        // still shows content.
        if (list.size() > 0) {
            msv.showContent();
        } else {
            msv.showEmpty();
        }

    }
}
