/*
 * Converts a clinic service between DoctorClinicServiceRepoModel and DoctorClinicServiceModel.
 * Price, bonus, the price-from flag and the date are copied unchanged, and time slots are
 * delegated to TimeSlotModelMapper in the matching direction. ClinicModelMapper calls this for a
 * clinic's services, so a change here affects every clinic conversion.
 */
package io.devlight.core.platform.mapper.doctor

import io.devlight.core.common.BaseMapper
import io.devlight.data.repository.model.doctor.DoctorClinicServiceRepoModel
import io.devlight.model.doctor.DoctorClinicServiceModel

class ClinicServiceModelMapper(private val timeSlotModelMapper: TimeSlotModelMapper) :
    BaseMapper<DoctorClinicServiceRepoModel, DoctorClinicServiceModel>() {

    override fun mapTo(model: DoctorClinicServiceModel): DoctorClinicServiceRepoModel {
        return with(model) {
            DoctorClinicServiceRepoModel(
                id = id,
                name = name,
                price = price,
                bonus = bonus,
                isPriceFrom = isPriceFrom,
                timeSlots = timeSlotModelMapper.mapTo(timeSlots),
                nextAppointmentUtcDate = nextAppointmentUtcDate
            )
        }
    }

    /**
     * nextAppointmentUtcDate is passed through as it is, with no time zone conversion in either
     * direction.
     */
    override fun mapFrom(model: DoctorClinicServiceRepoModel): DoctorClinicServiceModel {
        return with(model) {
            DoctorClinicServiceModel(
                id = id,
                name = name,
                price = price,
                bonus = bonus,
                isPriceFrom = isPriceFrom,
                timeSlots = timeSlotModelMapper.mapFrom(timeSlots),
                nextAppointmentUtcDate = nextAppointmentUtcDate
            )
        }
    }
}
