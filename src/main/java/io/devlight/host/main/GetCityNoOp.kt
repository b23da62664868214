/*
 * A private object that fits a () -> Unit callback; invoking it does nothing.
 */
package io.devlight.host.main

private object GetCityNoOp : () -> Unit {

    override fun invoke() {
        // NOOP
    }
}
