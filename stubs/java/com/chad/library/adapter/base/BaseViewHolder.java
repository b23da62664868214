// Stand-in for BaseRecyclerViewAdapterHelper 2.9 BaseViewHolder (not served): a view holder that finds and keeps its child views.
package com.chad.library.adapter.base;

import android.util.SparseArray;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

public class BaseViewHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> views = new SparseArray<>();
    /** The item this holder shows, kept with it. */
    private Object associatedObject;

    public BaseViewHolder(View view) {
        super(view);
    }

    public BaseViewHolder setAssociatedObject(Object associatedObject) {
        this.associatedObject = associatedObject;
        return this;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }
}
