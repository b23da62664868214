/*
 * Builds the detail screen's view model on demand. The factory comes from the activity's Kodein
 * container, and ViewModelProvider scopes the result to the activity, so repeated calls share one
 * instance while its store lives.
 */
package io.devlight.pharmacy.medicament.detail

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import org.kodein.di.DIAware
import org.kodein.di.direct
import org.kodein.type.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.typeToken

class ActivityViewModelProvider(
    private val activity: FragmentActivity
) : (() -> ViewModel) {
    override fun invoke(): ViewModel {
        // Throws ClassCastException unless the activity implements DIAware; the null tag asks for
        // the untagged factory binding.
        @Suppress("UNCHECKED_CAST")
        val factory: ViewModelProvider.Factory = (activity as DIAware).direct.Instance(
            GenericJVMTypeTokenDelegate(
                typeToken(ViewModelFactoryType().superType) as JVMTypeToken<ViewModelProvider.Factory>,
                ViewModelProvider.Factory::class.java
            ),
            null
        )
        val viewModelProvider: ViewModelProvider = ViewModelProvider(
            activity,
            factory
        )
        return viewModelProvider.get(MedicamentDetailViewModel::class.java)
    }
}
