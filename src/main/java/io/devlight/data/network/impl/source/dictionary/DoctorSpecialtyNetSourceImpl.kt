/*
 * Fetches doctor specialties the same way: both methods go through performRequest and call one
 * specialties endpoint, once without and once with an id.
 */
package io.devlight.data.network.impl.source.dictionary

import io.devlight.data.network.impl.service.DictionaryApiService
import io.devlight.data.network.impl.source.base.BaseNetSource
import io.devlight.data.network.model.dictionary.DoctorSpecialtyNetModel
import io.devlight.data.network.source.dictionary.base.DictionaryNetSource

internal class DoctorSpecialtyNetSourceImpl(
    apiService: DictionaryApiService
) : BaseNetSource<DictionaryApiService>(apiService), DictionaryNetSource<DoctorSpecialtyNetModel> {

    override suspend fun getAll(): List<DoctorSpecialtyNetModel> = performRequest {
        getDoctorSpecialties()
    }

    override suspend fun get(id: Long): DoctorSpecialtyNetModel? = performRequest {
        // firstOrNull turns an empty result into null instead of throwing.
        getDoctorSpecialties(id).firstOrNull()
    }
}
