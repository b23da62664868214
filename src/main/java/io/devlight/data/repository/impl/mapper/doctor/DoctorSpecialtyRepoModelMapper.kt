/*
 * Converts doctor specialty records between the network model and the repository model in both
 * directions. Only the network-side conversions are overridden, since the database type argument
 * is Any.
 */
package io.devlight.data.repository.impl.mapper.doctor

import io.devlight.data.network.model.doctor.DoctorSpecialtyNetModel
import io.devlight.data.repository.impl.mapper.base.BaseRepoMapper
import io.devlight.data.repository.model.dictionary.DoctorCategoryRepoModel
import io.devlight.data.repository.model.dictionary.DoctorDegreeRepoModel
import io.devlight.data.repository.model.doctor.DoctorSpecialtyRepoModel

class DoctorSpecialtyRepoModelMapper : BaseRepoMapper<DoctorSpecialtyRepoModel, Any, DoctorSpecialtyNetModel>() {

    /**
     * The network model carries degree and category as bare ids, so each id is wrapped in its
     * dictionary repo model built from that id alone. The remaining fields are copied across in
     * constructor order.
     */
    override fun mapNetToRepo(netModel: DoctorSpecialtyNetModel) =
        DoctorSpecialtyRepoModel(
            netModel.id, netModel.name,
            DoctorDegreeRepoModel(netModel.degreeId),
            DoctorCategoryRepoModel(netModel.categoryId),
            netModel.isChildDoctor, netModel.isHomeVisitingDoctor, netModel.isPrimary, netModel.sinceYear
        )

    /**
     * Only the id is read back out of degree and category, so any other data those dictionary
     * models hold does not reach the network model.
     */
    override fun mapRepoToNet(repoModel: DoctorSpecialtyRepoModel) =
        DoctorSpecialtyNetModel(
            repoModel.id, repoModel.name,
            repoModel.degree.id, repoModel.category.id,
            repoModel.isChildDoctor, repoModel.isHomeVisitingDoctor, repoModel.isPrimary, repoModel.sinceYear
        )
}
