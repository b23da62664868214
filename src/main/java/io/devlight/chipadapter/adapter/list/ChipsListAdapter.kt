/*
 * Shows a list of items as chips, each with a label, an optional leading icon and an optional
 * remove button, inside a RecyclerView. The dataAdapter lambda turns each item into a label and a
 * drawable resource, and chipRemovableAdapter decides per item whether the remove button is shown.
 * convert applies both to a holder's views. A shared click handler gets the item back from the
 * remove button's tag and passes it to onChipItemClickListener. When the adapter is attached, it
 * works out a maximum label width from the list's width and then rebinds every item so that the
 * limit takes effect.
 */
package io.devlight.chipadapter.adapter.list

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.MarginLayoutParamsCompat
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import io.devlight.chipadapter.R
import io.devlight.chipadapter.databinding.ItemChipDeletableBinding
import io.devlight.core.common.extension.nonNullString
import io.devlight.core.platform.adapter.list.base.SimpleBaseViewBindingAdapter
import io.devlight.core.platform.adapter.list.base.viewholder.BaseViewBindingHolder
import io.devlight.model.appointment.response.AppointmentDoctorModel
import io.devlight.model.appointment.response.laboratory.LaboratoryAppointmentModel
import io.devlight.model.dictionary.ClinicModel
import io.devlight.model.dictionary.DoctorSpecialtyModel
import io.devlight.model.dictionary.city.CityModel
import io.devlight.model.doctor.DoctorModel
import io.devlight.model.doctor.filter.DoctorFilterModel
import io.devlight.model.doctor.filter.DoctorFilterModel.FilterType
import io.devlight.model.laboratory.LaboratoryFilterModel
import io.devlight.model.laboratory.LaboratoryFilterType
import io.devlight.model.laboratory.LaboratoryModel
import io.devlight.model.medicament.MedicamentCategoryModel
import io.devlight.model.medicament.MedicamentFilterModel
import io.devlight.model.medicament.MedicamentFilterType
import io.devlight.model.order.pharmacy.PharmacyOrderSearchModel
import kotlin.math.roundToInt

/**
 * By default the label comes from the item's runtime type, and filter items are handled further by
 * filterType. Any other type is shown as "Undefined" with no icon.
 */
@SuppressLint("NonConstantResourceId")
class ChipsListAdapter<T>(
    context: Context,
    private val forceHideIcons: Boolean = false,
    private val dataAdapter: (item: T) -> Pair<CharSequence, Int?> = {
        when (it) {
            is DoctorFilterModel.DoctorFilterItemModel -> {
                // Each filter type expects a matching class in data. If data is any other class,
                // the cast throws ClassCastException while binding.
                when (it.filterType) {
                    FilterType.CITY -> {
                        (it.data as CityModel).name to null
                    }
                    // A clinic gets drawable 0 rather than null. convert only counts values of 1
                    // or more as an icon, so a clinic chip still gets the no-icon margin and shows
                    // no drawable.
                    FilterType.CLINIC -> {
                        (it.data as ClinicModel).name to 0
                    }
                    FilterType.CHILD_DOCTOR -> {
                        context.getString(R.string.filter_child_doctor) to null
                    }
                    FilterType.HOME_VISITING -> {
                        context.getString(R.string.filter_home_visiting) to null
                    }
                    FilterType.SPECIALTY -> {
                        (it.data as DoctorSpecialtyModel).name to null
                    }
                }
            }
            is LaboratoryFilterModel.FilterItemModel -> {
                when (it.filterType) {
                    LaboratoryFilterType.CITY -> {
                        (it.data as CityModel).name to null
                    }
                    LaboratoryFilterType.LABORATORY -> {
                        (it.data as LaboratoryModel).name to null
                    }
                }
            }
            is MedicamentFilterModel.FilterItemModel -> {
                when (it.filterType) {
                    MedicamentFilterType.CITY -> {
                        (it.data as CityModel).name to null
                    }
                    MedicamentFilterType.IS_AVAILABLE -> {
                        context.resources.getString(R.string.medicament_is_available) to null
                    }
                    MedicamentFilterType.CATEGORY -> {
                        (it.data as MedicamentCategoryModel).name to null
                    }
                    // Here data is a Pair of lower and upper price. For example, (0, 500) uses the
                    // "to" format with 500 only, while (100, 500) uses the range format with both
                    // values.
                    MedicamentFilterType.PRICE -> {
                        (it.data as Pair<*, *>).let { (first, second) ->
                            when {
                                first == 0 ->
                                    context.resources.getString(
                                        R.string.format_medicament_filter_price_to_in_uah,
                                        second.nonNullString
                                    ) to null
                                else ->
                                    context.resources.getString(
                                        R.string.format_medicament_filter_price_range_in_uah,
                                        first.nonNullString,
                                        second.nonNullString
                                    ) to null
                            }
                        }
                    }
                    else -> "" to null
                }
            }
            is DoctorModel -> {
                it.fullName to null
            }
            is AppointmentDoctorModel -> {
                it.fullName to null
            }
            is LaboratoryAppointmentModel -> {
                it.laboratory.fullNameFormatted to null
            }
            is DoctorSpecialtyModel -> {
                it.name to null
            }
            is ClinicModel -> {
                it.name to null
            }
            is PharmacyOrderSearchModel -> {
                it.name to null
            }
            else -> "Undefined" to null
        }
    },
    private val chipRemovableAdapter: (item: T) -> Boolean = { true }
) : SimpleBaseViewBindingAdapter<T, ItemChipDeletableBinding>(R.layout.item_chip_deletable),
    View.OnClickListener {

    // Used as the label's start margin when an icon is drawn; noIconOffset is used when there is
    // none.
    private val iconOffset = context.resources.getDimension(R.dimen.offset_6).roundToInt()
    private val noIconOffset = context.resources.getDimension(R.dimen.offset_12).roundToInt()

    // Unbounded until the list's width is known in onAttachedToRecyclerView. Until then, labels
    // are not limited.
    private var maxItemTextWidth: Int = Int.MAX_VALUE

    // While this is null, taps on remove buttons do nothing.
    var onChipItemClickListener: OnChipItemClickListener<T>? = null

    override fun onCreateDefViewBindingHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewBindingHolder<ItemChipDeletableBinding> {
        return BaseViewBindingHolder(
            ItemChipDeletableBinding.inflate(
                mLayoutInflater,
                parent,
                false
            )
        )
    }

    override fun convert(helper: BaseViewBindingHolder<ItemChipDeletableBinding>, item: T) {
        val binding = helper.viewBinding
        // The item is stored as the button's tag so that the single onClick handler can tell which
        // chip was tapped.
        binding.btnItemChipRemove.tag = item
        binding.btnItemChipRemove.setOnClickListener(this)
        val (chipName, drawableRes) = dataAdapter.invoke(item)
        // forceHideIcons overrides whatever icon dataAdapter returned for every item.
        val dRes = if (forceHideIcons) null else drawableRes
        val hasRemoveOption = chipRemovableAdapter.invoke(item)
        helper.viewBinding.btnItemChipRemove.visibility =
            if (hasRemoveOption) View.VISIBLE else View.GONE
        helper.viewBinding.txtItemChip.apply {
            layoutParams = (layoutParams as ViewGroup.MarginLayoutParams).apply {
                // For example, drawable 0 or null gives noIconOffset, and a real resource id gives
                // iconOffset.
                marginStart = if (dRes != null && dRes >= 1) iconOffset else noIconOffset
                // If the remove button is visible, the end margin is 0 so the label sits right
                // next to the button. If it is hidden, the label keeps the normal end spacing.
                marginEnd = if (hasRemoveOption) 0 else noIconOffset
            }
        }
        helper.viewBinding.txtItemChip.text = chipName
        helper.viewBinding.txtItemChip.maxWidth = maxItemTextWidth
        // Passing 0 clears any icon left on a recycled holder from a previous item.
        helper.viewBinding.txtItemChip.setCompoundDrawablesRelativeWithIntrinsicBounds(
            dRes ?: 0, 0, 0, 0
        )
        // The margins were changed on the existing layoutParams object, so a new layout pass is
        // requested to apply them.
        helper.viewBinding.txtItemChip.requestLayout()
    }

    // Replaces any listener set before, whether it was set through this method or assigned
    // directly.
    fun setOnChipItemDeleteClickListener(
        onDeleteClick: (data: T) -> Unit
    ) {
        onChipItemClickListener = object : OnChipItemClickListener<T> {
            override fun onChipItemDeleteClick(data: T) {
                onDeleteClick.invoke(data)
            }

        }
    }

    override fun onClick(v: View?) {
        // If the tag is null, the method returns without a callback. The cast to T is unchecked at
        // runtime because of type erasure.
        onChipItemClickListener?.onChipItemDeleteClick(v?.tag as? T ?: return)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // A spare item view is inflated only to read its margins. It is never added to the list.
        val itemView =
            LayoutInflater.from(recyclerView.context)
                .inflate(R.layout.item_chip_deletable, recyclerView, false)
        val itemMarginStart = itemView.layoutParams?.let {
            if (it is ViewGroup.MarginLayoutParams) {
                MarginLayoutParamsCompat.getMarginStart(it)
            } else {
                0
            }
        } ?: 0
        val itemMarginEnd = itemView.layoutParams?.let {
            if (it is ViewGroup.MarginLayoutParams) {
                MarginLayoutParamsCompat.getMarginEnd(it)
            } else {
                0
            }
        } ?: 0
        val removeViewWidth = itemView.findViewById<View>(R.id.btn_item_chip_remove)?.width ?: 0
        val itemTextViewMarginStart =
            itemView.findViewById<View>(R.id.txt_item_chip)?.layoutParams?.let {
                if (it is ViewGroup.MarginLayoutParams) {
                    MarginLayoutParamsCompat.getMarginStart(it)
                } else {
                    0
                }
            } ?: 0
        // Chip text may take at most half of the list width minus the chip's own margins and icons
        val viewAttachedToWindow = ViewCompat.isLaidOut(recyclerView)
                && !recyclerView.isLayoutRequested
        // For example, a 1080px list with 16px padding on each side has 1048 usable pixels, so
        // half is 524. Subtracting item margins of 8 and 8, text margin 12 and an icon size of 24
        // gives 472.
        if (viewAttachedToWindow && recyclerView.width > 0 && recyclerView.height > 0) {
            maxItemTextWidth =
                (recyclerView.width - recyclerView.paddingStart - recyclerView.paddingEnd) / 2 -
                        itemMarginStart - itemMarginEnd - removeViewWidth -
                        itemTextViewMarginStart -
                        recyclerView.resources.getDimension(R.dimen.ic_size).toInt()
            // Rebinds every visible chip so that convert applies the new maxItemTextWidth.
            notifyDataSetChanged()
        } else {
            // If the list has not been laid out yet, the calculation waits for the first layout
            // change that gives it a nonzero size.
            recyclerView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {

                override fun onLayoutChange(
                    view: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    if (view.width != 0 && view.height != 0) {
                        // The listener removes itself, so the limit is worked out only once and is
                        // not updated on later resizes.
                        view.removeOnLayoutChangeListener(this)
                        maxItemTextWidth =
                            (view.width - view.paddingStart - view.paddingEnd) / 2 -
                                    itemMarginStart - itemMarginEnd - removeViewWidth -
                                    itemTextViewMarginStart -
                                    view.resources.getDimension(R.dimen.ic_size).toInt()
                        notifyDataSetChanged()
                    }
                }
            })
        }
    }

    // Receives the item whose remove button was tapped.
    interface OnChipItemClickListener<T> {
        fun onChipItemDeleteClick(data: T)
    }
}
