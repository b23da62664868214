/*
 * Reports a pharmacy pickup order for creation by building a create-data model from the view
 * model's city, medicament card and selected pharmacy, and passing it to the caller's callback on
 * the main thread.
 */
package io.devlight.pharmacy.delivery.courier.dateaddress

import io.devlight.model.address.AddressModel
import io.devlight.model.order.pharmacy.PharmacyOrderCreateDataModel
import io.devlight.model.order.pharmacy.PharmacyOrderModel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun SelectDateAddressViewModel.confirmOrderOnMain(onSuccess: (PharmacyOrderCreateDataModel) -> Unit) =
    withContext(Dispatchers.Main) {
        // If no pharmacy is selected, pharmacy.value is null, so the id, integration id, address
        // text and coordinates all pass as null.
        onSuccess(
            PharmacyOrderCreateDataModel(
                this@confirmOrderOnMain.cityId,
                this@confirmOrderOnMain.medicamentCardId,
                this@confirmOrderOnMain.pharmacy.value?.id,
                this@confirmOrderOnMain.pharmacy.value?.integrationId
                    ?.toLong(),
                null,
                true,
                false,
                null,
                PharmacyOrderModel(
                    address = AddressModel(
                        null,
                        null,
                        this@confirmOrderOnMain.pharmacy.value?.address,
                        null,
                        null,
                        null,
                        this@confirmOrderOnMain.pharmacy.value?.lat,
                        this@confirmOrderOnMain.pharmacy.value?.lon,
                        null,
                        null,
                        null,
                        null,
                        null
                    ),
                )
            )
        )
    }
