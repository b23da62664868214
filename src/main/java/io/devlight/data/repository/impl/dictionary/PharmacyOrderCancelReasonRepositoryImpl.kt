/*
 * Gives pharmacy order cancel reasons the shared dictionary repository behaviour plus a live list
 * query. The query reads only the local database stream and converts it with the mapper held by
 * the base class.
 */
package io.devlight.data.repository.impl.dictionary

import io.devlight.data.database.model.dictionary.PharmacyOrderCancelReasonDbModel
import io.devlight.data.database.source.PharmacyOrderCancelReasonDbSource
import io.devlight.data.network.model.dictionary.PharmacyOrderCancelReasonNetModel
import io.devlight.data.network.source.dictionary.base.DictionaryNetSource
import io.devlight.data.repository.dictionary.PharmacyOrderCancelReasonRepository
import io.devlight.data.repository.impl.mapper.dictionary.PharmacyOrderCancelReasonRepoModelMapper
import io.devlight.data.repository.model.dictionary.PharmacyOrderCancelReasonRepoModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * The database source is passed on to the base and also kept as a private property typed as
 * PharmacyOrderCancelReasonDbSource, the type that exposes observeCancelReasonList.
 */
class PharmacyOrderCancelReasonRepositoryImpl(
    private val dbSource: PharmacyOrderCancelReasonDbSource,
    netSource: DictionaryNetSource<PharmacyOrderCancelReasonNetModel>,
    mapperRepo: PharmacyOrderCancelReasonRepoModelMapper,
) : DictionaryRepositoryImpl<PharmacyOrderCancelReasonRepoModel, PharmacyOrderCancelReasonDbModel, PharmacyOrderCancelReasonNetModel>(
    dbSource, netSource, mapperRepo
), PharmacyOrderCancelReasonRepository {

    /**
     * Flow.map runs the mapper on each emitted list, so the result updates whenever the database
     * source emits again.
     */
    override fun observeCancelReasonList(): Flow<List<PharmacyOrderCancelReasonRepoModel>> = dbSource
        .observeCancelReasonList()
        .map { mapper.mapDbToRepo(it) }
}
