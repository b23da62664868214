/*
 * Loads departments for a city and delivery method from the network source, forwarding search
 * text, sort direction, coordinates and paging unchanged, and maps the response into repository
 * models.
 */
package io.devlight.data.repository.impl

import io.devlight.data.network.DepartmentNetSource
import io.devlight.data.repository.DepartmentRepository
import io.devlight.data.repository.impl.mapper.department.DepartmentRepoModelMapper
import io.devlight.data.repository.model.department.DepartmentRepoModel

class DepartmentRepositoryImpl(
    private val netSource: DepartmentNetSource,
    private val mapper: DepartmentRepoModelMapper
) : DepartmentRepository {

    override suspend fun getDepartments(
        cityId: Long,
        deliveryMethodId: Long,
        search: String?,
        isAscSort: Boolean,
        lat: Double?,
        lon: Double?,
        page: Int?,
        per_page: Int?
    ): List<DepartmentRepoModel> {
        // Arguments are passed by position, so their order must match the net source's parameters;
        // a null search, coordinate or paging value is forwarded as null rather than given a
        // default here.
        return mapper.mapNetToRepo(
            netSource.getDepartments(
                cityId,
                deliveryMethodId,
                search,
                isAscSort,
                lat, lon, page, per_page
            )
        )
    }
}
