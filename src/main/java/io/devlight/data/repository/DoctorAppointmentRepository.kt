/*
 * Covers the doctor appointment lifecycle: filtered and paged listing, single lookup, create,
 * postpone, confirm, cancel, and reporting that an appointment did not happen. It also handles SMS
 * code confirmation and resend for new appointments, promo code checks and a list of appointment
 * dates. Pending appointment-creation data is kept through non-suspending has, set, get and remove
 * calls, separate from the suspend operations.
 */
package io.devlight.data.repository

import io.devlight.data.repository.model.appointment.create.DoctorAppointmentCreateDataRepoModel
import io.devlight.data.repository.model.appointment.request.doctor.DoctorAppointmentRequestRepoModel
import io.devlight.data.repository.model.appointment.response.doctor.DoctorAppointmentRepoModel
import io.devlight.data.repository.model.appointment.response.doctor.DoctorAppointmentResponseRepoModel

interface DoctorAppointmentRepository {

   suspend fun sendAppointmentDoesNotHappen(doctorId: Long, appointmentId: Long)

   /**
    * Every filter is nullable and defaults to null, but page and perPage have no default and must
    * always be given.
    */
   suspend fun getAppointments(
      query: String? = null,
      specialtyId: Long? = null,
      clinicId: Long? = null,
      doctorId: Long? = null,
      statusId: Int? = null,
      page: Int,
      perPage: Int,
   ): DoctorAppointmentResponseRepoModel

   suspend fun getAppointment(id: Long): DoctorAppointmentRepoModel

   /**
    * These calls are not suspend functions, so they can run outside a coroutine, and the getter's
    * result is nullable.
    */
   fun hasPendingDoctorAppointmentCreateData(): Boolean

   fun setPendingDoctorAppointmentCreateData(data: DoctorAppointmentCreateDataRepoModel)

   fun getPendingDoctorAppointmentCreateData(): DoctorAppointmentCreateDataRepoModel?

   fun removePendingDoctorAppointmentCreateData()

   /**
    * Create and postpone share one result shape: a Boolean, the appointment model when present,
    * and a nullable String.
    */
   suspend fun createAppointment(
      doctorId: Long,
      appointment: DoctorAppointmentRequestRepoModel,
   ): Triple<Boolean, DoctorAppointmentRepoModel?, String?>

   suspend fun postponeAppointment(
      doctorId: Long,
      appointmentId: Long,
      appointment: DoctorAppointmentRequestRepoModel,
   ): Triple<Boolean, DoctorAppointmentRepoModel?, String?>

   /**
    * Confirm and resend both need the doctor, the appointment and the phone, and they return a
    * pair of a nullable Int and a nullable String.
    */
   suspend fun confirmAppointmentCreateSmsCode(doctorId: Long, appointmentId: Long, phone: String, code: String): Pair<Int?, String?>

   suspend fun confirmAppointmentCreateResendSmsCode(doctorId: Long, appointmentId: Long, phone: String): Pair<Int?, String?>

   suspend fun checkPromoCode(doctorId: Long, promoCode: String): Pair<Int?, String?>

   /**
    * Takes the cancel reasons as a list of ids, so one call can send several reasons.
    */
   suspend fun cancelAppointment(doctorId: Long, appointmentId: Long, cancelReasonIds: List<Long>)

   suspend fun confirmAppointment(doctorId: Long, appointmentId: Long)
   suspend fun getAppointmentsDates(): List<Long>
}
