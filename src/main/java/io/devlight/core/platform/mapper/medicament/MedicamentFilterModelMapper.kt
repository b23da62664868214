/*
 * Turns the domain medicament filter into a repository query, in that direction only.
 */
package io.devlight.core.platform.mapper.medicament

import io.devlight.core.common.BaseMapper
import io.devlight.data.repository.model.medicament.MedicamentFilterRepoModel
import io.devlight.model.medicament.MedicamentFilterModel
import io.devlight.model.medicament.MedicamentSortOrder

class MedicamentFilterModelMapper: BaseMapper<MedicamentFilterRepoModel, MedicamentFilterModel>() {

    /**
     * A missing city or region gives a null id, and an empty category list is sent as null rather
     * than an empty list. Each sort entry becomes its key paired with true for ASCENDING and false
     * for any other order. Price bounds are scaled to hundredths, so a priceFrom of 25 is sent as
     * 2500, while a null bound stays null.
     */
    override fun mapTo(model: MedicamentFilterModel): MedicamentFilterRepoModel {
        return MedicamentFilterRepoModel(
            search = model.search,
            cityId = model.city?.id,
            regionId = model.region?.id,
            categoryList = model.categoryList.takeIf { it.isNotEmpty() }?.map { it.id },
            sortPriorityList = model.sortPriorityList.map { it.first.key to (it.second == MedicamentSortOrder.ASCENDING) },
            isAvailable = model.isAvailable,
            priceFrom = model.priceFrom?.times(100L),
            priceTo = model.priceTo?.times(100L) ?: null,
            page = model.page,
            perPage = model.perPage,
        )
    }
}
