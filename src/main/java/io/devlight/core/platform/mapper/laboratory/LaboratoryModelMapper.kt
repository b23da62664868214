/*
 * Copies a repository-layer laboratory record into the domain laboratory model field by field,
 * with no conversion; only the repo-to-domain direction, mapFrom, is overridden.
 */
package io.devlight.core.platform.mapper.laboratory

import io.devlight.core.common.BaseMapper
import io.devlight.data.repository.model.laboratory.LaboratoryRepoModel
import io.devlight.model.laboratory.LaboratoryModel

class LaboratoryModelMapper : BaseMapper<LaboratoryRepoModel, LaboratoryModel>() {

    /**
     * Each value passes through as it stands, so a null or empty value in the repo model reaches
     * the domain model unchanged.
     */
    override fun mapFrom(model: LaboratoryRepoModel): LaboratoryModel = LaboratoryModel(
        id = model.id,
        name = model.name,
        labInCityCount = model.labInCityCount,
        image = model.image,
        rating = model.rating,
        feedbackCount = model.feedbackCount,
        popularity = model.popularity,
        discount = model.discount,
        about = model.about
    )
}
