/*
 * Implements UserDbSource over UserDao for a single stored user record. Reads return null when no
 * user is stored, and changes can be observed as a Flow.
 */
package io.devlight.data.database.impl.source

import io.devlight.data.database.impl.dao.UserDao
import io.devlight.data.database.model.user.UserDbModel
import io.devlight.data.database.source.UserDbSource
import kotlinx.coroutines.flow.Flow

internal class UserDbSourceImpl(
    private val userDao: UserDao
) : UserDbSource {

    override suspend fun insertOrReplace(user: UserDbModel) =
        userDao.insertOrReplaceUser(user)

    override suspend fun getUser(): UserDbModel? =
        userDao.getUser()

    override suspend fun deleteUser() =
        userDao.deleteUser()

    /**
     * This removes only the user record, through deleteUser; no other table is touched here.
     */
    override suspend fun deleteUserRelatedData() {
        deleteUser()
    }

    override suspend fun getUserPhone(): String? =
        userDao.getUserPhone()

    override fun observeUserChange(): Flow<UserDbModel?> =
        userDao.observe()
}
