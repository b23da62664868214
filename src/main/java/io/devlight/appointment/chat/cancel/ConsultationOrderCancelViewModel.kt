/*
 * Holds the state of the order cancellation screen: the order, the user's comment, the reasons on
 * offer and the reason that was sent. The reason list streams from the repository through
 * CancelReasonsMappingFlow, and cancelOrder sends the request and then posts the chosen reason
 * once it succeeds.
 */
package io.devlight.appointment.chat.cancel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import io.devlight.appointment.chat.cancel.enums.CancelReasons
import io.devlight.core.platform.base.BaseViewModel
import io.devlight.core.platform.connectivity.ConnectivityInfoLiveData
import io.devlight.core.platform.extension.asLiveData
import io.devlight.core.platform.resource.request.AppointmentCancelLaunchRequest
import io.devlight.core.platform.resource.request.AppointmentCancelSendLaunchRequest
import io.devlight.data.repository.TelemedRepository
import io.devlight.model.telemed.ConsultationOrderDetailModel
import kotlinx.coroutines.flow.distinctUntilChanged

class ConsultationOrderCancelViewModel(
    private val telemedRepository: TelemedRepository,
    connectivityInfoLiveData: ConnectivityInfoLiveData
) : BaseViewModel<AppointmentCancelLaunchRequest>(connectivityInfoLiveData) {

    /**
     * Read through instanceState under this key, with null as the default.
     */
    val orderModel by instanceState<ConsultationOrderDetailModel?>(null, "EXTRA_KEY_APPOINTMENT_CANCEL")

    val cancelCommentInputLiveData: MutableLiveData<String?> by instanceStateLiveData(null)

    val cancelReasonListLiveData: LiveData<List<CancelReasons>> = telemedRepository.observeCancelReasonList()
        .let(::CancelReasonsMappingFlow)
        .distinctUntilChanged()
        .asLiveData()

    val selectedCancelReasonLiveData: MutableLiveData<CancelReasons?> by instanceStateLiveData(null)

    fun cancelOrder(reason: Int) {
        // With no order there is no id to cancel, so the call does nothing.
        if (orderModel == null) return
        launchRequest(launchRequest = AppointmentCancelSendLaunchRequest) {
            val success = telemedRepository.cancelOrder(
                orderId = orderModel!!.id,
                reason = reason,
                comment = cancelCommentInputLiveData.value
            ).success
            // The reason is set only on success, converted from its int code by findByValue.
            // postValue can be called from any thread.
            if (success) selectedCancelReasonLiveData.postValue(CancelReasons.findByValue(reason))
        }
    }

}
