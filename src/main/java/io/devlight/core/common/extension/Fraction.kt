package io.devlight.core.common.extension

/**
 * The value at [fraction] of the way from start to end: (10f..20f) atFraction 0.25f is 12.5f.
 */
infix fun ClosedFloatingPointRange<Float>.atFraction(fraction: Float): Float =
    valueAtFraction(start, endInclusive, fraction)

/**
 * How far [value] lies from start to end: (10f..20f).fractionAt(12.5f) is 0.25f.
 */
infix fun ClosedFloatingPointRange<Float>.fractionAt(value: Float): Float =
    if (endInclusive == start) 0f else (value - start) / (endInclusive - start)

fun valueAtFraction(start: Float, end: Float, fraction: Float): Float = start + (end - start) * fraction
