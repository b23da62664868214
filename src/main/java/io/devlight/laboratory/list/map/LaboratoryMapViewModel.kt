/*
 * Loads a city's laboratories and their affiliate laboratories, combines and filters them, and
 * exposes the result as map cluster items and an empty-view message. Each load runs through
 * launchRequest with affiliateLaboratoryListLiveData as its target. laboratoryList and
 * laboratoryFilter cache the last successful laboratory load, so later calls for the same city
 * skip the laboratory repository. The empty-view mediator recomputes its text and image whenever
 * connectivity, the affiliate list or a non-null error changes.
 */
package io.devlight.laboratory.list.map

import android.content.Context
import androidx.annotation.DrawableRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import io.devlight.core.common.extension.isFalse
import io.devlight.core.platform.base.BaseViewModel
import io.devlight.core.platform.connectivity.ConnectivityInfoLiveData
import io.devlight.core.platform.mapper.dictionary.AffiliateLaboratoryModelMapper
import io.devlight.core.platform.mapper.laboratory.LaboratoryModelMapper
import io.devlight.core.platform.mapper.laboratory.affiliate.LaboratoryAffiliateLaboratoryModelMapper
import io.devlight.core.platform.resource.error.RequestError
import io.devlight.core.platform.resource.error.isCancellationError
import io.devlight.core.platform.resource.request.LaboratoryLaunchRequest
import io.devlight.core.platform.resource.request.LaboratoryMapListLoadLaunchRequest
import io.devlight.core.platform.resource.request.LaboratoryMapRefreshLaunchRequest
import io.devlight.data.repository.LaboratoryRepository
import io.devlight.data.repository.dictionary.AffiliateLaboratoryRepository
import io.devlight.laboratory.R
import io.devlight.laboratory.list.LaboratoryConfigureDelegate
import io.devlight.laboratory.list.LaboratoryConfigureProvider
import io.devlight.laboratory.list.extension.latLng
import io.devlight.location.cluster.MapClusterItem
import io.devlight.model.laboratory.LaboratoryFilterModel
import io.devlight.model.laboratory.LaboratoryModel
import io.devlight.model.laboratory.affiliate.LaboratoryAffiliateLaboratoryModel

/**
 * Delegates LaboratoryConfigureDelegate to a LaboratoryConfigureProvider built from the same
 * affiliate-with-laboratory mapper that this class receives.
 */
class LaboratoryMapViewModel(
    private val context: Context,
    private val laboratoryRepository: LaboratoryRepository,
    private val affiliateLaboratoryRepository: AffiliateLaboratoryRepository,
    private val affiliateLaboratoryModelMapper: AffiliateLaboratoryModelMapper,
    private val affiliateLaboratoryWithLaboratoryModelMapper: LaboratoryAffiliateLaboratoryModelMapper,
    private val laboratoryModelMapper: LaboratoryModelMapper,
    connectivityInfoLiveData: ConnectivityInfoLiveData
) : BaseViewModel<LaboratoryLaunchRequest>(connectivityInfoLiveData),
    LaboratoryConfigureDelegate by LaboratoryConfigureProvider(affiliateLaboratoryWithLaboratoryModelMapper) {

    /**
     * Null until the first load that succeeds.
     */
    private var laboratoryFilter: LaboratoryFilterModel? = null

    /**
     * Exposed as read-only LiveData but backed by MutableLiveData. It is passed to launchRequest
     * as the target of every load.
     */
    val affiliateLaboratoryListLiveData: LiveData<List<LaboratoryAffiliateLaboratoryModel>> = MutableLiveData()
    /**
     * Mapped laboratories from the last repository load, starting empty. Reuses copy it through
     * clone, so the cached models are not passed on directly.
     */
    private var laboratoryList: List<LaboratoryModel> = emptyList()

    /**
     * Holds a pair of message text and drawable resource id for the map's empty view.
     */
    val mapEmptyViewTextAndDrawableLiveData =
        object : MediatorLiveData<Pair<String, Int>>() {
            init {
                addSource(connectivityLiveData) { invalidateErrorText() }
                addSource(affiliateLaboratoryListLiveData) { invalidateErrorText() }
                // Forwards only non-null errors
                addSource(
                    MediatorLiveData<RequestError<LaboratoryLaunchRequest>>().also { mediator ->
                        mediator.addSource(errorLiveData) { error ->
                            if (error != null) mediator.value = error
                        }
                    }) { invalidateErrorText() }
            }

            // Connectivity takes priority, then a non-cancellation error from a refresh. Every
            // other case, including a null error, gives the no-laboratories text with the map
            // image. For example, a failed LaboratoryMapListLoadLaunchRequest while online still
            // shows no-laboratories, while the same failure on refresh shows the error's message.
            private fun invalidateErrorText() {
                val newErrorText: String
                @DrawableRes val newDrawableRes: Int
                if (connectivityLiveData.value.isFalse()) {
                    newErrorText = context.getString(R.string.app_error_no_connection)
                    newDrawableRes = R.drawable.img_empty_view_no_internet_connection
                } else if (errorLiveData.value?.isCancellationError() == false) {
                    // A refresh error with a null or empty message falls back to the generic
                    // request-error text.
                    if (errorLiveData.value?.request == LaboratoryMapRefreshLaunchRequest) {
                        val error = errorLiveData.value?.message
                        newErrorText = if (error.isNullOrEmpty()) {
                            context.getString(R.string.app_error_request_error)
                        } else {
                            error
                        }
                        newDrawableRes = R.drawable.img_empty_view_server_error
                    } else {
                        if (affiliateLaboratoryListLiveData.value.isNullOrEmpty()) {
                            newErrorText = context.getString(R.string.laboratory_empty_text_no_laboratories)
                            newDrawableRes = R.drawable.img_empty_view_map
                        } else {
                            newErrorText = context.getString(R.string.laboratory_empty_text_no_laboratories)
                            newDrawableRes = R.drawable.img_empty_view_map
                        }
                    }
                } else {
                    newErrorText = context.getString(R.string.laboratory_empty_text_no_laboratories)
                    newDrawableRes = R.drawable.img_empty_view_map
                }
                val newValue = newErrorText to newDrawableRes
                // Assigns only when the pair differs, so observers are not notified again for an
                // identical state.
                if (value != newValue) {
                    value = newValue
                }
            }
        }

    /**
     * distinctUntilChanged skips rebuilding cluster items when an equal list is emitted. Each item
     * is keyed by the affiliate id and placed at its latLng, with the model attached.
     */
    val mapAffiliateLaboratoryClusterItemListDistinctLiveData =
        affiliateLaboratoryListLiveData.distinctUntilChanged().map { affiliateLaboratories ->
            affiliateLaboratories.map { affiliateLaboratory ->
                MapClusterItem(affiliateLaboratory.id, affiliateLaboratory.latLng, affiliateLaboratory)
            }
        }

    /**
     * Defaults to the list-load request. The request type decides whether a failure shows the
     * server-error branch of the empty view.
     */
    fun loadAffiliateLaboratories(
        newLaboratoryFilterModel: LaboratoryFilterModel?,
        laboratoryLaunchRequest: LaboratoryLaunchRequest = LaboratoryMapListLoadLaunchRequest
    ) {
        // A reload from the repository happens until a load has succeeded (no stored filter) and
        // whenever the city id differs from the last loaded filter's. Otherwise the cached
        // laboratories are reused, even on refresh; only the affiliate list is fetched again.
        var needToUpdate = true
        // Example: a stored filter with city 5 and a new filter with city 5 gives needToUpdate
        // false. A new filter with no city, compared with a stored city 5, gives true.
        laboratoryFilter?.let { currentFilter ->
            needToUpdate = currentFilter.city?.id != newLaboratoryFilterModel?.city?.id
        }
        launchRequest(affiliateLaboratoryListLiveData, laboratoryLaunchRequest) {
            // Falls back to city id 1 when the filter or its city is null.
            val cityId = newLaboratoryFilterModel?.city?.id ?: 1L
            val laboratories = if (!needToUpdate) {
                // Copies each cached model into a new list rather than reusing the list instance.
                laboratoryList.mapTo(ArrayList()) { laboratoryModel -> laboratoryModel.clone() }
            } else {
                // Replaces the cache, so later calls for the same city reuse this result. The
                // filter is stored only once its laboratories have loaded, so a call after a failed
                // load loads them again.
                laboratoryList = laboratoryModelMapper.mapFrom(laboratoryRepository.loadLaboratories(cityId))
                laboratoryFilter = newLaboratoryFilterModel
                laboratoryList
            }
            // Asks for the affiliates of this city, restricted to the ids of the laboratories in
            // use.
            val affiliateLaboratoryList = affiliateLaboratoryRepository
                .getAll(cityId, laboratories.map { laboratoryModel ->
                    laboratoryModel.id
                }.toLongArray()).let { affiliateLaboratoriesRoomEntities ->
                    affiliateLaboratoryModelMapper.mapFrom(affiliateLaboratoriesRoomEntities)
                }
            // Combines laboratories with their affiliates, then applies the new filter. This is
            // the last expression, and so the result, of the block passed to launchRequest.
            filterLaboratories(
                composeAffiliateLaboratories(laboratories, affiliateLaboratoryList),
                newLaboratoryFilterModel
            )
        }
    }

    /**
     * Same as a load except for the request type, which lets the empty view show a refresh
     * failure's message.
     */
    fun refreshAffiliateLaboratories(laboratoryFilterModel: LaboratoryFilterModel?) =
        loadAffiliateLaboratories(laboratoryFilterModel, LaboratoryMapRefreshLaunchRequest)
}
