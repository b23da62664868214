/*
 * Converts order-placement parameters into the network request used to make an order. Only this
 * outgoing direction is overridden.
 */
package io.devlight.data.repository.impl.mapper.telemed

import io.devlight.data.network.model.telemed.EngineDataRequest
import io.devlight.data.network.model.telemed.order.MakeOrderRequestNetModel
import io.devlight.data.repository.impl.extension.toFormattedDate
import io.devlight.data.repository.impl.mapper.base.BaseRepoMapper
import io.devlight.data.repository.model.telemed.MakeOrderParamRepoModel

/**
 * slotId and forOtherPerson are copied without conversion, and no default fills a missing value.
 * Every field of the request comes straight from the repository model, except the nested
 * EngineDataRequest, which is built here.
 */
class MakeOrderParamRepoModelMapper :
    BaseRepoMapper<MakeOrderParamRepoModel, Any, MakeOrderRequestNetModel>() {

    /**
     * Only patientChatUserId goes into the engine data, as chatId. birtDate is rendered by
     * toFormattedDate into birthDate. The contact and note fields are copied unchanged.
     */
    override fun mapRepoToNet(repoModel: MakeOrderParamRepoModel): MakeOrderRequestNetModel =
        MakeOrderRequestNetModel(
            slotId = repoModel.slotId,
            engineData = EngineDataRequest(
                chatId = repoModel.patientChatUserId
            ),
            email = repoModel.email,
            phoneNumber = repoModel.phoneNumber,
            firstName = repoModel.firstName,
            lastName = repoModel.lastName,
            birtDate = repoModel.birtDate.toFormattedDate(),
            forOtherPerson = repoModel.forOtherPerson,
            note = repoModel.note,
        )
}
