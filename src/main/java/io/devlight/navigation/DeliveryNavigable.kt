/*
 * Navigation contract for choosing how a pharmacy cart is delivered. It covers the delivery list,
 * self-pickup, courier date and address selection, and a delivery department screen. These screens
 * mostly take the cart and city ids. A chosen pharmacy or prepared order comes back through the
 * parse methods, matched by the request codes and extra keys in the companion.
 */
package io.devlight.navigation

import android.content.Context
import android.content.Intent
import io.devlight.model.address.AddressModel
import io.devlight.model.delivery.DeliveryModel
import io.devlight.model.order.pharmacy.PharmacyOrderPrepareDataModel
import io.devlight.model.pharmacy.PharmacyModel
import io.devlight.navigation.base.BaseNavigable

interface DeliveryNavigable : BaseNavigable<DeliveryNavigable> {
    companion object {
        const val REQUEST_CODE_ADDRESS = 9015

        const val REQUEST_CODE_PHARMACY = 9016

        const val EXTRA_KEY_DELIVERY_MODEL = "EXTRA_KEY_DELIVERY_MODEL"

        const val EXTRA_KEY_CITY_ID = "EXTRA_KEY_CITY_ID"
        const val EXTRA_KEY_MEDICAMENT_CART_ID = "EXTRA_KEY_MEDICAMENT_CART_ID"
        const val EXTRA_KEY_PREPARE_ORDER = "EXTRA_KEY_PREPARE_ORDER"
        const val EXTRA_KEY_DELIVERY_ADDRESS_DETAIL = "EXTRA_KEY_DELIVERY_ADDRESS_DETAIL"
        const val EXTRA_KEY_IS_MAP = "EXTRA_KEY_IS_MAP"
        const val EXTRA_KEY_IS_COURIER = "EXTRA_KEY_IS_COURIER"
        const val EXTRA_KEY_DELIVERY_SELF_PICKUP = "EXTRA_KEY_DELIVERY_SELF_PICKUP"
        /**
         * The value differs from the constant's name, so refer to it only through this constant.
         */
        const val EXTRA_KEY_ADDRESS = "EXTRA_KEY_DDRESS "

        const val EXTRA_KEY_PREPARED_ORDER = "EXTRA_KEY_PREPARED_ORDER"
    }

    fun openDeliveryList(context: Context, cartId: Long, cityId: Long)

    /**
     * The result is nullable, so callers must handle getting no pharmacy back.
     */
    fun parseDeliveryPharmacy(requestCode: Int, resultCode: Int, data: Intent?): PharmacyModel?

    fun openDeliverySelfPickup(context: Context, cartId: Long, cityId: Long, isMap: Boolean = false, isCourier: Boolean = false, adress: AddressModel? = null)

    /**
     * Both models are nullable, so this screen can open before a delivery or prepared order
     * exists.
     */
    fun openCourierSelectDateAddress(context: Context, deliveryModel: DeliveryModel?, orderPrepareData: PharmacyOrderPrepareDataModel?, cartId: Long, cityId: Long)

    /**
     * Decodes the prepared order returned from courier selection; like the other parse methods, it
     * may yield null.
     */
    fun parseCourierSelect(requestCode: Int, resultCode: Int, data: Intent?): PharmacyOrderPrepareDataModel?

    fun prepareCourierSelectPharmacy(intent: Intent = Intent(), pharmacyModel: PharmacyModel): Intent

    /**
     * The delivery model is nullable here too.
     */
    fun openDeliveryDepartment(context: Context, deliveryModel: DeliveryModel?, cartId: Long, cityId: Long)

}
