/*
 * Fills an Android Bundle from untyped key-value pairs, picking the typed put method from each
 * value's runtime class. A builder starts empty or extends a given bundle, takes writes through
 * infix toValue, putValue or putAll, and build hands back that same bundle.
 */
package io.devlight.core.platform.bundle

import android.os.Bundle
import android.os.Parcelable
import android.util.Size
import android.util.SizeF
import android.util.SparseArray
import java.io.Serializable

class BundleBuilder(bundle: Bundle? = null) {

    /**
     * Writes go straight into a passed bundle, so the caller's bundle is changed too.
     */
    private val bundle = bundle ?: Bundle()

    infix fun String.toValue(value: Any?) {
        when {
            // A null value writes nothing, so any value already stored under the key stays.
            value == null -> return
            value is Boolean -> bundle.putBoolean(this, value)
            value is Byte -> bundle.putByte(this, value)
            value is Char -> bundle.putChar(this, value)
            value is Short -> bundle.putShort(this, value)
            value is Int -> bundle.putInt(this, value)
            value is Long -> bundle.putLong(this, value)
            value is Float -> bundle.putFloat(this, value)
            value is Double -> bundle.putDouble(this, value)
            value is String -> bundle.putString(this, value)
            value is SizeF -> bundle.putSizeF(this, value)
            value is Size -> bundle.putSize(this, value)
            value is BooleanArray -> bundle.putBooleanArray(this, value)
            value is ByteArray -> bundle.putByteArray(this, value)
            value is CharArray -> bundle.putCharArray(this, value)
            value is ShortArray -> bundle.putShortArray(this, value)
            value is IntArray -> bundle.putIntArray(this, value)
            value is LongArray -> bundle.putLongArray(this, value)
            value is FloatArray -> bundle.putFloatArray(this, value)
            value is DoubleArray -> bundle.putDoubleArray(this, value)
            // A class that is both Parcelable and Serializable is stored as Parcelable.
            value is Parcelable -> bundle.putParcelable(this, value)
            // Boxed primitives and String are Serializable too, so their earlier branches must
            // match first to keep them typed; for example 5 goes to putInt and reads back with
            // getInt.
            value is Serializable -> bundle.putSerializable(this, value)
            value is Bundle -> bundle.putBundle(this, value)
            value is SparseArray<*> -> bundle.putSparseParcelableArray(this, value as SparseArray<Parcelable>)

            value is Array<*> -> when {
                (value as? SparseArray<Parcelable>) != null -> bundle.putSparseParcelableArray(this, value as SparseArray<Parcelable>)
                (value as? Array<Parcelable>) != null -> bundle.putParcelableArray(this, value as Array<Parcelable>)
                (value as? ArrayList<Parcelable>) != null -> bundle.putParcelableArrayList(this, value as ArrayList<Parcelable>)
                else -> {
                    throw IllegalStateException("Unsupported type [${value::class}]")
                }
            }
            value is ArrayList<*> -> when {
                (value as? Array<String>) != null -> bundle.putStringArray(this, value as Array<String>)
                (value as? ArrayList<String>) != null -> bundle.putStringArrayList(this, value as ArrayList<String>)
                (value as? ArrayList<Parcelable>) != null -> bundle.putParcelableArrayList(this, value as ArrayList<Parcelable>)
                else -> {
                    throw IllegalStateException("Unsupported type [${value::class}]")
                }
            }
            else -> throw IllegalStateException("Unsupported type [${value::class}]")
        }
    }

    /**
     * key.toValue(value) in the call form toValue(key, value).
     */
    @JvmName("putValue")
    fun toValue(key: String, value: Any?) = key.toValue(value)

    /**
     * A null source is ignored; otherwise entries are copied in, replacing values under equal
     * keys.
     */
    fun putAll(bundle: Bundle?) {
        if (bundle == null) return
        this.bundle.putAll(bundle)
    }

    /**
     * Returns the wrapped bundle itself, not a copy, so later writes through this builder still
     * show in it.
     */
    fun build() = bundle
}
