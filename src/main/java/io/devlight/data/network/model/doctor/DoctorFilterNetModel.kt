/*
 * Holds the search, region, city, specialty, clinic, coordinate and sort criteria plus paging for
 * one doctor list query, with each optional criterion left null when unset.
 */
package io.devlight.data.network.model.doctor

/**
 * Only dateMillis, page and perPage lack defaults, so every caller must supply them.
 */
data class DoctorFilterNetModel(
    val search: String? = null,
    val regionId: Long? = null,
    val cityId: Long? = null,
    val dateMillis: Long,
    val isChildDoctor: Boolean? = null,
    val isHomeVisitingDoctor: Boolean? = null,
    val specialties: List<Long>? = null,
    val isSpecialtiesByOrFallbackEnabled: Boolean? = null,
    val clinics: List<Long>? = null,
    val latitude: Double? = null,
    val longitude: Double? = null,
    val sortPriorityQuery: String? = null,
    val page: Int,
    val perPage: Int,
)
