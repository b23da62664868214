/*
 * Returns a builder configuration for the bottom-sheet dialog that asks for location permission.
 * The dialog can be closed and cancelled. It shows the permission title and description strings,
 * an OK right button and a Cancel left button.
 */
package io.devlight.maintab.doctor

import io.devlight.core.platform.dialog.bottomsheet.simple.SimpleBaseBottomSheetDialogFragment
import io.devlight.maintab.R

@Suppress("FunctionName")
internal fun DoctorFragmentLocationPermissionDialog(): SimpleBaseBottomSheetDialogFragment.SimpleDialogBuilder.() -> Unit =
    {
        setCloseButtonVisible(true)
        setCancelable(true)
        setTitleTextResId(R.string.doctor_map_location_permissions_required)
        setDescriptionTextResId(R.string.doctor_map_location_permission_description)
        setRightButtonTextResId(R.string.app_ok)
        setLeftButtonTextResId(R.string.app_cancel)
    }
