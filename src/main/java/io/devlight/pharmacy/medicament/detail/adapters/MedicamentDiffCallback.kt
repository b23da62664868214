package io.devlight.pharmacy.medicament.detail.adapters

import androidx.recyclerview.widget.DiffUtil
import io.devlight.data.repository.model.telemed.Medicine

/**
 * Analogues are the same item when their ids match; their content also compares the prices and availability.
 */
internal object MedicamentDiffCallback : DiffUtil.ItemCallback<Medicine>() {
    override fun areItemsTheSame(oldItem: Medicine, newItem: Medicine): Boolean = oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: Medicine, newItem: Medicine): Boolean = oldItem == newItem
}
