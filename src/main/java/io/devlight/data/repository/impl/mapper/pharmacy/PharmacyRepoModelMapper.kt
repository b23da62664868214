/*
 * Turns a pharmacy received from the network into its repository model, copying address, location,
 * schedule, pricing and identity fields directly.
 */
package io.devlight.data.repository.impl.mapper.pharmacy

import io.devlight.data.network.model.pharmacy.PharmacyNetModel
import io.devlight.data.repository.impl.mapper.base.BaseRepoMapper
import io.devlight.data.repository.impl.mapper.medicament.MedicamentRepoModelMapper
import io.devlight.data.repository.model.pharmacy.PharmacyRepoModel

/**
 * The injected mapper handles the drugs field, which is the only nested conversion in this class.
 */
class PharmacyRepoModelMapper(
    private val medicamentRepoModelMapper: MedicamentRepoModelMapper,
) : BaseRepoMapper<PharmacyRepoModel, Any, PharmacyNetModel>() {

    override fun mapNetToRepo(netModel: PharmacyNetModel): PharmacyRepoModel {
        // A null drugs stays null through ?.let; otherwise the whole value goes to the medicament
        // mapper's mapNetToRepo. No other field is transformed, so distance and totalSum keep
        // whatever values the network model holds.
        return PharmacyRepoModel(
            address = netModel.address,
            bookingInfo = netModel.bookingInfo,
            distance = netModel.distance,
            drugs = netModel.drugs?.let { medicamentRepoModelMapper.mapNetToRepo(it) },
            id = netModel.id,
            image = netModel.image,
            integrationId = netModel.integrationId,
            lat = netModel.lat,
            lon = netModel.lon,
            name = netModel.name,
            schedule = netModel.schedule,
            totalSum = netModel.totalSum,
        )
    }
}
