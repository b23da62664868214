/*
 * Fetches departments for a city and delivery method, with optional search, sort direction,
 * coordinates and paging, by passing every argument to DepartmentApiService inside performRequest.
 */
package io.devlight.data.network.impl.source

import io.devlight.data.network.DepartmentNetSource
import io.devlight.data.network.impl.service.DepartmentApiService
import io.devlight.data.network.impl.source.base.BaseNetSource
import io.devlight.data.network.model.department.DepartmentNetModel

class DepartmentNetSourceImpl(
    private val apiService: DepartmentApiService
) : BaseNetSource<DepartmentApiService>(apiService), DepartmentNetSource {

    override suspend fun getDepartments(
        cityId: Long,
        deliveryMethodId: Long,
        search: String?,
        isAscSort: Boolean,
        lat: Double?,
        lon: Double?,
        page: Int?,
        per_page: Int?
    ): List<DepartmentNetModel> = performRequest {
        // Arguments are passed by position, so their order must match the service method's
        // parameters.
        apiService.getDepartments(
            cityId,
            deliveryMethodId,
            search,
            isAscSort,
            lat, lon,
            page, per_page
        )
    }
}
