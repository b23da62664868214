/*
 * Deletes every stored FCM notification record in the background through WorkManager. The worker
 * obtains FcmNotificationRepository from the Kodein container found from the application context.
 * selfScheduleOnce enqueues it as unique work, so only one cleanup is queued at a time.
 */
package io.devlight.main.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import io.devlight.core.common.exception.ApiException
import io.devlight.data.repository.FcmNotificationRepository
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.DIContext
import org.kodein.di.android.closestDI
import org.kodein.di.diContext
import org.kodein.di.instance

class FcmNotificationSessionCleanupWorker(appContext: Context, workerParams: WorkerParameters) : CoroutineWorker(appContext, workerParams), DIAware {
    override val diContext: DIContext<FcmNotificationSessionCleanupWorker> = diContext { this }
    override val di: DI by closestDI(appContext)
    private val fcmNotificationRepository: FcmNotificationRepository by instance()

    override suspend fun doWork(): Result {
        return try {
            fcmNotificationRepository.deleteAll()
            Result.success()
        } catch (e: Exception) {
            // An ApiException ends the work as failed with no retry; any other exception asks
            // WorkManager to run it again under its backoff policy.
            if (e is ApiException) {
                Result.failure()
            } else {
                Result.retry()
            }
        }
    }

    companion object {
        fun selfScheduleOnce(context: Context) {
            // REPLACE cancels any pending or running cleanup with the same name before the new
            // request is enqueued.
            WorkManager
                .getInstance(context)
                .beginUniqueWork(
                    "FCM_NOTIFICATION_SESSION_CLEANUP",
                    ExistingWorkPolicy.REPLACE,
                    OneTimeWorkRequestBuilder<FcmNotificationSessionCleanupWorker>().build(),
                ).enqueue()
        }
    }
}
