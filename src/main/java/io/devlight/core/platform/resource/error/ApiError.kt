package io.devlight.core.platform.resource.error

import io.devlight.core.common.exception.ApiException
import io.devlight.core.platform.resource.request.LaunchRequest

/**
 * sealed hierarchy for launch request errors
 */
class ApiError<Request : LaunchRequest> (
        request: Request?,
        val code: Int,
        message: String,
        cause: ApiException? = null
) : RequestError<Request>(
        request, message, cause
)
