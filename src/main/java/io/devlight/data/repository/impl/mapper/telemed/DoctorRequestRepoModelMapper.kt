/*
 * Turns a doctor request, made of an id and a language, into its network model for outgoing calls.
 * Only the repository-to-network direction is overridden, and both values pass unchanged.
 */
package io.devlight.data.repository.impl.mapper.telemed

import io.devlight.data.network.model.telemed.doctor.DoctorRequestNetModel
import io.devlight.data.repository.impl.mapper.base.BaseRepoMapper
import io.devlight.data.repository.model.telemed.DoctorRequestRepoModel

class DoctorRequestRepoModelMapper :
    BaseRepoMapper<DoctorRequestRepoModel, Any, DoctorRequestNetModel>() {
    override fun mapRepoToNet(repoModel: DoctorRequestRepoModel): DoctorRequestNetModel =
        DoctorRequestNetModel(
            id = repoModel.id,
            language = repoModel.language
        )

}
