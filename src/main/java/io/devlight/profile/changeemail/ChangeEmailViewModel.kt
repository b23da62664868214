/*
 * Drives a change-email flow that moves forward from EMAIL to CODE to FINISH. The current step
 * lives in stepLiveData and the steps already passed sit on stepStack; both are mirrored into
 * instance-state delegates and rebuilt in restoreState. The two validators supply the email and
 * code inputs, and the button state combines their validity with the current step and the loading
 * state. changeEmail and confirmCode run their repository calls through launchRequest and then
 * advance the step on the main thread, while stepBack pops the stack to return to an earlier step.
 */
package io.devlight.profile.changeemail

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import io.devlight.core.common.extension.getNonNull
import io.devlight.core.common.extension.getNonNullString
import io.devlight.core.common.extension.isTrue
import io.devlight.core.platform.base.BaseViewModel
import io.devlight.core.platform.connectivity.ConnectivityInfoLiveData
import io.devlight.core.platform.extension.asLiveData
import io.devlight.core.platform.extension.showToastSimple
import io.devlight.core.platform.livedata.DistinctLiveData
import io.devlight.core.platform.resource.loading.ActiveLoadingState
import io.devlight.core.platform.resource.request.ChangeEmailConfirmEmailCodeLaunchRequest
import io.devlight.core.platform.resource.request.ChangeEmailEmailLaunchRequest
import io.devlight.core.platform.resource.request.ChangeEmailLaunchRequest
import io.devlight.core.platform.toolbox.helper.TextSpanHelper
import io.devlight.core.platform.validator.email.EmailCodeValidator
import io.devlight.core.platform.validator.email.EmailValidator
import io.devlight.data.repository.UserRepository
import io.devlight.profile.R
import java.util.Stack
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext

class ChangeEmailViewModel(
    private val context: Context,
    private val userRepository: UserRepository,
    emailValidator: EmailValidator,
    emailCodeValidator: EmailCodeValidator,
    connectivityLiveData: ConnectivityInfoLiveData,
) : BaseViewModel<ChangeEmailLaunchRequest>(connectivityLiveData) {

    // Saved copy of the step stack, restored in restoreState
    private var innerStepStack: Array<ChangeEmailStep> by instanceState(emptyArray<ChangeEmailStep>())
    /**
     * Holds the steps already left behind, oldest first; setStep pushes the outgoing step before
     * showing the new one, so the current step is never on the stack. Each push or pop is followed
     * by a copy into innerStepStack so the saved state keeps matching.
     */
    private val stepStack: Stack<ChangeEmailStep> = Stack()

    private var innerCurrentStep: ChangeEmailStep by instanceState(ChangeEmailStep.EMAIL)
    /**
     * Both setters write innerCurrentStep, so the saved step follows every change; postValue
     * records it at once on the calling thread, before the posted value reaches observers.
     */
    val stepLiveData: LiveData<ChangeEmailStep> =
        object : DistinctLiveData<ChangeEmailStep>(innerCurrentStep) {
            override fun setValue(value: ChangeEmailStep) {
                innerCurrentStep = value
                super.setValue(value)
            }

            override fun postValue(value: ChangeEmailStep) {
                innerCurrentStep = value
                super.postValue(value)
            }
        }

    val emailInputLiveData = emailValidator.inputLiveData
    val emailErrorTextLiveData = emailValidator.errorTextLiveData
    internal val isEmailValidLiveData = emailValidator.isValidLiveData

    val codeInputLiveData = emailCodeValidator.inputLiveData
    val codeErrorTextLiveData = emailCodeValidator.errorTextLiveData
    val isCodeValidLiveData = emailCodeValidator.isValidLiveData

    val isActionButtonEnableLiveData: LiveData<Boolean> =
        object : MediatorLiveData<Boolean>() {
            init {
                addSource(stepLiveData) { invalidate() }
                addSource(isEmailValidLiveData) { invalidate() }
                addSource(isCodeValidLiveData) { invalidate() }
                addSource(loadingLiveData) { invalidate() }
            }

            // The button is enabled only when the validator for the current step reports true and
            // no ActiveLoadingState is present; FINISH or a null step always gives false. For
            // example, at CODE with a valid code but an active load the result is false. The value
            // is assigned only when it changes, so observers are not sent repeats.
            private fun invalidate() {
                val oldValue = value
                val newValue =
                    when (stepLiveData.value) {
                        ChangeEmailStep.EMAIL -> isEmailValidLiveData.value.isTrue()
                        ChangeEmailStep.CODE -> isCodeValidLiveData.value.isTrue()
                        else -> false
                    } && loadingLiveData.value !is ActiveLoadingState

                if (oldValue != newValue) {
                    value = newValue
                }
            }
        }

    private val userEmailLiveData: LiveData<String?> =
        userRepository.observeUserChange()
            .map { it?.email }
            .asLiveData()
            .also(::observeDisposing)

    /**
     * The stack is rebuilt from the saved array after super.restoreState, and then the saved step
     * is applied again through stepLiveData.
     */
    override fun restoreState(savedInstanceState: Bundle?, savableViewTag: String?) {
        super.restoreState(savedInstanceState, savableViewTag)

        stepStack.clear()
        stepStack.addAll(innerStepStack)

        stepLiveData.value(innerCurrentStep)
    }

    fun setStep(step: ChangeEmailStep) {
        val currentStep: ChangeEmailStep? = stepLiveData.value

        // Rejects a move to the current step or to any step already on the stack; for example, at
        // CODE with stack [EMAIL], setStep(EMAIL) does nothing, because going back goes through
        // stepBack.
        val isValid: Boolean = currentStep != step && !stepStack.contains(step)

        if (isValid) {
            // Only a move to the next step of the flow is allowed
            val isAccordance =
                when (currentStep) {
                    ChangeEmailStep.EMAIL -> step == ChangeEmailStep.CODE
                    ChangeEmailStep.CODE -> step == ChangeEmailStep.FINISH
                    else -> false
                }

            if (isAccordance) {
                when (currentStep) {
                    // Entering CODE clears the code input, so a code typed during an earlier visit
                    // is not carried into the new one.
                    ChangeEmailStep.EMAIL -> codeInputLiveData.value("")
                    else -> Unit
                }

                // currentStep is not null here, because a null step never passes the isAccordance
                // check.
                stepStack.push(currentStep)
                innerStepStack = stepStack.toTypedArray()

                stepLiveData.value(step)
            }
        }
    }

    fun changeEmail() {
        // Sends the entered email; if the second part of the response is not null, it is shown as
        // a toast. The call then switches to Main before setStep, which changes the stack and the
        // LiveData.
        launchRequest(
            launchRequest = ChangeEmailEmailLaunchRequest,
            request = {
                val response = userRepository.changeEmail(emailInputLiveData.value.getNonNull())
                response.second?.let { showToastSimple { text = it } }
                withContext(Dispatchers.Main) { setStep(ChangeEmailStep.CODE) }
            },
        )
    }

    fun confirmCode() {
        // Sends the email together with the entered code, shows the message from
        // getFinalHintMessage, and then moves to FINISH on the main thread.
        launchRequest(
            launchRequest = ChangeEmailConfirmEmailCodeLaunchRequest,
            request = {
                userRepository.changeEmailConfirmSmsCode(
                    emailInputLiveData.value.getNonNull(),
                    codeInputLiveData.value.getNonNull(),
                )
                showToastSimple { text = getFinalHintMessage() }
                withContext(Dispatchers.Main) { setStep(ChangeEmailStep.FINISH) }
            },
        )
    }

    /**
     * Puts the entered email into the description text, then gives that email a primary-colored
     * foreground span, matching it case-sensitively and as a whole word.
     */
    fun getConfirmCodeDescriptionFormatted(): CharSequence {
        val string = context.getString(R.string.format_change_email_confirm_description, emailInputLiveData.value.getNonNullString())

        return TextSpanHelper.customize(
            text = string,
            wordForSpan = emailInputLiveData.value.getNonNullString(),
            caseSensitive = true,
            matchWholeWords = true,
            TextSpanHelper.SPAN_FOREGROUND_PRIMARY,
        )
    }

    /**
     * Shows the "changed" message when the user already had a non-empty email, and the "added"
     * message otherwise.
     */
    internal fun getFinalHintMessage(): String {
        return if (!userEmailLiveData.value.isNullOrEmpty()) {
            context.getString(R.string.change_email_successfully_changed)
        } else {
            context.getString(R.string.change_email_successfully_added)
        }
    }

    private fun canStepBack() = stepStack.size > 0

    /**
     * Pops the last step passed and shows it again, returning true; for example, at FINISH with
     * stack [EMAIL, CODE] it shows CODE and leaves [EMAIL]. With an empty stack it returns false
     * and leaves the step unchanged.
     */
    fun stepBack(): Boolean =
        if (canStepBack().also { canBack ->
                if (!canBack) return@also
                val backStep = stepStack.pop()
                stepLiveData.value(backStep)

                innerStepStack = stepStack.toTypedArray()
            }
        ) true else false
}
