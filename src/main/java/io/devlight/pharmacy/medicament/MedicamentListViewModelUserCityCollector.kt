/*
 * Flow collector that turns each user emission into a city model and passes it on to the
 * downstream collector, using the view model's city repository and city mapper.
 */
package io.devlight.pharmacy.medicament

import io.devlight.data.repository.model.user.UserRepoModel
import io.devlight.model.dictionary.city.CityModel

import kotlinx.coroutines.flow.FlowCollector

class MedicamentListViewModelUserCityCollector(
	private val downstream: FlowCollector<CityModel?>,
	private val medicamentListViewModel: MedicamentListViewModel
) : FlowCollector<UserRepoModel?> {

	override suspend fun emit(value: UserRepoModel?) {
		// A null user or a null cityId both fall back to the default city id for unauthorized
		// users; if the repository finds no city, nothing is emitted for this user.
		val result = medicamentListViewModel.cityRepository.get(value?.cityId ?: medicamentListViewModel.cityRepository.getDefaultUnauthorizedUserCityId(), type = null) ?: return

		downstream.emit(medicamentListViewModel.cityModelMapper.mapFrom(result))
	}
}
