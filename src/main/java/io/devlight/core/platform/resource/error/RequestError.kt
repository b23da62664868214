package io.devlight.core.platform.resource.error

import io.devlight.core.platform.resource.request.LaunchRequest

/**
 *  Error for data requests.
 *
 *  contains error data and launch request that caused it
 */
sealed class RequestError<out Request : LaunchRequest> (
        val request: Request?,
        val message: String,
        val cause: Throwable?
) {

    /**
     * Includes the request, message and cause so a single logged line identifies the failed
     * launch.
     */
    override fun toString(): String {
        return "Error with launchRequest=$request, message=$message, cause=$cause"
    }
}
