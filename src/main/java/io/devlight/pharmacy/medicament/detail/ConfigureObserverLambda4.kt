/*
 * An identity mapping that returns the given String as a CharSequence.
 */
package io.devlight.pharmacy.medicament.detail

private val ConfigureObserverLambda4: (String) -> CharSequence = {
    it
}
