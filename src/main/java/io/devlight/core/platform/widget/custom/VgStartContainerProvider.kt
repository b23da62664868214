/*
 * Returns the start-side frame container, read from the layout's view binding on every call.
 */
package io.devlight.core.platform.widget.custom

import android.widget.FrameLayout

/** Provider for [CollapsingAppBarLayout.vgStartContainer]. */
internal class VgStartContainerProvider(private val layout: CollapsingAppBarLayout) {

    operator fun invoke(): FrameLayout = layout.viewBinding.vgCablStart
}
