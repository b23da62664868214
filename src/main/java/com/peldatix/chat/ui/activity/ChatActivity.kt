/*
 * Runs the consultation's text chat over a QuickBlox dialog passed in the intent. onCreate reads
 * the dialog and the order, wires the adapter, the text watcher and the view model observer, and
 * joins the dialog only when the chat service is already logged in. Message and typing callbacks
 * are moved to the UI thread with runOnUiThread before they touch the adapter or views. History is
 * fetched page by page, with skipPagination as the shared offset that ChatConnectionListener
 * resets on reconnect. FCM notifications from the view model end the screen with RESULT_OK or open
 * the close-request dialog, and bottom-sheet clicks turn the user's choice into finishOrder calls.
 */
package com.peldatix.chat.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.peldatix.chat.databinding.ActivityChatBinding
import com.peldatix.chat.ui.ChatViewModel
import com.peldatix.chat.ui.adapter.ChatAdapter
import com.peldatix.chat.utils.SharedPrefsHelper
import com.peldatix.chat.utils.chat.CHAT_HISTORY_ITEMS_PER_PAGE
import com.peldatix.chat.utils.chat.ChatHelper
import com.quickblox.chat.QBChatService
import com.quickblox.chat.exception.QBChatException
import com.quickblox.chat.listeners.QBChatDialogMessageListener
import com.quickblox.chat.listeners.QBChatDialogTypingListener
import com.quickblox.chat.model.QBChatDialog
import com.quickblox.chat.model.QBChatMessage
import com.quickblox.core.QBEntityCallback
import com.quickblox.core.exception.QBResponseException
import io.devlight.core.platform.app.CorePlatformApp
import io.devlight.core.platform.dialog.bottomsheet.base.BaseBottomSheetDialogFragment
import io.devlight.core.platform.dialog.bottomsheet.base.DialogButton
import io.devlight.core.platform.dialog.bottomsheet.base.DialogType
import io.devlight.core.platform.dialog.bottomsheet.base.LeftListDialogButton
import io.devlight.core.platform.dialog.bottomsheet.base.RightDialogButton
import io.devlight.model.fcm.FcmNotificationType
import io.devlight.model.telemed.ConsultationOrderDetailModel
import io.devlight.navigation.ChatFragmentStackNavigable
import java.util.Date
import java.util.Timer
import org.jivesoftware.smack.SmackException
import org.jivesoftware.smack.XMPPException
import org.kodein.di.direct
import org.kodein.di.instance

/**
 * Диалог
 */
const val EXTRA_DIALOG_ID = "dialogId"

/**
 * Если false диалог уже создан, иначе создать новый
 */
const val EXTRA_IS_NEW_DIALOG = "isNewDialog"
private const val REQUEST_PERMISSION_SETTING = 545
/**
 * Milliseconds without a text change before StopTypingTimerTask sends the stop-typing
 * notification; each edit restarts this wait.
 */
private const val SEND_TYPING_STATUS_DELAY = 3000L
private const val REQUEST_CODE_ATTACHMENT = 721
private const val PERMISSIONS_FOR_SAVE_FILE_IMAGE_REQUEST = 1010
private const val PERMISSION_BLUETOOTH = 4
private const val INCOME_CALL_FRAGMENT = "income_call_fragment"
/**
 * SharedPrefsHelper key saved as true in onPause and deleted in onCreate and onDestroy.
 */
const val IS_IN_BACKGROUND = "is_in_background"
const val TYPING_STATUS_DELAY = 2000L
/**
 * Milliseconds that a remote user's typing indicator lasts without a fresh typing event before
 * TypingInactivityTask clears it.
 */
const val TYPING_STATUS_INACTIVITY_DELAY = 10000L
const val TIME_OF_ORDER = 1200L //20min
const val TIME_OF_MIN_NO_PAY = 780L //13min
const val TIME_OF_WAIT = 90L // 90 sec
const val ORDER_VALUE_UPDATED_AT = "desc string updated_at"
const val PROPERTY_FORWARD_USER_NAME = "origin_sender_name"
/**
 * sendMessage cuts longer input to this many characters instead of rejecting it.
 */
const val MAX_MESSAGE_SYMBOLS_LENGTH = 1000
const val MAX_ATTACHMENTS_COUNT = 1

/**
 * The consultation's QuickBlox text chat: the dialog's history page by page, new messages and the
 * other side's typing status, with the close-chat dialogs that finish the order.
 */
class ChatActivity : BaseActivity(),
    BaseBottomSheetDialogFragment.OnBottomSheetDialogFragmentClickListener<Any, DialogButton, DialogType<out DialogButton>>,
    BaseBottomSheetDialogFragment.OnBottomSheetDialogFragmentDismissListener<Any, DialogButton, DialogType<out DialogButton>> {

    /**
     * StopTypingTimerTask reads this tag from outside the class.
     */
    val TAG = "ChatActivity"
    /**
     * onBottomSheetDialogFragmentClick compares the dialog's tag with these values to tell which
     * dialog a button belongs to.
     */
    private val closeChatDialogTag = "closeChatDialogTag"
    private val closeChatRequestDialogTag = "closeChatRequestDialogTag"

    /**
     * This public state is read and written by ChatConnectionListener and the timer tasks from
     * outside the activity.
     */
    lateinit var viewModel: ChatViewModel
    lateinit var qbChatDialog: QBChatDialog
    lateinit var progressWaitUserConsultation: ConstraintLayout
    lateinit var progressNoConnectUserConsultation: ConstraintLayout
    /**
     * Stays 0 when the intent carries no order or the order has no id.
     */
    var consultationId: Long = 0L
    /**
     * Offset into the dialog history for the next page. It grows by CHAT_HISTORY_ITEMS_PER_PAGE
     * after each loaded page and returns to 0 on join and on reconnect.
     */
    var skipPagination = 0
    /**
     * False until the first history page is shown; it decides whether a page replaces the list or
     * is prepended to it.
     */
    var checkAdapterInit = false
    /**
     * Whether the chat service is logged in. onCreate sets it first, and ChatConnectionListener
     * updates it on connect and on error.
     */
    var isConnection = false

    private lateinit var binding: ActivityChatBinding
    private lateinit var chatAdapter: ChatAdapter
    private lateinit var chatFragmentStackNavigable: ChatFragmentStackNavigable
    /**
     * Passed to ChatAdapter in onCreate; scrollMessageListDown uses its size to find the last
     * position.
     */
    private val messages = ArrayList<QBChatMessage>()
    private var consultationOrderModel: ConsultationOrderDetailModel? = null
    /**
     * Pending stop-typing timer for the local user, replaced on every text change.
     */
    private var typingTimer: Timer? = null
    /**
     * One inactivity timer per remote user id, so several users typing at once each keep their own
     * timeout. The indicator hides only when the map is empty.
     */
    private val inactivityTimers = HashMap<Int, Timer>()

    /**
     * Incoming messages are added and the list is scrolled on the UI thread. Errors are only
     * logged through the view model.
     */
    private val messageListener = object : QBChatDialogMessageListener {
        override fun processMessage(dialogId: String, message: QBChatMessage, senderId: Int?) {
            runOnUiThread {
                chatAdapter.addMessage(message)
                scrollMessageListDown()
            }
        }

        override fun processError(dialogId: String, e: QBChatException, message: QBChatMessage, senderId: Int?) {
            viewModel.logError(e.message.toString(), Date().time, "qb", e.stackTraceToString())
        }
    }

    /**
     * Its callers in this file post to the UI thread first, so the timer map and the label are
     * only changed there.
     */
    private val typingStatusListener = object : TypingStatusListener {
        override fun processUserIsTyping(dialogID: String, userID: Int) {
            binding.tvTypingStatus.visibility = View.VISIBLE
            // Without a refresh within the inactivity delay the user counts as no longer typing.
            inactivityTimers.remove(userID)?.cancel()
            // Example: typing events at 0 s and 4 s from the same user cancel the first timer, so
            // the indicator clears at 14 s, not 10 s.
            inactivityTimers[userID] = Timer().also {
                it.schedule(TypingInactivityTask(userID, this@ChatActivity, this, dialogID), TYPING_STATUS_INACTIVITY_DELAY)
            }
        }

        override fun processUserStopTyping(dialogID: String, userID: Int) {
            // Removing one user hides the label only when no other user still has a running timer.
            // A stop for an unknown user also hides it if the map is empty.
            inactivityTimers.remove(userID)?.cancel()
            if (inactivityTimers.isEmpty()) binding.tvTypingStatus.visibility = View.GONE
        }
    }

    /**
     * Forwards the QuickBlox typing callbacks to typingStatusListener on the UI thread.
     */
    private val dialogTypingListener = object : QBChatDialogTypingListener {
        override fun processUserIsTyping(dialogId: String, userId: Int) {
            runOnUiThread { typingStatusListener.processUserIsTyping(dialogId, userId) }
        }

        override fun processUserStopTyping(dialogId: String, userId: Int) {
            runOnUiThread { typingStatusListener.processUserStopTyping(dialogId, userId) }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityChatBinding.inflate(layoutInflater)
        setContentView(binding.root)

        chatFragmentStackNavigable = CorePlatformApp.coreDI.direct.instance()
        viewModel = ViewModelProvider(this, CorePlatformApp.coreDI.direct.instance<ViewModelProvider.Factory>())
            .get(ChatViewModel::class.java)

        // The dialog extra is required: when it is missing, the cast throws and the activity does
        // not start.
        qbChatDialog = intent.getSerializableExtra(EXTRA_DIALOG_ID) as QBChatDialog
        consultationOrderModel = intent.getParcelableExtra(EXTRA_KEY_CONSULTATION_ORDER)
        consultationId = consultationOrderModel?.id?.toLong() ?: 0L

        progressWaitUserConsultation = binding.progressBarUserWaitView
        progressNoConnectUserConsultation = binding.progressBarUserNoConnectView
        binding.txtDoctorName.text = consultationOrderModel?.doctor?.fullName
        binding.tvTypingStatus.visibility = View.GONE

        chatAdapter = ChatAdapter(this, qbChatDialog, messages)
        // stackFromEnd keeps a short history pinned to the bottom of the list.
        binding.rvChatMessages.layoutManager = LinearLayoutManager(this).apply { stackFromEnd = true }
        binding.rvChatMessages.adapter = chatAdapter

        binding.ivChatSend.setOnClickListener { sendMessage() }
        binding.btnClose.setOnClickListener { onBackPressed() }
        binding.etChatMessage.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            // Every edit, including clearing the field after a send, sends a typing notification
            // and restarts the stop timer.
            override fun afterTextChanged(s: Editable?) = sendIsTypingStatus()
        })

        // A finished or cancelled order closes the screen with RESULT_OK. A finish request from
        // the other side opens the close-request dialog, whose buttons are handled in
        // onBottomSheetDialogFragmentClick.
        viewModel.lastFcmNotification.observe(this) {
            when (it?.type) {
                FcmNotificationType.TELEMED_ORDER_FINISHED,
                FcmNotificationType.TELEMED_ORDER_CANCEL -> {
                    binding.progressBarView.visibility = View.GONE
                    setResult(Activity.RESULT_OK, Intent())
                    finish()
                }
                FcmNotificationType.TELEMED_ORDER_FINISHED_REQUEST ->
                    chatFragmentStackNavigable.showCloseChatRequestDialog(supportFragmentManager, closeChatRequestDialogTag)
                else -> Unit
            }
        }

        // Clears a background flag that an earlier instance's onPause may have left behind.
        SharedPrefsHelper.delete(IS_IN_BACKGROUND)
        // Without a login the dialog is not joined here, and the no-connection overlay stays until
        // ChatConnectionListener.connected hides it.
        isConnection = QBChatService.getInstance().isLoggedIn
        progressNoConnectUserConsultation.visibility = if (isConnection) View.GONE else View.VISIBLE
        progressWaitUserConsultation.visibility = View.GONE
        if (isConnection) joinGroupChat()
    }

    override fun onResumeFinished() {
        // Refreshes the order on every resume, but only while connected.
        if (isConnection) viewModel.getOrder(consultationId)
    }

    override fun onPause() {
        super.onPause()
        SharedPrefsHelper.save(IS_IN_BACKGROUND, true)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Timers are cancelled so that no pending task runs after destroy. The listeners are
        // removed so the dialog stops calling into this activity. The isInitialized check covers
        // an onCreate that failed before the dialog was read.
        typingTimer?.cancel()
        inactivityTimers.values.forEach { it.cancel() }
        if (this::qbChatDialog.isInitialized) {
            qbChatDialog.removeMessageListener(messageListener)
            qbChatDialog.removeIsTypingListener(dialogTypingListener)
        }
        SharedPrefsHelper.delete(IS_IN_BACKGROUND)
    }

    /**
     * Back opens the close-chat confirmation.
     */
    override fun onBackPressed() {
        // Within this class the activity finishes only on the FCM finish or cancel notification;
        // Back just opens the confirmation.
        chatFragmentStackNavigable.showCloseChatDialog(supportFragmentManager, closeChatDialogTag)
    }

    /**
     * Listens to the dialog's messages and typing and loads its history from the start.
     */
    fun joinGroupChat() {
        // Removing the listener first keeps a rejoin after reconnect from registering the message
        // listener twice.
        qbChatDialog.removeMessageListener(messageListener)
        qbChatDialog.addMessageListener(messageListener)
        qbChatDialog.addIsTypingListener(dialogTypingListener)
        // Restarting at offset 0 makes the next page the newest one.
        skipPagination = 0
        loadChatHistory()
    }

    /**
     * The next older page of the history: the first replaces the list, later ones go before it.
     */
    fun loadChatHistory() {
        // Example: with page size N, the first call uses skip 0 and replaces the list, and the
        // next uses skip N and adds older messages.
        ChatHelper.loadChatHistory(qbChatDialog, skipPagination, object : QBEntityCallback<ArrayList<QBChatMessage>> {
            override fun onSuccess(page: ArrayList<QBChatMessage>, args: Bundle?) {
                // The page is reversed before it is shown, so the adapter receives it in the
                // opposite order from the helper.
                page.reverse()
                // Only the first page scrolls to the bottom. Later pages go through addMessages
                // without moving the list.
                if (checkAdapterInit) {
                    chatAdapter.addMessages(page)
                } else {
                    checkAdapterInit = true
                    chatAdapter.setMessages(page)
                    scrollMessageListDown()
                }
                // The offset grows only on success, so a failed page is requested again with the
                // same skip on the next call.
                skipPagination += CHAT_HISTORY_ITEMS_PER_PAGE
            }

            override fun onError(e: QBResponseException) {
                viewModel.logError(e.message.toString(), Date().time, "qb", e.stackTraceToString())
            }
        })
    }

    /**
     * Called by ChatConnectionListener when the connection closes on error.
     */
    fun stopWaitTimer() {
        progressWaitUserConsultation.visibility = View.GONE
    }

    private fun sendMessage() {
        // Whitespace-only input becomes empty and is ignored.
        val text = binding.etChatMessage.text.toString().trim().take(MAX_MESSAGE_SYMBOLS_LENGTH)
        if (text.isEmpty()) return
        val message = QBChatMessage().apply {
            body = text
            isSaveToHistory = true
            // dateSent is in seconds, so the milliseconds are divided by 1000.
            dateSent = System.currentTimeMillis() / 1000
        }
        // The field is cleared and the message shown only after the send succeeds, so a failed
        // send keeps the typed text.
        qbChatDialog.sendMessage(message, object : QBEntityCallback<Void?> {
            override fun onSuccess(result: Void?, args: Bundle?) {
                binding.etChatMessage.setText("")
                chatAdapter.addMessage(message)
                scrollMessageListDown()
            }

            override fun onError(e: QBResponseException) {
                viewModel.logError(e.message.toString(), Date().time, "qb", e.stackTraceToString())
            }
        })
    }

    /**
     * Tells the other side the user types, and that the typing stopped once no key was pressed
     * for SEND_TYPING_STATUS_DELAY.
     */
    private fun sendIsTypingStatus() {
        // Connection failures while sending the typing notification are only logged, and the stop
        // timer is still scheduled.
        try {
            qbChatDialog.sendIsTypingNotification()
        } catch (e: XMPPException) {
            Log.d(TAG, e.message.toString())
        } catch (e: SmackException.NotConnectedException) {
            Log.d(TAG, e.message.toString())
        }
        // Example: edits at 0 ms and 2000 ms cancel the first timer, so the stop notification goes
        // out at 5000 ms.
        typingTimer?.cancel()
        typingTimer = Timer().also { it.schedule(StopTypingTimerTask(this), SEND_TYPING_STATUS_DELAY) }
    }

    private fun scrollMessageListDown() {
        binding.rvChatMessages.scrollToPosition(messages.size - 1)
    }

    /**
     * Both dialogs finish the order with true on the right button and show the progress overlay
     * until the FCM notification closes the screen. The request dialog's left-list button calls
     * finishOrder with false and shows no overlay.
     */
    override fun onBottomSheetDialogFragmentClick(
        dialog: BottomSheetDialogFragment,
        dialogType: DialogType<out DialogButton>,
        buttonType: DialogButton,
        data: Any?
    ) {
        when (dialog.tag) {
            closeChatDialogTag -> if (buttonType is RightDialogButton) {
                viewModel.finishOrder(consultationId, true)
                binding.progressBarView.visibility = View.VISIBLE
            }
            closeChatRequestDialogTag -> when (buttonType) {
                is RightDialogButton -> {
                    viewModel.finishOrder(consultationId, true)
                    binding.progressBarView.visibility = View.VISIBLE
                }
                is LeftListDialogButton -> viewModel.finishOrder(consultationId, false)
                else -> Unit
            }
        }
    }

    override fun onBottomSheetDialogFragmentDismiss(
        dialog: BottomSheetDialogFragment,
        dialogType: DialogType<out DialogButton>,
        data: Any?
    ) = Unit

    /**
     * Typing state of the other members of the dialog.
     */
    interface TypingStatusListener {
        /**
         * typingStatusListener implements this, and TypingInactivityTask receives it and calls the
         * stop method when a user's timeout fires.
         */
        fun processUserIsTyping(dialogID: String, userID: Int)
        fun processUserStopTyping(dialogID: String, userID: Int)
    }

    companion object {
        /**
         * ChatWebViewActivity reads and writes the same literal key directly.
         */
        private const val EXTRA_KEY_CONSULTATION_ORDER = "EXTRA_KEY_CONSULTATION_EXPECTATION_ORDER"

        /**
         * The dialog travels as a Serializable extra under EXTRA_DIALOG_ID, which onCreate casts
         * back. The caller receives RESULT_OK when the order ends.
         */
        fun startForResult(
            activity: Activity,
            code: Int,
            dialog: QBChatDialog,
            isNewDialog: Boolean,
            consultationOrderModel: ConsultationOrderDetailModel?
        ) {
            val intent = Intent(activity, ChatActivity::class.java).apply {
                putExtra(EXTRA_DIALOG_ID, dialog)
                putExtra(EXTRA_IS_NEW_DIALOG, isNewDialog)
                putExtra(EXTRA_KEY_CONSULTATION_ORDER, consultationOrderModel)
            }
            activity.startActivityForResult(intent, code)
        }
    }
}
