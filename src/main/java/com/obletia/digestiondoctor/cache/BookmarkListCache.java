/*
 * Static holder shared by every caller in the process; there is no locking, and values are lost
 * when the process ends.
 */
package com.obletia.digestiondoctor.cache;

import com.obletia.digestiondoctor.bean.ListPatientBookmarkBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 内存中缓存最近一次取到的医生标签列表和正在打标签的患者 ID（"更多标签"页面从这里取）。
 * 每次重新取到标签列表时整体替换；进程结束即丢失。
 */
public class BookmarkListCache {

    private static List<ListPatientBookmarkBean> bookmarkList = new ArrayList<>();
    /**
     * Starts as an empty string; setPatientID accepts null, after which getPatientID returns null.
     */
    private static String patientID = "";

    /** 缓存的标签列表，没有缓存时为空列表 */
    public static List<ListPatientBookmarkBean> getBookmarkListCache() {
        return bookmarkList;
    }

    public static void setBookmarkListCache(List<ListPatientBookmarkBean> list) {
        // A null list becomes a new empty list, so the getter never returns null; a non-null list
        // is kept, not copied, so the caller's later changes show in the cache.
        bookmarkList = list == null ? new ArrayList<ListPatientBookmarkBean>() : list;
    }

    public static String getPatientID() {
        return patientID;
    }

    public static void setPatientID(String id) {
        patientID = id;
    }
}
