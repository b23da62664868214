/*
 * Measures a Bundle by writing it into a pooled Parcel and counting the marshalled bytes; any
 * failure yields 0.
 */
package io.devlight.core.platform.extension

import android.os.Bundle
import android.os.Parcel

fun Bundle.getSizeInBytes(): Int {
    return runCatching {
        val parcelSize = Parcel.obtain().run {
            writeValue(this@getSizeInBytes)
            val asBytes = marshall()
            recycle()
            asBytes.size
        }
        parcelSize
    }.getOrDefault(0)
}
