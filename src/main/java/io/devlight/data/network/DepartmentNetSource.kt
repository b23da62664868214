/*
 * Declares the network call that fetches departments for a city and a delivery method, with
 * optional search, coordinates and paging, plus an isAsc flag.
 */
package io.devlight.data.network

import io.devlight.data.network.model.department.DepartmentNetModel

interface DepartmentNetSource {

    suspend fun getDepartments(
        cityId: Long,
        deliveryMethodId: Long,
        search: String?,
        isAsc: Boolean,
        lat: Double?,
        lng: Double?,
        page: Int?,
        perPage: Int?
    ): List<DepartmentNetModel>
}
