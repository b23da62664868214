package io.devlight.core.platform.toolbox.helper.inset

import android.view.View

/**
 * A helper that adjusts the views carrying one of its tags; ViewByTagRetriever finds them in the
 * activity's views and hands each one over once.
 */
interface InsetsAware {
    val viewTags: Set<String>

    fun onViewRetrieved(tag: String, view: View)
}
