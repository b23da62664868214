package io.devlight.core.platform.toolbox.util

import androidx.recyclerview.widget.DiffUtil

import io.devlight.core.platform.adapter.list.base.BaseAdapter

/**
 * Header and footer counts are read from the adapter once, at construction.
 */
open class BaseDiffUtil<T>(
    adapter: BaseAdapter<T, *>,
    oldList: List<T?>?,
    newList: List<T?>?
) : DiffUtil.Callback() {

    /**
     * Header and footer slots count only when the list has items or the matching isHeadAndEmpty or
     * isFootAndEmpty flag is set. Example: 3 items, 1 header and 1 footer give size 5, with nulls
     * at 0 and 4.
     */
    private val oldHeaderLayoutCount: Int =    if ((oldList?.count() ?: 0) > 0 || adapter.isHeadAndEmpty) adapter.headerLayoutCount else 0
    private val oldFooterLayoutCount: Int =    if ((oldList?.count() ?: 0) > 0 || adapter.isFootAndEmpty) adapter.footerLayoutCount else 0
    private val newHeaderLayoutCount: Int =    if ((newList?.count() ?: 0) > 0 || adapter.isHeadAndEmpty) adapter.headerLayoutCount else 0
    private val newFooterLayoutCount: Int =    if ((newList?.count() ?: 0) > 0 || adapter.isFootAndEmpty) adapter.footerLayoutCount else 0

    /**
     * These 2 variables contains "Empty" (null) Header and Footer layout elements that we may put in adapter and these will be counted in DiffUtil
     * that's why we need to insert nulls to ensure that collections size will be the same in the DiffUtil
     * when the user will put its custom [oldList] and [newList]
     */
    val oldList = (oldList ?: emptyList()).toMutableList().apply {
        // Inserting at index 0 shifts data rows by the header count, so indexes match adapter
        // positions.
        repeat(oldHeaderLayoutCount) { add(0, null) }
        repeat(oldFooterLayoutCount) { add(null) }
    }

    val newList = (newList ?: emptyList()).toMutableList().apply {
        repeat(newHeaderLayoutCount) { add(0, null) }
        repeat(newFooterLayoutCount) { add(null) }
    }

    override fun getOldListSize(): Int = oldList.count()

    override fun getNewListSize(): Int = newList.count()

    /**
     * Called when determines if the two items represent the same Item in the list [oldList] and [newList]
     *
     * "item" is used when calculate items right from the [oldList] or [newList]
     *
     * For example e.g. if your items have unique ids always return true
     * or return item's unique id like uuid [someObject.uuid == oldItem.uuid]
     * or you can use some other attributes that will identify items are same. Like hash [someObject.hashCode() == oldItem.hashCode()]
     */
    open fun areRegularItemsTheSame(
        oldItemPosition: Int,
        newItemPosition: Int
    ): Boolean {
        // Placeholders are null and null == null, so header and footer slots match each other.
        return oldList[oldItemPosition] == newList[newItemPosition]
    }

    /**
     * Called when determines if the two items represent the same Item in the list [oldList] and [newList]
     */
    override fun areItemsTheSame(
        oldItemPosition: Int,
        newItemPosition: Int
    ): Boolean {
        return areRegularItemsTheSame(
            oldItemPosition = oldItemPosition,
            newItemPosition = newItemPosition
        )
    }

    /**
     * Determines if the contents of the two items are the same
     */
    override fun areContentsTheSame(
        oldItemPosition: Int,
        newItemPosition: Int
    ): Boolean {
        return areRegularItemsContentsTheSame(
            oldItemPosition = oldItemPosition,
            newItemPosition = newItemPosition
        )
    }

    open fun areRegularItemsContentsTheSame(
        oldItemPosition: Int,
        newItemPosition: Int
    ): Boolean {
        // Returning false marks every matched item as changed; override to avoid rebinding
        // unchanged rows.
        return false
    }

}
