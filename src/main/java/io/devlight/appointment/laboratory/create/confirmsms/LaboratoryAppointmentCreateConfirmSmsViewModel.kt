/*
 * Drives the screen where a user confirms a new laboratory appointment with an SMS code. The
 * appointment lives in saved instance state, and the SMS validator reports whether the entered
 * code is valid, which decides whether the action button is enabled. When the code becomes valid,
 * confirmation starts on its own, except for the first validity value seen right after a state
 * restore. Confirming and resending both send the patient phone to the repository reduced to
 * digits, and resending also restarts SMS listening and the countdown timer.
 */
package io.devlight.appointment.laboratory.create.confirmsms

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import io.devlight.appointment.laboratory.create.R
import io.devlight.core.common.extension.getNonNull
import io.devlight.core.common.extension.getNonNullString
import io.devlight.core.common.extension.isTrue
import io.devlight.core.common.network.ResponseStatusCode
import io.devlight.core.platform.base.BaseViewModel
import io.devlight.core.platform.connectivity.ConnectivityInfoLiveData
import io.devlight.core.platform.delegate.countdowntimer.CountdownTimer
import io.devlight.core.platform.delegate.countdowntimer.CountdownTimerProvider
import io.devlight.core.platform.extension.showToastSimple
import io.devlight.core.platform.resource.request.AppointmentCreateConfirmSmsConfirmSmsLaunchRequest
import io.devlight.core.platform.resource.request.AppointmentCreateConfirmSmsLaunchRequest
import io.devlight.core.platform.resource.request.AppointmentCreateConfirmSmsResendSmsLaunchRequest
import io.devlight.core.platform.sms.SmsApiRetriever
import io.devlight.core.platform.toolbox.util.PhoneUtil
import io.devlight.core.platform.validator.sms.SmsValidator
import io.devlight.data.repository.LaboratoryAppointmentRepository
import io.devlight.model.appointment.response.laboratory.LaboratoryAppointmentModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LaboratoryAppointmentCreateConfirmSmsViewModel(
    private val context: Context,
    private val appointmentRepository: LaboratoryAppointmentRepository,
    smsValidator: SmsValidator,
    smsApiRetriever: SmsApiRetriever,
    connectivityLiveData: ConnectivityInfoLiveData,
): BaseViewModel<AppointmentCreateConfirmSmsLaunchRequest>(connectivityLiveData), SmsApiRetriever by smsApiRetriever, CountdownTimer by CountdownTimerProvider() {

    /**
     * Lazy, so the phone is read from appointment once on first use and cached; later changes to
     * appointment are not picked up.
     */
    private val userPhone by lazy { appointment.patient.phone }

    val descriptionText: String by lazy { context.getString(
        R.string.format_change_password_confirm_sms_description,
        getPhoneNumberFormatted()
    ) }

    val smsInputLiveData: MutableLiveData<CharSequence?> = smsValidator.inputLiveData
    val smsErrorTextLiveData: LiveData<CharSequence?> = smsValidator.errorTextLiveData

    private val isSmsValidLiveData: LiveData<Boolean> = smsValidator.isValidLiveData

    /**
     * A null validity counts as false, so the button stays disabled until the validator reports
     * true.
     */
    val isActionButtonEnabledLiveData: LiveData<Boolean> = Transformations.map(isSmsValidLiveData) { it ?: false }

    private val nonDigitRegex = "\\D+".toRegex()
    private val phoneDigitPrefix = "380"

    /**
     * Kept in saved state, so SMS listening is started only on the first creation and not again
     * after the view model is restored.
     */
    private var isFirstTime by instanceState(true)
    private var shouldBlockSmsAutoRedirect: Boolean = false

    val appointment by instanceState(LaboratoryAppointmentModel(), "EXTRA_KEY_APPOINTMENT_CONFIRM_SMS")

    private var innerIsNewlyRegisteredUser by instanceState(false)
    fun isNewlyRegisteredUser(): Boolean = innerIsNewlyRegisteredUser

    var isSuccessConfirmSmsRequest: Boolean? = null
        private set

    override fun restoreState(savedInstanceState: Bundle?, savableViewTag: String?) {
        super.restoreState(savedInstanceState, savableViewTag)
        // On a restore the block flag is set, so the validity value delivered when observing
        // starts cannot trigger a second confirmation.
        if (isFirstTime) {
            isFirstTime = false
            enableSmsRadar(true)
        }
        else shouldBlockSmsAutoRedirect = true
        observeDisposingIfNotActive(isSmsValidLiveData, ::handleSmsRedirection)
    }

    override fun onCleared() {
        // Stops SMS listening before the base class clears the view model.
        enableSmsRadar(false)
        super.onCleared()
    }

    fun confirmSmsCode() {
        launchRequest(launchRequest = AppointmentCreateConfirmSmsConfirmSmsLaunchRequest) {
            val response = appointmentRepository.confirmAppointmentCreateSmsCode(
                laboratoryId = appointment.laboratory.id,
                appointmentId = appointment.id,
                phone = modifyPhoneInputBeforeConfirmation(userPhone).toString(),
                code = getNonNull(smsInputLiveData.value)
            )

            // Only a 201 status marks the user as newly registered; every other status sets the
            // flag back to false.
            innerIsNewlyRegisteredUser = response.first == ResponseStatusCode.OK_201.code
            // A 406 means the code was wrong: the received SMS is cleared and the server message
            // is shown as the error. Every other status, 200 and 201 included, marks the request
            // as successful.
            if(response.first == ResponseStatusCode.WRONG_DATA_406.code) {
                postValue(receivedSmsLiveData, "")
                postValue(smsErrorTextLiveData, response.second)
            } else
            isSuccessConfirmSmsRequest = true
        }
    }

    fun resendSmsCode() {
        launchRequest(launchRequest = AppointmentCreateConfirmSmsResendSmsLaunchRequest) {
            // Listening is turned on before the request so the new SMS can be picked up when it
            // arrives.
            enableSmsRadar(true)
            val response = appointmentRepository.confirmAppointmentCreateResendSmsCode(
                laboratoryId = appointment.laboratory.id,
                appointmentId = appointment.id,
                phone = modifyPhoneInputBeforeConfirmation(userPhone).toString()
            )
            // The response gives the seconds left before another resend and an optional server
            // error message.
            val (timeLeftInSec, serverError) = response
            scheduleCountdownTimer()
            // The timer is updated on the main thread, and a missing time counts as 0 seconds.
            withContext(Dispatchers.Main) { setNewTime(timeLeftInSec ?: 0) }
            if (serverError != null) showToastSimple {
                setText(serverError)
            } else showToastSimple {
                setTextResId(R.string.appointment_create_confirm_sms_code_resent)
            }
        }
    }

    // After a state restore the first valid code must not trigger an automatic confirmation.
    private fun handleSmsRedirection(isValid: Boolean?) {
        // Example: after a restore with a valid code, the flag is true, so the first true value is
        // skipped and the flag is cleared; the next true value confirms.
        if(isValid.isTrue() && !shouldBlockSmsAutoRedirect)
            confirmSmsCode()
        if (shouldBlockSmsAutoRedirect) shouldBlockSmsAutoRedirect = false
    }

    /**
     * Strips every non-digit, so "+38 (050) 123-45-67" becomes "380501234567".
     */
    private fun modifyPhoneInputBeforeConfirmation(input: String): CharSequence =
        input.getNonNullString().replace(nonDigitRegex, "")

    /**
     * Builds the phone text shown in descriptionText, passing phoneDigitPrefix to PhoneUtil.
     */
    private fun getPhoneNumberFormatted(): CharSequence = PhoneUtil.getPhoneNumberFormatted(userPhone, phoneDigitPrefix)
}
