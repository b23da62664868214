/*
 * Read a styled attribute only when the TypedArray holds a value at that index, passing it to
 * action so unset attributes leave the caller's defaults untouched. Being inline, action may
 * return from the enclosing function.
 */
package io.devlight.core.platform.extension

import android.content.res.TypedArray

inline fun TypedArray.getStringIfHas(index: Int, action: (String) -> Unit) {
    if (hasValue(index)) {
        // A null string is passed on as an empty string, so action always gets a non-null value.
        action(getString(index) ?: "")
    }
}

inline fun TypedArray.getBooleanIfHas(index: Int, defValue: Boolean, action: (Boolean) -> Unit) {
    if (hasValue(index)) {
        action(getBoolean(index, defValue))
    }
}

inline fun TypedArray.getIntIfHas(index: Int, defValue: Int, action: (Int) -> Unit) {
    if (hasValue(index)) {
        action(getInt(index, defValue))
    }
}

inline fun TypedArray.getFloatIfHas(index: Int, defValue: Float, action: (Float) -> Unit) {
    if (hasValue(index)) {
        action(getFloat(index, defValue))
    }
}

/**
 * defValue applies only when a value exists but is not a resource reference.
 */
inline fun TypedArray.getResIdIfHas(index: Int, defValue: Int, action: (Int) -> Unit) {
    if (hasValue(index)) {
        action(getResourceId(index, defValue))
    }
}
