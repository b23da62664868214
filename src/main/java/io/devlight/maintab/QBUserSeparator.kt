/*
 * Returns a comma for every QBUser and ignores the user itself.
 */
package io.devlight.maintab

import com.quickblox.users.model.QBUser

private object QBUserSeparator : (QBUser) -> CharSequence {
    override fun invoke(p1: QBUser): CharSequence {
        return ","
    }
}
