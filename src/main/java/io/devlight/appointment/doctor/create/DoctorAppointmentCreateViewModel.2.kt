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
import io.devlight.core.platform.base.BaseViewModel
import io.devlight.core.platform.connectivity.ConnectivityInfoLiveData
import io.devlight.core.platform.extension.asLiveData
import io.devlight.core.platform.extension.isSameDay
import io.devlight.core.platform.extension.mediatorLiveData
import io.devlight.core.platform.extension.showToastSimple
import io.devlight.core.platform.mapper.UserModelMapper
import io.devlight.core.platform.mapper.appointment.request.doctor.DoctorAppointmentRequestModelMapper
import io.devlight.core.platform.mapper.appointment.response.doctor.DoctorAppointmentModelMapper
import io.devlight.core.platform.mapper.doctor.TimeSlotModelMapper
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
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

class DoctorAppointmentCreateViewModel(
    //Only view state
    private val context: Context,
    @Tag(tag = "DATE_FORMAT_DD_MMMM")
    private val dayMonthFormatter: SimpleDateFormat,
    // Dependency injection
    //Repositories
    private val userRepository: UserRepository,
    private val appointmentRepository: DoctorAppointmentRepository,
    //Mappers
    private val userMapper: UserModelMapper,
    private val appointmentRequestModelMapper: DoctorAppointmentRequestModelMapper,
    private val appointmentModelMapper: DoctorAppointmentModelMapper,
    //Validators
    private val phoneValidator: PhoneValidator,
    private val loyaltyRepository: LoyaltyRepository,
    private val timeSlotModelMapper: TimeSlotModelMapper,
    nameValidator: UserInfoFieldValidator,
    surnameValidator: UserInfoFieldValidator,
    patronymicValidator: UserInfoFieldValidator,
    emailValidator: EmailValidator,
    // Components interfaces
    private val datePickNavigable: DatePickerNavigable,
    // BaseViewModel
    connectivityInfoLiveData: ConnectivityInfoLiveData
) : BaseViewModel<AppointmentLaunchRequest>(
    connectivityInfoLiveData = connectivityInfoLiveData
) {
    var message: String? = null

    /**
     * Removes every character that is neither a digit nor '+', so "+38 (050) 123-45-67" becomes
     * "+380501234567". A leading '+' survives, which the length checks below rely on.
     */
    private val regex = "[\\D&&[^+]]".toRegex()
    /**
     * Unlike `regex`, this also strips '+', so only bare digits reach the request.
     */
    private val nonDigitRegex = "\\D+".toRegex()

    private val phoneDigitPrefix = "380"

    /**
     * Kept in instance state so the one-time setup in restoreState is not repeated when the state
     * is restored again.
     */
    private var isFirstTime by instanceState(true)

    val isUserAvailableLiveData: LiveData<Boolean> = userRepository.observeIsUserAvailable().asLiveData()

    val appointment by instanceState<DoctorAppointmentModel?>(null, "EXTRA_KEY_DOCTOR_APPOINTMENT_CREATE_MODEL")
    val isPostponeAppointment by instanceState<Boolean?>(null, "EXTRA_KEY_APPOINTMENT_CREATE_IS_POSTPONE")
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
    private val innerServiceLiveData by instanceStateLiveData<DoctorClinicServiceModel?>(
        null,
        "EXTRA_KEY_DOCTOR_APPOINTMENT_CREATE_SERVICE"
    )
    /**
     * Falls back to the clinic's first service until one is picked explicitly. It stays null when
     * the clinic is null or has no services.
     */
    val serviceLiveData: LiveData<DoctorClinicServiceModel> = mediatorLiveData {
        val update = Observer<Any?> {
            value = innerServiceLiveData.value ?: clinicLiveData.value?.services?.firstOrNull()
        }
        addSource(innerServiceLiveData, update)
        addSource(clinicLiveData, update)
    }
    val utcDateLiveData by instanceStateLiveData(
        Date().fromLocalToUtc(),
        "EXTRA_KEY_DOCTOR_APPOINTMENT_CREATE_DATE"
    )
    private val innerTimeSlotLiveData by instanceStateLiveData<TimeSlotModel?>(
        null,
        "EXTRA_KEY_DOCTOR_APPOINTMENT_CREATE_HOUR"
    )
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
    val promoCodeInputLiveData by instanceStateLiveData("")
    val commentInputLiveData by instanceStateLiveData("")

    private val phoneInputLiveData by instanceStateLiveData<CharSequence>("")
    private val phonePatientInputLiveData by instanceStateLiveData("")
    val phoneErrorTextLiveData: LiveData<CharSequence> = phoneValidator.errorTextLiveData

    private val surnameInputLiveData by instanceStateLiveData("")
    private val surnamePatientInputLiveData by instanceStateLiveData("")
    val surnameErrorTextLiveData: LiveData<CharSequence> = surnameValidator.errorTextLiveData

    private val nameInputLiveData by instanceStateLiveData("")
    private val namePatientInputLiveData by instanceStateLiveData("")
    val nameErrorTextLiveData: LiveData<CharSequence> = nameValidator.errorTextLiveData

    private val patronymicInputLiveData by instanceStateLiveData("")
    private val patronymicPatientInputLiveData by instanceStateLiveData("")
    val patronymicErrorTextLiveData: LiveData<CharSequence> = patronymicValidator.errorTextLiveData

    private val emailInputLiveData by instanceStateLiveData("")
    private val emailPatientInputLiveData by instanceStateLiveData("")
    val emailErrorTextLiveData: LiveData<CharSequence> = emailValidator.errorTextLiveData

    val isPromoCodeActivatedLiveData: LiveData<Boolean> by instanceStateLiveData(false)
    val promoTextAndIsErrorLiveData: LiveData<Pair<String, Boolean>> by instanceStateLiveData("" to false)
    /**
     * Enabled only while promo text is entered, no request is running and no code is already
     * applied.
     */
    val isPromoCodeActionButtonEnabledLiveData: LiveData<Boolean> = mediatorLiveData {
        val update = Observer<Any?> {
            value = promoCodeInputLiveData.value?.isNotEmpty().isTrue()
                && isRequestActiveLiveData.value.isNullOrFalse()
                && isPromoCodeActivatedLiveData.value?.not().isTrue()
        }
        addSource(promoCodeInputLiveData, update)
        addSource(isRequestActiveLiveData, update)
        addSource(isPromoCodeActivatedLiveData, update)
    }
    val isPromoCodeTextEditableLiveData: LiveData<Boolean> = mediatorLiveData {
        val update = Observer<Any?> {
            value = isPromoCodeActivatedLiveData.value.isNullOrFalse() and isRequestActiveLiveData.value.isNullOrFalse()
        }
        addSource(isPromoCodeActivatedLiveData, update)
        addSource(isRequestActiveLiveData, update)
    }

    /**
     * Emits null while no date is set. With no service, the service name is passed as null to the
     * format string.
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
     * When isCurrentUserAppointmentLiveData is null, neither branch assigns, so the last value is
     * kept. distinctUntilChanged drops the repeats caused by the step and toggle sources.
     */
    val phoneLiveData: LiveData<String> = Transformations.distinctUntilChanged(
        object : MediatorLiveData<String>() {
            init {
                val update = Observer<Any?> {
                    when (isCurrentUserAppointmentLiveData.value) {
                        true -> value = phoneInputLiveData.value?.toString().getNonNull()
                        false -> value = phonePatientInputLiveData.value
                    }
                }
                addSource(stepLiveData, update)
                addSource(isCurrentUserAppointmentLiveData, update)
                addSource(phoneInputLiveData, update)
                addSource(phonePatientInputLiveData, update)
            }
        }
    )
    val surnameLiveData: LiveData<String> = Transformations.distinctUntilChanged(
        object : MediatorLiveData<String>() {
            init {
                val update = Observer<Any?> {
                    when (isCurrentUserAppointmentLiveData.value) {
                        true -> value = surnameInputLiveData.value.getNonNull()
                        false -> value = surnamePatientInputLiveData.value.getNonNull()
                    }
                }
                addSource(stepLiveData, update)
                addSource(isCurrentUserAppointmentLiveData, update)
                addSource(surnameInputLiveData, update)
                addSource(surnamePatientInputLiveData, update)
                addSource(surnameValidator.afterTextChangedLiveData, update)
            }
        }
    )
    val nameLiveData: LiveData<String> = Transformations.distinctUntilChanged(
        object : MediatorLiveData<String>() {
            init {
                val update = Observer<Any?> {
                    when (isCurrentUserAppointmentLiveData.value) {
                        true -> value = nameInputLiveData.value.getNonNull()
                        false -> value = namePatientInputLiveData.value.getNonNull()
                    }
                }
                addSource(stepLiveData, update)
                addSource(isCurrentUserAppointmentLiveData, update)
                addSource(nameInputLiveData, update)
                addSource(namePatientInputLiveData, update)
                addSource(nameValidator.afterTextChangedLiveData, update)
            }
        }
    )
    val patronymicLiveData: LiveData<String> = Transformations.distinctUntilChanged(
        object : MediatorLiveData<String>() {
            init {
                val update = Observer<Any?> {
                    when (isCurrentUserAppointmentLiveData.value) {
                        true -> value = patronymicInputLiveData.value.getNonNull()
                        false -> value = patronymicPatientInputLiveData.value.getNonNull()
                    }
                }
                addSource(stepLiveData, update)
                addSource(isCurrentUserAppointmentLiveData, update)
                addSource(patronymicInputLiveData, update)
                addSource(patronymicPatientInputLiveData, update)
                addSource(patronymicValidator.afterTextChangedLiveData, update)
            }
        }
    )
    val emailLiveData: LiveData<String> = Transformations.distinctUntilChanged(
        object : MediatorLiveData<String>() {
            init {
                val update = Observer<Any?> {
                    when (isCurrentUserAppointmentLiveData.value) {
                        true -> value = emailInputLiveData.value.getNonNull()
                        false -> value = emailPatientInputLiveData.value.getNonNull()
                    }
                }
                addSource(isCurrentUserAppointmentLiveData, update)
                addSource(emailInputLiveData, update)
                addSource(emailPatientInputLiveData, update)
                addSource(emailValidator.afterTextChangedLiveData, update)
            }
        }
    )

    val isPayForServiceWithBonusLiveData: LiveData<Boolean> by instanceStateLiveData(false)

    val availableBonusLiveData: LiveData<Int> = loyaltyRepository
        .observeBonuses()
        .map { it.availableBonus }
        .distinctUntilChanged()
        .asLiveData()
    val isLoyaltyAvailableLiveData: LiveData<Boolean> = loyaltyRepository
        .isLoyaltyAvailableFlow()
        .distinctUntilChanged()
        .asLiveData()
    /**
     * False until the user flag is known. It also needs loyalty switched on and a bonus value
     * loaded, even a zero one.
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

    val canContinueLiveData: LiveData<Boolean> = Transformations.distinctUntilChanged(
        object : MediatorLiveData<Boolean>() {
            init {
                val update = Observer<Any?> {
                    // Every field must be non-blank with no validator error, no request may be
                    // running, and only the PERSONAL_INFO step qualifies.
                    value = phoneLiveData.value?.isNotBlank().isTrue()
                        && surnameLiveData.value?.isNotBlank().isTrue()
                        && nameLiveData.value?.isNotBlank().isTrue()
                        && patronymicLiveData.value?.isNotBlank().isTrue()
                        && emailLiveData.value?.isNotBlank().isTrue()
                        && surnameValidator.errorTextLiveData.value.isNullOrEmpty()
                        && nameValidator.errorTextLiveData.value.isNullOrEmpty()
                        && patronymicValidator.errorTextLiveData.value.isNullOrEmpty()
                        && emailValidator.errorTextLiveData.value.isNullOrEmpty()
                        && isRequestActiveLiveData.value.isNullOrFalse()
                        && stepLiveData.value == DoctorAppointmentCreateStep.PERSONAL_INFO
                }
                addSource(phoneLiveData, update)
                addSource(surnameLiveData, update)
                addSource(nameLiveData, update)
                addSource(patronymicLiveData, update)
                addSource(emailLiveData, update)
                addSource(surnameValidator.errorTextLiveData, update)
                addSource(nameValidator.errorTextLiveData, update)
                addSource(patronymicValidator.errorTextLiveData, update)
                addSource(emailValidator.errorTextLiveData, update)
                addSource(isRequestActiveLiveData, update)
                addSource(stepLiveData, update)
            }
        }
    )

    var createdAppointment by instanceState<DoctorAppointmentModel?>(null)

    var shouldConfirmSms by instanceState(false)

    /**
     * The triple is (SMS confirmation required, created appointment, server message). It is shared
     * by the create, postpone and recurrent responses.
     */
    private val configureAppointmentResponse: (Triple<Boolean, DoctorAppointmentRepoModel, String>) -> Unit =
        { (isSmsConfirmRequired, createdRepoAppointment, responseMessage) ->
            shouldConfirmSms = isSmsConfirmRequired
            createdAppointment = appointmentModelMapper.mapFrom(createdRepoAppointment)
            message = responseMessage
        }

    /**
     * A change in loyalty availability can make an enabled bonus payment invalid, so the flag is
     * re-checked here.
     */
    init {
        isLoyaltyProgramAvailableForUserLiveData.observeDisposing {
            invalidateCanPayWithBonus()
        }
    }

    /**
     * The same step setter serves forward moves from handleActionClick and external calls.
     */
    fun setStep(step: DoctorAppointmentCreateStep) {
        stepLiveData.value(step)
    }

    fun canStepBack() = stepLiveData.value != DoctorAppointmentCreateStep.MAIN_INFO
    /**
     * Stores into the user or the patient field depending on the current toggle. The toggle must
     * be set before this is called.
     */
    fun setPhone(phone: String) {
        val prepareString = modifyPhoneInputBeforeValidation(phone)
        when (isCurrentUserAppointmentLiveData.value) {
            true -> phoneInputLiveData.value(prepareString)
            false -> phonePatientInputLiveData.value(prepareString)
        }
    }

    fun setService(service: DoctorClinicServiceModel) {
        innerServiceLiveData.value = service
    }

    fun setSurname(surname: String) {
        when (isCurrentUserAppointmentLiveData.value) {
            true -> surnameInputLiveData.value(surname)
            false -> surnamePatientInputLiveData.value(surname)
        }
    }

    fun setName(name: String) {
        when (isCurrentUserAppointmentLiveData.value) {
            true -> nameInputLiveData.value(name)
            false -> namePatientInputLiveData.value(name)
        }
    }

    fun setPatronymic(patronymic: String) {
        when (isCurrentUserAppointmentLiveData.value) {
            true -> patronymicInputLiveData.value(patronymic)
            false -> patronymicPatientInputLiveData.value(patronymic)
        }
    }

    /**
     * Returns null, with a toast, while bonuses are not loaded. Otherwise it returns whether the
     * request was honoured: disabling always succeeds. Enabling succeeds only if the bonus covers
     * a price of at least 1 and a user is available. Example: bonus 500, price 400 gives true;
     * price 0 gives false.
     */
    fun setPayForServiceWithBonus(enable: Boolean): Boolean? {
        val canPayWithBonuses = if (availableBonusLiveData.value == null) {
            showToastSimple { it.getString(R.string.doctorAppointmentCreateViewModelToast) }
            return null
        } else {
            val bonusAmount = availableBonusLiveData.value ?: 0
            val servicePrice = serviceLiveData.value?.price ?: 0L

            bonusAmount >= servicePrice && servicePrice >= 1 && isUserAvailableLiveData.value.isTrue()
        }
        // The stored flag is never true unless payment is currently possible.
        isPayForServiceWithBonusLiveData.value(enable && canPayWithBonuses)
        return !enable || canPayWithBonuses
    }

    /**
     * Without a doctor id the `return` inside the argument list exits before anything is saved.
     */
    fun saveCurrentDataAsPendingDoctorAppointment() {
        appointmentRepository.setPendingDoctorAppointmentCreateData(
            DoctorAppointmentCreateDataRepoModel(
                utcDate = utcDateLiveData.value ?: Date().fromLocalToUtc(),
                doctorId = doctorLiveData.value?.id ?: return,
                clinicId = clinicLiveData.value?.id,
                serviceId = serviceLiveData.value?.id,
                timeSlot = timeSlotLiveData.value?.let(timeSlotModelMapper::mapTo),
                promoCode = promoCodeInputLiveData.value,
                isPromoCodeApply = isPromoCodeActivatedLiveData.value.isTrue(),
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
     * null flag does nothing.
     */
    private fun invalidateCanPayWithBonus() {
        isPayForServiceWithBonusLiveData.value?.let {
            setPayForServiceWithBonus(enable = it)
        }
    }

    fun setEmail(email: String) {
        when (isCurrentUserAppointmentLiveData.value) {
            true -> emailInputLiveData.value(email)
            false -> emailPatientInputLiveData.value(email)
        }
    }

    // 12 digits without "+" get the "+" prefix, 9 digits get the country code prefix
    private fun modifyPhoneInputBeforeValidation(input: String): String {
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
     * "+380501234567" becomes "380501234567".
     */
    private fun modifyPhoneInputBeforeConfirmation(input: String): CharSequence {
        return input.getNonNull().replace(nonDigitRegex, "")
    }

    /**
     * Clears the previous server message before the next action.
     */
    fun handleActionClick() {
        launchRequest {
            message = null
        }
        // For a new appointment, the first click on MAIN_INFO only advances to PERSONAL_INFO, and
        // any later step submits. An existing appointment is postponed when the flag is true; a
        // false or null flag makes it recurrent.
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
     * While a promo check is running the reset is refused with a toast. Otherwise the code, its
     * text and its activation are all cleared.
     */
    fun cancelPromoCode() {
        when (isRequestJobActive(AppointmentCreateCheckPromoCodeLaunchRequest)) {
            true -> showToastSimple { it.getString(R.string.doctorAppointmentCreateViewModelCancelToast) }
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
     * A successful code can change what the service costs, so the bonus payment is re-validated.
     */
    fun checkPromoCode() {
        launchRequest(
            request = AppointmentCreateCheckPromoCodeLaunchRequest,
            cancelActiveJob = DEFAULT_CANCEL_ACTIVE_JOB_VETOABLE_WITH_TOAST
        ) {
            appointmentRepository.checkPromoCode(
                appointmentRequestModelMapper.mapTo(getAppointmentFilter())
            ).let { (isError, _, promoText) ->
                isPromoCodeActivatedLiveData.value(!isError)
                promoTextAndIsErrorLiveData.value(promoText to isError)
                if (!isError) {
                    invalidateCanPayWithBonus()
                }
            }
        }
    }

    private fun postponeAppointment() {
        launchRequest(request = AppointmentPostponeLaunchRequest) {
            appointmentRepository.postponeDoctorAppointment(
                appointmentRequestModelMapper.mapTo(getAppointmentFilter())
            ).run(configureAppointmentResponse)
        }
    }

    private fun recurrentAppointment() {
        launchRequest(request = AppointmentRecurrentLaunchRequest) {
            appointmentRepository.recurrentDoctorAppointment(
                appointmentRequestModelMapper.mapTo(getAppointmentFilter())
            ).run(configureAppointmentResponse)
        }
    }

    private fun createAppoint() {
        launchRequest(request = AppointmentCreateLaunchRequest) {
            appointmentRepository.createDoctorAppointment(
                appointmentRequestModelMapper.mapTo(getAppointmentFilter())
            ).run(configureAppointmentResponse)
        }
    }

    /**
     * The clinic id is -1 when no clinic is chosen.
     */
    private fun getAppointmentFilter() = DoctorAppointmentRequestModel(
        clinicLiveData.value?.id ?: -1L,
        timeSlotLiveData.value,
        UtcCalendar.getInstance().let {
            it.time = utcDateLiveData.value ?: Date()
            // With a time slot, the day is kept and the time is replaced by the slot's hour and
            // minute in the UTC calendar. Example: any time on a date plus slot 14:30 gives 14:30
            // that date.
            timeSlotLiveData.value?.also { timeSlot ->
                it.clearTime()
                it.set(Calendar.HOUR_OF_DAY, timeSlot.hourInt)
                it.set(Calendar.MINUTE, timeSlot.minuteInt)
            } ?: run {
                // Without a slot, a date passing isSameDay() is replaced by the current time
                // shifted from UTC to local.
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
    override fun restoreState(savedInstanceState: Bundle?, savableViewTag: String) {
        super.restoreState(savedInstanceState, savableViewTag)
        // Runs the setup once for this view model, even if restoreState is called again.
        synchronized(isFirstTime) {
            if (isFirstTime) {
                isFirstTime = false
                // The service can change the price, so an enabled bonus payment is re-checked on
                // every service change.
                mediatorLiveData<Unit> {
                    addSource(serviceLiveData) {
                        invalidateCanPayWithBonus()
                    }
                }.observeDisposing()
                when (val appointment = appointment) {
                    null -> {
                        // Prefills the user's own profile only on a fresh start. When returning as
                        // an authorized user, the pending data below fills the form instead.
                        if (isReturnAsAuthorizedUser.not()) {
                            launchRequest {
                                userMapper.mapFrom(userRepository.getUser()).let { user ->
                                    setPhone(user.phone.getNonNull())
                                    setName(user.name.getNonNull())
                                    setSurname(user.surname.getNonNull())
                                    setPatronymic(user.patronymic.getNonNull())
                                    setEmail(user.email.getNonNull())
                                }
                            }
                            tryAutoFillClinicAndServiceData()
                        }
                    }
                    else -> {
                        // Must be set before the setters, because they route into user or patient
                        // fields by this flag.
                        isCurrentUserAppointmentLiveData.value = !appointment.isOtherPerson
                        // The phone is normalized here and again in setPhone. A 9-digit number
                        // becomes "380…" and then "+380…".
                        setPhone(
                            modifyPhoneInputBeforeValidation(
                                appointment.patient.phone.getNonNull()
                            )
                        )
                        setName(appointment.patient.name.getNonNull())
                        setSurname(appointment.patient.surname.getNonNull())
                        setPatronymic(appointment.patient.patronymic.getNonNull())
                        // A one-shot observer. It fires on the first delivered value, detaches,
                        // then writes the appointment's comment, so the comment is set only once.
                        commentInputLiveData.observeForever(object : Observer<String> {
                            override fun onChanged(comment: String?) {
                                commentInputLiveData.removeObserver(this)
                                commentInputLiveData.value = appointment.comment.getNonNull()
                            }
                        })
                        // Clinic and service are not auto-filled when returning, so restored
                        // choices are not overwritten.
                        if (isReturnAsAuthorizedUser.not()) tryAutoFillClinicAndServiceData()
                    }
                }
                // Pending data saved before authorization is applied once and then removed, even
                // when none was found.
                if (isReturnAsAuthorizedUser) {
                    appointmentRepository.getPendingDoctorAppointmentCreateData()?.let {
                        promoCodeInputLiveData.value(it.promoCode)
                        // One-shot as well. It re-runs the promo check only if the code was
                        // applied when the data was saved.
                        isPromoCodeActivatedLiveData.observeForever(object : Observer<Boolean> {
                            override fun onChanged(status: Boolean?) {
                                isPromoCodeActivatedLiveData.removeObserver(this)
                                if (it.isPromoCodeApply) {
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
     * Only fills gaps: the doctor's first clinic, then that clinic's first service, and only when
     * the clinic has services.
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

    /**
     * The picker result is applied only when both the date and the time slot are present.
     * Otherwise the previous choice stays.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        datePickNavigable.parseDoctorAppointmentDatePicker(
            requestCode, resultCode, data
        ).let { (utcDate, timeSlot) ->
            if (utcDate != null && timeSlot != null) {
                utcDateLiveData.value = utcDate
                innerTimeSlotLiveData.value = timeSlot
            }
        }
    }
}
