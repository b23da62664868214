/*
 * Converts the domain order request into its repository form, which is the opposite direction from
 * the read mappers. It copies the slot id, patient chat user id, contact details, name, birtDate,
 * forOtherPerson and note unchanged, and only mapTo is overridden.
 */
package io.devlight.core.platform.mapper.telemed

import io.devlight.core.common.BaseMapper
import io.devlight.data.repository.model.telemed.MakeOrderParamRepoModel
import io.devlight.model.telemed.MakeOrderParamModel
import javax.inject.Inject

class MakeOrderParamModelMapper @Inject constructor(
) : BaseMapper<MakeOrderParamRepoModel, MakeOrderParamModel>() {
    override fun mapTo(model: MakeOrderParamModel): MakeOrderParamRepoModel {
        return MakeOrderParamRepoModel(
                slotId = model.slotId,
                patientChatUserId = model.patientChatUserId,
                email = model.email,
                phoneNumber = model.phoneNumber,
                firstName = model.firstName,
                lastName = model.lastName,
                birtDate = model.birtDate,
                forOtherPerson = model.forOtherPerson,
                note = model.note
        )
    }
}
