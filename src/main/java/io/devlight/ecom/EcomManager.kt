/*
 * Contract for starting card saving and token payments.
 */
package io.devlight.ecom

interface EcomManager {

    fun addCard()
    fun payWithToken(
        billNumber: String,
        billAmount: Double,
        cardToken: String,
        cardMask: String
    )
}
