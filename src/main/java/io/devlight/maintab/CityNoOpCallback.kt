/*
 * Shared singleton callback that takes no arguments and does nothing.
 */
package io.devlight.maintab

internal object CityNoOpCallback : () -> Unit {
    override fun invoke() = Unit
}
