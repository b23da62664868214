/*
 * Counts down whole seconds on the main thread. setNewTime publishes a value and, while it is
 * positive, posts a one-second tick that publishes one less, so 3 yields 3, 2, 1, 0 and then
 * stops.
 */
package io.devlight.core.platform.delegate.countdowntimer

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import java.util.concurrent.TimeUnit
import kotlin.math.max

class CountdownTimerProvider : CountdownTimer {

    override val countdownCurrentSecondsLiveData: LiveData<Int> = MutableLiveData<Int>()

    private val timeoutHandler = Handler(Looper.getMainLooper())

    private val nextSmsSecondCountdownRunnable = Runnable {
        // A missing value counts as 0, and max keeps the result from going negative.
        val next = max(0, countdownCurrentSecondsLiveData.value?.dec() ?: 0)
        setNewTime(next)
    }

    override fun setNewTime(seconds: Int) {
        (countdownCurrentSecondsLiveData as MutableLiveData).value = seconds
        if (seconds > 0) {
            // Removing first keeps only one tick pending, so repeated calls never speed up the
            // count.
            timeoutHandler.removeCallbacks(nextSmsSecondCountdownRunnable)
            timeoutHandler.postDelayed(nextSmsSecondCountdownRunnable, TimeUnit.SECONDS.toMillis(1))
        }
    }

    override fun scheduleCountdownTimer() {
        timeoutHandler.removeCallbacksAndMessages(nextSmsSecondCountdownRunnable)
        timeoutHandler.postDelayed(nextSmsSecondCountdownRunnable, TimeUnit.SECONDS.toMillis(1))
    }

}
