/*
 * Supplies bottom sheet list dialogs with labels for sort choices. Only the sort type half of each
 * pair picks the text, so pairs that differ just in sort order get the same label.
 */
package io.devlight.core.platform.dialog.bottomsheet.dataadapter

import android.content.Context
import androidx.annotation.StringRes
import io.devlight.core.platform.R
import io.devlight.core.platform.dialog.bottomsheet.simple.ListBaseBottomSheetDialogFragment
import io.devlight.model.medicament.MedicamentSortOrder
import io.devlight.model.medicament.MedicamentSortType
import kotlin.Pair

class MedicamentFilterSortNameDialogListDataAdapter(
    val context: Context
) : ListBaseBottomSheetDialogFragment.DialogListDataAdapter<Pair<MedicamentSortType, MedicamentSortOrder>> {

    override fun getName(data: Pair<MedicamentSortType, MedicamentSortOrder>): CharSequence {
        return context.getString(data.first.getTextResId())
    }
}

/**
 * The when has no else branch, so adding a sort type constant stops compiling until that constant
 * gets a string resource here.
 */
@StringRes
fun MedicamentSortType.getTextResId() = when (this) {
    MedicamentSortType.PRICE      -> R.string.medicament_filter_sort_price
    MedicamentSortType.POPULARITY -> R.string.medicament_filter_sort_popularity
}
