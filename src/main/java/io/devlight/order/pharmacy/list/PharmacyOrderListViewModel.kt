/*
 * Shows a paged list of the signed-in user's pharmacy orders, with an optional search filter,
 * feedback lookup and reordering of medicaments. refreshContent loads page 1 into
 * pharmacyOrderListLiveData and loadMore merges the next page into it. Both read the current
 * filter's order ids and run under the same job tag. Several mediator LiveData derive UI state
 * from the user, filter, list, connectivity and error streams: the search button visibility and
 * the empty-view text and image. The filter is set from activity results, cleared by
 * removeFilterItem, and observed after restoreState, where each change triggers a refresh.
 * Regaining the network also triggers a refresh.
 */
package io.devlight.order.pharmacy.list

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map
import io.devlight.core.common.extension.isFalse
import io.devlight.core.common.extension.isTrue
import io.devlight.core.platform.base.BaseViewModel
import io.devlight.core.platform.connectivity.ConnectivityInfoLiveData
import io.devlight.core.platform.delegate.fcm.FcmNotificationHandlerDelegate
import io.devlight.core.platform.extension.mediatorLiveData
import io.devlight.core.platform.mapper.UserModelMapper
import io.devlight.core.platform.mapper.medicament.MedicamentCartItemModelMapper
import io.devlight.core.platform.mapper.medicament.MedicamentCartModelMapper
import io.devlight.core.platform.mapper.medicament.MedicamentModelMapper
import io.devlight.core.platform.mapper.order.pharmacy.PharmacyOrderModelMapper
import io.devlight.core.platform.mapper.pharmacy.PharmacyFeedbackModelMapper
import io.devlight.core.platform.resource.error.RequestError
import io.devlight.core.platform.resource.error.isCancellationError
import io.devlight.core.platform.resource.request.PharmacyLaunchRequest
import io.devlight.core.platform.resource.request.PharmacyOrderListFeedbackLaunchRequest
import io.devlight.core.platform.resource.request.PharmacyOrderListLoadMoreLaunchRequest
import io.devlight.core.platform.resource.request.PharmacyOrderListRefreshLaunchRequest
import io.devlight.core.platform.resource.request.PharmacyOrderReorderLaunchRequest
import io.devlight.data.repository.MedicamentCartRepository
import io.devlight.data.repository.PharmacyFeedbackRepository
import io.devlight.data.repository.PharmacyOrderRepository
import io.devlight.data.repository.UserRepository
import io.devlight.model.UserModel
import io.devlight.model.medicament.MedicamentModel
import io.devlight.model.order.pharmacy.PharmacyOrderModel
import io.devlight.model.order.pharmacy.PharmacyOrderSearchModel
import io.devlight.model.pharmacy.feedback.PharmacyFeedbackModel
import io.devlight.navigation.AppointmentTabNavigable
import io.devlight.navigation.PharmacyNavigable
import io.devlight.pharmacy.medicament.cart.MedicamentCartDelegate
import io.devlight.pharmacy.medicament.cart.MedicamentCartProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext
import io.devlight.core.platform.R as CorePlatformR
import io.devlight.localization.R as LocalizationR

/**
 * The lint suppression covers the Context that this view model keeps as a property.
 */
@SuppressLint("StaticFieldLeak")
class PharmacyOrderListViewModel(
    internal val context: Context,
    internal val userRepository: UserRepository,
    internal val pharmacyOrderRepository: PharmacyOrderRepository,
    internal val pharmacyFeedbackRepository: PharmacyFeedbackRepository,
    internal val pharmacyOrderModelMapper: PharmacyOrderModelMapper,
    internal val pharmacyFeedbackModelMapper: PharmacyFeedbackModelMapper,
    internal val medicamentCartRepository: MedicamentCartRepository,
    internal val medicamentCartItemModelMapper: MedicamentCartItemModelMapper,
    internal val medicamentModelMapper: MedicamentModelMapper,
    internal val medicamentCartModelMapper: MedicamentCartModelMapper,
    internal val userModelMapper: UserModelMapper,
    internal val appointmentTabNavigable: AppointmentTabNavigable,
    internal val pharmacyNavigable: PharmacyNavigable,
    fcmNotificationHandlerDelegate: FcmNotificationHandlerDelegate,
    connectivityLiveData: ConnectivityInfoLiveData
) : BaseViewModel<PharmacyLaunchRequest>(connectivityLiveData),
        FcmNotificationHandlerDelegate by fcmNotificationHandlerDelegate,
        MedicamentCartDelegate by MedicamentCartProvider(
                medicamentCartRepository,
                pharmacyOrderRepository,
                medicamentCartItemModelMapper,
                medicamentCartModelMapper
        ) {

    /**
     * refreshContent and loadMore both pass this same tag to launchRequest.
     */
    internal val replaceablePharmacyOrderJobTag: String = "replaceablePharmacyOrderJobTag"

    /**
     * True when the last fetched page had at least perPage items. With perPage 5, a page of 5 sets
     * it to true and a page of 3 sets it to false.
     */
    var hasNextPage = false
        private set
    /**
     * One-based number of the last page merged into the list. refreshContent resets it to 1;
     * loadMore stores the requested page only after that page has been applied.
     */
    private var currentPage = 1
    val perPage = 5

    /**
     * Emits null while no user is stored, otherwise the mapped model, so signed-out state is
     * represented by null.
     */
    internal val userLiveData: LiveData<UserModel?> = userRepository.observeUserChange()
        .map { if (it != null) userModelMapper.mapFrom(it) else null }
        .asLiveData()

    /**
     * distinctUntilChanged means observers fire only when sign-in status flips, not on every user
     * update.
     */
    val isUserAvailableLiveData: LiveData<Boolean> =
        Transformations.distinctUntilChanged(Transformations.map(userLiveData) { it != null })

    /**
     * Declared read-only but created mutable. refreshContent posts to it from the request, and
     * loadMore sets it on the main thread.
     */
    val pharmacyOrderListLiveData: LiveData<List<PharmacyOrderModel>> = MutableLiveData()

    /**
     * Null means no filter is active; refreshContent and loadMore then send an empty id array.
     */
    internal val filteredPharmacyOrderListLiveData: MutableLiveData<PharmacyOrderSearchModel?>
            by instanceStateLiveData(null)

    /**
     * Wraps the single filter into a list of zero or one element.
     */
    val filterListLiveData: LiveData<List<Any>> =
        filteredPharmacyOrderListLiveData.map { if (it != null) listOf(element = it) else listOf() }

    val showSearchButtonLiveData: LiveData<Boolean> =
        mediatorLiveData<Boolean> {
            // Visible only for a signed-in user who has an active filter or any orders
            fun invalidateShowSearchButton() {
                // For example, a signed-in user with no filter and an empty list gives false, but
                // the same user with a filter set and an empty list gives true.
                val isVisible = (
                        isUserAvailableLiveData.value.isTrue() &&
                        (filterListLiveData.value?.isNotEmpty().isTrue() ||
                        pharmacyOrderListLiveData.value?.isNotEmpty().isTrue())
                )

                // Writes only on a real change so observers don't receive repeated equal values.
                if (isVisible != this.value) {
                    this.value = isVisible
                }
            }

            addSource(pharmacyOrderListLiveData) { invalidateShowSearchButton() }
            addSource(filterListLiveData) { invalidateShowSearchButton() }
            addSource(isUserAvailableLiveData) { invalidateShowSearchButton() }

            // Computes an initial value at once; value is still null here, so even false gets
            // written.
            invalidateShowSearchButton()
        }

    /**
     * Holds the empty-view message text paired with a drawable resource id.
     */
    val emptyViewTextAndDrawableLiveData: MediatorLiveData<Pair<String, Int>> =
        object : MediatorLiveData<Pair<String, Int>>() {
            init {
                addSource(connectivityLiveData) { invalidateErrorText() }
                addSource(isUserAvailableLiveData) { invalidateErrorText() }
                addSource(filterListLiveData) { invalidateErrorText() }
                addSource(pharmacyOrderListLiveData) { invalidateErrorText() }
                // Forwards only non-null errors
                addSource(
                    MediatorLiveData<RequestError<PharmacyLaunchRequest>>().apply {
                        // Because null errors are dropped, clearing an error does not recompute
                        // the text through this source; the other sources do.
                        addSource(errorLiveData) { error ->
                            if (error != null) {
                                value = error
                            }
                        }
                    }
                ) { invalidateErrorText() }
            }

            private fun invalidateErrorText() {
                // Priority order is: no connection first, then a real request error, otherwise one
                // of the empty-list texts.
                val (text, errorDrawable) = if (connectivityLiveData.value.isFalse()) {
                    context.getString(LocalizationR.string.app_error_no_connection) to
                            CorePlatformR.drawable.img_empty_view_no_internet_connection
                } else {
                    val requestError = errorLiveData.value

                    // A cancelled request is handled like no error, so it shows an empty-list text
                    // rather than the server-error image.
                    if (requestError == null || requestError.isCancellationError()) {
                        // No filter and an empty loaded list gives the generic empty text. A null
                        // list with no filter falls through to the final else, which gives the
                        // same text.
                        if ((filterListLiveData.value.isNullOrEmpty() && (pharmacyOrderListLiveData.value?.isEmpty().isTrue()))) {
                            context.getString(LocalizationR.string.pharmacy_order_list_empty) to
                                    CorePlatformR.drawable.img_empty_view_appointment
                        } else if (filterListLiveData.value?.isNotEmpty().isTrue()) {
                            // With an active filter, only an empty or not-yet-loaded list switches
                            // to the filter-specific empty message.
                            val data = pharmacyOrderListLiveData.value
                            if (data == null || data.isEmpty()) {
                                context.getString(LocalizationR.string.pharmacy_order_search_filter_empty) to
                                        CorePlatformR.drawable.img_empty_view_appointment
                            } else {
                                context.getString(LocalizationR.string.pharmacy_order_list_empty) to
                                        CorePlatformR.drawable.img_empty_view_appointment
                            }
                        } else {
                            context.getString(LocalizationR.string.pharmacy_order_list_empty) to
                                    CorePlatformR.drawable.img_empty_view_appointment
                        }
                    } else {
                        // An empty or null server message falls back to the generic request-error
                        // string.
                        val msg = requestError.message
                        val text =
                            if (msg != null && msg.isNotEmpty()) msg else context.getString(
                                LocalizationR.string.app_error_request_error
                            )
                        text to CorePlatformR.drawable.img_empty_view_server_error
                    }
                }

                // Pair uses value equality, so an identical text and drawable does not re-emit.
                if (Pair(text, errorDrawable) != this.value) {
                    this.value = Pair(text, errorDrawable)
                }
            }
        }

    /**
     * Holds the parsed feedback-create result from onActivityResult, including null when the
     * result was not a feedback creation.
     */
    val createdFeedbackMessageLiveData: LiveData<Pair<Boolean, String?>?> = MutableLiveData(null)

    /**
     * Starts true when offline at construction, so the first reconnect in
     * onNetworkConnectivityStatusChanged triggers a refresh.
     */
    private var isNetworkLostRegistered = !isNetworkAvailable()

    fun refreshContent() {
        launchRequest(
            launchRequest = PharmacyOrderListRefreshLaunchRequest,
            replaceableJobTag = replaceablePharmacyOrderJobTag,
        ) {
            // When signed out or missing tokens, nothing is loaded and the list, page and
            // hasNextPage keep their previous values.
            if (userRepository.isLoggedIn() && userRepository.hasTokenAndRefreshToken()) {
                val liveData = pharmacyOrderListLiveData

                val receivedList = pharmacyOrderRepository.getOrders(
                    1,
                    perPage,
                    filteredPharmacyOrderListLiveData.value?.orderIds?.toLongArray() ?: LongArray(0)
                )
                val pharmacyOrderList = pharmacyOrderModelMapper.mapFrom(receivedList)

                // A full page sets hasNextPage even if no more orders exist; the next loadMore
                // then returns an empty page and clears it.
                hasNextPage = pharmacyOrderList.size >= perPage
                currentPage = 1

                liveData.postValue(pharmacyOrderList)
            }
        }
    }

    fun loadMore() {
        // Computed before launching, so the request captures the page number at the time of the
        // call.
        val currentPageToReceive = currentPage + 1

        launchRequest(
            launchRequest = PharmacyOrderListLoadMoreLaunchRequest,
            replaceableJobTag = replaceablePharmacyOrderJobTag,
        ) {
            if (userRepository.isLoggedIn() && userRepository.hasTokenAndRefreshToken()) {
                val receivedList = pharmacyOrderRepository.getOrders(
                    currentPageToReceive,
                    perPage,
                    filteredPharmacyOrderListLiveData.value?.orderIds?.toLongArray() ?: LongArray(0)
                )
                val pharmacyOrderList = pharmacyOrderModelMapper.mapFrom(receivedList)
                // toMutableSet keeps insertion order and drops equal orders. For example, an
                // existing [A, B] merged with the page [B, C] gives [A, B, C].
                val list =
                    pharmacyOrderListLiveData.value.orEmpty()
                        .toMutableSet().apply { addAll(pharmacyOrderList) }.toList()

                // Switches to the main thread so the list, hasNextPage and currentPage change
                // together, after the data is ready.
                withContext(Dispatchers.Main) {
                    pharmacyOrderListLiveData.value(list)

                    hasNextPage = pharmacyOrderList.size >= perPage
                    currentPage = currentPageToReceive
                }
            }
        }
    }

    /**
     * Runs internalRepeatMedicamentList from the cart delegate inside a reorder request. The
     * callbacks are passed through unchanged.
     */
    fun repeatMedicamentList(cityId: Long, medicamentList: List<MedicamentModel>, onStart: () -> Unit, onFailure: (Exception?) -> Unit, onSuccess: () -> Unit) {
        launchRequest(
            launchRequest = PharmacyOrderReorderLaunchRequest,
            replaceableJobVetoable = DEFAULT_CANCEL_ACTIVE_JOB_VETOABLE_WITH_TOAST
        ) {
            internalRepeatMedicamentList(
                cityId = cityId,
                medicamentList = medicamentList,
                onStart = onStart,
                onFailure = onFailure,
                onSuccess = onSuccess
            )
        }
    }

    /**
     * onStart runs synchronously before the request starts. A null feedback becomes a
     * NoSuchElementException, and any exception is delivered through onFailure. Both onSuccess and
     * onFailure run on the main thread.
     */
    fun getFeedbackDetails(feedbackId: Long, onStart: () -> Unit, onFailure: (Exception) -> Unit, onSuccess: (PharmacyFeedbackModel) -> Unit) {
        onStart()
        launchRequest(
            launchRequest = PharmacyOrderListFeedbackLaunchRequest
        ) {
            try {
                val receivedFeedback = pharmacyFeedbackRepository.getFeedback(feedbackId)
                val feedback = pharmacyFeedbackModelMapper.mapFrom(receivedFeedback ?: throw NoSuchElementException("No feedback $feedbackId"))

                withContext(Dispatchers.Main) {
                    onSuccess(feedback)
                }
            } catch (error: Exception) {
                withContext(Dispatchers.Main) {
                    onFailure(error)
                }
            }
        }
    }

    /**
     * Clearing the filter empties filterListLiveData. Reloading the list depends on observers of
     * the filter, such as the one registered in restoreState.
     */
    fun removeFilterItem() {
        filteredPharmacyOrderListLiveData.value = null
    }

    /**
     * A search result replaces the filter. A feedback-create result whose first flag is true
     * reloads the list. The second also runs even when parsing returned null, so null is stored
     * too.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        appointmentTabNavigable.parsePharmacyOrderSearchResult(requestCode, resultCode, data)
            ?.run {
                filteredPharmacyOrderListLiveData.value = this
            }

        pharmacyNavigable.parsePharmacyFeedbackCreate(requestCode, resultCode, data)
            ?.also {
                if (it.first.isTrue()) {
                    refreshContent()
                }
            }
            .also { createdFeedbackMessageLiveData.value(it) }
    }

    override fun onNetworkConnectivityStatusChanged(isNetworkAvailable: Boolean) {
        super.onNetworkConnectivityStatusChanged(isNetworkAvailable)

        // Reacts only to transitions: the first loss sets the flag, and the first regain after a
        // loss clears it and reloads the list. Repeated equal statuses do nothing.
        if (isNetworkAvailable.not() && isNetworkLostRegistered.not()) {
            isNetworkLostRegistered = true
        } else if (isNetworkAvailable && isNetworkLostRegistered) {
            isNetworkLostRegistered = false

            refreshContent()
        }
    }

    override fun restoreState(savedInstanceState: Bundle?, savableViewTag: String?) {
        super.restoreState(savedInstanceState, savableViewTag)

        // Every filter change after restoring, including from removeFilterItem or a search result,
        // reloads page 1 with the new order ids.
        this.filteredPharmacyOrderListLiveData.observeDisposingIfNotActive {
            refreshContent()
        }
    }
}
