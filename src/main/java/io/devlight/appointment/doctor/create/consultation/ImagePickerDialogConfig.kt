/*
 * Fills a simple bottom-sheet builder for a consultation dialog. It makes the close button
 * visible, lets the dialog be cancelled, takes the title, description and both button texts from
 * string resources, and turns on the photo option. It only sets fields on the builder it is given
 * and returns nothing.
 */
package io.devlight.appointment.doctor.create.consultation

import io.devlight.appointment.doctor.R
import io.devlight.core.platform.dialog.bottomsheet.simple.SimpleBaseBottomSheetDialogFragment

internal object ImagePickerDialogConfig : (SimpleBaseBottomSheetDialogFragment.SimpleDialogBuilder) -> Unit {
    override fun invoke(builder: SimpleBaseBottomSheetDialogFragment.SimpleDialogBuilder) {
        builder.isCloseButtonVisible = true
        builder.isCancelable = true
        builder.titleTextResId = R.string.consultation_bottom_sheet_dialog_name
        builder.descriptionTextResId = R.string.consultation_bottom_sheet_dialog_description
        builder.rightButtonTextResId = R.string.consultation_bottom_sheet_dialog_right_btn
        builder.leftButtonTextResId = R.string.consultation_bottom_sheet_dialog_left_btn
        builder.isPhotoEnable = true
    }
}
