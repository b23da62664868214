/*
 * Configures a simple bottom sheet dialog as a stateless function, setting the title, cancel and
 * delete button texts from string resources and showing the close button.
 */
package io.devlight.pharmacy.medicament.list

import io.devlight.core.platform.dialog.bottomsheet.simple.SimpleBaseBottomSheetDialogFragment

object DeleteMedicamentDialogBuilder :
    (SimpleBaseBottomSheetDialogFragment.SimpleDialogBuilder) -> Unit {
    override fun invoke(builder: SimpleBaseBottomSheetDialogFragment.SimpleDialogBuilder) {
        builder.setTitleTextResId(R.string.medicament_remove_medicament)
        builder.setLeftButtonTextResId(R.string.app_cancel)
        builder.setRightButtonTextResId(R.string.app_delete)
        builder.setCloseButtonVisible(true)
    }
}
