/*
 * Labels doctor sort options in a list dialog. getName resolves the string resource that textResId
 * picks for the pair's sort type.
 */
package io.devlight.core.platform.dialog.bottomsheet.dataadapter

import android.content.Context
import androidx.annotation.StringRes
import io.devlight.core.platform.R
import io.devlight.core.platform.dialog.bottomsheet.simple.ListBaseBottomSheetDialogFragment
import io.devlight.model.doctor.sort.DoctorSortOrder
import io.devlight.model.doctor.sort.DoctorSortType

class DoctorFilterSortNameDialogListDataAdapter(val context: Context) :
    ListBaseBottomSheetDialogFragment.DialogListDataAdapter<Pair<DoctorSortType, DoctorSortOrder>> {

    /**
     * Only the pair's first element is read, so the order never changes the label; for example,
     * PRICE with either order shows the price string.
     */
    override fun getName(data: Pair<DoctorSortType, DoctorSortOrder>): CharSequence {
        return context.getString(data.first.textResId)
    }
}

/**
 * With no else branch, this when must list every DoctorSortType, so a new value won't compile
 * until it is mapped.
 */
val DoctorSortType.textResId
    @StringRes
    get(): Int = when (this) {
        DoctorSortType.WORKING_YEARS -> R.string.doctor_filter_sort_working_years
        DoctorSortType.RATING -> R.string.doctor_filter_sort_rating
        DoctorSortType.FEEDBACK_COUNT -> R.string.doctor_filter_sort_feedback_count
        DoctorSortType.SCORE -> R.string.doctor_filter_sort_score
        DoctorSortType.DISTANCE -> R.string.doctor_filter_sort_distance
        DoctorSortType.PRICE -> R.string.doctor_filter_sort_price
    }
