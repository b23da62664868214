/*
 * Declares one suspend call fetching banner models for a city and specialty ids.
 */
package io.devlight.data.network.source

import io.devlight.data.network.model.BannerNetModel

interface BannerNetSource {
    suspend fun getBanners(cityId: Long, specialtyIds: List<Long>): List<BannerNetModel>
}
