/*
 * Fetches delivery options for a city and cart, optionally narrowed to one delivery id, by calling
 * DeliveryApiService inside performRequest from a token-aware base class that is also given a
 * TokenNetSource.
 */
package io.devlight.data.network.impl.source

import io.devlight.data.network.impl.service.DeliveryApiService
import io.devlight.data.network.impl.source.base.TokenBaseNetSource
import io.devlight.data.network.impl.source.token.TokenNetSource
import io.devlight.data.network.model.delivery.DeliveryNetModel
import io.devlight.data.network.source.DeliveryNetSource

internal class DeliveryNetSourceImpl(
    apiService: DeliveryApiService, tokenNetSource: TokenNetSource
) : TokenBaseNetSource<DeliveryApiService>(apiService, tokenNetSource), DeliveryNetSource {

    override suspend fun getDeliveries(
        cityId: Long, cartId: Long
    ): List<DeliveryNetModel> = performRequest {
        // This reads the inherited apiService property rather than a lambda argument; ids are
        // passed by name, so a change in parameter order cannot mix them up.
        apiService.getDeliveries(cityId = cityId, cartId = cartId)
    }

    override suspend fun getDeliveriesById(
        cityId: Long, cartId: Long, deliveryId: Long
    ): List<DeliveryNetModel> = performRequest {
        apiService.getDeliveriesById(cityId = cityId, cartId = cartId, deliveryId = deliveryId)
    }
}
