/*
 * Attaches click listeners to views, optionally wrapping them so each click runs the handler first
 * and then a keyboard-tap haptic that ignores the view's own haptic setting.
 */
package io.devlight.core.platform.extension

import android.view.HapticFeedbackConstants
import android.view.View

fun View.OnClickListener.setClickListenerTo(vararg view: View, enableHapticFeedback: Boolean = true) {
    if (enableHapticFeedback) {
        // One wrapper instance is shared by every passed view, and clicks reach the original
        // listener with the clicked view.
        val listener = View.OnClickListener { this.onClick(it) ; it?.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP, HapticFeedbackConstants.FLAG_IGNORE_VIEW_SETTING) }
        view.forEach { it.setOnClickListener(listener) }
    } else {
        view.forEach { it.setOnClickListener(this) }
    }
}

fun View.setOnClickListenerWithHapticFeedback(onClick: (View) -> Unit) = setOnClickListener {
    onClick(this)
    performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP, HapticFeedbackConstants.FLAG_IGNORE_VIEW_SETTING)
}

fun View.setOnClickListenerWithHapticFeedback(listener: View.OnClickListener) = setOnClickListener {
    listener.onClick(it)
    performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP, HapticFeedbackConstants.FLAG_IGNORE_VIEW_SETTING)
}
