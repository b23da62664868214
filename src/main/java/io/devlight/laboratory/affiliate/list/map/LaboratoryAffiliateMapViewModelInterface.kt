/*
 * Declares the LiveData contract for a map-screen view model: an observable list of affiliate
 * laboratories to draw, and a mutable trigger that any holder can write to ask for one laboratory
 * to be shown.
 */
package io.devlight.laboratory.affiliate.list.map

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import io.devlight.core.platform.base.BaseViewModelInterface
import io.devlight.core.platform.resource.request.LaunchRequest
import io.devlight.model.dictionary.AffiliateLaboratoryModel

interface LaboratoryAffiliateMapViewModelInterface<Request : LaunchRequest> :
    BaseViewModelInterface<Request> {
    val affiliateLaboratoryListMapLiveData: LiveData<List<AffiliateLaboratoryModel>>
    val showAffiliateLaboratoryOnMapTriggerLiveData: MutableLiveData<AffiliateLaboratoryModel>
}
