/*
 * Turns a drawable resource into a map BitmapDescriptor by loading the drawable, converting it to
 * a bitmap and wrapping that bitmap; the extension form delegates to the plain function.
 */
package io.devlight.location.extensions

import android.content.Context
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.google.android.libraries.maps.model.BitmapDescriptor
import com.google.android.libraries.maps.model.BitmapDescriptorFactory
import io.devlight.core.platform.extension.toBitmap

fun getDrawableAsBitmapDescriptor(context: Context, @DrawableRes drawableResId: Int): BitmapDescriptor {
    // Throws NullPointerException if the resource id yields no drawable.
    val drawable = ContextCompat.getDrawable(context, drawableResId)!!
    val bitamap = drawable.toBitmap()
    return BitmapDescriptorFactory.fromBitmap(bitamap)
}

@JvmName("drawableAsBitmapDescriptorOf")
fun Context.getDrawableAsBitmapDescriptor(@DrawableRes drawableResId: Int): BitmapDescriptor =
    getDrawableAsBitmapDescriptor(this, drawableResId)
