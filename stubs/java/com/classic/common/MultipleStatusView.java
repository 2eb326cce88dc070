// Stand-in for MultipleStatusView (com.classic.common): a RelativeLayout that hosts its content children and shows either
// them (showContent) or an empty view (showEmpty: a plain text view, or the given layout).
package com.classic.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class MultipleStatusView extends RelativeLayout {

    private View mEmptyView;

    public MultipleStatusView(Context context) {
        super(context);
    }

    public MultipleStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MultipleStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The library inflates its own empty-view layout here and also offers loading, error and
     * no-network states; this stub only adds a bare centred TextView.
     */
    public final void showEmpty() {
        TextView textView = new TextView(getContext());
        textView.setText("暂无数据");
        textView.setGravity(Gravity.CENTER);
        showEmpty(textView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public final void showEmpty(int layoutId, ViewGroup.LayoutParams layoutParams) {
        showEmpty(LayoutInflater.from(getContext()).inflate(layoutId, this, false), layoutParams);
    }

    private void showEmpty(View view, ViewGroup.LayoutParams layoutParams) {
        if (mEmptyView != null) {
            removeView(mEmptyView);
        }
        mEmptyView = view;
        addView(view, 0, layoutParams);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setVisibility(child == mEmptyView ? VISIBLE : GONE);
        }
    }

    public final void showContent() {
        if (mEmptyView != null) {
            removeView(mEmptyView);
            mEmptyView = null;
        }
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(VISIBLE);
        }
    }
}
