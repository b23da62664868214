package io.devlight.core.platform.resource.loading

import io.devlight.core.platform.resource.request.LaunchRequest

/**
 * State of a launched request; [request] is null when the launch named none.
 */
sealed class LoadingState<out Request : LaunchRequest>(val request: Request?) {

    override fun toString() = "${javaClass.simpleName}(request=$request)"
}

/** The request is running. */
class ActiveLoadingState<out Request : LaunchRequest>(request: Request?) : LoadingState<Request>(request)

/** The request finished and its result was delivered. */
class CompleteLoadingState<out Request : LaunchRequest>(request: Request?) : LoadingState<Request>(request)

/** The request failed; the error goes to the error live data. */
class FailureLoadingState<out Request : LaunchRequest>(request: Request?) : LoadingState<Request>(request)

/** The request's job was cancelled. */
class CancelLoadingState<out Request : LaunchRequest>(request: Request?) : LoadingState<Request>(request)
