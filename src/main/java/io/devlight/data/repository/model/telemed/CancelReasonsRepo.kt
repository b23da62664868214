/*
 * Maps the integer codes 0 to 9 onto cancellation reasons and looks a reason up by its code;
 * integers with no entry resolve to DEFAULT.
 */
package io.devlight.data.repository.model.telemed

enum class CancelReasonsRepo(val num: Int) {
    NONE(0),
    DEFAULT(1),
    CANCEL_SLOT(2),
    PLANS_CHANGED(3),
    NEEDS_ANOTHER_DOCTOR(4),
    NEEDS_ANOTHER_TIME(5),
    INVALID_INFORMATION(6),
    NEEDS_ANOTHER_PRICE(7),
    NOT_RELEVANT(8),
    SLOT_BOOKED(9);

    companion object {
        /**
         * Built once when the companion object initializes; every num is distinct, so associateBy
         * drops no entry, e.g. findByValue(0) gives NONE while findByValue(42) gives DEFAULT.
         */
        private val types: Map<Int, CancelReasonsRepo> = values().associateBy(CancelReasonsRepo::num)

        // Unknown values fall back to DEFAULT
        fun findByValue(value: Int) = types[value] ?: DEFAULT
    }
}
