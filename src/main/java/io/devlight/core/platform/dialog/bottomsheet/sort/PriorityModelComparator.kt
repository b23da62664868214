/*
 * Orders EntitySortPriorityModel items by the index of the first sortPriority pair whose first
 * element equals the item's sortType; types not in the list sort after all listed ones.
 */
package io.devlight.core.platform.dialog.bottomsheet.sort

class PriorityModelComparator<T>(
    private val sortPriority: List<Pair<*, *>>
) : Comparator<Any> {

    override fun compare(left: Any, right: Any): Int {
        // Example: with sortPriority [(A, x), (B, y)], a B item gets 1 and a C item gets
        // Int.MAX_VALUE, so B sorts first; two unlisted types compare equal.
        val leftPriority =
            sortPriority.indexOfFirst { it.first == (left as SortBaseBottomSheetDialogFragment.EntitySortPriorityModel<*, *>).sortType }
                .takeIf { it > -1 } ?: Int.MAX_VALUE
        val rightPriority =
            sortPriority.indexOfFirst { it.first == (right as SortBaseBottomSheetDialogFragment.EntitySortPriorityModel<*, *>).sortType }
                .takeIf { it > -1 } ?: Int.MAX_VALUE
        return leftPriority.compareTo(rightPriority)
    }
}
