/*
 * Opens a chooser of apps that can compose an email to the given address, with the subject and
 * chooser title loaded from string resources.
 */
package io.devlight.core.platform.toolbox.util

import android.content.Context
import android.content.Intent
import android.net.Uri

import androidx.annotation.StringRes

import io.devlight.core.platform.R

interface EmailUtil {
    companion object {
        fun emailTo(
                context: Context,
                email: String,
                @StringRes subject: Int = R.string.support_email_subject,
                @StringRes chooserTitle: Int = R.string.support_email_chooser_title
        ) {
            // SENDTO with a mailto URI limits the choice to email apps.
            Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:$email")).apply {
                putExtra(Intent.EXTRA_SUBJECT, context.getString(subject))
            }.also {
                context.startActivity(Intent.createChooser(it, context.getString(chooserTitle)))
            }
        }
    }
}
