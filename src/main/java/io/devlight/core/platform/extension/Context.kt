/*
 * Context extensions that read colors, drawables, integers and plural strings through compat
 * helpers, plus lazy variants that defer each lookup until first access. Receiver registration
 * wrappers discard any exception from the platform call. Outline providers shape a view as a
 * rounded rectangle over its measured size, with the radius given in pixels or as a dimension
 * resource.
 */
package io.devlight.core.platform.extension

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.IntentFilter
import android.content.res.Resources
import android.graphics.Outline
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewOutlineProvider

import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.annotation.IntegerRes
import androidx.annotation.StringRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.res.ResourcesCompat

/**
 * theme defaults to the context's own theme, so theme-dependent colors resolve against it unless
 * another theme is passed.
 */
@ColorInt
@SuppressLint("ResourceType")
fun Context.getColorCompat(
    @ColorRes id: Int,
    theme: Resources.Theme? = this.theme
): Int =
    ResourcesCompat.getColor(resources, id, theme)


fun Context.getDrawableCompat(@DrawableRes id: Int): Drawable? = AppCompatResources.getDrawable(this, id)


@SuppressLint("ResourceType")
fun Context.getInteger(@IntegerRes id: Int): Int {
    return resources.getInteger(id)
}


fun Context.getQuantityStringZeroCompat(
    id: Int,
    quantity: Int,
    vararg formatArgs: Any?
): String = resources.getQuantityStringZeroCompat(id, quantity, *formatArgs)


/**
 * Each lazy holder captures this context and runs the lookup on the first value access, then
 * reuses the result; keeping the holder keeps the context reachable.
 */
fun Context.getColorCompatLazy(
    @ColorRes id: Int,
    theme: Resources.Theme? = this.theme
) = lazy { getColorCompat(id, theme) }


fun Context.getDrawableCompatLazy(@DrawableRes id: Int) = lazy { getDrawableCompat(id) }

fun Context.getStringLazy(@StringRes resId: Int) = lazy { getString(resId) }

fun Context.getIntegerLazy(@IntegerRes resId: Int) = lazy { getInteger(resId) }

/**
 * Any exception from registerReceiver is discarded, so callers cannot tell whether registration
 * happened.
 */
fun Context.registerReceiverSafely(receiver: BroadcastReceiver, filter: IntentFilter) {
    runCatching {
        registerReceiver(receiver, filter)
    }
}

/**
 * Android throws IllegalArgumentException when unregistering a receiver that isn't registered;
 * here that exception is silently dropped.
 */
fun Context.unregisterReceiverSafely(receiver: BroadcastReceiver) {
    runCatching {
        unregisterReceiver(receiver)
    }
}

fun getRoundedOutlineProvider(
    alpha: Float = 0.15686275f,
    cornerRadius: Float,
) = object : ViewOutlineProvider() {
    override fun getOutline(view: View?, outline: Outline?) {
        outline?.alpha = alpha
        // Bounds come from the measured size, so before measurement, or with a null view, the
        // outline is a zero-size rectangle.
        outline?.setRoundRect(0, 0, view?.measuredWidth ?: 0, view?.measuredHeight ?: 0, cornerRadius)
    }
}

/**
 * getDimension converts the resource to pixels and keeps fractional values, then the top-level
 * provider is built with that radius.
 */
fun Context.getRoundedOutlineProvider(
    alpha: Float = 0.15686275f,
    @DimenRes cornerRadius: Int,
) = getRoundedOutlineProvider(alpha, resources.getDimension(cornerRadius))
