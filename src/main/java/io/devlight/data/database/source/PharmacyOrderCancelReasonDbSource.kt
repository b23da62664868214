/*
 * Adds a streaming view of pharmacy order cancel reasons to the dictionary source.
 */
package io.devlight.data.database.source

import io.devlight.data.database.model.dictionary.PharmacyOrderCancelReasonDbModel
import kotlinx.coroutines.flow.Flow

interface PharmacyOrderCancelReasonDbSource : DictionaryDbSource<PharmacyOrderCancelReasonDbModel> {

    /**
     * Returns a Flow instead of a one-shot suspend read.
     */
    fun observeCancelReasonList(): Flow<List<PharmacyOrderCancelReasonDbModel>>
}
