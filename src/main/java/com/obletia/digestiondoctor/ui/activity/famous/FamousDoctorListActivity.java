/*
 * Lists a doctor's famous-doctor visit records page by page and opens a screen chosen by each
 * record's status when it is tapped. initData sets up the RecyclerView and the refresh layout,
 * whose refresh and load-more callbacks call getFamoustDoctorList. Results pile up in
 * famousDoctorList, which the SlimAdapter built in initListeners renders, and pageNum moves on
 * only after a non-empty page. A refresh, or onResume while Constant.is_success is set, first
 * clears the list and resets the page to 1. showEmpty ends both loading indicators and switches
 * the status view.
 */
package com.obletia.digestiondoctor.ui.activity.famous;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.allen.library.SuperTextView;
import com.classic.common.MultipleStatusView;
import com.obletia.digestiondoctor.Constant;
import com.obletia.digestiondoctor.R;
import com.obletia.digestiondoctor.bean.BaseBean;
import com.obletia.digestiondoctor.bean.FamousDoctorDetailBean;
import com.obletia.digestiondoctor.http.RequestCallback;
import com.obletia.digestiondoctor.http.RetrofitManager;
import com.obletia.digestiondoctor.http.RxSchedulers;
import com.obletia.digestiondoctor.http.apiservice.ApiService;
import com.obletia.digestiondoctor.ui.activity.StartAppointmentActivity;
import com.obletia.digestiondoctor.ui.base.BaseActivity;
import com.obletia.digestiondoctor.utils.ImageLoaderUtil;
import com.obletia.digestiondoctor.utils.MyLinearLayoutManager;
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
 * 名医列表
 */
public class FamousDoctorListActivity extends BaseActivity {

    @BindView(R.id.rv_common_list)
    RecyclerView rv;
    @BindView(R.id.msv_common_list)
    MultipleStatusView msv;
    @BindView(R.id.srl_common_list)
    SmartRefreshLayout srl;
    /**
     * Created in doFamousDoctorAdapter. onRefresh and onResume call it, so it must exist before
     * either one runs.
     */
    private SlimAdapter mFamousDoctorAdapter;
    /**
     * One Bundle is shared by every row click; each click writes into it again before it starts
     * the next screen.
     */
    private Bundle bundle = new Bundle();
    /**
     * Backing list for the adapter; pages are appended to it, and it is cleared only on a reset.
     */
    private List<FamousDoctorDetailBean> famousDoctorList = new ArrayList<>();
    /**
     * The next page to request, starting at 1.
     */
    private int pageNum = 1;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_famous_doctor_list;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        initTopTitle(getResources().getString(R.string.str_kan_ming_yi));
        MyLinearLayoutManager layoutManager = new MyLinearLayoutManager(context);
        rv.setLayoutManager(layoutManager);
        rv.setItemAnimator(new DefaultItemAnimator());
        srl.autoRefresh();

        //刷新
        srl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more asks for pageNum, which already points past the last non-empty page.
                getFamoustDoctorList();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Clearing the list and notifying the adapter before the request keeps old rows
                // off screen, and stops the first page from being appended to stale data.
                pageNum = 1;
                famousDoctorList.clear();
                mFamousDoctorAdapter.notifyDataSetChanged();
                getFamoustDoctorList();
            }

        });

    }

    @Override
    protected void initListeners() {
        doFamousDoctorAdapter();
    }

    // 名医请求列表
    private void getFamoustDoctorList() {
        // Asks for page pageNum of the doctor id stored in shared preferences under "doctorId".
        // The subscription goes through bindAutoDispose from the base activity.
        RetrofitManager.getRetrofit().create(ApiService.class).getFamousDoctorList(
                RxSPTool.getString(this, "doctorId"), pageNum)
                .compose(RxSchedulers.applySchedulers())
                .as(bindAutoDispose())
                .subscribe(new RequestCallback<BaseBean<List<FamousDoctorDetailBean>>>() {
                    @Override
                    protected void onSuccess(Object result) {
                        // RequestCallback hands the payload over as Object, so it is cast to the
                        // list type. With pageNum 1 and ten records returned, the list holds ten
                        // and pageNum becomes 2. An empty page changes neither, so the next
                        // load-more asks for the same page again.
                        List<FamousDoctorDetailBean> list = (List<FamousDoctorDetailBean>) result;
                        if (list.size() > 0) {
                            famousDoctorList.addAll(list);
                            mFamousDoctorAdapter.updateData(famousDoctorList);
                            pageNum++;
                        }

                        // Called on every success and on failure, so the refresh and load-more
                        // indicators always stop.
                        showEmpty();
                    }

                    @Override
                    protected void onFailure(String msg) {
                        showEmpty();
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Constant.is_success is shared static state. Setting it to false after the reload means a
        // single set triggers one reload.
        if (Constant.is_success) {
            pageNum = 1;
            famousDoctorList.clear();
            mFamousDoctorAdapter.notifyDataSetChanged();
            getFamoustDoctorList();
            Constant.is_success = false;
        }


    }

    /**
     * Both indicators are finished because this one callback ends either kind of load. The empty
     * view shows only when nothing is loaded at all, so a failed load-more keeps the rows already
     * shown.
     */
    private void showEmpty() {
        srl.finishRefresh();
        srl.finishLoadMore();
        if (famousDoctorList.size() == 0) {
            msv.showEmpty();
        } else {
            msv.showContent();
        }
    }

    private void doFamousDoctorAdapter() {
        // One row layout is registered for FamousDoctorDetailBean; the adapter is attached to rv
        // and starts on famousDoctorList, which is the same list object the requests fill later.
        mFamousDoctorAdapter = SlimAdapter.create()
                .register(R.layout.item_famous_doctor, new SlimInjector<FamousDoctorDetailBean>() {
                    @Override
                    public void onInject(FamousDoctorDetailBean data, IViewInjector injector) {
                        SuperTextView tv_item = (SuperTextView) injector.findViewById(R.id.tv_item_all_famous_doctor);
                        // The status name goes on the right and the creation date in the center of
                        // the row header.
                        tv_item.setRightString(data.getGroupStatusName())
                                .setCenterString(data.getCreateDate());
                        // The end date is trimmed the same way as on the detail screen: its first
                        // five characters are dropped, and an empty value is left as it is.
                        String abandon = data.getVisitDateTo();
                        if (!TextUtils.isEmpty(abandon)) {
                            abandon = data.getVisitDateTo().substring(5, data.getVisitDateTo().length());
                        }
                        injector.text(R.id.tv_item_doctor_time, "就诊时间: " + data.getVisitDateFrom() + "~" + abandon)
                                .text(R.id.tv_item_doctor_name, data.getFamousDoctor().getName())
                                .text(R.id.tv_item_doctor_addr, "坐诊地点: " + data.getVisitPlace())
                                .text(R.id.tv_item_doctor_price, "¥ " + data.getUnitPrice())
                                .text(R.id.tv_item_doctor_expert, "擅长: " + data.getDoctorDesc())
                                .text(R.id.tv_item_doctor_hospital, "坐诊医院: " + data.getVisitHospital())
                                .clicked(R.id.ll_item_doctor, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // groupStatus picks the target screen. "10" opens
                                        // DoctorConfirmActivity and passes only the record. "11",
                                        // "20", "30", "40", "50" and "90" open
                                        // FamousDoctorAppointmentActivity with the status
                                        // "Expired", "ongoing", "refuse", "success", "fail" or
                                        // "over". Any other value does nothing.
                                        switch (data.getGroupStatus()) {
                                            case "10":
                                                bundle.putSerializable("famousDoctor", data);
                                                RxActivityTool.skipActivity(FamousDoctorListActivity.this, DoctorConfirmActivity.class, bundle);
                                                break;
                                            case "11":
                                                bundle.putString("status", "Expired");
                                                bundle.putSerializable("famousDoctor", data);
                                                RxActivityTool.skipActivity(FamousDoctorListActivity.this, FamousDoctorAppointmentActivity.class, bundle);
                                                break;
                                            case "20":
                                                bundle.putString("status", "ongoing");
                                                bundle.putSerializable("famousDoctor", data);
                                                RxActivityTool.skipActivity(FamousDoctorListActivity.this, FamousDoctorAppointmentActivity.class, bundle);
                                                break;
                                            case "30":
                                                bundle.putString("status", "refuse");
                                                bundle.putSerializable("famousDoctor", data);
                                                RxActivityTool.skipActivity(FamousDoctorListActivity.this, FamousDoctorAppointmentActivity.class, bundle);
                                                break;
                                            case "40":
                                                bundle.putString("status", "success");
                                                bundle.putSerializable("famousDoctor", data);
                                                RxActivityTool.skipActivity(FamousDoctorListActivity.this, FamousDoctorAppointmentActivity.class, bundle);
                                                break;
                                            case "50":
                                                bundle.putString("status", "fail");
                                                bundle.putSerializable("famousDoctor", data);
                                                RxActivityTool.skipActivity(FamousDoctorListActivity.this, FamousDoctorAppointmentActivity.class, bundle);
                                                break;
                                            case "90":
                                                bundle.putString("status", "over");
                                                bundle.putSerializable("famousDoctor", data);
                                                RxActivityTool.skipActivity(FamousDoctorListActivity.this, FamousDoctorAppointmentActivity.class, bundle);
                                                break;
                                            default:
                                                break;
                                        }
                                    }
                                });
                        // The row avatar is loaded as a circle into the item's image view.
                        ImageView view = (ImageView) injector.findViewById(R.id.iv_item_doctor);
                        ImageLoaderUtil.LoadCircleImage(FamousDoctorListActivity.this, data.getFamousDoctor().getAvatar(), view);
                    }
                })
                .attachTo(rv)
                .updateData(famousDoctorList);
    }


    /**
     * Only the initiate button is bound here; it opens StartAppointmentActivity.
     */
    @OnClick(R.id.tv_famous_doctor_initiate)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_famous_doctor_initiate:
                RxActivityTool.skipActivity(this, StartAppointmentActivity.class);
                break;
            default:
                break;
        }
    }
}
