/*
 * Moves attachment contents between the device and the content server on executor tasks. upload
 * copies the picked content into the cache folder under its display name, uploads it and builds a
 * QBAttachment from the server's file record. download writes an attachment's stream into a files
 * folder and returns the written file.
 */
package com.quickblox.sample.conference.kotlin.domain.files

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import com.quickblox.chat.model.QBAttachment
import com.quickblox.sample.conference.kotlin.domain.repositories.file.FileRepository
import com.quickblox.sample.conference.kotlin.executor.Executor
import java.io.File

class FileManager(private val context: Context, private val fileRepository: FileRepository, private val executor: Executor) {
    /** Uploads the picked file and describes it as an attachment: image, video or file by its content type. */
    fun upload(uri: Uri, callback: (Result<QBAttachment>) -> Unit) = executor.addTask({
        // The name falls back in order: the provider's display name, then the uri's last path
        // segment, then "file".
        val name = context.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)
            ?.use { if (it.moveToFirst()) it.getString(0) else null } ?: uri.lastPathSegment ?: "file"
        // File(name).name keeps only the last path part, so "a/b.png" is written as b.png in the
        // cache. An earlier copy with the same name is overwritten.
        val file = File(context.cacheDir, File(name).name)
        context.contentResolver.openInputStream(uri)!!.use { input -> file.outputStream().use { input.copyTo(it) } }
        val uploaded = fileRepository.upload(file)
        val type = when {
            // Example: image/png gives "image", video/mp4 gives "video" and application/pdf gives
            // "file".
            uploaded.contentType.startsWith("image") -> "image"
            uploaded.contentType.startsWith("video") -> "video"
            else -> "file"
        }
        QBAttachment(type).apply {
            id = uploaded.uid
            this.name = uploaded.name
            size = uploaded.size
            contentType = uploaded.contentType
        }
    }, callback)

    /** Downloads the attachment into the app's "files" folder (shared through the FileProvider). */
    fun download(attachment: QBAttachment, callback: (Result<File>) -> Unit) = executor.addTask({
        // mkdirs creates the folder on first use and has no effect when it already exists.
        val dir = File(context.getExternalFilesDir(null), "files").apply { mkdirs() }
        // Only the last part of the attachment name is used, and a file already stored under that
        // name is overwritten.
        File(dir, File(attachment.name).name).also { file ->
            fileRepository.download(attachment.id).use { input -> file.outputStream().use { input.copyTo(it) } }
        }
    }, callback)
}
