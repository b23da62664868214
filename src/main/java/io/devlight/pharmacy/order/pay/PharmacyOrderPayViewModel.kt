/*
 * Backs the pharmacy order payment screen. On construction it loads the saved payment cards, maps
 * them to UI models and hands them to paymentCardListLiveData. It can also add a card from a token
 * and mask, build a single card model, and clear the local cart. Each call goes through the base
 * class's launchRequest. Order, receipt and user state are kept under string keys by the base
 * class's instance-state delegates.
 */
package io.devlight.pharmacy.order.pay

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import io.devlight.core.platform.base.BaseViewModel
import io.devlight.core.platform.connectivity.ConnectivityInfoLiveData
import io.devlight.core.platform.mapper.payment.PaymentCardModelMapper
import io.devlight.core.platform.resource.request.PharmacyOrderPayAddCardLaunchRequest
import io.devlight.core.platform.resource.request.PharmacyOrderPayInitLaunchRequest
import io.devlight.core.platform.resource.request.PharmacyOrderPayLaunchRequest
import io.devlight.data.repository.MedicamentCartRepository
import io.devlight.data.repository.PaymentCardRepository
import io.devlight.data.repository.model.payment.PaymentCardRepoModel
import io.devlight.model.UserModel
import io.devlight.model.order.pharmacy.PharmacyOrderModel
import io.devlight.model.order.pharmacy.PharmacyOrderReceiptModel
import io.devlight.model.payment.PaymentCardModel

class PharmacyOrderPayViewModel(
    private val paymentCardRepository: PaymentCardRepository,
    private val paymentCardModelMapper: PaymentCardModelMapper,
    private val cartRepository: MedicamentCartRepository,
    connectivityLiveData: ConnectivityInfoLiveData
) : BaseViewModel<PharmacyOrderPayLaunchRequest>(connectivityLiveData) {

    /**
     * The receipt and the order both start as null. Their key strings must stay distinct so that
     * restored values do not overwrite each other.
     */
    val pharmacyOrderReceiptModelLiveData: LiveData<PharmacyOrderReceiptModel?> by instanceStateLiveData(
        null,
        "EXTRA_KEY_PHARMACY_ORDER_RECEIPT_MODEL"
    )
    val pharmacyOrderModelLiveData: LiveData<PharmacyOrderModel?> by instanceStateLiveData(
        null,
        "EXTRA_KEY_PHARMACY_ORDER_MODEL"
    )
    val userModel: UserModel by instanceState(UserModel(), "EXTRA_KEY_PHARMACY_ORDER_USER_MODEL")
    var shouldProposeSetNewPassword: Boolean by instanceState(
        false,
        "EXTRA_KEY_PHARMACY_ORDER_CONFIRM_SMS_SHOULD_PROPOSE_SET_NEW_PASSWORD"
    )

    val paymentCardListLiveData: MutableLiveData<MutableList<PaymentCardModel>?> = MutableLiveData()
    /**
     * Starts as null, meaning no card is chosen, and nothing in this class assigns it.
     */
    val selectedPaymentCardLiveData: MutableLiveData<PaymentCardModel?> = MutableLiveData(null)

    init {
        // Cards start loading as soon as the view model is created, so no caller has to trigger
        // the first fetch.
        getPaymentCards()
    }

    fun addCard(cardToken: String, cardMask: String) {
        launchRequest(launchRequest = PharmacyOrderPayAddCardLaunchRequest) {
            // The card list in paymentCardListLiveData is not reloaded after the card is added.
            paymentCardRepository.addPaymentCard(
                cardToken,
                cardMask
            )
        }
    }

    /**
     * The parameters arrive mask first, but PaymentCardRepoModel takes the token first, so the
     * arguments are passed in a different order than they are received.
     */
    fun getPaymentCardModel(cardMask: String, cardToken: String, isPrimary: Boolean) =
        paymentCardModelMapper.mapFrom(
            PaymentCardRepoModel(
                cardToken,
                cardMask,
                isPrimary
            )
        )

    private fun getPaymentCards() {
        launchRequest(
            paymentCardListLiveData,
            launchRequest = PharmacyOrderPayInitLaunchRequest
        ) {
            // The repository result is mapped to UI models and then copied to a mutable list to
            // match the LiveData's element type.
            paymentCardModelMapper.mapFrom(paymentCardRepository.getPaymentCards())
                .toMutableList()
        }
    }

    fun clearCart() {
        launchRequest {
            // Only the local cart is cleared here.
            cartRepository.clearLocalCart()
        }
    }
}
