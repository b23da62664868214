package io.devlight.maintab

import io.devlight.data.repository.model.user.UserRepoModel
import io.devlight.model.dictionary.city.CityModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

fun MainTabViewModel.selectedCityFlow(userFlow: Flow<UserRepoModel?>) = userFlow
    .map { user ->
        // Users without a city get the default city for unauthorized users
        val cityId = user?.cityId ?: cityRepository.getDefaultUnauthorizedUserCityId()
        // A null user also falls back to the default id; every emission repeats the lookup.
        val city = cityRepository.get(cityId, null)!!
        cityModelMapper.mapFrom(city)
    }
