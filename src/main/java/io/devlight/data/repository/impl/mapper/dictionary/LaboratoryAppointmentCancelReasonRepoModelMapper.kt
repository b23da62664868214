/*
 * Moves laboratory appointment cancellation reasons between repository, database and network
 * models. Each reason is just an id and a name, and each override creates the target model from
 * those two fields unchanged. As a result, the id from the network model remains the id in both
 * the database model and the repository object.
 */
package io.devlight.data.repository.impl.mapper.dictionary

import io.devlight.data.database.model.dictionary.LaboratoryAppointmentCancelReasonDbModel
import io.devlight.data.network.model.dictionary.LaboratoryAppointmentCancelReasonNetModel
import io.devlight.data.repository.impl.mapper.base.BaseRepoMapper
import io.devlight.data.repository.model.dictionary.LaboratoryAppointmentCancelReasonRepoModel

/**
 * Type arguments are given as repository, database, network, matching the parameter and return
 * types of the six overrides below.
 */
class LaboratoryAppointmentCancelReasonRepoModelMapper :
    BaseRepoMapper<LaboratoryAppointmentCancelReasonRepoModel, LaboratoryAppointmentCancelReasonDbModel, LaboratoryAppointmentCancelReasonNetModel>() {
    override fun mapDbToRepo(dbModel: LaboratoryAppointmentCancelReasonDbModel): LaboratoryAppointmentCancelReasonRepoModel =
        LaboratoryAppointmentCancelReasonRepoModel(
            id = dbModel.id,
            name = dbModel.name
        )

    override fun mapRepoToDb(repoModel: LaboratoryAppointmentCancelReasonRepoModel): LaboratoryAppointmentCancelReasonDbModel =
        LaboratoryAppointmentCancelReasonDbModel(
            id = repoModel.id,
            name = repoModel.name
        )


    override fun mapNetToRepo(netModel: LaboratoryAppointmentCancelReasonNetModel): LaboratoryAppointmentCancelReasonRepoModel =
        LaboratoryAppointmentCancelReasonRepoModel(
            id = netModel.id,
            name = netModel.name
        )

    /**
     * Builds the network form from the repository model, for code that needs a reason in network
     * shape.
     */
    override fun mapRepoToNet(repoModel: LaboratoryAppointmentCancelReasonRepoModel): LaboratoryAppointmentCancelReasonNetModel =
        LaboratoryAppointmentCancelReasonNetModel(
            id = repoModel.id,
            name = repoModel.name
        )

    override fun mapNetToDb(netModel: LaboratoryAppointmentCancelReasonNetModel): LaboratoryAppointmentCancelReasonDbModel =
        LaboratoryAppointmentCancelReasonDbModel(
            id = netModel.id,
            name = netModel.name
        )

    override fun mapDbToNet(dbModel: LaboratoryAppointmentCancelReasonDbModel): LaboratoryAppointmentCancelReasonNetModel =
        LaboratoryAppointmentCancelReasonNetModel(
            id = dbModel.id,
            name = dbModel.name
        )
}
