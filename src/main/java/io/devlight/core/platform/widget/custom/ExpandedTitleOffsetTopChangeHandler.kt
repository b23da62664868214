package io.devlight.core.platform.widget.custom

import kotlin.reflect.KProperty

/** Triggers an expanded-title-top-offset invalidation when the property changes. */
internal class ExpandedTitleOffsetTopChangeHandler(
    private val layout: CollapsingAppBarLayout
) {

    /**
     * Only the top-offset invalidation runs here; no app-bar scroll invalidation is requested
     * directly.
     */
    operator fun invoke(thisRef: KProperty<*>, old: Float, new: Float) {
        layout.invalidateExpandedTitleTopOffset()
    }
}
