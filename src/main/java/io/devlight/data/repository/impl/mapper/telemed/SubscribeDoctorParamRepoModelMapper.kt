/*
 * Builds the network request that subscribes to a doctor's availability from the repository
 * parameter, copying the doctor id and language by name; only the repo-to-net direction is
 * overridden.
 */
package io.devlight.data.repository.impl.mapper.telemed

import io.devlight.data.network.model.telemed.doctor.SubscribeDoctorAvailabilityRequestNetModel
import io.devlight.data.repository.impl.mapper.base.BaseRepoMapper
import io.devlight.data.repository.model.telemed.SubscribeDoctorAvailabilityParamRepoModel

class SubscribeDoctorParamRepoModelMapper :
    BaseRepoMapper<SubscribeDoctorAvailabilityParamRepoModel, Any, SubscribeDoctorAvailabilityRequestNetModel>() {

    override fun mapRepoToNet(repoModel: SubscribeDoctorAvailabilityParamRepoModel): SubscribeDoctorAvailabilityRequestNetModel {
        return SubscribeDoctorAvailabilityRequestNetModel(
            doctorId = repoModel.doctorId,
            language = repoModel.language,
        )
    }
}
