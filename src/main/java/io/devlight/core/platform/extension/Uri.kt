package io.devlight.core.platform.extension

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import java.io.File

import java.net.URLDecoder

/**
 * Also turns '+' into a space and throws on malformed escapes such as "%G1".
 */
val Uri.decodedString: String
    get() = URLDecoder.decode(toString(), "UTF-8")

/**
 * Copies the content behind this uri into a file of the app's cache named after its display name.
 */
fun Uri.from(context: Context): File {
    val displayName = context.contentResolver.query(this, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)
        ?.use { cursor -> if (cursor.moveToFirst()) cursor.getString(0) else null }
        ?: lastPathSegment
        ?: "file"
    val file = File(context.cacheDir, displayName.substringAfterLast('/'))
    context.contentResolver.openInputStream(this)!!.use { input ->
        file.outputStream().use { output -> input.copyTo(output) }
    }
    return file
}
