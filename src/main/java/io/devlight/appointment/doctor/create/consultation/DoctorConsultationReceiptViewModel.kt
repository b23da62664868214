/*
 * Backs the doctor consultation receipt screen by loading the order, the push token and incoming
 * notifications, and by exposing each as LiveData for the UI to observe. Network calls run inside
 * launchRequest from BaseViewModel and post their results to private mutable holders, which are
 * exposed through read-only properties. The order model, phone and password-change flag are read
 * through instanceState under fixed keys. Notification handling is delegated to the injected
 * FcmNotificationHandlerDelegate.
 */
package io.devlight.appointment.doctor.create.consultation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.asLiveData
import io.devlight.core.common.language.Language
import io.devlight.core.platform.base.BaseViewModel
import io.devlight.core.platform.base.SingleLiveEvent
import io.devlight.core.platform.connectivity.ConnectivityInfoLiveData
import io.devlight.core.platform.delegate.fcm.FcmNotificationHandlerDelegate
import io.devlight.core.platform.mapper.fcm.FcmNotificationModelMapper
import io.devlight.core.platform.mapper.telemed.ConsultationOrderDetailMapper
import io.devlight.core.platform.resource.request.ConsultationExpectationRequest
import io.devlight.data.repository.FcmNotificationRepository
import io.devlight.data.repository.TelemedRepository
import io.devlight.data.repository.UserRepository
import io.devlight.data.repository.model.telemed.LogParamRepoModel
import io.devlight.data.repository.model.telemed.Object
import io.devlight.data.repository.model.telemed.PushTokenRepoModel
import io.devlight.model.telemed.ConsultationOrderDetailModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

class DoctorConsultationReceiptViewModel(
    private val userRepository: UserRepository,
    fcmNotificationRepository: FcmNotificationRepository,
    private val fcmNotificationModelMapper: FcmNotificationModelMapper,
    private val telemedRepository: TelemedRepository,
    private val consultationOrderDetailMapper: ConsultationOrderDetailMapper,
    connectivityInfoLiveData: ConnectivityInfoLiveData,
    fcmNotificationHandlerDelegate: FcmNotificationHandlerDelegate
) : BaseViewModel<ConsultationExpectationRequest>(connectivityInfoLiveData),
    FcmNotificationHandlerDelegate by fcmNotificationHandlerDelegate {

    /**
     * The init block below runs after this initializer and sets the value to true, so the false
     * default is replaced each time the view model is built.
     */
    var needShowTutorial by instanceState(false)

    /**
     * Each consumed notification is mapped to a model, null stays null, and repeats of an equal
     * value are dropped before collection on the IO dispatcher.
     */
    val lastFcmNotification = fcmNotificationRepository.observeAndConsumeLastFcmNotification()
        .map { it?.let(fcmNotificationModelMapper::mapFrom) }.distinctUntilChanged().asLiveData(Dispatchers.IO)

    val shouldProposeSetNewPassword by instanceState(false, "EXTRA_KEY_CONSULTATION_PROPOSE_CHANGE_PASSWORD")

    private val _order = SingleLiveEvent<ConsultationOrderDetailModel>()

    private val _pushToken = MutableLiveData<PushTokenRepoModel>(null)

    /**
     * Fetching the same token twice notifies observers only once, because equal consecutive values
     * are filtered.
     */
    var pushTokenLiveData: LiveData<PushTokenRepoModel> =
        Transformations.distinctUntilChanged(_pushToken)

    val consultationOrderModel: ConsultationOrderDetailModel? by instanceState(null, "EXTRA_KEY_CONSULTATION_EXPECTATION_ORDER")

    val phone: String? by instanceState(null, "EXTRA_KEY_CONSULTATION_PHONE")

    init {
        needShowTutorial = true
    }

    /**
     * Falls back to 0 when no order model is stored, so callers always get an Int.
     */
    val consultationID: Int
        get() = consultationOrderModel?.id ?: 0

    val doctorName: String?
        get() = consultationOrderModel?.doctor?.surnameAndName

    val doctorAvatar: String?
        get() = consultationOrderModel?.doctor?.avatar

    val order: SingleLiveEvent<ConsultationOrderDetailModel>
        get() = _order

    /**
     * The order is requested in the default locale's language, and a null response posts nothing,
     * so observers of order get no event.
     */
    fun getOrder(orderId: Int) {
        launchRequest {
            telemedRepository.getOrder(orderId, Language.obtainFromDefaultLocale())?.let {
                _order.postValue(consultationOrderDetailMapper.mapFrom(it))
            }
        }
    }

    fun getPushToken() {
        launchRequest {
            postValue(_pushToken, telemedRepository.getPushToken())
        }
    }

    /**
     * These two calls go straight to the user repository, not through launchRequest.
     */
    fun isFirstOrderSlotConsultation() = userRepository.isFirstOrderSlotConsultation()

    fun setIsFirstOrderSlotConsultation(value: Boolean) = userRepository.saveIsFirstOrderSlotConsultation(value)

    fun logError(
        message: String,
        time: Long,
        type: String,
        stack: String?,
        objectVal: Object?
    ) {
        launchRequest {
            // The arguments are rearranged into the constructor order message, object, the fixed
            // 1, stack, time, type.
            telemedRepository.logError(
                LogParamRepoModel(message, objectVal, 1, stack, time, type)
            )
        }
    }
}
