/*
 * Declares the contract for creating and editing pharmacy feedback, along with the result round
 * trip. preparePharmacyFeedbackCreate packs a success flag and an optional dialog message into an
 * Intent. parsePharmacyFeedbackCreate reads them back, given the request and result codes, as a
 * nullable Pair.
 */
package io.devlight.navigation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import io.devlight.model.order.pharmacy.PharmacyOrderModel
import io.devlight.model.pharmacy.feedback.PharmacyFeedbackModel
import io.devlight.navigation.base.BaseNavigable

interface PharmacyNavigable : BaseNavigable<PharmacyNavigable> {
    fun openPharmacyFeedbackCreate(
        context: Context,
        pharmacyOrderModel: io.devlight.model.order.pharmacy.PharmacyOrderModel,
        bundle: Bundle? = null
    )

    /**
     * Editing takes the existing feedback model in addition to the order that creation needs.
     */
    fun openPharmacyFeedbackEdit(
        context: Context,
        pharmacyOrderModel: io.devlight.model.order.pharmacy.PharmacyOrderModel,
        pharmacyFeedbackModel: PharmacyFeedbackModel,
        bundle: Bundle? = null
    )

    /**
     * Returns the success flag and optional dialog message; the whole Pair may be null.
     */
    fun parsePharmacyFeedbackCreate(requestCode: Int, resultCode: Int, data: Intent?): Pair<Boolean, String?>?
    fun preparePharmacyFeedbackCreate(intent: Intent = Intent(), isSuccess: Boolean, dialogMessage: String?): Intent

    companion object {
        const val EXTRA_KEY_PHARMACY_FEEDBACK_CREATE_ORDER = "EXTRA_KEY_PHARMACY_FEEDBACK_CREATE_ORDER"
        const val EXTRA_KEY_PHARMACY_FEEDBACK_CREATE_FEEDBACK = "EXTRA_KEY_PHARMACY_FEEDBACK_CREATE_FEEDBACK"
        const val EXTRA_KEY_PHARMACY_FEEDBACK_CREATE_IS_SUCCESS = "EXTRA_KEY_PHARMACY_FEEDBACK_CREATE_IS_SUCCESS"
        const val EXTRA_KEY_PHARMACY_FEEDBACK_CREATE_DIALOG_MESSAGE = "EXTRA_KEY_PHARMACY_FEEDBACK_CREATE_DIALOG_MESSAGE"

        /**
         * 12001 lies outside MedicamentNavigable's range of 11000 to 11010.
         */
        const val REQUEST_KEY_PHARMACY_FEEDBACK_CREATE_OR_EDIT = 12001
    }
}
