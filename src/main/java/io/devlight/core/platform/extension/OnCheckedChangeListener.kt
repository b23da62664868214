/*
 * Assigns one OnCheckedChangeListener instance to any number of checkable views, with an overload
 * for each checkable view type.
 */
package io.devlight.core.platform.extension

import io.devlight.core.platform.widget.custom.cb.CheckableFrameLayout
import io.devlight.core.platform.widget.custom.cb.CheckableLinearLayout
import io.devlight.core.platform.widget.custom.cb.CheckableTextView
import io.devlight.core.platform.widget.custom.cb.listener.OnCheckedChangeListener

/**
 * Each view in the vararg gets this same listener instance; an empty call assigns nothing.
 */
fun OnCheckedChangeListener.setCheckedChangeListenerTo(vararg onCheckableFrameLayout: CheckableFrameLayout) {
    onCheckableFrameLayout.forEach {
        it.onCheckedChangeListener = this
    }
}

fun OnCheckedChangeListener.setCheckedChangeListenerTo(vararg onCheckableTextView: CheckableTextView) {
    onCheckableTextView.forEach {
        it.onCheckedChangeListener = this
    }
}

fun OnCheckedChangeListener.setCheckedChangeListenerTo(vararg onCheckableLinearLayout: CheckableLinearLayout) {
    onCheckableLinearLayout.forEach {
        it.onCheckedChangeListener = this
    }
}
