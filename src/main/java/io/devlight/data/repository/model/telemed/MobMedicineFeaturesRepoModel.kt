/*
 * Groups lists of diseases, features and symptoms under one id.
 */
package io.devlight.data.repository.model.telemed

data class MobMedicineFeaturesRepoModel(
    val diseases: List<Disease>,
    val features: List<Feature>,
    val id: Int,
    val symptoms: List<Symptom>
)
