/*
 * Fills a bottom-sheet dialog builder with the title and description for authorizing bonus use,
 * plus an auth button and a later button.
 */
package io.devlight.appointment.doctor.create

import io.devlight.appointment.doctor.R
import io.devlight.core.platform.dialog.bottomsheet.simple.SimpleBaseBottomSheetDialogFragment.SimpleDialogBuilder

object AuthorizeToUseBonusesDialogBuilder : (SimpleDialogBuilder) -> Unit {
    /**
     * Only text resources are set here; no click handlers are attached.
     */
    override fun invoke(builder: SimpleDialogBuilder) {
        builder.setTitleTextResId(R.string.app_dialog_authorize_to_use_bonus_title)
        builder.setDescriptionTextResId(R.string.app_dialog_authorize_to_use_bonus_description)
        builder.setRightButtonTextResId(R.string.app_auth)
        builder.setLeftButtonTextResId(R.string.app_later)
    }
}
