/*
 * Runs cart operations for a delegate by calling the cart and order repositories and mapping their
 * results into cart models. Every repository request here takes the cart id from getCartId, while
 * the start, success and failure callbacks are switched to Dispatchers.Main and the repository
 * calls stay in the caller's coroutine context. Remove and update store the caller's cancel
 * callback in a field, so the two cancel methods later invoke the most recently registered one.
 * Repeat and add report failures through their callbacks and then rethrow, so callers still see
 * the exception.
 */
package io.devlight.pharmacy.medicament.cart

import io.devlight.core.platform.mapper.medicament.MedicamentCartItemModelMapper
import io.devlight.core.platform.mapper.medicament.MedicamentCartModelMapper
import io.devlight.data.repository.MedicamentCartRepository
import io.devlight.data.repository.PharmacyOrderRepository
import io.devlight.model.medicament.MedicamentCartModel
import io.devlight.model.medicament.MedicamentModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MedicamentCartProvider constructor(
    private val medicamentCartRepository: MedicamentCartRepository,
    private val pharmacyOrderRepository: PharmacyOrderRepository,
    private val medicamentModelMapper: MedicamentCartItemModelMapper,
    private val medicamentCartModelMapper: MedicamentCartModelMapper
) : MedicamentCartDelegate {


    //region Internal actions
    override suspend fun internalClearCart(cityId: Long) {
        // The same removeCart call as single-item removal, but with drugId null; here it clears
        // the cart.
        medicamentCartRepository.removeCart(
            cityId = cityId,
            cartId = medicamentCartRepository.getCartId(),
            drugId = null
        )
    }

    override suspend fun internalRepeatMedicamentList(
        cityId: Long,
        medicamentList: List<MedicamentModel>?,
        onStart: () -> Unit,
        onFailure: (Exception?) -> Unit,
        onSuccess: () -> Unit
    ) {
        withContext(Dispatchers.Main) {
            onStart.invoke()
        }
        try {
            // A missing cart id is sent as 0L, e.g. getCartId() returning null gives cartId = 0L.
            val cartId = medicamentCartRepository.getCartId() ?: 0L
            pharmacyOrderRepository.repeatMedicament(
                cartId = cartId,
                cityId = cityId,
                medicamentList = medicamentModelMapper.mapTo(medicamentList.orEmpty())
            )
            withContext(Dispatchers.Main) {
                onSuccess.invoke()
            }
        } catch (exception: Exception) {
            // On failure onSuccess is skipped, onFailure runs on Main with the exception, and the
            // exception is then rethrown to the caller's coroutine.
            withContext(Dispatchers.Main) {
                onFailure.invoke(exception)
            }
            throw exception
        }
    }

    override suspend fun internalGetMedicamentCartList(cityId: Long) {
        // When getCart returns null, no mapping happens.
        medicamentCartRepository.getCart(
            cityId = cityId,
            cartId = medicamentCartRepository.getCartId()
        )?.let(medicamentCartModelMapper::mapFrom)
    }

    override suspend fun internalRemoveMedicamentFromCart(
        medicamentId: Long,
        cityId: Long,
        onStart: () -> Unit,
        onSuccess: (MedicamentCartModel) -> Unit,
        onCancelRequested: () -> Unit
    ) {
        // The cancel callback is stored before the request starts, so calling
        // cancelRemoveMedicamentFromCartRequestJob while it runs invokes it; each later call
        // replaces it.
        cancelDeleteMedicamentFromCartAction = onCancelRequested
        withContext(Dispatchers.Main) {
            onStart.invoke()
        }

        medicamentCartRepository.getCartId()
        val modifiedCart =

            medicamentCartRepository.removeCart(
                cityId = cityId,
                cartId = medicamentCartRepository.getCartId(),
                drugId = medicamentId
            )


        // A null result from removeCart falls back to a default MedicamentCartModel, so onSuccess
        // always receives a model.
        val modifiedCartModel = modifiedCart?.let(medicamentCartModelMapper::mapFrom) ?: MedicamentCartModel()

        // There is no try block here, so a failing removeCart propagates without onSuccess being
        // called.
        withContext(Dispatchers.Main) {
            onSuccess.invoke(modifiedCartModel)
        }
    }

    override suspend fun internalAddMedicamentFromCart(
        medicamentId: Long,
        cityId: Long,
        quantity: Int?,
        onStart: () -> Unit,
        onSuccess: () -> Unit,
        onError: () -> Unit,
    ) {

        withContext(Dispatchers.Main) {
            onStart.invoke()
        }

        try {
            // The cart id is passed unchanged, possibly null, unlike repeat and update, which
            // substitute 0L.
            medicamentCartRepository.getCartId().also { cartId ->
                val modifiedCart = medicamentCartRepository.addMedicamentToCart(
                    cityId = cityId,
                    cartId = cartId,
                    drugId = medicamentId,
                    quantity = quantity
                )

                modifiedCart?.let(medicamentCartModelMapper::mapFrom)

                withContext(Dispatchers.Main) {

                    onSuccess.invoke()
                }
            }
        } catch (e: Exception) {
            // onError gets no exception argument, and the exception is rethrown after it runs.
            withContext(Dispatchers.Main) {
                onError.invoke()
            }
            throw e
        }

    }

    override suspend fun internalUpdateMedicamentCountToCart(
        modifiedMedicamentId: Long,
        quantity: Int,
        cityId: Long,
        shouldGetCart: Boolean,
        onCancelRequested: () -> Unit
    ) {
        // This overwrites any earlier update cancel callback, so only the latest one stays
        // reachable.
        cancelUpdateMedicamentInCartAction = onCancelRequested

        medicamentCartRepository.updateMedicamentCountToCartAndGetCart(
            cityId = cityId,
            cartId = medicamentCartRepository.getCartId() ?: 0L,
            drugId = modifiedMedicamentId,
            quantity = quantity
        )
    }

    override fun cancelRemoveMedicamentFromCartRequestJob() {
        // Does nothing until a remove has registered a callback; after that it invokes the latest
        // one.
        cancelDeleteMedicamentFromCartAction?.invoke()
    }

    override fun cancelUpdateMedicamentInCarRequestJob() {
        cancelUpdateMedicamentInCartAction?.invoke()
    }
    //endregion


    //region Register actions
    private var cancelDeleteMedicamentFromCartAction: (() -> Unit)? = null
    /**
     * Both cancel callbacks start as null, so the cancel methods are no-ops before any
     * registration.
     */
    private var cancelUpdateMedicamentInCartAction: (() -> Unit)? = null

    //endregion
}
