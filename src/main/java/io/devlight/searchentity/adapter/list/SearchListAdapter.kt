/*
 * Builds and shows a sectioned search-results list on a RecyclerView. Each setNewData* overload
 * flattens recent searches and per-category results into one list of Any, where a String marks a
 * section header and every result is wrapped in WrapperModel with a divider flag. getViewType maps
 * those elements to the type ids of the matching item providers, and headerSet records header
 * positions so the floating-header decoration can find the header above any row.
 * onAttachedToRecyclerView must run before any overload that adds a section header, because it
 * loads the header titles and the recent-item spacing decoration into lateinit fields. Clicks from
 * every provider and from the floating header all arrive at this adapter and are forwarded to the
 * single onSearchItemClickListener.
 */
package io.devlight.searchentity.adapter.list

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import io.devlight.core.platform.adapter.OnMedicamentItemClickListener
import io.devlight.core.platform.adapter.list.base.SimpleMultiTypeViewBindingAdapter
import io.devlight.core.platform.adapter.list.base.provider.ViewBindingBaseItemProvider
import io.devlight.core.platform.extension.setClickListenerTo
import io.devlight.core.platform.toolbox.itemdecorator.FloatingHeaderItemClickableDecoration
import io.devlight.core.platform.toolbox.itemdecorator.SpaceItemDecoration
import io.devlight.model.appointment.response.AppointmentDoctorModel
import io.devlight.model.appointment.response.laboratory.LaboratoryAppointmentModel
import io.devlight.model.dictionary.ClinicModel
import io.devlight.model.dictionary.DoctorSpecialtyModel
import io.devlight.model.doctor.DoctorModel
import io.devlight.model.laboratory.LaboratoryModel
import io.devlight.model.medicament.MedicamentCategoryListResultModel
import io.devlight.model.medicament.MedicamentListResultModel
import io.devlight.model.medicament.MedicamentModel
import io.devlight.model.order.pharmacy.PharmacyOrderSearchModel
import io.devlight.model.recentsearch.RecentSearchModel
import io.devlight.searchentity.R
import io.devlight.searchentity.adapter.list.provider.SearchAppointmentDoctorItemProvider
import io.devlight.searchentity.adapter.list.provider.SearchAppointmentLaboratoryItemProvider
import io.devlight.searchentity.adapter.list.provider.SearchClinicItemProvider
import io.devlight.searchentity.adapter.list.provider.SearchDoctorItemProvider
import io.devlight.searchentity.adapter.list.provider.SearchLaboratoryItemProvider
import io.devlight.searchentity.adapter.list.provider.SearchMedicamentCategoryItemProvider
import io.devlight.searchentity.adapter.list.provider.SearchMedicamentItemProvider
import io.devlight.searchentity.adapter.list.provider.SearchPharmacyOrderItemProvider
import io.devlight.searchentity.adapter.list.provider.SearchRecentItemProvider
import io.devlight.searchentity.adapter.list.provider.SearchSectionHeaderItemProvider
import io.devlight.searchentity.adapter.list.provider.SearchSpecialtyItemProvider
import java.util.TreeSet
import kotlin.math.roundToInt

/**
 * Implements every provider's click-listener interface so that configureItemProviders can register
 * this one object on all of them. searchMedicamentItemProvider is public, while the other
 * providers are private.
 */
class SearchListAdapter(
    val searchMedicamentItemProvider: SearchMedicamentItemProvider,
    private val searchSearchSectionHeaderItemProvider: SearchSectionHeaderItemProvider,
    private val searchRecentItemProvider: SearchRecentItemProvider,
    private val searchSpecialtyItemProvider: SearchSpecialtyItemProvider,
    private val searchAppointmentDoctorItemProvider: SearchAppointmentDoctorItemProvider,
    private val searchAppointmentLaboratoryItemProvider: SearchAppointmentLaboratoryItemProvider,
    private val searchDoctorItemProvider: SearchDoctorItemProvider,
    private val searchClinicItemProvider: SearchClinicItemProvider,
    private val searchLaboratoryItemProvider: SearchLaboratoryItemProvider,
    private val searchMedicamentCategoryItemProvider: SearchMedicamentCategoryItemProvider,
    private val searchPharmacyOrderItemProvider: SearchPharmacyOrderItemProvider,
) : SimpleMultiTypeViewBindingAdapter<Any>(),
    SearchClinicItemProvider.OnSearchClinicItemClickListener,
    SearchSectionHeaderItemProvider.OnSearchSectionHeaderItemClickListener,
    SearchRecentItemProvider.OnSearchRecentItemClickListener,
    SearchSpecialtyItemProvider.OnSearchSpecialtyItemClickListener,
    SearchAppointmentDoctorItemProvider.OnSearchAppointmentDoctorItemClickListener,
    SearchAppointmentLaboratoryItemProvider.OnSearchAppointmentLaboratoryItemClickListener,
    SearchDoctorItemProvider.OnSearchDoctorItemClickListener,
    SearchLaboratoryItemProvider.OnSearchLaboratoryItemClickListener,
    SearchMedicamentCategoryItemProvider.OnSearchMedicamentCategoryItemClickListener,
    SearchPharmacyOrderItemProvider.OnSearchPharmacyOrderItemClickListener,
    OnMedicamentItemClickListener {

    // Single receiver for all item and header clicks; while it is null, every click is dropped by
    // the safe calls in the forwarding methods.
    var onSearchItemClickListener: OnSearchItemClickListener? = null
    // Lists every provider handed to the constructor, one for each of the eleven non-zero element
    // kinds that getViewType can return.
    override val itemProviders: List<ViewBindingBaseItemProvider<out Any, out ViewBinding>> = listOf(
        searchSearchSectionHeaderItemProvider,
        searchRecentItemProvider,
        searchSpecialtyItemProvider,
        searchAppointmentDoctorItemProvider,
        searchAppointmentLaboratoryItemProvider,
        searchDoctorItemProvider,
        searchClinicItemProvider,
        searchLaboratoryItemProvider,
        searchMedicamentItemProvider,
        searchMedicamentCategoryItemProvider,
        searchPharmacyOrderItemProvider
    )

    // Set in onAttachedToRecyclerView together with the decoration and titles below. Reading any
    // of these lateinit fields before attachment throws UninitializedPropertyAccessException.
    private lateinit var context: Context
    // Adds start space to the first item. The data overloads remove and re-add this one instance
    // to switch it for the recent-search rows.
    private lateinit var recentItemsSpaceItemDecoration: SpaceItemDecoration
    private lateinit var specialtyHeaderTitle: String
    private lateinit var doctorHeaderTitle: String
    private lateinit var clinicHeaderTitle: String
    private lateinit var medicamentHeaderTitle: String
    private lateinit var medicamentCategoryHeaderTitle: String
    private lateinit var addressHeaderTitle: String
    // Sorted list positions of section headers in the current data, rebuilt by each data overload
    // and queried with floor(). Example: 2 recent items, 3 specialties and 1 doctor give indices
    // 0-1 recent, 2 header, 3-5 specialties, 6 header and 7 doctor, so the set is {2, 6}.
    private val headerSet: TreeSet<Int> = TreeSet()

    // Builds the appointment search list in this order: recent searches without a header, then the
    // specialty, doctor and clinic sections. This order holds whatever the parameter order, and
    // each section appears only when its list is non-empty.
    fun setNewDataAppointments(
        recentSearchList: List<RecentSearchModel>,
        appointmentDoctorList: List<AppointmentDoctorModel>,
        specialtyList: List<DoctorSpecialtyModel>,
        clinicList: List<ClinicModel>,
    ) {
        // Cleared first because header positions from the previous data would point at the wrong
        // rows in the new list.
        headerSet.clear()
        val mDataList = ArrayList<Any>()
        // Removing before the conditional add keeps at most one copy of the decoration attached,
        // so repeated calls do not stack the spacing. The safe call skips this step while no
        // RecyclerView is set, and the decoration argument is then not evaluated.
        recyclerViewInstance?.removeItemDecoration(recentItemsSpaceItemDecoration)
        if (recentSearchList.isNotEmpty()) {
            recyclerViewInstance?.addItemDecoration(recentItemsSpaceItemDecoration)
            // lastIndex singles out the final item so that it alone gets isDividerVisible = false.
            // For 3 items the flags are true, true, false.
            recentSearchList.lastIndex.let { lastIndex ->
                mDataList.addAll(recentSearchList.mapIndexed { index, item ->
                    WrapperModel(item, index != lastIndex)
                })
            }
        }
        // The header String is appended first and its index recorded in headerSet, then the
        // section's items follow it.
        if (specialtyList.isNotEmpty()) {
            specialtyList.lastIndex.let { lastIndex ->
                mDataList.add(specialtyHeaderTitle)
                // Recorded after the add, so mDataList.lastIndex is the header's own position.
                headerSet.add(mDataList.lastIndex)
                mDataList.addAll(specialtyList.mapIndexed { index, item ->
                    WrapperModel(item, index != lastIndex)
                })
            }
        }
        // Appointment doctors reuse the doctor header title.
        if (appointmentDoctorList.isNotEmpty()) {
            appointmentDoctorList.lastIndex.let { lastIndex ->
                mDataList.add(doctorHeaderTitle)
                headerSet.add(mDataList.lastIndex)
                mDataList.addAll(appointmentDoctorList.mapIndexed { index, item ->
                    WrapperModel(item, index != lastIndex)
                })
            }
        }
        if (clinicList.isNotEmpty()) {
            clinicList.lastIndex.let { lastIndex ->
                mDataList.add(clinicHeaderTitle)
                headerSet.add(mDataList.lastIndex)
                mDataList.addAll(clinicList.mapIndexed { index, item ->
                    WrapperModel(item, index != lastIndex)
                })
            }
        }
        // Hands the flattened list to the base adapter's single-list setNewData, a different
        // overload from the ones defined here.
        setNewData(mDataList)
    }

    // Laboratory-appointment variant with no section headers, so headerSet stays empty and the
    // floating decoration finds no header for any row. The recent spacing decoration is attached
    // even when there are no recent searches.
    fun setNewDataAppointments(
        recentSearchList: List<RecentSearchModel>,
        appointmentLaboratoryList: List<LaboratoryAppointmentModel>,
    ) {
        headerSet.clear()
        val mDataList = ArrayList<Any>()
        recyclerViewInstance?.removeItemDecoration(recentItemsSpaceItemDecoration)
        // Unlike the first overload, the add here is unconditional; removing first still keeps a
        // single instance.
        recyclerViewInstance?.addItemDecoration(recentItemsSpaceItemDecoration)
        if (recentSearchList.isNotEmpty()) {
            recentSearchList.lastIndex.let { lastIndex ->
                mDataList.addAll(recentSearchList.mapIndexed { index, item ->
                    WrapperModel(item, index != lastIndex)
                })
            }
        }
        // Laboratory appointments follow the recent searches directly, with no header string and
        // no headerSet entry.
        if (appointmentLaboratoryList.isNotEmpty()) {
            appointmentLaboratoryList.lastIndex.let { lastIndex ->
                mDataList.addAll(appointmentLaboratoryList.mapIndexed { index, item ->
                    WrapperModel(item, index != lastIndex)
                })
            }
        }
        setNewData(mDataList)
    }

    // Pharmacy-order variant: recent searches, then a medicament-titled section for drug matches
    // and an address section. Both sections hold PharmacyOrderSearchModel, so getViewType gives
    // them the same PHARMACY_ORDER type, and only the header text tells them apart.
    fun setNewDataPharmacyOrders(
        recentSearchList: List<RecentSearchModel>,
        pharmacyOrderSearchDrugList: List<PharmacyOrderSearchModel>,
        pharmacyOrderSearchAddressList: List<PharmacyOrderSearchModel>,
    ) {
        headerSet.clear()
        val mDataList = ArrayList<Any>()
        recyclerViewInstance?.removeItemDecoration(recentItemsSpaceItemDecoration)
        recyclerViewInstance?.addItemDecoration(recentItemsSpaceItemDecoration)
        if (recentSearchList.isNotEmpty()) {
            recentSearchList.lastIndex.let { lastIndex ->
                mDataList.addAll(recentSearchList.mapIndexed { index, item ->
                    WrapperModel(item, index != lastIndex)
                })
            }
        }
        if (pharmacyOrderSearchDrugList.isNotEmpty()) {
            pharmacyOrderSearchDrugList.lastIndex.let { lastIndex ->
                mDataList.add(medicamentHeaderTitle)
                // Drug matches are listed under the medicament header title.
                headerSet.add(mDataList.lastIndex)
                mDataList.addAll(pharmacyOrderSearchDrugList.mapIndexed { index, item ->
                    WrapperModel(item, index != lastIndex)
                })
            }
        }
        // Address matches come last, after the drug section.
        if (pharmacyOrderSearchAddressList.isNotEmpty()) {
            pharmacyOrderSearchAddressList.lastIndex.let { lastIndex ->
                mDataList.add(addressHeaderTitle)
                headerSet.add(mDataList.lastIndex)
                mDataList.addAll(pharmacyOrderSearchAddressList.mapIndexed { index, item ->
                    WrapperModel(item, index != lastIndex)
                })
            }
        }
        setNewData(mDataList)
    }

    // Doctor search list with the same shape as the first setNewDataAppointments. It uses
    // DoctorModel items, which getViewType maps to DOCTOR instead of APPOINTMENT_DOCTOR.
    fun setNewData(
        recentSearchList: List<RecentSearchModel>,
        doctorList: List<DoctorModel>,
        specialtyList: List<DoctorSpecialtyModel>,
        clinicList: List<ClinicModel>,
    ) {
        headerSet.clear()
        val mDataList = ArrayList<Any>()
        recyclerViewInstance?.removeItemDecoration(recentItemsSpaceItemDecoration)

        if (recentSearchList.isNotEmpty()) {
            recyclerViewInstance?.addItemDecoration(recentItemsSpaceItemDecoration)
            recentSearchList.lastIndex.let { lastIndex ->
                mDataList.addAll(recentSearchList.mapIndexed { index, item ->
                    WrapperModel(item, index != lastIndex)
                })
            }
        }
        if (specialtyList.isNotEmpty()) {
            specialtyList.lastIndex.let { lastIndex ->
                mDataList.add(specialtyHeaderTitle)
                headerSet.add(mDataList.lastIndex)
                mDataList.addAll(specialtyList.mapIndexed { index, item ->
                    WrapperModel(item, index != lastIndex)
                })
            }
        }
        if (doctorList.isNotEmpty()) {
            doctorList.lastIndex.let { lastIndex ->
                mDataList.add(doctorHeaderTitle)
                headerSet.add(mDataList.lastIndex)
                mDataList.addAll(doctorList.mapIndexed { index, item ->
                    WrapperModel(item, index != lastIndex)
                })
            }
        }
        if (clinicList.isNotEmpty()) {
            clinicList.lastIndex.let { lastIndex ->
                mDataList.add(clinicHeaderTitle)
                headerSet.add(mDataList.lastIndex)
                mDataList.addAll(clinicList.mapIndexed { index, item ->
                    WrapperModel(item, index != lastIndex)
                })
            }
        }
        setNewData(mDataList)
    }

    // Medicament search list: recent searches, then a category section, then a medicament section.
    fun setNewData(
        recentSearchList: List<RecentSearchModel>,
        medicamentCategoryListResultModelList: List<MedicamentCategoryListResultModel>,
        medicamentListResultModel: MedicamentListResultModel?,
    ) {
        headerSet.clear()
        val mDataList = ArrayList<Any>()
        recyclerViewInstance?.removeItemDecoration(recentItemsSpaceItemDecoration)

        if (recentSearchList.isNotEmpty()) {
            recyclerViewInstance?.addItemDecoration(recentItemsSpaceItemDecoration)
            recentSearchList.lastIndex.let { lastIndex ->
                mDataList.addAll(recentSearchList.mapIndexed { index, item ->
                    WrapperModel(item, index != lastIndex)
                })
            }
        }
        // The category section uses its own title and always comes before the medicament section.
        if (medicamentCategoryListResultModelList.isNotEmpty()) {
            medicamentCategoryListResultModelList.lastIndex.let { lastIndex ->
                mDataList.add(medicamentCategoryHeaderTitle)
                headerSet.add(mDataList.lastIndex)
                mDataList.addAll(medicamentCategoryListResultModelList.mapIndexed { index, item ->
                    WrapperModel(item, index != lastIndex)
                })
            }
        }
        // Skipped when the result model is null, when its medicamentList is null, or when that
        // list is empty.
        medicamentListResultModel?.medicamentList?.let { medicamentList ->
            if (medicamentList.isNotEmpty()) {
                medicamentList.lastIndex.let { lastIndex ->
                    mDataList.add(medicamentHeaderTitle)
                    headerSet.add(mDataList.lastIndex)
                    mDataList.addAll(medicamentList.mapIndexed { index, item ->
                        WrapperModel(item, index != lastIndex)
                    })
                }
            }
        }
        setNewData(mDataList)
    }

    // Laboratory search list with the same header-free shape as the laboratory-appointment
    // overload.
    fun setNewData(
        recentSearchList: List<RecentSearchModel>,
        laboratoryList: List<LaboratoryModel>,
    ) {
        headerSet.clear()
        val mDataList = ArrayList<Any>()
        recyclerViewInstance?.removeItemDecoration(recentItemsSpaceItemDecoration)
        recyclerViewInstance?.addItemDecoration(recentItemsSpaceItemDecoration)
        if (recentSearchList.isNotEmpty()) {
            recentSearchList.lastIndex.let { lastIndex ->
                mDataList.addAll(recentSearchList.mapIndexed { index, item ->
                    WrapperModel(item, index != lastIndex)
                })
            }
        }
        if (laboratoryList.isNotEmpty()) {
            laboratoryList.lastIndex.let { lastIndex ->
                mDataList.addAll(laboratoryList.mapIndexed { index, item ->
                    WrapperModel(item, index != lastIndex)
                })
            }
        }
        setNewData(mDataList)
    }

    // The type is decided by the element's runtime class. A String is a header, a WrapperModel is
    // typed by its wrapped model, and anything else yields 0. For example, WrapperModel(clinic)
    // gives CLINIC.
    override fun getViewType(t: Any): Int =
        when (t) {
            is String -> HEADER
            is WrapperModel<*> -> {
                // Only the wrapped model is checked, so the isDividerVisible flag never affects
                // the type.
                when (t.model) {
                    is RecentSearchModel -> RECENT_SEARCH
                    is DoctorSpecialtyModel -> SPECIALTY
                    is AppointmentDoctorModel -> APPOINTMENT_DOCTOR
                    is LaboratoryAppointmentModel -> APPOINTMENT_LABORATORY
                    is DoctorModel -> DOCTOR
                    is ClinicModel -> CLINIC
                    is LaboratoryModel -> LABORATORY
                    is MedicamentModel -> MEDICAMENT
                    is MedicamentCategoryListResultModel -> MEDICAMENT_CATEGORY
                    is PharmacyOrderSearchModel -> PHARMACY_ORDER
                    else -> 0
                }
            }
            else -> 0
        }

    // Registers this adapter as the click listener on each provider, so provider clicks reach the
    // forwarding methods below. The medicament provider also receives this adapter through
    // setRecyclerAdapter.
    override fun configureItemProviders() {
        searchSearchSectionHeaderItemProvider.onSearchSectionHeaderItemClickListener = this
        searchRecentItemProvider.onSearchRecentItemClickListener = this
        searchSpecialtyItemProvider.onSearchSpecialtyItemClickListener = this
        searchAppointmentDoctorItemProvider.onSearchAppointmentDoctorItemClickListener = this
        searchAppointmentLaboratoryItemProvider.onSearchAppointmentLaboratoryItemClickListener = this
        searchDoctorItemProvider.onSearchDoctorItemClickListener = this
        searchClinicItemProvider.onSearchClinicItemClickListener = this
        searchLaboratoryItemProvider.onSearchLaboratoryItemClickListener = this
        searchMedicamentItemProvider.onMedicamentItemClickListener = this
        searchMedicamentCategoryItemProvider.onSearchMedicamentCategoryItemClickListener = this
        searchPharmacyOrderItemProvider.onSearchPharmacyOrderItemClickListener = this

        searchMedicamentItemProvider.setRecyclerAdapter(this)
    }

    // Loads resources and installs decorations once the RecyclerView is known; every lateinit
    // field gets its value here.
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        context = recyclerView.context
        val resources = context.resources
        // Puts offset_8 of space before the first item; the data overloads decide whether it is
        // attached.
        recentItemsSpaceItemDecoration = SpaceItemDecoration(
            firstItemStartSpace = resources.getDimension(io.devlight.searchentity.R.dimen.offset_8)
                .roundToInt()
        )
        // Header titles are read once here from the context's resources. Every header String the
        // data overloads insert is one of these six values.
        specialtyHeaderTitle = context.getString(R.string.app_specialties)
        doctorHeaderTitle = context.getString(R.string.app_doctors)
        clinicHeaderTitle = context.getString(R.string.app_clinics)
        medicamentHeaderTitle = context.getString(R.string.app_medicaments)
        medicamentCategoryHeaderTitle = context.getString(R.string.app_category)
        addressHeaderTitle = context.getString(R.string.order_addresses)

        // Lasting decoration that adds offset_16 after the last item, whatever data is shown.
        recyclerView.addItemDecoration(
            SpaceItemDecoration(
                lastItemEndSpace = resources.getDimension(R.dimen.offset_16).roundToInt()
            )
        )

        // Floating-header decoration backed by headerSet and mData. The anonymous object serves
        // both as its callback and as the click listener for the drawn header.
        recyclerView.addItemDecoration(
            FloatingHeaderItemClickableDecoration(recyclerView, object :
                FloatingHeaderItemClickableDecoration.StickyHeaderClickableInterface,
                View.OnClickListener {
                override fun getHeaderPositionForItem(itemPosition: Int): Int {
                    // floor gives the nearest header at or before the item. With headerSet {2, 6},
                    // item 4 maps to 2, item 7 to 6, and item 1 to -1, so rows before the first
                    // header get no floating header.
                    return headerSet.floor(itemPosition) ?: -1
                }

                override fun getHeaderLayout(headerPosition: Int): Int {
                    // Every section uses the same header layout.
                    return R.layout.item_section_header
                }

                // Binds only when the position holds a String. The tag pairs the title with its
                // position so that onClick can recover both from the view alone.
                override fun bindHeaderData(header: View, headerPosition: Int) {
                    (mData[headerPosition] as? String)?.let { text ->
                        (header as? TextView)?.text = text
                        header.tag = text to headerPosition
                        // The header view is clickable through this object's onClick
                        setClickListenerTo(header)
                    }
                }

                override fun isHeader(itemPosition: Int): Boolean {
                    // getOrNull returns false instead of throwing for positions outside mData.
                    return mData.getOrNull(itemPosition) is String
                }

                override fun onClick(v: View?) {
                    // Returns without action when the view carries no Pair tag, for example a
                    // header not yet bound by bindHeaderData.
                    val (text, position) = v?.tag as? Pair<*, *> ?: return
                    val headerText = text as String
                    // The position was stored as Any inside the Pair, so it is cast through Number
                    // back to Int.
                    val headerPosition = (position as Number).toInt()
                    onSearchItemClickListener?.onSearchHeaderItemClick(headerText, headerPosition)
                }
            }
            )
        )
    }

    // Header clicks from the in-list header provider reach the same listener method as
    // floating-header clicks from onClick above.
    override fun onSearchSectionHeaderItemClick(text: String, position: Int) {
        onSearchItemClickListener?.onSearchHeaderItemClick(text, position)
    }

    // This and the remaining overrides forward each provider callback unchanged to
    // onSearchItemClickListener, and do nothing while it is null.
    override fun onSearchRecentItemClick(recentSearch: RecentSearchModel) {
        onSearchItemClickListener?.onSearchRecentItemClick(recentSearch)
    }

    override fun onSearchRecentDeleteClick(recentSearch: RecentSearchModel) {
        onSearchItemClickListener?.onSearchRecentDeleteClick(recentSearch)
    }

    override fun onSearchSpecialtyItemClick(specialty: DoctorSpecialtyModel) {
        onSearchItemClickListener?.onSearchSpecialtyItemClick(specialty)
    }

    override fun onSearchAppointmentDoctorItemClick(doctor: AppointmentDoctorModel) {
        onSearchItemClickListener?.onSearchAppointmentDoctorItemClick(doctor)
    }

    override fun onSearchAppointmentLaboratoryItemClick(laboratory: LaboratoryAppointmentModel) {
        onSearchItemClickListener?.onSearchAppointmentLaboratoryItemClick(laboratory)
    }

    override fun onSearchDoctorItemClick(doctor: DoctorModel) {
        onSearchItemClickListener?.onSearchDoctorItemClick(doctor)
    }

    override fun onSearchClinicItemClick(clinic: ClinicModel) {
        onSearchItemClickListener?.onSearchClinicItemClick(clinic)
    }

    override fun onSearchLaboratoryItemClick(laboratory: LaboratoryModel) {
        onSearchItemClickListener?.onSearchLaboratoryItemClick(laboratory)
    }

    override fun onSearchMedicamentCategoryItemClick(medicamentCategoryListResultModel: MedicamentCategoryListResultModel) {
        onSearchItemClickListener?.onSearchMedicamentCategoryItemClick(medicamentCategoryListResultModel)
    }

    // The medicament callbacks take a nullable model. The elvis return exits before the listener
    // is called, so the listener only ever sees non-null models under its
    // onSearchMedicament-prefixed names.
    override fun onMedicamentItemClick(medicamentModel: MedicamentModel?) {
        onSearchItemClickListener?.onSearchMedicamentItemClick(medicamentModel ?: return)
    }

    override fun onMedicamentDeleteItemClick(medicamentModel: MedicamentModel?) {
        onSearchItemClickListener?.onSearchMedicamentDeleteItemClick(medicamentModel ?: return)
    }

    override fun onMedicamentAddToCartItemClick(medicamentModel: MedicamentModel?) {
        onSearchItemClickListener?.onSearchMedicamentAddToCartItemClick(medicamentModel ?: return)
    }

    // The quantity value is passed through as given, with no checks.
    override fun onMedicamentUpdateToCartItemClick(medicamentModel: MedicamentModel?, value: Int) {
        onSearchItemClickListener?.onSearchMedicamentUpdateToCartItemClick(medicamentModel ?: return, value)
    }

    override fun onSearchPharmacyOrderItemClick(pharmacyOrderSearchModel: PharmacyOrderSearchModel) {
        onSearchItemClickListener?.onSearchPharmacyOrderItemClick(pharmacyOrderSearchModel)
    }

    // Every method has an empty default body, so an implementer overrides only the clicks its
    // screen handles.
    interface OnSearchItemClickListener {
        fun onSearchHeaderItemClick(text: String, position: Int) {}
        fun onSearchRecentItemClick(recentSearch: RecentSearchModel) {}
        fun onSearchRecentDeleteClick(recentSearch: RecentSearchModel) {}
        fun onSearchSpecialtyItemClick(specialty: DoctorSpecialtyModel) {}
        fun onSearchAppointmentDoctorItemClick(doctor: AppointmentDoctorModel) {}
        fun onSearchAppointmentLaboratoryItemClick(laboratory: LaboratoryAppointmentModel) {}
        fun onSearchDoctorItemClick(doctor: DoctorModel) {}
        fun onSearchClinicItemClick(clinic: ClinicModel) {}
        fun onSearchLaboratoryItemClick(laboratory: LaboratoryModel) {}
        fun onSearchMedicamentCategoryItemClick(medicamentCategory: MedicamentCategoryListResultModel) {}
        fun onSearchMedicamentItemClick(medicament: MedicamentModel) {}
        fun onSearchMedicamentDeleteItemClick(medicamentModel: MedicamentModel) {}
        fun onSearchMedicamentAddToCartItemClick(medicamentModel: MedicamentModel) {}
        fun onSearchMedicamentUpdateToCartItemClick(medicamentModel: MedicamentModel, value: Int) {}
        fun onSearchPharmacyOrderItemClick(pharmacyOrderSearchModel: PharmacyOrderSearchModel) {}
    }

    // Carries a model plus its divider flag. As built by the data overloads, isDividerVisible is
    // false only for the last item of each section.
    data class WrapperModel<T>(val model: T, val isDividerVisible: Boolean = true) {
        /**
         * Equality looks only at model, so two wrappers of the same model with different divider
         * flags are equal. Comparison with a non-wrapper falls back to Any.equals identity, which
         * is false for any other object.
         */
        override fun equals(other: Any?): Boolean {
            return if (other is WrapperModel<*>) {
                model == other.model
            } else {
                super.equals(other)
            }
        }

        /**
         * Matches equals by hashing only the model; a null model hashes to 0.
         */
        override fun hashCode(): Int {
            return model?.hashCode() ?: 0
        }
    }

    // Each constant mirrors the type id declared by its provider, so getViewType returns the same
    // ids the providers carry.
    private companion object {
        @Deprecated("This method has been deprecated")
        val HEADER = SearchSectionHeaderItemProvider.SEARCH_SECTION_HEADER

        @Deprecated("This method has been deprecated")
        val RECENT_SEARCH = SearchRecentItemProvider.SEARCH_RECENT

        @Deprecated("This method has been deprecated")
        val SPECIALTY = SearchSpecialtyItemProvider.SEARCH_SPECIALTY

        @Deprecated("This method has been deprecated")
        val APPOINTMENT_DOCTOR = SearchAppointmentDoctorItemProvider.SEARCH_APPOINTMENT_DOCTOR

        @Deprecated("This method has been deprecated")
        val APPOINTMENT_LABORATORY =
            SearchAppointmentLaboratoryItemProvider.SEARCH_APPOINTMENT_LABORATORY

        @Deprecated("This method has been deprecated")
        val DOCTOR = SearchDoctorItemProvider.SEARCH_DOCTOR

        @Deprecated("This method has been deprecated")
        val CLINIC = SearchClinicItemProvider.SEARCH_CLINIC

        @Deprecated("This method has been deprecated")
        val LABORATORY = SearchLaboratoryItemProvider.SEARCH_LABORATORY

        @Deprecated("This method has been deprecated")
        val MEDICAMENT = SearchMedicamentItemProvider.SEARCH_MEDICAMENT

        @Deprecated("This method has been deprecated")
        val MEDICAMENT_CATEGORY =
            SearchMedicamentCategoryItemProvider.SEARCH_MEDICAMENT_CATEGORY

        @Deprecated("This method has been deprecated")
        val PHARMACY_ORDER = SearchPharmacyOrderItemProvider.SEARCH_PHARMACY_ORDER
    }
}
