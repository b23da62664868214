/*
 * Keeps at most one FCM notification row, which replaces the previous one and is exposed as a
 * Flow.
 */
package io.devlight.data.database.impl.dao.fcm

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import io.devlight.data.database.impl.dao.base.BaseDao
import io.devlight.data.database.model.fcm.FcmNotificationDbModel
import kotlinx.coroutines.flow.Flow

@Dao
interface FcmNotificationDao : BaseDao<FcmNotificationDbModel> {

    @Query("DELETE FROM fcm_notifications")
    suspend fun deleteAll()

    /**
     * Emits null while the table is empty.
     */
    @Query("SELECT * FROM fcm_notifications LIMIT 1")
    fun observe(): Flow<FcmNotificationDbModel?>

    /**
     * Delete and insert run in one transaction, so a failed insert rolls back the delete and the
     * table ends with just this row.
     */
    @Transaction
    suspend fun insertOrReplace(fcmNotification: FcmNotificationDbModel) {
        deleteAll()
        insert(fcmNotification)
    }
}
