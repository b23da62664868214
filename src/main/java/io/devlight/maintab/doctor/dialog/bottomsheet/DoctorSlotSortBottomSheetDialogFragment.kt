/*
 * Supplies the doctor-slot parts of a sort bottom sheet built on
 * SortBaseBottomSheetDialogFragment. A tapped row's tag model becomes a (sort type, sort order,
 * enabled) triple. Unlike the clinic sheet, the order switch flips the order for every sort type.
 * toggleSortOrder resets a disabled row to its default and flips an enabled one. The defaults come
 * from the companion, which the instance method calls so both stay the same.
 */
package io.devlight.maintab.doctor.dialog.bottomsheet

import android.view.View
import io.devlight.core.platform.dialog.bottomsheet.base.DoctorSlotSortDialogType
import io.devlight.core.platform.dialog.bottomsheet.base.ItemListDialogButton
import io.devlight.core.platform.dialog.bottomsheet.base.ListDialogButton
import io.devlight.core.platform.dialog.bottomsheet.simple.ListBaseBottomSheetDialogFragment
import io.devlight.core.platform.dialog.bottomsheet.sort.SortBaseBottomSheetDialogFragment
import io.devlight.maintab.R
import io.devlight.model.doctor.sort.DoctorSlotSortType
import io.devlight.model.doctor.sort.DoctorSortOrder
import kotlin.Pair
import kotlin.Triple
import org.kodein.di.instance

private typealias DoctorSlotSortDialogCompanion =
        SortBaseBottomSheetDialogFragment.SortDialogCompanion<DoctorSlotSortType, DoctorSortOrder, DoctorSlotSortBottomSheetDialogFragment>
private typealias DoctorSlotEntitySortPriorityModel =
        SortBaseBottomSheetDialogFragment.EntitySortPriorityModel<DoctorSlotSortType, DoctorSortOrder>

class DoctorSlotSortBottomSheetDialogFragment
    : SortBaseBottomSheetDialogFragment<DoctorSlotSortType, DoctorSortOrder, DoctorSlotSortDialogType>() {

    override val dialogType = DoctorSlotSortDialogType
    // Kodein resolves this lazily by its exact generic type, so a binding for the adapter of
    // Pair<DoctorSlotSortType, DoctorSortOrder> is required.
    override val dialogListDataAdapter by instance<ListBaseBottomSheetDialogFragment.DialogListDataAdapter<Pair<DoctorSlotSortType, DoctorSortOrder>>>()

    override fun obtainDataForView(
        view: View, buttonType: ListDialogButton
    ): Triple<DoctorSlotSortType, DoctorSortOrder, Boolean> {
        return if (buttonType is ItemListDialogButton) {
            // If the view's tag is absent or not this model, the cast throws.
            val model = view.tag as DoctorSlotEntitySortPriorityModel
            Triple(
                model.sortType,
                if (view.id == R.id.ts_item_dialog_sort_order) {
                    // There is no sort-type check here, so a Price row at ASCENDING tapped on the
                    // order switch reports DESCENDING. A tap elsewhere on the row keeps the stored
                    // order.
                    if (model.sortOrder == DoctorSortOrder.ASCENDING) DoctorSortOrder.DESCENDING else DoctorSortOrder.ASCENDING
                } else {
                    model.sortOrder
                },
                model.isEnabled
            )
        } else {
            // The base class handles every button that is not a list item.
            super.obtainDataForView(view, buttonType)
        }
    }

    override fun getDefaultSortOrderForType(sortType: DoctorSlotSortType): DoctorSortOrder {
        return DoctorSlotSortBottomSheetDialogFragment.getDefaultSortOrderForType(sortType)
    }

    override fun toggleSortOrder(
        shouldEnable: Boolean, model: DoctorSlotEntitySortPriorityModel
    ): DoctorSortOrder {
        // For example, an enabled Experience row at DESCENDING becomes ASCENDING, and disabling it
        // returns DESCENDING. An order that is neither value also gets the default.
        return if (!shouldEnable) getDefaultSortOrderForType(model.sortType)
        else if (model.sortOrder == DoctorSortOrder.ASCENDING) DoctorSortOrder.DESCENDING
        else if (model.sortOrder == DoctorSortOrder.DESCENDING) DoctorSortOrder.ASCENDING
        else getDefaultSortOrderForType(model.sortType)
    }

    companion object : DoctorSlotSortDialogCompanion {

        /**
         * These Class references give the shared companion code runtime access to types that
         * erasure would otherwise hide.
         */
        override val dialogClass = DoctorSlotSortBottomSheetDialogFragment::class.java
        override val sortTypeClass = DoctorSlotSortType::class.java

        override fun getDefaultSortOrderForType(sortType: DoctorSlotSortType): DoctorSortOrder {
            // This is an exhaustive when with no else, so adding a DoctorSlotSortType forces a
            // default to be chosen here. Price alone defaults to ASCENDING.
            return when (sortType) {
                DoctorSlotSortType.Price -> DoctorSortOrder.ASCENDING
                DoctorSlotSortType.Experience,
                DoctorSlotSortType.Rating,
                DoctorSlotSortType.FeedbackCount,
                DoctorSlotSortType.Popularity -> DoctorSortOrder.DESCENDING
            }
        }
    }
}
