/*
 * Turns the network response to a submitted doctor review into the repository result.
 */
package io.devlight.data.repository.impl.mapper.telemed

import io.devlight.data.network.model.telemed.doctor.SendDoctorReviewResponseNetModel
import io.devlight.data.repository.impl.mapper.base.BaseRepoMapper
import io.devlight.data.repository.model.telemed.SendDoctorReviewResultRepoModel

class SendDoctorReviewResultRepoModelMapper :
    BaseRepoMapper<SendDoctorReviewResultRepoModel, Any, SendDoctorReviewResponseNetModel>() {

    /**
     * Only reviewId is read from the response, so it is the only value that reaches the repository
     * model.
     */
    override fun mapNetToRepo(netModel: SendDoctorReviewResponseNetModel): SendDoctorReviewResultRepoModel {
        return SendDoctorReviewResultRepoModel(
            reviewId = netModel.reviewId,
        )
    }
}
