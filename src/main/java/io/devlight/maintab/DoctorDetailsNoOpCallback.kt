/*
 * Shared singleton callback taking no arguments and doing nothing when invoked.
 */
package io.devlight.maintab

internal object DoctorDetailsNoOpCallback : () -> Unit {
    override fun invoke() = Unit
}
