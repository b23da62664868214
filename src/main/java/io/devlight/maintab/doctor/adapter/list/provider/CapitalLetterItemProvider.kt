/*
 * Binds a single Char as a header row in a multi-type list and reports taps on it. Binding stores
 * the letter and its position on the root view's tag. The provider itself is the shared click
 * listener, reads that tag back and forwards both values to the optional callback.
 */
package io.devlight.maintab.doctor.adapter.list.provider

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import io.devlight.core.platform.adapter.list.base.provider.ViewBindingBaseItemProvider
import io.devlight.core.platform.adapter.list.base.viewholder.BaseViewBindingHolder
import io.devlight.maintab.R
import io.devlight.maintab.databinding.ItemCapitalLetterHeaderBinding

class CapitalLetterItemProvider : ViewBindingBaseItemProvider<Char, ItemCapitalLetterHeaderBinding>(), View.OnClickListener {
    /**
     * Receives the letter and the position that were captured when the row was last bound; neither
     * is re-read at click time.
     */
    interface OnCapitalLetterItemClick {
        fun onCapitalLetterItemClick(letter: Char, position: Int)
    }

    /**
     * Stays null until the owner sets it; while null, taps are read but dropped.
     */
    var onCapitalLetterItemClick: OnCapitalLetterItemClick? = null

    override fun layout(): Int {
        return R.layout.item_capital_letter_header
    }

    override fun viewType(): Int {
        return CAPITAL_LETTER_HEADER
    }

    override fun convert(helper: BaseViewBindingHolder<ItemCapitalLetterHeaderBinding>, c: Char, position: Int) {
        // The tag carries the letter and its adapter position for the click handler
        helper.viewBinding.root.tag = Pair(c, position)
        helper.viewBinding.txtCapitalLetterHeader.text = c.toString()
        // The same provider instance serves every row, so all per-row data has to come from the
        // tag set above.
        helper.viewBinding.root.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // A view without a Pair tag ends the click silently; the casts below rely on the
        // Char-then-Int order written in convert.
        val pair = v?.tag as? Pair<*, *> ?: return
        onCapitalLetterItemClick?.onCapitalLetterItemClick(
            pair.first as Char,
            pair.second as Int
        )
    }

    override fun createViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup): BaseViewBindingHolder<ItemCapitalLetterHeaderBinding> {
        val binding = ItemCapitalLetterHeaderBinding.inflate(layoutInflater, parent, false)
        return BaseViewBindingHolder(binding)
    }

    companion object {
        /**
         * Returned by viewType() to route header rows to this provider; it is a hash code computed
         * at runtime, not a literal constant.
         */
        val CAPITAL_LETTER_HEADER = CapitalLetterItemProvider::class.hashCode()
    }
}
