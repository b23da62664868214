/*
 * Carries two separate lists of order search entries, named for medicament and address searches.
 */
package io.devlight.data.repository.model.pharmacy.order

data class PharmacyOrderSearchListResponseRepoModel(
    val medicamentOrderSearchList: List<PharmacyOrderSearchRepoModel>,
    val addressOrderSearchList: List<PharmacyOrderSearchRepoModel>
)
