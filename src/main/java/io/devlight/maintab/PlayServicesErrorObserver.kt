/*
 * Shows a bottom sheet holding the play services error text the first time a non-null message
 * arrives.
 */
package io.devlight.maintab

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import io.devlight.core.platform.dialog.bottomsheet.RegularBottomSheetDialogFragment

class PlayServicesErrorObserver(private val data: LiveData<*>,
                                private val fragment: MainTabFragment) : Observer<Any> {

    override fun onChanged(t: Any?) {

        t?.let {
            // Removing the observer before the dialog is shown means one message leads to at most
            // one dialog. Null values are skipped and keep the observer attached.
            data.removeObserver(this)

            val message = t as String

            RegularBottomSheetDialogFragment.newInstance {
                setTitleTextResId(R.string.app_error_play_services_title)
                setDescriptionText(message)
            }.show(fragment.childFragmentManager)

        }
    }
}
