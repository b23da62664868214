/*
 * Runs the push notification settings screen, with one master switch and four per-type switches.
 * The view model's loaded setting seeds the four type switches once. After that, toggling the
 * master copies its state to all four, and any type change sets the master to whether at least one
 * type is on. A flag stops the master's own callback from firing back onto the four while it is
 * being recomputed. On back press, the four current states go to the view model, which decides
 * whether anything needs saving.
 */
package io.devlight.profile.notification

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import io.devlight.core.platform.base.BaseActivity
import io.devlight.core.platform.extension.setCheckedChangeListenerTo
import io.devlight.core.platform.resource.request.NotificationLaunchRequest
import io.devlight.core.platform.widget.custom.cb.listener.OnCheckedChangeListener
import io.devlight.model.PushSettingModel
import io.devlight.profile.R
import io.devlight.profile.databinding.ActivityNotificationBinding
import org.kodein.di.direct
import org.kodein.di.instance

class NotificationActivity : BaseActivity<NotificationLaunchRequest, ActivityNotificationBinding, NotificationViewModel>(),
    OnCheckedChangeListener {

    /**
     * True only while a type change recomputes the master, so the master branch returns early
     * instead of running allPushEnable. Without it, turning Feedback on while the other three are
     * off would set the master on, and the master would then force all four types on.
     */
    private var shouldBlockGlobalButton: Boolean = false

    override val viewBinding: ActivityNotificationBinding by lazy {
        ActivityNotificationBinding.inflate(layoutInflater)
    }

    override val viewModel by lazy {
        // The factory passed to ViewModelProvider is resolved from the Kodein container.
        ViewModelProvider(this, direct.instance()).get(NotificationViewModel::class.java)
    }

    override fun configureView(savedInstanceState: Bundle?) {
        super.configureView(savedInstanceState)

        viewBinding.run {
            val checkBoxList = arrayOf(
                cflNotificationEnable,
                cflNotificationRequestAccepted,
                cflNotificationRequestConfirmed,
                cflNotificationReception,
                cflNotificationFeedback
            )
            // The activity passes itself as the one listener for all five switches, so each toggle
            // lands in onCheckedChange and is told apart by view id.
            this@NotificationActivity.setCheckedChangeListenerTo(*checkBoxList)
        }
    }

    override fun configureObserver() {
        super.configureObserver()

        // Tied to the lifecycle, and the observer removes itself after the first value. Only the
        // four type switches are set here. The master switch follows through their change
        // callbacks, when those fire.
        viewModel.pushSettingLiveData.observe(this, object : Observer<PushSettingModel?> {
            override fun onChanged(pushSetting: PushSettingModel?) {
                // Null means nothing is loaded yet, so the observer stays attached until a real
                // value arrives.
                if(pushSetting == null) return
                // Only the first non-null value is applied
                viewModel.pushSettingLiveData.removeObserver(this)

                viewBinding.run {
                    cflNotificationRequestAccepted.isChecked = pushSetting.isOrderAcceptPushEnabled
                    cflNotificationRequestConfirmed.isChecked = pushSetting.isOrderConfirmPushEnabled
                    cflNotificationReception.isChecked = pushSetting.isAppointmentPushEnabled
                    cflNotificationFeedback.isChecked = pushSetting.isFeedbackPushEnabled
                }
            }
        })
    }

    override fun onCheckedChange(view: View, isChecked: Boolean) {
        when (view.id) {
            R.id.cfl_notification_enable -> {
                if (shouldBlockGlobalButton) return
                // If setting the four type switches fires their callbacks, each one recomputes the
                // master to the same state with the flag set, so this branch does not run again.
                allPushEnable(isChecked)
            }
            R.id.cfl_notification_request_accepted, R.id.cfl_notification_request_confirmed,
            R.id.cfl_notification_reception, R.id.cfl_notification_feedback -> {
                shouldBlockGlobalButton = true
                // The master is on if any type is on. With only Reception checked it turns on, and
                // with all four unchecked it turns off.
                viewBinding.cflNotificationEnable.isChecked = isAnyPushEnable()
                shouldBlockGlobalButton = false
            }
        }
    }

    private fun isAnyPushEnable(): Boolean {
        return viewBinding.run {
            listOf(
                cflNotificationRequestAccepted.isChecked,
                cflNotificationRequestConfirmed.isChecked,
                cflNotificationReception.isChecked,
                cflNotificationFeedback.isChecked
            ).any { it }
        }
    }

    private fun allPushEnable(isEnable: Boolean) {
        viewBinding.run {
            cflNotificationRequestAccepted.isChecked = isEnable
            cflNotificationRequestConfirmed.isChecked = isEnable
            cflNotificationReception.isChecked = isEnable
            cflNotificationFeedback.isChecked = isEnable
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()

        viewBinding.run {
            // Only the four type switches are sent, because the master is always derived from
            // them.
            viewModel.updatePushSetting(
                cflNotificationRequestAccepted.isChecked,
                cflNotificationRequestConfirmed.isChecked,
                cflNotificationReception.isChecked,
                cflNotificationFeedback.isChecked
            )
        }
    }
}
