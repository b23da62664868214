/*
 * Resolves MedicamentListViewModel when invoked, scoping it to the given owner, else the
 * fragment's activity, else the fragment itself, and building it with a ViewModelProvider.Factory
 * taken from the fragment's Kodein container.
 */
package io.devlight.pharmacy.medicament.list

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

import io.devlight.pharmacy.medicament.MedicamentListViewModel

import org.kodein.di.DIAware
import org.kodein.di.direct
import org.kodein.di.instance

class LazyMedicamentListViewModel(
    internal val owner: ViewModelStoreOwner? = null,
    internal val fragment: Fragment
) : () -> ViewModel {
    override operator fun invoke(): ViewModel {
        val internalOwner = owner ?: fragment.activity ?: fragment
        val internalFactory =
            (fragment as DIAware).direct.instance<ViewModelProvider.Factory>()
        val internalViewModelProvider = ViewModelProvider(internalOwner, internalFactory)
        return internalViewModelProvider.get(MedicamentListViewModel::class.java)
    }
}
