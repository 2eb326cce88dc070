/*
 * Shows one gastroscopy order. The id, title and status come from the intent extras, and the same
 * status picks one of three panels. The detail is then fetched from the server, and the panel is
 * picked again using the status the server returns. Status 3 shows the empty panel. Status 4 or 5
 * shows a horizontal strip of report images that open in a full-screen ImageWatcher. Any other
 * status shows a scroll view with the deposit, status name, refusal reason and order text. The
 * request reads gastroscopyId, which initData sets, so initData must run before initListeners.
 */
package com.obletia.digestiondoctor.ui.activity.gastroscope;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.allen.library.SuperButton;
import com.github.ielse.imagewatcher.ImageWatcher;
import com.github.ielse.imagewatcher.ImageWatcherHelper;
import com.obletia.digestiondoctor.R;
import com.obletia.digestiondoctor.bean.BaseBean;
import com.obletia.digestiondoctor.bean.ScanResultBean;
import com.obletia.digestiondoctor.http.RequestCallback;
import com.obletia.digestiondoctor.http.RetrofitManager;
import com.obletia.digestiondoctor.http.RxSchedulers;
import com.obletia.digestiondoctor.http.apiservice.ApiService;
import com.obletia.digestiondoctor.ui.base.BaseActivity;
import com.obletia.digestiondoctor.ui.view.DialogUtils;
import com.obletia.digestiondoctor.utils.ContextUtils;
import com.obletia.digestiondoctor.utils.ImageLoaderUtil;
import com.obletia.digestiondoctor.utils.ImageWatcherLoader;

import java.util.ArrayList;
import java.util.List;

import net.idik.lib.slimadapter.SlimAdapter;
import net.idik.lib.slimadapter.SlimInjector;
import net.idik.lib.slimadapter.viewinjector.IViewInjector;

public class GastroDetailActivity extends BaseActivity {
    @BindView(R.id.ll_my_report_null)
    LinearLayout ll_Null;
    @BindView(R.id.rv_my_report)
    RecyclerView rv;
    @BindView(R.id.ll_my_report_report)
    LinearLayout ll_Report;
    @BindView(R.id.btn_my_report)
    SuperButton btn;
    //胃镜id
    private String gastroscopyId = "";
    //胃镜状态
    private int status;
    //标题
    private String title = "";
    /**
     * Set only in onSuccess; showLayout is only called after that, yet the report branch still
     * checks it for null.
     */
    private ScanResultBean detailBean;
    /**
     * These three collections are kept index-aligned: imgList holds the report URLs, imgUriList
     * holds the same URLs parsed as Uris, and mapping gives ImageWatcher a thumbnail view for each
     * position.
     */
    private List<String> imgList = new ArrayList<>();
    private List<Uri> imgUriList = new ArrayList<>();
    private SparseArray<ImageView> mapping = new SparseArray<>();
    private ImageWatcher vImageWatcher;//图片预览
    @BindView(R.id.tv_my_report_status)
    TextView tvStatus;
    @BindView(R.id.tv_my_report_price)
    TextView tvMyReportPrice;
    @BindView(R.id.tv_my_report_content)
    TextView tvMyReportContent;
    @BindView(R.id.tv_my_report_refuse)
    TextView tvMyReportRefuse;
    @BindView(R.id.tv_my_report_suggest)
    TextView tvMyReportSuggest;
    @BindView(R.id.sv_my_report)
    ScrollView svMyReport;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_gastro_detail;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The caller must supply extras, because getExtras() is dereferenced directly; a missing
        // "status" reads as 0 and falls into the detail-panel branch.
        title = getIntent().getExtras().getString("title");
        gastroscopyId = getIntent().getExtras().getString("gastroscopyId");
        status = getIntent().getExtras().getInt("status");
        initTopTitle(title);
        // Uses the same status rules as showLayout, so the right panel is visible before the
        // network result arrives.
        if (status == 3) {
            ll_Null.setVisibility(View.VISIBLE);
            ll_Report.setVisibility(View.GONE);
            svMyReport.setVisibility(View.GONE);
        } else if (status == 4 || status == 5) {
            svMyReport.setVisibility(View.GONE);
            ll_Null.setVisibility(View.GONE);
            ll_Report.setVisibility(View.VISIBLE);
        } else {
            svMyReport.setVisibility(View.VISIBLE);
            ll_Null.setVisibility(View.GONE);
            ll_Report.setVisibility(View.GONE);
        }
        // The translucent status offset is 25dp converted to pixels for the current screen
        // density.
        vImageWatcher = ImageWatcherHelper.with(this)
                .setTranslucentStatus(ContextUtils.dip2px(this, 25))
                .setErrorImageRes(R.mipmap.error_picture) //  配置error图标 如果不介意使用lib自带的图标，并不一定要调用这个API
                .setLoader(new ImageWatcherLoader())
                .create();
    }

    @Override
    protected void initListeners() {
        // The loading dialog is dismissed in both onSuccess and onFailure, so it never stays up
        // after the request ends.
        DialogUtils.show(this);
        RetrofitManager.getRetrofit().create(ApiService.class)
                .getGastroscopyDetail(gastroscopyId)
                .compose(RxSchedulers.applySchedulers())
                .as(bindAutoDispose())
                .subscribe(new RequestCallback<BaseBean<ScanResultBean>>() {
                    @Override
                    protected void onSuccess(Object data) {
                        DialogUtils.dismiss();
                        // The payload arrives as Object and is cast to ScanResultBean; its status
                        // is a decimal string, e.g. "4" becomes 4, and overrides the status from
                        // the intent.
                        detailBean = (ScanResultBean) data;
                        status = Integer.valueOf(detailBean.getStatus());
                        showLayout();
                    }

                    @Override
                    protected void onFailure(String msg) {
                        DialogUtils.dismiss();
                    }
                });
    }

    private void showLayout() {
        if (status == 3) {
            ll_Null.setVisibility(View.VISIBLE);
            ll_Report.setVisibility(View.GONE);
            svMyReport.setVisibility(View.GONE);
        } else if (status == 4 || status == 5) {
            svMyReport.setVisibility(View.GONE);
            ll_Null.setVisibility(View.GONE);
            ll_Report.setVisibility(View.VISIBLE);
            // Report images scroll sideways in a single row.
            rv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            rv.setItemAnimator(new DefaultItemAnimator());
            // Each String item is a URL bound to item_one_img, loaded with a default doctor
            // picture as placeholder.
            SlimAdapter adapterImgs = SlimAdapter.create().register(R.layout.item_one_img, new SlimInjector<String>() {
                @Override
                public void onInject(final String data, IViewInjector injector) {
                    ImageLoaderUtil.loadImage(GastroDetailActivity.this, data, R.drawable.pic_doctor_default01, (ImageView) injector.findViewById(R.id.iv_one_img));
                    injector.clicked(R.id.iv_one_img, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Replaces the placeholder at the clicked URL's position with the real
                            // thumbnail so the preview opens from it; if the same URL appears
                            // twice, indexOf returns the first position.
                            mapping.put(imgList.indexOf(data), (ImageView) v);
                            vImageWatcher.show((ImageView) v, mapping, imgUriList);
                        }
                    });
                }
            }).attachTo(rv)
                    .updateData(imgList);
            // Appends the report URLs, then builds one Uri and one placeholder ImageView per
            // index; e.g. three URLs give mapping keys 0, 1 and 2.
            if (detailBean != null) {
                imgList.addAll(detailBean.getReport());
                adapterImgs.updateData(imgList);
                for (int i = 0; i < imgList.size(); i++) {
                    imgUriList.add(Uri.parse(imgList.get(i)));
                    mapping.put(i, new ImageView(context));
                }
            }
            // Status 4 also shows an auto-dismissing notice, and status 5 hides the button.
            if (status == 4) {
                DialogUtils.showAutoDismiss(this, "您已成功完成检查,保证金已退还,请注意查收!", 0, R.color.colorBlackText);
            }
            if (status == 5) {
                btn.setVisibility(View.GONE);
            }
        } else {
            svMyReport.setVisibility(View.VISIBLE);
            ll_Null.setVisibility(View.GONE);
            ll_Report.setVisibility(View.GONE);
            // The price template is chosen by whether the status name contains the marker text;
            // the deposit fills the template in both cases.
            if (detailBean.getStatusName().contains("爽约")) {
                tvMyReportPrice.setText(String.format(getResources().getString(R.string.gastro_price_break_an_appointment), detailBean.getDeposit()));
            } else {
                tvMyReportPrice.setText(String.format(getResources().getString(R.string.gastro_price_other_status), detailBean.getDeposit()));
            }
            tvStatus.setText(detailBean.getStatusName());
            // Only status 21 fills the refusal text, putting the reject reason into an
            // HTML-formatted string.
            if (status == 21) {//拒绝接单
                tvMyReportRefuse.setText(Html.fromHtml(String.format(getResources().getString(R.string.str_refuse), detailBean.getRejectReason())));
            }
            // Hospital and office names stay empty when the hospital info is absent; patient
            // fields below follow the same rule.
            String hosipitalName = "";
            String doctoreName = "";
            if (detailBean.getHospitalInfo() != null) {

                hosipitalName = detailBean.getHospitalInfo().getHospitalName();
                doctoreName = detailBean.getHospitalInfo().getOfficeName();
            }
            String patientName = "";
            String patientSex = "";
            String patientAge = "";
            if (detailBean.getPatientInfo() != null) {
                patientName = detailBean.getPatientInfo().getName();
                patientSex = detailBean.getPatientInfo().getSex();
                patientAge = detailBean.getPatientInfo().getAge();
            }
            // A sex of "1" gets the male label, and any other value, including empty, gets the
            // female label. The age gets its suffix only when non-empty, e.g. "35" becomes "35岁".
            tvMyReportContent.setText(Html.fromHtml(String.format(getResources().getString(R.string.str_order_detail),
                    detailBean.getDate(), detailBean.getType(), hosipitalName, doctoreName,
                    patientName + (TextUtils.equals("1", patientSex) ? "    男   " : "   女  ")
                            + (TextUtils.isEmpty(patientAge) ? "" : (patientAge + "岁")))));
        }
    }

    @OnClick(R.id.btn_my_report)
    public void onViewClicked() {
        // Builds an id and title bundle for the user-evaluation screen.
        Bundle bundle = new Bundle();
        bundle.putString("id", gastroscopyId);
        bundle.putString("title", "用户评价");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result of RESULT_OK from any request code hides the button.
        if (resultCode == RESULT_OK) {
            btn.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        // While the image preview is open, back closes it instead of leaving the activity.
        if (!vImageWatcher.handleBackPressed()) {
            super.onBackPressed();
        }
    }
}
