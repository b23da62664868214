/*
 * Pairs a name with a list of order ids, so one entry may refer to several orders.
 */
package io.devlight.data.repository.model.pharmacy.order

data class PharmacyOrderSearchRepoModel(
    val orderIds: List<Long>,
    val name: String
)
