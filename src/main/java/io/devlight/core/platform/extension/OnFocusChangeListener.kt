/*
 * Shares one focus-change listener across several views, given either as a listener or as a lambda
 * taking the view and its new focus state.
 */
package io.devlight.core.platform.extension

import android.view.View

fun View.OnFocusChangeListener.setFocusChangeListenerTo(vararg view: View) {
    view.forEach { it.setOnFocusChangeListener(this) }
}

fun setFocusChangeListenerTo(view: Array<View>, onFocusChanged: (View, Boolean) -> Unit) {
    val listener = View.OnFocusChangeListener { v, hasFocus ->
        onFocusChanged(v, hasFocus)
    }
    view.forEach { it.setOnFocusChangeListener(listener) }
}
