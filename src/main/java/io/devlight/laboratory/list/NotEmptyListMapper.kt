package io.devlight.laboratory.list

import androidx.arch.core.util.Function

/**
 * Maps a list to whether it has any elements; a null list counts as empty.
 */
class NotEmptyListMapper : Function<Any?, Any> {
    /**
     * A non-list input throws ClassCastException instead of mapping to false.
     */
    override fun apply(input: Any?): Any {
        return (input as List<*>?)?.isNotEmpty() ?: false
    }
}
