/*
 * Registers one shared editor-action listener on each passed text view.
 */
package io.devlight.core.platform.extension

import android.widget.TextView

fun TextView.OnEditorActionListener.setEditorActionListenerTo(vararg view: TextView) {
    view.forEach { it.setOnEditorActionListener(this) }
}
