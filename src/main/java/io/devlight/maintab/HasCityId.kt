/*
 * True only for a non-null user whose city id is set.
 */
package io.devlight.maintab

import io.devlight.data.repository.model.user.UserRepoModel

fun UserRepoModel?.hasCityId(): Boolean {
    return this?.cityId != null
}
