package io.devlight.firebase.fcm.source

import android.util.Log
import com.google.firebase.installations.FirebaseInstallations
import com.google.firebase.messaging.FirebaseMessaging
import io.devlight.firebase.FcmSource
import java.io.IOException
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

internal class FcmSourceImpl : FcmSource {

    /**
     * A failed or cancelled token task resumes with null instead of throwing, so callers never see
     * the exception.
     */
    override suspend fun getToken(): String? = suspendCoroutine { cont ->
        FirebaseMessaging.getInstance().token
            .addOnCompleteListener {
                val token = if (it.isSuccessful) it.result else null
                it.exception?.printStackTrace()
                cont.resume(token)
            }
    }

    override suspend fun deleteInstanceIdSafety() {
        try {
            // delete() returns a Task; this only starts deletion without waiting for it.
            FirebaseInstallations.getInstance().delete()
        } catch (e: IOException) {
            e.printStackTrace()
            Log.e(if (e.message != null) "String" else "TAG", "${e.message}")

        }
    }

}
