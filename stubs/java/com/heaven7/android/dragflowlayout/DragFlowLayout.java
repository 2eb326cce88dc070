// Stand-in for DragFlowLayout (com.heaven7.android.dragflowlayout): a flow layout (rows that wrap) of item views made by
// a DragAdapter and managed through DragItemManager; beginDrag()/finishDrag() switch the drag state, rebind the items and
// tell the OnDragStateChangeListener (a long press on a draggable item begins it too); a ClickToDeleteItemListenerImpl
// deletes items by their delete view. Items are not moved by dragging here.
package com.heaven7.android.dragflowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class DragFlowLayout extends ViewGroup {

    public static final int DRAG_STATE_IDLE = 1;
    public static final int DRAG_STATE_DRAGGING = 2;
    public static final int DRAG_STATE_DRAGGABLE = 3;

    private final DragItemManager mItemManager = new DragItemManager();
    private final List<IViewObserver> mObservers = new ArrayList<>();
    private DragAdapter mAdapter;
    private ClickToDeleteItemListenerImpl mItemClickListener;
    private OnDragStateChangeListener mDragStateListener;
    private int mDragState = DRAG_STATE_IDLE;
    private boolean mAdjustment;

    private final GestureDetector mGestureDetector;

    public DragFlowLayout(Context context) {
        this(context, null);
    }

    public DragFlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public void onLongPress(MotionEvent e) {
                View child = childAt((int) e.getX(), (int) e.getY());
                if (child != null && mAdapter != null) {
                    Object data = mAdapter.getData(child);
                    if (data instanceof IDraggable && ((IDraggable) data).isDraggable()) {
                        beginDrag();
                    }
                }
            }
        });
    }

    private View childAt(int x, int y) {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (child.getVisibility() == VISIBLE && x >= child.getLeft() && x < child.getRight()
                    && y >= child.getTop() && y < child.getBottom()) {
                return child;
            }
        }
        return null;
    }

    /** A long press on a draggable item turns the layout to the draggable state, as beginDrag() does. */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        mGestureDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    public void setDragAdapter(DragAdapter adapter) {
        mAdapter = adapter;
    }

    public DragAdapter getDragAdapter() {
        return mAdapter;
    }

    /** Non-null once an adapter is set. */
    public DragAdapter getCallback() {
        return mAdapter;
    }

    public DragItemManager getDragItemManager() {
        return mItemManager;
    }

    public void setOnItemClickListener(ClickToDeleteItemListenerImpl listener) {
        mItemClickListener = listener;
    }

    public void setOnDragStateChangeListener(OnDragStateChangeListener listener) {
        mDragStateListener = listener;
    }

    public void addViewObserver(IViewObserver observer) {
        mObservers.add(observer);
    }

    /** The library keeps that many item views ready; views are made when items are added here. */
    public void prepareItemsByCount(int count) {
    }

    /** Rows are stretched so their items share the whole width. */
    public void setmAdjustment(boolean adjustment) {
        mAdjustment = adjustment;
        requestLayout();
    }

    public void beginDrag() {
        setDragState(DRAG_STATE_DRAGGABLE);
    }

    public void finishDrag() {
        setDragState(DRAG_STATE_IDLE);
    }

    private void setDragState(int state) {
        if (mDragState == state) {
            return;
        }
        mDragState = state;
        for (int i = 0; i < getChildCount(); i++) {
            bind(getChildAt(i), mAdapter.getData(getChildAt(i)));
        }
        if (mDragStateListener != null) {
            mDragStateListener.onDragStateChange(this, state);
        }
    }

    @SuppressWarnings("unchecked")
    private void bind(final View child, Object data) {
        mAdapter.onBindData(child, mDragState, data);
        if (mItemClickListener == null) {
            return;
        }
        View deleteView = child.findViewById(mItemClickListener.getDeleteViewId());
        if (deleteView != null && !deleteView.hasOnClickListeners()) {
            deleteView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mItemClickListener != null && indexOfChild(child) >= 0) {
                        mItemClickListener.performClick(DragFlowLayout.this, child, mDragState);
                    }
                }
            });
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int maxWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int lineWidth = 0;
        int lineHeight = 0;
        int usedWidth = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            if (lineWidth > 0 && lineWidth + w > maxWidth) {
                usedWidth = Math.max(usedWidth, lineWidth);
                height += lineHeight;
                lineWidth = 0;
                lineHeight = 0;
            }
            lineWidth += w;
            lineHeight = Math.max(lineHeight, h);
        }
        usedWidth = Math.max(usedWidth, lineWidth);
        height += lineHeight;
        setMeasuredDimension(
                resolveSize(usedWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxWidth = r - l - getPaddingLeft() - getPaddingRight();
        int top = getPaddingTop();
        List<View> line = new ArrayList<>();
        int lineWidth = 0;
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            if (lineWidth > 0 && lineWidth + w > maxWidth) {
                layoutLine(line, top, maxWidth - lineWidth);
                top += lineHeight;
                line.clear();
                lineWidth = 0;
                lineHeight = 0;
            }
            line.add(child);
            lineWidth += w;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
        }
        layoutLine(line, top, maxWidth - lineWidth);
    }

    private void layoutLine(List<View> line, int top, int spare) {
        int extra = mAdjustment && !line.isEmpty() && spare > 0 ? spare / line.size() : 0;
        int left = getPaddingLeft();
        for (View child : line) {
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int width = child.getMeasuredWidth() + extra;
            if (extra > 0) {
                child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(child.getMeasuredHeight(), MeasureSpec.EXACTLY));
            }
            child.layout(left + lp.leftMargin, top + lp.topMargin,
                    left + lp.leftMargin + width, top + lp.topMargin + child.getMeasuredHeight());
            left += width + lp.leftMargin + lp.rightMargin;
        }
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    public interface OnDragStateChangeListener {
        void onDragStateChange(DragFlowLayout layout, int dragState);
    }

    /** Adds, removes and lists the items (the data behind the item views) of the layout. */
    public class DragItemManager {

        public int getItemCount() {
            return getChildCount();
        }

        @SuppressWarnings("unchecked")
        public <T> List<T> getItems() {
            List<T> items = new ArrayList<>();
            for (int i = 0; i < getChildCount(); i++) {
                items.add((T) mAdapter.getData(getChildAt(i)));
            }
            return items;
        }

        public void addItem(int index, Object item) {
            index = Math.max(0, Math.min(index, getChildCount()));
            View child = LayoutInflater.from(getContext()).inflate(mAdapter.getItemLayoutId(), DragFlowLayout.this, false);
            bind(child, item);
            addView(child, index);
            for (IViewObserver observer : new ArrayList<>(mObservers)) {
                observer.onAddView(child, index);
            }
        }

        public void removeItem(int index) {
            if (index < 0 || index >= getChildCount()) {
                return;
            }
            View child = getChildAt(index);
            for (IViewObserver observer : new ArrayList<>(mObservers)) {
                observer.onRemoveView(child, index);
            }
            removeViewAt(index);
            for (IViewObserver observer : new ArrayList<>(mObservers)) {
                observer.onRemoveViewEnd(child, index);
            }
        }

        public void clearItems() {
            for (int i = getChildCount() - 1; i >= 0; i--) {
                removeItem(i);
            }
        }
    }
}
