package io.devlight.core.platform.widget.custom

import kotlin.reflect.KProperty

/** Updates the title text scale and triggers an app-bar scroll invalidation. */
internal class ExpandedTextSizePxChangeHandler(private val layout: CollapsingAppBarLayout) {

    operator fun invoke(thisRef: KProperty<*>, old: Float, new: Float) {
        // Example: 48px new over a 24px textSize gives scale 2.0; a zero textSize gives Infinity
        // or NaN.
        layout.textScale = new / layout.txtTitle.textSize
        layout.invalidateAppBarScroll()
    }
}
