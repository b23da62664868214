package io.devlight.pharmacy.medicament.detail.adapters

import androidx.recyclerview.widget.DiffUtil
import io.devlight.data.repository.model.telemed.Feature

/**
 * Features are the same item when their ids match; their content also compares the values.
 */
internal object FeatureDiffCallback : DiffUtil.ItemCallback<Feature>() {
    override fun areItemsTheSame(oldItem: Feature, newItem: Feature): Boolean = oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: Feature, newItem: Feature): Boolean = oldItem == newItem
}
