package com.obletia.digestiondoctor.service.base;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

/**
 * Background work whose results go to the open activities as a broadcast named after the service class
 * (BaseActivity's receiver reads the "action" bundle: name, type, result, message).
 */
public abstract class SmartHomeServiceBase extends Service {
    protected Context serviceContext;

    @Override
    public void onCreate() {
        super.onCreate();
        serviceContext = this;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Runs once per start request, on the main thread where onStartCommand is called.
        // START_NOT_STICKY: if the process is killed, the service is not restarted unless new
        // start intents are pending.
        executeWG_1_1_1();
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service can only be started.
        return null;
    }

    public abstract void executeWG_1_1_1();

    public void send2Activity(Context context, String name, int type, String code, boolean result, String message) {
        Bundle bundle = new Bundle();
        bundle.putString("name", name);
        bundle.putInt("type", type);
        bundle.putString("code", code);
        bundle.putBoolean("result", result);
        bundle.putString("message", message);
        // The action is the runtime subclass name, so each subclass broadcasts under its own name.
        // Receivers must register for that exact name.
        Intent intent = new Intent(getClass().getName());
        intent.putExtra("action", bundle);
        context.sendBroadcast(intent);
    }
}
