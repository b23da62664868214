/*
 * Translates deep link parameters between the repository model and the domain model. Four fields
 * are stored as keys on the repository side: type, sort type, sort order and online consultation
 * type. Going in, each key is resolved through its type's lookup; going out, the value's key is
 * written back. All other fields are copied unchanged.
 */
package io.devlight.core.platform.mapper.deeplink

import io.devlight.core.common.BaseMapper
import io.devlight.data.repository.model.deeplink.DeepLinkInfoRepoModel
import io.devlight.model.deeplink.DeepLinkInfoModel
import io.devlight.model.deeplink.DeepLinkOnlineConsultationType
import io.devlight.model.deeplink.DeepLinkSortOrder
import io.devlight.model.deeplink.DeepLinkSortType
import io.devlight.model.deeplink.DeepLinkType

class DeepLinkInfoModelMapper : BaseMapper<DeepLinkInfoRepoModel, DeepLinkInfoModel>() {

    override fun mapFrom(model: DeepLinkInfoRepoModel) = DeepLinkInfoModel(
        type = DeepLinkType[model.type],
        cityId = model.cityId,
        cartId = model.cartId,
        clinicId = model.clinicId,
        doctorId = model.doctorId,
        labBrandId = model.labBrandId,
        specialtyId = model.specialtyId,
        specialtyIds = model.specialtyIds,
        isChildDoctor = model.isChildDoctor,
        isHomeVisitingDoctor = model.isHomeVisitingDoctor,
        isInMapMode = model.isInMapMode,
        utmSource = model.utmSource,
        utmMedium = model.utmMedium,
        utmCampaign = model.utmCampaign,
        sortType = model.sortType?.let { DeepLinkSortType[it] },
        sortOrder = model.sortOrder?.let { DeepLinkSortOrder[it] },
        date = model.date,
        onlineConsultationType = model.onlineConsultationType?.let { DeepLinkOnlineConsultationType[it] },
        specialties = model.specialties,
        categoryIds = model.categoryIds,
        isAvailable = model.isAvailable,
        priceFrom = model.priceFrom,
        priceTo = model.priceTo,
        drugId = model.drugId
    )

    /**
     * webUrl is copied in this direction only; mapFrom passes no webUrl into the domain
     * constructor.
     */
    override fun mapTo(model: DeepLinkInfoModel) = DeepLinkInfoRepoModel(
        webUrl = model.webUrl,
        type = model.type.key,
        cityId = model.cityId,
        cartId = model.cartId,
        clinicId = model.clinicId,
        doctorId = model.doctorId,
        labBrandId = model.labBrandId,
        specialtyId = model.specialtyId,
        specialtyIds = model.specialtyIds,
        isChildDoctor = model.isChildDoctor,
        isHomeVisitingDoctor = model.isHomeVisitingDoctor,
        isInMapMode = model.isInMapMode,
        utmSource = model.utmSource,
        utmMedium = model.utmMedium,
        utmCampaign = model.utmCampaign,
        sortType = model.sortType?.key,
        sortOrder = model.sortOrder?.key,
        date = model.date,
        onlineConsultationType = model.onlineConsultationType?.key,
        specialties = model.specialties,
        categoryIds = model.categoryIds,
        isAvailable = model.isAvailable,
        priceFrom = model.priceFrom,
        priceTo = model.priceTo,
        drugId = model.drugId
    )
}
