/*
 * Predicate object that returns true only when the item is a CheckableLinearLayout, so null and
 * every other value give false.
 */
package io.devlight.core.platform.dialog.bottomsheet.sort

import io.devlight.core.platform.widget.custom.cb.CheckableLinearLayout

object CheckableLinearLayoutFilter : (Any?) -> Boolean {
    override fun invoke(item: Any?): Boolean {
        return item is CheckableLinearLayout
    }
}
