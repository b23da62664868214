/*
 * Returns the content linear container, read from the layout's view binding each time it is
 * invoked.
 */
package io.devlight.core.platform.widget.custom

import android.widget.LinearLayout

/** Provider for [CollapsingAppBarLayout.vgContentContainer]. */
internal class VgContentContainerProvider(private val layout: CollapsingAppBarLayout) {

    operator fun invoke(): LinearLayout = layout.viewBinding.vgCablContent
}
