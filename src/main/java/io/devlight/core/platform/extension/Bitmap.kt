/*
 * Extension functions that store image data in the app's private "imageDir" directory under a name
 * built from System.currentTimeMillis(). The Bitmap version encodes the image as PNG and returns
 * the file's absolute path. The InputStream version copies the raw bytes into the file and decodes
 * that file back into a Bitmap.
 */
package io.devlight.core.platform.extension

import android.content.Context
import android.content.ContextWrapper
import android.graphics.Bitmap
import android.graphics.BitmapFactory

import io.devlight.core.platform.toolbox.helper.media.extension.writeToFile

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream

fun Bitmap.saveToInternalStorage(context: Context): String {
    val cw = ContextWrapper(context)
    val directory: File = cw.getDir("imageDir", Context.MODE_PRIVATE)
    val imageName = "image_${System.currentTimeMillis()}.jpg"
    val mypath = File(directory, imageName)

    var fos: FileOutputStream? = null
    try {
        fos = FileOutputStream(mypath)
        // Use the compress method on the BitMap object to write image to the OutputStream
        if (!this.compress(Bitmap.CompressFormat.PNG, 100, fos)) {
            throw IOException("Bitmap could not be written")
        }
    } catch (e: Exception) {
        e.printStackTrace()
        mypath.delete()
        throw e
    } finally {
        // A failure in close is only logged, so it never replaces an exception already being
        // rethrown.
        try {
            fos?.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }
    return directory.absolutePath + "/$imageName"
}

@Throws(IOException::class)
fun InputStream.saveToInternalStorage(context: Context): Bitmap {
    val cw = ContextWrapper(context)
    val directory: File = cw.getDir("imageDir", Context.MODE_PRIVATE)
    val imageName = "image_${System.currentTimeMillis()}.jpg"
    val mypath = File(directory, imageName)
    // use closes the source stream as well, so the caller must not read from it afterwards.
    use { input ->
        FileOutputStream(mypath).use { output ->
            val buffer = ByteArray(4 * 1024) // or other buffer size
            var read: Int
            // read returns -1 at end of stream, which ends the loop; each write copies only the
            // bytes actually read.
            while (input.read(buffer).also { read = it } >= 0) {
                output.write(buffer, 0, read)
            }
            output.flush()
        }
    }
    return BitmapFactory.decodeFile("${directory.absolutePath}/$imageName")
}
