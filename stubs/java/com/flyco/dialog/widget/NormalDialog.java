// Stand-in for FlycoDialog (com.flyco.dialog): an alert with an optional title, a content text and a row of buttons
// (the texts given to btnText, "取消"/"确定" by default); each button calls its OnBtnClickL, or dismisses without one.
package com.flyco.dialog.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.base.BaseDialog;

public class NormalDialog extends BaseDialog<NormalDialog> {

    private boolean mTitleShow = true;
    private String mTitle = "温馨提示";
    private int mBgColor = Color.WHITE;
    private float mCornerRadius = 3;
    private String mContent = "";
    private int mContentGravity = Gravity.CENTER_VERTICAL;
    private int mContentTextColor = Color.parseColor("#383838");
    private int mDividerColor = Color.parseColor("#DCDCDC");
    private String[] mBtnTexts = {"取消", "确定"};
    private float[] mBtnTextSizes = {15f, 15f};
    private int[] mBtnTextColors = {Color.parseColor("#8a000000"), Color.parseColor("#8a000000")};
    private int mBtnPressColor = Color.parseColor("#E3E3E3");
    private OnBtnClickL[] mListeners = new OnBtnClickL[0];

    private LinearLayout mRoot;
    private TextView mTvTitle;
    private TextView mTvContent;
    private View mDivider;
    private LinearLayout mButtons;

    public NormalDialog(Context context) {
        super(context);
        widthScale(0.88f);
    }

    private int dp(float value) {
        return (int) (value * mDisplayMetrics.density);
    }

    @Override
    public View onCreateView() {
        mRoot = new LinearLayout(mContext);
        mRoot.setOrientation(LinearLayout.VERTICAL);
        mTvTitle = new TextView(mContext);
        mTvTitle.setPadding(dp(15), dp(15), dp(15), 0);
        mTvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        mRoot.addView(mTvTitle);
        mTvContent = new TextView(mContext);
        mTvContent.setPadding(dp(15), dp(15), dp(15), dp(15));
        mTvContent.setMinHeight(dp(68));
        mTvContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        mRoot.addView(mTvContent, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        mDivider = new View(mContext);
        mRoot.addView(mDivider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        mButtons = new LinearLayout(mContext);
        mButtons.setOrientation(LinearLayout.HORIZONTAL);
        mRoot.addView(mButtons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(45)));
        return mRoot;
    }

    @Override
    public void setUiBeforShow() {
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(mBgColor);
        bg.setCornerRadius(dp(mCornerRadius));
        mRoot.setBackground(bg);
        mTvTitle.setVisibility(mTitleShow ? View.VISIBLE : View.GONE);
        mTvTitle.setText(mTitle);
        mTvContent.setText(mContent);
        mTvContent.setGravity(mContentGravity);
        mTvContent.setTextColor(mContentTextColor);
        mDivider.setBackgroundColor(mDividerColor);
        mButtons.removeAllViews();
        for (int i = 0; i < mBtnTexts.length; i++) {
            if (i > 0) {
                View line = new View(mContext);
                line.setBackgroundColor(mDividerColor);
                mButtons.addView(line, new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            TextView button = new TextView(mContext);
            button.setGravity(Gravity.CENTER);
            button.setText(mBtnTexts[i]);
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, mBtnTextSizes[Math.min(i, mBtnTextSizes.length - 1)]);
            button.setTextColor(mBtnTextColors[Math.min(i, mBtnTextColors.length - 1)]);
            StateListDrawable press = new StateListDrawable();
            press.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(mBtnPressColor));
            press.addState(new int[]{}, new ColorDrawable(Color.TRANSPARENT));
            button.setBackground(press);
            final int index = i;
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (index < mListeners.length && mListeners[index] != null) {
                        mListeners[index].onBtnClick();
                    } else {
                        dismiss();
                    }
                }
            });
            mButtons.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
    }

    public NormalDialog isTitleShow(boolean isTitleShow) {
        mTitleShow = isTitleShow;
        return this;
    }

    public NormalDialog bgColor(int bgColor) {
        mBgColor = bgColor;
        return this;
    }

    public NormalDialog cornerRadius(float cornerRadius) {
        mCornerRadius = cornerRadius;
        return this;
    }

    public NormalDialog content(String content) {
        mContent = content;
        return this;
    }

    public NormalDialog contentGravity(int contentGravity) {
        mContentGravity = contentGravity;
        return this;
    }

    public NormalDialog contentTextColor(int contentTextColor) {
        mContentTextColor = contentTextColor;
        return this;
    }

    public NormalDialog dividerColor(int dividerColor) {
        mDividerColor = dividerColor;
        return this;
    }

    /**
     * The library accepts only one to three texts, throwing IllegalStateException otherwise, and
     * shows as many buttons as btnNum() sets; this stub has no such check and shows one button per
     * text given.
     */
    public NormalDialog btnText(String... btnTexts) {
        mBtnTexts = btnTexts;
        return this;
    }

    public NormalDialog btnTextSize(float... btnTextSizes) {
        mBtnTextSizes = btnTextSizes;
        return this;
    }

    public NormalDialog btnTextColor(int... btnTextColors) {
        mBtnTextColors = btnTextColors;
        return this;
    }

    public NormalDialog btnPressColor(int btnPressColor) {
        mBtnPressColor = btnPressColor;
        return this;
    }

    /**
     * The library also requires one to three listeners here; this stub takes any number and lets
     * buttons without one dismiss.
     */
    public void setOnBtnClickL(OnBtnClickL... onBtnClickLs) {
        mListeners = onBtnClickLs;
    }
}
