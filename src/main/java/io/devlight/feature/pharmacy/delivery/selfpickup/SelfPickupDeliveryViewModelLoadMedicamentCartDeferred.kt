/*
 * Returns the view model's cached medicament cart, fetching and mapping it from the repository
 * first when needed.
 */
package io.devlight.feature.pharmacy.delivery.selfpickup

import io.devlight.model.medicament.MedicamentCartModel

internal suspend fun SelfPickupDeliveryViewModel.loadMedicamentCartDeferred(): MedicamentCartModel? {
        // A null cart or an empty drugs list both trigger a refetch; a null repository result
        // leaves the field null.
        if (medicamentCartModel?.drugs.isNullOrEmpty()) {
            medicamentCartModel = medicamentCartRepository
                .getCart(cityId, medicamentCardId)
                ?.let(medicamentCartModelMapper::mapFrom)
        }

        return medicamentCartModel
    }
