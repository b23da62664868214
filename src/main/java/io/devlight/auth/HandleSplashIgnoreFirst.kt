/*
 * A lambda that discards its first argument and returns the Boolean unchanged.
 */
package io.devlight.auth

@Suppress("UNUSED_PARAMETER")
internal val handleSplashIgnoreFirst = { _: Any, b: Boolean -> b }
