/*
 * Builds the doctor list's sort bottom sheet on the shared sort dialog base, supplying its dialog
 * type, an injected adapter over sort type and order pairs, and doctor-specific order rules. A
 * tapped view becomes a (type, order, enabled) triple. The default order per sort type lives in
 * the companion, and both the fragment and toggleSortOrder fall back to it.
 */
package io.devlight.maintab.doctor.dialog.bottomsheet

import android.view.View
import io.devlight.core.platform.dialog.bottomsheet.base.DoctorSortDialogType
import io.devlight.core.platform.dialog.bottomsheet.base.ItemListDialogButton
import io.devlight.core.platform.dialog.bottomsheet.base.ListDialogButton
import io.devlight.core.platform.dialog.bottomsheet.simple.ListBaseBottomSheetDialogFragment
import io.devlight.core.platform.dialog.bottomsheet.sort.SortBaseBottomSheetDialogFragment
import io.devlight.maintab.R
import io.devlight.model.doctor.sort.DoctorSortOrder
import io.devlight.model.doctor.sort.DoctorSortType
import org.kodein.di.instance

class DoctorSortBottomSheetDialogFragment :
    SortBaseBottomSheetDialogFragment<DoctorSortType, DoctorSortOrder, DoctorSortDialogType>() {

    override val dialogType = DoctorSortDialogType

    override val dialogListDataAdapter
        by instance<ListBaseBottomSheetDialogFragment.DialogListDataAdapter<Pair<DoctorSortType, DoctorSortOrder>>>()

    override fun obtainDataForView(
        view: View,
        buttonType: ListDialogButton,
    ): Triple<DoctorSortType, DoctorSortOrder, Boolean> {
        // Item buttons must carry an EntitySortPriorityModel in view.tag, or the cast throws;
        // every other button type is handled by the base class.
        return if (buttonType is ItemListDialogButton) {
            val model =
                view.tag as EntitySortPriorityModel<DoctorSortType, DoctorSortOrder>
            Triple(
                model.sortType,
                // Tapping the order control of the distance item flips its order
                if (model.sortType == DoctorSortType.DISTANCE && view.id == R.id.ts_item_dialog_sort_order) {
                    // For example, a distance item stored as ASCENDING is reported as DESCENDING.
                    // Any other stored order becomes ASCENDING.
                    if (model.sortOrder == DoctorSortOrder.ASCENDING) {
                        DoctorSortOrder.DESCENDING
                    } else {
                        DoctorSortOrder.ASCENDING
                    }
                } else {
                    // Other sort types, and taps elsewhere on the distance row, keep the stored
                    // order; the enabled flag passes through unchanged.
                    model.sortOrder
                },
                model.isEnabled,
            )
        } else {
            super.obtainDataForView(view, buttonType)
        }
    }

    /**
     * Delegates to the companion so the fragment and the companion read from one table of
     * defaults.
     */
    override fun getDefaultSortOrderForType(sortType: DoctorSortType): DoctorSortOrder {
        return Companion.getDefaultSortOrderForType(sortType)
    }

    /**
     * Disabling resets to the type's default, so disabling PRICE yields ASCENDING. Enabling flips
     * the current order, and any other order value falls back to the default.
     */
    override fun toggleSortOrder(
        shouldEnable: Boolean,
        model: EntitySortPriorityModel<DoctorSortType, DoctorSortOrder>,
    ): DoctorSortOrder =
        if (!shouldEnable) getDefaultSortOrderForType(model.sortType)
        else when (model.sortOrder) {
            DoctorSortOrder.ASCENDING -> DoctorSortOrder.DESCENDING
            DoctorSortOrder.DESCENDING -> DoctorSortOrder.ASCENDING
            else -> getDefaultSortOrderForType(model.sortType)
        }

    companion object :
        SortBaseBottomSheetDialogFragment.SortDialogCompanion<DoctorSortType, DoctorSortOrder, DoctorSortBottomSheetDialogFragment> {

        override val dialogClass: Class<DoctorSortBottomSheetDialogFragment> =
            DoctorSortBottomSheetDialogFragment::class.java

        override val sortTypeClass: Class<DoctorSortType> = DoctorSortType::class.java

        /**
         * The when has no else branch, so it must cover every DoctorSortType. A new sort type
         * won't compile until it is given a default here.
         */
        override fun getDefaultSortOrderForType(sortType: DoctorSortType): DoctorSortOrder =
            when (sortType) {
                DoctorSortType.WORKING_YEARS,
                DoctorSortType.RATING,
                DoctorSortType.FEEDBACK_COUNT,
                DoctorSortType.SCORE,
                -> DoctorSortOrder.DESCENDING
                DoctorSortType.DISTANCE,
                DoctorSortType.PRICE,
                -> DoctorSortOrder.ASCENDING
            }
    }
}
