// Stand-in for EasyPopup's (com.zyyoona7.popup) BasePopup: a PopupWindow around a content view, placed at an anchor, dimming the screen behind it.
package com.zyyoona7.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroupOverlay;
import android.view.ViewTreeObserver;
import android.widget.PopupWindow;

public abstract class BasePopup<T extends BasePopup> implements PopupWindow.OnDismissListener {

    public interface OnRealWHAlreadyListener {
        void onRealWHAlready(BasePopup basePopup, int popWidth, int popHeight, int anchorW, int anchorH);
    }

    private PopupWindow mPopupWindow;
    private View mContentView;
    private int mWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int mHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
    private boolean mFocusAndOutsideEnable = true;
    private boolean mBackgroundDimEnable;
    private float mDimValue = 0.7f;
    private ColorDrawable mDimDrawable;
    private ViewGroup mDimRoot;
    private int mOffsetX;
    private int mOffsetY;
    private View mAnchorView;
    private int mYGravity;
    private int mXGravity;
    private OnRealWHAlreadyListener mOnRealWHAlreadyListener;

    @SuppressWarnings("unchecked")
    protected T self() {
        return (T) this;
    }

    public T setContentView(View contentView) {
        mContentView = contentView;
        return self();
    }

    public T setContentView(Context context, int layoutId) {
        mContentView = LayoutInflater.from(context).inflate(layoutId, null);
        return self();
    }

    public T setWidth(int width) {
        mWidth = width;
        return self();
    }

    public T setHeight(int height) {
        mHeight = height;
        return self();
    }

    public T setFocusAndOutsideEnable(boolean focusAndOutsideEnable) {
        mFocusAndOutsideEnable = focusAndOutsideEnable;
        return self();
    }

    public T setBackgroundDimEnable(boolean isDim) {
        mBackgroundDimEnable = isDim;
        return self();
    }

    public T setDimValue(float dimValue) {
        mDimValue = dimValue;
        return self();
    }

    public T setOffsetX(int offsetX) {
        mOffsetX = offsetX;
        if (mAnchorView != null && isShowing()) {
            updateLocation();
        }
        return self();
    }

    public T setOnRealWHAlreadyListener(OnRealWHAlreadyListener listener) {
        mOnRealWHAlreadyListener = listener;
        return self();
    }

    public T apply() {
        if (mPopupWindow == null) {
            mPopupWindow = new PopupWindow();
        }
        mPopupWindow.setContentView(mContentView);
        mPopupWindow.setWidth(mWidth);
        mPopupWindow.setHeight(mHeight);
        mPopupWindow.setFocusable(mFocusAndOutsideEnable);
        mPopupWindow.setOutsideTouchable(mFocusAndOutsideEnable);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopupWindow.setOnDismissListener(this);
        mContentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mContentView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                if (mOnRealWHAlreadyListener != null) {
                    mOnRealWHAlreadyListener.onRealWHAlready(BasePopup.this, mContentView.getWidth(), mContentView.getHeight(),
                            mAnchorView == null ? 0 : mAnchorView.getWidth(), mAnchorView == null ? 0 : mAnchorView.getHeight());
                }
                if (mAnchorView != null && isShowing()) {
                    updateLocation();
                }
            }
        });
        return self();
    }

    public PopupWindow getPopupWindow() {
        return mPopupWindow;
    }

    public View findViewById(int id) {
        return mContentView == null ? null : mContentView.findViewById(id);
    }

    private boolean isShowing() {
        return mPopupWindow != null && mPopupWindow.isShowing();
    }

    public void showAsDropDown(View anchor, int offsetX, int offsetY) {
        if (mPopupWindow == null) {
            apply();
        }
        mAnchorView = null;
        dimBackground(anchor);
        mPopupWindow.showAsDropDown(anchor, offsetX, offsetY);
    }

    /**
     * @param yGravity 0 center, 1 above, 2 below, 3 align top, 4 align bottom
     * @param xGravity 0 center, 1 left, 2 right, 3 align left, 4 align right
     */
    public void showAtAnchorView(View anchor, int yGravity, int xGravity) {
        if (mPopupWindow == null) {
            apply();
        }
        mAnchorView = anchor;
        mYGravity = yGravity;
        mXGravity = xGravity;
        dimBackground(anchor);
        mContentView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        mPopupWindow.showAsDropDown(anchor, calculateX(), calculateY());
    }

    private void updateLocation() {
        mPopupWindow.update(mAnchorView, calculateX(), calculateY(), mPopupWindow.getWidth(), mPopupWindow.getHeight());
    }

    private int popupWidth() {
        return mWidth > 0 ? mWidth : (mContentView.getWidth() > 0 ? mContentView.getWidth() : mContentView.getMeasuredWidth());
    }

    private int popupHeight() {
        return mHeight > 0 ? mHeight : (mContentView.getHeight() > 0 ? mContentView.getHeight() : mContentView.getMeasuredHeight());
    }

    private int calculateX() {
        int x = 0;
        int width = popupWidth();
        switch (mXGravity) {
            case 1:
                x -= width;
                break;
            case 2:
                x += mAnchorView.getWidth();
                break;
            case 4:
                x -= width - mAnchorView.getWidth();
                break;
            case 3:
                break;
            default:
                x += mAnchorView.getWidth() / 2 - width / 2;
                break;
        }
        return x + mOffsetX;
    }

    private int calculateY() {
        int y = 0;
        int height = popupHeight();
        switch (mYGravity) {
            case 1:
                y -= height + mAnchorView.getHeight();
                break;
            case 2:
                break;
            case 3:
                y -= mAnchorView.getHeight();
                break;
            case 4:
                y -= height;
                break;
            default:
                y -= mAnchorView.getHeight() / 2 + height / 2;
                break;
        }
        return y + mOffsetY;
    }

    private void dimBackground(View anchor) {
        if (!mBackgroundDimEnable || !(anchor.getRootView() instanceof ViewGroup)) {
            return;
        }
        mDimRoot = (ViewGroup) anchor.getRootView();
        // The dim here is always black over the anchor's root view; EasyPopup's setDimColor and
        // setDimView can change the colour and the dimmed view.
        mDimDrawable = new ColorDrawable(Color.BLACK);
        mDimDrawable.setBounds(0, 0, mDimRoot.getWidth(), mDimRoot.getHeight());
        mDimDrawable.setAlpha((int) (255 * mDimValue));
        ViewGroupOverlay overlay = mDimRoot.getOverlay();
        overlay.add(mDimDrawable);
    }

    public void dismiss() {
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        }
    }

    @Override
    public void onDismiss() {
        // Removing the dim is all this stub does on dismiss; EasyPopup also passes the dismiss on
        // to a listener set with setOnDismissListener, which this stub lacks.
        if (mDimRoot != null && mDimDrawable != null) {
            mDimRoot.getOverlay().remove(mDimDrawable);
        }
        mDimRoot = null;
        mDimDrawable = null;
    }
}
