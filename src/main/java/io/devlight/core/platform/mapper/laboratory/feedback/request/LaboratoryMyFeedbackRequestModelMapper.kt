/*
 * Converts a feedback request record between repository and domain form in both directions.
 * Besides the fields it shares with LaboratoryMyFeedbackModelMapper, it also carries
 * appointmentId, cityId and phone, all copied without conversion or validation.
 */
package io.devlight.core.platform.mapper.laboratory.feedback.request

import io.devlight.core.common.BaseMapper
import io.devlight.data.repository.model.laboratory.feedback.request.LaboratoryMyFeedbackRequestRepoModel
import io.devlight.model.laboratory.feedback.request.LaboratoryMyFeedbackRequestModel

class LaboratoryMyFeedbackRequestModelMapper : BaseMapper<LaboratoryMyFeedbackRequestRepoModel, LaboratoryMyFeedbackRequestModel>() {

    /**
     * Eight fields are copied one to one; nothing here checks that phone is well formed or that
     * rating lies in any range, so such rules must be enforced elsewhere.
     */
    override fun mapFrom(model: LaboratoryMyFeedbackRequestRepoModel): LaboratoryMyFeedbackRequestModel {
        return LaboratoryMyFeedbackRequestModel(
            id = model.id,
            appointmentId = model.appointmentId,
            cityId = model.cityId,
            phone = model.phone,
            brandId = model.brandId,
            isRecommends = model.isRecommends,
            message = model.message,
            rating = model.rating
        )
    }

    /**
     * Mirrors mapFrom over the same eight fields, so mapping a request to the domain and back
     * yields the same values; keep both field lists in step when the models change.
     */
    override fun mapTo(model: LaboratoryMyFeedbackRequestModel): LaboratoryMyFeedbackRequestRepoModel {
        return LaboratoryMyFeedbackRequestRepoModel(
            id = model.id,
            appointmentId = model.appointmentId,
            cityId = model.cityId,
            phone = model.phone,
            brandId = model.brandId,
            isRecommends = model.isRecommends,
            message = model.message,
            rating = model.rating
        )
    }
}
