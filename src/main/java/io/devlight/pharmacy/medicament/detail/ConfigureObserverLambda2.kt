/*
 * Converts a String to a CharSequence by returning it unchanged.
 */
package io.devlight.pharmacy.medicament.detail

private val ConfigureObserverLambda2: (String) -> CharSequence = {
    it
}
