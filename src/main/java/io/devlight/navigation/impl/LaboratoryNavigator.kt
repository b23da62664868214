/*
 * Builds intents for the laboratory screens and reads back the result of the feedback-creation
 * flow. Each open method starts from getInternalIntent with an action name, attaches string-keyed
 * extras, and passes the intent to handleActivityNotFoundException with a request code or null,
 * plus an optional bundle. The create, edit and SMS-confirmation screens use request codes 4438
 * and 4439. prepareLaboratoryFeedbackCreate writes the success flag and dialog message that
 * parseLaboratoryFeedbackCreate later reads, so both methods must keep the same extra keys.
 */
package io.devlight.navigation.impl

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import io.devlight.model.appointment.response.laboratory.LaboratoryAppointmentModel
import io.devlight.model.dictionary.city.CityModel
import io.devlight.model.laboratory.LaboratoryModel
import io.devlight.model.laboratory.feedback.LaboratoryFeedbackModel
import io.devlight.model.laboratory.feedback.LaboratoryMyFeedbackModel
import io.devlight.model.laboratory.feedback.request.LaboratoryMyFeedbackRequestModel
import io.devlight.navigation.LaboratoryNavigable
import io.devlight.navigation.base.handleActivityNotFoundException

class LaboratoryNavigator(override val packageName: String): LaboratoryNavigable {

    /**
     * Hands this navigator and the context to the caller's builder, so the builder can chain any
     * of the open calls below with the same context.
     */
    override fun open(context: Context, builder: (navigable: LaboratoryNavigable, context: Context) -> Unit) {
        builder(this, context)
    }

    override fun openLaboratoryDetail(context: Context, data: LaboratoryModel, city: CityModel,
                                      appointment: LaboratoryAppointmentModel?, bundle: Bundle?
    ) {
        val intent = this.getInternalIntent("LABORATORY_DETAIL")
        intent.putExtra("EXTRA_KEY_LABORATORY_DETAIL", data)
        intent.putExtra("EXTRA_KEY_LABORATORY_DETAIL_CITY", city)
        // The appointment may be null, and a null value is still stored under this key.
        intent.putExtra("EXTRA_KEY_LABORATORY_DETAIL_APPOINTMENT", appointment)
        context.handleActivityNotFoundException(intent, null, bundle)
    }

    override fun openLaboratoryFeedbackCreate(context: Context, laboratoryId: Long, cityId: Long, appointmentId: Long?, bundle: Bundle?) {
        val intent = getInternalIntent("LABORATORY_FEEDBACK_CREATE")
        intent.putExtra("EXTRA_KEY_LABORATORY_FEEDBACK_CREATE_LABORATORY_ID", laboratoryId)
        intent.putExtra("EXTRA_KEY_LABORATORY_FEEDBACK_CREATE_CITY_ID", cityId)
        // appointmentId is a Long?, so this call resolves to the Serializable overload of putExtra
        // rather than the primitive long one, and a null id is stored as null.
        intent.putExtra("EXTRA_KEY_LABORATORY_FEEDBACK_CREATE_APPOINTMENT_ID", appointmentId)
        // Passes LABORATORY_FEEDBACK_CREATE_REQUEST so that the returned result matches one of the
        // two codes parseLaboratoryFeedbackCreate accepts.
        context.handleActivityNotFoundException(intent, LABORATORY_FEEDBACK_CREATE_REQUEST, bundle)
    }

    override fun openLaboratoryFeedbackEdit(context: Context, feedback: LaboratoryMyFeedbackModel, laboratoryId: Long, cityId: Long?, appointmentId: Long?, bundle: Bundle?) {
        // Edit reuses the create action and the create request code, so its result goes through
        // the same parser. The extra under EXTRA_KEY_LABORATORY_FEEDBACK_CREATE_EDIT_FEEDBACK is
        // what separates an edit from a new feedback.
        val intent = getInternalIntent("LABORATORY_FEEDBACK_CREATE")
        intent.putExtra("EXTRA_KEY_LABORATORY_FEEDBACK_CREATE_EDIT_FEEDBACK", feedback)
        intent.putExtra("EXTRA_KEY_LABORATORY_FEEDBACK_CREATE_LABORATORY_ID", laboratoryId)
        intent.putExtra("EXTRA_KEY_LABORATORY_FEEDBACK_CREATE_CITY_ID", cityId)
        intent.putExtra("EXTRA_KEY_LABORATORY_FEEDBACK_CREATE_APPOINTMENT_ID", appointmentId)
        context.handleActivityNotFoundException(intent, LABORATORY_FEEDBACK_CREATE_REQUEST, bundle)
    }

    override fun openLaboratoryFeedbackDetail(context: Context, laboratoryId: Long,
                                              feedbackModel: LaboratoryFeedbackModel, shouldLogAnalyticEvent: Boolean, bundle: Bundle?
    ) {
        val intent = getInternalIntent("LABORATORY_FEEDBACK_DETAIL")
        intent.putExtra("EXTRA_KEY_LABORATORY_FEEDBACK_LABORATORY_ID", laboratoryId)
        intent.putExtra("EXTRA_KEY_LABORATORY_FEEDBACK_DETAIL", feedbackModel)
        // The flag is passed through as a plain boolean extra, and this navigator does no logging
        // itself.
        intent.putExtra("EXTRA_KEY_LABORATORY_FEEDBACK_DETAIL_SHOULD_LOG_ANALYTIC_EVENT", shouldLogAnalyticEvent)
        context.handleActivityNotFoundException(intent, null, bundle)
    }

    override fun parseLaboratoryFeedbackCreate(requestCode: Int, resultCode: Int, data: Intent?): Pair<Boolean, String?>? {
        // Returns null unless the result is RESULT_OK, came from request code 4438 or 4439, and
        // carries the success extra. For example, requestCode 4439 with RESULT_OK, success true
        // and message "Done" gives (true, "Done"), while the same data under requestCode 1 gives
        // null.
        return if(resultCode == Activity.RESULT_OK && (requestCode == LABORATORY_FEEDBACK_CREATE_REQUEST || requestCode == LABORATORY_FEEDBACK_CONFIRM_SMS_FOR_CREATE_REQUEST)
            && data?.hasExtra("EXTRA_KEY_LABORATORY_FEEDBACK_CREATE_IS_SUCCESS") == true
        ) {
            // hasExtra was checked above, so the false default is never used here; the dialog
            // message may still be null.
            data.getBooleanExtra("EXTRA_KEY_LABORATORY_FEEDBACK_CREATE_IS_SUCCESS", false) to
                    data?.getStringExtra("EXTRA_KEY_LABORATORY_FEEDBACK_CREATE_DIALOG_MESSAGE")
        } else {
            null
        }
    }

    override fun prepareLaboratoryFeedbackCreate(
        intent: Intent,
        isSuccess: Boolean,
        dialogMessage: String?
    ): Intent {
        // Writes onto the passed intent and returns that same instance, using the keys
        // parseLaboratoryFeedbackCreate reads. Changing either key on only one side breaks the
        // round trip.
        intent.putExtra("EXTRA_KEY_LABORATORY_FEEDBACK_CREATE_IS_SUCCESS", isSuccess)
        intent.putExtra("EXTRA_KEY_LABORATORY_FEEDBACK_CREATE_DIALOG_MESSAGE", dialogMessage)
        return intent
    }

    override fun openLaboratoryFeedbackCreateConfirmSms(context: Context, feedback: LaboratoryMyFeedbackRequestModel) {
        // The SMS screen receives the whole request model rather than separate ids, and no bundle
        // is passed.
        val intent = getInternalIntent("LABORATORY_FEEDBACK_CONFIRM_SMS")
        intent.putExtra("EXTRA_KEY_LABORATORY_FEEDBACK",feedback)
        // Uses its own request code, 4439, which parseLaboratoryFeedbackCreate accepts.
        context.handleActivityNotFoundException(intent, LABORATORY_FEEDBACK_CONFIRM_SMS_FOR_CREATE_REQUEST)
    }

}

/**
 * The request codes 4438 and 4439 differ so results from these screens can be told apart.
 */
const val LABORATORY_FEEDBACK_CREATE_REQUEST = 4438
const val LABORATORY_FEEDBACK_CONFIRM_SMS_FOR_CREATE_REQUEST = 4439
