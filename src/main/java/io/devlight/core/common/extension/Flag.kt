/*
 * Combines integer bit flags with bitwise OR.
 */
package io.devlight.core.common.extension

fun Int.addFlag(flag: Int): Int = this or flag

/**
 * With no arguments the fold returns 0, and repeated flags change nothing.
 */
fun combineFlags(vararg flags: Int): Int = flags.fold(0) { result, flag -> result or flag }
