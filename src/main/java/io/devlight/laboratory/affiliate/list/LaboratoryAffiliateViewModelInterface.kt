/*
 * Declares a view model contract that publishes a laboratory paired with a city, on top of the
 * base view model contract.
 */
package io.devlight.laboratory.affiliate.list

import androidx.lifecycle.LiveData

import io.devlight.core.platform.base.BaseViewModelInterface
import io.devlight.core.platform.resource.request.LaunchRequest
import io.devlight.model.dictionary.city.CityModel
import io.devlight.model.laboratory.LaboratoryModel

import kotlin.Pair

interface LaboratoryAffiliateViewModelInterface<Request : LaunchRequest> : BaseViewModelInterface<Request> {
    /**
     * First holds the laboratory and second the city, following the Pair's type order.
     */
    val laboratoryAffiliateCityPairLiveData: LiveData<Pair<LaboratoryModel, CityModel>>
}
