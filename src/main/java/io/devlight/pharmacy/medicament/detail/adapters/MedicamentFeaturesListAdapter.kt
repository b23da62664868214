/*
 * Lists a medicament's features in a RecyclerView via ListAdapter, diffing updates with
 * FeatureDiffCallback. Each holder puts the feature's name into a formatted title and joins the
 * names of its values into one line. It also remembers the bound feature so that a tap reports it
 * to onClick.
 */
package io.devlight.pharmacy.medicament.detail.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import io.devlight.data.repository.model.telemed.Feature
import io.devlight.pharmacy.medicament.detail.R
import io.devlight.core.platform.R as CoreR

class MedicamentFeaturesListAdapter(
    private val onClick: (Feature) -> Unit,
    private var layout: Int = R.layout.item_features_list
) : ListAdapter<Feature, MedicamentFeaturesListAdapter.MedicamentViewHolder>(FeatureDiffCallback) {

    /* ViewHolder for a feature item, takes in the inflated view and the onClick behavior. */
    class MedicamentViewHolder(
        itemView: View,
        val onClick: (Feature) -> Unit
    ) : RecyclerView.ViewHolder(itemView) {

        private val titleTextView: TextView = itemView.findViewById<TextView>(R.id.medicament_features_title)!!
        private val valueTextView: TextView = itemView.findViewById<TextView>(R.id.medicament_features_values)!!
        /**
         * Null until bind runs, so taps before then are ignored; bind sets it first so it always
         * matches the row's data.
         */
        private var currentTag: Feature? = null

        init {
            itemView.setOnClickListener {
                currentTag?.let {
                    onClick(it)
                }
            }
        }

        fun bind(value: Feature) {
            currentTag = value
            // The feature name is the only format argument passed to the title string resource.
            titleTextView.text = itemView.context.getString(
                CoreR.string.medicament_features_title,
                value.name
            )
            val values = value.values.map { it.name }
            // joinToString uses its default ", " separator: values named "10 mg" and "20 mg" give
            // "10 mg, 20 mg", and a feature with no values gives empty text.
            valueTextView.text = values.joinToString { it }
        }
    }

    /* Creates and inflates view and return MedicamentViewHolder. */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MedicamentViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(layout, parent, false)
        return MedicamentViewHolder(view, onClick)
    }

    /* Gets current Feature and uses it to bind view. */
    override fun onBindViewHolder(holder: MedicamentViewHolder, position: Int) {
        val feature = getItem(position)
        holder.bind(feature)
    }
}
