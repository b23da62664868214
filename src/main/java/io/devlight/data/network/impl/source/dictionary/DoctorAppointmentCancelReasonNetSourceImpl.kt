/*
 * Reads appointment cancel reasons from the dictionary API, with each call wrapped in the base
 * class's performRequest.
 */
package io.devlight.data.network.impl.source.dictionary

import io.devlight.data.network.impl.service.DictionaryApiService
import io.devlight.data.network.impl.source.base.BaseNetSource
import io.devlight.data.network.model.dictionary.DoctorAppointmentCancelReasonNetModel
import io.devlight.data.network.source.dictionary.base.DictionaryNetSource

internal class DoctorAppointmentCancelReasonNetSourceImpl(
    apiService: DictionaryApiService
) : BaseNetSource<DictionaryApiService>(apiService), DictionaryNetSource<DoctorAppointmentCancelReasonNetModel> {
    /**
     * Reuses the list endpoint, passing the id; an empty result gives null, and any entries after
     * the first are dropped.
     */
    override suspend fun get(id: Long): DoctorAppointmentCancelReasonNetModel? =
        performRequest { getDoctorAppointmentCancelReasons(id).firstOrNull() }

    override suspend fun getAll(): List<DoctorAppointmentCancelReasonNetModel> =
        performRequest { getDoctorAppointmentCancelReasons() }
}
