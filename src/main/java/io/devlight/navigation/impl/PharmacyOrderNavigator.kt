/*
 * Starts the pharmacy order flow screens for creation, SMS confirmation, payment and receipt. Each
 * intent comes from getInternalIntent, carries order, receipt or user models as extras, and is
 * passed to handleActivityNotFoundException. Only the SMS confirmation is started with a request
 * code. Its result is written by preparePharmacyOrderCreateConfirmSmsResult and read by
 * parsePharmacyOrderCreateConfirmSmsResult, which share two extra keys. open runs a caller's
 * lambda with this navigator as receiver.
 */
package io.devlight.navigation.impl

import android.app.Activity
import android.content.Context
import android.content.Intent
import io.devlight.model.UserModel
import io.devlight.model.order.pharmacy.PharmacyOrderCreateDataModel
import io.devlight.model.order.pharmacy.PharmacyOrderModel
import io.devlight.model.order.pharmacy.PharmacyOrderPrepareDataModel
import io.devlight.model.order.pharmacy.PharmacyOrderReceiptModel
import io.devlight.navigation.PharmacyOrderNavigable

internal class PharmacyOrderNavigator(
    override val packageName: String,
    private val context: Context
) : PharmacyOrderNavigable {

    override fun openPharmacyOrderCreate(
        context: Context,
        pharmacyOrderCreateDataModel: PharmacyOrderCreateDataModel?,
        pharmacyOrderPrepareDataModel: PharmacyOrderPrepareDataModel?
    ) {
        val intent = getInternalIntent("PHARMACY_ORDER_CREATE").apply {
            // Both models are nullable and are written even when null, so the receiving screen
            // sees null rather than a leftover value.
            putExtra("EXTRA_KEY_PHARMACY_ORDER_MODEL", pharmacyOrderCreateDataModel)
            putExtra("EXTRA_KEY_PHARMACY_PREPARE_MODEL", pharmacyOrderPrepareDataModel)
        }

        handleActivityNotFoundException(context, intent)
    }

    override fun openPharmacyOrderCreateConfirmSms(context: Context, userPhoneNumber: String, needSend: Boolean) {
        val intent = getInternalIntent("PHARMACY_ORDER_CREATE_CONFIRM_SMS").apply {
            putExtra("EXTRA_KEY_PHARMACY_ORDER_PHONE_NUMBER", userPhoneNumber)
            putExtra("EXTRA_KEY_PHARMACY_ORDER_PHONE_NUMBER_SEND", needSend)
        }

        // 8510 is the request code checked in parsePharmacyOrderCreateConfirmSmsResult
        handleActivityNotFoundException(context, intent, PharmacyOrderNavigable.REQUEST_CODE_PHARMACY_ORDER_CONFIRM_SMS)
    }

    override fun openPharmacyOrderPay(
        context: Context,
        pharmacyOrderReceiptModel: PharmacyOrderReceiptModel,
        pichedPharmacy: PharmacyOrderModel,
        userModel: UserModel,
        shouldProposeSetNewPassword: Boolean
    ) {
        val intent = getInternalIntent("PHARMACY_ORDER_PAY").apply {
            putExtra("EXTRA_KEY_PHARMACY_ORDER_RECEIPT_MODEL", pharmacyOrderReceiptModel)
            // The picked pharmacy goes under the same key that openPharmacyOrderCreate uses for
            // its create data model, while openPharmacyOrderReceipt puts it under a separate key.
            putExtra("EXTRA_KEY_PHARMACY_ORDER_MODEL", pichedPharmacy)
            putExtra("EXTRA_KEY_PHARMACY_ORDER_USER_MODEL", userModel)
            // The SMS result methods use this same set-new-password key, so the flag parsed from
            // the confirmation can be passed here unchanged.
            putExtra("EXTRA_KEY_PHARMACY_ORDER_CONFIRM_SMS_SHOULD_PROPOSE_SET_NEW_PASSWORD", shouldProposeSetNewPassword)
        }

        handleActivityNotFoundException(context, intent)
    }

    override fun openPharmacyOrderReceipt(
        context: Context,
        pharmacyOrderReceiptModel: PharmacyOrderReceiptModel,
        pichedPharmacy: PharmacyOrderModel,
        userModel: UserModel,
        shouldProposeSetNewPassword: Boolean
    ) {
        val intent = getInternalIntent("PHARMACY_ORDER_RECEIPT").apply {
            putExtra("EXTRA_KEY_PHARMACY_ORDER_RECEIPT_MODEL", pharmacyOrderReceiptModel)
            putExtra("EXTRA_KEY_PHARMACY_ORDER_RECEIPT_PHARMA_MODEL", pichedPharmacy)
            putExtra("EXTRA_KEY_PHARMACY_ORDER_USER_MODEL", userModel)
            putExtra("EXTRA_KEY_PHARMACY_ORDER_CONFIRM_SMS_SHOULD_PROPOSE_SET_NEW_PASSWORD", shouldProposeSetNewPassword)
        }

        handleActivityNotFoundException(context, intent)
    }

    override fun parsePharmacyOrderCreateConfirmSmsResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ): Pair<Boolean, Boolean> = if (resultCode == Activity.RESULT_OK && requestCode == PharmacyOrderNavigable.REQUEST_CODE_PHARMACY_ORDER_CONFIRM_SMS) {
        // The first element is read from the key that preparePharmacyOrderCreateConfirmSmsResult
        // fills with isSuccess, and null data or an absent key gives false; for example, an OK
        // result with extras true and false returns true to false.
        val userWasNotAuthenticated = data?.getBooleanExtra("EXTRA_KEY_PHARMACY_ORDER_CONFIRM_SMS_IS_REQUEST_SUCCESSFUL", false) ?: false
        val shouldProposeSetNewPassword = data?.getBooleanExtra("EXTRA_KEY_PHARMACY_ORDER_CONFIRM_SMS_SHOULD_PROPOSE_SET_NEW_PASSWORD", false) ?: false
        userWasNotAuthenticated to shouldProposeSetNewPassword
    } else {
        false to false
    }

    override fun preparePharmacyOrderCreateConfirmSmsResult(
        intent: Intent,
        isSuccess: Boolean,
        shouldProposeSetNewPassword: Boolean
    ): Intent {
        // Mutates and returns the intent passed in, and both keys match the ones that
        // parsePharmacyOrderCreateConfirmSmsResult reads.
        intent.putExtra("EXTRA_KEY_PHARMACY_ORDER_CONFIRM_SMS_IS_REQUEST_SUCCESSFUL", isSuccess)
        intent.putExtra("EXTRA_KEY_PHARMACY_ORDER_CONFIRM_SMS_SHOULD_PROPOSE_SET_NEW_PASSWORD", shouldProposeSetNewPassword)
        return intent
    }

    /**
     * Invokes builder with this navigator as receiver; for example, open(ctx) {
     * openPharmacyOrderCreate(it, null, null) } starts the create screen without models.
     */
    override fun open(context: Context, builder: PharmacyOrderNavigable.(Context) -> Unit) = builder.invoke(this, context)
}
