/*
 * Maps each emitted user, possibly null, to whether that user has a city id.
 */
package io.devlight.maintab

import io.devlight.data.repository.model.user.UserRepoModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

fun Flow<UserRepoModel?>.hasCityFlow() = map { user ->
    user.hasCityId()
}
