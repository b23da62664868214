/*
 * Converts a pharmacies network response into its repository model by mapping each network
 * pharmacy to a Pharmacy, in list order. Only mapNetToRepo is overridden.
 */
package io.devlight.data.repository.impl.mapper.telemed

import io.devlight.data.network.model.telemed.apteka.MobMedicinePharmaciesResponseNetModel
import io.devlight.data.repository.impl.mapper.base.BaseRepoMapper
import io.devlight.data.repository.model.telemed.MobMedicinePharmaciesRepoModel
import io.devlight.data.repository.model.telemed.Pharmacy

class MobMedicinePharmaciesRepoModelMapper :
    BaseRepoMapper<MobMedicinePharmaciesRepoModel, Any, MobMedicinePharmaciesResponseNetModel>() {
    override fun mapNetToRepo(
        netModel: MobMedicinePharmaciesResponseNetModel
    ): MobMedicinePharmaciesRepoModel {
        with(netModel) {
            return MobMedicinePharmaciesRepoModel(
                pharmacies.map { pharmacy ->
                    Pharmacy(
                        pharmacy.address,
                        pharmacy.id,
                        pharmacy.imageUrl,
                        pharmacy.lat,
                        pharmacy.lon,
                        pharmacy.name,
                        pharmacy.price,
                        pharmacy.quantity,
                        pharmacy.schedule
                    )
                }
            )
        }
    }
}
