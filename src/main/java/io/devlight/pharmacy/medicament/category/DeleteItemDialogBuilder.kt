/*
 * Configures a simple bottom-sheet dialog for removing a medicament: sets its title, a cancel left
 * button and a delete right button, and shows the close button, only mutating the builder.
 */
package io.devlight.pharmacy.medicament.category

import io.devlight.core.platform.dialog.bottomsheet.simple.SimpleBaseBottomSheetDialogFragment

object DeleteItemDialogBuilder : (SimpleBaseBottomSheetDialogFragment.SimpleDialogBuilder) -> Unit {

    override fun invoke(builder: SimpleBaseBottomSheetDialogFragment.SimpleDialogBuilder) {
        builder.titleTextResId = R.string.medicament_remove_medicament
        builder.leftButtonTextResId = R.string.app_cancel
        builder.rightButtonTextResId = R.string.app_delete
        builder.isCloseButtonVisible = true
    }
}
