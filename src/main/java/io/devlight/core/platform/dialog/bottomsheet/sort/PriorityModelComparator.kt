package io.devlight.core.platform.dialog.bottomsheet.sort

class PriorityModelComparator<T>(
    sortPriority: List<Pair<*, *>>
) : Comparator<Any> {

    private val sortPriority = sortPriority

    /**
     * An earlier index in sortPriority sorts first, and unlisted sortTypes get Int.MAX_VALUE and
     * go last. With [A, B], B ranks 1. Non-model arguments throw ClassCastException.
     */
    override fun compare(p0: Any, p1: Any): Int {
        val p0Priority =
            sortPriority.indexOfFirst { it.first == (p0 as SortBaseBottomSheetDialogFragment.EntitySortPriorityModel<*, *>).sortType }
                .takeIf { it > -1 } ?: Int.MAX_VALUE
        val p1Priority =
            sortPriority.indexOfFirst { it.first == (p1 as SortBaseBottomSheetDialogFragment.EntitySortPriorityModel<*, *>).sortType }
                .takeIf { it > -1 } ?: Int.MAX_VALUE
        return p0Priority.compareTo(p1Priority)
    }
}
