/*
 * A second do-nothing callback, used where an empty no-argument function fits.
 */
package io.devlight.maintab.doctor

object DoctorDetailsNoOpSecond : () -> Unit {
    override fun invoke() = Unit
}
