/*
 * Declares the navigation contract for the pharmacy order flow: creating an order, confirming it
 * by SMS, and showing the receipt and payment screens. Only the SMS confirmation is a round trip.
 * The opened screen builds its result with preparePharmacyOrderCreateConfirmSmsResult, and the
 * caller decodes it with parsePharmacyOrderCreateConfirmSmsResult. The companion's keys and
 * request code are the shared vocabulary, so both sides of each screen must read and write the
 * same constants.
 */
package io.devlight.navigation

import android.content.Context
import android.content.Intent
import io.devlight.model.UserModel
import io.devlight.model.order.pharmacy.PharmacyOrderCreateDataModel
import io.devlight.model.order.pharmacy.PharmacyOrderModel
import io.devlight.model.order.pharmacy.PharmacyOrderPrepareDataModel
import io.devlight.model.order.pharmacy.PharmacyOrderReceiptModel
import io.devlight.navigation.base.BaseNavigable

interface PharmacyOrderNavigable : BaseNavigable<PharmacyOrderNavigable> {

    /**
     * The prepare model defaults to null, so callers that only have create data can omit it.
     */
    fun openPharmacyOrderCreate(
            context: Context,
            pharmacyOrderCreateDataModel: PharmacyOrderCreateDataModel?,
            pharmacyOrderPrepareDataModel: PharmacyOrderPrepareDataModel? = null
    )

    /**
     * needSend defaults to false and is carried under EXTRA_KEY_PHARMACY_ORDER_PHONE_NUMBER_SEND
     * alongside the phone number.
     */
    fun openPharmacyOrderCreateConfirmSms(context: Context, userPhoneNumber: String, needSend: Boolean = false)

    /**
     * Takes the same three arguments as Activity.onActivityResult and mirrors the prepare method
     * below. The nullable Pair is its no-result case; otherwise it holds the success flag and the
     * set-new-password flag.
     */
    fun parsePharmacyOrderCreateConfirmSmsResult(requestCode: Int, resultCode: Int, data: Intent?): Pair<Boolean, Boolean>?

    fun preparePharmacyOrderCreateConfirmSmsResult(intent: Intent = Intent(), isSuccess: Boolean, shouldProposeSetNewPassword: Boolean): Intent

    /**
     * Receipt and pay take identical arguments, so a caller can switch between them without
     * building anything new.
     */
    fun openPharmacyOrderReceipt(
            context: Context,
            pharmacyOrderReceiptModel: PharmacyOrderReceiptModel,
            pichedPharmacy: PharmacyOrderModel,
            userModel: UserModel,
            shouldProposeSetNewPassword: Boolean = false
    )

    fun openPharmacyOrderPay(
            context: Context,
            pharmacyOrderReceiptModel: PharmacyOrderReceiptModel,
            pichedPharmacy: PharmacyOrderModel,
            userModel: UserModel,
            shouldProposeSetNewPassword: Boolean = false
    )

    companion object {
        const val EXTRA_KEY_PHARMACY_ORDER_MODEL = "EXTRA_KEY_PHARMACY_ORDER_MODEL"
        const val EXTRA_KEY_PHARMACY_ORDER_CONFIG_MODEL = "EXTRA_KEY_PHARMACY_ORDER_MODEL"
        const val EXTRA_KEY_PHARMACY_ORDER_PREPARE_MODEL = "EXTRA_KEY_PHARMACY_PREPARE_MODEL"
        const val EXTRA_KEY_PHARMACY_ORDER_RECEIPT_PHARMA_MODEL = "EXTRA_KEY_PHARMACY_ORDER_RECEIPT_PHARMA_MODEL"
        // Request code that links the confirm-SMS result to its parse method; it must not collide
        // with other request codes used by the same caller.
        const val REQUEST_CODE_PHARMACY_ORDER_CONFIRM_SMS = 8510
        const val EXTRA_KEY_PHARMACY_ORDER_PHONE_NUMBER = "EXTRA_KEY_PHARMACY_ORDER_PHONE_NUMBER"
        const val EXTRA_KEY_PHARMACY_ORDER_PHONE_NUMBER_SEND = "EXTRA_KEY_PHARMACY_ORDER_PHONE_NUMBER_SEND"
        const val EXTRA_KEY_PHARMACY_ORDER_CONFIRM_SMS_IS_REQUEST_SUCCESSFUL = "EXTRA_KEY_PHARMACY_ORDER_CONFIRM_SMS_IS_REQUEST_SUCCESSFUL"
        const val EXTRA_KEY_PHARMACY_ORDER_CONFIRM_SMS_SHOULD_PROPOSE_SET_NEW_PASSWORD = "EXTRA_KEY_PHARMACY_ORDER_CONFIRM_SMS_SHOULD_PROPOSE_SET_NEW_PASSWORD"
        const val EXTRA_KEY_PHARMACY_ORDER_USER_MODEL = "EXTRA_KEY_PHARMACY_ORDER_USER_MODEL"
        const val EXTRA_KEY_PHARMACY_ORDER_RECEIPT_MODEL = "EXTRA_KEY_PHARMACY_ORDER_RECEIPT_MODEL"
    }
}
