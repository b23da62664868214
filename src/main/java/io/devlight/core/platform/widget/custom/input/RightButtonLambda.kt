/*
 * Function object that returns viewBinding.btnIlRight of the given InputLayout on each call.
 */
package io.devlight.core.platform.widget.custom.input

import android.widget.ImageView

private class RightButtonLambda(private val inputLayout: InputLayout) : () -> ImageView {
    override fun invoke() = inputLayout.viewBinding.btnIlRight
}
