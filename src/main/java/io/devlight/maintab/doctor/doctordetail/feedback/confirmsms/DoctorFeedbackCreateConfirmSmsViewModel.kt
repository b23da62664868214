/*
 * Runs a three-step confirmation flow (PHONE, SMS, FINISH) for creating or editing doctor
 * feedback. The phone request moves the flow to SMS or FINISH, the SMS code check moves it to
 * FINISH, and resend only restarts the countdown. The current step lives in stepLiveData and the
 * steps already passed live in stepStack. Both are mirrored into instanceState-backed fields,
 * which restoreState reads back. Button enablement is derived from the step, the phone and SMS
 * validators, the loading state and the countdown.
 */
package io.devlight.maintab.doctor.doctordetail.feedback.confirmsms

import android.os.Bundle

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

import io.devlight.core.common.extension.isTrue
import io.devlight.core.common.extension.nonNull
import io.devlight.core.common.extension.nonNullString
import io.devlight.core.common.network.ResponseStatusCode
import io.devlight.core.platform.base.BaseViewModel
import io.devlight.core.platform.connectivity.ConnectivityInfoLiveData
import io.devlight.core.platform.delegate.countdowntimer.CountdownTimer
import io.devlight.core.platform.delegate.countdowntimer.CountdownTimerProvider
import io.devlight.core.platform.extension.showToastSimple
import io.devlight.core.platform.livedata.DistinctLiveData
import io.devlight.core.platform.mapper.doctor.feedback.DoctorFeedbackRequestModelMapper
import io.devlight.core.platform.resource.loading.ActiveLoadingState
import io.devlight.core.platform.resource.request.CreateFeedbackSmsCodeLaunchRequest
import io.devlight.core.platform.resource.request.CreateFeedbackSmsLaunchRequest
import io.devlight.core.platform.resource.request.CreateFeedbackSmsPhoneLaunchRequest
import io.devlight.core.platform.resource.request.CreateFeedbackSmsResendLaunchRequest
import io.devlight.core.platform.sms.SmsApiRetriever
import io.devlight.core.platform.toolbox.util.PhoneUtil
import io.devlight.core.platform.validator.phone.PhoneValidator
import io.devlight.core.platform.validator.sms.SmsValidator
import io.devlight.data.repository.DoctorFeedbackRepository
import io.devlight.maintab.R
import io.devlight.maintab.doctor.doctordetail.feedback.confirmsms.DoctorFeedbackCreateConfirmStep.FINISH
import io.devlight.maintab.doctor.doctordetail.feedback.confirmsms.DoctorFeedbackCreateConfirmStep.PHONE
import io.devlight.maintab.doctor.doctordetail.feedback.confirmsms.DoctorFeedbackCreateConfirmStep.SMS
import io.devlight.model.doctor.feedback.request.DoctorFeedbackRequestModel

import java.util.Stack

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * SmsApiRetriever is delegated to the injected retriever, and CountdownTimer to a new
 * CountdownTimerProvider created for each view model instance.
 */
class DoctorFeedbackCreateConfirmSmsViewModel(
    private val feedbackRepository: DoctorFeedbackRepository,
    private val feedbackRequestModelMapper: DoctorFeedbackRequestModelMapper,
    phoneValidator: PhoneValidator,
    smsValidator: SmsValidator,
    smsApiRetriever: SmsApiRetriever,
    connectivityLiveData: ConnectivityInfoLiveData
) : BaseViewModel<CreateFeedbackSmsLaunchRequest>(connectivityLiveData),
    SmsApiRetriever by smsApiRetriever,
    CountdownTimer by CountdownTimerProvider() {

    /**
     * Set from the server message when the phone request goes straight to FINISH, and on every SMS
     * code check.
     */
    var createFeedbackStatusMessage: String? = null
        private set
    /**
     * True only when the deciding response had status 200; a 201 on the phone request leaves it
     * unchanged.
     */
    var isCreateFeedbackSuccess: Boolean = false
        private set
    /**
     * Set during restore when the saved step was SMS, so the validity emission that follows
     * restore does not auto-submit the code. The first handleSmsRedirection call clears it.
     */
    private var shouldBlockSmsAutoRedirect: Boolean = false

    /**
     * Strips every non-digit except '+': "+38 (050) 12" becomes "+3805012".
     */
    private val regex = "[\\D&&[^+]]".toRegex()
    /**
     * Strips all non-digits including '+': "+380 50" becomes "38050".
     */
    private val nonDigitRegex = "\\D+".toRegex()
    private val phoneDigitPrefix: String = "380"

    /**
     * Only read and copied with a new phone; the saved instance is never reassigned here.
     */
    private val feedbackRequestModel: DoctorFeedbackRequestModel by instanceState(
        DoctorFeedbackRequestModel(), "EXTRA_KEY_DOCTOR_FEEDBACK"
    )

    /**
     * Array copy of stepStack that can be saved; it is rewritten after every push and pop so
     * restore sees the latest stack.
     */
    private var innerStepStack: Array<DoctorFeedbackCreateConfirmStep> by instanceState(emptyArray())
    /**
     * Holds the steps left behind, with the top being where stepBack returns.
     */
    private val stepStack = Stack<DoctorFeedbackCreateConfirmStep>()

    private var innerCurrentStep: DoctorFeedbackCreateConfirmStep by instanceState(DoctorFeedbackCreateConfirmStep.PHONE)
    /**
     * The overridden setters copy each new step into innerCurrentStep, so the saved step always
     * matches the one last set or posted.
     */
    val stepLiveData: LiveData<DoctorFeedbackCreateConfirmStep> = object :
        DistinctLiveData<DoctorFeedbackCreateConfirmStep>(innerCurrentStep) {
        override fun setValue(value: DoctorFeedbackCreateConfirmStep) {
            innerCurrentStep = value
            super.setValue(value)
        }

        override fun postValue(value: DoctorFeedbackCreateConfirmStep) {
            innerCurrentStep = value
            super.postValue(value)
        }
    }

    val phoneInputLiveData = phoneValidator.inputLiveData
    val phoneErrorTextLiveData = phoneValidator.errorTextLiveData
    private val isPhoneValidLiveData = phoneValidator.isValidLiveData

    val smsInputLiveData = smsValidator.inputLiveData
    val smsErrorTextLiveData = smsValidator.errorTextLiveData
    private val isSmsValidLiveData = smsValidator.isValidLiveData

    /**
     * True only on PHONE with a valid phone or on SMS with a valid code, and only while no
     * ActiveLoadingState is present; FINISH always yields false.
     */
    val isActionButtonEnableLiveData: LiveData<Boolean> =
        object : MediatorLiveData<Boolean>() {
            init {
                addSource(stepLiveData) { invalidate() }
                addSource(isPhoneValidLiveData) { invalidate() }
                addSource(isSmsValidLiveData) { invalidate() }
                addSource(loadingLiveData) { invalidate() }
            }

            private fun invalidate() {
                val currentState = value
                val newState =
                    stepLiveData.value?.run {
                        when (this) {
                            PHONE -> isPhoneValidLiveData.value.isTrue()
                            SMS -> isSmsValidLiveData.value.isTrue()
                            else -> false
                        }
                    }.isTrue() && loadingLiveData.value !is ActiveLoadingState
                // Assigns only on change, so observers get no repeated equal values.
                if (currentState != newState)
                    value = newState
            }
        }

    /**
     * Enabled when the countdown is 0 or unset and nothing is loading, e.g. 30 seconds remaining
     * disables it.
     */
    val isToolbarActionButtonEnableLiveData: LiveData<Boolean> =
        object : MediatorLiveData<Boolean>() {
            init {
                addSource(countdownCurrentSecondsLiveData) { invalidate() }
                addSource(loadingLiveData) { invalidate() }
            }

            private fun invalidate() {
                val currentState = value
                val newState = (countdownCurrentSecondsLiveData.value ?: 0) == 0
                        && (loadingLiveData.value !is ActiveLoadingState)
                if (currentState != newState)
                    value = newState
            }
        }

    /**
     * super.restoreState runs first so the instanceState fields hold saved values before the stack
     * and step are rebuilt from them.
     */
    override fun restoreState(savedInstanceState: Bundle?, savableViewTag: String?) {
        super.restoreState(savedInstanceState, savableViewTag)
        // Auto-submits the SMS code when the validator reports it valid.
        observeDisposingIfNotActive(isSmsValidLiveData) { isValid: Boolean? -> handleSmsRedirection(isValid) }
        stepStack.clear()
        stepStack.addAll(innerStepStack)
        stepLiveData.value(innerCurrentStep)
        shouldBlockSmsAutoRedirect = innerCurrentStep == SMS
    }

    /**
     * Example: restored on SMS with a valid code, the first emission only clears the flag; a later
     * valid emission calls confirmSmsCode.
     */
    private fun handleSmsRedirection(isValid: Boolean?) {
        stepLiveData.value?.let { step ->
            if (step == SMS && isValid.isTrue() && shouldBlockSmsAutoRedirect.not()) confirmSmsCode()
            if (shouldBlockSmsAutoRedirect) shouldBlockSmsAutoRedirect = false
        }
    }

    /**
     * Forward-only step change. It ignores the current step and any step already on the stack, and
     * pushes the previous step so stepBack can return to it.
     */
    private fun setStep(step: DoctorFeedbackCreateConfirmStep) {
        val current = stepLiveData.value
        if (current == step || stepStack.contains(step)) return
        // Only forward moves are allowed: PHONE -> SMS / FINISH and SMS -> FINISH
        val cantSwitchStep = when (current) {
            PHONE -> step != SMS && step != FINISH
            SMS -> step != FINISH
            else -> true
        }
        if (cantSwitchStep) return
        // Leaving PHONE clears the SMS input, so an old code is not reused for the new request.
        if (current == PHONE)
            clearSmsValue()
        // SMS listening stays on only when heading to SMS.
        if (step != SMS)
            enableSmsRadar(false)
        // A null current step has already returned through the else branch above, so current is
        // set here.
        stepStack.push(current!!)
        this.innerStepStack = stepStack.toTypedArray()
        stepLiveData.value(step)
    }

    /**
     * Sends the feedback with a digits-only phone: an id of 0 or more edits it, while a null or
     * negative id creates it. Status 201 moves to SMS with an optional toast; any other status
     * goes to FINISH, with success only on 200. The countdown is restarted from countdownSeconds
     * (0 when null) on the main thread.
     */
    fun confirmCreateFeedback() = launchRequest(
        launchRequest = CreateFeedbackSmsPhoneLaunchRequest,
        request = {
            enableSmsRadar(true)

            val modelTmp = feedbackRequestModel.copy(
                phone = modifyPhoneInputBeforeConfirmation(phoneInputLiveData.value.nonNullString).toString()
            )
            val feedbackRequestModel = feedbackRequestModelMapper.mapTo(modelTmp)
            val feedbackId = feedbackRequestModel.id
            val (statusCode, countdownSeconds, message) =
                if (feedbackId != null && feedbackId > -1) {
                    feedbackRepository.editFeedback(feedbackRequestModel)
                } else {
                    feedbackRepository.createFeedback(feedbackRequestModel)
                }

            scheduleCountdownTimer()
            withContext(Dispatchers.Main) { setNewTime(countdownSeconds ?: 0) }

            val step: DoctorFeedbackCreateConfirmStep
            if (statusCode == ResponseStatusCode.OK_201.code) {
                if (!message.isNullOrEmpty())
                    showToastSimple { setText(message) }
                step = SMS
            } else {
                isCreateFeedbackSuccess = statusCode == ResponseStatusCode.OK_200.code
                createFeedbackStatusMessage = message
                step = FINISH
            }
            withContext(Dispatchers.Main) { setStep(step) }
            return@launchRequest Triple(statusCode, countdownSeconds, message)
        }
    )

    /**
     * Checks the SMS code against the digits-only phone. A 406 keeps the flow on SMS, clears the
     * received SMS and shows the message as the input error; every other status moves to FINISH.
     */
    fun confirmSmsCode() = launchRequest(
        launchRequest = CreateFeedbackSmsCodeLaunchRequest,
        request = {
            val result =
                feedbackRepository.createFeedbackConfirmSmsCode(
                    modifyPhoneInputBeforeConfirmation(phoneInputLiveData.value.nonNullString).toString(),
                    smsInputLiveData.value.nonNullString
                )
            val (statusCode, _, message) = result

            isCreateFeedbackSuccess = statusCode == ResponseStatusCode.OK_200.code
            createFeedbackStatusMessage = message

            if (statusCode == ResponseStatusCode.WRONG_DATA_406.code) {
                // postValue is used because this runs inside the request block rather than in a
                // Main context.
                receivedSmsLiveData.postValue("")
                smsErrorTextLiveData.postValue(message)
                return@launchRequest result
            }

            withContext(Dispatchers.Main) {
                setStep(FINISH)
            }
            return@launchRequest result
        }
    )

    /**
     * Requests a new code, restarts the countdown (0 when null) and toasts the server message, or
     * the default resent text when the message is null.
     */
    fun resendSmsCode() = launchRequest(
        launchRequest = CreateFeedbackSmsResendLaunchRequest,
        request = {
            enableSmsRadar(true)
            val (countdownSeconds, message) = feedbackRepository.createFeedbackResendSmsCode(
                modifyPhoneInputBeforeConfirmation(phoneInputLiveData.value.nonNullString).toString()
            )
            scheduleCountdownTimer()
            withContext(Dispatchers.Main) { setNewTime(countdownSeconds ?: 0) }
            if (message != null)
                showToastSimple { setText(message) }
            else
                showToastSimple { setTextResId(R.string.auth_sms_code_resent) }
            return@launchRequest Pair(countdownSeconds, message)
        }
    )

    /**
     * Used before validation, so a leading '+' survives.
     */
    fun modifyPhoneInputBeforeValidation(input: String): CharSequence =
        input.nonNullString.replace(regex, "")

    /**
     * The server always receives digits only.
     */
    private fun modifyPhoneInputBeforeConfirmation(input: String): CharSequence =
        input.nonNullString.replace(nonDigitRegex, "")

    /**
     * Returns an empty string while the phone is invalid; otherwise formats the phone with the
     * "380" prefix.
     */
    fun getPhoneNumberFormatted(): CharSequence =
        if (isPhoneValidLiveData.value.isTrue()) {
            PhoneUtil.getPhoneNumberFormatted(phoneInputLiveData.value.nonNull, phoneDigitPrefix)
        } else ""

    private fun canStepBack(): Boolean = stepStack.size > 0

    /**
     * Returns false on an empty stack so the caller can handle back itself. Popping also removes
     * that step from the stack, which lets setStep move forward to it again.
     */
    fun stepBack(): Boolean {
        if (canStepBack()) {
            stepLiveData.value(stepStack.pop())
            this.innerStepStack = stepStack.toTypedArray()
            return true
        }
        return false
    }

    /**
     * SMS listening is switched off before the base class clears the view model.
     */
    override fun onCleared() {
        enableSmsRadar(false)
        super.onCleared()
    }
}
