// Stand-in for DragFlowLayout (com.heaven7.android.dragflowlayout): an item that says whether it may be dragged.
package com.heaven7.android.dragflowlayout;

public interface IDraggable {
    boolean isDraggable();
}
