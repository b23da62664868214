package io.devlight.core.platform.extension

import android.util.Log
import io.devlight.core.common.extension.getNonNull
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/**
 * Launches new coroutine without blocking current thread and returns a reference to the coroutine as
 * a Job. The coroutine is cancelled when the resulting job is cancelled.
 * Function puts the try/catch wrapper around provided [block].
 *
 * @param context additional to [CoroutineScope.coroutineContext] context of the coroutine.
 * @param start coroutine start option. The default value is [CoroutineStart.DEFAULT].
 * @param block the coroutine code which will be invoked in the context of the provided scope.
 *
 * @return the newly created coroutine [Job]
 */
public fun CoroutineScope.launchCatching(
    context: CoroutineContext = EmptyCoroutineContext,
    start: CoroutineStart = CoroutineStart.DEFAULT,
    block: suspend CoroutineScope.() -> Unit
): Job = launch(context, start) {
    // Only Exception is caught, so any Error still fails the job; a caught exception is logged and
    // not rethrown, so the Job completes normally and the scope never sees the failure.
    try {
        block()
    } catch (e: Exception) {
        // The log tag is the simple name of the runtime class of the launched coroutine's receiver
        // scope.
        Log.e(javaClass.simpleName, getNonNull(e.message))
        e.printStackTrace()
    }
}
