/*
 * Fetches banners for a city and a set of specialties through BannerApiService, running the call
 * inside performRequest from TokenBaseNetSource.
 */
package io.devlight.data.network.impl.source

import io.devlight.data.network.impl.service.BannerApiService
import io.devlight.data.network.impl.source.base.TokenBaseNetSource
import io.devlight.data.network.impl.source.token.TokenNetSource
import io.devlight.data.network.model.BannerNetModel
import io.devlight.data.network.source.BannerNetSource

class BannerNetSourceImpl constructor(
    apiService: BannerApiService,
    tokenNetSource: TokenNetSource
) : TokenBaseNetSource<BannerApiService>(apiService, tokenNetSource), BannerNetSource {

    override suspend fun getBanners(cityId: Long, specialtyIds: List<Long>): List<BannerNetModel> {
        return performRequest {
            // Joins the ids with commas, so [3, 7] becomes "3,7"; an empty list gives an empty
            // string, which takeIf turns into null.
            val ids = specialtyIds.joinToString(",").takeIf { it.isNotEmpty() }
            getBanners(cityId = cityId, specialties = ids)
        }
    }


}
