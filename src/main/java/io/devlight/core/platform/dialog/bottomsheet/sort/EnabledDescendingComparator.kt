package io.devlight.core.platform.dialog.bottomsheet.sort

class EnabledDescendingComparator<T> :
    Comparator<Any> {
    /**
     * The arguments are compared in swapped order, so enabled models (true) sort before disabled
     * ones.
     */
    override fun compare(p0: Any, p1: Any): Int {
        return (p1 as SortBaseBottomSheetDialogFragment.EntitySortPriorityModel<*, *>).isEnabled.compareTo(
            (p0 as SortBaseBottomSheetDialogFragment.EntitySortPriorityModel<*, *>).isEnabled
        )
    }
}
