/*
 * Holds a failure callback and runs it when the instance is invoked.
 */
package io.devlight.maintab.doctor

class DoctorDetailsFailureAction(private val onFailure: () -> Unit) { operator fun invoke() = onFailure() }
