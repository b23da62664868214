/*
 * Cancellation reasons, each with an integer code and an optional string resource for its title;
 * the companion maps codes back to constants through a table built once from all values.
 */
package io.devlight.appointment.chat.cancel.enums

import io.devlight.appointment.chat.R

@JvmSuppressWildcards
enum class CancelReasons(val num: Int, val nameStr: Int?){
    NONE(0, null),
    DEFAULT(1, null),
    CANCEL_SLOT(2, null),
    PLANS_CHANGED(3, R.string.consultation_cancel_reason_change_plan_title),
    NEEDS_ANOTHER_DOCTOR(4, R.string.consultation_cancel_reason_need_other_doctor_title),
    NEEDS_ANOTHER_TIME(5, R.string.consultation_cancel_reason_need_other_time_title),
    INVALID_INFORMATION(6, R.string.consultation_cancel_reason_invalid_information_title),
    NEEDS_ANOTHER_PRICE(7, R.string.consultation_cancel_reason_need_other_price_title),
    NOT_RELEVANT(8, R.string.consultation_cancel_reason_not_relevant_title),
    SLOT_BOOKED(9, null);

    override fun toString(): String = super.toString()

    companion object {
        // Keyed by num, which is unique across all ten constants, so findByValue(5) returns
        // NEEDS_ANOTHER_TIME.
        private val types = CancelReasons.values().associate { it.num to it}
        // Unknown values fall back to DEFAULT
        fun findByValue(value: Int): CancelReasons = types[value] ?: DEFAULT
    }

}
