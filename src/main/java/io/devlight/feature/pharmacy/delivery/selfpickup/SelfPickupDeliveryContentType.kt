/*
 * Integer codes for the map and list content views.
 */
package io.devlight.feature.pharmacy.delivery.selfpickup

object SelfPickupDeliveryContentType {
    const val MAP = 0
    const val LIST = 1
}
