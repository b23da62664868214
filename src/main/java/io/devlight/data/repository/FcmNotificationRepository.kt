/*
 * Stores FCM notifications and exposes the last one as a Flow, either consuming it on observation
 * or consuming it when a suspend predicate allows. It also confirms a push by its id and deletes
 * all stored notifications.
 */
package io.devlight.data.repository

import io.devlight.data.repository.model.fcm.FcmNotificationRepoModel
import kotlinx.coroutines.flow.Flow

interface FcmNotificationRepository {

    suspend fun set(fcmNotification: FcmNotificationRepoModel)

    fun observeAndConsumeLastFcmNotification(): Flow<FcmNotificationRepoModel?>
    /**
     * Unlike the consuming stream above, this call is itself a suspend function and passes each
     * value, possibly null, to the predicate.
     */
    suspend fun observeLastFcmNotification(
      consumePredicate: suspend (FcmNotificationRepoModel?) -> Boolean
    ): Flow<FcmNotificationRepoModel?>

    suspend fun pushConfirm(pushId: String)

    suspend fun deleteAll()
}
