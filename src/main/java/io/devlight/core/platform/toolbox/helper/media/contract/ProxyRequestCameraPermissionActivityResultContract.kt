/*
 * Extends the camera permission contract to record the last input it received, readable afterwards
 * from proxy alongside the Boolean result.
 */
package io.devlight.core.platform.toolbox.helper.media.contract

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract

public class ProxyRequestCameraPermissionActivityResultContract<Proxy> : RequestCameraPermissionActivityResultContract<Proxy>() {

    public var proxy: Proxy? = null
        private set

    override fun createIntent(context: Context, input: Proxy): Intent {
        proxy = input
        return super.createIntent(context, input)
    }

    override fun getSynchronousResult(
        context: Context,
        input: Proxy
    ): ActivityResultContract.SynchronousResult<Boolean>? {
        // The input is also stored here because a permission that is already granted is answered
        // without createIntent being called.
        proxy = input
        return super.getSynchronousResult(context, input)
    }
}
