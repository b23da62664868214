/*
 * Wraps an optional appointment as a list for a LiveData mapping: a non-null input gives a
 * one-element list, and null gives an empty list.
 */
package io.devlight.appointment.laboratory.list

import androidx.arch.core.util.Function

import io.devlight.model.appointment.response.laboratory.LaboratoryAppointmentModel

internal class LaboratoryAppointmentListMapper : Function<LaboratoryAppointmentModel?, List<LaboratoryAppointmentModel>> {

    override fun apply(input: LaboratoryAppointmentModel?): List<LaboratoryAppointmentModel> {
        return if (input != null) listOf(input) else emptyList()
    }

}
