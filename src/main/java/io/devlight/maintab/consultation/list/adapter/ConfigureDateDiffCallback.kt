package io.devlight.maintab.consultation.list.adapter

import androidx.recyclerview.widget.DiffUtil
import io.devlight.model.telemed.DateModel

/**
 * Dates are the same item when they name the same day; their content also compares the check mark.
 */
internal object ConfigureDateDiffCallback : DiffUtil.ItemCallback<DateModel>() {
    override fun areItemsTheSame(oldItem: DateModel, newItem: DateModel): Boolean = oldItem.day == newItem.day

    override fun areContentsTheSame(oldItem: DateModel, newItem: DateModel): Boolean = oldItem == newItem
}
