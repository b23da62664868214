/*
 * Replaces outer.context with outer.languageManager.wrapContext(outer) whenever a non-null value
 * arrives while lifecycle is at least STARTED; other values are ignored.
 */
package io.devlight

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer

class LanguageObserver<T>(
    private val lifecycle: Lifecycle,
    private val outer: Application
) : Observer<T> {

    override fun onChanged(t: T?) {
        if (t != null && lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            outer.context = outer.languageManager.wrapContext(outer)
        }
    }
}
