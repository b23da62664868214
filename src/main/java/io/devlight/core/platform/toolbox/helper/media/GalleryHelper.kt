/*
 * Builds one launcher that asks for storage read permission and, once it is granted, opens the
 * system content picker for images and copies the chosen image into a private file. The picker is
 * registered first because the permission callback launches it. Both registrations must happen
 * before the activity starts.
 */
package io.devlight.core.platform.toolbox.helper.media

import android.net.Uri
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityOptionsCompat
import io.devlight.core.platform.toolbox.helper.media.contract.RequestReadExternalStoragePermissionActivityResultContract
import io.devlight.core.platform.toolbox.helper.media.extension.getExtensionFromTypeMimeType
import io.devlight.core.platform.toolbox.helper.media.extension.isImageMimeType
import io.devlight.core.platform.toolbox.helper.media.extension.writeToFile
import io.devlight.core.platform.toolbox.helper.media.util.PrivateFileStorageUtil
import java.io.File

object GalleryHelper {

    /**
     * Registers (during onCreate) a launcher that asks for the storage read permission and, when
     * granted, lets the user pick an image. The picked content is copied into a new file of the
     * app's Pictures/subDirectory; the result reports whether it is an image, the copy and the
     * picked Uri. Nothing is reported when the user picks nothing.
     */
    fun registerRequestReadExternalStoragePermissionAndGetGalleryImageActivityResultLauncher(
        context: ComponentActivity,
        subDirectory: String?,
        requestReadExternalStoragePermissionActivityLaunchResultCallback: (isPermissionGranted: Boolean) -> Unit,
        imageGetResultCallback: (isImageFile: Boolean, imageFile: File?, imageUri: Uri?) -> Unit
    ): ActivityResultLauncher<Unit> {
        // A cancelled pick yields a null Uri and ends the flow with no callback.
        val getContentLauncher = context.registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
            if (uri == null) return@registerForActivityResult
            // Non-image content is reported with isImageFile false and no copy.
            if (!uri.isImageMimeType(context)) {
                imageGetResultCallback(false, null, uri)
                return@registerForActivityResult
            }
            // The extension comes from the content's MIME type, falling back to jpg when none is
            // known; for example, image/png gives a .png file.
            val extension = uri.getExtensionFromTypeMimeType(context) ?: "jpg"
            // An exception while creating or copying, or a provider that returns no stream,
            // reports a null file while still passing isImageFile true and the Uri.
            val file = runCatching {
                PrivateFileStorageUtil.getOrCreateImageFileInternal(context, "gallery_image", subDirectory, ".$extension")
                    ?.also { file -> context.contentResolver.openInputStream(uri)?.writeToFile(file) ?: return@runCatching null }
            }.getOrNull()
            imageGetResultCallback(true, file, uri)
        }
        val permissionLauncher = context.registerForActivityResult(
            RequestReadExternalStoragePermissionActivityResultContract<Unit>()
        ) { isGranted ->
            requestReadExternalStoragePermissionActivityLaunchResultCallback(isGranted)
            // A denial reports false and ends the flow; the picker opens only after a grant.
            if (isGranted) getContentLauncher.launch(IMAGE_MIME_TYPE)
        }
        return object : ActivityResultLauncher<Unit>() {
            override fun launch(input: Unit?, options: ActivityOptionsCompat?) = permissionLauncher.launch(input, options)

            /**
             * Unregisters both inner launchers, since the wrapper owns them.
             */
            override fun unregister() {
                permissionLauncher.unregister()
                getContentLauncher.unregister()
            }

            /**
             * Reports the permission contract, the first step of the chain.
             */
            override fun getContract(): ActivityResultContract<Unit, *> = permissionLauncher.contract
        }
    }

    private const val IMAGE_MIME_TYPE = "image/*"
}
