/*
 * Fetches banners for a city, optionally narrowed by specialty ids, which default to an empty
 * list.
 */
package io.devlight.data.repository

import io.devlight.data.repository.model.BannerRepoModel

interface BannerRepository {

    suspend fun getBanners(cityId: Long, specialtyIds: List<Long> = emptyList()): List<BannerRepoModel>
}
