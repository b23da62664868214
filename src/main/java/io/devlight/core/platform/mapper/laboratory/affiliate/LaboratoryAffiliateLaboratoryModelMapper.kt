/*
 * Builds a combined laboratory-and-location model from two domain objects: the laboratory's
 * descriptive and rating fields plus one affiliate's coordinates and place identifiers. The class
 * extends BaseMapper over the affiliate type but overrides none of its methods, so the work is
 * done in the two-argument mapFrom, which callers invoke directly.
 */
package io.devlight.core.platform.mapper.laboratory.affiliate

import io.devlight.core.common.BaseMapper
import io.devlight.model.dictionary.AffiliateLaboratoryModel
import io.devlight.model.laboratory.LaboratoryModel
import io.devlight.model.laboratory.affiliate.LaboratoryAffiliateLaboratoryModel

class LaboratoryAffiliateLaboratoryModelMapper :
    BaseMapper<AffiliateLaboratoryModel, LaboratoryAffiliateLaboratoryModel>() {

    /**
     * Fields id through about come from laboratoryModel, and latitude through metroId from
     * affiliateLaboratoryModel. The method never checks that the affiliate belongs to that
     * laboratory, so the caller must pair them correctly; calling it once per affiliate gives one
     * combined model per affiliate.
     */
    fun mapFrom(
        laboratoryModel: LaboratoryModel,
        affiliateLaboratoryModel: AffiliateLaboratoryModel
    ): LaboratoryAffiliateLaboratoryModel {
        return LaboratoryAffiliateLaboratoryModel(
            id = laboratoryModel.id,
            name = laboratoryModel.name,
            labInCityCount = laboratoryModel.labInCityCount,
            image = laboratoryModel.image,
            rating = laboratoryModel.rating,
            feedbackCount = laboratoryModel.feedbackCount,
            popularity = laboratoryModel.popularity,
            discount = laboratoryModel.discount,
            about = laboratoryModel.about,
            latitude = affiliateLaboratoryModel.latitude,
            longitude = affiliateLaboratoryModel.longitude,
            cityId = affiliateLaboratoryModel.cityId,
            address = affiliateLaboratoryModel.address,
            districtId = affiliateLaboratoryModel.districtId,
            metroId = affiliateLaboratoryModel.metroId
        )
    }

}
