/*
 * Shows categories in a RecyclerView ListAdapter, with each cell holding a name and an image
 * loaded by Coil, while CategoryDiffCallback decides which items changed. The click lambda is
 * passed to every holder it creates. Each holder remembers the category it last bound, so its
 * click listener reports the current item even after the holder is recycled.
 */
package io.devlight.pharmacy.medicament.category.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import coil.Coil
import coil.request.ImageRequest
import io.devlight.data.repository.model.telemed.Category
import io.devlight.pharmacy.medicament.category.R

/**
 * The layout is read only in onCreateViewHolder, so changing it affects only holders created
 * afterwards, not ones already built.
 */
class MedicamentCategoryGridListAdapter(
    private val onClick: (Category) -> Unit,
    var layout: Int = R.layout.item_categoty_new_list
) : ListAdapter<Category, MedicamentCategoryGridListAdapter.CategoryViewHolder>(CategoryDiffCallback) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(layout, parent, false)
        return CategoryViewHolder(view, onClick)
    }

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    class CategoryViewHolder(itemView: View, val onClick: (Category) -> Unit) :
        RecyclerView.ViewHolder(itemView) {

        private val nameTextView: TextView = itemView.findViewById<TextView>(R.id.txt_item_category_list_name)!!
        private val imageView: ImageView = itemView.findViewById<ImageView>(R.id.category_image)!!

        /**
         * Stays null until the first bind, so a click before any bind does nothing.
         */
        private var currentTag: Category? = null

        init {
            // The listener is set once per holder and reads currentTag at click time, which keeps
            // it correct when the holder is rebound to another category.
            itemView.setOnClickListener {
                currentTag?.let { onClick(it) }
            }
        }

        fun bind(value: Category) {
            nameTextView.text = value.name
            val imageUrl = value.imageUrl
            val imageLoader = Coil.imageLoader(imageView.context)
            val imageRequest = ImageRequest.Builder(imageView.context)
                .data(imageUrl)
                .target(imageView)
                .placeholder(R.drawable.img_medicaments_placeholder)
                .error(R.drawable.img_medicaments_placeholder)
                .build()
            imageLoader.enqueue(imageRequest)
            // The image request is only enqueued here and finishes later, but the click target is
            // updated right away.
            currentTag = value
        }
    }
}
