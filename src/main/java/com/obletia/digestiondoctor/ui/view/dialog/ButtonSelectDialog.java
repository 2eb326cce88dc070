/*
 * Bottom-anchored, full-width dialog with take-photo, album and cancel buttons; its layout is set
 * in onCreate, so the buttons exist only once the dialog is shown. Each button dismisses the
 * dialog first, and the photo and album buttons then call the listener if one is set.
 */
package com.obletia.digestiondoctor.ui.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.obletia.digestiondoctor.R;

/**
 * 底部弹出的选择框：拍照 / 从相册选择 / 取消
 */
public class ButtonSelectDialog extends Dialog {

    /**
     * Read at click time, so it may be set before or after show; when it is null the photo and
     * album buttons only close the dialog.
     */
    private OnButtonClickListener mListener;

    public ButtonSelectDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView, because Android rejects
        // feature requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_button_select);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        findViewById(R.id.btn_take_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mListener != null) {
                    mListener.takePhotoClickListener();
                }
            }
        });
        findViewById(R.id.btn_album).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mListener != null) {
                    mListener.albumClickListener();
                }
            }
        });
        findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setOnButtonClickListener(OnButtonClickListener listener) {
        mListener = listener;
    }

    public interface OnButtonClickListener {
        void takePhotoClickListener();

        void albumClickListener();
    }
}
