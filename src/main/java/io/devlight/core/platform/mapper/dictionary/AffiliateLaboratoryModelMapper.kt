/*
 * Builds a domain AffiliateLaboratoryModel from its repository record field by field, in the
 * repository-to-domain direction only.
 */
package io.devlight.core.platform.mapper.dictionary

import io.devlight.core.common.BaseMapper
import io.devlight.data.repository.model.dictionary.AffiliateLaboratoryRepoModel
import io.devlight.model.dictionary.AffiliateLaboratoryModel

class AffiliateLaboratoryModelMapper : BaseMapper<AffiliateLaboratoryRepoModel, AffiliateLaboratoryModel>() {
    /**
     * The several id fields and the lat/lon pair are passed by position and must match the
     * constructor's parameter order exactly.
     */
    override fun mapFrom(model: AffiliateLaboratoryRepoModel): AffiliateLaboratoryModel = AffiliateLaboratoryModel(
        model.id,
        model.labsBrandId,
        model.cityId,
        model.address,
        model.lat,
        model.lon,
        model.districtId,
        model.metroId
    )
}
