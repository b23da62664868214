/*
 * Supplies the clinic-specific parts of a sort bottom sheet whose list handling lives in
 * SortBaseBottomSheetDialogFragment. It turns a tapped row view into a (sort type, sort order,
 * enabled) triple, flips or resets a row's order, and gives a default order for each
 * ClinicSortType. The instance default delegates to the companion, so both always agree. Row views
 * must carry an EntitySortPriorityModel as their tag before a click reaches obtainDataForView.
 */
package io.devlight.maintab.doctor.dialog.bottomsheet

import android.view.View
import io.devlight.core.platform.dialog.bottomsheet.base.ClinicSortDialogType
import io.devlight.core.platform.dialog.bottomsheet.base.ItemListDialogButton
import io.devlight.core.platform.dialog.bottomsheet.base.ListDialogButton
import io.devlight.core.platform.dialog.bottomsheet.simple.ListBaseBottomSheetDialogFragment
import io.devlight.core.platform.dialog.bottomsheet.sort.SortBaseBottomSheetDialogFragment
import io.devlight.maintab.R
import io.devlight.model.clinic.sort.ClinicSortOrder
import io.devlight.model.clinic.sort.ClinicSortType
import kotlin.Pair
import kotlin.Triple
import org.kodein.di.instance

private typealias ClinicDoctorSortDialogCompanion =
        SortBaseBottomSheetDialogFragment.SortDialogCompanion<ClinicSortType, ClinicSortOrder, ClinicSortBottomSheetDialogFragment>
private typealias ClinicDoctorEntitySortPriorityModel =
        SortBaseBottomSheetDialogFragment.EntitySortPriorityModel<ClinicSortType, ClinicSortOrder>

class ClinicSortBottomSheetDialogFragment :
    SortBaseBottomSheetDialogFragment<ClinicSortType, ClinicSortOrder, ClinicSortDialogType>() {

    override val dialogType = ClinicSortDialogType
    // Kodein resolves this by its full generic type when it is first read, so a binding for the
    // adapter of Pair<ClinicSortType, ClinicSortOrder> must exist by then.
    override val dialogListDataAdapter by instance<ListBaseBottomSheetDialogFragment.DialogListDataAdapter<Pair<ClinicSortType, ClinicSortOrder>>>()

    override fun obtainDataForView(
        view: View, buttonType: ListDialogButton
    ): Triple<ClinicSortType, ClinicSortOrder, Boolean> {
        return if (buttonType is ItemListDialogButton) {
            // If the tag is missing or is another type, this cast throws.
            val model = view.tag as ClinicDoctorEntitySortPriorityModel
            Triple(
                model.sortType,
                // Only distance sorting can be reversed from the order toggle
                if (model.sortType == ClinicSortType.DISTANCE && view.id == R.id.ts_item_dialog_sort_order) {
                    // For example, a DISTANCE row stored as ASCENDING and tapped on the order
                    // switch reports DESCENDING, while a RATING row reports its stored order
                    // unchanged.
                    if (model.sortOrder == ClinicSortOrder.ASCENDING) ClinicSortOrder.DESCENDING else ClinicSortOrder.ASCENDING
                } else {
                    model.sortOrder
                },
                model.isEnabled
            )
        } else {
            // Non-item buttons are decoded entirely by the base class.
            super.obtainDataForView(view, buttonType)
        }
    }

    override fun getDefaultSortOrderForType(sortType: ClinicSortType): ClinicSortOrder {
        return ClinicSortBottomSheetDialogFragment.getDefaultSortOrderForType(sortType)
    }

    override fun toggleSortOrder(
        shouldEnable: Boolean, model: ClinicDoctorEntitySortPriorityModel
    ): ClinicSortOrder {
        // Disabling a row resets it to its type's default, and enabling flips the stored order.
        // For example, an enabled RATING row at DESCENDING becomes ASCENDING, and a disabled one
        // returns to DESCENDING. Any other order value also falls back to the default.
        return if (!shouldEnable) getDefaultSortOrderForType(model.sortType)
        else if (model.sortOrder == ClinicSortOrder.ASCENDING) ClinicSortOrder.DESCENDING
        else if (model.sortOrder == ClinicSortOrder.DESCENDING) ClinicSortOrder.ASCENDING
        else getDefaultSortOrderForType(model.sortType)
    }

    companion object : ClinicDoctorSortDialogCompanion {

        /**
         * Generic type arguments are erased at runtime, so these Class objects are the runtime
         * handle on the concrete fragment and sort enum.
         */
        override val dialogClass = ClinicSortBottomSheetDialogFragment::class.java
        override val sortTypeClass = ClinicSortType::class.java

        override fun getDefaultSortOrderForType(sortType: ClinicSortType): ClinicSortOrder {
            // The when has no else, so a new ClinicSortType will not compile until it is mapped
            // here.
            return when (sortType) {
                ClinicSortType.DISTANCE -> ClinicSortOrder.ASCENDING
                ClinicSortType.RATING -> ClinicSortOrder.DESCENDING
            }
        }
    }
}
