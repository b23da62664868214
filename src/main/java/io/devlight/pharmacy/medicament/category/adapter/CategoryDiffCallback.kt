/*
 * DiffUtil item callback for category lists: ids pair old rows with new ones, then equals decides
 * whether a paired row must be redrawn.
 */
package io.devlight.pharmacy.medicament.category.adapter

import androidx.recyclerview.widget.DiffUtil
import io.devlight.data.repository.model.telemed.Category

/**
 * Categories are the same item when their ids match.
 */
internal object CategoryDiffCallback : DiffUtil.ItemCallback<Category>() {
    override fun areItemsTheSame(oldItem: Category, newItem: Category): Boolean = oldItem.id == newItem.id

    /**
     * Category's equals decides content equality, so a row whose id matched is rebound only when
     * equals reports a difference.
     */
    override fun areContentsTheSame(oldItem: Category, newItem: Category): Boolean = oldItem == newItem
}
