/*
 * Compares this app's version code with the one the server reports, answering 1 when the server
 * has a newer version and 0 otherwise.
 */
package com.obletia.digestiondoctor.update;

import android.content.Context;

import com.obletia.digestiondoctor.bean.BaseBean;
import com.obletia.digestiondoctor.bean.VersonBean;
import com.obletia.digestiondoctor.http.RequestCallback;
import com.obletia.digestiondoctor.http.RetrofitManager;
import com.obletia.digestiondoctor.http.apiservice.ApiService;

/** Asks the server for the app's newest version. */
public class UpdateManager {

    /**
     * Returns 0 when the package info cannot be read.
     */
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            return 0;
        }
    }

    /** 1 when the server has a newer version than this app, else 0. */
    public static int loadUpdateUrl(Context context) {
        try {
            int current = getVersionCode(context);
            // blockingFirst waits for the first response, so the calling thread is blocked for the
            // whole request.
            BaseBean<VersonBean> bean = RetrofitManager.getRetrofit().create(ApiService.class)
                    .getVersion(String.valueOf(current)).blockingFirst();
            // Example: current 11 and server "12" gives 1; "11" or a non-success code gives 0, and
            // a non-numeric version throws into the catch, also giving 0.
            if (RequestCallback.CODE_SUCCESS.equals(bean.code) && bean.data != null
                    && Integer.parseInt(bean.data.getVersionCode()) > current) {
                return 1;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }
}
