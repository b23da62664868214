/*
 * Turns nullable values into their toString text, mapping null to an empty string.
 */
package io.devlight.core.common.extension

val Any?.nonNullString: String
    get() = this?.toString() ?: ""

val String?.nonNull: String
    get() = this.nonNullString

val CharSequence?.nonNull: String
    get() = this.nonNullString
