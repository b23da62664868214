/*
 * Logs the user out on the server as background work that waits for a network connection. The
 * companion schedules one job per token under a unique name. WorkManager then runs doWork, which
 * calls the repository's logout. Kodein supplies the repository from the DI container closest to
 * the app context. An ApiException ends the job as failed, and any other exception asks
 * WorkManager to retry.
 */
package io.devlight.profile.setting.worker

import android.content.Context
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import io.devlight.core.common.exception.ApiException
import io.devlight.data.repository.UserRepository
import org.kodein.di.DIAware
import org.kodein.di.DIContext
import org.kodein.di.android.closestDI
import org.kodein.di.diContext
import org.kodein.di.instance

class LogoutWorker(appContext: Context, workerParams: WorkerParameters) :
    CoroutineWorker(appContext, workerParams), DIAware {
    override val diContext: DIContext<LogoutWorker> = diContext { this }
    override val di by closestDI(appContext)

    /**
     * Resolved lazily on first access, which happens inside doWork.
     */
    private val userRepository: UserRepository by instance()

    override suspend fun doWork(): Result {
        return try {
            userRepository.logout()
            Result.success()
        } catch (exception: Exception) {
            // An API error is final, so it is not retried. Other errors, such as an I/O failure,
            // are retried with WorkManager's backoff.
            if (exception is ApiException) {
                Result.failure()
            } else {
                Result.retry()
            }
        }
    }

    companion object {
        fun selfScheduleOnce(context: Context, token: String) {
            // One unique logout job per token; a newer request replaces a pending one
            val uniqueName = "LOGOUT_${token.hashCode()}"

            // The CONNECTED constraint keeps the job from starting until a network is available,
            // so an offline logout waits rather than failing.
            val request = OneTimeWorkRequestBuilder<LogoutWorker>()
                .setConstraints(
                    Constraints.Builder()
                        .setRequiredNetworkType(NetworkType.CONNECTED)
                        .build()
                )
                .build()

            // REPLACE cancels any pending job with the same name and enqueues this one in its
            // place.
            WorkManager.getInstance(context)
                .beginUniqueWork(uniqueName, ExistingWorkPolicy.REPLACE, request)
                .enqueue()
        }
    }
}
