package io.devlight.appointment.doctor.create.consultation

import io.devlight.model.telemed.MakeOrderParamModel

/**
 * Returns a copy with only forOtherPerson replaced by the given flag.
 */
private class SetOtherPersonUpdate(
    private val forOtherPerson: Boolean
) : (MakeOrderParamModel) -> MakeOrderParamModel {

    override fun invoke(params: MakeOrderParamModel): MakeOrderParamModel =
        params.copy(forOtherPerson = forOtherPerson)

}
