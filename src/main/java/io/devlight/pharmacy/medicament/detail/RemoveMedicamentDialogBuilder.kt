/*
 * Sets up the confirmation bottom sheet for removing a medicament: a title, cancel on the left,
 * delete on the right, and a visible close button, all from string resources.
 */
package io.devlight.pharmacy.medicament.detail

import io.devlight.core.platform.dialog.bottomsheet.simple.SimpleBaseBottomSheetDialogFragment

object RemoveMedicamentDialogBuilder :
    (SimpleBaseBottomSheetDialogFragment.SimpleDialogBuilder) -> Unit {
    override fun invoke(builder: SimpleBaseBottomSheetDialogFragment.SimpleDialogBuilder) {
        builder.setTitleTextResId(R.string.medicament_remove_medicament)
        builder.setLeftButtonTextResId(R.string.app_cancel)
        builder.setRightButtonTextResId(R.string.app_delete)
        builder.setCloseButtonVisible(true)
    }
}
