/*
 * Converts doctor appointment cancel reasons, each an id and a name, among network, database and
 * repository models. All six directions are overridden. Each one copies both fields by position
 * with no checks or substitutions, so whatever values arrive pass through unchanged, as far as the
 * model types allow.
 */
package io.devlight.data.repository.impl.mapper.dictionary

import io.devlight.data.database.model.dictionary.DoctorAppointmentCancelReasonDbModel
import io.devlight.data.network.model.dictionary.DoctorAppointmentCancelReasonNetModel
import io.devlight.data.repository.impl.mapper.base.BaseRepoMapper
import io.devlight.data.repository.model.dictionary.DoctorAppointmentCancelReasonRepoModel

class DoctorAppointmentCancelReasonRepoModelMapper
    : BaseRepoMapper<DoctorAppointmentCancelReasonRepoModel, DoctorAppointmentCancelReasonDbModel, DoctorAppointmentCancelReasonNetModel>() {

    // Db-to-repo and repo-to-db form a round trip: mapping a reason to the database model and back
    // gives the same id and name.
    override fun mapDbToRepo(dbModel: DoctorAppointmentCancelReasonDbModel) =
        with(dbModel) {
            DoctorAppointmentCancelReasonRepoModel(
                id, name
            )
        }

    override fun mapRepoToDb(repoModel: DoctorAppointmentCancelReasonRepoModel) =
        with(repoModel) {
            DoctorAppointmentCancelReasonDbModel(
                id, name
            )
        }

    override fun mapNetToRepo(netModel: DoctorAppointmentCancelReasonNetModel) =
        with(netModel) {
            DoctorAppointmentCancelReasonRepoModel(
                id, name
            )
        }

    override fun mapRepoToNet(repoModel: DoctorAppointmentCancelReasonRepoModel) =
        with(repoModel) {
            DoctorAppointmentCancelReasonNetModel(
                id, name
            )
        }

    // Stores a fetched reason's id and name in the database model directly, without an
    // intermediate repository model.
    override fun mapNetToDb(netModel: DoctorAppointmentCancelReasonNetModel) =
        with(netModel) {
            DoctorAppointmentCancelReasonDbModel(
                id, name
            )
        }

    override fun mapDbToNet(dbModel: DoctorAppointmentCancelReasonDbModel) =
        with(dbModel) {
            DoctorAppointmentCancelReasonNetModel(
                id, name
            )
        }

}
