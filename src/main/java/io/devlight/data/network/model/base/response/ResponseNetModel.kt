/*
 * Holds a response's URL, status code, optional message and optional typed body.
 */
package io.devlight.data.network.model.base.response

data class ResponseNetModel<T>(
    val url: String,
    val code: Int,
    val message: String?,
    val body: T?
)
