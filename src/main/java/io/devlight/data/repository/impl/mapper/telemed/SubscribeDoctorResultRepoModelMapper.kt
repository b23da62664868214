/*
 * Reads the availability-subscription response into the repository result, carrying over only its
 * success value; of the two directions, only net-to-repo is overridden here.
 */
package io.devlight.data.repository.impl.mapper.telemed

import io.devlight.data.network.model.telemed.doctor.SubscribeDoctorAvailabilityResponseNetModel
import io.devlight.data.repository.impl.mapper.base.BaseRepoMapper
import io.devlight.data.repository.model.telemed.SubscribeDoctorAvailabilityResultRepoModel

class SubscribeDoctorResultRepoModelMapper :
    BaseRepoMapper<SubscribeDoctorAvailabilityResultRepoModel, Any, SubscribeDoctorAvailabilityResponseNetModel>() {

    override fun mapNetToRepo(netModel: SubscribeDoctorAvailabilityResponseNetModel): SubscribeDoctorAvailabilityResultRepoModel {
        return SubscribeDoctorAvailabilityResultRepoModel(
            success = netModel.success,
        )
    }
}
