/*
 * Saves a user's four push notification toggles to the server in the background. The companion's
 * selfScheduleOnce packs the token and flags into WorkManager input data and enqueues a one-time
 * unique request. doWork later reads them back, builds a PushSettingModel, maps it and sends it
 * through UserRepository, then shows a confirmation toast. Dependencies are resolved lazily from
 * the Kodein container closest to the application context. Because the work is unique per token
 * and uses REPLACE, only the most recently scheduled settings for a token are sent.
 */
package io.devlight.profile.notification.worker

import android.content.Context
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import io.devlight.core.common.exception.ApiException
import io.devlight.core.platform.extension.showToastSimple
import io.devlight.core.platform.mapper.PushSettingModelMapper
import io.devlight.data.repository.UserRepository
import io.devlight.localization.R
import io.devlight.model.PushSettingModel
import org.kodein.di.DIAware
import org.kodein.di.android.closestDI
import org.kodein.di.diContext
import org.kodein.di.instance

class UserPushNotificationSettingWorker(
    private val appContext: Context,
    workerParams: WorkerParameters
) : CoroutineWorker(appContext, workerParams), DIAware {

    // di
    override val diContext = diContext { this }
    override val di by closestDI(appContext)
    private val userRepository by instance<UserRepository>()
    private val pushSettingRepoModelMapper by instance<PushSettingModelMapper>()

    override suspend fun doWork(): Result {
        try {
            var token = inputData.getString(TOKEN_KEY)
            // Work scheduled for a token that is missing, empty or no longer the repository's
            // current token is dropped. This happens, for example, after logout or an account
            // switch. It reports success so that WorkManager does not retry it.
            if (token.isNullOrEmpty() || token != userRepository.getToken()) return Result.success()

            // The first constructor parameter keeps its default value
            val pushSettingModel =
                PushSettingModel(
                    isOrderAcceptPushEnabled = inputData.getBoolean(NOTIFICATION_ORDER_ACCEPT_KEY, false),
                    isOrderConfirmPushEnabled = inputData.getBoolean(NOTIFICATION_ORDER_CONFIRM_KEY, false),
                    isAppointmentPushEnabled = inputData.getBoolean(NOTIFICATION_APPOINTMENT_KEY, false),
                    isFeedbackPushEnabled = inputData.getBoolean(NOTIFICATION_FEEDBACK_KEY, false)
                )

            // The model is converted by the mapper into the repository's form before the update
            // call.
            userRepository.updatePushSetting(pushSettingRepoModelMapper.mapTo(pushSettingModel))
        } catch (exception: Exception) {
            // An ApiException ends the work as failed with no retry. Any other exception asks
            // WorkManager to run it again later.
            return if (exception is ApiException) {
                Result.failure()
            } else {
                // Retry
                Result.retry()
            }
        }

        try {
            appContext.getString(R.string.notification_data_saved)
            // This is reached only when the settings update returned without throwing.
            showToastSimple {
                this.textResId = (R.string.notification_data_saved)
            }
        } catch (exception: Exception) {
            return if (exception is ApiException) {
                Result.failure()
            } else {
                // Retry
                Result.retry()
            }
        }
        return Result.success()
    }

    companion object {
        /**
         * These keys are the input data contract between selfScheduleOnce, which writes them, and
         * doWork, which reads them. A boolean that is absent reads as false.
         */
        private const val TOKEN_KEY = "TOKEN_KEY"
        private const val NOTIFICATION_ORDER_ACCEPT_KEY = "NOTIFICATION_ORDER_ACCEPT_KEY"
        private const val NOTIFICATION_ORDER_CONFIRM_KEY = "NOTIFICATION_ORDER_CONFIRM_KEY"
        private const val NOTIFICATION_APPOINTMENT_KEY = "NOTIFICATION_APPOINTMENT_KEY"
        private const val NOTIFICATION_FEEDBACK_KEY = "NOTIFICATION_FEEDBACK_KEY"

        fun selfScheduleOnce(
            context: Context,
            token: String,
            notificationOrderAccept: Boolean,
            notificationOrderConfirm: Boolean,
            notificationAppointment: Boolean,
            notificationFeedback: Boolean
        ) {
            // Calls with the same token produce the same name. A second call before the first runs
            // therefore replaces the first.
            val uniqueWorkName = "USER_PUSH_NOTIFICATION_SETTING_${token.hashCode()}"

            val inputData = Data.Builder()
                .putString(TOKEN_KEY, token)
                .putBoolean(NOTIFICATION_ORDER_ACCEPT_KEY, notificationOrderAccept)
                .putBoolean(NOTIFICATION_ORDER_CONFIRM_KEY, notificationOrderConfirm)
                .putBoolean(NOTIFICATION_APPOINTMENT_KEY, notificationAppointment)
                .putBoolean(NOTIFICATION_FEEDBACK_KEY, notificationFeedback)
                .build()

            // The request does not start until some network connection is available.
            val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()

            val request = OneTimeWorkRequestBuilder<UserPushNotificationSettingWorker>()
                .setInputData(inputData)
                .setConstraints(constraints).build()

            // REPLACE cancels any pending or running work under this name and enqueues this
            // request in its place.
            WorkManager
                .getInstance(context)
                .beginUniqueWork(uniqueWorkName, ExistingWorkPolicy.REPLACE, request)
                .enqueue()
        }
    }
}
