/*
 * Function object that returns viewBinding.etxtIl of the given InputLayout on each call.
 */
package io.devlight.core.platform.widget.custom.input

import android.widget.EditText

private class InputEditTextLambda(private val inputLayout: InputLayout) : () -> EditText {
    override fun invoke() = inputLayout.viewBinding.etxtIl
}
