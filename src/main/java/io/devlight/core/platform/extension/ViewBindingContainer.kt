package io.devlight.core.platform.extension

import android.view.ViewGroup

/**
 * Marks the conforming type as an object having a container [ViewGroup]
 * that's used for inflating view binding's layout.
 *
 * It's a workaround to pass a ViewGroup as a parameter to a delegate using
 * the delegate itself to minimize boilerplate code for the caller.
 *
 * Once it's been used for inflating, it is cleared and should no longer be used.
 */
interface ViewBindingContainer {
    /**
     * ViewBindingDelegate reads this once, on first inflation, and then sets it to null. A null
     * value inflates with no parent.
     */
    var viewBindingInitContainer: ViewGroup?
}
