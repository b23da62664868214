/*
 * Copies a time slot's id, start and end hours, cabinet and room field for field between the local
 * model and the repository model, with no conversion, so each direction exactly undoes the other.
 * The appointment draft mapper uses it for its nested time slot.
 */
package io.devlight.data.repository.impl.mapper.appointment.create

import io.devlight.data.local.model.appoitment.doctor.TimeSlotLocalModel
import io.devlight.data.repository.impl.mapper.base.BaseRepoMapper
import io.devlight.data.repository.model.TimeSlotRepoModel

class DoctorAppointmentCreateDataTimeSlotModelMapper :
    BaseRepoMapper<TimeSlotRepoModel, TimeSlotLocalModel, Any>() {
    override fun mapDbToRepo(dbModel: TimeSlotLocalModel): TimeSlotRepoModel {
        return TimeSlotRepoModel(
            id = dbModel.id,
            startHour = dbModel.startHour,
            endHour = dbModel.endHour,
            cabinet = dbModel.cabinet,
            room = dbModel.room
        )
    }

    override fun mapRepoToDb(repoModel: TimeSlotRepoModel): TimeSlotLocalModel {
        return TimeSlotLocalModel(
            id = repoModel.id,
            startHour = repoModel.startHour,
            endHour = repoModel.endHour,
            cabinet = repoModel.cabinet,
            room = repoModel.room,
        )
    }
}
