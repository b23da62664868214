package io.devlight.auth.worker

import android.content.Context
import android.util.Log
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import io.devlight.data.repository.dictionary.DictionaryRepository
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.DIContext
import org.kodein.di.android.closestDI
import org.kodein.di.diContext
import org.kodein.di.instance

class DictionaryWorker(appContext: Context, workerParams: WorkerParameters) :
    CoroutineWorker(appContext, workerParams), DIAware {
    override val diContext: DIContext<DictionaryWorker> = diContext { this }
    override val di: DI by closestDI(appContext)
    /**
     * All repositories bound into the DI set; when the set is empty, the work succeeds without
     * syncing anything.
     */
    private val dictionaryRepositories: Set<DictionaryRepository<*>> by instance()

    override suspend fun doWork(): Result = coroutineScope {

        try {
            // Each sync runs in its own async wrapped in runCatching, so one repository's failure
            // neither cancels the others nor reaches the catch below; awaitAll waits for every
            // sync.
            dictionaryRepositories.map { repository ->
                async {
                    runCatching { repository.sync() }
                }
            }.awaitAll()

            // Failures of single repositories are captured by runCatching and don't fail the work
            Result.success()


        } catch (throwable: Exception) {

            // Log the throwable and return result as retry
            Log.e("DictionaryWorker", throwable.toString())
            // WorkManager runs the work again later under its backoff policy.
            Result.retry()
        }
    }

    companion object {

        /**
         * Enqueues/Schedules a [PeriodicWorkRequest] for syncing the dictionaries
         * with a frequency of [repeatInterval] of [repeatIntervalTimeUnit] units.
         *
         * [constraints] ensures that work is only enqueued when the device is connected to a network.
         */
        fun selfSchedulePeriodic(
            context: Context,
            repeatInterval: Long = 3,
            repeatIntervalTimeUnit: TimeUnit = TimeUnit.DAYS,
        ) {

            val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()

            // WorkManager does not run periodic work more often than every 15 minutes, so shorter
            // intervals are raised to that minimum.
            val request = PeriodicWorkRequestBuilder<DictionaryWorker>(
                repeatInterval,
                repeatIntervalTimeUnit,
            )
                .setConstraints(constraints)
                .build()

            // The unique name with KEEP makes repeated calls leave an already enqueued schedule
            // untouched, so a new interval or constraint only applies once that work is gone.
            WorkManager.getInstance(context).enqueueUniquePeriodicWork(
                "DICTIONARY",
                ExistingPeriodicWorkPolicy.KEEP,
                request
            )
        }

    }


}
