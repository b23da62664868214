/*
 * Binds AppointmentDoctorModel entries, wrapped in SearchListAdapter.WrapperModel, into doctor
 * search rows that show the name and specialties. The viewType number ties rows to this provider
 * and its layout. Binding puts the model in the row's tag and makes the provider the shared click
 * listener, so onClick hands the tapped doctor to the optional listener. Unlike the other
 * providers, this one shows the divider according to the wrapper's isDividerVisible flag.
 */
package io.devlight.searchentity.adapter.list.provider

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import io.devlight.core.platform.adapter.list.base.provider.ViewBindingBaseItemProvider
import io.devlight.core.platform.adapter.list.base.viewholder.BaseViewBindingHolder
import io.devlight.model.appointment.response.AppointmentDoctorModel
import io.devlight.searchentity.R
import io.devlight.searchentity.adapter.list.SearchListAdapter
import io.devlight.searchentity.databinding.ItemSearchDoctorBinding

class SearchAppointmentDoctorItemProvider : ViewBindingBaseItemProvider<SearchListAdapter.WrapperModel<AppointmentDoctorModel>, ItemSearchDoctorBinding>(), View.OnClickListener {
    companion object {
        /**
         * Computed once from the class object; viewType() returns it to mark rows built by this
         * provider.
         */
        val SEARCH_APPOINTMENT_DOCTOR = SearchAppointmentDoctorItemProvider::class.hashCode()
    }

    var onSearchAppointmentDoctorItemClickListener: OnSearchAppointmentDoctorItemClickListener? = null

    override fun layout(): Int {
        return R.layout.item_search_doctor
    }

    override fun viewType(): Int {
        return SEARCH_APPOINTMENT_DOCTOR
    }

    override fun convert(helper: BaseViewBindingHolder<ItemSearchDoctorBinding>, item: SearchListAdapter.WrapperModel<AppointmentDoctorModel>, position: Int) = with(helper.viewBinding) {
        // The bare model goes into the tag, not the wrapper, because onClick casts to
        // AppointmentDoctorModel and would ignore a wrapper.
        root.tag = item.model
        txtItemSearchDoctorName.text = item.model.fullNameFormatted
        txtItemSearchDoctorSpecialty.text = item.model.specialtiesFormatted
        root.setOnClickListener(this@SearchAppointmentDoctorItemProvider)
        // Both branches set visibility, so a recycled row never keeps the divider state of an
        // earlier row.
        dividerItemSearchDoctor.visibility = if (item.isDividerVisible) View.VISIBLE else View.GONE
    }

    /**
     * A tag that is not an AppointmentDoctorModel, or a null listener, results in no call.
     */
    override fun onClick(v: View?) {
        (v?.tag as? AppointmentDoctorModel)?.let { onSearchAppointmentDoctorItemClickListener?.onSearchAppointmentDoctorItemClick(it) }
    }

    /**
     * Inflates the doctor item binding, the same one the plain doctor provider uses.
     */
    override fun createViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup): BaseViewBindingHolder<ItemSearchDoctorBinding> {
        return BaseViewBindingHolder(ItemSearchDoctorBinding.inflate(layoutInflater, parent, false))
    }

    interface OnSearchAppointmentDoctorItemClickListener {
        fun onSearchAppointmentDoctorItemClick(doctor: AppointmentDoctorModel)
    }
}
