/*
 * Declares the contract for list view models: the affiliate list is exposed as read-only
 * `LiveData`, and a mutable trigger carries the laboratory to show on the map.
 */
package io.devlight.laboratory.affiliate.list.list

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import io.devlight.core.platform.base.BaseViewModelInterface
import io.devlight.core.platform.resource.request.LaunchRequest
import io.devlight.model.dictionary.AffiliateLaboratoryModel

interface LaboratoryAffiliateListViewModelInterface<Request : LaunchRequest> : BaseViewModelInterface<Request> {
    val affiliateLaboratoryListLiveData: LiveData<List<AffiliateLaboratoryModel>>

    val showAffiliateLaboratoryOnMapTriggerLiveData: MutableLiveData<AffiliateLaboratoryModel>
}
