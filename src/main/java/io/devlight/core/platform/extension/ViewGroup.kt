/*
 * Helpers for a ViewGroup: starting a delayed transition without throwing, and a bounds-checked
 * child lookup.
 */
package io.devlight.core.platform.extension

import android.view.View
import android.view.ViewGroup
import androidx.core.view.get
import androidx.transition.Transition
import androidx.transition.TransitionManager

fun ViewGroup.tryBeginDelayedTransition(transition: Transition? = null) {
    try {
        TransitionManager.endTransitions(this)
        TransitionManager.beginDelayedTransition(this, transition)
    } catch (e: Exception) {
        // Exceptions are deliberately ignored.
    }
}

/**
 * The cast is unchecked because T is erased; a wrong T fails later where the caller uses the
 * result.
 */
@Suppress("UNCHECKED_CAST")
fun <T : View> ViewGroup.getOrNull(index: Int): T? =
    if (childCount > 0 && index >= 0 && index < childCount)
        get(index) as T
    else
        null
