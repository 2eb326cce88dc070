/*
 * Lists unclaimed picture-and-text consultation requests for the signed-in doctor, lets the doctor
 * claim one and move into a chat with that patient, and lets the doctor set a consultation price.
 * The list is paged: the refresh layout's listener calls getInquiryList, which appends each page
 * to mInquiryRecordBeans, pushes the list to the SlimAdapter and advances pageNo, and showStatus
 * then ends the spinners and picks the empty or content view. A claim goes from a row button
 * through showConfirmDialog to getTheOrder, which posts the claim, opens ChatActivity and reloads
 * the list. The price label opens an input dialog, and setPrice posts any valid amount and mirrors
 * it into SharedPreferences under "hasCommuPrice" and "commuPrice". Each request reads the doctor
 * id stored under "doctorId".
 */
package com.obletia.digestiondoctor.ui.activity.inquiry;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.allen.library.SuperTextView;
import com.classic.common.MultipleStatusView;
import com.flyco.dialog.widget.NormalDialog;
import com.flyco.dialog.widget.base.BaseDialog;
import com.obletia.digestiondoctor.R;
import com.obletia.digestiondoctor.bean.BaseBean;
import com.obletia.digestiondoctor.bean.InquiryRecordBean;
import com.obletia.digestiondoctor.http.RequestCallback;
import com.obletia.digestiondoctor.http.RetrofitManager;
import com.obletia.digestiondoctor.http.RxSchedulers;
import com.obletia.digestiondoctor.http.apiservice.ApiService;
import com.obletia.digestiondoctor.ui.base.BaseActivity;
import com.obletia.digestiondoctor.ui.view.DialogUtils;
import com.obletia.digestiondoctor.utils.ImageLoaderUtil;
import com.obletia.digestiondoctor.utils.RxActivityTool;
import com.obletia.digestiondoctor.utils.RxSPTool;
import com.obletia.digestiondoctor.utils.StringUtils;
import com.obletia.digestiondoctor.utils.T;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.idik.lib.slimadapter.SlimAdapter;
import net.idik.lib.slimadapter.SlimInjector;
import net.idik.lib.slimadapter.viewinjector.IViewInjector;

public class GraphicConsultationActivity extends BaseActivity {

    @BindView(R.id.rv_common_list)
    RecyclerView rv;
    @BindView(R.id.msv_common_list)
    MultipleStatusView msv;
    @BindView(R.id.srl_common_list)
    SmartRefreshLayout srl;
    @BindView(R.id.actionbar_plus)
    TextView mActionBarPlus;
    @BindView(R.id.tv_common_price)
    SuperTextView tv_price;

    /**
     * Shared by the refresh listener, getInquiryList and showStatus; the adapter is given this
     * same list instance, so it is cleared and refilled in place rather than replaced.
     */
    private SlimAdapter mAdapter;
    private List<InquiryRecordBean> mInquiryRecordBeans = new ArrayList<>();
    /**
     * Page number of the next request, starting at 1. It advances only after a successful page, so
     * a failed load-more asks for the same page again; a refresh resets it to 1.
     */
    private int pageNo = 1;
    private ApiService mApiService;
    /**
     * Set to this activity in initData and used for row text and image loading; the dialogs use
     * super.context, the base class field, instead.
     */
    private Context context;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_common_list;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        context = this;

        initTopTitle(getResources().getString(R.string.str_tu_wen_wen_zhen));
        mActionBarPlus.setVisibility(View.VISIBLE);
        // Resource id 0 clears the background so the action-bar view reads as a plain text link.
        mActionBarPlus.setBackgroundResource(0);
        mActionBarPlus.setText("问诊记录");
        mActionBarPlus.setPadding(0, 10, 5, 10);
        tv_price.setVisibility(View.VISIBLE);

        //是否已经设置价格，设置过，则显示
        if (TextUtils.equals("1", RxSPTool.getString(this,"hasCommuPrice"))) {
            // For example, a stored price of "30" shows as "30元"; without the "1" flag the right
            // text is cleared.
            tv_price.setRightString(RxSPTool.getString(this,"commuPrice") + "元");
        }else{
            tv_price.setRightString("");
        }

        tv_price.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialog();
            }
        });

        rv.setLayoutManager(new LinearLayoutManager(GraphicConsultationActivity.this));

        doAdapter();

        srl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getInquiryList();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Reset before fetching so the first page replaces the old rows; clearing and
                // notifying here removes stale rows at once instead of after the response.
                pageNo = 1;
                mInquiryRecordBeans.clear();
                mAdapter.notifyDataSetChanged();

                getInquiryList();
            }
        });

        // Fires onRefresh through the listener above, so the first page loads without a pull
        // gesture.
        srl.autoRefresh();
    }

    private void doAdapter() {
        mAdapter = SlimAdapter.create()
                .register(R.layout.item_graphic_consultation, new SlimInjector<InquiryRecordBean>() {
                    // Binds one record to a row. The header shows name, sex and age, and creation
                    // date; sex "1" shows 男 and any other value shows 女, so sex "2" with age 45
                    // gives "女 45岁". The index pairs 0,4 and 0,7 match the lengths of the "疾病: "
                    // and "想获得帮助: " labels, so only the label part gets the colorMain treatment.
                    // The button captures this row's record, so the confirm dialog claims the
                    // right request.
                    @Override
                    public void onInject(InquiryRecordBean data, IViewInjector injector) {
                        ((SuperTextView) injector.findViewById(R.id.tv_item_graphic_consultation_name)).setLeftString(data.getPatientUser().getName())
                                .setCenterString((data.getPatientUser().getSex().equals("1") ? "男" : "女") + " " + data.getPatientUser().getAge() + "岁")
                                .setRightString(data.getCreateDate());

                        injector.text(R.id.tv_item_graphic_consultation_sick, StringUtils.changeTextColor(context, R.color.colorMain,
                                "疾病: " + data.getDiseaseRecord(), 0, 4))
                                .text(R.id.tv_item_graphic_consultation_help, StringUtils.changeTextColor(context, R.color.colorMain,
                                        "想获得帮助: " + data.getNeedHelp(), 0, 7))
                                .clicked(R.id.btn_item_graphic_consultation, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        showConfirmDialog("您确认要与该患者沟通吗？", data);
                                    }
                                });

                        ImageLoaderUtil.LoadCircleImage(context, data.getPatientUser().getAvatar(),
                                (ImageView) injector.findViewById(R.id.iv_item_graphic_consultation));
                    }
                }).attachTo(rv)
                .updateData(mInquiryRecordBeans);
    }

    /**
     * 确认抢单对话框
     *
     * @param content 显示内容
     * @param bean 抢单内容
     */
    private void showConfirmDialog(String content, InquiryRecordBean bean) {
        // Built from super.context, the base class field, not this class's own context field.
        final NormalDialog dialog = new NormalDialog(super.context);
        dialog.isTitleShow(false);
        dialog.bgColor(getResources().getColor(R.color.colorWhite))
                .cornerRadius(10)
                .content(content)
                .contentGravity(Gravity.CENTER)
                .contentTextColor(getResources().getColor(R.color.colorBlackText))
                .dividerColor(getResources().getColor(R.color.colorDivider))
                .btnTextSize(15.5f, 15.5f)
                .btnText("取消", "确定")
                .btnTextColor(getResources().getColor(R.color.colorMain), getResources().getColor(R.color.colorMain))
                .btnPressColor(getResources().getColor(R.color.colorBackground))
                .widthScale(0.85f);
        dialog.show();
        dialog.setCanceledOnTouchOutside(true);

        // The first listener belongs to the cancel button, which only closes the dialog. The
        // second belongs to confirm, which closes the dialog before it starts the claim request.
        dialog.setOnBtnClickL(
                () -> dialog.dismiss(),
                () -> {
                    dialog.dismiss();
                    getTheOrder(bean);
                });
    }

    @Override
    protected void initListeners() {
        // getTheOrder and getInquiryList both call through this service, so it must exist before
        // either of them runs.
        mApiService = RetrofitManager.getRetrofit().create(ApiService.class);

        mActionBarPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RxActivityTool.skipActivity(GraphicConsultationActivity.this, InquiryRecordListActivity.class);
            }
        });
    }

    /**
     * Posts the claim with the record id and the stored doctor id. On success it opens
     * ChatActivity with the record id, doctor id, patient id and patient name, then reloads the
     * list from page 1. On failure it only ends the refresh indicators and resets the empty or
     * content view.
     */
    private void getTheOrder(InquiryRecordBean bean) {
        mApiService.postDoctorGetOrder(bean.getId(), RxSPTool.getString(this, "doctorId"))
                .compose(RxSchedulers.applySchedulers())
                .as(bindAutoDispose())
                .subscribe(new RequestCallback<BaseBean>() {
                    @Override
                    protected void onSuccess(Object object) {
                        Bundle bundle = new Bundle();
                        bundle.putString("id", bean.getId());
                        bundle.putString("doctorId", RxSPTool.getString(GraphicConsultationActivity.this, "doctorId"));
                        bundle.putString("patientUserId", bean.getPatientUser().getId());
                        bundle.putString("patientUserName", bean.getPatientUser().getName());
                        RxActivityTool.skipActivity(GraphicConsultationActivity.this, ChatActivity.class, bundle);

                        srl.autoRefresh();
                    }

                    @Override
                    protected void onFailure(String message) {
                        showStatus();
                    }
                });
    }

    private void getInquiryList() {
        mApiService.getInquiryUnreceiptRecordList(
                RxSPTool.getString(this, "doctorId"), pageNo)
                .compose(RxSchedulers.applySchedulers())
                .as(bindAutoDispose())
                .subscribe(new RequestCallback<BaseBean<List<InquiryRecordBean>>>() {
                    @Override
                    protected void onSuccess(Object object) {
                        // The callback hands the page back as an Object. Appending keeps earlier
                        // pages, so after two pages of 10 rows each the list holds 20.
                        mInquiryRecordBeans.addAll((List<InquiryRecordBean>) object);
                        mAdapter.updateData(mInquiryRecordBeans);
                        // Advanced only here, so pageNo stays one past the last page that loaded.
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
     * Called after every response, success or failure. Both finish calls are made because the same
     * method serves refresh and load-more. An empty list after the request shows the empty-state
     * view.
     */
    private void showStatus() {
        srl.finishRefresh();
        srl.finishLoadMore();
        if (mInquiryRecordBeans.size() == 0) {
            msv.showEmpty();
        } else {
            msv.showContent();
        }
    }

    private void showDialog() {
        new BaseDialog(super.context,true) {
            @Override
            public View onCreateView() {
                widthScale(0.75f);
                // The back key may close the dialog but a touch outside may not, so a stray tap
                // does not discard a half-typed price.
                setCancelable(true);
                setCanceledOnTouchOutside(false);

                return View.inflate(mContext, R.layout.layout_input_dialog, null);
            }

            @Override
            public void setUiBeforShow() {
                EditText et_input = (EditText) findViewById(R.id.et_input_dialog);
                TextView et_title = (TextView) findViewById(R.id.tv_input_dialog_title);
                TextView et_cancel = (TextView) findViewById(R.id.tv_input_dialog_cancel);
                TextView et_sure = (TextView) findViewById(R.id.tv_input_dialog_sure);

                et_title.setText("设置专家问诊价格");
                StringUtils.setEdTwoDecimal(et_input);

                et_sure.setOnClickListener(view -> {
                    String content = et_input.getText().toString();
                    // Accepts only amounts from 0.01 to 10000. Empty text or "0" shows "请输入金额",
                    // "10000.5" shows the maximum message, and "50" goes to setPrice along with
                    // this dialog so it can be closed on success.
                    if (TextUtils.isEmpty(content) || !(Double.parseDouble(content) >= 0.01)) {
                        T.showShort(mContext, "请输入金额");
                    }else{
                        if (Double.parseDouble(content) > 10000) {
                            T.showShort(mContext, "问诊价格最高可设置10000元");
                        }else{
                            setPrice(content, this);
                        }
                    }
                });

                et_cancel.setOnClickListener(view -> dismiss());
            }
        }.show();
    }

    /**
     * Shows a loading dialog and posts the stored doctor id with the price string as entered. On
     * success it closes both dialogs, shows the new price and stores it with "hasCommuPrice" set
     * to "1", so initData shows the price next time. On failure only the loading dialog closes,
     * which leaves the input dialog open for another try.
     */
    private void setPrice(String price, BaseDialog dialog) {
        DialogUtils.show(this);

        Map<String, Object> map = new HashMap<>();
        map.put("doctorId", RxSPTool.getString(this, "doctorId"));
        map.put("commuPrice", price);
        RetrofitManager.getRetrofit().create(ApiService.class)
                .postPriceSet(map)
                .compose(RxSchedulers.applySchedulers())
                .as(bindAutoDispose())
                .subscribe(new RequestCallback<BaseBean>() {
                    @Override
                    protected void onSuccess(Object object) {
                        dialog.dismiss();
                        DialogUtils.dismiss();
                        T.showShort(GraphicConsultationActivity.super.context, "价格设置成功!");
                        tv_price.setRightString(price + "元");
                        RxSPTool.putString(GraphicConsultationActivity.this, "hasCommuPrice", "1");
                        RxSPTool.putString(GraphicConsultationActivity.this, "commuPrice", price);
                    }

                    @Override
                    protected void onFailure(String message) {
                        DialogUtils.dismiss();
                    }
                });
    }
}
