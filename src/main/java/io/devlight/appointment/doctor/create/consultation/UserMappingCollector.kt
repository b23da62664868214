/*
 * Wraps a downstream collector so each upstream value is mapped to a UserModel with the view
 * model's user mapper before being forwarded.
 */
package io.devlight.appointment.doctor.create.consultation

import io.devlight.data.repository.model.user.UserRepoModel
import io.devlight.model.UserModel

import kotlinx.coroutines.flow.FlowCollector

class UserMappingCollector<T>(
    private val collector: FlowCollector<UserModel?>,
    private val viewModel: DoctorConsultationCreateViewModel
) : FlowCollector<T> {

    /**
     * A non-null value that is not a UserRepoModel makes the cast throw; null is forwarded
     * unchanged without touching the mapper.
     */
    override suspend fun emit(value: T) = collector.emit(
        (value as UserRepoModel?)?.let { userRepoModel ->
            viewModel.userModelMapper.mapFrom(userRepoModel)
        }
    )

}
