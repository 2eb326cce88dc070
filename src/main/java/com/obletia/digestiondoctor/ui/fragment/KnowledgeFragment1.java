package com.obletia.digestiondoctor.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.obletia.digestiondoctor.ui.activity.WebActivity;
import com.obletia.digestiondoctor.ui.base.BaseFragment;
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

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 说明:资讯
 */

 public class KnowledgeFragment1 extends BaseFragment implements View.OnClickListener {
    public static KnowledgeFragment1 instance = null;
    @BindView(R.id.iv_nav_back)
    ImageView iv_Back;
    @BindView(R.id.tv_nav_title)
    TextView tv_Title;
    @BindView(R.id.actionbar_plus)
    TextView toolbar_Plus;
    @BindView(R.id.actionbar_plus2)
    TextView toolbar_Plus2;

    @BindView(R.id.msv_common_list)
    MultipleStatusView msv;
    @BindView(R.id.srl_common_list)
    SmartRefreshLayout srl;
    @BindView(R.id.rv_common_list)
    RecyclerView rv;
    @BindView(R.id.et_information_search)
    EditText et_information_search;

    private ArrayList<NewsBean> list = new ArrayList<>();
    /**
     * One Bundle is shared by all item clicks. Every key is overwritten before WebActivity is
     * launched.
     */
    private Bundle bundle = new Bundle();
    private Context context;
    private SlimAdapter adapter;
    private String keywords = "";
    /**
     * Next page to request. It starts at 1 and moves on only after a non-empty page has been
     * added.
     */
    private int pageNo = 1;

    /**
     * Returns the shared instance and creates it on the first call.
     */
    public static KnowledgeFragment1 getInstance() {
        if (instance == null) {
            instance = new KnowledgeFragment1();
        }
        return instance;
    }

    /**
     * 当前Fragment绑定的视图布局
     */
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_information;
    }

    @Override
    protected void initView(View v) {

        iv_Back.setVisibility(View.GONE);
        tv_Title.setText(R.string.title_information);
        toolbar_Plus.setVisibility(View.GONE);
        toolbar_Plus2.setVisibility(View.GONE);

        // Keeps the soft keyboard hidden when the screen first appears, even though the search
        // field can take focus.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        context=KnowledgeFragment1.this.getActivity();
        rv.setLayoutManager(new LinearLayoutManager(context));
        rv.setItemAnimator(new DefaultItemAnimator());
        adapter = SlimAdapter.create()
                .register(R.layout.item_health_knowledge, new SlimInjector<NewsBean>() {
                    @Override
                    public void onInject(final NewsBean data, IViewInjector injector) {
                        ImageLoaderUtil.LoadImage(mContext, data.getImage() , R.drawable.pic_home_default2, (ImageView) injector.findViewById(R.id.iv_item_information));

                        ImageView iv_item_pause = (ImageView) injector.findViewById(R.id.iv_item_pause);
                        FrameLayout fl_pic_all = (FrameLayout) injector.findViewById(R.id.fl_pic_all);
                        // An upload type containing "视频" shows the play overlay. One containing
                        // "文字" hides the whole image frame. The upload type must not be null here.
                        if (data.getUploadType().contains("视频")){
                            iv_item_pause.setVisibility(View.VISIBLE);
                        }else {
                            iv_item_pause.setVisibility(View.INVISIBLE);
                        }
                        if (data.getUploadType().contains("文字")) {
                            fl_pic_all.setVisibility(View.GONE);
                        }else{
                            fl_pic_all.setVisibility(View.VISIBLE);
                        }
                        injector.text(R.id.tv_item_information_title, data.getTitle())
                                .text(R.id.tv_item_information_content, data.getSummary())
                                .text(R.id.tv_item_information_readNum, data.getPageView() + " 阅读")
                                .clicked(R.id.ll_item_information, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        bundle.putString("title", "资讯详情");
                                        bundle.putString("url", data.getArticleUrl());
                                        bundle.putBoolean("showShare", true);
                                        bundle.putString("contentTitle", data.getTitle());
                                        bundle.putString("content", data.getSummary());
                                        bundle.putString("imageUrl", data.getImage());
                                        bundle.putString("uploadType", data.getUploadType());
                                        RxActivityTool.skipActivity(context, WebActivity.class, bundle);
                                    }
                                });
                    }
                })
                .attachTo(rv)
                .updateData(list);
        //刷新、加载回调
        srl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // A refresh goes back to page 1 and empties the list first, so the results are
                // added to an empty list.
                pageNo = 1;
                list.clear();
                getList();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getList();
            }
        });
        // Starts onRefresh, which loads the first page.
        srl.autoRefresh();

        // Searches once typing has paused for 1 s. skip(1) drops the first value, which is the
        // field's current text, so opening the screen does not start a search.
        RxTextView.textChanges(et_information_search)
                .debounce(1, TimeUnit.SECONDS)
                .skip(1)
                .map(new Function<CharSequence, String>() {
                    @Override
                    public String apply(CharSequence charSequence) throws Exception {
                        return charSequence.toString();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        // A new keyword starts again from page 1 with an empty list.
                        keywords = s;
                        pageNo = 1;
                        list.clear();
                        getList();
                        KeyboardUtils.hideSoftInput(et_information_search);
                    }
                });
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageCount3(Integer num) {

    }

    /**
     * 子类开始执行对应的操作，例如加载数据
     */
    @Override
    protected void initData() {

    }

    private void getList() {
        String doctorId = RxSPTool.getString(MyApplication.AppContext, "doctorId");
        // Remembers the page this request was made for. If pageNo changes before the reply
        // arrives, the reply is dropped. Example: a page-3 request is in flight when a refresh
        // resets pageNo to 1, so the page-3 result is ignored.
        final int requestPage = pageNo;
        //Retrofit封装类
        RetrofitManager.getRetrofit().create(ApiService.class)
                .getNewsList(keywords, pageNo, 0, doctorId)
                //统一线程处理
                .compose(RxSchedulers.applySchedulers())
                .as(bindAutoDispose())
                //订阅
                .subscribe(new RequestCallback<BaseBean<List<NewsBean>>>() {
                    @Override
                    protected void onSuccess(Object data) {
                        // An empty page leaves pageNo as it is, so the next load-more asks for the
                        // same page again.
                        if (requestPage == pageNo && ((List<NewsBean>) data).size() > 0) {
                            pageNo++;
                            list.addAll((List<NewsBean>) data);
                            adapter.updateData(list);
                            adapter.notifyDataSetChanged();
                        }

                        // Runs on both success and failure, so the refresh and load-more
                        // indicators always stop.
                        showEmpty();
                    }

                    @Override
                    protected void onFailure(String msg) {
                        showEmpty();
                    }
                });
    }

    //切换状态
    private void showEmpty() {
        srl.finishLoadMore();
        srl.finishRefresh();
        // The empty view shows only when no items have been loaded at all.
        if (list.size() > 0) {
            msv.showContent();
        } else {
            msv.showEmpty();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads page 1 on every resume. When this races the first autoRefresh, both requests
        // carry page 1. The first reply moves pageNo to 2, so the second reply is dropped rather
        // than added twice.
        list.clear();
        pageNo = 1;
        getList();
    }

    @Override
    public void onClick(View v) {
    }
}
