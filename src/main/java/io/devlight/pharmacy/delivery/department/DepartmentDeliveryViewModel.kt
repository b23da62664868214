/*
 * Loads pharmacy departments for one city and delivery option and picks what the empty view shows,
 * either on a map or in a list. The first load waits for the map to be ready and a location to be
 * set: showMyLocationLiveData emits only then, and the observer registered in init reloads the
 * list on every emission. The department query adds coordinates only when location queries are
 * allowed. On confirm, the order sum is calculated for the chosen office and passed back as a
 * PharmacyOrderCreateDataModel through a callback on the main thread.
 */
package io.devlight.pharmacy.delivery.department

import android.content.Context
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import com.google.android.libraries.maps.model.LatLng
import io.devlight.core.common.extension.isFalse
import io.devlight.core.common.extension.isTrue
import io.devlight.core.platform.base.BaseViewModel
import io.devlight.core.platform.connectivity.ConnectivityInfoLiveData
import io.devlight.core.platform.mapper.department.DepartmentModelMapper
import io.devlight.core.platform.mapper.order.pharmacy.PharmacyOrderModelMapper
import io.devlight.core.platform.resource.error.RequestError
import io.devlight.core.platform.resource.error.isCancellationError
import io.devlight.core.platform.resource.request.DepartmentDeliveryActionLaunchRequest
import io.devlight.core.platform.resource.request.DepartmentDeliveryLaunchRequest
import io.devlight.core.platform.resource.request.DepartmentDeliveryLoadLaunchRequest
import io.devlight.data.repository.DepartmentRepository
import io.devlight.data.repository.PharmacyOrderRepository
import io.devlight.location.Constant
import io.devlight.model.address.AddressModel
import io.devlight.model.delivery.DeliveryModel
import io.devlight.model.delivery.DeliveryType
import io.devlight.model.department.DepartmentModel
import io.devlight.model.order.pharmacy.PharmacyOrderCreateDataModel
import io.devlight.pharmacy.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DepartmentDeliveryViewModel(

    val context: Context,
    internal val departmentRepository: DepartmentRepository,
    internal val pharmacyOrderRepository: PharmacyOrderRepository,
    internal val departmentModelMapper: DepartmentModelMapper,
    internal val pharmacyOrderModelMapper: PharmacyOrderModelMapper,
    connectivityInfoLiveData: ConnectivityInfoLiveData

) : BaseViewModel<DepartmentDeliveryLaunchRequest>(connectivityInfoLiveData) {

    // state

    private val medicamentCardId by instanceState(0L, "EXTRA_KEY_MEDICAMENT_CART_ID")

    /**
     * Holds the delivery id and date range that both requests use; it stays null unless the saved
     * state under this key supplies it.
     */
    private val deliveryModel by instanceState<DeliveryModel?>(null, "EXTRA_KEY_DELIVERY_MODEL")

    /**
     * The screen starts in map mode.
     */
    private val innerIsInMapModeLiveData by instanceStateLiveData(true)

    /**
     * Falls back to city 1 when no city id was saved under this key.
     */
    val cityId by instanceState(1L, "EXTRA_KEY_CITY_ID")

    /**
     * Set on confirm before the sum request starts, so the chosen department is kept in instance
     * state even if the request fails.
     */
    var currentDepartmentModel: DepartmentModel? by instanceState(null)

    //state data

    val isInMapModeLiveData = innerIsInMapModeLiveData.map { it }

    val departmentListLiveData = MutableLiveData<List<DepartmentModel>>()

    val userAddressLiveData = MutableLiveData<AddressModel>()

    /**
     * Starts false and stays false until something outside this class marks the map ready; until
     * then no location is emitted and nothing loads.
     */
    val isMapReadyLiveData = MutableLiveData(false)

    //controllers

    val canRequestUserLocationLiveData = MutableLiveData(false)

    /**
     * Starts with a default location instead of null, so the first load can begin as soon as the
     * map is ready, even before a real position arrives.
     */
    val userLocationLiveData = MutableLiveData(Constant.Location.DEFAULT_UKRAINE_LOCATION)

    var canItemSnap: Boolean = true

    // businessLogic

    val showMyLocationLiveData = object :
        MediatorLiveData<LatLng>() {

        init {
            // Both sources re-check the same condition, so the order in which the map becomes
            // ready and the location arrives does not matter.
            addSource(userLocationLiveData) { invalidate() }
            addSource(isMapReadyLiveData) { invalidate() }
        }

        fun invalidate() {
            // A null readiness value counts as not ready; the previous emission is kept when the
            // condition fails.
            if (isMapReadyLiveData.value.isTrue() && userLocationLiveData.value != null)
                value = userLocationLiveData.value
        }
    }

    /**
     * The pair holds the text and drawable resource id for the empty view.
     */
    val emptyViewTextAndDrawableLiveData =
        object : MediatorLiveData<Pair<String, Int>>() {

            init {

                addSource(connectivityLiveData) { invalidateErrorText() }
                addSource(departmentListLiveData) { invalidateErrorText() }
                // forwards only non-null errors
                val mediatorErrorLiveData =
                    MediatorLiveData<RequestError<DepartmentDeliveryLaunchRequest>>()
                        .also {
                            it.addSource(errorLiveData) { error -> if (error != null) it.value = error }
                        }
                // A cleared error does not re-run this on its own; the next list or connectivity
                // change picks up the new state.
                addSource(mediatorErrorLiveData) { invalidateErrorText() }
            }

            private fun invalidateErrorText() {
                // Lost connectivity takes precedence over any request error.
                val pair = if (connectivityLiveData.value.isFalse()) {
                    context.getString(io.devlight.localization.R.string.app_error_no_connection) to R.drawable.img_empty_view_no_internet_connection
                } else {
                    val error = errorLiveData.value
                    when {
                        // Cancellations and errors from requests other than the load and confirm
                        // tags do not switch to the server-error image.
                        error == null || error.isCancellationError() ||
                                (error.request != DepartmentDeliveryLoadLaunchRequest &&
                                        error.request != DepartmentDeliveryActionLaunchRequest) -> {
                            val value = departmentListLiveData.value
                            if (value.isNullOrEmpty()) {
                                context.getString(io.devlight.localization.R.string.search_hint_no_result) to io.devlight.core.platform.R.drawable.img_empty_view_search
                            } else {
                                context.getString(io.devlight.localization.R.string.search_hint_no_result) to io.devlight.core.platform.R.drawable.img_empty_view_search
                            }
                        }
                        else -> {
                            // A null or empty message falls back to the generic request error
                            // text.
                            val message = errorLiveData.value?.message

                            (if (message.isNullOrEmpty()) {
                                context.getString(io.devlight.localization.R.string.app_error_request_error)
                            } else message) to io.devlight.core.platform.R.drawable.img_empty_view_server_error
                        }
                    }
                }
                // Assigning only on change keeps observers from being notified again with an equal
                // pair.
                if (value != pair) value = pair
            }
        }

    /**
     * Defaults to DEPARTMENT when no delivery model or type was restored.
     */
    val deliveryType: DeliveryType
        get() = deliveryModel?.deliveryInfo?.deliveryType ?: DeliveryType.DEPARTMENT

    init {
        showMyLocationLiveData
            .observeDisposing {
                if (it != null)
                    // Each later location update also reloads, and because it is not a refresh,
                    // the current list is cleared first.
                    loadDepartmentList()
            }
    }

    // public

    fun toggleShowMode() {
        // A null mode counts as false, so toggling from null gives map mode.
        innerIsInMapModeLiveData.value(innerIsInMapModeLiveData.value.isTrue().not())
    }

    fun loadDepartmentList(isRefresh: Boolean = false) {
        if (!isRefresh) {
            // A refresh keeps the current list visible while loading; any other load empties it
            // first.
            departmentListLiveData.value = emptyList()
        }
        launchRequest(departmentListLiveData, DepartmentDeliveryLoadLaunchRequest) {
            // Throws NullPointerException inside the request block when no delivery model with an
            // id was restored.
            val deliveryId = deliveryModel?.deliveryInfo?.id!!
            val userLocation = userLocationLiveData.value
            val isUserLocationQueryEnabled = canRequestUserLocationLiveData.value.isTrue()
            // With location queries disabled, the query is city-only even though the location
            // always holds at least the default value. For example, canRequestUserLocation false
            // means getDepartments(cityId, deliveryId) is called.
            return@launchRequest (if (!isUserLocationQueryEnabled || userLocation == null) {
                departmentRepository.getDepartments(
                    cityId,
                    deliveryId
                )
            } else {
                departmentRepository.getDepartments(
                    cityId,
                    deliveryId,
                    lat = userLocation.latitude,
                    lon = userLocation.longitude
                )
            })
                .map { departmentModelMapper.mapFrom(it) }
        }
    }

    fun handleActionConfirmClick(
        departmentModel: DepartmentModel,
        onSuccess: (PharmacyOrderCreateDataModel) -> Unit
    ) {
        currentDepartmentModel = departmentModel
        // No target LiveData is given; the result is delivered only through onSuccess.
        launchRequest(null, DepartmentDeliveryActionLaunchRequest) {
            val sumResult = pharmacyOrderRepository
                .calculateSum(
                    cartId = medicamentCardId,
                    cityId = cityId,
                    deliveryId = deliveryModel?.deliveryInfo?.id,
                    officeId = departmentModel.officeId,
                    dateFrom = deliveryModel?.dateFrom,
                    dateTo = deliveryModel?.dateTo
                )
            val pharmacyOrderModel = pharmacyOrderModelMapper.mapFrom(sumResult)
            PharmacyOrderCreateDataModel(
                cityId = cityId,
                cartId = medicamentCardId,
                officeId = departmentModel.officeId,
                pharmacyOrderModel = pharmacyOrderModel
            ).also {
                // Runs the callback on the main thread, whatever dispatcher the request block runs
                // on.
                withContext(Dispatchers.Main) { onSuccess(it) }
            }
        }
    }
}
