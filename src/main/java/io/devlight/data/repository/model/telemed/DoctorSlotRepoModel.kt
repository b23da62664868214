/*
 * Groups one doctor with their slots, the slot types and a status.
 */
package io.devlight.data.repository.model.telemed

import io.devlight.data.repository.model.doctor.DoctorRepoModel
import io.devlight.data.repository.model.slot.SlotRepoModel
import io.devlight.data.repository.model.slot.SlotTypesRepoModel

/**
 * This is not a data class, so equals compares references only.
 */
class DoctorSlotRepoModel(
    val status: Int,
    val doctor: DoctorRepoModel,
    val slots: List<SlotRepoModel>,
    val types: List<SlotTypesRepoModel>
)
