/*
 * Shows a paged list of knowledge articles in a pull-to-refresh RecyclerView; with the "message"
 * tag it loads nothing, and a refresh there only closes the indicators. Each load sends the
 * category id, the search keywords, the stored doctor id and the page number to getKnowledgeList.
 * It then appends a non-empty page to mKnowledgeListBeans and pushes that list to the SlimAdapter.
 * Pull-to-refresh, onResume, becoming visible and a "know" keyword event all clear the list and
 * restart at page 1, while load-more continues from pageNum. showEmpty then stops the indicators,
 * and a generation counter lets only the newest request's result apply.
 */
package com.obletia.digestiondoctor.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.classic.common.MultipleStatusView;
import com.obletia.digestiondoctor.MyApplication;
import com.obletia.digestiondoctor.R;
import com.obletia.digestiondoctor.bean.BaseBean;
import com.obletia.digestiondoctor.bean.KnowledgeListBean;
import com.obletia.digestiondoctor.bean.PushMessageBean;
import com.obletia.digestiondoctor.eventbusbean.KeywordsBean;
import com.obletia.digestiondoctor.http.RequestCallback;
import com.obletia.digestiondoctor.http.RetrofitManager;
import com.obletia.digestiondoctor.http.RxSchedulers;
import com.obletia.digestiondoctor.http.apiservice.ApiService;
import com.obletia.digestiondoctor.ui.activity.WebActivity;
import com.obletia.digestiondoctor.ui.base.BaseFragment;
import com.obletia.digestiondoctor.utils.ImageLoaderUtil;
import com.obletia.digestiondoctor.utils.RxActivityTool;
import com.obletia.digestiondoctor.utils.RxSPTool;
import com.luck.picture.lib.rxbus2.RxBus;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.idik.lib.slimadapter.SlimAdapter;
import net.idik.lib.slimadapter.SlimInjector;
import net.idik.lib.slimadapter.viewinjector.IViewInjector;

/**
 * Expects its arguments from newInstance; initData reads the category id, row layout id and mode
 * tag back from them.
 */
public class KnowledgeListFragment extends BaseFragment {

    @BindView(R.id.rv_common_list)
    RecyclerView mRvCommonList;
    @BindView(R.id.msv_common_list)
    MultipleStatusView mMsvCommonList;
    @BindView(R.id.srl_common_list)
    SmartRefreshLayout mSrlCommonList;

    /**
     * Category id sent as the request's "type" parameter; replaced in initData by the argument
     * stored under the TAG key.
     */
    private String mCategoryId = "0";
    /**
     * Also the argument key for the category id, so newInstance and initData must use the same
     * key.
     */
    private static final String TAG = "KnowledgeListFragment";
    /**
     * Created only in doAdapter, which runs only when the tag is not "message"; those are also the
     * only paths that load data and call updateData on it.
     */
    private SlimAdapter mAdapter;
    /**
     * Layout resource registered for each KnowledgeListBean row; 0 when the argument is missing.
     */
    private int mLayoutId;
    /**
     * "message" disables refresh and loading. "knowledge" adds visibility-driven loads and the
     * empty/content toggle. Any other value loads data but leaves the status view untouched.
     */
    private String mTag;
    /**
     * Mirrors the last setUserVisibleHint call; load-more only fetches while this is true.
     */
    protected boolean userVisible;

    /**
     * Reused for every row click, so each click overwrites the keys written by the previous one
     * before WebActivity is started.
     */
    private Bundle bundle = new Bundle();

    /**
     * Rows accumulated across pages; cleared before every reload from page 1 and handed whole to
     * the adapter after each non-empty page.
     */
    private List<KnowledgeListBean> mKnowledgeListBeans = new ArrayList<>();
    private List<PushMessageBean> mMessageList = new ArrayList<>();
    private List<PushMessageBean> systemMessageList = new ArrayList<>();

    /**
     * Next page to request, starting at 1; it advances only when a page comes back non-empty, so
     * an empty page is requested again on the next load-more.
     */
    private int pageNum = 1;
    /**
     * Search text sent with every request; empty means no filter, and it changes only on a "know"
     * keyword event.
     */
    private String keywords = "";
    private Disposable mKeywordsDisposable;
    /**
     * Incremented by each loadKnowledgeData call; a response is applied only if no newer request
     * has started since.
     */
    private int mLoadGeneration;

    /**
     * Example: newInstance("3", layout, "knowledge") stores "3" under the TAG key, "knowledge"
     * under "tag" and the layout under "layoutId".
     */
    public static KnowledgeListFragment newInstance(String categoryId, int layoutId, String tag) {
        Bundle args = new Bundle();
        args.putString(TAG, categoryId);
        args.putString("tag", tag);
        args.putInt("layoutId", layoutId);
        KnowledgeListFragment fragment = new KnowledgeListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_list;
    }

    @Override
    protected void initView(View view) {

        mRvCommonList.setLayoutManager(new LinearLayoutManager(mContext));
    }

    @Override
    public void onStop() {
        super.onStop();

    }

    @Override
    public void onDestroyView() {
        // Only the non-message path subscribes, so the reference can be null here; disposing stops
        // keyword events once the views are gone.
        if (mKeywordsDisposable != null) {
            mKeywordsDisposable.dispose();
            mKeywordsDisposable = null;
        }
        super.onDestroyView();
    }

    @Override
    protected void initData() {
        Bundle bundle = getArguments();
        mCategoryId = bundle.getString(TAG);
        mLayoutId = bundle.getInt("layoutId", 0);
        mTag = bundle.getString("tag", "");
        mSrlCommonList.setEnableLoadMoreWhenContentNotFull(false);//是否在列表不满一页时候开启上拉加载功能


        // In message mode there is no adapter and no keyword subscription, and refresh is
        // disabled; only the listener below is installed.
        if (TextUtils.equals(mTag, "message")) {
            mSrlCommonList.setEnableAutoLoadMore(false);
            mSrlCommonList.setEnableRefresh(false);
        } else {
            mSrlCommonList.setEnableAutoLoadMore(true);
            mSrlCommonList.autoRefresh();
            // Keyword searches arrive as KeywordsBean events delivered on the main thread; only
            // events typed "know" apply to this list.
            mKeywordsDisposable = RxBus.getDefault().
                    toObservable(KeywordsBean.class)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<KeywordsBean>() {
                        @Override
                        public void accept(KeywordsBean keywordsBean) throws Exception {
                            if (keywordsBean.type.equals("know")) {
                                keywords = keywordsBean.keywords;
                                // A new keyword makes earlier pages obsolete, so paging restarts
                                // from 1 on an empty list before reloading.
                                pageNum = 1;
                                mKnowledgeListBeans.clear();
                                loadKnowledgeData();
                            }
                        }
                    });
            // Binds rows to mLayoutId and attaches the adapter to the RecyclerView over the shared
            // mKnowledgeListBeans list.
            doAdapter();
        }

        mSrlCommonList.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {

                // Message mode only closes the refresh indicator; other modes drop all rows and
                // reload page 1.
                if (TextUtils.equals(mTag, "message")) {
                    showEmpty();
                } else {
                    mKnowledgeListBeans.clear();
                    pageNum = 1;
                    loadKnowledgeData();
                }
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

                // Nothing is requested in message mode; otherwise the page in pageNum is fetched
                // only while userVisible is true.
                if (TextUtils.equals(mTag, "message")) {
                } else {
                    if (userVisible) {
                        loadKnowledgeData();
                    }
                }
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Updates userVisible before running the show or hide handling, so load-more sees the new
        // state.
        if (isVisibleToUser) {
            userVisible = true;
            onVisible();
        } else {
            userVisible = false;
            onInvisible();
        }
    }

    /**
     * Undoes the RxBus registration made in onVisible; the keyword subscription from initData is
     * separate and lasts until onDestroyView.
     */
    private void onInvisible() {
        RxBus.getDefault()
                .unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Every resume reloads page 1 from an empty list for non-message tags, discarding any
        // pages loaded so far.
        if (TextUtils.equals(mTag, "message")) {
            showEmpty();
        } else {
            mKnowledgeListBeans.clear();
            pageNum = 1;
            loadKnowledgeData();
        }
    }

    /**
     * Only the "knowledge" tag reloads on becoming visible; other non-message tags rely on
     * refresh, resume and keyword events.
     */
    private void onVisible() {
        if (TextUtils.equals(mTag, "message")) {
            showEmpty();
        } else if (TextUtils.equals(mTag, "knowledge")) {
            RxBus.getDefault().register(this);
            pageNum = 1;
            mKnowledgeListBeans.clear();
            loadKnowledgeData();
        }
    }


    /**
     * Results are appended, not swapped in, so a caller wanting a fresh list must clear it and
     * reset pageNum first.
     */
    private void loadKnowledgeData() {

        Map<String, Object> map = new HashMap<>();
        map.put("type", mCategoryId);
        map.put("keywords", keywords);
        // The doctor id is read from shared preferences through RxSPTool.
        map.put("doctorId", RxSPTool.getString(MyApplication.AppContext, "doctorId"));
        map.put("pageNo", pageNum);
        // Example: onResume starts request 1, then setUserVisibleHint clears the list and starts
        // request 2. When request 1 answers late, 1 != 2, so it is dropped instead of appending a
        // duplicate page.
        final int generation = ++mLoadGeneration;

        RetrofitManager.getRetrofit().create(ApiService.class).getKnowledgeList(map)
                .compose(RxSchedulers.applySchedulers())
                .as(this.bindAutoDispose())
                .subscribe(new RequestCallback<BaseBean<List<KnowledgeListBean>>>() {
                    @Override
                    protected void onSuccess(Object data) {
                        if (generation != mLoadGeneration) {
                            return;
                        }
                        Integer integer = ((List<KnowledgeListBean>) data).size();
                        // Example: pages 1 and 2 each return 10 rows, leaving 20 rows and pageNum
                        // 3; an empty third page leaves both unchanged.
                        if (((List<KnowledgeListBean>) data).size() > 0) {
                            mKnowledgeListBeans.addAll((List<KnowledgeListBean>) data);
                            mAdapter.updateData(mKnowledgeListBeans);
                            pageNum++;
                        }
                        // Runs for empty and non-empty pages alike, so the refresh or load-more
                        // indicator stops in both cases.
                        showEmpty();
                    }

                    @Override
                    protected void onFailure(String msg) {
                        // A failed request keeps the current rows and page number and only updates
                        // the indicators and status view.
                        if (generation != mLoadGeneration) {
                            return;
                        }
                        showEmpty();
                    }
                });
    }

    private void doAdapter() {

        mAdapter = SlimAdapter.create()
                .register(mLayoutId, new SlimInjector<KnowledgeListBean>() {
                    @Override
                    public void onInject(final KnowledgeListBean bean, IViewInjector injector) {

                        // Any exception while binding a row is printed, and the remaining steps
                        // for that row are skipped, including its click listener.
                        try {
                            String picUrl = bean.getImage();

                            FrameLayout frameLayout = injector.findViewById(R.id.fl_pic_all);
                            TextView tv_content = injector.findViewById(R.id.tv_item_information_content);

                            // Rows with an image load it with a default placeholder, then set the
                            // overlay icon and picture frame from uploadType.
                            if (!TextUtils.isEmpty(picUrl)) {
                                ImageLoaderUtil.LoadImage(mContext, bean.getImage(),
                                        R.drawable.pic_home_default2, (ImageView) injector.findViewById(R.id.iv_item_information));
                                ImageView imageView = injector.findViewById(R.id.iv_item_pause);
                                // The pause overlay is shown only when uploadType contains "视频".
                                if (bean.getUploadType().contains("视频")) {
                                    imageView.setVisibility(View.VISIBLE);
                                } else {
                                    imageView.setVisibility(View.GONE);
                                }
                                // An uploadType containing "文字" hides the whole picture frame even
                                // though an image URL is present.
                                if (bean.getUploadType().contains("文字")) {
                                    frameLayout.setVisibility(View.GONE);
                                } else {
                                    frameLayout.setVisibility(View.VISIBLE);
                                }
                            } else {

                                // Without an image, the summary line is shown only when uploadType
                                // contains "PDF", and the picture frame is hidden in every case.
                                if (bean.getUploadType().contains("PDF")) {
                                    tv_content.setVisibility(View.VISIBLE);
                                    if (!TextUtils.isEmpty(bean.getSummary()))
                                        tv_content.setText(bean.getSummary());
                                } else {
                                    tv_content.setVisibility(View.GONE);
                                }

                                frameLayout.setVisibility(View.GONE);
                            }


                            // Title, summary and read count are set for every row whichever branch
                            // ran above; the summary text is set even where its view was hidden.
                            injector.text(R.id.tv_item_information_title, bean.getTitle())
                                    .text(R.id.tv_item_information_content, bean.getSummary())
                                    .text(R.id.tv_item_information_readNum, bean.getPageView() + " 阅读")

                                    .clicked(R.id.ll_item_information, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            // Copies the row's title, article URL, summary and
                                            // image into the shared bundle, with share and isKnow
                                            // turned on, then opens WebActivity with it.
                                            bundle.putString("title", bean.getTitle());
                                            bundle.putString("url", bean.getArticleUrl());
                                            bundle.putBoolean("showShare", true);
                                            bundle.putString("contentTitle", bean.getTitle());
                                            bundle.putString("content", bean.getSummary());
                                            bundle.putString("imageUrl", bean.getImage());
                                            bundle.putString("uploadType", "");
                                            bundle.putString("webType", "");
                                            bundle.putBoolean("isKnow", true);

                                            RxActivityTool.skipActivity(mContext, WebActivity.class, bundle);
                                        }
                                    });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).attachTo(mRvCommonList)

                .updateData(mKnowledgeListBeans);
    }

    /**
     * Ends both the refresh and the load-more indicator whichever was active; only the "knowledge"
     * tag switches the status view, to empty when no rows are loaded.
     */
    private void showEmpty() {
        mSrlCommonList.finishRefresh();
        mSrlCommonList.finishLoadMore();

        if (TextUtils.equals(mTag, "message")) {
        } else if (TextUtils.equals(mTag, "knowledge")) {
            if (mKnowledgeListBeans.size() == 0) {
                mMsvCommonList.showEmpty();
            } else {
                mMsvCommonList.showContent();
            }
        }
    }
}
