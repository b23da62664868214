/*
 * Holds the state of a consultation feedback form: the order under review, the poll variants
 * loaded for the current language, the user's choices, and whether the form is complete. The
 * choice fields are instance-state-backed LiveData, and isReviewFilled recomputes from all three
 * whenever any of them changes. getPollVariants fills the variant list, and createOrEditFeedback
 * sends the current choices for the order, so consultationOrderModel must be set before
 * submitting.
 */
package io.devlight.maintab.consultation.review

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

class ConsultationReviewViewModel(
    connectivityInfoLiveData: ConnectivityInfoLiveData,
    private val telemedRepository: TelemedRepository
) : BaseViewModel<ConsultationFeedbackLaunchRequest>(connectivityInfoLiveData) {

    val consultationOrderModel by instanceStateLiveData<ConsultationOrderDetailModel?>(
        null,
        "EXTRA_KEY_CONSULTATION_EXPECTATION_ORDER"
    )

    /**
     * Emits only when the doctor actually changes, and emits null while no order is set.
     */
    val doctorDetailLiveData: LiveData<DoctorModel?> =
        consultationOrderModel.map { it?.doctor }.distinctUntilChanged()

    //TODO обновление этого списка в следствии смены языка
    private var language: Language = Language.obtainFromDefaultLocale()

    private val _pollList = MutableLiveData<List<Item>>()
    val pollList: LiveData<List<Item>> = _pollList

    /**
     * Ids of the chosen poll variants. Only the first is submitted, so [4, 7] sends 4.
     */
    private val selectedVariantLiveData by instanceStateLiveData(emptyList<Int>())
    val reviewOtherMessageLiveData by instanceStateLiveData<String?>(null)
    val isMainReviewLiveData by instanceStateLiveData<Boolean?>(null)


    val feedbackResultDataLiveData: LiveData<Pair<Boolean, String?>?> = MutableLiveData<Pair<Boolean, String?>?>(null)

    /**
     * Example: with isMain false, no variants and other text of only spaces, the result is false.
     * Adding the text "late" makes it true. With isMain true it is true whatever else is set.
     */
    val isReviewFilled = mediatorLiveData<Boolean> {
        fun invalidate(data: MediatorLiveData<Boolean>) {

            val otherText = reviewOtherMessageLiveData.value.orEmpty()
            val isMain = isMainReviewLiveData.value
            // Nothing counts as filled until the main review choice has been made
            val isVariantFilled = isMain != null &&
                (isMain == true || (selectedVariantLiveData.value?.isNotEmpty() == true || otherText.isNotBlank()))
            // Writing only on change keeps observers from receiving repeated equal values.
            if (data.value != isVariantFilled) {
                data.value = isVariantFilled
            }

        }
        // invalidate reads the current value of all three sources rather than the emitted one, so
        // any single change recomputes the full result.
        addSource(selectedVariantLiveData) { invalidate(this) }
        addSource(isMainReviewLiveData) { invalidate(this) }
        addSource(reviewOtherMessageLiveData) { invalidate(this) }
    }

    /**
     * postValue lets the list be set from whatever thread the request runs on. A null response
     * sets the list to null.
     */
    fun getPollVariants() {
        launchRequest(request = {
            _pollList.postValue(telemedRepository.getPollVariants(language)?.items)
        })
    }

    fun setVariants(value: List<Int>) {
        selectedVariantLiveData.value = value
    }

    /**
     * The order id is force-unwrapped, so calling this before an order is set throws. The other
     * text is dropped only when it is empty, so whitespace-only text is still sent.
     */
    fun createOrEditFeedback() {
        launchRequest(launchRequest = ConsultationFeedbackLaunchRequest, replaceableJobVetoable = DEFAULT_CANCEL_ACTIVE_JOB_VETOABLE_WITH_TOAST, request = {
            telemedRepository.orderPoll(
                orderId = consultationOrderModel.value!!.id,
                success = isMainReviewLiveData.value ?: false,
                variantId = selectedVariantLiveData.value?.firstOrNull(),
                other = reviewOtherMessageLiveData.value?.takeIf { it.isNotEmpty() }
            ).also {
                withContext(Dispatchers.Main) {
                    feedbackResultDataLiveData.value(Pair(it?.success ?: false, null))
                }
            }
        })
    }

}
