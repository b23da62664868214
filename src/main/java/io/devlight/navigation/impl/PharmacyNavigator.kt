/*
 * Starts the pharmacy feedback screen for creating or editing, and carries its result back to the
 * caller. Both open methods use the same screen name and request code, and their intents differ
 * only in whether the feedback model is added. On the result side, preparePharmacyFeedbackCreate
 * writes two extras onto an intent, and parsePharmacyFeedbackCreate reads them back by the same
 * keys.
 */
package io.devlight.navigation.impl

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import io.devlight.core.common.extension.isTrue
import io.devlight.model.order.pharmacy.PharmacyOrderModel
import io.devlight.model.pharmacy.feedback.PharmacyFeedbackModel
import io.devlight.navigation.PharmacyNavigable

internal class PharmacyNavigator(override val packageName: String) : PharmacyNavigable {

    override fun openPharmacyFeedbackCreate(
        context: Context,
        pharmacyOrderModel: PharmacyOrderModel,
        options: Bundle?
    ) {
        val intent = getInternalIntent("PHARMACY_FEEDBACK_CREATE").apply {
            putExtra("EXTRA_KEY_PHARMACY_FEEDBACK_CREATE_ORDER", pharmacyOrderModel)
        }

        // 12001 is the request code checked in parsePharmacyFeedbackCreate
        handleActivityNotFoundException(
            context,
            intent,
            PharmacyNavigable.REQUEST_KEY_PHARMACY_FEEDBACK_CREATE_OR_EDIT,
            options
        )
    }

    override fun openPharmacyFeedbackEdit(
        context: Context,
        pharmacyOrderModel: PharmacyOrderModel,
        pharmacyFeedbackModel: PharmacyFeedbackModel,
        options: Bundle?
    ) {
        // This uses the same screen name and request code as the create path, and the added
        // feedback model is the only difference in the intent.
        val intent = getInternalIntent("PHARMACY_FEEDBACK_CREATE").apply {
            putExtra("EXTRA_KEY_PHARMACY_FEEDBACK_CREATE_ORDER", pharmacyOrderModel)
            putExtra("EXTRA_KEY_PHARMACY_FEEDBACK_CREATE_FEEDBACK", pharmacyFeedbackModel)
        }

        handleActivityNotFoundException(
            context,
            intent,
            PharmacyNavigable.REQUEST_KEY_PHARMACY_FEEDBACK_CREATE_OR_EDIT,
            options
        )
    }

    override fun parsePharmacyFeedbackCreate(requestCode: Int, resultCode: Int, data: Intent?): Pair<Boolean, String?>? {
        // The result is null unless it is RESULT_OK for the shared create-or-edit request code.
        return if (resultCode == Activity.RESULT_OK && requestCode == PharmacyNavigable.REQUEST_KEY_PHARMACY_FEEDBACK_CREATE_OR_EDIT) {
            // The success key must be present, so a result intent that
            // preparePharmacyFeedbackCreate did not fill gives null; when data is null,
            // data?.hasExtra is null, and that value is what isTrue receives.
            if (data?.hasExtra("EXTRA_KEY_PHARMACY_FEEDBACK_CREATE_IS_SUCCESS").isTrue()) {
                val isSuccess = data?.getBooleanExtra("EXTRA_KEY_PHARMACY_FEEDBACK_CREATE_IS_SUCCESS", false) ?: false
                val dialogMessage = data?.getStringExtra("EXTRA_KEY_PHARMACY_FEEDBACK_CREATE_DIALOG_MESSAGE")
                // For example, an OK result whose extras hold true and a message gives Pair(true,
                // message); the message part may still be null.
                isSuccess to dialogMessage
            } else {
                null
            }
        } else {
            null
        }
    }

    override fun preparePharmacyFeedbackCreate(
        intent: Intent,
        isSuccess: Boolean,
        dialogMessage: String?
    ): Intent = intent.apply {
        // apply writes both extras onto the intent passed in and returns that same instance, not a
        // copy.
        putExtra("EXTRA_KEY_PHARMACY_FEEDBACK_CREATE_IS_SUCCESS", isSuccess)
        putExtra("EXTRA_KEY_PHARMACY_FEEDBACK_CREATE_DIALOG_MESSAGE", dialogMessage)
    }

    override fun open(context: Context, builder: PharmacyNavigable.(Context) -> Unit) {}
}
