/*
 * Bundles the criteria and paging for one doctor search request, with location, coordinates,
 * specialty and clinic ids, and sort pairs.
 */
package io.devlight.data.repository.model.doctor

/**
 * Callers must supply only dateMillis, page and perPage; every other criterion defaults to null.
 */
data class DoctorFilterRepoModel(
    val search: String? = null,
    val regionId: Long? = null,
    val cityId: Long? = null,
    val dateMillis: Long,
    val isChildDoctor: Boolean? = null,
    val isHomeVisitingDoctor: Boolean? = null,

    val specialties: List<Long>? = null,
    val clinics: List<Long>? = null,

    val latitude: Double? = null,
    val longitude: Double? = null,

    val sortPriorityList: List<Pair<String, Boolean>>? = null,
    val isSpecialtiesByOrFallbackEnabled: Boolean? = null,

    val page: Int,
    val perPage: Int
)
