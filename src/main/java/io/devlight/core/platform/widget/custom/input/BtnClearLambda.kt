/*
 * Function object that returns viewBinding.btnIlClear of the given InputLayout each time it is
 * invoked.
 */
package io.devlight.core.platform.widget.custom.input

import androidx.appcompat.widget.AppCompatImageView

private class BtnClearLambda(private val inputLayout: InputLayout) : () -> AppCompatImageView {
    override fun invoke() = inputLayout.viewBinding.btnIlClear
}
