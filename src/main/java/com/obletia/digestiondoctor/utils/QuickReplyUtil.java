/*
 * Shows two choice dialogs built on MsgModeListAdapter and routes the choice to the page's
 * SendMsgUtils message bar: a quick reply is written into the bar's input before the bar slides
 * in, while a follow-up mode either slides the bar in or calls the selected patients. One instance
 * is kept at a time; asking with a different Context replaces it.
 */
package com.obletia.digestiondoctor.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AppCompatActivity;

import com.obletia.digestiondoctor.adapter.MsgModeListAdapter;

import java.util.Arrays;
import java.util.List;

/**
 * 随访的快捷回复与消息方式：快捷回复选一句填进本页的消息栏（SendMsgUtils）；
 * 消息方式选“短信随访”打开消息栏，选“电话随访”呼叫选中的患者。
 */
public class QuickReplyUtil {

    static final List<String> QUICK_REPLIES = Arrays.asList(
            "您好，请按时来院复查。",
            "您的检查报告已出，请及时查看。",
            "请注意饮食清淡，按时服药。",
            "如有不适请及时就诊。");
    static final List<String> MSG_MODES = Arrays.asList("短信随访", "电话随访");

    private static QuickReplyUtil instance;
    private final Context mContext;

    private QuickReplyUtil(Context context) {
        mContext = context;
    }

    public static QuickReplyUtil getInstance(Context context) {
        // Contexts are compared by reference, so each new activity gets a fresh instance.
        if (instance == null || instance.mContext != context) {
            instance = new QuickReplyUtil(context);
        }
        return instance;
    }

    public void showQuickReply() {
        final MsgModeListAdapter adapter = new MsgModeListAdapter(mContext, QUICK_REPLIES);
        new AlertDialog.Builder(mContext)
                .setTitle("快捷回复")
                .setAdapter(adapter, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // setContent builds the panel if needed before setting the text, then
                        // animationIn shows it.
                        msgBar().setContent(adapter.getmAllEquips().get(which));
                        msgBar().animationIn();
                    }
                })
                .show();
    }

    public void showSendMsg() {
        final MsgModeListAdapter adapter = new MsgModeListAdapter(mContext, MSG_MODES);
        new AlertDialog.Builder(mContext)
                .setTitle("随访方式")
                .setAdapter(adapter, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Position 0 is the first MSG_MODES entry; any other position, here only
                        // 1, calls the patients.
                        if (which == 0) {
                            msgBar().animationIn();
                        } else {
                            msgBar().callPatients();
                        }
                    }
                })
                .show();
    }

    private SendMsgUtils msgBar() {
        // The bar registered for this same Context is reused; otherwise one is created with the
        // activity, if the Context is an AppCompatActivity, and no fragment or view, so its panel
        // goes into the activity's content view.
        SendMsgUtils bar = SendMsgUtils.current(mContext);
        if (bar == null) {
            bar = SendMsgUtils.getInstance(mContext, mContext instanceof AppCompatActivity ? (AppCompatActivity) mContext : null, null, null);
        }
        return bar;
    }
}
