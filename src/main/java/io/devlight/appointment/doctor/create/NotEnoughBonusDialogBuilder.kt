/*
 * Fills a bottom-sheet dialog builder with an error title, a not-enough-bonus description and an
 * OK button.
 */
package io.devlight.appointment.doctor.create

import io.devlight.appointment.doctor.R
import io.devlight.core.platform.dialog.bottomsheet.simple.SimpleBaseBottomSheetDialogFragment.SimpleDialogBuilder

object NotEnoughBonusDialogBuilder : (SimpleDialogBuilder) -> Unit {
    /**
     * Only the right button gets a label here; no left button text is set.
     */
    override fun invoke(builder: SimpleDialogBuilder) {
        builder.setTitleTextResId(R.string.app_error)
        builder.setDescriptionTextResId(R.string.app_dialog_not_enough_bonus_for_service)
        builder.setRightButtonTextResId(R.string.app_ok)
    }
}
