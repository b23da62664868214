/*
 * Shows medicine analogs in a RecyclerView through a ListAdapter, which diffs each list passed to
 * submitList against the old one using MedicamentDiffCallback. onCreateViewHolder inflates the
 * configurable layout and gives every holder the same click callback, and onBindViewHolder passes
 * the item at a position to bind. bind fills in the name and price range, starts a Coil image
 * load, and records the item so a later click reports the medicine now shown in that reused row.
 */
package io.devlight.pharmacy.medicament.detail.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import coil.Coil
import coil.request.ImageRequest
import io.devlight.data.repository.model.telemed.Medicine
import io.devlight.pharmacy.medicament.detail.R
import io.devlight.core.platform.R as CoreR

/**
 * layout is public and mutable but is read only when a holder is created, so a change affects only
 * rows inflated afterwards.
 */
class MedicamentAnalogListAdapter(
    private val onClick: (Medicine) -> Unit,
    var layout: Int = R.layout.item_analog_list
) : ListAdapter<Medicine, MedicamentAnalogListAdapter.MedicamentViewHolder>(MedicamentDiffCallback) {

    /* ViewHolder for a medicine item, takes in the inflated view and the onClick behavior. */
    class MedicamentViewHolder(
        itemView: View,
        val onClick: (Medicine) -> Unit
    ) : RecyclerView.ViewHolder(itemView) {

        private val nameTextView: TextView = itemView.findViewById<TextView>(R.id.txt_item_analog_list_name)!!
        private val priceTextView: TextView = itemView.findViewById<TextView>(R.id.txt_item_analog_list_price)!!
        private val imageView: ImageView = itemView.findViewById<ImageView>(R.id.image)!!
        /**
         * Stays null until the first bind, so a click before then does nothing.
         */
        private var currentTag: Medicine? = null

        init {
            itemView.setOnClickListener {
                currentTag?.let {
                    onClick(it)
                }
            }
        }

        fun bind(value: Medicine) {
            nameTextView.text = value.name
            // The string resource receives minPrice as its first format argument and maxPrice as
            // its second.
            priceTextView.text = itemView.context.getString(
                CoreR.string.format_app_service_price_between,
                value.minPrice,
                value.maxPrice
            )

            val imageUrl = value.imageUrl
            val imageLoader = Coil.imageLoader(imageView.context)
            val requestAvatar = ImageRequest.Builder(imageView.context)
                .data(imageUrl)
                .target(imageView)
                .also {
                    it.placeholder(R.drawable.img_medicaments_placeholder)
                    it.error(R.drawable.img_medicaments_placeholder)
                }
                .build()

            // The load runs asynchronously into this holder's ImageView; the placeholder shows
            // meanwhile and stays if loading fails.
            imageLoader.enqueue(requestAvatar)
            currentTag = value
        }
    }

    /* Creates and inflates view and return MedicamentViewHolder. */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MedicamentViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(layout, parent, false)
        return MedicamentViewHolder(view, onClick)
    }

    /* Gets current Medicament and uses it to bind view. */
    override fun onBindViewHolder(holder: MedicamentViewHolder, position: Int) {
        val medicament = getItem(position)
        holder.bind(medicament)
    }
}
