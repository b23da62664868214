/*
 * Reads doctor categories from the dictionary API through performRequest, using one list endpoint
 * for both lookups.
 */
package io.devlight.data.network.impl.source.dictionary

import io.devlight.data.network.impl.service.DictionaryApiService
import io.devlight.data.network.impl.source.base.BaseNetSource
import io.devlight.data.network.model.dictionary.DoctorCategoryNetModel
import io.devlight.data.network.source.dictionary.base.DictionaryNetSource

internal class DoctorCategoryNetSourceImpl(
    apiService: DictionaryApiService
) : BaseNetSource<DictionaryApiService>(apiService), DictionaryNetSource<DoctorCategoryNetModel> {

    override suspend fun getAll(): List<DoctorCategoryNetModel> =
        performRequest { getDoctorCategories() }

    /**
     * Calls the same endpoint with the id; firstOrNull turns an empty list into null rather than
     * throwing.
     */
    override suspend fun get(id: Long): DoctorCategoryNetModel? =
        performRequest { getDoctorCategories(id).firstOrNull() }
}
