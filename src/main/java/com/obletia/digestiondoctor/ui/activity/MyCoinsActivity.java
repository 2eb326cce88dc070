/*
 * Shows the doctor's coin balance with a paged, pull-to-refresh bill list, and opens
 * ExchangeMoneyActivity with the current balance. Each onResume refreshes the stored binding
 * status and reloads from page 1; pull-to-refresh makes the same reset, while load-more asks for
 * pageNo as it stands. getList appends each non-empty page, advances pageNo and saves a non-empty
 * balance to shared preferences. showEmpty then stops both refresh indicators and picks the
 * content or empty view.
 */
package com.obletia.digestiondoctor.ui.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.allen.library.SuperButton;
import com.allen.library.SuperTextView;
import com.classic.common.MultipleStatusView;
import com.obletia.digestiondoctor.R;
import com.obletia.digestiondoctor.bean.BaseBean;
import com.obletia.digestiondoctor.bean.CommonBean;
import com.obletia.digestiondoctor.bean.MyCoinsBean;
import com.obletia.digestiondoctor.http.RequestCallback;
import com.obletia.digestiondoctor.http.RetrofitManager;
import com.obletia.digestiondoctor.http.RxSchedulers;
import com.obletia.digestiondoctor.http.apiservice.ApiService;
import com.obletia.digestiondoctor.ui.base.BaseActivity;
import com.obletia.digestiondoctor.utils.RxActivityTool;
import com.obletia.digestiondoctor.utils.RxSPTool;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import net.idik.lib.slimadapter.SlimAdapter;
import net.idik.lib.slimadapter.SlimInjector;
import net.idik.lib.slimadapter.viewinjector.IViewInjector;

/**
 * 我的微币：余额、账单明细，兑换现金
 */
public class MyCoinsActivity extends BaseActivity {

    private TextView tv_Balance;
    private SuperButton btn_Exchange;
    private MultipleStatusView msv;
    private SmartRefreshLayout srl;
    private RecyclerView rv;

    private SlimAdapter adapter;
    private List<MyCoinsBean.RowsBean> list = new ArrayList<>();
    /**
     * Shown on screen and passed to the exchange screen; it stays "0" until a response carries a
     * non-empty balance.
     */
    private String balance = "0";
    /**
     * The next page to request, starting at 1; it moves forward only after a page that has rows.
     */
    private int pageNo = 1;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_my_coins;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        initTopTitle(getResources().getString(R.string.title_my_coins));
        tv_Balance = (TextView) findViewById(R.id.tv_my_coins_balance);
        btn_Exchange = (SuperButton) findViewById(R.id.btn_my_coins_exchange);
        msv = (MultipleStatusView) findViewById(R.id.msv_common_list);
        srl = (SmartRefreshLayout) findViewById(R.id.srl_common_list);
        rv = (RecyclerView) findViewById(R.id.rv_common_list);
        // Fills the label with the default "0" before any request returns.
        showBalance();

        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setItemAnimator(new DefaultItemAnimator());
        adapter = SlimAdapter.create().register(R.layout.item_my_coins, new SlimInjector<MyCoinsBean.RowsBean>() {
            @Override
            public void onInject(MyCoinsBean.RowsBean data, IViewInjector injector) {
                SuperTextView superTextView = injector.findViewById(R.id.tv_item_my_coins);
                superTextView.setLeftTopString(data.getTitle())
                        .setLeftBottomString(data.getCreateDate())
                        .setRightString(data.getAmount());
            }
        }).attachTo(rv).updateData(list);

        srl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more keeps pageNo and the rows loaded so far, so the new page is appended.
                getList();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh starts over: back to page 1 with an empty list.
                pageNo = 1;
                list.clear();
                getList();
            }
        });
    }

    @Override
    protected void initListeners() {
        btn_Exchange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The balance goes over as the string last received, under the key "money".
                bundle.putString("money", balance);
                RxActivityTool.skipActivity(MyCoinsActivity.this, ExchangeMoneyActivity.class, bundle);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on each return to this screen; the binding status is fetched alongside the first
        // page, not before it.
        getAlipayBind();
        pageNo = 1;
        list.clear();
        getList();
    }

    private void getList() {
        RetrofitManager.getRetrofit().create(ApiService.class)
                .getCoinsList(RxSPTool.getString(this, "doctorId"), pageNo)
                .compose(RxSchedulers.applySchedulers())
                .as(bindAutoDispose())
                .subscribe(new RequestCallback<BaseBean<MyCoinsBean>>() {
                    @Override
                    protected void onSuccess(Object data) {
                        MyCoinsBean bean = (MyCoinsBean) data;
                        if (bean != null) {
                            // An empty balance keeps the previous value, both on screen and in the
                            // "balance" preference.
                            if (!TextUtils.isEmpty(bean.getBalance())) {
                                balance = bean.getBalance();
                                RxSPTool.putString(MyCoinsActivity.this, "balance", balance);
                                showBalance();
                            }
                            if (bean.getRows() != null && bean.getRows().size() > 0) {
                                // Example: page 1 returns 10 rows, so pageNo becomes 2; if page 2
                                // then returns none, pageNo stays 2 and the next load-more asks
                                // for page 2 again.
                                pageNo++;
                                list.addAll(bean.getRows());
                                adapter.updateData(list);
                            }
                        }
                        // Runs after every success, including one with a null bean, so the refresh
                        // indicators always stop.
                        showEmpty();
                    }

                    @Override
                    protected void onFailure(String msg) {
                        showEmpty();
                    }
                });
    }

    /**
     * 兑换前要知道支付宝的绑定状态
     */
    private void getAlipayBind() {
        RetrofitManager.getRetrofit().create(ApiService.class)
                .getAlipayBind(RxSPTool.getString(this, "doctorId"))
                .compose(RxSchedulers.applySchedulers())
                .as(bindAutoDispose())
                .subscribe(new RequestCallback<BaseBean<CommonBean>>() {
                    @Override
                    protected void onSuccess(Object data) {
                        // Stores the binding status under "IsBound"; a failed request leaves any
                        // value stored earlier unchanged.
                        RxSPTool.putString(MyCoinsActivity.this, "IsBound", ((CommonBean) data).getIsBound());
                    }

                    @Override
                    protected void onFailure(String msg) {
                    }
                });
    }

    private void showBalance() {
        // The string resource is a format with one slot for the balance; Html.fromHtml renders any
        // markup it contains.
        tv_Balance.setText(Html.fromHtml(String.format(getResources().getString(R.string.str_wo_de_wei_bi), balance)));
    }

    private void showEmpty() {
        // Both indicators are finished because this is reached from refresh, load-more and resume
        // alike.
        srl.finishLoadMore();
        srl.finishRefresh();
        adapter.updateData(list);
        if (list.size() > 0) {
            msv.showContent();
        } else {
            msv.showEmpty();
        }
    }
}
