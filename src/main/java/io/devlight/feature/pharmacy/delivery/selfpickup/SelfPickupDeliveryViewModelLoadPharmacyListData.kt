/*
 * Fetches the medicament cart and the pharmacy list concurrently in one coroutine scope, then
 * matches pharmacy drug availability against the cart's drugs; a failure in either child cancels
 * the other and propagates.
 */
package io.devlight.feature.pharmacy.delivery.selfpickup

import io.devlight.model.pharmacy.PharmacyModel

import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

internal suspend fun SelfPickupDeliveryViewModel.loadPharmacyListData(): List<PharmacyModel> = coroutineScope {
        val medicamentCartDeferred = async { loadMedicamentCartDeferred() }
        val pharmaciesDeferred = async { loadPharmacies() }

        val pharmacies = pharmaciesDeferred.await()
        combineAvailabilityPharmacyDrugsWithMedicamentCartDrugs(pharmacies, medicamentCartDeferred.await())
    }
