/*
 * Null-aware Boolean? checks: isTrue and isFalse answer false for null, while isNullOrTrue and
 * isNullOrFalse accept null.
 */
package io.devlight.core.common.extension

fun Boolean?.isTrue(): Boolean {
    return this == true
}

fun Boolean?.isFalse(): Boolean {
    return this == false
}

fun Boolean?.isNullOrFalse(): Boolean {
    return this == null || this.isFalse()
}

fun Boolean?.isNullOrTrue(): Boolean {
    return this == null || this.isTrue()
}

fun Boolean?.isNull(): Boolean {
    return this == null
}
