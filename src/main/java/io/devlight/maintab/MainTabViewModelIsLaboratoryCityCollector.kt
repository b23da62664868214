package io.devlight.maintab

import io.devlight.model.dictionary.city.CityModel
import io.devlight.model.dictionary.city.CityType
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits whether the received city has a local entry of type [CityType.LABORATORY];
 * emits false when there is no city.
 */
public class MainTabViewModelIsLaboratoryCityCollector<T>(private val downstream: FlowCollector<Boolean>, private val viewModel: MainTabViewModel) : FlowCollector<T> {
	
	/**
	 * The cast requires each value to be a CityModel or null; anything else throws
	 * ClassCastException.
	 */
	override suspend fun emit(value: T) {
		// A null city or null id emits false without calling the repository.
		downstream.emit((value as CityModel?)?.id.let{id ->
		    	    if (id == null)
		    	        false
		    	    else viewModel.cityRepository.getLocal(id, CityType.LABORATORY.key) != null }
		)
	}
}
