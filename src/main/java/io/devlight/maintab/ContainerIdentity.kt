/*
 * Identity function that returns the given view container unchanged, null included.
 */
package io.devlight.maintab

import android.view.ViewGroup

private object ContainerIdentity : (ViewGroup?) -> ViewGroup? {

    override fun invoke(container: ViewGroup?) = container
}
