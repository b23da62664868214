/*
 * Loads the laboratories of a city, optionally moves each one to its nearest affiliate's
 * coordinates, filters the result and publishes it, and derives an empty-view text and image from
 * connectivity and request errors. loadLaboratories compares the new filter with the previous one
 * to decide whether the cached list can be reused or must be fetched again. refreshLaboratories
 * always forces a reload under a separate request key. The empty-view LiveData re-evaluates
 * whenever connectivity, the published list or a non-null error changes.
 */
package io.devlight.laboratory.list.list

import android.content.Context
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.google.android.libraries.maps.model.LatLng
import com.google.maps.android.SphericalUtil
import io.devlight.core.common.extension.isFalse
import io.devlight.core.common.extension.isTrue
import io.devlight.core.platform.base.BaseViewModel
import io.devlight.core.platform.connectivity.ConnectivityInfoLiveData
import io.devlight.core.platform.mapper.laboratory.LaboratoryModelMapper
import io.devlight.core.platform.mapper.laboratory.affiliate.LaboratoryAffiliateLaboratoryModelMapper
import io.devlight.core.platform.resource.error.RequestError
import io.devlight.core.platform.resource.error.isCancellationError
import io.devlight.core.platform.resource.request.LaboratoryLaunchRequest
import io.devlight.core.platform.resource.request.LaboratoryListLoadLaunchRequest
import io.devlight.core.platform.resource.request.LaboratoryListRefreshLaunchRequest
import io.devlight.data.repository.LaboratoryRepository
import io.devlight.data.repository.dictionary.AffiliateLaboratoryRepository
import io.devlight.laboratory.list.LaboratoryConfigureDelegate
import io.devlight.laboratory.list.LaboratoryConfigureProvider
import io.devlight.localization.R
import io.devlight.model.laboratory.LaboratoryFilterModel
import io.devlight.model.laboratory.LaboratoryModel
import io.devlight.model.laboratory.LaboratorySortType

/**
 * Laboratory list view model. Loads laboratories and applies laboratory filters;
 * filtering is delegated to [LaboratoryConfigureProvider].
 */
class LaboratoryListViewModel(
    private val context: Context,
    private val laboratoryRepository: LaboratoryRepository,
    private val affiliateLaboratoryRepository: AffiliateLaboratoryRepository,
    private val laboratoryModelMapper: LaboratoryModelMapper,
    private val affiliateLaboratoryWithLaboratoryModelMapper: LaboratoryAffiliateLaboratoryModelMapper,
    connectivityInfoLiveData: ConnectivityInfoLiveData
) : BaseViewModel<LaboratoryLaunchRequest>(connectivityInfoLiveData),
    LaboratoryConfigureDelegate by LaboratoryConfigureProvider(affiliateLaboratoryWithLaboratoryModelMapper) {

    /**
     * Filter from the previous loadLaboratories call; it is compared with the next filter to
     * decide whether the cached list can be reused.
     */
    private var laboratoryFilter: LaboratoryFilterModel? = null

    val laboratoryListLiveData = MutableLiveData<List<LaboratoryModel>>()

    /**
     * Cached, mapped (and possibly location-adjusted) list from the last real fetch; it stays in
     * place when a reload is skipped.
     */
    private var laboratoryList: List<LaboratoryModel> = emptyList()

    val emptyViewTextAndDrawableLiveData =
        object : MediatorLiveData<Pair<String, Int>>() {
            init {
                // Each source only triggers a recomputation; the emitted pair is always rebuilt
                // from the current values of all three sources.
                addSource(connectivityLiveData) {
                    invalidateErrorText()
                }
                addSource(laboratoryListLiveData) {
                    invalidateErrorText()
                }
                // This inner mediator forwards only non-null errors, so clearing errorLiveData
                // does not trigger a recomputation by itself.
                addSource(MediatorLiveData<RequestError<LaboratoryLaunchRequest>>().apply {
                    addSource(errorLiveData) {
                        if (it != null) value = it
                    }
                }) {
                    invalidateErrorText()
                }
            }

            private fun invalidateErrorText() {
                // Branch order matters: a known-lost connection wins over any error, and only a
                // non-cancelled error from a list load or refresh shows the server-error view.
                val (errorText, errorImage) = when {
                    connectivityLiveData.value.isFalse() -> {
                        context.getString(R.string.app_error_no_connection) to io.devlight.laboratory.R.drawable.img_empty_view_no_internet_connection
                    }

                    // For example, a null error, an error from some other request type, or a
                    // cancelled list load all fall through to the "no results" search image.
                    errorLiveData.value == null || (
                            errorLiveData.value?.request != LaboratoryListRefreshLaunchRequest &&
                                    errorLiveData.value?.request != LaboratoryListLoadLaunchRequest
                            ) || errorLiveData.value?.isCancellationError() == true -> {
                        context.getString(R.string.search_hint_no_result) to io.devlight.core.platform.R.drawable.img_empty_view_search
                    }

                    else -> {
                        (errorLiveData.value?.message?.takeIf { it.isNotEmpty() }
                            ?: context.getString(R.string.app_error_request_error)) to io.devlight.core.platform.R.drawable.img_empty_view_server_error
                    }
                }
                val errorTextAndDrawable = errorText to errorImage
                // Pair equality compares both the text and the drawable id, so observers are not
                // notified again for an identical result.
                if (value != errorTextAndDrawable) value = errorTextAndDrawable
            }
        }

    fun loadLaboratories(
        newLaboratoryFilterModel: LaboratoryFilterModel?,
        laboratoryLaunchRequest: LaboratoryLaunchRequest = LaboratoryListLoadLaunchRequest,
        forceRefresh: Boolean = false
    ) {
        // With no previous filter, with forceRefresh, or while the previous load (which this call
        // cancels) has not filled the list yet, the list is always reloaded.
        var needToUpdate = true
        val laboratoryFilter = this.laboratoryFilter
        if (laboratoryFilter != null && !forceRefresh && !isRequestJobActive(laboratoryLaunchRequest)) {
            // Reuse the loaded list only if the city is the same and sorting is not by distance
            val sortPriority = laboratoryFilter.sortPriorityList.firstOrNull()
            val newSortPriority = newLaboratoryFilterModel?.sortPriorityList?.firstOrNull()
            // The decision is based on both the previous and the new filter's sort. The list is
            // reused only when the city id matches (two null cities also match) and neither the
            // previous nor the new top sort priority is DISTANCE.
            needToUpdate = !(laboratoryFilter.city?.id == newLaboratoryFilterModel?.city?.id &&
                    sortPriority?.first != LaboratorySortType.DISTANCE &&
                    newSortPriority?.first != LaboratorySortType.DISTANCE)
        }
        this.laboratoryFilter = newLaboratoryFilterModel
        // The block runs under the given request key; its return value, the filtered list, is
        // handed to launchRequest together with laboratoryListLiveData.
        launchRequest(laboratoryListLiveData, laboratoryLaunchRequest) {
            // A filter without a city falls back to the fixed id 1L, both for the fetch and for
            // the affiliate lookup.
            val cityId = newLaboratoryFilterModel?.city?.id ?: 1L
            // When the cache is reused, each item is passed through clone() before filtering
            // instead of handing over the cached list itself.
            val comparedLaboratories =
                if (!needToUpdate) laboratoryList.map { it.clone() }
                else {
                    // Load laboratories
                    laboratoryList = laboratoryRepository
                        .loadLaboratories(cityId)
                        .let { laboratoryModelMapper.mapFrom(it) }
                    // This reads the property rather than the parameter; it holds
                    // newLaboratoryFilterModel, set just before launch, unless a later call has
                    // replaced it.
                    if (this@LaboratoryListViewModel.laboratoryFilter?.hasLocation.isTrue()) {
                        val latLng = this@LaboratoryListViewModel.laboratoryFilter?.let {
                            // Missing latitude or longitude are replaced by 0.0, so a half-set
                            // location is measured from that coordinate.
                            LatLng(it.latitude ?: .0, it.longitude ?: .0)
                        } ?: LatLng(.0, .0)
                        laboratoryList =
                            computeLaboratoriesWithNearestLocationByAffiliates(
                                cityId,
                                latLng,
                                laboratoryList
                            )
                    }
                    laboratoryList
                }
            // Apply the filter to the laboratories
            filterLaboratories(comparedLaboratories, newLaboratoryFilterModel)
        }
    }

    /**
     * Passing forceRefresh as true skips the reuse check, and the refresh key lets the empty view
     * report errors from this call as well.
     */
    fun refreshLaboratories(laboratoryFilterModel: LaboratoryFilterModel?) {
        loadLaboratories(
            laboratoryFilterModel,
            LaboratoryListRefreshLaunchRequest,
            true
        )
    }

    /**
     * For each laboratory, fetches its affiliates in the city and keeps the one with the smallest
     * spherical distance to latLng. The result contains a copy built with that affiliate's lat and
     * lon as its first two arguments, in input order. Laboratories whose affiliate list is empty
     * have no minimum and are left out of the result.
     */
    private suspend fun computeLaboratoriesWithNearestLocationByAffiliates(
        cityId: Long,
        latLng: LatLng,
        laboratories: List<LaboratoryModel>
    ): List<LaboratoryModel> =
        mutableListOf<LaboratoryModel>().also { result ->
            laboratories.forEach { laboratory ->
                affiliateLaboratoryRepository.getAll(cityId, laboratory.id)
                    .minByOrNull {
                        // The distance is the great-circle distance in metres computed by
                        // SphericalUtil; it is used only to rank the affiliates.
                        SphericalUtil.computeDistanceBetween(
                            latLng,
                            LatLng(it.lat, it.lon)
                        )
                    }
                    ?.also { laboratoryWithAffiliate ->
                        laboratory.copy(laboratoryWithAffiliate.lat, laboratoryWithAffiliate.lon)
                            .also { result.add(it) }
                    }
            }
        }
}
