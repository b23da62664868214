/*
 * Resolves DoctorViewModel through ViewModelProvider. It chooses a store owner, takes the factory
 * from the fragment's DI, and returns the instance already held by that owner or a newly created
 * one.
 */
package io.devlight.maintab.doctor

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

import org.kodein.di.DIAware
import org.kodein.di.direct
import org.kodein.type.generic

class DoctorViewModelLoader(
    private val owner: ViewModelStoreOwner?,
    private val fragment: Fragment
) :
    () -> DoctorViewModel {
    override fun invoke(): DoctorViewModel {
        // Without an explicit owner the activity is used, or the fragment if it is detached.
        val storeOwner: ViewModelStoreOwner = owner
            ?: fragment.activity
            ?: fragment
        // The fragment must implement DIAware or this cast throws; the null tag asks for the
        // untagged Factory binding.
        val factory: ViewModelProvider.Factory = (fragment as DIAware)
            .direct.directDI
            .Instance(generic<ViewModelProvider.Factory>(), null)
        return ViewModelProvider(storeOwner, factory).get(DoctorViewModel::class.java)
    }
}
