/*
 * One-shot layout listener that starts the panel's entry animation once the view has a real size.
 * It moves the panel below its slot with a negative bottom margin equal to its own height, makes
 * it visible, and places the logo half the toolbar height up at the start of the scale range. A
 * 0-to-1 ValueAnimator, delayed 100 ms, then feeds StepUpdateListener, while StepAnimatorListener
 * receives the animator's lifecycle events.
 */
package io.devlight.auth

import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator
import io.devlight.core.platform.Constant
import io.devlight.core.platform.extension.scale
import io.devlight.core.platform.widget.custom.RoundedFrameLayout

class AuthLogoShowLayoutListener(private val activity: AuthActivity) : View.OnLayoutChangeListener {

    override fun onLayoutChange(
        view: View,
        left: Int, top: Int, right: Int, bottom: Int,
        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
    ) {
        if (view.width == 0 || view.height == 0) return
        // Removed before the margin is changed, because setting layoutParams requests another
        // layout and would otherwise run this setup again.
        view.removeOnLayoutChangeListener(this)
        (view as RoundedFrameLayout).apply {
            // Push the panel below its own height so it can be animated in
            layoutParams = (layoutParams as ViewGroup.MarginLayoutParams).apply {
                bottomMargin = -view.height
            }
            visibility = View.VISIBLE
            with(activity.viewBinding) {
                // For example, a 112 px toolbar puts the logo at -56 px.
                vgAuthLogo.translationY = -(vgAuthToolbar.height.toFloat() / 2)
                vgAuthLogo.scale(activity.scaleRange.start.toFloat())
            }
            // The raw fraction stays linear; the LinearOutSlowIn interpolator is handed to
            // StepUpdateListener instead.
            val animator = ValueAnimator.ofFloat(0f, 1f).apply {
                interpolator = LinearInterpolator()
            }
            val interpolator = LinearOutSlowInInterpolator()
            animator.duration = Constant.Anim.Duration.LONG
            animator.startDelay = 100
            val listener = StepAnimatorListener(animator, activity)
            animator.addListener(listener)
            animator.addUpdateListener(StepUpdateListener(this, interpolator, activity))
            animator.start()
        }
    }
}
