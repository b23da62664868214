/*
 * A stateless no-op callback for places that require a () -> Unit action.
 */
package io.devlight.host.main

object MedicamentDetailsEmptyAction: () -> Unit {

    override fun invoke() {
    }
}
