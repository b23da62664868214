/*
 * A shared zero-argument callback that does nothing when invoked.
 */
package io.devlight.feature.pharmacy.delivery.selfpickup

internal object NoOpAction : () -> Unit {
    override fun invoke() {}
}
