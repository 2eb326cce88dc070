// Stand-in for DragFlowLayout (com.heaven7.android.dragflowlayout): told when an item view is added to or removed from the layout.
package com.heaven7.android.dragflowlayout;

import android.view.View;

public interface IViewObserver {

    void onAddView(View child, int index);

    void onRemoveView(View child, int index);

    void onRemoveViewEnd(View child, int index);
}
