/*
 * Turns each emitted user into a city model and forwards it to the wrapped collector. It looks up
 * the user's city id in the view model's city repository. When the user is null, or the user has
 * no city id, it uses the default unauthorized-user city id instead.
 */
package io.devlight.maintab.doctor

import io.devlight.data.repository.model.dictionary.CityRepoModel
import io.devlight.data.repository.model.user.UserRepoModel
import io.devlight.model.dictionary.city.CityModel

import kotlinx.coroutines.flow.FlowCollector

class CityMappingCollector(
  private val collector: FlowCollector<CityModel>,
  private val viewModel: DoctorViewModel
) : FlowCollector<UserRepoModel?> {

  override suspend fun emit(userModel: UserRepoModel?) {
    // The trailing !! throws NullPointerException if the repository returns null for the chosen
    // id, and no city is emitted.
    val cityRepositoryModel: CityRepoModel = viewModel.cityRepository
      .get(
        userModel?.cityId ?: viewModel.cityRepository.getDefaultUnauthorizedUserCityId(),
        null
      )!!
    val cityModel: CityModel = viewModel.cityModelMapper.mapFrom(cityRepositoryModel)
    collector.emit(cityModel)
  }

}
