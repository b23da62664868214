/*
 * Shared singleton no-argument callback that performs no action when called.
 */
package io.devlight.maintab

internal object MedicamentDetailsNoOpCallback : () -> Unit {
    override fun invoke() = Unit
}
