package io.devlight.pharmacy.order.create.adapter

import androidx.recyclerview.widget.DiffUtil
import io.devlight.data.repository.model.telemed.Delivery

/**
 * Deliveries are the same item when their ids match; their content also compares the check mark.
 */
internal object DeliveryDiffCallback : DiffUtil.ItemCallback<Delivery>() {
    override fun areItemsTheSame(oldItem: Delivery, newItem: Delivery): Boolean = oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: Delivery, newItem: Delivery): Boolean = oldItem == newItem
}
