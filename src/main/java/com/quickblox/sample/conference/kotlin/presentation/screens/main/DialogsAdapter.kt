/*
 * Binds dialogs from the MutableList passed in, which moveToFirst edits in place, and keeps the
 * ticked rows in selectedDialogs. setState switches between opening and selecting. Going back to
 * state 0 empties the selection, and each state change redraws every row, so the checkboxes appear
 * or disappear.
 */
package com.quickblox.sample.conference.kotlin.presentation.screens.main

import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.quickblox.chat.model.QBChatDialog
import com.quickblox.sample.conference.kotlin.databinding.ItemDialogBinding

/**
 * The dialogs list. In state 0 a tap opens a dialog; in state 1 (after a long tap) taps select
 * dialogs for deleting.
 */
class DialogsAdapter(
    private val dialogs: MutableList<QBChatDialog>,
    private val onDialogClick: (QBChatDialog) -> Unit
) : RecyclerView.Adapter<DialogsAdapter.ViewHolder>() {
    val selectedDialogs = mutableListOf<QBChatDialog>()
    private var state = 0

    fun setState(state: Int) {
        this.state = state
        if (state == 0) selectedDialogs.clear()
        notifyDataSetChanged()
    }

    fun clearSelectedDialogs() {
        selectedDialogs.clear()
        notifyDataSetChanged()
    }

    /**
     * Moves the dialog with the same id to the top, or inserts the given one if none matches. For
     * example, ids [a, b, c] with c give from = 2 and then [c, a, b]. When from = 0 nothing moves.
     * Row 0 is always redrawn, so the new last message and time show.
     */
    fun moveToFirst(dialog: QBChatDialog) {
        val from = dialogs.indexOfFirst { it.dialogId == dialog.dialogId }
        if (from > 0) {
            dialogs.add(0, dialogs.removeAt(from))
            notifyItemMoved(from, 0)
        } else if (from < 0) {
            dialogs.add(0, dialog)
            notifyItemInserted(0)
        }
        notifyItemChanged(0)
    }

    override fun getItemCount() = dialogs.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(ItemDialogBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val dialog = dialogs[position]
        with(holder.binding) {
            tvDialogName.text = dialog.name
            tvAvatar.text = dialog.name?.firstOrNull()?.uppercase() ?: ""
            tvLastMessage.text = dialog.lastMessage ?: ""
            // The date is in seconds and is multiplied by 1000 to get milliseconds. A value of 0
            // or less shows no time.
            tvTime.text = if (dialog.lastMessageDateSent > 0)
                DateUtils.getRelativeTimeSpanString(dialog.lastMessageDateSent * 1000) else ""
            tvCounter.visibility = View.GONE
            checkbox.visibility = if (state == 1) View.VISIBLE else View.GONE
            checkbox.isChecked = dialog in selectedDialogs
            root.setOnClickListener {
                if (state == 0) onDialogClick(dialog) else {
                    // remove returns false when the dialog was not ticked, so each tap toggles it.
                    if (!selectedDialogs.remove(dialog)) selectedDialogs.add(dialog)
                    // The position is read at tap time, because the bound position may be stale
                    // after moveToFirst.
                    notifyItemChanged(holder.adapterPosition)
                }
            }
            root.setOnLongClickListener {
                // A long tap only enters selection mode. In state 1 it is consumed and does
                // nothing.
                if (state == 0) setState(1)
                true
            }
        }
    }

    class ViewHolder(val binding: ItemDialogBinding) : RecyclerView.ViewHolder(binding.root)
}
