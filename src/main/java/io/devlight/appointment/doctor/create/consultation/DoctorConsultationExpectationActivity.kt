/*
 * Shows a patient's waiting screen while a telemed consultation order waits for a doctor, and
 * moves the user on once the order changes. Once the view model publishes a push token, a
 * Centrifuge realtime client is built with the listener set up in configureView. Its publications
 * trigger an order reload, and the order is also reloaded on every onResume. The order observer
 * decides the outcome. A canceled order either closes the screen (when the user cancelled here,
 * tracked by isOwnCancel) or shows a rejection sheet, while a ready order the doctor has joined
 * opens the chat matching the order's engine type. The result code set before finish tells the
 * caller what happened: RESULT_OK after a cancel or when choosing another doctor, and
 * RESULT_FIRST_USER after handing off to a chat screen or going to the main screen.
 */
package io.devlight.appointment.doctor.create.consultation

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.core.content.edit
import androidx.lifecycle.ViewModelProvider
import coil.load
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.gson.Gson
import com.google.gson.JsonObject
import io.devlight.appointment.chat.ChatActivity
import com.peldatix.chat.ui.activity.ChatWebViewActivity
import com.peldatix.chat.utils.SharedPrefsHelper
import com.peldatix.chat.utils.chat.ChatHelper
import com.quickblox.chat.model.QBChatDialog
import com.quickblox.core.QBEntityCallback
import com.quickblox.core.exception.QBResponseException
import com.quickblox.sample.conference.kotlin.presentation.screens.main.MainActivity
import com.quickblox.users.model.QBUser
import io.devlight.analytics.AnalyticEvent
import io.devlight.analytics.AnalyticsHelper.EventName
import io.devlight.analytics.AnalyticsHelper.EventProperty.ID
import io.devlight.appointment.chat.cancel.enums.CancelReasons
import io.devlight.appointment.doctor.R
import io.devlight.appointment.chat.R as ChatR
import io.devlight.appointment.doctor.databinding.ActivityConsultationExpectationBinding
import io.devlight.appointment.doctor.databinding.TutorialConsultationCloseBinding
import io.devlight.core.platform.base.BaseActivity
import io.devlight.core.platform.dialog.bottomsheet.RegularBottomSheetDialogFragment
import io.devlight.core.platform.dialog.bottomsheet.base.DialogButton
import io.devlight.core.platform.dialog.bottomsheet.base.DialogType
import io.devlight.core.platform.dialog.bottomsheet.base.LeftDialogButton
import io.devlight.core.platform.dialog.bottomsheet.base.RegularDialogType
import io.devlight.core.platform.dialog.bottomsheet.base.RightDialogButton
import io.devlight.core.platform.extension.DateUtils
import io.devlight.core.platform.extension.setClickListenerTo
import io.devlight.core.platform.extension.showTutorial
import io.devlight.core.platform.resource.loading.ActiveLoadingState
import io.devlight.core.platform.resource.loading.CompleteLoadingState
import io.devlight.core.platform.resource.loading.FailureLoadingState
import io.devlight.core.platform.resource.loading.LoadingState
import io.devlight.core.platform.resource.request.ConsultationExpectationRequest
import io.devlight.data.repository.model.telemed.Any as TelemedAny
import io.devlight.data.repository.model.telemed.Object as TelemedObject
import io.devlight.model.telemed.enums.OrderStatus
import io.devlight.model.telemed.enums.TelemedEngineType
import io.github.centrifugal.centrifuge.Client
import io.github.centrifugal.centrifuge.ConnectedEvent
import io.github.centrifugal.centrifuge.ConnectingEvent
import io.github.centrifugal.centrifuge.DisconnectedEvent
import io.github.centrifugal.centrifuge.ErrorEvent
import io.github.centrifugal.centrifuge.EventListener
import io.github.centrifugal.centrifuge.Options
import io.github.centrifugal.centrifuge.ServerPublicationEvent
import io.github.centrifugal.centrifuge.ServerSubscribedEvent
import java.nio.charset.StandardCharsets
import java.util.Date
import org.kodein.di.direct
import org.kodein.di.instance

class DoctorConsultationExpectationActivity :
    BaseActivity<ConsultationExpectationRequest, ActivityConsultationExpectationBinding, DoctorConsultationExpectationViewModel>(),
    View.OnClickListener {
    /**
     * Inflated on first access; the viewBinding getter returns this same instance every time.
     */
    private val binding by lazy { ActivityConsultationExpectationBinding.inflate(layoutInflater) }

    override val viewBinding: ActivityConsultationExpectationBinding
        get() = binding

    override val viewModel: DoctorConsultationExpectationViewModel
        get() = viewModelInstance

    /**
     * The factory is resolved from the Kodein direct container; ViewModelProvider scopes the view
     * model to this activity, so lazy only caches the lookup.
     */
    private val viewModelInstance: DoctorConsultationExpectationViewModel by lazy {
        val factory: ViewModelProvider.Factory = direct.instance()
        ViewModelProvider(this, factory).get(
            DoctorConsultationExpectationViewModel::class.java
        )
    }

    /**
     * Assigned in configureView before the push token is requested; the pushToken observer reads
     * it when building the client, and reading it earlier would throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var listener: EventListener

    companion object {

        /**
         * Passed to showTutorial together with HINT_HOLE_SIZE when the close-button tutorial is
         * shown.
         */
        private const val TUTORIAL_DURATION = 100L

        /**
         * These fragment tags tell the bottom-sheet click and dismiss callbacks which sheet fired.
         */
        const val TAG_DIALOG_PERMISSION_NOTIFICATION = "TAG_DIALOG_PERMISSION_NOTIFICATION"
        const val TAG_DIALOG_DOCTOR_REJECTED_REQUEST = "TAG_DIALOG_DOCTOR_REJECTED_REQUEST"

        private const val HINT_HOLE_SIZE = 125F
    }

    /**
     * Stays null until a push token arrives, which is why onDestroy disconnects through a safe
     * call.
     */
    private var client: Client? = null
    /**
     * Refreshed from each order emission; the engineData observer starts MainActivity only when
     * this is non-null.
     */
    private var dialogId: String? = null
    /**
     * Set only when the user confirms the cancel dialog, so a canceled status that arrives later
     * is treated as the user's own cancel rather than a doctor's rejection.
     */
    private var isOwnCancel = false

    override fun configureView(savedInstanceState: Bundle?) {
        super.configureView(savedInstanceState)

        // Chooses which of two analytics events to log, and the flag is reset to false right after
        // the first-order branch.
        if (viewModel.isFirstOrderDezhConsultation()) {
            analyticsHelper.logEvent(AnalyticEvent(EventName.TELEMED_BUTTON_CLICK_FIRST_PAY_DEZH_DOCTOR))
            viewModel.setIsFirstOrderDezhConsultation(false)
        } else {
            analyticsHelper.logEvent(AnalyticEvent(EventName.TELEMED_BUTTON_CLICK_PAY_DEZH_DOCTOR))
        }

        // The file name and key are plain strings here, so they must match whatever code reads
        // this flag.
        val preferences = getSharedPreferences("UserLocalSourceImpl", Context.MODE_PRIVATE)
        preferences.edit {
            putBoolean("EVENT_STATE_SEE_LIST", false)
        }

        // Realtime events: a status change reloads the order, a cancel closes or reports the rejection
        listener = object : EventListener() {
            override fun onConnected(client1: Client, event: ConnectedEvent) {
                runOnUiThread { Log.d("TELEMED", "Connected " + event.client) }
            }

            override fun onDisconnected(client1: Client, event: DisconnectedEvent) {
                runOnUiThread { Log.d("TELEMED", "Disconnected: " + event.reason) }
            }

            override fun onConnecting(client1: Client, event: ConnectingEvent) {
                runOnUiThread { Log.d("TELEMED", "Connecting: " + event.reason) }
            }

            override fun onError(client1: Client, event: ErrorEvent) {
                runOnUiThread { Log.d("TELEMED", "Client error " + event.error) }
            }

            override fun onSubscribed(client1: Client, event: ServerSubscribedEvent) {
                runOnUiThread { Log.d("TELEMED", "Subscribed to server-side channel " + event.channel) }
            }

            // Payload bytes are decoded as UTF-8 and handled on the UI thread, because the
            // handling touches the view model, the result and the dialogs.
            override fun onPublication(client1: Client, event: ServerPublicationEvent) {

                val data = event.data
                val msg = String(data, StandardCharsets.UTF_8)
                runOnUiThread {

                    // The payload must be a JSON object with a string "event" field; without it
                    // the lookup returns null and asString throws.
                    val jsonObject = Gson().fromJson(msg, JsonObject::class.java)
                    val event = jsonObject["event"].asString

                    // This event carries no new status itself; it triggers getOrder, whose result
                    // is acted on by the order observer.
                    if (event == "telemed:status:changed") {
                        viewModel.getOrder(viewModel.getConsultationID())
                    }

                    // This mirrors the CANCELED branch of the order observer: the same isOwnCancel
                    // check, analytics event and rejection sheet.
                    if (event == "telemed:canceled") {
                        if (isOwnCancel) {
                            setResult(Activity.RESULT_OK)
                            finish()
                        } else {
                            analyticsHelper.logEvent(
                                AnalyticEvent(EventName.TELEMED_ONLINE_CANCEL) {
                                    toValue(ID, viewModel.getConsultationID())
                                }
                            )
                            showDoctorRejectedRequestDialog()
                        }
                    }

                    // Logs the event name together with the raw message text.
                    Log.d("TELEMED", String.format("Message from %s: %s", event, msg))
                }
            }
        }

        // Requested only after the listener is assigned, since the pushToken observer passes that
        // listener to the new Client.
        viewModel.getPushToken()

        // Only the close button is wired to this activity's onClick, which routes by view id.
        setClickListenerTo(viewBinding.btnConsultationClose)

        with(viewBinding) {
            // Header text is filled once from the view model's consultation id, doctor name and
            // avatar URL.
            txtConsultationId.text =
                getString(R.string.consultation_expectation_id, viewModel.getConsultationID())
            txtWaitDoctorTitle.text =
                getString(R.string.consultation_expectation_doctor_title, viewModel.getDoctorName())
            imgDoctorAvatar.load(viewModel.getDoctorAvatar())
        }

        viewModel.startTimer()
    }

    override fun configureObserver() {
        super.configureObserver()

        with(viewModel) {
            // Null tokens are ignored; each non-null emission builds and connects a new Client and
            // stores it in the client field.
            pushTokenLiveData.observe(this@DoctorConsultationExpectationActivity) { pushToken ->
                pushToken?.apply {
                    val options = Options().apply {
                        token = pushToken.token
                    }

                    client = Client(this.connectionUrl, options, listener)
                    client?.connect()
                }
            }
            order.observe(this@DoctorConsultationExpectationActivity) { order->
                order?.apply {
                    // dialogId is updated on every emission, before the status is checked, so a
                    // later engineData emission sees the latest value.
                    dialogId = this.engineData.dialogId
                    // Statuses are compared by their string key, not by the enum itself.
                    if (this.status == OrderStatus.CANCELED.key) {
                        if (isOwnCancel) {
                            setResult(Activity.RESULT_OK)
                            finish()
                        } else {
                            analyticsHelper.logEvent(
                                AnalyticEvent(EventName.TELEMED_ONLINE_CANCEL) {
                                    toValue(
                                        ID,
                                        viewModel.getConsultationID()
                                    )
                                }
                            )
                            showDoctorRejectedRequestDialog()
                        }
                    } else if (this.status == OrderStatus.READY.key || this.status == OrderStatus.IN_PROGRESS.key) {
                        // A ready or in-progress status alone does nothing; the doctor must have
                        // joined, and a null isJoin counts as not joined.
                        if (order.isJoin == true) {
                            // The order's endAt is copied onto consultationOrderModel before that
                            // model is handed to a chat screen.
                            viewModel.consultationOrderModel?.run {
                                this.endAt = order.endAt
                            }
                            // A null engineId makes the when subject null, so the else branch
                            // returns and the screen keeps waiting.
                            when (viewModel.consultationOrderModel?.engineId?.let { engineType ->
                                TelemedEngineType.findByValue(engineType)
                            }) {
                                // An unknown engine is only logged as an error with the current
                                // time; the user stays on this screen.
                                TelemedEngineType.EngineUnknown -> viewModel.logError(
                                    "engine unknown",
                                    Date().time,
                                    "other",
                                    null,
                                    null
                                )
                                TelemedEngineType.EngineDocUA -> {
                                    // Request code 165 is also used by createDialog; this branch
                                    // finishes without setting a result code.
                                    ChatWebViewActivity.startForResult(
                                        this@DoctorConsultationExpectationActivity,
                                        165,
                                        true,
                                        viewModel.consultationOrderModel,
                                    )
                                    finish()
                                }
                                TelemedEngineType.EngineQuickBlox -> {
                                    // For this engine the hand-off continues in the engineData
                                    // observer once the engine data loads.
                                    viewModel.loadEngineData()
                                }
                                else -> return@observe
                            }
                        }
                    }
                }
            }
            // Both dialogId and the current order value must be non-null; otherwise the emission
            // is ignored and the screen stays open.
            engineData.observe(this@DoctorConsultationExpectationActivity){ engine ->
                dialogId?.let { id ->
                    viewModel.order.value?.let { orderValue ->
                        MainActivity.start(this@DoctorConsultationExpectationActivity, id, engine, orderValue)
                        setResult(Activity.RESULT_FIRST_USER)
                        finish()
                    }
                }
            }

            doctorWaitingTimeInSecond.observe(this@DoctorConsultationExpectationActivity) { waitTimeInSecond ->
                this@DoctorConsultationExpectationActivity.invalidateWaitTime(waitTimeInSecond)
            }

            isDoctorWaitingTimeOver.observe(this@DoctorConsultationExpectationActivity) { isOver ->
                this@DoctorConsultationExpectationActivity.handleDoctorWaitingTimeOver(isOver)
            }

            viewBinding
        }
    }

    /**
     * A completed or failed ConsultationExpectationRequest, matched by equality with the
     * singleton, finishes the screen; a failure is logged first.
     */
    override fun onLoadingStateChanged(state: LoadingState<ConsultationExpectationRequest>) {
        super.onLoadingStateChanged(state)
        val request = state.request
        when (state) {
            is ActiveLoadingState -> {
                Log.d("String", "active")
            }
            is CompleteLoadingState -> {
                Log.d("String", "complete")
                when (request) {
                    ConsultationExpectationRequest -> finish()
                    else -> Unit
                }
            }
            is FailureLoadingState -> {
                Log.d("String", "fail")
                // The request's toString is used as the error message, stamped with the current
                // time in milliseconds.
                viewModel.logError(state.request.toString(), Date().time, "other", null, null)
                when (request) {
                    ConsultationExpectationRequest -> finish()
                    else -> Unit
                }
            }
            else -> Unit
        }
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.btn_consultation_close -> cancelConsultation()
        }
    }

    override fun onBottomSheetDialogFragmentClick(
        dialog: BottomSheetDialogFragment,
        dialogType: DialogType<DialogButton>,
        buttonType: DialogButton,
        data: Any?
    ) {
        super.onBottomSheetDialogFragmentClick(dialog, dialogType, buttonType, data)
        // Only RegularDialogType sheets are handled, and they are routed by fragment tag. On the
        // rejection sheet, the right button returns RESULT_OK and the left returns
        // RESULT_FIRST_USER.
        when (dialogType) {
            is RegularDialogType -> {
                when (dialog.tag) {
                    TAG_DIALOG_PERMISSION_NOTIFICATION -> {
                        when (buttonType) {
                            is RightDialogButton -> {

                            }
                            is LeftDialogButton -> {

                            }
                            else -> Unit
                        }
                    }
                    TAG_DIALOG_DOCTOR_REJECTED_REQUEST -> {
                        when (buttonType) {
                            is RightDialogButton -> gotoChoosingAnotherDoctor()
                            is LeftDialogButton -> showMainScreen()
                            else -> Unit
                        }
                    }
                }
            }
            else -> Unit
        }
    }

    override fun onBottomSheetDialogFragmentDismiss(
        dialog: BottomSheetDialogFragment,
        dialogType: DialogType<DialogButton>,
        data: Any?
    ) {
        super.onBottomSheetDialogFragmentDismiss(dialog, dialogType, data)
        when (dialogType) {
            is RegularDialogType -> {
                when (dialog.tag) {
                    TAG_DIALOG_PERMISSION_NOTIFICATION -> {
                        // The flag is cleared before the tutorial is shown, so dismissing the
                        // permission sheet again does not show it a second time.
                        if (viewModel.needShowTutorial) {
                            viewModel.needShowTutorial = false
                            showScreenTutorial()
                        }
                    }
                }
            }
            else -> Unit
        }
    }

    /**
     * DateUtils turns the seconds value from doctorWaitingTimeInSecond into the displayed time
     * text.
     */
    private fun invalidateWaitTime(timeInSecond: Long) {
        viewBinding.txtTime.text = DateUtils.toTimeString(timeInSecond)
    }

    /**
     * When the wait is over this only logs the cancel analytics event; it neither closes the
     * screen nor changes the result.
     */
    private fun handleDoctorWaitingTimeOver(isDoctorWaitingTimeOver: Boolean) {
        if (isDoctorWaitingTimeOver) {
            analyticsHelper.logEvent(
                AnalyticEvent(EventName.TELEMED_ONLINE_CANCEL) {
                    toValue(ID, viewModel.getConsultationID())
                }
            )
        }
    }

    /**
     * RESULT_OK is set before the dialog appears, so it stays the result even if the user backs
     * out of the dialog, unless a later path overrides it.
     */
    private fun cancelConsultation() {
        Log.e("String", "cancelConsultation")
        setResult(Activity.RESULT_OK)

        analyticsHelper.logEvent(
            AnalyticEvent(EventName.TELEMED_ONLINE_CANCEL) {
                toValue(ID, viewModel.getConsultationID())
            }
        )

        val builder = AlertDialog.Builder(this)
        builder.setTitle(getString(ChatR.string.consultation_decline_title))

        // The order of these labels must match the index mapping below. For example, tapping the
        // fourth label (index 3) selects NEEDS_ANOTHER_TIME.
        val options = arrayOf<CharSequence>(
            getString(ChatR.string.consultation_cancel_reason_default_title),
            getString(ChatR.string.consultation_cancel_reason_change_plan_title),
            getString(ChatR.string.consultation_cancel_reason_need_other_doctor_title),
            getString(ChatR.string.consultation_cancel_reason_need_other_time_title),
            getString(ChatR.string.consultation_cancel_reason_invalid_information_title),
            getString(ChatR.string.consultation_cancel_reason_need_other_price_title),
            getString(ChatR.string.consultation_cancel_reason_not_relevant_title)
        )

        // Item 0 is preselected, so confirming without touching the list sends DEFAULT's num.
        var checkedReason = CancelReasons.DEFAULT

        builder.setSingleChoiceItems(options, 0) { _: DialogInterface?, item: Int ->
            when (item) {
                0 -> {
                    checkedReason = CancelReasons.DEFAULT
                }
                1 -> {
                    checkedReason = CancelReasons.PLANS_CHANGED
                }
                2 -> {
                    checkedReason = CancelReasons.NEEDS_ANOTHER_DOCTOR
                }
                3 -> {
                    checkedReason = CancelReasons.NEEDS_ANOTHER_TIME
                }
                4 -> {
                    checkedReason = CancelReasons.INVALID_INFORMATION
                }
                5 -> {
                    checkedReason = CancelReasons.NEEDS_ANOTHER_PRICE
                }
                6 -> {
                    checkedReason = CancelReasons.NOT_RELEVANT
                }
            }
        }

        // isOwnCancel is set before the cancel request, so the canceled status that comes back
        // closes the screen instead of showing the rejection sheet.
        builder.setPositiveButton(
            ChatR.string.app_continue
        ) { _: DialogInterface?, _: Int ->
            isOwnCancel = true
            viewModel.cancelOrder(viewModel.getConsultationID(), checkedReason.num, null)
        }

        builder.create().show()
    }

    /**
     * The tutorial flag is saved as false before showing, and the order is reloaded on each resume
     * so that status changes made while paused are picked up.
     */
    override fun onResume() {
        super.onResume()
        if (viewModel.showTutorial1()) {
            viewModel.saveFlagShowTutorial1(false)
            showScreenTutorial()
        }
        viewModel.getOrder(viewModel.getConsultationID())
    }

    /**
     * Shows the sheet tagged TAG_DIALOG_PERMISSION_NOTIFICATION; its dismissal can trigger the
     * screen tutorial.
     */
    private fun showAllowNotificationsDialog() {
        RegularBottomSheetDialogFragment
            .newInstance {
                setTitleTextResId(R.string.consultation_expectation_permission_notification_title)
                setDescriptionTextResId(R.string.consultation_expectation_permission_notification_description)
                setLeftButtonTextResId(R.string.consultation_expectation_permission_notification_cancel)
                setRightButtonTextResId(R.string.consultation_expectation_permission_notification_ok)
            }
            .show(supportFragmentManager, TAG_DIALOG_PERMISSION_NOTIFICATION)
    }

    /**
     * The button choices on this sheet are handled under TAG_DIALOG_DOCTOR_REJECTED_REQUEST in
     * onBottomSheetDialogFragmentClick.
     */
    private fun showDoctorRejectedRequestDialog() {
        RegularBottomSheetDialogFragment
            .newInstance {
                setTitleTextResId(R.string.consultation_expectation_rejected_request_title)
                setDescriptionTextResId(R.string.consultation_expectation_rejected_request_description)
                setLeftButtonTextResId(R.string.consultation_expectation_rejected_request_cancel)
                setRightButtonTextResId(R.string.consultation_expectation_rejected_request_choose_new_doctor)
            }
            .show(supportFragmentManager, TAG_DIALOG_DOCTOR_REJECTED_REQUEST)
    }

    /**
     * The tutorial overlay is anchored on the close button's title view, with the duration and
     * hole size from the companion constants.
     */
    private fun showScreenTutorial() {
        val tutorialBinding = TutorialConsultationCloseBinding.inflate(layoutInflater)
        showTutorial(
            tutorialBinding.root,
            viewBinding.btnConsultationCloseTitle,
            TUTORIAL_DURATION,
            HINT_HOLE_SIZE
        )
    }

    /**
     * RESULT_FIRST_USER tells the caller to go to the main screen rather than to doctor selection.
     */
    private fun showMainScreen() {
        setResult(Activity.RESULT_FIRST_USER)
        finish()
    }

    /**
     * RESULT_OK, the same code as a self-cancel, tells the caller to return to choosing a doctor.
     */
    private fun gotoChoosingAnotherDoctor() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    /**
     * Disconnects the realtime client if one was ever created, so no publications arrive after the
     * activity is gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        client?.disconnect()
    }

    /**
     * opponent must be a decimal integer string: parseInt throws on anything else. An error whose
     * message is exactly "You have already logged in chat" counts as a successful login.
     */
    internal fun loginToChat(user: QBUser, opponent: String) {
        // On success the user is saved, an opponent QBUser is built with only its id set, and a
        // dialog with an empty name is created with that single opponent.
        ChatHelper.loginToChat(user, object : QBEntityCallback<Void?> {
            override fun onSuccess(v: Void?, bundle: Bundle?) {
                SharedPrefsHelper.saveQbUser(user)
                val opponentUser = QBUser()
                opponentUser.id = Integer.parseInt(opponent)
                val selectedUsers = arrayListOf(opponentUser)
                createDialog(selectedUsers, "")
            }
            override fun onError(e: QBResponseException) {
                // The error is logged with the user's string form attached as extra data.
                viewModel.logError(e.message.toString(), Date().time, "qb login to chat", e.stackTraceToString(), TelemedObject(TelemedAny("user = $user ")))
                if (e.message.equals("You have already logged in chat")){
                    onSuccess(null, null)
                }
            }

        })
    }

    /**
     * On success this opens ChatActivity with request code 165 and then finishes with
     * RESULT_FIRST_USER; consultationOrderModel must be non-null or the !! throws. On error the
     * failure is only logged with the opponent ids joined by commas.
     */
    internal fun createDialog(selectedUsers: ArrayList<QBUser>, chatName: String) {
        ChatHelper.createDialogWithSelectedUsers(selectedUsers, chatName, object : QBEntityCallback<QBChatDialog> {
            override fun onSuccess(dialog: QBChatDialog, args: Bundle?) {
                ChatActivity.startForResult(this@DoctorConsultationExpectationActivity, 165, dialog, true,
                    viewModel.consultationOrderModel!!
                )
                setResult(Activity.RESULT_FIRST_USER)
                finish()
            }
            override fun onError(e: QBResponseException) {
                viewModel.logError(e.message.toString(), Date().time, "qb create dialog", e.stackTraceToString(), TelemedObject(TelemedAny("opponents = ${selectedUsers.joinToString(",") { it.id.toString() }} ")))
                e.toString()
            }
        })
    }

    /**
     * Back presses do nothing, so the user leaves only through the close button, the dialogs or an
     * order change.
     */
    override fun onBackPressed() {}
}
