/*
 * Builds or fetches the shared DoctorViewModel for a fragment, using a ViewModelProvider factory
 * taken from the fragment's Kodein container.
 */
package io.devlight.maintab.doctor.list

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

import io.devlight.maintab.doctor.DoctorViewModel

import org.kodein.di.DIAware
import org.kodein.di.direct
import org.kodein.di.instance

internal class DoctorViewModelInitializer(
    private val owner: ViewModelStoreOwner?,
    private val fragment: Fragment
) : () -> ViewModel {
    /**
     * The store owner is the given owner, else the hosting activity, else the fragment itself. The
     * fragment must implement DIAware, or the cast throws.
     */
    override fun invoke(): ViewModel = (owner ?: fragment.activity ?: fragment).run {
        val viewModelFactory = (fragment as DIAware).direct.instance<ViewModelProvider.Factory>()
        ViewModelProvider(this, viewModelFactory).get(DoctorViewModel::class.java)
    }
}
