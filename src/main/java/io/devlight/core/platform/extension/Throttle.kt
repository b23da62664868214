/*
 * Rate-limits a Runnable: attempt runs it only when at least interval milliseconds (16 by default)
 * have passed since the last run, and drops it otherwise.
 */
package io.devlight.core.platform.extension

private class Throttle(private val interval: Long = 16L) {
    /**
     * With -1 the first attempt runs, since current wall-clock time minus -1 exceeds the interval.
     */
    private var lastFiredTimestamp = -1L

    fun attempt(runnable: Runnable) {
        if (shouldTriggerRunnable) {
            runnable.run()
            lastFiredTimestamp = now
        }
    }

    private val shouldTriggerRunnable: Boolean
        get() = now - lastFiredTimestamp >= interval

    private val now: Long
        get() = System.currentTimeMillis()
}
