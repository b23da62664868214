/*
 * Carries a discount banner's id, image and web address, all required and non-null.
 */
package io.devlight.data.repository.model.pharmacy.order

data class DiscountBannerRepoModel(
    val id: String,
    val image: String,
    val webUrl: String
)
