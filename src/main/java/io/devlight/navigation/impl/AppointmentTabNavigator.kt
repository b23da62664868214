/*
 * Builds intents that open the appointment tab's screens, decodes the results those screens send
 * back, and runs a broadcast channel that asks open lists to reload. Each open method asks
 * getInternalIntent for a screen by name, fills extras under string keys and passes the intent to
 * handleActivityNotFoundException, adding a request code when the caller expects a result. Results
 * work in pairs: a prepare method writes extras into the result intent, and the matching parse
 * method, given the same request code, reads them back under the same keys. The refresh methods
 * send broadcasts with the companion's action strings through the constructor context. The
 * register methods attach RefreshFilterReceiver instances to a lifecycle, and these listen for
 * those same strings.
 */
package io.devlight.navigation.impl

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import io.devlight.core.platform.extension.registerReceiverSafely
import io.devlight.core.platform.extension.unregisterReceiverSafely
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
import io.devlight.navigation.AppointmentTabNavigable
import io.devlight.navigation.base.BaseNavigable
import java.util.Date
import io.devlight.navigation.base.handleActivityNotFoundException

/**
 * The constructor context is used only for sending broadcasts and for registering receivers. Each
 * open method takes its own context parameter, which shadows this field inside that method.
 */
class AppointmentTabNavigator(
    private val context: Context,
    override val packageName: String
) : AppointmentTabNavigable {

    /**
     * Runs the builder with this navigator as receiver and the given context as its argument, so a
     * caller can chain open calls in one block, e.g. open(ctx) { openDoctorAppointmentSearch(it)
     * }.
     */
    override fun open(
        context: Context,
        builder: AppointmentTabNavigable.(Context) -> Unit
    ) {
        builder.invoke(this, context)
    }

    /**
     * Opens laboratory appointment creation. The appointment may be null and is still written
     * under its key, so the screen sees the key holding null. No request code is passed, and no
     * parse method here reads a result from this screen.
     */
    override fun openLaboratoryAppointmentCreate(
        context: Context,
        cityId: Long,
        laboratoryModel: LaboratoryModel,
        appointment: LaboratoryAppointmentModel?
    ) {
        getInternalIntent("LABORATORY_APPOINTMENT_CREATE").apply {
            putExtra("EXTRA_KEY_LABORATORY_APPOINTMENT_CREATE_CITY_ID", cityId)
            putExtra("EXTRA_KEY_APPOINTMENT_CREATE_LABORATORY", laboratoryModel)
            putExtra("EXTRA_KEY_LABORATORY_APPOINTMENT_CREATE_APPOINTMENT", appointment)
        }.also {
            context.handleActivityNotFoundException(it)
        }
    }

    /**
     * The chat user id, email and isOnline are nullable. A null isOnline is stored as a null
     * entry, so a reader using getBooleanExtra gets its own default in that case.
     */
    override fun openConsultationCreate(
        context: Context,
        doctorSlotModel: DoctorSlotModel,
        patientChatUserId: String?,
        isOnline: Boolean?,
        email: String?
    ) {
        getInternalIntent("CONSULTATION_CREATE").apply {
            putExtra("EXTRA_KEY_CONSULTATION_DOCTOR_SLOT", doctorSlotModel)
            putExtra("EXTRA_KEY_CONSULTATION_PATIENT_CHAT_ID", patientChatUserId)
            putExtra("EXTRA_KEY_CONSULTATION_PATIENT_EMAIL", email)
            putExtra("EXTRA_KEY_DOCTOR_IS_ONLINE_KEY", isOnline)
        }.also {
            context.handleActivityNotFoundException(
                it,
                AppointmentTabNavigable.REQUEST_CODE_CONSULTATION_CREATE
            )
        }
    }

    /**
     * Passes REQUEST_CODE_CONSULTATION_EXPLANATION. The order goes under the same key that the
     * payment and receipt screens read, so all three screens take the order the same way.
     */
    override fun openConsultationExpectation(
        context: Context,
        consultationOrderModel: ConsultationOrderDetailModel
    ) {
        getInternalIntent("CONSULTATION_EXPECTATION").apply {
            putExtra("EXTRA_KEY_CONSULTATION_EXPECTATION_ORDER", consultationOrderModel)
        }.also {
            context.handleActivityNotFoundException(
                it,
                AppointmentTabNavigable.REQUEST_CODE_CONSULTATION_EXPLANATION
            )
        }
    }

    /**
     * The payment screen receives the order, the chosen PaymentMethod, the password-prompt flag
     * and an optional phone. A null phone is written as a null string extra.
     */
    override fun openConsultationPayment(
        context: Context,
        consultationOrderModel: ConsultationOrderDetailModel,
        payMethod: PaymentMethod,
        shouldProposeSetNewPassword: Boolean,
        phone: String?
    ) {
        getInternalIntent("CONSULTATION_PAYMENT").apply {
            putExtra("EXTRA_KEY_CONSULTATION_EXPECTATION_ORDER", consultationOrderModel)
            putExtra("EXTRA_KEY_CONSULTATION_PAYMENT_METHOD", payMethod)
            putExtra("EXTRA_KEY_CONSULTATION_PROPOSE_CHANGE_PASSWORD", shouldProposeSetNewPassword)
            putExtra("EXTRA_KEY_CONSULTATION_PHONE", phone)
        }.also {
            context.handleActivityNotFoundException(
                it,
                AppointmentTabNavigable.REQUEST_CODE_CONSULTATION_PAYMENT
            )
        }
    }

    /**
     * Uses the same keys as the payment screen, without the payment method, and passes the receipt
     * request code.
     */
    override fun openConsultationReceipt(
        context: Context,
        consultationOrderModel: ConsultationOrderDetailModel,
        shouldProposeSetNewPassword: Boolean,
        phone: String?
    ) {
        getInternalIntent("CONSULTATION_RECEIPT").apply {
            putExtra("EXTRA_KEY_CONSULTATION_EXPECTATION_ORDER", consultationOrderModel)
            putExtra("EXTRA_KEY_CONSULTATION_PROPOSE_CHANGE_PASSWORD", shouldProposeSetNewPassword)
            putExtra("EXTRA_KEY_CONSULTATION_PHONE", phone)
        }.also {
            context.handleActivityNotFoundException(
                it,
                AppointmentTabNavigable.REQUEST_CODE_CONSULTATION_RECEIPT
            )
        }
    }

    /**
     * Every argument is written even when null. The clinic, service, time slot, existing
     * appointment and isPostpone may be null, while the date and the authorized-user flag always
     * carry a value. No request code is passed.
     */
    override fun openDoctorAppointmentCreate(
        context: Context,
        doctorModel: DoctorDetailModel,
        clinicModel: DoctorClinicModel?,
        serviceModel: DoctorClinicServiceModel?,
        date: Date,
        timeSlotModel: TimeSlotModel?,
        appointment: DoctorAppointmentModel?,
        isPostpone: Boolean?,
        isReturnAsAuthorizedUser: Boolean
    ) {
        getInternalIntent("APPOINTMENT_CREATE").apply {
            putExtra("EXTRA_KEY_DOCTOR_APPOINTMENT_CREATE_DOCTOR", doctorModel)
            putExtra("EXTRA_KEY_DOCTOR_APPOINTMENT_CREATE_CLINIC", clinicModel)
            putExtra("EXTRA_KEY_DOCTOR_APPOINTMENT_CREATE_SERVICE", serviceModel)
            putExtra("EXTRA_KEY_DOCTOR_APPOINTMENT_CREATE_DATE", date)
            // The time slot is stored under a key ending in HOUR, so the receiving screen must
            // read it by that key.
            putExtra("EXTRA_KEY_DOCTOR_APPOINTMENT_CREATE_HOUR", timeSlotModel)
            putExtra("EXTRA_KEY_DOCTOR_APPOINTMENT_CREATE_MODEL", appointment)
            putExtra("EXTRA_KEY_APPOINTMENT_CREATE_IS_POSTPONE", isPostpone)
            putExtra("EXTRA_KEY_DOCTOR_APPOINTMENT_CREATE_IS_RETURN_AS_AUTHORIZED_USER", isReturnAsAuthorizedUser)
        }.also {
            context.handleActivityNotFoundException(it)
        }
    }

    /**
     * The doctor, laboratory, consultation and pharmacy cancel screens all read their model from
     * the one key EXTRA_KEY_APPOINTMENT_CANCEL. Only the screen name and the model type differ
     * between them, and only the consultation and pharmacy variants pass a request code.
     */
    override fun openDoctorAppointmentCancel(context: Context, appointment: DoctorAppointmentModel) {
        getInternalIntent("DOCTOR_APPOINTMENT_CANCEL").apply {
            putExtra("EXTRA_KEY_APPOINTMENT_CANCEL", appointment)
        }.also {
            context.handleActivityNotFoundException(it)
        }
    }

    override fun openLaboratoryAppointmentCancel(
        context: Context,
        appointment: LaboratoryAppointmentModel
    ) {
        getInternalIntent("LABORATORY_APPOINTMENT_CANCEL").apply {
            putExtra("EXTRA_KEY_APPOINTMENT_CANCEL", appointment)
        }.also {
            context.handleActivityNotFoundException(it)
        }
    }

    /**
     * Passes REQUEST_CODE_TELEMED_ORDER_CANCEL. The cancel screen can fill its result with
     * prepareTelemedOrderCancelResult.
     */
    override fun openConsultationAppointmentCancel(
        context: Context,
        appointment: ConsultationOrderDetailModel
    ) {
        getInternalIntent("CONSULTATION_ORDER_CANCEL").apply {
            putExtra("EXTRA_KEY_APPOINTMENT_CANCEL", appointment)
        }.also {
            context.handleActivityNotFoundException(
                it,
                AppointmentTabNavigable.REQUEST_CODE_TELEMED_ORDER_CANCEL
            )
        }
    }

    override fun openPharmacyOrderCancel(context: Context, appointment: PharmacyOrderModel) {
        getInternalIntent("PHARMACY_ORDER_CANCEL").apply {
            putExtra("EXTRA_KEY_APPOINTMENT_CANCEL", appointment)
        }.also {
            context.handleActivityNotFoundException(
                it,
                AppointmentTabNavigable.REQUEST_CODE_PHARMACY_ORDER_CANCEL
            )
        }
    }

    /**
     * Returns null unless the result is RESULT_OK, the request code is the pharmacy cancel code
     * and the intent is non-null. If all three hold, it reads the flag written by
     * preparePharmacyOrderCancelResult, which defaults to false when absent. For example,
     * RESULT_CANCELED gives null, while RESULT_OK with an empty intent gives false. This lets
     * callers tell "no answer" apart from "not cancelled".
     */
    override fun parsePharmacyOrderCancelResult(requestCode: Int, resultCode: Int, data: Intent?) =
        when {
            resultCode == Activity.RESULT_OK &&
                    requestCode == AppointmentTabNavigable.REQUEST_CODE_PHARMACY_ORDER_CANCEL &&
                    data != null -> data.getBooleanExtra("EXTRA_KEY_IS_PHARMACY_ORDER_CANCELLED", false)
            else -> null
        }

    /**
     * Writes into the intent it is given and returns that same intent, so the screen can hand it
     * straight back as its result. The key must stay equal to the one
     * parsePharmacyOrderCancelResult reads.
     */
    override fun preparePharmacyOrderCancelResult(
        intent: Intent,
        isAppointmentCancelled: Boolean
    ) = intent.apply {
        putExtra("EXTRA_KEY_IS_PHARMACY_ORDER_CANCELLED", isAppointmentCancelled)
    }

    /**
     * Puts the two telemed cancel keys on the given intent and returns it. No method in this class
     * reads these keys.
     */
    override fun prepareTelemedOrderCancelResult(
        intent: Intent,
        isAppointmentGoToDoctor: Boolean,
        doctorId: Long?
    ) = intent.apply {
        putExtra("EXTRA_KEY_IS_TELEMED_ORDER_CANCELLED_TO_DOCTOR", isAppointmentGoToDoctor)
        // doctorId is a nullable Long. A null id is written as a null entry, and a reader using
        // getLongExtra then gets its own default.
        putExtra("EXTRA_KEY_IS_TELEMED_ORDER_CANCELLED_DOCTOR_ID", doctorId)
    }

    /**
     * The clinic travels as its own extra beside the appointment, along with the revenue and
     * password-prompt flags and an optional promo code. The INFO and flag keys are shared with
     * openLaboratoryAppointmentInfo, which sends no clinic and no promo code.
     */
    override fun openDoctorAppointmentInfo(
        context: Context,
        appointment: DoctorAppointmentModel,
        clinic: DoctorClinicModel,
        shouldTrackRevenue: Boolean,
        shouldProposeSetNewPassword: Boolean,
        promoCode: String?
    ) {
        getInternalIntent("DOCTOR_APPOINTMENT_INFO").apply {
            putExtra("EXTRA_KEY_APPOINTMENT_INFO", appointment)
            putExtra("EXTRA_KEY_APPOINTMENT_INFO_CLINIC", clinic)
            putExtra("EXTRA_KEY_APPOINTMENT_INFO_SHOULD_TRACK_REVENUE", shouldTrackRevenue)
            putExtra("EXTRA_KEY_APPOINTMENT_INFO_SHOULD_PROPOSE_SET_NEW_PASSWORD", shouldProposeSetNewPassword)
            putExtra("EXTRA_KEY_APPOINTMENT_INFO_PROMOCODE", promoCode)
        }.also {
            context.handleActivityNotFoundException(it)
        }
    }

    /**
     * The detail screen reads the plain EXTRA_KEY_APPOINTMENT key, not the info screen's
     * EXTRA_KEY_APPOINTMENT_INFO, so the two screens do not take the same input.
     */
    override fun openDoctorAppointmentDetail(context: Context, appointment: DoctorAppointmentModel) {
        getInternalIntent("DOCTOR_APPOINTMENT_DETAIL").apply {
            putExtra("EXTRA_KEY_APPOINTMENT", appointment)
        }.also {
            context.handleActivityNotFoundException(it)
        }
    }

    override fun openLaboratoryAppointmentInfo(
        context: Context,
        appointment: LaboratoryAppointmentModel,
        shouldTrackRevenue: Boolean,
        shouldProposeSetNewPassword: Boolean
    ) {
        getInternalIntent("LABORATORY_APPOINTMENT_INFO").apply {
            putExtra("EXTRA_KEY_APPOINTMENT_INFO", appointment)
            putExtra("EXTRA_KEY_APPOINTMENT_INFO_SHOULD_TRACK_REVENUE", shouldTrackRevenue)
            putExtra("EXTRA_KEY_APPOINTMENT_INFO_SHOULD_PROPOSE_SET_NEW_PASSWORD", shouldProposeSetNewPassword)
        }.also {
            context.handleActivityNotFoundException(it)
        }
    }

    /**
     * The doctor and laboratory SMS confirmation screens use the same extra keys in both
     * directions. Only their request codes keep the two results apart.
     */
    override fun openDoctorAppointmentCreateConfirmSms(
        context: Context,
        appointment: DoctorAppointmentModel
    ) {
        getInternalIntent("DOCTOR_APPOINTMENT_CREATE_CONFIRM_SMS").apply {
            putExtra("EXTRA_KEY_APPOINTMENT_CONFIRM_SMS", appointment)
        }.also {
            context.handleActivityNotFoundException(
                it,
                AppointmentTabNavigable.REQUEST_CODE_DOCTOR_APPOINTMENT_CONFIRM_SMS
            )
        }
    }

    override fun openLaboratoryAppointmentCreateConfirmSms(
        context: Context,
        appointment: LaboratoryAppointmentModel
    ) {
        getInternalIntent("LABORATORY_APPOINTMENT_CREATE_CONFIRM_SMS").apply {
            putExtra("EXTRA_KEY_APPOINTMENT_CONFIRM_SMS", appointment)
        }.also {
            context.handleActivityNotFoundException(
                it,
                AppointmentTabNavigable.REQUEST_CODE_LABORATORY_APPOINTMENT_CONFIRM_SMS
            )
        }
    }

    /**
     * Returns the pair (request succeeded, should offer a new password). Any result other than
     * RESULT_OK with the doctor SMS code gives false to false.
     */
    override fun parseDoctorAppointmentCreateConfirmSmsResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ): Pair<Boolean, Boolean> {
        return when {
            resultCode == Activity.RESULT_OK &&
                    requestCode == AppointmentTabNavigable.REQUEST_CODE_DOCTOR_APPOINTMENT_CONFIRM_SMS -> {
                // When the codes match but data is null, both safe calls fall back to false, so
                // the result is again false to false. Data holding only a true success flag gives
                // true to false.
                val isRequestSuccessful = data?.getBooleanExtra(
                    "EXTRA_KEY_APPOINTMENT_CONFIRM_SMS_IS_REQUEST_SUCCESSFUL", false
                ) ?: false
                val shouldProposeSetNewPassword = data?.getBooleanExtra(
                    "EXTRA_KEY_APPOINTMENT_CONFIRM_SMS_SHOULD_PROPOSE_SET_NEW_PASSWORD", false
                ) ?: false
                isRequestSuccessful to shouldProposeSetNewPassword
            }
            else -> false to false
        }
    }

    /**
     * Decodes the same way as the doctor variant but checks the laboratory code, so a doctor
     * result passed here gives false to false.
     */
    override fun parseLaboratoryAppointmentCreateConfirmSmsResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ): Pair<Boolean, Boolean> {
        return when {
            resultCode == Activity.RESULT_OK &&
                    requestCode == AppointmentTabNavigable.REQUEST_CODE_LABORATORY_APPOINTMENT_CONFIRM_SMS -> {
                val isRequestSuccessful = data?.getBooleanExtra(
                    "EXTRA_KEY_APPOINTMENT_CONFIRM_SMS_IS_REQUEST_SUCCESSFUL", false
                ) ?: false
                val shouldProposeSetNewPassword = data?.getBooleanExtra(
                    "EXTRA_KEY_APPOINTMENT_CONFIRM_SMS_SHOULD_PROPOSE_SET_NEW_PASSWORD", false
                ) ?: false
                isRequestSuccessful to shouldProposeSetNewPassword
            }
            else -> false to false
        }
    }

    /**
     * Returns the model written by preparePharmacyOrderSearchResult. It returns null when the
     * result is not OK, the code is not REQUEST_CODE_PHARMACY_ORDER_SEARCH, the intent is null, or
     * the screen stored null.
     */
    override fun parsePharmacyOrderSearchResult(requestCode: Int, resultCode: Int, data: Intent?) =
        when {
            resultCode == Activity.RESULT_OK &&
                    requestCode == AppointmentTabNavigable.REQUEST_CODE_PHARMACY_ORDER_SEARCH &&
                    data != null -> data.getParcelableExtra<PharmacyOrderSearchModel>(
                "EXTRA_KEY_PHARMACY_ORDER_SEARCH"
            )
            else -> null
        }

    /**
     * Both SMS writers put the same two keys. The request code the caller checked is what tells a
     * doctor result from a laboratory one.
     */
    override fun prepareDoctorAppointmentCreateConfirmSmsResult(
        intent: Intent,
        isSuccess: Boolean,
        shouldProposeSetNewPassword: Boolean
    ) = intent.apply {
        putExtra("EXTRA_KEY_APPOINTMENT_CONFIRM_SMS_IS_REQUEST_SUCCESSFUL", isSuccess)
        putExtra("EXTRA_KEY_APPOINTMENT_CONFIRM_SMS_SHOULD_PROPOSE_SET_NEW_PASSWORD", shouldProposeSetNewPassword)
    }

    override fun prepareLaboratoryAppointmentCreateConfirmSmsResult(
        intent: Intent,
        isSuccess: Boolean,
        shouldProposeSetNewPassword: Boolean
    ) = intent.apply {
        putExtra("EXTRA_KEY_APPOINTMENT_CONFIRM_SMS_IS_REQUEST_SUCCESSFUL", isSuccess)
        putExtra("EXTRA_KEY_APPOINTMENT_CONFIRM_SMS_SHOULD_PROPOSE_SET_NEW_PASSWORD", shouldProposeSetNewPassword)
    }

    /**
     * A null model is written as a null entry, and parsePharmacyOrderSearchResult then returns
     * null just as it does on a mismatch.
     */
    override fun preparePharmacyOrderSearchResult(
        intent: Intent,
        pharmacyOrderSearchModel: PharmacyOrderSearchModel?
    ) = intent.apply {
        putExtra("EXTRA_KEY_PHARMACY_ORDER_SEARCH", pharmacyOrderSearchModel)
    }

    /**
     * Opens the search with no extras. The request code is the one that
     * parseDoctorAppointmentSearchResult checks.
     */
    override fun openDoctorAppointmentSearch(context: Context) {
        getInternalIntent("DOCTOR_APPOINTMENT_SEARCH").also {
            context.handleActivityNotFoundException(
                it,
                AppointmentTabNavigable.REQUEST_CODE_DOCTOR_APPOINTMENT_SEARCH
            )
        }
    }

    /**
     * Specialty, doctor and clinic may each be null. Each goes under its own key, and the parse
     * method returns them in this same order.
     */
    override fun prepareDoctorAppointmentSearchResult(
        intent: Intent,
        specialty: DoctorSpecialtyModel?,
        doctor: AppointmentDoctorModel?,
        clinic: ClinicModel?
    ) = intent.apply {
        putExtra("EXTRA_KEY_DOCTOR_APPOINTMENT_SEARCH_SPECIALTY", specialty)
        putExtra("EXTRA_KEY_DOCTOR_APPOINTMENT_SEARCH_DOCTOR", doctor)
        putExtra("EXTRA_KEY_DOCTOR_APPOINTMENT_SEARCH_CLINIC", clinic)
    }

    /**
     * Unlike the other parse methods, this one does not require non-null data. A match with null
     * data still gives three nulls, which equals the mismatch result, so a caller cannot tell a
     * cancelled search from an accepted one that picked nothing.
     */
    override fun parseDoctorAppointmentSearchResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) = when {
        resultCode == Activity.RESULT_OK &&
                requestCode == AppointmentTabNavigable.REQUEST_CODE_DOCTOR_APPOINTMENT_SEARCH -> Triple(
            data?.getParcelableExtra<DoctorSpecialtyModel>("EXTRA_KEY_DOCTOR_APPOINTMENT_SEARCH_SPECIALTY"),
            data?.getParcelableExtra<AppointmentDoctorModel>("EXTRA_KEY_DOCTOR_APPOINTMENT_SEARCH_DOCTOR"),
            data?.getParcelableExtra<ClinicModel>("EXTRA_KEY_DOCTOR_APPOINTMENT_SEARCH_CLINIC")
        )
        else -> Triple(null, null, null)
    }

    /**
     * Each refresh method sends a broadcast whose action is one companion constant. Only a
     * receiver registered with the same constant reacts to it. The singular DOCTOR_APPOINTMENT
     * action is separate from the plural list action, so a list receiver ignores
     * refreshDoctorAppointment.
     */
    override fun refreshDoctorAppointmentList() {
        context.sendBroadcast(Intent(INTENT_FILTER_ACTION_REFRESH_DOCTOR_APPOINTMENTS))
    }

    override fun refreshConsultationAppointmentList() {
        context.sendBroadcast(Intent(INTENT_FILTER_ACTION_REFRESH_CONSULTATION_APPOINTMENTS))
    }

    override fun refreshDoctorAppointment() {
        context.sendBroadcast(Intent(INTENT_FILTER_ACTION_REFRESH_DOCTOR_APPOINTMENT))
    }

    override fun refreshLaboratoryAppointmentList() {
        context.sendBroadcast(Intent(INTENT_FILTER_ACTION_REFRESH_LABORATORY_APPOINTMENTS))
    }

    override fun refreshPharmacyOrderList() {
        context.sendBroadcast(Intent(INTENT_FILTER_ACTION_REFRESH_PHARMACY_ORDERS))
    }

    /**
     * The laboratory search is opened with no extras. Its result is read back by
     * parseLaboratoryAppointmentSearchResult using the same request code.
     */
    override fun openLaboratoryAppointmentSearch(context: Context) {
        getInternalIntent("LABORATORY_APPOINTMENT_SEARCH").also {
            context.handleActivityNotFoundException(
                it,
                AppointmentTabNavigable.REQUEST_CODE_LABORATORY_APPOINTMENT_SEARCH
            )
        }
    }

    /**
     * Returns a LaboratoryAppointmentModel stored under a key ending in LABORATORY. It returns
     * null on any code mismatch or when the intent is null.
     */
    override fun parseLaboratoryAppointmentSearchResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) = when {
        resultCode == Activity.RESULT_OK &&
                requestCode == AppointmentTabNavigable.REQUEST_CODE_LABORATORY_APPOINTMENT_SEARCH &&
                data != null -> data.getParcelableExtra<LaboratoryAppointmentModel>(
            "EXTRA_KEY_LABORATORY_APPOINTMENT_SEARCH_LABORATORY"
        )
        else -> null
    }

    override fun prepareLaboratoryAppointmentSearchResult(
        intent: Intent,
        laboratory: LaboratoryAppointmentModel?
    ) = intent.apply {
        putExtra("EXTRA_KEY_LABORATORY_APPOINTMENT_SEARCH_LABORATORY", laboratory)
    }

    /**
     * Builds one receiver for the doctor list action and ties it to the lifecycle. If the
     * lifecycle is already past CREATED when the observer is added, it replays ON_CREATE, so
     * registration still happens. If the lifecycle is already destroyed, the observer gets no
     * events and the receiver is never registered.
     */
    override fun registerDoctorAppointmentRefreshList(
        lifecycle: Lifecycle,
        onRefreshListReceived: () -> Unit
    ) {
        BaseNavigable.RefreshFilterReceiver(
            INTENT_FILTER_ACTION_REFRESH_DOCTOR_APPOINTMENTS,
            onRefreshListReceived
        ).also {
            // Receiver lives from ON_CREATE until ON_DESTROY of the given lifecycle
            lifecycle.addObserver(object : LifecycleObserver {
                // The receiver captured as it is the same instance that onDestroy later
                // unregisters. A new receiver is built on each call, so calling twice registers
                // two receivers, and the callback then runs twice per broadcast.
                @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
                fun onCreate() {
                    context.registerReceiverSafely(it, it.intentFilter)
                }

                @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                fun onDestroy() {
                    context.unregisterReceiverSafely(it)
                }

                // Start and stop do nothing, so the receiver stays registered while the owner is
                // stopped. Refresh broadcasts still reach the callback during that time.
                @OnLifecycleEvent(Lifecycle.Event.ON_START)
                fun onStart() {
                }

                @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
                fun onStop() {
                }
            })
        }
    }

    /**
     * Uses the same lifecycle wiring as the doctor list version, but listens for the consultation
     * list action.
     */
    override fun registerConsultationAppointmentRefreshList(
        lifecycle: Lifecycle,
        onRefreshListReceived: () -> Unit
    ) {
        BaseNavigable.RefreshFilterReceiver(
            INTENT_FILTER_ACTION_REFRESH_CONSULTATION_APPOINTMENTS,
            onRefreshListReceived
        ).also {
            lifecycle.addObserver(object : LifecycleObserver {
                @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
                fun onCreate() {
                    context.registerReceiverSafely(it, it.intentFilter)
                }

                @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                fun onDestroy() {
                    context.unregisterReceiverSafely(it)
                }

                @OnLifecycleEvent(Lifecycle.Event.ON_START)
                fun onStart() {
                }

                @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
                fun onStop() {
                }
            })
        }
    }

    /**
     * Listens for the singular doctor appointment action sent by refreshDoctorAppointment, not for
     * the list action.
     */
    override fun registerDoctorAppointmentRefresh(
        lifecycle: Lifecycle,
        onDoctorAppointmentRefreshReceived: () -> Unit
    ) {
        BaseNavigable.RefreshFilterReceiver(
            INTENT_FILTER_ACTION_REFRESH_DOCTOR_APPOINTMENT,
            onDoctorAppointmentRefreshReceived
        ).also {
            lifecycle.addObserver(object : LifecycleObserver {
                @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
                fun onCreate() {
                    context.registerReceiverSafely(it, it.intentFilter)
                }

                @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                fun onDestroy() {
                    context.unregisterReceiverSafely(it)
                }

                @OnLifecycleEvent(Lifecycle.Event.ON_START)
                fun onStart() {
                }

                @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
                fun onStop() {
                }
            })
        }
    }

    /**
     * Uses the same wiring and listens for the laboratory list action sent by
     * refreshLaboratoryAppointmentList.
     */
    override fun registerLaboratoryAppointmentRefreshList(
        lifecycle: Lifecycle,
        onRefreshListReceived: () -> Unit
    ) {
        BaseNavigable.RefreshFilterReceiver(
            INTENT_FILTER_ACTION_REFRESH_LABORATORY_APPOINTMENTS,
            onRefreshListReceived
        ).also {
            lifecycle.addObserver(object : LifecycleObserver {
                @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
                fun onCreate() {
                    context.registerReceiverSafely(it, it.intentFilter)
                }

                @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                fun onDestroy() {
                    context.unregisterReceiverSafely(it)
                }

                @OnLifecycleEvent(Lifecycle.Event.ON_START)
                fun onStart() {
                }

                @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
                fun onStop() {
                }
            })
        }
    }

    /**
     * Passes the pharmacy search request code that parsePharmacyOrderSearchResult checks.
     */
    override fun openPharmacyOrderSearch(context: Context) {
        getInternalIntent("PHARMACY_ORDER_SEARCH").also {
            context.handleActivityNotFoundException(
                it,
                AppointmentTabNavigable.REQUEST_CODE_PHARMACY_ORDER_SEARCH
            )
        }
    }

    /**
     * Uses the same wiring and listens for the pharmacy order action sent by
     * refreshPharmacyOrderList.
     */
    override fun registerPharmacyOrderRefreshList(
        lifecycle: Lifecycle,
        onRefreshListReceived: () -> Unit
    ) {
        BaseNavigable.RefreshFilterReceiver(
            INTENT_FILTER_ACTION_REFRESH_PHARMACY_ORDERS,
            onRefreshListReceived
        ).also {
            lifecycle.addObserver(object : LifecycleObserver {
                @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
                fun onCreate() {
                    context.registerReceiverSafely(it, it.intentFilter)
                }

                @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                fun onDestroy() {
                    context.unregisterReceiverSafely(it)
                }

                @OnLifecycleEvent(Lifecycle.Event.ON_START)
                fun onStart() {
                }

                @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
                fun onStop() {
                }
            })
        }
    }

    /**
     * These action strings link the refresh senders to the registered receivers. Matching uses
     * only this string, so two constants must never share a value, or one refresh would also fire
     * the other's callback.
     */
    companion object {
        const val INTENT_FILTER_ACTION_REFRESH_DOCTOR_APPOINTMENTS =
            "INTENT_FILTER_ACTION_REFRESH_DOCTOR_APPOINTMENTS"
        const val INTENT_FILTER_ACTION_REFRESH_CONSULTATION_APPOINTMENTS =
            "INTENT_FILTER_ACTION_REFRESH_CONSULTATION_APPOINTMENTS"
        const val INTENT_FILTER_ACTION_REFRESH_DOCTOR_APPOINTMENT =
            "INTENT_FILTER_ACTION_REFRESH_DOCTOR_APPOINTMENT"
        const val INTENT_FILTER_ACTION_REFRESH_LABORATORY_APPOINTMENTS =
            "INTENT_FILTER_ACTION_REFRESH_LABORATORY_APPOINTMENTS"
        const val INTENT_FILTER_ACTION_REFRESH_PHARMACY_ORDERS =
            "INTENT_FILTER_ACTION_REFRESH_PHARMACY_ORDERS"
    }
}
