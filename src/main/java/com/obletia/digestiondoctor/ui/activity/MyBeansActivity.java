/*
 * Shows the doctor's bean balance and transaction rows. initData binds the views and attaches an
 * adapter to a list that starts empty. Every onResume asks the server for the balance and rows of
 * the doctor id stored in shared preferences, replaces the list contents and switches the status
 * view between content and empty.
 */
package com.obletia.digestiondoctor.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.allen.library.SuperTextView;
import com.classic.common.MultipleStatusView;
import com.obletia.digestiondoctor.R;
import com.obletia.digestiondoctor.bean.BaseBean;
import com.obletia.digestiondoctor.bean.MyCoinsBean;
import com.obletia.digestiondoctor.http.RequestCallback;
import com.obletia.digestiondoctor.http.RetrofitManager;
import com.obletia.digestiondoctor.http.RxSchedulers;
import com.obletia.digestiondoctor.http.apiservice.ApiService;
import com.obletia.digestiondoctor.ui.base.BaseActivity;
import com.obletia.digestiondoctor.utils.RxSPTool;

import java.util.ArrayList;
import java.util.List;

import net.idik.lib.slimadapter.SlimAdapter;
import net.idik.lib.slimadapter.SlimInjector;
import net.idik.lib.slimadapter.viewinjector.IViewInjector;

/**
 * 我的微豆（我的钱袋）：余额与明细
 */
public class MyBeansActivity extends BaseActivity {

    private TextView tv_Balance;
    private MultipleStatusView msv;
    private RecyclerView rv;

    private SlimAdapter adapter;
    /**
     * The one list the adapter shows; it is cleared and refilled in place on each successful load,
     * never replaced.
     */
    private List<MyCoinsBean.RowsBean> list = new ArrayList<>();

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_my_beans;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        initTopTitle(getResources().getString(R.string.title_my_beans));
        tv_Balance = (TextView) findViewById(R.id.tv_my_beans_balance);
        msv = (MultipleStatusView) findViewById(R.id.msv_common_list);
        rv = (RecyclerView) findViewById(R.id.rv_common_list);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setItemAnimator(new DefaultItemAnimator());
        adapter = SlimAdapter.create().register(R.layout.item_my_coins, new SlimInjector<MyCoinsBean.RowsBean>() {
            @Override
            public void onInject(MyCoinsBean.RowsBean data, IViewInjector injector) {
                // Each row is a single SuperTextView: title top left, creation date bottom left,
                // amount on the right.
                SuperTextView superTextView = injector.findViewById(R.id.tv_item_my_coins);
                superTextView.setLeftTopString(data.getTitle())
                        .setLeftBottomString(data.getCreateDate())
                        .setRightString(data.getAmount());
            }
        }).attachTo(rv).updateData(list);
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads every time the screen becomes visible, so returning from another screen shows
        // fresh figures.
        RetrofitManager.getRetrofit().create(ApiService.class)
                .getMyBeans(RxSPTool.getString(this, "doctorId"))
                .compose(RxSchedulers.applySchedulers())
                .as(bindAutoDispose())
                .subscribe(new RequestCallback<BaseBean<MyCoinsBean>>() {
                    @Override
                    protected void onSuccess(Object data) {
                        MyCoinsBean bean = (MyCoinsBean) data;
                        // Clearing first means a repeat resume replaces the rows instead of
                        // appending a second copy.
                        list.clear();
                        if (bean != null) {
                            // The balance text changes only when a bean arrives; with a null bean
                            // the previous text stays while the list ends up empty.
                            tv_Balance.setText("微豆：" + bean.getBalance());
                            if (bean.getRows() != null) {
                                list.addAll(bean.getRows());
                            }
                        }
                        adapter.updateData(list);
                        showEmpty();
                    }

                    @Override
                    protected void onFailure(String msg) {
                        // A failed load leaves the list as it was, so rows from an earlier success
                        // keep showing.
                        showEmpty();
                    }
                });
    }

    /**
     * Shows content when the list has at least one row and the empty view when it has none.
     */
    private void showEmpty() {
        if (list.size() > 0) {
            msv.showContent();
        } else {
            msv.showEmpty();
        }
    }
}
