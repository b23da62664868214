/*
 * Converts a whole doctor appointment between its network and repository forms by passing nested
 * objects to five injected mappers for doctor, patient, service, banner and bonus info, and
 * copying scalar fields such as status, date, promo data and sums directly. The two directions
 * mirror each other field for field, so the same injected mappers serve both. Optional nested
 * parts (doctor, clinic, banner, bonus info) are null-checked with ?.let, while patient and
 * service are mapped unconditionally. The clinic is the one nested part built here rather than by
 * a mapper, and only its id crosses the boundary.
 */
package io.devlight.data.repository.impl.mapper.appointment.response.doctor

import io.devlight.data.network.model.appointment.response.doctor.DoctorAppointmentNetModel
import io.devlight.data.repository.impl.mapper.appointment.response.AppointmentBannerRepoModelMapper
import io.devlight.data.repository.impl.mapper.appointment.response.AppointmentDoctorRepoModelMapper
import io.devlight.data.repository.impl.mapper.appointment.response.AppointmentPatientRepoModelMapper
import io.devlight.data.repository.impl.mapper.appointment.response.AppointmentServiceRepoModelMapper
import io.devlight.data.repository.impl.mapper.base.BaseRepoMapper
import io.devlight.data.repository.impl.mapper.loyalty.appointment.bonus.AppointmentBonusInfoRepoModelMapper
import io.devlight.data.repository.model.appointment.response.doctor.DoctorAppointmentRepoModel
import io.devlight.data.repository.model.dictionary.ClinicRepoModel

class DoctorAppointmentRepoModelMapper(
        private val appointmentDoctorModelMapper: AppointmentDoctorRepoModelMapper,
        private val appointmentPatientModelMapper: AppointmentPatientRepoModelMapper,
        private val appointmentServiceModelMapper: AppointmentServiceRepoModelMapper,
        private val appointmentBannerModelMapper: AppointmentBannerRepoModelMapper,
        private val appointmentBonusInfoModelMapper: AppointmentBonusInfoRepoModelMapper
) :
        BaseRepoMapper<DoctorAppointmentRepoModel, Nothing?, DoctorAppointmentNetModel>() {

    /**
     * Optional parts map to null when absent, e.g. an appointment with clinicId 12 and no doctor
     * yields clinic ClinicRepoModel(12) and doctor null; patient and service use plain let, so
     * their network values go straight to their mappers with no null check.
     */
    override fun mapNetToRepo(netModel: DoctorAppointmentNetModel): DoctorAppointmentRepoModel {
        return with(netModel) {
            DoctorAppointmentRepoModel(
                    id = id,
                    doctor = doctor?.let { appointmentDoctorModelMapper.mapNetToRepo(it) },
                    patient = patient.let { appointmentPatientModelMapper.mapNetToRepo(it) },
                    clinic = clinicId?.let { ClinicRepoModel(it) },
                    status = status,
                    statusMessage = statusMessage,
                    date = date,
                    comment = comment,
                    service = service.let { appointmentServiceModelMapper.mapNetToRepo(it) },
                    promoCode = promoCode,
                    promoCodeDiscount = promoCodeDiscount,
                    totalSumToPay = totalSumToPay,
                    discountBanner = discountBanner?.let {
                        appointmentBannerModelMapper.mapNetToRepo(
                                it
                        )
                    },
                    feedbackId = feedbackId,
                    isOtherPerson = isOtherPerson,
                    revenue = revenue,
                    bonusInfo = bonusInfo?.let {
                        // Bonus info is mapped by AppointmentBonusInfoRepoModelMapper from the
                        // loyalty package, and only non-null bonus info reaches it.
                        appointmentBonusInfoModelMapper.mapNetToRepo(
                                it
                        )
                    }
            )
        }
    }

    /**
     * Inverse of mapNetToRepo: the clinic collapses back to clinic?.id, so a null clinic gives a
     * null clinicId and a clinic model contributes nothing but its id.
     */
    override fun mapRepoToNet(repoModel: DoctorAppointmentRepoModel): DoctorAppointmentNetModel {
        return with(repoModel) {
            DoctorAppointmentNetModel(
                    id = id,
                    doctor = doctor?.let { appointmentDoctorModelMapper.mapRepoToNet(it) },
                    patient = patient.let { appointmentPatientModelMapper.mapRepoToNet(it) },
                    clinicId = clinic?.id,
                    status = status,
                    statusMessage = statusMessage,
                    date = date,
                    comment = comment,
                    service = service.let { appointmentServiceModelMapper.mapRepoToNet(it) },
                    promoCode = promoCode,
                    promoCodeDiscount = promoCodeDiscount,
                    totalSumToPay = totalSumToPay,
                    discountBanner = discountBanner?.let {
                        appointmentBannerModelMapper.mapRepoToNet(
                                it
                        )
                    },
                    feedbackId = feedbackId,
                    isOtherPerson = isOtherPerson,
                    revenue = revenue,
                    bonusInfo = bonusInfo?.let {
                        appointmentBonusInfoModelMapper.mapRepoToNet(
                                it
                        )
                    }
            )
        }
    }
}
