package io.devlight.core.platform.extension

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import androidx.fragment.app.Fragment
import androidx.core.graphics.drawable.toBitmap as drawableToBitmap

/*
 * Function forms of the properties of this package, for the callers that use them.
 */

fun <T> T.getToast(): T = toast

@JvmName("toastOf")
fun <T> getToast(requestMessage: T): T = requestMessage.toast

fun Fragment.getApplicationContext(): Context = applicationContext

fun Uri.getDecodedString(): String = decodedString

fun Drawable.toBitmap(): Bitmap = drawableToBitmap()
