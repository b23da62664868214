/*
 * Stores one nullable current user and offers its phone, change observation, and removal of the
 * user or of related data.
 */
package io.devlight.data.database.source

import io.devlight.data.database.model.user.UserDbModel
import kotlinx.coroutines.flow.Flow

interface UserDbSource {
    fun observeUserChange(): Flow<UserDbModel?>

    /**
     * Nullable, so callers must handle the case of no stored user.
     */
    suspend fun getUser(): UserDbModel?

    suspend fun getUserPhone(): String?

    suspend fun insertOrReplace(user: UserDbModel)

    suspend fun deleteUser()

    suspend fun deleteUserRelatedData()
}
