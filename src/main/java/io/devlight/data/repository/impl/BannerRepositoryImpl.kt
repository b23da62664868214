/*
 * Fetches the banners for a city and a list of specialty ids from the network source and converts
 * them into repository models.
 */
package io.devlight.data.repository.impl

import io.devlight.data.network.source.BannerNetSource
import io.devlight.data.repository.BannerRepository
import io.devlight.data.repository.impl.mapper.BannerRepoModelMapper
import io.devlight.data.repository.model.BannerRepoModel

class BannerRepositoryImpl(
    private val bannerNetSource: BannerNetSource,
    private val mapper: BannerRepoModelMapper
) : BannerRepository {

    /**
     * The mapper receives the whole network result in one call instead of being mapped element by
     * element.
     */
    override suspend fun getBanners(cityId: Long, specialtyIds : List<Long>): List<BannerRepoModel> =
        mapper.mapNetToRepo(bannerNetSource.getBanners(cityId, specialtyIds))

}
