/*
 * Stores FCM notifications through the dao and streams the latest stored one. Both observe methods
 * return the dao's flow with an onEach step that runs on the main dispatcher and calls deleteAll
 * when an emitted notification counts as consumed.
 */
package io.devlight.data.database.impl.source.fcm

import io.devlight.data.database.impl.dao.fcm.FcmNotificationDao
import io.devlight.data.database.model.fcm.FcmNotificationDbModel
import io.devlight.data.database.source.FcmNotificationDbSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.withContext

internal class FcmNotificationDbSourceImpl(
	private val fcmNotificationDao: FcmNotificationDao
) : FcmNotificationDbSource {

	override suspend fun set(fcmNotification: FcmNotificationDbModel) {
		fcmNotificationDao.insertOrReplace(fcmNotification)
	}

	override suspend fun deleteAll() {
		fcmNotificationDao.deleteAll()
	}

	override suspend fun observeLastFcmNotification(
		consumePredicate: suspend (FcmNotificationDbModel?) -> Boolean
	): Flow<FcmNotificationDbModel?> {
		return fcmNotificationDao.observe()
			.onEach {
				withContext(Dispatchers.Main) {
					// Null emissions pass downstream without running the predicate or deleting
					// anything.
					if (it == null) {
						return@withContext
					}
					if (consumePredicate.invoke(it)) {
						fcmNotificationDao.deleteAll()
					}
				}
			}
	}

	override fun observeAndConsumeLastFcmNotification(): Flow<FcmNotificationDbModel?> {
		return fcmNotificationDao.observe().onEach {
			withContext(Dispatchers.Main) {
				// Every non-null value is consumed with no predicate; the 100 ms wait also delays
				// its delivery, since onEach emits only after this block ends.
				delay(100)
				if (it != null) {
					fcmNotificationDao.deleteAll()
				}
			}
		}
	}
}
