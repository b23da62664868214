// Stand-in for BaseRecyclerViewAdapterHelper 2.9 BaseItemProvider: binds and handles clicks for one row type of a multi-type list.
package com.chad.library.adapter.base.provider;

import android.content.Context;
import com.chad.library.adapter.base.BaseViewHolder;
import java.util.List;

public abstract class BaseItemProvider<T, V extends BaseViewHolder> {
    public Context mContext;
    public List<T> mData;

    public abstract int viewType();

    public abstract int layout();

    public abstract void convert(V helper, T data, int position);

    /** Partial rebinding; by default the row is bound in full. */
    public void convertPayloads(V helper, T data, int position, List<Object> payloads) {
        convert(helper, data, position);
    }

    // Clicks are left unhandled unless a provider handles them.
    public void onClick(V helper, T data, int position) {
    }

    public boolean onLongClick(V helper, T data, int position) {
        return false;
    }
}
