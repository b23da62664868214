/*
 * Function object that returns viewBinding.btnIlLeft of the given InputLayout on each call.
 */
package io.devlight.core.platform.widget.custom.input

import android.widget.ImageView

private class LeftButtonLambda(private val inputLayout: InputLayout) : () -> ImageView {
    override fun invoke() = inputLayout.viewBinding.btnIlLeft
}
