/*
 * Shows a QR camera screen and acts on each decoded code. Web links open in a viewer.
 * Ampersand-separated key=value codes are posted to the server according to their type. Any other
 * single value is looked up as a patient. The scanner fragment's analyzeCallback parses the text
 * into the id, patientUserId and type fields, and postResult reads those fields to choose a
 * request. A successful request fills the shared bundle and opens a result or order screen while
 * finishing this one; a failure only closes the progress dialog.
 */
package com.obletia.digestiondoctor.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.obletia.digestiondoctor.R;
import com.obletia.digestiondoctor.bean.BaseBean;
import com.obletia.digestiondoctor.bean.BiDoctorToPatient;
import com.obletia.digestiondoctor.bean.ScanResultBean;
import com.obletia.digestiondoctor.http.RequestCallback;
import com.obletia.digestiondoctor.http.RxSchedulers;
import com.obletia.digestiondoctor.ui.activity.reservation.ScanResultActivity;
import com.obletia.digestiondoctor.ui.base.BaseActivity;
import com.obletia.digestiondoctor.ui.view.DialogUtils;
import com.obletia.digestiondoctor.utils.RxActivityTool;
import com.obletia.digestiondoctor.utils.RxSPTool;
import com.orhanobut.logger.Logger;
import com.xuexiang.xqrcode.XQRCode;
import com.xuexiang.xqrcode.ui.CaptureFragment;
import com.xuexiang.xqrcode.util.QRCodeAnalyzeUtils;

import io.reactivex.Observable;

public class ZxingSacnActivity extends BaseActivity {

    @BindView(R.id.btn_flash_light)
    ImageView mBtnFlashLight;
    @BindView(R.id.tv_scan_result)
    TextView tv_result;

    /**
     * Holds the torch state that the last button tap asked for.
     */
    private boolean isFlashOpen = false;
    /**
     * id, patientUserId and type are filled from the scanned text and read by postResult. They are
     * not reset between scans, so a code that lacks a key keeps the value from an earlier scan.
     * type starts at 0, which postResult treats as unknown.
     */
    private String id = "";
    private String patientUserId = "";
    private int type;
    /**
     * Holds the request chosen for types 1 and 2, so both share one subscription in postResult.
     */
    private Observable<BaseBean> baseBeanObservable;

    /**
     * One bundle is reused for every navigation from this screen, so keys put by one request stay
     * in it.
     */
    private Bundle bundle = new Bundle();

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_zxing_sacn;
    }

    @Override
    protected void initData(Bundle bundle) {
        initTopTitle("扫一扫");
        initView();
    }

    @Override
    protected void initListeners() {

    }

    /**
     * 初始化二维码扫描图层
     */
    private void initView() {
        // The capture fragment uses the custom camera layout and reports decoded text through
        // analyzeCallback, a field that is already set when this runs.
        CaptureFragment captureFragment = XQRCode.getCaptureFragment(R.layout.layout_custom_camera);
        captureFragment.setAnalyzeCallback(analyzeCallback);
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_my_container, captureFragment).commit();
    }

    QRCodeAnalyzeUtils.AnalyzeCallback analyzeCallback = new QRCodeAnalyzeUtils.AnalyzeCallback() {
        @Override
        public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
            vibrate();
            Logger.d("扫描结果：" + result);
            // Any text that begins with http, which includes https, is handed to the system as a
            // viewable URI, and no server call is made.
            if (result.startsWith("http")) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                Uri content_url = Uri.parse(result);
                intent.setData(content_url);
                startActivity(intent);
            } else {
                // Example: "type=1&id=42" splits into two parts, sets type to 1 and id to "42",
                // and reaches postResult. A part that starts with none of type, id or
                // patientUserId makes the whole code show as plain text instead.
                String[] strings = result.split("&");
                if (strings.length > 1) {
                    for (String string : strings) {
                        if (string.startsWith("type")) {
                            // Each value is everything after the first '=', so "type=4" yields 4.
                            type = Integer.parseInt(string.substring(string.indexOf("=") + 1));
                        } else if (string.startsWith("id")) {
                            id = string.substring(string.indexOf("=") + 1);
                        } else if (string.startsWith("patientUserId")) {
                            patientUserId = string.substring(string.indexOf("=") + 1);
                        } else {
                            tv_result.setText("扫描结果: " + result);
                            return;
                        }
                    }
                    // Type 3 codes are only displayed. Every other type goes to postResult.
                    if (type == 3) {
                        tv_result.setText("扫描结果: " + result);
                    } else {
                        postResult();
                    }
                } else {
                    // Text with no '&' is sent as-is as a patient identifier. On success, the
                    // returned patient goes in the bundle to the order creation screen, with a key
                    // marking that it came from the scanner.
                    apiService.getPatientInformation(result)
                            .compose(RxSchedulers.applySchedulers())
                            .as(bindAutoDispose())
                            .subscribe(new RequestCallback<BaseBean<BiDoctorToPatient>>() {
                                @Override
                                protected void onSuccess(Object data) {
                                    BiDoctorToPatient doctorToPatient = (BiDoctorToPatient) data;
                                    bundle.putSerializable("BI_DOCTOR_TO_PATIENT", doctorToPatient);
                                    bundle.putString("Z_XING_SACN", "Z_XING_SACN");
                                    bundle.putString("title", "胃肠镜预约");
                                    RxActivityTool.skipActivityAndFinish(context, CreateModifyOrderInfoActivity.class, bundle);
                                }

                                @Override
                                protected void onFailure(String message) {
                                    DialogUtils.dismiss();
                                }
                            });
                }

            }
        }

        @Override
        public void onAnalyzeFailed() {
            // A decoding failure only shows a short toast, and the scanner fragment stays in
            // place.
            Toast.makeText(context, "失败", Toast.LENGTH_SHORT).show();
        }
    };

    private void postResult() {
        // The progress dialog is shown before the switch, so every branch, the default included,
        // must dismiss it.
        DialogUtils.show(this);
        switch (type) {
            case 1:
                // Types 1 and 2 differ only in endpoint. Both also send the doctor id stored in
                // shared preferences under "doctorId".
                baseBeanObservable = apiService.postTreatmentScan(id, RxSPTool.getString(this, "doctorId"));
                break;
            case 2:
                baseBeanObservable = apiService.postInhospitalScan(id, RxSPTool.getString(this, "doctorId"));
                break;
            case 4:
                // Type 4 has a different response type, so it subscribes here and returns before
                // the shared subscription. It forwards the patient details from the response to
                // the result screen.
                apiService.postFamousScan(id, patientUserId, RxSPTool.getString(this, "doctorId"))
                        .compose(RxSchedulers.applySchedulers())
                        .as(bindAutoDispose())
                        .subscribe(new RequestCallback<BaseBean<ScanResultBean>>() {
                            @Override
                            protected void onSuccess(Object data) {
                                ScanResultBean bean = (ScanResultBean) data;
                                DialogUtils.dismiss();
                                bundle.putString("title", "一起约名医");
                                bundle.putString("patientUserAvatar", bean.getPatientUserAvatar());
                                bundle.putString("patientUserName", bean.getPatientUserName());
                                bundle.putString("status", bean.getStatus());
                                bundle.putString("statusName", bean.getStatusName());
                                bundle.putString("payMoney", bean.getPayMoney());
                                bundle.putInt("type", 4);
                                RxActivityTool.skipActivityAndFinish(context, ScanResultActivity.class, bundle);
                            }

                            @Override
                            protected void onFailure(String message) {
                                DialogUtils.dismiss();
                            }
                        });
                return;
            // Unknown types close the dialog and send nothing, so the code after the switch runs
            // only for types 1 and 2, which have set baseBeanObservable.
            default:
                DialogUtils.dismiss();
                return;
        }
        baseBeanObservable.compose(RxSchedulers.applySchedulers())
                .as(bindAutoDispose())
                .subscribe(new RequestCallback<BaseBean>() {
                    @Override
                    protected void onSuccess(Object data) {
                        DialogUtils.dismiss();
                        // The scanned id is passed on, and the title and type keys tell the result
                        // screen which kind of appointment the scan was for.
                        bundle.putString("id", id);
                        switch (type) {
                            case 1:
                                bundle.putString("title", "门诊预约");
                                bundle.putInt("type", 1);
                                break;
                            case 2:
                                bundle.putString("title", "住院预约");
                                bundle.putInt("type", 2);
                                break;
                            default:
                                break;
                        }
                        RxActivityTool.skipActivityAndFinish(context, ScanResultActivity.class, bundle);
                    }

                    @Override
                    protected void onFailure(String message) {
                        DialogUtils.dismiss();
                    }
                });

    }

    /**
     * 扫描到二维码时震动200毫秒
     */
    private void vibrate() {
        // The single-argument vibrate call takes a duration in milliseconds.
        Vibrator vibrator = (Vibrator) this
                .getSystemService(VIBRATOR_SERVICE);
        vibrator.vibrate(200);
    }

    @OnClick(R.id.btn_flash_light)
    public void onViewClicked() {
        // The flag is flipped first and the new state is passed on, so taps alternate between on
        // and off. A RuntimeException from the library is treated as the device having no flash.
        isFlashOpen = !isFlashOpen;
        try {
            XQRCode.enableFlashLight(isFlashOpen);
        } catch (RuntimeException e) {
            e.printStackTrace();
            Toast.makeText(context, "设备不支持闪光灯!", Toast.LENGTH_SHORT).show();
        }

    }

}
