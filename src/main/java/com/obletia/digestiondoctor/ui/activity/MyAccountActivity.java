/*
 * Shows the account screen: it sets the title, then fills a vertical list with three rows that all
 * show the same fixed exchange text. The three strings in list only decide how many rows exist,
 * because the row binder never reads its data argument. The refresh layout, status view and
 * account text view are bound but not used here.
 */
package com.obletia.digestiondoctor.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;

import com.allen.library.SuperTextView;
import com.classic.common.MultipleStatusView;
import com.obletia.digestiondoctor.R;
import com.obletia.digestiondoctor.ui.base.BaseActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import net.idik.lib.slimadapter.SlimAdapter;
import net.idik.lib.slimadapter.SlimInjector;
import net.idik.lib.slimadapter.viewinjector.IViewInjector;

public class MyAccountActivity extends BaseActivity {

    private Context context;

    @BindView(R.id.rv_common_list)
    RecyclerView rv;
    @BindView(R.id.tv_my_account)
    TextView tv;

    private List<Object> list = new ArrayList<>();
    @BindView(R.id.msv_common_list)
    MultipleStatusView msv;
    @BindView(R.id.srl_common_list)
    SmartRefreshLayout srl;

    @Override
    public int getContentLayoutId() {
        return  R.layout.activity_my_account;
    }
    @Override
    protected void initData(Bundle savedInstanceState) {
        context = this;
        initTopTitle(getResources().getString(R.string.str_wo_de_zhang_hu));
        // The added values are never read; only the count of three rows matters.
        list.add("q");
        list.add("q");
        list.add("q");
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setItemAnimator(new DefaultItemAnimator());
        // The adapter is not kept in a field, so nothing later in this class updates these rows.
        SlimAdapter.create().register(R.layout.item_my_coins, new SlimInjector<Object>() {
            @Override
            public void onInject(Object data, IViewInjector injector) {
                SuperTextView superTextView = injector.findViewById(R.id.tv_item_my_coins);
                // Every row gets this same fixed text, whatever its data.
                superTextView.setLeftTopString("胃币兑换  ¥23.00");


            }
        }).updateData(list).attachTo(rv);

    }

    /**
     * No listeners are set on this screen.
     */
    @Override
    protected void initListeners() {

    }
}
