/*
 * Lists selectable dates in a RecyclerView and reports taps on them. The diff-based adapter
 * inflates one date item per DateModel. Each holder parses the model's day string as dd-MM-yyyy,
 * shows the weekday name and a day-and-month label, and picks colors from the checked flag. A tap
 * passes the raw day string of the item the holder last bound successfully to the shared listener.
 */
package io.devlight.maintab.consultation.list.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import io.devlight.core.common.extension.isNullOrFalse
import io.devlight.core.common.extension.toDate
import io.devlight.core.common.extension.toStringFormat
import io.devlight.maintab.R
import io.devlight.model.telemed.DateModel
import java.util.Calendar
import java.util.Locale

internal class ConfigureDatesAdapter(private var onDateClickListener: OnDateClickListener) :
    ListAdapter<DateModel, ConfigureDatesAdapter.ConfigureDateViewHolder>(ConfigureDateDiffCallback) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ConfigureDateViewHolder {
        val view = LayoutInflater.from(parent.context).run {
            inflate(
                R.layout.item_date_picker,
                parent,
                false
            )
        }

        return ConfigureDateViewHolder(view, onDateClickListener)
    }

    override fun onBindViewHolder(holder: ConfigureDateViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
    }

    interface OnDateClickListener {
        fun onDateClick(date: String)
    }

    /**
     * The click listener is set once per holder in init and reads currentDate at tap time, so
     * recycling only needs bind to update that field.
     */
    class ConfigureDateViewHolder(
        itemView: View,
        private var onDateClickListener: OnDateClickListener
    ) : RecyclerView.ViewHolder(itemView) {

        private val dateNameTextView: TextView = itemView.findViewById<TextView>(R.id.txt_filter_date_name)!!
        private val dateValueTextView: TextView = itemView.findViewById<TextView>(R.id.txt_filter_date_value)!!

        /**
         * Null until a day string parses, so tapping a holder that never bound a parseable date
         * reports nothing.
         */
        private var currentDate: DateModel? = null

        init {
            itemView.setOnClickListener {
                currentDate?.let { onDateClickListener.onDateClick(it.day) }
            }
        }

        fun bind(item: DateModel) {
            // An unparseable day skips the whole bind, leaving text, colors and currentDate as
            // they were.
            item.day.toDate("dd-MM-yyyy")?.let { date ->
                currentDate = item

                val cal = Calendar.getInstance()
                cal.time = date

                // The weekday name is the long form in the device's default locale, so it follows
                // the user's language; the label below uses the dd MMMM pattern, a day number and
                // the full month name.
                dateNameTextView.text = cal.getDisplayName(
                    Calendar.DAY_OF_WEEK,
                    Calendar.LONG,
                    Locale.getDefault()
                )

                dateValueTextView.text = cal.time.toStringFormat("dd MMMM")


                // A null flag counts as unchecked: unchecked items get the secondary surface with
                // normal and hint text, and only true gets the primary background with inverse
                // text on both lines.
                if (item.isChecked.isNullOrFalse()) {
                    itemView.setBackgroundColor(
                        ContextCompat.getColor(
                            itemView.context,
                            R.color.surface_secondary
                        )
                    )
                    dateNameTextView.setTextColor(
                        ContextCompat.getColor(itemView.context, R.color.txt)
                    )
                    dateValueTextView.setTextColor(ContextCompat.getColor(itemView.context, R.color.txt_hint))
                } else {
                    itemView.setBackgroundColor(ContextCompat.getColor(itemView.context, R.color.primary))
                    dateNameTextView.setTextColor(
                        ContextCompat.getColor(itemView.context, R.color.txt_inverse)
                    )
                    dateValueTextView.setTextColor(ContextCompat.getColor(itemView.context, R.color.txt_inverse))
                }
            }
        }
    }
}
