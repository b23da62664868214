/*
 * Turns the repository's create-order parameters into the network request body. Only the
 * repository-to-network direction is overridden.
 */
package io.devlight.data.repository.impl.mapper.telemed

import io.devlight.data.network.model.slot.FlagsNetModel
import io.devlight.data.network.model.slot.SlotTypesRequestNetModel
import io.devlight.data.network.model.telemed.order.CreateOrderRequestNetModel
import io.devlight.data.repository.impl.extension.toFormattedDate
import io.devlight.data.repository.impl.mapper.base.BaseRepoMapper
import io.devlight.data.repository.model.telemed.CreateOrderParamRepoModel

class CreateOrderParamRepoModelMapper :
    BaseRepoMapper<CreateOrderParamRepoModel, Any, CreateOrderRequestNetModel>()
{
    /**
     * Fields are copied as they are, with three exceptions. doctorId is converted with toInt, and
     * birthDate goes through the toFormattedDate extension. slotType is rebuilt as a
     * SlotTypesRequestNetModel whose FlagsNetModel holds the same audio, text and video flags. Its
     * specialities value is passed through unchanged.
     */
    override fun mapRepoToNet(repoModel: CreateOrderParamRepoModel): CreateOrderRequestNetModel =
        CreateOrderRequestNetModel(
            doctorId = repoModel.doctorId.toInt(),
            email = repoModel.email,
            phoneNumber = repoModel.phoneNumber,
            firstName = repoModel.firstName,
            lastName = repoModel.lastName,
            birthDate = repoModel.birthDate.toFormattedDate(),
            forOtherPerson = repoModel.forOtherPerson,
            note = repoModel.note,
            lang = repoModel.lang,
            startAt = repoModel.startAt,
            slotType = SlotTypesRequestNetModel(
                flags = FlagsNetModel(
                    audio = repoModel.slotType.flags.audio,
                    text = repoModel.slotType.flags.text,
                    video = repoModel.slotType.flags.video,
                ),
                specialities = repoModel.slotType.specialities,
            )
        )
}
