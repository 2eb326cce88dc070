// Stand-in for DragFlowLayout (com.heaven7.android.dragflowlayout): clicking the view with the given id inside an item,
// while the layout is not idle, removes that item and calls onDeleteSuccess(...) with its data.
package com.heaven7.android.dragflowlayout;

import android.view.View;

public abstract class ClickToDeleteItemListenerImpl {

    private final int mDeleteViewId;

    public ClickToDeleteItemListenerImpl(int deleteViewId) {
        mDeleteViewId = deleteViewId;
    }

    int getDeleteViewId() {
        return mDeleteViewId;
    }

    boolean performClick(DragFlowLayout layout, View child, int dragState) {
        if (dragState == DragFlowLayout.DRAG_STATE_IDLE) {
            return false;
        }
        Object data = layout.getDragAdapter().getData(child);
        layout.getDragItemManager().removeItem(layout.indexOfChild(child));
        onDeleteSuccess(layout, child, data);
        return true;
    }

    protected void onDeleteSuccess(DragFlowLayout layout, View child, Object data) {
    }
}
