/*
 * Loads banners for a city and the current distinct specialty ids, then maps them to models; a
 * null city returns an empty list.
 */
package io.devlight.maintab.doctor

import io.devlight.model.BannerModel

internal suspend fun DoctorViewModel.loadBanners(cityId: Long?): List<BannerModel> {
    val activeId = cityId ?: return emptyList()

    val specialtyIdList = specialtyIdListDistinctLiveData.value ?: emptyList()
    val bannersCache = bannerRepository.getBanners(activeId, specialtyIdList)
    return bannerModelMapper.mapFrom(bannersCache)
}
