// Stand-in for BaseRecyclerViewAdapterHelper 2.9 DraggableController: whether rows of an adapter may be dragged or swiped.
package com.chad.library.adapter.base;

public class DraggableController {
    private final BaseQuickAdapter<?, ?> adapter;
    private boolean itemDragEnabled;
    private boolean itemSwipeEnabled;

    public DraggableController(BaseQuickAdapter<?, ?> adapter) {
        this.adapter = adapter;
    }

    public boolean isItemDraggable() {
        return itemDragEnabled;
    }

    public boolean isItemSwipeEnable() {
        return itemSwipeEnabled;
    }

    public void disableDragItem() {
        itemDragEnabled = false;
    }

    public void disableSwipeItem() {
        itemSwipeEnabled = false;
    }
}
