package io.devlight.appointment.doctor.create.consultation

import io.devlight.model.telemed.MakeOrderParamModel

/**
 * A null newValue becomes an empty firstName; other fields keep their values.
 */
private class SurnameUpdate(
    private val newValue: String?
) : (MakeOrderParamModel) -> MakeOrderParamModel {
    override fun invoke(params: MakeOrderParamModel): MakeOrderParamModel = params.copy(firstName = newValue.orEmpty())
}
