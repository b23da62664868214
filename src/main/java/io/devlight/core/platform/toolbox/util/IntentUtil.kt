/*
 * Groups static helpers for launching outside screens: a link, this app's store page and this
 * app's system settings page. Link and store launches first ask the package manager whether any
 * activity resolves the intent, and when none does they hand the optional fallback message to
 * getToast instead of starting anything. The settings launch starts directly.
 */
package io.devlight.core.platform.toolbox.util

import android.content.Context
import android.content.Intent
import android.content.pm.ResolveInfo
import android.net.Uri

import androidx.core.content.ContextCompat

import io.devlight.core.platform.app.CorePlatformApp
import io.devlight.core.platform.extension.getToast

interface IntentUtil {
    companion object {

        /**
         * Check if current configuration has an activity to start this [intent]
         */
        fun checkCanResolveIntent(
                context: Context,
                intent: Intent,
                fallbackMessage: String? = null
        ): Boolean {
            // resolveActivity returns null when no installed activity matches the intent.
            val canResolveIntent = intent.resolveActivity(context.packageManager) != null

            if (!canResolveIntent) {
                // A null message skips this; the resolve result is returned either way.
                fallbackMessage?.getToast()
            }

            return canResolveIntent
        }

        fun getIntentResolveInfoList(
                intent: Intent
        ): List<ResolveInfo> {
            // Uses the application context from CorePlatformApp rather than a passed one; flags 0
            // means default matching.
            return CorePlatformApp.appContext.packageManager.queryIntentActivities(intent, 0)
        }

        fun openLink(
                context: Context,
                link: String,
                fallbackMessage: String? = null
        ) {
            // An empty link returns silently, without the fallback message.
            if (link.isEmpty()) return

            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link))

            if (checkCanResolveIntent(context, intent, fallbackMessage)) {
                ContextCompat.startActivity(context, intent, null)
            }
        }
    }

    interface GooglePlay {
        companion object {
            fun openAppPage(
                    context: Context,
                    fallbackMessage: String? = null
            ) {
                // market scheme with this app's package name; when no store app handles it,
                // nothing opens and only the fallback message is used.
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=${context.packageName}"))
                        .addCategory(Intent.CATEGORY_DEFAULT)
                        .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
                        .addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)

                if (checkCanResolveIntent(context, intent, fallbackMessage)) {
                    ContextCompat.startActivity(context, intent, null)
                }
            }
        }
    }

    /**
     * Opens the system details settings screen of this app.
     *
     * Intent Action: android.settings.APPLICATION_DETAILS_SETTINGS
     * Data:	package:<application package name>
     */
    interface Settings {
        companion object {
            /**
             * Starts without a resolve check; NEW_TASK allows starting from a non-activity
             * context.
             */
            fun openAppSettings(context: Context) {
                with(Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS)) {
                    addCategory(Intent.CATEGORY_DEFAULT)
                    data = Uri.parse("package:${context.packageName}")
                    addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
                    addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)

                    context.startActivity(this)
                }
            }
        }
    }
}
