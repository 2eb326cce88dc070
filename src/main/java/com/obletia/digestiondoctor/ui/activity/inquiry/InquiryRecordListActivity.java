/*
 * Shows the doctor's consultation history as a paged, pull-to-refresh list and opens ChatActivity
 * for a tapped record. The refresh listener drives getRecordList, which requests pages through the
 * inherited apiService, appends them to mInquiryRecordBeans and advances pageNo. It then hands off
 * to showStatus, which ends the indicators and picks the empty or content view.
 * doRecordListAdapter, called from initListeners, creates the SlimAdapter that the refresh
 * listener and getRecordList use, and maps each record's type and status codes to labels and
 * colors.
 */
package com.obletia.digestiondoctor.ui.activity.inquiry;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;

import butterknife.BindView;

import com.allen.library.SuperTextView;
import com.classic.common.MultipleStatusView;
import com.obletia.digestiondoctor.R;
import com.obletia.digestiondoctor.bean.BaseBean;
import com.obletia.digestiondoctor.bean.InquiryRecordBean;
import com.obletia.digestiondoctor.http.RequestCallback;
import com.obletia.digestiondoctor.http.RxSchedulers;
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

public class InquiryRecordListActivity extends BaseActivity {

    @BindView(R.id.rv_common_list)
    RecyclerView mRvCommonList;
    @BindView(R.id.msv_common_list)
    MultipleStatusView mMsvCommonList;
    @BindView(R.id.srl_common_list)
    SmartRefreshLayout mSrlCommonList;
    /**
     * Next page to request, starting at 1. It moves on only after a successful page, so a failed
     * load-more asks for the same page again.
     */
    private int pageNo = 1;
    private List<InquiryRecordBean> mInquiryRecordBeans = new ArrayList<>();
    private SlimAdapter mAdapter;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_inquiry_record_list;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        initTopTitle("问诊记录");


        mRvCommonList.setLayoutManager(new LinearLayoutManager(this));

        // Both the refresh listener and getRecordList use mAdapter, which is created in
        // doRecordListAdapter and not in this method.
        mSrlCommonList.autoRefresh();
        mSrlCommonList.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getRecordList();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Returns to the first page and empties the rows before the request, so the reload
                // replaces the list rather than extending it.
                pageNo = 1;
                mInquiryRecordBeans.clear();
                mAdapter.notifyDataSetChanged();
                getRecordList();
            }
        });
    }

    @Override
    protected void initListeners() {

        doRecordListAdapter();
    }

    private void getRecordList() {
        // The fixed argument "10" goes with every request, alongside the stored doctor id and
        // pageNo. After two successful loads pageNo is 3, so the next load-more asks for page 3.
        apiService.getInquiryRecordList(
                RxSPTool.getString(this, "doctorId"), "10", pageNo)
                .compose(RxSchedulers.applySchedulers())
                .as(bindAutoDispose())
                .subscribe(new RequestCallback<BaseBean<List<InquiryRecordBean>>>() {
                    @Override
                    protected void onSuccess(Object object) {
                        mInquiryRecordBeans.addAll((List<InquiryRecordBean>) object);
                        mAdapter.updateData(mInquiryRecordBeans);
                        pageNo++;

                        showStatus();
                    }

                    @Override
                    protected void onFailure(String message) {
                        showStatus();
                    }
                });
    }

    /**
     * Runs after each response. Finishing both refresh and load-more covers whichever one started
     * the request, and an empty list afterwards shows the empty-state view.
     */
    private void showStatus() {
        mSrlCommonList.finishRefresh();
        mSrlCommonList.finishLoadMore();
        if (mInquiryRecordBeans.size() == 0) {
            mMsvCommonList.showEmpty();
        } else {
            mMsvCommonList.showContent();
        }
    }

    private void doRecordListAdapter() {
        mAdapter = SlimAdapter.create()
                .register(R.layout.item_inquiry_record, new SlimInjector<InquiryRecordBean>() {
                    @Override
                    public void onInject(InquiryRecordBean data, IViewInjector injector) {
                        SuperTextView stv = ((SuperTextView) injector.findViewById(R.id.tv_item_all_order_name));

                        // Type code "10" shows 免费问诊 with no price. Codes "20" and "30" show 極速问诊
                        // or 专家问诊 with "¥" plus the price, so a price of 30 gives "¥30". Any other
                        // code stays as the raw code in the left text, and the center text is not
                        // set.
                        String type = data.getCommuType();
                        // Stays -1 unless the status code matches a case below, which leads to the
                        // gray default color.
                        int typeColor = -1;
                        switch (type) {
                            case "10":
                                type = "免费问诊";
                                stv.setCenterString("");
                                break;
                            case "20":
                                type = "极速问诊";
                                stv.setCenterString("¥" + data.getCommuPrice());
                                break;
                            case "30":
                                type = "专家问诊";
                                stv.setCenterString("¥" + data.getCommuPrice());
                                break;
                        }

                        // Status "10" maps to 0 and "30" maps to 1, and both get the color_ff6839
                        // right text. Status "20" maps to 2 and gets colorMain. Any other status
                        // stays -1 and gets color_8d8d8d. The status wording comes from
                        // getCommuStatusName.
                        switch (data.getCommuStatus()) {
                            case "10":
                                typeColor = 0;
                                break;
                            case "20":
                                typeColor = 2;
                                break;
                            case "30":
                                typeColor = 1;
                                break;
                        }
                        switch (typeColor) {
                            case 0:
                            case 1:
                                stv.setRightTextColor(ContextCompat.getColor(context, R.color.color_ff6839));
                                break;
                            case 2:
                                stv.setRightTextColor(ContextCompat.getColor(context, R.color.colorMain));
                                break;
                            default:
                                stv.setRightTextColor(ContextCompat.getColor(context, R.color.color_8d8d8d));
                                break;
                        }
                        stv.setLeftString(type).setRightString(data.getCommuStatusName());

                        // The two string resources are format templates filled with the patient
                        // name and the title, then parsed as HTML, so any markup in a template
                        // applies to the row.
                        injector.text(R.id.tv_item_patient_name, Html.fromHtml(String.format(getResources()
                                .getString(R.string.str_wen_zhen_huan_zhe), data.getPatientUser().getName())))
                                .text(R.id.tv_item_title, Html.fromHtml(String.format(getResources()
                                        .getString(R.string.str_wen_zhen_biao_ti), data.getCommuTitle())))
                                .text(R.id.tv_item_time, "下单时间: " + data.getCreateDate())
                                .clicked(R.id.ll_item_all_order, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // Here doctorId comes from the record's user, not from
                                        // stored preferences as in GraphicConsultationActivity's
                                        // claim flow, and the record's status code is passed on as
                                        // "status".
                                        Bundle bundle = new Bundle();
                                        bundle.putString("id", data.getId());
                                        bundle.putString("doctorId", data.getUser().getId());
                                        bundle.putString("patientUserId", data.getPatientUser().getId());
                                        bundle.putString("patientUserName", data.getPatientUser().getName());
                                        bundle.putString("status", data.getCommuStatus());
                                        RxActivityTool.skipActivity(InquiryRecordListActivity.this, ChatActivity.class, bundle);
                                    }
                                });
                    }
                })
                .attachTo(mRvCommonList)
                .updateData(mInquiryRecordBeans);
    }

}
