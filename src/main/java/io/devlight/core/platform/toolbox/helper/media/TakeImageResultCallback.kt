/*
 * Passes the camera's Boolean result unchanged to the onImageTaken lambda, with no other handling.
 */
package io.devlight.core.platform.toolbox.helper.media

import androidx.activity.result.ActivityResultCallback

class TakeImageResultCallback(
    private val onImageTaken: (Boolean) -> Unit,
) : ActivityResultCallback<Boolean> {
    override fun onActivityResult(result: Boolean) {
        onImageTaken(result)
    }
}
