/*
 * A callback that does nothing, for places needing a no-argument function.
 */
package io.devlight.maintab.doctor

object DoctorDetailsNoOpFirst : () -> Unit {
    override fun invoke() = Unit
}
