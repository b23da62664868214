/*
 * Picks one of three reductions: SUM, MAX or MIN.
 */
package io.devlight.core.platform.extension

enum class DependantDimensionStrategy {
    SUM, MAX, MIN
}
