/*
 * Drives a post-consultation feedback screen: it loads poll variants for the chosen language,
 * keeps the user's main verdict, selected variant ids and free-text message in
 * instance-state-backed LiveData, and derives whether the review is complete. isReviewFilled is
 * recomputed whenever any of those three inputs changes. createOrEditFeedback needs
 * consultationOrderModel to hold an order, sends the poll answer through the repository and
 * publishes the success flag on the main dispatcher.
 */
package io.devlight.maintab.consultation.instruction

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map

import io.devlight.core.common.language.Language
import io.devlight.core.platform.base.BaseViewModel
import io.devlight.core.platform.connectivity.ConnectivityInfoLiveData
import io.devlight.core.platform.extension.mediatorLiveData
import io.devlight.core.platform.resource.request.ConsultationFeedbackLaunchRequest
import io.devlight.data.repository.TelemedRepository
import io.devlight.data.repository.model.telemed.Item
import io.devlight.model.doctor.DoctorModel
import io.devlight.model.telemed.ConsultationOrderDetailModel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ConsultationInstructionViewModel(
    connectivityInfoLiveData: ConnectivityInfoLiveData,
    private val telemedRepository: TelemedRepository,
) : BaseViewModel<ConsultationFeedbackLaunchRequest>(connectivityInfoLiveData) {

    val consultationOrderModel by instanceStateLiveData<ConsultationOrderDetailModel?>(
        null, customKey = "EXTRA_KEY_CONSULTATION_EXPECTATION_ORDER"
    )

    /**
     * Emits the order's doctor, or null when there is no order; distinctUntilChanged skips repeats
     * of an equal doctor when the order is replaced.
     */
    val doctorDetailLiveData: LiveData<DoctorModel?> =
        consultationOrderModel
            .map { it?.doctor }
            .distinctUntilChanged()

    /**
     * Read by getPollVariants at call time, so set it before requesting variants.
     */
    var language: Language = Language.obtainFromDefaultLocale()

    private val _pollList = MutableLiveData<List<Item>?>()
    val pollList : LiveData<List<Item>?> = _pollList

    /**
     * Holds the selected variant ids; only the first one is sent in createOrEditFeedback.
     */
    private val selectedVariantLiveData by instanceStateLiveData<List<Int>>(
        initialValue = emptyList(),
    )
    val reviewOtherMessageLiveData by instanceStateLiveData<String?>(null)
    val isMainReviewLiveData by instanceStateLiveData<Boolean?>(null)
    val feedbackResultDataLiveData: LiveData<Pair<Boolean, String?>?> = MutableLiveData(null)

    val isReviewFilled: LiveData<Boolean> = mediatorLiveData {
        addSource(selectedVariantLiveData) {
            invalidate(this)
        }
        addSource(isMainReviewLiveData) {
            invalidate(this)
        }
        addSource(reviewOtherMessageLiveData) {
            invalidate(this)
        }
    }

    // Filled once the main-review choice is made and, if it is negative, a variant or a message is given
    private fun invalidate(data: MediatorLiveData<Boolean>) {
        val main = reviewOtherMessageLiveData.value.orEmpty()
        // Example: main choice null gives false; main false with variants [3] gives true; main
        // false, no variants and message "  " gives false because blank text does not count.
        val value = isMainReviewLiveData.value?.let {
            isMainReviewLiveData.value == true || selectedVariantLiveData.value.isNullOrEmpty().not() || main.isNotBlank()
        } ?: false
        // Assigns only on change so observers are not notified again with the same value.
        if (data.value != value) {
            data.value = value
        }
    }

    fun getPollVariants() {
        launchRequest {
            _pollList.postValue(telemedRepository.getPollVariants(language = language)?.items)
        }
    }

    fun setVariants(value: List<Int>) {
        selectedVariantLiveData.value = value
    }

    fun createOrEditFeedback() {
        launchRequest(
            launchRequest = ConsultationFeedbackLaunchRequest,
            replaceableJobVetoable = BaseViewModel.DEFAULT_CANCEL_ACTIVE_JOB_VETOABLE_WITH_TOAST,
        ) {
            val result = telemedRepository.orderPoll(
                orderId = consultationOrderModel.value!!.id,
                success = isMainReviewLiveData.value ?: false,
                variantId = selectedVariantLiveData.value?.firstOrNull(),
                other = reviewOtherMessageLiveData.value?.ifEmpty { null },
            )

            withContext(Dispatchers.Main) {
                // A null result counts as failure.
                feedbackResultDataLiveData.value((result?.success ?: false) to null)
            }

            return@launchRequest result
        }
    }
}
