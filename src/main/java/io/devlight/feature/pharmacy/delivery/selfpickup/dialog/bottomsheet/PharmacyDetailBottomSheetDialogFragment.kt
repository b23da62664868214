/*
 * Shows one pharmacy in a bottom sheet: a header with the pharmacy's details and buttons, above a
 * list of its medicaments. newInstance puts the model into the arguments, and onCreate loads data
 * from the arguments and then from saved state. onViewCreated wires the two header buttons,
 * attaches the header to the list adapter and fills both from data. A button click is mapped to a
 * button type and passed with data to the hosting activity, which decides whether the sheet
 * closes.
 */
package io.devlight.feature.pharmacy.delivery.selfpickup.dialog.bottomsheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import coil.load
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import io.devlight.core.platform.delegate.savestate.InstanceState
import io.devlight.core.platform.delegate.savestate.InstanceStateDelegate
import io.devlight.core.platform.dialog.bottomsheet.base.BaseBottomSheetDialogFragment
import io.devlight.core.platform.dialog.bottomsheet.base.DialogButton
import io.devlight.core.platform.dialog.bottomsheet.base.DialogType
import io.devlight.core.platform.extension.ViewBindingContainer
import io.devlight.core.platform.dialog.bottomsheet.base.PharmacyDetailDialogButton
import io.devlight.core.platform.dialog.bottomsheet.base.PharmacyDetailDialogType
import io.devlight.core.platform.dialog.bottomsheet.base.PharmacyMedicamentOrderCheckoutDialogButton
import io.devlight.core.platform.dialog.bottomsheet.base.PharmacyNavigateDialogButton
import io.devlight.core.platform.extension.elevateTopView
import io.devlight.core.platform.extension.getAttributeColor
import io.devlight.core.platform.extension.setTextOrGone
import io.devlight.core.platform.extension.viewBindingInflate
import io.devlight.core.platform.extension.viewBindingInflateNoContainer
import io.devlight.feature.pharmacy.delivery.selfpickup.R
import io.devlight.feature.pharmacy.delivery.selfpickup.databinding.LayoutDialogBottomSheetPharmacyBinding
import io.devlight.feature.pharmacy.delivery.selfpickup.databinding.LayoutPharmacyBottomSheetDialogHeaderBinding
import io.devlight.feature.pharmacy.delivery.selfpickup.dialog.bottomsheet.adapter.list.PharmacyDetailMedicamentListBottomSheetDialogFragmentAdapter
import io.devlight.model.pharmacy.PharmacyModel

/**
 * A pharmacy of the self-pickup choice with the cart's medicaments it has. The route and confirm
 * buttons go to the hosting activity as this dialog's clicks.
 */
class PharmacyDetailBottomSheetDialogFragment : BottomSheetDialogFragment(), ViewBindingContainer, View.OnClickListener,
    InstanceState by InstanceStateDelegate(PharmacyDetailBottomSheetDialogFragment::class) {

    companion object {
        /**
         * Used both as the arguments key in newInstance and as the saved-state key of data, so the
         * same entry is read either way.
         */
        private const val EXTRA_KEY_PHARMACY = "EXTRA_KEY_PHARMACY"

        fun newInstance(pharmacy: PharmacyModel) = PharmacyDetailBottomSheetDialogFragment().apply {
            arguments = bundleOf(EXTRA_KEY_PHARMACY to pharmacy)
        }
    }

    /**
     * Holds the container from onCreateView; it stays null until then.
     */
    override var viewBindingInitContainer: ViewGroup? = null

    val dialogType: PharmacyDetailDialogType = PharmacyDetailDialogType

    val viewBinding: LayoutDialogBottomSheetPharmacyBinding by viewBindingInflate()

    // Inflated without a parent; attached to the list as its header view.
    private val headerViewBinding: LayoutPharmacyBottomSheetDialogHeaderBinding by viewBindingInflateNoContainer()

    /**
     * Lazy because requireContext only works once the fragment is attached, so each color is
     * resolved on first use in onViewCreated.
     */
    private val colorTxtPrimary by lazy {
        requireContext().getAttributeColor(R.attr._color_txt)
    }
    private val colorTxtGreen by lazy {
        requireContext().getAttributeColor(R.attr._color_ic_available)
    }
    private val colorTxtAccent by lazy {
        requireContext().getAttributeColor(R.attr._color_txt_accent)
    }

    /**
     * Starts as an empty PharmacyModel until prepareArguments or restoreState fills it under
     * EXTRA_KEY_PHARMACY.
     */
    var data: PharmacyModel by instanceState(
        PharmacyModel(),
        EXTRA_KEY_PHARMACY
    )

    /**
     * Only the two views from obtainClickableViews get this listener, so no other id reaches the
     * throwing branch.
     */
    fun getButtonType(view: View): PharmacyDetailDialogButton = when (view.id) {
        R.id.iv_direction -> PharmacyNavigateDialogButton
        R.id.lb_confirm -> PharmacyMedicamentOrderCheckoutDialogButton
        else -> throw NotImplementedError("handle another dialog button types")
    }

    /**
     * The view parameter is unused; both buttons come from the header binding, not from the
     * sheet's own layout.
     */
    fun obtainClickableViews(view: View): List<View> = listOf(
        headerViewBinding.ivDirection,
        headerViewBinding.lbConfirm
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        prepareArguments(arguments)
        // Runs after prepareArguments, so any value restored from a saved state is written last.
        restoreState(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Assigned before viewBinding is first read on the next line, so its inflation can see the
        // container.
        viewBindingInitContainer = container
        return viewBinding.root
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        saveState(outState)
    }

    /**
     * The host accepts the click, handles it, then this sheet closes unless the clicked button is
     * to show loading.
     */
    override fun onClick(v: View) {
        @Suppress("UNCHECKED_CAST")
        val host = activity as? BaseBottomSheetDialogFragment.OnBottomSheetDialogFragmentClickListener<PharmacyModel, DialogButton, DialogType<DialogButton>>
            ?: return
        val buttonType = getButtonType(v)
        @Suppress("UNCHECKED_CAST")
        val type = dialogType as DialogType<DialogButton>
        if (!host.shouldBottomSheetDialogFragmentAcceptClick(this, type, buttonType, data)) return
        host.onBottomSheetDialogFragmentClick(this, type, buttonType, data)
        // A null or false answer closes the sheet; only an explicit true keeps it open.
        if (host.shouldBottomSheetDialogFragmentTypedButtonStartLoadingAndSkipDismiss(this, type, buttonType, data) != true) dismiss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        obtainClickableViews(view).forEach { it.setOnClickListener(this) }

        val adapter = PharmacyDetailMedicamentListBottomSheetDialogFragmentAdapter()

        // The header scrolls as the list's first item, so it must be set before the adapter is
        // attached and filled.
        adapter.setHeaderView(headerViewBinding.root)
        viewBinding.rvMedicament.adapter = adapter
        // listOfNotNull drops a missing pin container, so the spread array is empty when the
        // layout lacks it; both ranges start at zero and end at a dimension resource.
        viewBinding.rvMedicament.elevateTopView(
            *listOfNotNull(view.findViewById<View>(R.id.fl_pin_container)).toTypedArray(),
            elevationRange = 0f..viewBinding.rvMedicament.resources.getDimension(R.dimen.elevation_8),
            collapseRange = 0f..viewBinding.rvMedicament.resources.getDimension(R.dimen.offset_32)
        )

        with(headerViewBinding) {
            ivPharmacyIcon.load(data.image) {
                placeholder(R.drawable.img_clinic_placeholder)
                error(R.drawable.img_clinic_placeholder)
            }
            tvName.text = data.name
            tvLocation.text = data.address
            tvWorkTimeSchedule.setTextOrGone(data.schedule)
            // Green when every cart item is available, primary when none is, accent for a partial
            // stock. With 3 of 3 it is green, with 0 of 2 primary, with 1 of 3 accent. With 0
            // available and 0 in the cart the first branch matches, so the text is green.
            val textColor = when {
                data.availableDrugsQuantity >= data.totalDrugsQuantityInCart -> colorTxtGreen
                data.availableDrugsQuantity == 0 -> colorTxtPrimary
                else -> colorTxtAccent
            }
            tvTitleProducts.apply {
                setTextColor(textColor)
                text = data.formattedAvailableDrugsInPharmacy
            }
            tvTotalPrice.text = data.formattedTotalSum
        }

        adapter.replaceData(data.drugs!!)
    }
}
