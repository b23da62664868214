/*
 * Backs a screen that collects contact details for a laboratory appointment, either for the
 * signed-in user or for another patient, and then submits them. Each field keeps two input
 * LiveData values, one per mode. A MediatorLiveData per field picks the value that matches
 * isCurrentUserAppointmentLiveData, copies it into that field's validator and exposes it to the
 * view. canContinueLiveData combines the validators' results with the terms agreement and the
 * signed-in state to decide whether the form may be submitted. restoreState prefills the inputs
 * once, from a passed-in appointment or from the stored user, and handleActionClick sends the
 * request, whose response is unpacked into createdAppointment, shouldConfirmSms and message.
 */
package io.devlight.appointment.laboratory.create

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.asLiveData
import androidx.lifecycle.distinctUntilChanged
import io.devlight.core.common.extension.isFalse
import io.devlight.core.common.extension.isNullOrFalse
import io.devlight.core.common.extension.nonNull
import io.devlight.core.platform.base.BaseViewModel
import io.devlight.core.platform.connectivity.ConnectivityInfoLiveData
import io.devlight.core.platform.mapper.UserModelMapper
import io.devlight.core.platform.mapper.appointment.request.laboratory.LaboratoryAppointmentRequestModelMapper
import io.devlight.core.platform.mapper.appointment.response.laboratory.LaboratoryAppointmentModelMapper
import io.devlight.core.platform.resource.request.AppointmentCreateLaunchRequest
import io.devlight.core.platform.resource.request.AppointmentLaunchRequest
import io.devlight.core.platform.resource.request.AppointmentRecurrentLaunchRequest
import io.devlight.core.platform.validator.email.EmailValidator
import io.devlight.core.platform.validator.phone.PhoneValidator
import io.devlight.core.platform.validator.user.UserInfoFieldValidator
import io.devlight.data.repository.LaboratoryAppointmentRepository
import io.devlight.data.repository.UserRepository
import io.devlight.data.repository.model.appointment.response.laboratory.LaboratoryAppointmentRepoModel
import io.devlight.model.appointment.request.laboratory.LaboratoryAppointmentRequestModel
import io.devlight.model.appointment.response.laboratory.LaboratoryAppointmentModel
import io.devlight.model.laboratory.LaboratoryModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext

/**
 * Only phoneValidator is kept as a property. The other validators are used only while the field
 * initializers below build their LiveData, which capture them.
 */
class LaboratoryAppointmentCreateViewModel(
    private val userRepository: UserRepository,
    private val appointmentRepository: LaboratoryAppointmentRepository,
    private val userMapper: UserModelMapper,
    private val appointmentRequestModelMapper: LaboratoryAppointmentRequestModelMapper,
    private val appointmentModelMapper: LaboratoryAppointmentModelMapper,
    private val phoneValidator: PhoneValidator,
    nameValidator: UserInfoFieldValidator,
    surnameValidator: UserInfoFieldValidator,
    patronymicValidator: UserInfoFieldValidator,
    emailValidator: EmailValidator,
    connectivityInfoLiveData: ConnectivityInfoLiveData
) : BaseViewModel<AppointmentLaunchRequest>(connectivityInfoLiveData) {

    /**
     * Matches any single character that is neither a digit nor '+', so replacing matches with ""
     * keeps only digits and plus signs.
     */
    private val regex = "[\\D&&[^+]]".toRegex()
    /**
     * Unlike regex, this also drops '+', so only digits remain.
     */
    private val nonDigitRegex = "\\D+".toRegex()
    /**
     * Used both to complete 9-digit numbers and to cut the prefix off the phone shown in the view.
     */
    private val phoneDigitPrefix = "380"
    /**
     * Guards restoreState so that the prefill runs only while this flag is still true.
     */
    private var isFirstTime by instanceState(true)

    /**
     * Emits true while the user flow yields a non-null user. distinctUntilChanged suppresses
     * repeats, so canContinueLiveData is re-evaluated only on a real change.
     */
    val isUserAvailableLiveData: LiveData<Boolean> =
        userRepository
            .observeUserChange()
            .map { it != null }
            .distinctUntilChanged()
            .asLiveData()

    /**
     * Defaults to 1 when nothing is stored under the key, and it is sent unchanged as cityId in
     * every request.
     */
    private val cityId: Long by instanceState(1L, "EXTRA_KEY_LABORATORY_APPOINTMENT_CREATE_CITY_ID")

    /**
     * When non-null, the action click takes the recurrent path and restoreState prefills the form
     * from this appointment's patient.
     */
    val appointment by instanceStateNullable<LaboratoryAppointmentModel>("EXTRA_KEY_LABORATORY_APPOINTMENT_CREATE_APPOINTMENT")

    /**
     * Its id is the target of the create call. With no laboratory, -1 is sent instead.
     */
    private val laboratory by instanceStateNullable<LaboratoryModel>("EXTRA_KEY_APPOINTMENT_CREATE_LABORATORY")

    /* User Input data */
    val isCurrentUserAppointmentLiveData by instanceStateLiveData(true)
    /**
     * Checked only when isUserAvailableLiveData is false; see canContinueLiveData.
     */
    val isTacAgreementLiveData by instanceStateLiveData(false)

    /**
     * Typed as CharSequence while every other input is a String. It holds the phone already passed
     * through modifyPhoneInputBeforeValidation for the current-user mode.
     */
    private val phoneInputLiveData by instanceStateLiveData<CharSequence>("")
    /**
     * Patient counterpart of the field above. Each setter writes only to the member of the pair
     * that the mode selects, so switching modes keeps both entries.
     */
    private val phonePatientInputLiveData by instanceStateLiveData("")

    val phoneErrorTextLiveData = phoneValidator.errorTextLiveData

    private val surnameInputLiveData by instanceStateLiveData("")
    private val surnamePatientInputLiveData by instanceStateLiveData("")

    val surnameErrorTextLiveData = surnameValidator.errorTextLiveData

    private val nameInputLiveData by instanceStateLiveData("")
    private val namePatientInputLiveData by instanceStateLiveData("")

    val nameErrorTextLiveData = nameValidator.errorTextLiveData

    private val patronymicInputLiveData by instanceStateLiveData("")
    private val patronymicPatientInputLiveData by instanceStateLiveData("")

    val patronymicErrorTextLiveData = patronymicValidator.errorTextLiveData

    private val emailInputLiveData by instanceStateLiveData("")
    private val emailPatientInputLiveData by instanceStateLiveData("")

    val emailErrorTextLiveData = emailValidator.errorTextLiveData

    /**
     * These must be initialized after the input LiveData above and before canContinueLiveData,
     * because Kotlin runs property initializers in declaration order and canContinueLiveData adds
     * these as sources. Declared later, they would still be null at that point.
     */
    val phoneLiveData = phoneLiveData()
    val surnameLiveData = surnameLiveData(surnameValidator)
    val nameLiveData = nameLiveData(nameValidator)
    val patronymicLiveData = patronymicLiveData(patronymicValidator)
    val emailLiveData = emailLiveData(emailValidator)
    val canContinueLiveData =
        canContinueLiveData(nameValidator, surnameValidator, patronymicValidator, emailValidator)

    /**
     * Set from a response only when the response carries an appointment. A response without one
     * leaves the previous value in place.
     */
    var createdAppointment: LaboratoryAppointmentModel? by instanceState(null)

    /**
     * Takes the first element of the create response.
     */
    var shouldConfirmSms: Boolean by instanceState(false)

    /* User Input data */

    fun setPhone(phone: String) {
        // Normalizes the phone before storing it. If the mode flag is null, neither input changes;
        // the same holds for the other setters.
        val preparedPhone = modifyPhoneInputBeforeValidation(phone)
        if (isCurrentUserAppointmentLiveData.value == true) phoneInputLiveData.value =
            preparedPhone
        else if (isCurrentUserAppointmentLiveData.value == false) phonePatientInputLiveData.value =
            preparedPhone
    }

    fun setSurname(surname: String) {
        if (isCurrentUserAppointmentLiveData.value == true) surnameInputLiveData.value = surname
        else if (isCurrentUserAppointmentLiveData.value == false) surnamePatientInputLiveData.value =
            surname
    }

    fun setName(name: String) {
        if (isCurrentUserAppointmentLiveData.value == true) nameInputLiveData.value = name
        else if (isCurrentUserAppointmentLiveData.value == false) namePatientInputLiveData.value =
            name
    }

    fun setPatronymic(patronymic: String) {
        if (isCurrentUserAppointmentLiveData.value == true) patronymicInputLiveData.value =
            patronymic
        else if (isCurrentUserAppointmentLiveData.value == false) patronymicPatientInputLiveData.value =
            patronymic
    }

    fun setEmail(email: String) {
        if (isCurrentUserAppointmentLiveData.value == true) emailInputLiveData.value = email
        else if (isCurrentUserAppointmentLiveData.value == false) emailPatientInputLiveData.value =
            email
    }

    // Strips everything but digits and '+', then completes a bare local or prefixed number
    private fun modifyPhoneInputBeforeValidation(input: String?): String {
        var phone = input.nonNull.replace(regex, "")
        // Examples: "+38 (050) 123-45-67" becomes "+380501234567" (13 chars) and is kept;
        // "380501234567" (12 chars) gains a '+'; "501234567" (9 chars) becomes "380501234567"
        // without a '+', because only one branch runs per call.
        if (phone.length == 12 && !phone.startsWith("+")) {
            phone = "+$phone"
        } else if (phone.length == 9 && !phone.startsWith(phoneDigitPrefix)) {
            phone = "$phoneDigitPrefix$phone"
        }
        return phone
    }

    /**
     * For example, "+380501234567" becomes "380501234567". This digits-only form is what the
     * request sends.
     */
    private fun modifyPhoneInputBeforeConfirmation(input: String?): CharSequence {
        return input.nonNull.replace(nonDigitRegex, "")
    }

    /**
     * MediatorLiveData observes its sources only while it has active observers. So the validator
     * input is updated only while this LiveData, or canContinueLiveData which observes it, has an
     * observer.
     */
    private fun phoneLiveData(): LiveData<String> {
        return object : MediatorLiveData<String>() {
            init {
                addSource(isCurrentUserAppointmentLiveData) { invalidate() }
                addSource(phoneInputLiveData) { invalidate() }
                addSource(phonePatientInputLiveData) { invalidate() }
            }

            private fun invalidate() {
                // The validator receives the full normalized phone, including any '+' and the
                // prefix.
                phoneValidator.inputLiveData.value = when {
                    isCurrentUserAppointmentLiveData.value == true -> phoneInputLiveData.value.nonNull
                    isCurrentUserAppointmentLiveData.value == false -> phonePatientInputLiveData.value.nonNull
                    else -> ""
                }
                // The view gets only the part after the first "380", so "+380501234567" is shown
                // as "501234567". If "380" is absent, substringAfter returns the whole string.
                value = phoneValidator.inputLiveData.value
                    .nonNull
                    .substringAfter(phoneDigitPrefix)
                    .trim()
                    .toString()
            }
        }.distinctUntilChanged()
    }

    /**
     * Same pattern as the phone but without reformatting: the value pushed to the validator and
     * the value emitted are identical, and a null mode yields "".
     */
    private fun surnameLiveData(surnameValidator: UserInfoFieldValidator): LiveData<String> {
        return object : MediatorLiveData<String>() {
            init {
                addSource(isCurrentUserAppointmentLiveData) { invalidate() }
                addSource(surnameInputLiveData) { invalidate() }
                addSource(surnamePatientInputLiveData) { invalidate() }
            }

            private fun invalidate() {
                val surname = when {
                    isCurrentUserAppointmentLiveData.value == true -> surnameInputLiveData.value.nonNull
                    isCurrentUserAppointmentLiveData.value == false -> surnamePatientInputLiveData.value.nonNull
                    else -> ""
                }
                surnameValidator.inputLiveData.value = surname
                value = surname
            }
        }.distinctUntilChanged()
    }

    private fun nameLiveData(nameValidator: UserInfoFieldValidator): LiveData<String> {
        return object : MediatorLiveData<String>() {
            init {
                addSource(isCurrentUserAppointmentLiveData) { invalidate() }
                addSource(nameInputLiveData) { invalidate() }
                addSource(namePatientInputLiveData) { invalidate() }
            }

            private fun invalidate() {
                val name = when {
                    isCurrentUserAppointmentLiveData.value == true -> nameInputLiveData.value.nonNull
                    isCurrentUserAppointmentLiveData.value == false -> namePatientInputLiveData.value.nonNull
                    else -> ""
                }
                nameValidator.inputLiveData.value = name
                value = name
            }
        }.distinctUntilChanged()
    }

    private fun patronymicLiveData(patronymicValidator: UserInfoFieldValidator): LiveData<String> {
        return object : MediatorLiveData<String>() {
            init {
                addSource(isCurrentUserAppointmentLiveData) { invalidate() }
                addSource(patronymicInputLiveData) { invalidate() }
                addSource(patronymicPatientInputLiveData) { invalidate() }
            }

            private fun invalidate() {
                val patronymic = when {
                    isCurrentUserAppointmentLiveData.value == true -> patronymicInputLiveData.value.nonNull
                    isCurrentUserAppointmentLiveData.value == false -> patronymicPatientInputLiveData.value.nonNull
                    else -> ""
                }
                patronymicValidator.inputLiveData.value = patronymic
                value = patronymic
            }
        }.distinctUntilChanged()
    }

    /**
     * An empty email reaches the validator as "", which canContinueLiveData treats as acceptable.
     */
    private fun emailLiveData(emailValidator: EmailValidator): LiveData<String> {
        return object : MediatorLiveData<String>() {
            init {
                addSource(isCurrentUserAppointmentLiveData) { invalidate() }
                addSource(emailInputLiveData) { invalidate() }
                addSource(emailPatientInputLiveData) { invalidate() }
            }

            private fun invalidate() {
                val email = when {
                    isCurrentUserAppointmentLiveData.value == true -> emailInputLiveData.value.nonNull
                    isCurrentUserAppointmentLiveData.value == false -> emailPatientInputLiveData.value.nonNull
                    else -> ""
                }
                emailValidator.inputLiveData.value = email
                value = email
            }
        }.distinctUntilChanged()
    }

    private fun canContinueLiveData(
        nameValidator: UserInfoFieldValidator,
        surnameValidator: UserInfoFieldValidator,
        patronymicValidator: UserInfoFieldValidator,
        emailValidator: EmailValidator
    ): LiveData<Boolean> {
        // Re-evaluates on any field or flag change. It reads validity from each validator's
        // isValidLiveData at that moment rather than observing those LiveData directly.
        return Transformations.distinctUntilChanged(object : MediatorLiveData<Boolean>() {
            init {
                addSource(isCurrentUserAppointmentLiveData) { invalidate() }
                addSource(phoneLiveData) { invalidate() }
                addSource(nameLiveData) { invalidate() }
                addSource(surnameLiveData) { invalidate() }
                addSource(patronymicLiveData) { invalidate() }
                addSource(emailLiveData) { invalidate() }
                addSource(isTacAgreementLiveData) { invalidate() }
                addSource(isUserAvailableLiveData) { invalidate() }
            }

            private fun invalidate() {
                value = when {
                    // Phone, name, surname and patronymic are required. A validity that
                    // isNullOrFalse blocks submission, including a validator that has not yet
                    // produced a result.
                    phoneValidator.isValidLiveData.value.isNullOrFalse() -> false
                    nameValidator.isValidLiveData.value.isNullOrFalse() -> false
                    surnameValidator.isValidLiveData.value.isNullOrFalse() -> false

                    patronymicValidator.isValidLiveData.value.isNullOrFalse() -> false

                    // Email is optional: it blocks submission only when something was typed and
                    // that text is not valid.
                    !emailValidator.inputLiveData.value.isNullOrEmpty() &&
                            emailValidator.isValidLiveData.value.isNullOrFalse() -> false

                    // Agreement to the terms is demanded only without a signed-in user. For
                    // example, no user and no agreement gives false; no user but agreement ticked
                    // falls through to true.
                    isUserAvailableLiveData.value.isFalse() &&
                            isTacAgreementLiveData.value.isFalse() -> false

                    else -> true
                }
            }
        })
    }

    /**
     * The phone comes from the validator's input, the full normalized number, reduced to digits.
     * The other fields take the mediators' current values, which stay null if those LiveData were
     * never observed. isOtherPerson is true whenever the mode flag isNullOrFalse.
     */
    private fun getAppointmentRequestModel(): LaboratoryAppointmentRequestModel {
        return LaboratoryAppointmentRequestModel(
            phone = modifyPhoneInputBeforeConfirmation(phoneValidator.inputLiveData.value.nonNull).nonNull,
            name = nameLiveData.value,
            surname = surnameLiveData.value,
            patronymic = patronymicLiveData.value,
            email = emailLiveData.value,
            isOtherPerson = isCurrentUserAppointmentLiveData.value.isNullOrFalse(),
            cityId = cityId
        )
    }

    /**
     * An existing appointment selects the recurrent request. Both paths build and send the same
     * request and differ only in the launch-request object passed to launchRequest.
     */
    fun handleActionClick() {
        if (appointment != null) {
            recurrentAppointment()
        } else {
            createAppoint()
        }
    }

    /**
     * Reads the same first-laboratory flag that the request paths update.
     */
    fun isFirstOrder() = userRepository.isFirstLaboratory()

    /* API REQUEST */
    private fun createAppoint() {
        launchRequest(
            launchRequest = AppointmentCreateLaunchRequest
        ) {

            // While the first-laboratory flag is set, this fetches appointments with arguments 1
            // and 5. The flag stays set only if the mapped list is empty, so it clears once any
            // appointment exists.
            if (userRepository.isFirstLaboratory()) {
                val appointments =
                    appointmentRepository.getAppointments(1, 5)
                userRepository.saveIsFirstLaboratory(
                    appointmentModelMapper.mapFrom(appointments).isEmpty()
                )
            }

            val appointmentRequestModel = getAppointmentRequestModel()
            val laboratoryId = laboratory?.id ?: -1
            val model = appointmentRequestModelMapper.mapTo(appointmentRequestModel)
            // The result is a Triple. configureAppointmentResponse unpacks it, and then data is
            // returned as the block's result to launchRequest.
            val data = appointmentRepository.createAppointment(laboratoryId, model)
            configureAppointmentResponse(data)
            data
        }
    }

    /**
     * Unlike the neighbouring response fields, this is not declared through instanceState. It
     * holds the third element of the last response, which may be null.
     */
    var message: String? = null
    /**
     * Applies a create response: the first element goes to shouldConfirmSms, the second is mapped
     * into createdAppointment when present, and the third goes to message.
     */
    private val configureAppointmentResponse: (Triple<Boolean, LaboratoryAppointmentRepoModel?, String?>) -> Unit = { response ->
        shouldConfirmSms = response.first
        response.second?.let(appointmentModelMapper::mapFrom)?.let { createdAppointment = it }
        message = response.third
    }

    private fun recurrentAppointment() {
        launchRequest(
            launchRequest = AppointmentRecurrentLaunchRequest
        ) {

            // Same first-laboratory check as in createAppoint.
            if (userRepository.isFirstLaboratory()) {
                val appointments =
                    appointmentRepository.getAppointments(1, 5)
                userRepository.saveIsFirstLaboratory(
                    appointmentModelMapper.mapFrom(appointments).isEmpty()
                )
            }

            val appointmentRequestModel = getAppointmentRequestModel()
            val laboratoryId = laboratory?.id ?: -1
            val model = appointmentRequestModelMapper.mapTo(appointmentRequestModel)
            val data = appointmentRepository.createAppointment(laboratoryId, model)
            configureAppointmentResponse(data)
            data
        }
    }

    override fun restoreState(savedInstanceState: Bundle?, savableViewTag: String?) {
        super.restoreState(savedInstanceState, savableViewTag)
        // The check and the clearing of isFirstTime happen under this object's lock, so two
        // overlapping calls cannot both run the prefill.
        synchronized(this) {
            if (isFirstTime) {
                isFirstTime = false
                appointment?.let {
                    // The mode flag is set first because the setters below route by it. Set later,
                    // the values would land in the other mode's inputs. Email is not prefilled
                    // from the appointment.
                    isCurrentUserAppointmentLiveData.value = !it.isOtherPerson
                    // setPhone normalizes again, so a stored 9-digit phone becomes "380…" on the
                    // first pass and "+380…" on the second.
                    setPhone(modifyPhoneInputBeforeValidation(it.patient.phone.nonNull))
                    setName(it.patient.name.nonNull)
                    setSurname(it.patient.surname.nonNull)
                    setPatronymic(it.patient.patronymic.nonNull)
                } ?: launchRequest {
                    val userRepoModel = userRepository.getUser()
                    val userModel =
                        userRepoModel?.let { repoModel -> userMapper.mapFrom(repoModel) }
                    // With no stored user, the form stays empty.
                    if (userModel == null) return@launchRequest
                    // LiveData.value may be set only on the main thread, hence the switch.
                    withContext(Dispatchers.Main) {
                        val phone = modifyPhoneInputBeforeValidation(userModel.phone)
                        phoneInputLiveData.value = phone
                        // The patient phone also gets the user's phone, while the other patient
                        // fields stay empty.
                        phonePatientInputLiveData.value = phone
                        nameInputLiveData.value = userModel.name
                        surnameInputLiveData.value = userModel.surname
                        patronymicInputLiveData.value = userModel.patronymic
                        emailInputLiveData.value = userModel.email
                    }
                }
            }
        }
    }
}
