/*
 * Receives the prepared order data model and returns Unit without using it.
 */
package io.devlight.pharmacy.delivery.courier.dateaddress

import io.devlight.model.order.pharmacy.PharmacyOrderPrepareDataModel

private object ConfirmOrderPrepareHandler : (PharmacyOrderPrepareDataModel) -> Unit {
    override fun invoke(model: PharmacyOrderPrepareDataModel) = Unit
}
