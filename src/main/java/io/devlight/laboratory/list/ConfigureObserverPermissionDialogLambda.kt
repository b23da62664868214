/*
 * Configures a bottom-sheet dialog builder with the location-permission title and description,
 * plus right and left button labels.
 */
package io.devlight.laboratory.list

import io.devlight.core.platform.dialog.bottomsheet.simple.SimpleBaseBottomSheetDialogFragment
import io.devlight.laboratory.R

internal object ConfigureObserverPermissionDialogLambda : (SimpleBaseBottomSheetDialogFragment.SimpleDialogBuilder) -> Unit {

    override fun invoke(builder: SimpleBaseBottomSheetDialogFragment.SimpleDialogBuilder) = with(builder) {
        // The close button and cancelable flag let the user dismiss the sheet without pressing
        // either button.
        isCloseButtonVisible = true
        isCancelable = true
        titleTextResId = R.string.laboratory_map_location_permissions_required
        descriptionTextResId = R.string.laboratory_map_location_permission_description
        rightButtonTextResId = R.string.app_ok
        leftButtonTextResId = R.string.app_cancel
    }
}
