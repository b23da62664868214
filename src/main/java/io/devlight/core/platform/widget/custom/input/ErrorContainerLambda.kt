/*
 * Function object that returns viewBinding.vgIlError of the given InputLayout on each call.
 */
package io.devlight.core.platform.widget.custom.input

import android.widget.FrameLayout

private class ErrorContainerLambda(private val inputLayout: InputLayout) : () -> FrameLayout {
    override fun invoke() = inputLayout.viewBinding.vgIlError
}
