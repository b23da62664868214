/*
 * Uploads a local file and opens a download stream by uid, each through a blocking perform.
 */
package com.quickblox.sample.conference.kotlin.domain.repositories.file

import com.quickblox.content.QBContent
import com.quickblox.content.model.QBFile
import java.io.File
import java.io.InputStream

/**
 * Files on the content server; every call blocks.
 */
class FileRepository {
    /**
     * false uploads the file as not public, with no tags and no progress callback.
     */
    fun upload(file: File): QBFile = QBContent.uploadFileTask(file, false, null, null).perform()

    /**
     * The caller owns the returned stream and has to close it, as FileManager does with use.
     */
    fun download(uid: String): InputStream = QBContent.downloadFile(uid, null, null).perform()
}
