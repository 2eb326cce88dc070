/*
 * Shows a horizontally scrolling row with one text cell per month, from the first date to the last
 * inclusive. Any change to the range, year digits or year line rebuilds every cell, while color
 * changes only repaint. Tapping a cell selects it, recolors the row and reports year, month and
 * day 1 to the listener.
 */
package com.obletia.digestiondoctor.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 随访记录的月份条：从 firstDate 到 lastDate 每月一格，点选一格回调 onMonthSelected(year, month, 1)，
 * 选中格之前的格用 colorBeforeSelection 着色。month 从 0 起（Calendar 的月份）。
 */
public class MonthView extends HorizontalScrollView {

    public interface OnMonthSelectedListener {
        void onMonthSelected(int year, int month, int day);
    }

    private final LinearLayout mMonths;
    private int mFirstYear;
    private int mFirstMonth;
    private int mLastYear;
    /**
     * Months run from 0 to 11, so this default ends the range at the last month of mLastYear.
     */
    private int mLastMonth = 11;
    private int mDefaultColor = Color.DKGRAY;
    private int mColorBeforeSelection = Color.LTGRAY;
    private int mSelectedColor = Color.parseColor("#2FA5F8");
    private int mYearDigitCount = 4;
    private boolean mYearOnNewLine;
    /**
     * -1 means nothing is selected, which paints every cell in the default color.
     */
    private int mSelected = -1;
    private OnMonthSelectedListener mListener;

    public MonthView(Context context) {
        this(context, null);
    }

    public MonthView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        mMonths = new LinearLayout(context);
        mMonths.setOrientation(LinearLayout.HORIZONTAL);
        addView(mMonths, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setFirstDate(int year, int month) {
        mFirstYear = year;
        mFirstMonth = month;
        build();
    }

    public void setLastDate(int year, int month) {
        mLastYear = year;
        mLastMonth = month;
        build();
    }

    public void setDefaultColor(int color) {
        mDefaultColor = color;
        paint();
    }

    public void setColorBeforeSelection(int color) {
        mColorBeforeSelection = color;
        paint();
    }

    public void setYearDigitCount(int count) {
        mYearDigitCount = count;
        build();
    }

    public void setYearOnNewLine(boolean onNewLine) {
        mYearOnNewLine = onNewLine;
        build();
    }

    public void setOnMonthSelectedListener(OnMonthSelectedListener listener) {
        mListener = listener;
    }

    /** 选中第 index 格（从 firstDate 数起）并回调 */
    public void selectMonth(int index) {
        if (index < 0 || index >= mMonths.getChildCount()) {
            return;
        }
        mSelected = index;
        paint();
        // Counting from the first month lets a range cross years: first month 10 and index 3 give
        // 13, reported as the first year plus one, month 1.
        int months = mFirstMonth + index;
        if (mListener != null) {
            mListener.onMonthSelected(mFirstYear + months / 12, months % 12, 1);
        }
    }

    private void build() {
        mMonths.removeAllViews();
        // Inclusive month count; for example, month 10 of year Y through month 2 of year Y+1 gives
        // 12 + 2 - 10 + 1 = 5 cells. A last date before the first gives zero or less, so no cells
        // are built.
        int count = (mLastYear - mFirstYear) * 12 + mLastMonth - mFirstMonth + 1;
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            int months = mFirstMonth + i;
            String year = String.valueOf(mFirstYear + months / 12);
            // A longer year keeps only its last mYearDigitCount digits; a count of 2 leaves two
            // digits.
            if (year.length() > mYearDigitCount) {
                year = year.substring(year.length() - mYearDigitCount);
            }
            TextView cell = new TextView(getContext());
            cell.setGravity(Gravity.CENTER);
            cell.setPadding(pad, pad, pad, pad);
            cell.setText((months % 12 + 1) + "月" + (mYearOnNewLine ? "\n" : " ") + year);
            final int index = i;
            cell.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectMonth(index);
                }
            });
            mMonths.addView(cell);
        }
        // A selection past the new end is dropped; one still inside the range keeps its index even
        // if the first date moved.
        if (mSelected >= count) {
            mSelected = -1;
        }
        paint();
    }

    private void paint() {
        for (int i = 0; i < mMonths.getChildCount(); i++) {
            TextView cell = (TextView) mMonths.getChildAt(i);
            // Cells before the selection get the before-selection color, the selected cell its own
            // color, and the rest the default.
            cell.setTextColor(i == mSelected ? mSelectedColor : i < mSelected ? mColorBeforeSelection : mDefaultColor);
        }
    }
}
