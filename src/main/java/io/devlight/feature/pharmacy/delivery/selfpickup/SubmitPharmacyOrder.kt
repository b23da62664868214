/*
 * Builds a self-pickup order request from the view model's city and cart ids and the chosen
 * pharmacy, then passes it to onSuccess.
 */
package io.devlight.feature.pharmacy.delivery.selfpickup

import io.devlight.model.address.AddressModel
import io.devlight.model.order.pharmacy.PharmacyOrderCreateDataModel
import io.devlight.model.order.pharmacy.PharmacyOrderModel
import io.devlight.model.pharmacy.PharmacyModel

internal suspend fun SelfPickupDeliveryViewModel.submitPharmacyOrder(
    onSuccess: (PharmacyOrderCreateDataModel) -> Unit,
    pharmacyModel: PharmacyModel
) {
    // The function awaits nothing; isSelfDelivery is always true, and the order address is the
    // pharmacy's own address and coordinates, not the user's.
    onSuccess(
        PharmacyOrderCreateDataModel(
            cityId = cityId,
            cartId = medicamentCardId,
            pharmacyId = pharmacyModel.id,
            integrationId = pharmacyModel.integrationId?.toLong(),
            isSelfDelivery = true,
            pharmacyOrderModel = PharmacyOrderModel(
                address = AddressModel(address = pharmacyModel.address, lat = pharmacyModel.lat, lon = pharmacyModel.lon)
            ),
        )
    )
}
