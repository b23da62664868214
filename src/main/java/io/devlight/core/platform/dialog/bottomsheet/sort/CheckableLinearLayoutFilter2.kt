/*
 * Performs the same type test as CheckableLinearLayoutFilter: true for a CheckableLinearLayout
 * instance, false for null or anything else.
 */
package io.devlight.core.platform.dialog.bottomsheet.sort

import io.devlight.core.platform.widget.custom.cb.CheckableLinearLayout

object CheckableLinearLayoutFilter2 : (Any?) -> Boolean {
    override fun invoke(item: Any?): Boolean {
        return item is CheckableLinearLayout
    }
}
