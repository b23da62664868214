/*
 * Checks for a camera and builds one launcher that chains the camera permission request to taking
 * a photo into a private file. Both results are registered up front. On each launch the returned
 * launcher creates the file and its content Uri and stores them in local variables shared with the
 * photo callback. When a Uri exists, it then starts the permission-then-capture sequence through
 * CombinedImageLauncher.
 */
package io.devlight.core.platform.toolbox.helper.media

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.app.ActivityOptionsCompat
import androidx.core.content.FileProvider
import io.devlight.core.platform.toolbox.helper.media.contract.ProxyRequestCameraPermissionActivityResultContract
import io.devlight.core.platform.toolbox.helper.media.extension.getUriFromProvider
import io.devlight.core.platform.toolbox.helper.media.util.PrivateFileStorageUtil
import java.io.File

object CameraHelper {

    /**
     * True when the device has any camera: front, back or external.
     */
    fun hasCameraFeature(context: Context): Boolean =
        context.packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)

    /**
     * Registers (during onCreate) a launcher that asks for the camera permission and, when granted,
     * takes a photo into a new file "fileName*.jpg" of the app's Pictures/subdirectory. Each launch
     * reports the new file first, then the permission result (granted, should show rationale),
     * then whether the camera saved the photo. The file's Uri comes from the FileProvider of
     * authority (the app's own when null).
     */
    fun registerRequestCameraPermissionAndTakePhotoActivityResultLauncher(
        context: ComponentActivity,
        fileName: String,
        subdirectory: String?,
        authority: String?,
        cameraAndStoragePermissionActivityLaunchResultCallback: (isPermissionGranted: Boolean, shouldShowRequestPermissionRationale: Boolean) -> Unit,
        imageFileCaptureResultCallback: (file: File?, uri: Uri?) -> Unit,
        imageTakenFilePostProcessResultCallback: (isSavedToUri: Boolean, imageFile: File?, imageUri: Uri?) -> Unit
    ): ActivityResultLauncher<Unit> {
        // Written by each launch and read by the photo callback, so the callback reports the file
        // of the latest launch.
        var imageFile: File? = null
        var imageUri: Uri? = null
        // Both registerForActivityResult calls must run before the activity is started, which is
        // why registration happens here rather than in launch.
        val takeImageLauncher = context.registerForActivityResult(
            ActivityResultContracts.TakePicture(),
            TakeImageResultCallback { isSaved -> imageTakenFilePostProcessResultCallback(isSaved, imageFile, imageUri) }
        )
        val permissionContract = ProxyRequestCameraPermissionActivityResultContract<Uri>()
        // The rationale is checked only on denial; a grant reports false for it.
        val permissionLauncher = context.registerForActivityResult(
            permissionContract,
            CameraPermissionResultCallback(
                onPermissionResult = { isGranted ->
                    cameraAndStoragePermissionActivityLaunchResultCallback(
                        isGranted,
                        !isGranted && ActivityCompat.shouldShowRequestPermissionRationale(context, Manifest.permission.CAMERA)
                    )
                },
                takeImageActivityResultLauncher = takeImageLauncher,
                requestCameraPermissionContract = permissionContract
            )
        )
        val imageLauncher = CombinedImageLauncher(permissionLauncher, takeImageLauncher, permissionContract)
        return object : ActivityResultLauncher<Unit>() {
            override fun launch(input: Unit?, options: ActivityOptionsCompat?) {
                // A null file gives a null Uri, which ends the flow below without asking for
                // permission.
                val file = PrivateFileStorageUtil.getOrCreateImageFileInternal(context, fileName, subdirectory)
                val uri = file?.let {
                    // With a custom authority, getUriForFile throws when the file lies outside
                    // that provider's configured paths; runCatching turns that into a null Uri.
                    if (authority == null) it.getUriFromProvider(context)
                    else runCatching { FileProvider.getUriForFile(context, authority, it) }.getOrNull()
                }
                imageFile = file
                imageUri = uri
                // The caller learns the file before any permission dialog or camera screen opens.
                imageFileCaptureResultCallback(file, uri)
                if (uri != null) imageLauncher.launch(uri, options)
                else imageTakenFilePostProcessResultCallback(false, file, null)
            }

            override fun unregister() = imageLauncher.unregister()

            // Calling this throws; the message only names the wrapped launcher's contract.
            override fun getContract(): ActivityResultContract<Unit, *> =
                throw UnsupportedOperationException("launches ${imageLauncher.contract}")
        }
    }
}
