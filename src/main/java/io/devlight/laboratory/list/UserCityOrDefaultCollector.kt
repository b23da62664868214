/*
 * Turns each upstream user value into a CityModel for downstream, using the user's city or the
 * repository's default unauthorized-user city.
 */
package io.devlight.laboratory.list

import io.devlight.data.repository.model.user.UserRepoModel
import io.devlight.model.dictionary.city.CityModel

import kotlinx.coroutines.flow.FlowCollector

class UserCityOrDefaultCollector<T>(
  private val downstream: FlowCollector<CityModel>,
  private val viewModel: LaboratoryViewModel
) : FlowCollector<T> {

  override suspend fun emit(value: T) {
    // A null user selects the default city id; a non-null value that is not a UserRepoModel fails
    // the cast.
    val user = value as UserRepoModel?

    downstream.emit(
      viewModel.cityModelMapper.mapFrom(
        viewModel.cityRepository.get(
          id = user?.cityId ?: viewModel.cityRepository.getDefaultUnauthorizedUserCityId(),
          type = null
        )!!
      )
    )
  }
}
