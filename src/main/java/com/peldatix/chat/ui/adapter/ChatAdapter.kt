/*
 * Binds one dialog's messages into a RecyclerView and adds day headers for a sticky-header
 * decoration. The caller fills the list with setMessages, puts older pages in front with
 * addMessages, and appends live messages with addMessage. Binding the first row asks
 * paginationHistoryListener for the next older page, at most once per page that arrived full. All
 * rows use one layout; the sender's side, avatar, and attachment block are set at bind time from
 * the view type. The three attachment listeners are held until removeClickListeners clears them.
 */
package com.peldatix.chat.ui.adapter

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.peldatix.chat.databinding.ListItemMessageRightBinding
import com.peldatix.chat.databinding.ViewChatMessageHeaderBinding
import com.peldatix.chat.ui.adapter.listeners.AttachClickListener
import com.peldatix.chat.utils.chat.CHAT_HISTORY_ITEMS_PER_PAGE
import com.peldatix.chat.utils.qb.PaginationHistoryListener
import com.quickblox.chat.QBChatService
import com.quickblox.chat.model.QBAttachment
import com.quickblox.chat.model.QBChatDialog
import com.quickblox.chat.model.QBChatMessage
import com.quickblox.chat.model.QBDialogType
import com.quickblox.content.model.QBFile
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Messages of one dialog, oldest first. Own messages sit at the end
 * (types 1 and 3), the others at the start (types 2 and 4); 3 and 4 carry an attachment.
 * A sticky header shows the day the messages below it were sent.
 */
class ChatAdapter(
    private val context: Context,
    private val chatDialog: QBChatDialog,
    private val chatMessages: MutableList<QBChatMessage>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> {

    /**
     * Called from onBindViewHolder when the oldest loaded message comes on screen.
     */
    private var paginationHistoryListener: PaginationHistoryListener? = null
    private var attachImageClickListener: AttachClickListener? = null
    private var attachVideoClickListener: AttachClickListener? = null
    private var attachFileClickListener: AttachClickListener? = null

    /**
     * Another page is asked for only after a full page came in.
     */
    private var hasMoreHistory = false

    fun setPaginationHistoryListener(listener: PaginationHistoryListener) {
        paginationHistoryListener = listener
    }

    fun setAttachImageClickListener(listener: AttachClickListener) {
        attachImageClickListener = listener
    }

    fun setAttachVideoClickListener(listener: AttachClickListener) {
        attachVideoClickListener = listener
    }

    fun setAttachFileClickListener(listener: AttachClickListener) {
        attachFileClickListener = listener
    }

    fun removeClickListeners() {
        attachImageClickListener = null
        attachVideoClickListener = null
        attachFileClickListener = null
    }

    /**
     * The first history page (or a fresh list), oldest first.
     */
    fun setMessages(messages: List<QBChatMessage>) {
        // For example, a page of 50 messages keeps paging on, while a page of 37 stops it.
        hasMoreHistory = messages.size >= CHAT_HISTORY_ITEMS_PER_PAGE
        chatMessages.clear()
        chatMessages.addAll(messages)
        notifyDataSetChanged()
    }

    /**
     * An older history page, oldest first: it goes before what is shown.
     */
    fun addMessages(messages: List<QBChatMessage>) {
        hasMoreHistory = messages.size >= CHAT_HISTORY_ITEMS_PER_PAGE
        // Inserting at index 0 keeps the list oldest first, but only if the page itself is oldest
        // first. A page from ChatHelper.loadChatHistory, which is newest first, has to be reversed
        // before it is passed here.
        chatMessages.addAll(0, messages)
        notifyItemRangeInserted(0, messages.size)
    }

    /**
     * A message just sent or received goes to the end.
     */
    fun addMessage(message: QBChatMessage) {
        chatMessages.add(message)
        // After add, lastIndex is the position of the new message.
        notifyItemInserted(chatMessages.lastIndex)
    }

    override fun getItemCount(): Int = chatMessages.size

    override fun getItemViewType(position: Int): Int {
        val message = chatMessages[position]
        // A null senderId, or no chat user signed in, makes the message count as someone else's.
        val own = message.senderId != null && message.senderId == QBChatService.getInstance().user?.id
        val attached = !message.attachments.isNullOrEmpty()
        // The own and attached case is tested first, so an own message with an attachment gets
        // type 3, not 1.
        return when {
            own && attached -> TYPE_ATTACH_RIGHT
            own -> TYPE_TEXT_RIGHT
            attached -> TYPE_ATTACH_LEFT
            else -> TYPE_TEXT_LEFT
        }
    }

    /**
     * One layout serves all four view types. viewType is not used here; onBindViewHolder sets the
     * side.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        MessageViewHolder(ListItemMessageRightBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Position 0 is the oldest loaded message. The flag is cleared before the call, so later
        // binds of that row ask nothing until the next full page sets it again.
        if (position == 0 && hasMoreHistory) {
            hasMoreHistory = false
            paginationHistoryListener?.downloadMore()
        }
        val message = chatMessages[position]
        val viewType = getItemViewType(position)
        with((holder as MessageViewHolder).binding) {
            val own = viewType == TYPE_TEXT_RIGHT || viewType == TYPE_ATTACH_RIGHT
            llRootMessageItem.gravity = if (own) Gravity.END else Gravity.START
            // The avatar is shown only for other people's messages in dialogs that are not
            // private.
            rlAvatarContainer.visibility = if (own || chatDialog.type == QBDialogType.PRIVATE) View.GONE else View.VISIBLE
            // dateSent is in seconds and the formatter needs milliseconds, hence the times 1000.
            tvTimeSent.text = TIME_FORMAT.format(message.dateSent * 1000)
            tvMessageBody.text = message.body
            tvMessageBody.visibility = if (message.body.isNullOrEmpty()) View.GONE else View.VISIBLE
            // Recycled holders may still show the previous message's attachment, so all three
            // blocks are hidden before the one that applies is shown.
            rlImageAttachContainer.visibility = View.GONE
            rlVideoAttachContainer.visibility = View.GONE
            rlFileAttachContainer.visibility = View.GONE
            // Only the first attachment of a message is shown.
            message.attachments?.firstOrNull()?.let { attachment -> bindAttachment(this, viewType, attachment) }
        }
    }

    private fun bindAttachment(binding: ListItemMessageRightBinding, viewType: Int, attachment: QBAttachment) =
        with(binding) {
            when {
                // Exact matches, ignoring case: "image" or "PHOTO" match, but "image/png" does not
                // and falls through to the file branch.
                attachment.type.equals("image", true) || attachment.type.equals("photo", true) -> {
                    rlImageAttachContainer.visibility = View.VISIBLE
                    Glide.with(context).load(QBFile.getPrivateUrlForUID(attachment.id)).into(ivAttachImagePreview)
                    rlImageAttachContainer.setOnClickListener { attachImageClickListener?.onAttachmentClicked(viewType, it, attachment) }
                }
                // Substring match ignoring case, so any type that contains "video" lands here.
                attachment.type.contains("video", true) -> {
                    rlVideoAttachContainer.visibility = View.VISIBLE
                    tvAttachVideoName.text = attachment.name
                    rlVideoAttachContainer.setOnClickListener { attachVideoClickListener?.onAttachmentClicked(viewType, it, attachment) }
                }
                else -> {
                    rlFileAttachContainer.visibility = View.VISIBLE
                    tvAttachFileName.text = attachment.name
                    // The size is shown as size divided by 1024 with a " KB" suffix. A null size
                    // leaves the text empty.
                    tvAttachFileSize.text = attachment.size?.let { "${it / 1024} KB" }
                    rlFileAttachContainer.setOnClickListener { attachFileClickListener?.onAttachmentClicked(viewType, it, attachment) }
                }
            }
        }

    /**
     * Returns local midnight of the send day in milliseconds. All messages sent on the same day
     * share one id, and so share one header.
     */
    override fun getHeaderId(position: Int): Long = Calendar.getInstance().run {
        timeInMillis = chatMessages[position].dateSent * 1000
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
        timeInMillis
    }

    override fun onCreateHeaderViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
        HeaderViewHolder(ViewChatMessageHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindHeaderViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as HeaderViewHolder).binding.headerDateTextview.text = DATE_FORMAT.format(getHeaderId(position))
    }

    private class HeaderViewHolder(val binding: ViewChatMessageHeaderBinding) : RecyclerView.ViewHolder(binding.root)

    private class MessageViewHolder(val binding: ListItemMessageRightBinding) : RecyclerView.ViewHolder(binding.root)

    companion object {
        /**
         * These values also reach AttachClickListener as messageViewType.
         */
        const val TYPE_TEXT_RIGHT = 1
        const val TYPE_TEXT_LEFT = 2
        const val TYPE_ATTACH_RIGHT = 3
        const val TYPE_ATTACH_LEFT = 4

        /**
         * Shared by every adapter instance. The locale is the default one when the class is first
         * loaded.
         */
        private val TIME_FORMAT = SimpleDateFormat("HH:mm", Locale.getDefault())
        private val DATE_FORMAT = SimpleDateFormat("dd MMMM", Locale.getDefault())
    }
}
