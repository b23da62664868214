package io.devlight.core.platform.extension

import kotlinx.coroutines.Job

/**
 * Cancels the job if it is still active; true when it was.
 */
fun Job?.cancelIfNeeded(): Boolean =
    if (this?.isActive == true) {
        cancel()
        true
    } else false

@JvmName("cancelJobIfNeeded")
fun cancelIfNeeded(job: Job?): Boolean = job.cancelIfNeeded()
