/*
 * Declares suspend calls for medicaments: a filtered list inside a response wrapper, one item by
 * id and city, and category ids.
 */
package io.devlight.data.network.source

import io.devlight.data.network.model.base.response.ResponseNetModel
import io.devlight.data.network.model.medicament.MedicamentFilterNetModel
import io.devlight.data.network.model.medicament.MedicamentListResponseNetModel
import io.devlight.data.network.model.medicament.MedicamentNetModel

interface MedicamentNetSource {

    suspend fun getMedicaments(
        medicamentFilterNetModel: MedicamentFilterNetModel
    ): ResponseNetModel<MedicamentListResponseNetModel>

    suspend fun getMedicament(
        id: Long,
        cityId: Long,
    ): MedicamentNetModel

    /**
     * Returns plain Long ids; parentId and isPopular are nullable filters.
     */
    suspend fun getMedicamentCategories(
        cityId: Long,
        parentId: Long?,
        isPopular: Boolean?,
    ): List<Long>
}
