/*
 * Shows one medicament category search result with its goods count, and passes taps on it to a
 * listener. convert stores the result model in the root view's tag, fills in the category name and
 * a plural count text, and makes this provider the click handler. onClick reads the model back
 * from the tag, so a recycled row reports the category it shows now. A tap is dropped when no
 * listener is set or the tag holds another type.
 */
package io.devlight.searchentity.adapter.list.provider

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import io.devlight.core.platform.adapter.list.base.provider.ViewBindingBaseItemProvider
import io.devlight.core.platform.adapter.list.base.viewholder.BaseViewBindingHolder
import io.devlight.core.platform.extension.getQuantityStringZeroCompat
import io.devlight.model.medicament.MedicamentCategoryListResultModel
import io.devlight.searchentity.R
import io.devlight.searchentity.adapter.list.SearchListAdapter.WrapperModel
import io.devlight.searchentity.databinding.ItemSearchMedicamentCategoryBinding

class SearchMedicamentCategoryItemProvider : ViewBindingBaseItemProvider<WrapperModel<MedicamentCategoryListResultModel>, ItemSearchMedicamentCategoryBinding>(), View.OnClickListener {

    /**
     * Null until the owner assigns it; taps are ignored while it is null.
     */
    var onSearchMedicamentCategoryItemClickListener: OnSearchMedicamentCategoryItemClickListener? = null

    interface OnSearchMedicamentCategoryItemClickListener {
        fun onSearchMedicamentCategoryItemClick(medicamentCategoryListResultModel: MedicamentCategoryListResultModel)
    }

    override fun viewType(): Int = SEARCH_MEDICAMENT_CATEGORY

    override fun layout(): Int = R.layout.item_search_medicament_category

    override fun convert(helper: BaseViewBindingHolder<ItemSearchMedicamentCategoryBinding>, item: WrapperModel<MedicamentCategoryListResultModel>, position: Int) {
        val binding = helper.viewBinding
        val medicamentCategoryListResultModel = item.model
        // The tag carries the model to onClick and is replaced on every rebind.
        binding.root.tag = medicamentCategoryListResultModel
        binding.txtItemSearchMedicamentCategory.text = medicamentCategoryListResultModel.category.name
        // The total picks the plural form and is also passed as the text argument; for a total of
        // 5, both the count 5 and the string "5" go to plurals_goods_count.
        val count = medicamentCategoryListResultModel.total
        binding.txtItemSearchMedicamentCategoryCount.text = binding.root.resources.getQuantityStringZeroCompat(
            R.plurals.plurals_goods_count,
            count,
            count.toString()
        )
        binding.root.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // One read of the property into a local keeps the check and the call on the same listener.
        val onSearchMedicamentCategoryItemClickListener = onSearchMedicamentCategoryItemClickListener ?: return

        val medicamentCategoryListResultModel = v?.tag
        if (medicamentCategoryListResultModel !is MedicamentCategoryListResultModel) return
        onSearchMedicamentCategoryItemClickListener.onSearchMedicamentCategoryItemClick(medicamentCategoryListResultModel)
    }

    override fun createViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup): BaseViewBindingHolder<ItemSearchMedicamentCategoryBinding> =
        BaseViewBindingHolder(ItemSearchMedicamentCategoryBinding.inflate(layoutInflater, parent, false))

    companion object {
        // Hash code of the class object, used as this provider's view type.
        val SEARCH_MEDICAMENT_CATEGORY: Int = SearchMedicamentCategoryItemProvider::class.hashCode()
    }

}
