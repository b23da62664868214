/*
 * Persists notifications by mapping repo models to database models and handing them to dbSource,
 * and reads them back as flows of the latest stored notification mapped to repo models. Push
 * confirmations go through telemedRepository instead of the database.
 */
package io.devlight.data.repository.impl

import io.devlight.data.database.source.FcmNotificationDbSource
import io.devlight.data.repository.FcmNotificationRepository
import io.devlight.data.repository.TelemedRepository
import io.devlight.data.repository.impl.mapper.fcm.FcmNotificationRepoModelMapper
import io.devlight.data.repository.model.fcm.FcmNotificationRepoModel
import io.devlight.data.repository.model.telemed.PushConfirmParamRepoModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

internal class FcmNotificationRepositoryImpl(
    private val dbSource: FcmNotificationDbSource,
    internal val mapper: FcmNotificationRepoModelMapper,
    private val telemedRepository: TelemedRepository
) : FcmNotificationRepository {

    override suspend fun set(fcmNotification: FcmNotificationRepoModel) {
        dbSource.set(mapper.mapRepoToDb(fcmNotification))
    }

    /**
     * The push id is sent as pushId and success is always true, so this method never reports a
     * failed delivery.
     */
    override suspend fun pushConfirm(pushId: String) {
        telemedRepository.pushConfirm(
            PushConfirmParamRepoModel(
                pushId = pushId,
                success = true
            )
        )
    }

    override suspend fun deleteAll() {
        dbSource.deleteAll()
    }

    /**
     * The caller's predicate is wrapped so dbSource hands it each database model already mapped to
     * repo form, with null passed on as null; every emitted value is mapped again, so a non-null
     * item goes through mapDbToRepo twice.
     */
    override suspend fun observeLastFcmNotification(
        consumePredicate: suspend (FcmNotificationRepoModel?) -> Boolean
    ): Flow<FcmNotificationRepoModel?> = dbSource.observeLastFcmNotification { fcm ->
        consumePredicate(fcm?.let { mapper.mapDbToRepo(it) })
    }.map { inner ->
        inner?.let { mapper.mapDbToRepo(it) }
    }

    /**
     * Null emissions pass through unmapped; only non-null database models reach the mapper.
     */
    override fun observeAndConsumeLastFcmNotification(): Flow<FcmNotificationRepoModel?> = dbSource.observeAndConsumeLastFcmNotification()
        .map { inner ->
            inner?.let { mapper.mapDbToRepo(it) }
        }
}
