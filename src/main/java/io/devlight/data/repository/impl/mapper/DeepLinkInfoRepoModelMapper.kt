/*
 * Converts deep-link data from its network form to the local-storage model and to the repository
 * model, and from storage back to the repository model. All three methods copy the same
 * twenty-five fields by name. They differ only in date, which is a Date on the network and
 * repository sides and epoch milliseconds in storage, and which goes through utcDayDate when it is
 * read back from storage. A field is carried through only where it appears in each of the three
 * constructors.
 */
package io.devlight.data.repository.impl.mapper

import io.devlight.core.common.extension.utcDayDate
import io.devlight.data.local.model.DeepLinkInfoLocalModel
import io.devlight.data.network.model.deeplink.DeepLinkInfoNetModel
import io.devlight.data.repository.impl.mapper.base.BaseRepoMapper
import io.devlight.data.repository.model.deeplink.DeepLinkInfoRepoModel
import java.util.Date

/**
 * This class overrides three directions: network to storage, network to repository, and storage to
 * repository. Nothing here converts back toward the network or from the repository into storage.
 */
class DeepLinkInfoRepoModelMapper : BaseRepoMapper<DeepLinkInfoRepoModel, DeepLinkInfoLocalModel, DeepLinkInfoNetModel>() {

    /**
     * date?.time stores the instant as epoch milliseconds and keeps a missing date as null. For
     * example, a Date at 1000 ms is stored as 1000L.
     */
    override fun mapNetToDb(netModel: DeepLinkInfoNetModel): DeepLinkInfoLocalModel {
        return with(netModel) {
            DeepLinkInfoLocalModel(
                    webUrl = webUrl,
                    type = type,
                    cityId = cityId,
                    cartId = cartId,
                    clinicId = clinicId,
                    doctorId = doctorId,
                    labBrandId = labBrandId,
                    specialtyId = specialtyId,
                    specialtyIds = specialtyIds,
                    isChildDoctor = isChildDoctor,
                    isHomeVisitingDoctor = isHomeVisitingDoctor,
                    isInMapMode = isInMapMode,
                    utmSource = utmSource,
                    utmMedium = utmMedium,
                    utmCampaign = utmCampaign,
                    sortType = sortType,
                    sortOrder = sortOrder,
                    date = date?.time,
                    onlineConsultationType = onlineConsultationType,
                    specialties = specialties,
                    categoryIds = categoryIds,
                    isAvailable = isAvailable,
                    priceFrom = priceFrom,
                    priceTo = priceTo,
                    drugId = drugId)
        }
    }

    /**
     * The network Date is passed on unchanged. It does not get the utcDayDate step that
     * mapDbToRepo applies, so the two routes to a repository model may not give the same date.
     */
    override fun mapNetToRepo(netModel: DeepLinkInfoNetModel): DeepLinkInfoRepoModel {
        return with(netModel) {
            DeepLinkInfoRepoModel(
                    webUrl = webUrl,
                    type = type,
                    cityId = cityId,
                    cartId = cartId,
                    clinicId = clinicId,
                    doctorId = doctorId,
                    labBrandId = labBrandId,
                    specialtyId = specialtyId,
                    specialtyIds = specialtyIds,
                    isChildDoctor = isChildDoctor,
                    isHomeVisitingDoctor = isHomeVisitingDoctor,
                    isInMapMode = isInMapMode,
                    utmSource = utmSource,
                    utmMedium = utmMedium,
                    utmCampaign = utmCampaign,
                    sortType = sortType,
                    sortOrder = sortOrder,
                    date = date,
                    onlineConsultationType = onlineConsultationType,
                    specialties = specialties,
                    categoryIds = categoryIds,
                    isAvailable = isAvailable,
                    priceFrom = priceFrom,
                    priceTo = priceTo,
                    drugId = drugId
            )
        }
    }

    /**
     * Stored milliseconds are rebuilt into a Date and passed through utcDayDate. The null check
     * comes first because the Date(Long) constructor needs a non-null value. For example, a stored
     * 1000L becomes Date(1000).utcDayDate, and a stored null stays null.
     */
    override fun mapDbToRepo(dbModel: DeepLinkInfoLocalModel): DeepLinkInfoRepoModel {
        return with(dbModel) {
            DeepLinkInfoRepoModel(
                    webUrl = webUrl,
                    type = type,
                    cityId = cityId,
                    cartId = cartId,
                    clinicId = clinicId,
                    doctorId = doctorId,
                    labBrandId = labBrandId,
                    specialtyId = specialtyId,
                    specialtyIds = specialtyIds,
                    isChildDoctor = isChildDoctor,
                    isHomeVisitingDoctor = isHomeVisitingDoctor,
                    isInMapMode = isInMapMode,
                    utmSource = utmSource,
                    utmMedium = utmMedium,
                    utmCampaign = utmCampaign,
                    sortType = sortType,
                    sortOrder = sortOrder,
                    date = if (date == null) null else Date(date).utcDayDate,
                    onlineConsultationType = onlineConsultationType,
                    specialties = specialties,
                    categoryIds = categoryIds,
                    isAvailable = isAvailable,
                    priceFrom = priceFrom,
                    priceTo = priceTo,
                    drugId = drugId
            )
        }
    }
}
