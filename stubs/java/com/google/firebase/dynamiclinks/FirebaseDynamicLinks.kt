// Stand-in for Firebase Dynamic Links (not served in a usable version): the deep link an intent carries in its "link" query parameter, or none.
package com.google.firebase.dynamiclinks

import android.content.Intent
import android.net.Uri
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class FirebaseDynamicLinks private constructor() {

    /**
     * A dynamic link opens the app with its deep link in the "link" query parameter; other
     * intents carry none, and the task's result is null.
     */
    fun getDynamicLink(intent: Intent): Task<PendingDynamicLinkData?> {
        val link = intent.data?.takeIf { it.isHierarchical }?.getQueryParameter("link")
        return Tasks.forResult(link?.let { PendingDynamicLinkData(Uri.parse(it)) })
    }

    companion object {
        private val shared by lazy { FirebaseDynamicLinks() }

        @JvmStatic
        fun getInstance(): FirebaseDynamicLinks = shared
    }
}

class PendingDynamicLinkData(val link: Uri?)
