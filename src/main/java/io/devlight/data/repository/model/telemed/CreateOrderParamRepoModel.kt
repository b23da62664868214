/*
 * Groups the inputs for creating a consultation order: doctor, patient details, note, language
 * code, start time and slot type.
 */
package io.devlight.data.repository.model.telemed

import io.devlight.data.repository.model.slot.SlotTypesParamRepoModel
import java.util.Date

data class CreateOrderParamRepoModel(
    val doctorId: Long,
    val email: String?,
    val phoneNumber: String,
    val firstName: String,
    val lastName: String,
    val birthDate: Date,
    val forOtherPerson: Boolean,
    val note: String,
    val lang: Int,
    val startAt: String?,
    val slotType: SlotTypesParamRepoModel
)
