/*
 * Turns a medicine-analogs network response into its repository model. It maps every network
 * medicine to a Medicine, field by field, and keeps the list order. Only mapNetToRepo is
 * overridden.
 */
package io.devlight.data.repository.impl.mapper.telemed

import io.devlight.data.network.model.telemed.apteka.MobMedicineAnalogsResponseNetModel
import io.devlight.data.repository.impl.mapper.base.BaseRepoMapper
import io.devlight.data.repository.model.telemed.Medicine
import io.devlight.data.repository.model.telemed.MobMedicineAnalogsRepoModel

class MobMedicineAnalogsRepoModelMapper :
    BaseRepoMapper<MobMedicineAnalogsRepoModel, Any, MobMedicineAnalogsResponseNetModel>() {
    override fun mapNetToRepo(netModel: MobMedicineAnalogsResponseNetModel): MobMedicineAnalogsRepoModel {
        with(netModel) {
            return MobMedicineAnalogsRepoModel(
                medicines.map { medicine ->
                    Medicine(
                        medicine.id,
                        medicine.imageUrl,
                        medicine.maxPrice,
                        medicine.minPrice,
                        medicine.maxPriceCents,
                        medicine.minPriceCents,
                        medicine.name,
                        medicine.isAvailable,
                        medicine.availableAffiliates
                    )
                }
            )
        }
    }
}
