/*
 * Keeps the last push notification model, written through set and read back as flows.
 */
package io.devlight.data.database.source

import io.devlight.data.database.model.fcm.FcmNotificationDbModel
import kotlinx.coroutines.flow.Flow

interface FcmNotificationDbSource {
    suspend fun deleteAll()
    fun observeAndConsumeLastFcmNotification(): Flow<FcmNotificationDbModel?>
    /**
     * This call suspends before it returns its Flow, and the predicate takes a nullable
     * notification and returns a Boolean.
     */
    suspend fun observeLastFcmNotification(consumePredicate: suspend (FcmNotificationDbModel?) -> Boolean): Flow<FcmNotificationDbModel?>
    suspend fun set(fcmNotification: FcmNotificationDbModel)
}
