/*
 * Orders EntitySortPriorityModel items so enabled ones come first, by comparing right's isEnabled
 * with left's; passing any other type throws ClassCastException.
 */
package io.devlight.core.platform.dialog.bottomsheet.sort

class EnabledDescendingComparator<T> :
    Comparator<Any> {
    override fun compare(left: Any, right: Any): Int {
        return (right as SortBaseBottomSheetDialogFragment.EntitySortPriorityModel<*, *>).isEnabled.compareTo(
            (left as SortBaseBottomSheetDialogFragment.EntitySortPriorityModel<*, *>).isEnabled
        )
    }
}
