/*
 * Calls the given onSuccess callback once and returns its result.
 */
package io.devlight.appointment.doctor.detail

private fun invokeOnSuccess(onSuccess: () -> Unit) = onSuccess()
