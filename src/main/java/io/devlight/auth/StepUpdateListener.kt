package io.devlight.auth

import android.animation.ValueAnimator
import android.view.ViewGroup
import android.view.animation.Interpolator
import androidx.core.view.updateLayoutParams
import com.google.android.material.math.MathUtils
import io.devlight.core.platform.extension.scale
import kotlin.math.roundToInt

/**
 * One frame of the entrance animation: the panel rises from below its own height to its place,
 * and the logo moves down from half the toolbar height and grows to its resting scale.
 */
class StepUpdateListener(
    private val layout: ViewGroup,
    private val interpolator: Interpolator,
    private val activity: AuthActivity
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        val fraction = interpolator.getInterpolation(animation.animatedFraction)
        layout.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            bottomMargin = MathUtils.lerp(-layout.height.toFloat(), 0f, fraction).roundToInt()
        }
        with(activity.viewBinding) {
            vgAuthLogo.translationY = MathUtils.lerp(-vgAuthToolbar.height.toFloat() / 2f, 0f, fraction)
            vgAuthLogo.scale(MathUtils.lerp(activity.scaleRange.start, activity.scaleRange.endInclusive, fraction))
        }
    }
}
