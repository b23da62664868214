/*
 * Maps pharmacy order statuses to integer keys. The companion finder looks statuses up by key and
 * is given CREATED as its default.
 */
package io.devlight.model.order.pharmacy

import androidx.annotation.Keep
import io.devlight.core.common.enumfinder.base.KeyableEnumFinder
import io.devlight.core.common.key.Keyable

@Keep
enum class OrderPharmacyStatus(override val key: Int) : Keyable<Int> {
    CREATED(1),
    WAITING(2),
    CANCELLED(3),
    RECEIVED(4),
    PROCESSING(5),
    PRE_ORDER(7);

    companion object : KeyableEnumFinder<OrderPharmacyStatus, Int>(OrderPharmacyStatus::class.java, CREATED)

}
