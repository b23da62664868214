/*
 * Turns the repository's stream of the last FCM notification into LiveData of mapped models, and
 * collects it on the IO dispatcher. The caller's predicate is handed to the repository, wrapped so
 * that it receives mapped models.
 */
package io.devlight.core.platform.delegate.fcm

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import io.devlight.core.platform.mapper.fcm.FcmNotificationModelMapper
import io.devlight.data.repository.FcmNotificationRepository
import io.devlight.model.fcm.FcmNotificationModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

class FcmNotificationHandlerProvider(
        private val fcmNotificationRepository: FcmNotificationRepository,
        val fcmNotificationModelMapper: FcmNotificationModelMapper
) : FcmNotificationHandlerDelegate {

    /**
     * The default predicate comes from the interface. distinctUntilChanged compares mapped models
     * with equals, so two equal notifications in a row produce one LiveData update.
     */
    override suspend fun obtainFcmNotificationLiveData(
            consumePredicate: suspend (notification: FcmNotificationModel?) -> Boolean
    ): LiveData<FcmNotificationModel?> = fcmNotificationRepository.observeLastFcmNotification {
        // A null raw value reaches the predicate as null, so the predicate must handle null.
        consumePredicate(it?.let { fcmNotificationModelMapper.mapFrom(it) })
    }.map {
        // Null entries stay null rather than being filtered out.
        it?.let { fcmNotificationModelMapper.mapFrom(it) }
    }.distinctUntilChanged()
            .asLiveData(context = Dispatchers.IO)
}
