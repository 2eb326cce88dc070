/*
 * Lists doctor confirmation entries in a RecyclerView through SlimAdapter and opens
 * DoctorConfirmActivity when a row is tapped. initData fills the list with three string entries,
 * sets a vertical linear layout and registers the item layout. It then attaches the adapter and
 * hands it the list. initListeners does nothing.
 */
package com.obletia.digestiondoctor.ui.activity.famous;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.classic.common.MultipleStatusView;
import com.obletia.digestiondoctor.R;
import com.obletia.digestiondoctor.ui.base.BaseActivity;
import com.obletia.digestiondoctor.utils.RxActivityTool;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import net.idik.lib.slimadapter.SlimAdapter;
import net.idik.lib.slimadapter.SlimInjector;
import net.idik.lib.slimadapter.viewinjector.IViewInjector;

public class DoctorConfirmListActivity extends BaseActivity {
    @BindView(R.id.rv_common_list)
    RecyclerView rv;
    @BindView(R.id.msv_common_list)
    MultipleStatusView msv;
    @BindView(R.id.srl_common_list)
    SmartRefreshLayout srl;
    private Context context;
    /**
     * Items handed to the adapter; the injector does not read their values, so every row looks the
     * same.
     */
    private List<Object> list=new ArrayList<>();
    /**
     * One bundle shared by all rows; each tap puts "id" again before starting the next screen.
     */
    private Bundle bundle=new Bundle();

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_list;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    context=this;
        initTopTitle(getResources().getString(R.string.str_ming_yi_que_ren));
       list.add("qq");
       list.add("qq");
       list.add("qq");
        rv.setLayoutManager(new LinearLayoutManager(context));
        rv.setItemAnimator(new DefaultItemAnimator());
        // Registering for Object means every entry in list, whatever its type, is drawn with
        // item_doctor_confirm.
        SlimAdapter.create()
                .register(R.layout.item_doctor_confirm,new SlimInjector<Object>() {
                    @Override
                    public void onInject(Object data, IViewInjector injector) {
                        // The click is set on the row container, so tapping anywhere in a row
                        // opens the confirmation screen with id "111".
                        injector.clicked(R.id.ll_item_doctor_confirm, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                bundle.putString("id","111");
                              RxActivityTool.skipActivity(context, DoctorConfirmActivity.class,bundle);
                            }
                        });
                    }
                })
                .attachTo(rv)
                .updateData(list);

    }

    @Override
    protected void initListeners() {

    }
}
