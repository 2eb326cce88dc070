/*
 * Stores the medicine type list as JSON in SharedPreferences under one key and reads it back. A
 * single instance is created on first use and keeps only the application context taken from the
 * one passed in.
 */
package com.obletia.digestiondoctor.http;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obletia.digestiondoctor.bean.MedicineTypeBean;
import com.obletia.digestiondoctor.utils.RxSPTool;

import java.util.ArrayList;
import java.util.List;

/**
 * 保存服务器下发的长期服用药物类型，供开单时提示停药
 */
public class ServerMedicineHandler {
    private static final String KEY = "server_medicine_types";
    private static ServerMedicineHandler instance;
    private final Context context;

    private ServerMedicineHandler(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized ServerMedicineHandler getInstance(Context context) {
        if (instance == null) {
            instance = new ServerMedicineHandler(context);
        }
        return instance;
    }

    /**
     * Replaces the whole stored list; a null list is saved as the text null.
     */
    public void handle(List<MedicineTypeBean> list) {
        RxSPTool.putString(context, KEY, new Gson().toJson(list));
    }

    public List<MedicineTypeBean> getDictTypes() {
        String json = RxSPTool.getString(context, KEY);
        // Nothing stored yet gives a new empty list.
        if (TextUtils.isEmpty(json)) {
            return new ArrayList<>();
        }
        // Each call parses again and returns a fresh list; a stored "null" parses to null.
        return new Gson().fromJson(json, new TypeToken<List<MedicineTypeBean>>() {
        }.getType());
    }
}
