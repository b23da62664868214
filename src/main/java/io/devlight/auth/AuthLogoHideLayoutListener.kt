/*
 * One-shot layout listener that puts the panel and logo straight into their resting state without
 * animation: panel bottom margin zero, logo translation zero, and logo scaled to the end of the
 * activity's scale range.
 */
package io.devlight.auth

import android.view.View
import android.view.ViewGroup
import io.devlight.core.platform.extension.scale
import io.devlight.core.platform.widget.custom.RoundedFrameLayout

class AuthLogoHideLayoutListener(private val activity: AuthActivity) : View.OnLayoutChangeListener {

    override fun onLayoutChange(
        view: View,
        left: Int, top: Int, right: Int, bottom: Int,
        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
    ) {
        // Passes with zero width or height are ignored, so the listener stays attached until the
        // view has a real size.
        if (view.width == 0 || view.height == 0) return
        view.removeOnLayoutChangeListener(this)
        (view as RoundedFrameLayout).apply {
            layoutParams = (layoutParams as ViewGroup.MarginLayoutParams).apply {
                bottomMargin = 0
            }
        }
        with(activity.viewBinding) {
            vgAuthLogo.translationY = 0f
            vgAuthLogo.scale(activity.scaleRange.endInclusive.toFloat())
        }
    }
}
