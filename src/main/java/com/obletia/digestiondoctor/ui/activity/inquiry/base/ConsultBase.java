/*
 * Abstract activity base that looks up a gastroscopy report's details and opens the report page in
 * WebActivity. queryAndShowReportWeb fetches the patient detail and, when the status name marks
 * the report as filed, asks the server for the report URL either by report id or by hospital,
 * date, ID-card number and type. Both URL requests pass a usable URL to showWebReport, which
 * starts WebActivity. reportShown records whether the last attempt reached that launch step.
 */
package com.obletia.digestiondoctor.ui.activity.inquiry.base;

import android.app.AlertDialog;
import android.os.Bundle;

import com.obletia.digestiondoctor.R;
import com.obletia.digestiondoctor.bean.BaseBean;
import com.obletia.digestiondoctor.bean.GastroscopyDetailBean;
import com.obletia.digestiondoctor.http.RequestCallback;
import com.obletia.digestiondoctor.http.RetrofitManager;
import com.obletia.digestiondoctor.http.RxSchedulers;
import com.obletia.digestiondoctor.http.apiservice.ApiService;
import com.obletia.digestiondoctor.ui.activity.WebActivity;
import com.obletia.digestiondoctor.ui.base.BaseActivity;
import com.obletia.digestiondoctor.ui.view.DialogUtils;
import com.obletia.digestiondoctor.utils.RxActivityTool;
import com.obletia.digestiondoctor.utils.T;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

public abstract class ConsultBase extends BaseActivity {

    private AlertDialog historyReportdialog;
    /**
     * Set to true just before WebActivity is launched, and set back to false when the URL is too
     * short, when the server returns its "not exist" marker, or when the launch throws.
     */
    protected boolean reportShown = false;
    protected String reportUrl = "";
    /**
     * Holds the detail from the most recent successful query and is replaced on each success.
     */
    private GastroscopyDetailBean detailBean;

    /**
     * No setup happens here, so subclasses with their own data or listeners must override these
     * hooks.
     */
    @Override
    protected void initData(Bundle bundle) {

    }

    @Override
    protected void initListeners() {

    }

    /**
     * 查询检查报告并显示
     *
     * @param reportId 报告Id
     */
    public void queryAndShowReportWeb(final String reportId) {
        // bindAutoDispose ties the subscription to the activity lifecycle, so onSuccess and
        // onFailure are not delivered once the activity has gone away.
        RetrofitManager.getRetrofit().create(ApiService.class)
                .getGastroscopyPatientDetail(reportId)
                .compose(RxSchedulers.applySchedulers())
                .as(bindAutoDispose())
                .subscribe(new RequestCallback<BaseBean<GastroscopyDetailBean>>() {

                    @Override
                    protected void onSuccess(Object data) {
                        // The loading dialog is closed on both success and failure, so it never
                        // stays on screen after the reply arrives.
                        DialogUtils.dismiss();
                        try {
                            // A payload of another type, or missing hospital or patient info,
                            // throws here. The exception is caught below and only printed, so the
                            // user sees nothing.
                            detailBean = (GastroscopyDetailBean) data;
                            GastroscopyDetailBean.HospitalInfoBean hospitalInfo = detailBean.getHospitalInfo();
                            GastroscopyDetailBean.PatientInfoBean patientInfo = detailBean.getPatientInfo();

                            detailBean.getStatus();
                            String typeId = detailBean.getTypeId();
                            String date = detailBean.getDate();
                            String hospitalID = hospitalInfo.getHospitalID();
                            String idcardNo = patientInfo.getIdcardNo();
                            detailBean.getReportId();
                            String statusName = detailBean.getStatusName();
                            // A report is fetched only if the status name contains the
                            // R.string.file text. Any other status, including null or empty, shows
                            // the "no report" hint instead.
                            if(statusName != null && statusName.length() > 0 && statusName.contains(getResources().getText(R.string.file))){
                                // The id lookup is preferred. A null or empty reportId falls back
                                // to the four-field lookup built from the detail.
                                if(reportId != null && !"".equals(reportId)) {
                                    requestReportUrlById(reportId);
                                }
                                else{
                                    requestReportUrl(hospitalID, date, idcardNo, typeId);
                                }
                            }else{
                                T.showShort(context, R.string.consult_online_report_null_hint);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    protected void onFailure(String error) {
                        // Failure closes the dialog and shows no message.
                        DialogUtils.dismiss();
                    }
                });
    }

    protected void requestReportUrl(String hospitalID, String date, String idcardNo, String typeId) {
        RetrofitManager.getRetrofit().create(ApiService.class)
                .getWebUrl(hospitalID, date, idcardNo, typeId)
                .enqueue(new retrofit2.Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            // The whole response body is read as the URL text. Any exception while
                            // reading it is caught and printed.
                            String url = response.body().string();

                            // A body of 10 characters or fewer counts as no URL and is dropped
                            // silently, while showWebReport shows a hint for the same case.
                            if (url == null || url.length() <= 10) return;

                            // The server signals a missing report by returning text equal to this
                            // string resource, so an exact comparison is used.
                            if (url.equals(getString(R.string.consult_online_report_not_exsit))) {
                                T.showShort(context, getString(R.string.consult_online_report_null_hint));
                                reportShown = false;
                                return;
                            }

                            showWebReport(url);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {

                    }
                });
    }

    /**
     * The reply is handled exactly as in requestReportUrl; only the lookup key differs.
     */
    protected void requestReportUrlById(String reportId) {
        RetrofitManager.getRetrofit().create(ApiService.class)
                .getWebUrl(reportId)
                .enqueue(new retrofit2.Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            String url = response.body().string();

                            if (url == null || url.length() <= 10) return;

                            if (url.equals(getString(R.string.consult_online_report_not_exsit))) {
                                T.showShort(context, getString(R.string.consult_online_report_null_hint));
                                reportShown = false;
                                return;
                            }

                            showWebReport(url);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {

                    }
                });
    }

    /**
     * 显示检查的报告web
     *
     * @param url
     */
    public void showWebReport(String url) {
        // The same 10-character threshold applies here, but this path shows the hint to the user.
        if (url == null || url.length() <= 10) {
            T.showShort(this, getString(R.string.consult_online_report_null_hint));
            reportShown = false;
            return;
        }

        reportShown = true;

        // A timestamp parameter makes every opening a distinct URL, for example "...?id=5" becomes
        // "...?id=5&r=" plus the current milliseconds. Because it uses "&", the URL is expected to
        // already contain a query string.
        String realUrl = url + "&r=" + System.currentTimeMillis();
        try {
            // These are the extras WebActivity reads. Fields that do not apply to a report are
            // passed as empty strings.
            Bundle bundle = new Bundle();
            bundle.putString("title", getString(R.string.consult_online_report_title));
            bundle.putBoolean("collect", true);
            bundle.putBoolean("showShare", true);
            bundle.putString("imageUrl", "");
            bundle.putString("url", realUrl);
            bundle.putString("articleId", "");
            bundle.putString("content", "");
            bundle.putString("isCollected", "");
            RxActivityTool.skipActivity(context, WebActivity.class, bundle);
        } catch (Exception e) {
            // If the launch throws, the shown flag is reverted and a network hint is displayed.
            reportShown = false;
            T.showShort(this, getString(R.string.consult_online_report_network_hint));
            e.printStackTrace();
        }
    }
}
