/*
 * Serves the list of appointment cancel reasons by reusing the generic dictionary repository and
 * adding one live query on top of it. The database source is kept as a private field so that query
 * can reach it. The network source and mapper are only handed to the base class.
 */
package io.devlight.data.repository.impl.dictionary

import io.devlight.data.database.model.dictionary.DoctorAppointmentCancelReasonDbModel
import io.devlight.data.database.source.DoctorAppointmentCancelReasonDbSource
import io.devlight.data.network.source.dictionary.base.DictionaryNetSource
import io.devlight.data.network.model.dictionary.DoctorAppointmentCancelReasonNetModel
import io.devlight.data.repository.dictionary.DoctorAppointmentCancelReasonRepository
import io.devlight.data.repository.impl.mapper.dictionary.DoctorAppointmentCancelReasonRepoModelMapper
import io.devlight.data.repository.model.dictionary.DoctorAppointmentCancelReasonRepoModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class DoctorAppointmentCancelReasonRepositoryImpl(
    private val dbSource: DoctorAppointmentCancelReasonDbSource,
    netSource: DictionaryNetSource<DoctorAppointmentCancelReasonNetModel>,
    mapperRepo: DoctorAppointmentCancelReasonRepoModelMapper
) : DictionaryRepositoryImpl<
        DoctorAppointmentCancelReasonRepoModel,
        DoctorAppointmentCancelReasonDbModel,
        DoctorAppointmentCancelReasonNetModel
        >(dbSource, netSource, mapperRepo), DoctorAppointmentCancelReasonRepository {

    // Each list the database flow emits is turned into repo models by the base class's mapper.
    // Nothing is read from the network here.
    override fun observeCancelReasonList(): Flow<List<DoctorAppointmentCancelReasonRepoModel>> =
        dbSource.observeCancelReasonList().map { mapper.mapDbToRepo(it) }
}
