/*
 * Holds one pharmacy order at the repository layer: its status code, delivery info, medicament
 * list, money amounts as Long values, a paid flag, and nullable links to address, recipient,
 * feedback, doctor, clinic, time window and comment.
 */
package io.devlight.data.repository.model.pharmacy.order

import io.devlight.data.repository.model.address.AddressRepoModel
import io.devlight.data.repository.model.appointment.response.AppointmentDoctorRepoModel
import io.devlight.data.repository.model.appointment.response.AppointmentPatientRepoModel
import io.devlight.data.repository.model.delivery.DeliveryInfoRepoModel
import io.devlight.data.repository.model.dictionary.ClinicRepoModel
import io.devlight.data.repository.model.medicament.MedicamentRepoModel
import java.util.Date

/**
 * Only address is a var, so it can be reassigned after construction; since it also feeds the
 * generated equals and hashCode, changing it alters the hash of an instance already kept in a
 * hash-based set or map.
 */
data class PharmacyOrderRepoModel(
    val id: Long,
    val statusId: Int,
    val deliveryInfo: DeliveryInfoRepoModel,
    val medicamentList: List<MedicamentRepoModel>,
    val totalSum: Long,
    val bonus: Long,
    val discountSum: Long,
    val sumToPay: Long,
    var address: AddressRepoModel?,
    val date: Date?,
    val recipient: AppointmentPatientRepoModel?,
    val feedbackId: Long?,
    val appointmentDoctor: AppointmentDoctorRepoModel?,
    val clinic: ClinicRepoModel?,
    val dateFrom: Long?,
    val dateTo: Long?,
    val comment: String?,
    val isPaid: Boolean
)
