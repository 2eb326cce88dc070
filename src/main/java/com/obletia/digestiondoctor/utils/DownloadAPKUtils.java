package com.obletia.digestiondoctor.utils;

import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import com.obletia.digestiondoctor.bean.BaseBean;
import com.obletia.digestiondoctor.bean.VersonBean;
import com.obletia.digestiondoctor.http.RequestCallback;
import com.obletia.digestiondoctor.http.RetrofitManager;
import com.obletia.digestiondoctor.http.RxSchedulers;
import com.obletia.digestiondoctor.http.apiservice.ApiService;
import com.obletia.digestiondoctor.ui.view.DialogUtils;
import com.obletia.digestiondoctor.update.UpdateManager;

/**
 * 检查新版本，有新版本时询问后用系统下载器下载安装包
 */
public class DownloadAPKUtils {

    /**
     * @param isAuto 自动检查时没有新版本不提示
     */
    public static void downloadAPKNew(final Context context, final boolean isAuto) {
        // The installed version code, 0 when unreadable, is sent to the server and compared with
        // its answer.
        final int current = UpdateManager.getVersionCode(context);
        RetrofitManager.getRetrofit().create(ApiService.class)
                .getVersion(String.valueOf(current))
                .compose(RxSchedulers.<BaseBean<VersonBean>>applySchedulers())
                .subscribe(new RequestCallback<BaseBean<VersonBean>>() {
                    @Override
                    protected void onSuccess(Object data) {
                        // The loading dialog is closed on both success and failure; a failure
                        // shows no message.
                        DialogUtils.dismiss();
                        VersonBean verson = (VersonBean) data;
                        int newest = 0;
                        try {
                            // A missing or non-numeric version code leaves newest at 0, which
                            // counts as no update.
                            newest = Integer.parseInt(verson.getVersionCode());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // An update needs both a higher code and a download URL; otherwise only a
                        // manual check shows the up-to-date toast.
                        if (newest > current && !TextUtils.isEmpty(verson.getDownloadUrl())) {
                            showUpdateDialog(context, verson);
                        } else if (!isAuto) {
                            T.showShort(context, "已是最新版本");
                        }
                    }

                    @Override
                    protected void onFailure(String msg) {
                        DialogUtils.dismiss();
                    }
                });
    }

    /**
     * Asks before downloading; the negative button only closes the dialog.
     */
    private static void showUpdateDialog(final Context context, final VersonBean verson) {
        new AlertDialog.Builder(context)
                .setTitle("发现新版本 V" + verson.getVersionName())
                .setMessage(verson.getDescription())
                .setNegativeButton("以后再说", null)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The download goes to the public Downloads folder under a fixed file
                        // name, and the system notification stays after completion.
                        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(verson.getDownloadUrl()));
                        request.setTitle(verson.getVersionName());
                        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "digestiondoctor.apk");
                        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
                        manager.enqueue(request);
                        T.showShort(context, "正在下载新版本");
                    }
                })
                .show();
    }
}
