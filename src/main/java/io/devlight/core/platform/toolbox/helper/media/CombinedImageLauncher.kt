/*
 * Presents a permission launcher and a camera launcher as one ActivityResultLauncher<Uri>, so
 * callers handle a single image-capture launcher. Both launch overloads forward only to the
 * permission launcher. The Uri the camera receives is the contract's proxy, read in
 * CameraPermissionResultCallback, not a Uri held by this class.
 */
package io.devlight.core.platform.toolbox.helper.media

import android.net.Uri
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.core.app.ActivityOptionsCompat
import io.devlight.core.platform.toolbox.helper.media.contract.ProxyRequestCameraPermissionActivityResultContract

/**
 * Launches the camera permission request first; taking the image is triggered
 * from the permission result callback. Unregistering releases both launchers.
 */
class CombinedImageLauncher(
    private val cameraPermissionActivityResultLauncher: ActivityResultLauncher<Uri>,
    private val takeImageActivityResultLauncher: ActivityResultLauncher<Uri>,
    private val requestCameraPermissionContract: ProxyRequestCameraPermissionActivityResultContract<Uri>,
) : ActivityResultLauncher<Uri>() {

    override fun launch(input: Uri) {
        cameraPermissionActivityResultLauncher.launch(input)
    }

    /**
     * Options apply only to the permission request; the later camera launch in
     * CameraPermissionResultCallback is made without them.
     */
    override fun launch(input: Uri, options: ActivityOptionsCompat?) {
        cameraPermissionActivityResultLauncher.launch(input, options)
    }

    override fun unregister() {
        cameraPermissionActivityResultLauncher.unregister()
        takeImageActivityResultLauncher.unregister()
    }

    /**
     * Callers see the permission contract here, so the reported contract describes the first step
     * rather than image capture.
     */
    override fun getContract(): ActivityResultContract<Uri, *> {
        return requestCameraPermissionContract
    }
}
