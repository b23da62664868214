/*
 * Groups the result of applying a promocode: the order id, the code, its discount, the price and
 * an integer status.
 */
package io.devlight.data.repository.model.telemed

data class ApplyPromocodeResultRepoModel(
    val discount: Double,
    val orderId: Int,
    val price: Double,
    val promocode: String,
    val status: Int
)
