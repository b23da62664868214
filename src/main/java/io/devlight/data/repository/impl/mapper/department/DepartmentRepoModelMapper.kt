/*
 * Copies a network department model, including its coordinates and distance, into the repository
 * model. Only this one direction is overridden, and the database type slot is Any.
 */
package io.devlight.data.repository.impl.mapper.department

import io.devlight.data.network.model.department.DepartmentNetModel
import io.devlight.data.repository.impl.mapper.base.BaseRepoMapper
import io.devlight.data.repository.model.department.DepartmentRepoModel

class DepartmentRepoModelMapper : BaseRepoMapper<DepartmentRepoModel, Any, DepartmentNetModel>() {

    override fun mapNetToRepo(netModel: DepartmentNetModel) =
        with(netModel) {
            DepartmentRepoModel(
                deliveryId, officeId, name, schedule, address, lat, lon, distance,
            )
        }

}
