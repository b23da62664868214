package io.devlight.core.platform.delegate.savestate

import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable
import kotlin.reflect.KProperty

/*
This class is for use in kotlin's delegated properties.

Values are written to the Bundle by saveValue(...) and read back and cached by getAndCache(...);
see the Nullable and NotNull implementations below for examples.
*/
open class InstanceStateProvider<T>(
    /**
     * A mutable Bundle (usually savedInstanceState from an Activity onSaveInstanceState)
     * which will be used to store/retrieve variables.
     */
    private val savable: Bundle,
    /**
     * This property allows overriding use of the accessed variable name as the key for the
     * same variable in Bundle.
     * If null, the variable name is used.
     */
    protected val customKey: String?,
    /**
     * This lambda receives the previous value and the new value to be set. Return the
     * value that should actually be set.
     */
    val beforeSetPredicate: (T?, T?) -> T? = { _, newValue -> newValue },
    /**
     * This lambda receives the previous value and the value that was set.
     */
    val afterSetPredicate: (T?, T?) -> Unit = { _, _ -> },
    /**
     * Lambda intended for reads; it is exposed as a property but not invoked by this class.
     */
    val getPredicate: (T?, T?) -> Unit = { _, _ -> }
) {
    /**
     * Keep a local copy of the value to avoid unneeded reads and parsing each call.
     */
    protected var value: T? = null
    private var readFromCache = false

    operator fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        // With no customKey, renaming the property changes the key, and earlier saved state is no
        // longer found.
        val key = customKey ?: property.name
        val oldValue = this.value
        val transformedValue = beforeSetPredicate.invoke(oldValue, value)
        // The predicate may turn a value into null, which deletes the key instead of storing null.
        if (transformedValue == null) {
            // If value is null, this should remove any saved values matching this key.
            savable.remove(key)
        } else {
            saveValue(key, transformedValue)
        }
        // The cache holds the transformed value, not the one passed in.
        this.value = transformedValue
        // This runs only after the Bundle and cache are updated, with the old and transformed
        // values.
        afterSetPredicate.invoke(oldValue, transformedValue)
    }

    protected fun getAndCache(key: String): T? {
        // After a successful read the cached value is reused, but a null cache goes back to the
        // Bundle on every get.
        if (value == null || !readFromCache) {
            // A Bundle without the key (e.g. a value of a type it cannot hold) keeps the cached
            // value and leaves readFromCache false, so a later get still reads the key once it is
            // there.
            if (!savable.containsKey(key)) {
                return value
            }
            // T is erased, so this cast is unchecked; a value of another type under the key fails
            // only where the caller uses it.
            @Suppress("UNCHECKED_CAST")
            value = savable.get(key) as T?
            readFromCache = true
        }
        return value
    }

    internal fun saveValue(name: String, value: Any?) {
        // The first matching branch decides how a value is stored, so order matters: a Bundle is
        // also Parcelable and must be checked first, and a type that is both Serializable and
        // Parcelable is stored as Serializable.
        val isSaved = when(value) {
            is Int -> {
                savable.putInt(name, value)
                true
            }
            is Long -> {
                savable.putLong(name, value)
                true
            }
            is Float -> {
                savable.putFloat(name, value)
                true
            }
            is Double -> {
                savable.putDouble(name, value)
                true
            }
            is CharSequence -> {
                savable.putCharSequence(name, value)
                true
            }
            is String -> {
                savable.putString(name, value)
                true
            }
            is Boolean -> {
                savable.putBoolean(name, value)
                true
            }
            is Bundle -> {
                savable.putBundle(name, value)
                true
            }
            is Serializable -> {
                savable.putSerializable(name, value)
                true
            }
            is Parcelable -> {
                savable.putParcelable(name, value)
                true
            }
            else -> false
        }
        // Values of no listed type are not written to the Bundle, though setValue still caches
        // them.
        if (!isSaved) {
            when(value) {
                is Array<*> -> when {
                    @Suppress("UNCHECKED_CAST")
                    value.isArrayOf<String>() -> savable.putStringArray(name, value as Array<String>)
                    @Suppress("UNCHECKED_CAST")
                    value.isArrayOf<Parcelable>() -> savable.putParcelableArray(name, value as Array<Parcelable>)
                }
                is ArrayList<*> -> when(value) {
                    is ArrayList<*> -> {
                        @Suppress("UNCHECKED_CAST")
                        savable.putStringArrayList(name, value as ArrayList<String?>?)
                    }
                    is ArrayList<*> -> {
                        @Suppress("UNCHECKED_CAST")
                        savable.putParcelableArrayList(name, value as ArrayList<Parcelable?>?)
                    }
                }
            }
        }
    }

    /**
     * Class for variables which may be null. In most cases you don't want to use this; use NotNull instead.
     * The type parameter, <T>, describes the type to be stored.
     */
    class Nullable<T: Any?>(
        savable: Bundle,
        customKey: String?,
        beforeSetPredicate: (T?, T?) -> T? = { _, newValue -> newValue },
        afterSetPredicate: (T?, T?) -> Unit = { _, _ -> },
        getPredicate: (T?, T?) -> Unit = { _, _ -> }
    )
        : InstanceStateProvider<T>(savable, customKey, beforeSetPredicate, afterSetPredicate, getPredicate) {

        // Returns null when the key is absent or the Bundle is empty.
        operator fun getValue(thisRef: Any?, property: KProperty<*>): T? {
            return getAndCache(customKey ?: property.name)
        }
    }

    /**
     * Class for use with variables which may never be null.
     * In most cases you want to use this.
     * @param defaultValue If the value retrieved is null, get will return this value instead.
     * It also replaces null values passed to the predicates.
     */
    class NotNull<T: Any?>(
        savable: Bundle,
        private val defaultValue: T,
        customKey: String?,
        beforeSetPredicate: ((T, T) -> T) = { _, newValue -> newValue },
        afterSetPredicate: ((T, T) -> Unit) = { _, _ -> },
        getPredicate: ((T, T) -> Unit) = { _, _ -> }
    )
        : InstanceStateProvider<T>(
        savable,
        customKey,
        beforeSetPredicate = { oldValue, newValue ->
            beforeSetPredicate(
                oldValue ?: defaultValue,
                newValue ?: defaultValue
            )
        },
        afterSetPredicate = { oldValue, newValue ->
            afterSetPredicate(
                oldValue ?: defaultValue,
                newValue ?: defaultValue
            )
        },
        getPredicate = { oldValue, newValue ->
            getPredicate(
                oldValue ?: defaultValue,
                newValue ?: defaultValue
            )
        }
    ) {

        operator fun getValue(thisRef: Any?, property: KProperty<*>): T {
            // A missing or null entry yields defaultValue, which is never written to the Bundle.
            return getAndCache(customKey ?: property.name) ?: value ?: defaultValue
        }
    }
}
