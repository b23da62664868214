/*
 * Runs a drill-down list of delivery options. Each load asks the repository for the root
 * deliveries of a city and card, or for the children of the opened delivery. It maps them, fills
 * in an availability label, publishes the list and pushes it with its parent onto a navigation
 * stack. Back navigation pops that stack and republishes the level below, so the stack and both
 * current-value LiveData fields must change together. A mediator picks the empty-view text and
 * image from connectivity, the last error and each list update.
 */
package io.devlight.pharmacy.delivery.list

import android.content.Context
import android.os.Bundle

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData

import io.devlight.core.common.extension.isFalse
import io.devlight.core.platform.base.BaseViewModel
import io.devlight.core.platform.connectivity.ConnectivityInfoLiveData
import io.devlight.core.platform.extension.showToastSimple
import io.devlight.core.platform.mapper.delivery.DeliveryModelMapper
import io.devlight.core.platform.resource.error.RequestError
import io.devlight.core.platform.resource.error.isCancellationError
import io.devlight.core.platform.resource.request.DeliveryListLaunchRequest
import io.devlight.data.repository.DeliveryRepository
import io.devlight.feature.pharmacy.delivery.list.R
import io.devlight.model.delivery.DeliveryModel
import io.devlight.model.delivery.DeliveryType

import java.util.Stack

class DeliveryListViewModel(
    internal val context: Context,
    internal val deliveryRepository: DeliveryRepository,
    internal val deliveryModelMapper: DeliveryModelMapper,
    connectivityLiveData: ConnectivityInfoLiveData,
) : BaseViewModel<DeliveryListLaunchRequest>(connectivityLiveData) {
    // Each level of navigation: the opened delivery (null for the root) and its loaded list
    internal val deliveryModelsStack: Stack<Pair<DeliveryModel?, List<DeliveryModel>>> = Stack()
    val cityId by instanceState(1L, "EXTRA_KEY_CITY_ID")
    val medicamentCardId by instanceState(0L, "EXTRA_KEY_MEDICAMENT_CART_ID")
    val currentDeliveryModelListLiveData = MutableLiveData<List<DeliveryModel>>()
    var currentDeliveryModelLiveData: MutableLiveData<DeliveryModel?> = MutableLiveData(null)

    /**
     * Null at the root level, or when the opened delivery has no deliveryInfo.
     */
    val currentDeliveryType get() = currentDeliveryModelLiveData.value?.deliveryInfo?.deliveryType

    val emptyViewTextAndDrawableLiveData = object : MediatorLiveData<Pair<String, Int>>() {
        init {
            addSource(connectivityLiveData) { invalidateErrorText() }
            // Only non-null errors are forwarded
            val nonNullErrorLiveData = MediatorLiveData<RequestError<DeliveryListLaunchRequest>>()
            // Null emissions from errorLiveData are dropped here, so clearing an error does not by
            // itself trigger a recompute.
            nonNullErrorLiveData.addSource(errorLiveData) {
                if (it != null) {
                    nonNullErrorLiveData.value = it
                }
            }
            addSource(nonNullErrorLiveData) { invalidateErrorText() }
            // A loaded list comes with no error, so a retry that succeeds clears an earlier one.
            addSource(currentDeliveryModelListLiveData) { invalidateErrorText() }
        }

        private fun invalidateErrorText() {
            val error = errorLiveData.value
            // Offline wins over any error, and cancellation errors fall through to the no-result
            // text. For example, online with an error whose message is empty gives the generic
            // request-error string and the server-error image.
            val pair = when {
                connectivityLiveData.value.isFalse() ->
                    context.getString(io.devlight.localization.R.string.app_error_no_connection) to
                        io.devlight.core.platform.R.drawable.img_empty_view_no_internet_connection
                error != null && !error.isCancellationError() ->
                    (error.message?.takeIf { it.isNotEmpty() }
                        ?: context.getString(io.devlight.localization.R.string.app_error_request_error)) to
                        io.devlight.core.platform.R.drawable.img_empty_view_server_error
                else ->
                    context.getString(io.devlight.localization.R.string.search_hint_no_result) to
                        io.devlight.core.platform.R.drawable.img_empty_view_search
            }
            // Equal pairs are not re-emitted, so observers are not notified again for the same
            // text and image.
            if (value != pair) {
                value = pair
            }
        }
    }

    override fun restoreState(savedInstanceState: Bundle?, savableViewTag: String?) {
        super.restoreState(savedInstanceState, savableViewTag)
        // super.restoreState runs first, so a restored state is in place before the first request
        // is made.
        loadData()
    }

    fun loadData(
        isRefresh: Boolean = false,
        deliveryModel: DeliveryModel? = currentDeliveryModelLiveData.value
    ) {
        // A second tap while a request is running only shows the toast. It leaves the current
        // delivery untouched and lets the first request finish.
        if (isRequestJobActive(DeliveryListLaunchRequest)) {
            showToastSimple {
                setTextResId(R.string.app_error_description_wait_request)
            }
            return
        }
        // This must be set before loading, because loadDeliveryTypes reads it to pick the endpoint
        // and to pair it with the result on the stack.
        currentDeliveryModelLiveData.value = deliveryModel
        loadDeliveryTypes(isRefresh)
    }

    fun handleBackPressed(): Boolean {
        // Cancelling stops a late result from pushing a level onto the stack after this pop.
        cancelRequestJobIfActive(DeliveryListLaunchRequest)
        with(deliveryModelsStack) {
            if (isNotEmpty()) {
                pop()
                // With a stack of [root, child], the pop leaves [root] and the root list is shown
                // again. With only [root], the stack empties, the LiveData keep their values and
                // true is returned.
                if (isNotEmpty()) {
                    currentDeliveryModelLiveData.value = peek().first
                    currentDeliveryModelListLiveData.value = peek().second
                }
            }
        }
        return deliveryModelsStack.isEmpty()
    }

    /**
     * Sub-types load only from the root level (stack size 1) and only for courier or department
     * types.
     */
    fun shouldLoadSubDeliveryTypes(deliveryType: DeliveryType) =
        (deliveryType == DeliveryType.COURIER || deliveryType == DeliveryType.DEPARTMENT)
            && deliveryModelsStack.size == 1

    private fun loadDeliveryTypes(isRefresh: Boolean = false) {
        launchRequest(launchRequest = DeliveryListLaunchRequest) {
            deliveryRepository
                .run {
                    // A null current delivery means the root level, which is queried by city and
                    // card alone.
                    if (currentDeliveryModelLiveData.value == null) {
                        getDeliveries(cityId, medicamentCardId)
                    } else {
                        getDeliveriesById(
                            cityId,
                            medicamentCardId,
                            currentDeliveryModelLiveData.value?.deliveryInfo?.id!!,
                        )
                    }
                }
                .let(deliveryModelMapper::mapFrom)
                .map {
                    it.apply {
                        // Equal counts give the fixed "all" string; otherwise the available and
                        // total counts are formatted, for example 3 and 5.
                        availableQuantityMedicament = if (drugsCountAvailable == drugsCountTotal) {
                            context.getString(R.string.delivery_available_all_medicament)
                        } else {
                            context.getString(
                                R.string.format_delivery_available_qty_medicament,
                                drugsCountAvailable,
                                drugsCountTotal
                            )
                        }
                    }
                }
                .let { deliveryList ->
                    currentDeliveryModelListLiveData.postValue(deliveryList)
                    // A refresh replaces the top level instead of adding one: a stack of [root]
                    // becomes a new [root], still of size 1.
                    if (isRefresh && deliveryModelsStack.isNotEmpty()) {
                        deliveryModelsStack.pop()
                    }
                    // The parent is read when the result arrives, pairing the list with the
                    // delivery that loadData set.
                    deliveryModelsStack.push(currentDeliveryModelLiveData.value to deliveryList)
                }
        }
    }
}
