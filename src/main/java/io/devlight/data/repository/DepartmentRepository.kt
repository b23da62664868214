/*
 * Fetches departments for a city and delivery method, with optional text search, coordinates and
 * paging, sorted ascending by default.
 */
package io.devlight.data.repository

import io.devlight.data.repository.model.department.DepartmentRepoModel

interface DepartmentRepository {

    suspend fun getDepartments(
        cityId: Long,
        deliveryMethodId: Long,
        search: String? = null,
        isAscSort: Boolean = true,
        lat: Double? = null,
        lon: Double? = null,
        page: Int? = null,
        per_page: Int? = null
    ): List<DepartmentRepoModel>
}
