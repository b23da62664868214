/*
 * Configures a simple bottom-sheet dialog about required location permission. The dialog is
 * closable and cancelable, has a title and a description, and shows OK on the right and Cancel on
 * the left.
 */
package io.devlight.pharmacy.medicament.detail

import io.devlight.core.platform.dialog.bottomsheet.simple.SimpleBaseBottomSheetDialogFragment

private val ConfigureObserverDialogLambda: (SimpleBaseBottomSheetDialogFragment.SimpleDialogBuilder) -> Unit = { builder ->
    with(builder) {
        setCloseButtonVisible(true)
        setCancelable(true)
        setTitleTextResId(R.string.doctor_map_location_permissions_required)
        setDescriptionTextResId(R.string.delivery_department_map_location_permission_description)
        setRightButtonTextResId(R.string.app_ok)
        setLeftButtonTextResId(R.string.app_cancel)
    }
}
