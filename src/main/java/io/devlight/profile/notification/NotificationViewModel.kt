/*
 * Loads the user's push setting once into a LiveData and, when asked, schedules a background
 * worker to send changed flags. restoreState fetches only while the held value is null, so a value
 * that is already there is not fetched again. updatePushSetting compares the four incoming flags
 * with the loaded value. If none differ, or nothing was loaded, it does nothing.
 */
package io.devlight.profile.notification

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.LiveData
import io.devlight.core.platform.base.BaseViewModel
import io.devlight.core.platform.connectivity.ConnectivityInfoLiveData
import io.devlight.core.platform.extension.showToastSimple
import io.devlight.core.platform.mapper.UserModelMapper
import io.devlight.core.platform.resource.request.NotificationLaunchRequest
import io.devlight.data.repository.UserRepository
import io.devlight.model.PushSettingModel
import io.devlight.profile.R
import io.devlight.profile.notification.worker.UserPushNotificationSettingWorker

class NotificationViewModel(
    private val context: Context,
    private val userRepository: UserRepository,
    private val mapper: UserModelMapper,
    connectivityInfoLiveData: ConnectivityInfoLiveData
) : BaseViewModel<NotificationLaunchRequest>(connectivityInfoLiveData) {

    /**
     * Starts as null. It stays null when there is no user or the mapper yields no push setting.
     */
    val pushSettingLiveData: LiveData<PushSettingModel?> by instanceStateLiveData<PushSettingModel?>(null)

    override fun restoreState(savedInstanceState: Bundle?, savableViewTag: String?) {
        super.restoreState(savedInstanceState, savableViewTag)

        if (pushSettingLiveData.value == null) {

            // A missing user or mapping posts null, which the activity's observer ignores.
            launchRequest {
                postValue(
                    pushSettingLiveData,
                    userRepository.getUser()?.let { mapper.mapFrom(it)?.pushSetting }
                )
            }
        }
    }

    fun updatePushSetting(
        notificationOrderAccept: Boolean,
        notificationOrderConfirm: Boolean,
        notificationAppointment: Boolean,
        notificationFeedback: Boolean
    ) {

        if (canSaveChangesLiveData(
                notificationOrderAccept,
                notificationOrderConfirm,
                notificationAppointment,
                notificationFeedback
            )
        ) {

            // The toast only warns. Scheduling below still runs when offline.
            if (!isNetworkAvailable()) {
                showToastSimple {
                    setTextResId(R.string.app_error_no_connection)
                }
            }

            launchRequest {
                // The token is read inside the request block, right before the worker is scheduled
                // with the four flags.
                UserPushNotificationSettingWorker.selfScheduleOnce(
                    context,
                    userRepository.getToken(),
                    notificationOrderAccept,
                    notificationOrderConfirm,
                    notificationAppointment,
                    notificationFeedback
                )
            }
        }
    }

    private fun canSaveChangesLiveData(
        isNotificationOrderAccept: Boolean,
        isNotificationOrderConfirm: Boolean,
        isNotificationAppointment: Boolean,
        isNotificationFeedback: Boolean
    ): Boolean {

        // True when at least one flag differs. For example, loaded (on, off, on, on) against
        // incoming (on, on, on, on) differs at order confirm.
        pushSettingLiveData.value?.apply {
            return listOf(
                isNotificationOrderAccept != isOrderAcceptPushEnabled,
                isNotificationOrderConfirm != isOrderConfirmPushEnabled,
                isNotificationAppointment != isAppointmentPushEnabled,
                isNotificationFeedback != isFeedbackPushEnabled
            ).any { it }
        }
        // Reached when nothing has been loaded, so toggles made before the load finished are never
        // saved.
        return false
    }


}
