/*
 * Shows delivery options in a RecyclerView list whose rows toggle a selected state when tapped.
 * The adapter inflates the configurable layout and gives every holder the same callback. bind
 * stores the current Delivery so that the click listener, set once per holder, can flip that
 * item's isChecked flag, swap the row background and report the item. The selection flag lives on
 * the Delivery objects themselves, so the background drawn in bind and the one set on click follow
 * the same value. Comparing old and new lists is left to DeliveryDiffCallback.
 */
package io.devlight.pharmacy.delivery.courier.dateaddress

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import coil.clear
import coil.load

import io.devlight.core.common.extension.isNullOrFalse
import io.devlight.data.repository.model.telemed.Delivery
import io.devlight.pharmacy.delivery.courier.R

/**
 * layout is read in onCreateViewHolder, so changing it affects only holders created afterwards,
 * not rows already on screen.
 */
class DeliverySelectAdapter(
    @LayoutRes
    var layout: Int = R.layout.item_delivery_horizontal,
    private val onChangedFilter: (Delivery) -> Unit
) : ListAdapter<Delivery, DeliverySelectAdapter.DeliveryViewHolder>(
    DeliveryDiffCallback
) {

    class DeliveryViewHolder(
        itemView: View,
        val onChangedFilter: (Delivery) -> Unit
    ) : RecyclerView.ViewHolder(itemView) {

        /**
         * Null until the first bind, so a tap before binding does nothing.
         */
        private var currentTag: Delivery? = null

        private val nameTextView: TextView =
            itemView.findViewById<TextView>(R.id.txt_delivery_item_name)!!
        private val priceTextView: TextView =
            itemView.findViewById<TextView>(R.id.txt_delivery_item_price)!!
        private val iconView: ImageView = itemView.findViewById<ImageView>(R.id.delivery_item_icon)!!

        init {
            // Set once here rather than in bind, so a recycled holder keeps a single listener that
            // always acts on the item it last bound.
            itemView.setOnClickListener {

                currentTag?.let {
                    // Changes the Delivery in place and then reports it; the list is not
                    // resubmitted, so only this row's background is updated here.
                    if (it.isChecked.isNullOrFalse()) {
                        it.isChecked = true
                        itemView.setBackgroundResource(R.drawable.selector_btn_filter_surface_ripple_primary)
                    } else {
                        it.isChecked = false
                        itemView.setBackgroundResource(R.drawable.selector_btn_surface_ripple_primary)
                    }

                    onChangedFilter(it)
                }

            }
        }

        fun bind(value: Delivery) {

            currentTag = value

            // These two drawables match the ones the click branches set, so a rebound row shows
            // the same state as after a tap.
            if (value.isChecked.isNullOrFalse()) {
                itemView.setBackgroundResource(R.drawable.selector_btn_surface_ripple_primary)
            } else {
                itemView.setBackgroundResource(R.drawable.selector_btn_filter_surface_ripple_primary)
            }

            // Если у доставки только один способ доставки, то показываем название способа.
            // Если у доставки несколько способов доставки то показываем название доставки.
            if (value.methods.size == 1) {
                nameTextView.text = value.methods.first().name
            } else {
                nameTextView.text = value.name
            }

            // For example, prices 0 and 0 give the free-of-charge text, while 0 and 150 fill the
            // range format with "0" and "150".
            priceTextView.text =
                if (value.lowPrice == 0 && value.highPrice == 0) {
                    itemView.context.getString(R.string.doctor_free_of_charge)
                } else {
                    itemView.context.getString(
                        R.string.format_app_service_price_between,
                        "${value.lowPrice}", "${value.highPrice}"
                    )
                }

            // An empty logo cancels any pending load and shows the courier placeholder, as a new row does.
            if (value.logo.isEmpty()) {
                iconView.clear()
                iconView.setImageResource(R.drawable.img_courier_placeholder)
            } else {

                val requestImage = value.logo
                iconView.load(requestImage) {
                    placeholder(R.drawable.img_courier_placeholder)
                    error(R.drawable.img_courier_placeholder)
                    listener(
                        onStart = {
                        },
                        onCancel = {

                        },
                        onError = { _, _ ->
                        },

                        onSuccess = { _, _ ->

                        }
                    )
                }
            }
        }
    }

    /**
     * Each new holder gets the adapter's callback, so every row reports to the same listener.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DeliveryViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(layout, parent, false)
        return DeliveryViewHolder(view, onChangedFilter)
    }

    override fun onBindViewHolder(holder: DeliveryViewHolder, position: Int) {
        val currentItem = getItem(position)
        holder.bind(currentItem)
    }
}
