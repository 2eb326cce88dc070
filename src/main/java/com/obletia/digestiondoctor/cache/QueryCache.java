/*
 * The flag lives only in memory and returns to false in a new process, while the state list is
 * written to SharedPreferences and survives restarts.
 */
package com.obletia.digestiondoctor.cache;

import android.content.Context;

import com.google.gson.Gson;
import com.obletia.digestiondoctor.bean.WsStateBean;
import com.obletia.digestiondoctor.utils.RxSPTool;

import java.util.List;

/**
 * 工作站查询的状态：
 * queryCache 标记"查询条件刚变过"（点查询或切换状态页时置 true，列表按关键字重新查询后置回 false）；
 * 工作站的状态列表（各个状态页）存到 SharedPreferences 的 "wsState"。
 */
public class QueryCache {

    public static final String KEY_WS_STATE = "wsState";

    private static boolean queryCache = false;

    public static boolean isQueryCache() {
        return queryCache;
    }

    public static void setQueryCache(boolean cache) {
        queryCache = cache;
    }

    /** 保存工作站状态列表（JSON），每次取到新列表时覆盖 */
    public static void saveWsState(Context context, List<WsStateBean> list) {
        // A new Gson turns the list into JSON and overwrites the old value under "wsState"; a null
        // list is saved as the text null.
        RxSPTool.putString(context, KEY_WS_STATE, new Gson().toJson(list));
    }
}
