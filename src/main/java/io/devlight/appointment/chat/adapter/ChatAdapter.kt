/*
 * Shows a chat as a flat list of date headers and messages, both held as UIChatItemModel. The view
 * type comes from the model kind and, for messages, from comparing the sender id with
 * currentUserId. onCreateViewHolder inflates the matching binding, and onBindViewHolder casts the
 * item to suit the holder. setData replaces everything with a full refresh, while addMessage
 * appends a single row. Row clicks on messages with an attachment go to onAttachItemClickListener.
 */
package io.devlight.appointment.chat.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.quickblox.chat.model.QBAttachment

import io.devlight.appointment.chat.databinding.ChatItemHeaderBinding
import io.devlight.appointment.chat.databinding.ChatTextIncomingBinding
import io.devlight.appointment.chat.databinding.ChatTextOutgoingBinding
import io.devlight.appointment.chat.models.ChatInfo
import io.devlight.appointment.chat.models.Message
import io.devlight.appointment.chat.models.UIChatItemModel

class ChatAdapter : RecyclerView.Adapter<BaseChatItemHolder>() {

    companion object {
        const val HEADER: Int = 0
        const val TEXT_INCOMING: Int = 1
        const val TEXT_OUTGOING: Int = 2
    }

    /**
     * setData copies items into this owned list, so later changes to the caller's list do not
     * reach the adapter.
     */
    private val chatItemList: ArrayList<UIChatItemModel> = ArrayList()
    private var chatInfo: ChatInfo? = null
    /**
     * This must be set before binding. With the default of 0, every message whose senderId is
     * nonzero counts as incoming.
     */
    var currentUserId: Int = 0
    var onAttachItemClickListener: OnAttachItemClickListener? = null

    fun setData(chatInfo: ChatInfo, chatItems: ArrayList<UIChatItemModel>) {
        this.chatInfo = chatInfo
        chatItemList.clear()
        chatItemList.addAll(chatItems)
        // A full refresh is used because every item may have changed.
        notifyDataSetChanged()
    }

    fun addMessage(message: UIChatItemModel) {
        chatItemList.add(message)
        // After add, lastIndex is the new row's position: with 3 items, the new one lands at index
        // 3.
        notifyItemInserted(chatItemList.lastIndex)
    }

    override fun getItemCount(): Int = chatItemList.size

    override fun getItemViewType(position: Int): Int {
        val currentItem = chatItemList[position]
        return when (currentItem) {
            is UIChatItemModel.Header -> HEADER
            is UIChatItemModel.Item -> {
                if (isIncoming(currentItem.message)) TEXT_INCOMING else TEXT_OUTGOING
            }
        }
    }

    /**
     * Example: with currentUserId 7, a message from sender 7 is outgoing and one from sender 9 is
     * incoming.
     */
    private fun isIncoming(message: Message) = currentUserId != message.senderId

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseChatItemHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            HEADER -> {
                val view = ChatItemHeaderBinding.inflate(inflater, parent, false)
                HeaderHolder(view)
            }
            TEXT_INCOMING -> {
                val view = ChatTextIncomingBinding.inflate(inflater, parent, false)
                TextIncomingHolder(view)
            }
            TEXT_OUTGOING -> {
                val view = ChatTextOutgoingBinding.inflate(inflater, parent, false)
                TextOutgoingHolder(view)
            }
            else -> throw IllegalArgumentException()
        }
    }

    override fun onBindViewHolder(holder: BaseChatItemHolder, position: Int) {
        when (holder) {
            is HeaderHolder -> {
                // The casts rely on getItemViewType mapping Header to HeaderHolder and Item to the
                // text holders.
                val headerItem = chatItemList[position] as UIChatItemModel.Header
                holder.bind(headerItem.date)
            }
            is BaseTextHolder -> {
                val textItem = chatItemList[position] as UIChatItemModel.Item
                // The listener is reset on every bind because holders are reused, so each click
                // sees this row's item. A null listener ignores clicks.
                holder.itemView.setOnClickListener {
                    if (textItem.message.attachment != null) {
                        onAttachItemClickListener?.onAttachItemClick(textItem.message.attachment)
                    }
                }
                holder.bind(textItem.message)
            }
        }
    }

    interface OnAttachItemClickListener {
        fun onAttachItemClick(attachment: QBAttachment)
    }
}
