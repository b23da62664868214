/*
 * Attaches one long-click listener to several views, by default wrapped so a keyboard-tap haptic
 * follows every long click.
 */
package io.devlight.core.platform.extension

import android.view.HapticFeedbackConstants
import android.view.View

fun View.OnLongClickListener.setLongClickListenerTo(vararg view: View, enableHapticFeedback: Boolean = true) {
    if (enableHapticFeedback) {
        val listener = View.OnLongClickListener {
            val handled = this.onLongClick(it)
            it?.performHapticFeedback(
                HapticFeedbackConstants.KEYBOARD_TAP,
                combineFlags(HapticFeedbackConstants.FLAG_IGNORE_VIEW_SETTING)
            )
            // The haptic fires whether or not the click was handled, and the original result is
            // still returned.
            handled
        }
        view.forEach { it.setOnLongClickListener(listener) }
    } else {
        view.forEach { it.setOnLongClickListener(this) }
    }
}
