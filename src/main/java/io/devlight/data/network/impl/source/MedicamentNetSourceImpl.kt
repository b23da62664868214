/*
 * Implements MedicamentNetSource by forwarding each medicament query to MedicamentApiService
 * through performRequest, which is inherited from TokenBaseNetSource and built with the API
 * service and the token source. Each method is a single request with no state shared between
 * calls: one drug by id and city, a filtered page of drugs, and category ids for a city.
 */
package io.devlight.data.network.impl.source

import io.devlight.data.network.impl.service.MedicamentApiService
import io.devlight.data.network.impl.source.base.TokenBaseNetSource
import io.devlight.data.network.impl.source.token.TokenNetSource
import io.devlight.data.network.model.base.response.ResponseNetModel
import io.devlight.data.network.model.medicament.MedicamentFilterNetModel
import io.devlight.data.network.model.medicament.MedicamentListResponseNetModel
import io.devlight.data.network.model.medicament.MedicamentNetModel
import io.devlight.data.network.source.MedicamentNetSource

internal class MedicamentNetSourceImpl(
    apiService: MedicamentApiService,
    tokenNetSource: TokenNetSource
) : TokenBaseNetSource<MedicamentApiService>(
    apiService = apiService,
    tokenSource = tokenNetSource
), MedicamentNetSource
{
    override suspend fun getMedicament(
        id: Long,
        cityId: Long
    ): MedicamentNetModel = performRequest {
        it.getMedicament(
            drugId = id,
            cityId = cityId,
        )
    }

    override suspend fun getMedicaments(
        medicamentFilterNetModel: MedicamentFilterNetModel
    ): ResponseNetModel<MedicamentListResponseNetModel> = performRequest {

        with(medicamentFilterNetModel) {
            // Filter fields map one to one onto query parameters. A null or empty categoryList
            // sends no category ids at all, while a list such as [3, 7] is sent as the single
            // string "3,7". Sorting uses the filter's sortPriorityQuery.
            it.getMedicaments(
                search = search,
                // Falls back to city 1 when the filter has no city
                cityId = cityId ?: 1L,
                categoryIds = categoryList?.takeIf {list ->
                    list.isNotEmpty()
                }?.joinToString(separator = ","),
                priceFrom = priceFrom,
                priceTo = priceTo,
                isAvailable = isAvailable,
                page = page,
                perPage = perPage,
                sort = sortPriorityQuery
            )
        }
    }

    override suspend fun getMedicamentCategories(
        cityId: Long,
        parentId: Long?,
        isPopular: Boolean?
    ): List<Long> = performRequest {
        // Null parentId or isPopular values are passed to the service unchanged.
        it.getMedicamentCategories(
            cityId = cityId,
            parentId = parentId,
            isPopular = isPopular
        )
    }
}
