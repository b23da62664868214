/*
 * Immutable bundle of order parameters naming a doctor, a slot, the patient's contact and personal
 * details, and an optional slot type and start time.
 */
package io.devlight.model.telemed

import io.devlight.model.telemed.slot.SlotTypesModel
import java.util.Date

/**
 * doctorId and slotId default to Long.MIN_VALUE, and birtDate defaults to the time the object is
 * built.
 */
data class MakeOrderParamModel(
    val doctorId: Long = Long.MIN_VALUE,
    val slotId: Long = Long.MIN_VALUE,
    val patientChatUserId: String? = null,
    val email: String? = null,
    val phoneNumber: String = "",
    val firstName: String = "",
    val lastName: String = "",
    val birtDate: Date = Date(),
    val forOtherPerson: Boolean = false,
    val note: String = "",
    val lang: Int = 0,
    val slotType: SlotTypesModel? = null,
    val startAt: String? = null
)
