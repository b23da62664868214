/*
 * Declares suspend calls to list a city's laboratories, optionally by search query, and fetch one
 * by id.
 */
package io.devlight.data.network.source

import io.devlight.data.network.model.laboratory.LaboratoryNetModel

interface LaboratoryNetSource {

    suspend fun getLaboratories(cityId: Long, query: String?): List<LaboratoryNetModel>

    suspend fun getLaboratory(cityId: Long, laboratoryId: Long): LaboratoryNetModel
}
