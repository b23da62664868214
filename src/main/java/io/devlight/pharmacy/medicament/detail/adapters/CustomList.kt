/*
 * Supplies rows for an ArrayAdapter-backed list of medicaments, each row showing a name and a
 * thumbnail loaded by Coil. getView inflates item_search_popup for the position, sets the title
 * from the constructor's list, and queues an asynchronous image request into the row's ImageView.
 */
package io.devlight.pharmacy.medicament.detail.adapters

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView
import coil.Coil
import coil.request.ImageRequest
import coil.size.Scale
import io.devlight.data.repository.model.medicament.MedicamentRepoModel
import io.devlight.pharmacy.medicament.detail.R
import io.devlight.pharmacy.medicament.R as MedicamentR

/**
 * The row count comes from the ArrayAdapter superclass, while getView indexes medicaments
 * directly; both start from the same list.
 */
class CustomList(
    private val context: Activity,
    private var medicaments: List<MedicamentRepoModel>
) : ArrayAdapter<MedicamentRepoModel>(context, R.layout.item_search_popup, medicaments) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val inflater: LayoutInflater = context.layoutInflater
        // With a null root, the attach flag has no effect, so the freshly inflated row is returned
        // as is.
        val rowView: View = inflater.inflate(R.layout.item_search_popup, null, true)

        val tvTitle: TextView = rowView.findViewById<TextView>(R.id.tv_item_medicament_search)!!
        val imageView: ImageView = rowView.findViewById<ImageView>(R.id.iv_item_medicament_search_logo)!!

        tvTitle.text = medicaments[position].name
        val imageUrl = medicaments[position].image

        // enqueue returns at once; the placeholder shows until loading ends and also serves as the
        // image on failure.
        val imageLoader = Coil.imageLoader(imageView.context)
        val requestThumbnail = ImageRequest.Builder(imageView.context)
            .data(imageUrl)
            .target(imageView)
            .also {
                it.placeholder(MedicamentR.drawable.img_medicaments_placeholder)
                it.error(MedicamentR.drawable.img_medicaments_placeholder)
                it.scale(Scale.FIT)
            }
            .build()

        imageLoader.enqueue(requestThumbnail)

        return rowView
    }
}
