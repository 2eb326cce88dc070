/*
 * Creates one shared instance on first use, holding a Hashtable of contacts keyed by user name;
 * getContactList hands out the live map, so callers add and remove contacts in it directly, and
 * Hashtable locks each single call.
 */
package com.obletia.digestiondoctor.huanxin.helper;

import com.hyphenate.easeui.domain.EaseUser;

import java.util.Hashtable;
import java.util.Map;

/**
 * 环信帮助类：持有聊天联系人
 */
public class DemoHelper {
    private static DemoHelper instance;

    private final Map<String, EaseUser> contactList = new Hashtable<>();

    private DemoHelper() {
    }

    public static synchronized DemoHelper getInstance() {
        if (instance == null) {
            instance = new DemoHelper();
        }
        return instance;
    }

    /**
     * 联系人列表，以环信用户名为键
     */
    public Map<String, EaseUser> getContactList() {
        return contactList;
    }
}
