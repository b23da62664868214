/*
 * Fetches doctor employment type dictionary entries over the network, either all at once or by id,
 * wrapping each call in the inherited performRequest.
 */
package io.devlight.data.network.impl.source.dictionary

import io.devlight.data.network.impl.service.DictionaryApiService
import io.devlight.data.network.impl.source.base.BaseNetSource
import io.devlight.data.network.model.dictionary.DoctorEmploymentTypeNetModel
import io.devlight.data.network.source.dictionary.base.DictionaryNetSource

internal class DoctorEmploymentTypeNetSourceImpl(
    apiService: DictionaryApiService
) : BaseNetSource<DictionaryApiService>(apiService), DictionaryNetSource<DoctorEmploymentTypeNetModel> {

    override suspend fun getAll(): List<DoctorEmploymentTypeNetModel> = performRequest {
        getDoctorEmploymentTypes()
    }

    override suspend fun get(id: Long): DoctorEmploymentTypeNetModel? = performRequest {
        // The id lookup reuses the list endpoint; an empty response yields null and any entries
        // after the first are dropped.
        getDoctorEmploymentTypes(id).firstOrNull()
    }
}
