/*
 * Returns the MedicamentCategoryListViewModel from a ViewModelProvider, using a factory resolved
 * from the fragment's Kodein container.
 */
package io.devlight.pharmacy.medicament.category

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

import org.kodein.di.DIAware
import org.kodein.di.direct
import org.kodein.di.instance

class MedicamentCategoryListViewModelProvider(
        private val owner: ViewModelStoreOwner?,
        private val fragment: Fragment
) : () -> ViewModel {

    override fun invoke(): ViewModel {
        // Without an explicit owner, the activity holds the view model, so fragments of that
        // activity share it; the fragment is used only when unattached.
        val ownerInternal = owner ?: (fragment.activity ?: fragment) as ViewModelStoreOwner
        // The fragment must implement DIAware, or this cast throws ClassCastException.
        val factory: ViewModelProvider.Factory = (fragment as DIAware).direct.instance()
        return ViewModelProvider(ownerInternal, factory)
                .get(MedicamentCategoryListViewModel::class.java)
    }
}
