/*
 * Sets the toast text to the filters-applied string when showList is true, and to the
 * filters-cleared string otherwise.
 */
package io.devlight.maintab.doctor

import io.devlight.core.platform.extension.SimpleToastBuilder
import io.devlight.maintab.R

class FilterIndicatorToast(private val showList: Boolean) : (SimpleToastBuilder) -> Unit {
    override fun invoke(toast: SimpleToastBuilder) {
        toast.setTextResId(
            if (showList) R.string.filter_filters_applied else R.string.filter_filters_cleared
        )
    }
}
