/*
 * Lists delivery options for a cart in a city, either all of them or those matched by one delivery
 * id.
 */
package io.devlight.data.repository

import io.devlight.data.repository.model.delivery.DeliveryRepoModel

interface DeliveryRepository {

    suspend fun getDeliveries(cityId: Long, cartId: Long): List<DeliveryRepoModel>

    suspend fun getDeliveriesById(
        cityId: Long,
        cartId: Long,
        deliveryId: Long
    ): List<DeliveryRepoModel>
}
