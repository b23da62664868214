/*
 * Keeps one medicament cart and its drugs in Room through two DAOs, and puts the cart back
 * together on every read by loading its drugs by cart id. Saving a cart replaces the whole stored
 * cart inside one database transaction. A single drug update is attached to whichever cart is
 * stored at that moment.
 */
package io.devlight.data.database.impl.source.cart

import androidx.room.withTransaction
import io.devlight.data.database.impl.DevlightRoomDatabase
import io.devlight.data.database.impl.dao.medicament.MedicamentCartDao
import io.devlight.data.database.impl.dao.medicament.MedicamentDao
import io.devlight.data.database.model.cart.MedicamentCartDbModel
import io.devlight.data.database.model.cart.MedicamentDbModel
import io.devlight.data.database.source.MedicamentCartDbSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class MedicamentCartDbSourceImpl(
    private val database: DevlightRoomDatabase,
    private val medicamentCartDao: MedicamentCartDao,
    private val medicamentDao: MedicamentDao,
) : MedicamentCartDbSource {

    override suspend fun deleteCart() {
        medicamentCartDao.deleteCart()
    }

    override suspend fun getCart(): MedicamentCartDbModel? =
        medicamentCartDao.getCart()?.also { cart ->
            cart.drugs = medicamentDao.getByCartId(cartId = cart.id ?: 0)
        }

    override suspend fun insertOrReplace(medicamentCartDbModel: MedicamentCartDbModel) {
        // The delete and both inserts share one transaction, so an exception partway rolls all of
        // them back.
        database.withTransaction {
            deleteCart()
            medicamentCartDao.insert(medicamentCartDbModel)
            // Each drug is relinked to the saved cart's id, or to 0 when that id is null.
            medicamentDao.insert(medicamentCartDbModel.drugs.map { medicamentDbModel ->
                medicamentDbModel.copy(
                    cartId = medicamentCartDbModel.id ?: 0,
                )
            })
        }
    }

    override suspend fun updateMedicament(medicamentDbModel: MedicamentDbModel) {
        // With no stored cart, the drug is written with cart id 0.
        medicamentDao.insert(
            medicamentDbModel.copy(
                cartId = medicamentCartDao.getCart()?.id ?: 0,
            )
        )
    }

    /**
     * Drugs are queried again for every emitted cart, so each emission costs a second DAO call.
     */
    override fun observeCartChanges(): Flow<MedicamentCartDbModel?> =
        medicamentCartDao.observe().map { cart ->
            cart?.also { it.drugs = medicamentDao.getByCartId(cartId = it.id ?: 0) }
        }

}
