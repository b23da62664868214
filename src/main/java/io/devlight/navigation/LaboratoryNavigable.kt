/*
 * Declares the navigation contract for laboratory screens: a laboratory's detail, a feedback
 * entry, and creating, SMS-confirming or editing one's own feedback, each launched from a Context.
 * Feedback creation reports back through an Intent: prepareLaboratoryFeedbackCreate packs a
 * success flag and dialog message into it, and parseLaboratoryFeedbackCreate reads a result from
 * request code, result code and data. Both sides therefore depend on the companion's extra keys
 * and request codes.
 */
package io.devlight.navigation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import io.devlight.model.appointment.response.laboratory.LaboratoryAppointmentModel
import io.devlight.model.dictionary.city.CityModel
import io.devlight.model.laboratory.LaboratoryModel
import io.devlight.model.laboratory.feedback.LaboratoryFeedbackModel
import io.devlight.model.laboratory.feedback.LaboratoryMyFeedbackModel
import io.devlight.model.laboratory.feedback.request.LaboratoryMyFeedbackRequestModel
import io.devlight.navigation.base.BaseNavigable

interface LaboratoryNavigable : BaseNavigable<LaboratoryNavigable> {

    fun openLaboratoryDetail(context: Context, data: LaboratoryModel, city: CityModel, appointment: LaboratoryAppointmentModel?, bundle: Bundle? = null)

    /**
     * Unlike the other openers, bundle has no default here, so callers must pass it, even as null.
     * shouldLogAnalyticEvent defaults to true.
     */
    fun openLaboratoryFeedbackDetail(context: Context, laboratoryId: Long, feedbackModel: LaboratoryFeedbackModel, shouldLogAnalyticEvent: Boolean = true, bundle: Bundle?)

    fun openLaboratoryFeedbackCreate(context: Context, laboratoryId: Long, cityId: Long, appointmentId: Long?, bundle: Bundle? = null)

    fun openLaboratoryFeedbackCreateConfirmSms(context: Context, feedback: LaboratoryMyFeedbackRequestModel)

    /**
     * cityId is nullable here but not when creating feedback, so an edit may be opened without a
     * city.
     */
    fun openLaboratoryFeedbackEdit(context: Context, feedback: LaboratoryMyFeedbackModel, laboratoryId: Long, cityId: Long?, appointmentId: Long?, bundle: Bundle? = null)

    /**
     * intent defaults to a fresh Intent, so a caller may pass an existing one to carry the result
     * extras.
     */
    fun prepareLaboratoryFeedbackCreate(intent: Intent = Intent(), isSuccess: Boolean, dialogMessage: String?): Intent

    /**
     * The Pair's Boolean and String? have the same types as isSuccess and dialogMessage above. The
     * whole result is nullable, so callers must handle null.
     */
    fun parseLaboratoryFeedbackCreate(requestCode: Int, resultCode: Int, data: Intent?): Pair<Boolean, String?>?

    companion object {
        // Each key's value equals its name. The launching and launched screens must use the same
        // constant to read what the other wrote.
        const val EXTRA_KEY_LABORATORY_DETAIL = "EXTRA_KEY_LABORATORY_DETAIL"
        const val EXTRA_KEY_LABORATORY_DETAIL_APPOINTMENT = "EXTRA_KEY_LABORATORY_DETAIL_APPOINTMENT"
        const val EXTRA_KEY_LABORATORY_DETAIL_CITY = "EXTRA_KEY_LABORATORY_DETAIL_CITY"
        const val EXTRA_KEY_LABORATORY_FEEDBACK = "EXTRA_KEY_LABORATORY_FEEDBACK"
        const val EXTRA_KEY_LABORATORY_FEEDBACK_LABORATORY_ID = "EXTRA_KEY_LABORATORY_FEEDBACK_LABORATORY_ID"
        const val EXTRA_KEY_LABORATORY_FEEDBACK_DETAIL = "EXTRA_KEY_LABORATORY_FEEDBACK_DETAIL"
        const val EXTRA_KEY_LABORATORY_FEEDBACK_DETAIL_SHOULD_LOG_ANALYTIC_EVENT = "EXTRA_KEY_LABORATORY_FEEDBACK_DETAIL_SHOULD_LOG_ANALYTIC_EVENT"
        const val EXTRA_KEY_LABORATORY_FEEDBACK_CREATE_LABORATORY_ID = "EXTRA_KEY_LABORATORY_FEEDBACK_CREATE_LABORATORY_ID"
        const val EXTRA_KEY_LABORATORY_FEEDBACK_CREATE_CITY_ID = "EXTRA_KEY_LABORATORY_FEEDBACK_CREATE_CITY_ID"
        const val EXTRA_KEY_LABORATORY_FEEDBACK_CREATE_APPOINTMENT_ID = "EXTRA_KEY_LABORATORY_FEEDBACK_CREATE_APPOINTMENT_ID"
        const val EXTRA_KEY_LABORATORY_FEEDBACK_CREATE_EDIT_FEEDBACK = "EXTRA_KEY_LABORATORY_FEEDBACK_CREATE_EDIT_FEEDBACK"
        const val EXTRA_KEY_LABORATORY_FEEDBACK_CREATE_IS_SUCCESS = "EXTRA_KEY_LABORATORY_FEEDBACK_CREATE_IS_SUCCESS"
        const val EXTRA_KEY_LABORATORY_FEEDBACK_CREATE_DIALOG_MESSAGE = "EXTRA_KEY_LABORATORY_FEEDBACK_CREATE_DIALOG_MESSAGE"
        const val EXTRA_KEY_DELIVERY_TYPE = "EXTRA_KEY_DELIVERY_TYPE"
        // These are three distinct consecutive values. A result is matched by comparing
        // requestCode, so they must stay unique among codes handled by the same caller.
        const val REQUEST_CODE_DOCTOR_FEEDBACK_CREATE_CONFIRM_SMS = 4437
        const val REQUEST_CODE_LABORATORY_FEEDBACK_CREATE_OR_EDIT = 4438
        const val REQUEST_CODE_LABORATORY_FEEDBACK_CREATE_CONFIRM_SMS = 4439
    }
}
