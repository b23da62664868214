/*
 * Callbacks that receive a saved card's token and mask, and payment success.
 */
package io.devlight.ecom

interface EcomResultListener {

    fun onEcomCardAdded(cardToken: String, cardMask: String)
    fun onEcomPayWithTokenSuccess()
}
