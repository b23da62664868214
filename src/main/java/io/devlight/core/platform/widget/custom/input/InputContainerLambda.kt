/*
 * Function object that returns viewBinding.vgIlInput of the given InputLayout on each call.
 */
package io.devlight.core.platform.widget.custom.input

import android.widget.LinearLayout

private class InputContainerLambda(private val inputLayout: InputLayout) : () -> LinearLayout {
    override fun invoke() = inputLayout.viewBinding.vgIlInput
}
