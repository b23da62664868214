/*
 * Carries the query options for a medicament list request.
 */
package io.devlight.data.network.model.medicament

/**
 * Only page and perPage are required. The other options default to null, and cityId and regionId
 * can be changed after creation.
 */
data class MedicamentFilterNetModel(

    val search: String? = null,
    var cityId: Long? = null,
    var regionId: Long? = null,
    val categoryList: List<Long>? = null,
    val sortPriorityQuery: String? = null,
    val isAvailable: Boolean? = null,
    val priceFrom: Long? = null,
    val priceTo: Long? = null,
    var page: Int,
    var perPage: Int,
)
