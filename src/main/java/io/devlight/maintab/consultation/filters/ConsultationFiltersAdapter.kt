/*
 * Binds each filter model to a list row showing its name, with a background chosen by its checked
 * flag. Tapping a row flips that flag on the model itself and hands the model to the callback
 * given by the owning screen. The row's background is not redrawn on tap; it changes only when the
 * item is bound again.
 */
package io.devlight.maintab.consultation.filters

import android.view.ViewGroup
import io.devlight.core.common.extension.isNullOrFalse
import io.devlight.core.platform.adapter.list.base.SimpleBaseViewBindingAdapter
import io.devlight.core.platform.adapter.list.base.viewholder.BaseViewBindingHolder
import io.devlight.data.repository.model.telemed.FilterRepoModel
import io.devlight.maintab.R
import io.devlight.maintab.databinding.ItemConsultationFilterBinding

class ConsultationFiltersAdapter(
    private val onChangedFilter: (FilterRepoModel) -> Unit
) : SimpleBaseViewBindingAdapter<FilterRepoModel, ItemConsultationFilterBinding>(R.layout.item_consultation_filter) {

    override fun onCreateDefViewBindingHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewBindingHolder<ItemConsultationFilterBinding> {

        return BaseViewBindingHolder(
            ItemConsultationFilterBinding.inflate(
                mLayoutInflater,
                parent,
                false
            )
        )
    }

    override fun convert(helper: BaseViewBindingHolder<ItemConsultationFilterBinding>, item: FilterRepoModel) {
        super.convert(helper, item)
        with(helper.viewBinding) {
            txtFilterItemName.text = item.name
            vgFilterContainer.tag = helper
            // Null counts as unchecked, so a filter with no state gets the plain surface
            // background.
            if (item.isChecked.isNullOrFalse()) {
                helper.itemView.setBackgroundResource(R.drawable.selector_btn_surface_ripple_primary)
            } else {
                helper.itemView.setBackgroundResource(R.drawable.selector_btn_filter_hover_ripple_primary)
            }
        }
        helper.itemView.setOnClickListener {
            // Toggle: null or false becomes true, and true becomes false. The model is changed in
            // place before the callback runs, so the callback sees the new state.
            item.isChecked = item.isChecked.isNullOrFalse()
            onChangedFilter(item)
        }
    }
}
