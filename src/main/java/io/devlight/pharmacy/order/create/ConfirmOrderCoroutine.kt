package io.devlight.pharmacy.order.create

import io.devlight.core.common.extension.isFalse
import io.devlight.core.common.extension.isTrue
import io.devlight.model.order.pharmacy.PharmacyOrderCreateDataModel
import io.devlight.model.order.pharmacy.PharmacyOrderReceiptModel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ConfirmOrderCoroutine(
    private val viewModel: PharmacyOrderCreateViewModel,
    private val onSmsVerify: (phone: String) -> Unit,
    private val onSuccess: (PharmacyOrderReceiptModel) -> Unit,
    private val onError: (message: String) -> Unit
) {

    /**
     * Sends the order confirmation, then fires at most one callback on the main thread. Returns
     * the create-data model it read.
     */
    suspend fun run(): PharmacyOrderCreateDataModel {
        // A stored "first pharmacy" flag is only rechecked against the order history while it is still set
        viewModel.userRepository.run {
            when {
                // Without a session the flag is reset to true, so the order history is checked
                // again after the next login.
                !isLoggedIn() -> saveIsFirstPharmacy(true)
                hasTokenAndRefreshToken().not() -> saveIsFirstPharmacy(true)
                isFirstPharmacy() -> saveIsFirstPharmacy(
                    viewModel
                        .pharmacyOrderRepository
                        .getOrders(1, 5, LongArray(0))
                        .run(viewModel.pharmacyOrderModelMapper::mapFrom)
                        .isEmpty()
                )
            }
        }

        // Throws if the create data has not been set, so it must be loaded before confirming.
        val pharmacyOrderCreateDataModel = viewModel.pharmacyOrderCreateDataLiveData.value!!
        val promoCode = viewModel.promoCodeInputLiveData.value
        val bonusCardId = viewModel.bonusCardInputLiveData.value
        val user = viewModel.obtainUserModel().run(viewModel.userMapper::mapTo)
        val deliveryInfoId = viewModel.deliveryModel?.deliveryInfo?.id
        val address = pharmacyOrderCreateDataModel.pharmacyOrderModel?.address
        val confirmOrderResult = viewModel.pharmacyOrderRepository.confirmOrder(
            cityId = pharmacyOrderCreateDataModel.cityId,
            cartId = pharmacyOrderCreateDataModel.cartId,
            pharmacyId = pharmacyOrderCreateDataModel.pharmacyId,
            integrationId = pharmacyOrderCreateDataModel.integrationId,
            deliveryId = deliveryInfoId,
            officeId = pharmacyOrderCreateDataModel.officeId,
            isSelfDelivery = pharmacyOrderCreateDataModel.isSelfDelivery,
            isUrgent = pharmacyOrderCreateDataModel.isUrgent,
            dateFrom = viewModel.pharmacyOrderPrepareDataModel?.dateFrom,
            dateTo = viewModel.pharmacyOrderPrepareDataModel?.dateTo,
            discountCard = bonusCardId,
            promoCode = promoCode,
            isPayAsReceive = viewModel.isPayAsReceiveOrderLiveData.value.isTrue(),
            isOtherPerson = viewModel.isCurrentUserOrderLiveData.value.isFalse(),
            user = user,
            isCourier = pharmacyOrderCreateDataModel.isCourier,
            address = address?.let(viewModel.addressModelMapper::mapTo),
            comment = viewModel.pharmacyOrderPrepareDataModel?.comment,
            null,
            null,
            redirectUrl = if (
                viewModel.isPayAsReceiveOrderLiveData.value.isTrue()
            ) {
                ""
            } else {
                "https://medportal.example/"
            }
        )

        // Replaces the receipt's address with the address from this order, mapped the same
        // way as the shipping address that was sent.
        val pharmacyOrderReceiptModel = confirmOrderResult
            .first
            ?.copy(addressRepoModel = address?.let(viewModel.addressModelMapper::mapTo))
            ?.run(viewModel.pharmacyOrderReceiptModelMapper::mapFrom)
        val requestStatus = confirmOrderResult.second
        val smsNumber = confirmOrderResult.third

        // Set after mapping, so these come from the screen state, not the server response.
        pharmacyOrderReceiptModel?.isPaidAsReceive =
            viewModel.isPayAsReceiveOrderLiveData.value.isTrue()
        pharmacyOrderReceiptModel?.notAvailableMedicamentList =
            viewModel.notAvailableList

        viewModel.innerPharmacyOrderReceiptModel = pharmacyOrderReceiptModel

        // Order matters here. A pay-on-receipt receipt succeeds without SMS even when
        // requestStatus is true.
        withContext(Dispatchers.Main) {
            when {
                // No receipt means no callback is fired at all.
                pharmacyOrderReceiptModel == null -> Unit
                pharmacyOrderReceiptModel.isPaidAsReceive -> {
                    onSuccess(pharmacyOrderReceiptModel)
                }
                requestStatus.isTrue() -> {
                    // The answer's message names the phone the code went to only when it carries a
                    // number (otherwise it is the status text); else the entered phone is used.
                    onSmsVerify(smsNumber?.takeIf { it.any(Char::isDigit) } ?: viewModel.getUserPhoneRaw())
                }
                // A placed (200) order paid online goes on to the payment screen like any other
                // success; the screen picks receipt or payment by the pay type.
                else -> onSuccess(pharmacyOrderReceiptModel)
            }
        }

        return pharmacyOrderCreateDataModel
    }
}
