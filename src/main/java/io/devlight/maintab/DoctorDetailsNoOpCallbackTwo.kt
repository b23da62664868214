/*
 * Another stateless singleton callback whose invocation has no effect at all.
 */
package io.devlight.maintab

internal object DoctorDetailsNoOpCallbackTwo : () -> Unit {
    override fun invoke() = Unit
}
