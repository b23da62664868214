/*
 * Lists users by name and, in selectable mode, lets a tap toggle a user in a selection map. The
 * selection is keyed by user id and lives apart from the shown list, so replacing the list with a
 * search result keeps the checks. The owner is told through onSelectionChanged after each toggle.
 */
package com.quickblox.sample.conference.kotlin.presentation.screens.base

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CheckedTextView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quickblox.users.model.QBUser

/**
 * Users by name; when selectable, a tap checks or unchecks a user (kept across searches).
 */
class UsersAdapter(private val selectable: Boolean) : RecyclerView.Adapter<UsersAdapter.Holder>() {
    /**
     * Setting a new list rebinds every row.
     */
    var users: List<QBUser> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }
    /**
     * Insertion-ordered and keyed by user id, so the same user is never held twice and the order
     * of first selection is kept.
     */
    val selected = linkedMapOf<Int, QBUser>()
    var onSelectionChanged: () -> Unit = {}

    override fun getItemCount() = users.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(LayoutInflater.from(parent.context).inflate(
        if (selectable) android.R.layout.simple_list_item_multiple_choice else android.R.layout.simple_list_item_1,
        parent, false) as TextView)

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val user = users[position]
        // Falls back to the login when a user has no full name.
        holder.view.text = user.fullName ?: user.login
        if (!selectable) return
        (holder.view as CheckedTextView).isChecked = user.id in selected
        holder.view.setOnClickListener {
            // remove returns null only when the id was absent, so one tap both unchecks a selected
            // user and checks an unselected one.
            if (selected.remove(user.id) == null) selected[user.id] = user
            notifyItemChanged(holder.adapterPosition)
            onSelectionChanged()
        }
    }

    class Holder(val view: TextView) : RecyclerView.ViewHolder(view)
}
