/*
 * Adapts the shared specialty search view model to a city-based search. It supplies a fixed launch
 * request. It takes the city id from a city kept through instanceState.
 */
package io.devlight.maintab.searchspecialty

import android.content.Context
import io.devlight.core.platform.connectivity.ConnectivityInfoLiveData
import io.devlight.core.platform.mapper.dictionary.DoctorSpecialtyModelMapper
import io.devlight.core.platform.resource.request.SearchSpecialtyLaunchRequest
import io.devlight.data.repository.dictionary.DoctorSpecialtyRepository
import io.devlight.maintab.base.specialty.SpecialtySearchBaseViewModel
import io.devlight.model.dictionary.city.CityModel

class SearchSpecialtyViewModel(
    context: Context,
    specialtyRepository: DoctorSpecialtyRepository,
    mapper: DoctorSpecialtyModelMapper,
    connectivityInfoLiveData: ConnectivityInfoLiveData
) : SpecialtySearchBaseViewModel<SearchSpecialtyLaunchRequest>(context, specialtyRepository, mapper, connectivityInfoLiveData) {

    override val specialtySearchLaunchRequest: SearchSpecialtyLaunchRequest = SearchSpecialtyLaunchRequest

    /**
     * Read on first access and cached after that, so a later change to city does not change this
     * id.
     */
    override val cityId: Long
            by lazy { city.id }

    /**
     * Delegated to instanceState with a default city of id 1 under this state key.
     */
    val city: CityModel by instanceState(CityModel(1L, "Kiev"), "EXTRA_KEY_SPECIALTY_SEARCH_CITY")

}
