package io.devlight.core.common.exception

/**
 * A request the server (REST or RPC) answered with an error.
 *
 * @param method the request url (REST) or [host] (RPC)
 * @param code the error code from the body, or the HTTP status
 * @param details the server's message, also given as [message]
 * @param httpCode the HTTP status
 */
class ApiException(
    method: String = "",
    val code: Int = 0,
    details: String = "",
    val httpCode: Int = 0,
    cause: Throwable? = null,
    host: String = "",
    message: String = "",
) : Exception(message.ifEmpty { details }, cause) {

    val method: String = method.ifEmpty { host }

    val host: String = host.ifEmpty { method }

    val details: String = details.ifEmpty { message }
}
