/*
 * Declares storage for one pending doctor appointment creation payload: a nullable read, a write,
 * a presence check and a removal.
 */
package io.devlight.data.local.source

import io.devlight.data.local.model.appoitment.doctor.DoctorAppointmentCreateDataLocalModel

interface DoctorAppointmentLocalSource {

    fun getPendingDoctorAppointmentCreateData(): DoctorAppointmentCreateDataLocalModel?

    fun setPendingDoctorAppointmentCreateData(data: DoctorAppointmentCreateDataLocalModel)

    fun hasPendingDoctorAppointmentCreateData(): Boolean

    fun removePendingDoctorAppointmentCreateData()
}
