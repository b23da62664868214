/*
 * Carries a nullable list of SpecialtiesRepoRepoModel values as one immutable data holder.
 */
package io.devlight.data.repository.model.telemed

data class FiltersRepoModel(
    val specialties: List<SpecialtiesRepoRepoModel>?
)
