/*
 * Declares the operations a doctor-flow navigator must provide, with no behaviour of its own. The
 * open methods each take a Context plus the models and ids a target screen needs, and several take
 * an optional Bundle. Results travel in a round trip: prepare methods write values into an Intent,
 * a fresh one by default, and parse methods take the requestCode, resultCode and returned Intent
 * and hand back typed values shaped like the prepare parameters. The companion holds the request
 * codes and extra keys that both sides of a round trip share.
 */
package io.devlight.navigation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import io.devlight.model.dictionary.ClinicModel
import io.devlight.model.dictionary.DoctorSpecialtyModel
import io.devlight.model.dictionary.city.CityModel
import io.devlight.model.doctor.DoctorDetailModel
import io.devlight.model.doctor.DoctorModel
import io.devlight.model.doctor.feedback.request.DoctorFeedbackRequestModel
import io.devlight.model.doctor.feedback.response.DoctorFeedbackModel
import io.devlight.model.doctor.feedback.response.DoctorMyFeedbackModel
import io.devlight.model.telemed.DoctorSlotModel
import io.devlight.navigation.base.BaseNavigable
import java.util.Date

/**
 * Interface contract for navigation to doctor flow screens.
 */
interface DoctorNavigable : BaseNavigable<DoctorNavigable> {

    /**
     * isForResult defaults to true, so a caller wanting a plain launch must pass false. cityId and
     * date are required here, while the detail methods below accept null for both.
     */
    fun openDoctorSearch(
            context: Context,
            cityId: Long,
            date: Date,
            isForResult: Boolean = true
    )

    fun openDoctorDetail(
            context: Context,
            data: DoctorDetailModel,
            cityId: Long?,
            date: Date?,
            bundle: Bundle? = null
    )

    /**
     * Unlike openDoctorDetail, this takes a DoctorSlotModel and a required isOnline flag. isReview
     * defaults to false and bundle to null.
     */
    fun openConsultationDoctorDetail(
            context: Context,
            data: DoctorSlotModel,
            cityId: Long?,
            date: Date?,
            isOnline: Boolean,
            isReview: Boolean = false,
            bundle: Bundle? = null
    )

    /**
     * bundle has no default but follows the defaulted shouldLogAnalyticEvent. A caller keeping the
     * default flag must therefore pass bundle by name, for example bundle = null.
     */
    fun openDoctorFeedbackDetail(
            context: Context,
            doctorId: Long,
            feedbackModel: DoctorFeedbackModel,
            shouldLogAnalyticEvent: Boolean = true,
            bundle: Bundle?
    )

    /**
     * selectedSpecialties is a vararg, so zero or more models can be passed inline, or an existing
     * array spread with the * operator.
     */
    fun openSpecialization(
            context: Context,
            cityId: Long,
            vararg selectedSpecialties: DoctorSpecialtyModel
    )

    /**
     * The vararg comes after three defaulted filters. To pass clinics by position, a caller must
     * supply every earlier argument; otherwise it names them, for example selectedClinics =
     * *clinics.
     */
    fun openClinicSearch(
            context: Context,
            cityId: Long,
            filteredSpecialtyIds: List<Long>? = null,
            isChildDoctor: Boolean? = null,
            isHomeVisitingDoctor: Boolean? = null,
            vararg selectedClinics: ClinicModel
    )

    fun openDoctorFeedbackEdit(
            context: Context,
            feedback: DoctorMyFeedbackModel,
            data: DoctorDetailModel,
            bundle: Bundle? = null
    )

    fun openDoctorFeedbackCreate(
            context: Context,
            data: DoctorDetailModel,
            selectedClinicId: Long? = null,
            bundle: Bundle? = null
    )

    fun openDoctorFeedbackCreateConfirmSms(
            context: Context,
            feedback: DoctorFeedbackRequestModel
    )

    fun openDoctorConsultationFeedbackCreate(
            context: Context,
            data: DoctorModel,
            bundle: Bundle? = null
    )

    /**
     * The three nullable slots line up with the specialty, clinic and clinicCity parameters of
     * prepareDoctorSearchResult, and each slot can be null on its own.
     */
    fun parseDoctorSearchResult(
            requestCode: Int,
            resultCode: Int,
            data: Intent?
    ): Triple<DoctorSpecialtyModel?, ClinicModel?, CityModel?>

    /**
     * The nullable return is a separate case from an empty list, which is the default
     * specialtyList of prepareSpecializationResult.
     */
    fun parseSpecializationResult(
            requestCode: Int,
            resultCode: Int,
            data: Intent?
    ): List<DoctorSpecialtyModel>?

    fun parseClinicResult(
            requestCode: Int,
            resultCode: Int,
            data: Intent?
    ): List<ClinicModel>?

    fun parseDoctorFeedbackCreate(
            requestCode: Int,
            resultCode: Int,
            data: Intent?
    ): Pair<Boolean, String?>?

    fun prepareDoctorSearchResult(
            intent: Intent = Intent(),
            specialty: DoctorSpecialtyModel? = null,
            clinic: ClinicModel? = null,
            clinicCity: CityModel? = null
    ): Intent

    fun prepareSpecializationResult(
            intent: Intent = Intent(),
            specialtyList: List<DoctorSpecialtyModel> = emptyList()
    ): Intent

    fun prepareClinicResult(
            intent: Intent = Intent(),
            clinicList: List<ClinicModel> = emptyList()
    ): Intent

    /**
     * isSuccess and dialogMessage are required and come after the defaulted intent, so callers
     * relying on the fresh Intent must name them. parseDoctorFeedbackCreate returns the same two
     * values as a nullable Pair.
     */
    fun prepareDoctorFeedbackCreate(
            intent: Intent = Intent(),
            isSuccess: Boolean,
            dialogMessage: String?
    ): Intent

    /**
     * The five request codes are distinct values, so a caller can tell which round trip a result
     * belongs to by its requestCode.
     */
    companion object {
        const val REQUEST_CODE_DOCTOR_SEARCH = 1005
        const val REQUEST_CODE_FILTER_SPECIALIZATION = 2778
        const val REQUEST_CODE_FILTER_CLINIC = 6981
        const val REQUEST_CODE_DOCTOR_FEEDBACK_CREATE_OR_EDIT = 4436
        const val REQUEST_CODE_DOCTOR_FEEDBACK_CREATE_CONFIRM_SMS = 4437

        /**
         * These strings serve as Intent extra names. Except for the two feedback-create keys
         * below, each value equals its constant name.
         */
        const val EXTRA_KEY_DOCTOR_SEARCH_IS_FOR_RESULT = "EXTRA_KEY_DOCTOR_SEARCH_IS_FOR_RESULT"
        const val EXTRA_KEY_DOCTOR_SEARCH_CITY_ID = "EXTRA_KEY_DOCTOR_SEARCH_CITY_ID"
        const val EXTRA_KEY_DOCTOR_SEARCH_DATE = "EXTRA_KEY_DOCTOR_SEARCH_DATE"

        const val EXTRA_KEY_DOCTOR_DETAIL = "EXTRA_KEY_DOCTOR_DETAIL"
        const val EXTRA_KEY_DOCTOR_DETAIL_CITY_ID = "EXTRA_KEY_DOCTOR_DETAIL_CITY_ID"
        const val EXTRA_KEY_DOCTOR_DETAIL_DATE = "EXTRA_KEY_DOCTOR_DETAIL_DATE"

        const val EXTRA_KEY_FILTER_SPECIALIZATION = "EXTRA_KEY_FILTER_SPECIALIZATION"
        const val EXTRA_KEY_FILTER_SPECIALTY_CITY_ID = "EXTRA_KEY_FILTER_SPECIALTY_CITY_ID"
        const val EXTRA_KEY_FILTER_SPECIALTY_SELECTED_SPECIALTY_LIST = "EXTRA_KEY_FILTER_SPECIALTY_SELECTED_SPECIALTY_LIST"

        const val EXTRA_KEY_FILTER_CLINIC = "EXTRA_KEY_FILTER_CLINIC"
        const val EXTRA_KEY_CLINIC_CITY_ID = "EXTRA_KEY_CLINIC_CITY_ID"
        const val EXTRA_KEY_CLINIC_CITY = "EXTRA_KEY_CLINIC_CITY"
        const val EXTRA_KEY_CLINIC = "EXTRA_KEY_CLINIC"
        const val EXTRA_KEY_SELECTED_CLINIC_LIST = "EXTRA_KEY_SELECTED_CLINIC_LIST"
        const val EXTRA_KEY_CLINIC_SEARCH_FILTERED_SPECIALTY_IDS = "EXTRA_KEY_CLINIC_SEARCH_FILTERED_SPECIALTY_IDS"
        const val EXTRA_KEY_CLINIC_SEARCH_IS_CHILD_DOCTOR = "EXTRA_KEY_CLINIC_SEARCH_IS_CHILD_DOCTOR"
        const val EXTRA_KEY_CLINIC_SEARCH_IS_HOME_VISITING_DOCTOR = "EXTRA_KEY_CLINIC_SEARCH_IS_HOME_VISITING_DOCTOR"

        const val EXTRA_KEY_SPECIALTY = "EXTRA_KEY_SPECIALTY"
        const val EXTRA_KEY_DOCTOR_FEEDBACK = "EXTRA_KEY_DOCTOR_FEEDBACK"
        const val EXTRA_KEY_DOCTOR_FEEDBACK_DOCTOR_ID = "EXTRA_KEY_DOCTOR_FEEDBACK_DOCTOR_ID"

        const val EXTRA_KEY_DOCTOR_FEEDBACK_DETAIL_SHOULD_LOG_ANALYTIC_EVENT = "EXTRA_KEY_DOCTOR_FEEDBACK_DETAIL_SHOULD_LOG_ANALYTIC_EVENT"


        const val EXTRA_KEY_DOCTOR_FEEDBACK_DETAIL = "EXTRA_KEY_DOCTOR_FEEDBACK_DETAIL"

        /**
         * The value ends in CREATE_FEEDBACK, not CREATE_EDIT_FEEDBACK, so code matching on the
         * literal text rather than this constant would miss the extra.
         */
        const val EXTRA_KEY_DOCTOR_FEEDBACK_CREATE_EDIT_FEEDBACK = "EXTRA_KEY_DOCTOR_FEEDBACK_CREATE_FEEDBACK"
        /**
         * The value is the shorter EXTRA_KEY_DOCTOR_FEEDBACK_CREATE. It stays distinct from every
         * other key here, which matters because putting a repeated key into an Intent overwrites
         * the earlier extra.
         */
        const val EXTRA_KEY_DOCTOR_FEEDBACK_CREATE_DOCTOR_DETAIL = "EXTRA_KEY_DOCTOR_FEEDBACK_CREATE"
        const val EXTRA_KEY_DOCTOR_FEEDBACK_CREATE_SELECTED_CLINIC_ID = "EXTRA_KEY_DOCTOR_FEEDBACK_CREATE_SELECTED_CLINIC_ID"
        const val EXTRA_KEY_DOCTOR_FEEDBACK_CREATE_IS_SUCCESS = "EXTRA_KEY_DOCTOR_FEEDBACK_CREATE_IS_SUCCESS"
        const val EXTRA_KEY_DOCTOR_FEEDBACK_CREATE_DIALOG_MESSAGE = "EXTRA_KEY_DOCTOR_FEEDBACK_CREATE_DIALOG_MESSAGE"
    }
}
