/*
 * Loads clinics from the dictionary API service, running each call inside the performRequest
 * wrapper inherited from BaseNetSource. Results of getAll and get pass through metroStationsFixer,
 * which folds entries sharing an id into one, while search returns the service's list unchanged.
 */
package io.devlight.data.network.impl.source.dictionary

import io.devlight.data.network.impl.service.DictionaryApiService
import io.devlight.data.network.impl.source.base.BaseNetSource
import io.devlight.data.network.model.dictionary.ClinicNetModel
import io.devlight.data.network.source.dictionary.ClinicNetSource

class ClinicNetSourceImpl(
    apiService: DictionaryApiService
) : BaseNetSource<DictionaryApiService>(apiService), ClinicNetSource {

    // Merges clinics sharing the same id into one, combining their metro ids and stations
    private val metroStationsFixer = { rawList: List<ClinicNetModel> ->
        rawList
            .groupBy { it.id }.entries
            .mapNotNull {
                if (it.value.size == 1) {
                    it.value.firstOrNull()
                } else {
                    // Lists are joined in group order, so two entries with id 5 and metroIds [1]
                    // and [2] give [1, 2], and repeated values are kept.
                    val metroIds = it.value.flatMap(ClinicNetModel::metroIds)
                    val metroStations = it.value.flatMap(ClinicNetModel::metroStations)

                    // Groups from groupBy are never empty, so this is non-null, and every field
                    // except the two lists comes from the first entry.
                    it.value.firstOrNull()?.copy(
                        metroIds = metroIds,
                        metroStations = metroStations
                    )
                }
            }
    }

    override suspend fun getAll(): List<ClinicNetModel> {
        return performRequest {
            it.getClinics()
                .let(metroStationsFixer)
        }
    }

    override suspend fun get(id: Long): ClinicNetModel? {
        return performRequest {
            // Entries are merged before the first is taken, so repeats of the id collapse into
            // one, and the result is null if the list is empty.
            it.getClinics(id)
                .let(metroStationsFixer)
                .firstOrNull()
        }
    }

    override suspend fun search(query: String, regionId: Long?, cityId: Long?)
            : List<ClinicNetModel> {
        return performRequest { it.findClinics(query, regionId, cityId) }
    }
}
