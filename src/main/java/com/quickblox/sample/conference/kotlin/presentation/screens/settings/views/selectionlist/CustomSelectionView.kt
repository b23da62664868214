/*
 * Shows a list of strings as single-choice rows in a RecyclerView and keeps the chosen index in
 * selected, which only this view can change. setup must run before the view is used, and calling
 * it again replaces the layout manager and adapter. A tap stores the row's index and rebinds the
 * list.
 */
package com.quickblox.sample.conference.kotlin.presentation.screens.settings.views.selectionlist

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CheckedTextView
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quickblox.sample.conference.kotlin.databinding.ItemCustomSelectionBinding

/**
 * A titled list of options of which one is selected.
 */
class CustomSelectionView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    private val binding = ItemCustomSelectionBinding.inflate(LayoutInflater.from(context), this, true)
    private var options: List<String> = emptyList()
    var selected = 0
        private set

    fun setup(title: String, options: List<String>, selected: Int) {
        this.options = options
        // Not range checked: an index outside the list leaves every row unchecked until a tap.
        this.selected = selected
        binding.tvTitle.text = title
        binding.rvVideoFormats.layoutManager = LinearLayoutManager(context)
        binding.rvVideoFormats.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun getItemCount() = options.size

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
                LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_single_choice, parent, false)) {}

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                val view = holder.itemView as CheckedTextView
                view.text = options[position]
                view.isChecked = position == this@CustomSelectionView.selected
                view.setOnClickListener {
                    this@CustomSelectionView.selected = holder.adapterPosition
                    // A full rebind is needed because two rows change: the old one unchecks and
                    // the tapped one checks.
                    notifyDataSetChanged()
                }
            }
        }
    }
}
