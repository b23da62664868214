/*
 * Another Boolean handler that discards its value and returns at once.
 */
package io.devlight.maintab

private object NoOpBooleanHandler5 : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        /* NO-OP */
    }
}
