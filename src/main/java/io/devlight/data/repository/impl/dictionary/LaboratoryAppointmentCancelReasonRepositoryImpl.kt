/*
 * Gives laboratory appointment cancel reasons the shared dictionary repository behaviour and adds
 * a live query over them. The list reaches callers from the local database stream, turned into
 * repository models by the base class's mapper, not from the network source.
 */
package io.devlight.data.repository.impl.dictionary

import io.devlight.data.database.model.dictionary.LaboratoryAppointmentCancelReasonDbModel
import io.devlight.data.database.source.LaboratoryAppointmentCancelReasonDbSource
import io.devlight.data.network.model.dictionary.LaboratoryAppointmentCancelReasonNetModel
import io.devlight.data.network.source.dictionary.base.DictionaryNetSource
import io.devlight.data.repository.dictionary.LaboratoryAppointmentCancelReasonRepository
import io.devlight.data.repository.impl.mapper.dictionary.LaboratoryAppointmentCancelReasonRepoModelMapper
import io.devlight.data.repository.model.dictionary.LaboratoryAppointmentCancelReasonRepoModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * dbSource goes to the base class and is also kept here with its specific type, since only that
 * type offers the cancel-reason query.
 */
class LaboratoryAppointmentCancelReasonRepositoryImpl(
    private val dbSource: LaboratoryAppointmentCancelReasonDbSource,
    netSource: DictionaryNetSource<LaboratoryAppointmentCancelReasonNetModel>,
    mapperRepo: LaboratoryAppointmentCancelReasonRepoModelMapper,
) : DictionaryRepositoryImpl<LaboratoryAppointmentCancelReasonRepoModel, LaboratoryAppointmentCancelReasonDbModel, LaboratoryAppointmentCancelReasonNetModel>(
    dbSource, netSource, mapperRepo
), LaboratoryAppointmentCancelReasonRepository {

    /**
     * Each list the database emits is mapped as a whole, so every change yields a fresh list of
     * repository models.
     */
    override fun observeCancelReasonList(): Flow<List<LaboratoryAppointmentCancelReasonRepoModel>> = dbSource
        .observeCancelReasonList()
        .map { mapper.mapDbToRepo(it) }
}
