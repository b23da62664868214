/*
 * Returns the title text view, read from the layout's view binding each time it is invoked.
 */
package io.devlight.core.platform.widget.custom

import androidx.appcompat.widget.AppCompatTextView

/** Provider for [CollapsingAppBarLayout.txtTitle]. */
internal class TxtTitleProvider(private val layout: CollapsingAppBarLayout) {

    operator fun invoke(): AppCompatTextView = layout.viewBinding.txtCablTitle
}
