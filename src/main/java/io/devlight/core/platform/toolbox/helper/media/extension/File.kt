/*
 * Adds size conversions and content-type lookups to File. Sizes start from the byte length, or 0.0
 * when the file is missing, and divide by 1024 per unit. Type lookups build a FileProvider Uri,
 * fall back to Uri.fromFile and then defer to the Uri extensions.
 */
package io.devlight.core.platform.toolbox.helper.media.extension

import android.content.Context
import android.net.Uri
import androidx.core.content.FileProvider
import java.io.File

public inline val File.size: Double
    get() = if (!exists()) 0.0 else length().toDouble()

public inline val File.sizeInKb: Double
    get() = size / 1024

/**
 * For example, 3,145,728 bytes gives 3072.0 KB and 3.0 MB.
 */
public inline val File.sizeInMb: Double
    get() = sizeInKb / 1024

public inline val File.sizeInGb: Double
    get() = sizeInMb / 1024

public inline val File.sizeInTb: Double
    get() = sizeInGb / 1024

public fun File.getExtensionFromTypeMimeType(
    context: Context
): String? {
    return runCatching {
        getUriFromProvider(context = context) ?: Uri.fromFile(this)
    }.getOrNull()?.getExtensionFromTypeMimeType(context = context)
}

public fun File.getMimeType(
    context: Context
): String? {
    return runCatching {
        getUriFromProvider(context = context) ?: Uri.fromFile(this)
    }.getOrNull()?.getMimeType(context = context)
}

public fun File?.getUriFromProvider(
    context: Context
): Uri? {
    // An exception from getUriForFile, such as for a file outside the provider's paths, becomes
    // null.
    return runCatching {
        if (this == null) null
        else FileProvider.getUriForFile(
            /* context = */ context,
            /* authority = */ "io.devlight.fileprovider.patient",
            /* file = */ this
        )
    }.getOrNull()
}
