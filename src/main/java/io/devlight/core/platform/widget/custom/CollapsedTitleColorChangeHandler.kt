package io.devlight.core.platform.widget.custom

import kotlin.reflect.KProperty

/**
 * Recomputes [CollapsingAppBarLayout.areTitleColorsTheSame] and triggers an app-bar scroll
 * invalidation whenever the collapsed title color changes.
 */
internal class CollapsedTitleColorChangeHandler(private val layout: CollapsingAppBarLayout) {

    /**
     * Only new is compared, since the old collapsed color no longer matters.
     */
    operator fun invoke(thisRef: KProperty<*>, old: Int, new: Int) {
        // Recomputed before invalidating so the redraw reads the current flag; this is an exact
        // ARGB Int match.
        layout.areTitleColorsTheSame = layout.expandedTitleColor == new
        layout.invalidateAppBarScroll()
    }
}
