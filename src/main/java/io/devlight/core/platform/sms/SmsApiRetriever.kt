package io.devlight.core.platform.sms

import android.content.Context
import androidx.lifecycle.LiveData

/**
 * Reads the confirmation code of an incoming SMS (SMS Retriever API) while enabled.
 */
interface SmsApiRetriever {

    val applicationContext: Context

    /** The code of the last SMS received while enabled. */
    val receivedSmsLiveData: LiveData<String>

    fun clearSmsValue()

    /** Starts (true) or stops (false) listening for the SMS. */
    fun enableSmsRadar(enable: Boolean)
}
