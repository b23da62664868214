/*
 * Integer indexes for the distance and cost tabs.
 */
package io.devlight.feature.pharmacy.delivery.selfpickup

object SelfPickupDeliveryTabType {
    const val TAB_DISTANCE = 0
    const val TAB_COST = 1
}
