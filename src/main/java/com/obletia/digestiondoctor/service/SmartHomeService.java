/*
 * Runs the update check on a new worker thread and passes its integer result to send2Activity
 * under "APPCONSTANT_1_1_1", along with fixed arguments.
 */
package com.obletia.digestiondoctor.service;

import android.os.Looper;

import com.obletia.digestiondoctor.service.base.SmartHomeServiceBase;
import com.obletia.digestiondoctor.update.UpdateManager;

public class SmartHomeService extends SmartHomeServiceBase {
    @Override
    public void executeWG_1_1_1() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Looper.prepare attaches a message queue to this worker thread, which Android
                // requires before Handlers or Toasts can be created on it.
                Looper.prepare();
                int isNewVercodeService = UpdateManager.loadUpdateUrl(serviceContext);//获取是否最新版本信息
                send2Activity(serviceContext, "APPCONSTANT_1_1_1", isNewVercodeService, "0", true, "0");
                Looper.myLooper().quit();
                Looper.loop();
            }
        }).start();
    }
}
