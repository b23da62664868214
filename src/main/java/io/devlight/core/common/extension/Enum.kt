/*
 * Looks up an enum constant by ordinal, returning null when the ordinal is null or out of range.
 */
package io.devlight.core.common.extension

import kotlin.reflect.KClass

fun <T : Enum<*>> KClass<T>.fromOrdinal(ordinal: Int?): T? =
    java.enumConstants.firstOrNull { it.ordinal == ordinal }
