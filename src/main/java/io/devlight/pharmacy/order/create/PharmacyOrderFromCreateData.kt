/*
 * Extracts the order model from create data. A null input or a null pharmacyOrderModel yields
 * null.
 */
package io.devlight.pharmacy.order.create

import androidx.arch.core.util.Function

import io.devlight.model.order.pharmacy.PharmacyOrderCreateDataModel
import io.devlight.model.order.pharmacy.PharmacyOrderModel

internal class PharmacyOrderFromCreateData : Function<PharmacyOrderCreateDataModel?, PharmacyOrderModel?> {

  override fun apply(input: PharmacyOrderCreateDataModel?): PharmacyOrderModel? = input?.pharmacyOrderModel
}
