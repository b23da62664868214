/*
 * Drives a pharmacy order detail screen. It keeps the current order in saved-state LiveData, from
 * which the medicament list, the labels of the two action buttons and their visibility are
 * derived. The click handlers branch on the same order status to decide whether to cancel, repeat,
 * or create or edit feedback. Cart changes go to the delegated MedicamentCartDelegate inside
 * launchRequest jobs, whose request tags let one job cancel another. When a cancel result comes
 * back through onActivityResult, the order is reloaded.
 */
package io.devlight.order.pharmacy.detail

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import io.devlight.core.platform.base.BaseViewModel
import io.devlight.core.platform.connectivity.ConnectivityInfoLiveData
import io.devlight.core.platform.delegate.deeplink.DeepLinkHandlerDelegate
import io.devlight.core.platform.delegate.firebasedynamiclink.FirebaseDynamicLinkHandlerDelegate
import io.devlight.core.platform.extension.asLiveData
import io.devlight.core.platform.extension.dependantLiveData
import io.devlight.core.platform.extension.mediatorLiveData
import io.devlight.core.platform.mapper.medicament.MedicamentCartItemModelMapper
import io.devlight.core.platform.mapper.medicament.MedicamentCartModelMapper
import io.devlight.core.platform.mapper.medicament.MedicamentModelMapper
import io.devlight.core.platform.mapper.order.pharmacy.PharmacyOrderModelMapper
import io.devlight.core.platform.mapper.pharmacy.PharmacyFeedbackModelMapper
import io.devlight.core.platform.resource.loading.ActiveLoadingState
import io.devlight.core.platform.resource.loading.LoadingState
import io.devlight.core.platform.resource.request.DoctorAppointmentDetailLaunchRequest
import io.devlight.core.platform.resource.request.PharmacyOrderDetailFeedbackDetailLeftActionButtonLaunchRequest
import io.devlight.core.platform.resource.request.PharmacyOrderDetailLaunchRequest
import io.devlight.core.platform.resource.request.PharmacyOrderDetailMedicamentListPageCartAddToLaunchRequest
import io.devlight.core.platform.resource.request.PharmacyOrderDetailMedicamentListPageCartRemoveMedicamentLaunchRequest
import io.devlight.core.platform.resource.request.PharmacyOrderDetailMedicamentListPageCartUpdateCountLaunchRequest
import io.devlight.core.platform.resource.request.PharmacyOrderDetailRefreshLaunchRequest
import io.devlight.core.platform.resource.request.PharmacyOrderDetailRepeatOrderRightActionButtonLaunchRequest
import io.devlight.data.repository.MedicamentCartRepository
import io.devlight.data.repository.PharmacyFeedbackRepository
import io.devlight.data.repository.PharmacyOrderRepository
import io.devlight.model.dictionary.city.CityModel
import io.devlight.model.medicament.MedicamentCartModel
import io.devlight.model.medicament.MedicamentModel
import io.devlight.model.order.pharmacy.OrderPharmacyStatus
import io.devlight.model.order.pharmacy.PharmacyOrderModel
import io.devlight.model.pharmacy.feedback.PharmacyFeedbackModel
import io.devlight.navigation.AppointmentTabNavigable
import io.devlight.order.pharmacy.detail.adapter.page.PharmacyOrderDetailPagerAdapter
import io.devlight.pharmacy.medicament.cart.MedicamentCartDelegate
import io.devlight.pharmacy.medicament.cart.MedicamentCartProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext

/**
 * Feedback, repository and cart logic arrive through constructor parameters. The two link handlers
 * are delegated to the injected instances, and the cart interface to a MedicamentCartProvider
 * built here from the same repositories. The provider receives medicamentCartItemModelMapper
 * through its medicamentModelMapper parameter.
 */
class PharmacyOrderDetailViewModel(
    internal val pharmacyOrderRepository: PharmacyOrderRepository,
    internal val pharmacyOrderModelMapper: PharmacyOrderModelMapper,
    internal val medicamentCartRepository: MedicamentCartRepository,
    internal val medicamentModelMapper: MedicamentModelMapper,
    internal val medicamentCartItemModelMapper: MedicamentCartItemModelMapper,
    internal val medicamentCartModelMapper: MedicamentCartModelMapper,
    internal val pharmacyFeedbackRepository: PharmacyFeedbackRepository,
    internal val pharmacyFeedbackModelMapper: PharmacyFeedbackModelMapper,
    internal val appointmentTabNavigable: AppointmentTabNavigable,
    firebaseDynamicLinkHandlerDelegate: FirebaseDynamicLinkHandlerDelegate,
    deepLinkHandlerDelegate: DeepLinkHandlerDelegate,
    connectivityLiveData: ConnectivityInfoLiveData,
) : BaseViewModel<PharmacyOrderDetailLaunchRequest>(connectivityLiveData),
    FirebaseDynamicLinkHandlerDelegate by firebaseDynamicLinkHandlerDelegate,
    DeepLinkHandlerDelegate by deepLinkHandlerDelegate,
    MedicamentCartDelegate by MedicamentCartProvider(
        medicamentCartRepository = medicamentCartRepository,
        pharmacyOrderRepository = pharmacyOrderRepository,
        medicamentModelMapper = medicamentCartItemModelMapper,
        medicamentCartModelMapper = medicamentCartModelMapper
    ) {

    /**
     * Null until an order is placed here, and saved under a fixed key so it survives state
     * restoration. Every order-derived LiveData below reads from it.
     */
    val pharmacyOrderLiveData by instanceStateLiveData<PharmacyOrderModel?>(
        initialValue = null,
        customKey = "EXTRA_KEY_MEDICAMENT_ORDER"
    )

    /**
     * Starts as null, which isActionButtonsActiveLiveData treats as "not loading", so the buttons
     * start active.
     */
    private val customActionButtonLoadingLiveData =
        MutableLiveData<LoadingState<DoctorAppointmentDetailLaunchRequest>?>(null)

    /**
     * Falls back to an empty CityModel() when nothing is saved. Its id is the city used when an
     * order is repeated.
     */
    val cityModel by instanceState<CityModel>(
        defaultValue = CityModel(),
        customKey = "EXTRA_KEY_MEDICAMENT_CITY"
    )

    /**
     * A null order gives an empty list rather than null, so list observers never receive null.
     */
    val medicamentListLiveData = pharmacyOrderLiveData.map {
        it?.medicamentList ?: emptyList()
    }

    /**
     * The value is true unless the loading state is an ActiveLoadingState, and it is only assigned
     * when it changes, which avoids emitting the same value again.
     */
    val isActionButtonsActiveLiveData = mediatorLiveData<Boolean> {
        fun invalidate() {
            with(customActionButtonLoadingLiveData.value !is ActiveLoadingState) {
                if (value != this) value = this
            }
        }
        addSource(customActionButtonLoadingLiveData) { invalidate() }
    }

    /**
     * Saved page index, starting at the INFO page's ordinal.
     */
    val currentPageLiveData by instanceStateLiveData(PharmacyOrderDetailPagerAdapter.Page.INFO.ordinal)

    /**
     * A label exists only for RECEIVED orders. For example, a RECEIVED order with feedbackId ==
     * null shows "create feedback", and one with an id shows "edit feedback". Any other status, or
     * a null order, gives null.
     */
    val leftActionButtonTextResIdLiveData = pharmacyOrderLiveData.map {
        when (it?.status) {
            OrderPharmacyStatus.RECEIVED -> if (it?.feedbackId == null) R.string.appointment_create_feedback else R.string.appointment_edit_feedback
            else -> null
        }
    }

    /**
     * Both button label maps must stay in step with the matching branches in the click handlers.
     * Here PRE_ORDER gets its own label, while handleRightActionButtonClick treats it the same as
     * a repeat.
     */
    val rightActionButtonTextResIdLiveData = pharmacyOrderLiveData.map {
        when (it?.status) {
            OrderPharmacyStatus.CREATED,
            OrderPharmacyStatus.WAITING,
            OrderPharmacyStatus.PROCESSING -> R.string.app_cancel
            OrderPharmacyStatus.CANCELLED,
            OrderPharmacyStatus.RECEIVED -> R.string.order_repeat
            OrderPharmacyStatus.PRE_ORDER -> R.string.order_go_to_order
            else -> null
        }
    }

    /**
     * True when at least one label is non-null. A null order makes both labels null, so the result
     * is false.
     */
    val hasActionButtonsLiveData = dependantLiveData<Boolean>(
        leftActionButtonTextResIdLiveData,
        rightActionButtonTextResIdLiveData
    ) {
        leftActionButtonTextResIdLiveData.value != null
                || rightActionButtonTextResIdLiveData.value != null
    }

    /**
     * A null cart from the repository maps to an empty MedicamentCartModel. distinctUntilChanged
     * drops consecutive equal carts before they reach the LiveData.
     */
    val medicamentCartLiveData = medicamentCartRepository.observeCartChange()
        .map {
            it?.let(medicamentCartModelMapper::mapFrom)
                ?: MedicamentCartModel()
        }
        .distinctUntilChanged()
        .asLiveData()

    fun handleLeftActionButtonClick(
        onFeedbackCreate: (PharmacyOrderModel) -> Unit,
        onFeedbackEdit: (PharmacyOrderModel, PharmacyFeedbackModel) -> Unit
    ) {
        // With no order loaded, the click is ignored.
        val currentOrder = pharmacyOrderLiveData.value ?: return
        when (currentOrder.status) {
            OrderPharmacyStatus.RECEIVED -> {
                val feedbackId = currentOrder.feedbackId
                if (feedbackId == null) {
                    onFeedbackCreate(currentOrder)
                } else {
                    // The edit path first loads the feedback asynchronously. onFeedbackEdit runs
                    // only if that lookup produces a model.
                    getFeedbackDetail(feedbackId) {
                        onFeedbackEdit(currentOrder, it)
                    }
                }
            }
            else -> Unit
        }
    }

    fun handleRightActionButtonClick(
        onPharmacyOrderCancel: (PharmacyOrderModel) -> Unit,
        onPharmacyOrderRepeat: (PharmacyOrderModel, CityModel) -> Unit
    ) {
        // With no order loaded, the click is ignored, the same as the left button.
        val currentOrder = pharmacyOrderLiveData.value ?: return
        when (currentOrder.status) {
            OrderPharmacyStatus.CREATED,
            OrderPharmacyStatus.WAITING,
            OrderPharmacyStatus.PROCESSING -> {
                onPharmacyOrderCancel(currentOrder)
            }
            OrderPharmacyStatus.CANCELLED,
            OrderPharmacyStatus.PRE_ORDER,
            OrderPharmacyStatus.RECEIVED -> {
                // The city's id is read here, but the same cityModel is passed to the callback
                // only after the repeat request reports success.
                repeatMedicamentList(cityModel.id) {
                    onPharmacyOrderRepeat(currentOrder, cityModel)
                }
            }
            else -> Unit
        }
    }

    fun refreshPharmacyOrder() {
        // A refresh only runs once an order is loaded. The result is written back into
        // pharmacyOrderLiveData through launchRequest's liveData argument.
        pharmacyOrderLiveData.value?.let { order ->
            val id = order.id
            launchRequest(
                liveData = pharmacyOrderLiveData,
                launchRequest = PharmacyOrderDetailRefreshLaunchRequest,
            ) {
                pharmacyOrderModelMapper.mapFrom(pharmacyOrderRepository.getOrder(id))
            }
        }
    }

    private fun getFeedbackDetail(
        feedbackId: Long,
        onSuccess: (PharmacyFeedbackModel) -> Unit
    ) {
        launchRequest(
            replaceableJobVetoable = Companion.DEFAULT_CANCEL_ACTIVE_JOB_VETOABLE_WITH_TOAST,
            launchRequest = PharmacyOrderDetailFeedbackDetailLeftActionButtonLaunchRequest
        ) {
            // A missing feedback ends the request quietly, so onSuccess is never called.
            val feedback = pharmacyFeedbackRepository.getFeedback(feedbackId)
                ?.let(pharmacyFeedbackModelMapper::mapFrom) ?: return@launchRequest
            // The callback is switched to the main dispatcher because it is handed to screen code.
            withContext(Dispatchers.Main) {
                onSuccess(feedback)
            }
        }
    }

    fun updateMedicamentCountToCart(
        modifiedMedicament: MedicamentModel,
        quantity: Int,
        cityId: Long
    ) {
        launchRequest(
            launchRequest = PharmacyOrderDetailMedicamentListPageCartUpdateCountLaunchRequest,
        ) {
            // On any exception the current cart is posted again, so observers receive the last
            // confirmed state in place of an optimistic count. The exception is then rethrown so
            // launchRequest still sees the failure.
            try {
                internalUpdateMedicamentCountToCart(
                    modifiedMedicamentId = modifiedMedicament.id,
                    quantity = quantity,
                    cityId = cityId
                ) {
                    // The lambda handed to the provider cancels this same update job by its tag.
                    cancelRequestJobIfActive(replaceableJobTag = PharmacyOrderDetailMedicamentListPageCartUpdateCountLaunchRequest)
                }
            } catch (e: Exception){
                withContext(Dispatchers.Main) {
                    medicamentCartLiveData.postValue(medicamentCartLiveData.value)
                }

                throw e
            }
        }
    }

    // Cart part
    fun removeMedicamentFromCart(
        medicamentId: Long,
        cityId: Long,
        onStart: () -> Unit = { },
        onSuccess: (MedicamentCartModel) -> Unit = { }
    ) {
        // Any pending count update is cancelled first, so it cannot write to the cart after the
        // removal.
        cancelRequestJobIfActive(replaceableJobTag = PharmacyOrderDetailMedicamentListPageCartUpdateCountLaunchRequest)
        launchRequest(
            replaceableJobVetoable = Companion.DEFAULT_CANCEL_ACTIVE_JOB_VETOABLE_WITH_TOAST,
            launchRequest = PharmacyOrderDetailMedicamentListPageCartRemoveMedicamentLaunchRequest
        ) {
            internalRemoveMedicamentFromCart(
                medicamentId = medicamentId,
                cityId = cityId,
                onStart = onStart,
                onSuccess = onSuccess
            ) {
                // Same pattern as the update: the provider is given a way to cancel this remove
                // job by its own tag.
                cancelRequestJobIfActive(replaceableJobTag = PharmacyOrderDetailMedicamentListPageCartRemoveMedicamentLaunchRequest)
            }
        }
    }

    fun addMedicamentFromCart(
        medicamentId: Long,
        cityId: Long,
        onStart: () -> Unit = { },
        onSuccess: () -> Unit = { },
        onError: () -> Unit = { }
    ) {
        launchRequest(
            replaceableJobVetoable = Companion.DEFAULT_CANCEL_ACTIVE_JOB_VETOABLE_WITH_TOAST,
            launchRequest = PharmacyOrderDetailMedicamentListPageCartAddToLaunchRequest
        ) {
            // A null quantity is passed through, leaving the amount to add up to the provider.
            internalAddMedicamentFromCart(
                medicamentId = medicamentId,
                cityId = cityId,
                quantity = null,
                onStart = onStart,
                onSuccess = onSuccess,
                onError = onError
            )
        }
    }

    private fun repeatMedicamentList(
        cityId: Long,
        onSuccess: () -> Unit
    ) {
        // The list is captured before the job starts. A missing order gives an empty list.
        val medicamentList = pharmacyOrderLiveData.value?.medicamentList.orEmpty()
        launchRequest(
            replaceableJobVetoable = Companion.DEFAULT_CANCEL_ACTIVE_JOB_VETOABLE_WITH_TOAST,
            launchRequest = PharmacyOrderDetailRepeatOrderRightActionButtonLaunchRequest
        ) {
            // Start and failure callbacks are no-ops here. Only success is reported back to the
            // caller.
            internalRepeatMedicamentList(
                cityId = cityId,
                medicamentList = medicamentList,
                onStart = { },
                onFailure = { },
                onSuccess = onSuccess
            )
        }
    }
    // Cart part end

    override fun restoreState(savedInstanceState: Bundle?, savableViewTag: String?) {
        super.restoreState(savedInstanceState, savableViewTag)
        // Runs after super restores the saved order, so the restored LiveData is observed again.
        pharmacyOrderLiveData.observeDisposingIfNotActive()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The parse yields a nullable Boolean, so null and false both skip the refresh. Only true
        // reloads the order so its new status and buttons are shown.
        appointmentTabNavigable.parsePharmacyOrderCancelResult(requestCode, resultCode, data)?.let {
            if (it) {
                refreshPharmacyOrder()
            }
        }
    }
}
