/*
 * Returns the given container unchanged, including null, as a container factory.
 */
package io.devlight.pharmacy.medicament.list

import android.view.ViewGroup

object IdentityContainerFactory : (ViewGroup?) -> ViewGroup? {
    override fun invoke(container: ViewGroup?) = container
}
