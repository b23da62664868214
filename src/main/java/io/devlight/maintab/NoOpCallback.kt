/*
 * Callback object whose invocation does nothing and simply returns Unit.
 */
package io.devlight.maintab

private object NoOpCallback : () -> Unit {
    override fun invoke() = Unit
}
