/*
 * Tracks a two-press exit window. Setting isInDoubleExitState to true shows a toast and posts a
 * main-thread reset that clears the flag after doubleBackPressDuration. Setting it to false early
 * cancels that pending reset and the toast.
 */
package io.devlight.core.platform.delegate.backpress

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import io.devlight.core.platform.R
import io.devlight.core.platform.app.CorePlatformApp
import io.devlight.core.platform.extension.showToastSimple

open class DoubleBackPressDelegate(
        private val textResId: Int = R.string.app_exit_prompt
) : DoubleBackPressAware {

    private val backPressDelegateHandler = Handler(Looper.getMainLooper())

    private var backPressToast: Toast? = null

    private val doubleBackPressRunnable = Runnable {
        isInDoubleExitState = false
    }

    override var doubleBackPressDuration = 2000L

    override var isInDoubleExitState = false
        set(value) {
            when (field) {
                // On the same value it returns early, so a second true never reposts the timer or
                // shows a second toast.
                value -> return
                true -> {
                    //means value is false;
                    backPressDelegateHandler.removeCallbacks(doubleBackPressRunnable)
                    backPressToast?.cancel()
                }
                else -> {
                    backPressDelegateHandler.postDelayed(doubleBackPressRunnable, doubleBackPressDuration)
                    backPressToast = showToastSimple { text = obtainMessage(CorePlatformApp.appContext) }
                }
            }
            field = value
        }

    override fun obtainMessage(context: Context): CharSequence = try {
        // Falls back to a fixed English prompt if the resource lookup throws.
        context.getString(textResId)
    } catch (e: Exception) {
        "Press again to exit"
    }
}
