/*
 * Copies a created appointment's doctor and appointment fields into an analytics property bundle
 * when invoked with a builder.
 */
package io.devlight.appointment.doctor.create

import io.devlight.analytics.AnalyticsHelper.EventProperty.*
import io.devlight.analytics.util.bundle.PropertyBundleBuilder
import io.devlight.model.appointment.response.doctor.DoctorAppointmentModel

class CreatedAppointmentPropertyFiller(
    private val createdAppointment: DoctorAppointmentModel,
) : (PropertyBundleBuilder) -> Unit {

    override fun invoke(builder: PropertyBundleBuilder) {
        // Doctor is nullable, so these four calls pass null when the appointment has no doctor.
        builder.toValue(DOCTOR_ID, createdAppointment.doctor?.id)
        builder.toValue(DOCTOR_NAME, createdAppointment.doctor?.fullNameFormatted)
        builder.toValue(SPECIALTIES, createdAppointment.doctor?.specialtiesFormatted)
        builder.toValue(SPECIALTY_IDS, createdAppointment.doctor?.specialtyIdsString)

        // ID is the appointment's own id, not the doctor's.
        builder.toValue(ID, createdAppointment.id)
        builder.toValue(PRICE, createdAppointment.totalSumToPay)
    }

}
