/*
 * Describes one pharmacy with every property nullable and defaulting to null, so any subset of
 * fields may be filled.
 */
package io.devlight.data.repository.model.pharmacy

import io.devlight.data.repository.model.medicament.MedicamentRepoModel

/**
 * Each entry in drugs is a MedicamentRepoModel, so every listed drug carries its full catalogue
 * data.
 */
data class PharmacyRepoModel(
    val address: String? = null,
    val bookingInfo: String? = null,
    val distance: Int? = null,
    val drugs: List<MedicamentRepoModel>? = null,
    val id: Long? = null,
    val image: String? = null,
    val integrationId: Int? = null,
    val lat: Double? = null,
    val lon: Double? = null,
    val name: String? = null,
    val schedule: String? = null,
    val totalSum: Long? = null
)
