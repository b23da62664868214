/*
 * Drives a consultation feedback screen: separate LiveData fields hold the rate, message,
 * recommendation and extra-consultation flag, and isFeedbackFilled is recomputed whenever the
 * rate, message or recommendation changes. The shown doctor is derived from the stored
 * consultation order. createOrEditFeedback reads the current field values and sends them with the
 * order id through the telemed repository inside a launched request, then posts the success flag
 * on the main thread. The order must be set before submitting, or the request ends without a call.
 */
package io.devlight.maintab.consultation.feedback

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map

import io.devlight.core.common.language.Language
import io.devlight.core.platform.base.BaseViewModel
import io.devlight.core.platform.connectivity.ConnectivityInfoLiveData
import io.devlight.core.platform.extension.mediatorLiveData
import io.devlight.core.platform.mapper.doctor.feedback.DoctorFeedbackRequestModelMapper
import io.devlight.core.platform.resource.request.ConsultationFeedbackLaunchRequest
import io.devlight.data.repository.DoctorFeedbackRepository
import io.devlight.data.repository.TelemedRepository
import io.devlight.data.repository.UserRepository
import io.devlight.model.doctor.DoctorModel
import io.devlight.model.doctor.feedback.request.DoctorFeedbackRequestModel
import io.devlight.model.telemed.ConsultationOrderDetailModel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.withContext

class ConsultationFeedbackViewModel(
    connectivityInfoLiveData: ConnectivityInfoLiveData,
    private val userRepository: UserRepository,
    private val telemedRepository: TelemedRepository,
    private val feedbackRepository: DoctorFeedbackRepository,
    private val feedbackRequestModelMapper: DoctorFeedbackRequestModelMapper
) : BaseViewModel<ConsultationFeedbackLaunchRequest>(connectivityInfoLiveData) {

    /**
     * Starts as null and is stored under the given key; submission does nothing until it holds an
     * order.
     */
    val consultationOrderModel by instanceStateLiveData<ConsultationOrderDetailModel?>(
        null,
        "EXTRA_KEY_CONSULTATION_EXPECTATION_ORDER"
    )

    /**
     * Emits only when the order's doctor actually changes, so a new order with the same doctor
     * does not notify observers again.
     */
    val doctorDetailLiveData: LiveData<DoctorModel?> =
        consultationOrderModel.map { it?.doctor }.distinctUntilChanged()

    /**
     * A rate of 0 counts as no rating when deciding whether the form is filled.
     */
    val doctorRateLiveData by instanceStateLiveData(0)
    val doctorMessageLiveData by instanceStateLiveData<String?>(null)
    val isDoctorRecommendedLiveData by instanceStateLiveData<Boolean?>(null)
    val isExtraConsultLiveData by instanceStateLiveData(false)

    val feedbackResultDataLiveData: LiveData<Pair<Boolean, String?>?> =
        MutableLiveData<Pair<Boolean, String?>?>(null)

    // Filled as soon as a rate, a message or a recommendation is given
    val isFeedbackFilled: LiveData<Boolean> =
        mediatorLiveData<Boolean> {
            fun MediatorLiveData<Boolean>.invalidate() {
                val message = doctorMessageLiveData.value.orEmpty()
                // Whitespace-only messages count as empty; for example rate 0, message " " and no
                // recommendation give false, and setting the rate to 3 gives true.
                val isFilled = (doctorRateLiveData.value == 0 && message.isBlank() && isDoctorRecommendedLiveData.value == null).not()
                // The check avoids re-emitting an unchanged value to observers.
                if (value != isFilled) value = isFilled
            }

            addSource(doctorRateLiveData) { invalidate() }
            addSource(isDoctorRecommendedLiveData) { invalidate() }
            addSource(doctorMessageLiveData) { invalidate() }
        }

    /**
     * Sets the extra consultation flag only; the recommendation keeps its own buttons' answer.
     */
    fun setNeedAnotherConsultation(needed: Boolean) {
        isExtraConsultLiveData.value = needed
    }

    fun createOrEditFeedback(
        onUserPhoneAbsent: (DoctorFeedbackRequestModel) -> Unit = {},
        language: Language
    ) {
        launchRequest(
            launchRequest = ConsultationFeedbackLaunchRequest,
            replaceableJobVetoable = BaseViewModel.DEFAULT_CANCEL_ACTIVE_JOB_VETOABLE_WITH_TOAST
        ) {
            // Without an order the coroutine is cancelled and the block returns before any
            // repository call.
            consultationOrderModel.value ?: kotlin.run {
                this.cancel()
                return@launchRequest
            }
            // The recommendation maps to two flags: true sends false then true, false sends true
            // then false, and null sends false for both; a null rate is sent as 1.
            val feedback = telemedRepository.createDoctorReviews(
                consultationOrderModel.value!!.id,
                doctorMessageLiveData.value.orEmpty(),
                (isDoctorRecommendedLiveData.value ?: true).not(),
                isDoctorRecommendedLiveData.value ?: false,
                doctorRateLiveData.value ?: 1

            )
            // The result LiveData is written on the main thread; its pair holds the success flag,
            // false when the response or its flag is null, and a null second element.
            withContext(Dispatchers.Main) {
                feedbackResultDataLiveData.value((feedback?.success ?: false) to null)
            }
        }
    }
}
