package io.devlight.maintab

import io.devlight.model.dictionary.city.CityModel
import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes each city on; a missing one is replaced by the default city for unauthorized users.
 */
public class MainTabViewModelCityOrDefaultCollector(private val downstream: FlowCollector<CityModel>, private val viewModel: MainTabViewModel) : FlowCollector<CityModel?> {

	override suspend fun emit(value: CityModel?) {
		downstream.emit(
			value ?: viewModel.cityModelMapper.mapFrom(
				viewModel.cityRepository.get(viewModel.cityRepository.getDefaultUnauthorizedUserCityId(), null)!!
			)
		)
	}
}
