/*
 * A Boolean handler that ignores its argument and does nothing.
 */
package io.devlight.maintab

private object NoOpBooleanHandler4 : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        /* NO-OP */
    }
}
