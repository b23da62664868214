/*
 * Labels doctor slot sort options in a list dialog using the doctor filter strings. getName
 * ignores the sort order and reads only the slot sort type.
 */
package io.devlight.core.platform.dialog.bottomsheet.dataadapter

import android.content.Context
import androidx.annotation.StringRes
import io.devlight.core.platform.R
import io.devlight.core.platform.dialog.bottomsheet.simple.ListBaseBottomSheetDialogFragment
import io.devlight.model.doctor.sort.DoctorSlotSortType
import io.devlight.model.doctor.sort.DoctorSortOrder

class DoctorSlotFilterSortNameDialogListDataAdapter(val context: Context) :
    ListBaseBottomSheetDialogFragment.DialogListDataAdapter<Pair<DoctorSlotSortType, DoctorSortOrder>> {

    /**
     * Only the first element of the pair is used; the DoctorSortOrder half has no effect on the
     * text.
     */
    override fun getName(data: Pair<DoctorSlotSortType, DoctorSortOrder>): CharSequence {
        return context.getString(data.first.textResId)
    }
}

val DoctorSlotSortType.textResId
    @StringRes
    get(): Int = when (this) {
        // The slot names differ from DoctorSortType but share its strings: Experience shows the
        // working years text and Popularity shows the score text.
        DoctorSlotSortType.Experience -> R.string.doctor_filter_sort_working_years
        DoctorSlotSortType.Rating -> R.string.doctor_filter_sort_rating
        DoctorSlotSortType.FeedbackCount -> R.string.doctor_filter_sort_feedback_count
        DoctorSlotSortType.Popularity -> R.string.doctor_filter_sort_score
        DoctorSlotSortType.Price -> R.string.doctor_filter_sort_price
    }
