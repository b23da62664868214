/*
 * Maps integer codes 1 to 3 to delivery kinds. Its companion finder is built over this class with
 * DEPARTMENT as its default.
 */
package io.devlight.model.delivery

import io.devlight.core.common.enumfinder.base.KeyableEnumFinder
import io.devlight.core.common.key.Keyable

enum class DeliveryType(override val key: Int) : Keyable<Int> {
    SELF_DELIVERY(1),
    COURIER(2),
    DEPARTMENT(3);

    companion object : KeyableEnumFinder<DeliveryType, Int>(DeliveryType::class.java, DEPARTMENT)
}
