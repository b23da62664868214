/*
 * Lets a launcher with Unit input be started without an argument.
 */
package io.devlight.core.platform.toolbox.helper.media.extension

import androidx.activity.result.ActivityResultLauncher

public fun ActivityResultLauncher<Unit>.launch() {
    launch(null)
}
