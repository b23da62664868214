/*
 * Reports whether a request error is a CancellationError, for any request type.
 */
@file:JvmName("RequestErrorKt")

package io.devlight.core.platform.resource.error

fun RequestError<*>.isCancellationError() = this is CancellationError<*>
