/*
 * Converts a doctor-review repository parameter into the network request body, copying the city,
 * comment, doctor, language, name, rate and recommendation fields one to one.
 */
package io.devlight.data.repository.impl.mapper.telemed

import io.devlight.data.network.model.telemed.doctor.SendDoctorReviewRequestNetModel
import io.devlight.data.repository.impl.mapper.base.BaseRepoMapper
import io.devlight.data.repository.model.telemed.SendDoctorReviewParamRepoModel

class SendDoctorReviewParamRepoModelMapper :
    BaseRepoMapper<SendDoctorReviewParamRepoModel, Any, SendDoctorReviewRequestNetModel>() {

    /**
     * Every field is passed by name, so reordering the request constructor's parameters cannot
     * swap values, but each new request field needs its own line here.
     */
    override fun mapRepoToNet(repoModel: SendDoctorReviewParamRepoModel): SendDoctorReviewRequestNetModel {
        return SendDoctorReviewRequestNetModel(
            cityId = repoModel.cityId,
            comment = repoModel.comment,
            doctorId = repoModel.doctorId,
            language = repoModel.language,
            name = repoModel.name,
            rate = repoModel.rate,
            willRecommend = repoModel.willRecommend
        )
    }
}
