/*
 * Common RecyclerView holder base, so ChatAdapter can return each of its row holder types.
 */
package io.devlight.appointment.chat.adapter

import android.view.View

import androidx.recyclerview.widget.RecyclerView

abstract class BaseChatItemHolder(
    itemView: View
) : RecyclerView.ViewHolder(itemView) {




}
