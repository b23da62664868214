/*
 * Labels laboratory sort options in a list dialog. getName takes the pair's sort type, ignores the
 * order, and resolves the laboratory-specific string that textResId picks.
 */
package io.devlight.core.platform.dialog.bottomsheet.dataadapter

import android.content.Context
import androidx.annotation.StringRes
import io.devlight.core.platform.R
import io.devlight.core.platform.dialog.bottomsheet.simple.ListBaseBottomSheetDialogFragment
import io.devlight.model.laboratory.LaboratorySortOrder
import io.devlight.model.laboratory.LaboratorySortType

class LaboratoryFilterSortNameDialogListDataAdapter(val context: Context) :
    ListBaseBottomSheetDialogFragment.DialogListDataAdapter<Pair<LaboratorySortType, LaboratorySortOrder>> {

    /**
     * The LaboratorySortOrder half of the pair is never read, so both orders of one type share a
     * label.
     */
    override fun getName(data: Pair<LaboratorySortType, LaboratorySortOrder>): CharSequence {
        return context.getString(data.first.textResId)
    }
}

/**
 * An expression when with no else must cover every LaboratorySortType, so adding one breaks the
 * build until it gets a string.
 */
val LaboratorySortType.textResId
    @StringRes
    get(): Int = when (this) {
        LaboratorySortType.POPULARITY -> R.string.laboratory_filter_sort_popularity
        LaboratorySortType.DISCOUNT -> R.string.laboratory_filter_sort_discount
        LaboratorySortType.RATING -> R.string.laboratory_filter_sort_rating
        LaboratorySortType.FEEDBACK_COUNT -> R.string.laboratory_filter_sort_feedback_count
        LaboratorySortType.DISTANCE -> R.string.laboratory_filter_sort_distance
    }
