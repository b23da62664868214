/*
 * Shows the chat history of a consultation's dialog in a list, and lets the user open image or
 * video attachments or download file attachments. Data flows through three LiveData chains: once
 * auth is active, the consultation model triggers getOrder. The order triggers a chat login if
 * needed and then getDialog. The dialog then builds the adapter and loads the first history page.
 * Further pages load through PaginationListener, and each success advances skipPagination by 50.
 * messagesList, skipPagination and checkAdapterInit form shared paging state that is reset on
 * every new dialog.
 */
package io.devlight.appointment.chat.detail.dialog

import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.util.Log
import android.view.Gravity
import android.view.View
import androidx.appcompat.widget.PopupMenu
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.LinearLayoutManager
import com.peldatix.chat.R
import com.peldatix.chat.ui.activity.AttachmentImageActivity
import com.peldatix.chat.ui.activity.AttachmentVideoActivity
import com.peldatix.chat.ui.adapter.ChatAdapter
import com.peldatix.chat.ui.adapter.listeners.AttachClickListener
import com.peldatix.chat.utils.SharedPrefsHelper
import com.peldatix.chat.utils.chat.ChatHelper
import com.peldatix.chat.utils.qb.PaginationHistoryListener
import com.quickblox.auth.session.QBSessionManager
import com.quickblox.chat.QBChatService
import com.quickblox.chat.model.QBAttachment
import com.quickblox.chat.model.QBChatDialog
import com.quickblox.chat.model.QBChatMessage
import com.quickblox.content.model.QBFile
import com.quickblox.core.QBEntityCallback
import com.quickblox.core.exception.QBResponseException
import com.quickblox.users.model.QBUser
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration
import io.devlight.appointment.chat.databinding.FragmentConsultationDetailDialogBinding
import io.devlight.appointment.chat.detail.ConsultationDetailViewModel
import io.devlight.core.platform.base.fragment.SingleRequestBaseFragment
import io.devlight.core.platform.extension.getToast
import io.devlight.core.platform.extension.viewBindingInflate
import io.devlight.core.platform.resource.request.ConsultationDetailLaunchRequest
import io.devlight.model.telemed.ConsultationOrderDetailModel
import org.kodein.di.direct
import org.kodein.di.instance
import java.io.File

class ConsultationDetailDialogFragment :
    SingleRequestBaseFragment<ConsultationDetailLaunchRequest, FragmentConsultationDetailDialogBinding, ConsultationDetailViewModel>() {

    override val viewBinding: FragmentConsultationDetailDialogBinding by viewBindingInflate()
    override val viewModel: ConsultationDetailViewModel by lazy {
        // scoped to the hosting activity when attached, otherwise to this fragment
        val owner: ViewModelStoreOwner = activity ?: this
        // The factory is resolved from the Kodein container through direct.instance() when
        // viewModel is first accessed.
        val factory: ViewModelProvider.Factory = direct.instance()
        ViewModelProvider(owner, factory).get(ConsultationDetailViewModel::class.java)
    }
    /**
     * Backing list passed to ChatAdapter's constructor; cleared whenever a new dialog arrives so
     * paging starts empty.
     */
    private val messagesList: MutableList<QBChatMessage> = ArrayList()
    /**
     * False until the first history page lands; decides whether onSuccess replaces the adapter's
     * messages or appends to them.
     */
    private var checkAdapterInit = false
    private var qbChatDialog: QBChatDialog? = null
    private lateinit var chatAdapter: ChatAdapter
    /**
     * Offset passed to ChatHelper.loadChatHistory: 0 for the first page, then 50, 100 and so on
     * after each successful load.
     */
    private var skipPagination = 0
    private lateinit var videoAttachClickListener: VideoAttachClickListener
    private lateinit var imageAttachClickListener: ImageAttachClickListener
    private lateinit var fileAttachClickListener: FileAttachClickListener

    override fun configureView(savedInstanceState: Bundle?) {
        super.configureView(savedInstanceState)
        val layoutManager = LinearLayoutManager(context)
        // Fills the list from the bottom, as a chat view does.
        layoutManager.stackFromEnd = true
        viewBinding.rvMessages.layoutManager = layoutManager
    }

    override fun configureObserver() {
        super.configureObserver()

        // The appointment observer is only attached after auth reports active, so getOrder never
        // runs before that.
        viewModel.isAuthActiveLiveData.observe(viewLifecycleOwner) { isAuthActive: Boolean ->
            if (isAuthActive) {
                viewModel.consultationAppointmentLiveData.observe(viewLifecycleOwner) { consultationAppointmentModel: ConsultationOrderDetailModel? ->
                    if (consultationAppointmentModel != null) viewModel.getOrder(
                        consultationAppointmentModel
                    )
                }
            }
        }

        // If the chat service is already logged in, the dialog is fetched at once; otherwise a
        // login runs first and the dialog is fetched only from its success callback.
        viewModel.order.observe(viewLifecycleOwner) { orderModel: ConsultationOrderDetailModel ->
            if (QBChatService.getInstance().isLoggedIn) viewModel.getDialog(
                orderModel
            ) else {
                // Login proceeds only when updateQBUserId yields a non-null id and the order
                // carries a patChatId; otherwise no dialog is requested.
                viewModel.updateQBUserId { qbUserId: Int? ->
                    if (qbUserId != null) {
                        orderModel.engineData.patChatId?.let {
                            // patChatId serves both as the numeric user id and as the login, so it
                            // must parse as an Int; the current session token is used as the
                            // password.
                            val qbUser = QBUser(it.toInt())
                            qbUser.password = QBSessionManager.getInstance().token
                            qbUser.login = it
                            QBChatService.getInstance().login(qbUser, object : QBEntityCallback<Any?> {
                                override fun onSuccess(o: Any?, bundle: Bundle?) {
                                    // The logged-in user is persisted before the dialog request is
                                    // made.
                                    SharedPrefsHelper.saveQbUser(qbUser)
                                    viewModel.getDialog(orderModel)
                                }

                                override fun onError(e: QBResponseException) {
                                    // On failure, only a toast with the exception text is shown
                                    // and no dialog is requested.
                                    getToast(e.toString())
                                }
                            })
                        }
                    }
                }
            }
        }

        // Each emission resets paging state, so a new dialog starts from offset 0 and uses
        // setMessages rather than addMessages.
        viewModel.dialog.observe(viewLifecycleOwner) { qbDialog: QBChatDialog? ->
            messagesList.clear()
            skipPagination = 0
            checkAdapterInit = false
            qbChatDialog = qbDialog

            if (qbDialog != null) {
                try {
                    // requireContext throws IllegalStateException when the fragment is not
                    // attached; the catch below logs it and skips the whole setup.
                    chatAdapter = ChatAdapter(requireContext(), qbDialog, messagesList)
                    chatAdapter.setPaginationHistoryListener(PaginationListener())
                    viewBinding.rvMessages.addItemDecoration(
                        StickyRecyclerHeadersDecoration(
                            chatAdapter
                        )
                    )
                    viewBinding.rvMessages.adapter = chatAdapter

                    imageAttachClickListener = ImageAttachClickListener()
                    videoAttachClickListener = VideoAttachClickListener()
                    fileAttachClickListener = FileAttachClickListener()

                    // The listeners are held in fields and handed to the adapter; onDestroyView
                    // later asks the adapter to remove them.
                    chatAdapter.setAttachImageClickListener(imageAttachClickListener)
                    chatAdapter.setAttachVideoClickListener(videoAttachClickListener)
                    chatAdapter.setAttachFileClickListener(fileAttachClickListener)

                    loadChatHistory()
                } catch (e: IllegalStateException) {
                    Log.d("IllegalStateException", e.toString())
                }
            }
        }
    }

    private fun loadChatHistory() {
        qbChatDialog?.also {
            ChatHelper.loadChatHistory(it, skipPagination, object :
                QBEntityCallback<ArrayList<QBChatMessage>> {
                override fun onSuccess(messages: ArrayList<QBChatMessage>, args: Bundle?) {
                    // Each page is reversed before it reaches the adapter, so it is shown in the
                    // opposite order to the one ChatHelper returns.
                    messages.reverse()
                    if (checkAdapterInit) {
                        chatAdapter.addMessages(messages)
                    } else {
                        checkAdapterInit = true
                        chatAdapter.setMessages(messages)
                    }

                    // Only the first page scrolls to the end; pages loaded by pagination leave the
                    // scroll position alone.
                    if (skipPagination == 0) {
                        scrollMessageListDown()
                    }

                    // offset of the next history page
                    skipPagination += 50
                }

                // The offset is not advanced on error, so a later downloadMore requests the same
                // page again.
                override fun onError(e: QBResponseException) {
                    showSnackBar(getString(R.string.connection_error))
                }
            })
        }
    }

    private fun scrollMessageListDown() {
        try {
            // Targets the last index of the list given to the adapter's constructor.
            viewBinding.rvMessages.scrollToPosition(messagesList.size - 1)
        } catch (e: IllegalStateException) {
            Log.d("IllegalStateException", e.toString())
        }
    }

    private inner class PaginationListener : PaginationHistoryListener {
        /**
         * Invoked by the adapter to request older messages; reuses loadChatHistory with the
         * current skipPagination offset.
         */
        override fun downloadMore() {
            loadChatHistory()
        }
    }

    private inner class ImageAttachClickListener : AttachClickListener {
        override fun onAttachmentClicked(messageViewType: Int?, v: View, attachment: QBAttachment) {
            // Opens the attachment's private URL, built from its id, in the image viewer.
            AttachmentImageActivity.start(
                requireContext(),
                QBFile.getPrivateUrlForUID(attachment.id)
            )
        }
    }

    private inner class VideoAttachClickListener : AttachClickListener {
        override fun onAttachmentClicked(messageViewType: Int?, v: View, attachment: QBAttachment) {
            val link = QBFile.getPrivateUrlForUID(attachment.id)
            // The video viewer receives the attachment name along with the private URL.
            AttachmentVideoActivity.start(requireContext(), attachment.name, link)
        }
    }

    private inner class FileAttachClickListener : AttachClickListener {
        override fun onAttachmentClicked(messageViewType: Int?, v: View, attachment: QBAttachment) {
            // File attachments are not opened directly; a popup offers to save them instead.
            showFilePopup(messageViewType, attachment, v)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // chatAdapter is only assigned once a non-null dialog has arrived, so this check avoids
        // reading an uninitialised lateinit.
        if (this::chatAdapter.isInitialized) {
            chatAdapter.removeClickListeners()
        }
    }

    private fun showFilePopup(messageViewType: Int?, attachment: QBAttachment, v: View) {
        val popup = PopupMenu(requireContext(), v)
        val inflater = popup.menuInflater
        inflater.inflate(R.menu.menu_file_popup, popup.menu)
        // anchor the popup to the end or the start depending on the message view type
        if (messageViewType == 1 || messageViewType == 3) popup.gravity =
            Gravity.END else if (messageViewType == 2 || messageViewType == 4) popup.gravity =
            Gravity.START
        popup.setOnMenuItemClickListener { item ->
            if (item.itemId == R.id.menu_file_save) saveFileToStorage(attachment)
            true
        }
        popup.show()
    }

    private fun saveFileToStorage(attachment: QBAttachment?) {
        // Only this File's name is used below, as the download's file name in the public Downloads
        // directory.
        val file = File(requireActivity().application.filesDir, attachment?.name.toString())
        val linkForResponse = QBFile.getPrivateUrlForUID(attachment?.id)

        // The system DownloadManager fetches the private URL itself; enqueue returns at once, and
        // completion is reported in a notification.
        val request = DownloadManager.Request(Uri.parse(linkForResponse))
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, file.name)
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
        request.allowScanningByMediaScanner()

        val downloadManager = requireActivity().getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        downloadManager.enqueue(request)
    }
}
