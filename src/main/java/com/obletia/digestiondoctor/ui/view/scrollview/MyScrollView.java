/*
 * ScrollView that notifies a listener whenever a touch gesture starts inside it, then leaves
 * interception to ScrollView, so scrolling behaves as usual.
 */
package com.obletia.digestiondoctor.ui.view.scrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * 触摸时回调的ScrollView（网页中用来闭眼脱敏）
 */
public class MyScrollView extends ScrollView {
    /**
     * Static, so one listener is shared by every MyScrollView and stays set until replaced;
     * passing null to the setter turns the notification off.
     */
    private static OnTouchCallBackListener mOnTouchCallBackListener;

    public MyScrollView(Context context) {
        super(context);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN triggers the callback, so it fires once per gesture rather than on
        // every move.
        if (ev.getAction() == MotionEvent.ACTION_DOWN && mOnTouchCallBackListener != null) {
            mOnTouchCallBackListener.onTouchCallBack();
        }
        return super.onInterceptTouchEvent(ev);
    }

    public static void setOnTouchCallBackListener(OnTouchCallBackListener listener) {
        mOnTouchCallBackListener = listener;
    }

    public interface OnTouchCallBackListener {
        void onTouchCallBack();
    }
}
