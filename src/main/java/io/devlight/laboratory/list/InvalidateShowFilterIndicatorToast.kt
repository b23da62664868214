/*
 * Sets the toast text to the filters-applied string when showList is true, and to the
 * filters-cleared string otherwise.
 */
package io.devlight.laboratory.list

import io.devlight.core.platform.extension.SimpleToastBuilder
import io.devlight.laboratory.R

private class InvalidateShowFilterIndicatorToast(private val showList: Boolean) : (SimpleToastBuilder) -> Unit {
    override fun invoke(builder: SimpleToastBuilder) {
        builder.setTextResId(
            if (showList) R.string.filter_filters_applied else R.string.filter_filters_cleared
        )
    }

}
