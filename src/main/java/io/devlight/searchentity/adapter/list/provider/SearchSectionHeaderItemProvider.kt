/*
 * Binds a text header into a list row and reports a tap to an optional listener with the header
 * text and the row position. `convert` packs both values into the root view's tag as a `Pair`, and
 * `onClick` unpacks them. An optional `itemBackground` is applied to each bound row as that row's
 * own copy.
 */
package io.devlight.searchentity.adapter.list.provider

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import io.devlight.core.platform.adapter.list.base.provider.ViewBindingBaseItemProvider
import io.devlight.core.platform.adapter.list.base.viewholder.BaseViewBindingHolder
import io.devlight.searchentity.R
import io.devlight.searchentity.databinding.ItemSectionHeaderBinding

class SearchSectionHeaderItemProvider :
    ViewBindingBaseItemProvider<String, ItemSectionHeaderBinding>(),
    View.OnClickListener {

    var onSearchSectionHeaderItemClickListener: OnSearchSectionHeaderItemClickListener? = null

    var itemBackground: Drawable? = null

    override fun layout(): Int = R.layout.item_section_header

    override fun viewType(): Int = SEARCH_SECTION_HEADER

    override fun convert(helper: BaseViewBindingHolder<ItemSectionHeaderBinding>, item: String, position: Int) {
        helper.viewBinding.run {
            // The position stored is the one passed to this bind, for example `("Doctors", 3)`. It
            // is not looked up again at tap time.
            root.tag = item to position
            btnItemSearchSectionHeader.text = item
            root.setOnClickListener(this@SearchSectionHeaderItemProvider)
            // `newDrawable().mutate()` gives each row a separate drawable, so changing one row's
            // background state does not change the others. When `constantState` is null, the
            // shared instance is used instead. When `itemBackground` is null, the background is
            // left as it is.
            itemBackground?.let { root.background = it.constantState?.newDrawable()?.mutate() ?: it }
        }
    }

    override fun onClick(v: View?) {
        (v?.tag as? Pair<*, *> ?: return).let {
            onSearchSectionHeaderItemClickListener?.onSearchSectionHeaderItemClick(
                it.first as String,
                (it.second as Number).toInt()
            )
        }
    }

    override fun createViewHolder(
        layoutInflater: LayoutInflater,
        parent: ViewGroup
    ): BaseViewBindingHolder<ItemSectionHeaderBinding> =
        BaseViewBindingHolder(ItemSectionHeaderBinding.inflate(layoutInflater, parent, false))

    interface OnSearchSectionHeaderItemClickListener {
        fun onSearchSectionHeaderItemClick(text: String, position: Int)
    }

    companion object {
        val SEARCH_SECTION_HEADER: Int = SearchSectionHeaderItemProvider::class.hashCode()
    }
}
