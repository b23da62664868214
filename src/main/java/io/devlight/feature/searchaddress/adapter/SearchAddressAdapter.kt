/*
 * Shows SearchAddressModel rows in a RecyclerView using four row layouts, picked from each item's
 * type. getItemViewType turns the type into its enum ordinal. onCreateViewHolder inflates the
 * matching binding from that ordinal. onBindViewHolder then dispatches by holder class to that
 * holder's bindItem. Clicks go to the callback given at construction. Labels and the top offset
 * are read once from the Context and shared by the inner holders.
 */
package io.devlight.feature.searchaddress.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import io.devlight.core.platform.extension.setTextOrGone
import io.devlight.feature.searchaddress.R
import io.devlight.feature.searchaddress.databinding.ItemHeaderBinding
import io.devlight.feature.searchaddress.databinding.ItemSearchBeforeBinding
import io.devlight.feature.searchaddress.databinding.ItemSearchQueryBinding
import io.devlight.feature.searchaddress.databinding.ItemSearchSavedBinding

class SearchAddressAdapter(context: Context, private val callback: SearchAddressAdapterCallback) :
    ListAdapter<SearchAddressModel, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    /**
     * Top margin in pixels, applied only to a query row at adapter position 0.
     */
    private val topOffset = context.resources.getDimensionPixelSize(R.dimen.offset_12)

    private val layoutInflater = LayoutInflater.from(context)

    /**
     * Read once at construction; getFormattedDetail puts the entrance and floor labels after their
     * values and the apartment label before its value.
     */
    private val entranceTitle = context.getString(R.string.search_label_entrance)
    private val floorTitle = context.getString(R.string.search_label_floor)
    private val apartmentTitle = context.getString(R.string.search_label_apartment)

    /**
     * viewType comes from getItemViewType, which returns only these four ordinals; any other value
     * throws IllegalStateException through error.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        val holder: RecyclerView.ViewHolder

        when {
            viewType == SearchListType.HEADER.ordinal -> {
                val binding = ItemHeaderBinding.inflate(layoutInflater, parent, false)
                holder = ItemHeaderViewHolder(binding)
            }
            viewType == SearchListType.SAVED.ordinal -> {
                val binding = ItemSearchSavedBinding.inflate(layoutInflater, parent, false)
                holder = ItemSavedViewHolder(binding, callback)
            }
            viewType == SearchListType.BEFORE.ordinal -> {
                val binding = ItemSearchBeforeBinding.inflate(layoutInflater, parent, false)
                holder = ItemBeforeViewHolder(binding, callback)
            }
            viewType == SearchListType.QUERY.ordinal -> {
                val binding = ItemSearchQueryBinding.inflate(layoutInflater, parent, false)
                holder = ItemQueryViewHolder(binding, callback)
            }
            else -> error("onCreateViewHolder: unknown item")
        }
        return holder
    }

    /**
     * Dispatch is by holder class, not viewType; only query rows receive the position, because
     * their top margin depends on it.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        when (holder) {
            is ItemHeaderViewHolder -> {
                holder.bindItem(getItem(position))
            }
            is ItemSavedViewHolder -> {
                holder.bindItem(getItem(position))
            }
            is ItemBeforeViewHolder -> {
                holder.bindItem(getItem(position))
            }
            is ItemQueryViewHolder -> {
                holder.bindItem(getItem(position), position = position)
            }
        }
    }

    /**
     * Any type other than SAVED, BEFORE or QUERY falls to the else branch, so HEADER and any other
     * constant render as a header row.
     */
    override fun getItemViewType(adapterPosition: Int): Int {

        val item = getItem(adapterPosition)

        return when (item.type) {
            SearchListType.SAVED -> {
                SearchListType.SAVED.ordinal
            }
            SearchListType.BEFORE -> {
                SearchListType.BEFORE.ordinal
            }
            SearchListType.QUERY -> {
                SearchListType.QUERY.ordinal
            }
            else -> {
                SearchListType.HEADER.ordinal
            }
        }
    }

    /**
     * Inner so that getFormattedDetail can read the adapter's label strings.
     */
    inner class ItemSavedViewHolder(
        viewBinding: ItemSearchSavedBinding,
        private val callback: SearchAddressAdapterCallback
    ) : ViewBindingHolder<ItemSearchSavedBinding>(viewBinding) {

        fun bindItem(model: SearchAddressModel) {

            viewBinding.tvSaved.text = model.address

            // If entrance, floor and apartment are all blank, the joined detail is an empty
            // string, and that is what setTextOrGone receives.
            viewBinding.tvSavedDetail.setTextOrGone(getFormattedDetail(entrance = model.entrance,
                floor = model.floor,
                apartment = model.apartment))

            // The listener is set again on every bind, so a recycled row reports the model it
            // currently shows.
            viewBinding.llSearchSavedContainer.setOnClickListener {
                callback.onItemClick(model)
            }
        }

        private fun getFormattedDetail(
            entrance: String? = null,
            floor: String? = null,
            apartment: String? = null
        ): String {

            // Null or blank parts are skipped. For example, entrance "2", floor "" and apartment
            // "15" give "2 <entrance label>, <apartment label> 15".
            val details = mutableListOf<String>()

            if (!entrance.isNullOrBlank()) {
                details.add("$entrance $entranceTitle")
            }
            if (!floor.isNullOrBlank()) {
                details.add("$floor $floorTitle")
            }
            if (!apartment.isNullOrBlank()) {
                details.add("$apartmentTitle $apartment")
            }

            return TextUtils.join(", ", details)
        }
    }

    /**
     * Not inner because it uses nothing from the adapter; its clicks go to onRecentItemClick
     * rather than onItemClick.
     */
    class ItemBeforeViewHolder(
        viewBinding: ItemSearchBeforeBinding,
        private val callback: SearchAddressAdapterCallback
    ) : ViewBindingHolder<ItemSearchBeforeBinding>(viewBinding) {

        fun bindItem(model: SearchAddressModel) {

            viewBinding.tvBefore.text = model.address

            viewBinding.llSearchBeforeContainer.setOnClickListener {
                callback.onRecentItemClick(model)
            }
        }
    }

    inner class ItemQueryViewHolder(
        viewBinding: ItemSearchQueryBinding,
        private val callback: SearchAddressAdapterCallback
    ) : ViewBindingHolder<ItemSearchQueryBinding>(viewBinding) {

        /**
         * The margin is set in both cases because RecyclerView reuses views. Without the 0 branch,
         * a row recycled from position 0 would keep the offset.
         */
        fun bindItem(model: SearchAddressModel, position: Int) {

            (viewBinding.llSearchQueryContainer.layoutParams as ViewGroup.MarginLayoutParams).topMargin =
                if (position == 0) topOffset else 0

            viewBinding.tvQuery.text = model.address

            viewBinding.llSearchQueryContainer.setOnClickListener {
                callback.onItemClick(model)
            }
        }
    }

    /**
     * Shows model.address as the header text and has no click handling.
     */
    class ItemHeaderViewHolder(viewBinding: ItemHeaderBinding) :
        ViewBindingHolder<ItemHeaderBinding>(viewBinding) {

        fun bindItem(model: SearchAddressModel) {

            viewBinding.tvHeader.text = model.address
        }
    }

    /**
     * Keeps the binding for subclasses and hands its root view to RecyclerView.ViewHolder.
     */
    abstract class ViewBindingHolder<ViewBinding : androidx.viewbinding.ViewBinding>(
        val viewBinding: ViewBinding
    ) : RecyclerView.ViewHolder(viewBinding.root)

    companion object {
        /**
         * Items are matched by address alone, so two entries with the same address count as the
         * same row. equals then decides whether that row is rebound.
         */
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<SearchAddressModel>() {
            override fun areItemsTheSame(oldItem: SearchAddressModel, newItem: SearchAddressModel) =
                (oldItem.address == newItem.address)

            override fun areContentsTheSame(oldItem: SearchAddressModel, newItem: SearchAddressModel) =
                oldItem == newItem
        }
    }
}
