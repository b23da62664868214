/*
 * Returns the container it is given unchanged, null included.
 */
package io.devlight.maintab.doctor

import android.view.ViewGroup

internal object IdentityContainerFactory : (ViewGroup?) -> ViewGroup? {
    override fun invoke(group: ViewGroup?) = group
}
