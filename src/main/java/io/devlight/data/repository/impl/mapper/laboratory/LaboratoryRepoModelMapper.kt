/*
 * Builds a repository laboratory from its network model, copying all nine fields, such as rating,
 * feedbackCount, popularity and discount, unchanged. Only the net-to-repo direction is overridden,
 * so any field added to both models needs a line here.
 */
package io.devlight.data.repository.impl.mapper.laboratory

import io.devlight.data.network.model.laboratory.LaboratoryNetModel
import io.devlight.data.repository.impl.mapper.base.BaseRepoMapper
import io.devlight.data.repository.model.laboratory.LaboratoryRepoModel

class LaboratoryRepoModelMapper : BaseRepoMapper<LaboratoryRepoModel, Any, LaboratoryNetModel>() {

    override fun mapNetToRepo(netModel: LaboratoryNetModel): LaboratoryRepoModel {
        return LaboratoryRepoModel(
                id = netModel.id,
                name = netModel.name,
                labInCityCount = netModel.labInCityCount,
                image = netModel.image,
                rating = netModel.rating,
                feedbackCount = netModel.feedbackCount,
                popularity = netModel.popularity,
                discount = netModel.discount,
                about = netModel.about
        )
    }
}
