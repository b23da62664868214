/*
 * Copies a doctor search filter into its network request model for outgoing queries. No
 * network-to-repository direction is overridden.
 */
package io.devlight.data.repository.impl.mapper.telemed

import io.devlight.data.network.model.telemed.doctor.DoctorFilterNetModel
import io.devlight.data.repository.impl.mapper.base.BaseRepoMapper
import io.devlight.data.repository.model.telemed.DoctorFilterRepoModel

class DoctorFilterRepoModelMapper :
    BaseRepoMapper<DoctorFilterRepoModel, Any, DoctorFilterNetModel>() {

    /**
     * All seven fields, including the limit and offset paging values, pass through without
     * conversion or defaults.
     */
    override fun mapRepoToNet(repoModel: DoctorFilterRepoModel): DoctorFilterNetModel =
        DoctorFilterNetModel(
            language = repoModel.language,
            isChildDoctor = repoModel.isChildDoctor,
            specialties = repoModel.specialties,
            limit = repoModel.limit,
            offset = repoModel.offset,
            isOnline = repoModel.isOnline,
            scheduleFirst = repoModel.scheduleFirst,

            )
}
