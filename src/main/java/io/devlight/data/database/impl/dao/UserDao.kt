package io.devlight.data.database.impl.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction

import io.devlight.data.database.impl.dao.base.BaseDao
import io.devlight.data.database.model.user.UserDbModel

import kotlinx.coroutines.flow.Flow

@Dao
interface UserDao : BaseDao<UserDbModel> {
    // Only one user is kept: the old row is removed before the new one is inserted.
    @Transaction
    suspend fun insertOrReplaceUser(user: UserDbModel) {
        // The delete comes first inside the transaction, so a failed insert rolls back and the
        // previous user remains.
        deleteUser()
        insert(user)
    }

    /**
     * These reads look only at the row with id 1.
     */
    @Query("SELECT * FROM user WHERE id = 1")
    suspend fun getUser(): UserDbModel?

    @Query("DELETE FROM user")
    suspend fun deleteUser()

    @Query("SELECT * FROM user WHERE id = 1")
    fun observe(): Flow<UserDbModel?>

    @Query("SELECT phone FROM user WHERE id = 1")
    suspend fun getUserPhone(): String?
}
