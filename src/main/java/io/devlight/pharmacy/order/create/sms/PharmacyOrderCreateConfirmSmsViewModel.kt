/*
 * Runs the SMS code confirmation step of pharmacy order creation. The validator supplies the code
 * input, its error text and its validity. Once restoreState has run, each valid code is sent to
 * the repository with the phone number stripped to digits. The result sets the success and
 * newly-registered flags, or clears the input and shows the server's message. Resending restarts
 * the countdown and shows a toast. Saved instance state keeps the phone number and first-start
 * flag across recreation, and the SMS retriever is switched off in onCleared.
 */
package io.devlight.pharmacy.order.create.sms

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import io.devlight.core.common.extension.getNonNull
import io.devlight.core.common.extension.getNonNullString
import io.devlight.core.common.extension.isTrue
import io.devlight.core.common.network.ResponseStatusCode
import io.devlight.core.platform.base.BaseViewModel
import io.devlight.core.platform.connectivity.ConnectivityInfoLiveData
import io.devlight.core.platform.delegate.countdowntimer.CountdownTimer
import io.devlight.core.platform.delegate.countdowntimer.CountdownTimerProvider
import io.devlight.core.platform.extension.showToastSimple
import io.devlight.core.platform.resource.request.PharmacyOrderCreateConfirmSmsConfirmLaunchRequest
import io.devlight.core.platform.resource.request.PharmacyOrderCreateConfirmSmsLaunchRequest
import io.devlight.core.platform.resource.request.PharmacyOrderCreateConfirmSmsResendLaunchRequest
import io.devlight.core.platform.sms.SmsApiRetriever
import io.devlight.core.platform.toolbox.util.PhoneUtil
import io.devlight.core.platform.validator.sms.SmsValidator
import io.devlight.data.repository.PharmacyOrderRepository
import io.devlight.pharmacy.order.create.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PharmacyOrderCreateConfirmSmsViewModel constructor(
    private val pharmacyOrderRepository: PharmacyOrderRepository,
    smsValidator: SmsValidator,
    smsApiRetriever: SmsApiRetriever,
    connectivityInfoLiveData: ConnectivityInfoLiveData
) : BaseViewModel<PharmacyOrderCreateConfirmSmsLaunchRequest>(connectivityInfoLiveData),
    SmsApiRetriever by smsApiRetriever,
    CountdownTimer by CountdownTimerProvider() {

    /**
     * Saved across recreation, so it is true only until the first restoreState call.
     */
    private var isFirstTime: Boolean by instanceState(true)

    /**
     * Read from the launch or saved state under this key, and empty when absent.
     */
    private val userPhoneNumber: String by instanceState("", "EXTRA_KEY_PHARMACY_ORDER_PHONE_NUMBER")
    val needSend: Boolean by instanceState(false, "EXTRA_KEY_PHARMACY_ORDER_PHONE_NUMBER_SEND")

    /**
     * Matches every run of non-digits, so "+38 (050) 12" becomes "3805012".
     */
    private val nonDigitRegex: Regex = Regex("\\D+")

    private val phoneDigitPrefix: String = "380"

    private val isSmsValidLiveData: LiveData<Boolean> = smsValidator.isValidLiveData

    private var innerIsNewlyRegisteredUser: Boolean by instanceState(false)
    val isNewlyRegisteredUser: Boolean
        get() = innerIsNewlyRegisteredUser

    val smsInputLiveData: MutableLiveData<CharSequence?> = smsValidator.inputLiveData

    val smsErrorTextLiveData: LiveData<CharSequence?> = smsValidator.errorTextLiveData

    /**
     * A null validity counts as disabled.
     */
    val isActionButtonEnabledLiveData: LiveData<Boolean> = isSmsValidLiveData.map { isValid: Boolean? -> isValid == true }

    /**
     * When the block flag is set, one emission is skipped and the flag is cleared. After a restore
     * with a valid code, the first true does nothing and the next true confirms.
     */
    private fun handleSmsRedirection(isValid: Boolean?) {
        if (isValid.isTrue() && !shouldBlockSmsAutoRedirect) {
            confirmSmsCode()
        }
        if (shouldBlockSmsAutoRedirect) {
            shouldBlockSmsAutoRedirect = false
        }
    }

    val phoneNumberFormatted: CharSequence
        get() = PhoneUtil.getPhoneNumberFormatted(userPhoneNumber, phoneDigitPrefix)

    /**
     * Stays null until a confirm request gets any status other than 406. It is only ever set to
     * true here.
     */
    var isSuccessConfirmSmsRequest: Boolean? = null
        private set

    // Set after a state restore so the already valid code is not confirmed again automatically
    private var shouldBlockSmsAutoRedirect: Boolean = false

    fun confirmSmsCode() {
        launchRequest(
            launchRequest = PharmacyOrderCreateConfirmSmsConfirmLaunchRequest
        ) {
            val userInput = modifyPhoneInputBeforeConfirmation(userPhoneNumber).toString()
            val smsCode = smsInputLiveData.value.getNonNull()
            pharmacyOrderRepository.confirmSmsCode(userInput, smsCode).also {
                // Only status 201 marks a newly registered user. A 200 leaves it false.
                innerIsNewlyRegisteredUser = it.first == ResponseStatusCode.OK_201.code
                // On 406 the received code is cleared and the server's message becomes the input
                // error, so the screen does not advance.
                if (it.first == ResponseStatusCode.WRONG_DATA_406.code) {
                    receivedSmsLiveData.postValue("")
                    smsErrorTextLiveData.postValue(it.second)
                } else {
                    // Any status other than 406 counts as success, including 200 and 201.
                    isSuccessConfirmSmsRequest = true
                }
            }
        }
    }

    fun resendSmsCode() {
        launchRequest(
            launchRequest = PharmacyOrderCreateConfirmSmsResendLaunchRequest
        ) {
            // The retriever is switched back on before the request so the new SMS can be picked
            // up.
            enableSmsRadar(true)
            val userInput = modifyPhoneInputBeforeConfirmation(userPhoneNumber).toString()
            pharmacyOrderRepository.resendSmsCode(userInput).also { (timeToNextSms, errorMessage) ->
                scheduleCountdownTimer()

                // The timer's new time is set on the main thread, unlike the rest of this block.
                withContext(Dispatchers.Main) {
                    setNewTime(timeToNextSms)
                }
                // A null message means the resend worked, so the generic "code resent" text is
                // shown.
                if (errorMessage != null) {
                    showToastSimple {
                        setText(errorMessage)
                    }
                } else {
                    showToastSimple {
                        setTextResId(R.string.appointment_create_confirm_sms_code_resent)
                    }
                }
            }
        }
    }

    override fun restoreState(savedInstanceState: Bundle?, savableViewTag: String?) {
        super.restoreState(savedInstanceState, savableViewTag)

        // On the first start only, SMS retrieval is enabled. On recreation, auto-confirm is
        // blocked once instead.
        if (isFirstTime) {
            isFirstTime = false
            enableSmsRadar(true)
        } else {
            shouldBlockSmsAutoRedirect = true
        }

        // Registered after the flag is set, so the first emission already sees the block.
        observeDisposingIfNotActive(isSmsValidLiveData) { isValid: Boolean? ->
            handleSmsRedirection(isValid)
        }
    }

    override fun onCleared() {
        // Stops SMS retrieval before the base class tears down the model.
        enableSmsRadar(false)
        super.onCleared()
    }

    /**
     * A null input becomes a non-null string before every non-digit is removed.
     */
    private fun modifyPhoneInputBeforeConfirmation(userInput: String?): CharSequence {
        return userInput.getNonNullString().replace(nonDigitRegex, "")
    }
}
