/*
 * Builds internal intents for the doctor screens and launches each one through
 * handleActivityNotFoundException. Launches that pass a request code come in groups of three: an
 * open method starts the screen, that screen writes its answer with the matching prepare method,
 * and the caller reads the answer back with the matching parse method under the same extra keys.
 * The parse methods return null or empty values unless the result is RESULT_OK and carries the
 * request code their open method used. Screens opened without a request code return nothing to
 * this class.
 */
package io.devlight.navigation.impl

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import io.devlight.core.common.extension.UtcCalendar
import io.devlight.core.common.extension.clearTime
import io.devlight.core.common.extension.isTrue
import io.devlight.model.dictionary.ClinicModel
import io.devlight.model.dictionary.DoctorSpecialtyModel
import io.devlight.model.dictionary.city.CityModel
import io.devlight.model.doctor.DoctorDetailModel
import io.devlight.model.doctor.DoctorModel
import io.devlight.model.doctor.feedback.request.DoctorFeedbackRequestModel
import io.devlight.model.doctor.feedback.response.DoctorFeedbackModel
import io.devlight.model.doctor.feedback.response.DoctorMyFeedbackModel
import io.devlight.model.telemed.DoctorSlotModel
import io.devlight.navigation.DoctorNavigable
import java.util.Date

/**
 * Holds no state besides packageName, so a single instance can serve any number of navigations.
 */
class DoctorNavigator(
    override val packageName: String
) : DoctorNavigable {

    /**
     * Lets a caller run several navigation calls in one block, with this navigator as the receiver
     * and the given context passed in.
     */
    override fun open(
        context: Context,
        builder: DoctorNavigable.(Context) -> Unit
    ) {
        builder.invoke(this, context)
    }

    override fun openSpecialization(context: Context, cityId: Long, vararg selectedSpecialties: DoctorSpecialtyModel) {
        handleActivityNotFoundException(
            context,
            getInternalIntent("FILTER_SPECIALIZATION").apply {
                // An empty vararg still produces an empty list, so the selected-specialty extra is
                // always present on the intent.
                putParcelableArrayListExtra("EXTRA_KEY_FILTER_SPECIALTY_SELECTED_SPECIALTY_LIST", arrayListOf<DoctorSpecialtyModel>().apply {
                    selectedSpecialties.takeIf {
                        it.isNotEmpty()
                    }?.also {
                        addAll(it)
                    }
                })
                // Passed alongside the selection, so the filter screen receives the city together
                // with the specialties already chosen.
                putExtra("EXTRA_KEY_FILTER_SPECIALTY_CITY_ID", cityId)
            },
            // request code checked in parseSpecializationResult
            DoctorNavigable.REQUEST_CODE_FILTER_SPECIALIZATION
        )
    }

    override fun parseSpecializationResult(requestCode: Int, resultCode: Int, data: Intent?): List<DoctorSpecialtyModel>? {
        // A null return means the screen was cancelled or the result belongs to another request.
        // An empty list means the user confirmed but no list came back. For example, RESULT_OK
        // with a null data intent gives an empty list, while RESULT_CANCELED gives null.
        return if (resultCode == Activity.RESULT_OK && requestCode == DoctorNavigable.REQUEST_CODE_FILTER_SPECIALIZATION) {
            data?.getParcelableArrayListExtra<DoctorSpecialtyModel>("EXTRA_KEY_FILTER_SPECIALIZATION")
                    ?.toList()
                ?: emptyList()
        } else {
            null
        }
    }

    override fun prepareSpecializationResult(intent: Intent, specialtyList: List<DoctorSpecialtyModel>): Intent =
        intent.apply {
            // Wraps the list in an ArrayList because the extra API needs one, under the key that
            // parseSpecializationResult reads.
            putParcelableArrayListExtra("EXTRA_KEY_FILTER_SPECIALIZATION", ArrayList(specialtyList))
        }

    override fun openClinicSearch(context: Context, cityId: Long, filteredSpecialtyIds: List<Long>?, isChildDoctor: Boolean?, isHomeVisitingDoctor: Boolean?, vararg selectedClinics: ClinicModel) {
        handleActivityNotFoundException(
            context,
            getInternalIntent("FILTER_CLINIC").apply {
                putExtra("EXTRA_KEY_CLINIC_CITY_ID", cityId)
                // A null filter becomes an empty list. The Long ids are narrowed to Int because
                // the extra holds integers, so ids must fit the Int range to arrive unchanged.
                putIntegerArrayListExtra(
                    "EXTRA_KEY_CLINIC_SEARCH_FILTERED_SPECIALTY_IDS",
                    ArrayList(filteredSpecialtyIds?.map { it.toInt() } ?: listOf())
                )
                // The flags are nullable and passed through as they are, so the clinic screen can
                // receive null as well as true or false.
                putExtra("EXTRA_KEY_CLINIC_SEARCH_IS_CHILD_DOCTOR", isChildDoctor)
                putExtra("EXTRA_KEY_CLINIC_SEARCH_IS_HOME_VISITING_DOCTOR", isHomeVisitingDoctor)
                // As with specialties, no selected clinics still yields an empty list rather than
                // a missing extra.
                putParcelableArrayListExtra("EXTRA_KEY_SELECTED_CLINIC_LIST", arrayListOf<ClinicModel>().apply {
                    selectedClinics.takeIf {
                        it.isNotEmpty()
                    }?.also {
                        addAll(it)
                    }
                })
            },
            // request code checked in parseClinicResult
            DoctorNavigable.REQUEST_CODE_FILTER_CLINIC
        )
    }

    override fun parseClinicResult(requestCode: Int, resultCode: Int, data: Intent?): List<ClinicModel>? {
        // Returns null for cancellation or another request. When the result is OK but there is no
        // data or no list, it returns an empty list.
        return if (resultCode == Activity.RESULT_OK && requestCode == DoctorNavigable.REQUEST_CODE_FILTER_CLINIC) {
            data?.getParcelableArrayListExtra<ClinicModel>("EXTRA_KEY_FILTER_CLINIC")
                    ?.toList()
                ?: emptyList()
        } else {
            null
        }
    }

    override fun prepareClinicResult(intent: Intent, clinicList: List<ClinicModel>): Intent =
        intent.apply {
            // Writes the clinic list under the key parseClinicResult reads.
            putParcelableArrayListExtra("EXTRA_KEY_FILTER_CLINIC", ArrayList(clinicList))
        }

    override fun openDoctorSearch(context: Context, cityId: Long, date: Date, isForResult: Boolean) {
        handleActivityNotFoundException(
            context,
            getInternalIntent("DOCTOR_SEARCH").apply {
                putExtra("EXTRA_KEY_DOCTOR_SEARCH_CITY_ID", cityId)
                putExtra("EXTRA_KEY_DOCTOR_SEARCH_DATE", date)
                // Tells the search screen whether it was opened to return a selection, which this
                // method always launches with REQUEST_CODE_DOCTOR_SEARCH.
                putExtra("EXTRA_KEY_DOCTOR_SEARCH_IS_FOR_RESULT", isForResult)
            },
            // request code checked in parseDoctorSearchResult
            DoctorNavigable.REQUEST_CODE_DOCTOR_SEARCH
        )
    }

    override fun parseDoctorSearchResult(requestCode: Int, resultCode: Int, data: Intent?): Triple<DoctorSpecialtyModel?, ClinicModel?, CityModel?> {
        // Each of the three values is read on its own, so any of them can be null even on success.
        // For any other outcome all three are null.
        return if (resultCode == Activity.RESULT_OK && requestCode == DoctorNavigable.REQUEST_CODE_DOCTOR_SEARCH) {
            val specialtyModel: DoctorSpecialtyModel? = data?.getParcelableExtra("EXTRA_KEY_SPECIALTY")
            val clinicModel: ClinicModel? = data?.getParcelableExtra("EXTRA_KEY_CLINIC")
            val clinicCityModel: CityModel? = data?.getParcelableExtra("EXTRA_KEY_CLINIC_CITY")
            Triple(specialtyModel, clinicModel, clinicCityModel)
        } else {
            Triple(null, null, null)
        }
    }

    override fun prepareDoctorSearchResult(intent: Intent, specialty: DoctorSpecialtyModel?, clinic: ClinicModel?, clinicCity: CityModel?): Intent =
        intent.apply {
            putExtra("EXTRA_KEY_SPECIALTY", specialty)
            putExtra("EXTRA_KEY_CLINIC", clinic)
            putExtra("EXTRA_KEY_CLINIC_CITY", clinicCity)
        }

    override fun openDoctorDetail(context: Context, data: DoctorDetailModel, cityId: Long?, date: Date?, bundle: Bundle?) {
        handleActivityNotFoundException(
            context,
            getInternalIntent("DOCTOR_DETAIL").apply {
                putExtra("EXTRA_KEY_DOCTOR_DETAIL", data)
                // A missing city falls back to 1L, so the detail screen always receives a city id.
                putExtra("EXTRA_KEY_DOCTOR_DETAIL_CITY_ID", cityId ?: 1L)
                putExtra(
                    "EXTRA_KEY_DOCTOR_DETAIL_DATE",
                    UtcCalendar.getInstance().apply {
                        date?.let { time = it }
                        clearTime()
                    }.time
                )
            },
            bundle = bundle
        )
    }

    override fun openConsultationDoctorDetail(
        context: Context,
        data: DoctorSlotModel,
        cityId: Long?,
        date: Date?,
        isOnline: Boolean,
        isReview: Boolean,
        bundle: Bundle?
    ) {
        // Follows the same steps as openDoctorDetail, with the same city fallback and date
        // trimming. It sends a slot model instead of a detail model and adds the online and review
        // flags.
        handleActivityNotFoundException(
            context,
            getInternalIntent("CONSULTATION_DOCTOR_DETAIL").apply {
                putExtra("EXTRA_KEY_DOCTOR_DETAIL", data)
                putExtra("EXTRA_KEY_DOCTOR_DETAIL_CITY_ID", cityId ?: 1L)
                putExtra("EXTRA_KEY_DOCTOR_IS_ONLINE_KEY", isOnline)
                putExtra("EXTRA_KEY_DOCTOR_IS_REVIEW_KEY", isReview)
                putExtra(
                    "EXTRA_KEY_DOCTOR_DETAIL_DATE",
                    UtcCalendar.getInstance().apply {
                        date?.let { time = it }
                        clearTime()
                    }.time
                )
            },
            bundle = bundle
        )
    }

    /**
     * Opened without a request code. The analytics flag is passed on for the feedback screen to
     * act on.
     */
    override fun openDoctorFeedbackDetail(context: Context, doctorId: Long, feedbackModel: DoctorFeedbackModel, shouldLogAnalyticEvent: Boolean, bundle: Bundle?) {
        handleActivityNotFoundException(
            context,
            getInternalIntent("DOCTOR_FEEDBACK_DETAIL").apply {
                putExtra("EXTRA_KEY_DOCTOR_FEEDBACK_DOCTOR_ID", doctorId)
                putExtra("EXTRA_KEY_DOCTOR_FEEDBACK_DETAIL", feedbackModel)
                putExtra("EXTRA_KEY_DOCTOR_FEEDBACK_DETAIL_SHOULD_LOG_ANALYTIC_EVENT", shouldLogAnalyticEvent)
            },
            bundle = bundle
        )
    }

    override fun openDoctorFeedbackCreate(context: Context, data: DoctorDetailModel, selectedClinicId: Long?, bundle: Bundle?) {
        handleActivityNotFoundException(
            context,
            getInternalIntent("DOCTOR_FEEDBACK_CREATE").apply {
                putExtra("EXTRA_KEY_DOCTOR_FEEDBACK_CREATE", data)
                // A nullable clinic id, so null can be sent when no clinic was preselected.
                putExtra("EXTRA_KEY_DOCTOR_FEEDBACK_CREATE_SELECTED_CLINIC_ID", selectedClinicId)
            },
            // request code checked in parseDoctorFeedbackCreate
            DoctorNavigable.REQUEST_CODE_DOCTOR_FEEDBACK_CREATE_OR_EDIT,
            bundle
        )
    }

    /**
     * Shares the create-or-edit request code, so its result is read by parseDoctorFeedbackCreate
     * as well.
     */
    override fun openDoctorConsultationFeedbackCreate(context: Context, data: DoctorModel, bundle: Bundle?) {
        handleActivityNotFoundException(
            context,
            getInternalIntent("DOCTOR_CONSULTATION_FEEDBACK_CREATE").apply {
                putExtra("EXTRA_KEY_DOCTOR_FEEDBACK_CREATE", data)
            },
            DoctorNavigable.REQUEST_CODE_DOCTOR_FEEDBACK_CREATE_OR_EDIT,
            bundle
        )
    }

    /**
     * Reuses the DOCTOR_FEEDBACK_CREATE screen and the create-or-edit request code. The extra
     * FEEDBACK key carries the existing feedback.
     */
    override fun openDoctorFeedbackEdit(context: Context, feedback: DoctorMyFeedbackModel, data: DoctorDetailModel, bundle: Bundle?) {
        handleActivityNotFoundException(
            context,
            getInternalIntent("DOCTOR_FEEDBACK_CREATE").apply {
                putExtra("EXTRA_KEY_DOCTOR_FEEDBACK_CREATE_FEEDBACK", feedback)
                putExtra("EXTRA_KEY_DOCTOR_FEEDBACK_CREATE", data)
            },
            DoctorNavigable.REQUEST_CODE_DOCTOR_FEEDBACK_CREATE_OR_EDIT,
            bundle
        )
    }

    /**
     * Uses its own request code, which parseDoctorFeedbackCreate also accepts.
     */
    override fun openDoctorFeedbackCreateConfirmSms(context: Context, feedback: DoctorFeedbackRequestModel) {
        handleActivityNotFoundException(
            context,
            getInternalIntent("DOCTOR_FEEDBACK_CREATE_CONFIRM_SMS").apply {
                putExtra("EXTRA_KEY_DOCTOR_FEEDBACK", feedback)
            },
            // request code checked in parseDoctorFeedbackCreate
            DoctorNavigable.REQUEST_CODE_DOCTOR_FEEDBACK_CREATE_CONFIRM_SMS
        )
    }

    override fun parseDoctorFeedbackCreate(requestCode: Int, resultCode: Int, data: Intent?): Pair<Boolean, String?>? {
        // A result is read only when three things hold: it is RESULT_OK, it carries one of the two
        // feedback request codes, and the is-success extra is present. For example, RESULT_OK with
        // REQUEST_CODE_DOCTOR_FEEDBACK_CREATE_CONFIRM_SMS, the extra set to true and a message
        // "Thanks" gives (true, "Thanks"). A result without the extra gives null.
        return if (resultCode == Activity.RESULT_OK &&
            (requestCode == DoctorNavigable.REQUEST_CODE_DOCTOR_FEEDBACK_CREATE_OR_EDIT || requestCode == DoctorNavigable.REQUEST_CODE_DOCTOR_FEEDBACK_CREATE_CONFIRM_SMS) &&
            data?.hasExtra("EXTRA_KEY_DOCTOR_FEEDBACK_CREATE_IS_SUCCESS").isTrue()
        ) {
            val isSuccess = data?.getBooleanExtra("EXTRA_KEY_DOCTOR_FEEDBACK_CREATE_IS_SUCCESS", false) ?: false
            // The message may be missing even on success, which is why the second value is
            // nullable.
            val dialogMessage = data?.getStringExtra("EXTRA_KEY_DOCTOR_FEEDBACK_CREATE_DIALOG_MESSAGE")
            isSuccess to dialogMessage
        } else {
            null
        }
    }

    /**
     * Always writes the is-success extra, which meets the presence check in
     * parseDoctorFeedbackCreate. The message is written even when it is null.
     */
    override fun prepareDoctorFeedbackCreate(intent: Intent, isSuccess: Boolean, dialogMessage: String?): Intent =
        intent.apply {
            putExtra("EXTRA_KEY_DOCTOR_FEEDBACK_CREATE_IS_SUCCESS", isSuccess)
            putExtra("EXTRA_KEY_DOCTOR_FEEDBACK_CREATE_DIALOG_MESSAGE", dialogMessage)
        }
}
