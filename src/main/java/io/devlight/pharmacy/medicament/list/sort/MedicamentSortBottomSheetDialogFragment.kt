/*
 * Shows a bottom-sheet dialog for choosing medicament sort types and orders. The companion
 * supplies the classes and default order that the generic sort dialog base is parameterized with,
 * and every type defaults to DESCENDING. When a list item is tapped, obtainDataForView reads the
 * row's model from the view tag and returns a (type, order, enabled) triple. Tapping the order
 * toggle flips the order in that triple. toggleSortOrder flips the order while a row is enabled
 * and resets it to the default when the row is disabled.
 */
package io.devlight.pharmacy.medicament.list.sort

import android.view.View

import io.devlight.core.platform.dialog.bottomsheet.base.ItemListDialogButton
import io.devlight.core.platform.dialog.bottomsheet.base.ListDialogButton
import io.devlight.core.platform.dialog.bottomsheet.base.MedicamentSortDialogType
import io.devlight.core.platform.dialog.bottomsheet.simple.ListBaseBottomSheetDialogFragment
import io.devlight.core.platform.dialog.bottomsheet.sort.SortBaseBottomSheetDialogFragment
import io.devlight.core.platform.dialog.bottomsheet.sort.SortBaseBottomSheetDialogFragment.EntitySortPriorityModel
import io.devlight.model.medicament.MedicamentSortOrder
import io.devlight.model.medicament.MedicamentSortType
import io.devlight.pharmacy.medicament.list.R

import org.kodein.di.instance

class MedicamentSortBottomSheetDialogFragment : SortBaseBottomSheetDialogFragment<MedicamentSortType, MedicamentSortOrder, MedicamentSortDialogType>() {

    /**
     * Implements SortDialogCompanion so the sort type class, dialog class and per-type default
     * order can be reached without an instance; the type argument is ignored here.
     */
    companion object : SortBaseBottomSheetDialogFragment.SortDialogCompanion<MedicamentSortType, MedicamentSortOrder, MedicamentSortBottomSheetDialogFragment> {
        override val sortTypeClass: Class<out MedicamentSortType> = MedicamentSortType::class.java
        override val dialogClass: Class<out MedicamentSortBottomSheetDialogFragment> = MedicamentSortBottomSheetDialogFragment::class.java
        override fun getDefaultSortOrderForType(sortType: MedicamentSortType): MedicamentSortOrder {
            return MedicamentSortOrder.DESCENDING
        }
    }

    override val dialogType = MedicamentSortDialogType

    /**
     * Resolved lazily from the Kodein container through instance(), so a binding for this adapter
     * type must exist.
     */
    override val dialogListDataAdapter: ListBaseBottomSheetDialogFragment.DialogListDataAdapter<Pair<MedicamentSortType, MedicamentSortOrder>> by instance()

    override fun obtainDataForView(
        view: View,
        buttonType: ListDialogButton
    ): Triple<MedicamentSortType, MedicamentSortOrder, Boolean> {
        return if (buttonType is ItemListDialogButton) {
            // The tag must hold the row's EntitySortPriorityModel; a tag of any other type makes
            // this cast throw ClassCastException.
            val item = view.tag as EntitySortPriorityModel<MedicamentSortType, MedicamentSortOrder>
            // The sort order toggle reports the opposite of the current order
            Triple(item.sortType,
                if (view.id != R.id.ts_item_dialog_sort_order) item.sortOrder else {
                    if (item.sortOrder == MedicamentSortOrder.ASCENDING)
                        MedicamentSortOrder.DESCENDING
                    else
                        MedicamentSortOrder.ASCENDING
                },
                item.isEnabled)
        } else {
            // Buttons that are not list items are handled by the base dialog.
            super.obtainDataForView(view, buttonType)
        }
    }

    /**
     * Delegates to the companion so instance and static lookups share one default.
     */
    override fun getDefaultSortOrderForType(sortType: MedicamentSortType): MedicamentSortOrder {
        return Companion.getDefaultSortOrderForType(sortType)
    }

    override fun toggleSortOrder(
        shouldEnable: Boolean,
        model: EntitySortPriorityModel<MedicamentSortType, MedicamentSortOrder>
    ): MedicamentSortOrder {
        // Disabling resets the order, so a disabled ASCENDING row comes back as DESCENDING.
        if(!shouldEnable){
            return getDefaultSortOrderForType(model.sortType)
        }
        return if (model.sortOrder == MedicamentSortOrder.ASCENDING){
            MedicamentSortOrder.DESCENDING
        } else if (model.sortOrder == MedicamentSortOrder.DESCENDING){
            MedicamentSortOrder.ASCENDING
        } else {
            // Any order other than these two falls back to the type's default.
            return getDefaultSortOrderForType(model.sortType)
        }
    }
}
