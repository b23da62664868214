/*
 * Converts a doctor appointment between its repository form and its domain form, in both
 * directions. Scalar fields are copied as they are, and each nested object goes to the matching
 * injected mapper. mapFrom builds the domain model and mapTo builds the repository model. The two
 * mirror each other field for field, so a field added on one side needs the same line in the
 * other.
 */
package io.devlight.core.platform.mapper.appointment.response.doctor

import io.devlight.core.common.BaseMapper
import io.devlight.core.platform.mapper.appointment.response.AppointmentBannerModelMapper
import io.devlight.core.platform.mapper.appointment.response.AppointmentDoctorModelMapper
import io.devlight.core.platform.mapper.appointment.response.AppointmentPatientModelMapper
import io.devlight.core.platform.mapper.appointment.response.AppointmentServiceModelMapper
import io.devlight.core.platform.mapper.dictionary.ClinicModelMapper
import io.devlight.core.platform.mapper.loyalty.appointment.bonus.AppointmentBonusInfoModelMapper
import io.devlight.data.repository.model.appointment.response.doctor.DoctorAppointmentRepoModel
import io.devlight.model.appointment.response.AppointmentDoctorStatus
import io.devlight.model.appointment.response.doctor.DoctorAppointmentModel

/**
 * The nested mappers are passed in rather than built here, so the same instances can also be given
 * to the response mapper.
 */
class DoctorAppointmentModelMapper(
    private val appointmentDoctorModelMapper: AppointmentDoctorModelMapper,
    private val appointmentPatientModelMapper: AppointmentPatientModelMapper,
    private val appointmentServiceModelMapper: AppointmentServiceModelMapper,
    private val appointmentBannerModelMapper: AppointmentBannerModelMapper,
    private val appointmentBonusInfoModelMapper: AppointmentBonusInfoModelMapper,
    private val clinicModelMapper: ClinicModelMapper,
) : BaseMapper<DoctorAppointmentRepoModel, DoctorAppointmentModel>() {

    /**
     * Doctor, clinic, discount banner and bonus info are nullable and go through ?.run, so a null
     * stays null and the nested mapper is never called with it; patient and service are passed
     * straight to their mappers.
     */
    override fun mapFrom(model: DoctorAppointmentRepoModel) =
        with(model) {
            DoctorAppointmentModel(
                id = id,
                doctor = doctor?.run(appointmentDoctorModelMapper::mapFrom),
                patient = appointmentPatientModelMapper.mapFrom(patient),
                clinic = clinic?.run(clinicModelMapper::mapFrom),
                status = AppointmentDoctorStatus[status],
                statusMessage = statusMessage,
                dateUtc = date,
                comment = comment,
                service = appointmentServiceModelMapper.mapFrom(service),
                promoCodeDiscount = promoCodeDiscount,
                promoCode = promoCode,
                totalSumToPay = totalSumToPay,
                discountBanner = discountBanner?.run(appointmentBannerModelMapper::mapFrom),
                feedbackId = feedbackId,
                isOtherPerson = isOtherPerson,
                revenue = revenue,
                bonusInfo = bonusInfo?.run(appointmentBonusInfoModelMapper::mapFrom),
            )
        }

    /**
     * Inverse of mapFrom with the same null handling, so nested fields that are null stay null
     * when a model is mapped one way and back.
     */
    override fun mapTo(model: DoctorAppointmentModel) =
        with(model) {
            DoctorAppointmentRepoModel(
                id = id,
                doctor = doctor?.run(appointmentDoctorModelMapper::mapTo),
                patient = appointmentPatientModelMapper.mapTo(patient),
                clinic = clinic?.run(clinicModelMapper::mapTo),
                status = status.key,
                statusMessage = statusMessage,
                date = dateUtc,
                comment = comment,
                service = appointmentServiceModelMapper.mapTo(service),
                promoCodeDiscount = promoCodeDiscount,
                promoCode = promoCode,
                totalSumToPay = totalSumToPay,
                discountBanner = discountBanner?.run(appointmentBannerModelMapper::mapTo),
                feedbackId = feedbackId,
                isOtherPerson = isOtherPerson,
                revenue = revenue,
                bonusInfo = bonusInfo?.run(appointmentBonusInfoModelMapper::mapTo),
            )
        }
}
