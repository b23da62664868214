/*
 * Binds LaboratoryAppointmentModel entries, wrapped in SearchListAdapter.WrapperModel, into
 * laboratory search rows that show only the laboratory's formatted name. Rows are tagged with the
 * bare model and share the provider as their click listener, so a tap passes the model back to the
 * optional listener. The number from viewType() marks the rows this provider builds.
 */
package io.devlight.searchentity.adapter.list.provider

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import io.devlight.core.platform.adapter.list.base.provider.ViewBindingBaseItemProvider
import io.devlight.core.platform.adapter.list.base.viewholder.BaseViewBindingHolder
import io.devlight.model.appointment.response.laboratory.LaboratoryAppointmentModel
import io.devlight.searchentity.R
import io.devlight.searchentity.adapter.list.SearchListAdapter
import io.devlight.searchentity.databinding.ItemSearchLaboratoryBinding

class SearchAppointmentLaboratoryItemProvider : ViewBindingBaseItemProvider<SearchListAdapter.WrapperModel<LaboratoryAppointmentModel>, ItemSearchLaboratoryBinding>(), View.OnClickListener {
    companion object {
        /**
         * Computed once from this class object and returned by viewType().
         */
        val SEARCH_APPOINTMENT_LABORATORY = SearchAppointmentLaboratoryItemProvider::class.hashCode()
    }

    var onSearchAppointmentLaboratoryItemClickListener: OnSearchAppointmentLaboratoryItemClickListener? = null

    override fun layout(): Int {
        return R.layout.item_search_laboratory
    }

    override fun viewType(): Int {
        return SEARCH_APPOINTMENT_LABORATORY
    }

    override fun convert(helper: BaseViewBindingHolder<ItemSearchLaboratoryBinding>, item: SearchListAdapter.WrapperModel<LaboratoryAppointmentModel>, position: Int) = with(helper.viewBinding) {
        // Storing the model rather than the wrapper matches the cast in onClick.
        root.tag = item.model
        // The name is read through the nested laboratory object, not from the appointment model
        // itself.
        txtItemSearchLaboratoryName.text = item.model.laboratory.fullNameFormatted
        // The wrapper's divider flag is not read for this row.
        root.setOnClickListener(this@SearchAppointmentLaboratoryItemProvider)
    }

    /**
     * Nothing happens if the tag is not a LaboratoryAppointmentModel or if no listener is set.
     */
    override fun onClick(v: View?) {
        (v?.tag as? LaboratoryAppointmentModel)?.let { onSearchAppointmentLaboratoryItemClickListener?.onSearchAppointmentLaboratoryItemClick(it) }
    }

    override fun createViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup): BaseViewBindingHolder<ItemSearchLaboratoryBinding> {
        return BaseViewBindingHolder(ItemSearchLaboratoryBinding.inflate(layoutInflater, parent, false))
    }

    interface OnSearchAppointmentLaboratoryItemClickListener {
        fun onSearchAppointmentLaboratoryItemClick(laboratory: LaboratoryAppointmentModel)
    }
}
