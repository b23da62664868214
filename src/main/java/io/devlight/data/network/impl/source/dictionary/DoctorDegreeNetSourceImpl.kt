/*
 * Reads doctor degree types from the dictionary API, with both methods going through
 * performRequest.
 */
package io.devlight.data.network.impl.source.dictionary

import io.devlight.data.network.impl.service.DictionaryApiService
import io.devlight.data.network.impl.source.base.BaseNetSource
import io.devlight.data.network.model.dictionary.DoctorDegreeNetModel
import io.devlight.data.network.source.dictionary.base.DictionaryNetSource

internal class DoctorDegreeNetSourceImpl(
    apiService: DictionaryApiService
) : BaseNetSource<DictionaryApiService>(apiService), DictionaryNetSource<DoctorDegreeNetModel> {
    override suspend fun getAll(): List<DoctorDegreeNetModel> =
        performRequest { getDoctorDegreeTypes() }

    /**
     * Calls the list endpoint with the id and returns its first element, or null when the list
     * comes back empty.
     */
    override suspend fun get(id: Long): DoctorDegreeNetModel? =
        performRequest { getDoctorDegreeTypes(id).firstOrNull() }
}
