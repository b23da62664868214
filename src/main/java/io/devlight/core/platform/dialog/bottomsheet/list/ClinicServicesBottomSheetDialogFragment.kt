/*
 * Shows a bottom sheet list of a doctor's clinic services and lets the user pick one. newInstance
 * packs a dialog builder, the doctor and clinic ids, the preselected service and the service list
 * into the arguments. configureExtraContent merges those arguments with any saved state, refills
 * listData and only then hands control to the base class. DialogListAdapter checks the row whose
 * model equals checkedService. A tap on an unchecked row stores the new choice and forwards the
 * click; a tap on the checked row dismisses the sheet. onSaveInstanceState writes the list back
 * under the same key so it survives recreation.
 */
package io.devlight.core.platform.dialog.bottomsheet.list

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import io.devlight.core.platform.R
import io.devlight.core.platform.adapter.list.base.BaseAdapter
import io.devlight.core.platform.adapter.list.base.SimpleBaseViewBindingAdapter
import io.devlight.core.platform.adapter.list.base.viewholder.BaseViewBindingHolder
import io.devlight.core.platform.bundle.BundleBuilder
import io.devlight.core.platform.databinding.ItemDialogClinicServiceBinding
import io.devlight.core.platform.databinding.LayoutDialogBottomSheetListComponentBinding
import io.devlight.core.platform.dialog.bottomsheet.base.ClinicServiceDialogType
import io.devlight.core.platform.dialog.bottomsheet.base.ItemListDialogButton
import io.devlight.core.platform.dialog.bottomsheet.base.ListDialogButton
import io.devlight.core.platform.dialog.bottomsheet.simple.ListBaseBottomSheetDialogFragment
import io.devlight.core.platform.dialog.bottomsheet.simple.SimpleBaseBottomSheetDialogFragment.SimpleDialogBuilder
import io.devlight.core.platform.extension.getPriceFormatted
import io.devlight.core.platform.toolbox.helper.recyclerview.snap.OffsetGravitySnapHelper
import io.devlight.core.platform.widget.custom.cb.CheckableLinearLayout
import io.devlight.model.doctor.DoctorClinicServiceModel

class ClinicServicesBottomSheetDialogFragment :
    ListBaseBottomSheetDialogFragment<DoctorClinicServiceModel, ListDialogButton, ClinicServiceDialogType>() {

    //region::State
    companion object {
        private const val EXTRA_KEY_BUILDER = "EXTRA_KEY_BUILDER"
        private const val EXTRA_KEY_DOCTOR_ID = "EXTRA_KEY_DOCTOR_ID"
        private const val EXTRA_KEY_CLINIC_ID = "EXTRA_KEY_CLINIC_ID"
        private const val EXTRA_KEY_SELECTED_SERVICE = "EXTRA_KEY_SELECTED_SERVICE"
        private const val EXTRA_KEY_SERVICES: String = "EXTRA_KEY_SERVICES"

        /**
         * Both ids default to -1L, the same default the instanceState delegates use, so an omitted
         * id reads back as -1. selectedService may be null, which leaves every row unchecked.
         */
        fun newInstance(
            doctorId: Long = -1L, clinicId: Long = -1L,
            selectedService: DoctorClinicServiceModel?, services: List<DoctorClinicServiceModel>
        ): ClinicServicesBottomSheetDialogFragment {
            val instance = ClinicServicesBottomSheetDialogFragment()
            instance.arguments = BundleBuilder().apply {
                toValue(EXTRA_KEY_BUILDER,
                    SimpleDialogBuilder().apply {
                        titleTextResId = R.string.profile_services
                        cancelable = true
                        closeButtonVisible = true
                    })
                toValue(EXTRA_KEY_DOCTOR_ID, doctorId)
                toValue(EXTRA_KEY_CLINIC_ID, clinicId)
                toValue(EXTRA_KEY_SELECTED_SERVICE, selectedService)
                // The services are copied into a new ArrayList so the list can be stored and later
                // read back with getParcelableArrayList under EXTRA_KEY_SERVICES.
                toValue(EXTRA_KEY_SERVICES, ArrayList<DoctorClinicServiceModel>().apply {
                    if (services.isNotEmpty())
                        addAll(services)
                })
            }.build()
            return instance
        }
    }

    override val dialogType: ClinicServiceDialogType = ClinicServiceDialogType
    /**
     * Read from the builder stored in newInstance, or an empty SimpleDialogBuilder when the key is
     * absent.
     */
    override var dialogBuilder by instanceState(SimpleDialogBuilder(), EXTRA_KEY_BUILDER)
    val doctorId by instanceState(-1L, EXTRA_KEY_DOCTOR_ID)
    val clinicId by instanceState(-1L, EXTRA_KEY_CLINIC_ID)
    /**
     * The setter is private, so only the adapter's onClick changes the selection after creation.
     */
    var checkedService by instanceStateNullable<DoctorClinicServiceModel?>(EXTRA_KEY_SELECTED_SERVICE)
        private set
    override val listData: MutableList<DoctorClinicServiceModel> = mutableListOf()
    private lateinit var recyclerView: RecyclerView
    /**
     * The adapter is an inner class because its binding and click code read checkedService, the
     * price format strings and the fragment's helper methods.
     */
    override val listAdapter: BaseAdapter<DoctorClinicServiceModel, *> = DialogListAdapter()

    //endregion::State

    //region::Overrides

    @SuppressLint("SetTextI18n")
    override fun configureExtraContent(
        extraViewBinding: LayoutDialogBottomSheetListComponentBinding,
        savedInstanceState: Bundle?
    ) {
        //initialization
        formatPrice = resources.getString(R.string.format_app_service_price)
        // These three strings must be assigned before any row is bound, because convert reads them
        // and reading an unassigned lateinit property throws.
        formatPriceStartsFrom = resources.getString(R.string.format_app_service_price_starts_from)
        freeOfChargePrice = resources.getString(R.string.doctor_free_of_charge)
        //end of initialization

        val savedState = BundleBuilder().apply {
            // Saved state is merged after the arguments, so a key present in both, such as
            // EXTRA_KEY_SERVICES, takes its value from the saved state.
            arguments?.let { putAll(it) }
            savedInstanceState?.let { putAll(it) }
        }.build()

        //region::Get Services
        val services: List<DoctorClinicServiceModel>? =
            savedState.getParcelableArrayList(EXTRA_KEY_SERVICES)

        // The list is cleared first so a repeated call replaces the rows instead of appending
        // duplicates. A missing or empty list leaves no rows.
        listData.clear()
        if (!services.isNullOrEmpty())
            listData.addAll(services)
        //endregion::Get Services

        recyclerView = extraViewBinding.rvDialogBsList

        // super runs last, so the base setup already sees the filled listData and the assigned
        // recyclerView.
        super.configureExtraContent(extraViewBinding, savedInstanceState)
    }

    /**
     * Only the service row id is mapped. Any other view throws NotImplementedError, and that
     * includes views reached through stopAllLoadingButtonsIfNeeded.
     */
    override fun getButtonType(view: View): ListDialogButton {
        return when (view.id) {
            R.id.btn_item_doctor_clinic_service -> ItemListDialogButton
            else -> throw NotImplementedError("handle another dialog button types")
        }
    }

    /**
     * For a row, the model comes from the view tag that convert sets on the row root.
     */
    override fun obtainDataForView(view: View, buttonType: ListDialogButton): DoctorClinicServiceModel? {
        return when (buttonType) {
            is ItemListDialogButton -> view.tag as DoctorClinicServiceModel
            else -> super.obtainDataForView(view, buttonType)
        }
    }

    override fun stopAllLoadingButtonsIfNeeded() {
        super.stopAllLoadingButtonsIfNeeded()
        (0 until recyclerView.childCount).forEach {
            val view = recyclerView.getChildAt(it)
            setLoadingIfEligible(view, getButtonType(view), false)
        }
    }

    /**
     * The current rows are saved under the same key that configureExtraContent reads, so a
     * recreated sheet shows the same list. An empty list is saved as an empty ArrayList.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        val list = arrayListOf<DoctorClinicServiceModel>()
        if (listData.isNotEmpty())
            list.addAll(listData)
        outState.putParcelableArrayList(EXTRA_KEY_SERVICES, list)
    }

    @SuppressLint("SetTextI18n")
    inner class DialogListAdapter : SimpleBaseViewBindingAdapter<DoctorClinicServiceModel, ItemDialogClinicServiceBinding>(
        R.layout.item_dialog_clinic_service), View.OnClickListener {

        override fun onCreateDefViewBindingHolder(parent: ViewGroup, viewType: Int): BaseViewBindingHolder<ItemDialogClinicServiceBinding> {
            val binding = ItemDialogClinicServiceBinding.inflate(mLayoutInflater, parent, false)
            return BaseViewBindingHolder(binding)
        }

        @SuppressLint("SetTextI18n")
        override fun convert(helper: BaseViewBindingHolder<ItemDialogClinicServiceBinding>, item: DoctorClinicServiceModel) {
            helper.viewBinding.apply {
                txtItemDialogDoctorClinicServiceName.text = item.name
                txtItemDialogDoctorClinicServicePrice.text = item.getPriceFormatted(requireContext(), formatPrice, formatPriceStartsFrom, freeOfChargePrice)
                // The divider is hidden only on the last row. For example, with 3 items lastIndex
                // is 2, so the row at position 2 has no divider. If mData is null, position 0 is
                // treated as last.
                dividerItemDialogDoctorClinicService.visibility = if (helper.layoutPosition != (mData?.lastIndex ?: 0)) View.VISIBLE else View.GONE
                root.tag = item
                root.setOnClickListener(null)
                // The row is checked when its model equals checkedService by ==, so selection
                // follows the model's equals. The click listener is detached while this is set and
                // reattached afterwards.
                root.isChecked = item == checkedService
                root.setOnClickListener(this@DialogListAdapter)
            }
        }

        override fun onClick(v: View?) {
            // Clicks from views that are not CheckableLinearLayout are ignored.
            if (v !is CheckableLinearLayout)
                return
            // A tap on an already checked row dismisses the sheet without calling callOnClick.
            if (!v.isChecked) {
                (v.tag as? DoctorClinicServiceModel)?.also { model ->
                    v.isChecked = true
                    // checkedService is updated before callOnClick runs, so the click handling
                    // already sees the new selection.
                    checkedService = model
                    // uncheck every other visible item
                    recyclerViewInstance?.children
                        ?.filterIsInstance<CheckableLinearLayout>()
                        ?.filter { child -> child != v }
                        ?.forEach { child -> child.isChecked = false }
                    callOnClick(v, getButtonType(v))
                }
            } else
                dismiss()
        }

        override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
            super.onAttachedToRecyclerView(recyclerView)
            // A SnapHelper is attached only when the RecyclerView has no fling listener yet.
            // attachToRecyclerView throws if another OnFlingListener is already set, so this check
            // also prevents a second attach when the adapter is attached again.
            if (recyclerView.onFlingListener == null)
                OffsetGravitySnapHelper(Gravity.TOP).attachToRecyclerView(recyclerView)
        }
    }

    //endregion::Overrides

    //region::Needed
    private lateinit var formatPrice: String
    private lateinit var formatPriceStartsFrom: String
    private lateinit var freeOfChargePrice: String
    //endregion::Needed
}
