/*
 * Declares what the laboratory info screen reads from a shared view model for a given request
 * type.
 */
package io.devlight.laboratory.detail.info

import androidx.lifecycle.LiveData
import io.devlight.core.platform.base.BaseViewModelInterface
import io.devlight.core.platform.resource.request.LaunchRequest
import io.devlight.model.dictionary.city.CityModel
import io.devlight.model.laboratory.LaboratoryModel
import kotlin.Pair

interface LaboratoryInfoViewModelInterface<Request : LaunchRequest> : BaseViewModelInterface<Request> {

    /**
     * Pairs the laboratory with a city, and the info fragment reads only the laboratory.
     */
    val laboratoryInfoCityPairLiveData: LiveData<Pair<LaboratoryModel, CityModel>>
}
