/*
 * Holds medicament query criteria, each defaulting to null except paging; cityId, regionId, page
 * and perPage are vars, and paging starts at page 1 with 10 per page.
 */
package io.devlight.data.repository.model.medicament

data class MedicamentFilterRepoModel(
    val search: String? = null,
    var cityId: Long? = null,
    var regionId: Long? = null,
    val categoryList: List<Long>? = null,
    val sortPriorityList: List<Pair<String, Boolean>>? = null,
    val isAvailable: Boolean? = null,
    val priceFrom: Long? = null,
    val priceTo: Long? = null,
    var page: Int = 1,
    var perPage: Int = 10,
)
