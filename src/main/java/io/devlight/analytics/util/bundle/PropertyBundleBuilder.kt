/*
 * Fills one Bundle from typed values and chooses the put method by each value's runtime type. The
 * EventProperty overloads and infix forms all reduce to toValue(key, value). That method writes
 * into the Bundle given to the constructor, or into a new one, and build returns that same
 * instance, so writes land directly in a caller's Bundle.
 */
package io.devlight.analytics.util.bundle

import android.os.Bundle
import android.os.Parcelable
import android.util.Size
import android.util.SizeF
import io.devlight.analytics.AnalyticsHelper.EventProperty
import io.devlight.analytics.AnalyticsHelper.EventProperty.CONSULTATION_TYPE
import io.devlight.analytics.AnalyticsHelper.EventValue
import io.devlight.analytics.AnalyticsHelper.OnlineConsultationType
import java.io.Serializable
import java.util.ArrayList

class PropertyBundleBuilder(
        bundle: Bundle? = null
) {

    /**
     * Keeps the caller's Bundle itself rather than a copy, which lets the Bundle.bundle extension
     * edit a bundle in place.
     */
    private val bundle: Bundle = bundle ?: Bundle()

    fun toValue(property: EventProperty, value: Any?) = toValue(property.key, value)

    /**
     * Stores the EventValue's key, not the EventValue object.
     */
    fun toValue(property: EventProperty, value: EventValue) = toValue(property.key, value.key)

    fun toValue(property: EventProperty, value: OnlineConsultationType) {
        // Anything other than the consultation type property is ignored silently, so nothing is
        // written.
        if(property.key != CONSULTATION_TYPE.key) return

        val value = value.key
        toValue(property.key, value)
    }

    /** Infix form of toValue(property, value): `EventProperty.ID toValue id`. */
    @JvmName("propertyToValue")
    infix fun EventProperty.toValue(value: Any?) = toValue(this, value)

    @JvmName("propertyToEventValue")
    infix fun EventProperty.toValue(value: EventValue) = toValue(this, value)

    /**
     * Checks by the property's key only, whatever the stored type.
     */
    fun containsProperty(property: EventProperty) = bundle.containsKey(property.key)

    /**
     * The cast is unchecked. An absent key yields null as T, and a wrong T surfaces as
     * ClassCastException where the caller uses the result.
     */
    @Suppress("UNCHECKED_CAST")
    @Throws(ClassCastException::class)
    operator fun <T> get(property: EventProperty): T = bundle[property.key] as T

    fun toValue(key: String, value: Any?): PropertyBundleBuilder {
        // Null values are skipped, so they never clear an existing entry under the same key.
        if(value == null) return this
        // Branches are tried top to bottom, and a value matching several types goes to the first
        // match. Unsupported types end in error(), which throws IllegalStateException.
        when(value) {
            is Boolean -> bundle.putBoolean(key, value)
            is Byte -> bundle.putByte(key, value)
            is Char -> bundle.putChar(key, value)
            is Short -> bundle.putShort(key, value)
            is Int -> bundle.putInt(key, value)
            is Long -> bundle.putLong(key, value)
            is Float -> bundle.putFloat(key, value)
            is Double -> bundle.putDouble(key, value)
            is String -> bundle.putString(key, value)
            is SizeF -> bundle.putSizeF(key, value)
            is Size -> bundle.putSize(key, value)
            is BooleanArray -> bundle.putBooleanArray(key, value)
            is ByteArray -> bundle.putByteArray(key, value)
            is CharArray -> bundle.putCharArray(key, value)
            is ShortArray -> bundle.putShortArray(key, value)
            is IntArray -> bundle.putIntArray(key, value)
            is LongArray -> bundle.putLongArray(key, value)
            is FloatArray -> bundle.putFloatArray(key, value)
            is DoubleArray -> bundle.putDoubleArray(key, value)
            is Parcelable -> bundle.putParcelable(key, value)
            is Serializable -> bundle.putSerializable(key, value)
            is Bundle -> bundle.putBundle(key, value)
            else -> when {
                value is Array<*> -> when {
                    value.isArrayOf<Parcelable>() -> @Suppress("UNCHECKED_CAST") (bundle.putParcelableArray(key, value as Array<Parcelable>))
                    else -> error("Unsupported type [${value::class}]")
                }
                value is ArrayList<*> -> when {
                    (value as? Array<String>) != null -> @Suppress("UNCHECKED_CAST") (bundle.putStringArray(key, value as Array<String>))
                    (value as? ArrayList<String>) != null -> @Suppress("UNCHECKED_CAST") (bundle.putStringArrayList(key, value as ArrayList<String>))
                    (value as? ArrayList<Parcelable>) != null -> @Suppress("UNCHECKED_CAST") (bundle.putParcelableArrayList(key, value as ArrayList<Parcelable>))
                    else -> error("Unsupported type [${value::class}]")
                }
                else -> error("Unsupported type [${value::class}]")
            }
        }
        // Returns the builder so that calls can be chained.
        return this
    }

    /**
     * A null bundle is ignored. Copied entries overwrite existing ones with the same key.
     */
    fun putAll(bundle: Bundle?) {
        if(bundle == null) return
        this.bundle.putAll(bundle)
    }

    /**
     * Returns the live instance, not a copy, so later toValue calls still change it.
     */
    fun build(): Bundle = bundle

}
