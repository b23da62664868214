/*
 * Copies the stream into the file and closes both; failures throw, so the result is always true.
 */
package io.devlight.core.platform.toolbox.helper.media.extension

import java.io.File
import java.io.InputStream

public fun InputStream.writeToFile(file: File): Boolean {
    use { input ->
        file.outputStream().use { output ->
            input.copyTo(output)
        }
    }

    return true
}
