/*
 * Adapts a plain Kotlin function to the collapsing app bar's offset listener interface, so callers
 * can register a lambda; the internal constructor limits creation to this module.
 */
package io.devlight.core.platform.widget.custom

import android.view.View
import com.google.android.material.appbar.AppBarLayout

/** Forwards collapsing offset changes to the given function. */
class CollapsingOffsetChangeListener internal constructor(
    private val offsetChanged: (AppBarLayout, Int, Float, Set<View>, Set<View>) -> Unit,
) : CollapsingAppBarLayout.OnCollapsingAppBarOffsetChangeListener {

    override fun onOffsetChanged(
        appBarLayout: AppBarLayout,
        verticalOffset: Int,
        titleFraction: Float,
        pinViews: Set<View>,
        regularViews: Set<View>,
    ) {
        // All five arguments pass through unchanged and in the same order.
        offsetChanged(appBarLayout, verticalOffset, titleFraction, pinViews, regularViews)
    }
}
