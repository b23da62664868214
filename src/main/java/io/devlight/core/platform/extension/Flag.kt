/*
 * Sets and tests bit flags on Int values with OR and AND.
 */
package io.devlight.core.platform.extension

fun Int.addFlag(flag: Int): Int = this or flag

/**
 * Needs every bit of flag to be set, so a zero flag always matches.
 */
fun Int.containsFlag(flag: Int): Boolean = this and flag == flag

fun Int.combineFlags(vararg flags: Int): Int = flags.fold(this) { result, flag -> result or flag }

@JvmName("combineAllFlags")
fun combineFlags(vararg flags: Int): Int = 0.combineFlags(*flags)
