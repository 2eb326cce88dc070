/*
 * saveCrash writes one crash as a JSON file in the app's files/crash folder, and sendCrashes later
 * reads each file and posts its text, deleting it only after a success answer. The two share
 * nothing but that folder, so a file stays until some later sendCrashes succeeds. Each record
 * holds the doctor id from preferences, device model, system version, time in milliseconds and the
 * stack trace.
 */
package com.obletia.digestiondoctor.crash.action;

import android.content.Context;
import android.os.Build;

import com.google.gson.Gson;
import com.obletia.digestiondoctor.bean.BaseBean;
import com.obletia.digestiondoctor.http.RequestCallbackNoHint;
import com.obletia.digestiondoctor.http.RetrofitManager;
import com.obletia.digestiondoctor.http.RxSchedulers;
import com.obletia.digestiondoctor.http.apiservice.ApiService;
import com.obletia.digestiondoctor.utils.RxSPTool;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.LinkedHashMap;
import java.util.Map;

/** Keeps the app's crashes in files and uploads them at the next start (sysAppCrash/addException). */
public class UploadCrashAction {

    private static File crashDir(Context context) {
        return new File(context.getFilesDir(), "crash");
    }

    public static void saveCrash(Context context, Throwable throwable) {
        StringWriter trace = new StringWriter();
        throwable.printStackTrace(new PrintWriter(trace));
        Map<String, String> crash = new LinkedHashMap<>();
        crash.put("doctorId", RxSPTool.getString(context, "doctorId"));
        crash.put("phoneModel", Build.MODEL);
        crash.put("systemVersion", Build.VERSION.RELEASE);
        // Taken apart from the file name's time, so the two may differ by a few milliseconds.
        crash.put("crashTime", String.valueOf(System.currentTimeMillis()));
        crash.put("exceptionInfo", trace.toString());
        File dir = crashDir(context);
        // The result is ignored; if the folder can't be made, opening the file fails and is caught
        // below.
        dir.mkdirs();
        // Named by the current time in milliseconds plus .json; two saves in the same millisecond
        // get the same name and the later write replaces the earlier one.
        try (FileOutputStream out = new FileOutputStream(new File(dir, System.currentTimeMillis() + ".json"))) {
            // The LinkedHashMap keeps insertion order, so the JSON fields appear in the order they
            // were put above.
            out.write(new Gson().toJson(crash).getBytes("UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void sendCrashes(Context context) {
        // listFiles gives null when the folder doesn't exist, that is, when nothing was ever
        // saved.
        File[] files = crashDir(context).listFiles();
        if (files == null) {
            return;
        }
        ApiService apiService = RetrofitManager.getRetrofit().create(ApiService.class);
        for (final File file : files) {
            String json;
            try (FileInputStream in = new FileInputStream(file)) {
                // The whole file is read into one buffer of its length; the cast to int limits
                // this to files under 2 GB.
                byte[] bytes = new byte[(int) file.length()];
                int read = 0;
                // A read may return fewer bytes than asked, so the loop continues at the offset
                // until the buffer is full.
                while (read < bytes.length) {
                    read += in.read(bytes, read, bytes.length - read);
                }
                json = new String(bytes, "UTF-8");
            } catch (Exception e) {
                // An unreadable file is skipped and stays on disk for a later run.
                continue;
            }
            // Each file gets its own request, run on the io scheduler, with answers delivered on
            // the main thread.
            apiService.addException(json)
                    .compose(RxSchedulers.<BaseBean>applySchedulers())
                    .subscribe(new RequestCallbackNoHint<BaseBean>() {
                        @Override
                        protected void onSuccess(Object data) {
                            // Deleted only on code 200; a failure answer or network error leaves
                            // the file for a later retry, and the no-hint callback shows nothing.
                            file.delete();
                        }

                        @Override
                        protected void onFailure(String msg) {
                        }
                    });
        }
    }
}
