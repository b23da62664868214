/*
 * Manages image files in the app's external files Pictures directory, optionally under a
 * subdirectory. One method empties that directory and the other returns an existing or newly
 * created image file in it. Both give up with false or null when the platform returns no
 * directory.
 */
package io.devlight.core.platform.toolbox.helper.media.util

import android.content.Context
import android.os.Environment
import java.io.File
import kotlin.io.deleteRecursively

object PrivateFileStorageUtil {
    fun removeAllFilesFromExternalFilesDirPicturesDirectory(context: Context, subDirectory: String?): Boolean {
        var file = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES) ?: return false

        // A null or empty subDirectory targets the Pictures root itself. A named one must already
        // exist to be cleared.
        if(!subDirectory.isNullOrEmpty()){
            file = File(file, subDirectory)
            if(!file.exists()) return false
        }

        // Individual delete failures are ignored; only a missing listing yields false
        return runCatching {
            file.listFiles()?.map {
                runCatching {
                    it.deleteRecursively()
                }.getOrDefault(false)
            }?.let { true }
        }.getOrNull() ?: false
    }

    fun getOrCreateImageFileInternal(
        context: Context,
        fileName: String,
        subDirectory: String?,
        fileSuffix: String = ".jpg"
    ): File?{
        var file = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES) ?: return null

        if(!subDirectory.isNullOrEmpty()){
            file = File(file, subDirectory)
        }

        if(!file.exists()){
            file.mkdirs()
        }

        val outputFileName = File(file, "$fileName$fileSuffix")

        // A new file is named by File.createTempFile, which puts random characters between the
        // prefix and the suffix, so it differs from outputFileName. The call throws if the prefix
        // is shorter than three characters.
        return if(!outputFileName.exists()){
            File.createTempFile(fileName,fileSuffix, file)
        } else outputFileName
    }
}
