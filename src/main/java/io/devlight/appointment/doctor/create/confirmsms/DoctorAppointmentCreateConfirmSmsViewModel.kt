/*
 * Drives the SMS confirmation step of creating a doctor appointment. The appointment comes from
 * saved instance state, and the patient's phone is taken from it. The phone goes to the repository
 * as digits only, together with the code held by the SmsValidator input. Once the validator
 * reports a valid code, confirmation starts on its own, and restoreState is what wires that
 * observer. Resending restarts the countdown timer. The SMS radar is switched on at the first
 * restore and off in onCleared.
 */
package io.devlight.appointment.doctor.create.confirmsms

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import io.devlight.appointment.doctor.R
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
import io.devlight.data.repository.DoctorAppointmentRepository
import io.devlight.model.appointment.response.doctor.DoctorAppointmentModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class DoctorAppointmentCreateConfirmSmsViewModel(
    private val context: Context,
    private val appointmentRepository: DoctorAppointmentRepository,
    smsValidator: SmsValidator,
    smsApiRetriever: SmsApiRetriever,
    connectivityLiveData: ConnectivityInfoLiveData
) : BaseViewModel<AppointmentCreateConfirmSmsLaunchRequest>(connectivityLiveData),
    SmsApiRetriever by smsApiRetriever, CountdownTimer by CountdownTimerProvider() {
    /**
     * Matches each run of non-digit characters, so the phone is sent as bare digits.
     */
    private val nonDigitRegex = "\\D+".toRegex()
    private val phoneDigitPrefix = "380"

    /**
     * Kept in instance state so the radar is enabled only on the first restore, not after the
     * screen is recreated.
     */
    private var isFirstTime: Boolean by instanceState(true)
    val appointment: DoctorAppointmentModel by instanceState(DoctorAppointmentModel(), "EXTRA_KEY_APPOINTMENT_CONFIRM_SMS")
    /**
     * Lazy and read once, so appointment must already be restored before the phone is first
     * needed.
     */
    private val userPhone: String by lazy { appointment.patient.phone }
    val descriptionText: String by lazy { context.getString(R.string.format_change_password_confirm_sms_description, getPhoneNumberFormatted()) }

    val smsInputLiveData: MutableLiveData<CharSequence?> = smsValidator.inputLiveData
    val smsErrorTextLiveData: LiveData<CharSequence?> = smsValidator.errorTextLiveData
    private val isSmsValidLiveData: LiveData<Boolean> = smsValidator.isValidLiveData
    /**
     * A null validity maps to false, so the button stays disabled until the validator reports.
     */
    val isActionButtonEnabledLiveData: LiveData<Boolean> =
        Transformations.map(isSmsValidLiveData) { it ?: false }
    private var innerIsNewlyRegisteredUser: Boolean by instanceState(false)
    val isNewlyRegisteredUser: Boolean
        get() = innerIsNewlyRegisteredUser

    // Skips one automatic confirmation after the state has been restored
    private var shouldBlockSmsAutoRedirect = false
    /**
     * Stays null until a confirmation returns a code other than 406, then becomes true; it is
     * never set to false.
     */
    var isSuccessConfirmSmsRequest: Boolean? = null
        private set

    /**
     * Confirms only when the code is valid and not blocked, and clears the block on any emission.
     * After a restore with a valid code, the first emission (true) is skipped and the flag is
     * cleared, and the next valid emission confirms.
     */
    private fun handleSmsRedirection(isValid: Boolean?) {
        if (isValid.isTrue() && !shouldBlockSmsAutoRedirect) {
            confirmSmsCode()
        }
        if (shouldBlockSmsAutoRedirect) {
            shouldBlockSmsAutoRedirect = false
        }
    }

    fun confirmSmsCode() = launchRequest(launchRequest = AppointmentCreateConfirmSmsConfirmSmsLaunchRequest) {
        appointmentRepository.confirmAppointmentCreateSmsCode(
            appointment.doctor!!.id, appointment.id,
            modifyPhoneInputBeforeConfirmation(userPhone).toString(), smsInputLiveData.value.getNonNull()
        ).also {
            // Only status 201 marks the user as newly registered; any other status sets it back to
            // false.
            innerIsNewlyRegisteredUser = it.first == ResponseStatusCode.OK_201.code
            // On 406 the received SMS is cleared and the server message becomes the error text;
            // every other status counts as success.
            if (it.first == ResponseStatusCode.WRONG_DATA_406.code) {
                receivedSmsLiveData.postValue("")
                smsErrorTextLiveData.postValue(it.second)
            } else isSuccessConfirmSmsRequest = true
        }
    }

    fun resendSmsCode() = launchRequest(launchRequest = AppointmentCreateConfirmSmsResendSmsLaunchRequest) {
        // Re-enabled before the request so the incoming SMS can be picked up.
        enableSmsRadar(true)
        appointmentRepository.confirmAppointmentCreateResendSmsCode(
            appointment.doctor!!.id, appointment.id,
            modifyPhoneInputBeforeConfirmation(userPhone).toString()
        ).also {
            val timeToNextSms = it.first
            val message = it.second
            scheduleCountdownTimer()
            // A null wait time becomes 0, and the timer is updated on the main thread.
            withContext(Dispatchers.Main) { setNewTime(timeToNextSms ?: 0) }
            if (message != null) showToastSimple { setText(message) }
            else showToastSimple { setTextResId(R.string.appointment_create_confirm_sms_code_resent) }
        }
    }

    /**
     * For example, "+38 (050) 123-45-67" becomes "380501234567".
     */
    private fun modifyPhoneInputBeforeConfirmation(
        input: String?
    ): CharSequence = input.getNonNullString().replace(nonDigitRegex, "")

    private fun getPhoneNumberFormatted(): CharSequence = PhoneUtil.getPhoneNumberFormatted(userPhone, phoneDigitPrefix)

    override fun restoreState(savedInstanceState: Bundle?, savableViewTag: String?) {
        // The super call runs first so that isFirstTime holds its restored value before it is
        // read.
        super.restoreState(savedInstanceState, savableViewTag)
        if (isFirstTime) {
            isFirstTime = false
            enableSmsRadar(true)
        } else {
            shouldBlockSmsAutoRedirect = true
        }
        isSmsValidLiveData.observeDisposingIfNotActive(::handleSmsRedirection)
    }

    override fun onCleared() {
        // The radar is turned off before the base class clears the rest of the ViewModel.
        enableSmsRadar(false)
        super.onCleared()
    }
}
