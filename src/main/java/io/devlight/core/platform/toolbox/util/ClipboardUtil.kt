/*
 * Puts plain text on the system clipboard, labelled with the text itself unless a label is given;
 * without a clipboard service it does nothing.
 */
package io.devlight.core.platform.toolbox.util

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context

object ClipboardUtil {

    fun copyToClipboard(context: Context, text: CharSequence, label: CharSequence = text) {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager ?: return
        clipboard.setPrimaryClip(ClipData.newPlainText(label, text))
    }
}
