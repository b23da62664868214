/*
 * Builds one mixed list for a doctor detail view and hands row rendering to three item providers.
 * The list holds the doctor's clinics first; if there are suggested doctors, a String header
 * follows, then those doctors. getViewType picks a provider from each element's runtime type. Each
 * provider reports clicks back to this adapter, which forwards them to one outer listener. The
 * clinic provider holds shared state (current doctor, chosen services, loyalty-bonus flag), and
 * changes to it redraw the whole list. The header title is loaded in onAttachedToRecyclerView, so
 * the adapter must be attached before setNewData is given suggested doctors.
 */
package io.devlight.maintab.doctor.adapter.list

import android.content.Context
import android.view.View

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

import io.devlight.core.platform.adapter.list.base.SimpleMultiTypeViewBindingAdapter
import io.devlight.core.platform.adapter.list.base.provider.ViewBindingBaseItemProvider
import io.devlight.core.platform.extension.getDrawableCompat
import io.devlight.maintab.R
import io.devlight.maintab.doctor.adapter.list.provider.DoctorDetailClinicItemProvider
import io.devlight.maintab.doctor.adapter.list.provider.DoctorDetailClinicItemProvider.OnDoctorDetailClinicItemClickListener
import io.devlight.maintab.doctor.adapter.list.provider.SuggestedDoctorItemProvider
import io.devlight.maintab.doctor.adapter.list.provider.SuggestedDoctorItemProvider.OnSuggestedDoctorItemClickListener
import io.devlight.model.TimeSlotModel
import io.devlight.model.doctor.DoctorClinicModel
import io.devlight.model.doctor.DoctorClinicServiceModel
import io.devlight.model.doctor.DoctorDetailModel
import io.devlight.model.doctor.DoctorModel
import io.devlight.searchentity.adapter.list.provider.SearchSectionHeaderItemProvider
import io.devlight.searchentity.adapter.list.provider.SearchSectionHeaderItemProvider.OnSearchSectionHeaderItemClickListener

import java.util.TreeSet

/**
 * Registers itself as the click listener of every provider, so each row event goes through this
 * class. If onDoctorDetailListItemClickListener is null, events are dropped.
 */
internal class DoctorDetailListItemAdapter constructor(
    private val context: Context,
    private val sectionHeaderItemProvider: SearchSectionHeaderItemProvider,
    private val doctorDetailClinicItemProvider: DoctorDetailClinicItemProvider,
    private val suggestedDoctorItemProvider: SuggestedDoctorItemProvider
) : SimpleMultiTypeViewBindingAdapter<Any>(),
    OnSearchSectionHeaderItemClickListener,
    OnDoctorDetailClinicItemClickListener,
    OnSuggestedDoctorItemClickListener {

    private var doctor: DoctorDetailModel? = null

    /**
     * Returns early when the value is unchanged, which avoids a needless full redraw. Otherwise
     * the clinic provider gets the new value before notifyDataSetChanged runs, so the redraw
     * happens after the provider holds it.
     */
    var isServiceLoyaltyBonusVisible = false
        set(value) {
            if (field == value) {
                return
            }

            field = value

            doctorDetailClinicItemProvider.isServiceLoyaltyBonusVisible = value
            notifyDataSetChanged()
        }

    /**
     * Contains exactly the providers whose type constants getViewType can return: header, clinic
     * and suggested doctor.
     */
    override val itemProviders =
        listOf<ViewBindingBaseItemProvider<out Any, out ViewBinding>>(
            sectionHeaderItemProvider,
            doctorDetailClinicItemProvider,
            suggestedDoctorItemProvider,
        )
    /**
     * Indexes of header rows in the current list, cleared and rebuilt on each setNewData. With 3
     * clinics plus some suggested doctors it holds {3}.
     */
    private val headerSet = TreeSet<Int>()

    var onDoctorDetailListItemClickListener: OnDoctorDetailListItemClickListener? = null

    fun getDoctorIdWithEnabledSpinner() = suggestedDoctorItemProvider.doctorIdWithEnabledSpinner

    /**
     * A null doctor clears only this field; the clinic provider keeps whatever doctor it had
     * before.
     */
    private fun setDoctor(doctor: DoctorDetailModel?) {
        this.doctor = doctor
        doctor?.let {
            doctorDetailClinicItemProvider.doctor = it
        }
    }

    /**
     * Replaces the whole list. For 2 clinics and 3 suggested doctors the result is [clinic,
     * clinic, header, doctor, doctor, doctor] and headerSet is {2}. With no suggested doctors no
     * header is added, and with no clinics and no suggestions the list is empty.
     */
    fun setNewData(
        doctor: DoctorDetailModel,
        suggestedDoctors: List<DoctorModel>,
        clearSelectedServices: Boolean = false
    ) {
        val clinics = doctor.clinics
        // Gives the clinic provider this doctor before the rows are replaced, so rows bound after
        // the final setNewData(list) see it.
        setDoctor(doctor)

        headerSet.clear()
        val list = mutableListOf<Any>()

        if (clinics.isNotEmpty()) {
            list.addAll(clinics)
        }

        if (suggestedDoctors.isNotEmpty()) {
            // Reads the lateinit title set in onAttachedToRecyclerView; if the adapter is not
            // attached yet, Kotlin throws here.
            list.add(suggestedSectionHeaderTitle)
            headerSet.add(list.lastIndex)
            list.addAll(suggestedDoctors)
        }

        // Chosen services survive a refresh by default, so reloading the same doctor keeps earlier
        // picks unless the caller asks to clear them.
        if (clearSelectedServices) {
            doctorDetailClinicItemProvider.chosenServiceMap.clear()
        }

        setNewData(list)
    }

    private lateinit var suggestedSectionHeaderTitle: String

    companion object {
        private val SECTION_HEADER = SearchSectionHeaderItemProvider.SEARCH_SECTION_HEADER

        private val DOCTOR_CLINIC = DoctorDetailClinicItemProvider.DOCTOR_DETAIL_CLINIC
        private val SUGGESTED_DOCTOR = SuggestedDoctorItemProvider.SUGGESTED_DOCTOR
    }

    /**
     * Only clinics, doctors and Strings are allowed in the list; any other element throws, so new
     * row kinds need a branch here and a provider in itemProviders.
     */
    override fun getViewType(t: Any): Int {
        return when {
            t is DoctorClinicModel -> {
                DOCTOR_CLINIC
            }
            t is DoctorModel -> {
                SUGGESTED_DOCTOR
            }
            t is String -> {
                SECTION_HEADER
            }
            else -> throw IllegalArgumentException("unhandled item type")
        }
    }

    /**
     * The clinic provider is set up with the stored context. The suggested-doctor provider is set
     * up only if recyclerViewInstance is already non-null, and onAttachedToRecyclerView repeats
     * that call for the case where it was not.
     */
    override fun configureItemProviders() {
        doctorDetailClinicItemProvider.initialize(context)
        recyclerViewInstance?.let { suggestedDoctorItemProvider.initialize(it) }

        sectionHeaderItemProvider.onSearchSectionHeaderItemClickListener = this
        doctorDetailClinicItemProvider.onDoctorDetailClinicItemClickListener = this
        suggestedDoctorItemProvider.onSuggestedDoctorItemClickListener = this
    }

    fun setSpinnerForDoctor(doctorId: Long? = null) {
        suggestedDoctorItemProvider.setSpinnerForDoctor(doctorId)
    }

    /**
     * Both ids default to null. The provider is given a callback that redraws the whole list after
     * it updates its state.
     */
    fun setSpinnerForDoctorClinicServices(doctorId: Long? = null, clinicId: Long? = null) {
        doctorDetailClinicItemProvider.setSpinnerForDoctorClinicServices(
            doctorId = doctorId,
            clinicId = clinicId
        ) {
            notifyDataSetChanged()
        }
    }

    /**
     * The clinic provider records the choice for this clinic and then calls back for a full
     * redraw.
     */
    fun setSelectedService(clinicId: Long, serviceId: String) {
        doctorDetailClinicItemProvider.setSelectedService(clinicId, serviceId) {
            notifyDataSetChanged()
        }
    }

    /**
     * This and the following overrides pass each provider event unchanged to the outer listener,
     * renaming only the method.
     */
    override fun onDoctorDetailClinicItemNavigateClick(
        clinic: DoctorClinicModel
    ) {
        onDoctorDetailListItemClickListener?.onDoctorDetailListItemClinicNavigateClick(
            clinic = clinic,
        )
    }

    override fun onDoctorDetailClinicItemServiceClick(
        view: View,
        doctor: DoctorDetailModel,
        clinic: DoctorClinicModel,
        currentService: DoctorClinicServiceModel
    ) {
        onDoctorDetailListItemClickListener?.onDoctorDetailListItemClinicServiceClick(
            view = view,
            doctor = doctor,
            clinic = clinic,
            currentService = currentService,
        )
    }

    override fun onDoctorDetailClinicItemServiceAppointmentClick(
        doctor: DoctorDetailModel,
        clinic: DoctorClinicModel,
        service: DoctorClinicServiceModel
    ) {
        onDoctorDetailListItemClickListener?.onDoctorDetailListItemClinicServiceAppointmentClick(
            doctor = doctor,
            clinic = clinic,
            service = service,
        )
    }

    override fun onDoctorDetailClinicItemAppointmentClick(
        doctor: DoctorDetailModel,
        clinic: DoctorClinicModel
    ) {
        onDoctorDetailListItemClickListener?.onDoctorDetailListItemClinicAppointmentClick(
            doctor = doctor,
            clinic = clinic,
        )
    }

    override fun onDoctorDetailClinicItemServiceHourClick(
        doctor: DoctorDetailModel,
        clinic: DoctorClinicModel,
        service: DoctorClinicServiceModel,
        timeSlot: TimeSlotModel
    ) {
        onDoctorDetailListItemClickListener?.onDoctorDetailListItemClinicServiceHourClick(
            doctor = doctor,
            clinic = clinic,
            service = service,
            timeSlot = timeSlot,
        )
    }

    override fun onDoctorDetailClinicItemTimeSlotRefreshClick(
        doctor: DoctorDetailModel,
        clinic: DoctorClinicModel,
        service: DoctorClinicServiceModel
    ) {
        onDoctorDetailListItemClickListener?.onDoctorDetailListItemClinicTimeSlotRefreshClick(
            doctor = doctor,
            clinic = clinic,
            service = service,
        )
    }

    /**
     * Forwards the header text together with the adapter position the provider reported.
     */
    override fun onSearchSectionHeaderItemClick(text: String, position: Int) {
        onDoctorDetailListItemClickListener?.onDoctorDetailListItemSectionHeaderClick(
            text = text,
            position = position,
        )
    }

    override fun onSuggestedDoctorItemClick(
        v: View,
        doctor: DoctorModel
    ) {
        onDoctorDetailListItemClickListener?.onDoctorDetailListItemSuggestedDoctorClick(
            v = v,
            doctor = doctor,
        )
    }

    /**
     * Calls super first, then loads the suggestions header title from the RecyclerView's context;
     * setNewData depends on that title. It also gives the header provider a ripple selector
     * background.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        suggestedSectionHeaderTitle = recyclerView.context.getString(R.string.doctor_suggested)

        recyclerViewInstance?.let { suggestedDoctorItemProvider.initialize(it) }

        sectionHeaderItemProvider.itemBackground =
            recyclerView.context.getDrawableCompat(R.drawable.selector_btn_transparent_ripple_primary)
    }

    /**
     * Receives every row event from this adapter; each method mirrors one provider callback with
     * the same arguments.
     */
    interface OnDoctorDetailListItemClickListener {

        fun onDoctorDetailListItemClinicNavigateClick(
            clinic: DoctorClinicModel,
        )

        fun onDoctorDetailListItemSuggestedDoctorClick(
            v: View,
            doctor: DoctorModel,
        )

        fun onDoctorDetailListItemClinicServiceClick(
            view: View,
            doctor: DoctorDetailModel,
            clinic: DoctorClinicModel,
            currentService: DoctorClinicServiceModel,
        )

        fun onDoctorDetailListItemClinicServiceAppointmentClick(
            doctor: DoctorDetailModel,
            clinic: DoctorClinicModel,
            service: DoctorClinicServiceModel,
        )

        fun onDoctorDetailListItemClinicAppointmentClick(
            doctor: DoctorDetailModel,
            clinic: DoctorClinicModel,
        )

        fun onDoctorDetailListItemClinicServiceHourClick(
            doctor: DoctorDetailModel,
            clinic: DoctorClinicModel,
            service: DoctorClinicServiceModel,
            timeSlot: TimeSlotModel,
        )

        fun onDoctorDetailListItemClinicTimeSlotRefreshClick(
            doctor: DoctorDetailModel,
            clinic: DoctorClinicModel,
            service: DoctorClinicServiceModel,
        )

        fun onDoctorDetailListItemSectionHeaderClick(text: String, position: Int)
    }
}
