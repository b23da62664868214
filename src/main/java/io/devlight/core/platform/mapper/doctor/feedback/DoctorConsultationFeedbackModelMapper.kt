/*
 * Converts a consultation review between the domain DoctorFeedbackModel and the repository
 * ReviewRepoModel. The repository side stores the optional recommendation as two booleans, and
 * mapFrom rebuilds it from them, so true, false and unknown all survive a round trip.
 */
package io.devlight.core.platform.mapper.doctor.feedback

import io.devlight.core.common.BaseMapper
import io.devlight.core.common.extension.toDate
import io.devlight.core.common.extension.toStringFormat
import io.devlight.data.repository.model.telemed.ReviewRepoModel
import io.devlight.model.doctor.feedback.response.DoctorFeedbackModel
import java.util.Date

class DoctorConsultationFeedbackModelMapper :
    BaseMapper<ReviewRepoModel, DoctorFeedbackModel>() {

    /**
     * A recommendation of true gives like=true and dislike=false, false gives the reverse, and
     * null leaves both false. Both date fields receive the same string, formatted with a UTC
     * offset.
     */
    override fun mapTo(model: DoctorFeedbackModel): ReviewRepoModel {
        return ReviewRepoModel(
            dateUpdate = model.date.toStringFormat("yyyy-MM-dd'T'HH:mm:ssXXX"),
            date = model.date.toStringFormat("yyyy-MM-dd'T'HH:mm:ssXXX"),
            doctorId = model.doctorId,
            rate = model.rating,
            like = model.isRecommends ?: false,
            dislike = model.isRecommends?.let { !it } ?: false,
            comment = model.message,
            name = model.authorName,
        )
    }

    /**
     * When toDate yields null, the date becomes the current time, and a missing doctorId becomes
     * -1.
     */
    override fun mapFrom(model: ReviewRepoModel): DoctorFeedbackModel {
        return DoctorFeedbackModel(
            message = model.comment,
            date = model.date.toDate() ?: Date(),
            rating = model.rate,
            isRecommends = when {
                // Both flags false reads as unknown, so the result is null; otherwise like
                // decides, so like=false with dislike=true gives false.
                model.like or model.dislike ->  model.like
                else -> null
            },
            authorName = model.name,
            doctorId = model.doctorId ?: -1,
        )
    }

}
