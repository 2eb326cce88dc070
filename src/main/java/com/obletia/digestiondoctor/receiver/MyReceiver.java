/*
 * Takes the text of a custom message or a notification alert and keeps the latest in a static
 * field that getMessage reads. It saves the text in Realm with the doctor id, the time and a type,
 * posts a MessageEvent and starts BroadcastDialogService with the same text. A broadcast with no
 * extras or an empty text returns early and changes nothing.
 */
package com.obletia.digestiondoctor.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.obletia.digestiondoctor.bean.MessageEvent;
import com.obletia.digestiondoctor.bean.PushMessageBean;
import com.obletia.digestiondoctor.service.BroadcastDialogService;
import com.obletia.digestiondoctor.utils.RxSPTool;

import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import cn.jpush.android.api.JPushInterface;
import io.realm.Realm;

/**
 * Receives the push messages: keeps each for the messages list, tells the open screens (MessageEvent: the audit state
 * may have changed) and shows it through BroadcastDialogService.
 */
public class MyReceiver extends BroadcastReceiver {
    private static String message = "";

    public static String getMessage() {
        return message;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            return;
        }
        // Custom messages carry their text under EXTRA_MESSAGE; every other action is read from
        // EXTRA_ALERT.
        String text = JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())
                ? bundle.getString(JPushInterface.EXTRA_MESSAGE) : bundle.getString(JPushInterface.EXTRA_ALERT);
        if (TextUtils.isEmpty(text)) {
            return;
        }
        message = text;
        PushMessageBean bean = new PushMessageBean();
        bean.setId(RxSPTool.getString(context, "doctorId"));
        bean.setPushMessage(text);
        bean.setPushTime(new Date());
        try {
            // With no extras JSON the default "{}" gives an empty type; invalid JSON leaves the
            // type unset, and saving goes on.
            bean.setType(new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA, "{}")).optString("type"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        // Writes a managed copy inside the transaction; the bean itself stays unmanaged.
        realm.copyToRealm(bean);
        realm.commitTransaction();
        // Posted after the commit, so subscribers that read the store see the new message.
        EventBus.getDefault().post(new MessageEvent(text));
        Intent service = new Intent(context, BroadcastDialogService.class);
        service.putExtra("pushMessage", text);
        context.startService(service);
    }
}
