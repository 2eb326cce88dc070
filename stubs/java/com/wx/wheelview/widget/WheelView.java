// Stand-in for WheelView (com.wx.wheelview): a short list (three rows tall unless sized) of the wheel data; the selected
// row is the one set by setSelection, tapped, or left in the middle when scrolling stops, and is drawn in the style's
// selected text colour; the selection listener hears of each such choice.
package com.wx.wheelview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.wx.wheelview.adapter.BaseWheelAdapter;

import java.util.List;

public class WheelView<T> extends ListView {

    /**
     * Fixed at three rows, because the stub has none of the library's setWheelSize, setLoop or
     * setSkin.
     */
    private static final int WHEEL_SIZE = 3;

    private BaseWheelAdapter<T> mWheelAdapter;
    private WheelViewStyle mStyle = new WheelViewStyle();
    private int mCurrentPosition;
    private OnWheelItemSelectedListener<T> mOnWheelItemSelectedListener;

    private final BaseAdapter mRows = new BaseAdapter() {
        @Override
        public int getCount() {
            return mWheelAdapter == null ? 0 : mWheelAdapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return mWheelAdapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View row = mWheelAdapter.getView(position, convertView, parent);
            TextView text = findText(row);
            if (text != null) {
                // Only colours are applied here; the library's style also carries text sizes,
                // which this stub leaves out.
                int color = position == mCurrentPosition ? mStyle.selectedTextColor : mStyle.textColor;
                if (color != -1) {
                    text.setTextColor(color);
                }
            }
            return row;
        }
    };

    public WheelView(Context context) {
        super(context);
        init();
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setVerticalScrollBarEnabled(false);
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                select(position);
            }
        });
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE) {
                    int position = pointToPosition(getWidth() / 2, getHeight() / 2);
                    if (position != INVALID_POSITION) {
                        select(position);
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }

    private static TextView findText(View view) {
        if (view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView text = findText(group.getChildAt(i));
                if (text != null) {
                    return text;
                }
            }
        }
        return null;
    }

    private void select(int position) {
        mCurrentPosition = position;
        mRows.notifyDataSetChanged();
        if (mOnWheelItemSelectedListener != null) {
            mOnWheelItemSelectedListener.onItemSelected(position, getSelectionItem());
        }
    }

    public void setOnWheelItemSelectedListener(OnWheelItemSelectedListener<T> listener) {
        mOnWheelItemSelectedListener = listener;
    }

    public int getCurrentPosition() {
        return mCurrentPosition;
    }

    public void setStyle(WheelViewStyle style) {
        mStyle = style;
        mRows.notifyDataSetChanged();
    }

    public void setWheelAdapter(BaseWheelAdapter<T> adapter) {
        mWheelAdapter = adapter;
        setAdapter(mRows);
    }

    public void setWheelData(List<T> list) {
        mWheelAdapter.setData(list);
        mCurrentPosition = Math.max(0, Math.min(mCurrentPosition, list.size() - 1));
        mRows.notifyDataSetChanged();
    }

    @Override
    public void setSelection(int position) {
        select(position);
        super.setSelection(Math.max(0, position - WHEEL_SIZE / 2));
    }

    public T getSelectionItem() {
        if (mWheelAdapter == null || mCurrentPosition >= mWheelAdapter.getCount()) {
            return null;
        }
        return mWheelAdapter.getItem(mCurrentPosition);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY && mRows.getCount() > 0) {
            View row = mRows.getView(0, null, this);
            if (row.getLayoutParams() == null) {
                row.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            row.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int height = row.getMeasuredHeight() * WHEEL_SIZE + getDividerHeight() * (WHEEL_SIZE - 1);
            if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
                height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
            }
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public interface OnWheelItemSelectedListener<T> {
        void onItemSelected(int position, T t);
    }

    /** Text colours of the rows; -1 keeps the row's own colour. */
    public static class WheelViewStyle {
        public int textColor = -1;
        public int selectedTextColor = -1;
    }
}
