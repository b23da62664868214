/*
 * Runs a consultation's chat and its video call on one screen and mirrors the view model's state
 * in the views. The view model posts numbered events through liveData, and onEvent turns each one
 * into view changes. It swaps the chat and call panels, starts and stops a one-second call clock,
 * and places video tracks into the small and large tiles. It also keeps the attachment preview
 * strip in step with uploads. The view model owns the message list. Both adapters read the view
 * model's state directly, so every change must be followed by the matching notify call made in
 * onEvent.
 */
package com.quickblox.sample.conference.kotlin.presentation.screens.chat

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import coil.load
import com.quickblox.content.model.QBFile
import com.quickblox.sample.conference.kotlin.R
import com.quickblox.sample.conference.kotlin.databinding.ActivityChatConfBinding
import com.quickblox.sample.conference.kotlin.databinding.ItemAttachmentPreviewBinding
import com.quickblox.sample.conference.kotlin.databinding.ItemConferenceBinding
import com.quickblox.sample.conference.kotlin.presentation.screens.appinfo.AppInfoActivity
import com.quickblox.sample.conference.kotlin.presentation.screens.base.BaseActivity
import com.quickblox.sample.conference.kotlin.presentation.screens.chatinfo.ChatInfoActivity
import com.quickblox.sample.conference.kotlin.presentation.screens.settings.audio.AudioSettingsActivity
import com.quickblox.sample.conference.kotlin.presentation.utils.Constants
import com.quickblox.videochat.webrtc.view.QBRTCVideoTrack
import io.devlight.model.telemed.ConsultationOrderDetailModel
import java.io.File

/**
 * A consultation's chat and its video call (the own video small, the other member's large); the
 * call is joined as soon as the history is shown, and the bottom switch goes between call and chat.
 */
class ChatActivity : BaseActivity<ChatViewModel>(ChatViewModel::class.java) {
    /**
     * Set in onCreate; no other member may touch it before that.
     */
    private lateinit var binding: ActivityChatConfBinding
    private lateinit var messagesAdapter: MessagesAdapter
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Counts up from 0 while the call runs and is reset to 0 when the call ends.
     */
    private var callSeconds = 0
    /**
     * Guards against posting callTimer a second time; two posted copies would each add 1 every
     * second.
     */
    private var timerRunning = false
    /**
     * True between the upload-start and upload-finished events; the preview adapter reads it.
     */
    private var uploading = false
    /**
     * Writes the clock first and then counts, so the first tick shows 00:00. Example: at 125
     * seconds, 125 / 60 = 2 and 125 % 60 = 5, giving 02:05. It reposts itself every 1000 ms until
     * it is removed.
     */
    private val callTimer = object : Runnable {
        override fun run() {
            binding.timerCall.text = String.format("%02d:%02d", callSeconds / 60, callSeconds % 60)
            callSeconds++
            handler.postDelayed(this, 1000)
        }
    }
    /**
     * Registered as a field because activity-result launchers must exist before the activity is
     * started. A cancelled pick returns null and is ignored.
     */
    private val pickFile = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        uri?.let { viewModel.attach(it) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityChatConfBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Read again on every creation, including after a rotation. The extra may be absent,
        // leaving order null.
        viewModel.order = intent.getParcelableExtra(Constants.EXTRA_ENGINE_DATA)
        initViews()
        viewModel.liveData.observe(this) { it?.let { (code, payload) -> onEvent(code, payload) } }
        // Only a fresh start loads the dialog; after a rotation the view model already holds it.
        // The intent must carry a dialog id, or the !! throws.
        if (savedInstanceState == null) viewModel.loadDialog(intent.getStringExtra(Constants.EXTRA_DIALOG_ID)!!)
    }

    private fun initViews() = with(binding) {
        // With no order, these views keep their layout text until the dialog name fills in on
        // event 2.
        viewModel.order?.let { order ->
            txtDoctorName.text = order.doctor.fullName
            doctorText.text = order.doctor.fullName
            patientText.text = "${order.patient.name} ${order.patient.lastName}".trim()
            imgDoctorAvatar.load(order.doctor.avatar)
        }
        // The adapter gets the view model's own list object, not a copy, so later changes in the
        // view model show up after a notify. The user id is passed as a function, so it is read
        // again on every bind.
        messagesAdapter = MessagesAdapter(viewModel.messages, { viewModel.currentUserId }, viewModel::senderName, viewModel::openAttachment)
        // Short histories sit at the bottom, next to the input, as in a chat.
        rvMessages.layoutManager = LinearLayoutManager(this@ChatActivity).apply { stackFromEnd = true }
        rvMessages.adapter = messagesAdapter
        rvPreview.layoutManager = LinearLayoutManager(this@ChatActivity, LinearLayoutManager.HORIZONTAL, false)
        rvPreview.adapter = PreviewAdapter()
        llAttachment.visibility = View.GONE
        progressBar.visibility = View.GONE
        ivSend.setOnClickListener { viewModel.sendMessage(etMessage.text.toString()) }
        // Any MIME type can be picked.
        ivAttachment.setOnClickListener { pickFile.launch("*/*") }
        textClose.setOnClickListener { viewModel.close() }
        // Toggles between the two panels; the button is only visible while a call is being joined
        // or running.
        btnBackTo.setOnClickListener { showCall(callWrap.visibility != View.VISIBLE) }
        // The checked state is set before the listener is added, so restoring it does not call
        // back into the view model.
        buttons.tbMic.isChecked = viewModel.micEnabled
        buttons.tbMic.setOnCheckedChangeListener { _, checked -> viewModel.setMicEnabled(checked) }
        buttons.tbCamEnable.isChecked = viewModel.cameraEnabled
        buttons.tbCamEnable.setOnCheckedChangeListener { _, checked -> viewModel.setCameraEnabled(checked) }
        buttons.tbSwapCam.setOnClickListener { viewModel.switchCamera() }
        buttons.tbEndCall.setOnClickListener { viewModel.endCall() }
        buttons.tbShare.visibility = View.GONE
        toolbar.menu.add(0, MENU_CHAT_INFO, 0, R.string.conference_chat_info)
        toolbar.menu.add(0, MENU_AUDIO_SETTINGS, 0, R.string.conference_audio_settings)
        toolbar.menu.add(0, MENU_APP_INFO, 0, R.string.conference_app_info)
        toolbar.setOnMenuItemClickListener { item ->
            val dialogId = viewModel.dialog?.dialogId
            when (item.itemId) {
                MENU_CHAT_INFO -> dialogId?.let { ChatInfoActivity.start(this@ChatActivity, it) }
                MENU_AUDIO_SETTINGS -> AudioSettingsActivity.start(this@ChatActivity)
                MENU_APP_INFO -> AppInfoActivity.start(this@ChatActivity)
            }
            true
        }
        // Starts on the chat panel with every call indicator hidden; event 14 reveals them.
        showCall(false)
        btnBackTo.visibility = View.GONE
        progressBarUserNoConnectView.visibility = View.GONE
        progressBarUserNoConnectOpponentView.visibility = View.GONE
        doctorNotConnectedYet.visibility = View.GONE
    }

    /**
     * Codes 0 to 3 are the base screen events; the others are listed on the chat view model.
     */
    private fun onEvent(code: Int, payload: Any?) = with(binding) {
        when (code) {
            0 -> showProgress()
            2 -> {
                hideProgress()
                // A dialog opened without an order takes its title from the dialog's own name.
                if (viewModel.order == null) viewModel.dialog?.let { txtDoctorName.text = it.name }
            }
            1 -> Toast.makeText(this@ChatActivity, payload.toString(), Toast.LENGTH_SHORT).show()
            3 -> finish()
            7 -> {
                // A full reload after the history replaced the list. The list then scrolls to its
                // last message, but only if there is one, since an empty list has no index to
                // scroll to.
                messagesAdapter.notifyDataSetChanged()
                if (viewModel.messages.isNotEmpty()) rvMessages.scrollToPosition(viewModel.messages.size - 1)
            }
            4 -> {
                // The payload is the index of the appended message. Example: a sixth message
                // arrives as 5.
                messagesAdapter.notifyItemInserted(payload as Int)
                rvMessages.scrollToPosition(payload)
            }
            // Code 10 is a sent message, so the input is cleared; 12 only means the attachment
            // changed. Both end the upload state and show the strip only while an attachment
            // remains.
            10, 12 -> {
                if (code == 10) etMessage.text.clear()
                uploading = false
                llAttachment.visibility = if (viewModel.attachment != null) View.VISIBLE else View.GONE
                rvPreview.adapter?.notifyDataSetChanged()
            }
            11 -> {
                // With no attachment yet, the preview adapter now counts one item and shows it as
                // a spinner.
                uploading = true
                llAttachment.visibility = View.VISIBLE
                rvPreview.adapter?.notifyDataSetChanged()
            }
            13 -> openFile(payload as File)
            14 -> {
                showCall(true)
                btnBackTo.visibility = View.VISIBLE
                progressBarUserNoConnectView.visibility = View.VISIBLE
            }
            15 -> {
                progressBarUserNoConnectView.visibility = View.GONE
                // No other member has joined yet, so the waiting notice and spinner are shown.
                val waiting = viewModel.publishers.isEmpty()
                doctorNotConnectedYet.visibility = if (waiting) View.VISIBLE else View.GONE
                progressBarUserNoConnectOpponentView.visibility = if (waiting) View.VISIBLE else View.GONE
                // A tile left from a member who has gone is cleared.
                if (waiting) largeVideoWrap.removeAllViews()
                // Event 15 arrives again on each join or leave; the flag keeps a single clock
                // running.
                if (!timerRunning) handler.post(callTimer)
                timerRunning = true
            }
            16 -> {
                // The call ended or failed to start: the clock stops and resets, both tiles are
                // emptied and the screen goes back to the chat.
                handler.removeCallbacks(callTimer)
                timerRunning = false
                callSeconds = 0
                smallVideoWrap.removeAllViews()
                largeVideoWrap.removeAllViews()
                progressBarUserNoConnectView.visibility = View.GONE
                progressBarUserNoConnectOpponentView.visibility = View.GONE
                btnBackTo.visibility = View.GONE
                showCall(false)
            }
            // Own video goes to the small tile; any other member's video goes to the large one.
            17 -> render(smallVideoWrap, payload as QBRTCVideoTrack)
            18 -> render(largeVideoWrap, payload as QBRTCVideoTrack)
        }
    }

    /**
     * The two panels and their two captions always switch together, so exactly one of each pair is
     * visible.
     */
    private fun showCall(call: Boolean) = with(binding) {
        callWrap.visibility = if (call) View.VISIBLE else View.GONE
        chatWrap.visibility = if (call) View.GONE else View.VISIBLE
        tvBackToTextChat.visibility = if (call) View.VISIBLE else View.GONE
        tvBackToMediaChat.visibility = if (call) View.GONE else View.VISIBLE
    }

    private fun render(wrap: LinearLayout, track: QBRTCVideoTrack) {
        // Each wrap holds at most one tile, so a new track replaces the previous tile.
        wrap.removeAllViews()
        val tile = ItemConferenceBinding.inflate(layoutInflater, wrap, true)
        tile.ivMutedIndicator.visibility = View.GONE
        track.cleanUp()
        // The track is cleaned up before it gets the new tile's view as its renderer.
        track.addRenderer(tile.opponentView)
    }

    private fun openFile(file: File) {
        // FileProvider throws IllegalArgumentException for a file outside the paths declared for
        // this authority.
        val uri = FileProvider.getUriForFile(this, FILE_PROVIDER, file)
        try {
            // The read-grant flag lets the viewing app open the content URI. The type comes from
            // the provider and may be null.
            startActivity(Intent(Intent.ACTION_VIEW).setDataAndType(uri, contentResolver.getType(uri))
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION))
        } catch (e: ActivityNotFoundException) {
            // Shown when no installed app handles this file type.
            Toast.makeText(this, getString(R.string.conference_no_app_to_open, file.name), Toast.LENGTH_SHORT).show()
        }
    }

    override fun onStart() {
        super.onStart()
        // The view model sends push notifications for incoming messages only while this is false.
        viewModel.isOnScreen = true
    }

    override fun onStop() {
        super.onStop()
        viewModel.isOnScreen = false
    }

    override fun onDestroy() {
        // The handler is not tied to the lifecycle. Without this, callTimer would keep reposting
        // and keep the destroyed activity referenced.
        handler.removeCallbacks(callTimer)
        super.onDestroy()
    }

    /**
     * The base contract's progress hooks map to the single full-screen progress bar.
     */
    override fun showProgress() {
        binding.progressBar.visibility = View.VISIBLE
    }

    override fun hideProgress() {
        binding.progressBar.visibility = View.GONE
    }

    /** The attachment waiting to be sent, with its upload progress and a remove button. */
    private inner class PreviewAdapter : RecyclerView.Adapter<PreviewAdapter.Holder>() {
        /**
         * At most one item: the pending attachment, or a placeholder while an upload is under way.
         */
        override fun getItemCount() = if (uploading || viewModel.attachment != null) 1 else 0

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Holder(ItemAttachmentPreviewBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val attachment = viewModel.attachment
            // A null attachment at bind time means the upload is still running, so the spinner
            // shows.
            holder.binding.progressBar.visibility = if (attachment == null) View.VISIBLE else View.GONE
            // Images are loaded from their private content URL; any other type shows the launcher
            // icon.
            if (attachment?.type == "image") holder.binding.ivAttachment.load(QBFile.getPrivateUrlForUID(attachment.id))
            else holder.binding.ivAttachment.setImageResource(R.drawable.ic_launcher)
            // Removing clears the attachment in the view model, and event 12 then hides the strip.
            holder.binding.ivRemove.setOnClickListener { viewModel.removeAttachment() }
        }

        inner class Holder(val binding: ItemAttachmentPreviewBinding) : RecyclerView.ViewHolder(binding.root)
    }

    companion object {
        /**
         * The FileProvider authority; it must match the provider declared for the app.
         */
        private const val FILE_PROVIDER = "io.devlight.fileprovider.patient"
        /**
         * Ids for the items added to the toolbar menu in initViews.
         */
        private const val MENU_CHAT_INFO = 1
        private const val MENU_AUDIO_SETTINGS = 2
        private const val MENU_APP_INFO = 3

        /**
         * The order may be null; the screen then takes names from the dialog and the cached users.
         */
        fun start(context: Context, dialogId: String, order: ConsultationOrderDetailModel?) {
            context.startActivity(Intent(context, ChatActivity::class.java)
                .putExtra(Constants.EXTRA_DIALOG_ID, dialogId)
                .putExtra(Constants.EXTRA_ENGINE_DATA, order))
        }
    }
}
