/*
 * Converts a page of doctor reviews from the network response into the repository model. Each
 * review is rebuilt field by field, and a null review list becomes an empty one.
 */
package io.devlight.data.repository.impl.mapper.telemed

import io.devlight.data.network.model.telemed.ReviewDoctorResponseNetModel
import io.devlight.data.repository.impl.mapper.base.BaseRepoMapper
import io.devlight.data.repository.model.telemed.ReviewDoctorRepoModel
import io.devlight.data.repository.model.telemed.ReviewRepoModel

class DoctorReviewsRepoModelMapper :
    BaseRepoMapper<ReviewDoctorRepoModel, Any, ReviewDoctorResponseNetModel>() {

    /**
     * total is copied from the response as given and is not derived from the size of the mapped
     * list.
     */
    override fun mapNetToRepo(netModel: ReviewDoctorResponseNetModel): ReviewDoctorRepoModel =
        ReviewDoctorRepoModel(
            item = netModel.reviewResponseNetModel?.map {
                // These locals only rename fields: pov holds date, review holds comment, unlike
                // holds dislike and dateUpd holds dateUpdate.
                val name = it.name
                val doctorId = it.doctorId
                val pov = it.date
                val review = it.comment
                val dateUpd = it.dateUpdate
                val unlike = it.dislike
                val like = it.like
                val rate = it.rate

                ReviewRepoModel(
                    comment = review,
                    date = pov,
                    dateUpdate = dateUpd,
                    dislike = unlike,
                    doctorId = doctorId,
                    like = like,
                    name = name,
                    rate = rate
                )
            } ?: emptyList(),
            total = netModel.total
        )
}
