/*
 * Invokes the given success callback with the created order data and returns whatever that
 * callback returns.
 */
package io.devlight.pharmacy.medicament

import io.devlight.model.order.pharmacy.PharmacyOrderCreateDataModel

internal fun handlePendingOrderCreateSuccess(
    onSuccess: (PharmacyOrderCreateDataModel) -> Unit,
    data: PharmacyOrderCreateDataModel
) = onSuccess(data)
