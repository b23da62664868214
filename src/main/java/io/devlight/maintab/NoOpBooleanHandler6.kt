/*
 * A third Boolean handler with an empty body that ignores its input.
 */
package io.devlight.maintab

private object NoOpBooleanHandler6 : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        /* NO-OP */
    }
}
