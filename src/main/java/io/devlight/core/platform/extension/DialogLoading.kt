package io.devlight.core.platform.extension

import androidx.fragment.app.FragmentManager
import io.devlight.core.platform.dialog.bottomsheet.simple.SimpleBaseBottomSheetDialogFragment

/**
 * Stops the loading buttons of the dialog shown under [tag]; returns it (null if none is shown).
 */
fun FragmentManager.stopDialogLoading(tag: String): SimpleBaseBottomSheetDialogFragment<*, *, *, *, *>? =
    (findFragmentByTag(tag) as? SimpleBaseBottomSheetDialogFragment<*, *, *, *, *>)?.apply { stopAllLoadingButtonsIfNeeded() }
