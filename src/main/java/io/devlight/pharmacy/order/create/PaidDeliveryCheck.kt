/*
 * Reports whether an order has paid delivery.
 */
package io.devlight.pharmacy.order.create

import androidx.arch.core.util.Function

import io.devlight.model.delivery.DeliveryType
import io.devlight.model.order.pharmacy.PharmacyOrderModel

internal class PaidDeliveryCheck : Function<PharmacyOrderModel?, Boolean> {
  /**
   * Returns true only for a non-self delivery type with cost above zero. A null order, null
   * deliveryInfo or a cost of 0 gives false.
   */
  override fun apply(input: PharmacyOrderModel?): Boolean = input?.deliveryInfo?.run {
    deliveryType != DeliveryType.SELF_DELIVERY && cost > 0
  } ?: false
}
