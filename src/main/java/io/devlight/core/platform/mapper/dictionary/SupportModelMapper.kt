/*
 * Converts support contact entries between layers: the domain side holds a SupportModel.Type,
 * while the repository side stores that type's key.
 */
package io.devlight.core.platform.mapper.dictionary

import io.devlight.core.common.BaseMapper
import io.devlight.data.repository.model.dictionary.SupportRepoModel
import io.devlight.model.dictionary.SupportModel

class SupportModelMapper : BaseMapper<SupportRepoModel, SupportModel>() {
    /**
     * The type is flattened to type.key for storage, and every other field is copied unchanged.
     */
    override fun mapTo(model: SupportModel): SupportRepoModel = SupportRepoModel(
        model.id,
        model.type.key,
        model.name,
        model.value,
        model.image
    )

    /**
     * The stored key is turned back into a Type through SupportModel.Type.get, so a round trip
     * relies on get accepting every key that mapTo writes.
     */
    override fun mapFrom(model: SupportRepoModel): SupportModel = SupportModel(
        model.id,
        SupportModel.Type.get(model.type),
        model.name,
        model.value,
        model.image
    )
}
