/*
 * Shows delivery options in a RecyclerView list, one row per Delivery, with a name, a price range
 * and a logo loaded through Coil. Each row is inflated from the adapter's mutable layout field and
 * gets the same onChangedFilter callback. Each holder keeps the Delivery it last bound. A tap
 * flips that object's isChecked in place, restyles the row and reports it to the callback, and
 * later binds redraw the row from the same flag.
 */
package io.devlight.pharmacy.order.create.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import coil.Coil
import coil.clear
import coil.request.ImageRequest
import coil.request.ImageResult

import io.devlight.core.common.extension.isNullOrFalse
import io.devlight.data.repository.model.telemed.Delivery
import io.devlight.pharmacy.order.create.R

/**
 * layout is read only in onCreateViewHolder, so a change affects rows created afterwards, not ones
 * already made. Any layout used must contain the three view ids the holder looks up.
 */
class DeliveryAdapter(
    var layout: Int = R.layout.item_delivery_horizontal,
    private val onChangedFilter: (item: Delivery) -> Unit
) : ListAdapter<Delivery, DeliveryAdapter.DeliveryViewHolder>(DeliveryDiffCallback) {

    class DeliveryViewHolder(
        itemView: View,
        val onChangedFilter: (item: Delivery) -> Unit
    ) : RecyclerView.ViewHolder(itemView) {

        /**
         * Null until the first bind, so taps before then do nothing.
         */
        private var currentTag: Delivery? = null
        /**
         * The !! makes holder creation throw if the inflated layout lacks this id.
         */
        private val nameTextView: TextView = itemView.findViewById<TextView>(R.id.txt_delivery_item_name)!!
        private val priceTextView: TextView = itemView.findViewById<TextView>(R.id.txt_delivery_item_price)!!
        private val iconView: ImageView = itemView.findViewById<ImageView>(R.id.delivery_item_icon)!!

        init {
            // Toggles the checked state of the bound delivery and updates its background
            itemView.setOnClickListener {
                // The background picked here matches the state after the flip, which is the same
                // pairing bind uses.
                currentTag?.let { delivery ->
                    if (delivery.isChecked.isNullOrFalse()) it.setBackgroundResource(R.drawable.selector_btn_filter_surface_ripple_primary)
                    else it.setBackgroundResource(R.drawable.selector_btn_surface_ripple_primary)
                    // Null or false becomes true, and true becomes false. The write goes into the
                    // list item itself, so a later rebind of this row shows the new state.
                    delivery.isChecked = delivery.isChecked.isNullOrFalse()
                    onChangedFilter.invoke(delivery)
                }
            }
        }

        fun bind(value: Delivery) {
            currentTag = value

            // A null isChecked is styled the same as unchecked.
            if (value.isChecked.isNullOrFalse()) itemView.setBackgroundResource(R.drawable.selector_btn_surface_ripple_primary)
            else itemView.setBackgroundResource(R.drawable.selector_btn_filter_surface_ripple_primary)

            // Exactly one method shows that method's name. Zero or several methods fall back to
            // the delivery's own name.
            if (value.methods.size == 1) nameTextView.text = value.methods.first().name
            else nameTextView.text = value.name

            // Only both bounds being zero counts as free. For example, lowPrice 0 with highPrice
            // 50 still shows the range built from "0" and "50".
            if (value.lowPrice == 0 && value.highPrice == 0)
                priceTextView.text = itemView.context.getString(R.string.doctor_free_of_charge)
            else priceTextView.text = itemView.context.getString(
                R.string.format_app_service_price_between,
                value.lowPrice.toString(),
                value.highPrice.toString()
            )

            // Without a logo, no image request is made: a pending one is cancelled and the courier
            // placeholder shows, as in a new row.
            if (value.logo.isNullOrEmpty()) {
                iconView.clear()
                iconView.setImageResource(R.drawable.img_courier_placeholder)
                return
            }

            val icon = value.logo
            val imageLoader = Coil.imageLoader(iconView.context)
            // The same placeholder covers loading and failure, so a broken logo looks the same as
            // a missing one. The listener callbacks do nothing.
            val request = ImageRequest.Builder(iconView.context)
                .data(icon)
                .target(iconView)
                .apply { placeholder(R.drawable.img_courier_placeholder) }
                .apply { error(R.drawable.img_courier_placeholder) }
                .listener(object : ImageRequest.Listener {
                    override fun onStart(request: ImageRequest) {}

                    override fun onCancel(request: ImageRequest) {}

                    override fun onError(request: ImageRequest, throwable: Throwable) {}

                    override fun onSuccess(
                        request: ImageRequest,
                        metadata: ImageResult.Metadata
                    ) {
                    }
                })
                .build()
            imageLoader.enqueue(request)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DeliveryViewHolder {
        return DeliveryViewHolder(
            LayoutInflater.from(parent.context).inflate(layout, parent, false),
            onChangedFilter
        )
    }

    override fun onBindViewHolder(holder: DeliveryViewHolder, position: Int) {
        holder.bind(getItem(position))
    }
}
