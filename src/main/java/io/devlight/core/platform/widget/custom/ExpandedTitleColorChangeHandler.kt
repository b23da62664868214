package io.devlight.core.platform.widget.custom

import kotlin.reflect.KProperty

/**
 * Recomputes [CollapsingAppBarLayout.areTitleColorsTheSame] and triggers an app-bar scroll
 * invalidation whenever the expanded title color changes.
 */
internal class ExpandedTitleColorChangeHandler(private val layout: CollapsingAppBarLayout) {

    operator fun invoke(thisRef: KProperty<*>, old: Int, new: Int) {
        // Set before invalidating, so the redraw sees colors matching only when both Int values
        // are equal.
        layout.areTitleColorsTheSame = new == layout.collapsedTitleColor
        layout.invalidateAppBarScroll()
    }
}
