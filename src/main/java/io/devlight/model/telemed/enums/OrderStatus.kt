/*
 * Gives order states fixed integer keys from 0 to 10 and attaches a companion finder constructed
 * with NEW as its second argument.
 */
package io.devlight.model.telemed.enums

import io.devlight.core.common.enumfinder.base.KeyableEnumFinder
import io.devlight.core.common.key.Keyable

enum class OrderStatus(override val key: Int) : Keyable<Int> {
    UNKNOWN(0),
    NEW(1),
    PAID(2),
    READY(3),
    IN_PROGRESS(4),
    WAITING_RECOMMENDATION(5),
    PAYOUT_REQUIRED(6),
    PAYOUT_IN_PROGRESS(7),
    FINISHED(8),
    CANCELED(9),
    REVIEW(10);

    companion object : KeyableEnumFinder<OrderStatus, Int>(OrderStatus::class.java, NEW)
}
