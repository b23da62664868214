package io.devlight.core.platform.extension

import android.view.View
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes

/**
 * The colour of a colour resource, resolved with the view's context (and its theme).
 */
@ColorInt
fun View.getColorCompat(@ColorRes colorRes: Int): Int = context.getColorCompat(colorRes)
