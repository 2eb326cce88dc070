// Stand-in for FlycoDialog (com.flyco.dialog): a Dialog whose subclass builds its view in onCreateView() and fills it in
// setUiBeforShow() each time it shows; widthScale() sets the dialog's width as a share of the screen width.
package com.flyco.dialog.widget.base;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

public abstract class BaseDialog<T extends BaseDialog<T>> extends Dialog {

    protected Context mContext;
    protected DisplayMetrics mDisplayMetrics;
    protected float mWidthScale = 1f;

    public BaseDialog(Context context) {
        this(context, false);
    }

    public BaseDialog(Context context, boolean isPopupStyle) {
        super(context);
        mContext = context;
        mDisplayMetrics = context.getResources().getDisplayMetrics();
    }

    public abstract View onCreateView();

    public abstract void setUiBeforShow();

    @SuppressWarnings("unchecked")
    public T widthScale(float widthScale) {
        mWidthScale = widthScale;
        return (T) this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(onCreateView());
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout((int) (mDisplayMetrics.widthPixels * mWidthScale), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        setUiBeforShow();
    }
}
