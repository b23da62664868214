/*
 * Builds the network filter from the repository filter. The search, location, category,
 * availability, price range and paging fields are copied as they are, and the list of sort
 * priorities is folded into one query string.
 */
package io.devlight.data.repository.impl.mapper.medicament

import io.devlight.data.network.model.medicament.MedicamentFilterNetModel
import io.devlight.data.repository.impl.mapper.base.BaseRepoMapper
import io.devlight.data.repository.model.medicament.MedicamentFilterRepoModel

class MedicamentFilterRepoModelMapper : BaseRepoMapper<
        MedicamentFilterRepoModel,
        Any,
        MedicamentFilterNetModel,
        >() {

    override fun mapRepoToNet(repoModel: MedicamentFilterRepoModel): MedicamentFilterNetModel {
        return MedicamentFilterNetModel(
            search = repoModel.search,
            cityId = repoModel.cityId,
            regionId = repoModel.regionId,
            categoryList = repoModel.categoryList,
            // "key=true&key2=false", or null when there is nothing to sort by
            sortPriorityQuery = repoModel.sortPriorityList?.takeIf {
                // An empty list is treated like a missing one. Otherwise each entry is split into
                // key and direction, so [(price, true), (name, false)] joins into
                // price=true&name=false.
                it.isNotEmpty()
            }?.toMutableList()?.joinToString("&") { (key, ascending) ->
                "$key=$ascending"
            },
            isAvailable = repoModel.isAvailable,
            priceFrom = repoModel.priceFrom,
            priceTo = repoModel.priceTo,
            page = repoModel.page,
            perPage = repoModel.perPage,
        )
    }
}
