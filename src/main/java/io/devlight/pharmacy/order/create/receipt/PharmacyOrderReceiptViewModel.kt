/*
 * Backs the pharmacy order receipt screen by turning the receipt's address and delivery date into
 * display text and by copying the receipt's unavailable medicaments into the medicament cart. The
 * receipt, order, user and password-prompt values come from the base class's instanceState
 * helpers, each with a default and a key string. Cart work runs inside launchRequest, and addCart
 * reports that it has finished through the one-shot cart event.
 */
package io.devlight.pharmacy.order.create.receipt

import android.content.Context
import androidx.lifecycle.LiveData
import io.devlight.core.kodein.Tag
import io.devlight.core.platform.base.BaseViewModel
import io.devlight.core.platform.base.SingleLiveEvent
import io.devlight.core.platform.connectivity.ConnectivityInfoLiveData
import io.devlight.core.platform.resource.request.DefaultLaunchRequest
import io.devlight.data.repository.MedicamentCartRepository
import io.devlight.model.UserModel
import io.devlight.model.address.AddressModel
import io.devlight.model.delivery.DeliveryDateModel
import io.devlight.model.order.pharmacy.PharmacyOrderModel
import io.devlight.model.order.pharmacy.PharmacyOrderReceiptModel
import io.devlight.pharmacy.order.create.R
import java.text.SimpleDateFormat

internal class PharmacyOrderReceiptViewModel(
        private val context: Context,
        @Tag(tag = "DATE_FORMAT_DD_MMMM_HH_MM") private val selectedDateFormatter: SimpleDateFormat,
        private val cartRepository: MedicamentCartRepository,
        connectivityInfoLiveData: ConnectivityInfoLiveData
) : BaseViewModel<DefaultLaunchRequest>(connectivityInfoLiveData) {

    /**
     * Emits true once addCart has gone through its cart additions; nothing here ever posts false.
     */
    private val _cart = SingleLiveEvent<Boolean>()
    val cart: SingleLiveEvent<Boolean>
        get() = _cart

    val pharmacyOrderReceiptModelLiveData by instanceStateLiveData<PharmacyOrderReceiptModel?>(
            null,
            "EXTRA_KEY_PHARMACY_ORDER_RECEIPT_MODEL"
    )
    val pharmacyOrderPharmaModelLiveData by instanceStateLiveData<PharmacyOrderModel?>(
            null,
            "EXTRA_KEY_PHARMACY_ORDER_RECEIPT_PHARMA_MODEL"
    )

    val userModel: UserModel by instanceState<UserModel>(
            UserModel(),
            "EXTRA_KEY_PHARMACY_ORDER_USER_MODEL"
    )

    var shouldProposeSetNewPassword: Boolean by instanceState<Boolean>(
            false,
            "EXTRA_KEY_PHARMACY_ORDER_CONFIRM_SMS_SHOULD_PROPOSE_SET_NEW_PASSWORD"
    )

    /**
     * A null address gives an empty string; otherwise the model builds the text from the building,
     * floor and apartment format resources, with the last flag set to false.
     */
    fun getFormattedAddressDescription(addressModel: AddressModel?): String {
        return addressModel?.let {
            addressModel.getFormattedFullAddress(
                    context.getString(R.string.format_address_detail_building),
                    context.getString(R.string.format_address_detail_floor),
                    context.getString(R.string.format_address_detail_apartment),
                    false
            )
        } ?: ""
    }

    /**
     * Only dateTo is passed to the injected formatter.
     */
    fun getFormattedDateTime(deliveryDateModel: DeliveryDateModel) =
            selectedDateFormatter.format(deliveryDateModel.dateTo)

    fun addCart() {
        launchRequest {
            // A missing receipt model or unavailable-medicament list ends the request before any
            // repository call.
            val pharmacyOrderReceiptModel = pharmacyOrderReceiptModelLiveData.value ?: return@launchRequest
            val medicamentList = pharmacyOrderReceiptModel.notAvailableMedicamentList ?: return@launchRequest
            val cityId = pharmacyOrderReceiptModel.addressModel?.cityId ?: return@launchRequest
            // A null cityId also ends the request early, so cart never fires.
            medicamentList.forEach { medicament ->
                cityId?.let {
                    // The cart id is fetched again for every medicament, so each add uses whatever
                    // id the repository returns at that moment.
                    val cartId = cartRepository.getCartId()
                    cartRepository.addMedicamentToCart(it, cartId, medicament.id, medicament.quantity)
                }
            }
            // Posted after the loop even for an empty list, so zero medicaments still yields true
            // with no adds.
            _cart.postValue(true)
        }
    }

    /**
     * Only the local cart is cleared, run through launchRequest just like addCart.
     */
    fun clearCart() {
        launchRequest {
            cartRepository.clearLocalCart()
        }
    }
}
