package io.devlight.core.platform.widget.custom

import kotlin.reflect.KProperty

/** Triggers an app-bar scroll invalidation whenever the distance-to-first-pin-view changes. */
internal class DistanceFromTitleToFirstPinViewChangeHandler(
    private val layout: CollapsingAppBarLayout
) {

    /**
     * Any change triggers the invalidation, including a change to the same value.
     */
    operator fun invoke(thisRef: KProperty<*>, old: Float, new: Float) {
        layout.invalidateAppBarScroll()
    }
}
