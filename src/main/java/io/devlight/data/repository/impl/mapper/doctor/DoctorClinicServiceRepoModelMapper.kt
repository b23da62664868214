/*
 * Converts a clinic service, with its price, bonus, time slots and next appointment date, between
 * network and repository forms. Time slots are delegated to the injected TimeSlotRepoModelMapper.
 * The network-to-repository direction fills in defaults, while the reverse direction copies values
 * back unchanged.
 */
package io.devlight.data.repository.impl.mapper.doctor

import io.devlight.data.network.model.TimeSlotNetModel
import io.devlight.data.network.model.doctor.DoctorClinicServiceNetModel
import io.devlight.data.repository.impl.mapper.base.BaseRepoMapper
import io.devlight.data.repository.model.TimeSlotRepoModel
import io.devlight.data.repository.model.doctor.DoctorClinicServiceRepoModel

class DoctorClinicServiceRepoModelMapper(
    private val timeSlotModelMapper: TimeSlotRepoModelMapper
) : BaseRepoMapper<DoctorClinicServiceRepoModel, Any, DoctorClinicServiceNetModel>() {

    /**
     * A missing bonus becomes 0L. A service read with no bonus is therefore sent back with 0
     * rather than null.
     */
    override fun mapNetToRepo(netModel: DoctorClinicServiceNetModel): DoctorClinicServiceRepoModel {
        return DoctorClinicServiceRepoModel(
            id = netModel.id,
            name = netModel.name,
            price = netModel.price,
            bonus = netModel.bonus ?: 0L,
            isPriceFrom = netModel.isPriceFrom,
            timeSlots = timeSlotModelMapper.mapNetToRepo(netModel.timeSlots),
            // A zero timestamp is treated as no date
            nextAppointmentUtcDate = netModel.nextAppointmentUtcDate.takeIf {
                // Example: a date whose time is 0 ms fails this test, so takeIf returns null. A
                // date at 1 ms passes and is kept as is.
                it != null && it.time != 0L
            }
        )
    }

    override fun mapRepoToNet(repoModel: DoctorClinicServiceRepoModel): DoctorClinicServiceNetModel {
        return DoctorClinicServiceNetModel (
            id = repoModel.id,
            name = repoModel.name,
            price = repoModel.price,
            bonus = repoModel.bonus,
            isPriceFrom = repoModel.isPriceFrom,
            timeSlots = timeSlotModelMapper.mapRepoToNet(repoModel.timeSlots),
            nextAppointmentUtcDate = repoModel.nextAppointmentUtcDate
        )
    }
}
