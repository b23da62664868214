package io.devlight.core.platform.widget.custom

import kotlin.reflect.KProperty

/** Triggers an app-bar scroll invalidation whenever the total title scroll range changes. */
internal class TotalTitleScrollRangeChangeHandler(
    private val layout: CollapsingAppBarLayout
) {

    /**
     * Ignores old and new values; every change requests the app-bar scroll invalidation.
     */
    operator fun invoke(thisRef: KProperty<*>, old: Float, new: Float) {
        layout.invalidateAppBarScroll()
    }
}
