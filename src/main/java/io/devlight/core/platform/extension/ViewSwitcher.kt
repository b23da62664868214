package io.devlight.core.platform.extension

import android.widget.ViewSwitcher

/*
    ViewSwitcher extensions.
 */

/**
 * Checks the currently displayed child. If its not the child requested, it will move to that one safely.
 *
 * @param displayChild the index of the child required.
 */
fun ViewSwitcher.showDisplayChildIfNeeded(displayChild: Int) {
    if (displayedChild == displayChild) {
        return
    }

    // An index at or past childCount is ignored, and the current child stays shown.
    if (displayChild < childCount) {
        displayedChild = displayChild
    }
}
