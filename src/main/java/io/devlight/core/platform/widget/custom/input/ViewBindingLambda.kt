/*
 * Function object that binds WidgetInputLayoutBinding to the given InputLayout; each invocation
 * calls bind again rather than reusing an earlier result.
 */
package io.devlight.core.platform.widget.custom.input

import io.devlight.core.platform.databinding.WidgetInputLayoutBinding

private class ViewBindingLambda(private val inputLayout: InputLayout) : () -> WidgetInputLayoutBinding {
    override fun invoke(): WidgetInputLayoutBinding = WidgetInputLayoutBinding.bind(inputLayout)
}
