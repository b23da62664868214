package io.devlight.maintab

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import io.devlight.model.dictionary.city.CityModel

/**
 * Puts the name of each non-null received city into [liveData].
 */
public class MainTabViewModelCityNameObserver<T>(private val liveData: MediatorLiveData<String?>) : Observer<T> {
	override fun onChanged(it: T) {
		// Null values are skipped, so liveData keeps the last name it held.
		if (it != null) {
		        	liveData.value = (it as CityModel).name
		        } }
}
