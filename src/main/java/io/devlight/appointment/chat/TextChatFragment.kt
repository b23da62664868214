/*
 * Shows a one-to-one text chat between the current chat user and the doctor named in the
 * ConsultationOrderModel passed through the fragment arguments. When the activity-level
 * ChatViewModel reports that the chat is ready, the fragment asks the QuickBlox REST service for a
 * private dialog and loads its history into TextChatViewModel.chatInfo. It also attaches listeners
 * that push each received or sent message into chatMessage, and observers of these two LiveData
 * values fill the ChatAdapter. Typed text and picked or uploaded files go through sendMessage,
 * which logs in to the chat service first when it is not connected. Tapped attachments are
 * downloaded and then shown in an image preview or handed to another app, and the dialog listeners
 * are detached again in onDestroyView.
 */
package io.devlight.appointment.chat

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast

import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.FileProvider
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.observe
import androidx.recyclerview.widget.LinearLayoutManager

import com.greentoad.turtlebody.imagepreview.ImagePreview
import com.greentoad.turtlebody.imagepreview.core.ImagePreviewConfig
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quickblox.chat.QBChatService
import com.quickblox.chat.QBRestChatService
import com.quickblox.chat.exception.QBChatException
import com.quickblox.chat.listeners.QBChatDialogMessageListener
import com.quickblox.chat.listeners.QBChatDialogMessageSentListener
import com.quickblox.chat.model.QBAttachment
import com.quickblox.chat.model.QBChatDialog
import com.quickblox.chat.model.QBChatMessage
import com.quickblox.chat.model.QBDialogType
import com.quickblox.chat.request.QBMessageGetBuilder
import com.quickblox.content.QBContent
import com.quickblox.content.model.QBFile
import com.quickblox.core.QBEntityCallback
import com.quickblox.core.exception.QBResponseException

import io.devlight.appointment.chat.adapter.ChatAdapter
import io.devlight.appointment.chat.databinding.FragmentTextChatBinding
import io.devlight.appointment.chat.models.ChatInfo
import io.devlight.appointment.chat.models.Message
import io.devlight.appointment.chat.models.UIChatItemModel
import io.devlight.core.platform.base.fragment.SingleRequestBaseFragment
import io.devlight.core.platform.dialog.bottomsheet.base.DialogButton
import io.devlight.core.platform.dialog.bottomsheet.base.DialogType
import io.devlight.core.platform.dialog.bottomsheet.base.LeftDialogButton
import io.devlight.core.platform.dialog.bottomsheet.base.RightDialogButton
import io.devlight.core.platform.extension.viewBindingInflate
import io.devlight.core.platform.extension.from
import io.devlight.core.platform.extension.getToast
import io.devlight.core.platform.extension.saveToInternalStorage
import io.devlight.core.platform.extension.setClickListenerTo
import io.devlight.core.platform.extension.showToastSimple
import io.devlight.core.platform.resource.request.DefaultLaunchRequest
import io.devlight.core.platform.toolbox.helper.media.extension.writeToFile
import io.devlight.core.platform.Constant
import io.devlight.model.telemed.ConsultationOrderModel
import io.devlight.navigation.ChatFragmentStackNavigable

import java.io.File
import java.io.InputStream
import java.util.Date

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.kodein.di.direct
import org.kodein.di.instance

/**
 * Acts as the click listener for its own attach and send buttons and as the adapter's callback for
 * taps on attachments.
 */
class TextChatFragment :
    SingleRequestBaseFragment<DefaultLaunchRequest, FragmentTextChatBinding, TextChatViewModel>(),
    View.OnClickListener, ChatAdapter.OnAttachItemClickListener {

    /**
     * Set from outside; in this class it is only used by the camera result callback to switch the
     * camera back on.
     */
    var listener: ChatActivityListener? = null
    override val viewBinding by viewBindingInflate<FragmentTextChatBinding, TextChatFragment>()
    /**
     * Scoped to the host activity when one is attached, so the dialog it holds is shared with
     * anything else using that activity's store; the factory comes from the DI container.
     */
    override val viewModel: TextChatViewModel by lazy {
        val owner: ViewModelStoreOwner = activity ?: this
        val factory: ViewModelProvider.Factory = direct.instance()
        ViewModelProvider(owner, factory).get(TextChatViewModel::class.java)
    }
    /**
     * Supplies the readyChat, updateTextChat and showNotification signals that drive this screen
     * from the activity.
     */
    private val activityViewModel: ChatViewModel by activityViewModels<ChatViewModel>()

    private val chatFragmentStackNavigable: ChatFragmentStackNavigable by instance()
    /**
     * The same tag is used to show the attach dialog and to recognise its button clicks in
     * onBottomSheetDialogFragmentClick.
     */
    private val attachFileDialogTag = "attachFileDialogTag"
    /**
     * The listener instances are kept so that onDestroyView can detach exactly the objects that
     * were registered on the dialog.
     */
    private var messageListener: QBChatDialogMessageListener? = null
    private var messageSentListener: QBChatDialogMessageSentListener? = null

    private val chatAdapter by lazy {
        ChatAdapter()
    }

    /**
     * GetContent gives a null Uri when the user backs out of the picker, and that case shows the
     * retry toast; a picked Uri is turned into a File with the from extension and uploaded.
     */
    private val getFile = registerForActivityResult(ActivityResultContracts.GetContent()) {
        if (it != null) {
            uploadFile(it.from(requireContext()))
        } else {
            Toast.makeText(requireContext(), "Error, try again", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * The camera is switched back on through the listener whatever the result; a null bitmap from
     * a cancelled capture does nothing further.
     */
    private val camera = registerForActivityResult(ActivityResultContracts.TakePicturePreview()) {
        listener?.turnOnOffCamera(true)
        if (it != null) {
            // A bitmap that could not be saved is not uploaded; the user sees the retry toast.
            runCatching { it.saveToInternalStorage(requireActivity()) }
                .onSuccess { path -> uploadFile(File(path)) }
                .onFailure { Toast.makeText(requireContext(), "Error, try again", Toast.LENGTH_SHORT).show() }
        }
    }

    private val COLOR_FOR_MESSAGE = Color.parseColor("#FE5000")

    /**
     * Only RESULT_OK is handled, so a cancelled pick is ignored silently, while an OK result
     * without a data Uri shows the retry toast.
     */
    private val gallery = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == Activity.RESULT_OK) {
            val data: Intent? = it.data

            val selectedImageUri = data?.data

            selectedImageUri?.let { uploadFile(it.from(requireContext())) } ?: run {
                Toast.makeText(
                    requireContext(),
                    "Error, try again",
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    /**
     * Read from the arguments on each access and forced non-null, so the fragment must be built
     * with get(), or the first access throws a NullPointerException.
     */
    private val consultationOrderModel: ConsultationOrderModel
        get() = arguments?.getParcelable<ConsultationOrderModel>(ARG_CONSULTATION_ORDER_MODEL)!!


    /**
     * Wires the input, the list and the observers; history and listeners are set up only after
     * readyChat emits true.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setClickListenerTo(viewBinding.btnAttachFile, viewBinding.btnSend)

        // The send button also acts as a keyboard toggle, so its icon follows the text: an empty
        // field shows the keyboard icon and any text shows the send icon, matching the two
        // branches in onClick.
        viewBinding.edit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                viewBinding.btnSend.apply {
                    setImageResource(if (s!!.isEmpty()) R.drawable.ic_keyboard else R.drawable.ic_send)
                }
            }
            override fun afterTextChanged(s: Editable?) {}
        })

        // stackFromEnd keeps the newest messages pinned to the bottom of the list when it holds
        // fewer items than fit on screen.
        viewBinding.rvMessages.layoutManager = LinearLayoutManager(context).apply {
            stackFromEnd = true
        }
        viewBinding.rvMessages.adapter = chatAdapter.apply {
            onAttachItemClickListener = this@TextChatFragment
        }

        // The doctor's chat id falls back to 0 when docChatId is null; the id becomes the only
        // occupant of the dialog, and the ChatInfo is paired with the loaded history later.
        val docName = consultationOrderModel.doctorSlotModel.doctor.fullNameFormatted.toString()
        val docID = consultationOrderModel.engineData.docChatId?.toInt() ?: 0
        val chatInfo = ChatInfo(docName, docID, 900L)
        // The adapter is replaced only when both the ChatInfo and the message list are present;
        // currentUserId is set before setData so the adapter has the user id when it receives the
        // list.
        viewModel.chatInfo.observe(viewLifecycleOwner) {
            val info = it?.first
            val messages = it?.second
            if (info != null && messages != null) {
                chatAdapter.also { adapter ->
                    adapter.currentUserId = QBChatService.getInstance().user.id
                }.setData(info, messages)
            }
        }
        // Appends one live message and scrolls smoothly to it; itemCount - 1 is the index of the
        // item just added.
        viewModel.chatMessage.observe(viewLifecycleOwner) {
            it?.let {
               chatAdapter.addMessage(it)
                viewBinding.rvMessages.smoothScrollToPosition(chatAdapter.itemCount - 1)
           }
        }

        // Only a true value starts the setup, and each true emission requests the dialog and
        // registers new listeners again.
        activityViewModel.readyChat.observe(viewLifecycleOwner) {
            if (it) {
                val currentUserID = QBChatService.getInstance().user.id
                // A private dialog whose occupant list holds just the doctor's id.
                val chatDialog = QBChatDialog()
                chatDialog.type = QBDialogType.PRIVATE

                chatDialog.occupantsIds = listOf(docID)
                QBRestChatService.createChatDialog(chatDialog).performAsync(object : QBEntityCallback<QBChatDialog> {
                    override fun onSuccess(dialog: QBChatDialog?, args: Bundle) {
                        // Stored in the view model so that sendMessage and onDestroyView work on
                        // the same dialog object.
                        viewModel.dialog = dialog
                        val requestBuilder = QBMessageGetBuilder()
                        // The builder is passed with no limits or filters set, so the request uses
                        // the service's default paging.
                        QBRestChatService.getDialogMessages(viewModel.dialog, requestBuilder).performAsync(object: QBEntityCallback<ArrayList<QBChatMessage>> {
                            override fun onSuccess(messages: ArrayList<QBChatMessage>?, bundle: Bundle) {
                                val items = arrayListOf<UIChatItemModel>()
                                // Null entries are skipped. Messages without attachments become
                                // plain items, while messages with attachments keep only the first
                                // one. dateSent is multiplied by 1000 so it is in the same
                                // milliseconds as the Date().time used for sent messages; for
                                // example, 1700000000 becomes 1700000000000.
                                messages?.onEach { chatMessage ->
                                    if (chatMessage == null) return@onEach
                                    val attachments = chatMessage.attachments
                                    if (attachments.isNullOrEmpty()) {
                                        val message = Message(
                                           id = chatMessage.id,
                                           date = chatMessage.dateSent * 1000,
                                           message = chatMessage.body,
                                           senderId = chatMessage.senderId,
                                           from = when (chatMessage.senderId == currentUserID) {
                                               // The sender label is the localized "you" string
                                               // when the sender id equals the logged-in user's id,
                                               // and the doctor's full name otherwise.
                                               true -> getString(R.string.chat_title_of_you)
                                               false -> consultationOrderModel.doctorSlotModel.doctor.fullName
                                           }
                                        )
                                        items.add(UIChatItemModel.Item(message))
                                    } else {
                                        // The list is non-empty here, so firstOrNull always yields
                                        // the first attachment; any further attachments of the
                                        // same message are dropped.
                                        attachments.firstOrNull()?.let {attachment ->
                                            val message = Message(
                                               id = chatMessage.id,
                                               date = chatMessage.dateSent * 1000,
                                               message = chatMessage.body,
                                               senderId = chatMessage.senderId,
                                               from = when (chatMessage.senderId == currentUserID) {
                                                   true -> getString(R.string.chat_title_of_you)
                                                   false -> consultationOrderModel.doctorSlotModel.doctor.fullName
                                               },
                                               attachment = attachment
                                            )
                                            items.add(UIChatItemModel.Item(message))
                                        }
                                    }
                                }
                                // Published once, after every message is converted, which triggers
                                // the chatInfo observer and replaces the adapter's contents.
                                viewModel.chatInfo.value = Pair(chatInfo, items)
                            }
                            override fun onError(p0: QBResponseException) {
                                getToast(p0.toString())
                            }
                        })

                        // Maps each incoming message the same way as the history: the timestamp is
                        // scaled to milliseconds, the sender is labelled and only the first
                        // attachment is kept. The result is pushed through chatMessage so that the
                        // observer appends it.
                        messageListener = object : QBChatDialogMessageListener {
                            override fun processMessage(dialogID: String, chatMessage: QBChatMessage, senderID: Int) {
                                val attachments = chatMessage.attachments
                                if (attachments.isNullOrEmpty()) {
                                    viewModel.chatMessage.value = UIChatItemModel.Item(
                                        message = Message(
                                            id = chatMessage.id,
                                            date = chatMessage.dateSent * 1000,
                                            message = chatMessage.body,
                                            senderId = chatMessage.senderId,
                                            from = when (chatMessage.senderId == currentUserID) {
                                                true -> getString(R.string.chat_title_of_you)
                                                false -> consultationOrderModel.doctorSlotModel.doctor.fullName
                                            }
                                        )
                                    )
                                } else {
                                    // The attachment collection was checked as non-empty just
                                    // above, so next() returns its first element.
                                    val chatMessageAttachment = attachments.iterator().next()
                                    viewModel.chatMessage.value = UIChatItemModel.Item(
                                        message = Message(
                                            id = chatMessage.id,
                                            date = chatMessage.dateSent * 1000,
                                            message = chatMessage.body,
                                            senderId = chatMessage.senderId,
                                            from = when (chatMessage.senderId == currentUserID) {
                                                true -> getString(R.string.chat_title_of_you)
                                                false -> consultationOrderModel.doctorSlotModel.doctor.fullName
                                            },
                                            attachment = chatMessageAttachment
                                        )
                                    )
                                }
                            }

                            // Errors on incoming messages are ignored.
                            override fun processError(dialogId: String, qbChatException: QBChatException, qbChatMessage: QBChatMessage, senderId: Int) {}
                        }
                        viewModel.dialog?.addMessageListener(messageListener)

                        // For the user's own messages the sender is always the current user, and
                        // the local clock stands in for the server timestamp, so these items carry
                        // the device time at the moment of the callback.
                        messageSentListener = object : QBChatDialogMessageSentListener {
                            override fun processMessageSent(p0: String, chatMessage: QBChatMessage) {
                                val attachments = chatMessage.attachments
                                if (attachments.isNullOrEmpty()) {
                                    viewModel.chatMessage.value = UIChatItemModel.Item(
                                        message = Message(
                                            id = chatMessage.id,
                                            date = Date().time,
                                            message = chatMessage.body,
                                            senderId = currentUserID,
                                            from = getString(R.string.chat_title_of_you)
                                        )
                                    )
                                } else {
                                    val chatMessageAttachment = attachments.iterator().next()
                                    viewModel.chatMessage.value = UIChatItemModel.Item(
                                        message = Message(
                                            id = chatMessage.id,
                                            date = Date().time,
                                            message = chatMessage.body,
                                            senderId = currentUserID,
                                            from = getString(R.string.chat_title_of_you),
                                            attachment = chatMessageAttachment
                                        )
                                    )
                                }
                            }

                            // A failed send is only logged, so the typed text stays in the input
                            // field.
                            override fun processMessageFailed(p0: String, qbChatMessage: QBChatMessage) {
                                Log.d("DEBUG", p0)
                            }
                        }
                        // Both listeners are registered on the dialog held by the view model, and
                        // onDestroyView removes them from that same object.
                        viewModel.dialog?.addMessageSentListener(messageSentListener)
                    }

                    override fun onError(responseException: QBResponseException) {
                        Log.d("DEBUG", responseException.toString())
                        getToast(responseException.toString())
                    }
                })
            }
        }

        // Jumps without animation to the last item whenever the activity signals true.
        activityViewModel.updateTextChat.observe(viewLifecycleOwner) {
            if (it) {
                viewBinding.rvMessages.scrollToPosition(chatAdapter.itemCount - 1)
            }
        }

        // The warning snackbar is anchored to the footer so that it appears above the input area
        // rather than over it.
        activityViewModel.showNotification.observe(viewLifecycleOwner) {
            if (it) {
                showSnackBar(
                    message = getString(R.string.chat_screen_consultation_time_five_min_to_the_end),
                    color = COLOR_FOR_MESSAGE,
                    anchor = viewBinding.footerView
                )
            }
        }
    }

    /**
     * The dialog lives in the activity-scoped view model and can outlive this view. The listeners
     * are removed before their references are cleared, otherwise the dialog would keep calling
     * back into a fragment whose view is gone, and a later view would add a second pair.
     */
    override fun onDestroyView() {
        messageListener?.let { viewModel.dialog?.removeMessageListener(it) }
        messageSentListener?.let { viewModel.dialog?.removeMessageSentListener(it) }
        messageListener = null
        messageSentListener = null
        super.onDestroyView()
    }

    /**
     * With an empty field the send button only toggles the soft keyboard: a focused field loses
     * focus and the keyboard is hidden, otherwise the field gains focus and the keyboard is shown.
     * With text present, the text is sent as a message that is saved to history.
     */
    override fun onClick(v: View?) {
        when(v?.id) {
            R.id.btn_attach_file -> {
                chatFragmentStackNavigable.showAttachFileDialog(childFragmentManager, attachFileDialogTag)
            }
            R.id.btn_send -> {
                if (viewBinding.edit.text.isEmpty()) {
                    val inputManager =
                        (context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
                    if (viewBinding.edit.hasFocus()) {
                        viewBinding.edit.clearFocus()
                        inputManager?.toggleSoftInput(0, InputMethodManager.HIDE_IMPLICIT_ONLY)
                    } else {
                        viewBinding.edit.requestFocus()
                        inputManager?.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0)
                    }
                } else {
                    val chatMessage = QBChatMessage()
                    chatMessage.body = viewBinding.edit.text.toString()
                    chatMessage.setSaveToHistory(true)
                    sendMessage(chatMessage)
                }
            }
        }
    }

    /**
     * Reacts only to clicks from the attach dialog. The left button asks for the storage
     * permissions and then opens a picker for any content type; the right button asks for the
     * media permission and then opens the gallery. Nothing happens if the permission is denied.
     */
    override fun onBottomSheetDialogFragmentClick(
        dialog: BottomSheetDialogFragment,
        dialogType: DialogType<out DialogButton>,
        buttonType: DialogButton,
        data: Any?,
    ) {
        super.onBottomSheetDialogFragmentClick(dialog, dialogType, buttonType, data)
        if (dialog.tag == attachFileDialogTag) {
            if (buttonType is LeftDialogButton) {
                checkOrRequestPermission(REQUEST_CODE_ATTACH_FILE, Constant.RuntimePermission.Storage.ALL) { _, granted, _ ->
                    if (granted) {
                        getFile.launch("*/*")
                    }
                }
            } else if (buttonType is RightDialogButton) {
                checkOrRequestPermission(REQUEST_CODE_CAMERA, Constant.RuntimePermission.MEDIA) { _, granted, _ ->
                    if (granted) {
                        showGalleryChooser()
                    }
                }
            }
        }
    }

    /**
     * Picks from the external image collection; if no activity can handle ACTION_PICK, the
     * exception is caught and a toast is shown instead of a crash.
     */
    private fun showGalleryChooser() {
        val intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        try {
            gallery.launch(intent)
        } catch (ex: ActivityNotFoundException) {
            Toast.makeText(requireContext(), "Please install a File Manager.", Toast.LENGTH_SHORT)
                .show()
        }
    }

    /**
     * Uploads the file and, on success, sends a message whose only content is an attachment
     * pointing at the uploaded file. The attachment type is chosen from the MIME type, ignoring
     * case: "image/jpeg" gives image, "video/mp4" gives video, and "application/pdf" falls through
     * to file.
     */
    private fun uploadFile(file: File, tags: Array<String>? = arrayOf("tag_1", "tag_2")) {
        QBContent.uploadFileTask(file, false, null) { }.performAsync(object : QBEntityCallback<QBFile> {
            override fun onSuccess(qBFile: QBFile, bundle: Bundle?) {
                var type = when {
                    qBFile.contentType.contains(ATTACH_TYPE_IMAGE, true) -> {
                        ATTACH_TYPE_IMAGE
                    }
                    qBFile.contentType.contains(ATTACH_TYPE_VIDEO, true) -> {
                        ATTACH_TYPE_VIDEO
                    }
                    else -> {
                        ATTACH_TYPE_FILE
                    }
                }
                val chatMessage = QBChatMessage()
                chatMessage.setSaveToHistory(true)
                val attachment = QBAttachment(type).apply {
                    // The file's uid becomes the attachment id, which onAttachItemClick later
                    // passes to downloadFile to fetch the content.
                    id = qBFile.uid
                    size = qBFile.size
                    name = qBFile.name
                    contentType = qBFile.contentType
                }
                chatMessage.addAttachment(attachment)
                sendMessage(chatMessage)
            }
            override fun onError(e: QBResponseException?) {
                showToastSimple {
                    setText(e.toString())
                }
            }
        })
    }

    /**
     * If the chat service is logged in, the message is sent at once. Otherwise the fragment first
     * logs in with the host activity's currentUser, so the host must be a ChatActivity or the cast
     * throws. If no dialog has been stored yet, nothing is sent. A successful send clears the
     * input field, including after an attachment-only message.
     */
    private fun sendMessage(chatMessage: QBChatMessage) {
        if (QBChatService.getInstance().isLoggedIn) {
            viewModel.dialog?.sendMessage(chatMessage, object : QBEntityCallback<Void?> {
                override fun onSuccess(p0: Void?, p1: Bundle) {
                    viewBinding.edit.setText("")
                }
                override fun onError(p0: QBResponseException) {
                    Log.d("DEBUG", p0.toString())
                }
            })
        } else {
            QBChatService.getInstance().login((activity as ChatActivity).currentUser, object : QBEntityCallback<Any?> {
                override fun onSuccess(p0: Any?, p1: Bundle?) {
                    viewModel.dialog?.sendMessage(chatMessage, object : QBEntityCallback<Void?> {
                        override fun onSuccess(p0: Void?, p1: Bundle) {
                            viewBinding.edit.setText("")
                        }
                        override fun onError(p0: QBResponseException) {
                            Log.d("DEBUG", p0.toString())
                        }
                    })
                }
                override fun onError(p0: QBResponseException) {
                    getToast(p0.toString())
                }
            })
        }
    }

    /**
     * Canonicalises both paths and returns the file only if it lies strictly below the directory.
     * A name such as "../x" resolves to the parent folder and yields null. The appended separator
     * stops a sibling with a shared prefix, such as "/d/images2/x" next to base "/d/images", from
     * passing the check.
     */
    private fun resolveInside(directory: File, name: String?): File? {
        val base = directory.canonicalFile
        val file = File(base, name).canonicalFile
        return if (file.path.startsWith(base.path + File.separator)) file else null
    }

    /**
     * Classifies the attachment type. Image means "photo" or "image", ignoring case. Video means
     * "video" ignoring case, or any type containing the lowercase "video". File means exactly
     * "file", any type containing "file", or an empty type. The image check wins because it comes
     * first in the when, and types that match none of these do nothing.
     */
    override fun onAttachItemClick(attachment: QBAttachment) {
        val isImageType: Boolean = "photo".equals(attachment.type, true) || ATTACH_TYPE_IMAGE.equals(attachment.type, true)
        val isVideoType: Boolean = ATTACH_TYPE_VIDEO.equals(attachment.type, true)
            || attachment.type.contains(ATTACH_TYPE_VIDEO)

        val isFileType: Boolean = (ATTACH_TYPE_FILE == attachment.type)
            || attachment.type.contains(ATTACH_TYPE_FILE) || attachment.type == ""

        when {
            isImageType -> {
                // Downloads the image into the app's private "images" directory and opens it in
                // the image preview. It stops early if the fragment is detached, or if the
                // attachment name would place the file outside that directory.
                QBContent.downloadFile(attachment.id, { }, null).performAsync(object : QBEntityCallback<InputStream> {
                    override fun onSuccess(inputStream: InputStream?, p1: Bundle?) {
                        val cw = ContextWrapper(context ?: return)
                        val directory = cw.getDir("images", Context.MODE_PRIVATE)
                        val file = resolveInside(directory, attachment.name) ?: return

                        // The stream is written on the IO dispatcher, and the preview starts on
                        // the main thread only after writing finishes; the preview is skipped if
                        // the fragment is no longer attached to an activity.
                        CoroutineScope(Dispatchers.IO).launch {
                            inputStream?.writeToFile(file)
                            withContext(Dispatchers.Main) {
                                ImagePreview.with(activity ?: return@withContext)
                                    .setConfig(
                                        ImagePreviewConfig()
                                            .setAllowAddButton(true)
                                            .setUris(arrayListOf(Uri.fromFile(file)))
                                    )
                                    .setListener(object : ImagePreview.ImagePreviewImpl.OnImagePreviewListener {
                                        override fun onAddBtnClicked() {}
                                        override fun onDone(data: ArrayList<Uri>) {}
                                    }).start()
                            }
                        }
                    }
                    override fun onError(e: QBResponseException?) {
                        getToast(e.toString())
                    }
                })
            }
            // Files and videos go into a doc_files folder under the shared Documents directory,
            // and mkdir creates only that last folder level. The file is then opened in another
            // app through a FileProvider Uri with read permission granted, typed with the
            // attachment's content type. Any exception, such as no app being able to view the
            // type, is shown as a toast.
            isFileType || isVideoType -> {
                QBContent.downloadFile(attachment.id, { }, null).performAsync(object : QBEntityCallback<InputStream> {

                    override fun onSuccess(inputStream: InputStream?, p1: Bundle?) {
                        val cw = ContextWrapper(context ?: return)
                        val directory = cw.getExternalFilesDir("files")
                        val appFilesDir = File(
                            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS),
                            APP_FILE_DIR_NAME
                        )
                        if (!appFilesDir.exists()) {
                            appFilesDir.mkdir()
                        }
                        val file = resolveInside(appFilesDir, attachment.name) ?: return
                        CoroutineScope(Dispatchers.IO).launch {
                            inputStream?.writeToFile(file)
                            withContext(Dispatchers.Main) {
                                try {
                                    val openFileIntent = Intent(Intent.ACTION_VIEW).apply {
                                        val uri = FileProvider.getUriForFile(
                                            requireContext(),
                                            "io.devlight.fileprovider.patient",
                                            file
                                        )
                                        setDataAndType(uri, attachment.contentType)
                                        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                                    }
                                    startActivity(openFileIntent)
                                } catch (e: Exception) {
                                    getToast(e.toString())
                                }
                            }
                        }
                    }
                    override fun onError(e: QBResponseException?) {
                        getToast(e.toString())
                    }
                })
            }
        }
    }

    /**
     * The request codes tell the permission requests apart, and the attach type strings are both
     * written into outgoing attachments and matched against received ones.
     */
    companion object {
        private const val REQUEST_CODE_CAMERA = 102
        private const val REQUEST_CODE_ATTACH_FILE = 103

        private const val ATTACH_TYPE_IMAGE = "image"
        private const val ATTACH_TYPE_VIDEO = "video"
        private const val ATTACH_TYPE_FILE = "file"

        private const val APP_FILE_DIR_NAME = "doc_files"

        private const val ARG_CONSULTATION_ORDER_MODEL = "ARG_CONSULTATION_ORDER_MODEL"

        /**
         * Puts the consultation order into the arguments, which is what consultationOrderModel
         * requires before any view setup runs.
         */
        fun get(consultationOrderModel: ConsultationOrderModel): TextChatFragment = TextChatFragment().apply {
            arguments = Bundle().apply {
                putParcelable(ARG_CONSULTATION_ORDER_MODEL, consultationOrderModel)
            }
        }
    }
}
