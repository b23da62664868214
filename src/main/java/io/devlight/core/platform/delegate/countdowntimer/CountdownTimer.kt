/*
 * Contract for a seconds countdown that callers observe through LiveData and can restart.
 */
package io.devlight.core.platform.delegate.countdowntimer

import androidx.lifecycle.LiveData

interface CountdownTimer {

    val countdownCurrentSecondsLiveData: LiveData<Int>

    fun setNewTime(seconds: Int)

    fun scheduleCountdownTimer()

}
