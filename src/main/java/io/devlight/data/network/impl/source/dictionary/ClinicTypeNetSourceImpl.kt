/*
 * Serves clinic types through the same performRequest wrapper, with no merging of entries.
 */
package io.devlight.data.network.impl.source.dictionary

import io.devlight.data.network.impl.service.DictionaryApiService
import io.devlight.data.network.impl.source.base.BaseNetSource
import io.devlight.data.network.model.dictionary.ClinicTypeNetModel
import io.devlight.data.network.source.dictionary.base.DictionaryNetSource

class ClinicTypeNetSourceImpl(
    apiService: DictionaryApiService
) : BaseNetSource<DictionaryApiService>(apiService), DictionaryNetSource<ClinicTypeNetModel> {

    override suspend fun getAll(): List<ClinicTypeNetModel> {
        return performRequest { it.getClinicTypes() }
    }

    override suspend fun get(id: Long): ClinicTypeNetModel? {
        return performRequest {
            // The service answers with a list even for a single id, so the first element is taken,
            // or null when the list is empty.
            it.getClinicTypes(id).firstOrNull()
        }
    }
}
