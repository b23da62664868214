/*
 * Declares suspend calls listing delivery models for a city and cart.
 */
package io.devlight.data.network.source

import io.devlight.data.network.model.delivery.DeliveryNetModel

interface DeliveryNetSource {
    suspend fun getDeliveries(cityId: Long, cartId: Long): List<DeliveryNetModel>
    /**
     * Still returns a list even though one delivery id is given.
     */
    suspend fun getDeliveriesById(
        cityId: Long,
        cartId: Long,
        deliveryId: Long,
    ): List<DeliveryNetModel>
}
