/*
 * Labels clinic sort options in a list dialog by resolving the string resource for the pair's sort
 * type, ignoring the sort order.
 */
package io.devlight.core.platform.dialog.bottomsheet.dataadapter

import android.content.Context
import androidx.annotation.StringRes
import io.devlight.core.platform.R
import io.devlight.core.platform.dialog.bottomsheet.simple.ListBaseBottomSheetDialogFragment
import io.devlight.model.clinic.sort.ClinicSortOrder
import io.devlight.model.clinic.sort.ClinicSortType

class ClinicFilterSortNameDialogListDataAdapter(val context: Context) :
    ListBaseBottomSheetDialogFragment.DialogListDataAdapter<Pair<ClinicSortType, ClinicSortOrder>> {

    override fun getName(data: Pair<ClinicSortType, ClinicSortOrder>): CharSequence {
        return context.getString(data.first.textResId)
    }
}

val ClinicSortType.textResId
    @StringRes
    get(): Int = when (this) {
        // Clinic sorts reuse the doctor filter strings; the when has no else branch, so any new
        // clinic sort type must be mapped here before it compiles.
        ClinicSortType.DISTANCE -> R.string.doctor_filter_sort_distance
        ClinicSortType.RATING -> R.string.doctor_filter_sort_rating
    }
