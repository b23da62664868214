/*
 * Declares storage for one pending pharmacy order creation payload: a nullable read, a write, a
 * presence check and a removal.
 */
package io.devlight.data.local.source

import io.devlight.data.local.model.pharmacy.order.create.PharmacyOrderCreateDataLocalModel

interface PharmacyOrderCreateDataLocalSource {

    fun getPendingPharmacyOrderCreateData(): PharmacyOrderCreateDataLocalModel?

    fun setPendingPharmacyOrderCreateData(data: PharmacyOrderCreateDataLocalModel)

    fun hasPendingPharmacyOrderCreateData(): Boolean

    fun removePendingPharmacyOrderCreateData()
}
