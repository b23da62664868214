/*
 * Loads laboratory appointment cancel reasons as a dictionary source; get and getAll share one
 * endpoint and differ only in whether an id is passed, and each runs inside performRequest.
 */
package io.devlight.data.network.impl.source.dictionary

import io.devlight.data.network.impl.service.DictionaryApiService
import io.devlight.data.network.impl.source.base.BaseNetSource
import io.devlight.data.network.model.dictionary.LaboratoryAppointmentCancelReasonNetModel
import io.devlight.data.network.source.dictionary.base.DictionaryNetSource

internal class LaboratoryAppointmentCancelReasonNetSourceImpl(
    apiService: DictionaryApiService
) : BaseNetSource<DictionaryApiService>(apiService), DictionaryNetSource<LaboratoryAppointmentCancelReasonNetModel> {

    override suspend fun get(id: Long): LaboratoryAppointmentCancelReasonNetModel? = performRequest {
        // Returns null when the response list is empty, because the endpoint answers with a list
        // even for a single id.
        getLaboratoryAppointmentCancelReasons(id).firstOrNull()
    }

    override suspend fun getAll(): List<LaboratoryAppointmentCancelReasonNetModel> = performRequest {
        getLaboratoryAppointmentCancelReasons()
    }
}
