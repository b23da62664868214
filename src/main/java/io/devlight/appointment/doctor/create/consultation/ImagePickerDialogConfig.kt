package io.devlight.appointment.doctor.create.consultation

import io.devlight.appointment.doctor.R
import io.devlight.core.platform.dialog.bottomsheet.simple.SimpleBaseBottomSheetDialogFragment

/**
 * Singleton bottom-sheet setup: the dialog closes by its button or by cancelling, shows both
 * buttons, and has photo picking switched on.
 */
internal object ImagePickerDialogConfig : (SimpleBaseBottomSheetDialogFragment.SimpleDialogBuilder) -> Unit {
    override fun invoke(p1: SimpleBaseBottomSheetDialogFragment.SimpleDialogBuilder) {
        p1.isCloseButtonVisible = true
        p1.isCancelable = true
        p1.titleTextResId = R.string.consultation_bottom_sheet_dialog_name
        p1.descriptionTextResId = R.string.consultation_bottom_sheet_dialog_description
        p1.rightButtonTextResId = R.string.consultation_bottom_sheet_dialog_right_btn
        p1.leftButtonTextResId = R.string.consultation_bottom_sheet_dialog_left_btn
        p1.isPhotoEnable = true
    }
}
