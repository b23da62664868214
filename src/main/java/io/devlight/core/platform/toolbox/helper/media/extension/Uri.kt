/*
 * Resolves a Uri's MIME type through the ContentResolver and derives an image check and a file
 * extension from it, using the shared MimeTypeMap singleton.
 */
package io.devlight.core.platform.toolbox.helper.media.extension

import android.content.Context
import android.net.Uri
import android.webkit.MimeTypeMap

private val MIME_TYPE_MAP: MimeTypeMap = MimeTypeMap.getSingleton()

public fun Uri.getMimeType(
    context: Context
): String? {
    return context.contentResolver.getType(this)
}

public fun Uri.isImageMimeType(
    context: Context
): Boolean {
    // An unknown type yields false.
    return getMimeType(context = context)?.contains("image/") == true
}

public fun Uri.getExtensionFromTypeMimeType(
    context: Context
): String? {
    return MIME_TYPE_MAP.getExtensionFromMimeType(
        getMimeType(
            context = context
        )
    )
}
