/*
 * Returns the given parent unchanged, including null, as a container factory.
 */
package io.devlight.pharmacy.medicament.category

import android.view.ViewGroup

object ViewGroupIdentity : (ViewGroup?) -> ViewGroup? {

    override fun invoke(it: ViewGroup?): ViewGroup? = it
}
