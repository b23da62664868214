/*
 * Pairs an id with a language id, passed together as parameters.
 */
package io.devlight.data.repository.model.telemed

data class MobMedicineFeaturesParamRepoModel(
    val id: Int,
    val languageId: Int
)
