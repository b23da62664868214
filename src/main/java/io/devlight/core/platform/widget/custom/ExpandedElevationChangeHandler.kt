package io.devlight.core.platform.widget.custom

import kotlin.reflect.KProperty

/** Triggers an app-bar scroll invalidation whenever the expanded elevation changes. */
internal class ExpandedElevationChangeHandler(private val layout: CollapsingAppBarLayout) {

    /**
     * Ignores old and new values; any change just requests the app-bar scroll invalidation.
     */
    operator fun invoke(thisRef: KProperty<*>, old: Float, new: Float) {
        layout.invalidateAppBarScroll()
    }
}
