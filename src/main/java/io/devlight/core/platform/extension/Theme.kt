/*
 * Extensions that resolve theme attributes into a TypedValue, returning null or skipping a
 * callback when the attribute is absent. The Context variants use the context's current theme, and
 * getAttributeColor turns a color attribute into a color int in either of its two possible forms.
 */
package io.devlight.core.platform.extension

import android.content.Context
import android.content.res.Resources
import android.util.TypedValue

import androidx.annotation.AttrRes
import androidx.annotation.ColorInt

/**
 * The passed TypedValue is filled and returned as is, so a caller that shares one instance across
 * calls sees it overwritten by the next lookup.
 */
fun Resources.Theme.getAttribute(
    resId: Int,
    typedValue: TypedValue = TypedValue(),
    resolveRefs: Boolean = true
): TypedValue? {
    return if (this.resolveAttribute(resId, typedValue, resolveRefs)) typedValue else null
}

fun Context.getAttribute(resId: Int, typedValue: TypedValue = TypedValue(), resolveRefs: Boolean = true): TypedValue? {
    return this.theme.getAttribute(resId, typedValue, resolveRefs)
}

@ColorInt
fun Context.getAttributeColor(@AttrRes attrResId: Int, theme: Resources.Theme = this.theme): Int {
    // Throws if the attribute cannot be resolved in the given theme.
    val typedValue = theme.getAttribute(attrResId)!!
    // An inline color literal already holds its ARGB value in data; any other type is treated as a
    // reference and looked up by its resourceId.
    return if (typedValue.type in TypedValue.TYPE_FIRST_COLOR_INT..TypedValue.TYPE_LAST_COLOR_INT) {
        typedValue.data
    } else {
        getColorCompat(typedValue.resourceId, theme)
    }
}

fun Resources.Theme.getAttributeResolved(
    resId: Int,
    typedValue: TypedValue = TypedValue(),
    resolveRefs: Boolean = true,
    onResolved: (TypedValue) -> Unit
) {
    if (this.resolveAttribute(resId, typedValue, resolveRefs)) {
        onResolved(typedValue)
    }
}

fun Context.getAttributeResolved(resId: Int, typedValue: TypedValue = TypedValue(), resolveRefs: Boolean = true, onResolved: (TypedValue) -> Unit) {
    if (theme.resolveAttribute(resId, typedValue, resolveRefs)) {
        onResolved(typedValue)
    }
}
