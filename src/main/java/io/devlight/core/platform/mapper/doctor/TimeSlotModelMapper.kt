/*
 * Copies a time slot field by field between TimeSlotRepoModel and TimeSlotModel in both
 * directions, with no nested mappers and no conversion of startHour, endHour, cabinet or room.
 * ClinicServiceModelMapper uses it for a service's time slots.
 */
package io.devlight.core.platform.mapper.doctor

import io.devlight.core.common.BaseMapper
import io.devlight.data.repository.model.TimeSlotRepoModel
import io.devlight.model.TimeSlotModel

class TimeSlotModelMapper : BaseMapper<TimeSlotRepoModel, TimeSlotModel>() {

    override fun mapTo(model: TimeSlotModel): TimeSlotRepoModel {
        return with(model) {
            TimeSlotRepoModel(
                id = id,
                startHour = startHour,
                endHour = endHour,
                cabinet = cabinet,
                room = room
            )
        }
    }

    override fun mapFrom(model: TimeSlotRepoModel): TimeSlotModel {
        return with(model) {
            TimeSlotModel(
                id = id,
                startHour = startHour,
                endHour = endHour,
                cabinet = cabinet,
                room = room
            )
        }
    }
}
