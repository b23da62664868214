package io.devlight.feature.pharmacy.delivery.selfpickup

import io.devlight.model.pharmacy.PharmacyModel

internal suspend fun SelfPickupDeliveryViewModel.loadPharmacies(): List<PharmacyModel> {
        // The user's location is only sent when both the address and the location are known
        val response = if (userAddressLiveData.value?.address != null && userLocationLiveData.value != null) {
            // Only this branch sends coordinates, nearest first.
            pharmacyRepository.getPharmacies(
                cityId = cityId,
                cartId = medicamentCardId,
                isPriceSorting = false,
                isDistanceSorting = true,
                lat = userLocationLiveData.value?.latitude,
                lng = userLocationLiveData.value?.longitude
            )
        } else {
            pharmacyRepository.getPharmacies(
                cityId = cityId,
                cartId = medicamentCardId,
                isPriceSorting = false
            )
        }

        // The mapping keeps the order of the response.
        return response.map(pharmacyModelMapper::mapFrom)
    }
