/*
 * Shows medicament rows with a name, a price and a quantity, inflating each row from the adapter's
 * mutable layout and diffing with MedicamentModelDiffCallback. Each holder binds one
 * MedicamentModel and switches on its quantity between an out-of-stock look and a priced look.
 */
package io.devlight.pharmacy.order.create.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import io.devlight.model.medicament.MedicamentModel
import io.devlight.pharmacy.order.create.R

class MedicamentListAdapter(
    var layout: Int = R.layout.item_medicament_order
) : ListAdapter<MedicamentModel, MedicamentListAdapter.MedicamentViewHolder>(
    MedicamentModelDiffCallback
) {

    class MedicamentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val nameTextView: TextView = itemView.findViewById<TextView>(R.id.txt_medicament_name)!!
        private val priceTextView: TextView = itemView.findViewById<TextView>(R.id.txt_medicament_price)!!
        private val countTextView: TextView = itemView.findViewById<TextView>(R.id.txt_medicament_count)!!
        /**
         * Read once per holder on first use, then reused for every later bind of that holder.
         */
        private val formatterQuantity: String by lazy {
            itemView.context.getString(io.devlight.pharmacy.order.create.R.string.format_app_quantity)
        }

        fun bind(value: MedicamentModel) {
            nameTextView.text = value.name

            // Only exactly zero takes this branch. Any other quantity, negative included, goes to
            // the priced branch.
            if (value.quantity == 0) {
                priceTextView.visibility = View.GONE

                countTextView.text =
                    itemView.context.getString(R.string.plurals_medicament_count_available_in_pharmacies_zero)
            } else {
                // Visibility is set back here because a recycled holder may still be GONE from an
                // earlier zero-quantity item.
                priceTextView.visibility = View.VISIBLE
                priceTextView.text =
                    itemView.context.getString(io.devlight.core.platform.R.string.format_app_service_price)
                        .format(value.price)

                // For quantity 3 this formats the cached string with 3.
                countTextView.text = formatterQuantity.format(value.quantity)
            }
        }
    }

    /**
     * layout is read only here, so a change reaches only holders created later.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MedicamentViewHolder {
        return MedicamentViewHolder(
            LayoutInflater.from(parent.context).inflate(layout, parent, false)
        )
    }

    override fun onBindViewHolder(holder: MedicamentViewHolder, position: Int) {
        holder.bind(getItem(position))
    }
}
