package io.devlight.pharmacy.order.create.adapter

import androidx.recyclerview.widget.DiffUtil
import io.devlight.model.medicament.MedicamentModel

/**
 * Medicaments are the same item when their ids match; their content also compares the count and prices.
 */
internal object MedicamentModelDiffCallback : DiffUtil.ItemCallback<MedicamentModel>() {
    override fun areItemsTheSame(oldItem: MedicamentModel, newItem: MedicamentModel): Boolean = oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: MedicamentModel, newItem: MedicamentModel): Boolean = oldItem == newItem
}
