/*
 * Calls outer.themeManager.applyTheme(outer) whenever a non-null value arrives while lifecycle is
 * at least STARTED; null values and values arriving in other states are ignored.
 */
package io.devlight

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer

class ThemeObserver<T>(
    private val lifecycle: Lifecycle,
    private val outer: Application
) : Observer<T> {

    override fun onChanged(t: T?) {
        if (t != null && lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            outer.themeManager.applyTheme(outer)
        }
    }
}
