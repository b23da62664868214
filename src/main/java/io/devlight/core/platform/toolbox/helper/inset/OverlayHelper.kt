package io.devlight.core.platform.toolbox.helper.inset

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding

/**
 * The activity draws under the status and navigation bars; views tagged TAG_OVERLAY_TOP get the
 * status bar height added to their top padding, views tagged TAG_OVERLAY_BOTTOM the navigation
 * bar height to their bottom padding.
 */
class OverlayHelper(private val activity: AppCompatActivity) : InsetsAware {

    override val viewTags: Set<String> = setOf(TAG_OVERLAY_TOP, TAG_OVERLAY_BOTTOM)

    override fun onViewRetrieved(tag: String, view: View) {
        val initialTop = view.paddingTop
        val initialBottom = view.paddingBottom
        ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
            val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            when (tag) {
                TAG_OVERLAY_TOP -> v.updatePadding(top = initialTop + bars.top)
                TAG_OVERLAY_BOTTOM -> v.updatePadding(bottom = initialBottom + bars.bottom)
            }
            insets
        }
        ViewCompat.requestApplyInsets(view)
    }

    companion object {
        const val TAG_OVERLAY_TOP = "overlay_top"
        const val TAG_OVERLAY_BOTTOM = "overlay_bottom"
    }
}
