/*
 * A view model drives a three-step flow for sending a laboratory feedback: phone entry, SMS code
 * confirmation, then a final result. confirmCreateFeedback sends the feedback with a digits-only
 * phone, starts the resend countdown and moves to SMS on a 201 status, or straight to FINISH on
 * any other status. confirmSmsCode then posts the code and moves to FINISH unless the server
 * answers 406. Passed steps sit in a back stack that is mirrored into instance state through
 * innerStepStack and innerCurrentStep, and restoreState rebuilds the stack and emits the saved
 * step again. Button enablement is derived from the current step, the validators, the loading
 * state and the countdown.
 */
package io.devlight.laboratory.feedback.confirmsms

import android.os.Bundle

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

import io.devlight.core.common.extension.getNonNull
import io.devlight.core.common.extension.getNonNullString
import io.devlight.core.common.extension.isTrue
import io.devlight.core.common.network.ResponseStatusCode
import io.devlight.core.platform.base.BaseViewModel
import io.devlight.core.platform.connectivity.ConnectivityInfoLiveData
import io.devlight.core.platform.delegate.countdowntimer.CountdownTimer
import io.devlight.core.platform.delegate.countdowntimer.CountdownTimerProvider
import io.devlight.core.platform.extension.showToastSimple
import io.devlight.core.platform.livedata.DistinctLiveData
import io.devlight.core.platform.mapper.laboratory.feedback.request.LaboratoryMyFeedbackRequestModelMapper
import io.devlight.core.platform.resource.loading.ActiveLoadingState
import io.devlight.core.platform.resource.request.CreateFeedbackSmsCodeLaunchRequest
import io.devlight.core.platform.resource.request.CreateFeedbackSmsLaunchRequest
import io.devlight.core.platform.resource.request.CreateFeedbackSmsPhoneLaunchRequest
import io.devlight.core.platform.resource.request.CreateFeedbackSmsResendLaunchRequest
import io.devlight.core.platform.sms.SmsApiRetriever
import io.devlight.core.platform.toolbox.util.PhoneUtil
import io.devlight.core.platform.validator.phone.PhoneValidator
import io.devlight.core.platform.validator.sms.SmsValidator
import io.devlight.data.repository.LaboratoryFeedbackRepository
import io.devlight.laboratory.feedback.confirmsms.LaboratoryFeedbackCreateConfirmStep.FINISH
import io.devlight.laboratory.feedback.confirmsms.LaboratoryFeedbackCreateConfirmStep.PHONE
import io.devlight.laboratory.feedback.confirmsms.LaboratoryFeedbackCreateConfirmStep.SMS
import io.devlight.model.laboratory.feedback.request.LaboratoryMyFeedbackRequestModel

import java.util.Stack

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * SmsApiRetriever calls are delegated to the injected instance, and CountdownTimer calls go to a
 * CountdownTimerProvider created for each view model.
 */
class LaboratoryFeedbackCreateConfirmSmsViewModel(
    private val laboratoryFeedbackRepository: LaboratoryFeedbackRepository,
    private val laboratoryFeedbackRequestModelMapper: LaboratoryMyFeedbackRequestModelMapper,
    phoneValidator: PhoneValidator,
    smsValidator: SmsValidator,
    smsApiRetriever: SmsApiRetriever,
    connectivityLiveData: ConnectivityInfoLiveData
) : BaseViewModel<CreateFeedbackSmsLaunchRequest>(connectivityLiveData),
    SmsApiRetriever by smsApiRetriever,
    CountdownTimer by CountdownTimerProvider() {

    /** Private properties */

    private var shouldBlockSmsAutoRedirect = false

    // Removes every non-digit character except '+'
    private val regex = "[\\D&&[^+]]".toRegex()
    /**
     * Strips every non-digit, '+' included, so "+380 (50) 12" becomes "3805012"; `regex` keeps the
     * '+' for validation input.
     */
    private val nonDigitRegex = "\\D+".toRegex()
    /**
     * Passed to PhoneUtil only when formatting the valid phone for display.
     */
    private val phoneDigitPrefix = "380"

    /**
     * The feedback draft, held through instanceState under the given key; confirmCreateFeedback
     * copies it with only the phone replaced.
     */
    private val feedbackRequestModel: LaboratoryMyFeedbackRequestModel
            by instanceState(LaboratoryMyFeedbackRequestModel(), "EXTRA_KEY_LABORATORY_FEEDBACK")

    /**
     * Array mirror of stepStack kept through instanceState; every push or pop reassigns it, and
     * restoreState rebuilds stepStack from it.
     */
    private var innerStepStack: Array<LaboratoryFeedbackCreateConfirmStep>
            by instanceState(emptyArray())
    /**
     * Steps already passed, top being the most recent; stepBack pops from it and setStep refuses
     * any step already on it.
     */
    private val stepStack = Stack<LaboratoryFeedbackCreateConfirmStep>()

    /**
     * Saved copy of the current step, starting at PHONE and rewritten by every set or post on
     * stepLiveData.
     */
    private var innerCurrentStep: LaboratoryFeedbackCreateConfirmStep by
        instanceState(PHONE)

    /** Public properties */

    var createFeedbackStatusMessage: String? = null
        private set

    var isCreateFeedbackSuccess = false
        private set

    /** LiveData properties */

    val stepLiveData: LiveData<LaboratoryFeedbackCreateConfirmStep> =
        object : DistinctLiveData<LaboratoryFeedbackCreateConfirmStep>(innerCurrentStep) {
            // Both setters write innerCurrentStep before emitting; postValue writes it at once on
            // the calling thread, ahead of the main-thread delivery.
            override fun setValue(value: LaboratoryFeedbackCreateConfirmStep) {
                innerCurrentStep = value
                super.setValue(value)
            }

            override fun postValue(value: LaboratoryFeedbackCreateConfirmStep) {
                innerCurrentStep = value
                super.postValue(value)
            }
        }

    val phoneInputLiveData = phoneValidator.inputLiveData
    val phoneErrorTextLiveData = phoneValidator.errorTextLiveData
    internal val isPhoneValidLiveData = phoneValidator.isValidLiveData

    val smsInputLiveData = smsValidator.inputLiveData
    val smsErrorTextLiveData = smsValidator.errorTextLiveData
    internal val isSmsValidLiveData = smsValidator.isValidLiveData

    /**
     * True only when the current step's validator reports valid and no request is loading; FINISH
     * or a null step gives false, so on SMS with a valid code during an ActiveLoadingState the
     * result is false.
     */
    val isActionButtonEnableLiveData: LiveData<Boolean> = object : MediatorLiveData<Boolean>() {
        init {
            addSource(stepLiveData) { invalidate() }
            addSource(isPhoneValidLiveData) { invalidate() }
            addSource(isSmsValidLiveData) { invalidate() }
            addSource(loadingLiveData) { invalidate() }
        }

        private fun invalidate() {
            val lastValue = value

            val newValue = (when (stepLiveData.value) {
                PHONE -> isPhoneValidLiveData.value.isTrue()
                SMS -> isSmsValidLiveData.value.isTrue()
                else -> false
            } && loadingLiveData.value !is ActiveLoadingState)

            // Assigns only on change, so observers are not notified again with the same value.
            if (lastValue != newValue) {
                value = newValue
            }
        }
    }

    /**
     * True once the countdown reads zero, a null count being treated as zero, and no request is
     * loading.
     */
    val isToolbarActionButtonEnableLiveData: LiveData<Boolean> = object : MediatorLiveData<Boolean>() {
        init {
            addSource(countdownCurrentSecondsLiveData) { invalidate() }
            addSource(loadingLiveData) { invalidate() }
        }

        private fun invalidate() {
            val lastValue = value

            val newValue = (
                (countdownCurrentSecondsLiveData.value ?: 0) == 0
                && loadingLiveData.value !is ActiveLoadingState
            )

            if (lastValue != newValue) {
                value = newValue
            }
        }
    }

    /** Overriding methods */

    override fun restoreState(savedInstanceState: Bundle?, savableViewTag: String?) {
        super.restoreState(savedInstanceState, savableViewTag)

        // Every change of SMS validity goes to handleSmsRedirection, which may submit the code on
        // its own.
        observeDisposingIfNotActive(
            isSmsValidLiveData,
            ::handleSmsRedirection
        )

        // Clearing first keeps a repeated restore from duplicating entries.
        stepStack.clear()
        stepStack.addAll(innerStepStack)

        value(stepLiveData, innerCurrentStep)

        // After restoring on the SMS step, skip the next automatic
        // SMS code confirmation
        shouldBlockSmsAutoRedirect = (innerCurrentStep == SMS)
    }

    override fun onCleared() {
        enableSmsRadar(false)
        super.onCleared()
    }

    /** Public methods */

    internal fun setStep(step: LaboratoryFeedbackCreateConfirmStep) {
        // Allowed moves are PHONE to SMS or FINISH and SMS to FINISH; from FINISH or a null step
        // nothing moves, and at SMS a call with PHONE returns early because PHONE is already on
        // the stack.
        val currentStep = stepLiveData.value

        // Early check for currentStep equality and stepStack content
        if (currentStep == step || stepStack.contains(step)) return

        // Can't transit from previous step to chosen
        val cantTransit = when (currentStep) {
            PHONE -> step !in arrayOf(SMS, FINISH)
            SMS -> step !in arrayOf(FINISH)
            else -> true
        }

        if (cantTransit) return

        // Only a move out of PHONE calls clearSmsValue.
        when (currentStep) {
            PHONE -> clearSmsValue()
            else -> Unit
        }

        // The SMS radar stays on only while moving to SMS.
        if (step != SMS) {
            enableSmsRadar(false)
        }

        // Push current step to stack (to go back)
        // and then set up chosen step
        stepStack.push(currentStep!!)
        // Reassigned after each push so the saved array matches the stack.
        innerStepStack = stepStack.toTypedArray()

        value(stepLiveData, step)
    }

    fun confirmCreateFeedback() {
        launchRequest(
            launchRequest = CreateFeedbackSmsPhoneLaunchRequest
        ) {
            // The radar is switched on before the request is sent.
            enableSmsRadar(true)

            val requestEntity = feedbackRequestModel.copy(
                phone = modifyPhoneInputBeforeConfirmation(phoneInputLiveData.value.getNonNullString()).toString()
            )

            val requestModel = laboratoryFeedbackRequestModelMapper.mapTo(requestEntity)

            // An id of zero or more edits the existing feedback; a null id or -1 creates a new
            // one.
            val response =
                if (requestModel.id?.takeIf { it > -1 } != null) {
                    laboratoryFeedbackRepository.editFeedback(requestModel)
                } else {
                    laboratoryFeedbackRepository.createFeedback(requestModel)
                }
            val (statusCode, timeToNextSms, message) = response

            // The countdown is scheduled, then reset to the server's time on the main thread.
            scheduleCountdownTimer()
            withContext(Dispatchers.Main) {
                setNewTime(timeToNextSms)
            }

            // 201 leads to SMS with an optional toast; every other status finishes the flow,
            // counting as success only when it is 200.
            val nextStep: LaboratoryFeedbackCreateConfirmStep = when (statusCode) {
                ResponseStatusCode.OK_201.code -> {
                    message?.takeIf(String::isNotEmpty)?.let { showToastSimple { text = it } }
                    SMS
                }

                else -> {
                    isCreateFeedbackSuccess = statusCode == ResponseStatusCode.OK_200.code
                    createFeedbackStatusMessage = message
                    FINISH
                }
            }

            // setStep sets LiveData values, so it is called on the main thread.
            withContext(Dispatchers.Main) { setStep(nextStep) }

            // The response is handed back to launchRequest.
            response
        }
    }

    fun confirmSmsCode() {
        launchRequest(
            launchRequest = CreateFeedbackSmsCodeLaunchRequest
        ) {
            // Digits-only, like the phone sent in confirmCreateFeedback, so both requests carry
            // the same number.
            val phoneNumber = modifyPhoneInputBeforeConfirmation(phoneInputLiveData.value.getNonNullString()).toString()
            val smsCode = smsInputLiveData.value.getNonNullString()

            val response = laboratoryFeedbackRepository
                .createFeedbackConfirmSmsCode(phoneNumber, smsCode)
            val (statusCode, _, message) = response

            // The flag and message are set for every response, 406 included.
            isCreateFeedbackSuccess = statusCode == ResponseStatusCode.OK_200.code
            createFeedbackStatusMessage = message

            // 406 keeps the user on SMS by clearing the received code and showing the message as
            // the field error; any other status moves to FINISH.
            if (statusCode == ResponseStatusCode.WRONG_DATA_406.code) {
                postValue(receivedSmsLiveData, "")
                postValue(smsErrorTextLiveData, message)
            } else {
                withContext(Dispatchers.Main) { setStep(FINISH) }
            }

            response
        }
    }

    fun resendSmsCode() {
        launchRequest(
            launchRequest = CreateFeedbackSmsResendLaunchRequest
        ) {
            // Resend turns the radar on again and restarts the countdown with the returned time.
            enableSmsRadar(true)

            val response = laboratoryFeedbackRepository
                .createFeedbackResendSmsCode(
                    modifyPhoneInputBeforeConfirmation(phoneInputLiveData.value.getNonNullString()).toString()
                )
            val (time, message) = response

            scheduleCountdownTimer()
            withContext(Dispatchers.Main) {
                setNewTime(time)
            }

            // With no server message, a default resent text from resources is shown.
            if (message != null) {
                showToastSimple {
                    text = message
                }
            } else {
                showToastSimple {
                    textResId = R.string.auth_sms_code_resent
                }
            }

            response
        }
    }

    /**
     * Keeps digits and '+', so "+38 (050)" becomes "+38050".
     */
    fun modifyPhoneInputBeforeValidation(input: String): CharSequence =
        regex.replace(input, "")

    /**
     * Empty unless the phone validator currently reports valid.
     */
    fun getPhoneNumberFormatted(): CharSequence =
        if (isPhoneValidLiveData.value.isTrue())
            PhoneUtil.getPhoneNumberFormatted(phoneInputLiveData.value.getNonNull(), phoneDigitPrefix)
        else ""

    private fun canStepBack(): Boolean =
        stepStack.size > 0

    /**
     * Popping restores the previous step without setStep's transition checks; false means nothing
     * was left to pop.
     */
    fun stepBack(): Boolean {
        if (canStepBack()) {
            value(stepLiveData, stepStack.pop())
            innerStepStack = stepStack.toTypedArray()
            return true
        }

        return false
    }

    /** Private methods */

    private fun modifyPhoneInputBeforeConfirmation(input: String): CharSequence =
        input.getNonNullString().replace(nonDigitRegex, "")

    /**
     * Submits the code on its own only on the SMS step, with a valid code and no block after
     * restoring.
     */
    internal fun handleSmsRedirection(isValid: Boolean?) {
        stepLiveData.value?.let { step ->
            if (step == SMS && isValid.isTrue() && !shouldBlockSmsAutoRedirect) {
                confirmSmsCode()
            }

            // The block is consumed by the first call that sees a non-null step, whether or not
            // that call would have submitted.
            if (shouldBlockSmsAutoRedirect) {
                shouldBlockSmsAutoRedirect = false
            }
        }
    }

}
