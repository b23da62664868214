/*
 * Runs a doctor booking form that moves from MAIN_INFO (clinic, service, date and time slot) to
 * PERSONAL_INFO and then sends a new, postponed or recurrent appointment. Each input lives in an
 * instance-state LiveData. Mediator LiveData derive the active service, the time slot and the
 * summary text, and route either the current user's or the patient's inputs into the validators
 * that drive error texts and canContinueLiveData. restoreState does one-time setup: autofill,
 * filling from an edited appointment, or restoring the pending data written by
 * saveCurrentDataAsPendingDoctorAppointment. The pay-with-bonus flag is rechecked whenever loyalty
 * availability, the service or a promo code check changes.
 */
package io.devlight.appointment.doctor.create

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.Transformations
import io.devlight.appointment.R
import io.devlight.core.common.extension.UtcCalendar
import io.devlight.core.common.extension.clearTime
import io.devlight.core.common.extension.fromLocalToUtc
import io.devlight.core.common.extension.fromUtcToLocal
import io.devlight.core.common.extension.getNonNull
import io.devlight.core.common.extension.isNullOrFalse
import io.devlight.core.common.extension.isTrue
import io.devlight.core.kodein.Tag
import io.devlight.core.platform.connectivity.ConnectivityInfoLiveData
import io.devlight.core.platform.extension.asLiveData
import io.devlight.core.platform.extension.isSameDay
import io.devlight.core.platform.extension.mediatorLiveData
import io.devlight.core.platform.extension.showToastSimple
import io.devlight.core.platform.mapper.UserModelMapper
import io.devlight.core.platform.mapper.appointment.request.doctor.DoctorAppointmentRequestModelMapper
import io.devlight.core.platform.mapper.appointment.response.doctor.DoctorAppointmentModelMapper
import io.devlight.core.platform.mapper.doctor.TimeSlotModelMapper
import io.devlight.core.platform.resource.loading.ActiveLoadingState
import io.devlight.core.platform.resource.request.AppointmentCreateCheckPromoCodeLaunchRequest
import io.devlight.core.platform.resource.request.AppointmentCreateLaunchRequest
import io.devlight.core.platform.resource.request.AppointmentLaunchRequest
import io.devlight.core.platform.resource.request.AppointmentPostponeLaunchRequest
import io.devlight.core.platform.resource.request.AppointmentRecurrentLaunchRequest
import io.devlight.core.platform.validator.email.EmailValidator
import io.devlight.core.platform.validator.phone.PhoneValidator
import io.devlight.core.platform.validator.user.UserInfoFieldValidator
import io.devlight.data.repository.DoctorAppointmentRepository
import io.devlight.data.repository.LoyaltyRepository
import io.devlight.data.repository.UserRepository
import io.devlight.data.repository.model.appointment.create.DoctorAppointmentCreateDataRepoModel
import io.devlight.data.repository.model.appointment.create.DoctorAppointmentUserDataRepoModel
import io.devlight.data.repository.model.appointment.response.doctor.DoctorAppointmentRepoModel
import io.devlight.model.TimeSlotModel
import io.devlight.model.appointment.request.doctor.DoctorAppointmentRequestModel
import io.devlight.model.appointment.response.AppointmentServiceModel
import io.devlight.model.appointment.response.doctor.DoctorAppointmentModel
import io.devlight.model.doctor.DoctorClinicModel
import io.devlight.model.doctor.DoctorClinicServiceModel
import io.devlight.model.doctor.DoctorDetailModel
import io.devlight.navigation.DatePickerNavigable
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext

/**
 * The validators without val are only read while the property initializers build their LiveData,
 * and they are not kept as fields.
 */
class DoctorAppointmentCreateViewModel(
    //Only view state
    internal val context: Context,
    @Tag(tag = "DATE_FORMAT_DD_MMMM")
    internal val dayMonthFormatter: SimpleDateFormat,
    // Dependency injection
    //Repositories
    internal val userRepository: UserRepository,
    internal val appointmentRepository: DoctorAppointmentRepository,
    //Mappers
    internal val userMapper: UserModelMapper,
    internal val appointmentRequestModelMapper: DoctorAppointmentRequestModelMapper,
    internal val appointmentModelMapper: DoctorAppointmentModelMapper,
    //Validators
    internal val phoneValidator: PhoneValidator,
    internal val loyaltyRepository: LoyaltyRepository,
    private val timeSlotModelMapper: TimeSlotModelMapper,
    nameValidator: UserInfoFieldValidator,
    surnameValidator: UserInfoFieldValidator,
    patronymicValidator: UserInfoFieldValidator,
    emailValidator: EmailValidator,
    // Components interfaces
    private val datePickNavigable: DatePickerNavigable,
    // BaseViewModel
    connectivityInfoLiveData: ConnectivityInfoLiveData
) : BaseAppointmentCreateViewModel(
    connectivityInfoLiveData = connectivityInfoLiveData
) {
    /**
     * Filled from the server response in configureAppointmentResponse and cleared at the start of
     * handleActionClick, so it only holds the text of the latest request.
     */
    var message: String? = null

    /**
     * Class intersection of non-digits and not-plus, so every character except digits and "+" is
     * removed; for example "+38 (0) 12-3" becomes "+38012 3" without the space, i.e. "+380123".
     */
    private val regex = "[\\D&&[^+]]".toRegex()
    /**
     * Unlike regex, this also strips "+", leaving digits only.
     */
    private val nonDigitRegex = "\\D+".toRegex()

    internal val phoneDigitPrefix = "380"

    /**
     * Read and cleared inside restoreState, so its observers and autofill are set up once per
     * instance state rather than on every restore.
     */
    private var isFirstTime by instanceState(true)

    val isUserAvailableLiveData: LiveData<Boolean> = userRepository.observeIsUserAvailable().asLiveData()

    /**
     * When non-null, the screen edits an existing appointment, and handleActionClick postpones or
     * repeats it instead of creating one.
     */
    val appointment by instanceState<DoctorAppointmentModel?>(null, "EXTRA_KEY_DOCTOR_APPOINTMENT_CREATE_MODEL")
    val isPostponeAppointment by instanceState<Boolean?>(null, "EXTRA_KEY_APPOINTMENT_CREATE_IS_POSTPONE")
    /**
     * True when the screen is reopened after sign-in; restoreState then skips autofill and reloads
     * the pending data.
     */
    private val isReturnAsAuthorizedUser by instanceState(
        false,
        "EXTRA_KEY_DOCTOR_APPOINTMENT_CREATE_IS_RETURN_AS_AUTHORIZED_USER"
    )

    val doctorLiveData by instanceStateLiveData(
        DoctorDetailModel(),
        "EXTRA_KEY_DOCTOR_APPOINTMENT_CREATE_DOCTOR"
    )
    val clinicLiveData by instanceStateLiveData<DoctorClinicModel?>(
        null,
        "EXTRA_KEY_DOCTOR_APPOINTMENT_CREATE_CLINIC"
    )
    internal val innerServiceLiveData by instanceStateLiveData<DoctorClinicServiceModel?>(
        null,
        "EXTRA_KEY_DOCTOR_APPOINTMENT_CREATE_SERVICE"
    )
    /**
     * An explicit choice wins; otherwise the first service of the clinic. For example, with no
     * choice and clinic services [A, B], the value is A. It stays null when the clinic or its
     * services are missing.
     */
    val serviceLiveData: LiveData<DoctorClinicServiceModel> = mediatorLiveData {
        val update = Observer<Any?> {
            value = innerServiceLiveData.value ?: clinicLiveData.value?.services?.firstOrNull()
        }
        addSource(innerServiceLiveData, update)
        addSource(clinicLiveData, update)
    }
    /**
     * Defaults to the current moment shifted from local time to UTC, matching the UTC calendar
     * that appointmentFilter uses.
     */
    val utcDateLiveData by instanceStateLiveData(
        Date().fromLocalToUtc(),
        "EXTRA_KEY_DOCTOR_APPOINTMENT_CREATE_DATE"
    )
    internal val innerTimeSlotLiveData by instanceStateLiveData<TimeSlotModel?>(
        null,
        "EXTRA_KEY_DOCTOR_APPOINTMENT_CREATE_HOUR"
    )
    /**
     * The value is always the inner slot; the date is a source only so that observers get a fresh
     * emission when the date changes.
     */
    val timeSlotLiveData: LiveData<TimeSlotModel> = mediatorLiveData {
        val update = Observer<Any?> {
            value = innerTimeSlotLiveData.value
        }
        addSource(innerTimeSlotLiveData, update)
        addSource(utcDateLiveData, update)
    }

    // User choice
    val stepLiveData: LiveData<DoctorAppointmentCreateStep> by instanceStateLiveData(DoctorAppointmentCreateStep.MAIN_INFO)
    val isCurrentUserAppointmentLiveData by instanceStateLiveData(true)
    val isTacAgreementLiveData by instanceStateLiveData(false)
    /**
     * Holds the typed promo code; cancelPromoCode clears it, and restoreState can refill it from
     * pending data.
     */
    val promoCodeInputLiveData by instanceStateLiveData("")
    val commentInputLiveData by instanceStateLiveData("")

    /**
     * The current user's fields and the patient's fields are kept apart, so switching
     * isCurrentUserAppointmentLiveData swaps which set the mediators below expose without losing
     * either.
     */
    internal val phoneInputLiveData by instanceStateLiveData<CharSequence>("")
    internal val phonePatientInputLiveData by instanceStateLiveData("")
    val phoneErrorTextLiveData: LiveData<CharSequence?> = phoneValidator.errorTextLiveData

    internal val surnameInputLiveData by instanceStateLiveData("")
    internal val surnamePatientInputLiveData by instanceStateLiveData("")
    val surnameErrorTextLiveData: LiveData<CharSequence?> = surnameValidator.errorTextLiveData

    internal val nameInputLiveData by instanceStateLiveData("")
    internal val namePatientInputLiveData by instanceStateLiveData("")
    val nameErrorTextLiveData: LiveData<CharSequence?> = nameValidator.errorTextLiveData

    internal val patronymicInputLiveData by instanceStateLiveData("")
    internal val patronymicPatientInputLiveData by instanceStateLiveData("")
    val patronymicErrorTextLiveData: LiveData<CharSequence?> = patronymicValidator.errorTextLiveData

    internal val emailInputLiveData by instanceStateLiveData("")
    internal val emailPatientInputLiveData by instanceStateLiveData("")
    val emailErrorTextLiveData: LiveData<CharSequence?> = emailValidator.errorTextLiveData

    val isPromoCodeActivatedLiveData: LiveData<Boolean> by instanceStateLiveData(false)
    val promoTextAndIsErrorLiveData: LiveData<Pair<String, Boolean>> by instanceStateLiveData("" to false)
    /**
     * Enabled exactly when the promo input is non-empty.
     */
    val isPromoCodeActionButtonEnabledLiveData: LiveData<Boolean> =
        mediatorLiveData(IsPromoCodeActionButtonEnabledLiveData(this))
    val isPromoCodeTextEditableLiveData: LiveData<Boolean> = mediatorLiveData(IsPromoCodeTextEditableLiveData(this))

    /**
     * Becomes null when there is no date. The service name may be null and is passed to the string
     * resource as-is.
     */
    var selectedDateTextFormattedLiveData: LiveData<String> = object : MediatorLiveData<String>() {
        init {
            val update = Observer<Any?> {
                value = utcDateLiveData.value?.let {
                    dayMonthFormatter.format(
                        it
                    )
                }?.let { selectTime ->
                    context.getString(
                        R.string.doctorAppointmentCreateSelectedDateAppointmentHourAndService,
                        selectTime,
                        serviceLiveData.value?.name
                    )
                }
            }
            addSource(utcDateLiveData, update)
            addSource(serviceLiveData, update)
        }
    }

    /**
     * Each one feeds its validator with the current user's or the patient's input, so the error
     * texts and canContinueLiveData follow what is typed.
     */
    val phoneLiveData: LiveData<String> = Transformations.distinctUntilChanged(
        DoctorAppointmentCreateViewModelPhoneLiveData(this)
    )
    val surnameLiveData: LiveData<String?> = Transformations.distinctUntilChanged(
        DoctorAppointmentCreateViewModelSurnameLiveData(this, surnameValidator)
    )
    val nameLiveData: LiveData<String> = Transformations.distinctUntilChanged(NameLiveData(this, nameValidator))
    val patronymicLiveData: LiveData<String> =
        Transformations.distinctUntilChanged(PatronymicLiveData(this, patronymicValidator))
    val emailLiveData: LiveData<String> = Transformations.distinctUntilChanged(EmailLiveData(this, emailValidator))

    val isPayForServiceWithBonusLiveData: LiveData<Boolean> by instanceStateLiveData(false)

    /**
     * Null whenever the bonus model or its amount is null; setPayForServiceWithBonus treats null
     * as bonuses being unknown.
     */
    val availableBonusLiveData: LiveData<Int?> = loyaltyRepository
        .observeBonuses()
        .map { it?.availableBonus }
        .distinctUntilChanged()
        .asLiveData()
    val isLoyaltyAvailableLiveData: LiveData<Boolean> = loyaltyRepository
        .isLoyaltyAvailableFlow
        .distinctUntilChanged()
        .asLiveData()
    /**
     * True only when the user is available, loyalty is on and a bonus amount is known. Until
     * isUserAvailableLiveData first emits, the chain yields null and the value falls back to
     * false.
     */
    val isLoyaltyProgramAvailableForUserLiveData: LiveData<Boolean> = mediatorLiveData {
        val update = Observer<Any?> {
            value = isUserAvailableLiveData.value
                ?.and(isLoyaltyAvailableLiveData.value == true)
                ?.and(availableBonusLiveData.value != null)
                ?: false
        }
        addSource(isUserAvailableLiveData, update)
        addSource(isLoyaltyAvailableLiveData, update)
        addSource(availableBonusLiveData, update)
    }

    /**
     * Built after every field mediator, so the validators it reads are already fed.
     */
    val canContinueLiveData: LiveData<Boolean> = Transformations.distinctUntilChanged(
        CanContinueLiveData(this, nameValidator, surnameValidator, patronymicValidator, emailValidator)
    )

    var createdAppointment by instanceState<DoctorAppointmentModel?>(null)

    /**
     * Set from the create response; tells the screen an SMS code must confirm the booking.
     */
    var shouldConfirmSms by instanceState(false)

    /**
     * Takes the Triple returned by createAppointment. createdAppointment is only replaced when the
     * server returned an appointment, while message is overwritten even with null.
     */
    internal val configureAppointmentResponse: (Triple<Boolean, DoctorAppointmentRepoModel?, String?>) -> Unit =
        { (isSmsConfirmRequired, createdRepoAppointment, responseMessage) ->
            shouldConfirmSms = isSmsConfirmRequired
            createdRepoAppointment?.let { createdAppointment = appointmentModelMapper.mapFrom(it) }
            message = responseMessage
        }

    /**
     * Keeps the bonus choice consistent: if loyalty becomes unavailable, an enabled flag is
     * re-evaluated and switched off when it can no longer be paid.
     */
    init {
        isLoyaltyProgramAvailableForUserLiveData.observeDisposing {
            invalidateCanPayWithBonus()
        }
    }

    fun setStep(step: DoctorAppointmentCreateStep) {
        stepLiveData.value(step)
    }

    /**
     * Also used by handleActionClick to tell whether the form is still at its first step.
     */
    fun canStepBack() = stepLiveData.value != DoctorAppointmentCreateStep.MAIN_INFO
    /**
     * Normalizes the input, then routes it to the current user's or the patient's field. A null
     * flag drops the input.
     */
    fun setPhone(phone: String) {
        val prepareString = modifyPhoneInputBeforeValidation(phone)
        when (isCurrentUserAppointmentLiveData.value) {
            true -> phoneInputLiveData.value(prepareString)
            false -> phonePatientInputLiveData.value(prepareString)
            else -> Unit
        }
    }

    fun setService(service: DoctorClinicServiceModel) {
        innerServiceLiveData.value = service
    }

    fun setSurname(surname: String) {
        when (isCurrentUserAppointmentLiveData.value) {
            true -> surnameInputLiveData.value(surname)
            false -> surnamePatientInputLiveData.value(surname)
            else -> Unit
        }
    }

    fun setName(name: String) {
        when (isCurrentUserAppointmentLiveData.value) {
            true -> nameInputLiveData.value(name)
            false -> namePatientInputLiveData.value(name)
            else -> Unit
        }
    }

    fun setPatronymic(patronymic: String) {
        when (isCurrentUserAppointmentLiveData.value) {
            true -> patronymicInputLiveData.value(patronymic)
            false -> patronymicPatientInputLiveData.value(patronymic)
            else -> Unit
        }
    }

    /**
     * Returns null (after a toast) when bonuses are unknown. Otherwise it returns whether the
     * request was honoured: turning off always succeeds, and turning on succeeds only if bonus >=
     * price >= 1 and the user is available. For example, bonus 500 and price 400 gives true; price
     * 0 gives false and the flag stays off.
     */
    fun setPayForServiceWithBonus(enable: Boolean): Boolean? {
        val canPayWithBonuses = if (availableBonusLiveData.value == null) {
            showToastSimple { textResId = R.string.doctorAppointmentCreateViewModelToast }
            return null
        } else {
            val bonusAmount = availableBonusLiveData.value ?: 0
            val servicePrice = serviceLiveData.value?.price ?: 0L

            bonusAmount >= servicePrice && servicePrice >= 1 && isUserAvailableLiveData.value.isTrue()
        }
        isPayForServiceWithBonusLiveData.value(enable && canPayWithBonuses)
        // For a refused enable, this returns false while the flag has already been written as
        // false above.
        return !enable || canPayWithBonuses
    }

    /**
     * Saves nothing when the doctor has no id, because of the return inside the argument list. The
     * user data comes from the routed mediators, so it holds whichever person is currently
     * selected.
     */
    fun saveCurrentDataAsPendingDoctorAppointment() {
        appointmentRepository.setPendingDoctorAppointmentCreateData(
            DoctorAppointmentCreateDataRepoModel(
                date = utcDateLiveData.value ?: Date().fromLocalToUtc(),
                doctorId = doctorLiveData.value?.id ?: return,
                clinicId = clinicLiveData.value?.id,
                serviceId = serviceLiveData.value?.id,
                timeSlot = timeSlotLiveData.value?.let(timeSlotModelMapper::mapTo),
                promoCode = promoCodeInputLiveData.value,
                isPromoCodeApplied = isPromoCodeActivatedLiveData.value.isTrue(),
                comment = commentInputLiveData.value,
                userData = DoctorAppointmentUserDataRepoModel(
                    phone = phoneLiveData.value,
                    name = nameLiveData.value,
                    surname = surnameLiveData.value,
                    patronymic = patronymicLiveData.value,
                    email = emailLiveData.value
                )
            )
        )
    }

    /**
     * Re-applies the current choice. An enabled flag that is no longer affordable turns off, and a
     * null or false flag does nothing.
     */
    internal fun invalidateCanPayWithBonus() {
        isPayForServiceWithBonusLiveData.value?.takeIf { it }?.let {
            setPayForServiceWithBonus(enable = it)
        }
    }

    fun setEmail(email: String) {
        when (isCurrentUserAppointmentLiveData.value) {
            true -> emailInputLiveData.value(email)
            false -> emailPatientInputLiveData.value(email)
            else -> Unit
        }
    }

    // 12 digits without "+" get the "+" prefix, 9 digits get the country code prefix
    internal fun modifyPhoneInputBeforeValidation(input: String): String {
        // With digits and "+" kept: "123456789" (9 digits) becomes "380123456789"; "380123456789"
        // (12 digits, no "+") becomes "+380123456789". Any other length, or a 9-digit string
        // already starting with the prefix, is returned unchanged.
        return input.getNonNull().replace(regex, "").run {
            return@run when {
                length == 12 && startsWith(
                    "+",
                    ignoreCase = false
                ).not() -> "+$this"
                length == 9 && startsWith(
                    phoneDigitPrefix,
                    ignoreCase = false
                ).not() -> phoneDigitPrefix + this
                else -> this
            }
        }
    }

    /**
     * The request carries the phone as bare digits, so "+380123456789" is sent as "380123456789".
     */
    private fun modifyPhoneInputBeforeConfirmation(input: String): CharSequence {
        return input.getNonNull().replace(nonDigitRegex, "")
    }

    /**
     * Routing: no appointment at MAIN_INFO moves to PERSONAL_INFO; no appointment at a later step
     * creates one; an existing appointment is postponed when isPostponeAppointment is true and
     * made recurrent when it is false or null.
     */
    fun handleActionClick() {
        launchRequest {
            message = null
        }
        when (appointment) {
            null -> when (canStepBack()) {
                false -> setStep(DoctorAppointmentCreateStep.PERSONAL_INFO)
                true -> createAppoint()
            }
            else -> {
                when (isPostponeAppointment) {
                    true -> postponeAppointment()
                    else -> recurrentAppointment()
                }
            }
        }
    }

    /**
     * While a check is running, it only shows a toast. Otherwise it resets the status text, the
     * activation flag and the input together, so IsPromoCodeTextEditableLiveData makes the field
     * editable again.
     */
    fun cancelPromoCode() {
        when (isRequestJobActive(AppointmentCreateCheckPromoCodeLaunchRequest)) {
            true -> showToastSimple { textResId = R.string.doctorAppointmentCreateViewModelCancelToast }
            else -> {
                cancelRequestJobIfActive(
                    AppointmentCreateCheckPromoCodeLaunchRequest
                )
                promoTextAndIsErrorLiveData.value("" to false)
                isPromoCodeActivatedLiveData.value(false)
                promoCodeInputLiveData.value("")
            }
        }
    }

    /**
     * Runs under its own request key so isRequestJobActive and the loading state can recognise it;
     * a new call while one is running goes through the default vetoable, which shows a toast.
     */
    fun checkPromoCode() {
        launchRequest(
            launchRequest = AppointmentCreateCheckPromoCodeLaunchRequest,
            replaceableJobVetoable = DEFAULT_CANCEL_ACTIVE_JOB_VETOABLE_WITH_TOAST
        ) {
            CheckPromoCodeAction(this@DoctorAppointmentCreateViewModel)()
            // Hops to Main because LiveData values must be set on the main thread; the bonus flag
            // is re-evaluated once the check has finished.
            withContext(Dispatchers.Main) { invalidateCanPayWithBonus() }
        }
    }

    private fun postponeAppointment() {
        launchRequest(launchRequest = AppointmentPostponeLaunchRequest) {
            postponeAppointmentRequest()
        }
    }

    private fun recurrentAppointment() {
        launchRequest(launchRequest = AppointmentRecurrentLaunchRequest) {
            recurrentAppointmentRequest()
        }
    }

    /**
     * A missing doctor id is sent as -1. The request body is the snapshot that appointmentFilter
     * builds at the moment of the call.
     */
    private fun createAppoint() {
        launchRequest(launchRequest = AppointmentCreateLaunchRequest) {
            appointmentRepository
                .createAppointment(
                    doctorId = doctorLiveData.value?.id ?: -1L,
                    appointment = appointmentRequestModelMapper.mapTo(appointmentFilter)
                )
                .also {
                    configureAppointmentResponse(it)
                }
            // A guest's booking waits for its SMS code, and a guest has no visits to list
            if (userRepository.isAuthorized()) handleFirstAppointment()
        }
    }

    /**
     * Only while the repository still reports a first appointment: it loads the first page of up
     * to five appointments and stores whether that list is empty, so the flag turns false once a
     * visit exists.
     */
    private suspend fun handleFirstAppointment() {
        if (userRepository.isFirstAppointment()) {
            userRepository
                .saveIsFirstAppointment(
                    appointmentModelMapper.mapFrom(
                        appointmentRepository.getAppointments(page = 1, perPage = 5).appointments
                    ).isEmpty()
                )
        }
    }

    /**
     * Recomputed on every read, so it always reflects the current LiveData values.
     */
    internal val appointmentFilter get() = DoctorAppointmentRequestModel(
        clinicLiveData.value?.id ?: -1L,
        timeSlotLiveData.value,
        UtcCalendar.getInstance().let {
            it.time = utcDateLiveData.value ?: Date()
            // With a slot: the chosen day is kept, clearTime zeroes the time fields, and the
            // slot's hour and minute are set in the UTC calendar. For example, slot 14:30 gives
            // that day at 14:30:00.
            timeSlotLiveData.value?.also { timeSlot ->
                it.clearTime()
                it.set(Calendar.HOUR_OF_DAY, timeSlot.hourInt)
                it.set(Calendar.MINUTE, timeSlot.minuteInt)
            } ?: run {
                // Without a slot and with the date on today, the time is replaced with the current
                // moment shifted from UTC to local.
                if (it.time.isSameDay()) {
                    it.time = Date().fromUtcToLocal()
                }
            }
            it.time
        },
        promoCodeInputLiveData.value,
        commentInputLiveData.value,
        serviceLiveData.value?.let { AppointmentServiceModel(it.id, it.name, it.price, it.isPriceFrom) }
            ?: AppointmentServiceModel(),
        phoneValidator.inputLiveData.value.getNonNull()
            .let(::modifyPhoneInputBeforeConfirmation).getNonNull(),
        nameLiveData.value,
        surnameLiveData.value,
        patronymicLiveData.value,
        emailLiveData.value,
        isCurrentUserAppointmentLiveData.value.isNullOrFalse(),
        isPayForServiceWithBonusLiveData.value ?: false
    )

    fun isFirstOrder() = userRepository.isFirstAppointment()
    override fun restoreState(savedInstanceState: Bundle?, savableViewTag: String?) {
        super.restoreState(savedInstanceState, savableViewTag)
        // The lock and the isFirstTime check make the setup below run once, even if restoreState
        // is called again.
        synchronized(this) {
            if (isFirstTime) {
                isFirstTime = false
                // Rechecks the bonus flag every time the service, and with it the price, changes.
                mediatorLiveData<Unit> {
                    addSource(serviceLiveData) {
                        invalidateCanPayWithBonus()
                    }
                }.observeDisposing()
                when (val appointment = appointment) {
                    null -> {
                        if (isReturnAsAuthorizedUser.not()) {
                            launchRequest {
                                restoreUserProfile()
                            }
                            tryAutoFillClinicAndServiceData()
                        }
                    }
                    else -> {
                        // Must come before the setters below, because they route by this flag;
                        // with the flag set later, the patient's data would land in the wrong
                        // fields.
                        isCurrentUserAppointmentLiveData.value = !appointment.isOtherPerson
                        setPhone(
                            modifyPhoneInputBeforeValidation(
                                appointment.patient.phone.getNonNull()
                            )
                        )
                        setName(appointment.patient.name.getNonNull())
                        setSurname(appointment.patient.surname.getNonNull())
                        setPatronymic(appointment.patient.patronymic.getNonNull())
                        // One-shot observer: on its first callback it detaches itself and then
                        // writes the appointment's comment, so the value is applied once the
                        // LiveData first delivers, and later edits are not overwritten.
                        commentInputLiveData.observeForever(object : Observer<String> {
                            override fun onChanged(comment: String?) {
                                commentInputLiveData.removeObserver(this)
                                commentInputLiveData.value = appointment.comment.getNonNull()
                            }
                        })
                        if (isReturnAsAuthorizedUser.not()) tryAutoFillClinicAndServiceData()
                    }
                }
                // Pending data is consumed once. The promo code is rechecked only if it had been
                // applied, and the stored record is removed even when none was found.
                if (isReturnAsAuthorizedUser) {
                    appointmentRepository.getPendingDoctorAppointmentCreateData()?.let {
                        promoCodeInputLiveData.value(it.promoCode)
                        // Also a one-shot observer: the check starts once the activation flag
                        // first delivers, after which the promo code set above is in place.
                        isPromoCodeActivatedLiveData.observeForever(object : Observer<Boolean> {
                            override fun onChanged(status: Boolean?) {
                                isPromoCodeActivatedLiveData.removeObserver(this)
                                if (it.isPromoCodeApplied) {
                                    checkPromoCode()
                                }
                            }
                        })
                        commentInputLiveData.observeForever(object : Observer<String> {
                            override fun onChanged(comment: String?) {
                                commentInputLiveData.removeObserver(this)
                                commentInputLiveData.value = it.comment.getNonNull()
                            }
                        })
                        it.userData?.let { user ->
                            setPhone(modifyPhoneInputBeforeValidation(user.phone.getNonNull()))
                            setName(user.name.getNonNull())
                            setSurname(user.surname.getNonNull())
                            setPatronymic(user.patronymic.getNonNull())
                            setEmail(user.email.getNonNull())
                        }
                    }
                    appointmentRepository.removePendingDoctorAppointmentCreateData()
                }
            }
        }
    }

    /**
     * Without a doctor it does nothing. Otherwise it picks the first clinic, and then that
     * clinic's first service, only where nothing was chosen. It stores the service explicitly, so
     * it is saved in instance state rather than only derived by serviceLiveData.
     */
    private fun tryAutoFillClinicAndServiceData() {
        val doctor = doctorLiveData.value ?: return

        if (clinicLiveData.value == null) {
            clinicLiveData.value = doctor.clinics.firstOrNull()
        }

        if (innerServiceLiveData.value == null) {
            val anyServicesToPick = clinicLiveData.value?.services?.isNotEmpty()
            if (anyServicesToPick.isTrue()) {
                innerServiceLiveData.value = clinicLiveData.value?.services?.firstOrNull()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Both the date and the slot are needed; if the picker result lacks either, the current
        // choice is kept.
        datePickNavigable.parseDoctorAppointmentDatePicker(
            requestCode, resultCode, data
        ).let { (utcDate, timeSlot) ->
            if (utcDate != null && timeSlot != null) {
                utcDateLiveData.value = utcDate
                innerTimeSlotLiveData.value = timeSlot
            }
        }
    }

    /**
     * The routing pattern below is repeated for name and patronymic. Any source change re-reads
     * the flag, and a null flag yields "". The validator gets the text before this LiveData emits,
     * so validator-based checks see it first.
     */
    private class EmailLiveData(
        private val viewModel: DoctorAppointmentCreateViewModel,
        private val emailValidator: EmailValidator
    ) : MediatorLiveData<String>() {
        init {
            this.addSource(
                viewModel.isCurrentUserAppointmentLiveData,
                ::onCurrentUserChanged
            )
            this.addSource(viewModel.emailInputLiveData, ::onEmailInputChanged)
            this.addSource(viewModel.emailPatientInputLiveData, ::onEmailPatientInputChanged)
        }

        private fun onCurrentUserChanged(isCurrentUserAppointment: Boolean?) = invalidate()
        private fun onEmailInputChanged(email: String?) = invalidate()
        private fun onEmailPatientInputChanged(email: String?) = invalidate()

        private fun invalidate() {
            val email = when (viewModel.isCurrentUserAppointmentLiveData.value) {
                true -> viewModel.emailInputLiveData.value.getNonNull()
                false -> viewModel.emailPatientInputLiveData.value.getNonNull()
                else -> ""
            }
            emailValidator.inputLiveData.value = email
            this.value = email
        }
    }

    /**
     * Same routing for the name: the current user's name when the flag is true, the patient's when
     * false, and "" when null.
     */
    private class NameLiveData(
        private val viewModel: DoctorAppointmentCreateViewModel,
        private val nameValidator: UserInfoFieldValidator
    ) : MediatorLiveData<String>() {
        init {
            this.addSource(
                viewModel.isCurrentUserAppointmentLiveData,
                ::onCurrentUserChanged
            )
            this.addSource(viewModel.nameInputLiveData, ::onNameInputChanged)
            this.addSource(viewModel.namePatientInputLiveData, ::onNamePatientInputChanged)
        }

        private fun onCurrentUserChanged(isCurrentUserAppointment: Boolean?) = invalidate()
        private fun onNameInputChanged(name: String?) = invalidate()
        private fun onNamePatientInputChanged(name: String?) = invalidate()

        private fun invalidate() {
            val name = when (viewModel.isCurrentUserAppointmentLiveData.value) {
                true -> viewModel.nameInputLiveData.value.getNonNull()
                false -> viewModel.namePatientInputLiveData.value.getNonNull()
                else -> ""
            }
            nameValidator.inputLiveData.value = name
            this.value = name
        }
    }

    /**
     * Same routing for the patronymic.
     */
    private class PatronymicLiveData(
        private val viewModel: DoctorAppointmentCreateViewModel,
        private val patronymicValidator: UserInfoFieldValidator
    ) : MediatorLiveData<String>() {

        init {
            this.addSource(
                viewModel.isCurrentUserAppointmentLiveData,
                ::onCurrentUserChanged
            )
            this.addSource(viewModel.patronymicInputLiveData, ::onPatronymicInputChanged)
            this.addSource(viewModel.patronymicPatientInputLiveData, ::onPatronymicPatientInputChanged)
        }

        private fun onCurrentUserChanged(isCurrentUserAppointment: Boolean?) = invalidate()
        private fun onPatronymicInputChanged(patronymic: String?) = invalidate()
        private fun onPatronymicPatientInputChanged(patronymic: String?) = invalidate()

        private fun invalidate() {
            val patronymic = when (viewModel.isCurrentUserAppointmentLiveData.value) {
                true -> viewModel.patronymicInputLiveData.value.getNonNull()
                false -> viewModel.patronymicPatientInputLiveData.value.getNonNull()
                else -> ""
            }
            patronymicValidator.inputLiveData.value = patronymic
            this.value = patronymic
        }
    }

    /**
     * Becomes true when both loyalty and the user are available, and recomputes when either
     * changes. It writes only on change, so observers get no repeated equal values.
     */
    private class IsLoyaltyProgramAvailableForUserLiveData(
        private val viewModel: DoctorAppointmentCreateViewModel
    ) : (MediatorLiveData<Boolean>) -> Unit {

        override fun invoke(mediatorLiveData: MediatorLiveData<Boolean>) {
            mediatorLiveData.addSource(viewModel.isUserAvailableLiveData) {
                invalidate(viewModel, mediatorLiveData)
            }
            mediatorLiveData.addSource(viewModel.isLoyaltyAvailableLiveData) {
                invalidate(viewModel, mediatorLiveData)
            }
            invalidate(viewModel, mediatorLiveData)
        }

        private fun invalidate(
            viewModel: DoctorAppointmentCreateViewModel,
            mediatorLiveData: MediatorLiveData<Boolean>
        ) {
            val viewEnabled = (viewModel.isLoyaltyAvailableLiveData.value.isTrue()
                    && viewModel.isUserAvailableLiveData.value.isTrue())
            if (mediatorLiveData.value != viewEnabled) {
                mediatorLiveData.value = viewEnabled
            }
        }
    }

    /**
     * Writes only when the enabled state flips, so typing more characters does not cause repeated
     * emissions.
     */
    private class IsPromoCodeActionButtonEnabledLiveData(
        private val viewModel: DoctorAppointmentCreateViewModel
    ) : (MediatorLiveData<Boolean>) -> Unit {

        override fun invoke(mediatorLiveData: MediatorLiveData<Boolean>) {
            mediatorLiveData.addSource(viewModel.promoCodeInputLiveData) {
                invalidateButtonEnabled(viewModel, mediatorLiveData)
            }
            invalidateButtonEnabled(viewModel, mediatorLiveData)
        }

        private fun invalidateButtonEnabled(
            viewModel: DoctorAppointmentCreateViewModel,
            mediatorLiveData: MediatorLiveData<Boolean>
        ) {
            val enabled = !viewModel.promoCodeInputLiveData.value.isNullOrEmpty()
            if (mediatorLiveData.value != enabled) {
                mediatorLiveData.value = enabled
            }
        }
    }

    private class IsPromoCodeTextEditableLiveData(
        private val viewModel: DoctorAppointmentCreateViewModel
    ) : (MediatorLiveData<Boolean>) -> Unit {

        override fun invoke(mediatorLiveData: MediatorLiveData<Boolean>) {
            mediatorLiveData.addSource(viewModel.isPromoCodeActivatedLiveData) {
                invalidateEditable(viewModel, mediatorLiveData)
            }
            // Listening to the loading state locks the field while a promo code check request is
            // active and unlocks it when that request ends.
            mediatorLiveData.addSource(viewModel.loadingLiveData) {
                invalidateEditable(viewModel, mediatorLiveData)
            }
            invalidateEditable(viewModel, mediatorLiveData)
        }

        private fun invalidateEditable(
            viewModel: DoctorAppointmentCreateViewModel,
            mediatorLiveData: MediatorLiveData<Boolean>
        ) {
            // Not editable once activated or while a promo code check is running
            val editable = viewModel.isPromoCodeActivatedLiveData.value.isNullOrFalse()
                    && (viewModel.loadingLiveData.value?.request != AppointmentCreateCheckPromoCodeLaunchRequest
                    || viewModel.loadingLiveData.value !is ActiveLoadingState)

            if (mediatorLiveData.value != editable) {
                mediatorLiveData.value = editable
            }
        }
    }
}
