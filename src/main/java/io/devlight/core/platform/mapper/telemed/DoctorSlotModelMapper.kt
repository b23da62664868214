/*
 * Converts a repository doctor-slot record into the domain DoctorSlotModel. The status value is
 * resolved through DoctorSlotStatusType.get, and the doctor is handed to the injected
 * DoctorModelMapper. Each slot and each slot type is copied field by field into new domain
 * objects, with the type flags rebuilt as a FlagsModel. Only mapFrom is overridden.
 */
package io.devlight.core.platform.mapper.telemed

import io.devlight.core.common.BaseMapper
import io.devlight.data.repository.model.telemed.DoctorSlotRepoModel
import io.devlight.model.telemed.DoctorSlotModel
import io.devlight.model.telemed.DoctorSlotStatusType
import io.devlight.model.telemed.slot.FlagsModel
import io.devlight.model.telemed.slot.SlotModel
import io.devlight.model.telemed.slot.SlotTypesModel
import javax.inject.Inject

class DoctorSlotModelMapper @Inject constructor(
        private val doctorModelMapper: DoctorModelMapper
) : BaseMapper<DoctorSlotRepoModel, DoctorSlotModel>() {
    override fun mapFrom(model: DoctorSlotRepoModel): DoctorSlotModel {
        val status = DoctorSlotStatusType.get(model.status)
        val doctorModel = doctorModelMapper.mapFrom(model.doctor)
        // Both output lists keep the order and size of the input, so an empty slots or types list
        // yields an empty list.
        val slotModels = model.slots.map {
            SlotModel(
                    booked = it.booked,
                    durationSeconds = it.durationSeconds,
                    enabled = it.enabled,
                    error = it.error,
                    startAt = it.startAt
            )
        }
        val slotTypesModels = model.types.map {
            SlotTypesModel(
                    flags = FlagsModel(
                            audio = it.flags.audio,
                            text = it.flags.text,
                            video = it.flags.video
                    ),
                    price = it.price,
                    specialities = it.specialities
            )
        }

        return DoctorSlotModel(
                status = status,
                doctor = doctorModel,
                slots = slotModels,
                types = slotTypesModels
        )
    }

    /**
     * The values 1, 2 and 4 are distinct powers of two, so they can be combined with OR; for
     * example, video plus text gives 5.
     */
    companion object {
        // Flags for slots
        const val HAS_VIDEO = 1
        const val HAS_AUDIO = 2
        const val HAS_TEXT  = 4
    }
}
