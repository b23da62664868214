/*
 * Extends the dictionary contract for clinic network models with a text search that can be
 * narrowed by region and city.
 */
package io.devlight.data.network.source.dictionary

import io.devlight.data.network.model.dictionary.ClinicNetModel
import io.devlight.data.network.source.dictionary.base.DictionaryNetSource

interface ClinicNetSource : DictionaryNetSource<ClinicNetModel> {

   suspend fun search(query: String, regionId: Long?, cityId: Long?): List<ClinicNetModel>
}
