/*
 * Binds DoctorModel entries, wrapped in SearchListAdapter.WrapperModel, into doctor search rows
 * that show the doctor's formatted name and specialties. It uses the same item binding as the
 * appointment doctor provider. Binding tags the row with the bare model and makes the provider the
 * shared click listener, so onClick returns the tapped doctor to the optional listener.
 */
package io.devlight.searchentity.adapter.list.provider

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import io.devlight.core.platform.adapter.list.base.provider.ViewBindingBaseItemProvider
import io.devlight.core.platform.adapter.list.base.viewholder.BaseViewBindingHolder
import io.devlight.model.doctor.DoctorModel
import io.devlight.searchentity.R
import io.devlight.searchentity.adapter.list.SearchListAdapter
import io.devlight.searchentity.databinding.ItemSearchDoctorBinding

class SearchDoctorItemProvider : ViewBindingBaseItemProvider<SearchListAdapter.WrapperModel<DoctorModel>, ItemSearchDoctorBinding>(), View.OnClickListener {
    companion object {
        /**
         * Computed once from this class object and returned by viewType().
         */
        val SEARCH_DOCTOR = SearchDoctorItemProvider::class.hashCode()
    }

    var onSearchDoctorItemClickListener: OnSearchDoctorItemClickListener? = null

    override fun layout(): Int {
        return R.layout.item_search_doctor
    }

    override fun viewType(): Int {
        return SEARCH_DOCTOR
    }

    override fun convert(helper: BaseViewBindingHolder<ItemSearchDoctorBinding>, item: SearchListAdapter.WrapperModel<DoctorModel>, position: Int) = with(helper.viewBinding) {
        // The tag holds the bare DoctorModel, which is the type onClick casts to.
        root.tag = item.model
        txtItemSearchDoctorName.text = item.model.fullNameFormatted
        txtItemSearchDoctorSpecialty.text = item.model.specialtiesFormatted
        root.setOnClickListener(this@SearchDoctorItemProvider)
        // Always hidden here, while the appointment doctor provider follows the wrapper's flag for
        // this same view.
        dividerItemSearchDoctor.visibility = View.GONE
    }

    /**
     * A tag other than a DoctorModel, or a missing listener, causes no call.
     */
    override fun onClick(v: View?) {
        (v?.tag as? DoctorModel)?.let { onSearchDoctorItemClickListener?.onSearchDoctorItemClick(it) }
    }

    override fun createViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup): BaseViewBindingHolder<ItemSearchDoctorBinding> {
        return BaseViewBindingHolder(ItemSearchDoctorBinding.inflate(layoutInflater, parent, false))
    }

    interface OnSearchDoctorItemClickListener {
        fun onSearchDoctorItemClick(doctor: DoctorModel)
    }
}
