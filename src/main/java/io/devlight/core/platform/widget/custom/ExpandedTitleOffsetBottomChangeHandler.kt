package io.devlight.core.platform.widget.custom

import kotlin.reflect.KProperty

/** Triggers an expanded-title-bottom-offset invalidation when the property changes. */
internal class ExpandedTitleOffsetBottomChangeHandler(
    private val layout: CollapsingAppBarLayout
) {

    /**
     * Only the bottom-offset invalidation runs here; no app-bar scroll invalidation is requested
     * directly.
     */
    operator fun invoke(thisRef: KProperty<*>, old: Int, new: Int) {
        layout.invalidateExpandedTitleBottomOffset()
    }
}
