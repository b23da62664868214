/*
 * Turns the app's order request into repository create-order parameters, copying contact, patient
 * and timing fields and always building a slot type object, even when the request has none.
 */
package io.devlight.core.platform.mapper.telemed

import io.devlight.core.common.BaseMapper
import io.devlight.data.repository.model.slot.FlagsRepoModel
import io.devlight.data.repository.model.slot.SlotTypesParamRepoModel
import io.devlight.data.repository.model.telemed.CreateOrderParamRepoModel
import io.devlight.model.telemed.MakeOrderParamModel

class CreateOrderParamModelMapper : BaseMapper<CreateOrderParamRepoModel, MakeOrderParamModel>() {

    override fun mapTo(model: MakeOrderParamModel): CreateOrderParamRepoModel =
        with(model) {
            // birtDate feeds birthDate. When slotType or its flags are null, the defaults are text
            // true and audio and video false; a null slotType also gives an empty specialities
            // list, so a request without slotType yields a text-only slot with no specialities.
            CreateOrderParamRepoModel(
                doctorId = doctorId,
                email = email,
                phoneNumber = phoneNumber,
                firstName = firstName,
                lastName = lastName,
                birthDate = birtDate,
                forOtherPerson = forOtherPerson,
                note = note,
                lang = lang,
                startAt = startAt,
                slotType = SlotTypesParamRepoModel(
                    flags = FlagsRepoModel(
                        audio = slotType?.flags?.audio ?: false,
                        text = slotType?.flags?.text ?: true,
                        video = slotType?.flags?.video ?: false
                    ),
                    specialities = slotType?.specialities ?: listOf()
                )
            )
        }

}
