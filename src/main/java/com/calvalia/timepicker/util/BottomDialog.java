/*
 * A dialog that sits at the bottom of the screen at full width and closes when the user taps
 * outside it.
 */
package com.calvalia.timepicker.util;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

/**
 * 从屏幕底部弹出、与屏幕同宽的对话框（内容由 setContentView 给出）
 */
public class BottomDialog extends Dialog {

    public BottomDialog(Context context, int themeResId) {
        super(context, themeResId);
        // themeResId chooses the style. A tap outside the content dismisses the dialog.
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // 浮动窗口装上内容后会被设回 WRAP_CONTENT，显示时再设一次
        Window window = getWindow();
        // getWindow can return null; in that case the layout is left as it is.
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }
}
