/*
 * Flow of city models derived from an upstream flow of users. Each call to collect starts a fresh
 * collection of the upstream and routes every user through a city collector, which looks up and
 * maps that user's city.
 */
package io.devlight.pharmacy.medicament

import io.devlight.data.repository.model.user.UserRepoModel
import io.devlight.model.dictionary.city.CityModel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MedicamentListViewModelUserCityFlow(
	private val upstream: Flow<UserRepoModel?>,
	private val medicamentListViewModel: MedicamentListViewModel
) : Flow<CityModel?> {

	override suspend fun collect(collector: FlowCollector<CityModel?>) {
		upstream.collect(MedicamentListViewModelUserCityCollector(collector, medicamentListViewModel))
	}
}
