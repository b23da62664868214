/*
 * Function object that returns viewBinding.txtIlError of the given InputLayout on each call.
 */
package io.devlight.core.platform.widget.custom.input

import android.widget.TextView

private class ErrorTextViewLambda(private val inputLayout: InputLayout) : () -> TextView {
    override fun invoke() = inputLayout.viewBinding.txtIlError
}
