/*
 * Turns a list of medicament models into rows for an ArrayAdapter-backed popup, each row showing
 * the medicament name and its image. getView inflates the row, sets the name, then enqueues a Coil
 * request that fills the ImageView asynchronously, so the row is returned before its image
 * arrives.
 */
package io.devlight.pharmacy.medicament.category.adapter

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView
import coil.Coil
import coil.request.ImageRequest
import coil.size.Scale
import io.devlight.data.repository.model.medicament.MedicamentRepoModel
import io.devlight.pharmacy.medicament.category.R

/**
 * The same list goes to the ArrayAdapter superclass and is also kept here, because getView reads
 * name and image by position from this field.
 */
class CustomList(
    private val context: Activity,
    private var medicaments: List<MedicamentRepoModel>
) : ArrayAdapter<MedicamentRepoModel>(
    context, R.layout.item_search_popup, medicaments
) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val inflater = context.layoutInflater
        val rowView: View = inflater.inflate(R.layout.item_search_popup, null, true)
        val txtTitle: TextView = rowView.findViewById<TextView>(R.id.tv_item_medicament_search)!!

        val imageView: ImageView = rowView.findViewById<ImageView>(R.id.iv_item_medicament_search_logo)!!
        txtTitle.text = medicaments[position].name

        val imageUrl = medicaments[position].image
        val imageLoader = Coil.imageLoader(imageView.context)
        // The same drawable is used while loading and on failure, so a row never shows an empty
        // image slot; Scale.FIT fits the image inside the view bounds.
        val imageRequest = ImageRequest.Builder(imageView.context)
            .data(imageUrl)
            .target(imageView)
            .placeholder(io.devlight.pharmacy.medicament.R.drawable.img_medicaments_placeholder)
            .error(io.devlight.pharmacy.medicament.R.drawable.img_medicaments_placeholder)
            .scale(Scale.FIT)
            .build()
        imageLoader.enqueue(imageRequest)

        return rowView
    }
}
