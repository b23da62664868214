/*
 * Backs a screen that waits for a consultation to start. Repository calls run through
 * launchRequest from BaseViewModel, and their mapped results are posted to LiveData or
 * SingleLiveEvent fields that the UI observes. consultationOrderModel is read from instance state
 * under an extra key, and it drives the ID, the doctor accessors and the countdown. The countdown
 * writes the remaining seconds and a finished flag into instance-state LiveData, and onCleared
 * stops it.
 */
package io.devlight.appointment.doctor.create.consultation

import android.os.CountDownTimer
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.distinctUntilChanged
import io.devlight.core.common.extension.toDate
import io.devlight.core.common.language.Language
import io.devlight.core.platform.base.BaseViewModel
import io.devlight.core.platform.base.SingleLiveEvent
import io.devlight.core.platform.connectivity.ConnectivityInfoLiveData
import io.devlight.core.platform.delegate.fcm.FcmNotificationHandlerDelegate
import io.devlight.core.platform.mapper.fcm.FcmNotificationModelMapper
import io.devlight.core.platform.mapper.telemed.ConsultationOrderDetailMapper
import io.devlight.core.platform.mapper.telemed.GetEngineDataModelMapper
import io.devlight.core.platform.resource.request.ConsultationExpectationRequest
import io.devlight.data.repository.FcmNotificationRepository
import io.devlight.data.repository.TelemedRepository
import io.devlight.data.repository.UserRepository
import io.devlight.data.repository.model.telemed.PushTokenRepoModel
import io.devlight.data.repository.model.telemed.LogParamRepoModel
import io.devlight.data.repository.model.telemed.Object
import io.devlight.model.fcm.FcmNotificationModel
import io.devlight.model.telemed.ConsultationOrderDetailModel
import io.devlight.model.telemed.GetEngineDataModel
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext

/**
 * All FcmNotificationHandlerDelegate members are forwarded to the injected delegate, so this class
 * does not implement them itself.
 */
class DoctorConsultationExpectationViewModel(
    private val userRepository: UserRepository,
    fcmNotificationRepository: FcmNotificationRepository,
    private val fcmNotificationModelMapper: FcmNotificationModelMapper,
    private val telemedRepository: TelemedRepository,
    private val getEngineDataModelMapper: GetEngineDataModelMapper,
    private val consultationOrderDetailMapper: ConsultationOrderDetailMapper,
    connectivityInfoLiveData: ConnectivityInfoLiveData,
    fcmNotificationHandlerDelegate: FcmNotificationHandlerDelegate
) : BaseViewModel<ConsultationExpectationRequest>(connectivityInfoLiveData),
    FcmNotificationHandlerDelegate by fcmNotificationHandlerDelegate {

    var needShowTutorial by instanceState(false)
    /**
     * Each repository notification is mapped to a UI model, and a null stays null;
     * distinctUntilChanged then drops an identical consecutive value, and the flow is collected on
     * Dispatchers.IO.
     */
    val lastFcmNotification = fcmNotificationRepository
        .observeAndConsumeLastFcmNotification()
        .map { fcmNotificationRepoModel ->
            return@map fcmNotificationRepoModel?.let { fcmNotificationModelMapper.mapFrom(it) }
        }
        .distinctUntilChanged()
        .asLiveData(Dispatchers.IO)

    /**
     * Used as the countdown length only when the order or its startAt is missing.
     */
    private val defaultWaitingTime = 600000L // 10 minutes
    private val countDownInterval = 1000L
    private var timer: CountDownTimer? = null
    val doctorWaitingTimeInSecond: MutableLiveData<Long> by instanceStateLiveData(0L)
    val isDoctorWaitingTimeOver: MutableLiveData<Boolean> by instanceStateLiveData(false)
    val needOpenChat: MutableLiveData<Boolean> by instanceStateLiveData(false)

    private val _order = SingleLiveEvent<ConsultationOrderDetailModel>()
    private val _engineData = SingleLiveEvent<GetEngineDataModel>()

    /**
     * Starts as null; the distinctUntilChanged view below skips a token equal to the previous one.
     */
    private val _pushToken = MutableLiveData<PushTokenRepoModel>(null)

    var pushTokenLiveData: LiveData<PushTokenRepoModel> =
        _pushToken.distinctUntilChanged()

    val order: SingleLiveEvent<ConsultationOrderDetailModel>
        get() = _order

    val engineData: SingleLiveEvent<GetEngineDataModel>
        get() = _engineData

    /**
     * Nullable; when it is absent, getConsultationID yields 0 and startTimer falls back to
     * defaultWaitingTime.
     */
    val consultationOrderModel by instanceState<ConsultationOrderDetailModel?>(null, "EXTRA_KEY_CONSULTATION_EXPECTATION_ORDER")

    init {
        // Runs on every construction, so the false default of needShowTutorial is always replaced
        // with true here.
        needShowTutorial = true
    }

    fun getConsultationID(): Int {
        return consultationOrderModel?.id ?: 0
    }

    fun getDoctorName(): String? {
        return consultationOrderModel?.doctor?.surnameAndName
    }

    fun getDoctorAvatar(): String? {
        return consultationOrderModel?.doctor?.avatar
    }

    fun getOrder(orderId: Int) {
        launchRequest {
            // A null response posts nothing, so observers of order get no update.
            telemedRepository.getOrder(orderId, Language.obtainFromDefaultLocale())?.let {
                _order.postValue(consultationOrderDetailMapper.mapFrom(it))
            }
        }
    }

    fun loadEngineData() {
        launchRequest {
            telemedRepository.getEngineData()?.let { _engineData.postValue(getEngineDataModelMapper.mapFrom(it)) }
        }
    }

    fun isFirstOrderDezhConsultation(): Boolean {
        return userRepository.isFirstOrderDezhConsultation()
    }

    fun setIsFirstOrderDezhConsultation(value: Boolean) {
        userRepository.saveIsFirstOrderDezhConsultation(value)
    }

    fun getPushToken() {
        launchRequest {
            // Unlike getOrder, this posts the result even when it is null.
            _pushToken.postValue(telemedRepository.getPushToken())
        }
    }

    fun updateQBUserId(onSuccess: (qbId: Int) -> Unit) {
        launchRequest {
            // When the user is not logged in, onSuccess is never called.
            if (userRepository.isLoggedIn().not()) {
                return@launchRequest
            }
            val qbId = userRepository.getQBUserId().toInt()
            // The callback runs on the main thread, so the caller may touch views inside it.
            withContext(Dispatchers.Main) {
                onSuccess(qbId)
            }
        }
    }

    // Counts down to the consultation start, or the default waiting time when the start is unknown
    fun startTimer() {
        // Cancelling first prevents two timers from writing the same LiveData when startTimer is
        // called again.
        timer?.cancel()
        // The duration is startAt minus now in milliseconds; for example, a start 5 minutes away
        // gives 300000. A start already in the past gives a negative value, and CountDownTimer
        // then calls onFinish at once without ticking.
        timer = object : CountDownTimer(
            consultationOrderModel?.startAt?.toDate()?.time?.minus(Date().time) ?: defaultWaitingTime,
            countDownInterval
        ) {
            override fun onTick(millisUntilFinished: Long) {
                // This truncates toward zero, so 59400 ms becomes 59. It uses setValue, so
                // startTimer must run on the main thread, where the timer's callbacks are
                // delivered.
                doctorWaitingTimeInSecond.value = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished)
            }

            override fun onFinish() {
                isDoctorWaitingTimeOver.value = true
            }
        }.start()
    }

    override fun onCleared() {
        // This stops ticks from writing to LiveData after the ViewModel is gone.
        timer?.cancel()
        timer = null
        super.onCleared()
    }

    fun saveFlagShowTutorial1(flag: Boolean) {
        userRepository.saveFlagShowTutorial1(flag)
    }

    fun showTutorial1(): Boolean {
        return userRepository.showTutorial1()
    }

    fun declineOrder() {
        // Only this call passes ConsultationExpectationRequest to launchRequest. It sends
        // getConsultationID, which is 0 when no order is stored.
        launchRequest(launchRequest = ConsultationExpectationRequest) {
            telemedRepository.declineOrder(getConsultationID().toLong())
        }
    }

    fun cancelOrder(orderId: Int, reason: Int, comment: String?) {
        launchRequest {
            telemedRepository.cancelOrder(
                orderId = orderId,
                reason = reason,
                comment = comment
            )
        }
    }

    fun logError(
        message: String,
        time: Long,
        type: String,
        stack: String?,
        objectVal: Object?,
    ) {
        launchRequest {
            // The LogParamRepoModel constructor takes its arguments in this order, with a fixed 1
            // in the third position.
            telemedRepository.logError(
                param = LogParamRepoModel(message, objectVal, 1, stack, time, type)
            )
        }
    }
}
