/*
 * Reports an unread invite count held in a static field shared by every instance and starting at
 * 0.
 */
package com.obletia.digestiondoctor.huanxin.db;

import android.content.Context;

/**
 * 好友邀请消息：未读邀请的数量
 */
public class InviteMessgeDao {
    private static int unreadMessagesCount;

    public InviteMessgeDao(Context context) {
    }

    public int getUnreadMessagesCount() {
        return unreadMessagesCount;
    }
}
