/*
 * Converts a repository-layer department record into the domain DepartmentModel by copying each
 * field in order; only the repository-to-domain direction is overridden here.
 */
package io.devlight.core.platform.mapper.department

import io.devlight.core.common.BaseMapper
import io.devlight.data.repository.model.department.DepartmentRepoModel
import io.devlight.model.department.DepartmentModel

class DepartmentModelMapper : BaseMapper<DepartmentRepoModel, DepartmentModel>() {
    /**
     * Arguments are positional, so lat and lon must keep the constructor's parameter order or
     * their values swap without any compile error.
     */
    override fun mapFrom(model: DepartmentRepoModel): DepartmentModel = DepartmentModel(
        model.deliveryId,
        model.officeId,
        model.name,
        model.schedule,
        model.address,
        model.lat,
        model.lon,
        model.distance
    )
}
