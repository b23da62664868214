package io.devlight.core.platform.toolbox.helper.media

import android.net.Uri
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import io.devlight.core.platform.toolbox.helper.media.contract.ProxyRequestCameraPermissionActivityResultContract

class CameraPermissionResultCallback(
    private val onPermissionResult: (Boolean) -> Unit,
    private val takeImageActivityResultLauncher: ActivityResultLauncher<Uri>,
    private val requestCameraPermissionContract: ProxyRequestCameraPermissionActivityResultContract<Uri>
) : ActivityResultCallback<Boolean> {
    /**
     * The caller hears the result first, even on denial. The camera starts only when granted,
     * using the contract's proxy Uri rather than one passed here, and only if that Uri is present.
     */
    override fun onActivityResult(isPermissionGranted: Boolean) {
        onPermissionResult(isPermissionGranted)
        if (isPermissionGranted) {
            requestCameraPermissionContract.proxy?.let { takeImageActivityResultLauncher.launch(it) }
        }
    }
}
