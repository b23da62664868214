/*
 * Backs a search popup list with medicament rows: each row shows a medicament's name and loads its
 * image in the background with Coil. The name and image URL are read from the same position of the
 * list given to the constructor.
 */
package io.devlight.pharmacy.medicament.list

import android.annotation.SuppressLint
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

@Suppress("DEPRECATION")
class CustomList(private val context: Activity, private var medicaments: List<MedicamentRepoModel>) :
    ArrayAdapter<MedicamentRepoModel>(context, R.layout.item_search_popup, medicaments) {

    @SuppressLint("ViewHolder")
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val inflater = context.layoutInflater
        // A new row is inflated on every call instead of reusing convertView, which is what the
        // ViewHolder lint suppression covers.
        val row = inflater.inflate(R.layout.item_search_popup, null, true)
        val textView = row.findViewById<TextView>(R.id.tv_item_medicament_search)!!
        val imageView = row.findViewById<ImageView>(R.id.iv_item_medicament_search_logo)!!
        textView.text = medicaments[position].name
        val url = medicaments[position].image

        // The request is enqueued rather than executed, so getView returns at once and the image
        // arrives later. The placeholder drawable shows while loading and also stays if loading
        // fails.
        val loader = Coil.imageLoader(imageView.context)
        val builder = ImageRequest.Builder(imageView.context)
            .data(url)
            .target(imageView)
            .apply {
                placeholder(io.devlight.pharmacy.medicament.R.drawable.img_medicaments_placeholder)
                error(io.devlight.pharmacy.medicament.R.drawable.img_medicaments_placeholder)
                scale(Scale.FIT)
            }
        val request = builder.build()
        loader.enqueue(request)
        return row
    }
}
