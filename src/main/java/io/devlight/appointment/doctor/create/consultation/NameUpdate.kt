package io.devlight.appointment.doctor.create.consultation

import io.devlight.model.telemed.MakeOrderParamModel

/**
 * A null newValue becomes an empty lastName; other fields keep their values.
 */
private class NameUpdate(private val newValue: String?) : (MakeOrderParamModel) -> MakeOrderParamModel {
    override fun invoke(params: MakeOrderParamModel): MakeOrderParamModel = params.copy(lastName = newValue.orEmpty())
}
