/*
 * Exposes a chat screen's data and actions as LiveData, with every network or repository call
 * wrapped in the base class's launchRequest. Incoming FCM notifications flow from the repository
 * through the mapper into lastFcmNotification. Credentials, the push token and the current order
 * are posted into their own LiveData holders when the matching get method is called. The flags
 * readyChat, updateTextChat and showNotification start false, and this class only ever sets the
 * last two to true. Finishing and cancelling an order share the FinishOrderLaunchRequest tag, and
 * refreshing the user has its own tag.
 */
package com.peldatix.chat.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.asLiveData

import io.devlight.core.common.language.Language
import io.devlight.core.platform.base.BaseViewModel
import io.devlight.core.platform.base.SingleLiveEvent
import io.devlight.core.platform.connectivity.ConnectivityInfoLiveData
import io.devlight.core.platform.mapper.fcm.FcmNotificationModelMapper
import io.devlight.core.platform.resource.request.ChatLaunchRequest
import io.devlight.core.platform.resource.request.FinishOrderLaunchRequest
import io.devlight.core.platform.resource.request.RefreshUserLaunchRequest
import io.devlight.data.repository.FcmNotificationRepository
import io.devlight.data.repository.TelemedRepository
import io.devlight.data.repository.UserRepository
import io.devlight.data.repository.model.telemed.ConsultationOrderNewRepoModel
import io.devlight.data.repository.model.telemed.LogParamRepoModel
import io.devlight.data.repository.model.telemed.PushTokenRepoModel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

class ChatViewModel(
    connectivityInfoLiveData: ConnectivityInfoLiveData,
    private val userRepository: UserRepository,
    private val telemedRepository: TelemedRepository,

    fcmNotificationRepository: FcmNotificationRepository,
    private val fcmNotificationModelMapper: FcmNotificationModelMapper,
    ) : BaseViewModel<ChatLaunchRequest>(connectivityInfoLiveData) {

    /**
     * Each emission is mapped, with null passed through as null, and consecutive equal mapped
     * values are dropped before the flow is collected on Dispatchers.IO.
     */
    val lastFcmNotification = fcmNotificationRepository.observeAndConsumeLastFcmNotification().map {
        it?.let { fcmNotificationModelMapper.mapFrom(it) }
    }.distinctUntilChanged().asLiveData(Dispatchers.IO)


    val userCredential = MutableLiveData<List<String>>(emptyList())
    var readyChat = MutableLiveData(false)
    var updateTextChat = MutableLiveData(false)
    var pushTokenLiveData: LiveData<PushTokenRepoModel?> =
        Transformations.distinctUntilChanged(MutableLiveData<PushTokenRepoModel?>(null))
    var showNotification = MutableLiveData(false)

    /**
     * The public getter returns this same instance rather than a read-only view.
     */
    private val _order = SingleLiveEvent<ConsultationOrderNewRepoModel>()
    val order: SingleLiveEvent<ConsultationOrderNewRepoModel> get() = _order

    // Posts [user id, token, QuickBlox user id]
    fun getUserCredential() = launchRequest {
        // The !! throws a NullPointerException inside the request block when the repository
        // returns no user.
        userCredential.postValue(
            listOf(
                userRepository.getUser()!!.id.toString(),
                userRepository.getToken(),
                userRepository.getQBUserId().toString()
            )
        )
    }

    fun saveTimeConsultationForUser(consultationId: Long, time: Int) =
        userRepository.saveTimeConsultationForUser(consultationId, time)

    fun getTimeConsultationForUser(consultationId: Long) =
        userRepository.getTimeConsultationForUser(consultationId)

    /**
     * Uses setValue, so callers must be on the main thread.
     */
    fun updateTextChat() {
        updateTextChat.value = true
    }

    fun showNotification() {
        showNotification.value = true
    }

    fun saveQuickBloxUserId(userId: Int) {
        userRepository.saveQuickBloxUserId(userId)
    }

    fun getQuickBloxUserId() = userRepository.getQuickBloxUserId()

    fun refreshUser() = launchRequest(launchRequest = RefreshUserLaunchRequest){
        userRepository.refreshUser()
    }

    /**
     * The platform field is always sent as 1, and stack defaults to null.
     */
    fun logError(message: String, time: Long, type: String, stack: String? = null) = launchRequest {
        telemedRepository.logError(
                LogParamRepoModel(message = message, platform = 1, time = time, type = type, stack = stack)
        )
    }

    fun logAction(action: Int, id: Int? = null) = launchRequest {
        telemedRepository.logAnalyticsAction(action, id)
    }

    fun finishOrder(orderId: Long, confirmed: Boolean) = launchRequest(launchRequest = FinishOrderLaunchRequest){
        telemedRepository.finishOrder(orderId, confirmed)
    }

    fun getPushToken() = launchRequest {
        // Posts through the base class helper into the distinct-until-changed holder.
        postValue(pushTokenLiveData, telemedRepository.getPushToken())
    }

    fun getOrder(orderId: Long) = launchRequest {
        // The Long id is narrowed with toInt(), so 2147483648 becomes -2147483648. The language is
        // read from the default locale at call time.
        _order.postValue(telemedRepository.getOrder(orderId.toInt(), Language.obtainFromDefaultLocale()))
    }

    fun ping(orderId: Int, opponent: Boolean) = launchRequest {
        telemedRepository.ping(orderId, opponent)
    }

    fun cancelOrder(orderId: Int, reason: Int, comment: String?) {
        // This reuses the FinishOrderLaunchRequest tag that finishOrder also uses.
        launchRequest(launchRequest = FinishOrderLaunchRequest){
        telemedRepository.cancelOrder(orderId, reason, comment)}
    }
}
