package io.devlight.core.platform.widget.custom

import kotlin.reflect.KProperty

/** Triggers an app-bar scroll invalidation whenever the collapsed elevation changes. */
internal class CollapsedElevationChangeHandler(private val layout: CollapsingAppBarLayout) {

    /**
     * Matches the observable callback shape (property, old, new); neither old nor new is read.
     */
    operator fun invoke(thisRef: KProperty<*>, old: Float, new: Float) {
        layout.invalidateAppBarScroll()
    }
}
