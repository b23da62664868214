package io.devlight.feature.pharmacy.delivery.selfpickup

import io.devlight.model.pharmacy.PharmacyModel

internal suspend fun SelfPickupDeliveryViewModel.loadPharmacies(): List<PharmacyModel> {
        // The user's location is only sent when both the address and the location are known
        val response = if (userAddressLiveData.value?.address != null && userLocationLiveData.value != null) {
            // Only this branch requests subway grouping and sends coordinates; the else branch
            // groups by address alone.
            pharmacyRepository.getPharmacies(
                cityId = cityId,
                availableDrugId = medicamentCardId,
                groupByAddress = true,
                groupBySubwayIds = true,
                lat = userLocationLiveData.value?.latitude,
                lon = userLocationLiveData.value?.longitude
            )
        } else {
            pharmacyRepository.getPharmacies(
                cityId = cityId,
                availableDrugId = medicamentCardId,
                groupByAddress = true
            )
        }

        // The mapping keeps the order of the response.
        return response.map(pharmacyModelMapper::mapFrom)
    }
