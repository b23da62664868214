/*
 * Shows the consultation in a WebView loaded from the order's engine URL and counts down the
 * order's remaining time in the toolbar. onResume starts a java.util.Timer that lowers callTime
 * once a second on the timer's thread. It hands the formatted value to CallTimerCallback, which
 * posts to the UI thread and opens the close dialog at zero. FCM notifications and loading states
 * from the view model close the screen. Bottom-sheet clicks on the close, cancel and request
 * dialogs map to finishOrder calls. The order model comes from the intent and is also saved to and
 * restored from instance state.
 */
package com.peldatix.chat.ui.activity

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.os.PersistableBundle
import android.text.TextUtils
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.ActionBar
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.peldatix.chat.R
import com.peldatix.chat.managers.DialogsManager
import com.peldatix.chat.ui.ChatViewModel
import com.peldatix.chat.utils.PERMISSIONS
import com.peldatix.chat.utils.SharedPrefsHelper
import com.peldatix.chat.utils.SystemPermissionHelper
import com.quickblox.chat.model.QBChatDialog
import com.quickblox.chat.model.QBChatMessage

import io.devlight.core.common.extension.toDateTime
import io.devlight.core.platform.app.CorePlatformApp
import io.devlight.core.platform.dialog.bottomsheet.base.BaseBottomSheetDialogFragment
import io.devlight.core.platform.dialog.bottomsheet.base.DialogButton
import io.devlight.core.platform.dialog.bottomsheet.base.DialogType
import io.devlight.core.platform.dialog.bottomsheet.base.LeftListDialogButton
import io.devlight.core.platform.dialog.bottomsheet.base.RightDialogButton
import io.devlight.core.platform.resource.loading.FailureLoadingState
import io.devlight.core.platform.resource.request.FinishOrderLaunchRequest
import io.devlight.model.fcm.FcmNotificationType
import io.devlight.model.fcm.typemodel.FcmNotificationConsultationFinishedModel
import io.devlight.model.telemed.ConsultationOrderDetailModel
import io.devlight.model.telemed.DoctorSlotModel
import io.devlight.model.telemed.DoctorSlotStatusType
import io.devlight.navigation.ChatFragmentStackNavigable
import io.devlight.navigation.Navigable

import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Timer
import java.util.TimerTask

import org.jivesoftware.smack.ConnectionListener
import org.kodein.di.direct
import org.kodein.di.instance

private const val INCOME_CALL_FRAGMENT = "income_call_fragment"
private const val REQUEST_PERMISSION_SETTING = 545
private const val SEND_TYPING_STATUS_DELAY = 3000L
private const val REQUEST_CODE_ATTACHMENT = 721
private const val PERMISSIONS_FOR_SAVE_FILE_IMAGE_REQUEST = 1010

class ChatWebViewActivity : BaseActivity(), DialogsManager.ManagingDialogsCallbacks, BaseBottomSheetDialogFragment.OnBottomSheetDialogFragmentClickListener<Any, DialogButton, DialogType<out DialogButton>>,
    BaseBottomSheetDialogFragment.OnBottomSheetDialogFragmentDismissListener<Any, DialogButton, DialogType<out DialogButton>> {

    private val TAG = "ChatActivity"
    /**
     * Matched in onBottomSheetDialogFragmentClick. cancelChatDialogTag is shown when the time has
     * already run out or the wait countdown reaches zero.
     */
    private val closeChatDialogTag = "closeChatDialogTag"
    private val cancelChatDialogTag = "cancelChatDialogTag"
    private val closeChatRequestDialogTag = "closeChatRequestDialogTag"

    private lateinit var chatFragmentStackNavigable: ChatFragmentStackNavigable

    private var chatConnectionListener: ConnectionListener? = null
    private var isVideoCall: Boolean = false

    private var checkAdapterInit: Boolean = false
    private var unShownMessages: ArrayList<QBChatMessage>? = null
    private var actionBarVal: ActionBar? = null

    /**
     * Seconds left in the order. It stays null until the first onResume computes it, then
     * CallTimerTask lowers it, and both the timer thread and the UI thread read it.
     */
    private var callTime: Long? = null
    /**
     * Seconds left on the wait countdown. CallTimerWaitTask lowers it and stopWaitTimer clears it.
     */
    private var callTimeWait: Long? = null
    /**
     * One Timer and one task serve the whole lifetime. A java.util.TimerTask can be scheduled only
     * once and a cancelled Timer accepts no new tasks, so startCallTimer checks isRunning and
     * stopCallTimer is final for this instance.
     */
    private val callTimer = Timer()
    private val callTimerTask: CallTimerTask = CallTimerTask()
    private var callTimerWait: Timer? = null
    private var callTimerWaitTask: CallTimerWaitTask? = null
    /**
     * The tasks read these listeners on every tick, so setting them to null stops the UI updates.
     */
    private var callTimerListener: CallTimerListener? = CallTimerCallback()
    private var callTimerWaitListener: CallTimerListener? = CallTimerWaitCallback()

    /**
     * isStarted keeps repeated calls from redoing the first reveal of the counter.
     */
    private fun startTimer(){
        if (!isStarted) {
            timerCallText.visibility = View.VISIBLE
            isStarted = true
        }
    }

    companion object {
        /**
         * Default order length in seconds. It applies only when neither the order's end time nor a
         * doctor model is known.
         */
        const val TIME_OF_ORDER = 1200L
        const val TIME_OF_WAIT = 90L
        const val TIME_OF_MIN_NO_PAY = 780L

        const val ORDER_VALUE_UPDATED_AT = "desc string updated_at"
        const val EXTRA_IS_NEW_DIALOG = "isNewDialog"
        const val EXTRA_DIALOG_ID = "dialogId"

        const val IS_IN_BACKGROUND = "is_in_background"
        const val PROPERTY_FORWARD_USER_NAME = "origin_sender_name"
        const val MAX_MESSAGE_SYMBOLS_LENGTH = 1000
        const val MAX_ATTACHMENTS_COUNT = 1

        const val TYPING_STATUS_DELAY = 2000L
        const val TYPING_STATUS_INACTIVITY_DELAY = 10000L

        fun startForResult(activity: Activity, code: Int, dialogId: QBChatDialog) {
            val intent = Intent(activity, ChatWebViewActivity::class.java).apply {
                putExtra(EXTRA_DIALOG_ID, dialogId)
            }
            activity.startActivityForResult(intent, code)
        }

        /**
         * The order goes under the same literal key that onCreate and the instance state use.
         * Without it, consultationId is 0 and the WebView loads nothing.
         */
        fun startForResult(activity: Activity, code: Int, isNewDialog: Boolean, consultationOrderModel: ConsultationOrderDetailModel?) {
            val intent = Intent(activity, ChatWebViewActivity::class.java).apply {
                putExtra(EXTRA_IS_NEW_DIALOG, isNewDialog)
                putExtra("EXTRA_KEY_CONSULTATION_EXPECTATION_ORDER", consultationOrderModel)
            }
            activity.startActivityForResult(intent, code)
        }

    }

    private lateinit var viewModel: ChatViewModel

    private var consultationOrderModel: ConsultationOrderDetailModel? = null
    private var doctorModel: DoctorSlotModel? = null
    /**
     * Stays 0 when no order was passed.
     */
    private var consultationId: Long = 0L

    private lateinit var navigable: Navigable

    private var isStarted = false
    private lateinit var progressCloseConsultation: ConstraintLayout
    private lateinit var progressWaitUserConsultation: ConstraintLayout
    private lateinit var progressNoConnectUserConsultation: ConstraintLayout

    private lateinit var chatWebView: WebView
    private lateinit var doctorTitle: TextView
    private lateinit var closeTitle: TextView
    private lateinit var timerCallText: TextView
    private lateinit var timerWaitText: TextView
    private lateinit var timerCallTitle: TextView
    private lateinit var ivStatus: ImageView

    lateinit var toolbar: Toolbar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_chat_web_view)

        chatFragmentStackNavigable = CorePlatformApp.coreDI.direct.instance<ChatFragmentStackNavigable>()

        // findViewById with !! fails at start if the layout lacks any of these views.
        timerCallText = findViewById<TextView>(R.id.timer_call)!!
        timerWaitText = findViewById<TextView>(R.id.timer_wait_call)!!
        timerCallTitle = findViewById<TextView>(R.id.txtChatTimer)!!
        ivStatus = findViewById<ImageView>(R.id.ivStatus)!!

        // Needs timerCallText, so it runs after the lookups above.
        startTimer()

        viewModel = ViewModelProvider(this, CorePlatformApp.coreDI.direct.instance<ViewModelProvider.Factory>()).get(ChatViewModel::class.java)

        consultationOrderModel = intent.getParcelableExtra("EXTRA_KEY_CONSULTATION_EXPECTATION_ORDER")
        consultationId = consultationOrderModel?.id?.toLong() ?: 0L

        // The order's status string is compared with ONLINE's key; any other or missing status
        // shows the offline icon.
        ivStatus.setImageResource(if (consultationOrderModel?.status?.equals(DoctorSlotStatusType.ONLINE.key) == true) R.drawable.ic_online else R.drawable.ic_offline)
        invalidateOptionsMenu()

        navigable = CorePlatformApp.coreDI.direct.instance<Navigable>()

        // A finished or cancelled order hides the progress overlay, sets RESULT_OK and finishes.
        // Those notification types must carry a FcmNotificationConsultationFinishedModel, or the
        // cast throws.
        viewModel.lastFcmNotification.observe(this) {
            when (it?.type) {
                FcmNotificationType.TELEMED_ORDER_FINISHED,
                FcmNotificationType.TELEMED_ORDER_CANCEL,
                -> {
                    // progressCloseConsultation is assigned in initViews after this observer is
                    // registered. LiveData delivers only once the activity is started, so the view
                    // exists by then.
                    progressCloseConsultation.visibility = View.GONE
                    sendDialogId()

                    if ((it as FcmNotificationConsultationFinishedModel).canCreateReview) {
                        showConsultationFeedbackActivity()
                    } else {
                        finish()
                    }
                }

                FcmNotificationType.TELEMED_ORDER_FINISHED_REQUEST -> {
                    chatFragmentStackNavigable.showCloseChatRequestDialog(
                        supportFragmentManager,
                        closeChatRequestDialogTag
                    )
                }
                else -> Unit
            }
        }

        // Only a failed finishOrder request is acted on, and it closes the screen without setting
        // a result.
        viewModel.loadingLiveData.observe(
            this
        ) { loadingState ->
            if (loadingState != null) {
                when (loadingState.request) {
                    FinishOrderLaunchRequest -> {
                        when (loadingState) {
                            is FailureLoadingState -> {
                                finish()
                            }
                            else -> Unit
                        }
                    }
                    else -> Unit
                }
            }
        }

        // Clears a background flag that an earlier instance's onPause may have left, under the
        // same key ChatActivity uses.
        SharedPrefsHelper.delete(IS_IN_BACKGROUND)
        Log.v(TAG, "onCreate ChatActivity on Thread ID = " + Thread.currentThread().id)

        // initActionBar must run first, because it installs the toolbar that initViews then
        // configures through supportActionBar.
        initActionBar()
        initViews()
    }

    /**
     * Finishes the screen; sendDialogId has already set the result before this is called.
     */
    private fun showConsultationFeedbackActivity() {
        finish()
    }

    /**
     * Stores the order under the same key the intent uses.
     */
    override fun onSaveInstanceState(outState: Bundle, outPersistentState: PersistableBundle) {
        outState.putParcelable(
            "EXTRA_KEY_CONSULTATION_EXPECTATION_ORDER",
            consultationOrderModel
        )
        super.onSaveInstanceState(outState, outPersistentState)
    }

    /**
     * Runs after onCreate, so the WebView URL and consultationId already came from the intent's
     * order, and only later steps such as startCallTimer in onResume see a restored value. A
     * restored order replaces the current one only when present, and errors are logged.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        try {
            consultationOrderModel =
                savedInstanceState.getParcelable<ConsultationOrderDetailModel>("EXTRA_KEY_CONSULTATION_EXPECTATION_ORDER") ?: consultationOrderModel
        } catch (e: Exception) {
            Log.d(TAG, "${e.message}")
        }
    }

    override fun onResumeFinished() {
        // Runs on every resume. startCallTimer computes callTime only once and does not reschedule
        // while the task is running.
        startCallTimer()
    }

    /**
     * Colours the counter and its title red at 300 seconds left or fewer, and otherwise in the
     * hint colour. The timer task posts this through runOnUiThread on every tick.
     */
    private fun lastTime() {
        if (callTime != null && callTime!! <= 300) {
            timerCallText.setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.red
                )
            )
            timerCallTitle.setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.red
                )
            )
        } else {
            timerCallText.setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.txt_hint_secondary
                )
            )
            timerCallTitle.setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.txt_hint_secondary
                )
            )
        }
    }

    override fun onPause() {
        super.onPause()
        SharedPrefsHelper.save(IS_IN_BACKGROUND, true)
    }

    override fun onDialogCreated(chatDialog: QBChatDialog) {}

    override fun onDialogUpdated(chatDialog: String) {}

    override fun onNewDialogLoaded(chatDialog: QBChatDialog) {}

    override fun onDestroy() {
        super.onDestroy()
        // Stops the countdown so the timer thread no longer posts UI updates to the destroyed
        // activity.
        stopCallTimer()
        SharedPrefsHelper.delete(IS_IN_BACKGROUND)
    }

    override fun onBackPressed() {
        // Back never finishes directly. It opens the close dialog, whose right button ends the
        // order.
        chatFragmentStackNavigable.showCloseChatDialog(
            supportFragmentManager,
            closeChatDialogTag,
            false
        )
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val itemId = item.itemId
        // The toolbar's up arrow goes through the same close dialog as Back.
        if (itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    private fun startPermissionsActivity(checkOnlyAudio: Boolean) {
        PermissionsActivity.startForResult(this, checkOnlyAudio, PERMISSIONS)
    }

    private fun sendDialogId() {
        val result = Intent()
        // Sets RESULT_OK with an empty intent but does not finish the activity.
        setResult(RESULT_OK, result)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String?>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // openImagePicker is called only for the save-file request code when the first result is
        // not denied.
        if (requestCode == PERMISSIONS_FOR_SAVE_FILE_IMAGE_REQUEST
            && grantResults.isNotEmpty()
            && grantResults[0] != PackageManager.PERMISSION_DENIED
        ) {
            openImagePicker()
        }
    }

    private fun initViews() {
        supportActionBar?.title = ""
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        chatWebView = findViewById<WebView>(R.id.chat_web_view)!!

        chatWebView.settings.javaScriptEnabled = true
        chatWebView.settings.javaScriptCanOpenWindowsAutomatically = true
        chatWebView.webChromeClient = object : WebChromeClient() {}

        // Nothing loads when the order, its engine data or its URL is null. An empty URL loads a
        // fixed fallback page instead.
        consultationOrderModel?.engineData?.url?.run {
            if (isEmpty()) {
                chatWebView.loadUrl("https://clinic.example/404")
            } else {
                chatWebView.loadUrl(this)
            }
        }

        doctorTitle = findViewById<TextView>(R.id.txt_doctor_name)!!
        closeTitle = findViewById<TextView>(R.id.text_close)!!
        closeTitle.setOnClickListener { onBackPressed() }

        doctorModel?.run {
            doctorTitle.text = doctor.fullName
        }

        // The timers, the FCM observer and the dialog handler toggle these overlays, which exist
        // only after this runs.
        progressCloseConsultation = findViewById<ConstraintLayout>(R.id.progress_bar_view)!!
        progressWaitUserConsultation = findViewById<ConstraintLayout>(R.id.progress_bar_user_wait_view)!!
        progressNoConnectUserConsultation = findViewById<ConstraintLayout>(R.id.progress_bar_user_no_connect_view)!!
    }

    private fun openImagePicker() {
        val systemPermissionHelper = SystemPermissionHelper(this)
        // Asks only when the permission is missing. A grant that reaches
        // onRequestPermissionsResult with PERMISSIONS_FOR_SAVE_FILE_IMAGE_REQUEST comes back here.
        if (!systemPermissionHelper.isSaveImagePermissionGranted()) {
            systemPermissionHelper.requestPermissionsForSaveFileImage()
        }
    }

    private fun setChatNameToActionBar() {
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
        }
    }

    private fun checkPermission() {
        // Preference flags keyed by the permission names, defaulting to true when never saved. A
        // false value shows the settings snackbar instead of PermissionsActivity.
        val cameraPermissionGranted = SharedPrefsHelper.get(PERMISSIONS[0], true)
        val audioPermissionGranted = SharedPrefsHelper.get(PERMISSIONS[1], true)

        Log.d(TAG, "CAMERA => $cameraPermissionGranted; MICROPHONE => $audioPermissionGranted")

        // Video calls check every entry of PERMISSIONS, otherwise only PERMISSIONS[1] is checked.
        // BaseActivity's checks return true when something is still denied, so each branch acts
        // only on missing permissions.
        if (isVideoCall && checkPermissions(PERMISSIONS)) {
            if (cameraPermissionGranted) {
                PermissionsActivity.startForResult(this, false, PERMISSIONS)
            } else {
                val view = window.decorView.findViewById<View>(android.R.id.content)
                showErrorSnackbar(
                    view,
                    getString(R.string.error_permission_video),
                    R.string.dlg_allow
                ) { startPermissionSystemSettings() }
            }
        } else if (checkPermission(PERMISSIONS[1])) {
            if (audioPermissionGranted) {
                PermissionsActivity.startForResult(this, true, PERMISSIONS)
            } else {
                val view = window.decorView.findViewById<View>(android.R.id.content)
                // This overload puts the audio error string, a colon and the given text together
                // in the snackbar.
                showErrorSnackbar(
                    view,
                    R.string.error_permission_audio,
                    "Allow Permission",
                    R.string.dlg_allow
                ) { startPermissionSystemSettings() }
            }
        }
    }

    private fun startPermissionSystemSettings() {
        // Opens this app's details page in the system settings, where denied permissions can be
        // granted by hand.
        val intent = Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        intent.data = Uri.fromParts("package", packageName, null)
        startActivityForResult(intent, REQUEST_PERMISSION_SETTING)
    }

    private fun initActionBar() {
        toolbar = findViewById<Toolbar>(R.id.toolbar_call)!!
        toolbar.visibility = View.VISIBLE
        setSupportActionBar(toolbar)
        // The cast fails if no support action bar is installed, so setSupportActionBar must come
        // first.
        actionBarVal = delegate.supportActionBar as ActionBar
    }

    private fun startCallTimer() {
        if (callTime == null) {
            // Seconds left until the order ends, otherwise the slot duration or the default order time
            callTime = consultationOrderModel?.endAt?.toDateTime()?.let {
                val cal = Calendar.getInstance()
                cal[Calendar.MILLISECOND] = 0
                val end = cal.timeInMillis / 1000
                it / 1000 - end
            } ?: doctorModel?.run {
                slots.firstOrNull()?.durationSeconds?.toLong() ?: 0L
            } ?: TIME_OF_ORDER
        }
        // An order already past its end shows 00:00 and opens the cancel dialog instead of
        // starting the countdown.
        if (callTime!! < 0) {
            val cancelTimeStr = getCallTime(0)
            if (!TextUtils.isEmpty(cancelTimeStr)) {
                timerCallText.text = cancelTimeStr
            }
            chatFragmentStackNavigable.showCloseChatDialog(
                supportFragmentManager,
                cancelChatDialogTag,
                false,
                false,
                false
            )
        } else if (!callTimerTask.isRunning && callTimerListener != null) {
            // The first tick runs at once and decrements before it shows anything, so 600 computed
            // seconds first appear as 09:59.
            callTimer.scheduleAtFixedRate(callTimerTask, 0, 1000)
        }
    }

    private fun stopCallTimer() {
        // Setting the listener to null first keeps any later tick from updating the text. The
        // cancelled timer cannot be restarted, so the countdown ends for this instance.
        callTimerListener = null
        callTimerTask.isRunning = false
        callTimer.cancel()
        callTimer.purge()
    }

    private fun stopWaitTimer() {
        // Does nothing unless the wait task has run at least once.
        if (callTimerWaitTask?.isRunning == true){
            callTimerWaitListener = null
            callTimeWait = null
            progressWaitUserConsultation.visibility = View.GONE
            callTimerWait?.cancel()
            callTimerWait?.purge()
            callTimerWaitTask = null
            callTimerWait = null
        }
    }

    /**
     * Formats seconds as mm:ss and adds hh: in front only from one hour up. Null gives an empty
     * string, which callers skip. Example: 3725 gives 01:02:05 and 59 gives 00:59.
     */
    private fun getCallTime(inputTime: Long?): String {
        var callTimeStr = ""
        if (inputTime != null) {
            val sec = inputTime
            // Builds the pattern %02d for two-digit zero padding.
            val format = String.format("%%0%dd", 2)
            val second = String.format(format, sec % 60)
            val minute = String.format(format, sec % 3600 / 60)
            val hour = String.format(format, sec / 3600)

            callTimeStr = "$minute:$second"

            if (!TextUtils.isEmpty(hour) && hour != "00") {
                callTimeStr = "$hour:$minute:$second"
            }
        }
        return callTimeStr
    }


    override fun onBottomSheetDialogFragmentClick(
        dialog: BottomSheetDialogFragment,
        dialogType: DialogType<out DialogButton>,
        buttonType: DialogButton,
        data: Any?
    ) {
        // The cancel dialog's right button only shows the overlay. The close and request dialogs
        // call finishOrder, with true on the right button and false on the request dialog's
        // left-list button, and log each call.
        when (dialog.tag) {
            cancelChatDialogTag -> {
                when (buttonType) {
                    is RightDialogButton -> {
                        progressCloseConsultation.visibility = View.VISIBLE
                    }
                    else -> Unit
                }
            }

            closeChatDialogTag -> {
                when (buttonType) {
                    is RightDialogButton -> {
                        viewModel.finishOrder(this.consultationId, true)
                        viewModel.logError(
                            "finish order point invoke, confirmed = true",
                            Date().time,
                            TAG
                        )
                        progressCloseConsultation.visibility = View.VISIBLE
                    }
                    else -> Unit
                }
            }

            closeChatRequestDialogTag -> {
                when (buttonType) {
                    is RightDialogButton -> {
                        viewModel.finishOrder(this.consultationId, true)
                        viewModel.logError(
                            "finish order point invoke, confirmed = true",
                            Date().time,
                            TAG
                        )
                        progressCloseConsultation.visibility = View.VISIBLE
                    }

                    is LeftListDialogButton -> {
                        viewModel.finishOrder(this.consultationId, false)
                        viewModel.logError(
                            "finish order point invoke, confirmed = false",
                            Date().time,
                            TAG
                        )
                    }
                    else -> Unit
                }
            }
        }
    }

    override fun onBottomSheetDialogFragmentDismiss(
        dialog: BottomSheetDialogFragment,
        dialogType: DialogType<out DialogButton>,
        data: Any?
    ) {
    }

    /**
     * Runs on the Timer's own thread once a second. It lowers callTime, posts lastTime to the UI
     * thread and passes the formatted time to callTimerListener, which does its own UI posting.
     */
    private inner class CallTimerTask : TimerTask() {
        var isRunning = false
        override fun run() {
            isRunning = true
            // A null callTime stays null and formats to an empty string, which is not delivered.
            callTime = if (callTime == null) {
                null
            } else {
                callTime!! - 1
            }
            val listener = callTimerListener
            if (listener != null) {
                this@ChatWebViewActivity.runOnUiThread { lastTime() }
                val time = getCallTime(callTime)
                if (!TextUtils.isEmpty(time)) {
                    listener.onCallTimeUpdate(time)
                }
            }
        }
    }

    /**
     * Has the same shape as CallTimerTask, working on callTimeWait and callTimerWaitListener,
     * without the colour update.
     */
    private inner class CallTimerWaitTask : TimerTask() {
        var isRunning = false

        override fun run() {
            isRunning = true
            callTimeWait = if (callTimeWait == null) {
                null
            } else {
                callTimeWait!! - 1
            }
            val listener = callTimerWaitListener
            if (listener != null) {
                val time = getCallTime(callTimeWait)
                if (!TextUtils.isEmpty(time)) {
                    listener.onCallTimeUpdate(time)
                }
            }
        }
    }

    interface CallTimerListener {
        fun onCallTimeUpdate(time: String)
    }

    /**
     * Example: when callTime reaches 0, the task formats 00:00, and this callback stops the timer,
     * opens the close dialog and still writes 00:00.
     */
    private inner class CallTimerCallback : CallTimerListener {
        override fun onCallTimeUpdate(time: String) {
            this@ChatWebViewActivity.runOnUiThread {
                if (callTime == 0L) {
                    stopCallTimer()

                    chatFragmentStackNavigable.showCloseChatDialog(
                        supportFragmentManager,
                        closeChatDialogTag,
                        false,
                        false,
                        false
                    )
                }
                timerCallText.text = time
            }
        }
    }

    /**
     * When the wait time reaches zero, both timers stop and the cancel dialog opens instead of the
     * close dialog.
     */
    private inner class CallTimerWaitCallback : CallTimerListener {
        override fun onCallTimeUpdate(time: String) {
            this@ChatWebViewActivity.runOnUiThread {
                if (callTimeWait == 0L) {
                    stopCallTimer()
                    stopWaitTimer()
                    chatFragmentStackNavigable.showCloseChatDialog(
                        supportFragmentManager,
                        cancelChatDialogTag,
                        false,
                        false,
                        false
                    )
                }
                timerWaitText.text = time
            }
        }
    }
}
