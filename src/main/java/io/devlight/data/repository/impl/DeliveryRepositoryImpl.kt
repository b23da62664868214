/*
 * Fetches delivery options from the network source for a given city and cart, then converts the
 * raw result into repository models through the injected mapper; no state is kept between calls.
 */
package io.devlight.data.repository.impl

import io.devlight.data.network.source.DeliveryNetSource
import io.devlight.data.repository.DeliveryRepository
import io.devlight.data.repository.impl.mapper.delivery.DeliveryRepoModelMapper
import io.devlight.data.repository.model.delivery.DeliveryRepoModel

class DeliveryRepositoryImpl(
    private val netSource: DeliveryNetSource,
    private val mapper: DeliveryRepoModelMapper
) : DeliveryRepository {

    override suspend fun getDeliveries(cityId: Long, cartId: Long): List<DeliveryRepoModel> {
        return mapper.mapNetToRepo(netSource.getDeliveries(cityId, cartId))
    }

    /**
     * Same path as getDeliveries, with deliveryId added to the network call; the result is still a
     * list rather than a single item.
     */
    override suspend fun getDeliveriesById(cityId: Long, cartId: Long, deliveryId: Long): List<DeliveryRepoModel> {
        return mapper.mapNetToRepo(netSource.getDeliveriesById(cityId, cartId, deliveryId))
    }
}
