/*
 * Holds the form state for rating a pharmacy order's delivery and sends it as new or edited
 * feedback. The rating, recommendation and message live in instance-state LiveData, and
 * canSaveLiveData derives from the rating and recommendation whether saving is possible.
 * createOrEditFeedback maps the form into a repository model, picks edit or create, and publishes
 * the outcome to feedbackResultDataLiveData. restoreState seeds the form from an existing feedback
 * only on its first run.
 */
package io.devlight.pharmacy.feedback.create

import android.os.Bundle

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.Transformations

import io.devlight.core.common.network.ResponseStatusCode
import io.devlight.core.platform.base.BaseViewModel
import io.devlight.core.platform.connectivity.ConnectivityInfoLiveData
import io.devlight.core.platform.mapper.pharmacy.PharmacyFeedbackModelMapper
import io.devlight.core.platform.resource.request.PharmacyFeedbackCreateOrEditLaunchRequest
import io.devlight.data.repository.PharmacyFeedbackRepository
import io.devlight.model.order.pharmacy.PharmacyOrderModel
import io.devlight.model.pharmacy.feedback.PharmacyFeedbackModel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PharmacyFeedbackCreateViewModel(
    private val pharmacyFeedbackRepository: PharmacyFeedbackRepository,
    private val pharmacyFeedbackModelMapper: PharmacyFeedbackModelMapper,
    connectivityInfoLiveData: ConnectivityInfoLiveData,
) : BaseViewModel<PharmacyFeedbackCreateOrEditLaunchRequest>(connectivityInfoLiveData) {
    /**
     * Order being rated; on create its id is sent as the order id, or -1 if the value is null.
     */
    val pharmacyOrderModelLiveData by instanceStateLiveData(
        PharmacyOrderModel(),
        "EXTRA_KEY_PHARMACY_FEEDBACK_CREATE_ORDER",
    )
    /**
     * Existing feedback, if any; its id decides edit versus create, and its fields seed the form
     * in restoreState.
     */
    private val feedbackModel by instanceStateNullable<PharmacyFeedbackModel>(
        "EXTRA_KEY_PHARMACY_FEEDBACK_CREATE_FEEDBACK",
    )
    /**
     * Zero means no rating chosen yet, which keeps canSaveLiveData false.
     */
    val deliveryRateLiveData by instanceStateLiveData(0)
    /**
     * Null means neither yes nor no has been picked.
     */
    val isDeliveryRecommendedLiveData by instanceStateLiveData<Boolean?>(null)
    val messageInfoAboutDeliveryLiveData by instanceStateLiveData(null as String?)
    /**
     * Stored as instance state, so after recreation a saved true stops restoreState from
     * overwriting what the user changed.
     */
    private var isFeedbackEditRestored by instanceState(false)
    /**
     * Null until the first response arrives; afterwards it holds success and the response's
     * message.
     */
    val feedbackResultDataLiveData: LiveData<Pair<Boolean, String>?> = MutableLiveData<Pair<Boolean, String>?>(null)

    val canSaveLiveData: LiveData<Boolean> =
        Transformations.distinctUntilChanged(
            object : MediatorLiveData<Boolean>() {
                init {
                    addSource(deliveryRateLiveData) { invalidateCanSaveChanges() }
                    addSource(isDeliveryRecommendedLiveData) { invalidateCanSaveChanges() }
                }

                // Example: rating 4 with recommendation false gives true, while rating 0 gives
                // false whatever the recommendation is; the surrounding distinctUntilChanged drops
                // repeats of the same result.
                private fun invalidateCanSaveChanges() {
                    value =
                        listOf(
                            deliveryRateLiveData.value != 0,
                            isDeliveryRecommendedLiveData.value != null,
                        ).all { it }
                }
            },
        )

    fun createOrEditFeedback() {
        launchRequest(
            launchRequest = PharmacyFeedbackCreateOrEditLaunchRequest,
            replaceableJobVetoable = BaseViewModel.DEFAULT_CANCEL_ACTIVE_JOB_VETOABLE_WITH_TOAST,
        ) {
            // Unset fields fall back to id -1, false, an empty message and rating 0, so the mapper
            // always receives non-null values.
            val pharmacyFeedbackResult =
                pharmacyFeedbackModelMapper.mapTo(
                    PharmacyFeedbackModel(
                        id = feedbackModel?.id ?: -1L,
                        isRecommends = isDeliveryRecommendedLiveData.value ?: false,
                        message = messageInfoAboutDeliveryLiveData.value ?: "",
                        rating = deliveryRateLiveData.value ?: 0,
                    ),
                )
            val feedbackResponse =
                if (pharmacyFeedbackResult.id > -1L) {
                    pharmacyFeedbackRepository.editFeedback(pharmacyFeedbackResult)
                } else {
                    pharmacyFeedbackRepository.createFeedback(
                        orderId = pharmacyOrderModelLiveData.value?.id ?: -1L,
                        pharmacyFeedbackRepoModel = pharmacyFeedbackResult,
                    )
                }
            val (feedBackCreateOrEditStatus, errorMessage) = feedbackResponse
            // Published on the main dispatcher; status 200 yields true, and any other code such as
            // 500 yields false together with the error message.
            withContext(Dispatchers.Main) {
                feedbackResultDataLiveData value ((feedBackCreateOrEditStatus == ResponseStatusCode.OK_200.code) to errorMessage)
            }
            // The response is the block's result handed back to launchRequest.
            feedbackResponse
        }
    }

    override fun restoreState(
        savedInstanceState: Bundle?,
        savableViewTag: String?,
    ) {
        // Runs first so the delegated feedbackModel and isFeedbackEditRestored hold their saved
        // values before being read.
        super.restoreState(savedInstanceState, savableViewTag)
        feedbackModel?.let { feedbackModel ->
            if (!isFeedbackEditRestored) {
                messageInfoAboutDeliveryLiveData.value = feedbackModel.message
                // Apply the saved values once, after the restored state has been emitted
                deliveryRateLiveData.observeForever(
                    object : Observer<Int?> {
                        // Removing itself before writing keeps its own write from triggering it
                        // again.
                        override fun onChanged(t: Int?) {
                            deliveryRateLiveData.removeObserver(this)
                            deliveryRateLiveData.value = feedbackModel.rating
                        }
                    },
                )
                isDeliveryRecommendedLiveData.observeForever(
                    object : Observer<Boolean?> {
                        override fun onChanged(t: Boolean?) {
                            isDeliveryRecommendedLiveData.removeObserver(this)
                            isDeliveryRecommendedLiveData.value = feedbackModel.isRecommends
                        }
                    },
                )
            }
        }
        // Set even when there is no feedback, so later restores never seed the fields.
        isFeedbackEditRestored = true
    }
}
