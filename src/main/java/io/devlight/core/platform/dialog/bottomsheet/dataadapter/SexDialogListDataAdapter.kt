/*
 * Labels sex choices in a bottom sheet list dialog, reading each label from string resources
 * through the given context.
 */
package io.devlight.core.platform.dialog.bottomsheet.dataadapter

import android.content.Context
import io.devlight.core.platform.R
import io.devlight.core.platform.dialog.bottomsheet.simple.ListBaseBottomSheetDialogFragment
import io.devlight.model.Sex

class SexDialogListDataAdapter(val context: Context) : ListBaseBottomSheetDialogFragment.DialogListDataAdapter<Sex?> {

    /**
     * A null choice falls to the else branch and shows the unspecified label, as does any Sex
     * value other than MALE or FEMALE.
     */
    override fun getName(data: Sex?): String = context.getString(when (data) {
        Sex.MALE   -> R.string.profile_sex_male
        Sex.FEMALE -> R.string.profile_sex_female
        else       -> R.string.profile_sex_unspecified
    })
}
