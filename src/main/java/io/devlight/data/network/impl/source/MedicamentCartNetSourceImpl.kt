/*
 * Forwards the cart calls of MedicamentCartNetSource to MedicamentCartApiService: fetching a cart
 * or the last ordered one, adding a drug, changing its count and removing. Each method runs one
 * service call inside performRequest from TokenBaseNetSource, which passes the service into the
 * lambda.
 */
package io.devlight.data.network.impl.source

import io.devlight.data.network.impl.service.MedicamentCartApiService
import io.devlight.data.network.impl.source.base.TokenBaseNetSource
import io.devlight.data.network.impl.source.token.TokenNetSource
import io.devlight.data.network.model.medicament.MedicamentCartNetModel
import io.devlight.data.network.model.medicament.MedicamentNetModel
import io.devlight.data.network.source.MedicamentCartNetSource

internal class MedicamentCartNetSourceImpl(
    apiService: MedicamentCartApiService,
    tokenNetSource: TokenNetSource
) : TokenBaseNetSource<MedicamentCartApiService>(apiService, tokenNetSource), MedicamentCartNetSource {

    /**
     * Both ids may be null and are handed to the service unchanged, null included.
     */
    override suspend fun getCart(
        cityId: Long?,
        cartId: Long?
    ): MedicamentCartNetModel = performRequest { service ->
        service.getCart(cityId, cartId)
    }

    override suspend fun getLastOrderedCart(
        cityId: Long
    ): MedicamentCartNetModel = performRequest { service ->
        service.getLastOrderedCart(cityId)
    }

    override suspend fun addMedicamentToCart(
        cityId: Long,
        cartId: Long?,
        drugId: Long,
        quantity: Int?
    ): MedicamentCartNetModel = performRequest { service ->
        // A missing or non-positive quantity falls back to a single item
        val numQuantity = when {
            // A quantity of 0 or -3 becomes 1, and 5 stays 5.
            quantity == null || quantity <= 0 -> 1
            else -> quantity
        }

        service.addMedicamentToCart {
            "drug_id" to drugId
            "cart_id" to cartId
            "city_id" to cityId
            "quantity" to numQuantity
        }
    }

    /**
     * Unlike adding, the quantity is sent as given with no fallback, and the result is a single
     * MedicamentNetModel rather than the whole cart.
     */
    override suspend fun updateMedicamentCountToCart(
        cityId: Long,
        cartId: Long,
        drugId: Long,
        quantity: Int
    ): MedicamentNetModel = performRequest { service ->
        service.updateMedicamentCountToCart {
            "drug_id" to drugId
            "cart_id" to cartId
            "city_id" to cityId
            "quantity" to quantity
        }
    }

    /**
     * The service takes drugId before cartId, the reverse of this method's parameters, so keep
     * that order when editing.
     */
    override suspend fun removeCart(
        cityId: Long,
        cartId: Long?,
        drugId: Long?
    ): MedicamentCartNetModel = performRequest { service ->
        service.removeCart(cityId, drugId, cartId)
    }
}
