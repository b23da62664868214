/*
 * Shows a list of items of any type T as single-line rows whose text comes from a
 * SearchModelAdapter, and reports taps to an optional listener. Each bound row stores its item in
 * the root view's tag and shares this adapter as its click listener, so onClick recovers the
 * tapped item from the tag alone. Attaching to a RecyclerView sets the content paddings and, if no
 * fling listener exists yet, adds a top-aligned snap helper.
 */
package io.devlight.searchcity.adapter.list

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import io.devlight.core.platform.adapter.list.base.SimpleBaseViewBindingAdapter
import io.devlight.core.platform.adapter.list.base.viewholder.BaseViewBindingHolder
import io.devlight.core.platform.toolbox.helper.recyclerview.snap.OffsetGravitySnapHelper
import io.devlight.searchcity.R
import io.devlight.searchcity.databinding.ItemSearchBinding
import kotlin.math.roundToInt

class SearchAdapter<T>(private val searchModelAdapterProvider: SearchModelAdapter<T>) : SimpleBaseViewBindingAdapter<T, ItemSearchBinding>(R.layout.item_search),
    View.OnClickListener,
    SearchModelAdapter<T> {

    /**
     * Optional; while it is null, taps on rows are ignored.
     */
    var onSearchItemClickListener: OnSearchItemClickListener<T>? = null

    /**
     * Wraps a plain lambda in a SearchModelAdapter so callers can pass a function instead of an
     * object.
     */
    constructor(searchModelAdapter: (model: T) -> CharSequence) : this(
        object : SearchModelAdapter<T> {
            override fun getName(model: T): CharSequence = searchModelAdapter(model)
        }
    )

    override fun onCreateDefViewBindingHolder(parent: ViewGroup, viewType: Int) = BaseViewBindingHolder(
        ItemSearchBinding.inflate(mLayoutInflater, parent, false)
    )

    override fun convert(helper: BaseViewBindingHolder<ItemSearchBinding>, item: T) = with(helper.viewBinding) {
        txtItemSearch.text = getName(item)
        // Each bind overwrites the tag, so a recycled row reports the item it currently shows.
        root.tag = item
        root.setOnClickListener(this@SearchAdapter)
    }

    /**
     * Casts the tag back to T; a view with no tag produces no callback.
     */
    override fun onClick(v: View?) {
        (v?.tag as? T)?.let { onSearchItemClickListener?.onSearchItemClick(it) }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)

        val resources = recyclerView.resources
        // getDimension gives pixels as a float, which is rounded to whole pixels, e.g. 7.5 becomes
        // 8.
        val offset8 = resources.getDimension(R.dimen.offset_8).roundToInt()
        val offset48 = resources.getDimension(R.dimen.offset_48).roundToInt()
        setVisibleContentPadding(top = offset8, bottom = offset48)
        setNoContentPadding(0, 0, 0, 0)

        // Skipping the helper when a fling listener is already set leaves that listener in place,
        // for example one set by an earlier attach.
        if (recyclerView.onFlingListener == null) {
            OffsetGravitySnapHelper(Gravity.TOP).attachToRecyclerView(recyclerView)
        }
    }

    override fun getName(model: T): CharSequence {
        return searchModelAdapterProvider.getName(model)
    }

    interface OnSearchItemClickListener<T> {
        fun onSearchItemClick(model: T)
    }
}
