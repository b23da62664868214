/*
 * Loads the affiliate laboratories of one laboratory in one city and tracks whether they are shown
 * as a list or on a map. The list and map interfaces read the same LiveData instance, so one load
 * feeds both views. The mode flag starts false until showMapMode or toggleShowMode changes it.
 */
package io.devlight.laboratory.affiliate.list

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map

import io.devlight.core.common.extension.isTrue
import io.devlight.core.platform.base.BaseViewModel
import io.devlight.core.platform.connectivity.ConnectivityInfoLiveData
import io.devlight.core.platform.mapper.dictionary.AffiliateLaboratoryModelMapper
import io.devlight.core.platform.resource.request.LaboratoryAffiliateListLoadLaunchRequest
import io.devlight.core.platform.resource.request.LaboratoryDetailLaunchRequest
import io.devlight.data.repository.dictionary.AffiliateLaboratoryRepository
import io.devlight.laboratory.affiliate.list.list.LaboratoryAffiliateListViewModelInterface
import io.devlight.laboratory.affiliate.list.map.LaboratoryAffiliateMapViewModelInterface
import io.devlight.model.dictionary.AffiliateLaboratoryModel
import io.devlight.model.dictionary.city.CityModel
import io.devlight.model.laboratory.LaboratoryModel

class LaboratoryAffiliateViewModel(
    private val affiliateLaboratoryRepository: AffiliateLaboratoryRepository,
    private val affiliateLaboratoryModelMapper: AffiliateLaboratoryModelMapper,
    connectivityLiveData: ConnectivityInfoLiveData
) : BaseViewModel<LaboratoryDetailLaunchRequest>(connectivityLiveData),
    LaboratoryAffiliateListViewModelInterface<LaboratoryDetailLaunchRequest>,
    LaboratoryAffiliateMapViewModelInterface<LaboratoryDetailLaunchRequest> {
    override val affiliateLaboratoryListLiveData: LiveData<List<AffiliateLaboratoryModel>> =
        MutableLiveData()
    /**
     * Same object as the list LiveData, not a copy, so the map shows exactly the list's data.
     */
    override val affiliateLaboratoryListMapLiveData: LiveData<List<AffiliateLaboratoryModel>> =
        affiliateLaboratoryListLiveData
    override val showAffiliateLaboratoryOnMapTriggerLiveData: MutableLiveData<AffiliateLaboratoryModel> =
        MutableLiveData()

    /**
     * Starts false, and only the two mode methods below write it.
     */
    private val innerIsInMapModeLiveData: MutableLiveData<Boolean> by instanceStateLiveData(false)
    /**
     * map { it } hands observers plain LiveData, so they cannot set the mode.
     */
    val isInMapModeLiveData: LiveData<Boolean> = innerIsInMapModeLiveData.map { it }

    fun getAffiliateLaboratories(laboratoryModel: LaboratoryModel, cityModel: CityModel){
        // Queries with the city id and a one-element array of this laboratory's id, maps the
        // result, and sends it to the list LiveData.
        launchRequest(
            affiliateLaboratoryListLiveData,
            LaboratoryAffiliateListLoadLaunchRequest
        ){ affiliateLaboratoryRepository.getAll(
            cityModel.id,
            longArrayOf(laboratoryModel.id)
        ).let(affiliateLaboratoryModelMapper::mapFrom) }
    }

    fun showMapMode(){
        innerIsInMapModeLiveData.value(true)
    }

    fun toggleShowMode(){
        // Negates the flag as read through isTrue(), so false becomes true and true becomes false.
        innerIsInMapModeLiveData.value(innerIsInMapModeLiveData.value.isTrue().not())
    }
}
