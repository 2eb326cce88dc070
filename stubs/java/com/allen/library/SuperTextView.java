// Stand-in for SuperTextView (com.allen.library): a row with left, center and right columns, each holding a top, middle
// and bottom text (shown once set; the left one may come from the layout's sLeftTextString), and a switch at the right end
// that appears once the code uses it.
package com.allen.library;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

public class SuperTextView extends RelativeLayout {

    private TextView mLeftTop, mLeft, mLeftBottom;
    private TextView mCenterTop, mCenter, mCenterBottom;
    private TextView mRight, mRightBottom;
    private LinearLayout mRow;
    private Switch mSwitch;
    private OnSwitchCheckedChangeListener mSwitchListener;

    public SuperTextView(Context context) {
        this(context, null);
    }

    public SuperTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SuperTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        mRow = new LinearLayout(context);
        mRow.setOrientation(LinearLayout.HORIZONTAL);
        mRow.setGravity(Gravity.CENTER_VERTICAL);
        mRow.setPadding(pad, pad / 2, pad, pad / 2);
        addView(mRow, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout left = column(Gravity.START, 0);
        mLeftTop = text(left);
        mLeft = text(left);
        mLeftBottom = text(left);
        LinearLayout center = column(Gravity.CENTER_HORIZONTAL, 1);
        mCenterTop = text(center);
        mCenter = text(center);
        mCenterBottom = text(center);
        LinearLayout right = column(Gravity.END, 0);
        mRight = text(right);
        mRightBottom = text(right);
        // Only sLeftTextString is read from the layout. Texts the library takes from other
        // attributes, such as sRightTextString, stay unset here.
        if (attrs != null) {
            String ns = "http://schemas.android.com/apk/res-auto";
            int res = attrs.getAttributeResourceValue(ns, "sLeftTextString", 0);
            setLeftString(res != 0 ? context.getText(res) : attrs.getAttributeValue(ns, "sLeftTextString"));
        }
    }

    private LinearLayout column(int gravity, float weight) {
        LinearLayout column = new LinearLayout(getContext());
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(gravity);
        mRow.addView(column, new LinearLayout.LayoutParams(weight > 0 ? 0 : ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, weight));
        return column;
    }

    private TextView text(LinearLayout column) {
        TextView textView = new TextView(getContext());
        textView.setVisibility(GONE);
        column.addView(textView);
        return textView;
    }

    private SuperTextView setText(TextView textView, CharSequence text) {
        textView.setText(text);
        textView.setVisibility(text == null || text.length() == 0 ? GONE : VISIBLE);
        return this;
    }

    private SuperTextView setBold(TextView textView, boolean bold) {
        textView.setTypeface(bold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        return this;
    }

    public SuperTextView setLeftString(CharSequence text) {
        return setText(mLeft, text);
    }

    public SuperTextView setLeftTopString(CharSequence text) {
        return setText(mLeftTop, text);
    }

    public SuperTextView setLeftBottomString(CharSequence text) {
        return setText(mLeftBottom, text);
    }

    public SuperTextView setCenterString(CharSequence text) {
        return setText(mCenter, text);
    }

    public SuperTextView setCenterTopString(CharSequence text) {
        return setText(mCenterTop, text);
    }

    public SuperTextView setCenterBottomString(CharSequence text) {
        return setText(mCenterBottom, text);
    }

    public SuperTextView setCenterTopTextIsBold(boolean bold) {
        return setBold(mCenterTop, bold);
    }

    public SuperTextView setCenterBottomTextIsBold(boolean bold) {
        return setBold(mCenterBottom, bold);
    }

    public SuperTextView setRightString(CharSequence text) {
        return setText(mRight, text);
    }

    public SuperTextView setRightBottomString(CharSequence text) {
        return setText(mRightBottom, text);
    }

    public SuperTextView setRightTextColor(int color) {
        mRight.setTextColor(color);
        return this;
    }

    private Switch getSwitch() {
        if (mSwitch == null) {
            mSwitch = new Switch(getContext());
            mSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (mSwitchListener != null) {
                        mSwitchListener.onCheckedChanged(buttonView, isChecked);
                    }
                }
            });
            mRow.addView(mSwitch, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return mSwitch;
    }

    public SuperTextView setSwitchIsChecked(boolean checked) {
        getSwitch().setChecked(checked);
        return this;
    }

    public SuperTextView setSwitchCheckedChangeListener(OnSwitchCheckedChangeListener listener) {
        getSwitch();
        mSwitchListener = listener;
        return this;
    }

    public interface OnSwitchCheckedChangeListener {
        void onCheckedChanged(CompoundButton buttonView, boolean isChecked);
    }
}
