/*
 * Holds one appointment as seen from the doctor side, with its doctor, patient, clinic, service,
 * pricing and bonus details. Every property has a default, so an instance can be built from only
 * the known fields.
 */
package io.devlight.data.repository.model.appointment.response.doctor

import io.devlight.core.common.extension.fromLocalToUtc
import io.devlight.data.repository.model.appointment.response.AppointmentBannerRepoModel
import io.devlight.data.repository.model.appointment.response.AppointmentDoctorRepoModel
import io.devlight.data.repository.model.appointment.response.AppointmentPatientRepoModel
import io.devlight.data.repository.model.appointment.response.AppointmentServiceRepoModel
import io.devlight.data.repository.model.dictionary.ClinicRepoModel
import io.devlight.data.repository.model.loyalty.appointment.bonus.AppointmentBonusInfoRepoModel
import java.util.Date

/**
 * Default values are evaluated on each construction: an omitted date is the current time passed
 * through fromLocalToUtc. An omitted doctor is a fresh empty object, so doctor is null only when
 * null is passed explicitly.
 */
data class DoctorAppointmentRepoModel(
    val id: Long = -1,
    val doctor: AppointmentDoctorRepoModel? = AppointmentDoctorRepoModel(),
    val patient: AppointmentPatientRepoModel = AppointmentPatientRepoModel(),
    val clinic: ClinicRepoModel? = null,
    val status: Int = 0,
    val statusMessage: String? = null,
    val date: Date = Date().fromLocalToUtc(),
    val comment: String = "",
    val service: AppointmentServiceRepoModel = AppointmentServiceRepoModel(),
    val promoCodeDiscount: Long = 0,
    val promoCode: String? = null,
    val totalSumToPay: Long = 0,
    val discountBanner: AppointmentBannerRepoModel? = null,
    val feedbackId: Long? = null,
    val isOtherPerson: Boolean = false,
    val revenue: Long = 0,
    val bonusInfo: AppointmentBonusInfoRepoModel? = null,
)
