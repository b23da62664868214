/*
 * Vibrates the device once for a duration in milliseconds, using VibrationEffect on API 26 and
 * above and the older call below it.
 */
package io.devlight.core.platform.toolbox.util

import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import androidx.core.content.ContextCompat
import io.devlight.core.platform.app.CorePlatformApp

@Synchronized
fun vibrate(duration: Long = 200) {
    // A device without a vibrator service yields null, and then nothing happens.
    val vibrator = ContextCompat.getSystemService(CorePlatformApp.appContext, Vibrator::class.java)

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        vibrator?.vibrate(VibrationEffect.createOneShot(duration, VibrationEffect.DEFAULT_AMPLITUDE))
    } else {
        //deprecated in API 26
        vibrator?.vibrate(duration)
    }
}
