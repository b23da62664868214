package io.devlight.core.platform.resource.error

import io.devlight.core.platform.resource.request.LaunchRequest

/**
 * sealed hierarchy for launch request errors
 */
class UnknownError<Request : LaunchRequest> (
        request: Request?,
        message: String,
        cause: Throwable? = null
) : RequestError<Request>(
        request, message, cause
)
