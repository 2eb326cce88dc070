// Stand-in for DragFlowLayout (com.heaven7.android.dragflowlayout): makes the item views of a DragFlowLayout from one
// item layout; onBindData gets the layout's drag state (DragFlowLayout.DRAG_STATE_*) and the item.
package com.heaven7.android.dragflowlayout;

import android.view.View;

public abstract class DragAdapter<T> {

    public abstract int getItemLayoutId();

    public abstract void onBindData(View itemView, int dragState, T data);

    public abstract T getData(View itemView);
}
