/*
 * Declares the navigation contract for the appointment tab: opening screens for telemedicine
 * consultations, doctor and laboratory appointments and pharmacy orders, building result Intents
 * and reading them back, and signalling list refreshes. Open methods take a Context to start from.
 * Prepare methods return an Intent carrying a result, and parse methods take the requestCode,
 * resultCode and data of an activity result and return typed values. Refresh methods take no
 * arguments, while register methods attach a no-argument callback to a Lifecycle, so a refresh
 * signals a change but carries no data. The companion holds the request codes and Intent extra
 * keys that both ends must agree on.
 */
package io.devlight.navigation

import android.content.Context
import android.content.Intent
import androidx.lifecycle.Lifecycle
import io.devlight.model.TimeSlotModel
import io.devlight.model.appointment.response.AppointmentDoctorModel
import io.devlight.model.appointment.response.doctor.DoctorAppointmentModel
import io.devlight.model.appointment.response.laboratory.LaboratoryAppointmentModel
import io.devlight.model.dictionary.ClinicModel
import io.devlight.model.dictionary.DoctorSpecialtyModel
import io.devlight.model.doctor.DoctorClinicModel
import io.devlight.model.doctor.DoctorClinicServiceModel
import io.devlight.model.doctor.DoctorDetailModel
import io.devlight.model.laboratory.LaboratoryModel
import io.devlight.model.order.pharmacy.PharmacyOrderModel
import io.devlight.model.order.pharmacy.PharmacyOrderSearchModel
import io.devlight.model.telemed.ConsultationOrderDetailModel
import io.devlight.model.telemed.DoctorSlotModel
import io.devlight.model.telemed.enums.PaymentMethod
import io.devlight.navigation.base.BaseNavigable
import java.util.Date

/**
 * The type argument is the interface itself, so any members of BaseNavigable that use its type
 * parameter are typed as AppointmentTabNavigable here. Default argument values declared in this
 * interface are inherited by every implementation, because Kotlin does not allow an overriding
 * function to declare its own defaults.
 */
interface AppointmentTabNavigable : BaseNavigable<AppointmentTabNavigable> {

    /**
     * Every value after the slot is nullable and none has a default, so callers must pass each of
     * them, even when the value is null.
     */
    fun openConsultationCreate(context: Context, doctorSlotModel: DoctorSlotModel, patientChatUserId: String?, isOnline: Boolean?, email: String?)

    /**
     * The defaulted shouldProposeSetNewPassword comes before phone, which has no default. A
     * positional call must therefore also pass the flag, or else name phone.
     */
    fun openConsultationPayment(
        context: Context,
        consultationOrderModel: ConsultationOrderDetailModel,
        payMethod: PaymentMethod,
        shouldProposeSetNewPassword: Boolean = false,
        phone: String?
    )

    fun openConsultationExpectation(
        context: Context,
        consultationOrderModel: ConsultationOrderDetailModel
    )

    /**
     * The same parameter order as in openConsultationPayment applies, so phone must be passed by
     * name to keep the default for the flag.
     */
    fun openConsultationReceipt(
        context: Context,
        consultationOrderModel: ConsultationOrderDetailModel,
        shouldProposeSetNewPassword: Boolean = false,
        phone: String?
    )

    /**
     * This is the cancel screen for consultations. Its outcome is built by
     * prepareTelemedOrderCancelResult, and no parse method for that result is declared here.
     */
    fun openConsultationAppointmentCancel(context: Context, appointment: ConsultationOrderDetailModel)

    /**
     * The default Intent() is evaluated on each call, so omitting the intent gives a fresh Intent.
     * Because the intent parameter comes first, a call that omits it must name the later
     * arguments. doctorId is nullable and has no default, so it is always passed explicitly.
     */
    fun prepareTelemedOrderCancelResult(
        intent: Intent = Intent(),
        isAppointmentGoToDoctor: Boolean,
        doctorId: Long?
    ): Intent

    /**
     * This refresh is paired with registerConsultationAppointmentRefreshList. It takes no
     * arguments, so the listener learns only that a refresh happened.
     */
    fun refreshConsultationAppointmentList()

    /**
     * The callback takes no arguments and is tied to the given Lifecycle rather than to a plain
     * listener object.
     */
    fun registerConsultationAppointmentRefreshList(lifecycle: Lifecycle, onRefreshListReceived: () -> Unit)

    /**
     * DOCTOR APPOINTMENT
     */
    fun openDoctorAppointmentSearch(context: Context)

    /**
     * All three selections default to null, so a result can carry any subset of specialty, doctor
     * and clinic.
     */
    fun prepareDoctorAppointmentSearchResult(
        intent: Intent = Intent(),
        specialty: DoctorSpecialtyModel? = null,
        doctor: AppointmentDoctorModel? = null,
        clinic: ClinicModel? = null
    ): Intent

    /**
     * Each part of the Triple is nullable and comes back in the order specialty, doctor, clinic,
     * matching the order of the parameters in prepareDoctorAppointmentSearchResult.
     */
    fun parseDoctorAppointmentSearchResult(requestCode: Int, resultCode: Int, data: Intent?): Triple<DoctorSpecialtyModel?, AppointmentDoctorModel?, ClinicModel?>

    /**
     * The date parameter is required but follows defaulted parameters, so a call that skips
     * clinicModel, serviceModel or the others must pass date by name. isPostpone is a nullable
     * Boolean with a default of false, so null is a distinct third value that callers may pass.
     */
    fun openDoctorAppointmentCreate(
        context: Context,
        doctorModel: DoctorDetailModel,
        clinicModel: DoctorClinicModel? = null,
        serviceModel: DoctorClinicServiceModel? = null,
        date: Date,
        timeSlotModel: TimeSlotModel? = null,
        appointment: DoctorAppointmentModel? = null,
        isPostpone: Boolean? = false,
        isReturnAsAuthorizedUser: Boolean = false
    )

    fun openDoctorAppointmentDetail(context: Context, appointment: DoctorAppointmentModel)

    /**
     * Revenue tracking defaults to on and the password proposal defaults to off, so callers only
     * name the flags they want to change.
     */
    fun openDoctorAppointmentInfo(
        context: Context,
        appointment: DoctorAppointmentModel,
        clinic: DoctorClinicModel,
        shouldTrackRevenue: Boolean = true,
        shouldProposeSetNewPassword: Boolean = false,
        promoCode: String? = null
    )

    fun openDoctorAppointmentCancel(context: Context, appointment: DoctorAppointmentModel)

    /**
     * This refresh is paired with registerDoctorAppointmentRefresh. The separate List variant
     * below has its own registration, and each refresh only reaches callbacks registered through
     * its own partner.
     */
    fun refreshDoctorAppointment()

    fun registerDoctorAppointmentRefresh(lifecycle: Lifecycle, onDoctorAppointmentRefreshReceived: () -> Unit)

    /**
     * This refresh is paired with registerDoctorAppointmentRefreshList.
     */
    fun refreshDoctorAppointmentList()

    fun registerDoctorAppointmentRefreshList(lifecycle: Lifecycle, onRefreshListReceived: () -> Unit)

    /**
     * DOCTOR APPOINTMENT CREATE CONFIRM SMS
     */
    fun openDoctorAppointmentCreateConfirmSms(context: Context, appointment: DoctorAppointmentModel)

    /**
     * Neither flag has a default, so callers must state both the success flag and the password
     * proposal whenever they build this result.
     */
    fun prepareDoctorAppointmentCreateConfirmSmsResult(
        intent: Intent = Intent(),
        isSuccess: Boolean,
        shouldProposeSetNewPassword: Boolean
    ): Intent

    /**
     * The declared return type is a non-null Pair of two non-null Booleans. An implementation must
     * therefore produce concrete values even when data is null or the resultCode does not indicate
     * success.
     */
    fun parseDoctorAppointmentCreateConfirmSmsResult(requestCode: Int, resultCode: Int, data: Intent?): Pair<Boolean, Boolean>

    /**
     * LABORATORY APPOINTMENT
     */
    fun openLaboratoryAppointmentSearch(context: Context)

    fun prepareLaboratoryAppointmentSearchResult(
        intent: Intent = Intent(),
        laboratory: LaboratoryAppointmentModel? = null
    ): Intent

    /**
     * The return type is nullable, so callers must handle getting no laboratory back.
     */
    fun parseLaboratoryAppointmentSearchResult(requestCode: Int, resultCode: Int, data: Intent?): LaboratoryAppointmentModel?

    fun openLaboratoryAppointmentCreate(
        context: Context,
        cityId: Long,
        laboratoryModel: LaboratoryModel,
        appointment: LaboratoryAppointmentModel? = null
    )

    /**
     * Unlike openDoctorAppointmentInfo, both flags here have no defaults and must always be
     * supplied.
     */
    fun openLaboratoryAppointmentInfo(
        context: Context,
        appointment: LaboratoryAppointmentModel,
        shouldTrackRevenue: Boolean,
        shouldProposeSetNewPassword: Boolean
    )

    fun openLaboratoryAppointmentCancel(context: Context, appointment: LaboratoryAppointmentModel)

    /**
     * This refresh is paired with registerLaboratoryAppointmentRefreshList.
     */
    fun refreshLaboratoryAppointmentList()

    fun registerLaboratoryAppointmentRefreshList(lifecycle: Lifecycle, onRefreshListReceived: () -> Unit)

    /**
     * LABORATORY APPOINTMENT CREATE CONFIRM SMS
     */
    fun openLaboratoryAppointmentCreateConfirmSms(context: Context, appointment: LaboratoryAppointmentModel)

    fun prepareLaboratoryAppointmentCreateConfirmSmsResult(
        intent: Intent = Intent(),
        isSuccess: Boolean,
        shouldProposeSetNewPassword: Boolean
    ): Intent

    /**
     * The laboratory counterpart of parseDoctorAppointmentCreateConfirmSmsResult, with the same
     * non-null Pair<Boolean, Boolean> contract.
     */
    fun parseLaboratoryAppointmentCreateConfirmSmsResult(requestCode: Int, resultCode: Int, data: Intent?): Pair<Boolean, Boolean>

    /**
     * PHARMACY ORDER
     */
    fun openPharmacyOrderSearch(context: Context)

    fun preparePharmacyOrderSearchResult(
        intent: Intent = Intent(),
        pharmacyOrderSearchModel: PharmacyOrderSearchModel? = null
    ): Intent

    /**
     * The return type is nullable, so callers must handle the case where no search model is
     * returned.
     */
    fun parsePharmacyOrderSearchResult(requestCode: Int, resultCode: Int, data: Intent?): PharmacyOrderSearchModel?

    fun openPharmacyOrderCancel(context: Context, appointment: PharmacyOrderModel)

    /**
     * The cancellation flag has no default and must be passed by name whenever the intent argument
     * is omitted.
     */
    fun preparePharmacyOrderCancelResult(
        intent: Intent = Intent(),
        isAppointmentCancelled: Boolean
    ): Intent

    /**
     * The return type is a nullable Boolean, which lets callers tell a missing result (null) apart
     * from an explicit false.
     */
    fun parsePharmacyOrderCancelResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean?

    fun refreshPharmacyOrderList()

    /**
     * This registration is paired with refreshPharmacyOrderList, using the same Lifecycle and
     * no-argument callback pattern as the other list refreshes.
     */
    fun registerPharmacyOrderRefreshList(lifecycle: Lifecycle, onRefreshListReceived: () -> Unit)

    /**
     * COMPANION
     */
    companion object {
        // REQUEST CODEs
        const val REQUEST_CODE_CONSULTATION_PAYMENT = 8217
        // These are compile-time Int constants, meant to be matched against the requestCode a
        // parse method receives. Because const val values are inlined into the code that uses
        // them, changing one requires recompiling every module that refers to it.
        const val REQUEST_CODE_CONSULTATION_EXPLANATION = 8218
        const val REQUEST_CODE_CONSULTATION_CREATE = 8219
        const val REQUEST_CODE_CONSULTATION_RECEIPT = 8220
        const val REQUEST_CODE_TELEMED_ORDER_CANCEL = 8221
        const val REQUEST_CODE_DOCTOR_APPOINTMENT_SEARCH = 8212
        const val REQUEST_CODE_DOCTOR_APPOINTMENT_CONFIRM_SMS = 8213
        const val REQUEST_CODE_LABORATORY_APPOINTMENT_CONFIRM_SMS = 8214
        const val REQUEST_CODE_LABORATORY_APPOINTMENT_SEARCH = 8215
        const val REQUEST_CODE_PHARMACY_ORDER_SEARCH = 8216
        const val REQUEST_CODE_PHARMACY_ORDER_CANCEL = 8215
        // EXTRA KEYs
        const val EXTRA_KEY_CONSULTATION_DOCTOR_SLOT = "EXTRA_KEY_CONSULTATION_DOCTOR_SLOT"
        // The extra keys are the string names that Intent extras are written under and read back
        // by. The name of each constant, not its string value, is what the code refers to.
        const val EXTRA_KEY_CONSULTATION_ORDER = "EXTRA_KEY_CONSULTATION_EXPECTATION_ORDER"
        const val EXTRA_KEY_CONSULTATION_PAYMENT_METHOD = "EXTRA_KEY_CONSULTATION_PAYMENT_METHOD"
        const val EXTRA_KEY_CONSULTATION_PROPOSE_CHANGE_PASSWORD = "EXTRA_KEY_CONSULTATION_PROPOSE_CHANGE_PASSWORD"
        const val EXTRA_KEY_DOCTOR_APPOINTMENT_SEARCH_SPECIALTY = "EXTRA_KEY_DOCTOR_APPOINTMENT_SEARCH_SPECIALTY"
        const val EXTRA_KEY_DOCTOR_APPOINTMENT_SEARCH_DOCTOR = "EXTRA_KEY_DOCTOR_APPOINTMENT_SEARCH_DOCTOR"
        const val EXTRA_KEY_DOCTOR_APPOINTMENT_SEARCH_CLINIC = "EXTRA_KEY_DOCTOR_APPOINTMENT_SEARCH_CLINIC"
        const val EXTRA_KEY_DOCTOR_APPOINTMENT_CREATE_DOCTOR = "EXTRA_KEY_DOCTOR_APPOINTMENT_CREATE_DOCTOR"
        const val EXTRA_KEY_DOCTOR_APPOINTMENT_CREATE_CLINIC = "EXTRA_KEY_DOCTOR_APPOINTMENT_CREATE_CLINIC"
        const val EXTRA_KEY_DOCTOR_APPOINTMENT_CREATE_SERVICE = "EXTRA_KEY_DOCTOR_APPOINTMENT_CREATE_SERVICE"
        const val EXTRA_KEY_DOCTOR_APPOINTMENT_CREATE_MODEL = "EXTRA_KEY_DOCTOR_APPOINTMENT_CREATE_MODEL"
        const val EXTRA_KEY_DOCTOR_APPOINTMENT_CREATE_DATE = "EXTRA_KEY_DOCTOR_APPOINTMENT_CREATE_DATE"
        const val EXTRA_KEY_DOCTOR_APPOINTMENT_CREATE_HOUR = "EXTRA_KEY_DOCTOR_APPOINTMENT_CREATE_HOUR"
        const val EXTRA_KEY_DOCTOR_APPOINTMENT_CREATE_IS_POSTPONE = "EXTRA_KEY_APPOINTMENT_CREATE_IS_POSTPONE"
        const val EXTRA_KEY_DOCTOR_APPOINTMENT_CREATE_IS_RETURN_AS_AUTHORIZED_USER = "EXTRA_KEY_DOCTOR_APPOINTMENT_CREATE_IS_RETURN_AS_AUTHORIZED_USER"
        const val EXTRA_KEY_APPOINTMENT = "EXTRA_KEY_APPOINTMENT"
        const val EXTRA_KEY_APPOINTMENT_CANCEL = "EXTRA_KEY_APPOINTMENT_CANCEL"
        const val EXTRA_KEY_APPOINTMENT_CONFIRM_SMS = "EXTRA_KEY_APPOINTMENT_CONFIRM_SMS"
        const val EXTRA_KEY_APPOINTMENT_CONFIRM_SMS_SHOULD_PROPOSE_SET_NEW_PASSWORD = "EXTRA_KEY_APPOINTMENT_CONFIRM_SMS_SHOULD_PROPOSE_SET_NEW_PASSWORD"
        const val EXTRA_KEY_APPOINTMENT_CONFIRM_SMS_IS_REQUEST_SUCCESSFUL = "EXTRA_KEY_APPOINTMENT_CONFIRM_SMS_IS_REQUEST_SUCCESSFUL"
        const val EXTRA_KEY_APPOINTMENT_INFO = "EXTRA_KEY_APPOINTMENT_INFO"
        const val EXTRA_KEY_APPOINTMENT_INFO_CLINIC = "EXTRA_KEY_APPOINTMENT_INFO_CLINIC"
        const val EXTRA_KEY_APPOINTMENT_INFO_PROMOCODE = "EXTRA_KEY_APPOINTMENT_INFO_PROMOCODE"
        const val EXTRA_KEY_APPOINTMENT_INFO_SHOULD_PROPOSE_SET_NEW_PASSWORD = "EXTRA_KEY_APPOINTMENT_INFO_SHOULD_PROPOSE_SET_NEW_PASSWORD"
        const val EXTRA_KEY_APPOINTMENT_INFO_SHOULD_TRACK_REVENUE = "EXTRA_KEY_APPOINTMENT_INFO_SHOULD_TRACK_REVENUE"
        // The four keys from here to EXTRA_KEY_CONSULTATION_PHONE line up with the isOnline,
        // patientChatUserId, email and phone parameters of the consultation open methods.
        const val EXTRA_KEY_DOCTOR_IS_ONLINE_KEY = "EXTRA_KEY_DOCTOR_IS_ONLINE_KEY"
        const val EXTRA_KEY_CONSULTATION_PATIENT_CHAT_ID = "EXTRA_KEY_CONSULTATION_PATIENT_CHAT_ID"
        const val EXTRA_KEY_CONSULTATION_PATIENT_EMAIL = "EXTRA_KEY_CONSULTATION_PATIENT_EMAIL"
        const val EXTRA_KEY_CONSULTATION_PHONE = "EXTRA_KEY_CONSULTATION_PHONE"
        const val EXTRA_KEY_LABORATORY_APPOINTMENT_SEARCH_LABORATORY = "EXTRA_KEY_LABORATORY_APPOINTMENT_SEARCH_LABORATORY"
        const val EXTRA_KEY_LABORATORY_APPOINTMENT_CREATE_CITY_ID = "EXTRA_KEY_LABORATORY_APPOINTMENT_CREATE_CITY_ID"
        const val EXTRA_KEY_LABORATORY_APPOINTMENT_CREATE_LABORATORY = "EXTRA_KEY_APPOINTMENT_CREATE_LABORATORY"
        const val EXTRA_KEY_LABORATORY_APPOINTMENT_CREATE_APPOINTMENT = "EXTRA_KEY_LABORATORY_APPOINTMENT_CREATE_APPOINTMENT"
        const val EXTRA_KEY_PHARMACY_ORDER_SEARCH = "EXTRA_KEY_PHARMACY_ORDER_SEARCH"
        const val EXTRA_KEY_IS_PHARMACY_ORDER_CANCELLED = "EXTRA_KEY_IS_PHARMACY_ORDER_CANCELLED"
        // These two keys correspond to the isAppointmentGoToDoctor and doctorId parameters of
        // prepareTelemedOrderCancelResult.
        const val EXTRA_KEY_IS_TELEMED_ORDER_CANCELLED_TO_DOCTOR = "EXTRA_KEY_IS_TELEMED_ORDER_CANCELLED_TO_DOCTOR"
        const val EXTRA_KEY_IS_TELEMED_ORDER_CANCELLED_DOCTOR_ID = "EXTRA_KEY_IS_TELEMED_ORDER_CANCELLED_DOCTOR_ID"
    }
}
