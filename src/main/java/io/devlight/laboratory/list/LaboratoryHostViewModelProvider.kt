/*
 * Obtains a LaboratoryViewModel through the AndroidX ViewModelProvider, using a factory resolved
 * from the fragment's DI container.
 */
package io.devlight.laboratory.list

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

import org.kodein.di.DIAware
import org.kodein.di.direct
import org.kodein.di.instance

class LaboratoryHostViewModelProvider(
    private val owner: ViewModelStoreOwner?,
    private val fragment: Fragment
) : () -> LaboratoryViewModel {
    override fun invoke(): LaboratoryViewModel {

        // Uses the given owner first, then the host activity, then the fragment itself; with an
        // activity owner, fragments of that activity share one instance.
        val viewModelStoreOwner = owner ?: fragment.activity ?: fragment

        // The cast throws ClassCastException if the fragment is not DIAware.
        val viewModelProviderFactory: ViewModelProvider.Factory = (fragment as DIAware).direct
            .instance<ViewModelProvider.Factory>(tag = null)

        return ViewModelProvider(viewModelStoreOwner, viewModelProviderFactory)
            .get(LaboratoryViewModel::class.java)
    }
}
