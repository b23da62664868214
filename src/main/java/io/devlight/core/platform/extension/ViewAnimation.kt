/*
 * Provides three one-shot View effects (shake, scale pulse, rotation wobble) on the view's
 * ViewPropertyAnimator. Each uses a CycleInterpolator, so the property swings around its start
 * value and returns. A call is ignored while the same effect runs on that view, as tracked in a
 * file-level set. Otherwise the function cancels the current property animation and records the
 * start value. Its listener restores that value, detaches itself and clears the set entry on end
 * or cancel.
 */
package io.devlight.core.platform.extension

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.view.animation.CycleInterpolator

fun View.shake(
    offsetX: Float? = null,
    offsetY: Float? = null,
    cycles: Float = SHAKE_CYCLES,
    duration: Long = SHAKE_DURATION
) {
    // Identity check: a second shake on the same view while one runs is dropped, not restarted.
    if (runningShakeAnimation.any { it === this }) {
        return
    }
    // This stops any running animate() effect on this view, including scale or rotate, whose
    // cancel callback restores its value and clears its own set entry.
    animate().cancel()
    runningShakeAnimation.add(this)
    // Kept so the listener can restore the exact start value; a cancel leaves the view mid-swing,
    // and the sine may not end exactly at zero.
    val initialTranslationX = translationX
    val initialTranslationY = translationY
    // Example from translationX 0 with offsetX 10 and defaults: CycleInterpolator(3) gives
    // sin(6πt), swinging between +10 and -10 three times in 600 ms. A null offset targets 0, so
    // that axis moves only if it does not start at 0.
    animate()
        .translationX(offsetX ?: 0f)
        .translationY(offsetY ?: 0f)
        .setInterpolator(CycleInterpolator(cycles))
        .setListener(object : AnimatorListenerAdapter() {

            private fun resetTranslationIfNeeded() {
                if (translationX != initialTranslationX) {
                    translationX = initialTranslationX
                }
                if (translationY != initialTranslationY) {
                    translationY = initialTranslationY
                }
            }

            override fun onAnimationCancel(animation: Animator) {
                super.onAnimationCancel(animation)
                resetTranslationIfNeeded()
                animation.removeListener(this)
                // The view's animator is reused by later animate() calls, so its listener is
                // cleared too; otherwise it would reset this view after unrelated animations.
                animate().setListener(null)
                runningShakeAnimation.remove(this@shake)
            }

            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                resetTranslationIfNeeded()
                animation.removeListener(this)
                animate().setListener(null)
                runningShakeAnimation.remove(this@shake)
            }

        })
        .setDuration(duration)
}

fun View.animateScale(
    scaleX: Float? = ANIMATE_SCALE_BY,
    scaleY: Float? = ANIMATE_SCALE_BY,
    cycles: Float = ANIMATE_SCALE_CYCLES,
    duration: Long = ANIMATE_SCALE_DURATION_MS
) {
    if (runningScaleAnimation.any { it === this }) {
        return
    }
    animate().cancel()
    runningScaleAnimation.add(this)
    val initialScaleX = this.scaleX
    val initialScaleY = this.scaleY
    // With defaults, CycleInterpolator(0.5) gives sin(πt): scale goes 1 → 1.2 at 125 ms → 1 at 250
    // ms. The target is absolute, so a view already at 1.2 does not pulse.
    animate()
        .scaleX(scaleX ?: 1f)
        .scaleY(scaleY ?: 1f)
        .setInterpolator(CycleInterpolator(cycles))
        .setListener(object : AnimatorListenerAdapter() {

            private fun resetScaleIfNeeded() {
                if (this@animateScale.scaleX != initialScaleX) {
                    this@animateScale.scaleX = initialScaleX
                }
                if (this@animateScale.scaleY != initialScaleY) {
                    this@animateScale.scaleY = initialScaleY
                }
            }

            override fun onAnimationCancel(animation: Animator) {
                super.onAnimationCancel(animation)
                resetScaleIfNeeded()
                animation.removeListener(this)
                animate().setListener(null)
                runningScaleAnimation.remove(this@animateScale)
            }

            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                resetScaleIfNeeded()
                animation.removeListener(this)
                animate().setListener(null)
                runningScaleAnimation.remove(this@animateScale)
            }

        })
        .setDuration(duration)
}

fun View.rotate(
    byDegree: Float = ROTATE_BY_DEGREE,
    cycles: Float = ROTATE_CYCLES,
    duration: Long = ROTATE_DURATION
) {
    if (runningRotateAnimation.any { it === this }) {
        return
    }
    animate().cancel()
    runningRotateAnimation.add(this)
    val initialRotation = rotation
    // rotationBy is relative: with defaults the view wobbles 15 degrees either side of its start
    // three times over 600 ms.
    animate()
        .rotationBy(byDegree)
        .setInterpolator(CycleInterpolator(cycles))
        .setListener(object : AnimatorListenerAdapter() {
            private fun resetTranslationIfNeeded() {
                if (rotation != initialRotation) {
                    rotation = initialRotation
                }
            }

            override fun onAnimationCancel(animation: Animator) {
                super.onAnimationCancel(animation)
                resetTranslationIfNeeded()
                animation.removeListener(this)
                animate().setListener(null)
                runningRotateAnimation.remove(this@rotate)
            }

            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                resetTranslationIfNeeded()
                animation.removeListener(this)
                animate().setListener(null)
                runningRotateAnimation.remove(this@rotate)
            }

        })
        .setDuration(duration)
}

/**
 * Each set is shared by all views, holding a view only from effect start until its end or cancel
 * callback.
 */
private val runningShakeAnimation = mutableSetOf<View>()
private val runningRotateAnimation = mutableSetOf<View>()
private val runningScaleAnimation = mutableSetOf<View>()

private const val ROTATE_BY_DEGREE = 15f
private const val ROTATE_DURATION = 600L
private const val ROTATE_CYCLES = 3f

private const val SHAKE_CYCLES = 3f
private const val SHAKE_DURATION = 600L

private const val ANIMATE_SCALE_DURATION_MS = 250L
private const val ANIMATE_SCALE_BY = 1.2f
private const val ANIMATE_SCALE_CYCLES = 0.5f
