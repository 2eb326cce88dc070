/*
 * Shows two kinds of dialog from static helpers. One is a message-and-icon popup that closes
 * itself after two seconds and may then finish its activity; the other is a shared loading
 * ProgressDialog. The public show overloads fill in defaults and all end in the private show. That
 * method dismisses any tracked loading dialog before creating the next, so at most one is tracked
 * at a time, and dismiss closes it.
 */
package com.obletia.digestiondoctor.ui.view;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.flyco.dialog.widget.base.BaseDialog;
import com.obletia.digestiondoctor.R;
import com.obletia.digestiondoctor.utils.RxActivityTool;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 弹窗工具类
 */
public class DialogUtils {
  /** Loading 对话框 */
  private static WeakReference<ProgressDialog> mProgressDialog;

  /**
   * 显示弹窗，两秒后自动消失（文字+Icon）
   */
  public static void showAutoDismiss(final Activity activity,
                                     final String msg, @DrawableRes final int iconId, @ColorRes final int colorId) {
    // Delegates with isFinish false, so the activity stays open after the popup closes.
    showAutoDismiss(activity,msg,iconId,colorId,false);
  }


  public static void showAutoDismiss(final Activity activity,
      final String msg, @DrawableRes final int iconId, @ColorRes final int colorId, final boolean isFinish) {
    // 消息为空或为 "null" 时不显示
    if (TextUtils.isEmpty(msg) || "null".equals(msg)){
      return;
    }
    // Nothing is shown for a null activity or one that is already finishing.
    if (activity == null || activity.isFinishing()) {
      return;
    }
    final BaseDialog dialog = new BaseDialog(activity, true) {
      @Override
      public View onCreateView() {
        // The dialog takes 75% of the width and can be closed with back or by a tap outside it.
        widthScale(0.75f);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        return View.inflate(activity, R.layout.layout_dialog_no_button, null);
      }
      @Override
      public void setUiBeforShow() {
        final TextView tvMsg = findViewById(R.id.tv_dialog);
        ImageView ivIcon = findViewById(R.id.iv_dialog);
        // Icon id 0 hides the image, and colour id 0 below keeps the layout's own text colour.
        if (iconId == 0) {
          ivIcon.setVisibility(View.GONE);
        } else {
          ivIcon.setVisibility(View.VISIBLE);
          ivIcon.setImageResource(iconId);
        }
        tvMsg.setText(msg);
        if (colorId != 0) {
          tvMsg.setTextColor(ContextCompat.getColor(activity,colorId));
        }
      }
    };
    dialog.show();
    // 定时自动消失
    new Timer().schedule(new TimerTask() {
      @Override
      public void run() {
        // The TimerTask runs on the Timer's own thread after 2000 ms and acts only while the
        // dialog is still showing and the activity is not finishing, so a popup the user already
        // closed never finishes the activity.
        if (activity != null && !activity.isFinishing() && dialog != null
            && dialog.isShowing()) {
          dialog.dismiss();
          if (isFinish){
            RxActivityTool.finishActivity(activity);
          }
        }
      }
    }, 2000);
  }

  // 显示Loading
  public static void show(Context context, boolean cancelable, int stringId) {
    DialogUtils.show(context, cancelable,
        context.getResources().getString(stringId));
  }

  public static void show(Context context, boolean cancelable, String string) {
    DialogUtils.show(context, cancelable, string, true);
  }

  public static void show(Context context) {
    DialogUtils.show(context, true, "正在加载...", true);
  }

  public static void show(Context context, String string) {
    DialogUtils.show(context, true, string, true);
  }

  public static void show(Context context, boolean cancelable, int stringId, boolean isCancelByTouchOutside) {
    DialogUtils.show(context, cancelable, context.getResources().getString(stringId), isCancelByTouchOutside);
  }

  private static void show(Context context, boolean cancelable, String string, boolean isCancelByTouchOutside) {
    // Dismissing first closes any earlier loading dialog before its reference is overwritten, so
    // dialogs do not stack.
    dismiss();
    // Only a weak reference is kept, so once the dialog object has been collected, dismiss finds
    // nothing to close.
    mProgressDialog = new WeakReference<>(new ProgressDialog(context));
    ProgressDialog dialog = mProgressDialog.get();
    dialog.setCanceledOnTouchOutside(isCancelByTouchOutside);
    dialog.setCancelable(cancelable);
    dialog.setMessage(string);
    dialog.show();
  }

  // 关闭Loading
  public static void dismiss() {
    // Does nothing when no loading dialog was ever created or its reference has been cleared.
    if ((mProgressDialog != null) && (mProgressDialog.get() != null)) {
      mProgressDialog.get().dismiss();
    }
  }

}
