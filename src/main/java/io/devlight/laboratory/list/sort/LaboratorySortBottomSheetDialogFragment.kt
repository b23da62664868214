/*
 * Bottom sheet dialog for choosing how the laboratory list is sorted, built on the generic sort
 * dialog base with laboratory sort types and orders. The companion tells the base which dialog and
 * sort type classes to use and that every type defaults to descending order; the instance override
 * simply forwards to it. The list adapter comes from Kodein injection. For an item view,
 * obtainDataForView reads the item's model from the view tag and returns its type, order and
 * enabled flag, while toggleSortOrder decides the order when an item is switched on or off.
 */
package io.devlight.laboratory.list.sort

import android.view.View
import androidx.fragment.app.FragmentManager
import io.devlight.core.platform.dialog.bottomsheet.base.DialogButton
import io.devlight.core.platform.dialog.bottomsheet.base.ItemListDialogButton
import io.devlight.core.platform.dialog.bottomsheet.base.LaboratorySortDialogType
import io.devlight.core.platform.dialog.bottomsheet.base.ListDialogButton
import io.devlight.core.platform.dialog.bottomsheet.simple.ListBaseBottomSheetDialogFragment
import io.devlight.core.platform.dialog.bottomsheet.sort.SortBaseBottomSheetDialogFragment
import io.devlight.laboratory.R
import io.devlight.model.laboratory.LaboratorySortOrder
import io.devlight.model.laboratory.LaboratorySortType
import org.kodein.di.instance

class LaboratorySortBottomSheetDialogFragment: SortBaseBottomSheetDialogFragment<LaboratorySortType, LaboratorySortOrder, LaboratorySortDialogType>() {

    companion object: SortBaseBottomSheetDialogFragment.SortDialogCompanion<LaboratorySortType, LaboratorySortOrder, LaboratorySortBottomSheetDialogFragment> {
        override val dialogClass = LaboratorySortBottomSheetDialogFragment::class.java
        override val sortTypeClass = LaboratorySortType::class.java
        /**
         * Every type, distance included, defaults to DESCENDING; the argument is not consulted.
         */
        override fun getDefaultSortOrderForType(sortType: LaboratorySortType)= LaboratorySortOrder.DESCENDING
    }

    override val dialogType = LaboratorySortDialogType

    override val dialogListDataAdapter by instance<ListBaseBottomSheetDialogFragment.DialogListDataAdapter<Pair<LaboratorySortType, LaboratorySortOrder>>>()

    override fun obtainDataForView(view: View, buttonType: ListDialogButton): Triple<LaboratorySortType, LaboratorySortOrder, Boolean> {
        return if (buttonType is ItemListDialogButton) {
            // The item view's tag must hold its EntitySortPriorityModel; this unchecked cast fails
            // on any other tag.
            val model = view.tag as EntitySortPriorityModel<LaboratorySortType, LaboratorySortOrder>
            Triple(
                model.sortType,
                // Only the distance item's order toggle flips the sort direction
                if (model.sortType == LaboratorySortType.DISTANCE && view.id == R.id.ts_item_dialog_sort_order) {
                    if (model.sortOrder == LaboratorySortOrder.ASCENDING) LaboratorySortOrder.DESCENDING else LaboratorySortOrder.ASCENDING
                } else {
                    model.sortOrder
                },
                model.isEnabled
            )
        } else {
            super.obtainDataForView(view, buttonType)
        }
    }

    override fun getDefaultSortOrderForType(sortType: LaboratorySortType): LaboratorySortOrder {
        return Companion.getDefaultSortOrderForType(sortType)
    }

    /**
     * When enabling, the current order flips, e.g. ASCENDING becomes DESCENDING; any other order
     * value, and every disable, resets to the type's default, DESCENDING.
     */
    override fun toggleSortOrder(shouldEnable: Boolean, model: EntitySortPriorityModel<LaboratorySortType, LaboratorySortOrder>): LaboratorySortOrder {
        return if (shouldEnable) {
            when {
                model.sortOrder == LaboratorySortOrder.ASCENDING -> LaboratorySortOrder.DESCENDING
                model.sortOrder == LaboratorySortOrder.DESCENDING ->  LaboratorySortOrder.ASCENDING
                else -> getDefaultSortOrderForType(model.sortType)
            }
        } else {
            getDefaultSortOrderForType(model.sortType)
        }
    }
}
