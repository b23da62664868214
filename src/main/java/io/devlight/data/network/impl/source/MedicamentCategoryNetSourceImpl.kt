/*
 * Supplies medicament categories as a DictionaryNetSource by fetching the full list from
 * DictionaryApiService through performRequest.
 */
package io.devlight.data.network.impl.source

import io.devlight.data.network.impl.service.DictionaryApiService
import io.devlight.data.network.impl.source.base.BaseNetSource
import io.devlight.data.network.model.medicament.MedicamentCategoryNetModel
import io.devlight.data.network.source.dictionary.base.DictionaryNetSource

internal class MedicamentCategoryNetSourceImpl(
    apiService: DictionaryApiService
) : BaseNetSource<DictionaryApiService>(apiService), DictionaryNetSource<MedicamentCategoryNetModel> {

    override suspend fun getAll(): List<MedicamentCategoryNetModel> = performRequest {
        it.getMedicamentCategories()
    }

    /**
     * Returns null for every id without calling the service.
     */
    override suspend fun get(id: Long): MedicamentCategoryNetModel? = null
}
