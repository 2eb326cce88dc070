/*
 * Decides which screen opens when a doctor taps a patient's endoscopy record, based on the
 * record's numeric status and on whether its type names a colonoscopy ("肠"). entryGastroscopePage
 * writes the record's ids and status into the caller's Bundle, then either opens a page at once or
 * starts a network request. Two requests can open pages later: one fetches a report URL, the other
 * fetches examination details and picks a page from the medicine name and bowel-preparation data.
 * The static lastClickTime is the only shared state, and it throttles report-generation taps
 * across all calls.
 */
package com.obletia.digestiondoctor.ui.activity.gastroscope.util;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.Gson;
import com.obletia.digestiondoctor.R;
import com.obletia.digestiondoctor.bean.BaseBean;
import com.obletia.digestiondoctor.bean.BiBowelPreparationBean;
import com.obletia.digestiondoctor.bean.BiDoctorToPatient;
import com.obletia.digestiondoctor.bean.GastroscopyDetailBean;
import com.obletia.digestiondoctor.bean.InquiryRecordBean;
import com.obletia.digestiondoctor.http.RequestCallback;
import com.obletia.digestiondoctor.http.RetrofitManager;
import com.obletia.digestiondoctor.http.RxSchedulers;
import com.obletia.digestiondoctor.http.apiservice.ApiService;
import com.obletia.digestiondoctor.ui.activity.GastroReadyActivity;
import com.obletia.digestiondoctor.ui.activity.WebActivity;
import com.obletia.digestiondoctor.ui.activity.gastroscope.GastroDetailActivity;
import com.obletia.digestiondoctor.ui.activity.reservation.PatientInfoActivity;
import com.obletia.digestiondoctor.ui.view.DialogUtils;
import com.obletia.digestiondoctor.utils.RxActivityTool;
import com.obletia.digestiondoctor.utils.T;

import okhttp3.ResponseBody;

/**
 * @Description: 胃镜页面及消化科页面状态流转转处理合并
 */
public class GastroscopeUtils {

    /**
     * Time in milliseconds of the last accepted status-4 tap. It starts at 0, so the first tap
     * always passes the 7000 ms check.
     */
    private static long lastClickTime;


    /**
     * Mutates both the Bundle and, for non-colonoscopy records still awaiting confirmation, the
     * bean itself, so that later pages see the normalized status.
     */
    public static void entryGastroscopePage(Context context, Resources resources, Bundle bundle, BiDoctorToPatient bean) {
        // A null or non-numeric status throws NumberFormatException here before any navigation,
        // because this method has no catch.
        int status = Integer.parseInt(bean.getStatus());
        bundle.putString("gastroscopyId", bean.getGastroscopyId());
        bundle.putString("patientId", bean.getPatientId());
        //非肠镜的待确认状态统一改为已确认
        String type = bean.getType();
        // Only non-colonoscopy records whose status name still contains "待确认" are rewritten.
        // Example: type "胃镜", status "0", name "待确认" becomes status 22, name "已确认". It then takes
        // the PatientInfoActivity branch with title "胃镜(已确认)".
        if (type.contains("肠") || !bean.getStatusName().contains("待确认")) {
        } else {
            status = 22;
            bean.setStatusName("已确认");
            bean.setStatus("22");
        }
        // This is written after the rewrite, so the page receives the normalized value rather than
        // the server's.
        bundle.putInt("status", status);
        switch (status) {
            case 0://已邀约
                // Colonoscopy invitations need the detail request to decide between the
                // patient-info page and the preparation page. Other types go straight to patient
                // info.
                if (type.contains("肠")) {
                    // The argument's static type is BiDoctorToPatient, so this resolves to the
                    // networked overload below, not the InquiryRecordBean one.
                    enterWaitCheck(context, bean, bundle);
                } else {
                    bundle.putInt("status", Integer.parseInt(bean.getStatus()));
                    bundle.putSerializable("BI_DOCTOR_TO_PATIENT", bean);
                    bundle.putString("title", bean.getType() + "(" + bean.getStatusName() + ")");
                    RxActivityTool.skipActivity(context, PatientInfoActivity.class, bundle);
                }
                break;
            // These three statuses share one page; only the title differs, through the status
            // name.
            case 21://候补中
            case 22://已确认
            case 23://可退号
                bundle.putSerializable("BI_DOCTOR_TO_PATIENT", bean);
                bundle.putString("title", bean.getType() + "(" + bean.getStatusName() + ")");
                RxActivityTool.skipActivity(context, PatientInfoActivity.class, bundle);
                break;
            case 6://进入等待结束--胃已维护/肠未维护肠前叫号
                enterWaitCheck(context, bean, bundle);
                break;
            case 4://检测是否维护已分析--查询报告状态
                long timeTemp = System.currentTimeMillis();
                // Accepts a tap only if more than 7 seconds have passed since the last accepted
                // one. Example: accepted at t, a tap at t+3000 shows the "please wait" toast and
                // returns, and a tap at t+8000 passes. The timer is updated only on acceptance.
                if ((timeTemp - lastClickTime) > 7000) {
                    lastClickTime = timeTemp;
                } else {
                    Toast.makeText(context, "报告生成中，请耐心等待！", Toast.LENGTH_SHORT).show();
                    return;
                }
                String reportId = "";
                queryReportState(context, reportId, bundle);
                Toast.makeText(context, "请稍等，正在为您生成报告！", Toast.LENGTH_SHORT).show();
                break;
            case 5://等待结果--胃镜肠镜详情页
                bundle.putString("title", resources.getString(R.string.gastro_detail_title));
                RxActivityTool.skipActivity(context, GastroDetailActivity.class, bundle);
                break;
            case 9://接诊--胃镜肠镜详情页
                bundle.putString("title", resources.getString(R.string.gastro_detail_title));
                RxActivityTool.skipActivity(context, GastroDetailActivity.class, bundle);
                break;
            case 7://已出报告--报告页面
                // A stored report URL opens the web page directly. Without one, the URL is fetched
                // by examination id and the page opens only once the response arrives.
                if (TextUtils.isEmpty(bean.getGasReportUrlStr())) {
                    updateWebUrl(context, bean.getGastroscopyId());
                } else {
                    bean.getMedicine();
                    bundle.putString("title", context.getResources().getString(R.string.gastro_detail_title));
                    // Flags for the web page: sharing, print hint and collecting are enabled. The
                    // record is attached as recordBean only on this direct path.
                    bundle.putBoolean("showShare", true);
                    bundle.putString("printHint", "printHint");
                    bundle.putBoolean("collect", true);
                    bundle.putString("url", bean.getGasReportUrlStr());
                    bundle.putSerializable("recordBean", bean);
                    RxActivityTool.skipActivity(context, WebActivity.class, bundle);
                }
                break;
        }
    }

    private static void enterWaitCheck(Context context, InquiryRecordBean bean, Bundle bundle) {

    }

    private static void endWaitCheck(Context context, InquiryRecordBean bean, Bundle bundle) {

    }

    //查询报告状态
    private static void queryReportState(Context context, String reportId, Bundle bundle) {
    }

    /**
     * Fetches a report URL asynchronously and opens it in WebActivity with a fresh Bundle. That
     * Bundle carries no patientId, status or recordBean.
     */
    private static void updateWebUrl(final Context context, String id) {
        try {
            // The outer try only covers building and enqueuing the call. Errors inside the
            // callbacks are handled separately.
            RetrofitManager.getRetrofit().create(ApiService.class).getWebUrlById(id).enqueue(new retrofit2.Callback<ResponseBody>() {
                @Override
                public void onResponse(retrofit2.Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                    try {
                        // A null body, for example on a non-2xx response, throws here and is
                        // swallowed by the catch below, so nothing opens.
                        String url = response.body().string();
                        // Responses of 10 characters or fewer are treated as no URL, and no page
                        // opens.
                        if (url != null && url.length() > 10) {
                            Bundle bundle = new Bundle();
                            bundle.putString("title", context.getResources().getString(R.string.gastro_detail_title));
                            bundle.putBoolean("showShare", true);
                            bundle.putString("url", url);
                            bundle.putString("printHint", "printHint");
                            bundle.putBoolean("collect", true);
                            RxActivityTool.skipActivity(context, WebActivity.class, bundle);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                }

                @Override
                public void onFailure(retrofit2.Call<ResponseBody> call, Throwable t) {
                    // Closes the loading dialog managed by DialogUtils when the request itself
                    // fails.
                    DialogUtils.dismiss();
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    // 查询检查详情，按肠前准备情况跳转
    private static void enterWaitCheck(final Context context, final BiDoctorToPatient bean, final Bundle bundle) {
        // Loads the examination detail, then chooses the next page. For colonoscopy with a
        // medicine name: if preparation data exists, it opens GastroReadyActivity; if not and
        // status is 0, it opens patient info; otherwise it shows a toast. Colonoscopy without a
        // medicine name only shows a toast. Every other type opens patient info.
        try {
            RetrofitManager.getRetrofit().create(ApiService.class).getGastroscopyDetailInfo(bean.getGastroscopyId())
                    .compose(RxSchedulers.applySchedulers())
                    .subscribe(new RequestCallback<BaseBean<GastroscopyDetailBean>>() {

                        @Override
                        protected void onSuccess(Object bodyData) {
                            try {
                                // The dialog is dismissed before any parsing, so it still closes
                                // if the cast or JSON parse below throws.
                                DialogUtils.dismiss();
                                GastroscopyDetailBean gastroscopyDetailBean = (GastroscopyDetailBean) bodyData;
                                // Gson returns null for a null JSON string, and that null is what
                                // marks bowel preparation as not yet maintained.
                                BiBowelPreparationBean preparationBean = new Gson().fromJson(gastroscopyDetailBean.getBiBowelGson(), BiBowelPreparationBean.class);
                                String templateName = gastroscopyDetailBean.getMedicineName();
                                // This is the server status, not rewritten for colonoscopy.
                                // Example: status 6, medicine name set, no preparation data shows
                                // the have_no_gas_medical toast.
                                int status = Integer.parseInt(bean.getStatus());
                                // An empty or null medicine name sends colonoscopy to the toast
                                // below, while other types still reach patient info.
                                if (templateName != null && !"".equals(templateName) && bean.getType().contains("肠")) {
                                    if (bean.getType().contains("肠")) {
                                        if (preparationBean == null) {//肠前未维护
                                            if (status == 0) {//进入患者信息页
                                                bundle.putString("gastroscopyId", bean.getGastroscopyId());
                                                bundle.putSerializable("bean", gastroscopyDetailBean);
                                                bundle.putInt("status", Integer.parseInt(bean.getStatus()));
                                                bundle.putSerializable("preparationBean", preparationBean);
                                                bundle.putSerializable("BI_DOCTOR_TO_PATIENT", bean);
                                                bundle.putString("medicineName", templateName);
                                                bundle.putString("title", bean.getType() + "(" + bean.getStatusName() + ")");
                                                RxActivityTool.skipActivity(context, PatientInfoActivity.class, bundle);
                                            } else {
                                                T.showShort(context, R.string.have_no_gas_medical);
                                            }
                                        } else {//肠前已维护--进入肠前准备页
                                            // Preparation data exists, so the preparation page
                                            // opens whatever the status is.
                                            bundle.putString("gastroscopyId", bean.getGastroscopyId());
                                            bundle.putSerializable("bean", gastroscopyDetailBean);
                                            bundle.putSerializable("preparationBean", preparationBean);
                                            bundle.putString("medicineName", templateName);
                                            bundle.putInt("status", Integer.parseInt(bean.getStatus()));
                                            bundle.putString("title", bean.getType() + "(" + bean.getStatusName() + ")");
                                            bundle.putSerializable("BI_DOCTOR_TO_PATIENT", bean);
                                            RxActivityTool.skipActivity(context, GastroReadyActivity.class, bundle);
                                        }
                                    }
                                } else {
                                    if (bean.getType().contains("肠")) {
                                        T.showShort(context, R.string.have_no_gas_medical);
                                    } else {//非肠镜进入患者信息页
                                        // The medicine name and preparation object are passed even
                                        // when null.
                                        bundle.putString("gastroscopyId", bean.getGastroscopyId());
                                        bundle.putSerializable("bean", gastroscopyDetailBean);
                                        bundle.putInt("status", Integer.parseInt(bean.getStatus()));
                                        bundle.putSerializable("preparationBean", preparationBean);
                                        bundle.putSerializable("BI_DOCTOR_TO_PATIENT", bean);
                                        bundle.putString("medicineName", templateName);
                                        bundle.putString("title", bean.getType() + "(" + bean.getStatusName() + ")");
                                        RxActivityTool.skipActivity(context, PatientInfoActivity.class, bundle);
                                    }
                                }
                            } catch (Exception ex) {
                                // Any parse or navigation error is only logged, and the user stays
                                // on the current screen.
                                ex.printStackTrace();
                            }
                        }

                        @Override
                        protected void onFailure(String errorMsg) {
                            // The error message is ignored, and only the dialog is closed.
                            DialogUtils.dismiss();
                        }
                    });
        } catch (Exception ex) {
            // This catches exceptions thrown while creating or subscribing to the request, not
            // ones delivered to the callback.
            ex.printStackTrace();
        }
    }
}
