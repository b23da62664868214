/*
 * Adds to the dictionary contract a Flow that emits the list of pharmacy order cancel reasons.
 */
package io.devlight.data.repository.dictionary

import io.devlight.data.repository.model.dictionary.PharmacyOrderCancelReasonRepoModel
import kotlinx.coroutines.flow.Flow

interface PharmacyOrderCancelReasonRepository : DictionaryRepository<PharmacyOrderCancelReasonRepoModel> {
    fun observeCancelReasonList(): Flow<List<PharmacyOrderCancelReasonRepoModel>>
}
