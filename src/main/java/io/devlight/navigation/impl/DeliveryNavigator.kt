/*
 * Opens the delivery screens of the pharmacy order flow and passes cart and city ids to each as
 * extras. The courier screen and the self-pickup screen are started with request codes from
 * DeliveryNavigable, and the matching parse method reads back what they return. The list and
 * department screens are started without a request code, so no parse method here reads a result
 * from them. The pharmacy result and the courier result share the "EXTRA_KEY_PREPARED_ORDER" key,
 * and the request code decides which parse method reads it and which type it expects.
 */
package io.devlight.navigation.impl

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Parcelable
import io.devlight.core.common.extension.isTrue
import io.devlight.model.address.AddressModel
import io.devlight.model.delivery.DeliveryModel
import io.devlight.model.order.pharmacy.PharmacyOrderPrepareDataModel
import io.devlight.model.pharmacy.PharmacyModel
import io.devlight.navigation.DeliveryNavigable

class DeliveryNavigator(override val packageName: String) : DeliveryNavigable {
    /**
     * Only hands this navigator and the context to builder, which then calls whichever open
     * methods it needs.
     */
    override fun open(context: Context, builder: (DeliveryNavigable, Context) -> Unit) {
        builder.invoke(this, context)
    }

    override fun openDeliveryList(context: Context, cartId: Long, cityId: Long) {
        val internalIntent = getInternalIntent("DELIVERY_LIST").apply {
            putExtra("EXTRA_KEY_MEDICAMENT_CART_ID", cartId)
            putExtra("EXTRA_KEY_CITY_ID", cityId)
            putExtra("EXTRA_KEY_CITY_ID", cityId)
        }
        // Started without a request code, so no parse method in this class reads a result from it.
        handleActivityNotFoundException(context, internalIntent)
    }

    override fun openCourierSelectDateAddress(
        context: Context,
        deliveryModel: DeliveryModel?,
        orderPrepareData: PharmacyOrderPrepareDataModel?,
        cartId: Long,
        cityId: Long
    ) {
        val internalIntent = getInternalIntent("DELIVERY_COURIER_SELECT_DATE_ADDRESS").apply {
            putExtra("EXTRA_KEY_DELIVERY_MODEL", deliveryModel)
            putExtra("EXTRA_KEY_PREPARE_ORDER", orderPrepareData)
            putExtra("EXTRA_KEY_MEDICAMENT_CART_ID", cartId)
            putExtra("EXTRA_KEY_CITY_ID", cityId)
        }
        // REQUEST_CODE_ADDRESS ties this screen's result to parseCourierSelect.
        handleActivityNotFoundException(context, internalIntent, DeliveryNavigable.REQUEST_CODE_ADDRESS)
    }

    /**
     * Writes the key that parseDeliveryPharmacy reads for a REQUEST_CODE_PHARMACY result.
     */
    override fun prepareCourierSelectPharmacy(intent: Intent, pharmacyModel: PharmacyModel): Intent = intent.apply {
        putExtra("EXTRA_KEY_PREPARED_ORDER", pharmacyModel)
    }

    override fun parseDeliveryPharmacy(requestCode: Int, resultCode: Int, data: Intent?): PharmacyModel? {
        var pharmacyModel: PharmacyModel? = null
        // Returns null for a cancel, another request code, null data, or a parcelable that is not
        // a PharmacyModel.
        if (resultCode == Activity.RESULT_OK && requestCode == DeliveryNavigable.REQUEST_CODE_PHARMACY) {
            data?.also {
                val pharmacy = it.getParcelableExtra<Parcelable>("EXTRA_KEY_PREPARED_ORDER")
                if (pharmacy is PharmacyModel) {
                    pharmacyModel = pharmacy
                }
            }
        }
        return pharmacyModel
    }

    override fun parseCourierSelect(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ): PharmacyOrderPrepareDataModel? =
        if (resultCode == Activity.RESULT_OK && requestCode == DeliveryNavigable.REQUEST_CODE_ADDRESS && data != null) {
            // A missing key returns null without reading. The element type of getParcelableExtra
            // comes from the declared return type PharmacyOrderPrepareDataModel.
            if (data.hasExtra("EXTRA_KEY_PREPARED_ORDER").isTrue()) {
                data.getParcelableExtra("EXTRA_KEY_PREPARED_ORDER")
            } else null
        } else null

    override fun openDeliverySelfPickup(
        context: Context,
        cartId: Long,
        cityId: Long,
        isMap: Boolean,
        isCourier: Boolean,
        adress: AddressModel?
    ) {
        val internalIntent = getInternalIntent("DELIVERY_SELF_PICKUP").apply {
            putExtra("EXTRA_KEY_MEDICAMENT_CART_ID", cartId)
            putExtra("EXTRA_KEY_CITY_ID", cityId)
            putExtra("EXTRA_KEY_IS_MAP", isMap)
            putExtra("EXTRA_KEY_IS_COURIER", isCourier)
            putExtra("EXTRA_KEY_DDRESS ", adress)
        }
        // REQUEST_CODE_PHARMACY sends the chosen pharmacy back through parseDeliveryPharmacy.
        handleActivityNotFoundException(context, internalIntent, DeliveryNavigable.REQUEST_CODE_PHARMACY)
    }

    override fun openDeliveryDepartment(context: Context, deliveryModel: DeliveryModel?, cartId: Long, cityId: Long) {
        val internalIntent = getInternalIntent("DEPARTMENT_DELIVERY").apply {
            putExtra("EXTRA_KEY_DELIVERY_MODEL", deliveryModel)
            putExtra("EXTRA_KEY_MEDICAMENT_CART_ID", cartId)
            putExtra("EXTRA_KEY_CITY_ID", cityId)
        }

        // As with the delivery list, no request code is given, so no result is parsed for this
        // screen.
        handleActivityNotFoundException(context, internalIntent)
    }
}
