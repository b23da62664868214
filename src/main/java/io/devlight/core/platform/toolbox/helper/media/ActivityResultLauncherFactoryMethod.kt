/*
 * Declares one generic method that pairs an activity result contract with a callback and returns a
 * launcher for starting that contract.
 */
package io.devlight.core.platform.toolbox.helper.media

import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract

public interface ActivityResultLauncherFactoryMethod {

    public fun <I, O> registerForActivityResult(
        contract: ActivityResultContract<I, O>,
        callback: ActivityResultCallback<O>
    ): ActivityResultLauncher<I>
}
