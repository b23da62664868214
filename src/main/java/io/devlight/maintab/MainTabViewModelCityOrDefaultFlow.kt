/*
 * Turns a nullable city flow into a Flow<CityModel> by handing each upstream value, along with the
 * view model, to MainTabViewModelCityOrDefaultCollector.
 */
package io.devlight.maintab

import io.devlight.model.dictionary.city.CityModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow of cities mapped from [upstream] by [MainTabViewModelCityOrDefaultCollector].
 */
public class MainTabViewModelCityOrDefaultFlow(private val upstream: Flow<CityModel?>, private val viewModel: MainTabViewModel) : Flow<CityModel> {
	
	override suspend fun collect(collector: FlowCollector<CityModel>) {
		// Each collect call builds a new collector and collects upstream again, so separate
		// collectors share no collector state.
		upstream.collect(MainTabViewModelCityOrDefaultCollector(collector, viewModel))
	}
}
