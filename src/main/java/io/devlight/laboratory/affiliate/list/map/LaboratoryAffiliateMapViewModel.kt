/*
 * Turns the affiliate laboratory list into map cluster items, pairing each laboratory's id and
 * coordinates with the model itself.
 */
package io.devlight.laboratory.affiliate.list.map

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import io.devlight.core.platform.base.BaseViewModel
import io.devlight.core.platform.connectivity.ConnectivityInfoLiveData
import io.devlight.core.platform.resource.request.LaboratoryDetailLaunchRequest
import io.devlight.laboratory.affiliate.list.extention.latLng
import io.devlight.location.cluster.MapClusterItem
import io.devlight.model.dictionary.AffiliateLaboratoryModel

class LaboratoryAffiliateMapViewModel(
    connectivityInfoLiveData: ConnectivityInfoLiveData
) : BaseViewModel<LaboratoryDetailLaunchRequest>(connectivityInfoLiveData) {

    val affiliateLaboratoryListLiveData: MutableLiveData<List<AffiliateLaboratoryModel>> = MutableLiveData()

    /**
     * `distinctUntilChanged` drops list values equal to the previous one before mapping. Posting
     * an equal list therefore builds no new cluster items and does not notify map observers.
     */
    val mapAffiliateLaboratoryClusterItemListDistinctLiveData: LiveData<List<MapClusterItem<AffiliateLaboratoryModel>>> = affiliateLaboratoryListLiveData.distinctUntilChanged().map { clinicList ->
        clinicList.map { item ->
            MapClusterItem(
                id = item.id,
                latLng = item.latLng,
                data = item
            )
        }
    }
}
