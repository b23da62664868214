/*
 * Picks the empty-list label resource: the start label for a null, empty or whitespace-only query,
 * and the result label otherwise.
 */
package io.devlight.pharmacy.delivery.courier.dateaddress

import androidx.arch.core.util.Function

import io.devlight.pharmacy.delivery.courier.R

private class SearchEmptyListLabelFunction : Function<String?, Int> {
    override fun apply(query: String?): Int = when {
        query.isNullOrBlank() -> R.string.search_label_empty_list_start
        else -> R.string.search_label_empty_list_result
    }
}
