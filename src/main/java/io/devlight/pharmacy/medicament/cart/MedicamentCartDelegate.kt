/*
 * Declares the suspend cart operations an implementer must provide for a city id: changing a
 * medicament's count, loading the cart, repeating a list, clearing, adding and removing. It also
 * declares two plain methods that cancel pending jobs. Every suspend member returns Unit, so
 * progress and results reach the caller only through the callbacks it passes.
 */
package io.devlight.pharmacy.medicament.cart

import io.devlight.model.medicament.MedicamentCartModel
import io.devlight.model.medicament.MedicamentModel

interface MedicamentCartDelegate {
    suspend fun internalUpdateMedicamentCountToCart(
        modifiedMedicamentId: Long,
        quantity: Int,
        cityId: Long,
        shouldGetCart: Boolean = false,
        onCancelRequested: () -> Unit
    )

    suspend fun internalGetMedicamentCartList(cityId: Long)

    suspend fun internalRepeatMedicamentList(
        cityId: Long,
        medicamentList: List<MedicamentModel>?,
        onStart: () -> Unit,
        onFailure: (Exception?) -> Unit,
        onSuccess: () -> Unit
    )

    suspend fun internalClearCart(cityId: Long)

    suspend fun internalAddMedicamentFromCart(
        medicamentId: Long,
        cityId: Long,
        quantity: Int? = null,
        onStart: () -> Unit,
        onSuccess: () -> Unit,
        onError: () -> Unit
    )

    suspend fun internalRemoveMedicamentFromCart(
        medicamentId: Long,
        cityId: Long,
        onStart: () -> Unit,
        onSuccess: (MedicamentCartModel) -> Unit,
        onCancelRequested: () -> Unit
    )

    fun cancelUpdateMedicamentInCarRequestJob()
    fun cancelRemoveMedicamentFromCartRequestJob()
}
