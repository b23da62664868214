/*
 * Converts a laboratory feedback request between network and repository models in both directions.
 * No database model is involved, because the database type parameter is Any.
 */
package io.devlight.data.repository.impl.mapper.laboratory.feedback

import io.devlight.data.network.model.laboratory.feedback.request.LaboratoryMyFeedbackRequestNetModel
import io.devlight.data.repository.impl.mapper.base.BaseRepoMapper
import io.devlight.data.repository.model.laboratory.feedback.request.LaboratoryMyFeedbackRequestRepoModel

class LaboratoryMyFeedbackRequestRepoModelMapper :
    BaseRepoMapper<LaboratoryMyFeedbackRequestRepoModel, Any, LaboratoryMyFeedbackRequestNetModel>() {

    /**
     * Copies the eight fields one to one with no defaults, so each field's type and nullability
     * must match between the two models for this to compile.
     */
    override fun mapNetToRepo(netModel: LaboratoryMyFeedbackRequestNetModel) =
        LaboratoryMyFeedbackRequestRepoModel(
            id = netModel.id,
            cityId = netModel.cityId,
            phone = netModel.phone,
            brandId = netModel.brandId,
            message = netModel.message,
            appointmentId = netModel.appointmentId,
            rating = netModel.rating,
            isRecommends = netModel.isRecommends
        )

    /**
     * Exact inverse of mapNetToRepo, so mapping a request to network and back yields equal field
     * values.
     */
    override fun mapRepoToNet(repoModel: LaboratoryMyFeedbackRequestRepoModel) =
        LaboratoryMyFeedbackRequestNetModel(
            id = repoModel.id,
            cityId = repoModel.cityId,
            phone = repoModel.phone,
            brandId = repoModel.brandId,
            message = repoModel.message,
            appointmentId = repoModel.appointmentId,
            rating = repoModel.rating,
            isRecommends = repoModel.isRecommends
        )
}
