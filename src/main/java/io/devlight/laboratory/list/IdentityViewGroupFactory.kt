/*
 * Hands back the parent container it receives, null included, without creating or changing
 * anything.
 */
package io.devlight.laboratory.list

import android.view.ViewGroup

object IdentityViewGroupFactory : (ViewGroup?) -> ViewGroup? {
    override fun invoke(group: ViewGroup?): ViewGroup? {
        return group
    }
}
