/*
 * Binds a list of medicament models to RecyclerView rows, each showing name, manufacturer, a price
 * text chosen by comparing price with maxPrice, an image loaded through Coil, and a quantity line.
 * The adapter inflates the configured layout, lets MedicamentModelDiffCallback decide which rows
 * change when a new list is submitted, and passes each item to the holder's bind. Every bind
 * rewrites all of these views, so a recycled row keeps no values from its previous item.
 */
package io.devlight.pharmacy.order.create.adapter

import android.os.Build
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import coil.Coil
import coil.request.ImageRequest
import coil.size.Scale

import io.devlight.core.platform.extension.getAttributeColor
import io.devlight.core.platform.extension.setTextOrGone
import io.devlight.model.medicament.MedicamentModel
import io.devlight.pharmacy.order.create.R

class NotAvailableMedicamentListAdapter(
    @param:LayoutRes var layout: Int = R.layout.item_medicament_additional_list,
) : ListAdapter<MedicamentModel, NotAvailableMedicamentListAdapter.NotAvailableMedicamentViewHolder>(
    MedicamentModelDiffCallback,
) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NotAvailableMedicamentViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // attachToRoot is false because RecyclerView attaches the row view itself.
        return NotAvailableMedicamentViewHolder(inflater.inflate(layout, parent, false))
    }

    override fun onBindViewHolder(holder: NotAvailableMedicamentViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
    }

    class NotAvailableMedicamentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val nameTextView: TextView = itemView.findViewById<TextView>(R.id.txt_item_medicament_list_name)!!

        private val priceTextView: TextView = itemView.findViewById<TextView>(R.id.txt_item_medicament_list_price)!!
        private val pharmacyTextView: TextView = itemView.findViewById<TextView>(R.id.txt_item_medicament_list_manufacturer)!!

        private val countTextView: TextView = itemView.findViewById<TextView>(R.id.tv_title_products)!!

        private val imageView: ImageView = itemView.findViewById<ImageView>(R.id.iv_item_medicament_list_logo)!!

        /**
         * Lazy, so the format string and the two colours are resolved once per holder on first use
         * instead of on every bind.
         */
        private val formatterQuantity by lazy {
            itemView.context.getString(R.string.format_app_quantity)
        }

        private val colorTxt by lazy {
            itemView.context.getAttributeColor(R.attr._color_txt)
        }

        private val colorTxtHintSecondary by lazy {
            itemView.context.getAttributeColor(R.attr._color_txt_hint_secondary)
        }

        fun bind(value: MedicamentModel) {
            // Only decides the price colour below; a row with zero available pharmacies gets the
            // secondary hint colour.
            val available = value.availablePharmacies > 0
            nameTextView.text = value.name

            pharmacyTextView.setTextOrGone(value.manufacturer)
            priceTextView.apply {
                // Three cases: maxPrice "0" shows a single price, a differing maxPrice shows a
                // range (price "10", maxPrice "25" go into the range string, which is parsed as
                // HTML), and equal values show a "starts from" price. The comparison is on
                // strings, so "10" and "10.0" count as different and produce a range.
                text = if (value.maxPrice == "0") {
                    // лишь одна цена, если максимальная цена равна "0"
                    context.getString(io.devlight.core.platform.R.string.format_app_service_price).format(value.price)
                } else if (value.price != value.maxPrice) {
                    // диапазон цен при неравенсве max и min
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        // FROM_HTML_MODE_COMPACT exists only from API 24 (N), so older devices use
                        // the one-argument overload.
                        Html.fromHtml(
                            itemView.context.getString(
                                io.devlight.core.platform.R.string.format_app_service_price_range,
                                value.price,
                                value.maxPrice
                            ),
                            Html.FROM_HTML_MODE_COMPACT
                        )
                    } else {
                        Html.fromHtml(
                            itemView.context.getString(
                                io.devlight.core.platform.R.string.format_app_service_price_range,
                                value.price,
                                value.maxPrice
                            )
                        )
                    }
                } else {
                    // стартовая цена при одинаковых max и min
                    context.getString(io.devlight.core.platform.R.string.format_app_service_price_starts_from)
                        .format(value.price)
                }
                setTextColor(if (available) colorTxt else colorTxtHintSecondary)
            }
            // The request is enqueued and completes asynchronously into imageView; the placeholder
            // shows while loading and the same drawable is used if the request fails.
            val imageLoader = Coil.imageLoader(imageView.context)
            val request = ImageRequest.Builder(imageView.context)
                .data(value.image)
                .target(imageView)
                .apply {
                    placeholder(R.drawable.img_medicaments_placeholder)
                    error(R.drawable.img_medicaments_placeholder)
                    scale(Scale.FIT)
                }
                .build()
            imageLoader.enqueue(request)
            // Zero quantity gets its own string instead of formatting 0 with formatterQuantity.
            if (value.quantity == 0) {
                countTextView.text = itemView.context.getString(R.string.plurals_medicament_count_available_in_pharmacies_zero)
            } else {
                countTextView.text = formatterQuantity.format(value.quantity)
            }
        }
    }
}
