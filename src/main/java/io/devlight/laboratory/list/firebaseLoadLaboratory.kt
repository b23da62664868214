/*
 * Fetches a laboratory by city and id and maps it to a LaboratoryModel; a null repository result
 * throws NullPointerException.
 */
package io.devlight.laboratory.list

import io.devlight.model.laboratory.LaboratoryModel

internal suspend fun LaboratoryViewModel.firebaseLoadLaboratory(
    cityId: Long,
    laboratoryId: Long
): LaboratoryModel =

    laboratoryModelMapper.mapFrom(
        laboratoryRepository.loadLaboratory(
            cityId,
            laboratoryId
        )!!
    )
