/*
 * Wraps Firebase Task callbacks in suspend functions: getToken yields the messaging token or null,
 * and deleteInstanceIdSafety deletes the installation without letting failures reach the caller.
 */
package io.devlight.firebase.fcm.source

import android.util.Log
import com.google.firebase.installations.FirebaseInstallations
import com.google.firebase.messaging.FirebaseMessaging
import io.devlight.firebase.FcmSource
import java.io.IOException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

internal class FcmSourceImpl : FcmSource {

    override suspend fun getToken(): String? = suspendCoroutine { cont ->
        FirebaseMessaging.getInstance().token
            .addOnCompleteListener {
                // On failure the token is null and the error is only printed, so callers never get
                // an exception here.
                val token = if (it.isSuccessful) it.result else null
                it.exception?.printStackTrace()
                cont.resume(token)
            }
    }

    override suspend fun deleteInstanceIdSafety() {
        try {
            // delete() returns a Task; this waits for it to complete, its listener run on the task's own thread.
            suspendCoroutine<Unit> { cont ->
                FirebaseInstallations.getInstance().delete()
                    .addOnCompleteListener({ it.run() }) {
                        val error = it.exception
                        if (error is IOException) {
                            // Resumed as an exception only so the catch below logs it; any other
                            // error is printed and the call completes normally.
                            cont.resumeWithException(error)
                        } else {
                            error?.printStackTrace()
                            cont.resume(Unit)
                        }
                    }
            }
        } catch (e: IOException) {
            e.printStackTrace()
            // The tag is "String" when a message exists, else "TAG"; a null message logs the text
            // "null".
            Log.e(if (e.message != null) "String" else "TAG", "${e.message}")

        }
    }

}
