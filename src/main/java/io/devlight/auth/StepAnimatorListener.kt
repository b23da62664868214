package io.devlight.auth

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

/**
 * Shows the auth content panel when the entrance animation starts.
 */
class StepAnimatorListener(
    private val animator: Animator,
    private val activity: AuthActivity
) : AnimatorListenerAdapter() {

    override fun onAnimationStart(animation: Animator) {
        if (animation === animator) activity.viewBinding.vgAuthContent.visibility = View.VISIBLE
    }
}
