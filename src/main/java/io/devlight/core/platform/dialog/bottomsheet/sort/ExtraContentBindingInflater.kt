/*
 * Function object that inflates LayoutDialogBottomSheetListComponentBinding, so it can be passed
 * where a (LayoutInflater, ViewGroup?, Boolean) binding factory is expected.
 */
package io.devlight.core.platform.dialog.bottomsheet.sort

import android.view.LayoutInflater
import android.view.ViewGroup

import io.devlight.core.platform.databinding.LayoutDialogBottomSheetListComponentBinding

private object ExtraContentBindingInflater :
    (LayoutInflater, ViewGroup?, Boolean) -> LayoutDialogBottomSheetListComponentBinding {
    /**
     * Forwards all three arguments unchanged; attachToParent decides whether the inflated root is
     * added to parent.
     */
    override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean
    ): LayoutDialogBottomSheetListComponentBinding =
        LayoutDialogBottomSheetListComponentBinding.inflate(inflater, parent, attachToParent)
}
