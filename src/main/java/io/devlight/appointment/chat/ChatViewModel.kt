/*
 * Holds chat screen state backed by the user and telemedicine repositories. The last FCM
 * notification flow is mapped to a model, has consecutive duplicates dropped, and is exposed as
 * LiveData collected on the IO dispatcher. User credentials are loaded inside launchRequest and
 * posted as one positional list. readyChat, updateTextChat and showNotification are flags that
 * start false. Refreshing the user and finishing an order each run as launch requests tagged with
 * their own request objects.
 */
package io.devlight.appointment.chat

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData

import io.devlight.core.platform.base.BaseViewModel
import io.devlight.core.platform.connectivity.ConnectivityInfoLiveData
import io.devlight.core.platform.mapper.fcm.FcmNotificationModelMapper
import io.devlight.core.platform.resource.request.ChatLaunchRequest
import io.devlight.core.platform.resource.request.FinishOrderLaunchRequest
import io.devlight.core.platform.resource.request.RefreshUserLaunchRequest
import io.devlight.data.repository.FcmNotificationRepository
import io.devlight.data.repository.TelemedRepository
import io.devlight.data.repository.UserRepository
import io.devlight.model.fcm.FcmNotificationModel
import io.devlight.model.telemed.ConsultationOrderModel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

/**
 * The notification repository is used only to build lastFcmNotification; it is not kept as a field.
 */
class ChatViewModel constructor(
    connectivityInfoLiveData: ConnectivityInfoLiveData,
    private val userRepository: UserRepository,
    private val telemedRepository: TelemedRepository,
    fcmNotificationRepository: FcmNotificationRepository,
    private val fcmNotificationModelMapper: FcmNotificationModelMapper,
) : BaseViewModel<ChatLaunchRequest>(connectivityInfoLiveData) {

    // region Properties
    val consultationOrderModel: ConsultationOrderModel? by instanceState(null, "EXTRA_KEY_CONSULTATION_EXPECTATION_ORDER")

    // endregion

    val lastFcmNotification : LiveData<FcmNotificationModel?> = fcmNotificationRepository.observeAndConsumeLastFcmNotification()
        .map {
            // A null notification stays null and never reaches the mapper; distinctUntilChanged
            // below then drops a repeated equal value, so two nulls in a row emit once.
            it?.let { fcmNotificationModelMapper.mapFrom(it) }
        }
        .distinctUntilChanged()
        .asLiveData(Dispatchers.IO)

    // region Live data
    val userCredential: MutableLiveData<List<String>> = MutableLiveData(emptyList())
    // endregion

    var readyChat: MutableLiveData<Boolean> = MutableLiveData(false)
    /**
     * Set true by updateTextChat() and showNotification() respectively; nothing in this class sets
     * either back to false.
     */
    var updateTextChat: MutableLiveData<Boolean> = MutableLiveData(false)
    var showNotification: MutableLiveData<Boolean> = MutableLiveData(false)

    // region Actions/Commands
    fun getUserCredential(): LiveData<List<String>> = userCredential

    /**
     * Posts [user id, token, QuickBlox user id]; readers take them by position.
     */
    fun loadUserCredential() = launchRequest {
        // postValue can be called from any thread, unlike assigning value; getUser() must return a
        // user, or the !! throws inside the request.
        userCredential.postValue(
            listOf(
                userRepository.getUser()!!.id.toString(),
                userRepository.getToken(),
                userRepository.getQBUserId().toString()
            )
        )
    }
    fun saveTimeConsultationForUser(consultationId:Long, time:Int) = userRepository.saveTimeConsultationForUser(consultationId,time)

    fun getTimeConsultationForUser(consultationId:Long) = userRepository.getTimeConsultationForUser(consultationId)
    fun updateTextChat() {
        // Assigning value directly must happen on the main thread, unlike the postValue used in
        // loadUserCredential.
        updateTextChat.value = true
    }
    fun showNotification() {
        showNotification.value = true
    }

    fun saveQuickBloxUserId(userId: Int) = userRepository.saveQuickBloxUserId(userId)
    fun getQuickBloxUserId() = userRepository.getQuickBloxUserId()
    fun refreshUser() {
        // RefreshUserLaunchRequest is passed so this call is tagged separately from the untagged
        // credential load.
        launchRequest(launchRequest = RefreshUserLaunchRequest) { userRepository.refreshUser() }
    }
    fun finishOrder(orderId: Long, confirmed: Boolean) {
        // The order id and confirmed flag are passed unchanged to the telemed repository under
        // FinishOrderLaunchRequest.
        launchRequest(launchRequest = FinishOrderLaunchRequest) { telemedRepository.finishOrder(orderId, confirmed) }
    }
    // endregion


}
