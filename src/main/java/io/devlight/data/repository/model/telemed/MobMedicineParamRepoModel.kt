/*
 * Bundles an id with a city id and a language id, passed together as parameters.
 */
package io.devlight.data.repository.model.telemed

data class MobMedicineParamRepoModel(
    val id: Int,
    val cityid: Int,
    val languageId: Int
)
