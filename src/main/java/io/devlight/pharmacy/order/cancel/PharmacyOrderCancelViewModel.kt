/*
 * Backs the pharmacy order cancel screen. The order being cancelled and the list of selected
 * cancel reasons are both kept in saved instance state. The repository's cancel reasons are mapped
 * to UI models and exposed as LiveData. The cancel action is enabled only when at least one reason
 * is selected. cancelAppointment sends the repository cancel call through launchRequest.
 */
package io.devlight.pharmacy.order.cancel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map

import io.devlight.core.platform.base.BaseViewModel
import io.devlight.core.platform.connectivity.ConnectivityInfoLiveData
import io.devlight.core.platform.extension.asLiveData
import io.devlight.core.platform.mapper.dictionary.PharmacyOrderCancelReasonModelMapper
import io.devlight.core.platform.resource.request.AppointmentCancelLaunchRequest
import io.devlight.core.platform.resource.request.AppointmentCancelSendLaunchRequest
import io.devlight.data.repository.PharmacyOrderRepository
import io.devlight.data.repository.dictionary.PharmacyOrderCancelReasonRepository
import io.devlight.model.dictionary.PharmacyOrderCancelReasonModel
import io.devlight.model.order.pharmacy.PharmacyOrderModel

import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

class PharmacyOrderCancelViewModel(
    private val pharmacyOrderRepository: PharmacyOrderRepository,
    pharmacyOrderCancelReasonRepository: PharmacyOrderCancelReasonRepository,
    private val pharmacyOrderCancelReasonModelMapper: PharmacyOrderCancelReasonModelMapper,
    connectivityInfoLiveData: ConnectivityInfoLiveData
) : BaseViewModel<AppointmentCancelLaunchRequest>(connectivityInfoLiveData) {
    /**
     * Restored from saved state under this key, falling back to a fresh PharmacyOrderModel() when
     * nothing is stored.
     */
    val pharmacyOrderModel: PharmacyOrderModel
            by instanceState(PharmacyOrderModel(), "EXTRA_KEY_APPOINTMENT_CANCEL")

    /**
     * Each emitted list is mapped, and distinctUntilChanged drops consecutive equal results so
     * observers skip redundant updates.
     */
    val cancelReasonListLiveData = pharmacyOrderCancelReasonRepository
        .observeCancelReasonList()
        .map { pharmacyOrderCancelReasonModelMapper.mapFrom(it) }
        .distinctUntilChanged()
        .asLiveData()

    /**
     * Starts empty and survives recreation through instance state.
     */
    val selectedCancelReasonListLiveData: MutableLiveData<ArrayList<PharmacyOrderCancelReasonModel>>
            by instanceStateLiveData(arrayListOf())

    /**
     * Emits true once the selection has at least one reason and false when it is empty.
     */
    val canCancelAppointmentLiveData = selectedCancelReasonListLiveData.map { it.isNotEmpty() }

    fun cancelAppointment(cancelReason: PharmacyOrderCancelReasonModel) {
        // An id of -1 is treated as no order, so no request is sent.
        if (pharmacyOrderModel.id == -1L) {
            return
        }

        // The call is tagged with AppointmentCancelSendLaunchRequest and passes both the order id
        // and the chosen reason id to the repository.
        launchRequest(launchRequest = AppointmentCancelSendLaunchRequest) {
            pharmacyOrderRepository.cancelOrder(pharmacyOrderModel.id, cancelReason.id)
        }
    }
}
