/*
 * Listens for a verification SMS through the Play services SMS Retriever and publishes its first
 * four digits as LiveData. Enabling starts the retriever and registers a receiver that only
 * accepts broadcasts from senders holding the retriever's send permission. A successful broadcast
 * pushes the code and unregisters the receiver again. clearSmsValue resets the published value to
 * an empty string.
 */
package io.devlight.core.platrofm.sms.impl

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import io.devlight.core.platform.sms.SmsApiRetriever

class SmsApiRetrieverImpl(override val applicationContext: Context) : SmsApiRetriever {

    override val receivedSmsLiveData: LiveData<String> = MutableLiveData()

    override fun clearSmsValue() {
        (receivedSmsLiveData as MutableLiveData).value = ""
    }

    override fun enableSmsRadar(enable: Boolean) {
        // Unregisters any earlier receiver first, so enabling twice does not register it twice; if
        // none is registered, the failure is caught below.
        if (enable) enableSmsRadar(false)
        try {
            if (enable) {
                SmsRetriever.getClient(applicationContext).startSmsRetriever()
                val filter = IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION)
                applicationContext.registerReceiver(smsReceiver, filter, SMS_RETRIEVER_SEND_PERMISSION, null)
            } else applicationContext.unregisterReceiver(smsReceiver)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private val smsReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (SmsRetriever.SMS_RETRIEVED_ACTION == intent.action) {
                val extras = intent.extras ?: return
                val status = extras[SmsRetriever.EXTRA_STATUS] as Status
                // The receiver is switched off after any successful status, even when no
                // four-digit code was found.
                if (status.statusCode == CommonStatusCodes.SUCCESS) {
                    // Keeps digits only and takes the first four, e.g. "Code: 12-34" becomes
                    // "1234", while "Code 987" gives "987" and is not published.
                    val message = (extras[SmsRetriever.EXTRA_SMS_MESSAGE] as String).replace("\\D+".toRegex(), "").take(4)
                    if (message.isNotEmpty() && message.length == 4) {
                        (receivedSmsLiveData as MutableLiveData).value = message
                    }

                    //Disable context receiver
                    enableSmsRadar(false)
                }
            }
        }
    }

    private companion object {
        // SmsRetriever.SEND_PERMISSION of later play-services-auth-api-phone versions (not in 17.0.0).
        const val SMS_RETRIEVER_SEND_PERMISSION = "com.google.android.gms.auth.api.phone.permission.SEND"
    }
}
