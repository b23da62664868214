/*
 * Binds a recent-search entry into a list row and reports taps to an optional listener. There are
 * two kinds of tap: a tap on the row itself, and a tap on its delete button. `convert` stores the
 * model in the root view's tag, so the one shared `onClick` can tell which row was tapped. The
 * delete button instead gets a lambda that captures the model. If no listener is set, taps do
 * nothing.
 */
package io.devlight.searchentity.adapter.list.provider

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import io.devlight.core.platform.adapter.list.base.provider.ViewBindingBaseItemProvider
import io.devlight.core.platform.adapter.list.base.viewholder.BaseViewBindingHolder
import io.devlight.model.recentsearch.RecentSearchModel
import io.devlight.searchentity.R
import io.devlight.searchentity.adapter.list.SearchListAdapter
import io.devlight.searchentity.databinding.ItemSearchRecentBinding

class SearchRecentItemProvider :
    ViewBindingBaseItemProvider<SearchListAdapter.WrapperModel<RecentSearchModel>, ItemSearchRecentBinding>(),
    View.OnClickListener {

    var onSearchRecentItemClickListener: OnSearchRecentItemClickListener? = null

    override fun layout(): Int = R.layout.item_search_recent

    override fun viewType(): Int = SEARCH_RECENT

    override fun convert(
        helper: BaseViewBindingHolder<ItemSearchRecentBinding>,
        item: SearchListAdapter.WrapperModel<RecentSearchModel>,
        position: Int
    ) {
        helper.viewBinding.apply {
            // The tag is how `onClick` learns which entry the tapped row shows, because one
            // listener instance serves every row.
            root.tag = item.model
            txtItemSearchRecent.text = item.model.query
            root.setOnClickListener(this@SearchRecentItemProvider)
            btnDelete.setOnClickListener {
                // The captured model is the one from this bind, so a recycled row reports the
                // entry it was last bound to.
                onSearchRecentItemClickListener?.onSearchRecentDeleteClick(item.model)
            }
            // The divider is hidden on every bind, whatever the position.
            dividerItemSearchRecent.visibility = View.GONE
        }
    }

    override fun onClick(v: View?) {
        // If the view is null or its tag is not a `RecentSearchModel`, this returns without
        // calling the listener.
        onSearchRecentItemClickListener?.onSearchRecentItemClick((v?.tag as? RecentSearchModel) ?: return)
    }

    override fun createViewHolder(
        layoutInflater: LayoutInflater,
        parent: ViewGroup
    ): BaseViewBindingHolder<ItemSearchRecentBinding> =
        BaseViewBindingHolder(ItemSearchRecentBinding.inflate(layoutInflater, parent, false))

    interface OnSearchRecentItemClickListener {
        fun onSearchRecentItemClick(recentSearch: RecentSearchModel)
        fun onSearchRecentDeleteClick(recentSearch: RecentSearchModel)
    }

    companion object {
        /**
         * The view-type id comes from the class object's `hashCode`, not from a literal.
         */
        val SEARCH_RECENT: Int = SearchRecentItemProvider::class.hashCode()
    }
}
