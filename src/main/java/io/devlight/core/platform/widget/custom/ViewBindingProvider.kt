package io.devlight.core.platform.widget.custom

import io.devlight.core.platform.databinding.WidgetCablBinding

/** Provider for [CollapsingAppBarLayout.viewBinding], bound to the layout itself. */
internal class ViewBindingProvider(private val layout: CollapsingAppBarLayout) {

    /**
     * Each call binds again; bind throws if the layout lacks the expected child views.
     */
    operator fun invoke(): WidgetCablBinding = WidgetCablBinding.bind(layout)
}
