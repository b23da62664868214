/*
 * Numeric helpers for views: a clamped sub-range fraction for animation progress, and conversions
 * between dp, sp and px.
 */
package io.devlight.core.platform.extension

import android.animation.TimeInterpolator
import android.content.Context
import android.content.res.Resources
import android.util.TypedValue

import kotlin.math.roundToInt
import kotlin.ranges.ClosedFloatingPointRange

/**
 * Maps a value to 0..1 relative to range: below the start gives 0, above the end gives 1. For
 * example, 0.5 in 0.25..0.75 gives 0.5. Only an in-range value passes through the interpolator,
 * and its output is clamped to 0..1.
 */
fun Float.subFraction(range: ClosedFloatingPointRange<Float>, interpolator: TimeInterpolator? = null): Float {
    return when {
        this in range -> {
            val fraction = (this - range.start) / (range.endInclusive - range.start)
            interpolator?.getInterpolation(fraction)?.coerceIn(0f, 1f) ?: fraction
        }
        this < range.start -> 0f
        else -> 1f
    }
}

fun Float.dpToPx(context: Context): Float {
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        this,
        context.resources.displayMetrics
    )
}

fun Float.pxToDp(context: Context): Float {
    return this / context.resources.displayMetrics.density
}

fun Float.spToPx(context: Context): Float {
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_SP,
        this,
        context.resources.displayMetrics
    )
}

fun Float.dpToSp(context: Context): Float {
    // Converts dp to pixels first and then divides by the scaled density, so the result reflects
    // the user's font scale.
    return this.dpToPx(context) / context.resources.displayMetrics.scaledDensity
}

val Float.dp: Float
    get() {
        // Uses the system Resources' density rather than a Context's.
        return (this * Resources.getSystem().displayMetrics.density)
    }

val Int.dp: Int
    get() {
        val metrics = Resources.getSystem().displayMetrics
        // Rounds to the nearest pixel. For example, at a density of 2.625, 10.dp is 26.25 and
        // becomes 26.
        return (this * metrics.density).roundToInt()
    }
