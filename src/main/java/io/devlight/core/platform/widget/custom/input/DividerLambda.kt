/*
 * Function object that returns viewBinding.vIlDivider of the given InputLayout on each call.
 */
package io.devlight.core.platform.widget.custom.input

import android.view.View

private class DividerLambda(private val inputLayout: InputLayout) : () -> View {
    override fun invoke() = inputLayout.viewBinding.vIlDivider
}
