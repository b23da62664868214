package io.devlight.maintab

import io.devlight.model.dictionary.city.CityModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow telling whether the city from [upstream] has a local laboratory entry.
 */
public class MainTabViewModelIsLaboratoryCityFlow(private val upstream: Flow<CityModel?>, private val viewModel: MainTabViewModel) : Flow<Boolean> {
	
	/**
	 * Cold flow: every collect call restarts upstream with its own collector, repeating the
	 * laboratory lookups.
	 */
	override suspend fun collect(collector: FlowCollector<Boolean>) {
		upstream.collect(MainTabViewModelIsLaboratoryCityCollector(collector, viewModel))
	}
}
